package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

	/**
	 * Invokes the appropriate method when Accept or Quit Buttons are pressed
	 */
	class ActionDispatcher implements ActionListener {
		final LicenseDialog target;
		/**
		 * Buttons are told apart by identity, not by action command; other sources do nothing.
		 */
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if (source == target.acceptButton)
				target.accept(e);
			else if (source == target.quitButton)
				target.quit(e);
		}
		ActionDispatcher(LicenseDialog target) {
			this.target = target;
		}
	};
