/*
 * Draws a separator node as a rectangle with three square port figures: an inlet on the left and
 * two outlets on the right, bound to the node's ports in setOwner. openTransfo follows the edges
 * from these ports to the source and destination nodes and brings the matching ThoptSeparator
 * model in line with them. applyFlip mirrors the port figures around the figure's centre.
 */
package app.diag;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.graph.presentation.NetPort;
import org.tigris.gef.presentation.FigRect;

import thermo.thopt.MenuPanel;
import thermo.thopt.Projet;
import thermo.thopt.ThoptSeparator;

public class SeparatorFig extends NodeFig
{
    /**
     * Third port figure, at the top right; setOwner binds it to outletPort.
     */
    FigRect extraPortFig;

    public void openTransfo(boolean aJrmonConnected)
    {
        SeparatorNode separatorNode = (SeparatorNode)getOwner();
        Projet projet = DiagramHelper.project;
        // Each elementAt(0) below expects its port to carry at least one edge.
        if(!separatorNode.validate(aJrmonConnected))
            return;
        NetEdge inEdge = (NetEdge)((NetPort)separatorNode.inletPort).getEdges().elementAt(0);
        ThoptPort sourcePort = (ThoptPort)inEdge.getSourcePort();
        ThoptNode sourceNode = (ThoptNode)sourcePort.getParent();
        // The model is looked up by the figure's name text and the localized separator kind; if
        // none is found, a new one is built with the source node's label.
        ThoptSeparator separator = (ThoptSeparator)projet.findNode(getNameText(), messages.getString("separateur"));
        if(separator == null)
        {
            separator = new ThoptSeparator(getNameText(), projet, sourceNode.getLabel());
        }
        if(sourceNode.validate(aJrmonConnected))
        {
            MenuPanel comp1 = findOrCreateTransfo(sourceNode, projet);
            if(comp1 != separator.getCurrentNode())
            	separator.selectNode(comp1);
        }
        NetPort destPort = ((NetEdge)((NetPort)separatorNode.outletPort).getEdges().elementAt(0)).getDestPort();
        ThoptPort targetPort = (ThoptPort)destPort;
        ThoptNode firstTarget = (ThoptNode)targetPort.getParent();
        if(firstTarget.validate(aJrmonConnected))
        {
            MenuPanel comp2 = projet.findElementFrame(firstTarget.getLabel());
            // containsNode stops a reopened separator from listing the same destination twice;
            // invalid destinations are reported only when aJrmonConnected is set.
            if(!separator.containsNode(comp2))
                separator.addRow(comp2);
        } else
        if(aJrmonConnected)
        {
            String s = messages.getString("comp_non_def") + firstTarget.getLabel();
            JOptionPane.showMessageDialog(DiagramHelper.frame, s);
        }
        destPort = ((NetEdge)((NetPort)separatorNode.liquidOutletPort).getEdges().elementAt(0)).getDestPort();
        targetPort = (ThoptPort)destPort;
        ThoptNode secondTarget = (ThoptNode)targetPort.getParent();
        if(secondTarget.validate(aJrmonConnected))
        {
            MenuPanel comp3 = projet.findElementFrame(secondTarget.getLabel());
            if(!separator.containsNode(comp3))
                separator.addRow(comp3);
        } else
        if(aJrmonConnected)
        {
            String s1 = messages.getString("comp_non_def") + secondTarget.getLabel();
            JOptionPane.showMessageDialog(DiagramHelper.frame, s1);
        }


        // Rows whose frame matches neither outlet's current destination are removed, for example
        // after an outlet edge has been moved to another node.
        Vector vector = separator.getRows();
  		for(int j = 0; j < vector.size(); j++){
  			Object obj[] = (Object[])vector.elementAt(j);
       		MenuPanel jc = (MenuPanel)obj[0];
       		boolean present = false;

       		NetPort port2 = ((NetEdge)((NetPort)separatorNode.outletPort).getEdges().elementAt(0)).getDestPort();
    		ThoptPort dstport2 = (ThoptPort)port2;
    		ThoptNode dest2 = (ThoptNode)dstport2.getParent();
    		if(projet.findElementFrame(dest2.getLabel()) == jc){
    			present = true;
    		}

            port2 = ((NetEdge)((NetPort)separatorNode.liquidOutletPort).getEdges().elementAt(0)).getDestPort();
    		dstport2 = (ThoptPort)port2;
    		dest2 = (ThoptNode)dstport2.getParent();
    		if(projet.findElementFrame(dest2.getLabel()) == jc){
    			present = true;
    		}

    		if(present == false){
    			separator.removeNode(jc);
    		}
        }
        separator.refresh();
        projet.contentPanel.revalidate();
        separator.setVisible(true);
         // Changes are committed only when aJrmonConnected is true.
         if(aJrmonConnected)
	           separator.applyChanges();
        return;
    }

    public SeparatorFig()
    {
        super();
 		// Shapes sit around the origin: the body spans -30..30 by -15..15; the 8x8 ports sit at x
 		// 22..30 or -30..-22 and y -4..4, and the extra one at y -14..-6.
 		body = new FigRect(-30, -15, 60, 30, Color.black, Color.white);
        rightPortFig = new FigRect(22, -4, 8, 8 , Color.black, Color.green);
        leftPortFig = new FigRect(-30, -4, 8, 8 , Color.black, Color.blue );
        extraPortFig = new FigRect(22, -14, 8, 8 , Color.black, Color.green);

 		nameFig.setLocation(0, 17);
 		// The inherited outletFig is dropped because the three port figures take its place.
 		removeFig(outletFig);
 		addFig(body);
        addFig(rightPortFig);
        addFig(leftPortFig);
        addFig(extraPortFig);
        size = new Dimension(60, 30);
    }

    public void setOwner(Object obj)
    {
        super.setOwner(obj);
        // Owners that are not separators are still passed to the superclass but get no name text
        // or port bindings.
        if(!(obj instanceof SeparatorNode))
        {
            return;
        } else
        {
            SeparatorNode separatorNode = (SeparatorNode)obj;
            nameFig.setText("" + separatorNode.getDisplayKind());
            // Figures are bound crosswise: the second output uses rightPortFig and the first output
            // uses extraPortFig.
            bindPort(separatorNode.liquidOutletPort, rightPortFig);
            bindPort(separatorNode.inletPort, leftPortFig);
            bindPort(separatorNode.outletPort, extraPortFig);
            return;
        }
    }

    public void applyFlip(boolean flag)
    {
        Point point = getLocation();
        Dimension dimension = getSize();
        // Ports use the same offsets as in the constructor, measured from the centre shifted 6 up.
        // For example, location (100,50) and size 60x30 give i=130 and j=59, so the right port
        // goes to (152,55), the left to (100,55) and the extra to (152,45).
        int i = (point.x + dimension.width / 2);
        int j = (point.y + dimension.height / 2) - 6;
        if(!flag)
        {
              flipped = false;
            // ports verticales
            rightPortFig.setLocation(i + 22, j - 4);
            leftPortFig.setLocation(i - 30, j - 4);


            // port horizontal
            extraPortFig.setLocation(i + 22, j - 14);
        } else
        {
            // Flipping swaps only the x offsets: with the same numbers the right port goes to
            // (100,55), the left to (152,55) and the extra to (100,45), and the body does not
            // move.
            flipped = true;
            // ports verticales
            rightPortFig.setLocation(i - 30, j-4);
            leftPortFig.setLocation(i + 22, j - 4);


            // port horizontal
            extraPortFig.setLocation(i - 30, j-14);
        }

    }

}
