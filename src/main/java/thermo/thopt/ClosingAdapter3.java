/*
 * Hands a closing request to the MoistGasSupplyFrame's onWindowClosing only when that frame is the
 * event's source; other windows are ignored.
 */
package thermo.thopt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ClosingAdapter3 extends WindowAdapter {

    final MoistGasSupplyFrame owner;

    public void windowClosing( final WindowEvent e ) {
        if ( e.getSource() == owner )
            owner.onWindowClosing( e );
    }

    ClosingAdapter3( final MoistGasSupplyFrame owner ) {
        this.owner = owner;
    }
}
