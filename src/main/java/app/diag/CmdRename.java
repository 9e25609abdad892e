/*
 * Renames the one selected diagram item through an input dialog and carries the new name into the
 * project and onto the connected ports. The figure type picks the case: an InfoEdge renames a
 * physical point held on port values, an ExchangerEdge renames a heat exchanger held on the second
 * label of both end ports, and a NodeFig renames a component label. In the point and node cases
 * the project object gets the name first, and the diagram is updated only if that object reports
 * the same name back. Then the project tables are refreshed and everything is recalculated; any
 * other selection size only shows an error.
 */
package app.diag;

import java.awt.Component;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.tigris.gef.base.Cmd;
import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.graph.presentation.NetPort;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigEdge;

import thermo.thopt.BaseFrame;
import thermo.thopt.CompositionListener;
import thermo.thopt.FilterPanel;
import thermo.thopt.MenuPanel;
import thermo.thopt.ProjetDemo;

import unnamed.AppConstants;
import unnamed.MessageDialog;

/**
 * The Class CmdRename.
 */
public class CmdRename extends Cmd {

    /**
     * Instantiates a new cmd rename.
     */
    public CmdRename() {
        super("Rename the component");
    }

    /**
     * Instantiates a new cmd rename.
     *
     * @param name the name
     */
    public CmdRename(String name) {
        super(name);
    }

    /* (non-Javadoc)
     * @see org.tigris.gef.base.Cmd#undoIt()
     */
    public void undoIt() {
    }

    /* (non-Javadoc)
     * @see org.tigris.gef.base.Cmd#doIt()
     */
    public void doIt() {
        Vector figList = DiagramHelper.getSelectedFigs();
        ProjetDemo project = DiagramHelper.project;
        // Stays empty when no project object is found in the exchanger case, and the check at 649
        // accepts that.
        String physName = "";
        if (figList.size() == 1) {
            Fig fig = (Fig) (figList.elementAt(0));
            if (fig instanceof InfoEdge) {
                InfoEdge pdf = (InfoEdge)fig;
                NodeFig nodeFig = (NodeFig)((FigEdge)pdf).getSourceFigNode();
                ThoptNode tnode = (ThoptNode)nodeFig.getOwner();
                ThoptPort port = tnode.outletPort;
                String oldName = port.getValue();
                // The point is looked up by its old name before the dialog runs, because once
                // renamed the old name no longer finds it.
                CompositionListener point = project.findPoint(oldName);
                String newName;
                synchronized(" ") {
                    newName = MessageDialog.showMessage(DiagramHelper.frame, bundle.getString("Entr_nom_point"),oldName);   
                }
                // Cancel (null) or empty text changes nothing, but the route is still recomputed
                // and the frame repainted.
                if ((newName != null) && !(newName.equals(""))) {
                    physName = newName;
                    if (point != null) {
                        point.setPointName(newName);
                        point.savePoint();
                        // The name is read back from the point; if it did not take the new name,
                        // the comparison below fails and no port is changed. With no point found,
                        // physName equals newName and the ports are updated.
                        physName = point.getName();
                    }

                    if (physName.equals(newName)) {
                        // the name was valid
                        port.setValue(newName);
                        tnode.presentation.setOutletText(newName);
                        // A TPNode carries the same point name on its inlet and its outlet.
                        if (tnode instanceof TPNode)
                            tnode.inletPort.setValue(newName);

                        NodeFig nodeFig1 = (NodeFig)((FigEdge)pdf).getDestFigNode();
                        ThoptNode destNode = (ThoptNode)nodeFig1.getOwner();
                        if (!(destNode instanceof CombNode)) {
                            destNode.inletPort.setValue(newName);
                            if (destNode instanceof TPNode)
                                destNode.outletPort.setValue(newName);
                        } else {
                            // For a CombNode destination the name goes to the fuel port when the
                            // first edge on that port comes from this edge's source node, and to
                            // the inlet otherwise. Only the first edge on the fuel port is
                            // checked.
                            NetPort combNetPort = (NetPort)destNode.fuelPort;
                            java.util.Vector combNetOutEdges = combNetPort.getEdges();
                            NetEdge firstEdge = null;
                            if (combNetOutEdges.size() > 0)
                                firstEdge = (NetEdge)combNetOutEdges.elementAt(0);

                            if (firstEdge != null) {
                                ThoptPort combFuelPort = (ThoptPort)firstEdge.getSourcePort();
                                if (tnode == (ThoptNode)combFuelPort.getParent())
                                    destNode.fuelPort.setValue(newName);
                                else
                                    destNode.inletPort.setValue(newName);
                            } else {
                                // No edge on the fuel port, so this edge must feed the inlet.
                                destNode.inletPort.setValue(newName);
                            }
                        }
                    } // if physName change
                } // if newName
                pdf.computeRoute();
                ((Component) DiagramHelper.frame).repaint();
            } // if instanceof InfoEdge
            
            if (fig instanceof ExchangerEdge) {
                ExchangerEdge heatFig = (ExchangerEdge)fig;
                NodeFig nodeFig = (NodeFig)((FigEdge)heatFig).getSourceFigNode();
                ThoptNode tnode = (ThoptNode)nodeFig.getOwner();
                ConnectablePort heatPort = (ConnectablePort)tnode.heatExchPort;
                String oldName = heatPort.getLabel2();
                String newName;
                synchronized(" ") {
                    newName = MessageDialog.showMessage(DiagramHelper.frame, bundle.getString("Entrez_nom_ech"),oldName);   
                }
                if ((newName != null) && !(newName.equals(""))) { // s'il n'y a pas annulation
                    // Looked up by the old name, before anything has been renamed.
                    BaseFrame compFrame = project.findComponentFrame(oldName);
                    if (compFrame != null) {
                        compFrame.setName(newName);
                        physName = compFrame.getName();
                        if (compFrame.linkedPanel != null)
                            compFrame.linkedPanel.setLabel(newName);
                    }

                    // Either the frame kept the new name or no frame was found (physName still
                    // empty).
                    if (physName.equals(newName) || physName.equals("")) {
                        // Both ends get the label, so the source and destination heat-exchange
                        // ports keep matching names.
                        heatPort.setLabel2(newName);

                        NodeFig nodeFig1 = (NodeFig)((FigEdge)heatFig).getDestFigNode();
                        ThoptNode destNode = (ThoptNode)nodeFig1.getOwner();
                        ConnectablePort destPort = (ConnectablePort)destNode.heatExchPort;
                        destPort.setLabel2(newName);
                    } // if physName change
                } // if newName
                heatFig.computeRoute();
                ((Component) DiagramHelper.frame).repaint();
            } // if instanceof ExchangerEdge

            if (fig instanceof NodeFig) {
                NodeFig nodeFig = (NodeFig) fig;
                String name;
                synchronized(" ") {
                    name = MessageDialog.showMessage(DiagramHelper.frame, bundle.getString("Entrez_nom_comp"), nodeFig.getNameText());   
                }
                ThoptNode node = (ThoptNode)nodeFig.getOwner();
                // A null result from the dialog becomes empty text, so cancel is handled the same
                // as a blank entry.
                String thopName  = (name == null) ? "" : name.trim();
                if (!(thopName).equals("")) { // check if empty
                    // In the connectable case name is never read back, so the label below is
                    // always applied; in the filter case it is applied only if panel.getName()
                    // returns the trimmed text. With no panel found, the label is applied
                    // directly.
                    name = thopName; //if blanks, we'll keep the name if the node doesnt change it 
                    if (node.isConnectable()) {
                        MenuPanel panel = project.findElementFrame(node.getLabel());
                        if (panel != null) {
                            panel.rename(thopName);
                            panel.refresh();
                        }
                    } else {
                        FilterPanel panel = project.findNode(node.getLabel());
                        if (panel != null) {
                            panel.setName(thopName);
                            panel.applyChanges();
                            name = panel.getName();
                        }
                    }

                    if (name.equals(thopName)) {
                        node.setLabel(thopName);
                        nodeFig.setNameText(node.getLabel());
                    }
                } // if name not blank
                ((Component) DiagramHelper.frame).repaint();
            } // end if is NodeFig
            // Runs after every case, cancel included, so the tables reflect whatever renaming took
            // place.
            project.updateHxTable();
            project.refreshProcessTable();
            project.refreshPointTable();
            project.recalculateAll();
        } else { // end if selected figs == 1
            // Reached when zero figures or more than one are selected.
            String err = bundle.getString("Select_comp");
            JOptionPane.showMessageDialog(DiagramHelper.frame, err);
        }
    }

    /** The bundle. */
    protected static ResourceBundle bundle = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.defaultLocale);

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 4134518299821174350L;
}
