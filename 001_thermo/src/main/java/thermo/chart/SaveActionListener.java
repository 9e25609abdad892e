package thermo.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener implements ActionListener {
   final ChartWindow owner;

   public void actionPerformed(ActionEvent event) {
      if (event.getActionCommand().equals("OK")) {
         // Committing under the corps lock keeps other holders of that lock out during the commit.
         synchronized(owner.corps) {
            owner.commit();
         }

         // The parameter file is reloaded after the commit, then scales are recomputed.
         owner.loadParamFile(owner.activeParamFile);
         owner.recomputeScales();
         owner.repaint();
      }

   }

   SaveActionListener(ChartWindow owner) {
      super();
      this.owner = owner;
   }
}
