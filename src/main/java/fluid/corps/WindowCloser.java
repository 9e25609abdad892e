/*
 * Calls closeWindow on its CorpsWindow when that window is closing; closing events from any other
 * source are ignored.
 */
package fluid.corps;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloser extends WindowAdapter {
    final CorpsWindow dialog;

    WindowCloser(CorpsWindow dialog) {
        this.dialog = dialog;
    }

    public void windowClosing(WindowEvent event) {
        if (event.getSource() == dialog) {
            dialog.closeWindow(event);
        }
    }
}
