package thermo.thopt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MousePressHandler extends MouseAdapter {
    final BaseFrame owner;

    /**
     * Compares the source with the owner's components by identity; presses on anything else are
     * ignored.
     */
    public void mousePressed(MouseEvent e) {
        Object src = e.getSource();

        if(src == owner.headerTable) {
            owner.onHeaderPressed(e);
        } else if(src == owner.graphPanel) {
            owner.onGraphPressed(e);
        } else if(src == owner.labelField) {
            owner.onLabelPressed(e);
        } else if(src == owner.valueField) {
            owner.onValuePressed(e);
        }
    }

    MousePressHandler(BaseFrame frame) {
        super();
        owner = frame;
    }
}
