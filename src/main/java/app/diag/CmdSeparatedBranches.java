package app.diag;

import java.util.ResourceBundle;
import java.util.Vector;

import org.tigris.gef.base.Cmd;
import org.tigris.gef.base.Globals;
import org.tigris.gef.graph.presentation.DefaultGraphModel;
import org.tigris.gef.presentation.FigNode;

import unnamed.AppConstants;

/**
 * The Class CmdSeparatedBranches.
 */
public class CmdSeparatedBranches extends Cmd {

    /**
     * Instantiates a new cmd separated branches.
     */
    public CmdSeparatedBranches () {
        // The name starts empty; each doIt sets the menu text to offer the opposite view.
        super ("");
    }
    
    /* (non-Javadoc)
     * @see org.tigris.gef.base.Cmd#undoIt()
     */
    public void undoIt() {
        // The command is a toggle, so undoing it means running it again.
        doIt();
    }
    
    /* (non-Javadoc)
     * @see org.tigris.gef.base.Cmd#doIt()
     */
    public void doIt() {
        // This flips a global flag, so every diagram sees the new branch mode.
        AppConstants.editable = ! AppConstants.editable;
        if (AppConstants.editable) {
            //if the flag is true, the command offers joint branches
            super.setName(bundle.getString("AffJointBranches"));
        } else {
            super.setName(bundle.getString("AffSeparatedBranches"));
        }

        // voglio ciclare su tutti i field di tipo summaryFig e applicare il flip.
        Vector nodes = ((DefaultGraphModel)DiagramHelper.graphModel).getNodes();
        // Only SummaryFig nodes are flipped. Every node is moved by one pixel and back, which
        // leaves its position unchanged but runs its move handling.
        for(int i = 0; i < nodes.size(); i++) {
            ThoptNode node = (ThoptNode)nodes.elementAt(i);
            NodeFig fig = (NodeFig)node.presentationFor(DiagramHelper.layerPerspective);
            if (fig instanceof SummaryFig) {
                fig.applyFlip(true);
            }
            ((FigNode)fig).translate(1, 1);
            ((FigNode)fig).translate(-1, -1);
        }
        Globals.curEditor().damageAll();
    }
    
    /** The bundle. */
    protected static ResourceBundle bundle = ResourceBundle.getBundle(AppConstants.bundleName,AppConstants.defaultLocale);
    
}
