// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.presentation;

/** Filled in by hit tests with the index of the selection handle found, -1 for none. */
public class Handle {
	public int index;

	public Handle(int index) {
		this.index = index;
	}
}
