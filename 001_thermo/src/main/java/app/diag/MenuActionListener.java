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

		if(JButtn == owner.redrawButton) owner.onRedraw(event);
		else if(JButtn == owner.exitButton) owner.onExit(event);
		else if(JButtn == owner.saveButton) owner.onSave(event);
		else if(JButtn == owner.editDescriptionButton) owner.onEditDescription(event);
		else if(JButtn == owner.zoomInButton) owner.onZoomIn(event);
		else if(JButtn == owner.zoomBackButton) owner.onZoomBack(event);
		else if(JButtn == owner.openButton) owner.onOpen(event);
		else if(JButtn == owner.printButton) owner.onPrint(event);
		else if(JButtn == owner.helpButton) owner.onHelp(event);
	}

	MenuActionListener(DiagramCanvas zoneDiagram) {
		owner = zoneDiagram;
	}
}
