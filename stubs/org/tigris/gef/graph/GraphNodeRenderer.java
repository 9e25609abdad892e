// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.graph;

/** Marks an object that chooses the figures of nodes. */
public interface GraphNodeRenderer {
}
