package thermo.thopt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 class ResultActionListener implements ActionListener {
   final SimulationWindow owner;

  ResultActionListener (SimulationWindow parent) {
    owner = parent;
  }

  /**
   * Runs the calculation on OK and publishes the unit text unless the efficiency stays below 1 or
   * the action was Cancel.
   */
  public void actionPerformed (ActionEvent e) {
    if (e.getActionCommand().equals("OK_Message")) owner.humidWindow.calculate();
    if (owner.humidWindow.waterInvolved.unitText != null) owner.resultText = owner.humidWindow.waterInvolved.unitText.toString();
    // Any efficiency under 1 clears the result even after a successful calculation.
    if (owner.humidWindow.mixFraction < 1) owner.resultText = "";
    if (e.getActionCommand().equals(Translations.buttonLabels.getString("Annuler")))
      owner.resultText = "";
  }
}
