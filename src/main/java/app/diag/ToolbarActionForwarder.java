/*
 * Routes action events from a PropertiesDialog's apply-all, apply and close buttons to the
 * matching handler on that dialog.
 */
package app.diag;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarActionForwarder implements ActionListener {
    final PropertiesDialog panel;

    public void actionPerformed(ActionEvent ae) {
	Object source = ae.getSource ();
	// Sources are compared by reference, so an event from any other component matches no branch
	// and is dropped.
	if(source == panel.applyAllButton)
	    panel.applyAllAndClose(ae);
	else if(source == panel.applyButton)
	    panel.onApply(ae);
	else if(source == panel.closeButton)
	    panel.onClose(ae);
    }

    ToolbarActionForwarder (PropertiesDialog arg)
    {
	panel = arg;
    }
}
