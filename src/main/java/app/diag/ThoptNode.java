/*
 * Abstract base for the nodes of a GEF diagram. Each node owns named ports that getPort and
 * getPortName map to and from fixed strings, and a label that checkUniqueLabel checks against
 * every node figure in the current editor. initialize creates the inlet and outlet ports, and
 * attachPresentation binds one NodeFig. When an edge is drawn, postConnect copies multiplicity,
 * value and label across from the connected port, or through a divider from the node feeding it.
 * validate highlights the figure when a label or port is incomplete.
 */
package app.diag;

import java.awt.Color;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.tigris.gef.base.Editor;
import org.tigris.gef.base.Globals;
import org.tigris.gef.base.Layer;
import org.tigris.gef.base.LayerPerspective;
import org.tigris.gef.graph.GraphModel;
import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.graph.presentation.NetNode;
import org.tigris.gef.graph.presentation.NetPort;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigNode;

import unnamed.AppConstants;
import unnamed.MessageDialog;

public abstract class ThoptNode extends NetNode implements Serializable {
    public boolean visible;
    public boolean active;
    public ThoptPort inletPort;
    public ThoptPort outletPort;
    public ThoptPort fuelPort;
    public ThoptPort heatExchPort;
    public ThoptPort liquidOutletPort;
    boolean nameFixed;
    protected String label;
    protected int serialNumber;
    /**
     * Static, so one sequence is shared by every subclass; initialize takes the next value for
     * serialNumber, and setIndex can later overwrite it.
     */
    static int idCounter = 1;
    NodeFig presentation;
    protected static ResourceBundle resources = ResourceBundle
            .getBundle(AppConstants.bundleName, AppConstants.defaultLocale);
    boolean hasPorts = false;
    public boolean singleOutlet = false;
    boolean positioned, sized;

    /**
     * The five strings are the same ones getPortName returns, so a name written out by getPortName
     * resolves back to the same port. An unknown string gives null, and a null ref throws
     * NullPointerException.
     */
    public ThoptPort getPort(String ref) {
        if (ref.equals("outlet"))
            return outletPort;
        else if (ref.equals("inlet"))
            return inletPort;
        else if (ref.equals("fuel"))
            return fuelPort;
        else if (ref.equals("outletLiq"))
            return liquidOutletPort;
        else if (ref.equals("hX"))
            return heatExchPort;
        else
            return null;
    }

    public void setIndex(int r) {
        serialNumber = r;
    }

    public String getKind() {
        return "ThoptNode";
    }

    /**
     * The ce argument is not used: the figure is looked up in the active layer of
     * Globals.curEditor(), and the properties dialog is built from it and from getOutlets(), so
     * subclasses that override getOutlets change what the dialog shows.
     */
    public void postPlacement(Editor ce) {
        Layer defaultLayer = Globals.curEditor().getLayerManager()
                .getActiveLayer();
        LayerPerspective lp = (LayerPerspective) defaultLayer;
        NodeFig fi = (NodeFig) presentationFor(lp);

        PropertiesDialog pd;
        ThoptPort[] outlets = getOutlets();

        pd = new PropertiesDialog(DiagramHelper.frame, "", fi, outlets);
        pd.show();
    }

    public String getLabel() {
        return label;
    }

    /**
     * Leaves the label empty without running checkUniqueLabel, and creates no ports; initialize
     * must run before getPort, attachPresentation or postConnect can use them.
     */
    public ThoptNode() {
        nameFixed = false;
        singleOutlet = false;
        visible = true;
        active = true;

        label = "";
    }

    public ThoptNode(String s) {
        nameFixed = false;
        singleOutlet = false;
        visible = true;
        active = true;
        // Needs Globals.curEditor() to return an editor when s is not blank, because the
        // uniqueness scan reads its layer contents.
        label = checkUniqueLabel(s);
    }

    /**
     * Blank input is returned unchanged before any scan, so any number of nodes may stay unnamed.
     * Clashes count only within the same family, both AbstractThoptNode or both ConnectableNode,
     * and the other node's label is trimmed while s is not: an existing "B1" blocks "B1" but not
     * "B1 ". On a clash the user is told and "" is returned, which leaves the node unnamed.
     */
    public String checkUniqueLabel(String s) {
        if (s.trim().equals(""))
            return s;

        Vector v = Globals.curEditor().getLayerManager().getContents();
        for (int i = 0; i < v.size(); i++) {
            Fig f = (Fig) v.elementAt(i);
            if (f instanceof NodeFig) {
                NodeFig nf = (NodeFig) f;
                ThoptNode n = (ThoptNode) nf.getOwner();
                // The this != n test lets a node be renamed to its own current label.
                if (this != n && this instanceof AbstractThoptNode
                        && n instanceof AbstractThoptNode
                        && s.equals(n.getLabel().trim())) {
                    String c = resources.getString("transfo_existe") + s;
                    JOptionPane.showMessageDialog(AppConstants.mainFrame, c);
                    return "";
                }
                if (this != n && this instanceof ConnectableNode
                        && n instanceof ConnectableNode
                        && s.equals(n.getLabel().trim())) {

                    String c = resources.getString("noeud_existe") + s;
                    JOptionPane.showMessageDialog(AppConstants.mainFrame, c);
                    return "";
                }

            }
        }
        return s;
    }

    public void setPresentation(NodeFig f) {
        presentation = f;
    }

    public FigNode getPresentation() {
        return presentation;
    }

    public String getTypeName() {
        return getKind();
    }

    /**
     * The figure is reset to white first, so a node that has become complete loses an earlier
     * yellow highlight. The highlight is set even when silent is true; silent only suppresses the
     * dialog. The presentation must already be attached, or the first line throws.
     */
    public boolean validate(boolean silent) {
        ThoptPort p;
        boolean iscomplete = true;
        boolean hasLabel = getLabel() != null && !getLabel().equals("");
        String mess = "";
        presentation.setHighlightColor(Color.white);
        if (!hasLabel) {
            presentation.setHighlightColor(Color.yellow.brighter());
            mess += resources.getString("Entrez_nom_comp") + "\n";
            iscomplete = false;
        }
        for (int i = 0; i < getPorts().size(); i++) {
            p = (ThoptPort) getPorts().elementAt(i);
            if (!p.isComplete()) {
                presentation.setHighlightColor(Color.yellow.brighter());
                // The port's display text is used as a key into the resource bundle, not shown as
                // it is.
                mess += resources.getString("Entrez_nom_port_corps")
                        + resources.getString(p.getDisplayText()) + "\n";
                iscomplete = false;
            }
        }

        if (!iscomplete && !silent) {
            mess = resources.getString("comp_non_def") + getLabel()
                    + "\n" + mess;
            JOptionPane.showMessageDialog(DiagramHelper.frame, mess);
        }
        return iscomplete;
    }

    public void setLabel(String s) {

        label = checkUniqueLabel(s);
    }

    public boolean isConnectable() {
        return true;
    }

    /**
     * Nothing is copied unless source is a disabled port, and initialize leaves only the inlet
     * disabled. The first branch handles any other node except dividers, mixers and separators.
     * The second handles a divider that is not an ExternalDividerNode by looking through it to the
     * node that feeds it. Warnings name the upstream node through targetLab.
     */
    public void postConnect(GraphModel gm, Object from, Object source,
            Object dest) {
        // connection de composants
        ThoptPort sourcePort = (ThoptPort) source;
        ThoptPort destPort = (ThoptPort) dest;
        // saisie de proprietes du port de connexion
        Vector ptInlet;
        ThoptPort outlet;
        String targetLab;

        if (!sourcePort.enabled && !(from instanceof DividerNode)
                && !(from instanceof MixerNode)
                && !(from instanceof SeparatorNode)) {
            targetLab = ((ThoptNode) from).getLabel();
            // Multiplicity is always copied, but the value is copied only when the other port has
            // a non-blank one; otherwise the upstream node is reported and the current value is
            // kept.
            sourcePort.setMultiplicity(destPort.getMultiplicity());
            if (!destPort.getValue().trim().equals("")) {
                sourcePort.setValue(destPort.getValue());
            } else {
                String mmm = resources.getString("mess_285")
                        + targetLab + resources.getString("mess_286");
                JOptionPane
                        .showMessageDialog(DiagramHelper.frame, mmm);
            }

            // transfer the label and set it to the corresponding outletPort
            if (!destPort.getLabel().trim().equals("")) {
                sourcePort.setLabel(destPort.getLabel());
                // With singleOutlet the node's own outlet label is never overwritten; the user is
                // only warned when that label is still blank.
                if (!singleOutlet)
                    outletPort.setLabel(destPort.getLabel());
                else if (outletPort.getLabel().trim().equals("")) {
                    String mmm = resources.getString("mess_314")
                            + getLabel()
                            + resources.getString("mess_315");
                    JOptionPane.showMessageDialog(
                            DiagramHelper.frame, mmm);
                }
            } else { // the upstream node has no outlet label: report it
                String mmm = resources.getString("mess_287")
                        + targetLab + resources.getString("mess_286");
                JOptionPane
                        .showMessageDialog(DiagramHelper.frame, mmm);
            }

        } // a connection on a inlet port
        if (!sourcePort.enabled && (from instanceof DividerNode)
                && !(from instanceof ExternalDividerNode)) {
            // propager les proprietes du lien amont vers celui aval
            ptInlet = ((NetPort) (((DividerNode) from).inletPort))
                    .getEdges();
            // Only a divider with exactly one incoming edge is handled. With zero or several, no
            // upstream port is chosen and nothing is copied.
            if (ptInlet.size() == 1) {
                outlet = ((ThoptPort) ((NetEdge) ptInlet.elementAt(0))
                        .getSourcePort());
                targetLab = ((ThoptNode) outlet.getParent())
                        .getLabel();
                // The reference is the feeding node's outletPort field, not necessarily the port
                // the edge starts from. destPort is reassigned to it, so the exchange-label step
                // below writes to that port.
                outlet = ((ThoptNode) outlet.getParent()).outletPort;
                destPort = outlet;
                sourcePort.setMultiplicity(outlet.getMultiplicity());
                // Unlike the direct case, an inlet value the user has already set is kept here; a
                // mismatch is resolved by the confirmation below.
                if (sourcePort.getValue().trim().equals("")) {
                    if (!(outlet.getValue().trim().equals(""))) {
                        sourcePort.setValue(outlet.getValue());
                    } else {
                        String mmm = resources.getString("mess_285")
                                + targetLab
                                + resources.getString("mess_286");
                        JOptionPane.showMessageDialog(
                                DiagramHelper.frame, mmm);
                    }
                }
                if (!outlet.getValue().trim()
                        .equals(sourcePort.getValue().trim())) {
                    // le splitter propage un corps determine
                    String mess = resources.getString("mess_350")
                            + sourcePort.getValue()
                            + resources.getString("mess_350a")
                            + outlet.getValue() + "\n"
                            + resources.getString("mess_350b");
                    // The upstream value replaces the inlet value only when this call returns
                    // false.
                    boolean actionCancelled = AppConstants
                            .showConfirmDialog(
                                    DiagramHelper.frame,
                                    resources.getString("mess_260d"),
                                    resources.getString("mess_260e"),
                                    resources.getString("ATTENTION"), mess);

                    if (!actionCancelled) {
                        // The node's outlet follows the new value only if it still equalled the
                        // old inlet value, so an outlet the user set to something else is left
                        // alone.
                        if (outletPort.getValue().equals(
                                sourcePort.getValue())) {
                            outletPort.setValue(outlet.getValue());
                        }
                        sourcePort.setValue(outlet.getValue());
                        NodeFig nodeFig = (NodeFig) getPresentation();
                        // Refreshes the outlet text on the figure, because changing the port value
                        // does not update it here.
                        nodeFig.setOutletText(outletPort.getValue());

                        if (nodeFig instanceof ExtraPanelFig) {
                            String mmm = resources.getString("mess_350c")
                                    + getLabel() + "\n"
                                    + resources.getString("mess_350d");
                            JOptionPane.showMessageDialog(
                                    DiagramHelper.frame, mmm);
                        }
                    } // else valeur de l'aval non mise à jour
                } // else rien compte tenu que les deux valeurs sont validées à
                  // l'identique
                if (!outlet.getLabel().trim().equals("")) {
                    sourcePort.setLabel(outlet.getLabel());
                    if (!singleOutlet)
                        outletPort.setLabel(outlet.getLabel());
                    else if (outletPort.getLabel().trim().equals("")) {
                        String mmm = resources.getString("mess_314")
                                + getLabel()
                                + resources.getString("mess_315");
                        JOptionPane.showMessageDialog(
                                DiagramHelper.frame, mmm);
                    }
                } else { // the upstream node has no outlet label: report it
                    String mmm = resources.getString("mess_287")
                            + targetLab
                            + resources.getString("mess_286");
                    JOptionPane
                            .showMessageDialog(DiagramHelper.frame, mmm);
                }

            }
        }
        // propagation d'echantillons dans les circuits d'eau
        if (sourcePort instanceof ConnectablePort) {
            ConnectablePort pt = (ConnectablePort) sourcePort;
            NodeFig fi = (NodeFig) getPresentation();
            String exchangeLabel = "";
            // reset the hover highlight
            fi.hoverHighlight = false;
            fi.highlightCircle();

            // When either end is a UtilityNode no prompt is shown; a blank label2 is only written
            // back as "" on both ports.
            if ((this instanceof UtilityNode)
                    || (from instanceof UtilityNode)) {
                if (pt.getLabel2().trim().equals("")) {
                    pt.setLabel2("");
                    ((ConnectablePort) destPort).setLabel2("");
                }
            } else {
                // The prompt appears only while label2 is blank, with the current value as
                // default. An empty answer leaves both ports unchanged, so the next connection
                // will ask again.
                if (pt.getLabel2().trim().equals("")) {
                    synchronized (" ") {
                        exchangeLabel = MessageDialog.showMessage(DiagramHelper.frame,
                                resources.getString("Entrez_nom_ech"),
                                pt.getLabel2());
                    }
                    if (!exchangeLabel.equals("")) {
                        pt.setLabel2(exchangeLabel);
                        ((ConnectablePort) destPort).setLabel2(exchangeLabel);
                    }
                }
            }
        }
    }

    public void onCreated() {

    }

    public int getSerialNumber() {
        return serialNumber;
    }

    /**
     * props is not read. The inlet is disabled and the outlet enabled, and postConnect relies on
     * that flag to tell which side of an edge is the inlet. Each call takes a new serial number
     * from the shared counter.
     */
    public void initialize(Hashtable props) {
        inletPort = new PipePorts(this);
        addPort(inletPort);
        outletPort = new PipePorts(this);
        addPort(outletPort);
        outletPort.enabled = true;
        inletPort.enabled = false;
        serialNumber = idCounter++;
    }

    /**
     * An unmatched port yields the four-letter string "null", not a null reference. Ports are
     * tested in a fixed order, so if two fields hold the same port the earlier name wins.
     */
    public String getPortName(ThoptPort p) {
        if (p.equals(outletPort))
            return "outlet";
        else if (p.equals(inletPort))
            return "inlet";
        else if (p.equals(fuelPort))
            return "fuel";
        else if (p.equals(liquidOutletPort))
            return "outletLiq";
        else if (p.equals(heatExchPort))
            return "hX";
        else
            return "null";
    }

    public String getId() {
        return "";
    }

    /**
     * Below the AppConstants.constantA threshold of 1.4 the localized kind is shown; otherwise the
     * fixed English name is shown. Subclasses repeat the same test with their own names.
     */
    public String getDisplayKind() {

        if (AppConstants.constantA < 1.4)
            return getKind();
        else
            return "ThoptNode";
    }

    /**
     * Supplies the outlets passed to the properties dialog in postPlacement; subclasses return
     * other sets, and UtilityNode returns none.
     */
    public ThoptPort[] getOutlets() {
        return new ThoptPort[] { outletPort };
    }

    public void refresh() {
    }

    public boolean canConnectTo(GraphModel gm, Object fromPort, Object toPort,
            Object kindOfEdge) {

        return true;
    }

    /**
     * Returns the superclass's own vector, so callers see and change the live port list.
     */
    public Vector getPorts() {
        return super._ports;
    }

    /**
     * Binds only once: if a figure is already attached it is returned and fNew is discarded. The
     * outlet port must already exist, which means initialize has run, because its value is read
     * for the outlet text. The lay argument is not used.
     */
    public FigNode attachPresentation(Layer lay, NodeFig fNew, ThoptNode nn) {
        if (presentation != null)
            return presentation;
        setPresentation(fNew);
        ((FigNode) fNew).setOwner(nn);
        fNew.nameFig.setText(nn.getLabel());
        String intext = nn.getPort("outlet").getValue();
        if (intext != null)
            fNew.setOutletText(intext);
        return fNew;
    }
}
