/*
 * Opens the multiple-selection window for the current project, creating it once and reusing that
 * single static instance on later calls.
 */
package app.diag;

import java.util.ResourceBundle;

import org.tigris.gef.base.Cmd;

import unnamed.AppConstants;

public class CmdSelectMultiple extends Cmd {
   protected static DiagramWindow selectMultipleDialog = null;
   protected static ResourceBundle messages;

   public void doIt() {
      this.showWindow();
   }

   public void showWindow() {
      if (selectMultipleDialog == null) {
         // The window is bound to the project current at first use; later calls reuse it without
         // rebinding.
         selectMultipleDialog = new DiagramWindow(DiagramHelper.project);
      }

      // A visible window is only raised, so repeated commands never open duplicates.
      if (selectMultipleDialog.isVisible()) {
         selectMultipleDialog.toFront();
      } else {
         selectMultipleDialog.show();
      }

      // Registered as the main window every time it is shown.
      DiagramHelper.mainWindow = selectMultipleDialog;
   }

   public CmdSelectMultiple() {
      super(messages.getString("gest_sel_mult"));
   }

   public void undoIt() {
      System.out.println("undo CmdSelectMultiple is not supported");
   }

   static {
      messages = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.defaultLocale);
   }
}
