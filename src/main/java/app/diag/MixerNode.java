/*
 * Connectable mixer node. Initialize hides the outlet port, getOutlets reports none, and validate
 * checks that a label was given: a missing label turns the figure's highlight yellow and returns
 * false, and a present one resets the highlight to white and returns true. Both constructors fix
 * the name.
 */
package app.diag;

import java.awt.Color;
import java.io.Serializable;
import java.util.Hashtable;

import javax.swing.JOptionPane;

import org.tigris.gef.base.Layer;
import org.tigris.gef.presentation.FigNode;

import unnamed.AppConstants;

public class MixerNode extends ConnectableNode implements Serializable {
    static int revision=1;

    public void initialize(Hashtable args) {
        super.initialize(args);
        outletPort.hidden=true;
    }
    public String getDisplayKind(){
        if(AppConstants.constantA<1.4) return getKind();
        else return("Mixer");
    }
    public MixerNode() {
        super("");
        nameFixed=true;
    }
    public String getKind(){
        return resources.getString("melangeur");
    }
    public FigNode makePresentation(Layer lay) { return(attachPresentation(lay,new MixerFig(),this));}
    /**
     * Returns a new empty array, so callers that walk the outlets find none even though outletPort
     * exists.
     */
    public ThoptPort[] getOutlets() {return new ThoptPort[]{};    }
    public MixerNode (String name){
        super(name);
        nameFixed=true;
    }
    // Highlights the name when it is missing; the message is only shown when not silent
    public  boolean validate(boolean silent){
	// A null label and an empty label both count as missing.
	if(!((getLabel()!=null)&&(!getLabel().equals("")))){
		presentation.setHighlightColor(Color.yellow.brighter());
		if(!silent){
			String message=ThoptNode.resources.getString("comp_non_def")+getLabel()+"\n"+ThoptNode.resources.getString("Entrez_nom_comp");
			JOptionPane.showMessageDialog(DiagramHelper.frame,message);
		}
		return false;
	}
	// Resetting to white clears a yellow highlight left by an earlier failed check.
	presentation.setHighlightColor(Color.white);
	return true;
    }
}
