package thermo.thopt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls onCancel only for events coming from the owner's closeButton.
 */
class CloseButtonListener implements ActionListener {
    final ViewPanel owner;

    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == owner.closeButton)
            owner.onCancel(event);
    }

    CloseButtonListener(ViewPanel owner) {
        this.owner = owner;
    } // CloseButtonListener constructor
}
