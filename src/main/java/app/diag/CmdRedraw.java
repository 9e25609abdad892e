/*
 * Repaints the main diagram window when a GEF editor is current. Undo runs the same redraw again.
 */
package app.diag;

import java.util.ResourceBundle;

import org.tigris.gef.base.Cmd;
import org.tigris.gef.base.Globals;

import unnamed.AppConstants;

public class CmdRedraw extends Cmd {

    protected static ResourceBundle bundle = ResourceBundle.getBundle(AppConstants.bundleName,AppConstants.currentLocale);
    /** Construct a new Command, with no description */
    public CmdRedraw() { super(""); }

    public void undoIt() {
	doIt();
    }

    public void doIt() {
    	// With no current editor, nothing is redrawn, even if the main window exists.
    	if(Globals.curEditor()==null)return;
        if (DiagramHelper.mainWindow!=null) DiagramHelper.mainWindow.redraw();
    }
}
