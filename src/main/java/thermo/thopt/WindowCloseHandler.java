/*
 * Calls closeWindow on its HeatingProcessFrame when a window-closing event comes from that frame,
 * and ignores other windows.
 */
package thermo.thopt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseHandler extends WindowAdapter {
    final HeatingProcessFrame owner;

    /** Closes the window. */
    public void windowClosing(WindowEvent evt) {
        if(evt.getSource() == owner) {
		  owner.closeWindow(evt);
	    }
     }

    WindowCloseHandler(HeatingProcessFrame frame) {
        super();
        owner = frame;
    }
}
