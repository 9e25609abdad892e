package thermo.thopt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the Open and Suppress items of the block-diagram window to their handlers; other sources are ignored.
 */
class ActionDispatcher2 implements ActionListener {

    final DiagramFrame owner;

    ActionDispatcher2( final DiagramFrame owner ) {
        this.owner = owner;
    }

    public void actionPerformed( final ActionEvent e ) {
        Object src = e.getSource();
        // Sources are matched by reference: openItem goes to loadSchema and suppressItem to
        // suppressSchema.
        if ( src == owner.openItem )
            owner.loadSchema( e );
        else if ( src == owner.suppressItem )
            owner.suppressSchema( e );
    }
}
