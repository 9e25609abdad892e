// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.graph.presentation;

import java.util.Vector;

import org.tigris.gef.graph.GraphModel;

/** A connection point of a node; it knows the edges attached to it. */
public abstract class NetPort extends NetPrimitive {
	protected Object _parent;
	protected Vector _edges = new Vector();

	public NetPort(Object parent) {
		_parent = parent;
	}

	public Object getParent() {
		return _parent;
	}

	public NetNode getParentNode() {
		return (NetNode) _parent;
	}

	public Vector getEdges() {
		return _edges;
	}

	public void addEdge(NetEdge e) {
		_edges.addElement(e);
	}

	public void removeEdge(NetEdge e) {
		_edges.removeElement(e);
	}

	/** Asks this port's node whether it accepts a link to the other port. */
	public boolean canConnectTo(GraphModel gm, Object otherPort) {
		NetPort o = (NetPort) otherPort;
		return getParentNode().canConnectTo(gm, o.getParentNode(), o, this);
	}

	/** The class of edge made when this port is joined to the other. */
	protected abstract Class defaultEdgeClass(NetPort otherPort);

	public NetEdge makeEdgeFor(NetPort otherPort) {
		try {
			return (NetEdge) defaultEdgeClass(otherPort).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
