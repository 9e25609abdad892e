/*
 * A diagram item whose name is set to "causality" once the superclass constructor has run.
 */
package thermo.thopt;

public class CausalityModel extends DiagramItem
{
	public CausalityModel(Translations bundle)
	{
		super(bundle);
		name = "causality";
	}
}
