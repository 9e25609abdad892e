// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.presentation;

import java.awt.Color;
import java.awt.Graphics;

/** An ellipse filling its bounds. */
public class FigCircle extends Fig {
	public FigCircle(int x, int y, int w, int h, Color lineColor, Color fillColor) {
		super(x, y, w, h, lineColor, fillColor);
	}

	public void paint(Graphics g) {
		if (fillStyle(g)) g.fillOval(_x, _y, _w, _h);
		if (lineStyle(g)) g.drawOval(_x, _y, _w, _h);
	}
}
