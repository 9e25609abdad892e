/*
 * A command whose doIt only shows the localized message under menuNonAccess over the main frame.
 * The class also serves as a FilenameFilter. Both constructors fill the same ten-colour palette,
 * six font-size strings and newline line separator, and fieldSeparator is a tab.
 */
package app.diag;

import java.awt.Color;
import java.io.File;
import java.io.FilenameFilter;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import org.tigris.gef.base.Cmd;

import unnamed.AppConstants;

public class CmdSave2 extends Cmd implements FilenameFilter {

protected Color colors[];

protected String fileExtension;
protected String defaultName;

protected String fontSizes[];
protected String lineSeparator;

protected static ResourceBundle bundle = ResourceBundle.getBundle(
        AppConstants.bundleName,AppConstants.currentLocale);

/**
 * Tab between fields and newline between lines, the same tab-separated layout that
 * SchemaLibraryFrame tokenizes when it reads diagram files.
 */
protected String fieldSeparator = new String("\t");

/**
 * Construct a new Command with the given description.
 */
public CmdSave2(String desc) {
  super(desc);

    lineSeparator = new String("\n");

    colors = new Color[] {
      Color.black,
      Color.blue,
      Color.red,
      Color.green,
      Color.magenta,
      Color.cyan,
      Color.orange,
      Color.yellow,
      Color.pink,
      Color.lightGray
	};

        // Font sizes are kept as strings in ascending order, from "10" to "24".
        fontSizes = new String[] {
          "10",
          "12",
          "14",
          "18",
          "20",
          "24"
	};
}

/** Construct a new Command, with no description */
public CmdSave2() {
  // The description comes from the bundle key Sauver_le_projet, so the bundle must already be
  // loaded, which the static initializer guarantees.
  super(bundle.getString("Sauver_le_projet"));

    lineSeparator = new String("\n");

    colors = new Color[] {
      Color.black,
      Color.blue,
      Color.red,
      Color.green,
      Color.magenta,
      Color.cyan,
      Color.orange,
      Color.yellow,
      Color.pink,
      Color.lightGray
	};

        fontSizes = new String[] {
          "10",
          "12",
          "14",
          "18",
          "20",
          "24"
	};

}

/** FilenameFilter */
public boolean accept(File dir, String name) {
  // Every checked name is logged and accepted, whether or not a filterPattern argument is present.
  System.out.println("checking: " + dir + " " + name);
  if (containsArg("filterPattern"))
    return true; //!!! need regex
  else
    return true;
}

/**
 * Nothing is written to disk here. The only effect is the modal message dialog.
 */
public void doIt() {
  String message = bundle.getString("menuNonAccess");
  JOptionPane.showMessageDialog(DiagramHelper.frame,message);
}

public void undoIt() {
	System.out.println("Undo does not make sense for CmdSave");
}

}
