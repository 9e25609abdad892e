package app.diag;

import java.io.Serializable;

import org.tigris.gef.base.Layer;
import org.tigris.gef.presentation.FigNode;

import unnamed.AppConstants;

/**
 * Diagram node for an expansion, drawn with an ExpanFig.
 */
public class ExpanNode extends AbstractThoptNode implements Serializable{
	static int revision=1;
	public ExpanNode(){
		super("");
	}
	public ExpanNode(String name){
		super(name);
	}
	public FigNode makePresentation(Layer lay) { return (makeFig(lay,new ExpanFig(),this));}
	public String getLocalizedName(){
		return bundle.getString("detente");
	}
	public String getDisplayName(){ 
		// Below 1.4 the localized name is returned, otherwise a fixed English name.
		if (AppConstants.constantA<1.4) return getLocalizedName(); 
		else return("Expansion");
	}
}
