/*
 * Modal dialog that asks the user to pick one string from a list, with OK and cancel buttons.
 * showChoiceDialog builds it, and the constructor blocks inside setVisible(true) until the dialog
 * is hidden. Afterwards the caller reads the outcome from the static fields confirmed and result.
 * These two fields are shared by every instance, and the listeners attached in the constructor
 * receive the dialog. A null list shows a message box instead and yields null.
 */
package unnamed;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;

public class ChoiceDialog extends JDialog{
	/**
	 * Static, so one flag serves every dialog; showChoiceDialog reads it only after the modal
	 * constructor has returned.
	 */
	static boolean confirmed = false;
	JComboBox choiceBox;
	JButton okButton;
	JButton cancelButton;
	protected ActionListener actionListener = null;
	JLabel messageLabel;
	Font font;
	String title;
	private static ResourceBundle bundle = ResourceBundle.getBundle(AppConstants.bundleName,AppConstants.currentLocale);
	/**
	 * Static value returned by showChoiceDialog when confirmed; each constructor first resets it
	 * to null.
	 */
	static String result = "";
	int screenWidth;
	int fontSize;
	Toolkit toolkit;
	Dimension screenSize;
	
	private static final long serialVersionUID = -4336933566020259095L;
	/**
	 * Returns the chosen string only if confirmed is true once the modal dialog has closed. It
	 * returns null on cancel, on a close without confirmation, or after showing the empty-list
	 * message for a null list.
	 */
	public static String showChoiceDialog(JFrame frame,  String message, String [] choiceList){

		String OKString = bundle.getString("OK");
		String cancelString = bundle.getString("Annuler");
		if (choiceList != null) {
			// The reference is never used because all the work, including the blocking display,
			// happens inside the constructor.
			@SuppressWarnings("unused")
			ChoiceDialog dialog = new ChoiceDialog(frame, message, OKString, cancelString, choiceList);
			if (confirmed)
				return result;
		}
		else
			JOptionPane.showMessageDialog(frame, bundle.getString("Liste_vide"));
		return null;
	}

	public  ChoiceDialog(JFrame frame, String message,
			String OKButtonLabel, String cancelButtonLabel, String[] choiceList){
		// Uses a combo box 200 pixels wide.
		this(frame, message, OKButtonLabel, cancelButtonLabel, choiceList,200);
	}
	
	public  ChoiceDialog (final JFrame frame, String message,
			String OKButtonLabel, String cancelButtonLabel, String[] choiceList, int boxSize) {
		// The true argument makes the dialog modal, so setVisible(true) further down blocks until
		// the dialog is hidden.
		super(frame, bundle.getString("Message"),true);

		Container contentPane = this.getContentPane();
		// Cleared so a choice left over from an earlier dialog cannot be returned.
		result = null;
		toolkit= Toolkit.getDefaultToolkit();
   		screenSize = toolkit.getScreenSize();
		screenWidth= screenSize.width;
		// Scales the font with the screen width, capped at 12: a width of 1920 gives 28, clipped
		// to 12, while a width of 600 gives 9.
		fontSize = (int)(screenWidth/66.66);
		if (fontSize > 12) fontSize  = 12;
		font = new Font("sansserif", Font.PLAIN,fontSize);	

		MessageChoiceListener listener= new MessageChoiceListener(this);
		addWindowListener(new DialogWindowListener(this));
		JPanel buttonPanel = new JPanel();
		buttonPanel.setFont(font);
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 25,15));
		contentPane.add("South", buttonPanel);
		// A button is created only for a non-null label; without an OK label okButton stays null
		// and the default button below is set to null.
		if (OKButtonLabel != null) {
			okButton = new JButton(OKButtonLabel);
			okButton.setActionCommand("OK_Message");;
			okButton.addActionListener(listener);
			buttonPanel.add(okButton);
		}
		if (cancelButtonLabel != null) {
			cancelButton = new JButton(cancelButtonLabel);
			cancelButton.setActionCommand("Annuler");;
			cancelButton.addActionListener(listener);
			buttonPanel.add(cancelButton);
		}

		JPanel messagePanel = new JPanel();
		messagePanel.setLayout(new FlowLayout(FlowLayout.CENTER, 25,15));	
		contentPane.add("North", messagePanel);
		messagePanel.setFont(font);
		messageLabel= new JLabel(message);
		messagePanel.add(messageLabel);
		
		JPanel typePanel = new JPanel();
		typePanel.setFont(font);
		typePanel.setLayout(new FlowLayout(FlowLayout.CENTER, 25,15));
		contentPane.add(typePanel);
		choiceBox = new JComboBox(choiceList);
		// The combo box is 50 pixels high, and its panel is boxSize+100 wide and 200 high, so
		// 300x200 with the default size.
		choiceBox.setPreferredSize(new Dimension(boxSize, 50));
		typePanel.add("South", choiceBox);
		typePanel.setPreferredSize(new Dimension(boxSize+100, 200));
		// show at most 8 items in the list
		choiceBox.setMaximumRowCount(8);
		JRootPane root = getRootPane();
		// Pressing Enter activates OK.
		root.setDefaultButton(okButton);
		pack();
		// Centres the dialog horizontally and puts its middle at one third of the screen height:
		// on a 1920x1080 screen with a 300x200 root pane, x=810 and y=260.
		int x = (int) (screenSize.width/2.0 -root.getWidth()/2.0);
		int y = (int) (screenSize.height/3.0 -root.getHeight()/2.0);
		setLocation(new Point(x,y));
		// Blocks here because the dialog is modal; the following lines run only after it has been
		// hidden.
		setVisible(true);
		// Runs after the user has finished, and only resizes and hides the already-closed dialog.
		getContentPane().setLayout(null);
		setSize(405,305);
		setVisible(false);
	}
}
