/*
 * Sends mouse presses on the menu panel's inlet, outlet and type fields to their handlers, chosen
 * by the identity of the event source. Every press is forwarded, because no click count is tested
 * here.
 */
package thermo.thopt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * redispatches events
 */
class PressDispatcher extends MouseAdapter
{
    final MenuPanel owner; 

    public void mousePressed(MouseEvent event)
    {
        Object object = event.getSource();
        if (object == owner.inletPointField)
            owner.onInletDoubleClick(event);
        else if (object == owner.outletPointField)
            owner.onOutletDoubleClick(event);
        else if (object == owner.typeField)
            owner.onTypeMouse(event);
    }

    PressDispatcher(MenuPanel owner) {
        this.owner = owner;
    }
}
