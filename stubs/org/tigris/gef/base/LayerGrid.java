// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.base;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/** The layer named "Grid": light lines every 16 pixels. */
public class LayerGrid extends Layer {
	public LayerGrid() {
		super("Grid");
	}

	protected void paintContents(Graphics g) {
		Rectangle r = g.getClipBounds();
		if (r == null) r = new Rectangle(0, 0, 4000, 4000);
		g.setColor(new Color(230, 230, 240));
		for (int x = r.x - r.x % 16; x <= r.x + r.width; x += 16) g.drawLine(x, r.y, x, r.y + r.height);
		for (int y = r.y - r.y % 16; y <= r.y + r.height; y += 16) g.drawLine(r.x, y, r.x + r.width, y);
	}
}
