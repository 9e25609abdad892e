/*
 * Forwards action events from the PressureDialog's notify, save, suppress and update buttons to
 * the dialog's matching on-handlers.
 */
package thermo.thopt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Buttons of the set-pressure dialog; other sources are ignored.
 */
class ControlActionListener implements ActionListener {

	final PressureDialog dialog;

	ControlActionListener(PressureDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		// Sources are tested in order by identity, so an event matches at most one branch.
		if (src == dialog.notifyButton)
			dialog.onNotify(e);
		else if (src == dialog.saveButton)
			dialog.onSave(e);
		else if (src == dialog.suppressButton)
			dialog.onSuppress(e);
		else if (src == dialog.updateButton)
			dialog.onUpdate(e);
	}
}
