// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.base;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.Handle;

/** A selected figure, marked by squares at its corners; on a resizable figure they are handles. */
public class Selection {
	protected Fig _content;

	public Selection(Fig f) {
		_content = f;
	}

	public Fig getContent() {
		return _content;
	}

	/** Corner i: 0 top left, 1 top right, 2 bottom left, 3 bottom right. */
	Rectangle corner(int i) {
		Rectangle b = _content.getBounds();
		return new Rectangle(b.x + i % 2 * b.width - 3, b.y + i / 2 * b.height - 3, 6, 6);
	}

	public void hitHandle(Rectangle r, Handle h) {
		if (!_content.isResizable()) return;
		for (int i = 0; i < 4; i++)
			if (corner(i).intersects(r)) {
				h.index = i;
				return;
			}
	}

	public void paint(Graphics g) {
		g.setColor(Color.blue);
		for (int i = 0; i < 4; i++) {
			Rectangle r = corner(i);
			if (_content.isResizable()) g.fillRect(r.x, r.y, r.width, r.height);
			else g.drawRect(r.x, r.y, r.width, r.height);
		}
	}
}
