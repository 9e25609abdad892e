package app.diag;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import org.tigris.gef.base.PathConvPercentPlusConst;
import org.tigris.gef.graph.presentation.DefaultGraphModel;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigEdgeLine;
import org.tigris.gef.presentation.FigLine;
import org.tigris.gef.presentation.FigText;

import thermo.thopt.DialogFrame;
import thermo.thopt.HeatEx;
import thermo.thopt.MenuPanel;
import thermo.thopt.ProjetDemo;
import thermo.thopt.SubstanceData;
import thermo.thopt.ThermocoupleFrame;

import unnamed.AppConstants;
import unnamed.ThermocouplerException;

/**
 *  edge class for drawing heat koerper edges. It implements the edge using a polygon description.
 *  This version contains a label for the heat koerper name.
 */
public class ExchangerEdge extends FigEdgeLine implements MouseListener {

    /**
     * The bundle is loaded once, when the class is loaded, using the locale current at that
     * moment.
     */
    protected static ResourceBundle bundle = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
    boolean highlighted = false;
    private static final long serialVersionUID = -3720767874669066254L;
    /**
     * The initial box of 90 by 20 at (10, 30) is only a start; computeRoute places the label along
     * the edge.
     */
    FigText label = new FigText(10, 30, 90, 20);


    /**
     *  MouseListener implementation: not used
     *
     *@param  me  the MouseEvent
     */
    public void mouseReleased(MouseEvent me) {
    }


    /**
     *  Draws a label with the heat koerper name and updates the geometry
     */
    public void computeRoute() {
        // The three flags are set from either end, so a flag means "at least one end is of that
        // kind", not which end it is.
        boolean isSource = false;
        boolean isDest = false;
        boolean isCombiner = false;

        // Both ends must be NodeFig instances, or these casts throw.
        NodeFig source = (NodeFig) this.getSourceFigNode();
        if (source instanceof NoPropertiesFigD) {
            isSource = true;
        }
        if (source instanceof DiagramMarker) {
            isDest = true;
        }
        if (source instanceof PresentationHolder) {
            isCombiner = true;
        }

        // Both ends are marked attached and relinked on every route computation, undoing the
        // detach done by delete.
        source.hoverHighlight = false;
        // highlightCircle runs with hoverHighlight false, the reverse of delete.
        source.highlightCircle();

        // get the model node attached to the source (from)
        ThoptNode node = (ThoptNode) source.getOwner();
        NodeFig target = (NodeFig) this.getDestFigNode();
        if (target instanceof NoPropertiesFigD) {
            isSource = true;
        }
        if (target instanceof DiagramMarker) {
            isDest = true;
        }
        if (target instanceof PresentationHolder) {
            isCombiner = true;
        }

        // When one end is a DiagramMarker and the other a PresentationHolder, the label comes from
        // the PresentationHolder end.
        if (isCombiner && isDest) {
            // take the model node of the end that is a PresentationHolder
            if (source instanceof PresentationHolder) {
                node = (ThoptNode) source.getOwner();
            } else {
                node = (ThoptNode) target.getOwner();
            }
        }

        target.hoverHighlight = false;
        target.highlightCircle();

        // s starts empty, so the label is blank unless the port has a second label.
        String s = "";

        // The port label is the heat koerper name; a null label leaves the text empty rather than
        // failing.
        ConnectablePort mtp = (ConnectablePort) node.heatExchPort;
        // node may have been switched to the target above, so this can read the target's port.
        if (mtp.getLabel2() != null) {
            s = mtp.getLabel2();
        }

        // draw it heavier since we have a name
        this.getFig().setLineWidth(5);

        this.label.setText(s);

        // by default take a position at 50% of the line
        int pos = 50;
        // Holds the second label line; stays a bare newline when no component is found, so the
        // label then ends with an empty line.
        String eol = "\n";
        String s2 = s;

        // The heat flow line is shown only while the values view is on, which ShowValuesCmd
        // toggles.
        if (DiagramHelper.initialized) {
            // With no project, the label becomes the bare name followed by an empty line.
            ProjetDemo project = DiagramHelper.project;
            if (project != null) {
                MenuPanel mt1;
                // If the source node has no component, node is switched to the target so the
                // second check looks at the target instead.
                if (node.isConnectable()) {
                    // The component is found by the figure's name text, not by the model node's
                    // label.
                    mt1 = project.findElementFrame(source.getNameText());
                    // if the component is found, paint DeltaH
                    if (mt1 != null) {
                        // Example: a heat flow of -12.5 gives a second line "m ΔH = " plus the
                        // formatted number and the unit label of the current power unit.
                        eol = new StringBuffer("\nm \u0394H = ").append(AppConstants.formatNumber(mt1.energyValue,
                                AppConstants.displayAccuracy, AppConstants.currentLocale, true)).append(AppConstants.powerUnitSuffixes[AppConstants.mode]).toString();
                    }
                } else {
                    node = (ThoptNode) target.getOwner();
                }
                // When both ends have a component, the target's value overwrites the source's, so
                // the target wins.
                if (node.isConnectable()) {
                    mt1 = project.findElementFrame(target.getNameText());
                    // if the component is found, paint DeltaH
                    if (mt1 != null) {
                        eol = new StringBuffer("\nm \u0394H = ").append(AppConstants.formatNumber(mt1.energyValue,
                                AppConstants.displayAccuracy, AppConstants.currentLocale, true)).append(AppConstants.powerUnitSuffixes[AppConstants.mode]).toString();
                    }
                }

            }
            // a second line is available. Add the Heat kerper heatflow to the label
            s = new StringBuffer(String.valueOf(s2)).append(eol).toString();
            // s2 keeps the bare name so the heat flow line is appended once and not added again on
            // each recompute.
            this.label.setText(s);
            // use a smaller font
            this.label.setFontSize(10);

            // Both paths leave the label at the midpoint.
            pos = 50;
        }
        // The label is added as a path item at pos percent along the edge with no offset.
        this.addPathItem(label, new PathConvPercentPlusConst(this, pos, 0, 0));
        // The superclass routes the edge after the label text and position are set.
        super.computeRoute();
    }

    /**
     *  MouseListener implementation: not used
     *
     *@param  e  the MouseEvent
     */
    public void mouseExited(MouseEvent e) {
    }


    /**
     *  Show hint when mouse hovers over the koerper
     *
     *@param  p  the parameter which is not used
     *@return    the tool tip
     */
    public String getTipString(MouseEvent p) {
        // The tooltip is the same text wherever the mouse is on the edge.
        return bundle.getString("Echangeur");
    }



    /**
     *  Draws the heat koerper and the arrow.
     *
     *@param  g  the parameter passed by the back end software.
     */
    public void paint(Graphics g) {
        // The edge fig is always the FigLine built by makeEdgeFig, so its end points give the band
        // ends.
        FigLine fln = (FigLine) getFig();
        // The band is drawn between the edge's two end points, and the path items are painted on
        // top of it.
        drawArrow(g, fln.getX1(), fln.getY1(), fln.getX2(), fln.getY2());

        // Use FigEdge method for drawing various path items
        paintPathItems(g);
    }


    /**
     *  ExchangerEdge constructor
     */
    public ExchangerEdge() {

        // adjust the label properties
        label.setTextColor(Color.black);
        label.setTextFilled(false);
        label.setFilled(false);
        label.setLineWidth(0);
        label.setEditable(true);
        label.setJustification(FigText.JUSTIFY_LEFT);
        label.setFontSize(12);
    }

    /**
     *  MouseListener implementation: not used
     *
     *@param  me  the parameter passed by the back end software.
     */
    public void mouseClicked(MouseEvent me) {
    }

    /**
     *  This required overriden methods is void
     *
     *@param  me  the parameter passed by the back end software.
     */
    public void mouseEntered(MouseEvent me) {
    }


    /**
     *  helper function for drawing the heat koerper as a thin filled band between its two ends
     *
     *@param  g  the object on which drawing is performed
     *@param  x1  position of end 1
     *@param  y1  position of end 1
     *@param  x2  position of end 2
     *@param  y2  position of end 2
     *
     */
    public void drawArrow(Graphics g, int x1, int y1, int x2, int y2) {
        // Draws a filled band 3 pixels wide centred on the segment; a zero-length segment draws
        // nothing, which also avoids dividing by zero.
        double Dx, Dy;
        double length;
        int s;
        int xp, yp;
        Dx = x2 - x1;
        Dy = y2 - y1;

        length = Math.sqrt(Dx * Dx + Dy * Dy);
        if (length == 0.0) {
            return;
        }

        // unit vectors
        double ux, uy;
        // ux and uy form the unit normal but are not used below; the offsets are computed from Dx,
        // Dy directly.
        ux = Dy / length;
        uy = -Dx / length;

        g.setColor(Color.blue);

        s = 3;
        // Half-width offsets along the normal. Example: a horizontal line with Dx = 100 gives xp =
        // 0 and yp = 1, so the band spans y1 - 1 to y1 + 1.
        xp = (int) ((s * Dy) / length) / 2;
        // Integer division keeps the band narrow. Example: a diagonal with Dx = Dy = 100 has
        // length 141.4; (int)(300 / 141.4) = 2, halved gives 1, so xp = yp = 1.
        yp = (int) ((s * Dx) / length) / 2;

        Polygon pol = new Polygon();

        // The points go round the band in order: both offsets at end 1, then both offsets at end 2
        // in reverse, so the outline does not cross itself.
        pol.addPoint(x1 - xp, y1 + yp);
        pol.addPoint(x1 + xp, y1 - yp);
        pol.addPoint(x2 + xp, y2 - yp);
        pol.addPoint(x2 - xp, y2 + yp);
        // The first point is repeated to close the outline explicitly before fill and draw.
        pol.addPoint(x1 - xp, y1 + yp);

        // The fill comes first and the outline in the same blue goes over it, so the band edges
        // stay drawn even when the band is thin.
        g.fillPolygon(pol);
        g.drawPolygon(pol);



    }


    /**
     *  Build the heat koerper. Called upon double clicking into the visual connection. This method
     *  makes sure that there is an association between a heat koerper in the project, and
     *  if there is none, it creates a new one. If it finds one, it shows the
     *  dialog.
     *
     *@param  newone  specifies whether the dialog of an existing heat koerper is shown
     */
    public void buildExchanger(boolean newone) {
        // As in computeRoute, each flag is true if either end's model node is of that kind.
        boolean isSink = false;
        boolean isSource = false;
        boolean isCombiner = false;
        ProjetDemo project = DiagramHelper.project;
        // get the source node
        NodeFig source = (NodeFig) this.getSourceFigNode();
        // Each end's owner must be a ThoptNode whose heatExchPort is a ConnectablePort.
        ConnectablePort sport = (ConnectablePort) ((ThoptNode) source.getOwner()).heatExchPort;
        // The flags test the port's parent node, not the figure's owner.
        ThoptNode snode = (ThoptNode) sport.getParentNode();
        if (snode instanceof UtilityNode) {
            isSink = true;
        }
        if (snode instanceof SpecialNode) {
            isSource = true;
        }
        if (snode instanceof ExchNode) {
            isCombiner = true;
        }

        // get the target node
        NodeFig target = (NodeFig) this.getDestFigNode();
        ConnectablePort tport = (ConnectablePort) ((ThoptNode) target.getOwner()).heatExchPort;
        ThoptNode tnode = (ThoptNode) tport.getParentNode();
        if (tnode instanceof UtilityNode) {
            isSink = true;
        }
        if (tnode instanceof SpecialNode) {
            isSource = true;
        }
        if (tnode instanceof ExchNode) {
            isCombiner = true;
        }
        // The name defaults to the source port label; a SpecialNode and ExchNode pair with
        // ExchNode as target uses the target's label instead.
        String s = sport.getLabel2();
        if (isSource && isCombiner && tnode instanceof ExchNode) {
            s = tport.getLabel2();
        }

        // if we have a Combiner and a Spliter, build and show the exchanger
        if (isSource && isCombiner) {
            // The exchanger is looked up by the label chosen above. A found component is assumed
            // to be a ThermocoupleFrame.
            ThermocoupleFrame exch = (ThermocoupleFrame) project.findComponentFrame(s);
            if (exch != null) {
                // When newone is false, an existing exchanger is left as it is and not shown.
                if (newone) {
                    exch.setVisible(true);
                }
            } else {
                // first check if we have a filter
                try {
                    // With a UnitOperation at either end, the last constructor argument is false;
                    // otherwise true.
                    if ((tnode instanceof ConnectableNode) || (snode instanceof ConnectableNode)) {
                        // we have a filter, lets check which one is the "from"
                        Object mc2 = project.findNode(snode.getLabel());
                        // The end found as a ThermoCoupleComponent is passed as the from node, so
                        // the argument order of the constructor flips.
                        if (mc2 != null && mc2 instanceof SubstanceData) {
                            // the spliter is the from in this case
                            exch = new ThermocoupleFrame(s, project, tnode.getLabel(), snode.getLabel(), false);
                        } else {
                            // the combiner is the from
                            exch = new ThermocoupleFrame(s, project, snode.getLabel(), tnode.getLabel(), false);
                        }
                        exch.setVisible(true);
                    } else {
                        // no filter, check if we are dealing with a Thermocouple
                        Object mc3 = project.findElementFrame(snode.getLabel());
                        // instanceof is false for null, so a missing component takes the "other
                        // way round" branch.
                        if (mc3 instanceof SubstanceData) { // then the source is the fromnode
                            exch = new ThermocoupleFrame(s, project, tnode.getLabel(), snode.getLabel(), true);
                        } else {
                            // the other way round
                            exch = new ThermocoupleFrame(s, project, snode.getLabel(), tnode.getLabel(), true);
                        }
                        exch.setVisible(true);

                    }

                } catch (ThermocouplerException uoe) {
                    // Construction errors are reported to the user and leave no exchanger in the
                    // project.
                    String mess = new StringBuffer("The thermocoupler cannot be constructed: ").append(uoe.toString()).toString();
                    JOptionPane.showMessageDialog(DiagramHelper.frame, mess);
                }
            }
        } else if (!(isSink) && !(isSource)) {
            // now we know that we are dealing with two, temperature
            // sensitive nodes, let's build a heat koerper

            // first we check if we must draw a dialog
            HeatEx exch = (HeatEx) project.findComponentFrame(s);
            if (exch != null) {
                // we found an existing one
                if (newone) {
                    exch.setVisible(true);
                }
                // set the tracks of the nodes
                MenuPanel mc = (DialogFrame) project.findElementFrame(snode.getLabel());
                MenuPanel mc2 = (DialogFrame) project.findElementFrame(tnode.getLabel());
                // The circles are recoloured only when the two heat flows have strictly opposite
                // signs. Otherwise the colours are left unchanged.
                if ((mc.energyValue < 0.0) && (mc2.energyValue > 0.0)) {
                    Fig ofig = ((NodeFig) (snode.getPresentation())).circle;
                    ofig.setLineColor(Color.red);
                    ofig = ((NodeFig) (tnode.getPresentation())).circle;
                    ofig.setLineColor(Color.blue);
                } else if ((mc.energyValue > 0.0) && (mc2.energyValue < 0.0)) {
                    Fig ofig = ((NodeFig) (tnode.getPresentation())).circle;
                    ofig.setLineColor(Color.red);
                    ofig = ((NodeFig) (snode.getPresentation())).circle;
                    ofig.setLineColor(Color.blue);
                }

            } else {
                // we now must build a heat koerper
                // first get the nodes
                MenuPanel mc = (DialogFrame) project.findElementFrame(snode.getLabel());
                MenuPanel mc2 = (DialogFrame) project.findElementFrame(tnode.getLabel());
                // Components are updated first so the heat flows and side temperatures compared
                // below are current.
                mc.refresh();
                mc2.refresh();

                // The source is the hot side when it releases heat and its hot side is hotter, or
                // when its whole temperature range lies above the target's.
                if ((mc.energyValue < 0.0) && (mc2.energyValue >= 0.0) && (mc.getHotSide().getValue() > mc2.getHotSide().getValue())
                        || (mc.energyValue <= 0.0) && (mc2.energyValue > 0.0) && (mc.getHotSide().getValue() > mc2.getHotSide().getValue())
                        || (mc.getHotSide().getValue() > mc2.getHotSide().getValue()) && (mc.getHotSide().getValue() > mc2.getColdSide().getValue()) && (mc.getColdSide().getValue() > mc2.getColdSide().getValue())
                        && (mc.getColdSide().getValue() > mc2.getHotSide().getValue()) && (mc.energyValue <= 0.0) && (mc2.energyValue >= 0.0)) {
                    // the source node is the hot side
                    exch = new HeatEx(s, project, snode.getLabel(), tnode.getLabel());
                    // In the condition above, && binds tighter than ||, so each line is one
                    // alternative and the third one runs over two lines. Example: source flow -5
                    // and target flow 3, with hot sides 400 and 350, meets the first alternative,
                    // so the source is hot.
                    exch.buildConnection();
                    Fig ofig = ((NodeFig) (snode.getPresentation())).circle;
                    ofig.setLineColor(Color.red);
                    ofig = ((NodeFig) (tnode.getPresentation())).circle;
                    ofig.setLineColor(Color.blue);
                } else if ((mc.energyValue >= 0.0) && (mc2.energyValue < 0.0) && (mc.getHotSide().getValue() < mc2.getHotSide().getValue())
                        || (mc.energyValue > 0.0) && (mc2.energyValue <= 0.0) && (mc.getHotSide().getValue() < mc2.getHotSide().getValue())
                        || (mc.getHotSide().getValue() < mc2.getHotSide().getValue()) && (mc.getHotSide().getValue() < mc2.getColdSide().getValue()) && (mc.getColdSide().getValue() < mc2.getColdSide().getValue())
                        && (mc.getColdSide().getValue() < mc2.getHotSide().getValue()) && (mc.energyValue >= 0.0) && (mc2.energyValue <= 0.0)) {
                    // reverse action: the target node is the hot side
                    exch = new HeatEx(s, project, tnode.getLabel(), snode.getLabel());
                    // The hot side is always the first label passed to HeatEx, and its circle is
                    // coloured red.
                    exch.buildConnection();
                    Fig ofig = ((NodeFig) (tnode.getPresentation())).circle;
                    ofig.setLineColor(Color.red);
                    ofig = ((NodeFig) (snode.getPresentation())).circle;
                    ofig.setLineColor(Color.blue);
                } else {
                    // no exchanger is possible. Message
                    String s1 = bundle.getString("ech_non_constr");
                    JOptionPane.showMessageDialog(DiagramHelper.frame, s1);
                }
                // exch stays null when neither orientation matches, so no connection is finished
                // after the message.
                if (exch != null) {
                    exch.finishConnection();
                }
                // Revalidate so the diagram panel lays out any new exchanger.
                project.contentPanel.revalidate();
            }
        }
    }


    /**
     *
     *  @return    the new Fig.
     */
    protected Fig makeEdgeFig() {
        // A zero-length blue line of width 5; its ends are set later by routing.
        Fig p = new FigLine(0, 0, 0, 0, Color.blue);
        // Width 5 matches the width computeRoute sets once a name is present.
        p.setLineWidth(5);
        return p;
    }


    /**
     *  Remove visual connection, children and the associated modelElements
     */
    public void delete() {

        // get the modelSource
        NodeFig n = (NodeFig) this.getSourceFigNode();

        // Each end is detached, unlinked and has its port label cleared, so a later edge starts
        // with no name.
        if (n != null) {
            // hoverHighlight is set to true before unhighlightCircle, the reverse of the order in
            // computeRoute.
            n.hoverHighlight = true;
            n.unhighlightCircle();
            if (n instanceof
                    PresentationHolder) {
                // A PresentationHolder outline returns to blue, dropping any hot or cold
                // colouring.
                n.circle.setLineColor(Color.blue);
            }

            ThoptNode snode = (ThoptNode) (n.getOwner());
            if (snode != null) {
                ConnectablePort cp = (ConnectablePort) snode.heatExchPort;
                if (cp != null) {
                    cp.setLabel2("");
                }
            }
        }
        // n is reused for the target end, which gets the same treatment as the source.
        n = (NodeFig) this.getDestFigNode();
        if (n != null) {
            n.hoverHighlight = true;
            n.unhighlightCircle();
            if (n instanceof
                    PresentationHolder) {
                n.circle.setLineColor(Color.blue);
            }

            ThoptNode tnode = (ThoptNode) (n.getOwner());
            if (tnode != null) {
                ConnectablePort cp = (ConnectablePort) tnode.heatExchPort;
                if (cp != null) {
                    cp.setLabel2("");
                }
            }
        }

        // remove the hx edge from the graph model
        HxEdge self = (HxEdge) (this.getOwner());
        // The model edge is read before super.delete runs and is removed from the graph model only
        // after it.
        super.delete();
        if (self != null) {
            ((DefaultGraphModel) DiagramHelper.graphModel).removeEdge(self);
        }
    }


    /**
     *  MouseListener implementation. Handles double-click by building the heat koerper and
     *  showing its dialog.
     *
     *@param  me  the MouseEvent
     */
    public void mousePressed(MouseEvent me) {
        MouseEvent me1 = me;
        Object obj = me1.getSource();
        int clicknb = me1.getClickCount();
        // Any press with a click count of 2 or more builds or shows the exchanger.
        if (clicknb >= 2) {
            // Passing true shows the dialog of an exchanger that already exists.
            this.buildExchanger(true);
        }
    }
}
