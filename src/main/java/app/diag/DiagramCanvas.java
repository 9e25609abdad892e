/*
 * Shows a table, in its own frame, of how the elements of a simulator project line up with the
 * nodes of a diagram graph model, and then acts on the rows the user keeps checked. loadRows lists
 * every element, while loadDiscrepancies keeps only elements found on one side and adds unused
 * points and substances. Both fill rows with six-string arrays and copy them into the five-column
 * tableData the table shows. A double click or uncheckAll flips the selection flag in both arrays.
 * createConnections, deleteSelected, prepareSave and selectRow then read rows and that flag to
 * change the diagram, the project or the view, so a listing must be loaded, and project set,
 * before they have anything to act on.
 */
package app.diag;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import org.tigris.gef.base.Globals;
import org.tigris.gef.base.LayerPerspective;
import org.tigris.gef.base.SelectionManager;
import org.tigris.gef.graph.presentation.DefaultGraphModel;
import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.graph.presentation.NetNode;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigText;

import fluid.corps.Corps;
import thermo.thopt.BaseFrame;
import thermo.thopt.CompositionListener;
import thermo.thopt.DialogFrame;
import thermo.thopt.DividerNetwork;
import thermo.thopt.FilterPanel;
import thermo.thopt.HeatEx;
import thermo.thopt.MenuPanel;
import thermo.thopt.MixerNodeFrame;
import thermo.thopt.Projet;
import thermo.thopt.ProjetDemo;
import thermo.thopt.SimulationWindow;
import thermo.thopt.ThermocoupleFrame;
import thermo.thopt.ThoptSeparator;
import thermo.thopt.ToolbarPanel;
import thermo.thopt.Translations;

import unnamed.AppConstants;

/**
 * Frame with a null layout. Every child is placed by absolute bounds in the constructor and
 * shifted once by the frame insets in addNotify.
 */
public class DiagramCanvas extends JFrame {

    JButton quitButton;

    JButton updatePointsButton;

    JButton updateChartButton;

    JButton updateSimButton;

    /**
     * Buttons are created empty in the constructor, given English text there, and then relabelled
     * from labelBundle.
     */
    JButton uncheckAllButton;
    JButton printButton;
    JButton locateButton;
    JButton discrepancyButton;
    JButton suppressButton;
    protected JScrollPane scrollPane;
    protected JTable table;
    protected TableModel tableModel;
    /**
     * Five headers read from labelBundle in initTable: component, type, simulator, schema and
     * select.
     */
    protected Object columnNames[];
    /**
     * Display copy of rows, one line per row. Column 0 is the name, 1 the label or type, 2 and 3
     * hold "   X" or an empty string for the simulator and diagram flags, and 4 holds a Boolean
     * for the selection flag.
     */
    protected Object tableData[][];
    protected JTableHeader tableHeader;
    /**
     * Loaded once per class from the bundle and locale AppConstants names, and shared by every
     * instance for button texts, headers and dialog strings.
     */
    protected static ResourceBundle labelBundle = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
    /**
     * Filled in the static block below from the same bundle name and locale as labelBundle; only
     * onConfirmDelete reads it.
     */
    protected static ResourceBundle messageBundle;
    /**
     * Caches the Class object for app.diag.ThoptNode after the first Class.forName lookup in
     * createConnections.
     */
    static Class nodeClassCache;
    /**
     * Copied from DiagramHelper.graphModel in the constructor; every node lookup and connection in
     * this class goes through it.
     */
    ThoptGraphModel graphModel;
    ProjetDemo project;
    /**
     * Vector of Object[6] rows holding the strings name, label or type, in-simulator flag,
     * in-diagram flag, selected flag ("1" or "0"), and category ("0" process, "1" node, "2" point,
     * "3" substance).
     */
    Vector rows;
    /**
     * Scratch count that each method resets from rows.size() before looping.
     */
    int rowCount;
    /**
     * Holds the os.name system property, read once when the frame is built.
     */
    String osName;
	private static final long serialVersionUID = 3033132578657060339L;
	/**
	 * Set after the first addNotify so the inset shift is applied only once, even if the peer is
	 * created again.
	 */
	boolean layoutAdjusted;
	
	
    /**
     * Each time the frame is shown it is moved to screen position (50, 50); hiding leaves the
     * location alone.
     */
    public void setVisible(boolean visible) {
        if (visible)
            setLocation(50, 50);
        super.setVisible(visible);
    }

    /**
     * Closing the window releases the frame's resources rather than just hiding it.
     */
    void onWindowClosing(WindowEvent windowevent) {
        dispose();
    }

    void onQuitAction(ActionEvent actionevent) {
        dispose();
    }

    /**
     * Lists every simulator process and node plus any diagram node the project does not know, then
     * orders them and rebuilds tableData. Every row starts with its selected flag set to "1".
     */
    public void loadRows() {
        // Rows are rebuilt from scratch on each call, so earlier selection changes are lost.
        rows = new Vector();
        for (int i = 0; i < project.processes.size(); i++) {
            MenuPanel process = (MenuPanel)project.processes.elementAt(i);
            Object rowObject[] = new Object[6];
            rowObject[0] = process.getName(); // name
            String label = processLabel(process);
            rowObject[1] = label; // label
            rowObject[2] = "1"; // in simulator
            // A process counts as present in the diagram when the graph has a node with the same
            // name and the label from processLabel, so transfo processes are looked up under the
            // localized label.
            ThoptNode node = graphModel.findNodeByNames(process.getName(), label);
            if (node == null)
                rowObject[3] = "0";
            else
                rowObject[3] = "1"; // in diagram
            rowObject[4] = "1"; // selected?
            rowObject[5] = "0"; // category
            rows.addElement(rowObject);
        }

        // Second pass: simulator nodes from project.nodes become category "1" rows, matched to the
        // diagram by their own name and label.
        Translations nodeFrame = null;
        for (int i = 0; i < project.nodes.size(); i++) {
            nodeFrame = (FilterPanel)project.nodes.elementAt(i);
            Object rowObject[] = new Object[6];
            rowObject[0] = nodeFrame.getName();
            rowObject[1] = nodeFrame.getLabel();
            rowObject[2] = "1";
            ThoptNode node = graphModel.findNodeByNames(nodeFrame.getName(), nodeFrame.getLabel());
            if (node == null)
                rowObject[3] = "0";
            else
                rowObject[3] = "1";
            rowObject[4] = "1";
            rowObject[5] = "1";
            rows.addElement(rowObject);
        }

        Object element = null;
        // Third pass: diagram nodes that project.findProcess and project.findNode both fail to
        // resolve become rows that exist only in the diagram.
        Vector vector = ((DefaultGraphModel)graphModel).getNodes();
        for (int j = 0; j < vector.size(); j++) {
            ThoptNode graphNode = (ThoptNode)vector.elementAt(j);
            // Diagram nodes the project already holds, as a process matched by label and type name
            // or as a node matched by label and kind, were listed by the first two passes and are
            // skipped here to avoid duplicates.
            if (project.findProcess(graphNode.getLabel(), graphNode.getTypeName()) != null
                || project.findNode(graphNode.getLabel(), graphNode.getKind()) != null)
                continue;
            Object rowObject[] = new Object[6];
            // For diagram-only rows the node label goes in the name column and the node kind in
            // the label column. isRowSelected and selectRow rely on that same layout.
            rowObject[0] = graphNode.getLabel();
            rowObject[1] = graphNode.getKind();
            rowObject[2] = "0";
            rowObject[3] = "1";
            rowObject[4] = "1";
            // Mixer, divider and separator nodes are sorted with the simulator nodes; any other
            // diagram-only node is treated as a process.
            if (graphNode instanceof MixerNode || graphNode instanceof DividerNode || graphNode instanceof SeparatorNode)
                rowObject[5] = "1";
            else
                rowObject[5] = "0";
            // Text nodes are never listed.
            if (!(graphNode instanceof TextNode))
                rows.addElement(rowObject);
        }

        // order the rows: plain processes, combustion processes, then the other elements
        rowCount = rows.size();
        // The rows are split into three buckets and joined in bucket order. For example, plain
        // process P1, node N1, simulator combustion process C1 and diagram-only combustion node D1
        // become vector2 [P1], vector3 [C1, D1], vector4 [N1], giving the order P1, C1, D1, N1.
        Vector vector1 = (Vector) rows.clone();
        Vector vector2 = new Vector();
        Vector vector3 = new Vector();
        Vector vector4 = new Vector();
        Object rowObject[] = new Object[5];
        for (int i = 0; i < vector1.size(); i++) {
            rowObject = (Object[])vector1.elementAt(i);
            // Process rows known to the simulator are sorted by whether their element frame is a
            // ToolbarPanel. Diagram-only ones are sorted by whether their graph node is a
            // CombNode.
            if (rowObject[5].equals("0")) {
                if (rowObject[2].equals("1")) {
                    MenuPanel frame = project.findElementFrame((String)rowObject[0]);
                    if (frame instanceof ToolbarPanel)
                        vector3.addElement(rowObject);
                    else
                        vector2.addElement(rowObject);
                }
                else {
                    ThoptNode diagramNode = graphModel.findNodeByNames((String)rowObject[0],
                        (String)rowObject[1]);
                    if (diagramNode instanceof CombNode)
                        vector3.addElement(rowObject);
                    else
                        vector2.addElement(rowObject);
                }
            }
            else
                vector4.addElement(rowObject);
        }

        // Rows now hold the same arrays as before, only reordered.
        rows = new Vector(); // clear rows
        for (int k = 0; k < vector2.size(); k++) {
            rowObject = (Object[])vector2.elementAt(k);
            rows.addElement(rowObject);
        }

        for (int l = 0; l < vector3.size(); l++) {
            rowObject = (Object[])vector3.elementAt(l);
            rows.addElement(rowObject);
        }

        for (int i1 = 0; i1 < vector4.size(); i1++) {
            rowObject = (Object[])vector4.elementAt(i1);
            rows.addElement(rowObject);
        }

        rowCount = rows.size();
        // Only five display columns are copied; the category stays in rows alone.
        tableData = new Object[rowCount][5];
        for (int j1 = 1; j1 < rowCount + 1; j1++) {
            rowObject = (Object[])rows.elementAt(j1 - 1);
            tableData[j1 - 1][0] = rowObject[0];
            tableData[j1 - 1][1] = rowObject[1];
            // The flags become "   X" or an empty string for display. Any value other than "1"
            // shows as empty.
            tableData[j1 - 1][2] = markerFor((String) rowObject[2]);
            tableData[j1 - 1][3] = markerFor((String) rowObject[3]);
            tableData[j1 - 1][4] = toBoolean((String) rowObject[4]);
        }

        // The table is revalidated and the frame repainted so the new tableData is laid out.
        table.revalidate();
        repaint();
    }

    /**
     * Builds the same rows as loadRows, then keeps only elements present on one side. It also
     * appends points whose check fails and substances no point uses. Type names are written into
     * column 1 so that deleteSelected can find the elements to remove.
     */
    public void loadDiscrepancies() {
        rows = new Vector();
        for (int i = 0; i < project.processes.size(); i++) {
            MenuPanel process = (MenuPanel) project.processes.elementAt(i);
            Object rowObject[] = new Object[6];
            rowObject[0] = process.getName(); // name
            String label = processLabel(process); // label
            rowObject[1] = label;
            rowObject[2] = "1"; // in simulator
            ThoptNode node = graphModel.findNodeByNames(process.getName(), label);
            if (node == null)
                rowObject[3] = "0"; // in diagram
            else
                rowObject[3] = "1";
            rowObject[4] = "1"; // selected?
            rowObject[5] = "0"; // category
            rows.addElement(rowObject);
        }

        Translations nodeFrame = null;
        for (int i = 0; i < project.nodes.size(); i++) {
            nodeFrame = (FilterPanel)project.nodes.elementAt(i);
            Object rowObject[] = new Object[6];
            rowObject[0] = nodeFrame.getName();
            rowObject[1] = nodeFrame.getLabel();
            rowObject[2] = "1";
            ThoptNode node = graphModel.findNodeByNames(nodeFrame.getName(), nodeFrame.getLabel());
            if (node == null)
                rowObject[3] = "0";
            else
                rowObject[3] = "1";
            rowObject[4] = "1";
            rowObject[5] = "1";
            rows.addElement(rowObject);
        }

        Object edge = null;
        Vector vector = ((DefaultGraphModel)graphModel).getNodes();
        for (int j = 0; j < vector.size(); j++) {
            ThoptNode graphNode = (ThoptNode) vector.elementAt(j);
            if (project.findProcess(graphNode.getLabel(), graphNode.getTypeName()) != null
                || project.findNode(graphNode.getLabel(), graphNode.getKind()) != null)
                continue;
            // Besides the skips loadRows makes, AbstractThoptNode2 and UtilityNode diagram nodes
            // are left out of the discrepancy list.
            if (graphNode instanceof AbstractThoptNode2 || graphNode instanceof UtilityNode)
                continue;
            Object rowObject[] = new Object[6];
            rowObject[0] = graphNode.getLabel();
            rowObject[1] = graphNode.getKind();
            rowObject[2] = "0";
            rowObject[3] = "1";
            rowObject[4] = "1";
            if (graphNode instanceof MixerNode || graphNode instanceof DividerNode || graphNode instanceof SeparatorNode)
                rowObject[5] = "1";
            else
                rowObject[5] = "0";
            if (!(graphNode instanceof TextNode))
                rows.addElement(rowObject);
        }

        // order the rows: plain processes, combustion processes, then the other elements
        rowCount = rows.size();
        // vector1 is a shallow copy, so the relabelling below changes the same arrays that the
        // buckets and the new rows share.
        Vector vector1 = (Vector) rows.clone();
        Vector vector2 = new Vector();
        Vector vector3 = new Vector();
        Vector vector4 = new Vector();
        Object rowObject2[] = new Object[5];
        Object rowObject3[] = null;
        for (int i1 = 0; i1 < vector1.size(); i1++) {
            rowObject3 = (Object[])vector1.elementAt(i1);
            if (rowObject3[5].equals("0")) // process
            {
                if (rowObject3[2].equals("1")) {
                    MenuPanel frame2 = project.findElementFrame((String) rowObject3[0]);
                    if (frame2 instanceof ToolbarPanel)
                        vector3.addElement(rowObject3);
                    else
                        vector2.addElement(rowObject3);
                }
                else {
                    ThoptNode diagramNode = graphModel.findNodeByNames((String)rowObject3[0], (String)rowObject3[1]);
                    if (diagramNode instanceof CombNode)
                        vector3.addElement(rowObject3);
                    else
                        vector2.addElement(rowObject3);
                }
            }
            else
                vector4.addElement(rowObject3);
        }

        // Within each bucket, a row survives only when its simulator and diagram flags differ. For
        // example "1"/"0" (simulator only) and "0"/"1" (diagram only) are kept, while "1"/"1" is
        // dropped.
        rows = new Vector(); // clear rows
        for (int j2 = 0; j2 < vector2.size(); j2++) {
            rowObject3 = (Object[])vector2.elementAt(j2);
            if (!rowObject3[2].equals(rowObject3[3])) {
                // Simulator-only process rows lose their label and get the type word "process",
                // which is what deleteSelected matches to remove them from project.processes.
                if (rowObject3[2].equals("1") && rowObject3[3].equals("0"))
                    rowObject3[1] = "process";
                rows.addElement(rowObject3);
            }
        }

        for (int k2 = 0; k2 < vector3.size(); k2++) {
            rowObject3 = (Object[])vector3.elementAt(k2);
            if (!rowObject3[2].equals(rowObject3[3])) {
                if (rowObject3[2].equals("1") && rowObject3[3].equals("0"))
                    rowObject3[1] = "process";
                rows.addElement(rowObject3);
            }
        }

        for (int l2 = 0; l2 < vector4.size(); l2++) {
            rowObject3 = (Object[])vector4.elementAt(l2);
            if (!rowObject3[2].equals(rowObject3[3])) {
                // Simulator-only rows from the node bucket become "node", matching the removal
                // branch for project.nodes in deleteSelected.
                if (rowObject3[2].equals("1") && rowObject3[3].equals("0"))
                    rowObject3[1] = "node";
                rows.addElement(rowObject3);
            }
        }

        int pointCount = project.points.size();
        for (int k1 = 0; k1 < pointCount; k1++) {
            Object rowObject4[] = new Object[6];
            CompositionListener point = (CompositionListener)project.points.elementAt(k1);
            // A point is listed as a simulator-only "point" row, category "2", when its
            // checkTransformations(false) call returns false.
            if (!point.checkTransformations(false)) {
                rowObject4[0] = point.getName();
                rowObject4[1] = "point";
                rowObject4[2] = "1";
                rowObject4[3] = "0";
                rowObject4[4] = "1";
                rowObject4[5] = "2";
                rows.addElement(rowObject4);
            }
        }

        // Each substance in project.corpsList is listed as a simulator-only "substance" row,
        // category "3", unless some point's corps field is that very object.
        int corpsCount = project.corpsList.size();
        for (int i2 = 0; i2 < corpsCount; i2++) {
            Object rowObject5[] = new Object[6];
            Corps corps = (Corps)project.corpsList.elementAt(i2);
            // found is set by comparing object identity, not names. With three substances and
            // points using two of them, exactly one substance row is added.
            int found = 0;
            for (int j3 = 0; j3 < pointCount; j3++)
                if (((CompositionListener)project.points.elementAt(j3)).corps == corps)
                    found = 1;

            if (found == 0) {
                rowObject5[0] = corps.getFunctionName();
                rowObject5[1] = "substance";
                rowObject5[2] = "1";
                rowObject5[3] = "0";
                rowObject5[4] = "1";
                rowObject5[5] = "3";
                rows.addElement(rowObject5);
            }
        }

        // tableData is rebuilt only after the point and substance rows are appended, so they
        // appear in the table too.
        rowCount = rows.size();
        tableData = new Object[rowCount][5];
        for (int j2 = 1; j2 < rowCount + 1; j2++) {
            rowObject3 = (Object[])rows.elementAt(j2 - 1);
            tableData[j2 - 1][0] = rowObject3[0];
            tableData[j2 - 1][1] = rowObject3[1];
            tableData[j2 - 1][2] = markerFor((String) rowObject3[2]);
            tableData[j2 - 1][3] = markerFor((String) rowObject3[3]);
            tableData[j2 - 1][4] = toBoolean((String) rowObject3[4]);
        }

        table.revalidate();
        repaint();
    }

    /**
     * Handler that runs prepareSave over the current rows.
     */
    void onSuppressAction(ActionEvent actionevent) {
        prepareSave();
    }

    /**
     * Clears the selected flag in every row and its Boolean in tableData. Both arrays come from
     * the same listing, so row i and tableData line i describe the same element.
     */
    private void uncheckAll() {
        rowCount = rows.size();
        Object rowObject[] = new Object[6];
        for (int i = 0; i < rowCount; i++) {
            Object rowObject2[] = (Object[])rows.elementAt(i);
            rowObject2[4] = "0"; // selected
            rows.setElementAt(rowObject2, i);
            tableData[i][4] = toBoolean("0");
        }

        table.revalidate();
        repaint();
    }

    /**
     * Runs in two passes over the rows whose selected flag is "1". The first makes sure each has a
     * graph node and fills the process ports. The second wires edges between those nodes from the
     * project's points, node frames, fuel sources and heat exchangers.
     */
    private void createConnections() {
        rowCount = rows.size();
        Object rowObject[] = new Object[6];
        LayerPerspective layerperspective = DiagramHelper.layerPerspective;
        // The Class.forName lookup happens only while nodeClassCache is null. A missing class is
        // rethrown as NoClassDefFoundError.
        Class nodeClass = nodeClassCache;
        if (nodeClass == null)
            try {
                nodeClass = Class.forName("app.diag.ThoptNode");
            }
            catch (ClassNotFoundException classnotfoundexception) {
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        nodeClassCache = nodeClass;
        // A ThoptNode region with DiagramHelper.defaultBounds is registered on the layer
        // perspective before any node is created.
        layerperspective.addNodeTypeRegion(nodeClass, DiagramHelper.defaultBounds);
        for (int i = 0; i < rowCount; i++) {
            Object rowObject2[] = (Object[])rows.elementAt(i);
            String selected = (String) rowObject2[4]; // selected
            String category = (String) rowObject2[5]; // category
            String name = (String) rowObject2[0]; // name
            String label = (String) rowObject2[1]; // label
            Object node = null;
            // Unselected rows get neither a node nor port data, and later connections to them are
            // skipped when their lookup returns null.
            if (!selected.equals("1"))
                continue;
            node = graphModel.findNodeByNames(name, label);
            // A row with no matching graph node gets a new node sized by defaultBounds,
            // initialized with null and added to the model. Simulator-only rows therefore end up
            // in the diagram.
            if (node == null) {
                node = DiagramHelper.createLocalizedNode(name, label, DiagramHelper.defaultBounds);
                ((ThoptNode)node).initialize(null);
                ((DefaultGraphModel)graphModel).addNode(node);
            }
            // Only category "0" rows go on to receive port data. Rows without an element frame,
            // such as diagram-only processes, stop at the next check.
            if (!category.equals("0"))
                continue;
            MenuPanel process = project.findElementFrame(name);
            if (process == null)
                continue;
            // The outlet port shows the process value formatted by
            // AppConstants.formatNumberGrouped with 8 as its second argument, and both ports take
            // their point's getCorpsName as label and getFunctionName as value.
            SimulationWindow point = process.getOutletPoint();
            ((ThoptNode) (node)).outletPort.setMultiplicity(AppConstants.formatNumberGrouped(process.getValue(), 8, AppConstants.currentLocale));
            ((ThoptNode) (node)).outletPort.setLabel(point.getCorpsName());
            ((ThoptNode) (node)).outletPort.setValue(point.getFunctionName());
            point = process.getInletPoint();
            ((ThoptNode) (node)).inletPort.setLabel(point.getCorpsName());
            ((ThoptNode) (node)).inletPort.setValue(point.getFunctionName());
            // When the outlet port has a value, a presentation is made in the layer perspective
            // and its outletFig text is set to that value.
            String outletValue = ((ThoptNode) (node)).getPort("outlet").getValue();
            if (outletValue != null) {
                Object presentation = ((NetNode) (node)).makePresentation(DiagramHelper.layerPerspective);
                FigText figtext = (FigText) ((NodeFig)presentation).outletFig;
                figtext.setText(outletValue);
            }
        }

        // Edges are made only after the first pass has added every selected node, so a process can
        // link to another that appears later in rows.
        for (int j = 0; j < rowCount; j++) {
            Object rowObject3[] = (Object[])rows.elementAt(j);
            String category = (String) rowObject3[5]; // category
            String name = (String) rowObject3[0]; // name
            String label = (String) rowObject3[1]; // label
            String selected = (String) rowObject3[4]; // selected
            // A selected category "0" row with an element frame goes to the process wiring further
            // down. A selected category "1" row with a node frame takes the node branch. Every
            // other row is skipped.
            if (!selected.equals("1") || !category.equals("0") || project.findElementFrame(name) == null) {
                if (!selected.equals("1") || !category.equals("1") || project.findNode(name) == null)
                    continue;
                FilterPanel nodeFrame = project.findNode(name);
                ThoptNode node = graphModel.findNodeByNames(name, label);
                Object pair[] = new Object[2];
                // For a mixer, its outlet feeds the main process from getCurrentNode. Each project
                // process that appears in column 0 of the mixer's getRows feeds the mixer inlet,
                // provided it has a graph node.
                if (nodeFrame instanceof MixerNodeFrame) {
                    Vector vector = ((MixerNodeFrame) nodeFrame).getRows();
                    MenuPanel mainProcess = nodeFrame.getCurrentNode();
                    String mainLabel = processLabel(mainProcess);
                    ThoptNode mainNode = graphModel.findNodeByNames(mainProcess.getName(), mainLabel);
                    if (mainNode != null)
                        graphModel.connect(node.outletPort, mainNode.inletPort);
                    for (int l = 0; l < project.processes.size(); l++) {
                        MenuPanel branchProcess = (MenuPanel)project.processes.elementAt(l);
                        String branchLabel = processLabel(branchProcess);
                        ThoptNode branchNode = graphModel.findNodeByNames(branchProcess.getName(), branchLabel);
                        for (int j1 = 0; j1 < vector.size(); j1++)
                            if (branchProcess == (MenuPanel)((Object[]) vector.elementAt(j1))[0] && branchNode != null)
                                graphModel.connect(branchNode.outletPort, node.inletPort);

                    }

                }
                else if (nodeFrame instanceof ThoptSeparator) {
                    // For a separator, the main process outlet feeds the separator inlet. The two
                    // branches are column 0 of its first two getRows entries, so at least two
                    // entries must be present.
                    Vector vector1 = ((ThoptSeparator) nodeFrame).getRows();
                    MenuPanel mainProcess = nodeFrame.getCurrentNode();
                    String mainLabel = processLabel(mainProcess);
                    ThoptNode mainNode = graphModel.findNodeByNames(mainProcess.getName(), mainLabel);
                    if (mainNode != null)
                        graphModel.connect(mainNode.outletPort, node.inletPort);
                    MenuPanel branchProcess = (MenuPanel)((Object[]) vector1.elementAt(0))[0];
                    Object target = null;
                    for (int i1 = 0; i1 < project.processes.size(); i1++) {
                        MenuPanel candidate = (MenuPanel)project.processes.elementAt(i1);
                        String candidateLabel = processLabel(candidate);
                        ThoptNode candidateNode = graphModel.findNodeByNames(candidate.getName(), candidateLabel);
                        // The branch inlet point's quality chooses the port. Exactly 0.0 connects
                        // the liquidOutletPort, and any other value, such as 0.5, connects the
                        // ordinary outletPort.
                        if (candidate == branchProcess && candidateNode != null)
                            if (branchProcess.getInletPoint().getQuality() == 0.0D)
                                graphModel.connect(node.liquidOutletPort, candidateNode.inletPort);
                            else
                                graphModel.connect(node.outletPort, candidateNode.inletPort);
                    }

                    branchProcess = (MenuPanel)((Object[]) vector1.elementAt(1))[0];
                    for (int i2 = 0; i2 < project.processes.size(); i2++) {
                        MenuPanel candidate = (MenuPanel)project.processes.elementAt(i2);
                        String candidateLabel = processLabel(candidate);
                        ThoptNode candidateNode = graphModel.findNodeByNames(candidate.getName(), candidateLabel);
                        if (candidate == branchProcess && candidateNode != null)
                            if (branchProcess.getInletPoint().getQuality() == 0.0D)
                                graphModel.connect(node.liquidOutletPort, candidateNode.inletPort);
                            else
                                graphModel.connect(node.outletPort, candidateNode.inletPort);
                    }

                }
                else if (nodeFrame instanceof DividerNetwork) {
                    // For a divider, the main process feeds the divider inlet, and the divider
                    // outlet feeds every process listed in its getRows that has a graph node.
                    Vector vector2 = ((DividerNetwork) nodeFrame).getRows();
                    MenuPanel mainProcess = nodeFrame.getCurrentNode();
                    String mainLabel = processLabel(mainProcess);
                    ThoptNode mainNode = graphModel.findNodeByNames(mainProcess.getName(), mainLabel);
                    if (mainNode != null)
                        graphModel.connect(mainNode.outletPort, node.inletPort);
                    for (int k = 0; k < project.processes.size(); k++) {
                        MenuPanel branchProcess = (MenuPanel)project.processes.elementAt(k);
                        String branchLabel = processLabel(branchProcess);
                        ThoptNode branchNode = graphModel.findNodeByNames(branchProcess.getName(), branchLabel);
                        for (int k1 = 0; k1 < vector2.size(); k1++)
                            if (branchProcess == (MenuPanel)((Object[]) vector2.elementAt(k1))[0] && branchNode != null)
                                graphModel.connect(node.outletPort, branchNode.inletPort);

                    }

                }
                continue;
            }
            MenuPanel process = project.findElementFrame(name);
            ThoptNode node = graphModel.findNodeByNames(name, label);
            CompositionListener point = process.getOutletPoint();
            // Downstream links: any other process whose inlet point is this process's outlet
            // point, compared by identity, receives an edge from this node's outlet. A process is
            // "other" unless both its name and its label equal this row's.
            for (int k1 = 0; k1 < project.processes.size(); k1++) {
                MenuPanel other = (MenuPanel)project.processes.elementAt(k1);
                String otherLabel = processLabel(other);
                if (!other.getName().equals(name) || !otherLabel.equals(label)) {
                    ThoptNode otherNode = graphModel.findNodeByNames(other.getName(), otherLabel);
                    if (other.getInletPoint() == point && otherNode != null)
                        graphModel.connect(node.outletPort, otherNode.inletPort);
                }
            }

            // Upstream links run the same search in reverse, connecting any process whose outlet
            // point is this inlet point into this node's inlet.
            point = process.getInletPoint();
            for (int l1 = 0; l1 < project.processes.size(); l1++) {
                MenuPanel other = (MenuPanel)project.processes.elementAt(l1);
                String otherLabel = processLabel(other);
                if (!other.getName().equals(name) || !otherLabel.equals(label)) {
                    ThoptNode otherNode = graphModel.findNodeByNames(other.getName(), otherLabel);
                    if (other.getOutletPoint() == point && otherNode != null)
                        graphModel.connect(otherNode.outletPort, node.inletPort);
                }
                // When this process is a ToolbarPanel, the project process that is its fuel
                // source, if it has a graph node, is connected to this node's fuelPort. This check
                // runs for every process in the list, outside the self test above.
                if (!(process instanceof ToolbarPanel) || other != ((ToolbarPanel) process).getFuelSource())
                    continue;
                String fuelLabel = processLabel(other);
                ThoptNode fuelNode = graphModel.findNodeByNames(other.getName(), fuelLabel);
                if (fuelNode != null)
                    graphModel.connect(fuelNode.outletPort, node.fuelPort);
            }

            // Heat exchangers are wired between the heatExchPorts of the two processes, with the
            // edge labelled by the exchanger frame's name. The partner only has to appear as a
            // process row, selected or not, and still needs a graph node.
            for (int k2 = 0; k2 < project.heatExchangers.size(); k2++) {
                BaseFrame exchangeFrame = (BaseFrame)project.heatExchangers.elementAt(k2);
                if (exchangeFrame instanceof HeatEx) {
                    // Visiting the hot process, it connects its own port to the cold partner.
                    if (process == exchangeFrame.getHotProcess()
                        && containsRow(exchangeFrame.getColdProcess())) {
                        String ownLabel = processLabel(process);
                        ThoptNode ownNode = graphModel.findNodeByNames(process.getName(), ownLabel);
                        String partnerLabel = processLabel(exchangeFrame.getColdProcess());
                        ThoptNode partnerNode = graphModel.findNodeByNames(exchangeFrame.getColdProcess().getName(), partnerLabel);
                        if (partnerNode != null)
                        graphModel.connectLabeledPorts(ownNode.heatExchPort, partnerNode.heatExchPort,
                            exchangeFrame.getName());
                    }
                    // Visiting the cold process, it clears hoverHighlight on both figures and
                    // connects hot to cold, so both visits orient the edge from the hot side.
                    if (process == exchangeFrame.getColdProcess()
                        && containsRow(exchangeFrame.getHotProcess())) {
                        String ownLabel = processLabel(process);
                        ThoptNode ownNode = graphModel.findNodeByNames(process.getName(), ownLabel);
                        ((PresentationHolder)ownNode.getPresentation()).hoverHighlight = false;
                        String partnerLabel = processLabel(exchangeFrame.getHotProcess());
                        ThoptNode partnerNode = graphModel.findNodeByNames(exchangeFrame.getHotProcess().getName(), partnerLabel);
                        if (partnerNode != null) {
                        ((PresentationHolder)partnerNode.getPresentation()).hoverHighlight = false;
                        graphModel.connectLabeledPorts(partnerNode.heatExchPort, ownNode.heatExchPort,
                            exchangeFrame.getName());
                        }
                    }
                }
                // Frames that are not ThermocoupleFrame stop after the HeatEx checks.
                if(!(exchangeFrame instanceof ThermocoupleFrame))
                	continue;
                ThermocoupleFrame thermoCoupleFrame = (ThermocoupleFrame)exchangeFrame;
                // A thermocouple links its exchanger process to its coupled process in the same
                // way, and the coupled side also clears hoverHighlight on both figures before
                // connecting.
                if (process == thermoCoupleFrame.getExchanger()
                    && containsRow(thermoCoupleFrame.getProcess())) {
                    String ownLabel = processLabel(process);
                    ThoptNode ownNode = graphModel.findNodeByNames(process.getName(), ownLabel);
                    String partnerLabel = processLabel(thermoCoupleFrame.getProcess());
                    ThoptNode partnerNode = graphModel.findNodeByNames(thermoCoupleFrame.getProcess().getName(), partnerLabel);
                    if (partnerNode != null)
                    graphModel.connectLabeledPorts(ownNode.heatExchPort, partnerNode.heatExchPort,
                        exchangeFrame.getName());
                }
                if (process == thermoCoupleFrame.getProcess()
                    && containsRow(thermoCoupleFrame.getExchanger())) {
                    String ownLabel = processLabel(process);
                    ThoptNode ownNode = graphModel.findNodeByNames(process.getName(), ownLabel);
                    ((NodeFig) ownNode.getPresentation()).hoverHighlight = false;
                    String partnerLabel = processLabel(thermoCoupleFrame.getExchanger());
                    ThoptNode partnerNode = graphModel.findNodeByNames(thermoCoupleFrame.getExchanger().getName(), partnerLabel);
                    if (partnerNode != null) {
                    ((NodeFig) partnerNode.getPresentation()).hoverHighlight = false;
                    graphModel.connectLabeledPorts(partnerNode.heatExchPort, ownNode.heatExchPort,
                        exchangeFrame.getName());
                    }
                }
            }

        }

    }

    /**
     * Deletion runs only when the confirmation dialog returns true.
     */
    void onConfirmDelete(ActionEvent actionevent) {
        if (AppConstants.showConfirmDialog(this, messageBundle.getString("Suppr"),
            messageBundle.getString("Annuler"), messageBundle.getString("ATTENTION"), labelBundle.getString("Conf_suppr_elts")))
            deleteSelected();
    }

    /**
     * For each row, removes the simulator element if it is selected and present there, then
     * deletes its diagram figure if it is selected and present there. The project tables are
     * refreshed once at the end.
     */
    private void deleteSelected() {
        rowCount = rows.size();
        Object rowObject[] = new Object[6];
        for (int i = 1; i < rowCount + 1; i++) {
            Object rowObject2[] = (Object[])rows.elementAt(i - 1);
            String selected = (String) rowObject2[4]; // selected
            String name = (String) rowObject2[0]; // name
            String type = (String) rowObject2[1]; // label or element type
            String inSimulator = (String) rowObject2[2]; // in simulator
            String inDiagram = (String) rowObject2[3]; // in diagram
            // The simulator side is matched on the type word in column 1, so only rows labelled
            // "substance", "point", "process" or "node", as loadDiscrepancies writes them, remove
            // anything from the project lists.
            if (selected.equals("1") && inSimulator.equals("1")) {
                if (type.equals("substance")) {
                    Corps corps = project.findCorps(name);
                    project.corpsList.removeElement(corps);
                }
                if (type.equals("point")) {
                    CompositionListener point = project.findPoint(name);
                    project.points.removeElement(point);
                }
                if (type.equals("process")) {
                    MenuPanel process = project.findElementFrame(name);
                    project.processes.removeElement(process);
                }
                if (type.equals("node")) {
                    FilterPanel nodeFrame = project.findNode(name);
                    project.nodes.removeElement(nodeFrame);
                }
            }
            // The selection is cleared and rebuilt for every row, so each delete call covers at
            // most that row's own figure.
            SelectionManager selectionmanager = Globals.curEditor().getSelectionManager();
            selectionmanager.deselectAll();
            if (selected.equals("1") && inDiagram.equals("1")) {
                ThoptNode node = graphModel.findNodeByNames(name, type);
                if (node != null) {
                    Object presentation = node.getPresentation();
                    selectionmanager.toggle(((Fig) (presentation)));
                }
            }
            selectionmanager.delete();
        }

        // The corps list, point, block and process tables are refreshed after all removals.
        project.refreshCorpsList();
        project.refreshPointTable();
        project.refreshBlockTable();
        project.refreshProcessTable();
    }

    /**
     * Builds the header names, a ResultTableModel bound to this frame, the Boolean renderer for
     * the selection column, and the scroll pane. The constructor adds the scroll pane to the frame
     * afterwards.
     */
    private void initTable() {
        columnNames = new Object[5];
        columnNames[0] = labelBundle.getString("composant");
        columnNames[1] = labelBundle.getString("type");
        columnNames[2] = labelBundle.getString("simulateur");
        columnNames[3] = labelBundle.getString("schema");
        columnNames[4] = labelBundle.getString("select");
        tableModel = new ResultTableModel(this);
        table = new JTable(tableModel);
        tableHeader = table.getTableHeader();
        table.getColumnModel().getColumn(4).setCellRenderer(new BooleanCellRenderer(this));
        scrollPane = new JScrollPane(table);
        scrollPane.setPreferredSize(new Dimension(400, 200));
    }

    /**
     * JTable gives -1 when no row is selected; selectRow expects an index inside rows.
     */
    void onLocateAction(ActionEvent actionevent) {
        int i = table.getSelectedRow();
        selectRow(i);
    }

    /**
     * Builds and places every widget and links the shared listeners, but leaves project null. The
     * Projet constructor, or a later assignment, must set it before any listing is loaded.
     */
    public DiagramCanvas() {
        layoutAdjusted = false;
        quitButton = new JButton();
        updatePointsButton = new JButton();
        updateChartButton = new JButton();
        updateSimButton = new JButton();
        uncheckAllButton = new JButton();
        printButton = new JButton();
        locateButton = new JButton();
        discrepancyButton = new JButton();
        suppressButton = new JButton();
        osName = System.getProperty("os.name");
        // An empty five-column array gives the table something to show before the first listing.
        tableData = new Object[0][5];
        // With the null layout, the setBounds calls below fix every position in content-pane
        // coordinates.
        getContentPane().setLayout(null);
        setSize(780, 439);
        setVisible(false);
        // These English texts are replaced below by labelBundle strings; the action commands set
        // here stay.
        quitButton.setText("Quit");
        quitButton.setActionCommand("connexions");
        getContentPane().add(quitButton);
        quitButton.setForeground(Color.black);
        quitButton.setBounds(536, 0, 96, 24);
        printButton.setText("Print");
        printButton.setActionCommand("Print");
        getContentPane().add(printButton);
        printButton.setBounds(420, 0, 100, 24);
        uncheckAllButton.setText("Uncheck all elements");
        uncheckAllButton.setActionCommand("Uncheck all elements");
        getContentPane().add(uncheckAllButton);
        uncheckAllButton.setBounds(420, 40, 250, 24);
        updatePointsButton.setText("Update the point table");
        updatePointsButton.setActionCommand("Update the point table");
        getContentPane().add(updatePointsButton);
        updatePointsButton.setBounds(420, 80, 328, 36);
        updateChartButton.setText("Update the chart from the simulator");
        updateChartButton.setActionCommand("Update the chart from the simulator");
        getContentPane().add(updateChartButton);
        updateChartButton.setBounds(420, 120, 328, 36);
        updateSimButton.setText("Update the simulator from the chart");
        updateSimButton.setActionCommand("Update the simulator from the chart");
        getContentPane().add(updateSimButton);
        updateSimButton.setBounds(420, 160, 328, 36);
        locateButton.setText("Locate the component");
        locateButton.setActionCommand("Update Thermoptim from the chart");
        getContentPane().add(locateButton);
        locateButton.setBounds(420, 200, 328, 36);
        discrepancyButton.setText("Look for discrepancies");
        discrepancyButton.setActionCommand("Look for discrepancies");
        getContentPane().add(discrepancyButton);
        discrepancyButton.setBounds(420, 260, 328, 36);
        discrepancyButton.setForeground(Color.red);
        suppressButton.setText("Suppress discrepancies");
        suppressButton.setActionCommand("Look for discrepancies");
        getContentPane().add(suppressButton);
        suppressButton.setBounds(420, 300, 328, 36);
        suppressButton.setForeground(Color.red);
        // One window listener, one action listener shared by all nine buttons, and one mouse
        // adapter for the frame, table and header forward events to the handlers in this class.
        WindowCloseForwarder symwindow = new WindowCloseForwarder(this);
        addWindowListener(symwindow);
        MenuActionListener symaction = new MenuActionListener(this);
        quitButton.addActionListener(symaction);
        CanvasMouseAdapter symmouse = new CanvasMouseAdapter(this);
        updatePointsButton.addActionListener(symaction);
        updateChartButton.addActionListener(symaction);
        updateSimButton.addActionListener(symaction);
        locateButton.addActionListener(symaction);
        discrepancyButton.addActionListener(symaction);
        suppressButton.addActionListener(symaction);
        uncheckAllButton.addActionListener(symaction);
        printButton.addActionListener(symaction);
        quitButton.setText(labelBundle.getString("Quitter"));
        setTitle(labelBundle.getString("GestSchem"));
        updatePointsButton.setText(labelBundle.getString("MAJ_noeuds"));
        updateChartButton.setText(labelBundle.getString("MAJ_schem"));
        updateSimButton.setText(labelBundle.getString("MAJ_Thopt_schem"));
        locateButton.setText(labelBundle.getString("LocaliserComposant"));
        uncheckAllButton.setText(labelBundle.getString("Desel_tout"));
        printButton.setText(labelBundle.getString("Exporter"));
        discrepancyButton.setText(labelBundle.getString("cherche_diff"));
        suppressButton.setText(labelBundle.getString("suppr_diff"));
        // rows starts empty, so the selection-based actions loop over nothing until a listing is
        // loaded.
        rows = new Vector();
        initTable();
        getContentPane().add(scrollPane);
        scrollPane.setBounds(0, 50, 400, 300);
        scrollPane.setBackground(getBackground());
        table.setBounds(0, 50, 400, 290);
        addMouseListener(symmouse);
        table.addMouseListener(symmouse);
        tableHeader.addMouseListener(symmouse);
        // Keeps the reference DiagramHelper holds at construction. prepareSave reads
        // DiagramHelper.graphModel directly for its edge list.
        graphModel = DiagramHelper.graphModel;
        // Until a listing exists, only the quit, print, uncheck, point-table and discrepancy
        // buttons are active.
        updateChartButton.setEnabled(false);
        updateSimButton.setEnabled(false);
        locateButton.setEnabled(false);
        suppressButton.setEnabled(false);
    }

    /**
     * Gives the label used to match a process against diagram nodes. For example, a DialogFrame
     * whose inlet and outlet are the same point object is labelled with the bundle's
     * "transfoPoint" text instead of its own label.
     */
    private String processLabel(MenuPanel process) {
        String label = process.getLabel();
        if (process instanceof DialogFrame
            && process.getInletPoint() == process.getOutletPoint())
            label = labelBundle.getString("transfoPoint");
        return label;
    }

    /**
     * Scrolls the diagram window so the row's figure sits 50 units in from the top-left, then
     * makes it the only selection. For example, a figure at x = 300 with zoom 1.5 sets the
     * horizontal bar to (300 - 50) * 1.5 = 375. Rows without a graph node do nothing.
     */
    private void selectRow(int i) {
        Object rowObject[] = (Object[])rows.elementAt(i);
        String selected = (String) rowObject[4]; // selected
        String name = (String) rowObject[0]; // name
        String label = (String) rowObject[1]; // label
        ThoptNode node = graphModel.findNodeByNames(name, label);
        if (node != null) {
            Fig fig = (NodeFig) node.getPresentation();
            DiagramGraph diagramGraph = (DiagramGraph)DiagramHelper.frame.getGraph();
            diagramGraph.getScrollPane().getHorizontalScrollBar().setValue((int)
                ((((Fig) (fig)).getX() - 50) * DiagramHelper.zoom));
            diagramGraph.getScrollPane().getVerticalScrollBar().setValue((int)
                ((((Fig) (fig)).getY() - 50) * DiagramHelper.zoom));
            SelectionManager selectionmanager = Globals.curEditor().getSelectionManager();
            Vector vector = new Vector();
            vector.addElement(fig);
            selectionmanager.deselectAll();
            selectionmanager.select(vector);
            ((Component) (DiagramHelper.frame)).repaint();
        }
    }

    void onUncheckAllAction(ActionEvent actionevent) {
        uncheckAll();
    }

    /**
     * Writes a tab-separated header and one line per row to standard output, in the order
     * simulator flag, diagram flag, selected flag, name, label.
     */
    private void printRows() {
        rowCount = rows.size();
        Object rowObject[] = new Object[6];
        System.out.println("\n" + labelBundle.getString("simulateur") + "\t" + labelBundle.getString("schema") + "\t" + labelBundle.getString("select") + "\t"
            + labelBundle.getString("composant") + "\t" + labelBundle.getString("type"));
        for (int i = 0; i < rowCount; i++) {
            Object rowObject2[] = (Object[])rows.elementAt(i);
            System.out.println((String) rowObject2[2] + "\t" + (String) rowObject2[3] + "\t"
                + (String) rowObject2[4] + "\t" + (String) rowObject2[0] + "\t" + (String) rowObject2[1]);
        }
    }

    /**
     * Runs the full widget setup and then attaches the project the listings read.
     */
    public DiagramCanvas(Projet projet) {
        this();
        project = projet;
    }

    /**
     * True when a selected row has the node's label in column 0 and its kind in column 1, the
     * layout used for diagram-only rows.
     */
    private boolean isRowSelected(ThoptNode node) {
        rowCount = rows.size();
        Object rowObject[] = new Object[6];
        for (int i = 0; i < rowCount; i++) {
            Object rowObject2[] = (Object[])rows.elementAt(i);
            String category = (String) rowObject2[5]; // category
            String name = (String) rowObject2[0]; // name
            String label = (String) rowObject2[1]; // label
            String selected = (String) rowObject2[4]; // selected
            if (node.getLabel().equals(name) && node.getKind().equals(label)
                && selected.equals("1"))
                return true;
        }

        return false;
    }

    /**
     * After the full listing, chart update, simulator update and locate are enabled and suppress
     * is not; onDiscrepancyCheck sets the reverse.
     */
    void onUpdateTable(ActionEvent actionevent) {
        loadRows();
        updateChartButton.setEnabled(true);
        updateSimButton.setEnabled(true);
        locateButton.setEnabled(true);
        suppressButton.setEnabled(false);
    }

    /**
     * Settles the project and schema names, opens the transformations of every selected row's
     * figure, and rebuilds each exchanger edge that touches a selected node.
     */
    private void prepareSave() {
        rowCount = rows.size();
        Object rowObject[] = new Object[6];
        // A missing or empty project name makes the user edit it first.
        if (project.getName() == null || project.getName().equals(""))
            project.editProjectName();
        // A blank schema name takes the label DiagramHelper holds.
        if (project.getSchemaName().trim().equals(""))
            project.setSchemaName(DiagramHelper.label);
        if (!project.getSchemaName().equals(DiagramHelper.label)) {
            String message = labelBundle.getString("mess_260") + project.getSchemaName() + labelBundle.getString("mess_260a") +
                DiagramHelper.label + labelBundle.getString("mess_260b");
            // When the names differ and the dialog returns false, the schema name is reset to
            // DiagramHelper.label; true keeps the project's name.
            if (!AppConstants.showConfirmDialog(this, labelBundle.getString("mess_260d"),
                labelBundle.getString("mess_260e"), labelBundle.getString("ATTENTION"), message))
                project.setSchemaName(DiagramHelper.label);
        }
        for (int i = 1; i < rowCount + 1; i++) {
            Object rowObject2[] = (Object[])rows.elementAt(i - 1);
            String selected = (String) rowObject2[4]; // selected
            String name = (String) rowObject2[0]; // name
            String label = (String) rowObject2[1]; // label
            ThoptNode node = graphModel.findNodeByNames(name, label);
            // Unselected rows and rows without a graph node are passed over.
            if (!selected.equals("1") || node == null)
                continue;
            NodeFig nodeFig = (NodeFig) node.getPresentation();
            nodeFig.openTransfo(true);
        }

        Globals.curEditor();
        Vector vector = ((DefaultGraphModel)DiagramHelper.graphModel).getEdges();
        for (int j = 0; j < vector.size(); j++) {
            NetEdge edge = (NetEdge)vector.elementAt(j);
            // Only HxEdge edges are considered. Each is rebuilt with buildExchanger(false) when
            // the row for either its source or its destination node is selected.
            if (!(edge instanceof HxEdge))
                continue;
            ExchangerEdge exchangerEdge = ((HxEdge) edge).getFig();
            ThoptNode sourceNode = (ThoptNode) ((ConnectablePort)edge.getSourcePort()).getParentNode();
            ThoptNode destNode = (ThoptNode) ((ConnectablePort)edge.getDestPort()).getParentNode();
            Projet projet = DiagramHelper.project;
            if (isRowSelected(sourceNode) || isRowSelected(destNode))
                exchangerEdge.buildExchanger(false);
        }

    }

    /**
     * "1" maps to true; any other string, including "0", maps to false.
     */
    private Boolean toBoolean(String s) {
        if (s.equals("1"))
            return new Boolean(true);
        else
            return new Boolean(false);
    }

    /**
     * A double click (click count two or more) on the table itself flips the selected row's flag
     * in rows and in tableData. Clicks on the header or the frame are ignored.
     */
    void onRowDoubleClick(MouseEvent mouseevent) {
        Object source = mouseevent.getSource();
        if (mouseevent.getClickCount() >= 2 && source == table) {
            int i = table.getSelectedRow();
            Object rowObject2[] = (Object[])rows.elementAt(i);
            if (((String) rowObject2[4]).equals("1"))
                rowObject2[4] = "0";
            else
                rowObject2[4] = "1";
            rows.setElementAt(rowObject2, i);
            tableData[i][4] = toBoolean((String) rowObject2[4]);
            table.revalidate();
            repaint();
        }
    }

    /**
     * createConnections runs only when the confirmation dialog returns true.
     */
    void onUpdateDiagram(ActionEvent actionevent) {
        if (AppConstants.showConfirmDialog(this, labelBundle.getString("MAJ_schem"),
            labelBundle.getString("Annuler"), labelBundle.getString("ATTENTION"),
            labelBundle.getString("mess_316")))
            createConnections();
    }

    /**
     * "1" shows as an indented X; anything else shows as an empty cell.
     */
    private String markerFor(String s) {
        if (s.equals("1"))
            return "   X";
        else
            return "";
    }

    /**
     * True when some process row, category "0" and selected or not, has this process's name and
     * the label processLabel gives it.
     */
    private boolean containsRow(MenuPanel process) {
        rowCount = rows.size();
        Object rowObject[] = new Object[6];
        for (int i = 0; i < rowCount; i++) {
            Object rowObject2[] = (Object[])rows.elementAt(i);
            String category = (String) rowObject2[5]; // category
            String name = (String) rowObject2[0]; // name
            String label = (String) rowObject2[1]; // label
            if (!category.equals("0"))
                continue;
            if (process.getName().equals(name) && processLabel(process).equals(label))
                return true;
        }

        return false;
    }

    static {
            // Loads messageBundle once, when the class is initialized.
            messageBundle = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
        }

	/**
	 * Once the native peer exists and the insets are known, the frame is enlarged by them and
	 * every child is moved inward. The absolute bounds then refer to the area inside the border.
	 */
	public void addNotify() {
			// Record the size of the window prior to calling parents addNotify.
			Dimension d = getSize();

			// The size is read before this call because the insets only become valid once the peer
			// exists.
			super.addNotify();

			if (layoutAdjusted)
				return;

			// Adjust components according to the insets
			Insets insets = getInsets();
			// For example, with insets left 8, top 30, right 8 and bottom 8, the 780 x 439 frame
			// becomes 796 x 477, and the scroll pane at (0, 50) moves to (8, 80).
			setSize(insets.left + insets.right + d.width, insets.top
					+ insets.bottom + d.height);
			Component components[] = getContentPane().getComponents();
			for (int i = 0; i < components.length; i++) {
				Point p = components[i].getLocation();
				p.translate(insets.left, insets.top);
				components[i].setLocation(p);
			}
			layoutAdjusted = true;
		}

    /**
     * After the discrepancy listing only suppress is enabled; onUpdateTable sets the reverse.
     */
    void onDiscrepancyCheck(ActionEvent actionevent) {
        loadDiscrepancies();
        updateChartButton.setEnabled(false);
        updateSimButton.setEnabled(false);
        locateButton.setEnabled(false);
        suppressButton.setEnabled(true);
    }

    /**
     * Handler that prints the current rows to standard output.
     */
    void onPrintAction(ActionEvent actionevent) {
        printRows();
    }


}
