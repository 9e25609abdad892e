/*
 * Forwards a window-closing event to the DiagramWindow it was built for and ignores closing events
 * whose source is any other window.
 */
package app.diag;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DiagramWindowAdapter extends WindowAdapter {
    DiagramWindowAdapter(DiagramWindow diagramwindow) {
        diagram = diagramwindow;
    }

    public void windowClosing(WindowEvent windowevent) {
        Object obj = windowevent.getSource();
        if (obj == diagram)
            diagram.onWindowClosing(windowevent);
    }
    
    final DiagramWindow diagram;
}
