/*
 * Sends button actions to the panel's OK or Cancel handler by comparing the event source with each
 * button by identity; events from any other source are ignored.
 */
package app.diag;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkCancelListener
    implements ActionListener
{


    public  void actionPerformed(ActionEvent evt) {

      Object obj  = evt.getSource(); 
      
      if (obj == panel.okButton ){
	panel.onOk(evt);
      } else if (obj == panel.cancelButton ) {
        panel.onCancel(evt);
      } 
    }
    
    final PanelSizeFrame panel;
    OkCancelListener(PanelSizeFrame panel)
    {
        this.panel = panel;
    }
}
