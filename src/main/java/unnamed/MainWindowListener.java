package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

	/** Forwards the closing of the MainFrame to the frame itself.
	 */
	class MainWindowListener extends WindowAdapter {
		/**
		 * Set once; event sources are never null, so a null target makes every closing event
		 * ignored.
		 */
		final MainFrame target;
		MainWindowListener(MainFrame target) {
			this.target = target;
		}
		/**
		 * Ignores window events from any source other than its own frame.
		 */
		public void windowClosing(WindowEvent e) {
			if (e.getSource() == target)
				target.onWindowClosing(e);
		}
	};
