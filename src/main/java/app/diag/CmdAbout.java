/*
 * Shows a quick-reference text window for the diagram editor. The first run picks a text file in
 * the data folder under the working directory, builds one QuickReferenceFrame from it and keeps
 * that frame, so later runs only make the window visible again. If the file cannot be read, a
 * dialog names the file.
 */
package app.diag;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.tigris.gef.base.Cmd;

import unnamed.AppConstants;
import unnamed.QuickReferenceFrame;

public class CmdAbout extends Cmd {

  protected static ResourceBundle messages = ResourceBundle.getBundle(
      AppConstants.bundleName,
      AppConstants.defaultLocale);

  /**
   * Base of the reference file name; the constructor fixes it to quickrefDiag, giving names of the
   * form quickrefDiag_<code>.txt.
   */
  String refKey;

  public CmdAbout() {
    super(messages.getString("ref_rap"));
    refKey = "quickrefDiag";
  }

  public void undoIt() {
    System.out.println("Undo does not make sense for CmdQuickRef");
  }

  /**
   * Cached window, null until a frame has been built; openReference tests it to choose between
   * showing the window again and building it.
   */
  JFrame frame = null;

  public void doIt() {
    openReference();
  }

  private void openReference() {
    if (frame != null) {
      frame.setVisible(true);
    } else {
      String defaultLang = AppConstants.defaultCountryCode;
      String fileName = refKey + "_" + AppConstants.defaultLangCode + ".txt";

      // Falls back to the default language when the localized file is missing
      try {
        File f = new File(
            System.getProperty("user.dir") + File.separator
                + "data" + File.separator,
            fileName);

        // Opened only to test whether the localized file exists. When it is missing, the name
        // falls back to the AppConstants.defaultCountryCode suffix.
        new FileReader(f);
      } catch (FileNotFoundException e) {
        fileName = refKey + "_" + defaultLang + ".txt";
      }

      // Any failure from here on, whether the file is missing or the frame cannot be built, ends
      // in the message dialog rather than an exception.
      try {
        File f = new File(
            System.getProperty("user.dir") + File.separator
                + "data" + File.separator,
            fileName);
        FileReader fr = new FileReader(f);
        BufferedReader br = new BufferedReader(fr);

        frame = new QuickReferenceFrame(br, messages.getString("ref_rap"));
        frame.setBounds(350, 000, 400, 550);
        frame.setVisible(true);
        // The streams are closed right after the frame is built, so QuickReferenceFrame has to
        // read everything it needs while it is being constructed.
        br.close();
        fr.close();
      } catch (Exception e) {
        String info = "Error accessing reference file : " + fileName;
        JOptionPane.showMessageDialog(
            frame,
            info);
      }
    }
  }

}
