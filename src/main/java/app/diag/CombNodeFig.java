/*
 * Draws a combustion node as a rectangle body with a red fuel-port square on top, blue inlet and
 * green outlet squares at its sides, and a circle bound to the node's extra port. setOwner labels
 * the figure with the node's serial number and ties each port to its square. applyFlip swaps the
 * side squares and moves the outlet text. openTransfo opens the node's project window and links it
 * to the window of the node feeding its fuel port.
 */
package app.diag;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.util.Vector;

import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.graph.presentation.NetPort;
import org.tigris.gef.presentation.FigCircle;
import org.tigris.gef.presentation.FigRect;

import thermo.thopt.MenuPanel;
import thermo.thopt.Projet;
import thermo.thopt.ToolbarPanel;

/**
 * The Class CombNodeFig.
 */
public class CombNodeFig extends NodeFig implements DiagramMarker {
    
    /* (non-Javadoc)
     * @see app.diag.NodeFig#setOwner(java.lang.Object)
     */
    public void setOwner(Object owner) {
        super.setOwner(owner);
        // Owners that are not a CombNode get only the base setup, with no ports bound.
        if(!(owner instanceof CombNode))
            return;
        CombNode node = (CombNode)owner;
        String type = String.valueOf(((ThoptNode)node).getSerialNumber());
        nameFig.setText(type);
        bindPort(((ThoptNode)node).fuelPort, highlight);
        bindPort(((ThoptNode)node).inletPort, leftPortFig);
        bindPort(((ThoptNode)node).outletPort, rightPortFig);
        bindPortFig(node, circle);
    }
    
    /**
     * Sets the highlight color.
     *
     * @param color the new highlight color
     */
    public void setHighlightColor(Color color) {
        body.setFillColor(color);
    }
    
    /**
     * Open transfo.
     *
     * @param open the open
     */
    public void openTransfo(boolean open) {
        CombNode comb = (CombNode)getOwner();
        Projet p = DiagramHelper.project;
        // If the node fails validation, no window is opened or linked.
        if (!comb.validate(open)) {
            return;
        }
        ToolbarPanel panel1 = (ToolbarPanel)findOrCreateTransfo(comb,p);
        NetPort combNetPort = (NetPort)((ThoptNode)comb).fuelPort;
        Vector combNetOutEdges = combNetPort.getEdges();
        NetEdge firstEdge = null;
        if (combNetOutEdges.size() > 0)
            firstEdge = (NetEdge)combNetOutEdges.elementAt(0);
        
        // Only the first edge on the fuel port is checked for the upstream node.
        if (firstEdge != null) {
            ThoptPort combFuelPort = (ThoptPort)firstEdge.getSourcePort();
            ThoptNode upstreamNode = (ThoptNode)combFuelPort.getParent();
            MenuPanel panel2 = findOrCreateTransfo(upstreamNode,p);
            // The upstream window is shown and set as fuel source only when it is not already the
            // source, so a repeat call changes nothing.
            if (panel1.getFuelSource() != panel2) {
                panel2.setVisible(true);
                panel1.setFuelSource(panel2);
            }
        } else {
            // No edge on the fuel port, so the window is switched with setChaType(true) instead of
            // being given a fuel source.
            panel1.setChaType(true);
        }
        panel1.setVisible(true);
        if (open) {
            panel1.refresh();
        }
        linkNeighbours(comb, panel1);
    }
    
    /**
     * Apply flip.
     *
     * @param flip the flip
     */
    public void applyFlip(boolean flip) {
        //see NodeFig.applyFlip()
        int offset = 6;
        Point p = getLocation();
        Dimension d = getSize();
        int xpos = p.x + d.width / 2;
        // Center of the figure, raised by offset. Example: location (100,50) and size 65x30 give
        // xpos 132 and ypos 59, so unflipped the left square sits at (102,55), the right at
        // (154,55) and the outlet text at (164,39); flipped, the two squares swap and the outlet
        // text moves to (92,29).
        int ypos = p.y + d.height / 2 - offset;
        if(!flip) {
            flipped = false;
            
            leftPortFig.setLocation(xpos - 30, ypos - 4);
            rightPortFig.setLocation(xpos + 22, ypos - 4);
            outletFig.setLocation(xpos + 32, ypos - 20);
        }
        else {
            flipped = true;
            leftPortFig.setLocation(xpos + 22, ypos - 4);
            rightPortFig.setLocation(xpos - 30, ypos - 4);
            outletFig.setLocation(xpos - 40, ypos - 30);
        }
    }
    
    /**
     * Bind port fig.
     *
     * @param port the port
     * @param fig the fig
     */
    public void bindPortFig(SpecialNode port, FigCircle fig) {
        bindPort (port.getPort(), fig);
    }
    
    /**
     * Configure center.
     */
    public void configureCenter() {
        this.addFig(circle);
        circle.setLineWidth(0);
        circle.setFilled(false);
    }
    
    /**
     * Instantiates a new comb node fig.
     */
    public CombNodeFig() {
        // The coordinates are relative to the center: the 60-wide body runs from -30 to 30, and
        // the side squares at -30 and 22 are the same offsets that applyFlip uses.
        body = new FigRect(-30, -15, 60, 30, Color.black, Color.white);
        highlight = new FigRect(-4, -11, 8, 8, Color.black, Color.red);
        leftPortFig = new FigRect(-30, -4, 8, 8, Color.black, Color.blue);
        rightPortFig = new FigRect(22, -4, 8, 8, Color.black, Color.green);
        nameFig.setLocation(0, 20);
        outletFig.setLocation(32, -20);
        addFig(body);
        addFig(highlight);
        addFig(leftPortFig);
        addFig(rightPortFig);
        configureCenter();
        size = new Dimension(65, 30);
    }
}
