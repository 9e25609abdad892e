/*
 * A window that shows a license text read-only, with a header and a formatted license number,
 * using absolute positions. The three-argument constructor rebuilds the number from dash-separated
 * parts. LicenseFrameWindowListener disposes the frame on close, so closing does not end the
 * program. addNotify widens the window by its insets once, and setVisible places it at 50,50.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class LicenseFrame extends JFrame {
  private static ResourceBundle messages =
      ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);

	JLabel numberLabel;
	JLabel headerLabel;
	JScrollPane scrollPane;
	boolean laidOut = false;
  private static final long serialVersionUID = -4361539075811443800L;
	JTextArea textArea;
	public LicenseFrame() {
		headerLabel = new JLabel();
		numberLabel = new JLabel();
		scrollPane = new JScrollPane();		
		textArea = new JTextArea();

		setTitle("License");
		getContentPane().setLayout(null);
		setSize(642,459);
		setVisible(false);
		headerLabel.setText("jlabel");
		getContentPane().add(headerLabel);
		headerLabel.setBounds(12,0,588,24);
		numberLabel.setText("");
		
		getContentPane().add(numberLabel);
		numberLabel.setBounds(12,18,200,24);
		scrollPane.setOpaque(true);
		getContentPane().add(scrollPane);
		
		scrollPane.setBounds(12,40,576,384);
		scrollPane.getViewport().add(textArea);		
		textArea.setBounds(0,0,573,381);
		addWindowListener(new LicenseFrameWindowListener(this));
	}
	void close(WindowEvent e) {
		dispose();		
	}
	public LicenseFrame(String header, String number, String licenseText) {
		this();
		setTitle(messages.getString("Licence"));
		headerLabel.setText(header);
		textArea.setText(licenseText);
        // number needs at least five dash-separated tokens. Fewer tokens throw
        // NoSuchElementException, and a third token shorter than six characters throws
        // StringIndexOutOfBoundsException.
        StringTokenizer t = new StringTokenizer(number,"-");
        t.nextToken();	        
        String s1 = t.nextToken();
        String s2 = t.nextToken();
        String s3 = t.nextToken();
        String s4 = t.nextToken();
        // The first token is dropped and only the third token's characters from index 6 are kept.
        // For example, X-12-34-ABCDEFGH-9 shows as "n° 12-34-GH-9".
        String year = s3.substring(6, s3.length());
				String title =
					"n\u00B0 " + s1 + "-" + s2 + "-" + year + "-" + s4;	
      	numberLabel.setText(title);
				textArea.setEditable(false);		
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
	}
	/**
	 * Method for adjusting display in various OSes
	 */
	public void addNotify() {
		// Record the size of the window prior to calling parents addNotify.
		Dimension size = getSize();

		super.addNotify();

		// laidOut stops a second pass from adding the insets again.
		if (laidOut)
			return;

		// Adjust components according to the insets
		Insets insets = getInsets();
		// For example, 8-pixel side and bottom insets with a 30-pixel top inset turn 642x459 into
		// 658x497.
		setSize(
			insets.left + insets.right + size.width,
			insets.top + insets.bottom + size.height);
		Component components[] = getContentPane().getComponents();
				
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
    	}
		laidOut = true;
	}
	/**
	 * Used to show dialog
	 */
	public void setVisible(boolean b) {
		if (b) {
			// The window is placed at 50,50 every time it is shown.
			setLocation(50, 50);
		}

		super.setVisible(b);
	}
}
