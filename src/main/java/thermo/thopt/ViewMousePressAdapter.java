package thermo.thopt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes the presses on a class tree to its external class manager.
 */
class ViewMousePressAdapter extends MouseAdapter {
    final ExtensionTree owner;

    ViewMousePressAdapter(ExtensionTree owner) {
        this.owner = owner;
    }

    public void mousePressed(MouseEvent e) {
        // Every press is forwarded whatever its source, so any filtering is left to the context.
        owner.context.handleMouse(e);
    }
}
