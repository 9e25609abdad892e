/*
 * Contract for objects that expose a numeric value and react to value-change events.
 */
package thermo.thopt;

public interface ValueListener extends java.util.EventListener {
	public double getValue();

	public void valueChanged(ValueChangeEvent e);
}
