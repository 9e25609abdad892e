// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.base;

import java.util.Vector;

/** Selects every figure that is not selected, and only those. */
public class CmdSelectInvert extends Cmd {
	public CmdSelectInvert() {
		super("Invert Selection");
	}

	public void doIt() {
		Editor ce = Globals.curEditor();
		Vector figs = ce.getLayerManager().getContents();
		figs.removeAll(ce.getSelectionManager().getFigs());
		ce.getSelectionManager().select(figs);
	}
}
