/*
 * GEF command that opens a PanelSizeFrame titled with its label. The no-argument constructor
 * leaves label null, and undo only prints a message.
 */
package app.diag;

import org.tigris.gef.base.Cmd;

public class ResizeGraphCmd extends Cmd {
    String label;

    public ResizeGraphCmd() {
        super("Resize Graph");
    }

    public void undoIt() {
        System.out.println("Undo does not make sense for CmdResizeGraph");
    }

    public ResizeGraphCmd(String s) {
        super(s);
        label = s;
    }

    public void doIt() {
        PanelSizeFrame sizeFrame = new PanelSizeFrame(label);
        sizeFrame.setVisible(true);
    }
}
