/*
 * Acts only when its own target dialog is closing: it sets the static confirmed flag to false,
 * then disposes the dialog.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

	/** Closing the choice dialog counts as Cancel
	 */
	class DialogWindowListener extends WindowAdapter {
		final ChoiceDialog target;
		public void windowClosing(WindowEvent e) {
			if (e.getSource() == target) {
				ChoiceDialog.confirmed = false;
				target.dispose();
			}
		}
		DialogWindowListener(ChoiceDialog target) {
			this.target = target;
		}
	}
