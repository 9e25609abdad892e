package thermo.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExclusiveOptionListener implements ActionListener {
  public void actionPerformed(ActionEvent e) {
    Object o = e.getSource();
    // Acts like a radio group but allows no selection: unticking the active option leaves none
    // chosen.
    if ( (o == c.optionA) && c.optionA.isSelected()) {
      c.optionB.setSelected(false);
      c.optionC.setSelected(false);
    }
    if ( (o == c.optionB) && c.optionB.isSelected()) {
      c.optionA.setSelected(false);
      c.optionC.setSelected(false);
    }
    if ( (o == c.optionC) && c.optionC.isSelected()) {
      c.optionA.setSelected(false);
      c.optionB.setSelected(false);
    }
    c.selectedA = c.optionA.isSelected();
    c.selectedB = c.optionB.isSelected();
    c.selectedC = c.optionC.isSelected();
    c.applySelection();
  }
  GasPropertiesDialog c;
  ExclusiveOptionListener(GasPropertiesDialog c1) {
    c = c1;
  }
}
