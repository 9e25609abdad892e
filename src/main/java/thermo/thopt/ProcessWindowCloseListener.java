/*
 * Calls the owning ExtClassManager's closeDialog only when that manager is the window being
 * closed.
 */
package thermo.thopt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ProcessWindowCloseListener extends WindowAdapter {
    final ExtClassManager owner;

    ProcessWindowCloseListener(ExtClassManager frame) {
        this.owner = frame;
    }

    public void windowClosing(WindowEvent e) {
        if (e.getSource() == owner)
            owner.closeDialog(e);
    }
}
