/*
 * Read-only table model that reads its rows, columns and headers directly from a DiagramCanvas's
 * tableData and columnNames arrays each time it is queried.
 */
package app.diag;

import javax.swing.table.AbstractTableModel;

class ResultTableModel extends AbstractTableModel {

	public int getRowCount() {
		// The row count is the length of the outer array. Each row is indexed by column in
		// getValueAt.
		return owner.tableData.length;
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	public String getColumnName(int columnIndex) {
		return (String)owner.columnNames[columnIndex];
	}

	ResultTableModel (DiagramCanvas owner) {
		super();
		this.owner = owner;
	}

	public int getColumnCount() {
		return owner.columnNames.length;
	}

	private static final long serialVersionUID = -6241542566543702534L;
	final DiagramCanvas owner;

	public Object getValueAt(int rowIndex, int columnIndex) {
		return owner.tableData[rowIndex][columnIndex];
	}
}
