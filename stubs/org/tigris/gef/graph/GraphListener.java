// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.graph;

/** Told by a graph model when nodes and edges come and go. */
public interface GraphListener {
	void nodeAdded(Object node);
	void edgeAdded(Object edge);
	void nodeRemoved(Object node);
	void edgeRemoved(Object edge);
}
