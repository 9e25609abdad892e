package thermo.thopt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseHandler2 extends WindowAdapter
//calls handler for window to window closing
{
final ThoptSeparator window;

public void windowClosing(WindowEvent p1)
{
	// Only closing events from the registered window are forwarded.
	if (p1.getSource() == window) window.onClosing(p1);
}

WindowCloseHandler2(ThoptSeparator t1)
{
	window=t1;
}
}
