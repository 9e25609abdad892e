/*
 * Routes item-state changes on the transformation frame's mode buttons to the matching handler. It
 * compares the event source by identity, in a fixed order, and ignores any source that matches
 * none of them. Each handler gets the raw ItemEvent, so any test of selected versus deselected is
 * left to that handler.
 */
package thermo.thopt;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * dispatches item choices
 * 
 * @see  thermo.thopt.TransfoFrame
 */
class ItemChangeDispatcher2 implements ItemListener
{
    final TransfoFrame owner;

    public void itemStateChanged(ItemEvent e)
    {
    	Object source = e.getSource();
       if (source == ((TransfoFrame)owner).isentropicButton)
            owner.onIsentropicSelected(e);
       else if (source == owner.polytropicRef)
            owner.onPolytropicSelected(e);
       else if (source == owner.directButton)
            owner.onDirectSelected(e);
       else if (source == (owner.inverseButton))
            owner.onInverseSelected(e);
       else if (source == owner.calculatedButton)
            owner.onCalculatedSelected(e);
       else if (source == owner.setButton)
            owner.onSetSelected(e);
       else if (source == owner.nonAdiabaticButton)
            owner.onNonAdiabaticChanged(e);
       else if (source == owner.adiabaticButton)
            owner.onAdiabaticSelected(e);
    }
    ItemChangeDispatcher2(TransfoFrame owner) {
        this.owner = owner;
    }

}
