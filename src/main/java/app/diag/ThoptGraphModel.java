package app.diag;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ResourceBundle;
import java.util.Vector;

import org.tigris.gef.base.LayerPerspective;
import org.tigris.gef.graph.presentation.DefaultGraphModel;
import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.graph.presentation.NetList;
import org.tigris.gef.graph.presentation.NetPort;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigText;

import unnamed.AppConstants;

/**
 * Graph model that checks port compatibility before connecting and keeps node layout flags in step
 * with new edges.
 */
public class ThoptGraphModel extends
        DefaultGraphModel {

    /**
     * Messages here use the current locale, while ThoptNode reads its bundle with the default
     * locale.
     */
    protected static ResourceBundle bundle =
            ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);

    public ThoptGraphModel() {
    }

    /*
     * creates a new edge between two ports.
     */

    public Object connect(Object fromPort, Object toPort, Class edgeClass) {

        // Rejected connections return null and create no edge.
        if (!canConnect(fromPort, toPort)) {

            System.out.println("illegal connection Thopt");
            return null;
        }

        if (!(fromPort instanceof NetPort))  return null;

        if (!(toPort instanceof NetPort)) return null;

        NetPort fp = (NetPort) fromPort;
        NetPort tp = (NetPort) toPort;

        try {

            // newInstance needs a public no-argument constructor. Reflection failures return null
            // instead of throwing.
            NetEdge edge = (NetEdge)edgeClass.newInstance();

            // connectInternal links the ports, updates the node flags and adds the edge to the
            // model.
            return connectInternal(fp, tp, edge);

        } catch (InstantiationException ie) {
            return null;
        } catch (IllegalAccessException iae ) {
            return null;
        }
    }

    /*
     * connects two ports with the edge made by the source port.
     */

    public Object connect(Object fromPort, Object toPort) {

        if (!canConnect(fromPort, toPort)) {

            return null;
        }

        if (!(fromPort instanceof NetPort))  return null;

        if (!(toPort instanceof NetPort)) return null;

        NetPort fp = (NetPort) fromPort;
        NetPort tp = (NetPort) toPort;


        // The edge type comes from the source port.
        return connectInternal(fp, tp, fp.makeEdgeFor(tp));
    }

    /*
     * connects two graph ports with an edge labeled with a string.
     */

    public Object connectLabeledPorts(Object fromPort, Object toPort, String label) {

        if (!canConnect(fromPort, toPort)) {

            return null;
        }

        // Only a pair of ConnectablePorts gets an edge. Any other pair that passed canConnect
        // returns null.
        if ((fromPort instanceof ConnectablePort) &&
                (toPort instanceof ConnectablePort)) {

            ConnectablePort fp = (ConnectablePort) fromPort;

            fp.setLabel2(label);  // sets label on port

            // The ConnectablePort is cast to ThoptPort to reach its owner node.
            ThoptNode fromNode = ((ThoptPort) fp).getOwnerNode();

            // The owner node needs a figure; without one the highlight calls below throw
            // NullPointerException.
            NodeFig fig = (NodeFig)  fromNode.getPresentation();

            // Turning off hoverHighlight keeps the circle that highlightCircle draws when the mouse
            // leaves the figure.
            fig.hoverHighlight = false;

            fig.highlightCircle();


            ConnectablePort tp = (ConnectablePort) toPort;

            tp.setLabel2(label);  // sets label on port

            ThoptNode toNode = ((ThoptPort) tp).getOwnerNode();

            fig = (NodeFig)  toNode.getPresentation();

            fig.hoverHighlight = false;

            fig.highlightCircle();


            // Both ports carry the label before the edge is made.
            return connectInternal(fp, tp, ((NetPort)fp).makeEdgeFor(tp));
        }
        return null;
    }

    /*
     * checks if two ports can be connected. The following conditions are successively tested :
     * 1- The connection concerns two graph ports.
     * 2- An edge is not already set between these two objects
     * 3- If the source port is not a connectable port, ie, is a classical NetPort,
     *    its state is enabled, and the other port is not enabled.
     * 4- In every case, connection is legal if and only if :
     *    a- The port canConnectTo the other one
     *    b- The other port canConnectTo this one
     */

    public boolean canConnect(Object fromPort, Object toPort) {


        if (!(fromPort instanceof NetPort)) return false;
        if (!(toPort instanceof NetPort)) return false;

        // Any NetPort that is not a ThoptPort throws ClassCastException here.
        ThoptPort fp = (ThoptPort) fromPort;
        ThoptPort tp = (ThoptPort) toPort;

        // The duplicate test is directional. An edge from tp to fp does not block fp to tp.
        for (int i = 0; i < this.getEdges().size(); i++) {

            NetEdge edge = ((NetEdge) this.getEdges().elementAt(i));

            // Every existing edge is assumed to join two ThoptPorts.
            ThoptPort fromNetPort = (ThoptPort) this.getSourcePort(edge);
            ThoptPort toNetPort = (ThoptPort) this.getDestPort(edge);

            if ((fp == fromNetPort)  && (tp == toNetPort)) return false;
        }


        // Only the source port's type picks the rule. The fp != tp test rejects linking a port to
        // itself.
        if (fp instanceof ConnectablePort) {

            return  (((fp != tp)) &&

                    fp.canConnectTo(this, tp) &&

                    tp.canConnectTo(this, fp));

        } else {
            // For plain ports, the source must be enabled and the target disabled. Passing the
            // ports in the other order is rejected.
            return (((fp != tp)) &&

                    (fp.enabled) && (!(tp.enabled)) &&

                    fp.canConnectTo(this, tp) &&

                    tp.canConnectTo(this, fp));
        }
    }

    /*
     * delegates to the two-argument check; the edge class is ignored.
     */

    public boolean canConnect(Object fromPort, Object toPort,
                              Class edgeClass) {

        return canConnect(fromPort, toPort);

    }

    /*
     * Adds a node between two nodes in the hierarchy when the connexion cannot be established.
     */

    public void connectNodes(Object fromNode, Object toNode, Object fromPort, Object toPort){


        // A direct connection is never attempted here. The user is only offered a transfer point.
        String msg = bundle.getString("connexionNoeuds");
        insertTransferPoint(fromNode, toNode, fromPort, toPort, msg);

    }

    /*
     * Inserts a node between two nodes whose connexion was rejected. Once the user confirms,
     * the enabled port is connected to the input of the new node and its output to the other port.
     */

    public void insertTransferPoint(Object fromNodeObj, Object toNodeObj, Object fromPortObj, Object toPortObj, String message) {

        // Cancelling inserts nothing and connects nothing.
        boolean result = AppConstants.showConfirmDialog(
                DiagramHelper.frame,
                bundle.getString("OK"),
                bundle.getString("Annuler"),
                bundle.getString("ATTENTION"),
                message);

        if (result) {

            ThoptNode fromNode = (ThoptNode)fromNodeObj;
            ThoptNode toNode = (ThoptNode)toNodeObj;

            Fig fromNodeFig = (Fig) fromNode.getPresentation();
            Fig toNodeFig = (Fig) toNode.getPresentation();

            Point pFrom = fromNodeFig.getLocation();
            Point pTo = toNodeFig.getLocation();

            // pFrom now holds the midpoint. For example, (0,0) and (201,100) give (100,50),
            // because integer division rounds toward zero.
            pFrom.x = (pFrom.x + pTo.x) / 2;
            pFrom.y = (pFrom.y + pTo.y) / 2;


            // The new node's top-left corner sits at the midpoint, in a 100 by 100 box.
            Rectangle rect = new Rectangle(pFrom.x, pFrom.y, 100, 100);

            // The cast requires createLocalizedNode to return a TPNode for this name.
            TPNode node = (TPNode) DiagramHelper.createLocalizedNode("", bundle.getString("transfoPoint"),rect);

            ((ThoptNode)node).initialize(null);

            // initialize above creates the inlet and outlet ports that the connect calls below
            // use. addNode then registers the node in this model.
            addNode(node);

            // The properties dialog is shown before any edge is made. TPNode.postPlacement ignores
            // this editor and uses the current one.
            node.postPlacement(DiagramHelper.editor);

            ThoptPort fp = (ThoptPort) fromPortObj;
            ThoptPort tp = (ThoptPort) toPortObj;

            // The enabled port feeds the new node's input, and the node's output feeds the other
            // port. If both ports are enabled, both branches run. The return values of connect are
            // not used, so a rejected connection is silently ignored.
            if (tp.enabled){

            Object newEdge = connect(tp, ((ThoptNode) node).inletPort);


            newEdge = connect(((ThoptNode) node).outletPort, fp);
            }

            if (fp.enabled){

            Object newEdge = connect(fp, ((ThoptNode) node).inletPort);


            newEdge = connect(((ThoptNode) node).outletPort, tp);

            }

        }


    }

    public ThoptGraphModel(NetList nl) {
        super(nl);
    }

    /**
     * Invalidates the position of the source node and the size of the target node so they are laid
     * out again. Once both nodes are ready for layout, the ports can no longer be edited.
     */
    protected Object connectInternal(NetPort fromPort, NetPort toPort,
                                     NetEdge edge) {

        // The edge is linked to its ports before the node flags change and before it joins the
        // model.
        edge.connect(this, fromPort, toPort);

        if ((fromPort instanceof ThoptPort) && (toPort instanceof ThoptPort)) {

            ThoptPort fp = (ThoptPort) fromPort;
            ThoptPort tp = (ThoptPort) toPort;

            ThoptNode fromNode = fp.getOwnerNode();
            ThoptNode toNode = tp.getOwnerNode();

            fromNode.positioned = false;
            toNode.sized = false;

            if (fromNode.isConnectable() && toNode.isConnectable()){
            
                    fp.editable = false;
                    tp.editable = false;
            }
        }

        addEdge(edge);
        return edge;
    }

    /**
     * Returns the first node whose localized name equals fieldName and whose name text on the
     * given layer equals names, or null if none matches. A node with no figure on the layer throws
     * NullPointerException.
     */
    public ThoptNode findNodeByLabel (String names, String fieldName,
                                       LayerPerspective lay){

        Vector nodes =  this.getNodes();
        ThoptNode owner = null;

        for (int i=0;i<nodes.size();i++){
            ThoptNode nd = (ThoptNode)nodes.elementAt(i);

            NodeFig fig = (NodeFig) nd.presentationFor(lay);



            // Matched against getKind, which for TPNode and TextNode is a bundle text in the
            // default locale.
            if ((nd.getKind().equals(fieldName)) && (((FigText)fig.nameFig).getText().equals(names))){
                return nd;
            }


        }




        return null;

    }

    /**
     * Same as findNodeByLabel, but it matches the display name instead of the localized name.
     */
    public ThoptNode findNodeByName (String names, String fieldName,
                                       LayerPerspective lay){

        Vector nodes =  this.getNodes();
        ThoptNode owner = null;

        for (int i=0;i<nodes.size();i++){
            ThoptNode nd = (ThoptNode)nodes.elementAt(i);

            NodeFig fig = (NodeFig) nd.presentationFor(lay);



            // From 1.4 on, getDisplayKind gives fixed names such as "ProcessPoint", so the match
            // no longer depends on the locale.
            if ((nd.getDisplayKind().equals(fieldName)) && (((FigText)fig.nameFig).getText().equals(names))){
                return nd;
            }


        }




        return null;

    }

    /**
     * Returns the first node matching both the localized name and the label, without looking at
     * figures.
     */
    public ThoptNode findNodeByNames (String label, String name) {

        Vector nodes =  this.getNodes();
        ThoptNode owner = null;

        for (int i=0;i<nodes.size();i++){
            ThoptNode nd = (ThoptNode)nodes.elementAt(i);

            // Arguments come label first, then the localized name. A node with a null label would
            // throw NullPointerException.
            if ((nd.getKind().equals(name)) && (nd.getLabel().equals(label))){
                return nd;
            }
        }

        return null;
    }
}
