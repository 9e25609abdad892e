package thermo.thopt;

/**
 * Routes item events from the toolbar's boxes and radio buttons to the ToolbarPanel handler for
 * that source. Sources are compared by identity.
 */
class ItemDispatcher2 implements java.awt.event.ItemListener {
	final ToolbarPanel target;

	@Override
	public void itemStateChanged(java.awt.event.ItemEvent e) {
		Object o = e.getSource();

		if (o == target.dissociationBox) {
			target.onDissociationChanged(e);
		} else if (o == target.chaTypeBox) {
			target.onPremixToggled(e);
		}

		// The radio chain is separate from the box chain above, so an event could reach one
		// handler from each. Within a chain only the first match runs.
		if (o == target.calcLambdaRadio) {
			target.onCalcLambdaSelected(e);
		} else if (o == target.calcTRadio) {
			target.onCalcLambdaChanged(e);
		} else if (o == target.setPressureRadio) {
			target.onSetPressureSelected(e);
		} else if (o == target.setVolumeRadio) {
			target.onSetVolumeChanged(e);
		} else if (o == target.byInletRadio) {
			target.onByInletSelected(e);
		} else if (o == target.byUserRadio) {
			target.onByUserSelected(e);
		} else if (o == target.setTempRadio) {
			target.onSetTempSelected(e);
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
