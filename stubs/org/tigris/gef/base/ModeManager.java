// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.base;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.tigris.gef.event.ModeChangeEvent;
import org.tigris.gef.event.ModeChangeListener;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigNode;

/**
 * The stack of an editor's modes: the bottom one is its select mode, the top one gets the events.
 * A press on a port in the select mode starts drawing an edge.
 */
public class ModeManager {
	protected Editor _editor;
	protected Vector _modes = new Vector();
	protected Vector _listeners = new Vector();

	public ModeManager(Editor ed) {
		_editor = ed;
	}

	public Mode top() {
		return _modes.isEmpty() ? null : (Mode) _modes.lastElement();
	}

	public void push(Mode m) {
		m.setEditor(_editor);
		_modes.addElement(m);
		fireModeChange();
	}

	public void pop() {
		if (_modes.size() > 1) _modes.removeElementAt(_modes.size() - 1);
		fireModeChange();
	}

	/** A select mode replaces all modes; any other mode replaces all but the bottom one. */
	void setMode(Mode m) {
		_modes.setSize(m instanceof ModeSelect ? 0 : Math.min(1, _modes.size()));
		push(m);
	}

	public void addModeChangeListener(ModeChangeListener l) {
		_listeners.addElement(l);
	}

	void fireModeChange() {
		for (int i = 0; i < _listeners.size(); i++) ((ModeChangeListener) _listeners.elementAt(i)).modeChange(new ModeChangeEvent(this));
	}

	public void paint(Graphics g) {
		top().paint(g);
	}

	public void mousePressed(MouseEvent me) {
		if (top() instanceof ModeSelect && !me.isConsumed()) {
			Point p = _editor.diagramPoint(me);
			Fig f = _editor.hit(p);
			if (f instanceof FigNode && ((FigNode) f).hitPort(p.x, p.y) != null) push(new ModeCreateEdge());
		}
		top().mousePressed(me);
	}

	public void mouseReleased(MouseEvent me) {
		top().mouseReleased(me);
	}

	public void mouseClicked(MouseEvent me) {
		top().mouseClicked(me);
	}

	public void mouseEntered(MouseEvent me) {
		top().mouseEntered(me);
	}

	public void mouseExited(MouseEvent me) {
		top().mouseExited(me);
	}

	public void mouseMoved(MouseEvent me) {
		top().mouseMoved(me);
	}

	public void mouseDragged(MouseEvent me) {
		top().mouseDragged(me);
	}

	public void keyPressed(KeyEvent ke) {
		top().keyPressed(ke);
	}

	public void keyReleased(KeyEvent ke) {
		top().keyReleased(ke);
	}

	public void keyTyped(KeyEvent ke) {
		top().keyTyped(ke);
	}
}
