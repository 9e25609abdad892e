/*
 * Event from a given source carrying a name and a boolean flag; only the flag has a public getter.
 */
package unnamed;

import java.util.EventObject;

public class CompositionEvent extends EventObject {
	private static final long serialVersionUID = -6665044685054173393L;
	protected boolean flag;
		protected String name;
	
	public CompositionEvent(Object source, String name, boolean flag) {
		super(source);
		this.flag= flag;
		this.name = name;
	}	
	
    public boolean getFlag() {
		return flag;
	}


}
