/*
 * Standalone node that, once initialized, carries one connectable port returned by getPort. Both
 * constructors leave its name editable and set singleOutlet. It is drawn with an ExternalNodeFig,
 * and its kind label follows the same 1.4 threshold.
 */
package app.diag;

import java.util.Hashtable;

import org.tigris.gef.base.Layer;
import org.tigris.gef.presentation.FigNode;

import unnamed.AppConstants;

public class ExternalNode extends AbstractThoptNode implements SpecialNode {
  static int revision = 1;
  public ThoptPort getPort(){
	return heatExchPort;
  }
  public void initialize(Hashtable args) {
	super.initialize(args);
	setupPort();
  }
  public String getDisplayKind(){
	if(AppConstants.constantA<1.4) return getKind();
	else return("External");
  }
  public ExternalNode() {
	super("");
	nameFixed=false;
	singleOutlet=true;
  }
	public String getKind(){
		return resources.getString("ext");
		}
  public FigNode makePresentation(Layer lay) { return (attachPresentation(lay,new ExternalNodeFig(),this));}
  /**
   * Each call creates a new port and overwrites heatExchPort; initialize is its only caller here.
   */
  public void setupPort(){
	hasPorts=true;
	addPort(heatExchPort=new ConnectablePort(this));
  }
  public ExternalNode (String name){
	super(name);
	nameFixed=false;
	singleOutlet=true;
  }
}
