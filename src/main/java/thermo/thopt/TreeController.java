/*
 * Builds a two-level JTree for an OpenLibraryDialog from a tab-separated text stream. loadData
 * fills the dialog's rows (chapters) and libraries (entries). buildTree nests each entry under
 * every chapter whose label prefixes it, and records its columns in tableData with an index in
 * cache. valueChanged then uses cache to show the selected entry's description and set
 * selectedRow. The constructor has to run these steps in this order.
 */
package thermo.thopt;

import java.awt.Font;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;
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

public class TreeController implements TreeSelectionListener {

    public JTree tree;

    public DefaultTreeModel treeModel;

    DefaultMutableTreeNode rootNode;

    final OpenLibraryDialog frame;

    TreeMouseListener mouseListener;

    /**
     * The selected node's text is the cache key. Chapter nodes and the root are not normally in
     * cache, so they clear the description and set selectedRow to -1.
     */
    public void valueChanged(TreeSelectionEvent e) {
        DefaultMutableTreeNode node = getSelectedNode();
        String name = (String) node.getUserObject();
        Integer intNumber = (Integer) frame.cache.get(name);
        int r;
        if (intNumber != null) {
            r = intNumber.intValue();

            frame.descriptionArea.setText(frame.tableData[3][r]); // description
            frame.selectedRow = r;

        } else {
            frame.descriptionArea.setText("");
            frame.selectedRow = -1;
        }
        frame.repaint();
    }

    /**
     * The columns are the entry's label, its second and third fields, and its description.
     * tableData gets c*e+1 slots, which covers the worst case of every entry matching every
     * chapter. An entry is placed under every chapter whose label its own label starts with: with
     * chapters "A" and "AB", entry "AB1" gets two leaves, and cache keeps the index from the later
     * one.
     */
    protected DefaultMutableTreeNode buildTree(String rootName) {

        DefaultMutableTreeNode top = new DefaultMutableTreeNode(rootName);
        DefaultMutableTreeNode classPart = null, subclassPart = null;
        int c = frame.rows.size();
        int e = frame.libraries.size();
        String s = "";
        String t = "";
        String u;
        Object[] chap;
        Object[] ex;
        Object[] description;
        int chapLabel, chapDescr;
        // a niveau egal (de hierarchie)
        int pos = -1;
        // tableData is replaced on each build, but cache is only added to, so keys from an earlier
        // build stay in it.
        frame.tableData = new String[4][c * e + 1];

        for (int k = 0; k < c; k++) {

            ex = new Object[2];
            u = "";
            t = "";
            chap = (Object[]) frame.rows.elementAt(k);
            chapLabel = 0;
            chapDescr = 1;
            t = (String) chap[chapLabel];

            s = (String) chap[chapDescr];
            subclassPart = new DefaultMutableTreeNode(s);
            top.add(subclassPart);

            for (int j = 0; j < e; j++) {

                u = "";
                description = new Object[4];

                description = (Object[]) frame.libraries.elementAt(j);
                s = (String) description[0]; // label
                if (s.startsWith(t)) {

                    DefaultMutableTreeNode leaf = new DefaultMutableTreeNode(s);
                    subclassPart.add(leaf);

                    pos++;
                    frame.cache.put(s, new Integer(pos));
                    frame.tableData[0][pos] = s;
                    frame.tableData[1][pos] = (String) description[1];
                    frame.tableData[2][pos] = (String) description[2];
                    frame.tableData[3][pos] = (String) description[3];
                }

            }

        }
        return top;
    }

    protected DefaultMutableTreeNode getSelectedNode() {
        TreePath selectionPath = this.tree.getSelectionPath();
        if (selectionPath != null) {
            return (DefaultMutableTreeNode) selectionPath
                    .getLastPathComponent();
        }
        return null;
    }

    /**
     * The first line carries the title (outputDir) and the project-link flag as tab-separated
     * tokens. Each later line is handled by its first token: &CHAP adds a chapter, &EX adds an
     * entry, &FIN ends the read, and any other line is skipped. Any exception, such as a blank
     * line where a token is expected, is caught and reported. Whatever was read before that point
     * stays in rows and libraries.
     */
    private void loadData(BufferedReader input) {

        try {
            String s = input.readLine();
            StringTokenizer tok = new StringTokenizer(s, "\t");
            // initialisation des variables:
            if (tok.hasMoreTokens()) {
                frame.outputDir = unnamed.AppConstants.valueAfterEquals(tok
                        .nextToken());

                frame.setTitle(frame.outputDir);
            }
            if (tok.hasMoreTokens()) {
                String linked = unnamed.AppConstants.valueAfterEquals(tok
                        .nextToken());

                frame.linkedToProject = unnamed.AppConstants
                        .parseBoolean(linked);

            }

            s = input.readLine();
            tok = new StringTokenizer(s, "\t");
            String texte = tok.nextToken();
            while (!texte.equals("&FIN")) {

                if (texte.equals("&CHAP")) {
                    String chapLabel = "", chapDescr = "";
                    Object[] chap = new Object[2];

                    if (tok.hasMoreTokens()) {
                        chapLabel = unnamed.AppConstants
                                .valueAfterEquals(tok.nextToken());
                    }
                    if (tok.hasMoreTokens()) {
                        chapDescr = unnamed.AppConstants
                                .valueAfterEquals(tok.nextToken());
                    }
                    chap[0] = chapLabel;
                    chap[1] = chapDescr;
                    frame.rows.addElement(chap); // structure &CHAP + Label +
                                                 // Description
                    s = input.readLine();
                    tok = new StringTokenizer(s, "\t");
                    texte = tok.nextToken();
                }

                if (texte.equals("&EX")) {
                    String s1 = "", s2 = "", min = "", maj = "", chapLabel = "";

                    Object[] ex = new Object[4];

                    if (tok.hasMoreTokens()) { // label
                        s1 = tok.nextToken();
                    }
                    if (tok.hasMoreTokens()) {
                        s2 = tok.nextToken();
                    }
                    if (tok.hasMoreTokens()) {
                        min = tok.nextToken();
                    }
                    ex[0] = s1;
                    ex[1] = s2;
                    ex[2] = min;

                    s = input.readLine();
                    tok = new StringTokenizer(s, "\t");
                    texte = tok.nextToken();
                    chapLabel = "";
                    // Every following line whose first token does not start with "&" is added
                    // whole, tabs included, with a newline after it. The line that stops this loop
                    // is not consumed; it becomes the next command the outer loop checks.
                    while (!texte.substring(0, 1).equals("&")) { // description composed of
                                                                 // several lines
                        chapLabel = chapLabel + s + "\n";
                        s = input.readLine();
                        tok = new StringTokenizer(s, "\t");
                        texte = tok.nextToken();
                    }
                    ex[3] = chapLabel;
                    frame.libraries.addElement(ex);

                } else if (!texte.equals("&CHAP") && !texte.equals("&FIN")) {
                    s = input.readLine();
                    tok = new StringTokenizer(s, "\t");
                    texte = tok.nextToken();
                }
            }

        } catch (Exception e) {
            String mess = OpenLibraryDialog.messages.getString("Le_fichier")
                    + frame.fileName
                    + OpenLibraryDialog.messages.getString("mess_54b");
            JOptionPane.showMessageDialog(unnamed.AppConstants.mainFrame, mess);
            e.printStackTrace();
        }

    }

    public TreeController(OpenLibraryDialog frame, BufferedReader input) {

        this.frame = frame;

        this.mouseListener = new TreeMouseListener(this);

        try {
            // The system look and feel is active only while the tree is created, so the JTree
            // takes its UI from it. The cross-platform look and feel is set again below. A failure
            // is only logged and the tree is still built.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

        } catch (Exception exc) {

            System.err.println("Erreur de chargement du L&F: " + exc); // ne pas
                                                                        // tuer le
                                                                        // programme
                                                                        // pour
                                                                        // autant
        }

        loadData(input);

        // Must follow loadData, because buildTree reads the rows, libraries and outputDir that
        // loadData fills.
        rootNode = buildTree(frame.outputDir);
        treeModel = new DefaultTreeModel(rootNode);
        this.tree = new JTree(treeModel);
        this.tree.addTreeSelectionListener(this);

        // Font size scales with screen width: a 1920-pixel screen gives 1920 / 66.66 = 28.8,
        // truncated to 28 points.
        int fontSize = (int) (Toolkit.getDefaultToolkit().getScreenSize().width / 66.66);
        Font f = new java.awt.Font("sansserif", Font.PLAIN, fontSize);
        tree.setFont(f);

        ToolTipManager.sharedInstance().registerComponent(this.tree);
        // A row height of -1 makes JTree ask the cell renderer for each row's height, so rows grow
        // with the scaled font.
        this.tree.setRowHeight(-1);
        this.tree.setEditable(false);

        this.tree.getSelectionModel().setSelectionMode(
                TreeSelectionModel.SINGLE_TREE_SELECTION);

        this.tree.setRootVisible(false);
        this.tree.setShowsRootHandles(true);

        JScrollPane scrollPane = new JScrollPane();
        // The scroll pane takes the list panel's bounds and is added inside that panel.
        scrollPane.setBounds(frame.listPanel.getBounds());
        scrollPane.getViewport().add(tree);
        frame.listPanel.add(scrollPane);

        try {

            UIManager.setLookAndFeel(UIManager
                    .getCrossPlatformLookAndFeelClassName());
        } catch (Exception exc) {
            System.err.println("Erreur au chargement L&F: " + exc); // ne pas
                                                                     // tuer le
                                                                     // programme
        }

        this.tree.addMouseListener(mouseListener);

    }
}
