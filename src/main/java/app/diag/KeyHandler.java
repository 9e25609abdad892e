package app.diag;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** keyboard listener interface
 *  Forwards key presses on the editor to the editor.
 */
class KeyHandler extends KeyAdapter {
    final SchemaEditorFrame editor;

    /**
     * Only events whose source is the editor frame itself are forwarded. Key presses from other
     * components are ignored.
     */
    public void keyPressed(KeyEvent evt) {
	if (evt.getSource() == editor) {
	    editor.handleFunctionKey(evt);
	}
    }

    KeyHandler(SchemaEditorFrame editor) {
	this.editor = editor;
    }
}
