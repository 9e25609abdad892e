/*
 * Forwards windowClosing to the TransfoFrame's onWindowClosing only when the event came from that
 * frame, so closings of any other window it listens to are ignored.
 */
package thermo.thopt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CloseWindowListener extends WindowAdapter {

    final TransfoFrame adaptee;

    public void windowClosing(WindowEvent e) {
        if (e.getSource() == adaptee) {
            adaptee.onWindowClosing(e);
        }
    }

    CloseWindowListener(TransfoFrame adaptee) {
        this.adaptee = adaptee;
    }
}
