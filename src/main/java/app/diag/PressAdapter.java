/*
 * Forwards every mouse press on the component it is attached to to
 * DiagramWindow.onTableDoubleClick, passing the event unchanged.
 */
package app.diag;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PressAdapter extends MouseAdapter {
   final DiagramWindow owner;

   PressAdapter(DiagramWindow owner) {
      this.owner = owner;
   }

   public void mousePressed(MouseEvent event) {
      event.getSource();
      this.owner.onTableDoubleClick(event);
   }
}
