package app.diag;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import org.tigris.gef.base.Editor;
import org.tigris.gef.base.Globals;
import org.tigris.gef.base.ModeSelect;
import org.tigris.gef.base.SelectionManager;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.Handle;

/**
 * Selection mode that maps mouse positions back to unzoomed diagram coordinates before hit testing
 * and rubber banding.
 */
public class ModeSelectThopt extends ModeSelect{
	
  /**
     Rubber band to show selection.
  */
  private Rectangle rubberBand = new Rectangle(0,0,0,0);
  /**
     True while dragging.
  */
  private boolean dragging = false;
  /**
     True if shift was held down when the mouse was pressed
  */
  private boolean shiftDown = false;
  /**
     Anchor of rubberbanding select.
  */
  private Point anchor = new Point(0,0);
  public ModeSelectThopt(Editor e) {
    super(e);
  }
  public ModeSelectThopt() {
  }
  /**
     Selection in progress. Update selection box.
  */
  public void mouseDragged(MouseEvent me) {
    // ignore right-button events
    if( me.getModifiers()==InputEvent.BUTTON3_MASK ) return;
    // The exact comparison means a right-button drag with a modifier key held is not ignored.
    if (me.isConsumed()) return;
	// no dragging when alt key is pressed
    if ( me.isAltDown() ) return;
    // coordinates are converted to unzoomed diagram coordinates
    int x = (int)(me.getX()/DiagramHelper.zoom);
   // x and y are both divided by zoom, so the two axes scale alike.
   int y = (int)(me.getY()/DiagramHelper.zoom);
    dragging = true;
    // The band is normalized to a positive size. An anchor of (50,40) and a pointer at (20,60)
    // give (20,40,30,20).
    int rx = Math.min(anchor.x, x);
    int ry = Math.min(anchor.y, y);
    int rw = Math.max(anchor.x, x) - rx;
    int rh = Math.max(anchor.y, y) - ry;
    // The old rectangle is marked damaged before it is moved and the new one after, so both areas
    // are repainted.
    _editor.damaged(rubberBand);
    rubberBand.setBounds(rx, ry, rw, rh);
    // The rubber band bounds are copied to the shared default bounds.
    DiagramHelper.defaultBounds.setBounds(rx, ry, rw, rh);
    _editor.damaged(rubberBand);
    //Also scroll if necessary
    _editor.scrollToShow(x,y);
    // The drag is consumed so other listeners do not handle it again.
    me.consume();
  }

  /**
     Paint the rubberband.
  */
  public void paint(Graphics g) {
    if (dragging) {
      g.setColor(Globals.getPrefs().getRubberbandColor());
      g.drawRect(rubberBand.x, rubberBand.y, rubberBand.width, rubberBand.height);
    }
  }

  /**
     Mouse is going down. Set the drag anchor.
  */
  public void mousePressed(MouseEvent me) {
    if (me.isConsumed()) return;
    if( me.getModifiers()==InputEvent.BUTTON3_MASK ) return;
    if (me.isControlDown() ) {
      // go to Broom mode if control is held down
      gotoBroomMode(me);
      return;
    }
    // no selection when alt key is pressed
    else if ( me.isAltDown() ) return;
    // The cast truncates. At a zoom of 1.5, a mouse x of 100 maps to 66.
    int x = (int)(me.getX()/DiagramHelper.zoom);
    int y = (int)(me.getY()/DiagramHelper.zoom);
    anchor = new Point(x,y);
    // The band restarts empty, so a release without any drag counts as a plain click.
    rubberBand.setBounds(x,y,0,0);

    // The shift state is saved at press time and reused on release. Shift at release does not
    // matter.
    shiftDown = me.isShiftDown();
    SelectionManager sm = _editor.getSelectionManager();
    // Hit area of 8 by 8 centred on the click; for a click at (100,50) it is (96,46,8,8).
    Rectangle r = new Rectangle(x - 4,
				y - 4,
				8,
				8);
    // The figure hit test uses the exact point, while the selection test uses the 8 by 8 area.
    Fig clickedFig = _editor.hit(anchor);
    // Returns without consuming when neither a figure nor the current selection is hit.
    if (clickedFig == null && !sm.hit(r)) return;
    // detection des clicks sur Handles
    Handle handle = new Handle(-1);
    sm.hitHandle(new Rectangle(x - 4,
			       y - 4,
			       8,
			       8), handle);
    // The handle index stays -1 unless a selection handle lies under the click.
    if (handle.index >= 0) {
        // A handle under the click takes precedence, and the selection is left unchanged.
        gotoModifyMode(me);
        me.consume();
      return;
    }
    if (clickedFig != null) {
      if (shiftDown) {
	sm.toggle(clickedFig);
      } else if (!sm.containsFig(clickedFig)) {
	sm.select(clickedFig);
      }
    }
    // This also covers a figure that was just selected above.
    if (sm.hit(r)) {
      gotoModifyMode(me);
    }
    // The press is consumed even when the mode does not change.
    me.consume();
  }

  /**
     Mouse is released. Set the selection.
  */
  public void mouseReleased(MouseEvent me) {
    if (me.isConsumed()) return;
    // A consumed release returns before this point, leaving dragging and the selection unchanged.
    int x = (int)(me.getX()/DiagramHelper.zoom);
    int y = (int)(me.getY()/DiagramHelper.zoom);

    // Clearing the flag here stops paint from drawing the rubber band afterwards.
    dragging = false;

    Vector figsSelected = new Vector();

    Rectangle r = new Rectangle(x - 4,
				y - 4,
				8,
				8);
    Enumeration figs = _editor.figs();
    while (figs.hasMoreElements()) {
      Fig f = (Fig) figs.nextElement();
      // An empty rubber band means a plain click, which selects the figures under the point unless
      // shift is held.
      if (!shiftDown && rubberBand.isEmpty() && f.hit(r)) {
	figsSelected.addElement(f);
      } else if (!rubberBand.isEmpty() && f.within(rubberBand)) {
    	figsSelected.addElement(f);
      }
    }
    // nothing fully inside the rubberband: take the figs it touches
    if (!rubberBand.isEmpty() && figsSelected.isEmpty()) {
      Enumeration figs2 = _editor.figs();
      while (figs2.hasMoreElements()) {
	Fig f = (Fig) figs2.nextElement();
	if (f.intersects(rubberBand)) {
	  figsSelected.addElement(f);
	}
      }
    }
    // With shift held, every figure gathered is toggled. Figures that were already selected become
    // unselected.
    if (shiftDown) {
      _editor.getSelectionManager().toggle(figsSelected);
    } else {
      _editor.getSelectionManager().select(figsSelected);
    }

    // The band is grown by one pixel so its border is included in the repaint.
    rubberBand.grow(1,1);
    // The band keeps its grown size until the next press or drag resets it.
    _editor.damaged(rubberBand);
    // Right-button releases are left unconsumed for other listeners.
    if (me.getModifiers()==InputEvent.BUTTON3_MASK ) return;
    me.consume();
  }
}
