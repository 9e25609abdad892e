/*
 * Dispatches MenuPanel button actions to handler methods by comparing the event source with each
 * button field in turn. The first match wins, and a source that matches none of the fields does
 * nothing.
 */
package thermo.thopt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonDispatcher implements ActionListener // dispatches button actions
    {final MenuPanel owner;

    ButtonDispatcher(MenuPanel target)
        {owner=target;}
    public void actionPerformed(ActionEvent e)
        {
        // The comparison uses ==, so an event is dispatched only for the exact button instances
        // currently stored in the owner's fields.
        Object source=e.getSource();
        if(source==owner.saveButton) owner.onSave(e);
    
        else
            if(source==owner.displayInletButton) owner.showInlet(e);
            else
                if(source==owner.displayOutletButton) owner.showOutlet(e);
                else
                    if(source==owner.calculateButton) owner.onCalculate(e);
                    else
                        if(source==owner.suppressButton) owner.onDelete(e);
                        else
                            if(source==owner.duplicateButton) owner.onDuplicate(e);
                            else
                                if(source==owner.quitButton) owner.closeWindow(e);
                                else
                                    if(source==owner.previousButton) owner.editProcess(e);
                                    else
                                        if(source==owner.nextButton) owner.showProcess(e);
        }
    }
