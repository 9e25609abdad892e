/*
 * Forwards mouse presses on a PointListFrame's point table to its onTableClick handler; presses
 * from any other source are ignored.
 */
package thermo.thopt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PointMouseAdapter extends MouseAdapter {

    final PointListFrame owner;

    public void mousePressed( final MouseEvent e ) {
        if ( e.getSource() == owner.pointTable )
            owner.onTableClick( e );
    }

    PointMouseAdapter( final PointListFrame owner ) {
        this.owner = owner;
    }
}
