/*
 * Routes item events from six components of the owning ExchangerFrame to the matching handler on
 * that frame, comparing the event source by identity. Events from any other source are ignored.
 */
package thermo.thopt;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemChangeDispatcher implements ItemListener {
	final ExchangerFrame owner;

	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();
		if (source == owner.directButton) {
			owner.onDirectSelected(e);
		} else if (source == owner.inverseButton) {
			owner.onInverseSelected(e);
		} else if (source == owner.pinchFluidBox) {
			owner.onPinchFluidChanged(e);
		} else if (source == owner.volumeFlowBox) {
			owner.onVolumeFlowSelected(e);
		} else if (source == owner.molarFlowBox) {
			owner.onMolarFlowSelected(e);
		} else if (source == owner.isobaricBox) {
			owner.onIsobaricChanged(e);
		}
	}

	ItemChangeDispatcher(ExchangerFrame owner) {
		this.owner = owner;
	}
}
