/*
 * Builds the single-selection class tree of the main viewer frame and shows the description of the
 * chosen leaf. The constructor first runs buildEntries, which turns each row of
 * owner.project.archiveList into a prefixed entry appended to owner.entries. buildTree then files
 * those entries under the owner's category branches and fills owner.rows and owner.entryPositions,
 * so the two must run in that order. valueChanged maps the selected leaf label back to its row,
 * writes column 3 into owner.descriptionArea and sets owner.selectedIndex, or -1 when nothing
 * maps.
 */
package thermo.thopt;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
* Tree management (main tree)
**/
public class ListenerHost
        implements TreeSelectionListener {
    public JTree tree;
    DefaultMutableTreeNode rootNode;
    public DefaultTreeModel treeModel;
    final ClassViewerFrame owner;
    PressAdapter treeMouseListener;

    /**
    * Constructor
    * @param owner Frame
    **/
    public ListenerHost(final ClassViewerFrame owner) {
        this.owner = owner;
        treeMouseListener = new PressAdapter(this);

        // The tree and scroll pane are built under the system look and feel, then the
        // cross-platform one is restored; a failure only logs.
        try {
            UIManager.setLookAndFeel(UIManager.
                                     getSystemLookAndFeelClassName());
        } catch (Exception exc) {
            System.err.println("Erreur de chargement du L&F: " + exc);
        }
        buildEntries();
        rootNode = buildTree(owner.rootTitle);
        treeModel = new DefaultTreeModel(rootNode);
        tree = new JTree(treeModel);
        tree.addTreeSelectionListener(this);
        // The font size follows the screen width: a width of 1920 pixels gives 28.
        int fontWidth = (int)(Toolkit.getDefaultToolkit().getScreenSize().width / 66.66);
        Font fen = new Font("sansserif", Font.PLAIN, fontWidth);
        tree.setFont(fen);
        ToolTipManager.sharedInstance().registerComponent(tree);
        tree.setRowHeight( -1);
        tree.setEditable(false);
        // Only one node can be selected, so valueChanged needs just the single selection path.
        tree.getSelectionModel().setSelectionMode(
                TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        JScrollPane s = new JScrollPane();
        Rectangle ru = owner.listPanel.getBounds();
        // The scroll pane takes the list panel's position and size, less 5 pixels in width and 25
        // in height.
        s.setBounds(ru.x, ru.y , ru.width - 5 ,ru.height - 25);


        s.getViewport().add(tree);
        owner.listPanel.add(s);
        owner.listPanel.repaint();
        try {
            UIManager.setLookAndFeel(UIManager.
                                     getCrossPlatformLookAndFeelClassName());
        } catch (Exception exc) {
            System.err.println("Erreur au chargement L&F: " + exc);
        }
    tree.addMouseListener(treeMouseListener);





    }


    /**
    * Build tree from owner.categories and owner.entries
    * (updates owner.rows array and owner.entryPositions)
    **/
    protected DefaultMutableTreeNode buildTree(String stringData) {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(stringData);
        Object[] data = null;
        Object[] dataElement = null;
        int last = owner.categories.size(); // number of main branches
        int lastData = owner.entries.size();
        String branch;
        int cumul = -1;
        Integer pos;
        // There is one row per entry and category plus one spare. cumul indexes rows across all
        // categories, in category order, then entry order. Column 0 holds the leaf label and
        // columns 1 to 3 copy entry fields 1 to 3. Column 3 is shown as the description.
        owner.rows = new String[4][last * lastData + 1];

        // ------------------ branches boucle
        for (int i = 0; i < last; i++) {
            dataElement = new Object[2];
            String code = "";
            String caption = "";
            data = (Object[]) owner.categories.elementAt(i);
            code = (String) data[0];
            branch = (String) data[1];
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(branch);
            root.add(node);
            int cl = code.length();
            // ------------ exemple :  Process.mix -> mix ou Connector.Splitter -> Splitter
            for (int j = 0; j < lastData; j++) {
                String r = "";

                dataElement = new Object[4];
                data = (Object[]) owner.entries.elementAt(j);
                String s = (String) data[0];

                // An entry appears under every category whose code starts its key, and it takes a
                // new row each time; the leaf label is the key without that code.
                if (s.startsWith(code)) {
                    r = s.substring(cl, s.length());
                    node.add(new DefaultMutableTreeNode(r));
                    cumul++;
                    pos = new Integer(cumul);
                    // A repeated leaf label overwrites the earlier position, so both leaves show
                    // the later row.
                    owner.entryPositions.put(r, pos);
                    owner.rows[0][cumul] = r;
                    owner.rows[1][cumul] = (String) data[1];
                    owner.rows[2][cumul] = (String) data[2];
                    owner.rows[3][cumul] = (String) data[3];
                }

            } // next element
        } // next branche

        return root;
    }

    /**
    * Return the selected tree node, or null
    **/
    protected DefaultMutableTreeNode getSelectedNode() {
        TreePath selectionPath = tree.getSelectionPath();
        if (selectionPath != null) {
            return (DefaultMutableTreeNode) selectionPath.
                    getLastPathComponent();
        } else {
            return null;
        }
    }


    /**
    * Add an entry to owner.entries for each prefixed class of the class catalog
    **/
    private void buildEntries() {
        boolean isSubstance;
        boolean isProcess;
        boolean isDivider;
        boolean isMixer;
        boolean isPilot;

        // Each archive row is read as 8 elements: flag strings at 2 to 6, the type at 1, and
        // element 7, which is copied into the description column.
        for (int i = 0; i < owner.project.archiveList.size(); i++) { // class entries list
            Object[] data;
            Object[] dataElement = new Object[8];

            data = (Object[]) owner.project.archiveList.elementAt(i);

            isSubstance = false;
            isProcess = false;
            isMixer = false;
            isDivider = false;
            isPilot = false;

            String substanceClass = (String) data[2];
            String processClass = (String) data[3];
            String mixerClass = (String) data[4];
            String dividerClass = (String) data[5];
            String pilotClass = (String) data[6];
            String typeClass = (String) data[1];

            if (substanceClass.equals("substance")) {
                isSubstance = true;
            }
            if (processClass.equals("process")) {
                isProcess = true;
            }
            if (mixerClass.equals("mixer")) {
                isMixer = true;
            }
            if (dividerClass.equals("divider")) {
                isDivider = true;
            }
            if (pilotClass.equals("pilot")) {
                isPilot = true;
            }

            // préfixage

            dataElement = new Object[4];
            String className = "";

            if (isPilot) {
            if (!typeClass.equals("external component")) {
                className = pilotClass;
                }
            }
                if (isDivider) {
                    if (!typeClass.equals("external component")) {
                        className = dividerClass;
                    }
                }
                if (isMixer) {
                    if (!typeClass.equals("external component")) {
                        className = mixerClass;
                    }
                } else if (isProcess) {
                    if (!isDivider && !isMixer) {
                        if (!typeClass.equals("external component")) {
                            className = processClass;
                        }
                    }
                }

                if (isSubstance) {
                    className = substanceClass;
                }
            
            // For example, a row flagged pilot with type "Valve" gives the key "pilotValve".
            // Columns 1 and 2 stay empty for entries built here.
            dataElement[0] = className + typeClass;
            dataElement[1] = "";
            dataElement[2] = "";
            dataElement[3] = data[7]; // string 7ieme pos de data variable

            if (!className.equals("")) {
                // Entries are appended to whatever owner.entries already holds, and rows left
                // without a prefix are never added.
                owner.entries.addElement(dataElement);
            }
            // if no such class in the code stays hidden
            
        } // end for
    }

    public void valueChanged(TreeSelectionEvent e) {
        DefaultMutableTreeNode node = getSelectedNode();
        String s = node != null ? (String) node.getUserObject() : null;
        Integer pos = node != null ? (Integer) owner.entryPositions.get(s) : null;
        // A category label has no position unless it matches a leaf label, so selecting a branch
        // clears the description and sets selectedIndex to -1.
        if (pos != null) {
            int ptr = pos.intValue();
            owner.descriptionArea.setText(owner.rows[3][ptr]);
            owner.selectedIndex = ptr;
        } else {
            owner.descriptionArea.setText("");
            owner.selectedIndex = -1;
        }
        owner.repaint();
    }

}
