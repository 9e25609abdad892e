package thermo.thopt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Sends presses on the chart field and on the point table to the chart manager window.
 */
class MousePressAdapter4 extends MouseAdapter {
	final ChartManagerFrame owner;

	MousePressAdapter4(ChartManagerFrame owner) {
		this.owner = owner;
	}

	/**
	 * Every press goes to onMouseClicked, and the source is never checked.
	 */
	public void mousePressed(MouseEvent e) {
		owner.onMouseClicked(e);
	}
}
