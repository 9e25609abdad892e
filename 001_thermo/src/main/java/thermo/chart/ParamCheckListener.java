package thermo.chart;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ParamCheckListener implements ItemListener {
  public void itemStateChanged(ItemEvent e) {
    // The lock box makes the four parameter fields read-only; clearing it makes them editable
    // again.
    if (c.lockCheck.isSelected()) {
      c.fieldB.setEditable(false);
      c.fieldN.setEditable(false);
      c.fieldO.setEditable(false);
      c.fieldS.setEditable(false);
      c.repaint();
    }
    if (!c.lockCheck.isSelected()) {
      c.fieldB.setEditable(true);
      c.fieldN.setEditable(true);
      c.fieldO.setEditable(true);
      c.fieldS.setEditable(true);
      c.repaint();
    }
    // Copies every box's state on any change, and only then applies it.
    c.useU = c.checkU.isSelected();
    c.locked = c.lockCheck.isSelected();
    c.useA = c.checkA.isSelected();
    c.useG = c.checkG.isSelected();
    c.useH = c.checkH.isSelected();
    c.applyState();
  }

  ChoiceDialog c;
  ParamCheckListener(ChoiceDialog c1) {
    c = c1;
  }
}
