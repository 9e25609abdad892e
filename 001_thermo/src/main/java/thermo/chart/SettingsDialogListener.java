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
			dialog.gasIndex = (int) dialog.gasIndexField.getValue();
			dialog.maxPressure = dialog.maxPressureField.getValue();
			dialog.minPressure = dialog.minPressureField.getValue();
			dialog.applySettings();			
			if ( dialog.checkInputs(true) ) {
				dialog.dispose();
				if (dialog.actionListener != null) {
					// OK is forwarded to the owner's listener only after the inputs pass
					// validation, and it is sent with this listener as the source.
					dialog.actionListener.actionPerformed(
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
