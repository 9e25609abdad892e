// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.presentation;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import org.tigris.gef.base.Editor;
import org.tigris.gef.base.Globals;
import org.tigris.gef.base.Layer;

/** A figure drawn in a layer: bounds, line and fill, and the model object it shows (its owner). */
public abstract class Fig implements Cloneable {
	protected int _x, _y, _w, _h;
	protected Color _lineColor = Color.black;
	protected Color _fillColor = Color.white;
	protected int _lineWidth = 1;
	protected boolean _filled = true;
	protected Object _owner;
	protected Layer _layer;

	public Fig() {
	}

	public Fig(int x, int y, int w, int h, Color lineColor, Color fillColor) {
		_x = x;
		_y = y;
		_w = w;
		_h = h;
		_lineColor = lineColor;
		_fillColor = fillColor;
		_filled = fillColor != null;
	}

	public abstract void paint(Graphics g);

	public Rectangle getBounds() {
		return new Rectangle(_x, _y, _w, _h);
	}

	public void setBounds(int x, int y, int w, int h) {
		_x = x;
		_y = y;
		_w = w;
		_h = h;
	}

	public void setBounds(Rectangle r) {
		setBounds(r.x, r.y, r.width, r.height);
	}

	public Point getLocation() {
		return getBounds().getLocation();
	}

	public Dimension getSize() {
		return getBounds().getSize();
	}

	public int getX() {
		return getBounds().x;
	}

	public int getY() {
		return getBounds().y;
	}

	public void setLocation(int x, int y) {
		Rectangle r = getBounds();
		translate(x - r.x, y - r.y);
	}

	public void setLocation(Point p) {
		setLocation(p.x, p.y);
	}

	public void setSize(int w, int h) {
		Rectangle r = getBounds();
		setBounds(r.x, r.y, w, h);
	}

	public void translate(int dx, int dy) {
		Rectangle r = getBounds();
		setBounds(r.x + dx, r.y + dy, r.width, r.height);
	}

	public boolean intersects(Rectangle r) {
		Rectangle b = getBounds();
		b.grow(1, 1);
		return b.intersects(r);
	}

	public boolean hit(Rectangle r) {
		return intersects(r);
	}

	public boolean within(Rectangle r) {
		return r.contains(getBounds());
	}

	public boolean isResizable() {
		return true;
	}

	public Object getOwner() {
		return _owner;
	}

	public void setOwner(Object own) {
		_owner = own;
	}

	public void setLineColor(Color c) {
		_lineColor = c;
	}

	public void setFillColor(Color c) {
		_fillColor = c;
	}

	public void setFilled(boolean f) {
		_filled = f;
	}

	/** 0 draws no line. */
	public void setLineWidth(int w) {
		_lineWidth = w;
	}

	public String getTipString(MouseEvent me) {
		return null;
	}

	public void setLayer(Layer lay) {
		_layer = lay;
	}

	/** Takes the figure out of its layer. */
	public void delete() {
		if (_layer != null) _layer.remove(this);
		damage();
	}

	/** Asks the current editor to repaint this figure. */
	public void damage() {
		Editor ed = Globals.curEditor();
		if (ed != null) ed.damaged(this);
	}

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}

	/** Sets the fill colour; false when the figure is not filled. */
	protected boolean fillStyle(Graphics g) {
		if (!_filled || _fillColor == null) return false;
		g.setColor(_fillColor);
		return true;
	}

	/** Sets the line colour and width; false when no line is drawn. */
	protected boolean lineStyle(Graphics g) {
		if (_lineWidth <= 0 || _lineColor == null) return false;
		g.setColor(_lineColor);
		((Graphics2D) g).setStroke(new BasicStroke(_lineWidth));
		return true;
	}

	/** Maps coordinate v of a span starting at o with length ol onto one starting at n with length nl. */
	protected static int scale(int v, int o, int n, int ol, int nl) {
		return n + (ol == 0 ? v - o : (v - o) * nl / ol);
	}
}
