// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.base;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigEdge;

/**
 * A broom 100 pixels wide, across the drag, moved from the press point to the mouse: the figures it
 * meets are pushed ahead of it, which lines them up against it.
 */
class ModeBroom extends Mode {
	Point _start, _at;

	public void mousePressed(MouseEvent me) {
		_start = _editor.diagramPoint(me);
		me.consume();
	}

	public void mouseDragged(MouseEvent me) {
		_at = _editor.diagramPoint(me);
		boolean across = Math.abs(_at.x - _start.x) >= Math.abs(_at.y - _start.y);
		for (Enumeration e = _editor.figs(); e.hasMoreElements();) {
			Fig f = (Fig) e.nextElement();
			Rectangle b = f.getBounds();
			if (f instanceof FigEdge) continue;
			if (across) f.translate(push(b.x, b.width, b.y + b.height / 2, _start.x, _at.x, _start.y), 0);
			else f.translate(0, push(b.y, b.height, b.x + b.width / 2, _start.y, _at.y, _start.x));
		}
		_editor.damageAll();
		me.consume();
	}

	/** How far a figure at pos (size len, centre c across) must move ahead of a broom gone from s to m at a. */
	static int push(int pos, int len, int c, int s, int m, int a) {
		if (Math.abs(c - a) > 50) return 0;
		if (m > s && pos >= s && pos < m) return m - pos;
		if (m < s && pos + len <= s && pos + len > m) return m - pos - len;
		return 0;
	}

	public void mouseReleased(MouseEvent me) {
		done();
		_editor.damageAll();
		me.consume();
	}

	public void paint(Graphics g) {
		if (_at == null) return;
		g.setColor(Globals.getPrefs().getRubberbandColor());
		if (Math.abs(_at.x - _start.x) >= Math.abs(_at.y - _start.y)) g.drawLine(_at.x, _start.y - 50, _at.x, _start.y + 50);
		else g.drawLine(_start.x - 50, _at.y, _start.x + 50, _at.y);
	}
}
