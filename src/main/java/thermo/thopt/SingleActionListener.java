package thermo.thopt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the quit button of the reference manual window to it.
 */
class SingleActionListener implements ActionListener {

    final ReferenceManualFrame owner;

    public void actionPerformed(ActionEvent e) {
        // Only the quit button is handled; events from any other source are ignored.
        if (e.getSource() == owner.quitButton)
            owner.onQuit(e);
    }

    SingleActionListener(ReferenceManualFrame owner) {
        this.owner = owner;
    }
}
