// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.base;

import java.awt.event.MouseEvent;

/** The base mode of an editor; subclasses select, and hand drags over to the modify or broom mode. */
public class ModeSelect extends Mode {
	public ModeSelect() {
	}

	public ModeSelect(Editor ed) {
		super(ed);
	}

	/** The press starts a broom that pushes figures along. */
	protected void gotoBroomMode(MouseEvent me) {
		next(new ModeBroom(), me);
	}

	/** The press starts moving the selection, or resizing it from a handle. */
	protected void gotoModifyMode(MouseEvent me) {
		next(new ModeModify(), me);
	}

	void next(Mode m, MouseEvent me) {
		_editor.getModeManager().push(m);
		m.mousePressed(me);
	}
}
