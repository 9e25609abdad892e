// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.base;

/** Moves the selection 8 pixels: 1 left, 2 right, 3 up, 4 down. */
public class CmdNudge extends Cmd {
	protected int _dir;

	public CmdNudge(int dir) {
		super(new String[] {"", "Nudge Left", "Nudge Right", "Nudge Up", "Nudge Down"}[dir]);
		_dir = dir;
	}

	public void doIt() {
		Globals.curEditor().getSelectionManager().translate(_dir == 1 ? -8 : _dir == 2 ? 8 : 0, _dir == 3 ? -8 : _dir == 4 ? 8 : 0);
	}
}
