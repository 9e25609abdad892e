/*
 * Passes mouse presses on the design frame's name label to onLabelClick. Presses on any other
 * component are ignored.
 */
package thermo.thopt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseClickListener2 extends MouseAdapter
{
    final DesignFrame owner;

    public void mousePressed(MouseEvent event)
    {
        Object object = event.getSource();
        if (object == owner.nameLabel)
            owner.onLabelClick(event);
    }

    MouseClickListener2(DesignFrame owner) {
        this.owner = owner;
    }
}
