/*
 * Relays each mouse press to the DiagramCanvas given at construction by calling its
 * onRowDoubleClick with the event.
 */
package app.diag;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CanvasMouseAdapter extends MouseAdapter
{

	public void mousePressed(MouseEvent mouseevent)
	{
		Object obj = mouseevent.getSource();
		canvas.onRowDoubleClick(mouseevent);
	}

	CanvasMouseAdapter(DiagramCanvas diagramcanvas)
	{
		canvas = diagramcanvas;
	}

	final DiagramCanvas canvas;
}
