/*
 * Routes action events from the four buttons of a SchemaLibraryFrame to that frame's matching
 * handler, comparing the event source by identity.
 */
package app.diag;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDispatcher implements ActionListener {
   final SchemaLibraryFrame owner;

   ActionDispatcher(SchemaLibraryFrame owner) {
      this.owner = owner;
   }

   /**
    * Sources that match none of the four buttons are ignored.
    */
   public void actionPerformed(ActionEvent event) {
      Object widget = event.getSource();
      if (widget == this.owner.quitButton) {
         this.owner.onQuit(event);
      } else if (widget == this.owner.sortDateButton) {
         this.owner.onSortByDate(event);
      } else if (widget == this.owner.sortNameButton) {
         this.owner.onSortByName(event);
      } else if (widget == this.owner.suppressButton) {
         this.owner.onSuppress(event);
      }

   }
}
