// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.graph.presentation;

import java.util.Vector;

import org.tigris.gef.graph.GraphListener;
import org.tigris.gef.graph.GraphModel;

/** Graph model over a NetList; it tells its listeners of every node and edge added or removed. */
public class DefaultGraphModel implements GraphModel {
	protected NetList _netList;
	protected Vector _listeners = new Vector();

	public DefaultGraphModel() {
		this(new NetList());
	}

	public DefaultGraphModel(NetList nl) {
		_netList = nl;
	}

	public Vector getNodes() {
		return _netList._nodes;
	}

	public Vector getEdges() {
		return _netList._edges;
	}

	public void addGraphEventListener(GraphListener l) {
		_listeners.addElement(l);
	}

	public void addNode(Object node) {
		if (getNodes().contains(node)) return;
		getNodes().addElement(node);
		for (int i = 0; i < _listeners.size(); i++) ((GraphListener) _listeners.elementAt(i)).nodeAdded(node);
	}

	public void addEdge(Object edge) {
		if (getEdges().contains(edge)) return;
		getEdges().addElement(edge);
		for (int i = 0; i < _listeners.size(); i++) ((GraphListener) _listeners.elementAt(i)).edgeAdded(edge);
	}

	public void removeNode(Object node) {
		if (!getNodes().removeElement(node)) return;
		for (int i = 0; i < _listeners.size(); i++) ((GraphListener) _listeners.elementAt(i)).nodeRemoved(node);
	}

	/** Removes the edge and detaches it from its ports. */
	public void removeEdge(Object edge) {
		if (!getEdges().removeElement(edge)) return;
		NetEdge e = (NetEdge) edge;
		e.getSourcePort().removeEdge(e);
		e.getDestPort().removeEdge(e);
		for (int i = 0; i < _listeners.size(); i++) ((GraphListener) _listeners.elementAt(i)).edgeRemoved(edge);
	}

	public Object getSourcePort(Object edge) {
		return ((NetEdge) edge).getSourcePort();
	}

	public Object getDestPort(Object edge) {
		return ((NetEdge) edge).getDestPort();
	}

	/** Two ports may be joined when each one's node accepts the other. */
	public boolean canConnect(Object fromPort, Object toPort) {
		return fromPort instanceof NetPort && toPort instanceof NetPort
				&& ((NetPort) fromPort).canConnectTo(this, toPort) && ((NetPort) toPort).canConnectTo(this, fromPort);
	}

	public boolean canConnect(Object fromPort, Object toPort, Class edgeClass) {
		return canConnect(fromPort, toPort);
	}

	/** Joins the ports with the edge class the source port chooses. */
	public Object connect(Object fromPort, Object toPort) {
		if (!canConnect(fromPort, toPort)) return null;
		NetPort fp = (NetPort) fromPort, tp = (NetPort) toPort;
		return connectInternal(fp, tp, fp.makeEdgeFor(tp));
	}

	public Object connect(Object fromPort, Object toPort, Class edgeClass) {
		if (!canConnect(fromPort, toPort, edgeClass)) return null;
		try {
			return connectInternal((NetPort) fromPort, (NetPort) toPort, (NetEdge) edgeClass.getDeclaredConstructor().newInstance());
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	protected Object connectInternal(NetPort fromPort, NetPort toPort, NetEdge edge) {
		if (!edge.connect(this, fromPort, toPort)) return null;
		addEdge(edge);
		return edge;
	}
}
