/*
 * Keeps the GraphEditor's cycle title in step with titleField: inserts, removals and attribute
 * changes all pass the field's full current text to setCycleTitle.
 */
package thermo.chart;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class TextFieldListener
    implements DocumentListener {
  public void removeUpdate(DocumentEvent e) {
    c.setCycleTitle(c.titleField.getText());
  }
  GraphEditor c;
  TextFieldListener(GraphEditor c1) {
    c = c1;
  }
  public void insertUpdate(DocumentEvent e) {
    c.setCycleTitle(c.titleField.getText());
  }
  public void changedUpdate(DocumentEvent e) {
    c.setCycleTitle(c.titleField.getText());
  }
}
