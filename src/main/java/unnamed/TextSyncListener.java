/*
 * Copies inputField's full text into the MessageDialog's input on every insertion, removal or
 * attribute change, so getInput matches the field as typed.
 */
package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

	/** Synchronisation of MessageDialog input string and inputField
	 * input string
	 */
	class TextSyncListener implements DocumentListener {
		final MessageDialog target;
		public void removeUpdate(DocumentEvent e) {
			target.input = target.inputField.getText();
		}
		public void insertUpdate(DocumentEvent e) {
			target.input = target.inputField.getText();
		}
		public void changedUpdate(DocumentEvent e) {
			target.input = target.inputField.getText();
		}
		TextSyncListener(MessageDialog target) {
			this.target = target;
		}
	}
