/*
 * A modal prompt with a message, an input field and OK and Cancel buttons, opened through
 * showMessage. The constructor builds and shows the dialog, so it returns only after the dialog
 * closes. Meanwhile TextSyncListener keeps input in step with the field, MessageButtonListener
 * handles the buttons, and MessageDialogWindowListener handles closing. showMessage then reads the
 * static okPressed and result fields, which every instance shares.
 */
package unnamed;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;

public class MessageDialog extends JDialog 
{
    protected ActionListener listener = null;
    Toolkit toolkit;
    Dimension screenSize;
    int screenWidth;
    	int fontSize;
    	Font font;
    	String input;
    	/**
    	 * Shared by every dialog. The constructor resets result to null but does not assign
    	 * okPressed.
    	 */
    	static boolean okPressed = false;
    	static String result = "";
    private static final long serialVersionUID = -652919941423561662L;
    private static ResourceBundle messages =
        ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
    JLabel messageLabel; 
    InputTextField inputField;
    JButton okButton,cancelButton;

    public MessageDialog( Frame parent, String message, String okText, String cancelText, String input )
    {
	super( parent, messages.getString("Message"), true );
	Container contentPanel = getContentPane();
	this.input = input;
	result = null;
	toolkit= Toolkit.getDefaultToolkit();
	screenSize = toolkit.getScreenSize();
	screenWidth = screenSize.width;
	// The font size is one 66.66th of the screen width, capped at 12. A 640-pixel-wide screen
	// gives 9, and a 1920-pixel-wide one gives 28, capped to 12.
	fontSize = (int) (screenWidth / 66.66);
	if (fontSize >= 12)
	    fontSize = 12;
	font = new Font("sansserif", Font.PLAIN, fontSize);
	ActionListener listener = new MessageButtonListener( this );
	addWindowListener(new MessageDialogWindowListener( this ));
	JPanel p = new JPanel();
	p.setFont(font);
	p.setLayout( new FlowLayout(FlowLayout.CENTER, 25, 15) );
	contentPanel.add( "South", p );
	// A null label leaves that button out. Without an OK button, the default button below is set
	// to null.
	if( okText != null )
	{
	    okButton = new JButton( okText );
	    okButton.setActionCommand( "OK_Message" );
	    okButton.addActionListener( listener );
	    p.add( okButton );
	}
	if( cancelText != null )
	{
	    cancelButton = new JButton( cancelText );
	    cancelButton.setActionCommand("Annuler" );
	    cancelButton.addActionListener( listener );
	    p.add( cancelButton );
	}
	JPanel mp = new JPanel();
	mp.setLayout( new FlowLayout(FlowLayout.CENTER, 25, 15) );
	contentPanel.add( "North", mp );
	mp.setFont(font);
	messageLabel = new JLabel(message);
	mp.add( messageLabel );
	JPanel ip = new JPanel();
	ip.setFont(font);
	ip.setLayout( new FlowLayout(FlowLayout.CENTER, 25, 15) );
	contentPanel.add( ip );
	inputField = new InputTextField( this, input );
	ip.add( "South", inputField );
	inputField.getDocument().addDocumentListener(new TextSyncListener( this ));
	// pack sizes the dialog, so the root pane's width and height are known for the centring below.
	pack();
	JRootPane root = getRootPane();
	root.setDefaultButton(okButton);
	// The dialog is centred horizontally and placed a third of the way down. For example, a
	// 1920x1080 screen and a 400x150 root pane give 760, 285.
	int diagramX = (int) (screenSize.width / 2.0 - root.getWidth() / 2.0);
	int diagramY = (int) (screenSize.height / 3.0 - root.getHeight() / 2.0);
	this.setLocation( new Point( diagramX, diagramY ) );
	// The dialog is modal, so this call blocks until it closes, and the statements after it run
	// only then.
	this.setVisible( true );
	getContentPane().setLayout(null);
	this.setSize(405, 305);
	this.setVisible(false);
    }

    public String getInput() 
    { 
	return input; 
    }

    public static String showMessage( Frame parent, String message, String input )
    {
	String okButtonLabel = messages.getString("OK");
	String cancelButtonLabel = messages.getString("Annuler");
	// The constructor returns only once the dialog has closed, so okPressed and result already
	// hold the user's answer.
	new MessageDialog( parent, message, okButtonLabel, cancelButtonLabel, input );
	if( okPressed )
	    return result;
	else
	    return null;
    }
}
