/*
 * Scrollable, word-wrapping text area inside a fixed 150x70 panel. A ForbiddenCharListener watches
 * its document, and getCleanText turns any remaining tabs and newlines into spaces.
 */
package unnamed;

import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.Document;

public class RestrictedTextField extends JPanel{
	private static final long serialVersionUID = 5752887791690494961L;
	protected String tabSeparator = new String("\t");
	protected String lineSeparator = new String("\n");
	JScrollPane scrollPane = new JScrollPane();
    JTextArea textArea = new JTextArea();
	
	public RestrictedTextField(){
		super();
		setLayout(null);
		setSize(150,70);
	
		scrollPane.setOpaque(true);
		add(scrollPane);
        scrollPane.setBounds(0,0,150,70);
		scrollPane.getViewport().add(textArea);
		textArea.setBounds(0,0,147, 67);
		textArea.setWrapStyleWord(true);
		textArea.setLineWrap(true);
		textArea.setFont(new Font("Serif", Font.PLAIN, 12));
		Document doc = textArea.getDocument();
		// The listener receives this panel, so it can act on the field as the text changes.
		doc.addDocumentListener(new ForbiddenCharListener(this));
	}

	public void setText(String entry){
		textArea.setText(entry);
	}

	public String getCleanText(){//replaces left over tabs and newlines with spaces
		String clean = textArea.getText();
		// Replacement runs only when a tab or newline is present; otherwise the text is returned
		// as read.
		boolean foundForbidden = (clean.indexOf(lineSeparator) != -1) | (clean.indexOf(tabSeparator) != -1);
		if (foundForbidden){
			// Only the first character of each separator is used, and both are one character long;
			// "a\tb\nc" becomes "a b c".
			clean= clean.replace(tabSeparator.charAt(0), ' ');
			clean= clean.replace(lineSeparator.charAt(0), ' ');

		}
		return  clean;
	}
}
