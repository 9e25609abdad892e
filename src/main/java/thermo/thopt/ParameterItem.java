/*
 * A diagram item built for the given owner and then renamed "parameter".
 */
package thermo.thopt;

public class ParameterItem extends DiagramItem {

	public ParameterItem(Translations odg) {
		super(odg);
		name = "parameter";
	}

}
