/*
 * Window listener that passes a closing event to its ThermocoupleFrame's onWindowClosing, but only
 * when that frame is the event source.
 */
package thermo.thopt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter
{
	final ThermocoupleFrame owner;

WindowCloseListener(ThermocoupleFrame thermocoupleframe)
  {
    owner = thermocoupleframe;
  }
  public void windowClosing(WindowEvent windowevent)
  {
    if(windowevent.getSource() == owner)
      owner.onWindowClosing(windowevent);
  }
}
