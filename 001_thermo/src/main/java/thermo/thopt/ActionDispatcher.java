package thermo.thopt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends each button's action to the matching panel handler; identity tests on the source, so
 * unmatched sources are ignored.
 */
class ActionDispatcher implements ActionListener {

    final FilterPanel panel;

    ActionDispatcher( final FilterPanel panel ) {
        this.panel = panel;
    }

    public void actionPerformed( final ActionEvent e ) {
        Object src = e.getSource();
        if ( src == panel.saveButton )
            panel.onSave( e );
        else if ( src == panel.deleteButton )
            panel.onDelete( e );
        else if ( src == panel.closeButton )
            panel.onClose( e );
        else if ( src == panel.calculateButton )
            panel.onCalculate( e );
        else if ( src == panel.applyButton )
            panel.onApply( e );
        else if ( src == panel.resetButton )
            panel.onReset( e );
        else if ( src == panel.addButton )
            panel.onAdd( e );
        else if ( src == panel.removeButton )
            panel.onRemove( e );
        else if ( src == panel.updateButton )
            panel.onUpdate( e );
        else if ( src == panel.displayButton )
            panel.onDisplay( e );
        else if ( src == panel.helpButton )
            panel.onHelp( e );
    }
}
