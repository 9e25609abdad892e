package thermo.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmListener implements ActionListener {
  public void actionPerformed(ActionEvent e) {
    if (e.getActionCommand().equals("OK_Message")) {
      c.messageBox.commit();
      // A null input text counts as an empty message and selection index 0.
      if (c.messageBox.input.text != null) {
        c.messageText = c.messageBox.input.text.toString();
        c.result = c.messageBox.selectedIndex;
      }
      else {
        c.messageText = "";
        c.result = 0;
      }
    }
    else {
      c.cancelled = true;
      c.messageText = "";
      c.result = 0;
    }
  }
  ChartWindow c;
  ConfirmListener(ChartWindow c1) {
    c = c1;
  }
}
