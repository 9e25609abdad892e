/*
 * On the OK command, saves the graph editor's settings, recomputes its scales and repaints it; any
 * other command does nothing.
 */
package thermo.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkActionListener2 implements ActionListener {
   final GraphEditor owner;

   OkActionListener2(GraphEditor owner) {
      super();
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      if (event.getActionCommand().equals("OK")) {
         owner.saveSettings();
         owner.recomputeScales();
         owner.repaint();
      }

   }
}
