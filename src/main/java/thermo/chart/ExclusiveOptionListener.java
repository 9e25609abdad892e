/*
 * Keeps three check boxes of a GasPropertiesDialog mutually exclusive: ticking one unticks the
 * other two, and unticking leaves the rest unchanged. Each event then copies baseGasCheck to
 * compositionShown, newGasCheck to newGasDefined and compositionCheck to baseGasCharged before
 * calling applyToSettings.
 */
package thermo.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExclusiveOptionListener implements ActionListener {
  public void actionPerformed(ActionEvent e) {
    Object o = e.getSource();
    if ( (o == c.baseGasCheck) && c.baseGasCheck.isSelected()) {
      c.newGasCheck.setSelected(false);
      c.compositionCheck.setSelected(false);
    }
    if ( (o == c.newGasCheck) && c.newGasCheck.isSelected()) {
      c.baseGasCheck.setSelected(false);
      c.compositionCheck.setSelected(false);
    }
    if ( (o == c.compositionCheck) && c.compositionCheck.isSelected()) {
      c.baseGasCheck.setSelected(false);
      c.newGasCheck.setSelected(false);
    }
    c.compositionShown = c.baseGasCheck.isSelected();
    c.newGasDefined = c.newGasCheck.isSelected();
    c.baseGasCharged = c.compositionCheck.isSelected();
    c.applyToSettings();
  }
  GasPropertiesDialog c;
  ExclusiveOptionListener(GasPropertiesDialog c1) {
    c = c1;
  }
}
