/*
 * On an "OK" command, applies the view's pending state while holding its componentTypes lock, then
 * reloads the parameter file, recomputes scales and repaints; other commands do nothing.
 */
package thermo.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkActionListener implements ActionListener {

	final DiagramView owner;

	OkActionListener(DiagramView plotPanel) {
		super();
		owner = plotPanel;
	}
	
	public void actionPerformed(ActionEvent e) {

		if ( e.getActionCommand().equals("OK") ) {
			synchronized ( owner.componentTypes ) {
				owner.applyPendingState();
			}
			owner.reloadFromFile(owner.paramFile);
			owner.recomputeScales();
			owner.repaint();
		}
	}

	
}
