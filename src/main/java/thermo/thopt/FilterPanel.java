/*
 * Base window for a process node that keeps a list of branch rows and one current element shown in
 * transferNodeField. Each row pairs a MenuPanel element with a text value. Rows and the current
 * element are tied to this panel by observer and listener registrations under the key "node", and
 * each link step has a matching unlink step. refresh copies the inlet pressure to the branch
 * outlets while isobaric is set, runs the compute hook, notifies listeners and rebuilds tableData
 * through the fillRow hook; compute, fillRow, editDebit and readOptions are empty here. Build it
 * with the ProjetDemo constructor, since project and rows are set only there, after the no-arg
 * constructor has laid out the absolute-positioned form.
 */
package thermo.thopt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import unnamed.AppConstants;
import unnamed.ChoiceDialog;
import unnamed.MessageDialog;
import unnamed.NumberField;
import unnamed.RestrictedTextField;

public abstract class FilterPanel extends Translations {

    double massFlow;
    double deltaH;
    double flowValue;
    /**
     * Mirrors isobaricCheckBox through onIsobaricChanged and starts true, matching the box being
     * selected in the constructor; refresh copies inlet pressure to branch outlets only while it
     * is true.
     */
    boolean isobaric = true;
    int name;
    /**
     * Set by refreshTable to the size of rows at the last rebuild.
     */
    int rowCount;
    /**
     * Guards addNotify so the inset shift is applied only on the first call.
     */
    boolean laidOut;
    ComponentType componentType;

    private static final long serialVersionUID = 6301443540285525460L;
    protected JTable table;
    protected TableModel tableModel;
    /**
     * Element shown in transferNodeField; setCurrentNode registers this panel on it and on its
     * outlet, and unlinkCurrentNode removes those registrations.
     */
    MenuPanel currentNode;
    /**
     * Read by the table model and replaced wholesale by refreshTable, so it reflects rows only as
     * of the last refresh.
     */
    protected Object[][] tableData;
    protected JTableHeader tableHeader;
    protected JScrollPane tableScroll;
    protected Object columnNames[];
    /**
     * Each element is an Object[2]: the branch MenuPanel at index 0 and its value as text at index
     * 1 (a formatted number, a flow factor or "1"); table rows follow this order.
     */
    public Vector rows;

    JPanel contentPanel;
    JRadioButton radioButtons;
    JRadioButton typeRadio = new JRadioButton();
    JCheckBox isobaricCheckBox;
    JLabel mainProcessLabel;
    JLabel nodeLabel;
    JLabel typeLabel;
    JLabel typeHintLabel;
    JTextField nameField;
    JTextField typeField;
    JTextField transferNodeField;
    JButton duplicateButton;
    JButton saveButton;
    JButton calculateButton;
    JButton addBranchButton;
    JButton suppressBranchButton;
    JButton flowSettingButton;
    JButton suppressButton;
    JButton quitButton;
    JButton displayButton;
    JButton previousButton;
    JButton nextButton;
    JLabel mGlobalLabel;
    NumberField mGlobalField;
    JLabel hGlobalLabel;
    NumberField hGlobalField;
    JLabel tGlobalLabel;
    NumberField tGlobalField;
    RestrictedTextField graphPanel;

    /**
     * Called by refreshTable with a 1-based index and the matching row; empty here, so the base
     * class leaves every tableData cell null.
     */
    protected void fillRow(int i, Object[] row) {
    }

    public void refreshTable() {
        int j = rows.size();
        rowCount = j;
        Object row[] = new Object[2];
        // A fresh array on each call: with three rows it is 3 by 4, and fillRow receives 1, 2 and
        // 3 for rows elements 0, 1 and 2.
        tableData = new Object[j][4];
        for (int i1 = 1; i1 < j + 1; i1++) {
            row = (Object[]) rows.elementAt(i1 - 1);
            fillRow(i1, row);
        }

        table.revalidate();
        repaint();
    }

    /**
     * Undoes setCurrentNode's registrations on the outlet and on the node itself; it does nothing
     * when there is no current node or that node has no inlet.
     */
    void unlinkCurrentNode() {
        if (currentNode != null && ((MenuPanel) currentNode).inletPoint != null) {
            if (((MenuPanel) currentNode).outletPoint != null) {
                removeObserver(((MenuPanel) currentNode).outletPoint,
                        "node");
                ((MenuPanel) currentNode).outletPoint.removeListener(this);
            }
            removeObserver(currentNode, "node");
            currentNode.removeListener(this);
        }
    }

    /**
     * Each time the window is shown it is moved back to 50,50 first.
     */
    public void setVisible(boolean b) {
        if (b) {
            setLocation(50, 50);
        }
        super.setVisible(b);
    }

    /**
     * Adds the panel only while project.nodes holds fewer than project.scale / 2 entries (integer
     * division). For example, scale 21 gives a limit of 10, so an 11th node is refused with a
     * message that shows the limit.
     */
    private void addNode(FilterPanel filterPanel) {
        int j;
        j = project.scale / 2;


        if (project.nodes.size() < j) {

            project.nodes.addElement(filterPanel);
            project.refreshProcessTable();
        } else {
            JOptionPane.showMessageDialog(this,
                    messages.getString("m" + "ess" + "_2" + "40") + j);
        }

    }

    /**
     * Runs the no-arg constructor to build the form, then sets project and creates rows; both are
     * unset while the form is being built.
     */
    public FilterPanel(ProjetDemo p) {
        this();
        project = p;
        rows = new Vector();
    }

    /**
     * Outlet pressures are updated before compute runs, and the table is rebuilt last from the
     * resulting state. updateFlowFromNode needs a non-null current node whenever isobaric is true.
     */
    public void refresh() {
        boolean flag = true;
        if (isobaric == flag) {
            updateFlowFromNode();
        }
        compute();
        // detached is only ever set here, never cleared.
        if (project.internalsEnabled) {
            detached = true;
        }
        super.refresh();
        fireChange(flag);
        refreshTable();
    }

    /**
     * Unlinking first removes the registrations on the previous node before the new one is linked.
     */
    public void selectNode(MenuPanel besicBlock) {
        unlinkCurrentNode();
        setCurrentNode(besicBlock);
    }

    /**
     * linkNode dereferences the element's inletPoint, so that must be non-null; the value is
     * stored with 3 decimals in currentLocale.
     */
    public void addRow(MenuPanel BASICBLOCK) {
        Object row[] = new Object[2];


        row[0] = BASICBLOCK;
        linkNode(BASICBLOCK);

        row[1] = AppConstants.formatNumberGrouped(
                BASICBLOCK.getValue(), 3, AppConstants.currentLocale);
        rows.addElement(row);
    }

    /**
     * removeNodeRow runs while p's row is still present and ignores that row when deciding whether
     * the shared inlet link can go; rows are matched by reference identity.
     */
    public void removeNode(MenuPanel p) {
        removeNodeRow(p);
        for (int r1 = 0; r1 < rows.size(); r1++) {

            if (((MenuPanel) ((Object[]) rows.elementAt(r1))[0]) == p) {
                rows.removeElementAt(r1);
            }
        }
    }

    /**
     * Four headers, matching the width of tableData as built in refreshTable; ResultsTableModel
     * reads them back through this panel.
     */
    protected void initTable() {
        columnNames = new Object[4];
        columnNames[0] = Translations.messages.getString("nom_transfo");
        columnNames[1] = "m abs";
        columnNames[2] = "T (" + AppConstants.temperatureUnit + ")";
        columnNames[3] = "H";

        tableModel = new ResultsTableModel(this);
        table = new JTable(tableModel);

        tableHeader = table.getTableHeader();
        tableScroll = new JScrollPane(table);
        tableScroll.setPreferredSize(new Dimension(400, 200));
    }

    /**
     * Needs exactly one selected row and a confirmation. The selected table index is used directly
     * as an index into rows, which relies on the table listing rows in rows order.
     */
    void deleteRow(ActionEvent actionEvent) {
        if (table.getSelectedRowCount() != 1) {
            JOptionPane.showMessageDialog(this,
                    messages.getString("Select_lign"));
        } else {
            if (AppConstants.showConfirmDialog(this,
                    messages.getString("Suppr"),
                    messages.getString("Annuler"),
                    messages.getString("ATTENTION"),
                    messages.getString("Conf_suppr"))) {

                int e = table.getSelectedRow();
                removeNodeRow(((MenuPanel) ((Object[]) rows.elementAt(e))[0]));
                rows.removeElementAt(e);
                refreshTable();
            }
        }
    }

    /**
     * Null is ignored and keeps the previous current node. Callers (selectNode, setTransferNode,
     * applyChanges) run unlinkCurrentNode before this.
     */
    void setCurrentNode(MenuPanel BASICBLOCK) {
        if (BASICBLOCK != null) {
            currentNode = BASICBLOCK;
            transferNodeField.setText(((MenuPanel) (BASICBLOCK)).name);

            if (BASICBLOCK.outletPoint != null) {
                addObserver(BASICBLOCK.outletPoint, "node", "true");
                BASICBLOCK.outletPoint.addListener(this);
            }
            addObserver(BASICBLOCK, "node", "true");
            BASICBLOCK.addListener(this);
        }
    }

    public Vector getRows() {
        return rows;
    }

    /**
     * Reference comparison: a distinct element that is equal in content returns false.
     */
    public boolean isCurrentNode(MenuPanel BASICBLOCK) {
        if (BASICBLOCK == currentNode) {
            return true;
        }

        return false;
    }

    void onRegister(ActionEvent actionEvent) {
        project.moveNodeUp(this);
    }

    void onShow(ActionEvent actionEvent) {
        project.showNextNode(this);
    }

    /**
     * Two-way registration: this panel observes the inlet, and the inlet is added as a listener of
     * this panel. removeNodeRow undoes both.
     */
    void linkNode(MenuPanel BASICBLOCK) {
        BASICBLOCK.inletPoint.addObserver(this, "node", "true");
        addListener(BASICBLOCK.inletPoint);
    }

    /**
     * The size is read before super.addNotify. On the first call only, the window grows by its
     * insets and each content-pane child shifts by the left and top insets, because the form uses
     * absolute positions. Example: a top inset of 30 and 8 on the other sides turn 681x450 into
     * 697x488 and move contentPanel from 0,0 to 8,30.
     */
    public void addNotify() {
        Dimension size = getSize();
        super.addNotify();
        if (laidOut) {
            return;
        }

        Insets insets = getInsets();
        setSize(
                insets.left + insets.right + size.width,
                insets.top + insets.bottom + size.height);
        Component components[] = getContentPane().getComponents();
        for (int j = 0; j < components.length; j++) {
            Point point = components[j].getLocation();
            point.translate(insets.left, insets.top);
            components[j].setLocation(point);
        }

        laidOut = true;
    }

    /**
     * Expects a tab-separated line: the element name, then a number written in
     * AppConstants.displayLocale. The number is stored as text in currentLocale with 8 decimals. A
     * missing token throws NoSuchElementException from StringTokenizer.
     */
    public void loadRow(String s) {
        Object row[] = new Object[2];
        super.tokenizer = new StringTokenizer(s, "\t");
        String name1 = super.tokenizer.nextToken();
        // The name must resolve to an element, because linkNode dereferences its inlet in the next
        // step.
        MenuPanel BASICBLOCK = project.findElementFrame(name1);

        row[0] = BASICBLOCK;
        linkNode(BASICBLOCK);

        row[1] = AppConstants.formatNumberGrouped(
                AppConstants.parseNumberLocale(super.tokenizer.nextToken(),
                        AppConstants.displayLocale), 8, AppConstants.currentLocale);
        rows.addElement(row);
    }

    public String getKind() {
        return "node";
    }

    void onSuppressNode(ActionEvent actionEvent) {
        deleteNode(false);
    }

    protected void editDebit() {
    }

    void compute() {
    }

    /**
     * flag selects the confirmation text, and true appends the node name. Cancelling changes
     * nothing. Confirming removes this panel from project.nodes and from the corps listeners,
     * marks it readOnly, refreshes the process table and closes the window.
     */
    public void deleteNode(boolean flag) {
        String s = "";
        if (!flag) {
            s = messages.getString("Conf_suppr_node");
        } else {
            String s1 = messages.getString("Conf_suppr_node_simul");
            s = s1 + getName();
        }
        if (AppConstants.showConfirmDialog(this,
                messages.getString("Suppr"),
                messages.getString("Annuler"),
                messages.getString("ATTENTION"), s)) {
            project.nodes.removeElement(this);
            project.removeCorpsListener(this);
            readOnly = true;
            project.refreshProcessTable();
            dispose();
        }
    }

    /**
     * Only a selection of more than one row is rejected; with zero or one selected row the
     * editDebit hook runs, and that hook does nothing here.
     */
    void onSuppressBranch(ActionEvent actionEvent) {
        if (table.getSelectedRowCount() > 1) {
            JOptionPane.showMessageDialog(this, messages.getString("Select_lign"));
        } else {
            editDebit();
        }
    }

    /**
     * Several rows can share one inlet, and linkNode registers per inlet, so the link is dropped
     * only when no other row's element has the same inletPoint. Example: rows A and B both on
     * inlet I; removing A keeps the link to I, and removing B afterwards drops it.
     */
    public void removeNodeRow(MenuPanel BASICBLOCK) {
        boolean flag = true;
        int j = 0;
        do {
            if (j >= rows.size()) {
                break;
            }
            MenuPanel BASICBLOCK2 = (MenuPanel) (
                    (Object[]) rows.elementAt(j))[0];
            if (BASICBLOCK2 != BASICBLOCK &&
                    BASICBLOCK2.inletPoint == BASICBLOCK.inletPoint) {
                flag = false;
            }
            j++;
        } while (true);
        if (flag) {
            BASICBLOCK.inletPoint.removeObserver(this, "node");
            removeListener(BASICBLOCK.inletPoint);
        }
    }

    /**
     * Refuses a name that project.findNode already resolves, showing a message and keeping the old
     * name.
     */
    public void setName(String s) {
        if (project.findNode(s) == null) {
            super.name = s;
            nameField.setText(s);
        } else {
            JOptionPane.showMessageDialog(this,
                    messages.getString("noeud_existe") + s);
        }
    }

    void onQuit(ActionEvent actionEvent) {
        dispose();
    }

    void onAddBranch(ActionEvent actionEvent) {
        addTransferNode();
    }

    /**
     * Acts only on double clicks. A header click adds a branch. A click on the transfer field
     * offers a choice among project.blockNames. A table click opens the element named in column 0
     * of tableData at the selected row, so fillRow must put the name String there.
     */
    void onMouseClick(MouseEvent mouseEvent) {
        Object obj = mouseEvent.getSource();
        if (mouseEvent.getClickCount() >= 2) {
            String s;
            if (obj == tableHeader) {
                addTransferNode();
            }
            if (obj == transferNodeField) {
                s = ChoiceDialog.showChoiceDialog(this,
                        messages.getString("Choisir_la_transfo"),
                        project.blockNames);
                if (s != null && !s.equals("")) {
                    setTransferNode(s);
                }
            }
            if (obj == table) {
                int i = table.getSelectedRow();
                MenuPanel BASICBLOCK = project.findElementFrame((String) tableData[i][0]);
                BASICBLOCK.setVisible(true);
            }
        }
    }

    /**
     * Builds a 681x450 absolute-positioned form inside contentPanel, sets English texts and then
     * replaces most of them with entries from messages. It also creates the parameter, option and
     * connection descriptors, all disabled, and leaves project and rows unset.
     */
    public FilterPanel() {
        radioButtons = new JRadioButton();
        isobaricCheckBox = new JCheckBox();
        mainProcessLabel = new JLabel();
        nodeLabel = new JLabel();
        typeLabel = new JLabel();
        nameField = new JTextField();
        typeField = new JTextField();
        transferNodeField = new JTextField();
        duplicateButton = new JButton();
        saveButton = new JButton();
        calculateButton = new JButton();
        addBranchButton = new JButton();
        suppressBranchButton = new JButton();
        flowSettingButton = new JButton();
        suppressButton = new JButton();
        quitButton = new JButton();
        displayButton = new JButton();
        typeHintLabel = new JLabel();
        previousButton = new JButton();
        nextButton = new JButton();
        mGlobalLabel = new JLabel();
        mGlobalField = new NumberField();
        hGlobalLabel = new JLabel();
        hGlobalField = new NumberField();
        tGlobalLabel = new JLabel();
        tGlobalField = new NumberField();
        graphPanel = new RestrictedTextField();
        laidOut = false;
        getContentPane().setLayout(null);
        setSize(681, 450);
        setVisible(false);
        contentPanel = new JPanel();
        contentPanel.setLayout(null);
        getContentPane().add(contentPanel);
        contentPanel.setBounds(0, 0, 681, 450);
        // 4 is SwingConstants.RIGHT.
        typeLabel.setHorizontalAlignment(4);
        typeLabel.setText("type");
        contentPanel.add(typeLabel);
        typeLabel.setBounds(180, 0, 60, 24);
        contentPanel.add(nameField);
        nameField.setBounds(48, 0, 120, 24);
        duplicateButton.setText("Duplicate");
        duplicateButton.setActionCommand("connexions");
        contentPanel.add(duplicateButton);
        duplicateButton.setForeground(new Color(0, 128, 64));
        duplicateButton.setBounds(432, 24, 132, 24);
        saveButton.setText("Save");
        saveButton.setActionCommand("connexions");
        contentPanel.add(saveButton);
        saveButton.setForeground(Color.black);
        saveButton.setBounds(576, 24, 96, 24);
        mainProcessLabel.setText("main process");
        contentPanel.add(mainProcessLabel);
        mainProcessLabel.setBounds(4, 36, 144, 25);
        transferNodeField.setEditable(false);
        contentPanel.add(transferNodeField);
        transferNodeField.setBounds(12, 60, 156, 24);
        typeField.setEditable(false);
        contentPanel.add(typeField);
        typeField.setBounds(252, 0, 168, 24);
        nodeLabel.setText("node");
        contentPanel.add(nodeLabel);
        nodeLabel.setBounds(0, 0, 60, 24);
        mGlobalLabel.setText("m global");
        contentPanel.add(mGlobalLabel);
        mGlobalLabel.setBounds(228, 36, 60, 24);
        mGlobalField.setEditable(false);
        contentPanel.add(mGlobalField);
        mGlobalField.setBounds(288, 36, 120, 24);
        hGlobalLabel.setText("h global");
        contentPanel.add(hGlobalLabel);
        hGlobalLabel.setBounds(228, 72, 60, 24);
        hGlobalField.setEditable(false);
        contentPanel.add(hGlobalField);
        hGlobalField.setBounds(288, 72, 120, 24);
        tGlobalLabel.setText("T global");
        contentPanel.add(tGlobalLabel);
        tGlobalLabel.setBounds(228, 108, 60, 24);
        tGlobalField.setEditable(false);
        contentPanel.add(tGlobalField);
        tGlobalField.setBounds(288, 108, 120, 24);
        calculateButton.setText("Calculate");
        calculateButton.setActionCommand("connexions");
        contentPanel.add(calculateButton);
        calculateButton.setForeground(Color.black);
        calculateButton.setBounds(528, 100, 144, 36);
        addBranchButton.setText("add a branch");
        addBranchButton.setActionCommand("add a branch");
        contentPanel.add(addBranchButton);
        addBranchButton.setBounds(456, 144, 200, 36);
        suppressBranchButton.setText("suppress a branch");
        suppressBranchButton.setActionCommand("suppress a branch");
        contentPanel.add(suppressBranchButton);
        suppressBranchButton.setBounds(456, 192, 200, 36);
        flowSettingButton.setText("flow setting");
        flowSettingButton.setActionCommand("flow setting");
        contentPanel.add(flowSettingButton);
        flowSettingButton.setBounds(456, 240, 200, 36);
        suppressButton.setText("Suppress");
        suppressButton.setActionCommand("connexions");
        contentPanel.add(suppressButton);
        suppressButton.setForeground(Color.red);
        suppressButton.setBounds(432, 48, 132, 24);
        quitButton.setText("Quit");
        quitButton.setActionCommand("connexions");
        contentPanel.add(quitButton);
        quitButton.setForeground(Color.black);
        quitButton.setBounds(576, 48, 96, 24);
        displayButton.setText("display");
        displayButton.setActionCommand("Calculer");
        contentPanel.add(displayButton);
        displayButton.setForeground(Color.red);
        // Style 1 is Font.BOLD.
        displayButton.setFont(new Font("Dialog", 1, 10));
        displayButton.setBounds(140, 36, 72, 24);
        previousButton.setText("<");
        previousButton.setActionCommand("<");
        contentPanel.add(previousButton);
        previousButton.setBounds(444, 0, 48, 24);
        nextButton.setText(">");
        nextButton.setActionCommand(">");
        contentPanel.add(nextButton);
        nextButton.setBounds(492, 0, 48, 24);
        graphPanel.setLayout(null);
        contentPanel.add(graphPanel);
        graphPanel.setBounds(516, 288, 150, 70);
        isobaricCheckBox.setText("isobaric");
        isobaricCheckBox.setActionCommand("isobaric");
        contentPanel.add(isobaricCheckBox);
        isobaricCheckBox.setBounds(12, 84, 144, 24);
        typeHintLabel.setText("type");
        typeHintLabel.setToolTipText(" double-click to select another type ");
        contentPanel.add(typeHintLabel);
        typeHintLabel.setForeground(Color.magenta);
        typeHintLabel.setBounds(24, 276, 240, 24);

        addWindowListener(new DialogCloseAdapter2(this));
        // A single dispatcher instance receives the action events of every button. A single mouse
        // adapter serves the transfer field, the type hint label, the window, the table and its
        // header.
        ActionDispatcher ActionDispatcher1 = new ActionDispatcher(this);
        calculateButton.addActionListener(ActionDispatcher1);
        saveButton.addActionListener(ActionDispatcher1);
        duplicateButton.addActionListener(ActionDispatcher1);
        addBranchButton.addActionListener(ActionDispatcher1);
        suppressBranchButton.addActionListener(ActionDispatcher1);
        flowSettingButton.addActionListener(ActionDispatcher1);
        suppressButton.addActionListener(ActionDispatcher1);
        quitButton.addActionListener(ActionDispatcher1);
        displayButton.addActionListener(ActionDispatcher1);
        MousePressAdapter2 MousePressAdapter1 = new MousePressAdapter2(this);
        transferNodeField.addMouseListener(MousePressAdapter1);
        nextButton.addActionListener(ActionDispatcher1);
        previousButton.addActionListener(ActionDispatcher1);

        ItemChangeListener ItemChangeListener1 = new ItemChangeListener(this);
        isobaricCheckBox.addItemListener(ItemChangeListener1);
        typeHintLabel.addMouseListener(MousePressAdapter1);


        // Zero rows, so the table model reports an empty table until the first refreshTable.
        tableData = new Object[0][5];
        typeLabel.setText(Translations.messages.getString("type"));
        duplicateButton.setText(Translations.messages.getString("Dupliquer"));
        saveButton.setText(Translations.messages.getString("Sauver"));
        mainProcessLabel.setText(Translations.messages.getString("veine_princ"));
        nodeLabel.setText(Translations.messages.getString("noeud"));
        calculateButton.setText(Translations.messages.getString("Calculer"));
        addBranchButton.setText(Translations.messages.getString("ajouter_branche"));
        suppressBranchButton.setText(Translations.messages.getString("suppr_branch"));
        flowSettingButton.setText(Translations.messages.getString("param_debit"));
        suppressButton.setText(Translations.messages.getString("Suppr"));
        quitButton.setText(Translations.messages.getString("Fermer"));
        // Selected to match the default of true in the isobaric field.
        isobaricCheckBox.setSelected(true);
        isobaricCheckBox.setText(Translations.messages.getString("isobare"));
        displayButton.setText(Translations.messages.getString("afficher"));

        getContentPane().remove(duplicateButton);
        initTable();
        contentPanel.add(tableScroll);
        tableScroll.setBounds(0, 144, 450, 132);
        table.setBounds(0, 144, 450, 120);
        tableScroll.setBackground(getBackground());
        addMouseListener(MousePressAdapter1);
        table.addMouseListener(MousePressAdapter1);
        tableHeader.addMouseListener(MousePressAdapter1); // for add row
        primType = "Node";
        
        super.linkButton.setBounds(420, 84, 100, 36);
        names[0] = "basic node";
        // Removed after its mouse listener was attached, so the double-click hint is not on the
        // form.
        contentPanel.remove(typeHintLabel);
        // Two parameters (flow-rate, m deltaH), one option (isobaric) and one connection
        // (mainProcess), all disabled; items refers to the same array as parameters.
        parameters = new ParameterItem[2];
        for (int i = 0; i < 2; i++) {
            parameters[i] = new ParameterItem(this);
            parameters[i].enabled = false;
        }
        parameters[0].label = "flow-rate";
        parameters[1].label = "m deltaH";
        items = parameters;
        options = new ConfigurationComponent[1];
        for (int i = 0; i < 1; i++) {
            options[i] = new ConfigurationComponent(this);
            options[i].enabled = false;
        }
        options[0].label = "isobaric";
        connections = new StructurePanel[1];
        for (int j = 0; j < 1; j++) {
            connections[j] = new StructurePanel(this);
            connections[j].enabled = false;
        }
        connections[0].label = "mainProcess";
    }

    public double getDeltaH() {
        return deltaH;
    }

    /**
     * Shows the current element's window, or a message when there is no current element.
     */
    void onDisplay(ActionEvent actionEvent) {
        if (currentNode != null) {
            currentNode.setVisible(true);
        } else {
            JOptionPane.showMessageDialog(this, messages.getString("imp_aff_trsf"));
        }
    }

    public String getNodeKind() {
        return "";
    }

    /**
     * After confirmation, the new name must be non-null, non-empty and different from this node's
     * name. The clone is added straight to project.nodes, so the project.scale / 2 limit in
     * addNode does not apply. If clone throws, the exception is only printed.
     */
    void onDuplicate(ActionEvent actionEvent) {
        if (AppConstants.showConfirmDialog(this,
                messages.getString("Dupliquer"),
                messages.getString("Annuler"),
                messages.getString("ATTENTION"),
                messages.getString("Conf_duppl"))) {

            String row1;
            synchronized (" ") {

                row1 = MessageDialog.showMessage(this,
                        messages.getString("Entrez_nom"), "");
            }
            if (row1 != null && !row1.equals("") && !row1.equals(super.name)) {
                FilterPanel nd = null;
                try {
                    nd = (FilterPanel) clone();
                } catch (CloneNotSupportedException cns) {
                    System.out.println(cns);
                }
                ((Translations) nd).name = row1;
                nd.nameField.setText(row1);
                project.nodes.addElement(nd);
                project.refreshProcessTable();
            }
        }
    }

    /**
     * The new value takes effect at the next refresh.
     */
    void onIsobaricChanged(ItemEvent itemEvent) {
        if (isobaricCheckBox.isSelected()) {
            isobaric = true;
        } else {
            isobaric = false;
        }
    }

    public MenuPanel getCurrentNode() {
        return currentNode;
    }

    /**
     * Copies the current element's inlet pressure to the outlet of every branch element; for
     * example, an inlet at 5 sets each branch outlet to 5. It stops when the inlet has no dataset
     * or its checkSetPControlled box is unselected, and it requires a non-null currentNode.
     */
    public void updateFlowFromNode() {
        double d = ((MenuPanel) currentNode).inletPoint.getPressure();
        if (((MenuPanel) currentNode).inletPoint.dataset == null ||
                ((MenuPanel) currentNode).inletPoint.checkSetPControlled.isSelected() == false) {
            return;
        }
        for (int i = 0; i < rows.size(); i++) {
            ((MenuPanel) ((Object[]) rows.elementAt(i))[0]).outletPoint.setPressure(d);
        }

    }

    void onMouseRelease(MouseEvent mouseEvent) {
    }

    public void onConfirm(ActionEvent actionEvent) {
        applyChanges();
    }

    /**
     * Takes the name and label from the fields and relinks when the transfer field is not empty. A
     * panel not yet in project.nodes is added through addNode when it has a name; with an empty
     * name a message is shown and the window stays open. If addNode refuses because the limit is
     * reached, the window still closes.
     */
    public void applyChanges() {
        super.name = nameField.getText();
        String tg = transferNodeField.getText();
        super.label = typeField.getText();
        if (!tg.equals(""))  {
            // A name that does not resolve leaves currentNode null, and the unlink and set calls
            // then do nothing.
            currentNode = project.findElementFrame(tg);
            unlinkCurrentNode();
            setCurrentNode(currentNode);
        }
        boolean flag = true;
        if (project.nodes.indexOf(this) == -1) {
            if (!super.name.equals("")) {
                addNode(this);
            } else {
                JOptionPane.showMessageDialog(this,
                        messages.getString("noeud_sans_nom").toString());
                flag = false;
            }
        }
        if (flag) {
            project.refreshProcessTable();
            dispose();
        }
    }

    /**
     * Wiring depends on this node's label compared with the translated "melangeur", "diviseur" and
     * "separateur" entries: "melangeur" observes the element and its outlet, and the other two
     * link its inlet. The value is "1", except that "diviseur" asks for a factor and uses "1" on
     * cancel. With no matching label, row[1] stays null, and the row is still appended.
     */
    protected void addTransferNode() {
        String s = ChoiceDialog.showChoiceDialog(this,
                messages.getString("Choisir_la_transfo"),
                project.blockNames);
        if (s != null) {
            Object row[] = new Object[2];
            row[0] = project.findElementFrame(s);
            MenuPanel BASICBLOCK = (MenuPanel) row[0];
            if (super.label.equals(Translations.messages.getString("melangeur"))) {
                addObserver(BASICBLOCK.outletPoint, "node", "true");
                BASICBLOCK.outletPoint.addListener(this);
                addObserver(BASICBLOCK, "node", "true");
                BASICBLOCK.addListener(this);
                row[1] = "1";
            }
            if (super.label.equals(Translations.messages.getString("diviseur"))) {
                BASICBLOCK.inletPoint.addObserver(this, "node", "true");
                addListener(BASICBLOCK.inletPoint);
                String s2 = MessageDialog.showMessage(this,
                        messages.getString("Entrez_fact_debit"), "");
                if (s2 != null) {
                    row[1] = s2;
                } else {
                    row[1] = "1";
                }
            }
            if (super.label.equals(Translations.messages.getString("separateur"))) {
                BASICBLOCK.inletPoint.addObserver(this, "node", "true");
                addListener(BASICBLOCK.inletPoint);
                row[1] = "1";
            }
            rows.addElement(row);
            refreshTable();
        }
    }

    /**
     * The field shows s even when no element has that name; relinking happens only when the lookup
     * succeeds.
     */
    void setTransferNode(String s) {
        if (!s.equals("")) {
            transferNodeField.setText(s);
            MenuPanel BASICBLOCK = project.findElementFrame(s);
            if (BASICBLOCK != null) {
                unlinkCurrentNode();
                setCurrentNode(BASICBLOCK);
            }
        }
    }

    /**
     * Reference comparison against the first cell of each row.
     */
    public boolean containsNode(MenuPanel BASICBLOCK) {
        for (int j = 0; j < rows.size(); j++) {
            if (((MenuPanel) ((Object[]) rows.elementAt(j))[0]) == BASICBLOCK) {
                return true;
            }
        }

        return false;
    }

    void onWindowClosing(WindowEvent windowEvent) {
        dispose();
    }

    public void onTypeChanged(String s) {
    }

    /**
     * Reads the node options written after the branch count in the branch header line of a project
     * file. A plain node has none.
     */
    public void readOptions(String s) {
    }

    void onRefresh(ActionEvent actionEvent) {
        refresh();
    }

    public String getNodeLabel() {
        return "";
    }

}
