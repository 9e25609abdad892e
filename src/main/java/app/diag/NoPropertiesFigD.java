/*
 * Draws a utility attachment as a thick green rounded rectangle with a small green circle inside.
 * It reuses the exchanger figure but strips off its inherited parts, and wires only the heat
 * exchange port.
 */
package app.diag;

import java.awt.Color;

import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigRRect;

public class NoPropertiesFigD extends PresentationHolder {
    public NoPropertiesFigD(){
        Fig circumCircle = new FigRRect(-30, -15, 60, 30, Color.green, Color.white);
        circumCircle.setLineWidth(8);
        circle.setSize(20,10);
        circle.setLocation(-10, -5);
        circle.setLineColor(Color.green);
        // All inherited parts are removed, including the circle, so the frame can be added first.
        super.removeFig(outletFig); 
        super.removeFig(body);  
        super.removeFig(circle);
        super.removeFig(body2); 
        super.removeFig(leftPortFig);
        super.removeFig(rightPortFig); 
        super.addFig(circumCircle);  
        // The circle is added after the frame so that it is painted on top; at 20 by 10 from
        // (-10,-5) it sits centred.
        super.addFig(circle);
    }
    
    public void setOwner(Object owner) {
        super.setOwner(owner);
        if (!(owner instanceof UtilityNode))
            return;
        // Only UtilityNode owners get the circle bound to their heat exchange port; any other
        // owner keeps it unbound.
        bindPort(((UtilityNode)owner).heatExchPort, circle);
    }
    
    public void applyFlip(boolean bool) {
        // Only the flag is stored; nothing is moved, since the figure is symmetric.
        if (!bool) {
            flipped = false;
        } else {
            flipped = true;
        }
    }
    
    public void openTransfo(boolean condition){
        
    }
    

}
