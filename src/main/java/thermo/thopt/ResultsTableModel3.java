/*
 * Presents the network's tableData and columnNames as a Swing table that cannot be edited. The
 * owner's arrays are read on every call rather than copied. The row count comes from the length of
 * tableData and the column count from the length of columnNames.
 */
package thermo.thopt;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only table model over the owner's column names and table data.
 */
class ResultsTableModel3 extends AbstractTableModel
{
	final DividerNetwork owner;
	private static final long serialVersionUID = -8064419595800276680L;

	public int getRowCount()
	{
		return owner.tableData.length;
	}

	public boolean isCellEditable(int row, int column)
	{
		return false;
	}

	public String getColumnName(int column)
	{
		return (String) owner.columnNames[column];
	}

	public int getColumnCount()
	{
		return owner.columnNames.length;
	}

	public Object getValueAt(int row, int column)
	{
		return owner.tableData[row][column];
	}
	ResultsTableModel3(DividerNetwork owner) {
        this.owner = owner;
    }

}
