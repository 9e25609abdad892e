/*
 * Routes action events from the toolbar's display button to onDisplayClicked; actions from any
 * other source are ignored.
 */
package thermo.thopt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionListener implements ActionListener
    {final ToolbarPanel owner;

    ButtonActionListener(ToolbarPanel target)
        {owner=target;}
    public void actionPerformed(ActionEvent e)
        {
        Object source=e.getSource();
        if(source==owner.displayButton) owner.onDisplayClicked(e);
        }
    }
