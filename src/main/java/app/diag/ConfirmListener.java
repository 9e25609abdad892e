/*
 * Sets the owning panel's gazLock from its picker when a dialog button fires, falling back to the
 * given default text.
 */
package app.diag;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmListener implements ActionListener {
   final BasePanel owner;
   private final String defaultText;

   ConfirmListener(BasePanel owner, String defaultText) {
      this.owner = owner;
      this.defaultText = defaultText;
   }

   public void actionPerformed(ActionEvent event) {
      // Only the OK command refreshes the picker's selection before it is read.
      if (event.getActionCommand().equals("OK_Message")) {
         this.owner.gazPicker.updateSelection();
      }

      if (this.owner.gazPicker.treePanel.selectedNode != null) {
         this.owner.gazLock = this.owner.gazPicker.treePanel.selectedNode.toString();
      }

      // Checks run in order and later ones win: no chosen type or a cancel command both replace
      // the tree selection with the default.
      if (this.owner.gazPicker.selectedType < 1) {
         this.owner.gazLock = this.defaultText;
      }

      if (event.getActionCommand().equals(BasePanel.gazBundle.getString("Annuler"))) {
         this.owner.gazLock = this.defaultText;
      }
   }
}
