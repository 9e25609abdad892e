package thermo.thopt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards any mouse press on the list held by the given Translations object to onListDoubleClick;
 * no click count is checked here.
 */
class MousePressListener extends MouseAdapter
{

    public void mousePressed(MouseEvent mouseevent)
    {
        if(mouseevent.getSource() == t.list)
            t.onListDoubleClick(mouseevent);
    }

    MousePressListener(Translations translations)
    {
        t = translations;
    }

    final Translations t;
}
