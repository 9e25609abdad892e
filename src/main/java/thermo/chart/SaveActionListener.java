/*
 * On OK, saves the chart window's state while holding the componentTypes lock, then, outside that
 * lock, reloads parameters from paramFile, recomputes the scales and repaints.
 */
package thermo.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener implements ActionListener {
   final ChartWindow owner;

   public void actionPerformed(ActionEvent event) {
      if (event.getActionCommand().equals("OK")) {
         synchronized(owner.componentTypes) {
            owner.saveState();
         }

         owner.reloadFromFile(owner.paramFile);
         owner.recomputeScales();
         owner.repaint();
      }

   }

   SaveActionListener(ChartWindow owner) {
      super();
      this.owner = owner;
   }
}
