/*
 * Calls the design frame's onWindowClosing only when that frame itself raised the closing event,
 * so closing events from other windows do nothing.
 */
package thermo.thopt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Called when the user closes the window.
 */
class PanelCloseListener extends WindowAdapter
{
    final DesignFrame panel;

    PanelCloseListener(DesignFrame panel) {
        this.panel = panel;
    }

    public void windowClosing(WindowEvent event)
    {
        Object object = event.getSource();
        if (object == panel)
            panel.onWindowClosing(event);
    }

}
