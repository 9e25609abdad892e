/*
 * Extends the GEF editor so the diagram is painted at the zoom held in DiagramHelper and starts in
 * the ModeSelectThopt mode. Each key and mouse handler first marks this editor as current in
 * Globals, then passes the event to the selection manager before the mode manager. Any damage
 * notice repaints the whole editor, and removing a figure also removes its node or edge from the
 * shared DiagramHelper.graphModel.
 */
package app.diag;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.tigris.gef.base.Cmd;
import org.tigris.gef.base.Diagram;
import org.tigris.gef.base.Editor;
import org.tigris.gef.base.Globals;
import org.tigris.gef.base.Layer;
import org.tigris.gef.base.Selection;
import org.tigris.gef.graph.GraphModel;
import org.tigris.gef.graph.presentation.DefaultGraphModel;
import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.graph.presentation.NetNode;
import org.tigris.gef.presentation.Fig;

public class ThoptEditor extends Editor {

	public synchronized void paint(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;

		// Scaling the graphics before any drawing puts the layers, selection handles and mode
		// feedback all at the same zoom; at 1.5 a figure 100 pixels wide is drawn 150 pixels wide.
		g2d.scale(DiagramHelper.zoom,DiagramHelper.zoom);
		getLayerManager().paint(g);
		_selectionManager.paint(g);
		_modeManager.paint(g);
		if (_activeTextEditor != null) _activeTextEditor.repaint();
	}

	/** The zoom of the painting, by which the modes take the mouse back to diagram coordinates. */
	public double getScale() {
		return DiagramHelper.zoom;
	}
	
	/**
	 * Each damaged overload ignores its argument and repaints the whole editor.
	 */
	public void damaged(Fig fig) {
		damageAll();
	}
	
    /**
     * Deselects and removes the figure, then drops its owner from the shared graph model. A
     * NetNode owner goes through removeNode and a NetEdge owner through removeEdge; any other
     * owner leaves the model unchanged.
     */
    public void removed(Fig fig) {
        _selectionManager.deselect(fig);
        Fig myFig = fig;
        remove(myFig);
        
        if (  ( (Fig) myFig).getOwner()instanceof NetNode) {
            Object o = ( (Fig) myFig).getOwner();
            NetNode nodeFig = (NetNode) o;
            ((DefaultGraphModel) DiagramHelper.graphModel).removeNode(nodeFig);
        }
        if (  ( (Fig) myFig).getOwner()instanceof NetEdge) {
            //this removes the arrow only
            ( (Fig) myFig).delete();
            Object o2 = ( (Fig) myFig).getOwner();
            NetEdge arrowFig = (NetEdge) o2;
            ((DefaultGraphModel) DiagramHelper.graphModel).removeEdge(arrowFig);
        }
    }

	/**
	 * A null command is ignored. Any Throwable from doIt is printed with the triggering event and
	 * swallowed, so it does not reach the caller.
	 */
	public void executeCmd(Cmd c, InputEvent triggerEvent) {
		if (c == null) return;
		try {
			c.doIt();
		}
		catch (Throwable t) {
			System.out.println("While executing " + c + " on event " + triggerEvent + " the following error occured:");
			t.printStackTrace();
		}
	}

	public void damaged(Rectangle r) {
		damageAll();
	}
	
	public void damaged(Selection sel) {
		damageAll();
	}

	public ThoptEditor(Diagram d) {
		this(d.getGraphModel(), null, d.getLayer());
	}


	public ThoptEditor() {
		this(null, null, null);
	}

	public ThoptEditor(GraphModel gm) {
		this(gm, null, null);
	}

	public ThoptEditor(GraphModel gm, Component comp) {
		this(gm, comp, null);
	}

	/**
	 * Every other constructor chains here, so each editor starts in ModeSelectThopt mode.
	 */
	public ThoptEditor(GraphModel gm, Component comp, Layer lay) {
		super(gm, comp, lay);
		mode(new ModeSelectThopt(this));
	}

	public void keyPressed(KeyEvent ke) {
		// Set first so that commands and DiagramHelper.getSelectedFigs act on the editor that is
		// receiving input.
		Globals.curEditor(this);
		_selectionManager.keyPressed(ke);
		_modeManager.keyPressed(ke);
	}

	public void keyTyped(KeyEvent ke) {
		Globals.curEditor(this);
		_selectionManager.keyTyped(ke);
		_modeManager.keyTyped(ke);
	}

	public void keyReleased(KeyEvent ke) {
	}

	public void mouseReleased(MouseEvent me) {
		Globals.curEditor(this);
		_selectionManager.mouseReleased(me);
		_modeManager.mouseReleased(me);
	}

	public void mouseClicked(MouseEvent me) {
		Globals.curEditor(this);
		_selectionManager.mouseClicked(me);
		_modeManager.mouseClicked(me);
	}

	public void mousePressed(MouseEvent me) {
		// Consumed presses are skipped; otherwise any open text editor is closed before the press
		// is handled.
		if (me.isConsumed()) return;
		setActiveTextEditor(null);
		Globals.curEditor(this);
		_selectionManager.mousePressed(me);
		_modeManager.mousePressed(me);
	}

	public void mouseEntered(MouseEvent me) {
		Globals.curEditor(this);
		// Takes on the globally chosen mode, so a tool picked while the mouse was elsewhere
		// applies here.
		mode(Globals.mode());
		setUnderMouse(me);
		_modeManager.mouseEntered(me);
	}

}
