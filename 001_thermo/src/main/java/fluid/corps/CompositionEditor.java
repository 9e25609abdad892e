package fluid.corps;

import java.util.Vector;

import thermo.thopt.CompositionListener;

/**
 * Substance that notifies its listeners when its composition changes.
 */
public class CompositionEditor extends SubstanceBase {

	private static final long serialVersionUID = -6059898344191549780L;

	public void notifyCompositionChange() {
		unnamed.CompositionEvent ce = new unnamed.CompositionEvent(this, "composition", true);
		Vector lists;
		synchronized (this) {
			// Listeners are copied under the lock and notified outside it, so a listener may add
			// or remove listeners during notification.
			lists = (Vector) listeners.clone();
		}
		int size = lists.size();
		for (int i = 0; i < size; i++) {
			CompositionListener ml = (CompositionListener) lists.elementAt(i);
			ml.compositionChanged(ce);
		}
	}

	
	public CompositionEditor(String pur, boolean initializeCatalog) throws SubstanceNotFoundException {
		super(pur, initializeCatalog);
		
		
	}

}
