/*
 * Keeps three check boxes of a GasSettingsDialog mutually exclusive: ticking one unticks the other
 * two, while unticking one leaves the rest alone. After every event the three states are copied
 * into flagY, keepUnits and gasChanged and applySettings is called.
 */
package thermo.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExclusiveCheckListener implements ActionListener {
  public void actionPerformed(ActionEvent e) {
    Object o = e.getSource();
    if ((o == c.chargeGasBox) && c.chargeGasBox.isSelected()) {
      c.defineGasBox.setSelected(false);
      c.showCompositionBox.setSelected(false);
    }
    if ((o == c.defineGasBox) && c.defineGasBox.isSelected()) {
      c.chargeGasBox.setSelected(false);
      c.showCompositionBox.setSelected(false);
    }
    if ((o == c.showCompositionBox) && c.showCompositionBox.isSelected()) {
      c.chargeGasBox.setSelected(false);
      c.defineGasBox.setSelected(false);
    }
    // The copy runs even when the source was unticked, so all three flags can end up false
    // together.
    c.flagY = c.chargeGasBox.isSelected();
    c.keepUnits = c.defineGasBox.isSelected();
    c.gasChanged = c.showCompositionBox.isSelected();
    c.applySettings();
  }
  GasSettingsDialog c;
  ExclusiveCheckListener(GasSettingsDialog c1) {
    c = c1;
  }
}
