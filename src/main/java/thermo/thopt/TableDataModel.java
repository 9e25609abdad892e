/*
 * Exposes the owner's tableData and columnHeaders arrays as a JTable model without copying them,
 * so rows, headers and edits all live in the owner's arrays.
 */
package thermo.thopt;

import javax.swing.table.AbstractTableModel;

/**
 * Table model backed directly by the external-mixture editor's tableData and columnHeaders.
 */
class TableDataModel extends AbstractTableModel {
   final MainFrame owner;

   public Object getValueAt(int row, int column) {
      return owner.tableData[row][column];
   }

   public boolean isCellEditable(int row, int column) {
      return true;
   }

   public int getRowCount() {
      return owner.tableData.length;
   }

   public String getColumnName(int column) {
      return (String)owner.columnHeaders[column];
   }

   public int getColumnCount() {
      return owner.columnHeaders.length;
   }

   /**
    * Writes straight into the owner's array and fires no change event here; every cell is
    * editable.
    */
   public void setValueAt(Object value, int row, int column) {
      owner.tableData[row][column] = value;
   }

   TableDataModel(MainFrame owner) {
      super();
      this.owner = owner;
   }
}
