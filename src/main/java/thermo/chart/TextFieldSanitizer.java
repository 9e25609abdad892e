/*
 * Keeps the edited cycle's description in step with the description text area after every insert,
 * removal or attribute change. If the text contains the editor's field or line separator, it beeps
 * and stores a copy with tabs and newlines turned into spaces. Otherwise it stores the text
 * unchanged.
 */
package thermo.chart;

import java.awt.Toolkit;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class TextFieldSanitizer implements DocumentListener {
   final GraphEditor owner;

   public void removeUpdate(DocumentEvent event) {
      String text = owner.descriptionArea.getText();
      boolean hasFirst = text.indexOf(owner.fieldSeparator) != -1;
      boolean hasSecond = text.indexOf(owner.lineSeparator) != -1;
      if (hasFirst | hasSecond) {
         Toolkit.getDefaultToolkit().beep();
         // Only the stored description is cleaned, while the text area keeps what was typed, so
         // the check and the beep repeat on each later edit.
         String cleaned = text.replace('\t', ' ');
         owner.editedCycle.description = cleaned.replace('\n', ' ');
      } else {
         owner.editedCycle.description = owner.descriptionArea.getText();
      }

   }

   TextFieldSanitizer(GraphEditor owner) {
      super();
      this.owner = owner;
   }

   public void insertUpdate(DocumentEvent event) {
      String text = owner.descriptionArea.getText();
      boolean hasFirst = text.indexOf(owner.fieldSeparator) != -1;
      boolean hasSecond = text.indexOf(owner.lineSeparator) != -1;
      if (hasFirst | hasSecond) {
         Toolkit.getDefaultToolkit().beep();
         String cleaned = text.replace('\t', ' ');
         owner.editedCycle.description = cleaned.replace('\n', ' ');
      } else {
         owner.editedCycle.description = owner.descriptionArea.getText();
      }

   }

   /**
    * Same handling as the two other events, so attribute changes also resync the description.
    */
   public void changedUpdate(DocumentEvent event) {
      String text = owner.descriptionArea.getText();
      boolean hasFirst = text.indexOf(owner.fieldSeparator) != -1;
      boolean hasSecond = text.indexOf(owner.lineSeparator) != -1;
      if (hasFirst | hasSecond) {
         Toolkit.getDefaultToolkit().beep();
         String cleaned = text.replace('\t', ' ');
         owner.editedCycle.description = cleaned.replace('\n', ' ');
      } else {
         owner.editedCycle.description = owner.descriptionArea.getText();
      }

   }
}
