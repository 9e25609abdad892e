/*
 * On "OK" copies the pressure and temperature limits from their fields into the GasSettingsDialog,
 * applies the settings and validates them with checkInputs(true). Invalid input shows the dialog
 * again, while valid input closes it and notifies its actionListener with a new event; any other
 * command just closes it.
 */
package thermo.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsOkListener implements ActionListener {
  public void actionPerformed(ActionEvent e) {
    if (e.getActionCommand().equals("OK")) {
      c.maxPressure = c.maxPressureField.getValue();
      c.minPressure = c.minPressureField.getValue();
      c.maxTemp = c.maxTempField.getValue();
      c.minTemp = c.minTempField.getValue();
      c.applySettings();
      boolean b = c.checkInputs(true);
      if (!b) {
        c.show();
      }
      else {
        c.dispose();
        if (c.actionListener != null) {
          c.actionListener.actionPerformed(new
                                           ActionEvent(this, e.getID(),
              e.getActionCommand()));
        }
      }
    }
    else {
      c.dispose();
    }
  }
  GasSettingsDialog c;
  OptionsOkListener(GasSettingsDialog c1) {
    c = c1;
  }
}
