// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.graph;

import java.util.Vector;

/** A graph of nodes, ports and edges that tells its listeners of changes. */
public interface GraphModel {
	Vector getNodes();
	Vector getEdges();
	void addNode(Object node);
	/** Joins two ports with a new edge; null when they may not be joined. */
	Object connect(Object fromPort, Object toPort);
	void addGraphEventListener(GraphListener l);
}
