/*
 * Renders table cells as check boxes.
 */
package thermo.thopt;

class CheckBoxCellRenderer extends javax.swing.table.DefaultTableCellRenderer {
	private static final long serialVersionUID = 1281095117792511213L;
	final PressureDialog target;

	CheckBoxCellRenderer(PressureDialog adaptee) {
		this.target = adaptee;
	}

	@Override
	public java.awt.Component getTableCellRendererComponent(
		javax.swing.JTable table,
		Object value,
		boolean isSelected,
		boolean hasFocus,
		int row,
		int column) {
		// A new unlabelled check box is built on each call and ticked only when the value equals
		// Boolean true. Null or non-Boolean values show unticked, and selection and focus are not
		// shown.
		return new javax.swing.JCheckBox("", new Boolean(true).equals(value));
	}
}
