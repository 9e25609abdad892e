/*
 * Recalculates the whole project through DiagramHelper when an editor is open, and does nothing
 * when none is.
 */
package app.diag;

import java.util.ResourceBundle;

import org.tigris.gef.base.Cmd;
import org.tigris.gef.base.Globals;

import unnamed.AppConstants;

public class CmdRecalcProject extends Cmd {
   protected static ResourceBundle messages;

   public CmdRecalcProject() {
      super("");
   }

   public void undoIt() {
      // Undo runs the same recalculation again.
      this.doIt();
   }

   public void doIt() {
      if (Globals.curEditor() == null) {
         return;
      }

      DiagramHelper.project.recalculateAll();
   }

   static {
      messages = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.defaultLocale);
   }
}
