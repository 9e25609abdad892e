/*
 * Removes the selected figures from the diagram editor, but first flags the project-side window
 * tied to each selected node or heat-exchange edge, so the project can drop its own record of that
 * item. Nodes are matched by label, either to an element frame when the node is connectable or to
 * a filter panel when it is not. Exchanger edges are matched to a component frame by the second
 * label of a heat-exchange port. Once every item is flagged, the selection manager deletes the
 * figures and the whole editor is redrawn.
 */
package app.diag;

import java.util.ResourceBundle;
import java.util.Vector;

import org.tigris.gef.base.Cmd;
import org.tigris.gef.base.Editor;
import org.tigris.gef.base.Globals;
import org.tigris.gef.presentation.FigEdge;

import thermo.thopt.BaseFrame;
import thermo.thopt.FilterPanel;
import thermo.thopt.MenuPanel;
import thermo.thopt.ProjetDemo;

import unnamed.AppConstants;

/**
 * The Class CmdDeleteSchema.
 */
public class CmdDeleteSchema extends Cmd {
    
    /**
     * Instantiates a new cmd delete schema.
     */
    public CmdDeleteSchema() { super("Delete from Diagram"); }
    
    /**
     * Instantiates a new cmd delete schema.
     *
     * @param name the name
     */
    public CmdDeleteSchema(String name) { super(name); }
    
    /* (non-Javadoc)
     * @see org.tigris.gef.base.Cmd#undoIt()
     */
    public void undoIt() { }
    
    /* (non-Javadoc)
     * @see org.tigris.gef.base.Cmd#doIt()
     */
    public void doIt() {
        Editor ce = Globals.curEditor();
        Vector names = DiagramHelper.getSelectedFigs();
        ProjetDemo project = DiagramHelper.project;
        // With an empty selection no window is flagged, but the delete and the redraw below still
        // run.
        if (names.size() != 0) {
            for (int i=0; i<names.size(); i++) {
                // set the corresponding panel delete variable to true          
                if (names.elementAt(i) instanceof NodeFig) {
                    NodeFig nodeFig = (NodeFig)names.elementAt(i);
                    ThoptNode tnode = (ThoptNode)nodeFig.getOwner();
                    // Connectable nodes have a MenuPanel found through findElementFrame and the
                    // others have a FilterPanel found through findNode; when the lookup returns
                    // null the node is deleted from the diagram with no window flagged.
                    if (tnode.isConnectable()) {
                        MenuPanel panel = project.findElementFrame(tnode.getLabel());
                        if (panel != null)
                            panel.confirmDelete(true);
                    } else {
                        FilterPanel panel = project.findNode(tnode.getLabel());
                        if (panel != null)
                            panel.deleteNode(true);
                    }
                }
                else if (names.elementAt(i) instanceof ExchangerEdge) {
                    ExchangerEdge heatFig = (ExchangerEdge)names.elementAt(i);
                    NodeFig nodeFig = (NodeFig)((FigEdge)heatFig).getSourceFigNode();
                    ThoptNode tnode = (ThoptNode)nodeFig.getOwner();
                    ConnectablePort heatPort = (ConnectablePort)tnode.heatExchPort;
                    String name = heatPort.getLabel2();
                    // When the edge starts at a SpecialNode, the exchanger name is read from the
                    // destination node's heat-exchange port instead of the source's.
                    if (tnode instanceof SpecialNode) {
                        nodeFig = (NodeFig)((FigEdge)heatFig).getDestFigNode();
                        heatPort = (ConnectablePort)((ThoptNode)nodeFig.getOwner()).heatExchPort;
                        name = heatPort.getLabel2();
                    }
                    BaseFrame panel = project.findComponentFrame(name);
                    if (panel != null)
                        panel.setDeleted(true);
                } // end if Edge
            } // end for
        } // end if
        // Runs after the loop, so each figure's owner and its ports are still reachable while the
        // windows are being flagged.
        ce.getSelectionManager().delete();
        ((Editor)DiagramHelper.editor).damageAll();
    }

    /** The bundle. */
    protected static ResourceBundle bundle = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.defaultLocale);

}
