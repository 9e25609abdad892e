/*
 * Routes clicks from the export frame. The quit button closes the dialog, the export button
 * recalculates at temperature, and any other source is ignored.
 */
package thermo.thopt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDispatcher4
    implements ActionListener
{

    public void actionPerformed(ActionEvent actionevent)
    {
        Object obj = actionevent.getSource();
        if(obj == e.quitButton)
            e.closeDialog(actionevent);
        else
        if(obj == e.exportButton)
            e.recalculateAtTemperature(actionevent);
    }

    ActionDispatcher4(ExportFrame exporttableframe)
    {
        e = exporttableframe;
    }

    final ExportFrame e;
}
