/*
 * Models a divider: a connectable node that starts with nameFixed set, hides its outlet port after
 * initialize and reports an empty outlet list. Validation needs only a non-empty label.
 */
package app.diag;

import java.awt.Color;
import java.util.Hashtable;

import javax.swing.JOptionPane;

import org.tigris.gef.base.Layer;
import org.tigris.gef.presentation.FigNode;

import unnamed.AppConstants;

public class DividerNode extends ConnectableNode {

  // statics

  static int instanceCount = 1;

  public String getDisplayKind() {
    if (AppConstants.constantA < 1.4)
      return getKind();
    else
      return "Divider";
  }

  public String getKind() {
    return resources.getString("diviseur");
  }

  // constructor

  public DividerNode() {
    super("");
    // New dividers start with nameFixed set.
    nameFixed = true;
  }

  public DividerNode(String s) {
    super(s);
    nameFixed = true;
  }

  public FigNode makePresentation(Layer lay) {
    return attachPresentation(lay, new DividerFig(), this);
  }

  public void initialize(Hashtable args) {
    super.initialize(args);
    outletPort.hidden = true;
  }

  /**
   * Always an empty array, so callers that walk the outlets find none for a divider.
   */
  public ThoptPort[] getOutlets() {
    return new ThoptPort[0];
  }

  public boolean validate(boolean draw) {
    boolean b1 = getLabel() != null && !getLabel().equals("");

    // An empty label fails. A dialog appears only when draw is false, and the body turns yellow
    // either way; a valid node is reset to white.
    if (!b1) {
      if (!draw) {
        String info = resources.getString("comp_non_def")
            + getLabel() + "\n" + resources.getString("Entrez_nom_comp");
        JOptionPane.showMessageDialog(DiagramHelper.frame, info);
      }
      presentation.setHighlightColor(Color.yellow.brighter());
      return false;
    }
    presentation.setHighlightColor(Color.white);
    return true;
  }

}
