/*
 * Passes a window-closing event to the manual frame's onWindowClosing only when that frame is the
 * event's source. Closing events from any other window are dropped.
 */
package thermo.thopt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CloseEventForwarder extends WindowAdapter
{
    final ReferenceManualFrame owner;

    public void windowClosing(WindowEvent e)
    {
       Object source = e.getSource();
       if (source == owner)
            owner.onWindowClosing(e);
    }

    CloseEventForwarder(ReferenceManualFrame owner) {
        this.owner = owner;
    }

}
