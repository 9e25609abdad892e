/*
 * Window that lists the reference manuals and FAQ found in the localized documentation folder,
 * each shown as a clickable FileLinkLabel. Titles and file names come from a resource bundle in
 * the default locale. The constructor builds fixed-position labels and a quit button, then
 * loadManuals adds a link for each file that exists. The frame registers itself as the links'
 * Callback, and its perform just repaints. addNotify enlarges the frame by its insets once so the
 * absolute layout keeps its size.
 */
package thermo.thopt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

import unnamed.AppConstants;
import unnamed.Callback;
import unnamed.FileLinkLabel;

public class ReferenceManualFrame extends JFrame implements Callback {
  JButton quitButton;
  JLabel languageLabel;
  /**
   * manualFiles and manualTitles are parallel arrays of eight entries each, matching the length of
   * manualLinks. The static bundle is initialized before these instance fields, so it can be used
   * here.
   */
  String[] manualFiles = {bundle.getString("Ref_Manual1_file"),
                         bundle.getString("Ref_Manual2_file"),
                         bundle.getString("Ref_Manual3_file"),
                         bundle.getString("Ref_Vap_file"),
                         bundle.getString("Ref_Gas_file"),
                         bundle.getString("RefPsychro_file"),
                         bundle.getString("Ref_ManualUpdate_file"),
                         bundle.getString("FAQ_file")
                         };
  private static final long serialVersionUID = 2380931649647008477L;
  ProjetDemo project;

  String[] manualTitles = {bundle.getString("Ref_Manual1"),
                          bundle.getString("Ref_Manual2"),
                          bundle.getString("Ref_Manual3"),
                          bundle.getString("Ref_Vap"),
                          bundle.getString("Ref_Gas"),
                          bundle.getString("RefPsychro"),
                          bundle.getString("Ref_ManualUpdate"),
                          bundle.getString("FAQ")
                          };
  private static ResourceBundle bundle = ResourceBundle.getBundle (AppConstants.bundleName,AppConstants.defaultLocale);
  /**
   * An entry stays null when its manual's file is missing.
   */
  FileLinkLabel[] manualLinks = new FileLinkLabel[8];
  JLabel documentationLabel;
  boolean packed = false;

   /**
    * The size taken before the peer exists is the content size. The frame therefore grows by its
    * insets, and every content-pane child, the links included, shifts by the left and top insets.
    * The packed flag limits this to the first call.
    */
   public void addNotify() {
      Dimension d = getSize();

      super.addNotify();

      if (packed)
            return;

      Insets insets = getInsets();
      setSize(insets.left + insets.right + d.width, insets.top +
              insets.bottom + d.height);

      Component[] components = getContentPane().getComponents();
      Point point;

      for (int i = 0; i < components.length; i++) {
          point = components[i].getLocation();
          point.translate(insets.left, insets.top);
          components[i].setLocation(point);
      }

      packed = true;
    }

  void onQuit(ActionEvent e) {
    dispose();
  }

  public ReferenceManualFrame() {

    quitButton = new JButton();
    documentationLabel = new JLabel();
    languageLabel = new JLabel();
      getContentPane().setLayout(null);
      setSize(712, 563);
      setVisible(false);
      quitButton.setText("Quit");
      quitButton.setActionCommand("Quit");
      getContentPane().add(quitButton);
      quitButton.setBounds(600, 480, 84, 30);
      documentationLabel.setText("The documentation is located in subdirectory DocEn of the installation directory");
      getContentPane().add(documentationLabel);
      documentationLabel.setForeground(Color.red);
      documentationLabel.setBounds(20, 10, 600, 24);
      languageLabel.setText("file language");
      getContentPane().add(languageLabel);
      languageLabel.setBounds(24, 36, 288, 24);
      addWindowListener(new CloseEventForwarder(this));
      SingleActionListener actionHandler = new SingleActionListener(this);
      quitButton.addActionListener(actionHandler);

    setTitle(bundle.getString("Ref_Manuals"));
    quitButton.setText(bundle.getString("Fermer"));
    documentationLabel.setText(bundle.getString("dirDoc"));
    // Shows the doc_lang text followed by the default country code, the same code that selects the
    // doc_ folder.
    languageLabel.setText(new StringBuffer(String.valueOf(String.valueOf(bundle.getString("doc_lang")))).append(String.valueOf(AppConstants.defaultCountryCode)).toString());

    // Links are added here, before the first addNotify, so they are shifted by the insets along
    // with the other children.
    loadManuals();
  }

  public void setVisible(boolean bln) {
    if (bln) {
      this.setLocation(50, 50);
    }
    super.setVisible(bln);
  }

  /**
   * Callback entry point; it only repaints the frame.
   */
  public void perform() {
    repaint();
  }

  void loadManuals(){
    int j = 0;
    String dirDoc = new StringBuffer("doc_")
               .append(AppConstants.defaultCountryCode).toString();
    String docFile ="";
    for (int i = 0; i < manualTitles.length; i++) {
        try{
            docFile = new StringBuffer(String.valueOf(AppConstants.workingDir)).append(File.separator).append(dirDoc).append(File.separator).append(manualFiles[i]).toString();
            File f= new File(docFile);

            if (!f.isFile()){
                System.out.println("docFile : "+docFile);
                continue;
            }
            j++;
            manualLinks[i] = new FileLinkLabel(manualTitles[i], new StringBuffer(String.valueOf(dirDoc)).append(File.separator).append(manualFiles[i]).toString());
            getContentPane().add(manualLinks[i]);
            manualLinks[i].setBounds(20, 24 + 40 * j, 400, 36);
            manualLinks[i].addListener(this);
        }
        catch (Exception f){
          System.out.println("docFile : "+docFile);
          f.printStackTrace();
        }
    }
  }

  void onWindowClosing(WindowEvent e) {
    dispose();
  }

  public ReferenceManualFrame(ProjetDemo f) {
        this();
        project = f;
  }
}
