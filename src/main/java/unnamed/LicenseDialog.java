/*
 * A modal license window with absolute layout: a prompt, a header, scrolling read-only text, and
 * Accept and Quit buttons. The buttons reach accept or quit through ActionDispatcher, and closing
 * the window reaches exitOnClose through LicenseDialogWindowListener. Both refusal paths end the
 * process with System.exit(0). Accepting writes a small binary license file built from the code
 * string and then disposes the dialog. The four-argument constructor supplies outputPath and code,
 * which start empty.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class LicenseDialog extends JDialog {
	JTextArea textArea;
	JButton quitButton;
	String outputPath = "";
	JScrollPane textScroll;
	JLabel promptLabel;
	String code = "";
  private static ResourceBundle messages =
      ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
	JLabel headerLabel;
	JButton acceptButton;
	/**
	 * Set after the first inset adjustment, so a later addNotify neither grows the window nor
	 * shifts the components again.
	 */
	boolean laidOut = false;
	/**
	 * Adjusts the component positions according to the insets
	 */
	public void addNotify() {
		// Record the size of the window prior to calling parents addNotify.
		Dimension size = getSize();

		super.addNotify();

		if (laidOut)
			return;

		// Adjust components according to the insets
		Insets insets = getInsets();
		// The size recorded before the peer existed is widened by the insets. For example, insets
		// of 30 at the top and 8 elsewhere turn 642x500 into 658x538.
		setSize(
			insets.left + insets.right + size.width,
			insets.top + insets.bottom + size.height);
		Component components[] = getContentPane().getComponents();
		// Each component moves right and down by the left and top insets.
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		laidOut = true;
	}
	void quit(ActionEvent e) {
		System.exit(0);
	}
	public LicenseDialog() {
		headerLabel = new JLabel();
		promptLabel = new JLabel();
		textScroll = new JScrollPane();
		
		textArea = new JTextArea();				
		acceptButton = new JButton();
		quitButton = new JButton();

		setTitle("License");
		// With a null layout, every component relies on the setBounds calls below.
		getContentPane().setLayout(null);
		setSize(642,500);
		setVisible(false);
		promptLabel.setText("Please read the license and accept it");
		getContentPane().add(promptLabel);
		promptLabel.setBounds(20,0,588,24);
		headerLabel.setText("jlabel");
		getContentPane().add(headerLabel);
		headerLabel.setBounds(32,50,588,24);
		textScroll.setOpaque(true);
		getContentPane().add(textScroll);
		textScroll.setBounds(32,60,576,384);
		textScroll.getViewport().add(textArea);
		textArea.setBounds(0,0,573,381);		
		getContentPane().add(acceptButton);
		acceptButton.setBounds(20,30,140,20);
		acceptButton.setText("Accept");
		acceptButton.setActionCommand("Accept");		
		getContentPane().add(quitButton);
		quitButton.setBounds(180,30,140,20);
		quitButton.setText("Quit");
		quitButton.setActionCommand("Quit");
		setModal(true);
		addWindowListener(new LicenseDialogWindowListener(this));
		ActionDispatcher actionDispatcher = new ActionDispatcher(this);
		acceptButton.addActionListener(actionDispatcher);
		quitButton.addActionListener(actionDispatcher);
		// Localized texts replace the English defaults set above.
		acceptButton.setText(messages.getString("accept_license"));
		quitButton.setText(messages.getString("deny_license"));
		promptLabel.setText(messages.getString("pls_accept_license"));
	}
	public void writeLicense() {		
    try {
      // lastModified returns 0 when data/eauhp.dat does not exist, and the written file's
      // timestamp is derived from this value.
      long lastMod = (new File("data/eauhp.dat")).lastModified(); 
      DataOutputStream out = new DataOutputStream(new FileOutputStream(outputPath));
      // The layout written is: the first character as UTF, characters 1 to 2 as a rate, and the
      // rest from index 3 as UTF. For example, code A05XYZ gives "A", 0.05 and "XYZ". code needs
      // at least three characters.
      String letter = code.substring(0, 1);
      out.writeUTF(letter);
      // Characters 1 and 2 give a percentage, e.g. "05" gives 0.05.
      double rate = AppConstants.parseInteger(code.substring(1, 3)) / 100.;
      out.writeDouble(rate);
      String year = code.substring(3, code.length());
      out.writeUTF(year);
      out.close();
      (new File(outputPath)).setLastModified(lastMod + 5000000);
      new File("data/eauhp.dat");
    } catch (IOException e) {e.printStackTrace();}	
	}
	/**
	 * Used to show dialog
	 */
	public void setVisible(boolean b) {
		if (b) {
			// The dialog moves to 50,50 on screen each time it is shown.
			setLocation(50, 50);
		}
		super.setVisible(b);
	}
	void exitOnClose(WindowEvent e) {		System.exit(0);	}
	/**
	 * Writes the license file and closes the dialog
	 */

	void accept(ActionEvent e) {
		// Write errors are only printed, so the dialog closes even when no file was written.
		writeLicense();
		dispose();
	}
	public LicenseDialog(String header, String text, String licPath, String number) {
		// this() first builds the components and listeners, which these values then fill.
		this();
    outputPath = licPath;
		code = number;
		setTitle(messages.getString("Licence"));
		headerLabel.setText(header);
		textArea.setText(text);
		textArea.setEditable(false);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
	}
}
