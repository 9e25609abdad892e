// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.base;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigNode;

/** A drag from a port to another port asks the graph model to join them. */
class ModeCreateEdge extends Mode {
	Fig _fromPort;
	Point _start, _end;

	public void mousePressed(MouseEvent me) {
		Point p = _editor.diagramPoint(me);
		_fromPort = ((FigNode) _editor.hit(p)).hitPort(p.x, p.y);
		Rectangle r = _fromPort.getBounds();
		_start = new Point((int) r.getCenterX(), (int) r.getCenterY());
		me.consume();
	}

	public void mouseDragged(MouseEvent me) {
		_end = _editor.diagramPoint(me);
		_editor.damageAll();
		me.consume();
	}

	public void mouseReleased(MouseEvent me) {
		me.consume();
		done();
		_editor.damageAll();
		Point p = _editor.diagramPoint(me);
		Fig f = _editor.hit(p);
		Fig toPort = f instanceof FigNode ? ((FigNode) f).hitPort(p.x, p.y) : null;
		if (toPort != null && toPort != _fromPort) _editor.getGraphModel().connect(_fromPort.getOwner(), toPort.getOwner());
	}

	public void paint(Graphics g) {
		if (_end == null) return;
		g.setColor(Color.gray);
		g.drawLine(_start.x, _start.y, _end.x, _end.y);
	}
}
