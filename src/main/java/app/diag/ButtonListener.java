/*
 * Action listener that keeps, as its owner, the port properties panel it was created for.
 */
package app.diag;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonListener
    implements ActionListener
{

    ButtonListener(PortPropertiesPanel panel)
    {
        super();
        owner = panel;
    }

    public void actionPerformed(ActionEvent event)
    {
        
    }

    final PortPropertiesPanel owner;
}
