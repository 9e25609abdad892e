/*
 * Routes mouse presses to the owning ToolbarPanel's onFuelFieldClicked only when the press lands
 * on that panel's fuelField.
 */
package thermo.thopt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DiagramPanelMouseListener extends MouseAdapter {
    final ToolbarPanel owner;

    DiagramPanelMouseListener(ToolbarPanel owner) {
        this.owner = owner;
    }

    public void mousePressed(MouseEvent event) {
        if (event.getSource() == owner.fuelField)
            owner.onFuelFieldClicked(event);
    } // mousePressed
}
