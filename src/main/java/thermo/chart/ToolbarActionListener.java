/*
 * Routes clicks on the isovalue dialog's toolbar to its apply, save-as, close or open handler by
 * comparing the event source with each button; events from any other source are ignored.
 */
package thermo.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarActionListener implements ActionListener {
   final IsovalueDialog owner;

   public void actionPerformed(ActionEvent event) {
      Object source = event.getSource();
      if (source == owner.applyButton) {
         owner.applyAll(event);
      } else if (source == owner.saveButton) {
         owner.onSaveAs(event);
      } else if (source == owner.closeButton) {
         owner.onClose(event);
      } else if (source == owner.openButton) {
         owner.onOpen(event);
      }

   }

   ToolbarActionListener(IsovalueDialog owner) {
      super();
      this.owner = owner;
   }
}
