package app.diag;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each toolbar button's action to the matching handler on the canvas by comparing the event
 * source.
 */
class MenuActionListener implements ActionListener {

	final DiagramCanvas owner;


	public void actionPerformed(ActionEvent event) {
		Object JButtn = event.getSource();

		if(JButtn == owner.quitButton) owner.onQuitAction(event);
		else if(JButtn == owner.updatePointsButton) owner.onUpdateTable(event);
		else if(JButtn == owner.updateChartButton) owner.onUpdateDiagram(event);
		else if(JButtn == owner.updateSimButton) owner.onSuppressAction(event);
		else if(JButtn == owner.locateButton) owner.onLocateAction(event);
		else if(JButtn == owner.discrepancyButton) owner.onDiscrepancyCheck(event);
		else if(JButtn == owner.suppressButton) owner.onConfirmDelete(event);
		else if(JButtn == owner.uncheckAllButton) owner.onUncheckAllAction(event);
		else if(JButtn == owner.printButton) owner.onPrintAction(event);
	}

	MenuActionListener(DiagramCanvas zoneDiagram) {
		owner = zoneDiagram;
	}
}
