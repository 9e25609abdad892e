package fluid.corps;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

import unnamed.AppConstants;

/*====================================================================
 * Composants gazeux et mixture!
 *====================================================================*/
public class ComponentSelectDialog extends JDialog {
  /* 1: Eau.
   * 2: vapeur condensable.
   * 3: Gaz pur.
   * 4: Gaz compose.
   * 5: Corps externe.
   * 6: Melange externe.
   */
  public int selectedType;
  /**
   * messages and labels load the same bundle; both are static, so AppConstants must be set before
   * this class loads.
   */
  private static ResourceBundle messages = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
  private static final long serialVersionUID = -1699145673188119207L;
  public SubstanceTreePanel treePanel;
  /**
   * Starts null; addActionListener chains each listener through AWTEventMulticaster, which accepts
   * a null start.
   */
  protected ActionListener actionListener = null;
  protected static ResourceBundle labels = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
  Frame owner;
  /**
   * Set by updateSelection to the position just after the selected node within its parent.
   */
  int lastIndex;
  /**
   * Set by updateSelection; only when it is true does deleteSelected offer to delete.
   */
  boolean protectedGas;

  public void addActionListener(ActionListener listener) {
    actionListener = AWTEventMulticaster.add(actionListener, listener);
  }

  /**
   * @param owner
   * @param message
   * @param gasesEnabled
   * @param condensablesEnabled
   * @param mixturesEnabled
   */
  public ComponentSelectDialog(Frame owner,
                               String message,
                               boolean gasesEnabled,
                               boolean condensablesEnabled,
                               Vector mixturesEnabled) {
    // Passes the Vector as allComponents to the seven-argument constructor with delete true;
    // mixturesEnabled ends up true there.
    this(owner,
         message,
         null,
         gasesEnabled,
         condensablesEnabled,
         mixturesEnabled,
         true);
  }

  /**
   * Creates a select dialog box.
   *
   * @param owner the parent frame
   * @param message the message to be displayed
   * @param initString not used
   * @param gasesEnabled true to list the pure gases
   * @param condensablesEnabled true to list the condensable vapors
   * @param mixturesEnabled true to list the external mixtures
   * @param allComponents 
   * @param delete true to show the delete button
   */
  public ComponentSelectDialog(Frame owner,
                               String message,
                               String[] initString,
                               boolean gasesEnabled,
                               boolean condensablesEnabled,
                               boolean mixturesEnabled,
                               Vector allComponents,
                               boolean delete) {
    // The title is always the "Message" text; the dialog is modal, so showing it blocks the caller
    // until it closes.
    super(owner, messages.getString("Message"), true);
    this.owner = owner;
    // Closing the window does nothing; only the OK and cancel buttons, through DisposeListener,
    // close it.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    // Font size follows screen width; a 1920-pixel screen gives 28 points.
    Font f = new Font("sansserif", Font.PLAIN,
                      (int) (Toolkit.getDefaultToolkit().getScreenSize().
                             width / 66.66));
    getContentPane().setFont(f);
    getContentPane().setLayout(new BorderLayout(15, 15));
    JLabel messageLabel = new JLabel(message);
    getContentPane().add("North", messageLabel);
    // One DisposeListener serves both the OK and the Annuler button.
    DisposeListener buttRsp = new DisposeListener(this);
    JPanel pn = new JPanel();
    pn.setLayout(new FlowLayout(FlowLayout.CENTER, 25, 15));
    // With neither gases nor condensables listed, the protected and user gas groups are hidden
    // too.
    if (!condensablesEnabled && !gasesEnabled) {
      treePanel = new SubstanceTreePanel(gasesEnabled, false,
                                         condensablesEnabled,
                                         mixturesEnabled, allComponents);
    } else {
      treePanel = new SubstanceTreePanel(gasesEnabled, true,
                                         condensablesEnabled,
                                         mixturesEnabled, allComponents);
    }
    pn.add(treePanel.panel);
    getContentPane().add("Center", pn);
    JPanel pn2 = new JPanel();
    pn2.setLayout(new FlowLayout(FlowLayout.CENTER, 25, 15));
    // The OK label is not localized, unlike the other two buttons.
    JButton bt = new JButton("OK");
    bt.setActionCommand("OK_Message");
    bt.addActionListener(buttRsp);
    pn2.add(bt);
    // The delete button is built and wired in every case but added only when delete is true.
    JButton cancelButton = new JButton(messages.getString("Suppr"));
    cancelButton.setActionCommand("Supprimer");
    DeleteActionListener deleteAL = new DeleteActionListener(this);
    cancelButton.addActionListener(deleteAL);
    if (delete) {
      pn2.add(cancelButton);
    }
    // The variable is reused; the delete button built above keeps its own DeleteActionListener.
    cancelButton = new JButton(messages.getString("Annuler"));
    cancelButton.setActionCommand("Annuler");
    cancelButton.addActionListener(buttRsp);
    pn2.add(cancelButton);
    getContentPane().add("South", pn2);
    // Enter triggers OK.
    getRootPane().setDefaultButton(bt);
    // pack sizes the dialog to its contents; the six-argument constructor with a String[] later
    // replaces this size.
    pack();
  }

  /**
   * Goes through the seven-argument constructor, which shows the "Message" text in place of
   * message; mixtures are listed.
   */
  public ComponentSelectDialog(Frame owner,
                               String message,
                               boolean gasesEnabled,
                               boolean condensablesEnabled,
                               Vector allComponents,
                               boolean delete) {
    this(owner,
         message,
         null,
         gasesEnabled,
         condensablesEnabled,
         allComponents,
         delete);
  }

  /**
   * Creates a select dialog box.
   *
   * @param owner the parent frame
   * @param message not used, the label shows the "Message" text
   * @param initString not used
   * @param gasesEnabled true to list the pure gases
   * @param condensablesEnabled true to list the condensable vapors
   * @param allComponents 
   * @param delete true to show the delete button
   */
  public ComponentSelectDialog(Frame owner,
                               String message,
                               String[] initString,
                               boolean gasesEnabled,
                               boolean condensablesEnabled,
                               Vector allComponents,
                               boolean delete) {
    this(owner,
         messages.getString("Message"),
         initString,
         gasesEnabled,
         condensablesEnabled,
         true,
         allComponents,
         delete);
  }

  /**
   * Reads the selected node and sets the selection type and whether it can be deleted.
   */
  public void updateSelection() {
    // Stored on treePanel itself, so other readers of selectedNode and parentNode see this
    // selection.
    treePanel.selectedNode = treePanel.getSelectedNode();
    // Reset to 0 so a selection outside the known groups, including a group node itself, leaves
    // type 0.
    selectedType = 0;
    if (treePanel.selectedNode != null) {
      treePanel.parentNode = (DefaultMutableTreeNode) treePanel.selectedNode.getParent();
    } else {
      // With no selection the root is used, and lastIndex becomes the root's child count, the
      // position after the last group.
      treePanel.parentNode = (DefaultMutableTreeNode) treePanel.treeModel.getRoot();
    }
    if (treePanel.selectedNode == null) {
      lastIndex = treePanel.treeModel.getChildCount(treePanel.parentNode);
    } else {
      // For example, the third child (index 2) gives lastIndex 3.
      lastIndex = treePanel.parentNode.getIndex(treePanel.selectedNode) + 1;
    }
    if (AppConstants.debugMode) {
      System.out.println("lastItem " + treePanel.selectedNode + " parent " +
                         treePanel.parentNode);
    }
    // Groups are recognized by their localized labels, so these keys must match those used in
    // SubstanceTreePanel.buildTree.
    if (treePanel.parentNode.toString().equals(labels.getString(
        "Gaz_composes_prot"))) {
      // protectedGas true means the node may be deleted: it is set for user gases and external
      // mixtures, not for the "prot" group.
      protectedGas = false;
      selectedType = 4;
    } else if (treePanel.parentNode.toString().equals(labels.getString(
        "Gaz_composes_nonprot"))) {
      protectedGas = true;
      selectedType = 4;
    } else if (treePanel.parentNode.toString().equals(labels.getString(
        "Vapeurs_condensables"))) {
      protectedGas = false;
      selectedType = 2;
      // A selected group node has the root as parent and does not reach this test, so selectedNode
      // is not null here.
      if (treePanel.selectedNode.toString().equals(labels.getString("eau"))) {
        selectedType = 1;
      }
    } else if (treePanel.parentNode.toString().equals(labels.getString(
        "Gaz_purs"))) {
      protectedGas = false;
      selectedType = 3;
    } else if (treePanel.parentNode.toString().equals(labels.getString(
        "Corps_externes"))) {
      protectedGas = false;
      selectedType = 5;
    } else if (treePanel.parentNode.toString().equals(labels.getString(
        "Mel_externes"))) {
      protectedGas = true;
      selectedType = 6;
    } else {
      // Any other parent leaves the selection undeletable with type 0.
      protectedGas = false;
    }
  }

  /**
   * Creates a select dialog box.
   *
   * @param owner the parent frame
   * @param message not used, the label shows the "Message" text
   * @param initString not used
   * @param fLite true to list the pure gases
   * @param withPlus true to list the condensable vapors
   * @param mixturesEnabled 
   */
  public ComponentSelectDialog(Frame owner,
                               String message,
                               String[] initString,
                               boolean fLite,
                               boolean withPlus,
                               Vector mixturesEnabled) {
    // Mixtures are listed and the delete button is always shown on this path.
    this(owner, message, initString, fLite, withPlus, mixturesEnabled, true);
    // Runs after pack, so the absolute layout and fixed 405 x 305 size replace the packed layout.
    this.getContentPane().setLayout(null);
    this.setSize(405, 305);
    // The dialog stays hidden until the caller shows it.
    this.setVisible(false);
  }

  /**
   * Deletes the selected user gas or external mixture after confirmation.
   */
  public void deleteSelected() {
    GasCatalog cGaz;
    // Refreshes type and protectedGas from the current tree selection before acting on them.
    updateSelection();
    if (protectedGas) {
      // Only deletable entries reach the confirmation; anything else shows a message instead.
      if (AppConstants.showConfirmDialog(AppConstants.mainFrame,
                      messages.getString("Suppr"),
                      messages.getString("Annuler"),
                      messages.getString("ATTENTION"), 
                      messages.getString("Conf_suppr_gaz")
                      )) {

        // A new catalog is loaded for each deletion, and the change is written to file before the
        // node is removed from the tree.
        cGaz = new GasCatalog();
        if (selectedType == 4) {
          // A user gas leaves both maps; refreshNames runs after the removals and before the file
          // is written.
          cGaz.allSubstances.remove(treePanel.selectedNode.toString());
          cGaz.userGases.remove(treePanel.selectedNode.toString());
          cGaz.refreshNames();
          cGaz.saveUserGases(cGaz.gasFile);
        } else if (selectedType == 6) {
          // Mixtures are written to their own file; the user gas file is not touched.
          cGaz.mixtures.remove(treePanel.selectedNode.toString());
          cGaz.refreshNames();
          cGaz.saveMixtures(cGaz.mixtureFile);
        }
        // protectedGas is true only for types 4 and 6, so one of the branches above ran.
        this.treePanel.treeModel.removeNodeFromParent(this.treePanel.selectedNode);
      }
    } else {
      // Shown over the owner frame, not over this dialog.
      JOptionPane.showMessageDialog(this.owner,
                                    labels.getString("Cliquez_gaz_nonprot"));
    }
  }
}
