/*
 * Item listener that holds a TextPropertiesPanel and ignores every item state change.
 */
package app.diag;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemHandler
  implements ItemListener
{
  public void itemStateChanged(ItemEvent e)
  {
  }

  ItemHandler(TextPropertiesPanel panel)
  {
    this.panel = panel;

  }

  final TextPropertiesPanel panel;
}
