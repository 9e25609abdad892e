/*
 * Builds the diagram editor window on top of the graph framework's frame. Every constructor chains
 * to the no-argument one, which sets the localized title, a window listener and the toolbar; the
 * titled constructors then lay out menu bar, toolbar, graph panel and status bar around a
 * DiagramGraph. setUpMenus fills the File, Edit, Special, Components and Help menus with command
 * objects, loading each node class by name into a static field and binding it to a CreateNodeCmd.
 * The graph model and renderer accessors pass through to _graph and its Editor, so they need
 * _graph to be set. toggleItem stays reachable so it can be enabled and disabled after menu setup.
 */
package app.diag;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;

import org.tigris.gef.base.Cmd;
import org.tigris.gef.base.CmdNudge;
import org.tigris.gef.base.CmdSelectAll;
import org.tigris.gef.base.CmdSelectInvert;
import org.tigris.gef.base.CmdSelectNext;
import org.tigris.gef.base.Editor;
import org.tigris.gef.base.Globals;
import org.tigris.gef.base.ModeSelect;
import org.tigris.gef.event.ModeChangeEvent;
import org.tigris.gef.graph.GraphEdgeRenderer;
import org.tigris.gef.graph.GraphModel;
import org.tigris.gef.graph.GraphNodeRenderer;
import org.tigris.gef.graph.presentation.JGraph;
import org.tigris.gef.graph.presentation.JGraphFrame;
import org.tigris.gef.ui.ToolBar;

import unnamed.AppConstants;


public class SchemaEditorFrame extends JGraphFrame {
  static final long serialVersionUID = 7412677544814835664L;
  /**
   * Node classes shared by all frames; each is loaded by name in the first setUpMenus call that
   * finds it null, and later calls reuse it.
   */
  static Class processPointClass, exchangeClass, compressionClass;
  static Class expansionClass, combustionClass, throttleClass;
  static Class mixerClass, dividerClass, separatorClass;
  static Class balanceClass, utilityClass, commentClass;
  static Class externalNodeClass, externalMixerClass, externalDividerClass;


  /**
   * Resolved once when the class loads, from the bundle name and locale in AppConstants; the title
   * and nearly every menu label come from it, so a missing key throws MissingResourceException
   * during setup.
   */
  protected static ResourceBundle bundle = 
          ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);

  /**
   * Base constructor for all the others: sets the bundle title, a SchemaWindowListener and a
   * DiagramToolBar, but installs no graph and does no content layout.
   */
  public SchemaEditorFrame() {
    super(bundle.getString("Editeur_schem"));
    this.addWindowListener(new SchemaWindowListener(this));
    setToolBar(new DiagramToolBar());
   
  }

  /**
   * The window title always comes from the bundle through this(); the title argument is passed on
   * but never applied.
   */
  public SchemaEditorFrame(String title) {
    this(title, new DiagramGraph());
  }





  /**
   * Installs gm through setGraphModel, which needs _graph to be non-null once this() returns;
   * unlike the titled constructors it lays nothing out.
   */
  public SchemaEditorFrame(GraphModel gm) {
    this();
    setGraphModel(gm);
  }

  /**
   * The renderer is held by the graph's Editor, not by the frame.
   */
  public void setGraphNodeRenderer(GraphNodeRenderer gnr) {
    _graph.getEditor().setGraphNodeRenderer(gnr);
  }


  /**
   * Main constructor: after this(), it swaps in gp and arranges the content pane as menu bar
   * north, a main panel with toolbar and bordered graph panel in the center, and status bar south.
   */
  public SchemaEditorFrame(String title, DiagramGraph gp) {
    this();   
    // Must come before the layout and listener steps below, which all use _graph.
    _graph = gp;

    Container content = getContentPane();
    content.setLayout(new BorderLayout());
    content.add(_menubar, BorderLayout.NORTH);

    _graphPanel.add(_graph, BorderLayout.CENTER);
    _graphPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));

    _mainPanel.add(_toolbar, BorderLayout.NORTH);
    _mainPanel.add(_graphPanel, BorderLayout.CENTER);
    content.add(_mainPanel, BorderLayout.CENTER);
    content.add(_statusbar, BorderLayout.SOUTH);

    setSize(300, 250);

    // Lets modeChange release toolbar buttons when this graph changes mode.
    _graph.addModeChangeListener(this);
    // The canvas size comes from the shared DiagramHelper setting, so every frame built this way
    // gets the same drawing size.
    int drawingSizeX = DiagramHelper.drawingSize.width;
    int drawingSizeY = DiagramHelper.drawingSize.height;
    _graph.setDrawingSize(drawingSizeX, drawingSizeY);

  }

  /**
   * Builds every menu and shortcut in one pass; items that get accelerators are kept in locals
   * until the end, so the accelerator block relies on each of them being created above.
   */
  protected void setUpMenus() {
    addKeyListener(new KeyHandler(this));
   
    JMenu fileMenu = new JMenu(bundle.getString("Fichier"));
    fileMenu.setMnemonic('F');
    _menubar.add(fileMenu);


    JMenuItem openItem = fileMenu.add(new SchemaOpenCmd());
    // Stored in the toggleItem field and disabled at start; enableToggleItem and disableToggleItem
    // switch it later, and it receives Ctrl+S below.
    toggleItem = fileMenu.add(new CmdOpen());
    toggleItem.setEnabled(false);

    fileMenu.add(new CmdSaveAs(bundle.getString("Sauversous")));
   
    fileMenu.addSeparator();

    fileMenu.add(new CmdSave());

    // Commands are built with their default names and then relabeled from the bundle; tempCmd is
    // reused for each one.
    Cmd tempCmd = new CmdEditDescription();
    tempCmd.setName(bundle.getString("Descriptif"));
    fileMenu.add(tempCmd);
    
    tempCmd = new CmdLibraryProject();
    tempCmd.setName(bundle.getString("LibProjAss"));
    fileMenu.add(tempCmd);

    fileMenu.addSeparator();

    JMenuItem printItem = fileMenu.add(
        new PrintCmd(bundle.getString("Imprimer")));

    tempCmd = new CmdExit();
    tempCmd.setName(bundle.getString("Quitter"));
    JMenuItem quitItem = fileMenu.add(tempCmd);


    JMenu editMenu = new JMenu(bundle.getString("Edit"));
    editMenu.setMnemonic('E');
    _menubar.add(editMenu);

    JMenu selectMenu = new JMenu(bundle.getString("Select_"));
    editMenu.add(selectMenu);

    Cmd tempCmd1 = new  CmdSelectAll ();
    tempCmd1.setName(bundle.getString("tout_select"));
    JMenuItem selectAllItem = selectMenu.add(tempCmd1);

    // false and true select the two directions, labelled by the Select_suiv and Select_prec keys.
    tempCmd1 = new CmdSelectNext(false);
    tempCmd1.setName(bundle.getString("Select_suiv"));
    selectMenu.add(tempCmd1);

    tempCmd1 = new CmdSelectNext(true);
    tempCmd1.setName(bundle.getString("Select_prec"));
    selectMenu.add(tempCmd1);

    tempCmd1 = new CmdSelectInvert();
    tempCmd1.setName(bundle.getString("inv_select"));
    selectMenu.add(tempCmd1);

    
    JMenu nudgeMenu = new JMenu(bundle.getString("Nudge"));
    selectMenu.add(nudgeMenu);

    
    // Each nudge item gets a Shift+arrow accelerator below: argument 1 gets Left, 2 Right, 3 Up
    // and 4 Down.
    JMenuItem leftNudgeItem = nudgeMenu.add(new CmdNudge(1));
    JMenuItem rightNudgeItem = nudgeMenu.add(new CmdNudge(2));
    JMenuItem upNudgeItem = nudgeMenu.add(new CmdNudge(3));
    JMenuItem downNudgeItem = nudgeMenu.add(new CmdNudge(4));

    KeyStroke leftKey = 
        KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.SHIFT_MASK );
    KeyStroke rightKey = 
        KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.SHIFT_MASK );
    KeyStroke upKey = 
        KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.SHIFT_MASK );
    KeyStroke downKey = 
        KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.SHIFT_MASK );

    leftNudgeItem.setAccelerator(leftKey);
    rightNudgeItem.setAccelerator(rightKey);
    upNudgeItem.setAccelerator(upKey);
    downNudgeItem.setAccelerator(downKey);
     

    // The project and selection recalculation commands in this submenu get F5 to F8, in that
    // order, at the end of the method.
    JMenu multipleSelectionMenu = new JMenu(bundle.getString("multiple_selection"));
    selectMenu.add(multipleSelectionMenu);

    tempCmd1 = new CmdRecalcProject();
    tempCmd1.setName(bundle.getString("recalc_projet"));
    JMenuItem recalcProjectItem = multipleSelectionMenu.add(tempCmd1);

    tempCmd1 = new CmdUpdateSelection();
    tempCmd1.setName(bundle.getString("maj_selection"));
    JMenuItem updateSelectionItem = multipleSelectionMenu.add(tempCmd1);

    tempCmd1 = new CmdRecalcSelection();
    tempCmd1.setName(bundle.getString("recalc_selection"));
    JMenuItem recalcSelectionItem = multipleSelectionMenu.add(tempCmd1);

    tempCmd1 = new CmdRedraw();
    tempCmd1.setName(bundle.getString("aff_selection"));
    JMenuItem redrawSelectionItem = multipleSelectionMenu.add(tempCmd1);

    // Copy and paste sit directly in the Edit menu and receive no accelerator in this method.
    tempCmd = new CmdCopy();
    tempCmd.setName(bundle.getString("copier_selection"));
    editMenu.add(tempCmd);
   

    tempCmd = new CmdPaste();
    tempCmd.setName(bundle.getString("coller_selection"));
    editMenu.add(tempCmd);

    editMenu.addSeparator();
    JMenuItem mirrorVerticalItem =  editMenu.add(new MirrorVerticalCmd());

    tempCmd = new CmdProperties();
    tempCmd.setName(bundle.getString("Affiche_prop"));
    JMenuItem propertyItem = editMenu.add(tempCmd);

    tempCmd = new CmdRename();
    tempCmd.setName(bundle.getString("Renommer"));
    JMenuItem renameItem = editMenu.add(tempCmd);

    editMenu.addSeparator();

    tempCmd = new DeleteDiagramCmd();
    tempCmd.setName(bundle.getString("Efface_schem"));  
    editMenu.add(tempCmd);

    tempCmd = new CmdSeparatedBranches();
    tempCmd.setName(bundle.getString("AffSeparatedBranches"));  
    JMenuItem displaytextItem = editMenu.add(tempCmd);


    // This item, not DeleteDiagramCmd above, receives the Delete key.
    JMenuItem deleteItem = editMenu.add(
        new CmdDeleteSchema(bundle.getString("Suppr_schem")));



    JMenu diagramMenu = new JMenu(bundle.getString("Special"));
    _menubar.add(diagramMenu);
    diagramMenu.setMnemonic('V');

    // Receives F3 below, through the keystroke held in renameKey.
    JMenuItem showValuesItem = diagramMenu.add(new ShowValuesCmd());


    diagramMenu.add(
        new ResizeGraphCmd(bundle.getString("dim_plan")));
    
    diagramMenu.addSeparator();

    diagramMenu.add(
      new SchemInterfaceCmd());



    diagramMenu.add(new CmdSelectMultiple());

    

    
    JMenu componentsMenu = new JMenu(bundle.getString("Composants"));
    componentsMenu.setMnemonic('C');
    _menubar.add(componentsMenu);



    // Each component uses the same pattern: load its class by name only while the static field is
    // null, turn a missing class into NoClassDefFoundError, then add a CreateNodeCmd with the
    // class, a string key and a localized label.
    if (balanceClass == null) {
      try {
        balanceClass = Class.forName("app.diag.BalanceNode");
      } 
      catch (ClassNotFoundException e) {
        // NoClassDefFoundError is an Error, so setUpMenus needs no throws clause, and a missing
        // node class aborts menu setup instead of leaving a gap in the menu.
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    tempCmd = new CreateNodeCmd(balanceClass, "balance");
    tempCmd.setName(bundle.getString("Bilan"));
    componentsMenu.add(tempCmd);


    if (commentClass == null) {
      try {
        commentClass = Class.forName("app.diag.TextNode");
      } 
      catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    tempCmd = new CreateNodeCmd(commentClass, "comment");
    tempCmd.setName(bundle.getString("comment"));
    componentsMenu.add(tempCmd);

    componentsMenu.addSeparator();

    if (processPointClass == null) {
      try {
        processPointClass = Class.forName("app.diag.TPNode");
      } 
      catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    tempCmd = new CreateNodeCmd(processPointClass, "processpoint");
    tempCmd.setName(bundle.getString("transfoPoint"));
    componentsMenu.add(tempCmd);


    if (exchangeClass == null) {
      try {
        exchangeClass = Class.forName("app.diag.ExchNode");
      } 
      catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    tempCmd = new CreateNodeCmd(exchangeClass, "exchange");
    tempCmd.setName(bundle.getString("echange"));
    componentsMenu.add(tempCmd);


    if (compressionClass == null) {
      try {
        compressionClass = Class.forName("app.diag.ComprNode");
      } 
      catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    tempCmd = new CreateNodeCmd(compressionClass, "compression");
    tempCmd.setName(bundle.getString("compression"));
    componentsMenu.add(tempCmd);

    if (expansionClass == null) {
      try {
        expansionClass = Class.forName("app.diag.ExpanNode");
      } 
      catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    tempCmd = new CreateNodeCmd(expansionClass, "expansion");
    tempCmd.setName(bundle.getString("detente"));
    componentsMenu.add(tempCmd);

    if (combustionClass == null) {
      try {
        combustionClass = Class.forName("app.diag.CombNode");
      } 
      catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    tempCmd = new CreateNodeCmd(combustionClass, "combustion");
    tempCmd.setName(bundle.getString("combustion"));
    componentsMenu.add(tempCmd);


    if (throttleClass == null) {
      try {
        throttleClass = Class.forName("app.diag.ThrottleNode");
      } 
      catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    tempCmd = new CreateNodeCmd(throttleClass, "throttling");
    tempCmd.setName(bundle.getString("laminage"));
    componentsMenu.add(tempCmd);

    componentsMenu.addSeparator();

    if (mixerClass == null) {
      try {
        mixerClass = Class.forName("app.diag.MixerNode");
      } 
      catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    tempCmd = new CreateNodeCmd(mixerClass, "mixer");
    tempCmd.setName(bundle.getString("melangeur"));
    componentsMenu.add(tempCmd);

    if (dividerClass == null) {
      try {
        dividerClass = Class.forName("app.diag.DividerNode");
      } 
      catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    tempCmd = new CreateNodeCmd(dividerClass, "divider");
    tempCmd.setName(bundle.getString("diviseur"));
    componentsMenu.add(tempCmd);

    if (separatorClass == null) {
      try {
        separatorClass = Class.forName("app.diag.SeparatorNode");
      } 
      catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    tempCmd = new CreateNodeCmd(separatorClass, "separator");
    tempCmd.setName(bundle.getString("separateur"));
    componentsMenu.add(tempCmd);

    componentsMenu.addSeparator();

    if (utilityClass == null) {
      try {
        utilityClass = Class.forName("app.diag.UtilityNode");
      } 
      catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    tempCmd = new CreateNodeCmd(utilityClass, "utility");
    tempCmd.setName(bundle.getString("utilite"));
    componentsMenu.add(tempCmd);

    componentsMenu.addSeparator();
    
    if (externalNodeClass == null) {
      try {
        externalNodeClass = Class.forName("app.diag.ExternalNode");
      }
      catch(ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }
    }

    // The three external node items use fixed English labels rather than bundle keys, so they do
    // not follow the locale.
    tempCmd     = new CreateNodeCmd(externalNodeClass, "external");
    tempCmd.setName("external process");

    componentsMenu.add(tempCmd);


    if (externalMixerClass == null) {
      try {
        externalMixerClass = Class.forName("app.diag.ExternalMixerNode");
      }
      catch(ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }
    }

    tempCmd = new CreateNodeCmd(externalMixerClass, "ext_mixer");
    tempCmd.setName("external mixer");
    componentsMenu.add(tempCmd);



    if (externalDividerClass == null) {
      try {
        externalDividerClass = Class.forName("app.diag.ExternalDividerNode");
      }
      catch(ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }
    }

    tempCmd = new CreateNodeCmd(externalDividerClass, "ext_divider");
    tempCmd.setName("external divider");
    componentsMenu.add(tempCmd);



    JMenu helpMenu = new JMenu(bundle.getString("Aide"));
    helpMenu.setMnemonic('A');
    _menubar.add(helpMenu);
    helpMenu.add(new CmdAbout());
   

    KeyStroke rKey = KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK );
    KeyStroke oKey = KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK );
    KeyStroke sKey = KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK );
    KeyStroke pKey = KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK );
    KeyStroke qKey = KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK );
    KeyStroke recalcKey = KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK );
    KeyStroke rename1Key = KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK );
    KeyStroke propKey = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0);
    KeyStroke mirrorVKey = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);
    KeyStroke displaytextKey = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
    KeyStroke renameKey = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0);
    KeyStroke recalcKey1 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
    KeyStroke updatedataKey = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0);
    KeyStroke recalcDataKey = KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0);
    KeyStroke redrawKey = KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0);
    KeyStroke deleteKey = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
    KeyStroke undoKey = KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK);
    KeyStroke cutKey = KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK);
    KeyStroke copyKey = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK);
    KeyStroke pasteKey = KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK);
    KeyStroke groupKey = KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK);
    KeyStroke ungroupKey = KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK);
    KeyStroke backKey = KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_MASK);
    KeyStroke frontKey = KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK);
    KeyStroke selectAllKey = KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK);
    KeyStroke macrecKey = KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK);
    KeyStroke macroplayKey = KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK);

    // Accelerators are attached last because every target item must exist first; Ctrl+S goes to
    // toggleItem, so it only fires while that item is enabled.
    openItem.setAccelerator(oKey);
    toggleItem.setAccelerator(sKey);  
    printItem.setAccelerator(pKey);
    quitItem.setAccelerator(qKey);
    propertyItem.setAccelerator(propKey);
    mirrorVerticalItem.setAccelerator(mirrorVKey);

    deleteItem.setAccelerator(deleteKey);
    selectAllItem.setAccelerator(selectAllKey);
    // renameItem receives Ctrl+R (held in recalcKey) and showValuesItem receives F3 (held in
    // renameKey).
    renameItem.setAccelerator(recalcKey);
    showValuesItem.setAccelerator(renameKey);
    displaytextItem.setAccelerator(displaytextKey);
    recalcProjectItem.setAccelerator(recalcKey1);
    updateSelectionItem.setAccelerator(updatedataKey);
    recalcSelectionItem.setAccelerator(recalcDataKey);
    redrawSelectionItem.setAccelerator(redrawKey);
  }

  /**
   * Returns the frame's own _menubar field, which the main constructor places in the content pane
   * rather than in JFrame's menu-bar slot.
   */
  public JMenuBar getJMenuBar(){
    return _menubar;
  }
  public JGraph getGraph(){
        return _graph;
    }

  /**
   * These pass-through getters call into _graph and its Editor, so they throw NullPointerException
   * while _graph is null.
   */
  public GraphModel getGraphModel() {
    return _graph.getGraphModel();
  }
  public GraphNodeRenderer getGraphNodeRenderer() {
    return _graph.getEditor().getGraphNodeRenderer();
  }
  public GraphEdgeRenderer getGraphEdgeRenderer() {
    return _graph.getEditor().getGraphEdgeRenderer();
  }
  /**
   * Replaces only the field: the new graph is not added to the graph panel or registered for mode
   * changes, unlike in the main constructor.
   */
  public void setGraph(JGraph jg) {
    _graph = jg;
  }
  public void setGraphModel(GraphModel gm) {
    _graph.setGraphModel(gm);
  }
  public void setGraphEdgeRenderer(GraphEdgeRenderer er) {
    _graph.getEditor().setGraphEdgeRenderer(er);
  }

  /**
   * The bar is put in the content pane's north region, the same place the main constructor uses,
   * instead of JFrame's menu-bar slot.
   */
  public void setJMenuBar(JMenuBar m){
    _menubar = m;
    this.getContentPane().add(_menubar, BorderLayout.NORTH);
  }

  public ToolBar getToolBar() { return _toolbar; }



  /**
   * Cloning a frame yields null; no copy is made.
   */
  public Object clone() {
    return null;
  }

  /**
   * Does nothing while no status bar exists.
   */
  public void showStatus(String s) {
    if (_statusbar != null)
      _statusbar.setText(s);
  }
  /**
   * When sticky mode is off and the editor is back in ModeSelect, all toolbar buttons are released
   * so none stays pressed after a one-shot tool finishes.
   */
  public void modeChange(ModeChangeEvent mce) {
    if (!Globals.getSticky() && (Globals.mode() instanceof ModeSelect)){
        _toolbar.unpressAllButtons();
    }
  }



  /**
   * Stores the bar and places it north in the main panel; getToolBar and modeChange then use this
   * field.
   */
  public void setToolBar(ToolBar bar){
    _toolbar = bar;
    _mainPanel.add(_toolbar,BorderLayout.NORTH);
  }

  /**
   * Each time a frame is shown it registers itself with Globals as the status bar, so the frame
   * made visible most recently is the one Globals holds.
   */
  public void setVisible(boolean bVisible){
      super.setVisible(bVisible);
      if (bVisible==true)
       Globals.setStatusBar(this);
      
  }

  /**
   * Wraps the given Editor in a new DiagramGraph and goes through the main constructor; the title
   * is again not applied.
   */
  public SchemaEditorFrame(String title, Editor ed) {
    this(title, new DiagramGraph(ed));
  }


  // F5 recalculates the project, F6-F8 act on the current selection
  void handleFunctionKey(KeyEvent ke) {
    int code = ke.getKeyCode();
    int modifier = ke.getModifiers();
    if (code == KeyEvent.VK_F5){
      DiagramHelper.project.recalculateAll();
    }
    // F6 to F8 do nothing while DiagramHelper.mainWindow is null; each branch tests the key code
    // on its own, but a key code matches at most one branch.
    if (code == KeyEvent.VK_F6 && DiagramHelper.mainWindow != null) {
      DiagramHelper.mainWindow.refreshRows();
    }
    if (code == KeyEvent.VK_F7 && DiagramHelper.mainWindow != null) {
      DiagramHelper.mainWindow.applyChanges();
    }
    if (code == KeyEvent.VK_F8 && DiagramHelper.mainWindow != null) {
      DiagramHelper.mainWindow.redraw();
    }
  }

  /**
   * Shows the current diagram file (DiagramHelper.currentType + title) in the frame title, as
   * SchemaOpenCmd does after an open.
   */
  public void refreshTitle() {
    // currentType and title are joined with no separator between them, so any separator must
    // already be part of currentType.
    setTitle(bundle.getString("Editeur_schem") + "  " + bundle.getString("Fichier") +
        "  " + DiagramHelper.currentType + DiagramHelper.title);
  }

  /**
   * toggleItem is created in setUpMenus, so these two methods work only after menu setup has run.
   */
  public void enableToggleItem() {
    toggleItem.setEnabled(true);
  }

  public void disableToggleItem() {
    toggleItem.setEnabled(false);
  }
  /**
   * Public and assigned once in setUpMenus; null until then.
   */
  public JMenuItem toggleItem;
}
