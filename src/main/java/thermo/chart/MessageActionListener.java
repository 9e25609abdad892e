/*
 * Records the result of the gas selection dialog in the chart window. On OK it refreshes the
 * selection and stores the selected tree node's text and the selected type. On the localized
 * cancel label it sets the cancelled flag and clears the gas name.
 */
package thermo.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MessageActionListener implements ActionListener {
   final ChartWindow owner;

   public void actionPerformed(ActionEvent event) {
      if (event.getActionCommand().equals("OK_Message")) {
         owner.gasSelectDialog.updateSelection();
         owner.selectedGas = owner.gasSelectDialog.treePanel.selectedNode.toString();
         owner.dialogResult = owner.gasSelectDialog.selectedType;
      }

      if (event.getActionCommand().equals(GraphEditor.messages.getString("Annuler"))) {
         owner.cancelled = true;
         owner.selectedGas = "";
      }

   }

   MessageActionListener(ChartWindow owner) {
      super();
      this.owner = owner;
   }
}
