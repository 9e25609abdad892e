/*
 * Diagram node that gets one connectable port, held in heatExchPort, when initialized, and is
 * drawn with a PresentationHolder figure.
 */
package app.diag;

import java.io.Serializable;
import java.util.Hashtable;

import org.tigris.gef.base.Layer;
import org.tigris.gef.presentation.FigNode;

import unnamed.AppConstants;

public class ExchNode extends AbstractThoptNode implements Serializable {
	static int revision = 1;
	public String getKind(){
		return resources.getString("echange");
		}
	public void initialize(Hashtable args) {
		super.initialize(args);
		// The port is created in initialize rather than in a constructor, so heatExchPort is set
		// only once initialize has run.
		addPort(heatExchPort = new ConnectablePort(this));
	}


	public ExchNode() {
		super("");
		hasPorts=true;
	}
	public ExchNode(String name) {
		super(name);
		hasPorts=true;
	}
	public String getDisplayKind(){
		// Below 1.4 the kind comes from the resource bundle; otherwise a fixed English label is
		// returned.
		if(AppConstants.constantA<1.4) return getKind();
		else return("Exchange");}
	public FigNode makePresentation(Layer lay) {
		return attachPresentation(lay,new PresentationHolder(),this);
	}
}
