/*
 * Figure for a divider node, drawn as a rectangle with one line fanning into three branches, a
 * left inlet port and a taller right outlet port. Its openTransfo brings the divider's
 * DividerNetwork in the project into line with the diagram. The upstream node becomes the
 * network's current node, each valid downstream node gets a row, and rows whose node is no longer
 * connected are removed. applyFlip mirrors the drawing and swaps the port positions in absolute
 * coordinates.
 */
package app.diag;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Polygon;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.graph.presentation.NetPort;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigGroup;
import org.tigris.gef.presentation.FigNode;
import org.tigris.gef.presentation.FigPoly;
import org.tigris.gef.presentation.FigRect;

import thermo.thopt.DividerNetwork;
import thermo.thopt.MenuPanel;
import thermo.thopt.Projet;

public class DividerFig extends app.diag.NodeFig {

	/**
	 * Eight vertices trace a line from (-15,0) to the centre, then out to (15,12), (15,0) and
	 * (15,-12), returning to the centre between branches.
	 */
	int xPoints[] = {
		-15, 0, 15, 0, 15, 0, 15, 0
	};
	int yPoints[] = {
		0, 0, 12, 0, 0, 0,-12, 0
	};

	/**
	 * Does nothing unless the divider validates. With isPrint true, the network's changes are
	 * applied at the end and a dialog names each downstream node that fails to validate.
	 */
	public void openTransfo(boolean isPrint) {
		DividerNode divider = (DividerNode)(((Fig)this).getOwner());
		DividerNetwork network;
		Projet project = DiagramHelper.project;

		//	Retrieve the network of the divider or create it in memory
		//	if it's a new one
		if (divider.validate(isPrint)) {
			// The upstream node is the parent of the source port on the first inlet edge. An empty
			// edge list would make elementAt(0) throw.
			ThoptNode tmpNode = (ThoptNode)(((ThoptPort)(((NetEdge)(((NetPort)(divider.inletPort)).getEdges().elementAt(0))).getSourcePort())).getParent());
			// The network is looked up by this figure's name text and the divider kind. If none
			// exists, a new one is created with the upstream node's label.
			network = (DividerNetwork) project.findNode(getNameText(),
					NodeFig.messages.getString("diviseur"));
			if (network == null)
				network = new DividerNetwork(getNameText(),
						project,
						tmpNode.getLabel());

			//	Synchronize the bloc with the pm drawn into the panel
			if (tmpNode.validate(isPrint)) {
				MenuPanel pm =
					(MenuPanel) findOrCreateTransfo(
							tmpNode,
							project);
				// The upstream panel is selected only when it differs from the current node, which
				// avoids reselecting the same node.
				if (pm != network.getCurrentNode()) {
					network.selectNode(pm);
				}
			}

			//	Ajoute dans la liste chaque pm utilise qui n'y est pas encore

			Vector vp = ((NetPort)(divider.outletPort)).getEdges();
			// Each outlet edge leads to a downstream node. A valid node gets a panel that is added
			// as a row unless the network already holds it.
			for (int i = 0; i < vp.size(); i++) {
				ThoptNode tmpNode2 = (ThoptNode)(((ThoptPort)(((NetEdge)(vp.elementAt(i))).getDestPort())).getParent());
				if (tmpNode2.validate(isPrint)) {
					MenuPanel pmd =
						(MenuPanel) findOrCreateTransfo(
								tmpNode2,
								project);
					if (!network.containsNode(pmd)) {
						network.addRow(pmd);
					}
				} else {
					if (isPrint) {
						String mess = new StringBuffer(String.valueOf(NodeFig.messages.getString("comp_non_def"))).append(tmpNode2.getLabel()).toString();
						JOptionPane.showMessageDialog(DiagramHelper.frame, mess);
					}
				}
			}

			//	Si l'unite n'est plus la liste l'enleve
			Vector vl = network.getRows();
			// Each row is an Object[] whose first element is the MenuPanel. A row is kept only if
			// findElementFrame returns that panel for some current downstream node's label.
			for (int i = 0; i < vl.size(); i++) {
				MenuPanel pmd1 = (MenuPanel) (((Object[]) vl.elementAt(i)))[0];
				boolean compris = false;
				for (int j = 0; j < vp.size(); j++) {
					if (project.findElementFrame(((ThoptNode)(((ThoptPort)(((NetEdge)(vp.elementAt(j))).getDestPort())).getParent())).getLabel()) == pmd1) {
						compris = true;
					}
				}
				if (!compris)
					network.removeNode(pmd1);
			}
			// The network is refreshed and the project content panel revalidated before the
			// network is shown, so the updated rows appear.
			network.refresh();

			project.contentPanel.revalidate();
			network.setVisible(true);
			if (isPrint) {
				network.applyChanges();
			}

			return;
		}
	}

	/**
	 * Port figures are bound to node ports later, in setOwner. The outlet label figure is removed
	 * from the group, so a divider shows no outlet text.
	 */
	public DividerFig() {
		super();
		super.body = new FigRect(-25, -20, 50, 40, Color.black, Color.white);
		super.highlight = new FigPoly(Color.black, Color.white);
		Polygon polygon = new Polygon(xPoints, yPoints, xPoints.length);
		((FigPoly) highlight).setPolygon(polygon);
		super.leftPortFig = new FigRect(-25, -4, 8, 8, Color.black, Color.blue);
		super.rightPortFig = new FigRect(17, -10, 8, 20, Color.black, Color.green);
		((Fig)nameFig).setLocation(0, 22);

		((FigGroup)this).removeFig(outletFig);
		((FigGroup)this).addFig(body);
		((FigGroup)this).addFig(highlight);
		((FigGroup)this).addFig(leftPortFig);
		((FigGroup)this).addFig(rightPortFig);
		size = new Dimension(52, 40);
	}

	public void setOwner(Object own) {
		super.setOwner(own);
		// Owners other than DividerNode keep the base setup, with no ports bound and no kind text.
		if (!(own instanceof DividerNode)) {
			return;
		} else {
			DividerNode node = (DividerNode) own;
			super.nameFig.setText(new StringBuffer().append(node.getDisplayKind()).toString());
			((FigNode)this).bindPort(node.inletPort, leftPortFig);
			((FigNode)this).bindPort(node.outletPort, rightPortFig);
			return;
		}
	}

	/**
	 * The centre is computed from location and size, shifted up 6. At (100,50) and size 52x40, the
	 * centre is (126,64), the left port sits at (101,60) and the right port at (143,54). Flipping
	 * mirrors the branches leftward and swaps the ports to (143,60) and (101,54).
	 */
	public void applyFlip(boolean flag) {
		Point point = ((Fig)this).getLocation();
		Dimension dimension = ((Fig)this).getSize();
		int iWidth = point.x + dimension.width / 2;
		int iHeight = point.y + dimension.height / 2 - 6;
		if (!flag) {
			flipped = false;
			int xPoints[] = {iWidth-15, iWidth, iWidth+15, iWidth, iWidth+15, iWidth, iWidth+15, iWidth};
			int yPoints[] = {iHeight, iHeight, iHeight+12, iHeight, iHeight, iHeight, iHeight-12, iHeight};
			Polygon polygon = new Polygon(xPoints, yPoints, xPoints.length);
			((FigPoly) highlight).setPolygon(polygon);
			leftPortFig.setLocation(iWidth-25, iHeight-4);
			rightPortFig.setLocation(iWidth+17, iHeight-10);
		} else {
			flipped = true;
			int xPoints[] = {iWidth+15, iWidth, iWidth-15, iWidth, iWidth-15, iWidth, iWidth-15, iWidth};
			int yPoints[] = {iHeight, iHeight, iHeight+12, iHeight, iHeight, iHeight, iHeight-12, iHeight};
			Polygon polygon = new Polygon(xPoints, yPoints, xPoints.length);
			((FigPoly) highlight).setPolygon(polygon);
			leftPortFig.setLocation(iWidth+17, iHeight-4);
			rightPortFig.setLocation(iWidth-25, iHeight-10);
		}
	}
}
