// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.base;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.event.MouseInputAdapter;

/** A way of handling the input of an editor; the mode manager hands events to the current one. */
public abstract class Mode extends MouseInputAdapter implements KeyListener {
	protected Editor _editor;

	public Mode() {
	}

	public Mode(Editor ed) {
		_editor = ed;
	}

	public void setEditor(Editor ed) {
		_editor = ed;
	}

	/** Ends this mode; the one below it takes over. */
	public void done() {
		_editor.getModeManager().pop();
	}

	public void paint(Graphics g) {
	}

	public void keyPressed(KeyEvent ke) {
	}

	public void keyReleased(KeyEvent ke) {
	}

	public void keyTyped(KeyEvent ke) {
	}
}
