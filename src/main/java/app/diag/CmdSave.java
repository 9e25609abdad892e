/*
 * Editor command that opens the schema library window on the "schema" folder under the user
 * directory, with a wait cursor on the main frame while the window is built and shown.
 */
package app.diag;

import java.awt.Cursor;
import java.io.File;
import java.util.ResourceBundle;

import org.tigris.gef.base.Cmd;

import unnamed.AppConstants;

/**
 *  Cette classe la permet d'afficher la fentre de selection des schemas de la librairie
 */

public class CmdSave extends Cmd {
    
    protected static ResourceBundle bundle = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.defaultLocale);
    
    public void doIt() {
        DiagramHelper.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Trailing separator included, e.g. userDir "/home/u" gives "/home/u/schema/".
        String directoryPath = AppConstants.userDir + File.separator + "schema" + File.separator;
        // The second argument is passed as true to the library frame.
        SchemaLibraryFrame schemaLib = new SchemaLibraryFrame(directoryPath, true);
        schemaLib.show();
        DiagramHelper.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public CmdSave() {
        super(bundle.getString("LibSchem"));
    }

    public void undoIt() {
        System.out.println("Undo does not make sense for CmdSchemLib");
    }

    /**
     * Lets callers supply their own label instead of the bundle's "LibSchem" entry.
     */
    public CmdSave(String s) {
        super(s);
    }

}
