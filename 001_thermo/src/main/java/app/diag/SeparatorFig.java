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
     * Rebuilds the separator component from the graph: one input source and two outputs, each read
     * from the first edge of its port. Messages and the properties dialog appear only when
     * aJrmonConnected is true.
     */
    public void updateConnections(boolean aJrmonConnected)
    {
        SeparatorNode separatorNode = (SeparatorNode)getOwner();
        Projet projet = DiagramHelper.project;
        // Returns before reading edges, since elementAt(0) below assumes each port has an edge.
        if(!separatorNode.isDefined(aJrmonConnected))
            return;
        NetEdge inEdge = (NetEdge)((NetPort)separatorNode.inputPort).getEdges().elementAt(0);
        ThoptPort sourcePort = (ThoptPort)inEdge.getSourcePort();
        ThoptNode sourceNode = (ThoptNode)sourcePort.getParent();
        // Looks up an existing separator by label so repeated updates reuse it instead of creating
        // duplicates.
        ThoptSeparator separator = (ThoptSeparator)projet.findComponent(getLabelText(), strings.getString("separateur"));
        if(separator == null)
        {
            separator = new ThoptSeparator(getLabelText(), projet, sourceNode.getComponentName());
        }
        if(sourceNode.isDefined(aJrmonConnected))
        {
            MenuPanel comp1 = resolveComponent(sourceNode, projet);
            // The source is replaced only when it differs, avoiding redundant updates.
            if(comp1 != separator.getSource())
            	separator.setSource(comp1);
        }
        NetPort destPort = ((NetEdge)((NetPort)separatorNode.firstOutputPort).getEdges().elementAt(0)).getDestPort();
        ThoptPort targetPort = (ThoptPort)destPort;
        ThoptNode firstTarget = (ThoptNode)targetPort.getParent();
        if(firstTarget.isDefined(aJrmonConnected))
        {
            MenuPanel comp2 = projet.componentNamed(firstTarget.getComponentName());
            // Adding is skipped when already present so outputs hold no duplicates.
            if(!separator.hasOutput(comp2))
                separator.addOutput(comp2);
        } else
        if(aJrmonConnected)
        {
            String s = strings.getString("comp_non_def") + firstTarget.getComponentName();
            JOptionPane.showMessageDialog(DiagramHelper.frame, s);
        }
        destPort = ((NetEdge)((NetPort)separatorNode.secondOutputPort).getEdges().elementAt(0)).getDestPort();
        targetPort = (ThoptPort)destPort;
        ThoptNode secondTarget = (ThoptNode)targetPort.getParent();
        if(secondTarget.isDefined(aJrmonConnected))
        {
            MenuPanel comp3 = projet.componentNamed(secondTarget.getComponentName());
            if(!separator.hasOutput(comp3))
                separator.addOutput(comp3);
        } else
        if(aJrmonConnected)
        {
            String s1 = strings.getString("comp_non_def") + secondTarget.getComponentName();
            JOptionPane.showMessageDialog(DiagramHelper.frame, s1);
        }


        // Outputs no longer reached through either output port are dropped, so the component
        // matches the current wiring. Each entry is an array whose first element is the component.
        Vector vector = separator.getOutputs();
  		for(int j = 0; j < vector.size(); j++){
  			Object obj[] = (Object[])vector.elementAt(j);
       		MenuPanel jc = (MenuPanel)obj[0];
       		boolean present = false;

       		NetPort port2 = ((NetEdge)((NetPort)separatorNode.firstOutputPort).getEdges().elementAt(0)).getDestPort();
    		ThoptPort dstport2 = (ThoptPort)port2;
    		ThoptNode dest2 = (ThoptNode)dstport2.getParent();
    		if(projet.componentNamed(dest2.getComponentName()) == jc){
    			present = true;
    		}

            port2 = ((NetEdge)((NetPort)separatorNode.secondOutputPort).getEdges().elementAt(0)).getDestPort();
    		dstport2 = (ThoptPort)port2;
    		dest2 = (ThoptNode)dstport2.getParent();
    		if(projet.componentNamed(dest2.getComponentName()) == jc){
    			present = true;
    		}

    		if(present == false){
    			separator.removeOutput(jc);
    		}
        }
        // Layout and revalidation follow all output changes so the panel shows the final state.
        separator.updateLayout();
        projet.mainPanel.revalidate();
        separator.setVisible(true);
         if(aJrmonConnected)
	           separator.showProperties();
        return;
    }

    public SeparatorFig()
    {
        super();
 		// The 60x30 body is centered on the origin, matching figSize below; the port squares sit
 		// on its left and right edges.
 		body = new FigRect(-30, -15, 60, 30, Color.black, Color.white);
        outPortFig = new FigRect(22, -4, 8, 8 , Color.black, Color.green);
        inPortFig = new FigRect(-30, -4, 8, 8 , Color.black, Color.blue );
        extraPortFig = new FigRect(22, -14, 8, 8 , Color.black, Color.green);

 		textFig.setLocation(0, 17);
 		// The default shape is replaced by the rectangle body.
 		removeFig(shapeFig);
 		addFig(body);
        addFig(outPortFig);
        addFig(inPortFig);
        addFig(extraPortFig);
        figSize = new Dimension(60, 30);
    }

    public void setOwner(Object obj)
    {
        super.setOwner(obj);
        if(!(obj instanceof SeparatorNode))
        {
            return;
        } else
        {
            SeparatorNode separatorNode = (SeparatorNode)obj;
            textFig.setText("" + separatorNode.getDisplayName());
            // Figures are bound crosswise: the second output uses outPortFig and the first output
            // uses extraPortFig.
            bindPort(separatorNode.secondOutputPort, outPortFig);
            bindPort(separatorNode.inputPort, inPortFig);
            bindPort(separatorNode.firstOutputPort, extraPortFig);
            return;
        }
    }

    public void layoutPorts(boolean flag)
    {
        Point point = getLocation();
        Dimension dimension = getSize();
        int i = (point.x + dimension.width / 2);
        // Offsets of 22, -30, -4 and -14 match the constructor's port positions; e.g. centre
        // (100,50) puts the input at x=70.
        int j = (point.y + dimension.height / 2) - 6;
        if(!flag)
        {
              flipped = false;
            // ports verticales
            outPortFig.setLocation(i + 22, j - 4);
            inPortFig.setLocation(i - 30, j - 4);


            // port horizontal
            extraPortFig.setLocation(i + 22, j - 14);
        } else
        {
            // When flipped, input and output sides swap horizontally, keeping the same vertical
            // offsets.
            flipped = true;
            // ports verticales
            outPortFig.setLocation(i - 30, j-4);
            inPortFig.setLocation(i + 22, j - 4);


            // port horizontal
            extraPortFig.setLocation(i - 30, j-14);
        }

    }

}
