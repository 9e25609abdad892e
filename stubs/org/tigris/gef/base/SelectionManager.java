// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.base;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.Handle;

/**
 * The selected figures of an editor. Mouse presses, releases and clicks go to the figure under the
 * mouse, keys to the selected figures; the arrow keys move the selection one pixel.
 */
public class SelectionManager {
	protected Editor _editor;
	protected Vector _selections = new Vector();

	public SelectionManager(Editor ed) {
		_editor = ed;
	}

	/** The Selection objects. */
	public Vector selections() {
		return _selections;
	}

	/** The selected figures. */
	public Vector getFigs() {
		Vector v = new Vector();
		for (int i = 0; i < _selections.size(); i++) v.addElement(((Selection) _selections.elementAt(i)).getContent());
		return v;
	}

	public boolean containsFig(Fig f) {
		return getFigs().contains(f);
	}

	void addFig(Fig f) {
		if (!containsFig(f)) _selections.addElement(new Selection(f));
		_editor.damageAll();
	}

	public void select(Fig f) {
		deselectAll();
		addFig(f);
	}

	public void select(Vector figs) {
		deselectAll();
		for (int i = 0; i < figs.size(); i++) addFig((Fig) figs.elementAt(i));
	}

	public void deselect(Fig f) {
		for (int i = _selections.size() - 1; i >= 0; i--)
			if (((Selection) _selections.elementAt(i)).getContent() == f) _selections.removeElementAt(i);
		_editor.damageAll();
	}

	public void deselectAll() {
		_selections.removeAllElements();
		_editor.damageAll();
	}

	public void toggle(Fig f) {
		if (containsFig(f)) deselect(f);
		else addFig(f);
	}

	public void toggle(Vector figs) {
		for (int i = 0; i < figs.size(); i++) toggle((Fig) figs.elementAt(i));
	}

	/** Whether r touches a selected figure or one of its handles. */
	public boolean hit(Rectangle r) {
		Handle h = new Handle(-1);
		hitHandle(r, h);
		for (int i = 0; i < _selections.size(); i++)
			if (((Selection) _selections.elementAt(i)).getContent().hit(r)) return true;
		return h.index >= 0;
	}

	public void hitHandle(Rectangle r, Handle h) {
		for (int i = 0; i < _selections.size() && h.index < 0; i++) ((Selection) _selections.elementAt(i)).hitHandle(r, h);
	}

	public void translate(int dx, int dy) {
		Vector figs = getFigs();
		for (int i = 0; i < figs.size(); i++) ((Fig) figs.elementAt(i)).translate(dx, dy);
		_editor.damageAll();
	}

	/** Deletes the selected figures and tells the editor of each. */
	public void delete() {
		Vector figs = getFigs();
		deselectAll();
		for (int i = 0; i < figs.size(); i++) {
			Fig f = (Fig) figs.elementAt(i);
			f.delete();
			_editor.removed(f);
		}
	}

	public void paint(Graphics g) {
		for (int i = 0; i < _selections.size(); i++) ((Selection) _selections.elementAt(i)).paint(g);
	}

	MouseListener under(MouseEvent me) {
		Fig f = _editor.hit(_editor.diagramPoint(me));
		return f instanceof MouseListener ? (MouseListener) f : null;
	}

	public void mousePressed(MouseEvent me) {
		if (under(me) != null) under(me).mousePressed(me);
	}

	public void mouseReleased(MouseEvent me) {
		if (under(me) != null) under(me).mouseReleased(me);
	}

	public void mouseClicked(MouseEvent me) {
		if (under(me) != null) under(me).mouseClicked(me);
	}

	public void keyPressed(KeyEvent ke) {
		int k = ke.getKeyCode();
		if (ke.getModifiersEx() == 0 && k >= KeyEvent.VK_LEFT && k <= KeyEvent.VK_DOWN) {
			translate(k == KeyEvent.VK_LEFT ? -1 : k == KeyEvent.VK_RIGHT ? 1 : 0, k == KeyEvent.VK_UP ? -1 : k == KeyEvent.VK_DOWN ? 1 : 0);
			ke.consume();
			return;
		}
		Vector figs = getFigs();
		for (int i = 0; i < figs.size(); i++)
			if (figs.elementAt(i) instanceof KeyListener) ((KeyListener) figs.elementAt(i)).keyPressed(ke);
	}

	public void keyTyped(KeyEvent ke) {
		Vector figs = getFigs();
		for (int i = 0; i < figs.size(); i++)
			if (figs.elementAt(i) instanceof KeyListener) ((KeyListener) figs.elementAt(i)).keyTyped(ke);
	}
}
