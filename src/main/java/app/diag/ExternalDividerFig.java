/*
 * Draws an external divider as a magenta ellipse with two side ports and keeps the project's
 * DividerExterne in step with the diagram. setOwner binds the node's inlet, outlet and special
 * port to the figures. openTransfo then follows the inlet edge upstream and each outlet edge
 * downstream, finding or creating their components. It adds new components to the divider and
 * drops rows whose component is no longer downstream, then refreshes and shows the divider.
 */
package app.diag;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.graph.presentation.NetPort;
import org.tigris.gef.presentation.FigCircle;

import thermo.thopt.DividerExterne;
import thermo.thopt.MenuPanel;
import thermo.thopt.Projet;

public class ExternalDividerFig extends DividerFig implements DiagramMarker {

  // constructor

  public ExternalDividerFig() {
    // The rectangular body inherited from DividerFig is removed, so the ellipse is the visible
    // shape.
    removeFig(body);
    initCircle();
  }

  public void initCircle() {
    circle = new FigCircle(
        -5,
        -5,
        10,
        10,
        Color.magenta,
        Color.white);
    addFig(circle);
    circle.setLineWidth(0);
    circle.setFilled(false);
    // Resizing to 20 by 10 and moving to (-10,-5) centres the ellipse on the origin. Line width 0
    // and no fill keep it invisible until highlightCircle fills it.
    circle.setSize(20, 10);
    circle.setLocation(-10, -5);
  }

  public void setOwner(Object owner) {
    super.setOwner(owner);
    if (!(owner instanceof ExternalDividerNode))
      return;
    ExternalDividerNode node = (ExternalDividerNode) owner;
    nameFig.setText(new StringBuffer().append(node.getSerialNumber()).toString());
    bindPort(node.inletPort, leftPortFig);
    bindPort(node.outletPort, rightPortFig);
    bindPortCircle(node, circle);
  }

  public void bindPortCircle(SpecialNode node, FigCircle circle) {
    bindPort(node.getPort(), circle);
  }

  public void applyFlip(boolean flipBool) {
    Point p = getLocation();
    Dimension d = getSize();
    // Port offsets are measured from the figure centre raised by 6. For example, location (100,50)
    // and size 20 by 10 give px 110 and py 49, so the unflipped left port sits at (85,45) and the
    // right port at (127,39). Flipping swaps only the x offsets.
    int px = p.x + d.width / 2;
    int py = p.y + d.height / 2 - 6;
    if (flipBool != true) {
      flipped = false;
      leftPortFig.setLocation(px - 25, py - 4);
      rightPortFig.setLocation(px + 17, py - 10);
    } else {
      flipped = true;
      leftPortFig.setLocation(px + 17, py - 4);
      rightPortFig.setLocation(px - 25, py - 10);
    }
  }

  public void openTransfo(boolean draw) {
    String info;
    ExternalDividerNode node = (ExternalDividerNode) getOwner();
    Projet project = DiagramHelper.project;
    if (node.validate(draw)) {
      // amont
      Vector superOutlets = ((NetPort) node.inletPort).getEdges();
      // Only the first inlet edge is used, and at least one must exist, or elementAt(0) throws.
      NetEdge arc = (NetEdge) superOutlets.elementAt(0);
      NetPort port = arc.getSourcePort();
      ThoptNode precedingNode = (ThoptNode) ((ThoptPort) port)
          .getParent();
      // The divider is looked up by the figure's name text; when none exists, one is created with
      // the upstream node's label.
      DividerExterne divider = (DividerExterne) (project.findNode(getNameText(),
          "external divider"));
      if (divider == null) {
        divider = new DividerExterne(getNameText(), project,
            precedingNode.getLabel());
      }
      if (precedingNode.validate(draw)) {
        MenuPanel compo = findOrCreateTransfo(precedingNode, project);
        if (compo != divider.getCurrentNode()) {
          divider.selectNode(compo);
        }
      }
      // aval
      Vector outletPorts = ((NetPort) node.outletPort).getEdges();
      for (int i = 0; i < outletPorts.size(); i++) {
        arc = (NetEdge) outletPorts.elementAt(i);
        port = arc.getDestPort();
        ThoptNode nextNode = (ThoptNode) ((ThoptPort) port)
            .getParent();
        if (nextNode.validate(draw)) {
          MenuPanel compo = findOrCreateTransfo(nextNode, project);
          if (!(divider.containsNode(compo))) {
            divider.addRow(compo);
          }
        } else if (draw) {
          info = messages.getString("comp_non_def")
              + nextNode.getLabel();
          JOptionPane
              .showMessageDialog(DiagramHelper.frame, info);
        }
      }
      // On retire ceux qui donc la connectivite connue a disparu
      Vector v = divider.getRows();
      for (int i = 0; i < v.size(); i++) {
        Object[] array = (Object[]) v.elementAt(i);
        MenuPanel compo = (MenuPanel) array[0];
        boolean present = false;
        // A row is kept only if some outlet edge leads to a node whose label resolves to the same
        // component frame; otherwise the row is removed from the divider.
        for (int j = 0; j < outletPorts.size(); j++) {
          NetEdge oarc = (NetEdge) outletPorts.elementAt(j);
          NetPort oport = oarc.getDestPort();
          ThoptNode onextNode = (ThoptNode) ((ThoptPort) oport)
              .getParent();
          MenuPanel ocompo = project
              .findElementFrame(onextNode.getLabel());
          if (ocompo == compo) {
            present = true;
          }
        }
        if (!present) {
          divider.removeNode(compo);
        }
      }
      divider.refresh();
      project.contentPanel.revalidate();
      divider.setVisible(true);
      if (draw)
        divider.applyChanges();
    }
  }

}
