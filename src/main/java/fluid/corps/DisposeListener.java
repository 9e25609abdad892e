/*
 * On any action, disposes the owning ComponentSelectDialog first, then, if it has an
 * actionListener, re-sends the event's ID and command with the dialog as source.
 */
package fluid.corps;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisposeListener implements ActionListener
{
  final ComponentSelectDialog owner;
  
   DisposeListener(ComponentSelectDialog owner0)
  {
    owner=owner0;
  }

  
  public void actionPerformed(ActionEvent e)
  {
    owner.dispose();
    if(owner.actionListener!=null)
      owner.actionListener.actionPerformed(new ActionEvent(owner,e.getID(),e.getActionCommand()));
  }
}
