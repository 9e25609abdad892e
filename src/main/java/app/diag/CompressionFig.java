/*
 * Draws a compression node as a trapezoid 40 wide, with a left edge (inlet side) 60 high and a
 * right edge 20 high, an 8×8 port square at each side and the name below. applyFlip redraws the
 * body and the ports around the figure's current centre, mirrored left to right when flipped. For
 * a ComprNode owner, setOwner shows its serial number and binds its inlet and outlet ports to the
 * left and right squares.
 */
package app.diag;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Polygon;

import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigNode;
import org.tigris.gef.presentation.FigPoly;
import org.tigris.gef.presentation.FigRect;

/**
 * Figure for a compression node, the mirror of ExpansionFig: the trapezoid is wide on the inlet
 * side (60 high) and narrow on the outlet side (20 high).
 */
public class CompressionFig extends NodeFig {
   int[] xPoints;
   int[] yPoints;

   public CompressionFig() {
      this.xPoints = new int[]{-20, -20, 20, 20, -20};
      // Coordinates are around the centre, and the fifth point repeats the first to close the
      // outline.
      this.yPoints = new int[]{-30, 30, 10, -10, -30};
      super.body = new FigPoly(Color.black, Color.white);
      ((FigPoly)super.body).setPolygon(new Polygon(this.xPoints, this.yPoints, 5));
      super.leftPortFig = new FigRect(-20, -4, 8, 8, Color.black, Color.blue);
      super.rightPortFig = new FigRect(13, -4, 8, 8, Color.black, Color.green);
      ((Fig)super.nameFig).setLocation(0, 32);
      ((Fig)super.outletFig).setLocation(22, -30);
      this.addFig(super.body);
      this.addFig(super.leftPortFig);
      this.addFig(super.rightPortFig);
      super.size = new Dimension(40, 60);
   }

   /**
    * Rebuilds the shape around the figure's current centre, raised by 6, as ExpansionFig does;
    * flipped, the narrow side and the outlet port go to the left.
    */
   public void applyFlip(boolean newVal) {
      Point tempPoint = ((Fig)this).getLocation();
      Dimension size = ((Fig)this).getSize();
      int x = tempPoint.x + size.width / 2;
      // Example: location (100, 50) and size 40×60 give a centre of x = 120 and y = 80 − 6 = 74.
      int y = tempPoint.y + size.height / 2 - 6;
      int[] tp = new int[]{x - 20, x - 20, x + 20, x + 20, x - 20};
      if (!newVal) {
         super.flipped = false;
         int[] anotherTP = new int[]{y - 30, y + 30, y + 10, y - 10, y - 30};
         ((FigPoly)super.body).setPolygon(new Polygon(tp, anotherTP, 5));
         super.leftPortFig.setLocation(x - 20, y - 4);
         super.rightPortFig.setLocation(x + 13, y - 4);
         ((Fig)super.outletFig).setLocation(x + 22, y - 35);
      } else {
         super.flipped = true;
         // When flipped, the 20-high edge is at x − 20 and the 60-high edge is at x + 20.
         int[] anotherTP = new int[]{y + 10, y - 10, y - 30, y + 30, y + 10};
         ((FigPoly)super.body).setPolygon(new Polygon(tp, anotherTP, 5));
         super.leftPortFig.setLocation(x + 13, y - 4);
         super.rightPortFig.setLocation(x - 20, y - 4);
         ((Fig)super.outletFig).setLocation(x - 30, y - 35);
      }
   }

   public void setOwner(Object testNode) {
      super.setOwner(testNode);
      // Other owners get only the superclass handling: no name text and no port binding here.
      if (!(testNode instanceof ComprNode)) {
         return;
      }
      ThoptNode owner = (ComprNode)testNode;
      super.nameFig.setText(new StringBuffer().append(owner.getSerialNumber()).toString());
      ((FigNode)this).bindPort(owner.inletPort, super.leftPortFig);
      ((FigNode)this).bindPort(owner.outletPort, super.rightPortFig);
   }
}
