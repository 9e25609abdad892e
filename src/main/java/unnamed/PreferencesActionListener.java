/*
 * Sends MainFrame's OK and cancel button clicks, matched by event source, to saveSettings or
 * onCancel; any other source is ignored.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PreferencesActionListener implements ActionListener {
    final MainFrame owner;

    PreferencesActionListener(MainFrame owner) {
        this.owner  = owner;
    }
	public void actionPerformed(ActionEvent event) {
    	 Object src = event.getSource();
         if (src == owner.okButton) owner.saveSettings(event);
         else if (src == owner.cancelButton) owner.onCancel(event);
	}


}
