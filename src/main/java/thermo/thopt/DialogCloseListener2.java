package thermo.thopt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * to process window closing event Called when 'X' button is pressed.
 */
class DialogCloseListener2 extends WindowAdapter
{
    final ToolbarPanel frame;

    DialogCloseListener2(ToolbarPanel frame) {
        this.frame = frame;
    }

    /**
     * Only the bound frame's closing reaches onWindowClosing; events from other windows are
     * ignored.
     */
    public void windowClosing(WindowEvent event)
    {
        Object object = event.getSource();
        if (object == frame)
            frame.onWindowClosing(event);
    }
}
