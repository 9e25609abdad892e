/*
 * Draws a plain, resizable 100x60 rectangle with a 2-pixel black outline and no fill; the name and
 * outlet texts are removed, and transformation opening and flipping do nothing.
 */
package app.diag;

import java.awt.Color;

import org.tigris.gef.presentation.FigGroup;
import org.tigris.gef.presentation.FigRect;
import org.tigris.gef.presentation.FigText;

public class PositionedFig extends NodeFig {
   int posX;
   int posY;

   public void openTransfo(boolean val) {
   }

   public PositionedFig() {
      // Centred on the origin: x from -50 to 50 and y from -30 to 30.
      super.body = new FigRect(-50, -30, 100, 60, Color.black, null);
      ((FigText)super.outletFig).setFontSize(12);
      // Only the body is left in the group, so no name or outlet label is drawn.
      this.removeFig(super.nameFig);
      this.removeFig(super.outletFig);
      ((FigGroup)this).setFilled(false);
      super.body.setLineWidth(2);
      super.body.setLineColor(Color.black);
      this.addFig(super.body);
   }

   public void applyFlip(boolean newVal) {
   }

   public boolean isResizable() {
      return true;
   }
}
