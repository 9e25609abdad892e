package thermo.chart;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// clics de souris du panneau d'édition des valeurs (sans effet)

class ListSelectionHandler extends MouseAdapter {

  final ValueEditorPanel owner;

  /**
   * Clicks are received, but nothing is done with them.
   */
  public void mouseClicked(MouseEvent event) {

  }

  ListSelectionHandler(ValueEditorPanel thevaluepanel) {
    owner = thevaluepanel;
  }
}
