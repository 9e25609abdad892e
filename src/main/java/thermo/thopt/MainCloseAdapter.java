/*
 * Passes window-closing events to the main window's onWindowClose only when that window itself is
 * closing.
 */
package thermo.thopt;

class MainCloseAdapter extends java.awt.event.WindowAdapter {
	final Translations target;

	MainCloseAdapter(Translations adaptee) {
		this.target = adaptee;
	}

	@Override
	public void windowClosing(java.awt.event.WindowEvent e) {
		if (e.getSource() == target) {
			target.onWindowClose(e);
		}
	}
}
