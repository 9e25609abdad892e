/*
 * Dispatches action events from the ExtClassManager's buttons to its cancel, archive, export and
 * project handlers by comparing the event source with each button field of the owner. The remove
 * button calls extractSelected and the update button calls openProject.
 */
package thermo.thopt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends each button of the external class manager to its handler.
 */
class ButtonActionListener3 implements ActionListener {
    final ExtClassManager owner;

    ButtonActionListener3(ExtClassManager owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        // The chain stops at the first match, so if two fields held the same button, only the
        // earlier handler would run.
        if (source == owner.cancelButton)
            owner.cancelDialog(event);
        else if (source == owner.addButton)
            owner.addSelectedToArchive(event);
        else if (source == owner.removeButton)
            owner.extractSelected(event);
        else if (source == owner.updateButton)
            owner.openProject(event);
        else if (source == owner.exportLibraryButton)
            owner.exportLibraryInfo(event);
        else if (source == owner.exportZipButton)
            owner.exportZipInfo(event);
    }
}
