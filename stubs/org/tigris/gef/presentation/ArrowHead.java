// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.presentation;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/** Draws the head of an arrow at the end of an edge. */
public abstract class ArrowHead {
	protected int arrow_width, arrow_height;
	protected Color arrowFillColor = Color.black;
	protected Color arrowLineColor = Color.black;

	protected double dist(double dx, double dy) {
		return Math.sqrt(dx * dx + dy * dy);
	}

	/** Paints the head at end, pointing away from start. */
	public abstract void paint(Graphics g, Point start, Point end);
}
