/*
 * Models a combustion component: a node with a single outlet plus two extra ports. initialize adds
 * a fuel port, which starts disabled, and a connectable port that getPort exposes. validate checks
 * the label and both main ports before the node can be opened.
 */
package app.diag;

import java.awt.Color;
import java.util.Hashtable;

import javax.swing.JOptionPane;

import org.tigris.gef.base.Layer;
import org.tigris.gef.presentation.FigNode;

import unnamed.AppConstants;

public class CombNode extends AbstractThoptNode implements SpecialNode {

  // statics

  static int instanceCount = 1;

  public String getDisplayKind() {
    // When AppConstants.constantA is below 1.4 the localized kind is shown; otherwise the fixed
    // English word is shown.
    if (AppConstants.constantA < 1.4)
      return getKind();
    else
      return "Combustion";
  }

  public String getKind() {
    return resources.getString("combustion");
  }

  // constructor

  public CombNode() {
    super("");
    singleOutlet = true;
  }

  public CombNode(String s) {
    super(s);
    singleOutlet = true;
  }

  public FigNode makePresentation(Layer lay) {
    return attachPresentation(lay, new CombNodeFig(), this);
  }

  public void initialize(Hashtable args) {
    super.initialize(args);
    addPort(fuelPort = new PipePorts(this));
    fuelPort.enabled = false;
    addConnectPort();
  }

  public void addConnectPort() {
    hasPorts = true;
    // Sets hasPorts, and the new port is what getPort returns.
    addPort(heatExchPort = new ConnectablePort(this));
  }

  /**
   * Null until addConnectPort has run, which normally happens in initialize.
   */
  public ThoptPort getPort() {
    return heatExchPort;
  }

  public boolean validate(boolean draw) {
    boolean valid = true;
    String info = "";
    boolean b1 = getLabel() != null && !getLabel().equals("");
    // Reset to white first, so a node that has become valid loses its old yellow mark; any failed
    // check turns it yellow again.
    presentation.setHighlightColor(Color.white);
    if (!b1) {
      presentation.setHighlightColor(Color.yellow.brighter());
      info += resources.getString("Entrez_nom_comp") + "\n";
      valid = false;
    }
    if (!inletPort.isComplete()) {
      presentation.setHighlightColor(Color.yellow.brighter());
      info += resources.getString("Entrez_nom_port_corps")
          + resources.getString(inletPort.getDisplayText()) + "\n";
      valid = false;
    }
    if (!outletPort.isComplete()) {
      presentation.setHighlightColor(Color.yellow.brighter());
      info += resources.getString("Entrez_nom_port_corps")
          + resources.getString(outletPort.getDisplayText()) + "\n";
      valid = false;
    }
    // With draw false the collected messages appear under a heading that carries the label; with
    // draw true only the colour changes.
    if (!valid && !draw) {
      info = resources.getString("comp_non_def") + getLabel()
          + "\n" + info;
      JOptionPane.showMessageDialog(DiagramHelper.frame, info);
    }
    return valid;
  }

}
