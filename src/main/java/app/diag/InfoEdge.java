/*
 * Draws a rectilinear flow link between two diagram nodes, with a text block near the path giving
 * the stream's name, flow, temperature, pressure and enthalpy or q'. Each computeRoute looks up
 * the matching element frame in the current project by node name, builds that text and writes the
 * mass flow into port multiplicities. A double click shows the project frame linked to either end.
 * delete detaches the edge from both node figures, their ports and the shared graph model before
 * removing the figure.
 */
package app.diag;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;

import org.tigris.gef.base.PathConvPercentPlusConst;
import org.tigris.gef.graph.presentation.DefaultGraphModel;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigEdgeRectiline;
import org.tigris.gef.presentation.FigText;

import fluid.corps.Corps;
import fluid.corps.SubstanceBase;
import thermo.thopt.CompositionListener;
import thermo.thopt.FilterPanel;
import thermo.thopt.MenuPanel;
import thermo.thopt.ProjetDemo;
import thermo.thopt.ThoptSeparator;
import thermo.thopt.MixerNodeFrame;
import thermo.thopt.Translations;

import unnamed.AppConstants;

public class InfoEdge extends FigEdgeRectiline implements MouseListener {
    private static ResourceBundle bundle = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
    /**
     * While false and the diagram is not yet initialized, the label stays empty.
     */
    boolean showInfo;
    private static final long serialVersionUID = -5491775444261237120L;
    /**
     * The label is added to the path in computeRoute at 40 percent of the edge length.
     */
    FigText infoText = new FigText(10, 30, 90, 20);
    @Override
    public void mouseExited(MouseEvent me) {
        
    }
    
    protected void paintArrowHeads(Graphics g) {
        // The head sits at the middle of the perimeter and points along it, e.g. a 200-long path
        // gives a head at 100 aimed toward the point at 102.
        int num = this.getPerimeterLength() / 2;
        _arrowHeadEnd.paint(g, this.pointAlongPerimeter(num), this.pointAlongPerimeter(num + 2));
    }

    @Override
    public void mouseReleased(MouseEvent me) {
    }
    
    /**
     * Returns the empty string unless the composition is complete. The text starts with five line
     * breaks, followed by the name and one line per quantity. Temperatures are shifted by
     * AppConstants.offset and numbers are formatted in the current locale.
     */
    private String buildInfoText(CompositionListener composition, double value){
        String info = "";
        String quality = "";
        // A quality line appears only for a two-phase state strictly between 0 and 1, so 0 and 1
        // themselves add nothing.
        if (composition.getQuality() > 0. && composition.getQuality() < 1.) {
            quality = new StringBuffer("\n x = ").append(AppConstants.formatNumberGrouped(composition.getQuality(), 3, AppConstants.currentLocale)).toString();
        }
        // On teste si la substance comporte de l'humidité
        Corps myFluid = composition.corps;
        double humidity = 0;
        boolean hasWater = false;
        // Humidity is read only for SubstanceBase fluids that contain water; all others keep 0 and
        // the plain branch.
        if ((myFluid instanceof SubstanceBase)) {
            hasWater = ((SubstanceBase) myFluid).hasWater;
            if (hasWater)
                humidity = composition.getHumidityRatio();
        }
        if (composition.complete) {
            // With water and displaySpecificUnits set, the dry flow is shown as m_s = value / (1 +
            // humidity), for example 1.05 / 1.05 = 1.00. q' replaces H, and there is no quality
            // line.
            if (AppConstants.displaySpecificUnits && hasWater) {
                info = new StringBuffer("\n\n\n\n\n ").append(composition.getName())
                        .append("\n m_s = ").append(AppConstants.formatNumberGrouped((value / (1 + humidity)), 2, AppConstants.currentLocale)).append(AppConstants.flowUnitSuffixes[AppConstants.mode])
                        .append("\n T = ").append(AppConstants.formatNumberGrouped((composition.getTemperature() - AppConstants.offset), 2, AppConstants.currentLocale)).append(" ").append(AppConstants.temperatureUnit)
                        .append("\n p = ").append(AppConstants.formatNumberGrouped(composition.getPressure(), 2, AppConstants.currentLocale)).append(" bar")
                        .append("\n q' = ").append(AppConstants.formatNumberGrouped(composition.fieldQPrime.getValue(), 2, AppConstants.currentLocale)).append(" kJ/kg").toString();
            } else {
                info = new StringBuffer("\n\n\n\n\n ").append(composition.getName())
                        .append("\n m = ").append(AppConstants.formatNumberGrouped(value, 2, AppConstants.currentLocale)).append(AppConstants.flowUnitSuffixes[AppConstants.mode]).toString();
                info = new StringBuffer(info)
                        .append("\n T = ").append(AppConstants.formatNumberGrouped((composition.getTemperature() - AppConstants.offset), 2, AppConstants.currentLocale)).append(" ").append(AppConstants.temperatureUnit)
                        .append("\n p = ").append(AppConstants.formatNumberGrouped(composition.getPressure(), 2, AppConstants.currentLocale)).append(" bar")
                        .append("\n H = ").append(AppConstants.formatNumberGrouped(composition.getEnthalpy(), 2, AppConstants.currentLocale)).append(" kJ/kg")
                        .append(quality).toString();
            }
        }
        return info; 
    }

    @Override
    public void mousePressed(MouseEvent e) {
        e.getSource();
        // Two or more clicks in one press open the linked frame; a single press does nothing.
        if (e.getClickCount() >= 2) {
            openLinkedProject();
        }
    }

    public String getTipString(MouseEvent e) {
        return bundle.getString("lien_direct");
    }

    @Override
    public void mouseClicked(MouseEvent me) {
    }

    public void openLinkedProject() {
        ProjetDemo demoProject = DiagramHelper.project;
        // The source node's outlet port value is tried first; a hit shows that frame and stops the
        // search.
        Translations demoFrame = demoProject.findPoint(((ThoptNode) ((NodeFig) this.getSourceFigNode()).getOwner()).outletPort.getValue());
        if (demoFrame != null) {
            demoFrame.setVisible(true);
            return;
        }
        // Falls back to the destination node's inlet port value; if neither matches, nothing is
        // shown.
        demoFrame = demoProject.findPoint(((ThoptNode) ((NodeFig) this.getDestFigNode()).getOwner()).inletPort.getValue());
        if (demoFrame != null) {
            demoFrame.setVisible(true);
        }
    }

    @Override
    public void delete() {
        // The owning PipeEdge is read before the figure is deleted so it can be removed from the
        // graph model afterwards.
        PipeEdge edge = (PipeEdge) this.getOwner();
        if (_sourceFigNode != null) {
            _sourceFigNode.removeFigEdge(this);
            ThoptNode node = (ThoptNode) ((Fig) _sourceFigNode).getOwner();
            if (node != null) {
                // The source node gets onCreated while the destination node further down gets
                // refresh, so each end updates in its own way.
                node.onCreated();
            }
            ThoptPort port = (ThoptPort) getSourcePortFig().getOwner();
            if (port != null) {
                port.removeEdge(edge);
                // Removing the edge makes the port editable again, so it can take a new
                // connection.
                port.editable = true;
            }
        }
        if (_destFigNode != null) {
            _destFigNode.removeFigEdge(this);
            ThoptNode node = (ThoptNode) ((Fig) _destFigNode).getOwner();
            if (node != null) {
                node.refresh();
            }
            ThoptPort port = (ThoptPort) getDestPortFig().getOwner();
            if (port != null) {
                port.removeEdge(edge);
                port.editable = true;
            }
        }
        super.delete();
        if (edge != null) {
            ((DefaultGraphModel) DiagramHelper.graphModel).removeEdge(edge);
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }
    
    // compute the route
    @Override
    public void computeRoute() {

        // si l'arete se dirige vers un melangeur
        boolean selected = false;
        // Links into a mixer, and links leaving a divider, follow the global editable flag for
        // nearest-point routing.
        if ((ThoptNode) ((NodeFig) (getDestFigNode())).getOwner() instanceof MixerNode) {
            _useNearest = AppConstants.editable;

        }
        NodeFig sourceNode = (NodeFig) this.getSourceFigNode();
        ThoptNode node = (ThoptNode) ((Fig) sourceNode).getOwner();
        
        // idem pour les diviseurs
        if (node instanceof DividerNode){
             _useNearest = AppConstants.editable;
        }

        String sourceName = sourceNode.getNameText();

        String info = "";
        // Before initialization the label stays empty unless showInfo is set; once initialized it
        // is always rebuilt.
        if (!DiagramHelper.initialized && !showInfo) {
            info = "";
        } else {
            ProjetDemo demoProject = DiagramHelper.project;

            if (demoProject != null) {
                // Connectable source nodes describe the stream by the source frame's outlet point
                // and value.
                if (node.isConnectable()) {
                    MenuPanel demoFrame = demoProject.findElementFrame(sourceName);
                    if (demoFrame != null) {
                        selected = true;
                        info = buildInfoText(demoFrame.getOutletPoint(), demoFrame.getValue());
                        // Both ports of the node get the same mass flow, formatted to 8 digits.
                        node.outletPort.setMultiplicity(AppConstants.formatNumber(demoFrame.massFlow, 8, AppConstants.currentLocale, true));
                        node.inletPort.setMultiplicity(AppConstants.formatNumber(demoFrame.massFlow, 8, AppConstants.currentLocale, true));
                    }
                } else {
                    // récupération de la valeur qui passe à travers pour separateurs et melangeurs

                    FilterPanel demoNode = demoProject.findNode(sourceName);
                    if (demoNode != null) {
                        // For a separator or mixer source the stream is read from the downstream
                        // element's inlet point. A separator takes that frame's value, a mixer
                        // takes its own getDeltaH.
                        if ((demoNode instanceof ThoptSeparator || demoNode instanceof MixerNodeFrame) && _destFigNode != null) {
                            MenuPanel demoFrame = demoProject.findElementFrame(((ThoptNode) ((Fig) _destFigNode).getOwner()).getLabel());
                            if (demoFrame != null) {

                                CompositionListener compListener = demoFrame.getInletPoint();

                                if (demoNode instanceof ThoptSeparator)
                                    info = buildInfoText(compListener, demoFrame.getValue());
                                else
                                    info = buildInfoText(compListener, demoNode.getDeltaH());
                                node.outletPort.setMultiplicity(AppConstants.formatNumber(demoFrame.massFlow, 8, AppConstants.currentLocale, true));
                                node.inletPort.setMultiplicity(AppConstants.formatNumber(demoFrame.massFlow, 8, AppConstants.currentLocale, true));
                            }
                        }
                    }
                }

                // This branch leaves selected false, so a connectable destination found here can
                // still replace the label built above.
                if (selected == false) {
                    NodeFig destNode = (NodeFig) this.getDestFigNode();
                    // From here on node is the destination node, so the multiplicities below go to
                    // its ports.
                    node = (ThoptNode) ((Fig) destNode).getOwner();
                    String name = destNode.getNameText();

                    if (node.isConnectable()) {
                        MenuPanel demoFrame = demoProject.findElementFrame(name);
                        if (demoFrame != null) {
                            selected = true;
                            info = buildInfoText(demoFrame.getInletPoint(), demoFrame.getValue());
                            node.outletPort.setMultiplicity(AppConstants.formatNumber(demoFrame.massFlow, 8, AppConstants.currentLocale, true));
                            node.inletPort.setMultiplicity(AppConstants.formatNumber(demoFrame.massFlow, 8, AppConstants.currentLocale, true));
                        }
                    }

                }
            }
        }
        
        infoText.setText(info);
        // Offsets 0 and 0 place the label exactly at the 40 percent point of the path.
        addPathItem(infoText, new PathConvPercentPlusConst(this, 40, 0, 0));
        _initiallyLaidOut = false;
        super.computeRoute();
    }

    public InfoEdge() {
        // The label starts as black, left-justified text without fill or border, so only the text
        // itself is drawn.
        this.showInfo = false;
        infoText.setTextColor(Color.black);
        infoText.setTextFilled(false);
        infoText.setFilled(false);
        infoText.setLineWidth(0);
        infoText.setJustification(FigText.JUSTIFY_LEFT);
    }
    
    
}
