/*
 * Listener notified through CompositionEvent that also reports whether it is editable, selected or
 * locked, and can refresh.
 */
package unnamed;

import java.util.EventListener;

public interface CorpsListener extends EventListener   {
    public void onValueChanged(CompositionEvent e);
    public boolean isEditable();
    public boolean isSelected();
    public boolean isLocked();
    public void refresh();
}
