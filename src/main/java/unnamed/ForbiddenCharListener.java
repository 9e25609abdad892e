/*
 * Watches a RestrictedTextField's document and beeps whenever an edit leaves its text area
 * containing the field's line separator or tab separator. All three document callbacks rerun the
 * same check over the whole text, so the beep repeats on every later edit until the character is
 * gone. The text itself is not changed here.
 */
package unnamed;

import java.awt.Toolkit;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

	/** Beeps when a forbidden character has been written in textArea.
	 */
	class ForbiddenCharListener implements DocumentListener {
		final RestrictedTextField target;
		public void  changedUpdate(DocumentEvent e)  {
			String text1 = target.textArea.getText();		
			// The non-short-circuit | runs both searches, and the result equals that of ||.
			boolean b0 = 
				(text1.indexOf(target.lineSeparator) != -1 ) |
				(text1.indexOf(target.tabSeparator) != -1);
			if  (b0)
				Toolkit.getDefaultToolkit().beep();					 
		}
		public void insertUpdate(DocumentEvent e) {
			String text1 = target.textArea.getText();		
			boolean b0 = 
				(text1.indexOf(target.lineSeparator) != -1 ) |
				(text1.indexOf(target.tabSeparator) != -1);
			if (b0)
				Toolkit.getDefaultToolkit().beep();
		}
		public void removeUpdate(DocumentEvent e) {
			String text1 = target.textArea.getText();		
			boolean b0 = 
				(text1.indexOf(target.lineSeparator) != -1 ) |
				(text1.indexOf(target.tabSeparator) != -1);
			if  (b0)
				Toolkit.getDefaultToolkit().beep();					 
		}
		ForbiddenCharListener(RestrictedTextField target) {
			this.target = target;
		}
	}
