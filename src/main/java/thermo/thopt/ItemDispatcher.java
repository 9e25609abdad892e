/*
 * Sends item events from a MenuPanel's open-system and closed-system radio buttons and its locked
 * check box to the matching handlers; Swing fires these on selection and on deselection, so each
 * handler receives both.
 */
package thermo.thopt;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemDispatcher implements ItemListener {

    final MenuPanel menu;

    ItemDispatcher( final MenuPanel menu ) {
        this.menu = menu;
    }

    public void itemStateChanged( final ItemEvent e ) {
        Object src = e.getSource();
        if ( src == menu.openSystemRadio )
            menu.onOpenSystemSelected( e );
        else if ( src == menu.closedSystemRadio )
            menu.onClosedSystemSelected( e );
        else if ( src == menu.lockedCheck )
            menu.onLockedChanged( e );
    }
}
