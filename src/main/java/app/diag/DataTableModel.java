package app.diag;

import javax.swing.table.AbstractTableModel;

/**
 * The Class DataTableModel.
 */
class DataTableModel extends AbstractTableModel {
    
    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount() {
        // Rows and columns are read from the owning window's arrays on every call, so the model
        // keeps no copy and shows whatever those arrays hold at the next repaint.
        return outer.tableData.length;
    }
    
    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#isCellEditable(int, int)
     */
    public boolean isCellEditable(int rowIndex, int colIndex) {
        // Every cell is read-only; the table only displays the data.
        return false;
    }
    
    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnName(int)
     */
    public String getColumnName(int columnIndex) {
        return (String)outer.columnNames[columnIndex];
    }
    
    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    public int getColumnCount() {
        return outer.columnNames.length;
    }
    
    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Every row of tableData needs at least getColumnCount() entries, or this throws
        // ArrayIndexOutOfBoundsException.
        return outer.tableData[rowIndex][columnIndex];
    }
    
    /**
     * Instantiates a new data table model.
     *
     * @param window the window holding the table data
     */
    DataTableModel(DiagramWindow window) {
        super();
        outer = window;
    }
    
    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 958165797141351611L;
    
    /** The outer. */
    final DiagramWindow outer;
}
