package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

	/** Forwards mouse presses on the popup source to the main frame
	 */
	class PressListener extends MouseAdapter {
		final MainFrame target;
		PressListener(MainFrame target) {
			this.target = target;
		}
		public void mousePressed(MouseEvent e) {
			// Only presses on the popup source open the popup; other components registering this
			// listener are ignored.
			if (e.getSource() == target.popupSource) {
				target.showPopup(e);
			}
		}
	}
