package thermo.thopt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Forwards the closing of the moist mixer window to it; other sources are ignored.
 */
class ChildFrameCloseAdapter extends WindowAdapter {
	final MoistMixerFrame owner;

	ChildFrameCloseAdapter(MoistMixerFrame owner) {
		this.owner = owner;
	}

	/**
	 * The identity test keeps this adapter from closing its owner when it is registered on another
	 * window.
	 */
	public void windowClosing(WindowEvent e) {
		if (e.getSource() == owner)
			owner.closeWindow(e);
	}
}
