/*
 * Shows a properties dialog on the main frame for the diagram's graph model, with its title taken
 * from the localized bundle. Undo only logs a message. The dialog is held in a static field that
 * every instance shares.
 */
package app.diag;

import java.util.ResourceBundle;

import org.tigris.gef.base.CmdShowProperties;

import unnamed.AppConstants;

/**
 * Opens a dialog for entering the description of the diagram.
 */

public class CmdEditDescription extends CmdShowProperties
{
	protected static PropertiesDialog descrDialog;

    /**
     * Loaded once per class from the application's bundle name and current locale.
     */
    protected static ResourceBundle bundle = ResourceBundle.getBundle(AppConstants.bundleName,AppConstants.currentLocale);

public void undoIt() {
	System.out.println("Undo does not make sense for CmdDescr");
}

    /**
     * Shows the description dialog.
     */
    public void doIt() {
    String frameTitle = bundle.getString("Entrez_descr_schem");
        descrDialog = new PropertiesDialog(
                                          DiagramHelper.frame,
                                          "",
                                          DiagramHelper.graphModel,
                                          frameTitle);
        if (descrDialog.isVisible()) {
	    descrDialog.toFront();
        }
    	else {
    	descrDialog.show();
    	}
    }

}
