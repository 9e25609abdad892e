/*
 * Mouse adapter that passes each mouse press to its SchemaLibraryFrame's onMouseClicked handler.
 */
package app.diag;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MousePressForwarder extends MouseAdapter {
    final SchemaLibraryFrame owner;

    MousePressForwarder(SchemaLibraryFrame arg) {
	owner = arg;
    }

    /**
     * Fires on press, not on release or click.
     */
    public void mousePressed(MouseEvent mouseEvent) {
	owner.onMouseClicked(mouseEvent);
    }
}
