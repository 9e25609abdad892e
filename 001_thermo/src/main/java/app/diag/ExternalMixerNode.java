package app.diag;

import java.util.Hashtable;

import org.tigris.gef.base.Layer;
import org.tigris.gef.presentation.FigNode;

import unnamed.AppConstants;

/**
 * Mixer variant whose name port is hidden and which exposes one connectable port through getPort.
 */
public class ExternalMixerNode extends MixerNode implements SpecialNode {
	static int revision2=1;
	public ThoptPort getPort(){
		return port;
	}
	public void initialize(Hashtable args) {
		super.initialize(args);
		// Hiding comes first, so only the port added by setupPort is left visible.
		namePort.hidden=true;
		setupPort();
	}
	public String getDisplayName(){
		if(AppConstants.constantA<1.4) return getLocalizedName();
		else return("ExtMixer");
	}
	public ExternalMixerNode() {
		super("");
		nameFixed=true;
	}
	public String getLocalizedName (){
		return "external mixer";
	}
	public FigNode makePresentation(Layer lay) { return (makeFig(lay,new ExternalMixerFig(),this));}

	/**
	 * Each call adds a new ConnectablePort and overwrites the port field.
	 */
	public void setupPort(){
		hasPorts=true;
		addPort(port=new ConnectablePort(this));
	}
	public ExternalMixerNode(String name) {
		super(name);
		nameFixed=true;
	}
	
}
