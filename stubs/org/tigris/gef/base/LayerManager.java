// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.base;

import java.awt.Graphics;
import java.util.Vector;

import org.tigris.gef.presentation.Fig;

/** The layers of an editor, painted first to last; the last one added is the active one. */
public class LayerManager {
	protected Vector _layers = new Vector();
	protected Layer _active;

	public void addLayer(Layer lay) {
		_layers.addElement(lay);
		_active = lay;
	}

	public Layer getActiveLayer() {
		return _active;
	}

	public Layer findLayerNamed(String name) {
		for (int i = 0; i < _layers.size(); i++)
			if (name.equals(((Layer) _layers.elementAt(i))._name)) return (Layer) _layers.elementAt(i);
		return null;
	}

	/** A copy of the active layer's figures. */
	public Vector getContents() {
		return _active.getContents();
	}

	public void paint(Graphics g) {
		for (int i = 0; i < _layers.size(); i++) ((Layer) _layers.elementAt(i)).paint(g);
	}
}
