/*
 * Exposes the owner panel's tableData and columnNames arrays as a read-only Swing table model.
 * Each call reads the arrays afresh, so the counts follow whichever arrays the owner currently
 * holds.
 */
package thermo.thopt;

class ResultsTableModel extends javax.swing.table.AbstractTableModel {
	private static final long serialVersionUID = -4660963179082139343L;
	final FilterPanel owner;

	ResultsTableModel(FilterPanel adaptee) {
		this.owner = adaptee;
	}

	@Override
	public int getRowCount() {
		return owner.tableData.length;
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		return false;
	}

	@Override
	public String getColumnName(int column) {
		// Column headers must be Strings, otherwise this cast fails.
		return (String) owner.columnNames[column];
	}

	@Override
	public int getColumnCount() {
		return owner.columnNames.length;
	}

	@Override
	public Object getValueAt(int row, int column) {
		return owner.tableData[row][column];
	}
}
