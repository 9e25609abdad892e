/*
 * Marks a node that exposes one special port through getPort.
 */
package app.diag;

public abstract interface SpecialNode
{
  public abstract ThoptPort getPort();
}
