// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.ui;

/** A toolbar of tools; subclasses add them in defineButtons, which the constructor calls. */
public class PaletteFig extends ToolBar {
	public PaletteFig() {
		defineButtons();
	}

	public void defineButtons() {
	}
}
