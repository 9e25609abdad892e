/*
 * Handles the buttons of a DiagramView's component selection dialog. OK_Message takes the selected
 * tree node's text and type, or an empty name and type 0 when nothing is selected. Any other
 * command marks the view cancelled and clears the selection.
 */
package thermo.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkActionListener3 implements ActionListener {

  final DiagramView chart;

  OkActionListener3(DiagramView thechart) {

    chart = thechart;

  }

  public void actionPerformed(ActionEvent e) {

    String command = e.getActionCommand();
    if(command.equals("OK_Message")) {
      chart.componentSelectDialog.updateSelection();
      if(chart.componentSelectDialog.treePanel.selectedNode != null) {
        chart.selectedGas = chart.componentSelectDialog.treePanel.selectedNode
        .toString();
        chart.selectedType = chart.componentSelectDialog.selectedType;
      } else {
        chart.selectedGas = "";
        chart.selectedType = 0;
      }

    } else {
      chart.cancelled = true;
      chart.selectedGas = "";
      chart.selectedType=0;
    }

  }

}
