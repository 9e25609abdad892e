// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.presentation;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

/** The figure of a graph node: some of its members stand for ports, and edges follow it when it moves. */
public class FigNode extends FigGroup implements MouseListener {
	protected Vector _portFigs = new Vector();
	protected Vector _figEdges = new Vector();

	/** Makes f the figure of port: f is then owned by the port and starts edges. */
	public void bindPort(Object port, Fig f) {
		f.setOwner(port);
		if (!_portFigs.contains(f)) _portFigs.addElement(f);
	}

	/** The port figure at (x,y), or null. */
	public Fig hitPort(int x, int y) {
		for (int i = 0; i < _portFigs.size(); i++) {
			Fig f = (Fig) _portFigs.elementAt(i);
			Rectangle r = f.getBounds();
			r.grow(2, 2);
			if (r.contains(x, y)) return f;
		}
		return null;
	}

	public Fig getPortFig(Object port) {
		for (int i = 0; i < _portFigs.size(); i++)
			if (((Fig) _portFigs.elementAt(i)).getOwner() == port) return (Fig) _portFigs.elementAt(i);
		return null;
	}

	void addFigEdge(FigEdge e) {
		if (!_figEdges.contains(e)) _figEdges.addElement(e);
	}

	public void removeFigEdge(FigEdge e) {
		_figEdges.removeElement(e);
	}

	/** Moves the node and reroutes its edges. */
	public void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);
		Vector edges = (Vector) _figEdges.clone();
		for (int i = 0; i < edges.size(); i++) ((FigEdge) edges.elementAt(i)).computeRoute();
	}

	/** Deletes the node's edges with it. */
	public void delete() {
		Vector edges = (Vector) _figEdges.clone();
		for (int i = 0; i < edges.size(); i++) ((FigEdge) edges.elementAt(i)).delete();
		super.delete();
	}

	/** Call before a change of look; endTrans after it. */
	public void startTrans() {
		damage();
	}

	public void endTrans() {
		damage();
	}

	public void mouseClicked(MouseEvent me) {
	}

	public void mousePressed(MouseEvent me) {
	}

	public void mouseReleased(MouseEvent me) {
	}

	public void mouseEntered(MouseEvent me) {
	}

	public void mouseExited(MouseEvent me) {
	}
}
