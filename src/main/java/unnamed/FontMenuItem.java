/*
 * An AWT menu item, with or without a keyboard shortcut, whose label uses the font passed to
 * either constructor.
 */
package unnamed;

import java.awt.Font;
import java.awt.MenuItem;
import java.awt.MenuShortcut;

public class FontMenuItem extends MenuItem {
	private static final long serialVersionUID = -4011390953577303625L;
	public FontMenuItem(String label, Font f) {
		super(label);
		setFont(f);
	}
	public FontMenuItem(String label, MenuShortcut s, Font f) {
		super(label, s);
		setFont(f);
	}
}
