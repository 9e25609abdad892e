// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.base;

import java.awt.Color;

public class Prefs {
	protected Color _rubberbandColor = Color.blue;

	public Color getRubberbandColor() {
		return _rubberbandColor;
	}
}
