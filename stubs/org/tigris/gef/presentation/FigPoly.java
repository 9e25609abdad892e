// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.presentation;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

/** A polyline through the points of a polygon; filled as a polygon when it has a fill colour. */
public class FigPoly extends Fig {
	protected Polygon _poly = new Polygon();

	public FigPoly(Color lineColor, Color fillColor) {
		super(0, 0, 0, 0, lineColor, fillColor);
	}

	public void setPolygon(Polygon p) {
		_poly = new Polygon(p.xpoints, p.ypoints, p.npoints);
	}

	public Rectangle getBounds() {
		return _poly.getBounds();
	}

	public void setBounds(int x, int y, int w, int h) {
		Rectangle b = getBounds();
		for (int i = 0; i < _poly.npoints; i++) {
			_poly.xpoints[i] = scale(_poly.xpoints[i], b.x, x, b.width, w);
			_poly.ypoints[i] = scale(_poly.ypoints[i], b.y, y, b.height, h);
		}
		_poly.invalidate();
	}

	/** True when one of the segments crosses r. */
	public boolean intersects(Rectangle r) {
		for (int i = 1; i < _poly.npoints; i++)
			if (new Line2D.Float(_poly.xpoints[i - 1], _poly.ypoints[i - 1], _poly.xpoints[i], _poly.ypoints[i]).intersects(r))
				return true;
		return false;
	}

	public void paint(Graphics g) {
		if (fillStyle(g)) g.fillPolygon(_poly);
		if (lineStyle(g)) g.drawPolyline(_poly.xpoints, _poly.ypoints, _poly.npoints);
	}
}
