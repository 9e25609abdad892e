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
import org.tigris.gef.presentation.FigPoly;
import org.tigris.gef.presentation.FigRect;

import thermo.thopt.MenuPanel;
import thermo.thopt.MixerNodeFrame;
import thermo.thopt.Projet;

/**
 *  Fig class to draw a mixer.
 */
public class MixerFig extends NodeFig {


	/**
	 *  Builds or updates the mixer component of the project from the connections of this fig.
	 *
	 *@param  hard  true if warnings are issued and the details are shown
	 */
	public void openTransfo(boolean hard) {
		// get the model node (a mixer)
		MixerNode node = (MixerNode) this.getOwner();
		Projet project = DiagramHelper.project;
		// Nothing is built unless the mixer node's name is valid.
		if (node.validate(hard)) {
			// now we have a mixer; let's see if we can attach a component to the targets
			Vector connections = ((NetPort) node.outletPort).getEdges();
			// a mixer with no outgoing connection yet has no component to build
			if (connections.isEmpty()) {
				return;
			}
			// take the first outgoing connection
			NetEdge edge = (NetEdge) connections.elementAt(0);
			// Only the first outgoing edge sets the target. Any further outgoing edges are ignored
			// here.
			ThoptPort port2 = (ThoptPort) edge.getDestPort();
			ThoptNode xnode = (ThoptNode) port2.getParent();

			// now get the mixer component
			MixerNodeFrame mixer = (MixerNodeFrame) project.findNode(this.getNameText(), messages.getString("melangeur"));
			// An existing mixer is reused; otherwise one is created with the first downstream node
			// as its target.
			if (mixer == null) {
				// A new mixer is named after this fig's text and targets the label of that first
				// downstream node.
				mixer = new MixerNodeFrame(this.getNameText(), project, xnode.getLabel());
			}

			MenuPanel mt;
			if (xnode.validate(hard)) {
				// there is an associated component
				mt = this.findOrCreateTransfo(xnode, project);
				// The target is reselected only when it differs from the mixer's current node.
				if (mt != mixer.getCurrentNode()) {
					mixer.selectNode(mt);
				}
			}
			// now look at all the input nodes to build the mixer array

			Vector nodes = ((NetPort) node.inletPort).getEdges();
			// Adds each valid upstream component once; unresolved ones raise a warning only in
			// hard mode.
			for (int i = 0; i < nodes.size(); i++) {
				// now get the node at the other end
				ThoptPort port = (ThoptPort) (((NetEdge) (nodes.elementAt(i))).getSourcePort());
				ThoptNode pnode = (ThoptNode) port.getParent();
				if (pnode.validate(hard)) {
					// there is an associated component
					mt = findOrCreateTransfo(pnode, project);
					if (!(mixer.containsNode(mt))) {
						mixer.addRow(mt);
					}
				} else if (hard) {
					// not resolved, issue a warning only if a hard call
					String message = new StringBuffer(messages.getString("comp_non_def")).append(pnode.getLabel()).toString();
					JOptionPane.showMessageDialog(DiagramHelper.frame, message);
				}
			}

			// remove unnecessary components from the mixer
			Vector mixers = mixer.getRows();
			// Entries are arrays whose first element is the component; any no longer fed by an
			// input edge is removed.
			for (int i = mixers.size() - 1; i >= 0; i--) {
				Object[] obj = (Object[]) mixers.elementAt(i);
				mt = (MenuPanel) obj[0];
				// find the component related to the model node
				boolean found = false;
				for (int j = 0; j < nodes.size(); j++) {
					ThoptPort port = (ThoptPort) (((NetEdge) (nodes.elementAt(j))).getSourcePort());
					// Rows are matched by identity against the frame found from each upstream
					// node's label.
					if (project.findElementFrame(((ThoptNode) port.getParent()).getLabel()) == mt) {
						found = true;
					}
				}
				if (!found) {
					// Indexing backward so removal does not skip the next element.
					mixer.removeNode(mt);
				}
			}

			// The mixer is refreshed and shown in both modes. applyChanges runs only in hard mode,
			// after it is shown.
			mixer.refresh();
			project.contentPanel.revalidate();
			mixer.setVisible(true);
			if (hard) {
				mixer.applyChanges();
			}
		}
	}


	/**
	 *  Sets the owner attribute of the MixerFig object
	 *
	 *@param  own  The new owner value
	 */
	public void setOwner(Object own) {
		super.setOwner(own);
		// The superclass stores any owner. Ports and title are set up only for a MixerNode.
		if (!(own instanceof MixerNode)) {
			return;
		}
		MixerNode node = (MixerNode) own;

		// The title goes through a StringBuffer, so a null title shows as the text "null".
		String tit = new StringBuffer().append(node.getDisplayKind()).toString();
		((NodeFig) this).nameFig.setText(tit);
		// Input binds to the left port and output to the right port; setFlipped swaps their
		// positions, not their roles.
		this.bindPort(node.inletPort, leftPortFig);
		this.bindPort(node.outletPort, rightPortFig);
	}


	/**
	 * The arrow shape relative to origin used by the constructor; setFlipped recomputes the same
	 * shape around the fig centre.
	 */
	int xOffsets[] = new int[8];
	{
		// Every other point returns to the centre (0,0). The polygon therefore traces four spokes:
		// one to (15,0) and three to x = -15 at y = 12, 0 and -12.
		xOffsets[0] = 15;
		xOffsets[1] = 0;
		xOffsets[2] = -15;
		xOffsets[3] = 0;
		xOffsets[4] = -15;
		xOffsets[5] = 0;
		xOffsets[6] = -15;
		xOffsets[7] = 0;
	}
	/**
	 * These are paired with xOffsets by index. Point 2 is (-15,12).
	 */
	int yOffsets[] = new int[8];
	{
		yOffsets[0] = 0;
		yOffsets[1] = 0;
		yOffsets[2] = 12;
		yOffsets[3] = 0;
		yOffsets[4] = 0;
		yOffsets[5] = 0;
		yOffsets[6] = -12;
		yOffsets[7] = 0;
	}


	/**
	 *  Build mixer.
	 *
	 *@param  flip  true if the mixer is reversed
	 */
	public void applyFlip(boolean flip) {

		Point p = this.getLocation();
		Dimension dim = this.getSize();

		// The shape centre sits 6 pixels above the fig's midpoint.
		int x0 = p.x + (int) (dim.width / 2);
		// Example: a fig at (100,200) of size 52 by 40 gives x0 = 126 and y0 = 200 + 20 - 6 = 214.
		int y0 = p.y + (int) (dim.height / 2) - 6;

		if (!flip) {
			// draw it not flipped
			this.flipped = false;
			int xOffs[] = new int[8];

			xOffs[0] = x0 + 15;
			xOffs[1] = x0;
			xOffs[2] = x0 - 15;
			xOffs[3] = x0;
			xOffs[4] = x0 - 15;
			xOffs[5] = x0;
			xOffs[6] = x0 - 15;
			xOffs[7] = x0;

			int yOffs[] = new int[8];
			yOffs[0] = y0;
			yOffs[1] = y0;
			yOffs[2] = y0 + 12;
			yOffs[3] = y0;
			yOffs[4] = y0;
			yOffs[5] = y0;
			yOffs[6] = y0 - 12;
			yOffs[7] = y0;
			// Unflipped, the left port sits at x0-25 and the right port at x0+17.
			Polygon polygon;
			polygon = new Polygon(xOffs, yOffs, 8);
			((FigPoly) highlight).setPolygon(polygon);

			// bind the ports of the node with the canvas figures
			((Fig) leftPortFig).setLocation(x0 - 25, y0 - 10);
			((Fig) rightPortFig).setLocation(x0 + 17, y0 - 4);
		} else {

			// draw it flipped
			this.flipped = true;

			// Flipped, the left port moves to x0+17 and the right port to x0-25. Each keeps its
			// own y offset, so the ports swap sides but not heights.
			int xOffs[] = new int[8];

			// Flipped x offsets are the mirror image of the unflipped ones; y offsets are
			// unchanged.
			xOffs[0] = x0 - 15;
			xOffs[1] = x0;
			xOffs[2] = x0 + 15;
			xOffs[3] = x0;
			xOffs[4] = x0 + 15;
			xOffs[5] = x0;
			xOffs[6] = x0 + 15;
			xOffs[7] = x0;

			int yOffs[] = new int[8];
			yOffs[0] = y0;
			yOffs[1] = y0;
			yOffs[2] = y0 + 12;
			yOffs[3] = y0;
			yOffs[4] = y0;
			yOffs[5] = y0;
			yOffs[6] = y0 - 12;
			yOffs[7] = y0;
			Polygon polygon;
			polygon = new Polygon(xOffs, yOffs, 8);
			((FigPoly) highlight).setPolygon(polygon);

			// bind the ports of the node with the canvas figures
			((Fig) leftPortFig).setLocation(x0 + 17, y0 - 10);
			((Fig) rightPortFig).setLocation(x0 - 25, y0 - 4);
		}

	}


	/**
	 *  MixerFig constructor
	 */
	public MixerFig() {
		// build the basic figures

		((NodeFig) this).body = new FigRect(-25, -20, 50, 40, Color.black, Color.white);
		((NodeFig) this).highlight = new FigPoly(Color.black, Color.white);

		// define the shape of the mixer
		Polygon polygon;
		// Builds the unflipped arrow at the origin before the fig is placed.
		polygon = new Polygon(xOffsets, yOffsets, 8);
		((FigPoly) highlight).setPolygon(polygon);

		((NodeFig) this).leftPortFig = new FigRect(-25, -10, 8, 20, Color.black, Color.blue);
		((NodeFig) this).rightPortFig = new FigRect(17, -4, 8, 8, Color.black, Color.green);

		// adjust the label
		((Fig) nameFig).setLocation(0, 20 + 2);

		// now destroy the default figs
		((FigGroup) this).removeFig(outletFig);

		// add the stuff
		((FigGroup) this).addFig(body);
		((FigGroup) this).addFig(highlight);
		((FigGroup) this).addFig(leftPortFig);
		((FigGroup) this).addFig(rightPortFig);

		// store the size
		((NodeFig) this).size = new Dimension(20 + 32, 40);

	}

}
