// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.presentation;

import java.awt.Color;
import java.awt.Point;
import java.awt.Polygon;

/** An edge drawn as one straight line. */
public class FigEdgeLine extends FigEdge {
	protected Fig makeEdgeFig() {
		return new FigLine(0, 0, 0, 0, Color.black);
	}

	public void computeRoute() {
		Point[] e = ends();
		((FigPoly) _fig).setPolygon(new Polygon(new int[] {e[0].x, e[1].x}, new int[] {e[0].y, e[1].y}, 2));
	}
}
