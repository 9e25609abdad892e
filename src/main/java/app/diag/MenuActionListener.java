/*
 * Routes button clicks from a DiagramCanvas to its handler methods. The listener is registered
 * with the canvas buttons, and each event is matched to the handler of the button that fired it.
 */
package app.diag;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuActionListener implements ActionListener {

	final DiagramCanvas owner;


	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();

		// Matching is by object identity against the owner's button fields, and the first match
		// wins. Events from any other source are ignored.
		if(source == owner.quitButton) owner.onQuitAction(event);
		else if(source == owner.updatePointsButton) owner.onUpdateTable(event);
		else if(source == owner.updateChartButton) owner.onUpdateDiagram(event);
		else if(source == owner.updateSimButton) owner.onSuppressAction(event);
		else if(source == owner.locateButton) owner.onLocateAction(event);
		else if(source == owner.discrepancyButton) owner.onDiscrepancyCheck(event);
		else if(source == owner.suppressButton) owner.onConfirmDelete(event);
		else if(source == owner.uncheckAllButton) owner.onUncheckAllAction(event);
		else if(source == owner.printButton) owner.onPrintAction(event);
	}

	MenuActionListener(DiagramCanvas zoneDiagram) {
		owner = zoneDiagram;
	}
}
