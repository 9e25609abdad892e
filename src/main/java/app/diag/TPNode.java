/*
 * Node that opens a PropertiesDialog for its figure as soon as it is placed. The dialog's general
 * panel gets the flow and point fields and their labels. The constructor with a name sets hasPorts
 * true, while the no-argument one sets it false. The node is drawn with an ExtraPanelFig.
 */
package app.diag;

import java.io.Serializable;

import org.tigris.gef.base.Editor;
import org.tigris.gef.base.Globals;
import org.tigris.gef.base.Layer;
import org.tigris.gef.base.LayerPerspective;
import org.tigris.gef.graph.presentation.NetNode;
import org.tigris.gef.presentation.FigNode;

import unnamed.AppConstants;

public class TPNode extends AbstractThoptNode implements Serializable{
	static int revision=1;
	public String getDisplayKind(){ 
		if (AppConstants.constantA<1.4) return getKind(); 
		else return("ProcessPoint");
	}
	public TPNode(String name){
		super(name);
		hasPorts=true;
	}
	public String getKind(){
		return resources.getString("transfoPoint");
		}
    public void postPlacement(Editor ed){
    // The figure is taken from the current editor's active layer, not from ed, and is cast to
    // NodeFig; any other figure type would throw ClassCastException.
    NodeFig node=(NodeFig)((NetNode)this).presentationFor((LayerPerspective)Globals.curEditor().getLayerManager().getActiveLayer());
    PropertiesDialog prob= new PropertiesDialog(DiagramHelper.frame,"",node,null);
    // The flow field and its label are added before the point label and field, which sets their
    // order in the panel.
    prob.generalPanel.add(((BasePanel)prob.generalPanel).flowField);
	prob.generalPanel.add(((BasePanel)prob.generalPanel).debitLabel);
	prob.generalPanel.add(prob.generalPanel.pointLabel);
	prob.generalPanel.add(prob.generalPanel.pointField);
	prob.generalPanel.hasPorts=true;
	prob.show();
  	}
    public String getDescription(){
		// The description reuses the "echange" resource key.
		return resources.getString("echange");
		}
    
	public TPNode(){
		super("");
		hasPorts=false;
	}
	
	public FigNode makePresentation(Layer lay) {
		return attachPresentation(lay,new ExtraPanelFig(),this);}
}
