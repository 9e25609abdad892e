/*
 * Draws each table cell as an unlabeled check box, built fresh on every call, that ignores
 * selection and focus; the owning canvas passed to the constructor is stored but not read here.
 */
package app.diag;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class BooleanCellRenderer extends DefaultTableCellRenderer {

  public Component getTableCellRendererComponent(JTable table, Object value,
                                               boolean isSelected, boolean hasFocus,
                                               int row, int col)
  {
    // Null or non-Boolean values compare unequal, so they show an unticked box.
    boolean b = (new Boolean(true)).equals(value);
    JCheckBox jcb = new JCheckBox("", b);
    return jcb;
  }

  private static final long serialVersionUID = -8553355139812302678L;
  final DiagramCanvas owner;
  BooleanCellRenderer(DiagramCanvas dc) { 
    super(); 
    owner = dc; 
  } 
}
