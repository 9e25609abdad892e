/*
 * Shows one element's connections in four tables: prerequisites from its observer entries,
 * subordinates from its listeners, and upstream and downstream chains gathered by recursive walks
 * through points and process panels. The element constructor sets the element, collects both
 * chains, then fills each data array in a refresh method that ends by hiding and reshowing the
 * window. A double click maps a row's name back to an element and opens that element's report,
 * reusing one the project already holds or creating and registering a new one. addNotify enlarges
 * the null layout once by the window insets.
 */
package thermo.thopt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * Inherits from Translations the messages, project and entry it uses, and the link and design
 * buttons that the constructor removes.
 */
public class ReportPanel extends Translations {

    JScrollPane subordinateScroll;

    JScrollPane downstreamScroll;

    /**
     * Downstream chain from collectDownstream, nearest element first, each element at most once.
     */
    Vector downstreamElements;

    /**
     * Header texts for the five prerequisite columns, set in initPrerequisiteTable.
     */
    Object[] prerequisiteColumns;

    JLabel prerequisiteLabel;

    private TableModel downstreamModel;

    JScrollPane prerequisiteScroll;

    JScrollPane upstreamScroll;

    JTableHeader upstreamHeader;

    private TableModel upstreamModel;

    JLabel nameLabel;

    JButton quitButton;

    JTable prerequisiteTable;

    /**
     * Upstream chain from collectUpstream, nearest element first, each element at most once.
     */
    Vector upstreamElements;

    Object[] subordinateColumns;

    JLabel upstreamLabel;

    JTableHeader downstreamHeader;

    JLabel downstreamLabel;

    /**
     * Name and type per downstream element; onDoubleClick reads column 0 of the selected row.
     */
    Object[][] downstreamData;

    private TableModel subordinateModel;

    JLabel subordinateLabel;

    JTable subordinateTable;

    /**
     * Name, type and two flag texts per listener of the element.
     */
    Object[][] subordinateData;

    /**
     * The reported element: its observers feed the prerequisite table and its listeners the
     * subordinate table.
     */
    Translations element;

    private static final long serialVersionUID = 3958976505655283166L;

    JTextField nameField = new JTextField();

    JTableHeader subordinateHeader;

    JTableHeader prerequisiteHeader;

    Object[] downstreamColumns;

    /**
     * Rows of name, type, locked flag, selected flag and the observer entry's first item.
     */
    Object[][] prerequisiteData;

    JTable upstreamTable;

    Object[] upstreamColumns;

    /**
     * Name and type per upstream element, farthest first.
     */
    Object[][] upstreamData;

    JTable downstreamTable;

    /**
     * Set by the first addNotify so that the inset adjustment runs only once.
     */
    boolean laidOut = false;

    private TableModel prerequisiteModel;

    // find a connected element from its name
    public Translations findConnectedElement(String elementName) {
        Translations c;
        // Each observer entry is an Object array whose second item may be a Translations. Entries
        // where it is not are skipped through the caught cast, and the first name match wins.
        int mailingCount = element.observers.size();
        for (int i = 0; i < mailingCount; i++) {
            // entry is an inherited field, so the last visited entry stays there after the search.
            entry = (Object[]) ((Translations) element).observers
                    .elementAt(i);
            // the element is the second item
            try {
                c = (Translations) entry[1];
                if (c.name.equals(elementName)) {
                    return (c);
                }
            } catch (ClassCastException e) {
                continue;
            }
        }
        return (null);
    }

    /**
     * Every show, including the hide and reshow in the refresh methods, moves the window to 50,50.
     */
    public void setVisible(boolean b) {
        if (b) {
            setLocation(50, 50);
        }
        super.setVisible(b);
    }

    void quit(ActionEvent e) {
        dispose();

    } // quit

    /**
     * extrait d'un objet Translations en vue de son affichage la liste des
     * listeners
     */

    public void refreshSubordinateTable() {
        int subfunctionCount;
        Translations c;
        // Rows are allocated for every listener; n counts the rows actually filled.
        subfunctionCount = ((Translations) element).listeners.size();
        subordinateData = new Object[subfunctionCount][4];
        int n = -1;
        // i runs from 1 to the count and reads index i - 1, so each listener is visited once, in
        // order.
        for (int i = 1; i < subfunctionCount + 1; i++) {
            try {
                c = (Translations) ((Translations) element).listeners
                        .elementAt(i - 1);
                n += 1;
                subordinateData[n][0] = c.name;
                subordinateData[n][1] = c.primType;
                subordinateData[n][2] = unnamed.AppConstants.booleanToString(c.isLocked());
                subordinateData[n][3] = unnamed.AppConstants.booleanToString(c.isSelected());

            } catch (ClassCastException e) {
                continue;
            }

        } // for
        subordinateTable.revalidate();
        // Hiding and reshowing redisplays the window with the new rows; through the setVisible
        // override it also returns the window to 50,50.
        setVisible(false);
        setVisible(true);

    } // refreshSubordinateTable

    /**
     * Scans the element's listeners and returns the first whose name matches, or null.
     */
    public Translations findSubordinateByName(String subordinateName) {
        Translations c;
        int subordinateCount = ((Translations) element).listeners.size();
        for (int i = 0; i < subordinateCount; i++) {
            c = (Translations) ((Translations) element).listeners
                    .elementAt(i);
            if (c.name.equals(subordinateName)) {
                return (c);
            }
        }
        return (null);

    } // findSubordinateByName(String subordinateName)

    public ReportPanel(Translations anItem) {
        // this() builds every widget and table before element and project are set.
        this();
        element = anItem;
        project = anItem.project;
        // The name / type text serves as both the name field and the window title.
        String S = anItem.name + " / " + anItem.primType;
        nameField.setText(S);
        setTitle(S);
        upstreamElements = new Vector();
        downstreamElements = new Vector();
        // Chains are collected before any refresh because the refresh methods read these vectors;
        // element must already be set for the prerequisite and subordinate tables.
        collectUpstream(anItem);
        collectDownstream(anItem);
        refreshPrerequisiteTable();
        refreshSubordinateTable();
        refreshUpstreamTable();
        refreshDownstreamTable();
    }

    /**
     * Four headers: name, type and two flag columns. Table, header and scroll pane are built
     * around a CompositionTableModel given this panel; under the null layout, setBounds overrides
     * the preferred size.
     */
    private void initSubordinateTable() {
        subordinateColumns = new Object[4];
        subordinateColumns[0] = messages.getString("nom");
        subordinateColumns[1] = messages.getString("type");
        subordinateColumns[2] = messages.getString("valide");
        subordinateColumns[3] = messages.getString("calculable");

        subordinateModel = new CompositionTableModel(this);
        subordinateTable = new JTable(subordinateModel);
        subordinateHeader = subordinateTable.getTableHeader();
        subordinateScroll = new JScrollPane(subordinateTable);
        subordinateScroll.setPreferredSize(new Dimension(400, 150));

    } // initSubordinateTable

    /**
     * Builds the labels, the quit button and the four scroll-wrapped tables on a null layout at
     * fixed bounds; texts are replaced by translated messages at the end.
     */
    public ReportPanel() {

        nameLabel = new JLabel();
        prerequisiteLabel = new JLabel();
        subordinateLabel = new JLabel();
        quitButton = new JButton();
        upstreamLabel = new JLabel();
        downstreamLabel = new JLabel();

        getContentPane().setLayout(null);

        setSize(702, 420);
        setVisible(false);
        getContentPane().add(nameField);
        nameField.setBounds(84, 12, 200, 24);

        nameLabel.setText("name / type");
        getContentPane().add(nameLabel);
        nameLabel.setBounds(0, 12, 108, 24);

        prerequisiteLabel.setText("Prerequisite elements");
        getContentPane().add(prerequisiteLabel);
        prerequisiteLabel.setForeground(Color.red);
        prerequisiteLabel.setBounds(0, 36, 300, 22);

        subordinateLabel.setText("Subordinate elements");
        getContentPane().add(subordinateLabel);
        subordinateLabel.setForeground(Color.red);
        subordinateLabel.setBounds(0, 180, 300, 24);

        quitButton.setText("Quit");
        quitButton.setActionCommand("Quit");
        getContentPane().add(quitButton);
        quitButton.setBounds(600, 320, 84, 30);

        upstreamLabel.setText("upstream elements");
        getContentPane().add(upstreamLabel);
        upstreamLabel.setForeground(Color.red);
        upstreamLabel.setBounds(400, 48, 192, 24);

        downstreamLabel.setText("downstream elements");
        getContentPane().add(downstreamLabel);
        downstreamLabel.setForeground(Color.red);
        downstreamLabel.setBounds(400, 180, 192, 24);

        addWindowListener(new DialogWindowListener(this));

        SingleButtonListener actB = new SingleButtonListener(this);
        quitButton.addActionListener(actB);

        // Empty arrays let the tables exist before any element is known; the refresh methods
        // replace them.
        prerequisiteData = new Object[0][4];
        subordinateData = new Object[0][4];
        downstreamData = new Object[0][2];
        upstreamData = new Object[0][2];
        initPrerequisiteTable();
        initSubordinateTable();
        initDownstreamTable();
        initUpstreamTable();

        // Prerequisites and subordinates go on the left and upstream and downstream on the right,
        // in rows starting at 70 and 210.
        getContentPane().add(prerequisiteScroll);
        prerequisiteScroll.setBounds(0, 70, 380, 110);
        prerequisiteScroll.setBackground(getBackground());
        prerequisiteTable.setBounds(0, 70, 380, 100);

        getContentPane().add(subordinateScroll);
        subordinateScroll.setBounds(0, 210, 380, 110);
        subordinateScroll.setBackground(getBackground());
        subordinateTable.setBounds(0, 210, 380, 100);

        getContentPane().add(upstreamScroll);
        upstreamScroll.setBounds(400, 70, 200, 110);
        upstreamScroll.setBackground(getBackground());
        upstreamTable.setBounds(400, 70, 200, 100);

        downstreamScroll.setBounds(400, 210, 200, 110);
        downstreamScroll.setBackground(getBackground());
        getContentPane().add(downstreamScroll);
        downstreamTable.setBounds(400, 210, 200, 100);

        // One adapter instance listens on the window and on all four tables.
        MousePressAdapter3 B = new MousePressAdapter3(this);
        addMouseListener(B);
        prerequisiteTable.addMouseListener(B);
        subordinateTable.addMouseListener(B);
        upstreamTable.addMouseListener(B);
        downstreamTable.addMouseListener(B);

        nameLabel.setText(messages.getString("nom_type"));
        prerequisiteLabel.setText(messages.getString("prerequis"));
        subordinateLabel.setText(messages.getString("subordonnes"));
        upstreamLabel.setText(messages.getString("elem_amont"));
        downstreamLabel.setText(messages.getString("elem_aval"));
        quitButton.setText(messages.getString("Fermer"));
        // Removes linkButton and techDesignButton, inherited from Translations, from this window.
        getContentPane().remove(linkButton);
        getContentPane().remove(techDesignButton);
    }

    /*
     * recursive method to collect the successive upstream elements
     */

    private void collectUpstream(Translations comp) {

        // A point steps upstream to the element its getOutlet returns, and only while isMixed is
        // true.
        if (comp.primType.equals("PointCorps")) {
            SimulationWindow pC = (CompositionListener) comp;
            if (pC.isMixed()) {
                Translations currentElement = (Translations) pC
                        .getOutlet();
                // The contains check keeps each element once and ends the recursion if the
                // connections loop.
                if (!upstreamElements.contains(currentElement)) {
                    upstreamElements.addElement(currentElement);
                    collectUpstream(currentElement);
                }
            }
        }

        if (comp instanceof MenuPanel) {
            MenuPanel p = (MenuPanel) comp;
            if (p.inletPoint.isMixed()) {
                Translations currentElement = (Translations) p.inletPoint;
                if (!upstreamElements.contains(currentElement)) {
                    upstreamElements.addElement(currentElement);
                    collectUpstream(currentElement);
                }
            }
        }
    } // collectUpstream

    /*
     * recursive method to collect the successive downstream elements
     */

    private void collectDownstream(Translations comp) {

        // Mirror of collectUpstream: a point steps to getInlet and a panel to its outletPoint,
        // with the same contains guard.
        if (comp.primType.equals("PointCorps")) {
            SimulationWindow pC = (CompositionListener) comp;
            if (pC.isMixed()) {
                Translations currentElement = (Translations) pC
                        .getInlet();
                if (!downstreamElements.contains(currentElement)) {
                    downstreamElements.addElement(currentElement);
                    collectDownstream(currentElement);
                }
            }
        }

        if (comp instanceof MenuPanel) {
            MenuPanel p = (MenuPanel) comp;
            if (p.outletPoint.isMixed()) {
                Translations currentElement = (Translations) p.outletPoint;
                if (!downstreamElements.contains(currentElement)) {
                    downstreamElements.addElement(currentElement);
                    collectDownstream(currentElement);
                }
            }
        }
    } // collectDownstream

    /**
     * The last vector element is the farthest downstream: a panel yields its outletPoint, while a
     * point or an empty list yields null.
     */
    public CompositionListener getLastDownstream() {
        if (downstreamElements.size() >= 1) {
            Translations last = (Translations) downstreamElements
                    .elementAt(downstreamElements.size() - 1);
            if (!last.primType.equals("PointCorps")) {
                return (((MenuPanel) last).outletPoint);
            }
        }
        return null;
    }

    void onWindowClosing(WindowEvent e) {
        // Disposes this report window when it is closed.
        dispose();
    }

    /**
     * extrait d'un objet Translations en vue de son affichage dans la
     * table la liste des elements amont
     */

    public void refreshUpstreamTable() {
        int upstreamCount;
        Translations c;
        upstreamCount = upstreamElements.size();
        upstreamData = new Object[upstreamCount][2];
        // Walks backwards so the farthest upstream element is row 0. For example, upstream [A, B,
        // C] with A nearest gives rows C, B, A.
        for (int i = upstreamCount; i > 0; i--) {
            c = (Translations) upstreamElements.elementAt(i - 1);
            upstreamData[upstreamCount - i][0] = c.name;
            upstreamData[upstreamCount - i][1] = c.primType;
        }
        upstreamTable.revalidate();
        setVisible(false);
        setVisible(true);
    } // refreshUpstreamTable

    /**
     * extrait d'un objet Translations en vue de son affichage dans la
     * table la liste des pre-requis
     */

    public void refreshPrerequisiteTable() {
        // pour le nombre de lignes, on tient compte ici
        // que les items sont éventuellement des Translations :

        Object[] association;
        Translations c;
        // Two passes: the first counts entries whose second item casts to Translations, so the
        // array has no unused rows; the second fills them in the same order.
        int prerequisiteCount = ((Translations) element).observers
                .size();
        int count = 0;
        for (int i = 1; i < prerequisiteCount + 1; i++) {
            association = (Object[]) ((Translations) element).observers
                    .elementAt(i - 1);
            try {
                c = (Translations) association[1];
                count += 1;

            } catch (ClassCastException e) {
                // do nothing, continue
                continue;
            }
        }

        prerequisiteData = new Object[count][5];
        int n = -1;
        for (int i = 1; i < prerequisiteCount + 1; i++) {
            association = (Object[]) ((Translations) element).observers
                    .elementAt(i - 1);
            // the Translations is the second item:
            try {
                c = (Translations) association[1];
                n += 1;
                prerequisiteData[n][0] = c.name;
                prerequisiteData[n][1] = c.primType;
                prerequisiteData[n][2] = unnamed.AppConstants.booleanToString(c.isLocked());
                prerequisiteData[n][3] = unnamed.AppConstants.booleanToString(c.isSelected());
                // Column 4 holds the observer entry's first item, shown under the code header.
                prerequisiteData[n][4] = association[0];

            } catch (ClassCastException e) {
                // do nothing, continue
                continue;
            }
        }
        prerequisiteTable.revalidate();
        setVisible(false);
        setVisible(true);

    } // refreshPrerequisiteTable

    /**
     * Two headers, name and type, around a ResultTableModel given this panel.
     */
    private void initDownstreamTable() {
        downstreamColumns = new Object[2];
        downstreamColumns[0] = messages.getString("nom");
        downstreamColumns[1] = messages.getString("type");

        downstreamModel = new ResultTableModel(this);
        downstreamTable = new JTable(downstreamModel);
        downstreamHeader = downstreamTable.getTableHeader();
        downstreamScroll = new JScrollPane(downstreamTable);
        downstreamScroll.setPreferredSize(new Dimension(200, 100));

    } // initDownstreamTable

    /**
     * Same two headers as the downstream table, with a RowTableModel given this panel.
     */
    private void initUpstreamTable() {
        upstreamColumns = new Object[2];
        upstreamColumns[0] = messages.getString("nom");
        upstreamColumns[1] = messages.getString("type");

        upstreamModel = new RowTableModel(this);
        upstreamTable = new JTable(upstreamModel);
        upstreamHeader = upstreamTable.getTableHeader();
        upstreamScroll = new JScrollPane(upstreamTable);
        upstreamScroll.setPreferredSize(new Dimension(200, 100));

    } // initUpstreamTable

    /*
     * ouvrir la fenetre dialogue associé à un élément connecté
     */

    void onDoubleClick(MouseEvent event) {

        ReportPanel refD;
        ProjetDemo p;
        Object mySource, theUpstreamElement;

        mySource = event.getSource();

        // Only clicks with a count of two or more act. Each branch takes column 0 of the selected
        // row, finds the element by name in that table's source, and opens its report.
        if (event.getClickCount() >= 2) {

            if (mySource == prerequisiteTable) {

                int row = prerequisiteTable.getSelectedRow();
                theUpstreamElement = findConnectedElement((String) prerequisiteData[row][0]);
                p = this.project;
                // A null result means the project holds no report for this element yet, so a new
                // one is made and kept in auxItems; otherwise the existing window is shown again.
                refD = p.findInternalClassFor((Translations) theUpstreamElement);
                if (refD == null) {
                    refD = new ReportPanel((Translations) theUpstreamElement);
                    p.auxItems.addElement(refD);
                }
                refD.setVisible(true);

            } // if (mySource == prerequisiteTable)

            if (mySource == subordinateTable) {

                int row = subordinateTable.getSelectedRow();
                // Subordinate names are looked up among the element's listeners.
                theUpstreamElement = findSubordinateByName((String) subordinateData[row][0]);
                p = this.project;
                refD = p.findInternalClassFor((Translations) theUpstreamElement);
                if (refD == null) {
                    refD = new ReportPanel((Translations) theUpstreamElement);
                    p.auxItems.addElement(refD);
                }
                refD.setVisible(true);

            } // if (mySource == subordinateTable)

            if (mySource == upstreamTable) {

                int row = upstreamTable.getSelectedRow();
                // Upstream and downstream names are looked up in the collected chains.
                theUpstreamElement = findUpstreamByName((String) upstreamData[row][0]);
                p = this.project;
                refD = p.findInternalClassFor((Translations) theUpstreamElement);
                if (refD == null) {
                    refD = new ReportPanel((Translations) theUpstreamElement);
                    p.auxItems.addElement(refD);
                }
                refD.setVisible(true);

            } // if (mySource == upstreamTable)

            if (mySource == downstreamTable) {

                int row = downstreamTable.getSelectedRow();
                theUpstreamElement = findDownstreamByName((String) downstreamData[row][0]);
                p = this.project;
                refD = p.findInternalClassFor((Translations) theUpstreamElement);
                if (refD == null) {
                    refD = new ReportPanel((Translations) theUpstreamElement);
                    p.auxItems.addElement(refD);
                }
                refD.setVisible(true);

            } // if (mySource == downstreamTable)

        }
    }

    // find the most upstream element
    // ! it may be a menu panel (not a plain Translations)

    public CompositionListener getLastUpstream() {
        // The last element is the farthest upstream: a panel yields its inletPoint, while a point
        // or an empty list yields null.
        if (upstreamElements.size() >= 1) {
            Translations last = (Translations) upstreamElements
                    .elementAt(upstreamElements.size() - 1);
            if (!last.primType.equals("PointCorps")) {
                return (((MenuPanel) last).inletPoint);
            }
        }
        return null;
    }

    /**
     * Returns the first chain element with that name, skipping any that do not cast to
     * Translations, or null.
     */
    public Translations findUpstreamByName(String upstreamName) {
        Translations c;
        int upstreamCount = upstreamElements.size();
        for (int i = 0; i < upstreamCount; i++) {
            try {
                c = (Translations) upstreamElements.elementAt(i);
                if (c.name.equals(upstreamName)) {
                    return (c);
                }
            } catch (ClassCastException e) {
                // do nothing, continue
                continue;
            }

        }
        return (null);

    } // findUpstreamByName

    /**
     * Keeps collection order, nearest downstream first, unlike the reversed upstream table.
     */
    public void refreshDownstreamTable() {
        int downstreamCount;
        Translations c;
        downstreamCount = downstreamElements.size();
        downstreamData = new Object[downstreamCount][2];
        for (int i = 1; i < downstreamCount + 1; i++) {
            c = (Translations) downstreamElements.elementAt(i - 1);
            downstreamData[i - 1][0] = c.name;
            downstreamData[i - 1][1] = c.primType;
        }
        downstreamTable.revalidate();
        setVisible(false);
        setVisible(true);

    } // refreshDownstreamTable

    /**
     * Five headers: the subordinate table's four plus code, for the observer entry's first item.
     */
    private void initPrerequisiteTable() {
        prerequisiteColumns = new Object[5];
        prerequisiteColumns[0] = messages.getString("nom");
        prerequisiteColumns[1] = messages.getString("type");
        prerequisiteColumns[2] = messages.getString("valide");
        prerequisiteColumns[3] = messages.getString("calculable");
        prerequisiteColumns[4] = messages.getString("code");

        prerequisiteModel = new ResultTableModel2(this);
        prerequisiteTable = new JTable(prerequisiteModel);
        prerequisiteHeader = prerequisiteTable.getTableHeader();
        prerequisiteScroll = new JScrollPane(prerequisiteTable);
        prerequisiteScroll.setPreferredSize(new Dimension(400, 150));

    } // initPrerequisiteTable

    /**
     * Same search as findUpstreamByName, over the downstream chain.
     */
    public Translations findDownstreamByName(String downstreamName) {
        Translations c;
        int downstreamCount = downstreamElements.size();
        for (int i = 0; i < downstreamCount; i++) {
            try {
                c = (Translations) downstreamElements.elementAt(i);
                if (c.name.equals(downstreamName)) {
                    return (c);
                }
            } catch (ClassCastException e) {
                continue; // do nothing, continue
            }
        }
        return (null);

    } // findDownstreamByName

    public void addNotify() {
        // Size is read before super.addNotify because insets exist only once the peer does; the
        // window then grows by them and each content-pane child shifts by the left and top insets.
        Dimension size = getSize();

        super.addNotify();

        if (laidOut)
            return;

        Insets insets = getInsets();
        setSize(insets.left + insets.right + size.width, insets.top
                + insets.bottom + size.height);

        Component components[] = getContentPane().getComponents();
        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();
            p.translate(insets.left, insets.top);
            components[i].setLocation(p);
        }
        laidOut = true;
    }
}
