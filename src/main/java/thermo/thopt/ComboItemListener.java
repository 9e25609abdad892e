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
     * The mode toggles go to onModeChanged, the flow-arrangement toggles to onArrangementChanged.
     * Radio buttons fire one event for the deselected button and one for the selected one, so
     * handlers see both.
     */
    public void itemStateChanged(ItemEvent event) {
        Object S;

        S = event.getSource();

        // Every source not listed here, including any control added later, goes to
        // onArrangementChanged. A new mode toggle must be added to this test.
        if (S == owner.closedSystemRadio || S == owner.openSystemRadio || S == owner.box5 || S == owner.box5Off
                || S == owner.calcExchangeBox || S == owner.computeProcessBox || S == owner.calcUABox
                || S == owner.calcProcessBox || S == owner.calcProcessOffBox) {
            owner.onModeChanged(event);
        } else {
            owner.onArrangementChanged(event);
        }
    } // itemStateChanged

    // ComboItemListener constructor
    ComboItemListener(BaseFrame owner) {
        this.owner = owner;
    }
} // ItemListener
