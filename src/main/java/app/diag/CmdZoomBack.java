package app.diag;

import org.tigris.gef.base.Cmd;
import org.tigris.gef.base.Globals;

/**
 * Lowers both zoom factors by 0.05 per call while both stay above zero, then repaints the current
 * editor.
 */
public class CmdZoomBack extends Cmd {

	/** Construct a new Command, with no description. */
	public CmdZoomBack() { super("zoom arri\u00e8re"); }
    public void undoIt() {
	System.out.println("Undo does not make sense for CmdZoomAr");
    }
	/** Construct a new Command with the given description */
	public CmdZoomBack(String desc) {
		super(desc);
	}
    public void doIt() {
        // The test is strict, so a zoom of 0.05 or less is never lowered again. Because each step
        // starts above 0.05, both factors stay above zero.
        if (DiagramHelper.zoom > 0.05 && DiagramHelper.baseZoom > 0.05) {
            DiagramHelper.zoom -= 0.05;
            DiagramHelper.baseZoom -= 0.05;
        }
    	// Repaints even when the zoom did not change. This needs a current editor, since it is not
    	// checked for null.
    	Globals.curEditor().damageAll();
    }

}
