/*
 * Sends toolbar clicks to the matching handler of the diagram window by comparing the event source
 * with each of eight buttons by identity. The first match wins, and sources matching none of them
 * are ignored.
 */
package app.diag;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**definition d'un class 'actionlistener'
 * La classe qui permet d'établir l'action d'une button sur le toolbar
 */

class ToolbarActionListener implements ActionListener {
 final DiagramWindow panel;
    public void actionPerformed(ActionEvent evt) {

      Object obj  = evt.getSource(); 
      
      if (obj == panel.quitButton ){
	panel.onQuit(evt);
      } else if (obj == panel.updateButton ) {
	// The update button triggers the panel's refresh handler.
	panel.onRefreshClick(evt);
     } 
     else if (obj  == panel.deleteButton ) {
       panel.onDelete(evt);
     } else if (obj  == panel.saveButton ) {
       panel.onSave(evt);
     }
     else if (obj  ==panel.upButton ) {
       panel.onMoveUp(evt);
     }
     else if (obj == panel.loadButton ) {
       panel.onLoad(evt);
     }
     else if (obj == panel.printButton ) {
       panel.onPrint(evt);
     }
     else if (obj == panel.downButton ) {
       panel.onMoveDown(evt);
     } 
    }
    
  ToolbarActionListener(DiagramWindow  panel) {
      this.panel=panel;
  }
}
