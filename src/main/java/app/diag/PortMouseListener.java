/*
 * Routes mouse clicks on a port panel's body field and name field to the panel's handlers.
 */
package app.diag;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PortMouseListener extends MouseAdapter {

	PortMouseListener(PortPropertiesPanel iCtrl) {
		panel = iCtrl;
	}

	final PortPropertiesPanel panel;

	/**
	 * Clicks from any other source are ignored. Both handlers act only on double-clicks.
	 */
	public void mouseClicked(MouseEvent event) {
		Object object = event.getSource();
		if (object == panel.corpsField) {
			panel.openGazSelector(event);
		} else if (object == panel.nameField) {
			panel.showNameHelp(event);
		}
	}
}
