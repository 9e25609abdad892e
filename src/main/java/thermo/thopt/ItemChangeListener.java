/*
 * Passes item state changes from the filter panel's isobaric check box to onIsobaricChanged;
 * events from any other source are dropped.
 */
package thermo.thopt;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemChangeListener implements ItemListener
    {final FilterPanel owner;

    ItemChangeListener(FilterPanel target)
        {owner=target;}
    public void itemStateChanged(ItemEvent e)
        {
        Object source=e.getSource();
        if(source==owner.isobaricCheckBox) owner.onIsobaricChanged(e);
        }
    }
