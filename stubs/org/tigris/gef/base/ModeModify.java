// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.base;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.Handle;

/** Drags the selection; from a corner handle (0 top left, 1 top right, 2 bottom left, 3 bottom right) it resizes that figure. */
class ModeModify extends Mode {
	Point _last;
	Fig _fig;
	int _handle = -1;

	public void mousePressed(MouseEvent me) {
		_last = _editor.diagramPoint(me);
		Rectangle r = new Rectangle(_last.x - 4, _last.y - 4, 8, 8);
		Vector sels = _editor.getSelectionManager().selections();
		for (int i = 0; i < sels.size() && _handle < 0; i++) {
			Handle h = new Handle(-1);
			((Selection) sels.elementAt(i)).hitHandle(r, h);
			_handle = h.index;
			_fig = ((Selection) sels.elementAt(i)).getContent();
		}
	}

	public void mouseDragged(MouseEvent me) {
		Point p = _editor.diagramPoint(me);
		int dx = p.x - _last.x, dy = p.y - _last.y;
		_last = p;
		if (_handle < 0) _editor.getSelectionManager().translate(dx, dy);
		else {
			Rectangle b = _fig.getBounds();
			int x1 = b.x, y1 = b.y, x2 = b.x + b.width, y2 = b.y + b.height;
			if (_handle % 2 == 0) x1 += dx;
			else x2 += dx;
			if (_handle < 2) y1 += dy;
			else y2 += dy;
			if (x2 - x1 >= 4 && y2 - y1 >= 4) _fig.setBounds(x1, y1, x2 - x1, y2 - y1);
			_editor.damageAll();
		}
		me.consume();
	}

	public void mouseReleased(MouseEvent me) {
		done();
		me.consume();
	}
}
