// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.presentation;

import java.awt.Color;
import java.awt.Graphics;

/** A rectangle with rounded corners. */
public class FigRRect extends FigRect {
	public FigRRect(int x, int y, int w, int h, Color lineColor, Color fillColor) {
		super(x, y, w, h, lineColor, fillColor);
	}

	public void paint(Graphics g) {
		if (fillStyle(g)) g.fillRoundRect(_x, _y, _w, _h, 12, 12);
		if (lineStyle(g)) g.drawRoundRect(_x, _y, _w, _h, 12, 12);
	}
}
