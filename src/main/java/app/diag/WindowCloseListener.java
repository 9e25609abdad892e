/*
 * Calls the frame's closing handler only for its own window, ignoring closing events whose source
 * is any other window.
 */
package app.diag;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter {
   final SchemaLibraryFrame owner;

   WindowCloseListener(SchemaLibraryFrame owner) {
      this.owner = owner;
   }

   public void windowClosing(WindowEvent event) {
      if (event.getSource() == this.owner) {
         this.owner.onWindowClosing(event);
      }

   }
}
