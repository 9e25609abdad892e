/*
 * Zoom-in command: each doIt raises both DiagramHelper zoom factors by 0.05 and marks the whole
 * current editor for repainting.
 */
package app.diag;

import org.tigris.gef.base.Cmd;
import org.tigris.gef.base.Globals;

public class ZoomInCmd extends Cmd
{

    public void undoIt()
    {
        System.out.println("Undo does not make sense for CmdZoomAv");
    }

    public ZoomInCmd(String name)
    {
        super(name);
    }

    public ZoomInCmd()
    {
    	super("zoom avant");
    }

    public void doIt()
    {
        // The step is additive, so for example 1.0 becomes 1.05 and then 1.10.
        DiagramHelper.zoom += 0.05D;
        DiagramHelper.baseZoom += 0.05D;
        Globals.curEditor().damageAll();
    }
}
