package thermo.thopt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse presses on the dessiccation frame's sorbent field to its onMouseClicked handler
 * and ignores presses on any other component.
 */
class MouseClickListener extends MouseAdapter
{

    public void mousePressed(MouseEvent mouseevent)
    {
        if(mouseevent.getSource() == p.sorbentField)
            p.onMouseClicked(mouseevent);
    }

    MouseClickListener(DessiccationFrame dessiccationframe)
    {
        p = dessiccationframe;
    }

    final DessiccationFrame p;
}
