/*
 * Records the component-selection result on a DiagramView. "OK_Message" stores the selected node's
 * text and type, the localised cancel label marks it cancelled with an empty name, and any other
 * command changes nothing.
 */
package thermo.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MessageButtonListener implements ActionListener {
  public void actionPerformed(ActionEvent e) {
    if (e.getActionCommand().equals("OK_Message")) {
      c.componentSelectDialog.updateSelection();
      c.selectedGas = c.componentSelectDialog.treePanel.selectedNode.toString();
      c.selectedType = c.componentSelectDialog.selectedType;
    }
    if (e.getActionCommand().equals(GraphEditor.messages.getString("Annuler"))) {
      c.cancelled = true;
      c.selectedGas = "";
    }
  }

  DiagramView c;

  MessageButtonListener(DiagramView c1) {
    c = c1;
  }
}
