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

        if (S == owner.box1) {
            owner.onArrangementChanged(event);
            return;
        }
        if (S == owner.box1Off) {
            owner.onArrangementChanged(event);
            return;
        }
        if (S == owner.closedSystemRadio) {
            owner.onModeChanged(event);
            return;
        }
        if (S == owner.openSystemRadio) {
            owner.onModeChanged(event);
            return;
        }
        if (S == owner.box3) {
            owner.onArrangementChanged(event);
            return;
        }
        if (S == owner.box3Off) {
            owner.onArrangementChanged(event);
            return;
        }
        if (S == owner.box4) {
            owner.onArrangementChanged(event);
            return;
        }
        if (S == owner.box4Off) {
            owner.onArrangementChanged(event);
            return;
        }
        if (S == owner.box5) {
            owner.onModeChanged(event);
            return;
        }
        if (S == owner.box5Off) {
            owner.onModeChanged(event);
            return;
        }
        if (S == owner.box6) {
            owner.onArrangementChanged(event);
            return;
        }
        if (S == owner.box6Off) {
            owner.onArrangementChanged(event);
            return;
        }
        if (S == owner.calcExchangeBox) {
            owner.onModeChanged(event);
            return;
        }
        if (S == owner.computeProcessBox) {
            owner.onModeChanged(event);
            return;
        }
        if (S == owner.calcUABox) {
            owner.onModeChanged(event);
            return;
        }
        if (S == owner.calcProcessBox) {
            owner.onModeChanged(event);
            return;
        }
        if (S == owner.calcProcessOffBox) {
            owner.onModeChanged(event);

        }
    } // itemStateChanged

    // ComboItemListener constructor
    ComboItemListener(BaseFrame owner) {
        this.owner = owner;
    }
} // ItemListener
