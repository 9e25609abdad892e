package thermo.thopt;

import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.Serializable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.JTableHeader;
import fluid.corps.GasCatalog;
import unnamed.AppConstants;
import unnamed.NumberField;
import unnamed.RestrictedTextField;

public class ProjetDemo
extends JFrame
implements Serializable {

  public boolean extendedFormat;
  String[] humidifierTypes;
  ProjectBrowser auxFrame;
  JLabel efficiencyLabel;
  public Vector corpsCollection;
  JMenuItem sensitivityItem;
  JLabel nodesCountLabel;
  StringBuffer projectFileName;
  public NumberField paidPower;
  JTableHeader pointTableHeader;
  JMenuItem editItem;
  JCheckBox autoFlowCheckBox;
  JLabel flowUnitLabel;
  JMenuItem pilotFrameItem;
  JMenuItem exportCycleItem;
  public JTable processTable;
  public NumberField usefulEnergyField;
  protected Object[][] pointRows;
  public String pinchDirectory;
  JSeparator fileMenuSeparator;
  NumberField invalidTypesField;
  boolean recalcNeeded;
  Vector auxItems;
  JMenuItem globalPropertiesItem;
  ExtClassManager dataManager;
  JMenuItem closeItem;
  JMenuItem clearItem;
  fluid.corps.WaterProperties resultStore;
  Vector historyList;
  JMenuItem helpItem;
  boolean calculating;
  public Vector points;
  JMenuItem exitItem;
  protected boolean hasResults;
  public NumberField densityField;
  public boolean hasThermocouples;
  JTableHeader nodeTableHeader;
  public JTable exchangerTable;
  JButton browseButton;
  JMenuItem diagnosisItem;
  PilotFrame pilotFrame;
  String[] exchangerConfigs;
  public Vector corpsList;
  JMenuItem optimizationFrameItem;
  ProjectBrowser mainFrame;
  public Vector processes;
  public String projectDirectory;
  boolean flagState;
  public Vector heatExchangers;
  JMenu projectMenu;
  String[] elementInfo;
  public JScrollPane processesScroll;
  String quickRefName;
  JSeparator specialSeparator;
  public JTable pointTable;
  JMenu resultMenu;
  Image image;
  JLabel imageLabel;
  JMenuItem licenseItem;
  public String projectName;
  public String directory;
  JComboBox comboBox;
  JMenu specialMenu;
  public JScrollPane pointScrollPane;
  public JScrollPane exchangersScroll;
  JLabel statusLabel;
  JTableHeader exchangerTableHeader;
  JLabel nodesLabel;
  JMenu menu;
  protected RestrictedTextField settings;
  public JTable pressureTable;
  JFrame editorFrame;
  public String filePath;
  double[] pressureValues;
  JLabel schemaLabel;
  JLabel exchangersLabel;
  protected Object[][] exchangerRows;
  protected String auxiliaryFile;
  public JPanel contentPanel;
  public Vector nodes;
  JTableHeader pressureTableHeader;
  public JLabel pressureSettingLabel;
  String[] processTypes;
  JLabel exchangersCountLabel;
  String[] mixerTypes;
  public String resultDirectory;
  JMenuItem chartManagerItem;
  JSeparator substanceSeparator;
  JButton balanceButton;
  JCheckBox autoCheckBox;
  JLabel processesLabel;
  protected Object[][] processRows;
  protected String newline;
  JLabel pointsCountLabel;
  public JLabel pressureCountLabel;
  Vector archiveList;
  JMenuItem substanceManagementItem;
  public JScrollPane nodesScroll;
  JLabel pointsLabel;
  JMenuItem deleteItem;
  JMenuItem exampleLibraryItem;
  JSeparator specialSeparator1;
  public boolean changed;
  JMenuItem cutItem;
  GasCatalog corpsLibrary;
  protected Object[][] bypassRows;
  JLabel calculableTypesLabel;
  protected String schemaName;
  String[] couplerTypes;
  JMenuItem openProjectItem;
  ExportFrame calcContext;
  JLabel invalidTypesLabel;
  boolean autoRun;
  public JScrollPane pressureScroll;
  File projectFile;
  JMenuItem saveAsItem;
  JMenuItem diagramEditorItem;
  public boolean debug;
  ClassViewerFrame diagramState;
  public JTable blockTable;
  JMenuItem exportPinchItem;
  JLabel purchasedEnergyLabel;
  JMenuBar menuBar;
  FluidCatalog currentModel;
  JMenuItem exportExergyItem;

  /**
   * The bundle is loaded once, when the class is initialized, from AppConstants.bundleName and
   * AppConstants.currentLocale. If the bundle is missing, class initialization fails and no
   * ProjetDemo can be created.
   */
  protected static ResourceBundle resources =
    ResourceBundle.getBundle(
      AppConstants.bundleName,
      AppConstants.currentLocale);

  JTableHeader blockTableHeader;
  protected Object[][] blockRows;
  JLabel usefulEnergyLabel;
  public Vector components;
  JMenuItem openItem;
  JMenuItem aboutItem;
  boolean internalsEnabled;
  String lastError;
  JMenuItem recalcToolsItem;
  JLabel processesCountLabel;
  JSeparator projectSeparator;
  JMenuItem quickReferenceItem;
  ReferenceManualFrame optimizer;
  CalculatorDialog calculator;
  public int scale;
  protected JMenuItem saveMenuItem;
  JLabel projectLabel;
  public NumberField calculableTypesField;

  /**
   * Dispatch is by object identity, and item events from any other source are ignored. Because of
   * this the two check boxes can share the "locked" action command without being confused.
   */
  class SymItem
    implements ItemListener {
    public void itemStateChanged(ItemEvent e) {
      Object sourceComponent = e.getSource();
      if (sourceComponent == autoCheckBox) {
        onInternalToggled(e);
      } else if (sourceComponent == autoFlowCheckBox) {
        onRefreshToggled(e);
      } else if (sourceComponent == comboBox) {
        onUnitChanged(e);
      }

    }
  }

  /**
   * Only key presses whose source is the frame itself reach onKeyPressed, since the listener is
   * registered on the frame alone.
   */
  class SymKey
    extends KeyAdapter {
    public void keyPressed(KeyEvent e) {
      Object sourceComponent = e.getSource();
      if (sourceComponent == ProjetDemo.this) {
        onKeyPressed(e);
      }
    }
  }

  /**
   * There is no source check here. Every press on the frame, the three labels, the five tables and
   * their headers goes to handleDoubleClick, single presses included, so that method must sort out
   * both the source and the click count.
   */
  class SymMouse
    extends MouseAdapter {
    public void mousePressed(MouseEvent ev) {
      handleDoubleClick(ev);
    }
  }

  /**
   * Only windowClosing is handled, and only for this frame. Unless a default close operation is
   * set elsewhere, JFrame hides itself after this handler returns.
   */
  class SymWindow
    extends WindowAdapter {
    public void windowClosing(WindowEvent e) {
      Object sourceComponent = e.getSource();
      if (sourceComponent == ProjetDemo.this) {
        onWindowClosing(e);
      }
    }
  }

  public ProjetDemo() {
    // This is a fixed line feed, not the platform line separator.
    newline = new String("\n");
    projectName = "";
    schemaName = "";
    hasResults = false;
    quickRefName = "quickrefThopt";
    editorFrame = null;
    calculating = true;
    image = null;

    // The last two mixer labels are fixed English text and are not taken from the bundle.
    mixerTypes =
      new String[] {
        resources.getString("melangeur"),
        resources.getString("diviseur"),
        resources.getString("separateur"),
        resources.getString("melangeur_hum"),
        "external mixer",
        "external divider"};

    processTypes =
      new String[] {
        resources.getString("compression"),
        resources.getString("detente"),
        resources.getString("combustion"),
        resources.getString("echange"),
        resources.getString("laminage"),
        resources.getString("humides"),
        resources.getString("ext")};

    exchangerConfigs =
      new String[] {
        resources.getString("contre_courant"),
        resources.getString("co_courant"),
        resources.getString("p_n"),
        resources.getString("crois_mel_max"),
        resources.getString("crois_mel_min"),
        resources.getString("crois_non_mel")};

    couplerTypes =
      new String[] {
        "thermal coupler",
        "heat exchanger"};

    humidifierTypes =
      new String[] {
        resources.getString("chauffage"),
        resources.getString("refroidissement"),
        resources.getString("soufflage"),
        resources.getString("humid_eau_vap"),
        resources.getString("humid_adiab"),
        resources.getString("dessication")};

    internalsEnabled = false;
    extendedFormat = false;
    changed = false;
    debug = false;
    hasThermocouples = false;
    autoRun = true;
    currentModel = null;
    mainFrame = null;
    auxFrame = null;
    calculator = null;
    diagramState = null;
    dataManager = null;
    calcContext = null;
    optimizer = null;
    pilotFrame = null;
    auxiliaryFile = "";
    // Both arrays hold three slots, starting as nulls and zeros.
    elementInfo = new String[3];
    pressureValues = new double[3];
    lastError = "";
    flagState = true;
    recalcNeeded = false;

    contentPanel = new JPanel();
    densityField = new NumberField();
    efficiencyLabel = new JLabel();
    usefulEnergyLabel = new JLabel();
    usefulEnergyField = new NumberField();
    purchasedEnergyLabel = new JLabel();
    paidPower = new NumberField();
    balanceButton = new JButton();
    browseButton = new JButton();
    invalidTypesLabel = new JLabel();
    invalidTypesField = new NumberField();
    calculableTypesLabel = new JLabel();
    calculableTypesField = new NumberField();
    autoCheckBox = new JCheckBox();
    autoFlowCheckBox = new JCheckBox();
    pointsLabel = new JLabel();
    processesLabel = new JLabel();
    exchangersLabel = new JLabel();
    nodesLabel = new JLabel();
    statusLabel = new JLabel();
    imageLabel = new JLabel();
    nodesCountLabel = new JLabel();
    processesCountLabel = new JLabel();
    pointsCountLabel = new JLabel();
    exchangersCountLabel = new JLabel();
    settings = new RestrictedTextField();
    flowUnitLabel = new JLabel();
    comboBox = new JComboBox<>();
    pressureSettingLabel = new JLabel();
    pressureCountLabel = new JLabel();
    projectLabel = new JLabel();
    schemaLabel = new JLabel();
    menuBar = new JMenuBar();
    projectMenu = new JMenu();
    openItem = new JMenuItem();
    openProjectItem = new JMenuItem();
    saveMenuItem = new JMenuItem();
    saveAsItem = new JMenuItem();
    fileMenuSeparator = new JSeparator();
    cutItem = new JMenuItem();
    exampleLibraryItem = new JMenuItem();
    editItem = new JMenuItem();
    projectSeparator = new JSeparator();
    exitItem = new JMenuItem();
    resultMenu = new JMenu();
    exportPinchItem = new JMenuItem();
    exportCycleItem = new JMenuItem();
    clearItem = new JMenuItem();
    exportExergyItem = new JMenuItem();
    specialMenu = new JMenu();
    diagramEditorItem = new JMenuItem();
    chartManagerItem = new JMenuItem();
    specialSeparator1 = new JSeparator();
    optimizationFrameItem = new JMenuItem();
    specialSeparator = new JSeparator();
    recalcToolsItem = new JMenuItem();
    diagnosisItem = new JMenuItem();
    sensitivityItem = new JMenuItem();
    substanceManagementItem = new JMenuItem();
    substanceSeparator = new JSeparator();
    pilotFrameItem = new JMenuItem();
    deleteItem = new JMenuItem();
    closeItem = new JMenuItem();
    helpItem = new JMenuItem();
    menu = new JMenu();
    quickReferenceItem = new JMenuItem();
    aboutItem = new JMenuItem();
    licenseItem = new JMenuItem();
    globalPropertiesItem = new JMenuItem();
    setJMenuBar(menuBar);

    // With null layouts every component is placed only by its setBounds call, and nothing resizes
    // with the frame.
    getContentPane().setLayout(null);
    setSize(793, 565);
    // The frame is built hidden, so the caller has to show it.
    setVisible(false);
    contentPanel.setLayout(null);
    getContentPane().add(contentPanel);
    contentPanel.setBounds(0, 0, 780, 564);

    densityField.setSelectionColor(new Color(204, 204, 255));
    densityField.setSelectedTextColor(Color.black);
    densityField.setCaretColor(Color.black);
    densityField.setDisabledTextColor(new Color(153, 153, 153));
    densityField.setEditable(false);
    contentPanel.add(densityField);
    densityField.setBounds(516, 168, 98, 24);

    efficiencyLabel.setText("efficiency");
    contentPanel.add(efficiencyLabel);
    efficiencyLabel.setBounds(390, 168, 124, 24);

    usefulEnergyLabel.setText("useful energy");
    contentPanel.add(usefulEnergyLabel);
    usefulEnergyLabel.setBounds(390, 192, 124, 24);

    usefulEnergyField.setSelectionColor(new Color(204, 204, 255));
    usefulEnergyField.setSelectedTextColor(Color.black);
    usefulEnergyField.setCaretColor(Color.black);
    usefulEnergyField.setDisabledTextColor(new Color(153, 153, 153));
    usefulEnergyField.setEditable(false);
    contentPanel.add(usefulEnergyField);
    usefulEnergyField.setBounds(516, 192, 98, 24);

    purchasedEnergyLabel.setText("purchased energy");
    contentPanel.add(purchasedEnergyLabel);
    purchasedEnergyLabel.setBounds(390, 216, 124, 24);

    paidPower.setSelectionColor(new Color(204, 204, 255));
    paidPower.setSelectedTextColor(Color.black);
    paidPower.setCaretColor(Color.black);
    paidPower.setDisabledTextColor(new Color(153, 153, 153));
    paidPower.setEditable(false);
    contentPanel.add(paidPower);
    paidPower.setBounds(516, 216, 98, 24);

    balanceButton.setText("Balance");
    balanceButton.setActionCommand("Bilan");
    contentPanel.add(balanceButton);
    balanceButton.setBounds(468, 132, 120, 24);

    browseButton.setText("Recalculate");
    // Both buttons carry the action command "Bilan", so a listener that looks only at the command
    // string cannot tell Balance from Recalculate.
    browseButton.setActionCommand("Bilan");
    contentPanel.add(browseButton);
    browseButton.setBounds(390, 252, 120, 36);

    invalidTypesLabel.setText("invalidated types");
    contentPanel.add(invalidTypesLabel);
    invalidTypesLabel.setBounds(390, 300, 124, 24);

    invalidTypesField.setSelectionColor(new Color(204, 204, 255));
    invalidTypesField.setSelectedTextColor(Color.black);
    invalidTypesField.setCaretColor(Color.black);
    invalidTypesField.setDisabledTextColor(new Color(153, 153, 153));
    invalidTypesField.setEditable(false);
    contentPanel.add(invalidTypesField);
    invalidTypesField.setBounds(516, 300, 98, 24);

    calculableTypesLabel.setText("calculable types");
    contentPanel.add(calculableTypesLabel);
    calculableTypesLabel.setBounds(390, 324, 124, 24);

    calculableTypesField.setSelectionColor(new Color(204, 204, 255));
    calculableTypesField.setSelectedTextColor(Color.black);
    calculableTypesField.setCaretColor(Color.black);
    calculableTypesField.setDisabledTextColor(new Color(153, 153, 153));
    calculableTypesField.setEditable(false);
    contentPanel.add(calculableTypesField);
    calculableTypesField.setBounds(516, 324, 98, 24);

    autoCheckBox.setText("locked");
    autoCheckBox.setActionCommand("locked");
    contentPanel.add(autoCheckBox);
    autoCheckBox.setBounds(522, 268, 90, 20);

    autoFlowCheckBox.setText("auto flow");
    autoFlowCheckBox.setActionCommand("locked");
    contentPanel.add(autoFlowCheckBox);
    autoFlowCheckBox.setBounds(522, 250, 132, 20);

    pointsLabel.setText("points");
    contentPanel.add(pointsLabel);
    pointsLabel.setForeground(Color.red);
    pointsLabel.setBounds(36, 0, 192, 24);

    processesLabel.setText("processes");
    contentPanel.add(processesLabel);
    processesLabel.setForeground(Color.red);
    processesLabel.setBounds(36, 165, 192, 24);

    pressureSettingLabel.setText("pressure setting");
    getContentPane().add(pressureSettingLabel);
    pressureSettingLabel.setForeground(Color.red);
    pressureSettingLabel.setBounds(432, 0, 192, 24);

    exchangersLabel.setText("heat exchangers");
    contentPanel.add(exchangersLabel);
    exchangersLabel.setForeground(Color.red);
    exchangersLabel.setBounds(432, 355, 192, 24);

    nodesLabel.setText("nodes");
    contentPanel.add(nodesLabel);
    nodesLabel.setForeground(Color.red);
    nodesLabel.setBounds(36, 330, 192, 24);

    contentPanel.add(statusLabel);
    statusLabel.setForeground(Color.black);
    // Style 0 is Font.PLAIN. The bold menu fonts further down use style 1, Font.BOLD.
    statusLabel.setFont(new Font("Dialog", 0, 10));
    statusLabel.setBounds(12, 485, 360, 16);

    imageLabel.setText("Image");
    contentPanel.add(imageLabel);
    imageLabel.setBounds(624, 90, 132, 156);

    nodesCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    contentPanel.add(nodesCountLabel);
    nodesCountLabel.setForeground(Color.red);
    nodesCountLabel.setBounds(0, 330, 30, 24);

    processesCountLabel.setHorizontalAlignment(
      SwingConstants.RIGHT);
    contentPanel.add(processesCountLabel);
    processesCountLabel.setForeground(Color.red);
    processesCountLabel.setBounds(0, 165, 30, 24);

    pointsCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    contentPanel.add(pointsCountLabel);
    pointsCountLabel.setForeground(Color.red);
    pointsCountLabel.setBounds(0, 0, 30, 24);

    pressureCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    getContentPane().add(pressureCountLabel);
    pressureCountLabel.setForeground(Color.red);
    pressureCountLabel.setBounds(396, 0, 30, 24);

    exchangersCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    contentPanel.add(exchangersCountLabel);
    exchangersCountLabel.setForeground(Color.red);
    exchangersCountLabel.setBounds(396, 355, 30, 24);

    settings.setLayout(null);
    contentPanel.add(settings);
    settings.setBounds(612, 12, 144, 72);

    flowUnitLabel.setText("flow rate unit");
    contentPanel.add(flowUnitLabel);
    flowUnitLabel.setBounds(636, 300, 120, 24);

    // The popup lists at most four units before it scrolls.
    comboBox.setMaximumRowCount(4);
    contentPanel.add(comboBox);
    comboBox.setBounds(636, 324, 108, 24);

    projectLabel.setText("project name");
    getContentPane().add(projectLabel);
    projectLabel.setBounds(12, -24, 360, 24);

    schemaLabel.setText("Associated diagram");
    getContentPane().add(schemaLabel);
    schemaLabel.setBounds(400, -24, 396, 24);

    projectMenu.setText("Project files");
    projectMenu.setActionCommand("Project files");
    menuBar.add(projectMenu);

    openItem.setText("New project");
    openItem.setActionCommand("New project");
    // The final false makes each shortcut fire on key press rather than on release.
    openItem.setAccelerator(
      KeyStroke.getKeyStroke(KeyEvent.VK_N, Event.CTRL_MASK, false));
    projectMenu.add(openItem);

    openProjectItem.setText("Open a project");
    openProjectItem.setActionCommand("Open a project");
    openProjectItem.setAccelerator(
      KeyStroke.getKeyStroke(KeyEvent.VK_O, Event.CTRL_MASK, false));
    projectMenu.add(openProjectItem);

    saveMenuItem.setText("Save ...");
    saveMenuItem.setActionCommand("Save a project");
    saveMenuItem.setAccelerator(
      KeyStroke.getKeyStroke(KeyEvent.VK_S, Event.CTRL_MASK, false));
    projectMenu.add(saveMenuItem);

    saveAsItem.setText("Save as ...");
    saveAsItem.setActionCommand("Save as ...");
    projectMenu.add(saveAsItem);

    projectMenu.add(fileMenuSeparator);

    cutItem.setText("Project library");
    cutItem.setActionCommand("Project library");
    projectMenu.add(cutItem);

    exampleLibraryItem.setText("Example library");
    exampleLibraryItem.setActionCommand("Example library");
    projectMenu.add(exampleLibraryItem);

    editItem.setText("Textbook library");
    editItem.setActionCommand("Textbook library");
    editItem.setAccelerator(
      KeyStroke.getKeyStroke(KeyEvent.VK_E, Event.CTRL_MASK, false));
    projectMenu.add(editItem);

    projectMenu.add(projectSeparator);

    exitItem.setText("Quit");
    exitItem.setActionCommand("Quit");
    exitItem.setAccelerator(
      KeyStroke.getKeyStroke(KeyEvent.VK_Q, Event.CTRL_MASK, false));
    projectMenu.add(exitItem);

    resultMenu.setText("Result files");
    resultMenu.setActionCommand("Result files");
    menuBar.add(resultMenu);

    exportPinchItem.setText("Export results");
    exportPinchItem.setActionCommand("Export results");
    resultMenu.add(exportPinchItem);

    exportCycleItem.setText("Export cycle file");
    exportCycleItem.setActionCommand("Export cycle file");
    resultMenu.add(exportCycleItem);

    clearItem.setText("Export pinch method fluids");
    clearItem.setActionCommand("Export pinch method fluids");
    resultMenu.add(clearItem);

    exportExergyItem.setText("Export exergy calculations");
    exportExergyItem.setActionCommand("Export exergy calculations");
    exportExergyItem.setForeground(Color.black);
    exportExergyItem.setBackground(new Color(204, 204, 204));
    exportExergyItem.setFont(new Font("Dialog", 1, 12));
    resultMenu.add(exportExergyItem);

    specialMenu.setText("Special");
    specialMenu.setActionCommand("Special");
    menuBar.add(specialMenu);

    diagramEditorItem.setText("Diagram editor");
    diagramEditorItem.setActionCommand("Diagram editor");
    diagramEditorItem.setAccelerator(
      KeyStroke.getKeyStroke(KeyEvent.VK_D, Event.CTRL_MASK, false));
    specialMenu.add(diagramEditorItem);

    chartManagerItem.setText("Chart manager");
    chartManagerItem.setActionCommand("Chart manager");
    chartManagerItem.setAccelerator(
      KeyStroke.getKeyStroke(KeyEvent.VK_C, Event.ALT_MASK, false));
    specialMenu.add(chartManagerItem);

    specialMenu.add(specialSeparator1);

    optimizationFrameItem.setText("Start Optimization Frame");
    optimizationFrameItem.setActionCommand("Start Optimization Frame");
    optimizationFrameItem.setAccelerator(
      KeyStroke.getKeyStroke(
        KeyEvent.VK_M,
        Event.CTRL_MASK,
        false));
    specialMenu.add(optimizationFrameItem);

    specialMenu.add(specialSeparator);

    recalcToolsItem.setText("Recalculation tools");
    recalcToolsItem.setActionCommand("Recalculation tools");
    recalcToolsItem.setAccelerator(
      KeyStroke.getKeyStroke(KeyEvent.VK_R, Event.CTRL_MASK, false));
    specialMenu.add(recalcToolsItem);

    diagnosisItem.setText("Diagnosis tools");
    diagnosisItem.setActionCommand("Diagnosis tools");
    specialMenu.add(diagnosisItem);

    sensitivityItem.setText("Sensitivity analyses");
    sensitivityItem.setActionCommand("Sensitivity analyses");
    specialMenu.add(sensitivityItem);

    substanceManagementItem.setText("Substance management");
    substanceManagementItem.setActionCommand("Substance management");
    specialMenu.add(substanceManagementItem);

    specialMenu.add(substanceSeparator);

    pilotFrameItem.setText("Pilot frame");
    pilotFrameItem.setActionCommand("Pilot frame");
    specialMenu.add(pilotFrameItem);

    // No action command is set here, so getActionCommand falls back to the item's text. That text
    // is replaced with a localized string further down, so the command these two items send
    // depends on the locale.
    deleteItem.setText("External class viewer");
    specialMenu.add(deleteItem);

    closeItem.setText("External class manager");
    specialMenu.add(closeItem);

    menu.setText("Help");
    menu.setActionCommand("Help");
    menuBar.add(menu);

    helpItem.setText("Reference manuals");
    helpItem.setActionCommand("Reference manuals");
    helpItem.setForeground(Color.black);
    helpItem.setBackground(new Color(204, 204, 204));
    helpItem.setFont(new Font("Dialog", 1, 12));
    menu.add(helpItem);

    quickReferenceItem.setText("Quick reference");
    quickReferenceItem.setActionCommand("Quick reference");
    menu.add(quickReferenceItem);

    aboutItem.setText("About");
    aboutItem.setActionCommand("About");
    menu.add(aboutItem);

    licenseItem.setText("License");
    licenseItem.setActionCommand("License");
    menu.add(licenseItem);

    globalPropertiesItem.setText("Global properties");
    globalPropertiesItem.setActionCommand("Global properties");
    menu.add(globalPropertiesItem);

    initMenuItems();

    String[] extensionFiles = new String[2];
    extensionFiles[0] = "cyveVia2.zip";
    extensionFiles[1] = "extUser2.zip";

    archiveList = new Vector();
    loadExtensionArchives(extensionFiles);

    directory = System.getProperty("user.dir");

    projectFileName = new StringBuffer("projet.txt");
    corpsLibrary = new GasCatalog();
    resultStore = new fluid.corps.WaterProperties();
    // loadProjectState runs while directory still holds user.dir, which becomes projectDirectory
    // only near the end. It also runs before projectFile is set and before points, processes and
    // the other lists below are created, so anything it reads from those fields sees these early
    // values or null.
    loadProjectState();

    // Each array starts with zero rows and a fixed column count: 4 for exchangers and blocks, 2
    // for bypasses, and 3 for processes and points.
    exchangerRows = new Object[0][4];
    blockRows = new Object[0][4];
    bypassRows = new Object[0][2];
    processRows = new Object[0][3];
    pointRows = new Object[0][3];

    points = new Vector();
    processes = new Vector();
    corpsList = new Vector();
    components = new Vector();
    nodes = new Vector();
    heatExchangers = new Vector();
    auxItems = new Vector();
    corpsCollection = new Vector();
    historyList = new Vector();

    // Save starts disabled, and while it is disabled its Ctrl+S accelerator does nothing either.
    saveMenuItem.setEnabled(false);

    // Math.exp(2.303) is about 10.0045, and the int cast truncates it to 10.
    scale = (int) Math.exp(2.303);
    // These calls must come before the lines below that place pointScrollPane, processesScroll,
    // nodesScroll, pressureScroll and exchangersScroll and that attach listeners to the tables and
    // their headers. None of those fields is assigned in this constructor, so moving the calls
    // later would leave them null at that point.
    initPointTable();
    initTable();
    initPressureTable();
    initProcessTable();
    initLabels();

    setTitle("Projet");
    contentPanel.add(pointScrollPane);
    pointScrollPane.setBounds(0, 25, 380, 130);
    pointScrollPane.setBackground(getBackground());
    pointTable.setBounds(0, 25, 380, 120);
    contentPanel.add(processesScroll);
    processesScroll.setBounds(0, 190, 380, 130);
    processesScroll.setBackground(getBackground());
    blockTable.setBounds(0, 190, 380, 120);
    contentPanel.add(nodesScroll);
    nodesScroll.setBounds(0, 355, 380, 130);
    nodesScroll.setBackground(getBackground());
    processTable.setBounds(0, 355, 380, 120);
    pressureScroll.setBounds(400, 30, 200, 90);
    pressureTable.setBounds(400, 30, 200, 90);
    pressureScroll.setBackground(getBackground());
    exchangersScroll.setBounds(400, 380, 300, 110);
    exchangersScroll.setBackground(getBackground());
    contentPanel.add(exchangersScroll);
    exchangerTable.setBounds(400, 380, 300, 100);

    addWindowListener(new SymWindow());
    SymAction aSymAction = new SymAction();
    balanceButton.addActionListener(aSymAction);
    browseButton.addActionListener(aSymAction);
    SymItem aSymItem = new SymItem();
    autoCheckBox.addItemListener(aSymItem);
    autoFlowCheckBox.addItemListener(aSymItem);
    openProjectItem.addActionListener(aSymAction);
    saveMenuItem.addActionListener(aSymAction);
    exitItem.addActionListener(aSymAction);
    exportPinchItem.addActionListener(aSymAction);
    exportCycleItem.addActionListener(aSymAction);
    clearItem.addActionListener(aSymAction);
    optimizationFrameItem.addActionListener(aSymAction);
    openItem.addActionListener(aSymAction);
    saveAsItem.addActionListener(aSymAction);
    chartManagerItem.addActionListener(aSymAction);
    cutItem.addActionListener(aSymAction);
    exampleLibraryItem.addActionListener(aSymAction);
    quickReferenceItem.addActionListener(aSymAction);
    aboutItem.addActionListener(aSymAction);
    licenseItem.addActionListener(aSymAction);
    addKeyListener(new SymKey());
    diagramEditorItem.addActionListener(aSymAction);
    recalcToolsItem.addActionListener(aSymAction);
    diagnosisItem.addActionListener(aSymAction);
    sensitivityItem.addActionListener(aSymAction);
    globalPropertiesItem.addActionListener(aSymAction);
    SymMouse mouseListener = new SymMouse();
    projectLabel.addMouseListener(mouseListener);
    schemaLabel.addMouseListener(mouseListener);
    imageLabel.addMouseListener(mouseListener);
    substanceManagementItem.addActionListener(aSymAction);
    editItem.addActionListener(aSymAction);
    pilotFrameItem.addActionListener(aSymAction);
    deleteItem.addActionListener(aSymAction);
    closeItem.addActionListener(aSymAction);
    exportExergyItem.addActionListener(aSymAction);
    helpItem.addActionListener(aSymAction);
    comboBox.addItemListener(aSymItem);

    addMouseListener(mouseListener);
    blockTable.addMouseListener(mouseListener);
    pointTable.addMouseListener(mouseListener);
    pressureTable.addMouseListener(mouseListener);
    processTable.addMouseListener(mouseListener);
    exchangerTable.addMouseListener(mouseListener);
    pointTableHeader.addMouseListener(mouseListener);
    blockTableHeader.addMouseListener(mouseListener);
    pressureTableHeader.addMouseListener(mouseListener);
    nodeTableHeader.addMouseListener(mouseListener);
    exchangerTableHeader.addMouseListener(mouseListener);

    // From here on the English placeholder texts set above are replaced from the bundle. getString
    // throws MissingResourceException for an absent key, which aborts construction, so every key
    // used here must exist for AppConstants.currentLocale or its fallback bundles.
    efficiencyLabel.setText(resources.getString("efficacite"));
    usefulEnergyLabel.setText(resources.getString("energie_utile"));
    purchasedEnergyLabel.setText(resources.getString("energie_payante"));
    balanceButton.setText(resources.getString("Bilan"));
    browseButton.setText(resources.getString("Recalc"));
    invalidTypesLabel.setText(resources.getString("types_inval"));
    calculableTypesLabel.setText(resources.getString("types_calculables"));
    autoCheckBox.setText(resources.getString("verrouille"));
    autoFlowCheckBox.setText(resources.getString("debit_auto"));

    openItem.setText(resources.getString("Nouveau_proj"));
    openProjectItem.setText(resources.getString("Charger_un_projet"));
    saveMenuItem.setText(resources.getString("Sauver_le_projet"));
    saveAsItem.setText(resources.getString("Sauversous"));
    globalPropertiesItem.setText(resources.getString("PropriGlob"));
    exitItem.setText(resources.getString("Quitter"));
    projectMenu.setText(resources.getString("Fichiers_projet"));
    resultMenu.setText(resources.getString("Fichiers_resultat"));
    specialMenu.setText(resources.getString("Special"));
    exportPinchItem.setText(resources.getString("Exporter_resultats"));
    exportCycleItem.setText(resources.getString("Exporter_fich_cycle"));
    chartManagerItem.setText(resources.getString("GestDiag"));
    clearItem.setText(resources.getString("Exporter_fich_pinct"));
    optimizationFrameItem.setText(resources.getString("Ecran_Optim"));
    diagramEditorItem.setText(resources.getString("Edit_schem"));
    recalcToolsItem.setText(resources.getString("OutilsRecalc"));
    diagnosisItem.setText(resources.getString("OutilsDiagnos"));
    sensitivityItem.setText(resources.getString("Anal_sensit"));
    substanceManagementItem.setText(resources.getString("GestCorps"));
    cutItem.setText(resources.getString("LibProj"));
    exampleLibraryItem.setText(resources.getString("LibEx"));
    editItem.setText(resources.getString("LibLivre"));
    menu.setText(resources.getString("Aide"));
    quickReferenceItem.setText(resources.getString("ref_rap"));
    aboutItem.setText(resources.getString("Apropos"));
    licenseItem.setText(resources.getString("Licence"));

    pointsLabel.setText(resources.getString("POINTS"));
    processesLabel.setText(resources.getString("TRANSFOS"));
    pressureSettingLabel.setText(resources.getString("PRESSIONS_IMP"));

    exchangersLabel.setText(resources.getString("ECHANGEURS"));
    nodesLabel.setText(resources.getString("NOEUDS"));
    imageLabel.setText("");
    imageLabel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
    projectLabel.setText(resources.getString("Nom_du_projet"));
    schemaLabel.setText(resources.getString("SchemaAssocie"));
    exportExergyItem.setText(resources.getString("Export_Exerg_Calc"));
    pilotFrameItem.setText(resources.getString("Pilot_frame"));
    deleteItem.setText(resources.getString("Ext_Class_Viewer"));
    closeItem.setText(resources.getString("Ext_Class_Manager"));
    helpItem.setText(resources.getString("Ref_Manuals"));

    flowUnitLabel.setText(resources.getString("unit_debit"));
    // The item listener was attached to comboBox earlier. Adding the first item to an empty
    // JComboBox selects it and fires an ItemEvent, so onUnitChanged runs once during construction
    // whenever AppConstants.flowUnits is non-empty.
    for (int i = 0; i < AppConstants.flowUnits.length; i++) {
      comboBox.addItem(AppConstants.flowUnits[i]);
    }

    StringBuffer caption =
      new StringBuffer("THERMOPTIM Java. ").append(
        resources.getString("Copyright_J._Doe_1999"));
    setTitle(caption.toString());

    // Each directory string ends with a separator, so a file name can be appended directly. With
    // userDir "/home/u" on Unix this gives "/home/u/res/". String.valueOf turns a null userDir
    // into the text "null".
    resultDirectory =
      new StringBuffer(String.valueOf(AppConstants.userDir))
        .append(File.separator)
        .append("res")
        .append(File.separator)
        .toString();

    pinchDirectory =
      new StringBuffer(String.valueOf(AppConstants.userDir))
        .append(File.separator)
        .append("pinch")
        .append(File.separator)
        .toString();

    filePath =
      new StringBuffer(String.valueOf(AppConstants.userDir))
        .append(File.separator)
        .append("schema")
        .append(File.separator)
        .toString();

    projectDirectory =
      new StringBuffer(String.valueOf(AppConstants.userDir))
        .append(File.separator)
        .append("proj")
        .append(File.separator)
        .toString();

    directory = projectDirectory;

    // With the example above this is /home/u/proj/projet.txt. It can only be built once
    // projectDirectory has been assigned.
    projectFile = new File(projectDirectory, projectFileName.toString());

    // Versions below 1.4 drop the substance management entry from the menu. Its action listener is
    // still attached further up, but the item can no longer be chosen.
    if (AppConstants.version < 1.4) {
      specialMenu.remove(substanceManagementItem);
    }

    // the textbook library is only offered when Loadlib.ini is present
    try {
      File f =
        new File(
          new StringBuffer(String.valueOf(AppConstants.workingDir)).append(File.separator).
          toString(),
          "Loadlib.ini");
      // The reader is opened only to probe the file. FileReader throws FileNotFoundException when
      // the file is missing, is a directory or cannot be opened for reading, and any of these
      // disables the textbook library item.
      new FileReader(f);
    } catch (FileNotFoundException e) {
      editItem.setEnabled(false);
    }

    // older versions do not offer the last process type
    if (AppConstants.version < 1.45)
    {
      // With a version below 1.45 the seven labels shrink to six. Entries 0 to 5 keep their
      // positions and the last one, the "ext" label, is dropped, so code indexing processTypes by
      // position must stay below 6.
      String[] names = new String[processTypes.length - 1];
      for (int g = 0; g < processTypes.length - 1; g++) {
        names[g] = processTypes[g];
      }
      processTypes = new String[names.length];
      for (int h = 0;
        h < processTypes.length;
        h++) {
        processTypes[h] = names[h];
      }
    }
  }
}
