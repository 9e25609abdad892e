/*
 * Draws a table cell as a new unlabeled JCheckBox, ticked only when the cell value equals Boolean
 * true; selection, focus, row and column are ignored.
 */
package thermo.thopt;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Checkbox table cell renderer.
 *
 */
class CheckBoxCellRenderer2
	extends DefaultTableCellRenderer {

	final ChartManagerFrame owner;
	private static final long serialVersionUID = 7419024528409604639L;

	CheckBoxCellRenderer2(ChartManagerFrame caller){
		owner = caller;
	}

	public Component getTableCellRendererComponent(
			JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
		Boolean b = new Boolean(true);
		// A checkbox is built on each call, so no renderer state carries over between cells.
		return new JCheckBox("",b.equals(value));
	} // getTableCellRendererComponent
} // CheckBoxCellRenderer2
