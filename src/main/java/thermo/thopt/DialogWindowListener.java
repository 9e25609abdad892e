/*
 * Calls the owning ReportPanel's onWindowClosing only when that ReportPanel itself is the window
 * being closed.
 */
package thermo.thopt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogWindowListener extends WindowAdapter {
    final ReportPanel owner;

    public void windowClosing(WindowEvent e) {
        if (e.getSource() == owner)
            owner.onWindowClosing(e);
    }

    DialogWindowListener(ReportPanel owner) {
        this.owner = owner;

    } // DialogWindowListener constructor
}
