// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.graph.presentation;

import org.tigris.gef.base.Layer;
import org.tigris.gef.graph.GraphModel;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigEdge;

/** An edge from a source port to a destination port. */
public abstract class NetEdge extends NetPrimitive {
	protected NetPort _sourcePort;
	protected NetPort _destPort;

	public NetPort getSourcePort() {
		return _sourcePort;
	}

	public NetPort getDestPort() {
		return _destPort;
	}

	/** Attaches this edge to both ports, then lets both nodes react. */
	public boolean connect(GraphModel gm, Object srcPort, Object destPort) {
		_sourcePort = (NetPort) srcPort;
		_destPort = (NetPort) destPort;
		_sourcePort.addEdge(this);
		_destPort.addEdge(this);
		NetNode sn = _sourcePort.getParentNode(), dn = _destPort.getParentNode();
		sn.postConnect(gm, dn, srcPort, destPort);
		dn.postConnect(gm, sn, destPort, srcPort);
		return true;
	}

	public abstract FigEdge makePresentation(Layer lay);

	/** The figure showing this edge in the layer, made if the layer has none. */
	public FigEdge presentationFor(Layer lay) {
		Fig f = lay == null ? null : lay.presentationFor(this);
		return f instanceof FigEdge ? (FigEdge) f : makePresentation(lay);
	}
}
