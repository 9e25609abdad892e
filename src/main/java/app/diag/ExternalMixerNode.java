/*
 * Mixer node whose outlet port is hidden and which, once initialized, exposes one connectable port
 * through getPort for SpecialNode. Both constructors fix the name, and the node is drawn with an
 * ExternalMixerFig.
 */
package app.diag;

import java.util.Hashtable;

import org.tigris.gef.base.Layer;
import org.tigris.gef.presentation.FigNode;

import unnamed.AppConstants;

public class ExternalMixerNode extends MixerNode implements SpecialNode {
	static int revision2=1;
	public ThoptPort getPort(){
		return heatExchPort;
	}
	public void initialize(Hashtable args) {
		super.initialize(args);
		// This is applied after super.initialize, which already hides the same port, before the
		// extra port is added.
		outletPort.hidden=true;
		setupPort();
	}
	public String getDisplayKind(){
		if(AppConstants.constantA<1.4) return getKind();
		else return("ExtMixer");
	}
	public ExternalMixerNode() {
		super("");
		nameFixed=true;
	}
	public String getKind (){
		return "external mixer";
	}
	public FigNode makePresentation(Layer lay) { return (attachPresentation(lay,new ExternalMixerFig(),this));}

	public void setupPort(){
		hasPorts=true;
		addPort(heatExchPort=new ConnectablePort(this));
	}
	public ExternalMixerNode(String name) {
		super(name);
		nameFixed=true;
	}
	
}
