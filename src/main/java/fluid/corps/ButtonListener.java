/*
 * Passes action events from the owning CorpsWindow's okButton to its onOkAction; events from any
 * other source are ignored.
 */
package fluid.corps;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonListener implements ActionListener
{
  final CorpsWindow owner;

  ButtonListener(CorpsWindow owner0)
  {
    owner=owner0;
  }

  public void actionPerformed(ActionEvent e)
  {
    if(e.getSource()==owner.okButton)
      owner.onOkAction(e);
  }
}
