package thermo.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles the settings dialog's buttons; any command other than "OK" only closes the dialog.
 */
class SettingsDialogListener implements ActionListener {
	
	final GasPropertiesDialog dialog; 

	SettingsDialogListener(GasPropertiesDialog thisDialog) {
		dialog = thisDialog;
	}

	public void actionPerformed(ActionEvent e) {
		if ( e.getActionCommand().equals("OK") ) {
			// The field values are copied and applied to the pending settings before validation;
			// the chart takes them only through the OK listener, after they pass.
			dialog.minTemp = dialog.minTempField.getValue();
			// The cast truncates toward zero; for example, 12.9 gives 12 rows.
			dialog.tableRows = (int) dialog.tableRowsField.getValue();
			dialog.maxTemp = dialog.maxTempField.getValue();
			dialog.pressure = dialog.pressureField.getValue();
			dialog.applyToSettings();			
			if ( dialog.checkInputs(true) ) {
				dialog.dispose();
				if (dialog.okListener != null) {
					// OK is forwarded to the owner's listener only after the inputs pass
					// validation, and it is sent with this listener as the source.
					dialog.okListener.actionPerformed(
							new ActionEvent (this, e.getID(), e.getActionCommand())
							);
				}				
			}
			else dialog.show();
		}
		else {
			dialog.dispose();
		}
	}
}
