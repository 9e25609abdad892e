package app.diag;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class EmptyActionListener.
 */
class EmptyActionListener implements ActionListener {
    
    /**
     * Instantiates a new empty action listener.
     *
     * @param panel the owning panel
     */
    EmptyActionListener(BasePanel panel) {
        // Action events are ignored; the panel is only stored.
        super();
        outer = panel;
    }
    
    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent w) {}
    
    /** The outer. */
    final BasePanel outer;
}
