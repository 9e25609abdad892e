/*
 * Save-as command built on CmdOpen: it runs the inherited file dialog logic, then records the
 * chosen file type and name as the diagram's current type and title and refreshes the main frame
 * title.
 */
package app.diag;

import java.util.ResourceBundle;

import unnamed.AppConstants;

public class CmdSaveAs extends CmdOpen {
   protected static ResourceBundle messages;
   protected String lineEnd;
   protected String indent;
   private static final long serialVersionUID = 8772418519727597850L;

   public CmdSaveAs() {
      // messages is already loaded here because the static initializer runs before any
      // constructor.
      super(messages.getString("Sauversous"));
      this.indent = new String("\t");
      this.lineEnd = new String("\n");
   }

   public void doIt() {
      // busy is cleared only while the inherited dialog runs and set to true afterwards.
      DiagramHelper.busy = false;
      super.doIt();
      DiagramHelper.busy = true;
      // fileExtension and defaultName are read after super.doIt so they carry what that call
      // chose.
      DiagramHelper.currentType = super.fileExtension;
      DiagramHelper.title = super.defaultName;
      DiagramHelper.frame.refreshTitle();
   }

   public CmdSaveAs(String str) {
      super(str);
      this.indent = new String("\t");
      this.lineEnd = new String("\n");
   }

   static {
      messages = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.defaultLocale);
   }
}
