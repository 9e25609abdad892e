/*
 * Draws a heat exchanger figure: a 60 by 30 rectangle with a zigzag line inside, an 8 by 8 inlet
 * square on the left, an 8 by 8 outlet square on the right and a circle for the exchange port.
 * setOwner binds those shapes to an ExchNode's three ports and shows its serial number. applyFlip
 * swaps the two port squares between the sides.
 */
package app.diag;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Polygon;

import org.tigris.gef.presentation.FigPoly;
import org.tigris.gef.presentation.FigRect;

/** Figure d'échangeur : rectangle avec tracé en zigzag, port d'entrée,
 *  port de sortie et port d'échange.
 */
public class PresentationHolder extends NodeFig {
    FigPoly body2;
    /**
     * The zigzag spans x -20..20 and y -10..10, inside the body's -30..30 by -15..15 area.
     */
    int[] xPoints={-20,-16,-8,0,8,16,20};
    int[] yPoints={0,10,-10,10,-10,10,0};
    
    public PresentationHolder(){
        
        body = new FigRect(-30, -15, 60, 30, Color.black, Color.white);
        body2= new FigPoly(Color.black, Color.white);
        Polygon polygon = new Polygon(xPoints, yPoints, xPoints.length);
        body2.setPolygon(polygon);
        // The port squares cover x -30..-22 and 22..30, inside the body's left and right edges.
        leftPortFig  = new FigRect(-30, -4, 8, 8, Color.black, Color.blue);
        rightPortFig = new FigRect(22, -4, 8, 8, Color.black, Color.green);
        nameFig.setLocation(0,20);
        outletFig.setLocation(32, -15);
        super.addFig(body);  
        super.addFig(body2); 
        super.addFig(leftPortFig);
        super.addFig(rightPortFig); 
        super.addFig(circle);
        circle.setLineWidth(0);
        circle.setFilled(false);
        circle.setLineColor(Color.blue);
        size = new Dimension(60, 30);
        
    }
    
    public void setOwner(Object owner) {
        super.setOwner(owner);
        if (!(owner instanceof ExchNode))
            return;
        ExchNode node = (ExchNode) owner;
        // The name text shows the serial number rather than a label.
        nameFig.setText(node.getSerialNumber()+"");
        bindPort(node.inletPort, leftPortFig);
        bindPort(node.outletPort, rightPortFig);
        bindPort(node.heatExchPort, circle);
    }
    
    public void applyFlip(boolean bool) {
        Point loc = this.getLocation();
        Dimension dim = this.getSize();
        // Positions are taken from the figure centre with y raised by 6. For example, location
        // (100,50) and size 60x30 give x=130, y=59: unflipped, the inlet goes to (100,55), the
        // outlet to (152,55) and the outlet text to (162,29); flipped, they go to (152,55),
        // (100,55) and (90,29).
        int x = loc.x + dim.width / 2;
        int y = loc.y + dim.height / 2 - 6;
        if (!bool) {
            flipped = false;
            leftPortFig.setLocation(x - 30, y - 4);
            rightPortFig.setLocation(x + 22, y - 4);
            outletFig.setLocation(x + 32, y - 30);
        } else {
            flipped = true;
            leftPortFig.setLocation(x + 22, y - 4);
            rightPortFig.setLocation(x - 30, y - 4);
            outletFig.setLocation(x - 40, y - 30);
        }
    }
    
}
