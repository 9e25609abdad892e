/*
 * Read-only Swing table model for a ReportPanel's subordinate data: it reads column names and
 * cells from the panel's arrays on every call instead of keeping its own copy, so replacing those
 * arrays changes what the table shows.
 */
package thermo.thopt;

import javax.swing.table.AbstractTableModel;

class CompositionTableModel extends AbstractTableModel {

    final ReportPanel panel;
    private static final long serialVersionUID = 1261518340323575712L;

    CompositionTableModel( final ReportPanel panel ) {
        this.panel = panel;
    }

    @Override
    public boolean isCellEditable( final int row, final int col ) {
        return false;
    }

    @Override
    public String getColumnName( final int col ) {
        return (String) panel.subordinateColumns[col];
    }

    @Override
    public int getRowCount() {
        return panel.subordinateData.length;
    }

    @Override
    public int getColumnCount() {
        return panel.subordinateColumns.length;
    }

    @Override
    public Object getValueAt( final int row, final int col ) {
        // There is no bounds check: each row of subordinateData must hold at least as many cells
        // as subordinateColumns has names.
        return panel.subordinateData[row][col];
    }
}
