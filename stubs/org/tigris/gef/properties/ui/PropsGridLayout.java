// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.properties.ui;

import java.awt.GridLayout;

/** Lays a property panel out in two columns: names and their editors. */
public class PropsGridLayout extends GridLayout {
	public PropsGridLayout(int hgap, int vgap) {
		super(0, 2, hgap, vgap);
	}
}
