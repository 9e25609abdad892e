// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.presentation;

import java.awt.Color;
import java.awt.Polygon;

/** A straight line from (x1,y1) to (x2,y2). */
public class FigLine extends FigPoly {
	public FigLine(int x1, int y1, int x2, int y2, Color lineColor) {
		super(lineColor, null);
		setPolygon(new Polygon(new int[] {x1, x2}, new int[] {y1, y2}, 2));
	}

	public int getX1() {
		return _poly.xpoints[0];
	}

	public int getY1() {
		return _poly.ypoints[0];
	}

	public int getX2() {
		return _poly.xpoints[1];
	}

	public int getY2() {
		return _poly.ypoints[1];
	}
}
