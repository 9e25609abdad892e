// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.graph.presentation;

import java.util.Hashtable;
import java.util.Vector;

import org.tigris.gef.base.Editor;
import org.tigris.gef.base.Layer;
import org.tigris.gef.graph.GraphModel;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigNode;

/** A node of the graph: it holds ports and makes its own figure. */
public abstract class NetNode extends NetPrimitive {
	protected Vector _ports = new Vector();

	public void addPort(NetPort p) {
		_ports.addElement(p);
	}

	public Vector getPorts() {
		return _ports;
	}

	/** Builds the ports; called once after the node is made. */
	public abstract void initialize(Hashtable args);

	public abstract FigNode makePresentation(Layer lay);

	/** The figure showing this node in the layer, made if the layer has none. */
	public FigNode presentationFor(Layer lay) {
		Fig f = lay == null ? null : lay.presentationFor(this);
		return f instanceof FigNode ? (FigNode) f : makePresentation(lay);
	}

	/** Called after the user has placed the node in an editor. */
	public void postPlacement(Editor ed) {
	}

	/** Whether ownPort of this node may be linked to otherPort of otherNode. */
	public boolean canConnectTo(GraphModel gm, Object otherNode, Object otherPort, Object ownPort) {
		return true;
	}

	/** Called after ownPort of this node has been linked to otherPort of otherNode. */
	public void postConnect(GraphModel gm, Object otherNode, Object ownPort, Object otherPort) {
	}
}
