/*
 * Read-only Swing table model that reads a PressureDialog's tableData and columnNames directly, so
 * row and column counts follow those arrays on each query.
 */
package thermo.thopt;

import javax.swing.table.AbstractTableModel;

class ValueTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 7877512974581179815L;

    final PressureDialog owner;

    public int getRowCount() {
        return owner.tableData.length;
    }

    ValueTableModel(PressureDialog pressureDialog) {
        owner = pressureDialog;
    }

    /**
     * No cell can be edited through the table.
     */
    public boolean isCellEditable(int i, int j) {
        return false;
    }

    public String getColumnName(int i) {
        return (String) owner.columnNames[i];
    }

    public int getColumnCount() {
        return owner.columnNames.length;
    }

    public Object getValueAt(int i, int j) {
        return owner.tableData[i][j];
    }
}
