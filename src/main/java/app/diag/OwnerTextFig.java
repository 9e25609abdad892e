/*
 * A text figure that, whenever its text is set, also copies that text into its owning node's label
 * when there is an owner.
 */
package app.diag;

import java.awt.Color;

public class OwnerTextFig extends TextFig {
  public void setText(String s) {
    super.setText(s);
    ThoptNode owner = (ThoptNode)getOwner();
    if(owner!=null){
      owner.setLabel(s);
    }
  }

  public OwnerTextFig(int a, int b, int c, int d) {
    super(a,b,c,d);
  }
  public OwnerTextFig(int a, int b, int c, int d, Color col, String s, int fontSize) {
    super(a,b,c,d,col,s,fontSize);
  }
}
