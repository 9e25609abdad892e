/*
 * Routes window-closing events to the frame's onWindowClosing; events from any window other than
 * the target itself are ignored.
 */
package thermo.thopt;

/*
 * Adaptateur règissant les fermetures de fenêtres.
 */
class FrameCloseAdapter2 extends java.awt.event.WindowAdapter {
	final DetenteTransfoFrame target;

	FrameCloseAdapter2(DetenteTransfoFrame adaptee) {
		this.target = adaptee;
	}

	@Override
	public void windowClosing(java.awt.event.WindowEvent e) {
		if (e.getSource() == target) {
			target.onWindowClosing(e);
		}
	}
}
