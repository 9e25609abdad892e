/*
 * Routes an action from the chart manager window to one handler, chosen by comparing the event
 * source with the owner's buttons by identity. A source that matches none of the five buttons does
 * nothing.
 */
package thermo.thopt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends each button of the chart manager window to its handler.
 */
class FormActionListener implements ActionListener {
	final ChartManagerFrame owner;

	FormActionListener(ChartManagerFrame owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == owner.quitButton)
			owner.onQuitClicked(e);
		else if (source == owner.updatePointsButton)
			owner.onRefreshTableClicked(e);
		else if (source == owner.updateChartButton)
			owner.onUpdateChartClicked(e);
		else if (source == owner.updateSimulatorButton)
			owner.onUpdateChartFromSimulatorClicked(e);
		else if (source == owner.uncheckAllButton)
			owner.onUncheckAll(e);
	}
}
