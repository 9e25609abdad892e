/*
 * Read-only Swing table model that serves ChartManagerFrame's tableData and columnNames arrays
 * directly, so every query reads their current contents.
 */
package thermo.thopt;

import javax.swing.table.AbstractTableModel;

class ResultsTableModel2 extends AbstractTableModel {
    private static final long serialVersionUID = -1865050606733324550L;

    final ChartManagerFrame owner;

    public int getRowCount() {
	return owner.tableData.length;
    }

    public boolean isCellEditable(int row, int column) {
            return false;
    }

    public String getColumnName(int column) {
        // Each columnNames entry must be a String, or this cast throws ClassCastException.
        return (String)owner.columnNames[column];
    }

    public int getColumnCount() {
        return owner.columnNames.length;
    }
    
    public Object getValueAt(int row, int column) {
        return owner.tableData[row][column];
    }

    ResultsTableModel2(ChartManagerFrame frame) {
        super();
        owner = frame;
    }
}
