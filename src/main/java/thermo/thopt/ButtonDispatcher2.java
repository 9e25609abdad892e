/*
 * Routes clicks from the nine buttons of an EquipmentFrame to its handler methods by comparing the
 * event source with each button field by reference; clicks from any other source are ignored.
 */
package thermo.thopt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonDispatcher2 implements ActionListener {

    final EquipmentFrame panel;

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
    }

    /**
     * Keeps the frame whose button fields are compared on every click, so those fields must
     * already hold the buttons this listener is registered on.
     */
    ButtonDispatcher2( final EquipmentFrame panel ) {
        this.panel = panel;
    }
}
