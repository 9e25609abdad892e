// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.presentation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import org.tigris.gef.base.Globals;

/** Text of one or more lines; its box fits the text, and it can be edited in place. */
public class FigText extends Fig implements KeyListener, MouseListener {
	public static final int JUSTIFY_LEFT = 0, JUSTIFY_RIGHT = 1, JUSTIFY_CENTER = 2;
	static final Graphics MEASURE = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics();
	protected String _text = "";
	protected Font _font = new Font("Dialog", Font.PLAIN, 10);
	protected Color _textColor = Color.black;
	protected boolean _textFilled;
	protected boolean _editable = true;
	protected int _justification = JUSTIFY_LEFT;

	public FigText(int x, int y, int w, int h) {
		super(x, y, w, h, Color.black, Color.white);
	}

	public FigText(int x, int y, int w, int h, Color textColor, String fontFamily, int fontSize) {
		this(x, y, w, h);
		_textColor = textColor;
		_font = new Font(fontFamily, Font.PLAIN, fontSize);
	}

	public String getText() {
		return _text;
	}

	public void setText(String s) {
		_text = s == null ? "" : s;
		calcBounds();
		damage();
	}

	public String getFontFamily() {
		return _font.getName();
	}

	public void setFontFamily(String family) {
		_font = new Font(family, _font.getStyle(), _font.getSize());
		calcBounds();
	}

	public int getFontSize() {
		return _font.getSize();
	}

	public void setFontSize(int size) {
		_font = _font.deriveFont((float) size);
		calcBounds();
	}

	public Color getTextColor() {
		return _textColor;
	}

	public void setTextColor(Color c) {
		_textColor = c;
	}

	public void setTextFilled(boolean f) {
		_textFilled = f;
	}

	public void setJustification(int j) {
		_justification = j;
	}

	public void setEditable(boolean e) {
		_editable = e;
	}

	public Dimension getMinimumSize() {
		return new Dimension(4, 4);
	}

	/** Fits the box to the text, keeping its left side, centre or right side as justified. */
	protected void calcBounds() {
		FontMetrics fm = MEASURE.getFontMetrics(_font);
		String[] lines = _text.split("\n", -1);
		int w = 0;
		for (int i = 0; i < lines.length; i++) w = Math.max(w, fm.stringWidth(lines[i]));
		Dimension min = getMinimumSize();
		int nw = Math.max(min.width, w + 4);
		if (_justification == JUSTIFY_CENTER) _x += (_w - nw) / 2;
		else if (_justification == JUSTIFY_RIGHT) _x += _w - nw;
		_w = nw;
		_h = Math.max(min.height, lines.length * fm.getHeight() + 2);
	}

	public void paint(Graphics g) {
		if (_textFilled && _fillColor != null) {
			g.setColor(_fillColor);
			g.fillRect(_x, _y, _w, _h);
		}
		if (lineStyle(g)) g.drawRect(_x, _y, _w, _h);
		g.setFont(_font);
		g.setColor(_textColor);
		FontMetrics fm = g.getFontMetrics();
		int y = _y + 1 + fm.getAscent();
		String[] lines = _text.split("\n", -1);
		for (int i = 0; i < lines.length; i++, y += fm.getHeight()) {
			int lw = fm.stringWidth(lines[i]);
			int x = _justification == JUSTIFY_CENTER ? _x + (_w - lw) / 2 : _justification == JUSTIFY_RIGHT ? _x + _w - lw - 2 : _x + 2;
			g.drawString(lines[i], x, y);
		}
	}

	/** Opens an editing field over the text in the current editor. */
	public FigTextEditor startTextEditor(InputEvent ie) {
		return new FigTextEditor(this, Globals.curEditor());
	}

	public void keyPressed(KeyEvent ke) {
	}

	public void keyReleased(KeyEvent ke) {
	}

	public void keyTyped(KeyEvent ke) {
	}

	public void mouseClicked(MouseEvent me) {
	}

	public void mousePressed(MouseEvent me) {
	}

	public void mouseReleased(MouseEvent me) {
	}

	public void mouseEntered(MouseEvent me) {
	}

	public void mouseExited(MouseEvent me) {
	}
}
