package thermo.thopt;

import javax.swing.table.AbstractTableModel;

/**
* The ResultTableModel is the component that cooperates with JTable to
* maintain the table data. 
*/

class ResultTableModel 
extends AbstractTableModel
{
final ReportPanel
owner;

	private static final long serialVersionUID = 3067805860866535163L;

public int getRowCount() {
// Reads the owner's arrays on every call without copying, so the table follows whatever array the
// ReportPanel currently holds.
return owner.downstreamData.length;
}

ResultTableModel(ReportPanel r){
super();
owner=r;
}
public boolean isCellEditable(int row, int col)
{
    // The result table is read-only.
    return false;
}

public String getColumnName(int column) 
{
// Column headers must be Strings, or this cast throws.
return (String)owner.downstreamColumns[column];
}


public int getColumnCount() 
{
return owner.downstreamColumns.length;
}

public Object getValueAt(int r, int c) 
{
// r and c must lie within downstreamData, or this throws.
return owner.downstreamData[r][c];
}
}
