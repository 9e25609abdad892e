package app.diag;

import java.util.Hashtable;

import org.tigris.gef.base.Layer;
import org.tigris.gef.presentation.FigNode;

import unnamed.AppConstants;

/**
 * Node at the diagram boundary; its name stays editable and is flagged as external.
 */
public class ExternalNode extends AbstractThoptNode implements SpecialNode {
  static int revision = 1;
  public ThoptPort getPort(){
	return port;
  }
  public void initialize(Hashtable args) {
	super.initialize(args);
	setupPort();
  }
  public String getDisplayName(){
	if(AppConstants.constantA<1.4) return getLocalizedName();
	else return("External");
  }
  public ExternalNode() {
	super("");
	nameFixed=false;
	// Both constructors set externalName and leave nameFixed false.
	externalName=true;
  }
	public String getLocalizedName(){
		return bundle.getString("ext");
		}
  public FigNode makePresentation(Layer lay) { return (makeFig(lay,new ExternalNodeFig(),this));}
  /**
   * Adds one connectable port, which getPort returns afterwards.
   */
  public void setupPort(){
	hasPorts=true;
	addPort(port=new ConnectablePort(this));
  }
  public ExternalNode (String name){
	super(name);
	nameFixed=false;
	externalName=true;
  }
}
