package thermo.chart;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// classe d'interception de l'appui sur le bouton de la souris

class ChartPressListener extends MouseAdapter {

  final ColorPanel panel;

  ChartPressListener(ColorPanel thecolorpan) {

    panel = thecolorpan;
  }

  /**
   * Every press goes to the table handler, whichever component sent it.
   */
  public void mousePressed(MouseEvent event) {

    Object object = event.getSource();

    panel.onTableMouseClicked(event);

  }
}
