package thermo.thopt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
	Transmet la fermeture de la fen&ecirc;tre a son gestionnaire.
*/
class ChartWindowAdapter extends WindowAdapter {
	final DividerNetwork adaptee;
	public void windowClosing(WindowEvent ev) {
		// Forwards closing only when the event comes from the adaptee window itself.
		if (ev.getSource() == adaptee)
			adaptee.closeWindow(ev);
	}
	ChartWindowAdapter(DividerNetwork adaptee) {
		this.adaptee = adaptee;
	}

}
