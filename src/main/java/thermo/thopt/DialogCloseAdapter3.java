/*
 * Forwards a window-closing event to the AdiabaticHumidFrame's onWindowClosing3, but only when the
 * event comes from that same frame.
 */
package thermo.thopt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

  class DialogCloseAdapter3 extends WindowAdapter {

  final AdiabaticHumidFrame dialog;

  DialogCloseAdapter3(AdiabaticHumidFrame dialog) {
    this.dialog = dialog;
  }

  public void windowClosing(WindowEvent e) {
    if (e.getSource() == dialog) {
      dialog.onWindowClosing3(e);
    }
  }

}
