package thermo.thopt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonDispatcher implements ActionListener // dispatches button actions
    {final MenuPanel owner;

    ButtonDispatcher(MenuPanel target)
        {owner=target;}
    public void actionPerformed(ActionEvent e)
        {
        Object source=e.getSource();
        // The button that raised the event decides the handler. A source that matches none of the
        // nine buttons is ignored.
        if(source==owner.firstButton) owner.firstButtonPressed(e);
    
        else
            if(source==owner.secondButton) owner.secondButtonPressed(e);
            else
                if(source==owner.thirdButton) owner.thirdButtonPressed(e);
                else
                    if(source==owner.fourthButton) owner.fourthButtonPressed(e);
                    else
                        if(source==owner.fifthButton) owner.fifthButtonPressed(e);
                        else
                            if(source==owner.sixthButton) owner.sixthButtonPressed(e);
                            else
                                if(source==owner.seventhButton) owner.seventhButtonPressed(e);
                                else
                                    if(source==owner.eighthButton) owner.eighthButtonPressed(e);
                                    else
                                        if(source==owner.ninthButton) owner.ninthButtonPressed(e);
        }
    }
