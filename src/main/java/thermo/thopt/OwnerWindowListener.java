/*
 * Forwards a window-closing event to the ExportFrame given at construction, and only when that
 * frame is the event source.
 */
package thermo.thopt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class OwnerWindowListener	extends WindowAdapter
{
	final ExportFrame owner;

	public void windowClosing(WindowEvent e)
	{
		if (e.getSource() == owner)
		{
			owner.onWindowClose(e);
		}
	}

	OwnerWindowListener(ExportFrame parent)
	{
		owner=parent;
	}
}
