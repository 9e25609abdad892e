/*
 * Opens a ProjectBrowser for the current diagram project, starting in the proj folder of
 * AppConstants.userDir and titled with the diagram label. The main frame shows a wait cursor while
 * the browser is built and shown.
 */
package app.diag;

import java.awt.Cursor;
import java.io.File;
import java.util.ResourceBundle;

import org.tigris.gef.base.Cmd;

import thermo.thopt.ProjectBrowser;

import unnamed.AppConstants;

public class CmdLibraryProject extends Cmd {

  protected static ResourceBundle messages = ResourceBundle.getBundle(
      AppConstants.bundleName,
      AppConstants.defaultLocale);

  public CmdLibraryProject() {
    super(messages.getString("LibProjAss"));
  }

  /**
   * Lets a caller give its own menu name instead of the LibProjAss text.
   */
  public CmdLibraryProject(String s) {
    super(s);
  }

  public void doIt() {
    DiagramHelper.frame.setCursor(Cursor
        .getPredefinedCursor(Cursor.WAIT_CURSOR));
    String startPath = AppConstants.userDir + File.separator + "proj"
        + File.separator;
    ProjectBrowser pb = new ProjectBrowser(DiagramHelper.project, startPath,
        true, DiagramHelper.label);
    pb.setTitle(messages.getString("LibProjAss") + ". "
        + messages.getString("schema") + " : " + DiagramHelper.label);
    pb.show();
    DiagramHelper.frame.setCursor(Cursor
        .getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

  public void undoIt() {
    System.out.println("Undo does not make sense for CmdProjLib");
  }

}
