/*
 * Divider node whose outlet port is hidden and which, once initialized, exposes one connectable
 * port through getPort, as SpecialNode requires. Both constructors fix the name, and the node is
 * drawn with an ExternalDividerFig.
 */
package app.diag;

import java.util.Hashtable;

import org.tigris.gef.base.Layer;
import org.tigris.gef.presentation.FigNode;

import unnamed.AppConstants;

public class ExternalDividerNode extends DividerNode implements SpecialNode{
    static int revision=1;
    public ThoptPort getPort(){
        return heatExchPort;
    }
    public void initialize(Hashtable args) {
        super.initialize(args);
        // This runs after super.initialize, so outletPort must already be set when it is hidden.
        outletPort.hidden=true;
        setupPort();
    }
    public String getDisplayKind(){
        if(AppConstants.constantA<1.4) return getKind();
        else return("ExtDivider");
    }
    public ExternalDividerNode() {
        super("");
        nameFixed=true;
    }
    public String getKind (){
   		return "external divider";
   	}
    public FigNode makePresentation(Layer lay) { return (attachPresentation(lay,new ExternalDividerFig(),this));}
    public void setupPort(){
        hasPorts=true;
        // Each call creates a new port and overwrites heatExchPort, so it is meant to run once,
        // from initialize.
        addPort(heatExchPort=new ConnectablePort(this));
    }
    public ExternalDividerNode(String name) {
        super(name);
        nameFixed=true;
    }
}
