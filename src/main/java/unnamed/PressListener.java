package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

	/** Forwards mouse presses on the root directory field to the main frame
	 */
	class PressListener extends MouseAdapter {
		/**
		 * Compared by identity with rootDirField as read at each press, so a replaced field is
		 * matched too.
		 */
		final MainFrame target;
		PressListener(MainFrame target) {
			this.target = target;
		}
		public void mousePressed(MouseEvent e) {
			// Only presses on the root directory field open the directory dialog; other components registering this
			// listener are ignored.
			if (e.getSource() == target.rootDirField) {
				target.browseRootDirectory(e);
			}
		}
	}
