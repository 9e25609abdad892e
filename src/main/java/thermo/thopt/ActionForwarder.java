/*
 * Forwards every action event it receives, whatever its source, to the target's openTechDesign
 * handler.
 */
package thermo.thopt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder implements ActionListener {
	Translations target;

	ActionForwarder(Translations adaptee) {
		this.target = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		target.openTechDesign(e);
	}
}
