/*
 * Event object carrying only its source, used for value-change notifications.
 */
package thermo.thopt;

public class ValueChangeEvent extends java.util.EventObject {
	private static final long serialVersionUID = -5363454254171167749L;

	public ValueChangeEvent(Object src) {
		super(src);
	}
}
