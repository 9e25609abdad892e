/*
 * Turns a press of the port dialog's OK or cancel button into a value in dialog.selectedGaz, taken
 * either from the selector's tree or from the default text.
 */
package app.diag;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkCancelListener2 implements ActionListener {
    OkCancelListener2(PortPropertiesPanel portpropertiespanel, String defaultText) {
        dialog = portpropertiespanel;
        cancelText = defaultText;
    }

    public void actionPerformed(ActionEvent actionevent) {
        if (actionevent.getActionCommand().equals("OK_Message"))
            dialog.selector.updateSelection();

        // The checks run in order and later ones overwrite earlier ones, so a cancel press first
        // copies the tree choice and then replaces it with cancelText.
        if (dialog.selector.treePanel.selectedNode != null)
            dialog.selectedGaz = dialog.selector.treePanel.selectedNode.toString();

        // A selectedType below 1, such as 0, falls back to cancelText even after OK.
        if (dialog.selector.selectedType < 1)
            dialog.selectedGaz = cancelText;

        if (actionevent.getActionCommand().equals(PortPropertiesPanel.bundle.getString("Annuler")))
            dialog.selectedGaz = cancelText;
    }
    
    private final String cancelText;
    final PortPropertiesPanel dialog;

}
