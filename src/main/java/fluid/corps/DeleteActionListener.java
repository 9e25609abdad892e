/*
 * Forwards every action event it receives to the dialog's deleteSelected method, ignoring the
 * event's details.
 */
package fluid.corps;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteActionListener implements ActionListener {
    final ComponentSelectDialog target;

    DeleteActionListener(ComponentSelectDialog target) {
        this.target = target;
    }

    public void actionPerformed(ActionEvent event) {
        target.deleteSelected();
    }
}
