package thermo.thopt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Forwards the closing of the block-diagram window to its closeWindow method.
 */
class FrameCloseAdapter extends WindowAdapter {
	final DiagramFrame target;

	FrameCloseAdapter(DiagramFrame target) {
		this.target = target;
	}

	public void windowClosing(WindowEvent e) {
		// Closing events from any window other than target are ignored.
		if (e.getSource() == target)
			target.closeWindow(e);
	}
}
