/*
 * Provides a read-only Swing table model over a report panel's prerequisite data. Rows come from
 * prerequisiteData, and the column count and headers come from prerequisiteColumns.
 */
package thermo.thopt;

import javax.swing.table.AbstractTableModel;

class ResultTableModel2 extends AbstractTableModel
{

    public int getRowCount()
    {
        return p.prerequisiteData.length;
    }

    ResultTableModel2(ReportPanel resultpanel)
    {
        p = resultpanel;
    }

    public boolean isCellEditable(int i, int j)
    {
        return false;
    }

    public String getColumnName(int i)
    {
        return (String) p.prerequisiteColumns[i];
    }

    public int getColumnCount()
    {
        return p.prerequisiteColumns.length;
    }

    /**
     * Each call reads the panel's current arrays, indexed by row and then column; every data row
     * must be at least as wide as prerequisiteColumns.
     */
    public Object getValueAt(int i, int j)
    {
        return p.prerequisiteData[i][j];
    }

    final ReportPanel p;
    private static final long serialVersionUID = -2441571257194994860L;
}
