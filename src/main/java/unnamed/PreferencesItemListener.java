/*
 * Sends item events from MainFrame's combo boxes and check boxes to the handler for that control,
 * matching by source identity.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PreferencesItemListener implements ItemListener {
    final MainFrame owner;

    PreferencesItemListener(MainFrame owner) {
        this.owner  = owner;
    }
    /**
     * A combo box selection change produces two events, deselected then selected, and both are
     * forwarded: onUnitChanged depends on getting both, while the other handlers just set the same
     * value twice.
     */
    public void itemStateChanged(ItemEvent e) {
        Object src = e.getSource();
        if (src == owner.unitBox) owner.onUnitChanged(e);
        else if (src == owner.recalcDetailsBox) owner.onRecalcDetailsChanged(e);
        else if (src == owner.volumicFlowBox) owner.onVolumicFlowChanged(e);
        else if (src == owner.energyAccuracyBox) owner.onEnergyAccuracyChanged(e);
        else if (src == owner.effAccuracyBox) owner.onEffAccuracyChanged(e);
        else if (src == owner.techToolsBox) owner.onTechToolsChanged(e);
        else if (src == owner.hpGasChartBox) owner.onHpGasChartChanged(e);
        else if (src == owner.specificUnitsBox) owner.onSpecificUnitsChanged(e);
      }


}
