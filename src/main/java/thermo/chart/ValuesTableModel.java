/*
 * Read-only table model over a ColorPanel's tableData and columnNames. Sizes are read from those
 * arrays on every call, so replacing the arrays changes what the table reads.
 */
package thermo.chart;

import javax.swing.table.AbstractTableModel;

// modèle du tableau des valeurs

class ValuesTableModel extends AbstractTableModel {

  final ColorPanel owner;

  public int getRowCount() {
    return owner.tableData.length;
  }

  ValuesTableModel(ColorPanel thecolorpanel) {
    owner = thecolorpanel;
  }

  public boolean isCellEditable(int row, int col) {
    return false;
  }

  public String getColumnName(int column) {

       
    return(String) owner.columnNames[column];
  }

  public int getColumnCount() {
    return owner.columnNames.length;
  }

  public Object getValueAt(int row, int column) {
    return owner.tableData[row][column];
  }
}
