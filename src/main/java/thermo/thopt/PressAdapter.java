/*
 * Forwards mouse presses on the host's tree to the onMouseClicked handler of the host's own owner;
 * presses from other sources are ignored.
 */
package thermo.thopt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PressAdapter extends MouseAdapter
    {final ListenerHost owner;
    PressAdapter(ListenerHost target)
        {owner=target;}
    public void mousePressed(MouseEvent e)
        {Object Target=e.getSource();
        if(Target==owner.tree) owner.owner.onMouseClicked(e);
        }
    }
