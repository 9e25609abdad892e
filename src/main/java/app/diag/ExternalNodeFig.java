/*
 * Draws an external node as a rectangle with a blue inlet square on the left, a green outlet
 * square on the right, and a magenta ellipse in the middle. setOwner binds the squares and the
 * ellipse to the owner's inlet, outlet and special port, and sets the name text to the node's
 * serial number. applyFlip swaps the two squares about the figure's centre.
 */
package app.diag;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigCircle;
import org.tigris.gef.presentation.FigGroup;
import org.tigris.gef.presentation.FigNode;
import org.tigris.gef.presentation.FigRect;

public class ExternalNodeFig extends NodeFig implements DiagramMarker
{
    public void addCircle()
    {
		// Created as a 10x10 circle, then reshaped to an unfilled 20x10 ellipse centred on the
		// origin.
		super.circle = new FigCircle(-5, -5, 10, 10, Color.magenta, Color.white);//define the circle
		addFig(super.circle);
		super.circle.setLineWidth(0);
		super.circle.setFilled(false);
		super.circle.setSize(20, 10);
    	super.circle.setLocation(-10, -5);

    }

    public ExternalNodeFig()
    {
	      super.body = new FigRect(-30, -15, 60, 30, Color.black, Color.white);
	      super.leftPortFig = new FigRect(-30, -4, 8, 8, Color.black, Color.blue);
	      super.rightPortFig = new FigRect(22, -4, 8, 8, Color.black, Color.green);
	      super.nameFig.setLocation(0, 20);
	      super.outletFig.setLocation(32, -15);
    
	      addFig(super.body);
	      addFig(super.leftPortFig);
	      addFig(super.rightPortFig);
	      addCircle();
    }

    public void setOwner(Object owner)
    {
      super.setOwner(owner);
      // Owners that are not ExternalNode get only the base setup, with no port bindings.
      if (!(owner instanceof ExternalNode))
        return;
      ExternalNode on = (ExternalNode)owner;
      super.nameFig.setText(((ThoptNode)on).getSerialNumber() + "");

      bindPort(((ThoptNode)on).inletPort, super.leftPortFig);
      bindPort(((ThoptNode)on).outletPort, super.rightPortFig);
      bindCirclePort(on, super.circle);
    }

  
    /**
     * Positions are measured from the figure's centre, raised by 6. When flipped, the inlet square
     * moves from x0-30 to x0+22 and the outlet square from x0+22 to x0-30, so inlet and outlet
     * trade sides. The outlet text moves from x0+32 to x0-40.
     */
    public void applyFlip(boolean flip)
    {
      Point p = getLocation();
      Dimension size = getSize();
      int x0 = p.x + size.width / 2;
      int y0 = p.y + size.height / 2 - 6;
      if (!flip) {
        super.flipped = false;
        super.leftPortFig.setLocation(x0 - 30, y0 - 4);
        super.rightPortFig.setLocation(x0 + 22, y0 - 4);
        super.outletFig.setLocation(x0 + 32, y0 - 30);
      } else {
        super.flipped = true;
        super.leftPortFig.setLocation(x0 + 22, y0 - 4);
        super.rightPortFig.setLocation(x0 - 30, y0 - 4);
        super.outletFig.setLocation(x0 - 40, y0 - 30);
      }
    }

    public void bindCirclePort(SpecialNode special, FigCircle figcircle)
    {
     this.bindPort(special.getPort(),figcircle);
    }
}
