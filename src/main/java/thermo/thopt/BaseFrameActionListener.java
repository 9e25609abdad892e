/*
 * Routes each ActionEvent to one handler of the owning BaseFrame by comparing its source with the
 * frame's button fields, which are read anew at every event, and passes the event on to the first
 * match.
 */
package thermo.thopt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Buttons of a heat-exchanger window; identity tests on the source, other sources are ignored.
 */
class BaseFrameActionListener implements ActionListener {

	final BaseFrame owner;

	BaseFrameActionListener(BaseFrame owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		// Reference equality is used, so a button matches only if it is the very object held in
		// the owner's field.
		if (src == owner.calculateButton)
			owner.onCalculate(e);
		else if (src == owner.saveButton)
			owner.onSave(e);
		else if (src == owner.suppressButton)
			owner.onSuppress(e);
		else if (src == owner.previousButton)
			owner.onPrevious(e);
		else if (src == owner.nextButton)
			owner.onNext(e);
		else if (src == owner.closeButton)
			owner.onClose(e);
		else if (src == owner.showProcessButton)
			owner.onShowProcess(e);
		else if (src == owner.showTransfoButton)
			owner.onShowTransfo(e);
	}
}
