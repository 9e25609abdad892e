/*
 * Acts only when its own message dialog is closing: it sets the static okPressed flag, shared by
 * all message dialogs, to false, then disposes the dialog.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

	/** Closing the message dialog counts as Cancel
	 */
	class MessageDialogWindowListener extends WindowAdapter {
		final MessageDialog target;
		public void windowClosing(WindowEvent e) {
			if (e.getSource() == target) {
				MessageDialog.okPressed = false;
				target.dispose();
			}
		}
		MessageDialogWindowListener(MessageDialog target) {
			this.target = target;
		}
	}
