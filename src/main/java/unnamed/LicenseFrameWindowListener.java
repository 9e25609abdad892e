/*
 * Disposes its LicenseFrame when that frame's close box is used, and ignores closing events from
 * any other window.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

	/** Closes the frame
	 */
	class LicenseFrameWindowListener extends WindowAdapter {
		final LicenseFrame target;
		public void windowClosing(WindowEvent e) {
			if (e.getSource() == target)
				target.close(e);
		}
		LicenseFrameWindowListener(LicenseFrame target) {
			this.target = target;
		}
	};
