/*
 * Table model that reads and writes the graph editor's headers and tableData arrays directly, so
 * every cell edit changes the editor's data in place.
 */
package thermo.chart;

import javax.swing.table.AbstractTableModel;

class GridTableModel extends AbstractTableModel {
   final GraphEditor owner;
   private static final long serialVersionUID = -8631543707986804433L;

   public boolean isCellEditable(int row, int column) {
      return true;
   }

   GridTableModel(GraphEditor owner) {
      super();
      this.owner = owner;
   }

   public String getColumnName(int column) {
      // A header entry may be any object; its toString gives the column title, so a null entry
      // throws.
      return owner.headers[column].toString();
   }

   public int getColumnCount() {
      return owner.headers.length;
   }

   public int getRowCount() {
      return owner.tableData.length;
   }

   public Object getValueAt(int row, int column) {
      return owner.tableData[row][column];
   }

   public void setValueAt(Object value, int row, int column) {
      owner.tableData[row][column] = value;
   }
}
