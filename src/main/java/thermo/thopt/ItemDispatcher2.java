/*
 * Routes item events from the toolbar panel's controls to its handlers by comparing the event
 * source with each control by identity.
 */
package thermo.thopt;

class ItemDispatcher2 implements java.awt.event.ItemListener {
	final ToolbarPanel target;

	@Override
	public void itemStateChanged(java.awt.event.ItemEvent e) {
		Object o = e.getSource();

		// Two separate chains: the first covers the dissociation and type boxes, the second the
		// radio buttons and premix box. A source matched by neither chain is ignored.
		if (o == target.dissociationBox) {
			target.onDissociationChanged(e);
		} else if (o == target.chaTypeBox) {
			target.onChaTypeChanged(e);
		}

		if (o == target.calcLambdaRadio) {
			target.onCalcLambdaRadioChanged(e);
		} else if (o == target.calcTRadio) {
			target.onCalcLambdaChanged(e);
		} else if (o == target.setPressureRadio) {
			target.onSetPressureChanged(e);
		} else if (o == target.setVolumeRadio) {
			target.onSetVolumeChanged(e);
		} else if (o == target.byInletRadio) {
			target.onByInletChanged(e);
		} else if (o == target.byUserRadio) {
			target.onByUserChanged(e);
		} else if (o == target.setTempRadio) {
			target.onSetTemperatureChanged(e);
		} else if (o == target.fuelFlowRadio) {
			target.onSetFuelFlowChanged(e);
		} else if (o == target.premixBox) {
			target.onPremixChanged(e);
		}

	}

	ItemDispatcher2(ToolbarPanel adaptee) {
		this.target = adaptee;
	}
}
