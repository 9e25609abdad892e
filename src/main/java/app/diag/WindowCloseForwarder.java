/*
 * Forwards window-closing events to the DiagramCanvas it is built with.
 */
package app.diag;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseForwarder extends WindowAdapter {
  final DiagramCanvas owner;

  public void windowClosing(WindowEvent e) {
    // Events from any other window are skipped.
    if(e.getSource() == owner)
      owner.onWindowClosing(e);
  }

  WindowCloseForwarder(DiagramCanvas arg)
  {
    owner = arg;
  }
}
