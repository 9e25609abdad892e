/*
 * Routes mouse presses on a PressureDialog: presses on the window go to onMousePress, presses on
 * its table go to onTableClick, and any other source, such as the table header, is ignored.
 */
package thermo.thopt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PressureMouseAdapter extends MouseAdapter {

    final PressureDialog dialog;

    PressureMouseAdapter( final PressureDialog dialog ) {
        this.dialog = dialog;
    }

    public void mousePressed(MouseEvent e) {
        Object src = e.getSource();
        if (src == dialog)
            dialog.onMousePress(e);
        else if (src == dialog.table)
            dialog.onTableClick(e);
    }
}
