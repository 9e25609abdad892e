/*
 * Handles the buttons of an AxisRangeDialog. On "OK" it refreshes from the axes, then closes the
 * dialog and forwards a new event to its listeners only if it is unmodified and checkRanges(true)
 * passes, otherwise showing it again; any other command just disposes it.
 */
package thermo.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogButtonListener implements ActionListener {
  public void actionPerformed(ActionEvent e) {
    if (e.getActionCommand().equals("OK")) {
      c.refreshFromAxes();
      if (! (c.modified || (!c.checkRanges(true)))) {
        c.dispose();
        if (c.listeners != null) {
          c.listeners.actionPerformed(new ActionEvent(this, e.getID(),
              e.getActionCommand()));
        }
      }
      else {
        c.show();
      }
    }
    else {
      c.dispose();
    }
  }

  AxisRangeDialog c;
  DialogButtonListener(AxisRangeDialog c1) {
    c = c1;
  }
}
