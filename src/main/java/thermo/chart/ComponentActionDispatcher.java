/*
 * Routes button clicks from a ColorPanel to its handlers. The event source is compared by identity
 * with each button in turn, the first match passes the event to its on-method, and a source
 * matching none is ignored.
 */
package thermo.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComponentActionDispatcher
    implements ActionListener {
  public void actionPerformed(ActionEvent e) {
    Object o = e.getSource();
    if (o == c.updateButton) {
      c.onRefresh(e);
    }
    else if (o == c.uncheckAllButton) {
      c.onUncheckAllCycles(e);
    }
    else if (o == c.defaultButton) {
      c.onSelectCycle(e);
    }
    else if (o == c.deleteButton) {
      c.onDeleteCycle(e);
    }
    else if (o == c.colorButton) {
      c.onChangeColor(e);
    }
    else if (o == c.printButton) {
      c.onPrint(e);
    }
    else if (o == c.quitButton) {
      c.onQuit(e);
    }
  }

  ColorPanel c;

  ComponentActionDispatcher(ColorPanel c1) {
    c = c1;
  }
}
