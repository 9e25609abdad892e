// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.base;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.tigris.gef.graph.GraphEdgeRenderer;
import org.tigris.gef.graph.GraphModel;
import org.tigris.gef.graph.GraphNodeRenderer;
import org.tigris.gef.graph.presentation.DefaultGraphModel;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigTextEditor;

/**
 * Edits a graph model drawn in a component: a grid layer and the active layer of figures, the
 * selection, and the modes that handle the component's mouse and key events.
 */
public class Editor implements MouseListener, MouseMotionListener, KeyListener {
	protected GraphModel _graphModel;
	protected Component _jComponent;
	protected LayerManager _layerManager = new LayerManager();
	protected SelectionManager _selectionManager = new SelectionManager(this);
	protected ModeManager _modeManager = new ModeManager(this);
	protected FigTextEditor _activeTextEditor;
	protected GraphNodeRenderer _nodeRenderer;
	protected GraphEdgeRenderer _edgeRenderer;
	protected Fig _underMouse;

	/** With no model a new one is made; with no layer, a LayerPerspective on the model. */
	public Editor(GraphModel gm, Component comp, Layer lay) {
		_graphModel = gm != null ? gm : new DefaultGraphModel();
		_jComponent = comp;
		_layerManager.addLayer(new LayerGrid());
		_layerManager.addLayer(lay != null ? lay : new LayerPerspective("Diagram", _graphModel));
		mode(new ModeSelect());
		if (Globals.curEditor() == null) Globals.curEditor(this);
	}

	public GraphModel getGraphModel() {
		return _graphModel;
	}

	public void setGraphModel(GraphModel gm) {
		_graphModel = gm;
	}

	public LayerManager getLayerManager() {
		return _layerManager;
	}

	public SelectionManager getSelectionManager() {
		return _selectionManager;
	}

	public ModeManager getModeManager() {
		return _modeManager;
	}

	public Component getJComponent() {
		return _jComponent;
	}

	public void setJComponent(Component c) {
		_jComponent = c;
	}

	public GraphNodeRenderer getGraphNodeRenderer() {
		return _nodeRenderer;
	}

	public void setGraphNodeRenderer(GraphNodeRenderer r) {
		_nodeRenderer = r;
	}

	public GraphEdgeRenderer getGraphEdgeRenderer() {
		return _edgeRenderer;
	}

	public void setGraphEdgeRenderer(GraphEdgeRenderer r) {
		_edgeRenderer = r;
	}

	/** Makes m the current mode (see ModeManager.setMode). */
	public void mode(Mode m) {
		if (m != null && m != _modeManager.top()) _modeManager.setMode(m);
	}

	public void add(Fig f) {
		_layerManager.getActiveLayer().add(f);
		damaged(f);
	}

	public void remove(Fig f) {
		_layerManager.getActiveLayer().remove(f);
		damaged(f);
	}

	/** Called after the figure has been deleted. */
	public void removed(Fig f) {
		_selectionManager.deselect(f);
		remove(f);
	}

	public Enumeration figs() {
		return _layerManager.getContents().elements();
	}

	/** The scale the figures are painted at: 1 here; an editor that paints them scaled returns its scale. */
	public double getScale() {
		return 1;
	}

	/** The diagram point under the mouse: the event's position divided by the scale. */
	public Point diagramPoint(MouseEvent me) {
		return new Point((int) (me.getX() / getScale()), (int) (me.getY() / getScale()));
	}

	/** The topmost figure at p, or null. */
	public Fig hit(Point p) {
		Rectangle r = new Rectangle(p.x - 2, p.y - 2, 4, 4);
		Vector figs = _layerManager.getContents();
		for (int i = figs.size() - 1; i >= 0; i--)
			if (((Fig) figs.elementAt(i)).hit(r)) return (Fig) figs.elementAt(i);
		return null;
	}

	public void damageAll() {
		if (_jComponent != null) _jComponent.repaint();
	}

	public void damaged(Rectangle r) {
		if (_jComponent != null) _jComponent.repaint(r.x - 4, r.y - 4, r.width + 8, r.height + 8);
	}

	public void damaged(Fig f) {
		damaged(f.getBounds());
	}

	public void paint(Graphics g) {
		_layerManager.paint(g);
		_selectionManager.paint(g);
		_modeManager.paint(g);
	}

	/** Paints the layers only, without selection marks. */
	public void print(Graphics g) {
		_layerManager.paint(g);
	}

	public void executeCmd(Cmd c, InputEvent triggerEvent) {
		c.doIt();
	}

	public Frame findFrame() {
		return (Frame) SwingUtilities.getAncestorOfClass(Frame.class, _jComponent);
	}

	public void scrollToShow(int x, int y) {
		if (_jComponent instanceof JComponent) ((JComponent) _jComponent).scrollRectToVisible(new Rectangle(x - 8, y - 8, 16, 16));
	}

	/** Ends the text edit in progress, if another one (or none) takes its place. */
	public void setActiveTextEditor(FigTextEditor te) {
		if (_activeTextEditor != null && _activeTextEditor != te) _activeTextEditor.endEditing();
		_activeTextEditor = te;
	}

	/** Tells the figures that the mouse left and entered. */
	protected void setUnderMouse(MouseEvent me) {
		Fig f = hit(diagramPoint(me));
		if (f == _underMouse) return;
		if (_underMouse instanceof MouseListener) ((MouseListener) _underMouse).mouseExited(me);
		_underMouse = f;
		if (f instanceof MouseListener) ((MouseListener) f).mouseEntered(me);
	}

	public void mouseClicked(MouseEvent me) {
		_selectionManager.mouseClicked(me);
		_modeManager.mouseClicked(me);
	}

	public void mousePressed(MouseEvent me) {
		_selectionManager.mousePressed(me);
		_modeManager.mousePressed(me);
	}

	public void mouseReleased(MouseEvent me) {
		_selectionManager.mouseReleased(me);
		_modeManager.mouseReleased(me);
	}

	public void mouseEntered(MouseEvent me) {
		_modeManager.mouseEntered(me);
	}

	public void mouseExited(MouseEvent me) {
		_modeManager.mouseExited(me);
	}

	public void mouseMoved(MouseEvent me) {
		setUnderMouse(me);
		_modeManager.mouseMoved(me);
	}

	public void mouseDragged(MouseEvent me) {
		_modeManager.mouseDragged(me);
	}

	public void keyPressed(KeyEvent ke) {
		_selectionManager.keyPressed(ke);
		_modeManager.keyPressed(ke);
	}

	public void keyReleased(KeyEvent ke) {
		_modeManager.keyReleased(ke);
	}

	public void keyTyped(KeyEvent ke) {
		_selectionManager.keyTyped(ke);
		_modeManager.keyTyped(ke);
	}
}
