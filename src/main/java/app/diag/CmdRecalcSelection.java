/*
 * Editor command that pushes pending edits through the main window's applyChanges.
 */
package app.diag;

import java.util.ResourceBundle;

import org.tigris.gef.base.Cmd;
import org.tigris.gef.base.Globals;

import unnamed.AppConstants;

public class CmdRecalcSelection extends Cmd {

    protected static ResourceBundle bundle = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.defaultLocale);

    public CmdRecalcSelection() {
        super("");
    }

    /**
     * Undo runs the same apply step again rather than reverting anything.
     */
    public void undoIt() {
        doIt();
    }

    public void doIt() {

        // With no current editor nothing happens, and the main window is optional as well.
        if (Globals.curEditor() == null) {
            return;
        }
        if (DiagramHelper.mainWindow != null) {
            DiagramHelper.mainWindow.applyChanges();
        }
    }
}
