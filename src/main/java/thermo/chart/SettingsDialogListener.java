package thermo.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsDialogListener implements ActionListener {
	
	final GasPropertiesDialog dialog; 

	SettingsDialogListener(GasPropertiesDialog thisDialog) {
		dialog = thisDialog;
	}

	public void actionPerformed(ActionEvent e) {
		if ( e.getActionCommand().equals("OK") ) {
			// The field values are copied and applied before validation. Invalid input has still
			// been pushed to the chart when the dialog is shown again.
			dialog.minTemp = dialog.minTempField.getValue();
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
