// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.base;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Hashtable;

import org.tigris.gef.graph.GraphListener;
import org.tigris.gef.graph.GraphModel;
import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.graph.presentation.NetNode;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigEdge;
import org.tigris.gef.presentation.FigNode;

/**
 * The layer that shows a graph model: it adds a figure for every node and edge added to the model,
 * and drops it when the model removes them.
 */
public class LayerPerspective extends Layer implements GraphListener {
	protected Hashtable _nodeTypeRegions = new Hashtable();

	public LayerPerspective(String name, GraphModel gm) {
		super(name);
		gm.addGraphEventListener(this);
	}

	/** New node figures of this class (or a subclass) go to a free spot in r. */
	public void addNodeTypeRegion(Class nodeClass, Rectangle r) {
		_nodeTypeRegions.put(nodeClass, r);
	}

	/** Adds the node's figure unless it is already here; it goes in its class's region if one is set. */
	public void nodeAdded(Object node) {
		FigNode f = ((NetNode) node).presentationFor(this);
		if (_contents.contains(f)) return;
		for (Class c = node.getClass(); c != null; c = c.getSuperclass()) {
			Rectangle r = (Rectangle) _nodeTypeRegions.get(c);
			if (r != null) {
				putInRegion(f, r);
				break;
			}
		}
		add(f);
		f.damage();
	}

	/** The first spot of r, row by row, where f overlaps no node; rows go on below r when r is full. */
	void putInRegion(Fig f, Rectangle r) {
		Dimension d = f.getSize();
		for (int y = r.y; y <= r.y + Math.max(0, r.height - d.height) + 10000; y += d.height + 8)
			for (int x = r.x; x <= r.x + Math.max(0, r.width - d.width); x += d.width + 8) {
				f.setLocation(x, y);
				if (free(f.getBounds())) return;
			}
		f.setLocation(r.x, r.y);
	}

	boolean free(Rectangle b) {
		for (int i = 0; i < _contents.size(); i++)
			if (_contents.elementAt(i) instanceof FigNode && ((Fig) _contents.elementAt(i)).getBounds().intersects(b)) return false;
		return true;
	}

	/** Adds the edge's figure between the figures of its two ports, under the nodes. */
	public void edgeAdded(Object edge) {
		NetEdge e = (NetEdge) edge;
		FigEdge f = e.presentationFor(this);
		FigNode sn = nodeFor(e.getSourcePort()), dn = nodeFor(e.getDestPort());
		if (_contents.contains(f) || sn == null || dn == null) return;
		f.setOwner(e);
		f.setEnds(sn, sn.getPortFig(e.getSourcePort()), dn, dn.getPortFig(e.getDestPort()));
		f.computeRoute();
		_contents.insertElementAt(f, 0);
		f.setLayer(this);
		f.damage();
	}

	FigNode nodeFor(Object port) {
		for (int i = 0; i < _contents.size(); i++)
			if (_contents.elementAt(i) instanceof FigNode && ((FigNode) _contents.elementAt(i)).getPortFig(port) != null)
				return (FigNode) _contents.elementAt(i);
		return null;
	}

	public void nodeRemoved(Object node) {
		Fig f = presentationFor(node);
		if (f != null) f.delete();
	}

	public void edgeRemoved(Object edge) {
		Fig f = presentationFor(edge);
		if (f != null) f.delete();
	}
}
