/*
 * Calls the compression frame's onWindowClosing when that frame reports that it is closing. The
 * identity check keeps closing events from any other window from reaching it.
 */
package thermo.thopt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Forwards the window closing event to its frame.
 */
class ProbeCloseListener extends WindowAdapter
{
    final TransfoCompression probe;

    ProbeCloseListener(TransfoCompression probe) {
        this.probe = probe;
    }

    public void windowClosing(WindowEvent event)
    {
        Object object = event.getSource();
        if (object == probe)
            probe.onWindowClosing(event);
    }
}
