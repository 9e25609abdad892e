/*
 * Handles the graph editor's OK command by restoring its settings, recomputing its scales and
 * repainting it; any other command is ignored.
 */
package thermo.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyActionListener implements ActionListener {
   final GraphEditor owner;

   ApplyActionListener(GraphEditor owner) {
      super();
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      if (event.getActionCommand().equals("OK")) {
         owner.restoreSettings();
         owner.recomputeScales();
         owner.repaint();
      }

   }
}
