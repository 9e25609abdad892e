/*
 * Handles MessageDialog buttons: OK_Message stores the input in MessageDialog.result and sets
 * okPressed, and any other command clears okPressed. The dialog is then disposed, and the event is
 * forwarded to its listener with the dialog as source.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MessageButtonListener implements ActionListener {
    final MessageDialog owner;

	public void actionPerformed(ActionEvent event) {
		if (event.getActionCommand().equals("OK_Message")){
			MessageDialog.result = owner.getInput();
			MessageDialog.okPressed = true;
		}
		else MessageDialog.okPressed = false;
		owner.dispose();
		if (owner.listener !=null)
		owner.listener.actionPerformed(new ActionEvent(owner, event.getID(), event.getActionCommand()));	
	}

	MessageButtonListener(MessageDialog caller) {
		owner = caller;
	}

}
