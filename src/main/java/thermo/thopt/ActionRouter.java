/*
 * Routes button actions from the project browser to its handler methods by comparing the event
 * source, by identity, against the owner's quit, two sort and suppress buttons in turn. An action
 * from any other source is ignored.
 */
package thermo.thopt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Dispatches button actions of the project browser.
 * @see  thermo.thopt.ProjectBrowser
 */
class ActionRouter implements ActionListener
{
    final ProjectBrowser owner;

    public void actionPerformed(ActionEvent e)
    {
       Object source = e.getSource();
       if (source == owner.quitButton)
            owner.quit(e);
       else if (source == owner.sortByDateButton)
           owner.sortByName(e);
       else if (source == owner.sortByNameButton)
            owner.sortByDate(e);
       else if (source == owner.suppressButton)
            owner.suppressProject(e);
    }

    ActionRouter(ProjectBrowser owner) {
    	this.owner = owner;
    }
}
