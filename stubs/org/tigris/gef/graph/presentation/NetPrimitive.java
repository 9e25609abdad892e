// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.graph.presentation;

/** Base of the graph's nodes, ports, edges and lists. */
public abstract class NetPrimitive {
	public String getId() {
		return toString();
	}
}
