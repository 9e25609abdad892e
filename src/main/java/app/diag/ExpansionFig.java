/*
 * Draws an expansion node as a trapezoid that is narrow on one side and wide on the other, with
 * inlet and outlet port squares. applyFlip redraws it around the figure's current centre and
 * mirrors it left to right, swapping the port positions and moving the outlet text. setOwner binds
 * an ExpanNode's inlet to the left square and its outlet to the right one, and shows the node's
 * serial number as the name.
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

public class ExpansionFig extends NodeFig {
   int[] xPoints;
   int[] yPoints;

   public ExpansionFig() {
      // Five points with the first repeated close the outline: the left edge spans y -10 to 10 and
      // the right edge spans -30 to 30, giving a narrow inlet side and a wide outlet side.
      int[] initialPoints = new int[]{-20, -20, 20, 20, -20};
      this.xPoints = initialPoints;
      initialPoints = new int[]{10, -10, -30, 30, 10};
      this.yPoints = initialPoints;
      super.body = new FigPoly(Color.black, Color.white);
      Polygon tempPolygon = new Polygon(this.xPoints, this.yPoints, 5);
      ((FigPoly)super.body).setPolygon(tempPolygon);
      // Inlet square on the narrow left edge; the outlet square sits just inside the wide right
      // edge.
      super.leftPortFig = new FigRect(-20, -4, 8, 8, Color.black, Color.blue);
      super.rightPortFig = new FigRect(13, -4, 8, 8, Color.black, Color.green);
      ((Fig)super.nameFig).setLocation(0, 32);
      ((Fig)super.outletFig).setLocation(22, -30);
      this.addFig(super.body);
      this.addFig(super.leftPortFig);
      this.addFig(super.rightPortFig);
      // 40 by 60 matches the polygon's extent, x -20 to 20 and y -30 to 30.
      super.size = new Dimension(40, 60);
   }

   public void applyFlip(boolean newVal) {
      Point tempPoint = ((Fig)this).getLocation();
      Polygon tempPolygon = null;
      Dimension size = ((Fig)this).getSize();
      // The centre is computed from the current bounds, with y raised by 6; e.g. location
      // (100,200) and size 40x60 give x=120 and y=224.
      int x = tempPoint.x + size.width / 2;
      int y = tempPoint.y + size.height / 2 - 6;
      if (!newVal) {
         super.flipped = false;
         int[] tp = new int[]{x - 20, x - 20, x + 20, x + 20, x - 20};
         int[] anotherTP = new int[]{y + 10, y - 10, y - 30, y + 30, y + 10};
         tempPolygon = new Polygon(tp, anotherTP, 5);
         ((FigPoly)super.body).setPolygon(tempPolygon);
         super.leftPortFig.setLocation(x - 20, y - 4);
         super.rightPortFig.setLocation(x + 13, y - 4);
         ((Fig)super.outletFig).setLocation(x + 22, y - 35);
      } else {
         super.flipped = true;
         int[] tp = new int[]{x - 20, x - 20, x + 20, x + 20, x - 20};
         // Flipped, the left edge spans y-30 to y+30 and the right edge y-10 to y+10, so the wide
         // side moves to the left.
         int[] anotherTP = new int[]{y - 30, y + 30, y + 10, y - 10, y - 30};
         tempPolygon = new Polygon(tp, anotherTP, 5);
         ((FigPoly)super.body).setPolygon(tempPolygon);
         // The port squares trade places, so the inlet stays on the narrow side and the outlet on
         // the wide side.
         super.leftPortFig.setLocation(x + 13, y - 4);
         super.rightPortFig.setLocation(x - 20, y - 4);
         ((Fig)super.outletFig).setLocation(x - 30, y - 35);
      }

   }

   public void setOwner(Object testNode) {
      super.setOwner(testNode);
      // super.setOwner has already run, so any other owner is still set, but no ports are bound
      // and the name is not changed.
      if (!(testNode instanceof ExpanNode)) {
         return;
      }

      ThoptNode owner = (ExpanNode)testNode;
      super.nameFig.setText(new StringBuffer().append(owner.getSerialNumber()).toString());
      ((FigNode)this).bindPort(owner.inletPort, super.leftPortFig);
      ((FigNode)this).bindPort(owner.outletPort, super.rightPortFig);
   }
}
