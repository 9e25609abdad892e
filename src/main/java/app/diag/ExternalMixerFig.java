/*
 * Draws an external mixer as a name and two port figures, plus a magenta circle in place of the
 * inherited MixerFig body. It keeps a MixerExterne panel in step with the diagram's connections.
 * setOwner binds the node's inlet, outlet and circle ports to these figures, and applyFlip swaps
 * the ports' horizontal positions. openTransfo reads the edges on the bound ports to choose the
 * mixer's current node and to add or remove its rows.
 */
package app.diag;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.presentation.FigCircle;

import thermo.thopt.MenuPanel;
import thermo.thopt.MixerExterne;
import thermo.thopt.Projet;

public class ExternalMixerFig extends MixerFig implements DiagramMarker {

  /**
   * Positions are relative to the figure centre, raised by 6. Example: location (100,50) and size
   * 40x30 give centre (120,59), so unflipped the left port goes to (95,49) and the right port to
   * (137,55). Flipped swaps the two x values and keeps each port's y.
   */
  public void applyFlip(boolean flipIt) {
	Point point = getLocation();
	Dimension size = getSize();
	int i = point.x + size.width / 2;
	int j = (point.y + size.height / 2) - 6;
	if (!flipIt) {
            flipped = false;
            leftPortFig.setLocation(i - 25, j - 10);
            rightPortFig.setLocation(i + 17, j - 4);
	}
	else {
            flipped = true;
            leftPortFig.setLocation(i + 17, j - 10);
            rightPortFig.setLocation(i - 25, j - 4);
	}
  }


  public void setOwner(Object owner) {
    super.setOwner(owner);
    if(owner instanceof ExternalMixerNode) {
        ExternalMixerNode externalMixerNode = (ExternalMixerNode) owner;
        nameFig.setText("" + externalMixerNode.getDisplayKind());
        // Inlet edges attach to the left port figure and outlet edges to the right one, whatever
        // the flip state.
        bindPort(externalMixerNode.inletPort, leftPortFig);
        bindPort(externalMixerNode.outletPort, rightPortFig);
        bindCircle(externalMixerNode, circle);
    }
  }

  public ExternalMixerFig() {
  	// The inherited body figure is removed and the circle added, so the circle is drawn instead of
  	// the body.
  	removeFig(body);
  	createCircle();
  }

  public void bindCircle(SpecialNode specialNode, FigCircle figCircle) {
    bindPort(specialNode.getPort(), figCircle);
  }


  public void createCircle() {
    // Created at 10x10, then reset to an unfilled 20x10 ellipse at (-10,-5), centred on the
    // figure's origin.
    circle = new FigCircle(-5,-5,10,10, Color.magenta, Color.white);
    addFig(circle);
    circle.setLineWidth(0);
    circle.setFilled(false);
    circle.setSize(20,10);
    circle.setLocation(-10,-5);
  }


    public void openTransfo(boolean oui) {
      // Synchronizes the external mixer's panels with the connections of this node.
      ExternalMixerNode externalMixerNode =
          (ExternalMixerNode) getOwner();

        Projet project = DiagramHelper.project;

        // An invalid node stops the sync before any panel is looked up or changed.
        if (!externalMixerNode.validate(oui))
	    return;

        Vector connectionList;
        ThoptNode panelFrom;

      // The downstream node is the parent of the destination port of the first edge on the outlet
      // port.
      panelFrom = (ThoptNode) ((ThoptPort) ((NetEdge) externalMixerNode.outletPort.getEdges().elementAt(0)).getDestPort()).getParent();
      // The panel is found by this figure's name text. If it is absent, a new one is created,
      // named after the downstream node's label.
      MixerExterne externalMixer =(MixerExterne) project.findNode(getNameText(),
                                                                         "external mixer");

      if (externalMixer == null) {
          externalMixer = new MixerExterne(getNameText(), project,
                                           panelFrom.getLabel());
      }

        // A valid downstream node becomes the mixer's selected node, but only when its panel
        // differs from the current one.
        if (panelFrom.validate(oui)) {
          MenuPanel menuPanel = findOrCreateTransfo(panelFrom,project);
          if (menuPanel != externalMixer.getCurrentNode())
            externalMixer.selectNode(menuPanel);
        }

        connectionList = externalMixerNode.inletPort.getEdges();
        for (int i=0;i<connectionList.size();i++) {

          // Each inlet edge's source-port parent is an upstream component. Valid ones gain a row
          // once, and invalid ones produce a message only when oui is true.
          ThoptNode componentNode = (ThoptNode) ((ThoptPort)((NetEdge)connectionList.elementAt(i)).getSourcePort()).getParent();

          if (componentNode.validate(oui)) {
            MenuPanel componentPanel = findOrCreateTransfo(componentNode,project);

            if (externalMixer.containsNode(componentPanel)==false)
              externalMixer.addRow(componentPanel);
          }
          else {
            if (oui)
              JOptionPane.showMessageDialog(DiagramHelper.frame,app.diag.NodeFig.messages.
getString("comp_non_def") + componentNode.getLabel());
          }
        }

        // remove the panels that are no longer connected
        Vector removeList = externalMixer.getRows();

        for (int i=0;i<removeList.size();i++) {

          // Element 0 of each row is its panel. A row is kept when some inlet source's label maps
          // through findElementFrame to that same panel.
          MenuPanel componentPanel = ((MenuPanel)((Object[])removeList.elementAt(i))[0]);
          boolean componentFound = false;

          for (int k=0;k<connectionList.size();k++) {
            ThoptNode componentNode = (ThoptNode) ((ThoptPort)((NetEdge)connectionList.elementAt(k)).getSourcePort()).getParent();
            if (project.findElementFrame(componentNode.getLabel())==componentPanel)
              componentFound = true;
          }

          if (componentFound==false)
            externalMixer.removeNode(componentPanel);
        }
        externalMixer.refresh();

        project.contentPanel.revalidate();

        externalMixer.setVisible(true);
        // Changes are applied only when oui is true. With false, the panel is refreshed and shown
        // without applying.
        if (oui)
          externalMixer.applyChanges();
    }
}
