/*
 * Calls onWindowClosing on its ColorPanel only when that panel is the closing window; closing
 * events from any other source are ignored.
 */
package thermo.chart;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// classe de gestion de la fermeture de la fenêtre
//---------------------------------------------------

class WindowCloseListener3 extends WindowAdapter {

  final ColorPanel owner;

  WindowCloseListener3(ColorPanel thecolorpan) {

    owner = thecolorpan;
  }

  public void windowClosing(WindowEvent event) {

    Object object = event.getSource();

    if(object == owner) {
      owner.onWindowClosing(event);
    }

  }
}
