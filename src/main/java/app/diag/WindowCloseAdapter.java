/*
 * Relays window-closing events to the PanelSizeFrame given at construction, calling its
 * onWindowClosing only when that frame is the event source.
 */
package app.diag;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseAdapter extends WindowAdapter
{

	public void windowClosing(WindowEvent windowevent)
	{
	    Object obj = windowevent.getSource();
	    if(obj == window)
		    window.onWindowClosing(windowevent);
	}

	WindowCloseAdapter(PanelSizeFrame panelsizeframe)
	{
		window = panelsizeframe;
	}

	final PanelSizeFrame window;
}
