package thermo.thopt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Buttons of an element frame: the links button goes to onButtonPressed, the technical design
 * button to openTechDesign.
 */
class ButtonActionListener2 implements ActionListener {
	final Translations owner;

	ButtonActionListener2(Translations owner) {
		this.owner = owner;
	}

	/**
	 * Sources are compared by reference, so at most one of the two handlers runs. An event from
	 * any other component calls nothing.
	 */
	public void actionPerformed(ActionEvent event) {
		Object object = event.getSource();
		if (object == owner.linkButton)
			owner.onButtonPressed(event);
		else if (object == owner.techDesignButton)
			owner.openTechDesign(event);
	}
}
