package thermo.thopt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Passes a close request on the chart manager frame to its onWindowClosing handler and ignores
 * events from any other window.
 */
class WindowClosingListener extends WindowAdapter
{

    WindowClosingListener(ChartManagerFrame chartmonitoringframe)
    {
        c = chartmonitoringframe;
    }

    public void windowClosing(WindowEvent windowevent)
    {
        if(windowevent.getSource() == c)
            c.onWindowClosing(windowevent);
    }

    final ChartManagerFrame c;
}
