package thermo.thopt;

/**
 * The constructors only pass through to ExchangerFrame; the no-argument one also sets a null layout
 * and a 405x305 size.
 */
public class DialogFrame extends ExchangerFrame {

    private static final long serialVersionUID = 6833804206633506101L;

    public DialogFrame(String title, ProjetDemo proj, CompositionListener l1, CompositionListener l2) {
        super(title, proj, l1, l2);
    }

    public DialogFrame(String title, ProjetDemo proj, CompositionListener l1, CompositionListener l2, String blankString) {
        super(title, proj, l1, l2, blankString);
    }

    public DialogFrame() {
        super();
        //{{INIT_CONTROLS
        getContentPane().setLayout(null);
        setSize(405,305);
        setVisible(false);
        //}}

    }

    public DialogFrame(ProjetDemo proj) {
        super(proj);
    }


}
