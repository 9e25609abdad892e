/*
 * Forwards windowClosing to the MoistGasCoolingFrame's onWindowClosing only when the event came
 * from that same frame; events from other sources are dropped.
 */
package thermo.thopt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ProjectCloseListener extends WindowAdapter {

    final MoistGasCoolingFrame adaptee;

    public void windowClosing(WindowEvent e) {
        if (e.getSource() == adaptee) {
            adaptee.onWindowClosing(e);
        }
    }

    ProjectCloseListener(MoistGasCoolingFrame adaptee) {
        this.adaptee = adaptee;
    }
}
