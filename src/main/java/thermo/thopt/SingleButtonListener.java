/*
 * Calls the report panel's quit method when its quit button fires an action. Actions from any
 * other source are ignored.
 */
package thermo.thopt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * quit pannel
 */
class SingleButtonListener implements ActionListener
{
    final ReportPanel owner;

    public void actionPerformed(ActionEvent event)
    {
        Object object = event.getSource();
        if (object == owner.quitButton)
            owner.quit(event);
    }
    SingleButtonListener(ReportPanel owner) {
        this.owner = owner;
    }
}
