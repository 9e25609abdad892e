/*
 * Mouse adapter that keeps, as its owner, the text properties panel it was created for.
 */
package app.diag;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelMouseListener extends MouseAdapter {

  final TextPropertiesPanel owner;

  PanelMouseListener(TextPropertiesPanel panel)
  {
    super();
    owner = panel;
  }

  public void mouseClicked(MouseEvent event){
  }
}
