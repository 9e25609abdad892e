/*
 * Forwards a window-closing request to the MixerNodeFrame's own handler, but only when the event
 * comes from that same frame object.
 */
package thermo.thopt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ClosingAdapter extends WindowAdapter {

    final MixerNodeFrame window;

    ClosingAdapter( final MixerNodeFrame window ) {
        this.window = window;
    }

    public void windowClosing( final WindowEvent e ) {
        Object src = e.getSource();
        if ( src == window )
            window.onWindowClosing( e );
    }
}
