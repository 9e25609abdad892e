/*
 * Renders a table cell as a JCheckBox that is ticked only when the cell value equals Boolean.TRUE,
 * so any other value, null included, shows an unticked box.
 */
package thermo.chart;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class CheckBoxRenderer
      extends DefaultTableCellRenderer {
  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus, int row,
                                                 int column) {
    Boolean b = new Boolean(true);
    // A new box is built for every cell painted, and the selection and focus flags do not change
    // its look.
    JCheckBox c = new JCheckBox("", b.equals(value));
    return c;
  }

  ColorPanel cp;

  CheckBoxRenderer(ColorPanel c) {
    cp = c;
  }
}
