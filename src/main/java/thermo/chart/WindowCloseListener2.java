/*
 * Closing the GraphEditor window is handed to its quit method, after the frame is set to ignore
 * the default close action.
 */
package thermo.chart;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.WindowConstants;

class WindowCloseListener2 extends WindowAdapter {
	final GraphEditor frame;

	WindowCloseListener2(GraphEditor p_frame) {
		this.frame = p_frame;
	}

	public void windowClosing(WindowEvent e) {
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		frame.quit();
	}
}
