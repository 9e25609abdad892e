// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.presentation;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

import org.tigris.gef.base.Editor;

/**
 * A field laid over a FigText in the editor's drawing area. Enter, another press in the drawing or
 * another edit ends it (through Editor.setActiveTextEditor), and the text goes back to the figure.
 */
public class FigTextEditor extends JTextField {
	protected FigText _fig;

	public FigTextEditor(FigText fig, Editor ed) {
		_fig = fig;
		setText(fig.getText());
		setFont(fig._font);
		addActionListener(e -> ed.setActiveTextEditor(null));
		ed.setActiveTextEditor(this);
		Container c = (Container) ed.getJComponent();
		if (c == null) return;
		Rectangle r = fig.getBounds();
		setBounds(r.x, r.y, Math.max(r.width + 20, 60), getPreferredSize().height);
		c.add(this);
		selectAll();
		requestFocusInWindow();
	}

	/** Types the character of the key that started the edit. */
	public void keyPressed(KeyEvent ke) {
		char c = ke.getKeyChar();
		if (c != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(c)) replaceSelection(String.valueOf(c));
	}

	/** Gives the text to the figure and removes the field. */
	public void endEditing() {
		Container c = getParent();
		if (c == null) return;
		c.remove(this);
		c.repaint();
		c.requestFocusInWindow();
		_fig.setText(getText());
	}
}
