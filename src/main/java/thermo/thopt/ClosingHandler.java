/*
 * Forwards a window-closing event to the ClassViewerFrame it was built with, but only when that
 * frame itself is the event's source.
 */
package thermo.thopt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ClosingHandler extends WindowAdapter {
    final ClassViewerFrame owner;

    /** Closes window. */
    public void windowClosing(WindowEvent evt) {
       if(evt.getSource() == owner) {
	   owner.closeWindow(evt);
       }
    }

    ClosingHandler(ClassViewerFrame frame) {
        super();
        owner = frame;
    }
}
