/*
 * Forwards a window-closing event to the HumidWindow's onWindowClosing2 handler, but only when the
 * event comes from that same window.
 */
package thermo.thopt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CloseWindowAdapter extends WindowAdapter  // forwards window closing
    {final HumidWindow owner;

    public void windowClosing(WindowEvent e)
        { Object Target=e.getSource();
        if (Target==owner) owner.onWindowClosing2(e);
        }

    CloseWindowAdapter(HumidWindow target)
        {owner=target;}
    }
