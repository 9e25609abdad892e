/*
 * Calls the owning ClassViewerFrame's onCancel only for action events whose source is that frame's
 * cancelButton; events from other sources are ignored.
 */
package thermo.thopt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseButtonListener implements ActionListener {
    final ClassViewerFrame owner;

    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == owner.cancelButton)
            owner.onCancel(event);
    }

    CloseButtonListener(ClassViewerFrame owner) {
        this.owner = owner;
    } // CloseButtonListener constructor
}
