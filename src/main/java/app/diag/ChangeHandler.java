/*
 * Listener that passes tab switches in a properties dialog back to that dialog.
 */
package app.diag;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ChangeHandler implements ChangeListener {
    ChangeHandler(PropertiesDialog dialog) {
        super();
        owner = dialog;
    }

    public void stateChanged(ChangeEvent event) {
        // An identity check, so change events from any other component are ignored.
        if (event.getSource() == owner.tabbedPane) {
        	owner.onTabChanged(event);
        }
    }

    final PropertiesDialog owner;
}
