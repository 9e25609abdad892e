/*
 * Diagram text figure that starts in-place editing on a non-shortcut key press or a double click,
 * and only while editable is true. The static block files the inherited text properties under
 * "Text" and "Style" categories for the property sheet. Both constructors give the display fields
 * the same defaults, with editable on and a single line.
 */
package app.diag;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.tigris.gef.presentation.FigText;
import org.tigris.gef.properties.PropCategoryManager;

public class TextFig extends FigText
{
	protected int anchorOffset;
	protected String text;
	protected Font font = new Font("TimesRoman", 0, 10);
	protected boolean editable;
	protected int selectionStart;
	protected boolean scrollable;
	protected boolean wrapping;
	protected boolean changed;
	protected boolean multiline;
	protected int minLines;
	protected boolean bordered;
	protected int columns;
	protected Color background;
	protected Color foreground = Color.black;
	protected int rows;
	protected int spacing;

	/**
	 * Runs once when the class loads, before any instance exists.
	 */
	static
	{
		PropCategoryManager.categorizeProperty("Text", "font");
		PropCategoryManager.categorizeProperty("Text", "underline");
		PropCategoryManager.categorizeProperty("Text", "expandOnly");
		PropCategoryManager.categorizeProperty("Text", "lineSpacing");
		PropCategoryManager.categorizeProperty("Text", "topMargin");
		PropCategoryManager.categorizeProperty("Text", "botMargin");
		PropCategoryManager.categorizeProperty("Text", "leftMargin");
		PropCategoryManager.categorizeProperty("Text", "rightMargin");
		PropCategoryManager.categorizeProperty("Text", "text");
		PropCategoryManager.categorizeProperty("Style", "justification");
		PropCategoryManager.categorizeProperty("Style", "textFilled");
		PropCategoryManager.categorizeProperty("Style", "textFillColor");
		PropCategoryManager.categorizeProperty("Style", "textColor");
	}

	/**
	 * Typed and released keys start nothing; editing begins only in keyPressed.
	 */
	public void keyTyped(KeyEvent ke)
	{
		if (!editable)
			return;
	}

	public void mouseExited(MouseEvent me)
	{
	}

	public void mouseReleased(MouseEvent me)
	{
	}

	public void keyReleased(KeyEvent ke)
	{
		if (!editable)
			return;
	}

	/**
	 * Listed key codes, and any key pressed with Control, Alt or Meta, return true, so shortcuts
	 * never open the editor.
	 */
	protected boolean isNonStartEditingKey(KeyEvent ke)
	{
		switch (ke.getKeyCode())
		{
		case 16:
		case 17:
		case 18:
		case 3:
		case 19:
		case 9:
		case 127:
		case 12:
		case 156:
		case 157:
			return true;
		}
		if (ke.isControlDown())
			return true;
		if (ke.isAltDown())
			return true;
		if (ke.isMetaDown())
			return true;
		return false;
	}

	public Dimension getMinimumSize()
	{
		// Keeps the figure at least 2 wide and 10 high.
		return new Dimension(2, 10);
	}

	public void keyPressed(KeyEvent ke)
	{
		// Action and non-start keys return unconsumed for other handlers. Any other key is passed
		// to the new text editor, so the first character is kept, and is then consumed.
		if ((ke.isActionKey()) || (isNonStartEditingKey(ke)))
			return;
		if (!editable)
			return;
		startTextEditor(ke).keyPressed(ke);
		ke.consume();
	}

	public void mousePressed(MouseEvent me)
	{
		// The double click is consumed here, so mouseClicked sees it as consumed and does not open
		// a second editor.
		if (me.getClickCount() >= 2)
		{
			if (!editable)
				return;
			startTextEditor(me);
			me.consume();
		}
	}

	public void mouseClicked(MouseEvent me)
	{
		if (me.isConsumed())
			return;
		if (me.getClickCount() >= 2)
		{
			if (!editable)
				return;
			startTextEditor(me);
			me.consume();
		}
	}

	public void mouseEntered(MouseEvent me)
	{
	}

	public TextFig(int x, int y, int w, int h, Color fillClr, String txt, int just)
	{
		super(x, y, w, h, fillClr, txt, just);
		this.background = Color.white;
		this.changed = false;
		this.editable = true;
		this.multiline = false;
		this.wrapping = true;
		this.scrollable = true;
		this.anchorOffset = 0;
		this.rows = 1;
		this.minLines = 1;
		this.columns = 1;
		this.spacing = 1;
		this.bordered = false;
		this.selectionStart = 0;
	}

	public TextFig(int x, int y, int w, int h)
	{
		super(x, y, w, h);
		this.background = Color.white;
		this.changed = false;
		this.editable = true;
		this.multiline = false;
		this.wrapping = true;
		this.scrollable = true;
		this.anchorOffset = 0;
		this.rows = 1;
		this.minLines = 1;
		this.columns = 1;
		this.spacing = 1;
		this.bordered = false;
		this.selectionStart = 0;
	}
}
