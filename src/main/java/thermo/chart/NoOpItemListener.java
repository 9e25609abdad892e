/*
 * Item listener tied to a value editor panel; it ignores every item event.
 */
package thermo.chart;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class NoOpItemListener implements ItemListener {
   final ValueEditorPanel owner;

   public void itemStateChanged(ItemEvent event) {
   }

   NoOpItemListener(ValueEditorPanel owner) {
      super();
      this.owner = owner;
   }
}
