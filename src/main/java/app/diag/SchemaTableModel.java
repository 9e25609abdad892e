/*
 * Exposes the library dialog's column names and data rows as a read-only Swing table model. It
 * reads both arrays on every call, so replacing them in the dialog changes what the table reports.
 */
package app.diag;

import javax.swing.table.AbstractTableModel;

class SchemaTableModel extends AbstractTableModel {
    final SchemaLibraryFrame dialog;

    public int getRowCount() {
        return dialog.tableData.length;
    }

    public boolean isCellEditable(int i, int j) {
        return false;
    }

    public String getColumnName(int i) {
        return (String) dialog.columnNames[i];
    }

    public int getColumnCount() {
        return dialog.columnNames.length;
    }

    public Object getValueAt(int i, int j) {
        // Indexed as tableData[row][column]; each row needs at least getColumnCount entries.
        return dialog.tableData[i][j];
    }

    SchemaTableModel(SchemaLibraryFrame dialog) {
        this.dialog = dialog;
    }
}
