package thermo.thopt;

class MainCloseAdapter extends java.awt.event.WindowAdapter {
	final BisectionFunction target;

	MainCloseAdapter(BisectionFunction adaptee) {
		this.target = adaptee;
	}

	@Override
	public void windowClosing(java.awt.event.WindowEvent e) {
		if (e.getSource() == target) {
			target.onWindowClose(e);
		}
	}
}
