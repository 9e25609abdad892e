package thermo.thopt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 class ResultActionListener implements ActionListener {
   final SimulationWindow owner;

  ResultActionListener (SimulationWindow parent) {
    owner = parent;
  }

  /**
   * Reads the selection on OK and publishes the chosen substance name unless no substance type
   * was chosen or the action was Cancel.
   */
  public void actionPerformed (ActionEvent e) {
    // updateSelection runs only for OK, but the selected node is read whatever the action.
    if (e.getActionCommand().equals("OK_Message")) owner.gasSelectDialog.updateSelection();
    if (owner.gasSelectDialog.treePanel.selectedNode != null) owner.selectedGas = owner.gasSelectDialog.treePanel.selectedNode.toString();
    // A selection of no substance type clears the name even after OK.
    if (owner.gasSelectDialog.selectedType < 1) owner.selectedGas = "";
    // Cancel is matched against the localised label. It is checked last, so it clears any name set
    // above.
    if (e.getActionCommand().equals(Translations.messages.getString("Annuler")))
      owner.selectedGas = "";
  }
}
