package fluid.corps;

import java.util.Vector;

import thermo.thopt.CompositionListener;

/**
 * Substance that notifies its listeners when its composition changes.
 */
public class CompositionEditor extends SubstanceBase {

	private static final long serialVersionUID = -6059898344191549780L;

	/**
	 * Set to false by Corps.createIdealGas when it builds a new editor.
	 */
	public boolean modified;

	
	public CompositionEditor(String pur, boolean initializeCatalog) throws SubstanceNotFoundException {
		super(pur, initializeCatalog);
		
		
	}

}
