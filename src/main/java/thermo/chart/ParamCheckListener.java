/*
 * Reacts to any option toggle of an AxisRangeDialog. The min, max and both step fields are
 * read-only while autoScaleCheck is ticked and editable otherwise, then five check states are
 * copied into their flags and refreshFromAxes is called.
 */
package thermo.chart;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ParamCheckListener implements ItemListener {
  public void itemStateChanged(ItemEvent e) {
    // Both tests read the current state, so exactly one of the two blocks runs per event.
    if (c.autoScaleCheck.isSelected()) {
      c.minField.setEditable(false);
      c.maxField.setEditable(false);
      c.stepField.setEditable(false);
      c.secondaryStepField.setEditable(false);
      c.repaint();
    }
    if (!c.autoScaleCheck.isSelected()) {
      c.minField.setEditable(true);
      c.maxField.setEditable(true);
      c.stepField.setEditable(true);
      c.secondaryStepField.setEditable(true);
      c.repaint();
    }
    c.graduations = c.graduationsCheck.isSelected();
    c.minMaxUnchecked = c.autoScaleCheck.isSelected();
    c.logScale = c.logCheck.isSelected();
    c.allowNegativePrimary = c.autoPrimaryCheck.isSelected();
    c.allowNegativeSecondary = c.autoSecondaryCheck.isSelected();
    c.refreshFromAxes();
  }

  AxisRangeDialog c;
  ParamCheckListener(AxisRangeDialog c1) {
    c = c1;
  }
}
