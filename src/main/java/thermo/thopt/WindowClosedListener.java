package thermo.thopt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Calls the simulation window's onWindowClosing once that window has closed, and ignores closed
 * events from any other window.
 */
class WindowClosedListener extends WindowAdapter
{

    WindowClosedListener(SimulationWindow simulationwindow)
    {
        s = simulationwindow;
    }

    public void windowClosed(WindowEvent windowevent)
    {
        if(windowevent.getSource() == s)
            s.onWindowClosing(windowevent);
    }

    final SimulationWindow s;
}
