/*
 * Dispatches actions from the point window to the owner's handler methods by comparing the event
 * source with its components by identity. The first matching branch wins, so each source reaches
 * exactly one handler.
 */
package thermo.thopt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Actions of the point window: each button (and Enter in the substance or temperature field)
 * goes to its handler.
 */
class PointActionListener implements ActionListener {
	final SimulationWindow owner;

	PointActionListener(SimulationWindow adaptee) {
		this.owner = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();

		// The temperature field shares the calculate handler, so its action recalculates the point
		// just as the calculate button does.
		if (o == owner.buttonCalculate || o == owner.fieldTemperature) {
			owner.onCalculate(e);
		} else if (o == owner.buttonSave) {
			owner.onSave(e);
		} else if (o == owner.fieldSubstance) {
			owner.onApplyCorps(e);
		} else if (o == owner.buttonDuplicate) {
			owner.duplicatePoint(e);
		} else if (o == owner.buttonSuppress) {
			owner.onDelete(e);
		} else if (o == owner.buttonQuit) {
			owner.onClose(e);
		} else if (o == owner.buttonDisplay) {
			owner.onShowCorps(e);
		} else if (o == owner.buttonPrevious) {
			owner.onPrevious(e);
		} else if (o == owner.buttonNext) {
			owner.onNext(e);
		} else if (o == owner.buttonSetW) {
			owner.onSetW(e);
		} else if (o == owner.buttonSetEpsi) {
			owner.onSetEpsi(e);
		} else if (o == owner.buttonSetHumidity) {
			// A source that matches none of the branches is ignored.
			owner.onSetGasHumidity(e);
		}
	}
}
