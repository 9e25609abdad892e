/*
 * Diagram node with no extra ports, drawn with an ExpansionFig, whose kind text comes from the
 * resource key "detente", or is the fixed label Expansion when AppConstants.constantA is 1.4 or
 * more.
 */
package app.diag;

import java.io.Serializable;

import org.tigris.gef.base.Layer;
import org.tigris.gef.presentation.FigNode;

import unnamed.AppConstants;

public class ExpanNode extends AbstractThoptNode implements Serializable{
	static int revision=1;
	public ExpanNode(){
		super("");
	}
	public ExpanNode(String name){
		super(name);
	}
	public FigNode makePresentation(Layer lay) { return (attachPresentation(lay,new ExpansionFig(),this));}
	public String getKind(){
		return resources.getString("detente");
	}
	public String getDisplayKind(){ 
		if (AppConstants.constantA<1.4) return getKind(); 
		else return("Expansion");
	}
}
