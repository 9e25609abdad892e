// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.graph.presentation;

import java.util.Vector;

/** The nodes and edges of one graph. */
public class NetList extends NetPrimitive {
	Vector _nodes = new Vector();
	Vector _edges = new Vector();
}
