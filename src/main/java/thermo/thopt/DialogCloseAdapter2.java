/*
 * Passes window-closing events to the panel's onWindowClosing, but only when the closing window is
 * that panel itself.
 */
package thermo.thopt;

class DialogCloseAdapter2 extends java.awt.event.WindowAdapter {
	final FilterPanel target;

	DialogCloseAdapter2(FilterPanel adaptee) {
		this.target = adaptee;
	}

	@Override
	public void windowClosing(java.awt.event.WindowEvent e) {
		if (e.getSource() == target) {
			target.onWindowClosing(e);
		}
	}
}
