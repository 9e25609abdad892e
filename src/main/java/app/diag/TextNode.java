/*
 * Text node that opens a PropertiesDialog for its figure as soon as it is placed, and is drawn
 * with an EdgeFig. Only the constructor with a name sets hasPorts true.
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

public class TextNode extends AbstractThoptNode2 implements Serializable{
	static int revision=1;
	public String getDisplayKind(){ 
		if (AppConstants.constantA<1.4) return getKind(); 
		else return("Text");
	}
	public TextNode(String name){
		super(name);
		hasPorts=true;
	}
	public String getKind(){
		return resources.getString("texte");
		}
    public void postPlacement(Editor ed){
    // The figure comes from the current editor's active layer rather than from ed, and the cast
    // fails unless it is a NodeFig.
    NodeFig node=(NodeFig)((NetNode)this).presentationFor((LayerPerspective)Globals.curEditor().getLayerManager().getActiveLayer());
    new PropertiesDialog(DiagramHelper.frame,"",node,null).show();
  }
	public String getDescription() {
		// Returns null, so callers must handle a missing description.
		return null;
	}
    
	public TextNode(){
		super("");
		hasPorts=false;
	}
	public FigNode makePresentation(Layer lay) {
		return attachPresentation(lay,new EdgeFig(),this);}
}
