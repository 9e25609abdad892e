/*
 * Routes mouse presses to a BaseFrame handler chosen by which of four of its fields was pressed,
 * comparing by identity; presses elsewhere are ignored.
 */
package thermo.thopt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MousePressHandler extends MouseAdapter {
    final BaseFrame owner;

    public void mousePressed(MouseEvent e) {
        Object src = e.getSource();

        if(src == owner.dialogNameField) {
            owner.onChooseProcess(e);
        } else if(src == owner.exchangerNameField) {
            owner.onCannotModify(e);
        } else if(src == owner.flowTypeField) {
            owner.onLabelPressed(e);
        } else if(src == owner.nameField) {
            owner.onValuePressed(e);
        }
    }

    MousePressHandler(BaseFrame frame) {
        super();
        owner = frame;
    }
}
