/*
 * Records the outcome of the gas-selection dialog on the ChartWindow. "OK_Message" stores the
 * selected tree node's text and the dialog's selected type, or blank values when no node is
 * selected; any other command marks it cancelled and clears both.
 */
package thermo.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmListener implements ActionListener {
  public void actionPerformed(ActionEvent e) {
    if (e.getActionCommand().equals("OK_Message")) {
      c.gasSelectDialog.updateSelection();
      if (c.gasSelectDialog.treePanel.selectedNode != null) {
        c.selectedGas = c.gasSelectDialog.treePanel.selectedNode.toString();
        c.dialogResult = c.gasSelectDialog.selectedType;
      }
      else {
        c.selectedGas = "";
        c.dialogResult = 0;
      }
    }
    else {
      c.cancelled = true;
      c.selectedGas = "";
      c.dialogResult = 0;
    }
  }
  ChartWindow c;
  ConfirmListener(ChartWindow c1) {
    c = c1;
  }
}
