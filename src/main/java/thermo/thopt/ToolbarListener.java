/*
 * Dispatches action events from four DesignFrame buttons to the matching frame handler, comparing
 * sources by identity; events from any other source do nothing.
 */
package thermo.thopt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarListener implements ActionListener {
    final DesignFrame owner;

    /** Dispatches button clicks to the owning frame. */
    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();

        if(src == owner.designButton) {
            owner.onDesignClicked(e);
        } else if(src == owner.quitButton) {
            owner.onQuit(e);
        } else if(src == owner.prevButton) {
            owner.onPrevious(e);
        } else if(src == owner.nextButton) {
            owner.onNext(e);
        }
    }

    ToolbarListener(DesignFrame frame) {
        super();
        owner = frame;
    }
}
