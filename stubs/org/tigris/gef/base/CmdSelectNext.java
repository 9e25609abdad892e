// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.base;

import java.util.Vector;

import org.tigris.gef.presentation.Fig;

/** Selects the figure after the selected one (before it when backward), going round. */
public class CmdSelectNext extends Cmd {
	protected boolean _backward;

	public CmdSelectNext(boolean backward) {
		super(backward ? "Select Previous" : "Select Next");
		_backward = backward;
	}

	public void doIt() {
		SelectionManager sm = Globals.curEditor().getSelectionManager();
		Vector figs = Globals.curEditor().getLayerManager().getContents(), sel = sm.getFigs();
		int n = figs.size();
		if (n == 0) return;
		int i = sel.isEmpty() ? (_backward ? 0 : -1) : figs.indexOf(sel.elementAt(0));
		sm.select((Fig) figs.elementAt(((i + (_backward ? -1 : 1)) % n + n) % n));
	}
}
