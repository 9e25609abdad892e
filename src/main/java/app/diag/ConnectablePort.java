package app.diag;

import java.io.Serializable;

import org.tigris.gef.graph.GraphModel;
import org.tigris.gef.graph.presentation.NetNode;
import org.tigris.gef.graph.presentation.NetPort;

/**
 * The Class ConnectablePort.
 */
public class ConnectablePort extends ThoptPort implements Serializable {
    
    /**
     * Can connect to.
     *
     * @param model the model
     * @param o the o
     * @return true, if successful
     */
    public boolean canConnectTo(GraphModel model, Object o) {
        // The base check runs first. A refusal there ends the test before the class comparison.
        if (!super.canConnectTo(model, o)) return false;
        // Only ports of exactly the same class may connect; a subclass does not match its parent
        // or a sibling.
        if (o.getClass() != this.getClass()) return false;
        return true;
    }
    
    /**
     * Gets the label2.
     *
     * @return the label2
     */
    public String getLabel2() {
        return label2;
    }
    
    /**
     * Default edge class.
     *
     * @param netport the netport
     * @return the class
     */
    protected Class defaultEdgeClass(NetPort netport) {
        // The edge class is looked up by name once and cached in a static field. A missing class
        // turns into NoClassDefFoundError.
        Class class1 = portEdgeClass;
        // The netport argument plays no part, so every port of this class gets the same edge
        // class.
        if (class1 == null)
            try {
                // The chained assignment fills both the shared static cache and the local returned
                // below.
                portEdgeClass = class1 = Class.forName("app.diag.HxEdge");
            }
            catch (ClassNotFoundException classnotfoundexception) {
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        return class1;
    }
    
    /**
     * Sets the label2.
     *
     * @param heatExchLabel the new label2
     */
    public void setLabel2(String heatExchLabel) {
        // The reference is stored as given.
        label2 = heatExchLabel;
    }
    
    /**
     * Checks if is complete.
     *
     * @return true, if is complete
     */
    public boolean isComplete() {
        // Ports of this kind always report themselves as complete.
        return true;
    }
    
    /**
     * Instantiates a new connectable port.
     *
     * @param owner the owner
     */
    public ConnectablePort(NetNode owner)  {
        // The base constructor runs first, so the linked flag below is set on top of whatever it
        // leaves.
        super(owner);
        // Every port of this kind is marked as linked when it is built.
        super.linked = true;
        // Other owners only get a console warning; the port is still built.
        if (!(owner instanceof ExchNode) && !(owner instanceof SpecialNode))
            System.out.println("HxPort are only to be used on ExchNodes or ThermallyConnectableNodes");
    }
    
    /** The name. */
    String label2 = "";
    
    /** The port edge class. */
    static Class portEdgeClass;

}
