/*
 * A fixed-layout window for entering a new width and height for the drawing panel. The constructor
 * places each control at absolute coordinates, replaces the default texts with localized ones,
 * fills the fields from the current drawing size, and registers listener objects built with this
 * frame on the window and both buttons. OK parses both fields and passes them to
 * DiagramHelper.resizeDrawing before disposing the window; Cancel and closing only dispose it.
 */
package app.diag;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import unnamed.AppConstants;

public class PanelSizeFrame extends JFrame {

  /**
   * Set after the first addNotify so that the insets are added to the size only once, even if the
   * peer is created again.
   */
  boolean sizeAdjusted = false;
  JLabel hintLabel;
  JLabel widthLabel;
  JButton cancelButton;
  JButton okButton = new JButton();
  JTextField heightField;

  private static ResourceBundle bundle =
    ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);

  JTextField widthField;
  JLabel heightLabel;

  public PanelSizeFrame(String title) {
    this();
    setTitle(title);
  }

  public void addNotify() {
	// The size is read before super.addNotify because the insets are only known once the peer
	// exists. The size set in the constructor is treated as the interior size and grown by the
	// insets: 487x352 with insets of 4, 4, 30 and 4 becomes 495x386.
	Dimension size = getSize();

	super.addNotify();

	if (sizeAdjusted)
	  return;

	Insets insets = getInsets();

	setSize(insets.left + insets.right + size.width,
        insets.top + insets.bottom + size.height);

	// Each content-pane component is moved right by the left inset and down by the top inset.
	Component[] components = getContentPane().getComponents();
	for (int i = 0; i < components.length; i++) {
	  Point p = components[i].getLocation();
	  p.translate(insets.left, insets.top);
	  components[i].setLocation(p);
	}
	sizeAdjusted = true;
  }

  public PanelSizeFrame() {
	cancelButton = new JButton();
	widthLabel = new JLabel();
	heightLabel = new JLabel();
	widthField = new JTextField();
	heightField = new JTextField();
	hintLabel = new JLabel();
	setTitle("A Simple Frame");
	// With a null layout, the setBounds calls below are the final positions and sizes.
	getContentPane().setLayout(null);
	setSize(487,352);
	setVisible(false);
	okButton.setText("OK");
	okButton.setActionCommand("OK");
	getContentPane().add(okButton);
	okButton.setBounds(132,276,84,24);
	cancelButton.setText("Cancel");
	cancelButton.setActionCommand("Cancel");
	getContentPane().add(cancelButton);
	cancelButton.setBounds(252,276,96,24);
	widthLabel.setText("Panel width");
	getContentPane().add(widthLabel);
	widthLabel.setBounds(36,96,192,24);
	heightLabel.setText("Panel height");
	getContentPane().add(heightLabel);
	heightLabel.setBounds(36,144,192,24);
	getContentPane().add(widthField);
	widthField.setBounds(228,96,108,24);
	getContentPane().add(heightField);
	heightField.setBounds(228,144,108,24);
	hintLabel.setHorizontalAlignment(SwingConstants.CENTER);
	hintLabel.setText("Enter the panel dimensions and click on OK");
	getContentPane().add(hintLabel);
	hintLabel.setBounds(24,36,444,24);

	WindowCloseAdapter aSymWindow = new WindowCloseAdapter(this);
	this.addWindowListener(aSymWindow);
	OkCancelListener lSymAction = new OkCancelListener(this);
	okButton.addActionListener(lSymAction);
	cancelButton.addActionListener(lSymAction);

	// The localized texts overwrite the English defaults set above. A missing key makes getString
	// throw MissingResourceException, so construction fails.
	okButton.setText(bundle.getString("OK"));
	cancelButton.setText(bundle.getString("Annuler"));
	widthLabel.setText(bundle.getString("larg_plan"));
	heightLabel.setText(bundle.getString("haut_plan"));
	hintLabel.setText(bundle.getString("Entr_dim"));

	widthField.setText(AppConstants.intToString(DiagramHelper.drawingSize.width));
	heightField.setText(AppConstants.intToString(DiagramHelper.drawingSize.height));

  }

  void onWindowClosing(WindowEvent e) {
    PanelSizeFrame.this.dispose();
  }

  public void setVisible(boolean b) {

	if (b) {
	  // Each time the window is shown it is placed at screen position 50,50. Hiding it leaves the
	  // location alone.
	  setLocation(50,50);
	}
	super.setVisible(b);
  }

  void onCancel(ActionEvent e) {

    PanelSizeFrame.this.dispose();

  }

  void onOk(ActionEvent e) {
    // Neither field is checked here, so whatever AppConstants.parseInteger returns for the entered
    // text goes straight to resizeDrawing.
    DiagramHelper.resizeDrawing(AppConstants.parseInteger(widthField.getText()), AppConstants.parseInteger(heightField.getText()));
    PanelSizeFrame.this.dispose();
  }
}
