/*
 * Passes window-closing events to the MoistProcessFrame's onWindowClosing handler only when the
 * closing window is that frame itself.
 */
package thermo.thopt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ClosingAdapter2 extends WindowAdapter {

    final MoistProcessFrame frame;

    ClosingAdapter2(final MoistProcessFrame frame) {
        this.frame = frame;
    }

    public void windowClosing( final WindowEvent e ) {
        if ( e.getSource() == frame )
            frame.onWindowClosing( e );
    }

}
