package thermo.thopt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FrameCloseListener extends WindowAdapter {

    final OpenLibraryDialog adaptee;

    /**
     * Forwards the closing of the adaptee window to it.
     * 
     * @param event
     *            WindowEvent
     */
    public void windowClosing(WindowEvent event) {
        // Only a closing event whose source is the adaptee dialog itself is forwarded. Events from
        // other windows are ignored.
        if (event.getSource() == adaptee) {
            adaptee.onWindowClosing(event);
        }
    }

    FrameCloseListener(OpenLibraryDialog adaptee) {
        this.adaptee = adaptee;
    }
}
