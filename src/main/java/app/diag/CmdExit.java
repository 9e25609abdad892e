package app.diag;

import org.tigris.gef.base.Cmd;

public class CmdExit extends Cmd {

	/** Construct a new Command, with no description */
	public CmdExit() { super("Exit"); }

    public void undoIt() {
	System.out.println("Undo does not make sense for CmdExit");
    }

	/** Construct a new Command with the given description */
	public CmdExit(String desc) {
		super(desc);
	}

    public void doIt() {
	 // Only hides the diagram frame; nothing is disposed.
	 DiagramHelper.frame.setVisible(false);
    }

}
