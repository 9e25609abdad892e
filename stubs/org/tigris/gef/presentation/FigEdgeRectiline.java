// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.presentation;

import java.awt.Color;
import java.awt.Point;
import java.awt.Polygon;

/** An edge drawn with horizontal and vertical segments: across, down or up halfway, then across. */
public class FigEdgeRectiline extends FigEdge {
	protected boolean _initiallyLaidOut;

	protected Fig makeEdgeFig() {
		return new FigPoly(Color.black, null);
	}

	public void computeRoute() {
		Point[] e = ends();
		int mx = (e[0].x + e[1].x) / 2;
		((FigPoly) _fig).setPolygon(new Polygon(new int[] {e[0].x, mx, mx, e[1].x}, new int[] {e[0].y, e[0].y, e[1].y, e[1].y}, 4));
		_initiallyLaidOut = true;
	}
}
