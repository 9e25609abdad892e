package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

	/** Exits the application when the license dialog is closed
	 */
	class LicenseDialogWindowListener extends WindowAdapter {
		final LicenseDialog target;
		/**
		 * Closing the license dialog counts as refusal and exits the JVM.
		 */
		public void windowClosing(WindowEvent e) {
			if (e.getSource() == target)
				target.exitOnClose(e);
		}
		LicenseDialogWindowListener(LicenseDialog target) {
			this.target = target;
		}
	}
