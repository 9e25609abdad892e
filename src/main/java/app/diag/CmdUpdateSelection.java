/*
 * Refreshes the rows of the main window when a GEF editor is active. Undo runs the same refresh,
 * and the command passes an empty name to Cmd.
 */
package app.diag;

import java.util.ResourceBundle;

import org.tigris.gef.base.Cmd;
import org.tigris.gef.base.Globals;

import unnamed.AppConstants;

public class CmdUpdateSelection extends Cmd {

  protected static ResourceBundle messages = ResourceBundle.getBundle(
      AppConstants.bundleName,
      AppConstants.defaultLocale);

  public CmdUpdateSelection() {
    super("");
  }

  public void undoIt() {
    doIt();
  }

  public void doIt() {
    if (Globals.curEditor() == null)
      return;
    if (DiagramHelper.mainWindow != null)
      DiagramHelper.mainWindow.refreshRows();
  }

}
