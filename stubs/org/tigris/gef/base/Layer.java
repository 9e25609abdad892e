// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.base;

import java.awt.Graphics;
import java.util.Vector;

import org.tigris.gef.presentation.Fig;

/** A named sheet of figures, painted in order unless hidden. */
public abstract class Layer {
	protected String _name;
	protected boolean _hidden;
	protected Vector _contents = new Vector();

	public Layer(String name) {
		_name = name;
	}

	public void setHidden(boolean hidden) {
		_hidden = hidden;
	}

	/** A copy of the figures. */
	public Vector getContents() {
		return (Vector) _contents.clone();
	}

	public void add(Fig f) {
		if (_contents.contains(f)) return;
		_contents.addElement(f);
		f.setLayer(this);
	}

	public void remove(Fig f) {
		_contents.removeElement(f);
	}

	/** The figure owned by the given model object, or null. */
	public Fig presentationFor(Object owner) {
		for (int i = 0; i < _contents.size(); i++)
			if (((Fig) _contents.elementAt(i)).getOwner() == owner) return (Fig) _contents.elementAt(i);
		return null;
	}

	public void paint(Graphics g) {
		if (!_hidden) paintContents(g);
	}

	protected void paintContents(Graphics g) {
		for (int i = 0; i < _contents.size(); i++) ((Fig) _contents.elementAt(i)).paint(g);
	}
}
