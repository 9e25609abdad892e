/*
 * Base figure for component nodes, tying each node on the canvas to a component frame of the
 * current project. A double-click runs openTransfo, which validates the owner node, finds or
 * creates its frame with findOrCreateTransfo, shows it and links it to the frames of its single
 * upstream and downstream neighbours. resolveEndpoint turns each port into a project point and
 * asks the user before changing a point's substance; propagateLabel then pushes the new substance
 * name to the ports at the other ends of the edges. Subclasses supply the body, the port figures
 * and the flip layout.
 */
package app.diag;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.graph.presentation.NetPort;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigCircle;
import org.tigris.gef.presentation.FigNode;
import org.tigris.gef.presentation.FigText;
import org.tigris.gef.properties.PropCategoryManager;

import fluid.corps.Corps;
import thermo.thopt.CompositionListener;
import thermo.thopt.MenuPanel;
import thermo.thopt.Projet;
import thermo.thopt.ProjetDemo;

import unnamed.AppConstants;

public class NodeFig extends FigNode {

  // statics

  private static final long serialVersionUID = -8872132877389281995L;

  static {
    PropCategoryManager.categorizeProperty("Text", "name");
    PropCategoryManager.categorizeProperty("Text", "outlet");
  }

  protected static ResourceBundle messages = ResourceBundle.getBundle(
      AppConstants.bundleName,
      AppConstants.defaultLocale);

  // members

  boolean dirty = false;

  public OwnerTextFig nameFig;

  protected String nameText;

  protected String outletText;

  TextFig outletFig;

  Fig rightPortFig;

  Fig leftPortFig;

  Fig body;

  /**
   * Hover marker, drawn with line width 0 and no fill until the mouse enters. The constructor
   * creates it without adding it to the figure.
   */
  public FigCircle circle;

  /**
   * Optional second shape that takes the same highlight colour as body; it may stay null.
   */
  Fig highlight;

  int mode;

  /**
   * When hoverHighlight is false, the circle stays filled after the mouse leaves.
   */
  boolean hoverHighlight, active;

  public boolean flipped = false;

  Dimension size;

  public void highlightCircle() {
    startTrans();
    circle.setLineWidth(1);
    circle.setFilled(true);
    endTrans();
  }

  public void unhighlightCircle() {
    startTrans();
    circle.setLineWidth(0);
    circle.setFilled(false);
    endTrans();
  }

  public boolean isResizable() {
    return false;
  }

  public void applyFlip(boolean flipBool) {
  }

  public String getTipString(MouseEvent me) {
    return ((ThoptNode) getOwner()).getKind();
  }

  public void setNameText(String newText) {
    nameFig.setText(newText);
    nameText = newText;
  }

  public String getNameText() {
    // Reads the text back from nameFig so in-place edits are picked up, and refreshes the cached
    // nameText.
    nameText = ((FigText) nameFig).getText();
    return nameText;
  }

  public void setOutletText(String newText) {
    ((FigText) outletFig).setText(newText);
    outletText = newText;
  }

  /**
   * body is never set in this class, so a subclass must create it before validation colours the
   * node, or this call throws.
   */
  public void setHighlightColor(Color c) {
    body.setFillColor(c);
    if (highlight != null)
      highlight.setFillColor(c);
  }

  public NodeFig() {
    active = true;
    hoverHighlight = true;
    flipped = false;
    mode = 1;
    circle = new FigCircle(-5, -5, 10, 10, Color.magenta, Color.white);
    nameFig = new OwnerTextFig(0, 32, 0, 10);
    nameFig.setLineWidth(0);
    ((FigText) nameFig).setJustification(2);
    ((FigText) nameFig).setEditable(true);
    outletFig = new TextFig(22, -30, 0, 10);
    outletFig.setLineWidth(0);
    ((FigText) outletFig).setJustification(0);
    ((FigText) outletFig).setEditable(true);
    addFig(nameFig);
    addFig(outletFig);
  }

  public void mouseClicked(MouseEvent me) {
    // A double-click opens the component with draw false, so node validators that report problems
    // in a dialog do so here.
    if (me.getClickCount() > 1)
      openTransfo(false);
  }

  public void mousePressed(MouseEvent me) {
    int x = me.getX();
    int y = me.getY();
    Rectangle r = nameFig.getBounds();
    // The press goes to the name text only when it falls inside its bounds, edges included; the
    // cached name is refreshed either way.
    if (x >= r.x && x <= r.x + r.width && y >= r.y && y <= r.y + r.height) {
      ((TextFig) nameFig).mousePressed(me);
    }
    nameText = ((TextFig) nameFig).text;
  }

  public void mouseEntered(MouseEvent me) {
    highlightCircle();
  }

  public void mouseExited(MouseEvent me) {
    if (hoverHighlight)
      unhighlightCircle();
  }

  public void openTransfo(boolean draw) {
    ThoptNode node = (ThoptNode) getOwner();
    Projet p = DiagramHelper.project;
    if (node.validate(draw)) {
      MenuPanel compo = findOrCreateTransfo(node, p);
      compo.setVisible(true);
      // applyName runs only on the draw path.
      if (draw)
        compo.applyName();

      linkNeighbours(node, compo);
    }
  }

  /**
   * A link is set only when a port has exactly one edge and the neighbour is connectable and
   * already has a frame; otherwise the matching link on compo is set to null, which clears any
   * older link.
   */
  public void linkNeighbours(ThoptNode node, MenuPanel compo) {
    ProjetDemo p = DiagramHelper.project;
    MenuPanel upstreamCompo = null;
    MenuPanel downstreamCompo = null;

    // amont
    Vector inletPorts = ((NetPort) node.inletPort).getEdges();
    if (inletPorts.size() == 1) {
      NetEdge arc = (NetEdge) inletPorts.elementAt(0);
      NetPort port = arc.getSourcePort();
      ThoptNode precedingNode = (ThoptNode) ((ThoptPort) port).getParent();
      if (precedingNode.isConnectable()) {
        upstreamCompo = p.findElementFrame(precedingNode.getLabel());
        // The upstream frame takes compo as its parent, and compo takes that frame as its inlet
        // further down, so both directions agree.
        if (upstreamCompo != null)
          upstreamCompo.setParentTransfo(compo);
      }
    }

    // aval
    Vector outletPorts = ((NetPort) node.outletPort).getEdges();
    if (outletPorts.size() == 1) {
      NetEdge arc = (NetEdge) outletPorts.elementAt(0);
      NetPort port = arc.getDestPort();
      ThoptNode nextNode = (ThoptNode) ((ThoptPort) port).getParent();
      if (nextNode.isConnectable()) {
        downstreamCompo = p.findElementFrame(nextNode.getLabel());
        if (downstreamCompo != null)
          downstreamCompo.setInletTransfo(compo);
      }
    }

    compo.setInletTransfo(upstreamCompo);
    compo.setParentTransfo(downstreamCompo);
  }

  public MenuPanel findOrCreateTransfo(ThoptNode node, Projet p) {
    String display;
    MenuPanel compo = p.findElementFrame(node.getLabel());
    // On calcule et on cree les objets en y appliquant valeur
    // du champs unite
    CompositionListener inlet = resolveEndpoint(node.inletPort);
    CompositionListener outlet = resolveEndpoint(node.outletPort);
    if (compo == null) {
      compo = p.createBlock(
          node.getKind(),
          p,
          true,
          node.getLabel(),
          inlet,
          outlet);
      compo.setMassFlowText(node.outletPort.getMultiplicity());
    } else {
      display = node.getKind();
      if (node instanceof TPNode)
        display = messages.getString("echange");
      // A TPNode's frame is expected to carry the exchanger label rather than the node kind.
      if (compo.getLabel().equals(display)) {
        // Reconnects only when the point object differs, so opening the node again leaves
        // unchanged connections alone.
        if (compo.getInletPoint() != inlet) {
          compo.detachInlet();
          compo.connectInlet(inlet);
        }
        if (compo.getOutletPoint() != outlet) {
          compo.detachOutlet();
          compo.connectOutletPoint(outlet);
        }
      } else {
        // The label belongs to a component of another type: the user is warned, and the existing
        // frame is still returned.
        String info = messages.getString("transfo_existe") + node.getLabel()
            + messages.getString("et_type") + compo.getLabel();
        JOptionPane.showMessageDialog(DiagramHelper.frame,
            info);
      }
    }
    return compo;
  }

  protected CompositionListener resolveEndpoint(ThoptPort port) {
    ProjetDemo project = DiagramHelper.project;
    // The port value serves as the point's ID, and the port label as the substance name.
    String uniqueID = port.getValue();
    String res = port.getLabel();
    Corps uneUnite;
    CompositionListener b = project.findPoint(uniqueID);
    // A substance object for the label is made on every call, though it is used only when the
    // point is created or reassigned.
    uneUnite = project.newCorps(res);
    if (b == null) {
      b = project.getOrCreatePoint(uniqueID, uneUnite, null);
    } else {
      // For example, a point holding substance A that is reached from a port labelled B prompts
      // the user. Confirming assigns B and relabels the far ports; cancelling keeps A.
      if (!b.getCorpsName().equals(res)) {
        String info = messages.getString("mess_311") + b.getName()
            + messages.getString("mess_311a") + b.getCorpsName()
            + messages.getString("mess_311b") + res
            + messages.getString("mess_311c");
        if (AppConstants.showConfirmDialog(
            new Frame(),
            messages.getString("mess_312"),
            messages.getString("Annuler"),
            messages.getString("ATTENTION"),
            info)) {
          b = project.assignSubstance(b, uneUnite);
          propagateLabel(port, res);
        }
      }
    }
    // Recalculation and notification happen on every path, including a cancelled prompt.
    b.recalculate();
    b.notifyConnections();
    return b;
  }

  protected void propagateLabel(ThoptPort source, String newLabel) {
    Vector otherPorts;
    // The enabled flag picks which end of each edge is relabelled: destination ports for an
    // enabled port, source ports otherwise.
    if (source.enabled) {
      otherPorts = ((NetPort) source).getEdges();
      for (int i = 0; i < otherPorts.size(); i++) {
        NetEdge otherEdge = (NetEdge) otherPorts.elementAt(i);
        NetPort other = otherEdge.getDestPort();
        ((ThoptPort) other).setLabel(newLabel);
      }
    } else {
      otherPorts = ((NetPort) source).getEdges();
      for (int i = 0; i < otherPorts.size(); i++) {
        NetEdge otherEdge = (NetEdge) otherPorts.elementAt(i);
        NetPort other = otherEdge.getSourcePort();
        ((ThoptPort) other).setLabel(newLabel);
      }
    }

  }

}
