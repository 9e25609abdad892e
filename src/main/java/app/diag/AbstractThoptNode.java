/*
 * Serializable base for ThoptNode subclasses; the no-argument constructor passes an empty string.
 */
package app.diag;

import java.io.Serializable;

public abstract class AbstractThoptNode extends ThoptNode implements Serializable
{
    public AbstractThoptNode()
    {
        super("");
    }
    public AbstractThoptNode(String s)
    {
        super(s);
    }
}
