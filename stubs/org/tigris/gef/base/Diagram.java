// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.base;

import org.tigris.gef.graph.GraphModel;

/** A graph model with the layer that shows it. */
public class Diagram {
	protected GraphModel _graphModel;
	protected LayerPerspective _layer;

	/**
	 * The name is dropped in this stub, unlike GEF, where a diagram keeps its name.
	 */
	public Diagram(String name, GraphModel gm, LayerPerspective lay) {
		_graphModel = gm;
		_layer = lay;
	}

	public GraphModel getGraphModel() {
		return _graphModel;
	}

	public LayerPerspective getLayer() {
		return _layer;
	}
}
