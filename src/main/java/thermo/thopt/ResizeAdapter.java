/*
 * Forwards resize events to resizeDiagram on the DiagramFrame it was built with, only when that
 * frame is the event source. The other ComponentListener callbacks keep ComponentAdapter's empty
 * defaults.
 */
package thermo.thopt;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeAdapter
  extends ComponentAdapter //analog to KeyAdapter for keyevents

	{  final DiagramFrame target;
                        public void componentResized(ComponentEvent e) 
                        {
                                if (e.getSource()==target)
                                target.resizeDiagram(e);
                        }
                        ResizeAdapter(DiagramFrame t)
                        {target=t;}
       }
