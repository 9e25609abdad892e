package thermo.thopt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards presses on the library tree to the dialog, which opens the selected entry on a double
 * click.
 */
class TreeMouseListener extends MouseAdapter {

    final TreeController owner;

    public void mousePressed(MouseEvent e) {
        // Only presses whose source is the owner's tree reach the dialog. A press from any other
        // component is dropped.
        if (e.getSource() == owner.tree)
            owner.frame.onMouseClicked(e);
    }

    TreeMouseListener(TreeController owner) {
        this.owner = owner;
    }
}
