/*
 * Handles ChoiceDialog buttons. OK_Message stores the selected item in the shared static result
 * and sets confirmed, while any other command clears confirmed and leaves result as it was. The
 * dialog is then disposed and the event passed on to its actionListener.
 */
package unnamed;

import java.awt.event.ActionEvent;

	class MessageChoiceListener implements java.awt.event.ActionListener {
		final ChoiceDialog target;
		MessageChoiceListener(ChoiceDialog target) {
			this.target = target;
		}
		public void actionPerformed(java.awt.event.ActionEvent e) {
    		   if (e.getActionCommand().equals("OK_Message"))
    		   {
				ChoiceDialog.result = (String) target.choiceBox.getSelectedItem();
    			   ChoiceDialog.confirmed = true;
    		   }
    		   else {
    		   		ChoiceDialog.confirmed = false;
    		   }
			target.dispose();
       	if( target.actionListener != null )
            target.actionListener.actionPerformed( new ActionEvent( target, e.getID(), e.getActionCommand() ) );
		  }
	}
