/*
 * Open command that keeps all behaviour of CmdSave2 and only forwards its constructors.
 */
package app.diag;

public class CmdOpen extends CmdSave2 {

    private static final long serialVersionUID = -8858155904061557846L;

    public CmdOpen() {
        super();
    }

    public CmdOpen(String s) {
        super(s);
    }

}
