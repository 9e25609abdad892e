/*
 * On yes, applies the color chosen in the panel's color dialog to cycle2 and repaints the chart;
 * the dialog is disposed whatever the command.
 */
package thermo.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogActionListener implements ActionListener {
   final ColorPanel owner;

   DialogActionListener(ColorPanel owner) {
      super();
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      if (event.getActionCommand().equals("yes")) {
         owner.cycle2.setColor(owner.colorDialog.getSelectedColor());
         owner.chart.repaint();
      }

      owner.colorDialog.dispose();
   }
}
