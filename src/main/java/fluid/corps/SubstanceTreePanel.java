/*
 * Builds a JTree inside a scrollable JPanel that lists the substances known to AppConstants under
 * category nodes, each category shown only when its constructor flag allows it. The constructor
 * stores the flags, calls buildTree and wraps the result in a DefaultTreeModel. The selection
 * dialog reads getSelectedNode, selectedNode, parentNode and treeModel directly and identifies a
 * category by comparing the node text with the same bundle keys used here. The system look and
 * feel is set only while the tree and scroll pane are created, and the cross-platform one is set
 * afterwards; both calls change UIManager for the whole application.
 */
package fluid.corps;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import unnamed.AppConstants;

public class SubstanceTreePanel {
  boolean mixturesEnabled;
  boolean gasesEnabled;
  JPanel panel;
  boolean protectedEnabled;
  DefaultMutableTreeNode root;
  /**
   * Never set in this class; the dialog's updateSelection fills it with the selected node's
   * parent, or with the root when nothing is selected.
   */
  DefaultMutableTreeNode parentNode;
  public DefaultMutableTreeNode selectedNode;
  protected static ResourceBundle bundle = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
  private static ResourceBundle resources = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
  public JTree tree;
  public DefaultTreeModel treeModel;
  boolean condensablesEnabled;
  Vector allComponents;

  /**
   * @param gasesEnabled 
   * @param protectedEnabled
   * @param condensablesEnabled
   * @param mixturesEnabled 
   * @param allComponents
   */
  public SubstanceTreePanel(boolean gasesEnabled,
                            boolean protectedEnabled,
                            boolean condensablesEnabled,
                            boolean mixturesEnabled,
                            Vector allComponents) {
    super();
    this.gasesEnabled = gasesEnabled;
    this.protectedEnabled = protectedEnabled;
    this.condensablesEnabled = condensablesEnabled;
    this.mixturesEnabled = mixturesEnabled;
    this.allComponents = allComponents;
    //Initialize JTree
    try {
      // Set before the JTree is built so that it picks up the system UI delegates; a failure only
      // prints a message.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    } catch (Exception err) {
      System.err.println("Erreur de chargement du L&F: " + err);
    }
    panel = new JPanel(true);
    root = buildTree(resources.getString("Corps"));
    treeModel = new DefaultTreeModel(root);
    tree = new JTree(this.treeModel);
    // Font size is the screen width divided by 66.66, so a width of 1920 gives 28 points.
    Font myFont = new Font("sansserif", Font.PLAIN,
                           (int) (Toolkit.getDefaultToolkit().getScreenSize().
        width / 66.66));
    tree.setFont(myFont);
    ToolTipManager.sharedInstance().registerComponent(tree);
    // A non-positive row height lets each row take its renderer's preferred height, so rows grow
    // with the scaled font.
    tree.setRowHeight( -1);
    tree.setEditable(false);
    tree.getSelectionModel().setSelectionMode(
        TreeSelectionModel.SINGLE_TREE_SELECTION);
    // With the root hidden, the categories appear as top-level nodes with expand handles.
    tree.setRootVisible(false);
    tree.setShowsRootHandles(true);
    JScrollPane treeView = new JScrollPane();
    treeView.setPreferredSize(new Dimension(300, 300));
    treeView.getViewport().add(tree);
    panel.setLayout(new BorderLayout());
    panel.add("Center", treeView);
    try {
      UIManager.setLookAndFeel(UIManager.
                               getCrossPlatformLookAndFeelClassName());
    } catch (Exception err) {
      System.err.println("Erreur au chargement L&F: " + err);
    }
  }

  /** Builds the substance tree under a root node with the given name. */
  protected DefaultMutableTreeNode buildTree(String name) {
    DefaultMutableTreeNode rootTree = new DefaultMutableTreeNode(name);
    DefaultMutableTreeNode current = null;
    DefaultMutableTreeNode vCurrent = null;
    String gazPurSorted[] = new String[AppConstants.pureGases.length];
    // Nodes are filled from the arrays returned by AppConstants.sortStrings, indexed up to the
    // length of each source array, so each result must be at least as long as its source.
    String gazPurUnsorted[] = AppConstants.sortStrings(AppConstants.pureGases);
    String gazComposeProtSorted[] = new String[AppConstants.protectedGases.length];
    String gazComposeProtUnsorted[] = AppConstants.sortStrings(AppConstants.
      protectedGases);
    String gazComposeNonProtSorted[] = new String[AppConstants.userGases.length];
    String gazComposeNonProtUnsorted[] = AppConstants.
      sortStrings(AppConstants.userGases);
    String vapeurCondensableSorted[] = new String[AppConstants.condensableVapors.length];
    String vapeurCondensableUnsorted[] = AppConstants.sortStrings(AppConstants.
      condensableVapors);
    String melSorted[] = new String[AppConstants.externalMixtures.length];
    String melUnsorted[] = AppConstants.sortStrings(AppConstants.externalMixtures);
    if (gasesEnabled) {
      // Category texts come from bundle keys that updateSelection compares against to set the
      // selection type, so a key changed here must also change there.
      current = new DefaultMutableTreeNode(resources.getString("Gaz_purs"));
      rootTree.add(current);
      for (int i = 0; i < AppConstants.pureGases.length; i++) {
        current.add(new DefaultMutableTreeNode(gazPurUnsorted[i]));
      }
    }
    // This flag adds two categories, and entries equal to either of the two marker strings are
    // left out of both.
    if (protectedEnabled) {
      current = new DefaultMutableTreeNode(bundle.getString("Gaz_composes_prot"));
      rootTree.add(current);
      for (int i = 0; i < AppConstants.protectedGases.length; i++) {
        if (!gazComposeProtUnsorted[i].equals("[temp_sec]") &&
            !gazComposeProtUnsorted[i].equals("&temp_sec&")) {
          current.add(new DefaultMutableTreeNode(gazComposeProtUnsorted[i]));
        }
      }
      current = new DefaultMutableTreeNode(bundle.getString(
          "Gaz_composes_nonprot"));
      rootTree.add(current);
      for (int i = 0; i < AppConstants.userGases.length; i++) {
        if (!gazComposeNonProtUnsorted[i].equals("[temp_sec]") &&
            !gazComposeNonProtUnsorted[i].equals("&temp_sec&")) {
          current.add(new DefaultMutableTreeNode(gazComposeNonProtUnsorted[i]));
        }
      }
    }
    if (condensablesEnabled) {
      current = new DefaultMutableTreeNode(resources.getString("Vapeurs_condensables"));
      rootTree.add(current);
      // Water, from the bundle key eau, goes first among the condensable vapors; updateSelection
      // gives it type 1 instead of 2.
      current.add(new DefaultMutableTreeNode(resources.getString("eau")));
      for (int i = 0; i < AppConstants.condensableVapors.length; i++) {
        current.add(new DefaultMutableTreeNode(vapeurCondensableUnsorted[i]));
      }
      // The external-substances category appears only with condensables enabled and only when
      // there is at least one choice.
      if (AppConstants.substanceChoices.length > 0) {
        current = new DefaultMutableTreeNode(bundle.getString("Corps_externes"));
        rootTree.add(current);
        for (int i = 0; i < AppConstants.substanceChoices.length; i++) {
          current.add(new DefaultMutableTreeNode(AppConstants.substanceChoices[i]));
        }
      }
    }
    // This category is left out when the list is empty, even if mixtures are enabled.
    if (mixturesEnabled &&
        AppConstants.externalMixtures.length > 0) {
      current = new DefaultMutableTreeNode(bundle.getString("Mel_externes"));
      rootTree.add(current);
      for (int i = 0; i < AppConstants.externalMixtures.length; i++) {
        current.add(new DefaultMutableTreeNode(melUnsorted[i]));
      }
    }
    return rootTree;
  }

  /** 
   * Find the item that is currently selected in the tree.
   * 
   * @return the selected item, or null if nothing is selected
   **/
  protected DefaultMutableTreeNode getSelectedNode() {
    // The tree allows a single selection, so there is at most one path to read.
    TreePath treePath = this.tree.getSelectionPath();
    if (treePath != null) {
      return (DefaultMutableTreeNode) treePath.getLastPathComponent();
    } else {
      return null;
    }
  }

  public SubstanceTreePanel(boolean gasesEnabled,
                            boolean protectedEnabled,
                            boolean condensablesEnabled,
                            Vector allComponents) {
    // Same as the full constructor with external mixtures enabled.
    this(gasesEnabled,
         protectedEnabled,
         condensablesEnabled,
         true,
         allComponents);
  }
}
