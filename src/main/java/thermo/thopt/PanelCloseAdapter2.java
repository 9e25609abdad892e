/*
 * Routes window-closing events to the panel's onWindowClosing only when the panel itself is the
 * closing window.
 */
package thermo.thopt;

/*
 * Adaptateur règissant les fermetures de fenêtres.
 */
class PanelCloseAdapter2 extends java.awt.event.WindowAdapter {
	final MenuPanel target;

	PanelCloseAdapter2(MenuPanel adaptee) {
		this.target = adaptee;
	}

	@Override
	public void windowClosing(java.awt.event.WindowEvent e) {
		if (e.getSource() == target) {
			target.onWindowClosing(e);
		}
	}
}
