/*
 * When the GraphEditor's editor window is closing, clears editorOpen, hides the frame, calls
 * resolveColumns and then disposes the frame.
 */
package thermo.chart;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter {
  public void windowClosing(WindowEvent e) {
    c.editorOpen = false;
    c.editorFrame.setVisible(false);
    c.resolveColumns();
    c.editorFrame.dispose();
  }

  GraphEditor c;
  WindowCloseListener(GraphEditor p) {
    c = p;
  }
}
