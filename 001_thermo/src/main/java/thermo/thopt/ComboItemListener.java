package thermo.thopt;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * One listener shared by all combos and checkboxes of a BaseFrame. It dispatches on the identity
 * of the event source.
 */
class ComboItemListener implements ItemListener {
    final BaseFrame owner;

    /**
     * Each branch returns, so at most one handler runs per event, and a source matching none is
     * ignored. Combo boxes fire one event for deselecting the old item and one for selecting the
     * new, so handlers see both.
     */
    public void itemStateChanged(ItemEvent event) {
        Object S;

        S = event.getSource();

        if (S == owner.processCombo) {
            owner.processComboChanged(event);
            return;
        }
        if (S == owner.fluidCombo) {
            owner.fluidComboChanged(event);
            return;
        }
        if (S == owner.unitCombo) {
            owner.unitComboChanged(event);
            return;
        }
        if (S == owner.modeCombo) {
            owner.modeComboChanged(event);
            return;
        }
        if (S == owner.typeCombo) {
            owner.typeComboChanged(event);
            return;
        }
        if (S == owner.inletCombo) {
            owner.inletComboChanged(event);
            return;
        }
        if (S == owner.outletCombo) {
            owner.outletComboChanged(event);
            return;
        }
        if (S == owner.pressureCheck) {
            owner.pressureCheckChanged(event);
            return;
        }
        if (S == owner.temperatureCheck) {
            owner.temperatureCheckChanged(event);
            return;
        }
        if (S == owner.flowCheck) {
            owner.flowCheckChanged(event);
            return;
        }
        if (S == owner.enthalpyCheck) {
            owner.enthalpyCheckChanged(event);
            return;
        }
        if (S == owner.humidityCheck) {
            owner.humidityCheckChanged(event);
            return;
        }
        if (S == owner.displayCheck) {
            owner.displayCheckChanged(event);
            return;
        }
        if (S == owner.lockCheck) {
            owner.lockCheckChanged(event);
            return;
        }
        if (S == owner.setCheck) {
            owner.setCheckChanged(event);
            return;
        }
        if (S == owner.calculateCheck) {
            owner.calculateCheckChanged(event);
            return;
        }
        if (S == owner.saturationCheck) {
            owner.saturationCheckChanged(event);

        }
    } // itemStateChanged

    // ComboItemListener constructor
    ComboItemListener(BaseFrame owner) {
        this.owner = owner;
    }
} // ItemListener
