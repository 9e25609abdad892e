/*
 * Item listener that keeps the BasePanel passed at construction; it receives item state changes
 * and takes no action on them.
 */
package app.diag;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemStateForwarder implements ItemListener {
    final BasePanel owner;

    // ItemListener interface
    public void itemStateChanged(ItemEvent e) {
    }

    ItemStateForwarder(BasePanel arg) {
        owner = arg;
    }
}
