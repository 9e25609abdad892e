/*
 * Connectable separator node. Initialize adds an enabled PipePorts port held in liquidOutletPort,
 * though getOutlets still reports none. Validate requires a non-empty label, highlighting the
 * figure yellow and returning false when it is missing, and white otherwise. The name stays
 * editable in both constructors.
 */
package app.diag;

import java.awt.Color;
import java.io.Serializable;
import java.util.Hashtable;

import javax.swing.JOptionPane;

import org.tigris.gef.base.Layer;
import org.tigris.gef.presentation.FigNode;

import unnamed.AppConstants;

public class SeparatorNode extends ConnectableNode implements Serializable {
	static int revision=1;

	public void initialize(Hashtable args) {
		super.initialize(args);
		addPort(liquidOutletPort=new PipePorts(this));
		// The port is enabled right after it is created and added.
		liquidOutletPort.enabled=true;
	}
	public String getDisplayKind(){ 
		if (AppConstants.constantA<1.4) return getKind(); 
		else return("Separator");
	}
	public SeparatorNode(){
		super("");
		nameFixed=false;
	}
	public String getKind(){
		return resources.getString("separateur");
	}
	public FigNode makePresentation(Layer lay) { return(attachPresentation(lay,new SeparatorFig(),this));}
	public ThoptPort[] getOutlets() {return new ThoptPort[]{};    }
	public SeparatorNode (String name){
		super(name);
		nameFixed=false;
	}
	// Highlights the name when it is missing; the message is only shown when not silent
	public  boolean validate(boolean silent){
		// Null and empty labels are treated alike as missing.
		if(!((getLabel()!=null)&&(!getLabel().equals("")))){
			presentation.setHighlightColor(Color.yellow.brighter());
			if(!silent){
				// When the label is null, string concatenation puts the text "null" into the
				// message.
				String message=ThoptNode.resources.getString("comp_non_def")+getLabel()+"\n"+ThoptNode.resources.getString("Entrez_nom_comp");
				JOptionPane.showMessageDialog(DiagramHelper.frame,message);
			}
			return false;
		}
		// The white highlight replaces any yellow one set by an earlier failed check.
		presentation.setHighlightColor(Color.white);
		return true;
	}

}
