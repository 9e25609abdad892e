package thermo.thopt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Forwards the closing of the project browser to it.
 */
class WindowCloseAdapter extends WindowAdapter {

    final ProjectBrowser owner;

    public void windowClosing(WindowEvent e) {
        // Closing events from any window other than the owner are ignored here.
        if (e.getSource() == owner)
            owner.closeWindow(e);
    }

    WindowCloseAdapter(ProjectBrowser owner) {
        this.owner = owner;
    }
}
