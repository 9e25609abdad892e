/*
 * Routes clicks to onModify, onDelete or onAdd by comparing the event source with the panel's
 * three buttons; other sources are ignored.
 */
package thermo.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorActionListener implements ActionListener {

  final ValueEditorPanel owner;

  public void actionPerformed(ActionEvent e) {

    Object object = e.getSource();
    if(object == owner.modifyButton)
      owner.onModify(e);
    else if(object == owner.deleteButton)
      owner.onDelete(e);
    else if(object == owner.addButton) owner.onAdd(e);

  }

  EditorActionListener(ValueEditorPanel thevaluepanel) {
    owner = thevaluepanel;
  }
}
