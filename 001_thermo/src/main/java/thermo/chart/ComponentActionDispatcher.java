package thermo.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComponentActionDispatcher
    implements ActionListener {
  /**
   * Routes by source identity; a source not listed here is ignored.
   */
  public void actionPerformed(ActionEvent e) {
    Object o = e.getSource();
    if (o == c.applyButton) {
      c.onApply(e);
    }
    else if (o == c.resetButton) {
      c.onReset(e);
    }
    else if (o == c.addButton) {
      c.onAdd(e);
    }
    else if (o == c.removeButton) {
      c.onRemove(e);
    }
    else if (o == c.pickButton) {
      c.onPick(e);
    }
    else if (o == c.previewButton) {
      c.onPreview(e);
    }
    else if (o == c.closeButton) {
      c.onClose(e);
    }
  }

  ColorPanel c;

  ComponentActionDispatcher(ColorPanel c1) {
    c = c1;
  }
}
