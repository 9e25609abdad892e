/*
 * Hands the exchanger frame's own window-closing event to onWindowClose2. Closing events whose
 * source is any other window are ignored.
 */
package thermo.thopt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * 
 * Closing interface windows
 *  
 */
class WindowCloser extends WindowAdapter
{
    final ExchangerFrame owner;

    WindowCloser(ExchangerFrame owner) {
        this.owner = owner;
    }

    public void windowClosing(WindowEvent e)
    {
        Object source = e.getSource();
        if (source == owner)
            owner.onWindowClose2(e);
    }
}
