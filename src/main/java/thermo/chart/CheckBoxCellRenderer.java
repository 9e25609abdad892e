/*
 * Renders each table cell as a new unlabeled check box, ticked only when the cell value equals
 * Boolean true.
 */
package thermo.chart;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class CheckBoxCellRenderer extends DefaultTableCellRenderer {
   final ColorPanel owner;

   CheckBoxCellRenderer(ColorPanel owner) {
      super();
      this.owner = owner;
   }

   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      // A null or non-Boolean value gives an unticked box, and every call builds a fresh
      // component.
      Boolean checked = new Boolean(true);
      return new JCheckBox("", checked.equals(value));
   }
}
