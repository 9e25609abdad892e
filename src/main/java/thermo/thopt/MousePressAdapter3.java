/*
 * Passes every mouse press to the host ReportPanel's onDoubleClick; any click-count check happens
 * there.
 */
package thermo.thopt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
* Mouse managemement
**/
class MousePressAdapter3
        extends MouseAdapter {
    final ReportPanel p;

    public void mousePressed(MouseEvent e) {
        p.onDoubleClick(e);
    }


    /**
    * Constructor
    * @param p host object
    **/
    MousePressAdapter3(ReportPanel p) {
        this.p = p;
    }
}
