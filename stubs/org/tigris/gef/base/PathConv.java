// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.base;

import java.awt.Point;

import org.tigris.gef.presentation.Fig;

/** Gives a point on the path of a figure, where a label is shown. */
public abstract class PathConv {
	protected Fig _path;

	public PathConv(Fig path) {
		_path = path;
	}

	public abstract Point getPoint();
}
