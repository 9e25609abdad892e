/*
 * A port type that only connects to ports of exactly its own class and creates PipeEdge links by
 * default.
 */
package app.diag;

import java.io.Serializable;

import org.tigris.gef.graph.GraphModel;
import org.tigris.gef.graph.presentation.NetNode;
import org.tigris.gef.graph.presentation.NetPort;

public class PipePorts extends ThoptPort implements Serializable {

  public PipePorts(NetNode node) {
    super(node);
    // A node that is not a ThoptNode is only logged, and the port is still created.
    if(! (node instanceof ThoptNode))
        System.out.println("PipePorts are only to be used on ThoptNodes");
  }

  // conditions for this port and b to connect to each other
  public boolean canConnectTo(GraphModel gm, Object b) {
    // Requires both the superclass check and an exact class match, so instances of subclasses are
    // refused.
    if (super.canConnectTo(gm, b) && b.getClass() == this.getClass()) {
      return true;
    } else return false;
  }

    static Class pipeEdgeClass2 = null;

    /**
     * Loads app.diag.PipeEdge on first use and caches it in the static field for all ports. A
     * missing class is rethrown as NoClassDefFoundError.
     */
    protected Class defaultEdgeClass(NetPort destPort) {
        Class clazz;
	clazz = pipeEdgeClass2;
        if (clazz == null) {
            try {
                clazz = Class.forName("app.diag.PipeEdge");
            } catch (ClassNotFoundException ex) {
		throw new NoClassDefFoundError(ex.getMessage());
            }
            pipeEdgeClass2 = clazz;
        }
        return clazz;
    }

}
