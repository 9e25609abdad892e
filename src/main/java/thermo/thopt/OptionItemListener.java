/*
 * Dispatches item-state changes from the owner window's option controls to the matching handler.
 * Sources are compared by identity in one if-else chain, so at most one handler runs per event and
 * an unlisted source is ignored. The unconstrained radio goes to the generic onItemChanged.
 */
package thermo.thopt;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/*
 * Classe définissant les réactions sur action de l'utilisateur.
 */
class OptionItemListener implements ItemListener {
	final SimulationWindow owner;

	OptionItemListener(SimulationWindow adaptee) {
		this.owner = adaptee;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		Object o = e.getSource();

		if (o == owner.radioSetPsat) {
			owner.onPsatSelected(e);
		} else if (o == owner.radioSetTsat) {
			owner.onTsatSelected(e);
		} else if (o == owner.radioPH) {
			owner.onPHKnownChanged(e);
		} else if (o == owner.radioPT) {
			owner.onPTKnownChanged(e);
		} else if (o == owner.checkSetPControlled) {
			owner.onPControlledChanged(e);
		} else if (o == owner.radioVU) {
			owner.onVUKnownChanged(e);
		} else if (o == owner.radioVT) {
			owner.onVTKnownChanged(e);
		} else if (o == owner.radioPS) {
			owner.onPSKnownChanged(e);
		} else if (o == owner.radioVS) {
			owner.onVSKnownChanged(e);
		} else if (o == owner.radioUnconstrained) {
			owner.onItemChanged(e);
		}
	}
}
