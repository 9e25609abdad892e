/*
 * Forwards change events from a SimulationWindow's tabbed pane to its onTabChanged handler and
 * ignores events from any other source.
 */
package thermo.thopt;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//Tabbed pane listener
class ChartChangeListener implements ChangeListener {
	final SimulationWindow adaptee;
	public void stateChanged(ChangeEvent e) {
		if (e.getSource() == adaptee.tabbedPane) {
			adaptee.onTabChanged(e);
		}
	}
	ChartChangeListener(SimulationWindow adaptee) {
		this.adaptee = adaptee;
	}
}
