package thermo.chart;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

//---------------------------------------------------
// classe qui gère les changements de sélection de l'unité
class ChartItemListener implements ItemListener {

  final ColorPanel panel;

  ChartItemListener(ColorPanel thecolorpan) {
    panel = thecolorpan;

  }

  /**
   * Only changes coming from the unit combo reach onUnitChanged; item events from any other source
   * are ignored.
   */
  public void itemStateChanged(ItemEvent e) {

    if(e.getSource() == panel.unitCombo)
      panel.onUnitChanged(e);

  }

}
