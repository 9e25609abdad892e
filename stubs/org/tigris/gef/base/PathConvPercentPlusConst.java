// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.base;

import java.awt.Point;

import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigEdge;

/** The point percent of the way along an edge, plus delta further along it, moved offset pixels down. */
public class PathConvPercentPlusConst extends PathConv {
	protected int _percent, _delta, _offset;

	public PathConvPercentPlusConst(Fig path, int percent, int delta, int offset) {
		super(path);
		_percent = percent;
		_delta = delta;
		_offset = offset;
	}

	public Point getPoint() {
		FigEdge e = (FigEdge) _path;
		// The offset here always moves the point straight down; GEF applies it at right angles to
		// the edge.
		Point p = e.pointAlongPerimeter(e.getPerimeterLength() * _percent / 100 + _delta);
		p.y += _offset;
		return p;
	}
}
