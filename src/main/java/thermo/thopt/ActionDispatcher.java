/*
 * Routes each button click from a FilterPanel to one of its handler methods, choosing the handler
 * by comparing the event source with the panel's button fields. Clicks from any other source do
 * nothing.
 */
package thermo.thopt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDispatcher implements ActionListener {

    final FilterPanel panel;

    ActionDispatcher( final FilterPanel panel ) {
        this.panel = panel;
    }

    public void actionPerformed( final ActionEvent e ) {
        Object src = e.getSource();
        // Sources are compared by reference, so a match needs the very button object held in that
        // panel field at click time; the first matching branch wins.
        if ( src == panel.saveButton )
            panel.onConfirm( e );
        else if ( src == panel.suppressButton )
            panel.onSuppressNode( e );
        else if ( src == panel.quitButton )
            panel.onQuit( e );
        else if ( src == panel.calculateButton )
            panel.onRefresh( e );
        else if ( src == panel.duplicateButton )
            panel.onDuplicate( e );
        else if ( src == panel.flowSettingButton )
            panel.onSuppressBranch( e );
        else if ( src == panel.addBranchButton )
            panel.onAddBranch( e );
        else if ( src == panel.suppressBranchButton )
            panel.deleteRow( e );
        else if ( src == panel.nextButton )
            panel.onShow( e );
        else if ( src == panel.displayButton )
            panel.onDisplay( e );
        else if ( src == panel.previousButton )
            panel.onRegister( e );
    }
}
