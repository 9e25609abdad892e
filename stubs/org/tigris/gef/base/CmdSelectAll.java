// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.base;

public class CmdSelectAll extends Cmd {
	public CmdSelectAll() {
		super("Select All");
	}

	public void doIt() {
		Editor ce = Globals.curEditor();
		ce.getSelectionManager().select(ce.getLayerManager().getContents());
	}
}
