/*
 * Editable table model over the gas composition editor's rows and headers arrays; each edit is
 * written straight into rows.
 */
package thermo.chart;

import javax.swing.table.AbstractTableModel;

class MatrixTableModel extends AbstractTableModel {
   final GasCompositionEditor owner;

   public Object getValueAt(int row, int column) {
      return owner.rows[row][column];
   }

   public boolean isCellEditable(int row, int column) {
      return true;
   }

   public int getRowCount() {
      return owner.rows.length;
   }

   public String getColumnName(int column) {
      return (String)owner.headers[column];
   }

   public int getColumnCount() {
      return owner.headers.length;
   }

   public void setValueAt(Object value, int row, int column) {
      owner.rows[row][column] = value;
   }

   MatrixTableModel(GasCompositionEditor owner) {
      super();
      this.owner = owner;
   }

   public Class getColumnClass(int column) {
      // The column type is taken from the value in row zero, so an empty table, or a null in that
      // row, throws here.
      return this.getValueAt(0, column).getClass();
   }
}
