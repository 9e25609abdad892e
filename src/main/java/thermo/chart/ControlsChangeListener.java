/*
 * Forwards change events from an IsovalueDialog's tabs component to that dialog's onTabChanged;
 * change events from any other source are ignored.
 */
package thermo.chart;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ControlsChangeListener implements ChangeListener {

	final IsovalueDialog 	controls;

	ControlsChangeListener(IsovalueDialog family) {
		super();
		controls = family;
	}

	/**
	 * Réaction au changement de 'chemise'.
	 */
	public void stateChanged(ChangeEvent e) {
		if (e.getSource() == controls.tabs) { 			
			controls.onTabChanged(e);
		}
	}
	
	
}
