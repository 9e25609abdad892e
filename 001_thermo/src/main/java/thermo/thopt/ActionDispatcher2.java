package thermo.thopt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the OK and cancel clicks of the dialog to their handlers; other sources are ignored.
 */
class ActionDispatcher2 implements ActionListener {

    final ConfirmDialog owner;

    ActionDispatcher2( final ConfirmDialog owner ) {
        this.owner = owner;
    }

    public void actionPerformed( final ActionEvent e ) {
        Object src = e.getSource();
        if ( src == owner.okButton )
            owner.onOk( e );
        else if ( src == owner.cancelButton )
            owner.onCancel( e );
    }
}
