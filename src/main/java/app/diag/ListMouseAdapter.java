/*
 * Passes mouse clicks on the panel's bodyField to its handleGazClick and ignores clicks on any
 * other component it listens to.
 */
package app.diag;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ListMouseAdapter extends MouseAdapter {
    ListMouseAdapter(BasePanel basepanel) {
        panel = basepanel;
    }

    public void mouseClicked(MouseEvent mouseevent) {
        Object obj = mouseevent.getSource();
        if (obj == panel.bodyField)
            panel.handleGazClick(mouseevent);
    }
    
    final BasePanel panel;
}
