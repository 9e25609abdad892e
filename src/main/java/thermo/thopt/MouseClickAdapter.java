/*
 * Forwards every mouse press, from any source, to ProjectBrowser.onTableClick, which itself checks
 * the source and the click count.
 */
package thermo.thopt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseClickAdapter extends MouseAdapter
    {final ProjectBrowser owner;

    public void mousePressed(java.awt.event.MouseEvent e)
        {
        owner.onTableClick(e);
        }

    MouseClickAdapter(ProjectBrowser target)
        {owner=target;}
    }
