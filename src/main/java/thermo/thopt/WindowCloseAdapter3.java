/*
 * Closes the host DessiccationFrame when it fires a window-closing event, handing that event to
 * its closeWindow method.
 */
package thermo.thopt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
* Close window
**/
class WindowCloseAdapter3
        extends WindowAdapter {
    final DessiccationFrame hostFrame;

    public void windowClosing(WindowEvent e) {
        // Only closing events from the host frame itself are acted on; events from other windows
        // are ignored.
        if (e.getSource() == hostFrame) {
            hostFrame.closeWindow(e);
        }
    }

    /**
    * Constructor
    * @param adaptee host object
    **/
    WindowCloseAdapter3(DessiccationFrame adaptee) {
        this.hostFrame = adaptee;
    }
}
