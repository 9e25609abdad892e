package thermo.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkActionListener3 implements ActionListener {

  final DiagramView chart;

  OkActionListener3(DiagramView thechart) {

    chart = thechart;

  }

  /**
   * "OK_Message" confirms and copies the chosen gas name and index; any other command marks the
   * dialog cancelled. An empty selection and a cancel both leave gasName empty and index 0.
   */
  public void actionPerformed(ActionEvent e) {

    String command = e.getActionCommand();
    if(command.equals("OK_Message")) {
      chart.selectionDialog.confirm();
      if(chart.selectionDialog.model.value != null) {
        ((GraphEditor) chart).gasName = chart.selectionDialog.model.value
        .toString();
        chart.selectionIndex = chart.selectionDialog.index;
      } else {
        ((GraphEditor) chart).gasName = "";
        chart.selectionIndex = 0;
      }

    } else {
      chart.cancelled = true;
      ((GraphEditor) chart).gasName = "";
      chart.selectionIndex=0;
    }

  }

}
