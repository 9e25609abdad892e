/*
 * Passes window-closing events to onClosing of its ThrottleFrame, only when that frame is the
 * event source.
 */
package thermo.thopt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseAdapter2 extends WindowAdapter{
	final ThrottleFrame target;
	public void windowClosing(WindowEvent e) {
		if (e.getSource()==target)
			target.onClosing(e);
	}
	WindowCloseAdapter2(ThrottleFrame t) {
		target=t;
	}
}
