/*
 * Text field bound to an owning MessageDialog that always reports a fixed 200x25 preferred size,
 * whatever its text.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.JTextField;

class InputTextField extends JTextField {
	private static final long serialVersionUID = 5801186946559878017L;
	final MessageDialog owner;

	public InputTextField(MessageDialog caller, String string) {
		super(string);
		owner =caller;
	}

	public Dimension getPreferredSize() {
		return new Dimension(200, 25);
	}
}
