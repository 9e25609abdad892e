/*
 * Routes the action events of the library dialog's open and cancel buttons to their handlers.
 */
package thermo.thopt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Dispatches the two buttons of the textbook library dialog.
 */
class ActionHandler implements ActionListener {

    final OpenLibraryDialog owner;

    public void actionPerformed(ActionEvent e) {
        // The source is compared by identity, and events from any other source are ignored.
        Object source = e.getSource();
        if (source == owner.openButton)
            owner.onOpenAction(e);
        else if (source == owner.cancelButton)
            owner.onCancelAction(e);
    }

    ActionHandler(OpenLibraryDialog owner) {
        this.owner = owner;
    }
}
