/*
 * An AWT menu whose label is drawn in the font given at construction.
 */
package unnamed;

import java.awt.Font;
import java.awt.Menu;

public class FontMenu extends Menu {
	private static final long serialVersionUID = 3267866811375012260L;
	public FontMenu(String label, Font f) {
		super(label);
		setFont(f);
	}
}
