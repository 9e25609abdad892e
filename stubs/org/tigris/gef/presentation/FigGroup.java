// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.presentation;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

/** Figures drawn and moved together; its bounds enclose them all. */
public class FigGroup extends Fig {
	protected Vector _figs = new Vector();

	public void addFig(Fig f) {
		_figs.addElement(f);
	}

	public void removeFig(Fig f) {
		_figs.removeElement(f);
	}

	public Rectangle getBounds() {
		Rectangle r = null;
		for (int i = 0; i < _figs.size(); i++) {
			Rectangle b = ((Fig) _figs.elementAt(i)).getBounds();
			r = r == null ? b : r.union(b);
		}
		return r == null ? super.getBounds() : r;
	}

	/** Moves the members and scales them to the new bounds. */
	public void setBounds(int x, int y, int w, int h) {
		Rectangle b = getBounds();
		for (int i = 0; i < _figs.size(); i++) {
			Fig f = (Fig) _figs.elementAt(i);
			Rectangle c = f.getBounds();
			int x1 = scale(c.x, b.x, x, b.width, w), y1 = scale(c.y, b.y, y, b.height, h);
			f.setBounds(x1, y1, scale(c.x + c.width, b.x, x, b.width, w) - x1, scale(c.y + c.height, b.y, y, b.height, h) - y1);
		}
		super.setBounds(x, y, w, h);
	}

	public void paint(Graphics g) {
		for (int i = 0; i < _figs.size(); i++) ((Fig) _figs.elementAt(i)).paint(g);
	}
}
