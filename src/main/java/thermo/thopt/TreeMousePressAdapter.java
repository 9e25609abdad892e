/*
 * Routes mouse presses on a SimulationWindow by source component. A press on the pressure-source
 * field goes to onMouseEvent, a press on the substance field goes to onSubstanceFieldClicked, and
 * presses anywhere else are ignored.
 */
package thermo.thopt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TreeMousePressAdapter extends MouseAdapter {

    final SimulationWindow adaptee;

    TreeMousePressAdapter(SimulationWindow adaptee) {
        this.adaptee = adaptee;
    }

    public void mousePressed(MouseEvent e) {

        Object source = e.getSource();

        if (source == adaptee.fieldPressureSource)
            adaptee.onMouseEvent(e);

        else if (source == adaptee.fieldSubstance) {
            adaptee.onSubstanceFieldClicked(e);
        }

    }

}
