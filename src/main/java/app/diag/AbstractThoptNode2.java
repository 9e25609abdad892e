package app.diag;

import java.io.Serializable;

/**
 * The Class AbstractThoptNode2.
 */
public abstract class AbstractThoptNode2 extends ThoptNode implements Serializable {
    
    /* (non-Javadoc)
     * @see app.diag.ThoptNode#isConnectable()
     */
    public boolean isConnectable() {
        // Nodes of this kind are never connectable, so rename and delete look up their panels with
        // findNode instead of findElementFrame.
        return false;
    }
    
    /**
     * Instantiates a new abstract thopt node2.
     *
     * @param name the name
     */
    public AbstractThoptNode2(String name) {
        super(name);
    }

    /**
     * Instantiates a new abstract thopt node2.
     */
    public AbstractThoptNode2() {
    this("");
  }

}
