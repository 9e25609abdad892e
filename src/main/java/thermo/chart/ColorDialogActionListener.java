/*
 * Handles the color dialog's buttons: yes closes the dialog, and every command, including cancel,
 * is then forwarded to the dialog's listener chain with the dialog as its source.
 */
package thermo.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColorDialogActionListener implements ActionListener {
   final ColorChooserDialog owner;

   public void actionPerformed(ActionEvent event) {
      if (event.getActionCommand().equals("yes")) {
         owner.dispose();
      }

      if (owner.listener != null) {
         owner.listener.actionPerformed(new ActionEvent(this.owner, event.getID(), event.getActionCommand()));
      }

   }

   ColorDialogActionListener(ColorChooserDialog owner) {
      super();
      this.owner = owner;
   }
}
