/*
 * Figure for a throttle node: a rectangle with a symmetric hourglass shape between two horizontal
 * stubs, a blue inlet port on the left, a green outlet port on the right and an outlet text label.
 * setOwner binds the node's ports to the port figures. applyFlip swaps the port sides and moves
 * the outlet label to the other side.
 */
package app.diag;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Polygon;

import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigGroup;
import org.tigris.gef.presentation.FigNode;
import org.tigris.gef.presentation.FigPoly;
import org.tigris.gef.presentation.FigRect;

public class ThrottleFig extends app.diag.NodeFig {
	/**
	 * The vertices run from (-20,0) to the centre, across the hourglass between x=-10 and x=10,
	 * y=-10 and y=10, and out to (20,0). The shape is mirror-symmetric, so flipping leaves it
	 * unchanged.
	 */
	int xPoints[] = { -20,  0, 10,-10, 10,-10,  0, 20 };
	int yPoints[] = {  0,  0,-10,-10, 10, 10,  0, 0 };

	public ThrottleFig(){
		super();
		super.body = new FigRect(-30, -15, 60, 30,Color.black, Color.white);
		super.highlight = new FigPoly(Color.black, Color.white);
		Polygon polygon = new Polygon(xPoints, yPoints, xPoints.length);
		((FigPoly)highlight).setPolygon(polygon);
		super.leftPortFig = new FigRect(-30, -4, 8, 8, Color.black, Color.blue);
		super.rightPortFig = new FigRect(22, -4, 8, 8, Color.black, Color.green);
		((Fig)nameFig).setLocation(0, 20);
		((Fig)outletFig).setLocation(32, -25);

		((FigGroup)this).addFig(body);
		((FigGroup)this).addFig(highlight);
		((FigGroup)this).addFig(leftPortFig);
		((FigGroup)this).addFig(rightPortFig);
		size = new Dimension(65, 30);
	}

	/**
	 * Only a ThrottleNode owner gets its kind shown as the name and its inlet and outlet ports
	 * bound. Appending to a StringBuffer turns a null kind into the text "null".
	 */
	public void setOwner(Object own) {
		super.setOwner(own);
        if(!(own instanceof ThrottleNode)) {
            return;
        } else {
            ThrottleNode node = ( ThrottleNode)own;
            super.nameFig.setText(new StringBuffer().append(node.getDisplayKind()).toString());
            ((FigNode)this).bindPort(node.inletPort, leftPortFig);
            ((FigNode)this).bindPort(node.outletPort, rightPortFig);
            return;
        }
	}
	/**
	 * At location (200,100) with size 65x30, the centre is (232,109). Unflipped, the ports sit at
	 * (202,105) and (254,105) and the outlet label at (264,79). Flipped, the ports swap and the
	 * label moves to (192,79).
	 */
	public void applyFlip(boolean flag){
		Point point = ((Fig)this).getLocation();
		Dimension dimension = ((Fig)this).getSize();
		int iWidth = point.x + dimension.width / 2;
		int iHeight = point.y + dimension.height / 2 - 6;

		if(!flag) {
			flipped = false;
			leftPortFig.setLocation(iWidth-30, iHeight-4);
			rightPortFig.setLocation(iWidth+22, iHeight-4);
			outletFig.setLocation(iWidth+32, iHeight-30);
		} else {
			flipped = true;
			leftPortFig.setLocation(iWidth+22, iHeight-4);
			rightPortFig.setLocation(iWidth-30, iHeight-4);
			outletFig.setLocation(iWidth-40, iHeight-30);
		}
	}
}
