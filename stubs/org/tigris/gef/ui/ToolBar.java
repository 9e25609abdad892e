// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JToolBar;

/** A toolbar whose tools wrap onto more rows when they do not fit the width of its window. */
public class ToolBar extends JToolBar {
	public ToolBar() {
		setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
	}

	public void unpressAllButtons() {
		Component[] cs = getComponents();
		for (int i = 0; i < cs.length; i++)
			if (cs[i] instanceof AbstractButton) ((AbstractButton) cs[i]).setSelected(false);
	}

	/** As wide as the parent, as high as the rows the tools need at that width. */
	public Dimension getPreferredSize() {
		int w = getParent() == null ? 0 : getParent().getWidth();
		if (w <= 0) return super.getPreferredSize();
		Insets in = getInsets();
		int x = in.left, y = in.top + 1, row = 0;
		Component[] cs = getComponents();
		for (int i = 0; i < cs.length; i++) {
			Dimension d = cs[i].getPreferredSize();
			if (x + d.width + 1 > w - in.right && x > in.left) {
				x = in.left;
				y += row + 1;
				row = 0;
			}
			x += d.width + 1;
			row = Math.max(row, d.height);
		}
		return new Dimension(w, y + row + 1 + in.bottom);
	}
}
