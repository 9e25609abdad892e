/*
 * Splits mouse presses by source: a press on the type hint label calls onMouseRelease, a press
 * anywhere else calls onMouseClick.
 */
package thermo.thopt;

class MousePressAdapter2 extends java.awt.event.MouseAdapter {
	final FilterPanel target;

	MousePressAdapter2(FilterPanel adaptee) {
		this.target = adaptee;
	}

	@Override
	public void mousePressed(java.awt.event.MouseEvent e) {
		if (e.getSource() == target.typeHintLabel) {
			target.onMouseRelease(e);
		} else {
			target.onMouseClick(e);
		}
	}
}
