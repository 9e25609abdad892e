/*
 * Presents the owner ReportPanel's upstreamData and upstreamColumns as a read-only table. Every
 * getter reads the owner's fields at call time, so the sizes and cells always follow whatever
 * arrays the owner currently holds.
 */
package thermo.thopt;

import javax.swing.table.AbstractTableModel;

class RowTableModel extends AbstractTableModel
    {final ReportPanel owner;
    private static final long serialVersionUID=-2070870826680434305L;

    public int getRowCount()
        {return owner.upstreamData.length;}

    RowTableModel(ReportPanel target)
        {owner=target;}

    public boolean isCellEditable(int row,int col)
        {
        return false;
        }

    public String getColumnName(int col)
        {return (String)owner.upstreamColumns[col];}

    public int getColumnCount()
        {return owner.upstreamColumns.length;}

    public java.lang.Object getValueAt(int row,int col)
        {return owner.upstreamData[row][col];}
    }
