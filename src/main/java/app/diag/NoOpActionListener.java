/*
 * Action listener that ignores every event; it only keeps its owning panel.
 */
package app.diag;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoOpActionListener implements ActionListener {

	public void actionPerformed(ActionEvent event) {
	}

	NoOpActionListener(TextPropertiesPanel owner) {
		super();
		this.owner = owner;
	}

	final TextPropertiesPanel owner;
}
