// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.presentation;

import java.awt.Color;
import java.awt.Graphics;

public class FigRect extends Fig {
	public FigRect(int x, int y, int w, int h, Color lineColor, Color fillColor) {
		super(x, y, w, h, lineColor, fillColor);
	}

	public void paint(Graphics g) {
		if (fillStyle(g)) g.fillRect(_x, _y, _w, _h);
		if (lineStyle(g)) g.drawRect(_x, _y, _w, _h);
	}
}
