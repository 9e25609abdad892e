/*
 * Read-only Swing table model that serves ProjectBrowser's rows and columnNames arrays directly,
 * so every query reads their current contents.
 */
package thermo.thopt;

import javax.swing.table.AbstractTableModel;

class ProjectTableModel extends AbstractTableModel {
    private static final long serialVersionUID = -6916383432695160943L;
    final ProjectBrowser owner;

    public int getRowCount() {
	return owner.rows.length;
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
        return owner.rows[row][column];
    }

    ProjectTableModel(ProjectBrowser browser) {
        super();
        owner = browser;
    }
}
