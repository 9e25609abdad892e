// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.ui;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JToolBar;

public class ToolBar extends JToolBar {
	public void unpressAllButtons() {
		Component[] cs = getComponents();
		for (int i = 0; i < cs.length; i++)
			if (cs[i] instanceof AbstractButton) ((AbstractButton) cs[i]).setSelected(false);
	}
}
