/*
 * Builds and runs the main window of a thermodynamic project editor. Five read-only tables list
 * the project's points, processes, nodes, set pressures and heat exchangers; each is rebuilt from
 * a Vector of element windows into an Object[][] that its table model reads on every call.
 * Projects are read from tab-separated text in one of two layouts, which loadProject picks from
 * the second line, and every load first disposes the old windows and replaces all the Vectors. At
 * construction, zip archives are scanned by reflection for external substance, process, mixer,
 * divider and pilot classes, which initClassLists sorts into AppConstants arrays and local name
 * lists. Other windows and pilots drive the project through Vector-based calls such as
 * updatePoint, updateProcess and getProperties, while recalculateAll refreshes the selected
 * CorpsListeners and then rebuilds every table.
 */
package thermo.thopt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import app.diag.DiagramApp;
import app.diag.DiagramHelper;
import app.diag.SchemaOpenCmd;
import app.diag.ThoptNode;
import app.diag.ThoptPort;
import fluid.corps.CompositionEditor;
import fluid.corps.Corps;
import fluid.corps.ExternalSubstance;
import fluid.corps.GasCatalog;
import fluid.corps.SubstanceNotFoundException;
import fluid.corps.WaterProperties;
import org.tigris.gef.base.Editor;
import org.tigris.gef.base.Globals;
import org.tigris.gef.graph.presentation.DefaultGraphModel;
import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.graph.presentation.NetPort;
import thermo.chart.ChartSeries;
import thermo.chart.GraphEditor;
import thermo.chart.MainChartFrame;
import thermo.chart.ThermoApplication;
import unnamed.AppConstants;
import unnamed.CancelledException;
import unnamed.ChoiceDialog;
import unnamed.CorpsListener;
import unnamed.FileTypeException;
import unnamed.LicenseFrame;
import unnamed.MainFrame;
import unnamed.MessageDialog;
import unnamed.NumberField;
import unnamed.QuickReferenceFrame;
import unnamed.RestrictedTextField;
import unnamed.ThermocouplerException;

/**
 * Cette classe charge la fenetre principale du programme et le gere, en donnant la possibilite d'acces a
 * l'ensemble des autres fenetres.
 */
public class ProjetDemo
	extends JFrame
	implements Serializable
{

  /**
   * Read from the project header by both loaders. Whenever it is true, checkOptimAccess shows the
   * optimisation message and sets it back to false; clearProject also clears it.
   */
  public boolean extendedFormat;
  /**
   * Localized names of the six humid-process models. createBlock offers them after the user picks
   * the humid process type and compares the choice with the same bundle keys.
   */
  String[] humidifierTypes;
  ProjectBrowser auxFrame;
  JLabel efficiencyLabel;
  /**
   * Registered CorpsListener objects. addCorpsListener keeps duplicates out. recalculateAll
   * refreshes only the selected ones from a clone, and refreshObservers counts them into the two
   * type fields.
   */
  public Vector corpsCollection;
  JMenuItem sensitivityItem;
  JLabel nodesCountLabel;
  /**
   * Default project file name. The constructor resolves it in projectDirectory to build
   * projectFile.
   */
  StringBuffer projectFileName;
  /**
   * Read-only field. computeFlowTotals fills it with the absolute sum of getDeltaH over all
   * processes.
   */
  public NumberField paidPower;
  /** Table of points header*/
  JTableHeader pointTableHeader;
  JMenuItem editItem;
  JCheckBox autoFlowCheckBox;
  JLabel flowUnitLabel;
  JMenuItem pilotFrameItem;
  JMenuItem exportCycleItem;
  /** Table of nodes list*/
  public JTable processTable;
  /**
   * Read-only field. computeFlowTotals fills it with the absolute sum of getWorkValue over all
   * processes.
   */
  public NumberField usefulEnergyField;
  /** Table of points data*/
  protected Object[][] pointRows;
  public String pinchDirectory;
  JSeparator fileMenuSeparator;
  NumberField invalidTypesField;
  /**
   * Guard for addNotify. The first call shifts the content-pane children by the frame insets and
   * sets this to true; later calls return before any resizing, so the shift happens only once.
   */
  boolean recalcNeeded;
  /**
   * ReportPanel windows. clearCorpsData disposes them and findInternalClassFor finds one with
   * equals.
   */
  Vector auxItems;
  JMenuItem globalPropertiesItem;
  /**
   * resetDataManager calls setVisible on this before replacing it, so that method needs a manager
   * to exist already.
   */
  ExtClassManager dataManager;
  JMenuItem closeItem;
  JMenuItem clearItem;
  fluid.corps.WaterProperties resultStore;
  public fluid.corps.WaterProperties water; // = resultStore, under the name SimulationWindow uses
  Vector historyList;
  JMenuItem helpItem;
  /**
   * False while recalculateAll runs and while loadProject rebuilds a project, true at other times.
   * The constructor starts it at true.
   */
  boolean calculating;
  /** Vector of all points created*/
  public Vector points;
  JMenuItem exitItem;
  /**
   * Only initialized here; results are shown through the three energy fields instead.
   */
  protected boolean hasResults;
  public NumberField densityField;
  /**
   * Read from the project line by loadProject2. When true, a second exchanger section is read
   * after the heat exchangers and its entries are built as ThermocoupleFrame windows.
   */
  public boolean hasThermocouples;
  /** Table of nodes header*/
  JTableHeader nodeTableHeader;
  /** Table of heat exchangers list*/
  public JTable exchangerTable;
  JButton browseButton;
  JMenuItem diagnosisItem;
  /**
   * At most one pilot window at a time. openPilot creates it through pilotClasses. onTypeChoice
   * and clearProject dispose it and set it to null; resetWorkspace disposes it but keeps the
   * reference.
   */
  PilotFrame pilotFrame;
  String[] exchangerConfigs;
  /** Vector of the corps of the project */
  public Vector corpsList;
  JMenuItem optimizationFrameItem;
  /**
   * Project browser opened by the project library item on projectDirectory. Each use creates a new
   * one, and closeWindows disposes the last one.
   */
  ProjectBrowser mainFrame;
  /** Vector of the processes*/
  public Vector processes;
  public String projectDirectory;
  /**
   * Mirrors autoFlowCheckBox. loadGlobalProperties and onRefreshToggled keep it equal to the check
   * box state.
   */
  boolean flagState;
  /** Vector of all heat exchangers created*/
  public Vector heatExchangers;
  JMenu projectMenu;
  /**
   * Three slots reused on every notifyElementSelected call: kind, name and label of the element.
   */
  String[] elementInfo;
  public JScrollPane processesScroll;
  String quickRefName;
  JSeparator specialSeparator;
  /** Table of points list*/
  public JTable pointTable;
  JMenu resultMenu;
  Image image;
  JLabel imageLabel;
  JMenuItem licenseItem;
  /** name of the project*/
  public String projectName;
  /**
   * Directory of the current project. It starts at user.dir, switches to projectDirectory at the
   * end of the constructor, and loadProject sets it to the chosen directory with a trailing
   * separator. The image name from a project file is resolved against it.
   */
  public String directory;
  JComboBox comboBox;
  JMenu specialMenu;
  /** ScrollPane for points table */
  public JScrollPane pointScrollPane;
  public JScrollPane exchangersScroll;
  public JLabel statusLabel;
  JTableHeader exchangerTableHeader;
  JLabel nodesLabel;
  JMenu menu;
  /**
   * Free text of the project. It is filled from the third line of a project file and cleared by
   * resetWorkspace.
   */
  protected RestrictedTextField settings;
  public JTable pressureTable;
  /**
   * Quick reference window. openReferenceFile creates it once and only shows it afterwards;
   * closeWindows disposes it.
   */
  JFrame editorFrame;
  /** path of the project*/
  public String filePath;
  double[] pressureValues;
  JLabel schemaLabel;
  JLabel exchangersLabel;
  /** Table of heat exchangers data*/
  protected Object[][] exchangerRows;
  /**
   * Name of the pilot class to open. Set by openPilot and by the header of loadProject2. Both ""
   * and "null" mean no pilot, and initExternalComponents reopens the named pilot after a load.
   */
  protected String auxiliaryFile;
  public JPanel contentPanel;
  /** Vector of all nodes created*/
  public Vector nodes;
  JTableHeader pressureTableHeader;
  public JLabel pressureSettingLabel;
  /**
   * Localized process type names offered when the process table header is double-clicked.
   * createBlock compares the choice with the same bundle keys, and the constructor drops the last
   * entry on older versions.
   */
  String[] processTypes;
  JLabel exchangersCountLabel;
  String[] mixerTypes;
  /**
   * User directory plus res/ with a trailing separator, built at the end of the constructor.
   */
  public String resultDirectory;
  JMenuItem chartManagerItem;
  JSeparator substanceSeparator;
  JButton balanceButton;
  JCheckBox autoCheckBox;
  JLabel processesLabel;
  /** Table of nodes data*/
  protected Object[][] processRows;
  protected String newline;
  JLabel pointsCountLabel;
  public JLabel pressureCountLabel;
  /** Vector of classes list*/
  Vector archiveList;
  JMenuItem substanceManagementItem;
  /** ScrollPane for nodes table */
  public JScrollPane nodesScroll;
  JLabel pointsLabel;
  JMenuItem deleteItem;
  JMenuItem exampleLibraryItem;
  JSeparator specialSeparator1;
  /**
   * Read from the project line by loadProject2. checkTechnoWarning shows a message and resets it
   * when it is true. When it is still set afterwards, loadProject2 hands the rest of the file to
   * readFileSection.
   */
  public boolean changed;
  JMenuItem cutItem;
  /**
   * Substance library. getOrCreateCorps asks it for a substance before falling back to a
   * placeholder.
   */
  GasCatalog corpsLibrary;
  /**
   * Set-pressure table rows: dialog name and pressure formatted with five digits, rebuilt by
   * refreshPressureTable.
   */
  protected Object[][] bypassRows;
  JLabel calculableTypesLabel;
  /**
   * Name of the associated diagram. It is empty after construction and after onNewProject, is set
   * from the file header or by editSchemaName and setSchemaName, and is shown in schemaLabel.
   */
  protected String schemaName;
  String[] couplerTypes;
  JMenuItem openProjectItem;
  ExportFrame calcContext;
  JLabel invalidTypesLabel;
  public boolean autoRun;
  public JScrollPane pressureScroll;
  /**
   * projectFileName resolved in projectDirectory at the end of the constructor.
   */
  File projectFile;
  JMenuItem saveAsItem;
  JMenuItem diagramEditorItem;
  public boolean debug;
  ClassViewerFrame diagramState;
  public JTable blockTable;
  JMenuItem exportPinchItem;
  JLabel purchasedEnergyLabel;
  JMenuBar menuBar;
  ChartManagerFrame currentModel;
  JMenuItem exportExergyItem;

  /**
   * Loaded once, when the class initializes, for the bundle name and locale AppConstants holds
   * then. messages and errorBundle refer to this same object, so every label in the class comes
   * from it.
   */
  protected static ResourceBundle resources =
    ResourceBundle.getBundle(
      AppConstants.bundleName,
      AppConstants.currentLocale);

  JTableHeader blockTableHeader;
  /**
   * Process table rows: process name, inlet point name, outlet point name and label, rebuilt by
   * refreshBlockTable.
   */
  protected Object[][] blockRows;
  JLabel usefulEnergyLabel;
  public Vector components;
  JMenuItem openItem;
  JMenuItem aboutItem;
  /**
   * Follows autoCheckBox. Unchecking it also resets the point flags, refreshes the counts and
   * recalculates, through onInternalToggled.
   */
  public boolean internalsEnabled;
  /**
   * Holds the base directory that loadSelection sets from its arguments. setupChart appends the
   * cycle subdirectories to it.
   */
  String lastError;
  JMenuItem recalcToolsItem;
  JLabel processesCountLabel;
  JSeparator projectSeparator;
  JMenuItem quickReferenceItem;
  /**
   * Reference manual window, created on first use by openReferenceManual and reused afterwards.
   */
  ReferenceManualFrame optimizer;
  /**
   * Library dialog opened by openTool, created once and reused.
   */
  OpenLibraryDialog calculator;
  /**
   * Math.exp(2.303) is about 10.004, and the int cast truncates it, so scale starts at 10.
   */
  public int scale;
  protected JMenuItem saveMenuItem;
  JLabel projectLabel;
  public NumberField calculableTypesField;

	/**
	 * Sorted names of the set-pressure dialogs, rebuilt by updateComponentNames.
	 */
	public String[] componentNames;
	protected Object[] columnNames;
	/**
	 * Processes already reached during one propagateFlowFrom run. setUpstreamFlow starts it empty
	 * and containsProcess checks it by identity, which stops the recursion from looping round a
	 * cycle.
	 */
	Vector selectedProcesses;
	/** sorted names of the points*/
	public String[] processNames;
	/**
	 * Line counter of the file being read, shown in every file-format error message of the
	 * loaders.
	 */
	public int lineNumber;
	protected Object[] processColumns;
	/**
	 * Set by editSchemaName once a name is accepted and by onNewProject after confirmation.
	 */
	protected boolean initialized;
	public String[] blockNames;
	LicenseFrame dataDialog;
	/**
	 * Point count: first as read from a project file's header lines, then as recounted by
	 * refreshPointTable.
	 */
	public int nbPoints;

	/**
	 * le diagramme associe
	 */
	public DiagramApp editor;
	/**
	 * Built by createLicense. openDataDialog reads its license text, note and key, so the license
	 * dialog needs createLicense to have run.
	 */
	public LicenseChecker projectParams;
	/**
	 * Directory of the last loaded project, with a trailing separator. It is used in the message
	 * of a FileTypeException.
	 */
	public String filePath2;
	protected Object[] pointColumns;
	protected String currentTitle;
	protected TableModel tableModel;
	/**
	 * Assigned in the static block below to the same bundle as resources. quitApplication,
	 * loadGlobalProperties and the language check in readProjectFile read their texts through it.
	 */
	protected static ResourceBundle errorBundle;
	/**
	 * Despite the name, this is the number of set-pressure dialogs in components. The loaders set
	 * it from the file, and refreshPressureTable, clearPressureData and findPressureDialog recount
	 * it.
	 */
	public int gasComponentCount;
	private static final long serialVersionUID = 2547185191378858077L;
	/** TableModels of the points and nodes tables*/
	protected TableModel pointTableModel;
	protected TableModel pressureModel;
	/** names of the pilot classes*/
	String[] pilotNames;
	/**
	 * Process count, as read from a file and as recounted by refreshBlockTable.
	 */
	public int nbTransfos;

	/**
	 * The same bundle as resources, under the name most methods use.
	 */
	protected static ResourceBundle messages =
		resources;
	/**
	 * License file name that createLicense builds and passes to LicenseChecker.
	 */
	public String modelFileName;
	/**
	 * Parameter line of the pilot, read by loadProject2 from the section after the main data.
	 * initExternalComponents passes it to the pilot's loadParameters unless it is "" or "null".
	 */
	String extraData;

	/**
	 * Sum of getWork over all processes, recomputed from zero by each computeFlowTotals call.
	 */
	public double totalFlow;

	static {
		errorBundle = resources;
	}

	MainFrame helpWindow;
	/**
	 * Class objects of cyveVia.ExtSubstance, ExtProcess and ExtPilot. The class loaders load them
	 * on first need and keep them for later classifications.
	 */
	static Class substanceClass;
	static Class processClass;
	static Class pilotClass;
	ImageIcon icon;
	public int nodeCount;

	public int heatExchangerCount;
	protected TableModel processTableModel;
	/**
	 * Class object of java.lang.Object, cached by loadExternalClasses to recognise the top of a
	 * superclass chain.
	 */
	static Class objectClass;
	String fileName;
	protected Object[] columnNames2;
	DiagramFrame schemaWindow;
	public String[] compressorNames;
	String selectedType;
	/**
	 * Per-category descriptions with their source, taken by initClassLists from index 7 of each
	 * archive entry, in the same order as the matching class and name arrays.
	 */
	String[] dividerSources;
	String[] substanceSources;
	String[] processSources;
	String[] pilotSources;
	String[] compositeSources;
	String[] mixerSources;
	/** list of pilot classes defined*/
	Class[] pilotClasses;
	protected Object[] columnHeaders;
	// cached Class object of cyveVia.ExternalMixture
	static Class mixtureClass;
	/**
	 * Recalculation tools dialog, created on first use by showProjectDialog and reused afterwards.
	 */
	ProjectDialog projectDialog;
	JMenuItem copyItem;
	public String exchangeNames[];
	public String negativeExchangeNames[];
	public String positiveExchangeNames[];
	/**
	 * When true, loadSelection runs recalculateAll right after loading a project.
	 */
	boolean processAfterLoad;
	JMenuItem hideItem;
	JMenuItem aboutItem2;
	String[] compressorTypes;
	JLabel exchangerLabel;
	StringBuffer defaultFileSpec;
	Class[] columnClasses;
	JSeparator menuSeparator;
	NumberField exergyEtaField;
	protected Object[] rowData;
	Vector technoDesigns;
	RestrictedTextField nbPourExtraction;
	String[] expansionTypes;
	String openedFileName;
	JMenuItem pasteItem;
	/**
	 * unitNames and the other plain arrays and labels below are only declared or built in the
	 * constructor; the methods read the fields above.
	 */
	public String[] unitNames;
	boolean changedObserver;
	String[] combustionTypes;
	String[] exchangerTypes;
	String savedFileName;
	JSeparator editSeparator;
	Image logoImage;
	public String[] technoOptions;
	JComboBox typeComboBox;
	String[] nodeTypes;
	ImageIcon logoIcon;
	JMenu fileMenu;
	public String[] pointNames;
	double[] efficiencies;
	JLabel exergyYieldLabel;
	String[] pointTypes;
	public JPanel techPanel;
	String[] substanceNames;
	String[] chartTypes;
	String currentDirectory;
	protected Object[] exchangerColumns;
	JSeparator toolsSeparator;
	JButton calcButton;
	protected Object[][] pressureRows;
	public JLabel baseStatusLabel;
	Vector cycleDesigns;
	String examplesDirectory;
	String[] cycleNames;
	public String[] nodeNames;
	JSeparator helpSeparator;
	public int nbNodes;
	public int nbExchangers;
	GasCatalog gasCatalog;
	String[] unitLabels;
	public String[] exchangerNames;
	JMenuItem quitItem;
	JMenuItem exportItem;
	JMenuItem referenceFileItem;
	JMenuItem editorItem;
	protected TableModel processModel;
	JMenuItem referenceManualItem;
	public String[] pressureNames;
	JMenuItem schemaNameItem;
	JMenuItem projectNameItem;
	boolean screenSizeSet;
	String[] columnTitles;
	JMenuItem chooseTypeItem;
	JSeparator resultSeparator;
	JMenuItem calcItem;
	public int nbPressures;
	protected TableModel exchangerModel;
	public NumberField flowTextField;
	/**
	 * Tab, the same separator every file reader in this class tokenizes on.
	 */
	protected String columnSeparator = new String("\t");

  /**
   * Dispatches item events by comparing the source with each check box and the unit combo box by
   * identity.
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
   * Only key events whose source is the frame itself reach onKeyPressed; events from other
   * components are ignored here.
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
   * One shared listener for labels, tables and headers. Every press goes to handleDoubleClick,
   * which itself ignores presses with fewer than two clicks.
   */
  class SymMouse
    extends MouseAdapter {
    public void mousePressed(MouseEvent ev) {
      handleDoubleClick(ev);
    }
  }

  /**
   * Handles the close box through this_windowClosing, which asks before quitting.
   */
  class SymWindow
    extends WindowAdapter {
    public void windowClosing(WindowEvent e) {
      Object sourceComponent = e.getSource();
      if (sourceComponent == ProjetDemo.this) {
        this_windowClosing(e);
      }
    }
  }

	/**
	 * Routes each event by source identity. The handler names do not always match the item:
	 * openProjectItem goes to onSaveAction, which opens a project through loadProject, while
	 * saveMenuItem, saveAsItem and most export and tool items only show the not-accessible
	 * message.
	 */
	class SymAction implements ActionListener {

		public void actionPerformed(ActionEvent actionevent) {
			Object obj = actionevent.getSource();
			// The buttons come first: Balance runs computeFlowTotals through handleRecalculate,
			// and Recalculate runs recalculateAll through onRecalculate.
			if (obj == balanceButton)
				handleRecalculate(actionevent);
			else if (obj == browseButton)
				onRecalculate(actionevent);
			else if (obj == openProjectItem)
				onSaveAction(actionevent);
			else if (obj == saveMenuItem)
				onSaveDenied(actionevent);
			else if (obj == helpItem)
				openReferenceManual(actionevent);
			else if (obj == clearItem)
				showNotAccessible(actionevent);
			else if (obj == exportCycleItem)
				showNonAccessMessage(actionevent);
			else if (obj == exportPinchItem)
				onExportDenied(actionevent);
			else if (obj == optimizationFrameItem)
				onToolUnavailable(actionevent);
			else if (obj == diagnosisItem)
				onEditDenied(actionevent);
			else if (obj == saveAsItem)
				onOpenDenied(actionevent);
			// A second, independent chain. Any source matches at most one branch across the three
			// chains, so at most one handler runs. cutItem opens the project library and openItem
			// starts a new project.
			if (obj == chartManagerItem)
				onEditorShown(actionevent);
			else if (obj == cutItem)
				onOpenBrowser(actionevent);
			else if (obj == exampleLibraryItem)
				openExamplesDialog(actionevent);
			else if (obj == quickReferenceItem)
				onReferenceFile(actionevent);
			else if (obj == sensitivityItem)
				onPasteDenied(actionevent);
			else if (obj == licenseItem)
				openDataDialog(actionevent);
			else if (obj == diagramEditorItem)
				openSolver(actionevent);
			else if (obj == recalcToolsItem)
				showProjectDialog(actionevent);
			else if (obj == aboutItem)
				showAboutDialog(actionevent);
			else if (obj == openItem)
				onNewProject(actionevent);
			// Third chain. globalPropertiesItem opens a MainFrame help window, editItem opens the
			// textbook library dialog, pilotFrameItem lets the user choose a pilot, and exitItem
			// quits after confirmation.
			if (obj == globalPropertiesItem)
				showHelp(actionevent);
			else if (obj == deleteItem)
				onMenuUnavailable(actionevent);
			else if (obj == editItem)
				openTool(actionevent);
			else if (obj == pilotFrameItem)
				onTypeChoice(actionevent);
			else if (obj == substanceManagementItem)
				onCopyDenied(actionevent);
			else if (obj == closeItem)
				showMenuUnavailable(actionevent);
			else if (obj == exportExergyItem)
				showAccessDeniedAction(actionevent);
			else if (obj == exitItem)
				onQuitAction(actionevent);
		}

		SymAction() {
		}
	}

  /**
   * Builds all widgets at fixed bounds, loads the external class lists and global properties,
   * creates the empty project Vectors and tables, and wires the listeners. Only then does it set
   * the localized texts and the working directories. The order matters because
   * loadGlobalProperties works on widgets that must already exist and sets the user directory that
   * the directory paths are built from.
   */
  public ProjetDemo() {
    newline = new String("\n");
    projectName = "";
    schemaName = "";
    hasResults = false;
    quickRefName = "quickrefThopt";
    editorFrame = null;
    // Starts true. recalculateAll and loadProject set it to false only while they work.
    calculating = true;
    image = null;

    // The first four names are localized, the last two are literal. handleDoubleClick compares
    // them the same way, so the literals must stay in step with the strings tested there.
    mixerTypes =
      new String[] {
        resources.getString("melangeur"),
        resources.getString("diviseur"),
        resources.getString("separateur"),
        resources.getString("melangeur_hum"),
        "external mixer",
        "external divider"};

    // Order matters: on older versions the constructor drops the last entry, the localized
    // external type.
    processTypes =
      new String[] {
        resources.getString("compression"),
        resources.getString("detente"),
        resources.getString("combustion"),
        resources.getString("echange"),
        resources.getString("laminage"),
        resources.getString("humides"),
        resources.getString("ext")};

    // Localized flow arrangements of an exchanger; nothing in this class reads them after
    // construction.
    exchangerConfigs =
      new String[] {
        resources.getString("contre_courant"),
        resources.getString("co_courant"),
        resources.getString("p_n"),
        resources.getString("crois_mel_max"),
        resources.getString("crois_mel_min"),
        resources.getString("crois_non_mel")};

    // Literal names that handleDoubleClick compares to choose between a ThermocoupleFrame and a
    // HeatEx.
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

    // Flags start cleared here. extendedFormat, changed and hasThermocouples are then set again by
    // each project load.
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
    // Reused for every element notification, so its contents change with each call of
    // notifyElementSelected.
    elementInfo = new String[3];
    pressureValues = new double[3];
    lastError = "";
    flagState = true;
    recalcNeeded = false;

    // Widgets are created before any layout or listener code below touches them.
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

    // Null layouts mean every child keeps exactly the bounds set below. addNotify later moves the
    // content-pane children by the frame insets, once.
    getContentPane().setLayout(null);
    setSize(793, 565);
    setVisible(false);
    contentPanel.setLayout(null);
    getContentPane().add(contentPanel);
    contentPanel.setBounds(0, 0, 780, 564);

    // The result fields are read-only displays filled by computeFlowTotals and refreshObservers,
    // and cleared on every load or new project.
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

    // Both buttons carry the same action command, but SymAction dispatches on the source object,
    // so the command string does not decide which handler runs.
    balanceButton.setText("Balance");
    balanceButton.setActionCommand("Bilan");
    contentPanel.add(balanceButton);
    balanceButton.setBounds(468, 132, 120, 24);

    browseButton.setText("Recalculate");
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

    // Its item events toggle internalsEnabled through onInternalToggled, and recalculateAll
    // unchecks it when no CorpsListener is registered.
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

    // Added to the content pane rather than contentPanel, like the pressure count and the two name
    // labels, so addNotify shifts it directly.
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
    // Style 0 is Font.PLAIN; the bold menu items below use style 1, Font.BOLD.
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

    // Text block of the project settings, shown at the top right and filled from the third line of
    // a project file.
    settings.setLayout(null);
    contentPanel.add(settings);
    settings.setBounds(612, 12, 144, 72);

    flowUnitLabel.setText("flow rate unit");
    contentPanel.add(flowUnitLabel);
    flowUnitLabel.setBounds(636, 300, 120, 24);

    comboBox.setMaximumRowCount(4);
    contentPanel.add(comboBox);
    comboBox.setBounds(636, 324, 108, 24);

    // Placed at y -24 in content-pane coordinates. addNotify adds the frame's top inset to that
    // when the frame is first shown.
    projectLabel.setText("project name");
    getContentPane().add(projectLabel);
    projectLabel.setBounds(12, -24, 360, 24);

    schemaLabel.setText("Associated diagram");
    getContentPane().add(schemaLabel);
    schemaLabel.setBounds(400, -24, 396, 24);

    projectMenu.setText("Project files");
    projectMenu.setActionCommand("Project files");
    menuBar.add(projectMenu);

    // Ctrl+N, Ctrl+O, Ctrl+S, Ctrl+E, Ctrl+Q, Ctrl+D, Ctrl+M and Ctrl+R, plus Alt+C below, fire
    // the same ActionEvents as a click on the item.
    openItem.setText("New project");
    openItem.setActionCommand("New project");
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
    // Style 1 is Font.BOLD.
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

    // These two items get no action command; SymAction still routes them by source.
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

    // Does nothing; the menus are complete at this point.
    initMenuItems();

    // Archive paths without a directory, so FileInputStream resolves them against the process
    // working directory. A missing archive is reported by loadExternalClasses and skipped.
    String[] extensionFiles = new String[2];
    extensionFiles[0] = "cyveVia2.zip";
    extensionFiles[1] = "extUser2.zip";

    // Must exist before initClassLists, because both class loaders append their entries to it.
    archiveList = new Vector();
    initClassLists(extensionFiles);

    // A first value only; the end of the constructor replaces it with projectDirectory.
    directory = System.getProperty("user.dir");

    projectFileName = new StringBuffer("projet.txt");
    // resultStore and water are one object, reachable under two names.
    corpsLibrary = new GasCatalog();
    resultStore = new fluid.corps.WaterProperties();
    water = resultStore;
    // loadGlobalProperties runs while directory still holds user.dir, which becomes projectDirectory
    // only near the end. It also runs before projectFile is set and before points, processes and
    // the other lists below are created, so anything it reads from those fields sees these early
    // values or null.
    loadGlobalProperties();

    // Empty row arrays give every table model zero rows before the tables are built just below.
    exchangerRows = new Object[0][4];
    blockRows = new Object[0][4];
    bypassRows = new Object[0][2];
    processRows = new Object[0][3];
    pointRows = new Object[0][3];

    // The project's element lists start empty. loadProject and onNewProject replace them with new
    // Vectors after clearProject has set them to null.
    points = new Vector();
    processes = new Vector();
    corpsList = new Vector();
    components = new Vector();
    nodes = new Vector();
    heatExchangers = new Vector();
    auxItems = new Vector();
    corpsCollection = new Vector();
    historyList = new Vector();

    // Stays disabled until loadProject accepts a file; loadSelection and onNewProject disable it
    // again.
    saveMenuItem.setEnabled(false);

    // e to the power 2.303 is 10.004..., so the cast yields 10.
    scale = (int) Math.exp(2.303);
    // Each init method builds its own model, JTable and scroll pane. initTable and
    // initExchangerTable both assign tableModel, so afterwards the field refers to the exchanger
    // model while blockTable keeps the process model it was built with.
    initPointTable();
    initTable();
    initPressureTable();
    initProcessTable();
    initExchangerTable();

    setTitle("Projet");
    // processesScroll holds blockTable, the process list, and nodesScroll holds processTable, the
    // node list.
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
    contentPanel.add(pressureScroll);
    pressureScroll.setBounds(400, 30, 200, 90);
    pressureTable.setBounds(400, 30, 200, 90);
    pressureScroll.setBackground(getBackground());
    exchangersScroll.setBounds(400, 380, 300, 110);
    exchangersScroll.setBackground(getBackground());
    contentPanel.add(exchangersScroll);
    exchangerTable.setBounds(400, 380, 300, 100);

    // One SymAction and one SymItem serve all sources, since both dispatch on the event source.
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
    // Headers get the listener so that a double-click on a column header creates a new element of
    // that table's kind.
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
    // Registered before any flow unit is added below. The first addItem on the empty combo box
    // selects that item and fires an item event, so onUnitChanged runs once here and resets
    // AppConstants.mode to the index of the first unit.
    comboBox.addItemListener(aSymItem);

    // Listening on the frame itself as well; handleDoubleClick finds no matching source for it and
    // only clears the status line.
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

    // The English texts set above are replaced here by bundle texts for the active locale.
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
    // The image label stays empty, with a lowered etched border, until a project file names an
    // image.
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
    // One entry per known flow unit. onUnitChanged and loadProject2 map a selected unit back to
    // its index in the same array.
    for (int i = 0; i < AppConstants.flowUnits.length; i++) {
      comboBox.addItem(AppConstants.flowUnits[i]);
    }

    // Window caption built from a fixed prefix and a bundle text; the loaders change it while
    // reading.
    StringBuffer caption =
      new StringBuffer("THERMOPTIM Java. ").append(
        resources.getString("Copyright_J._Doe_1999"));
    setTitle(caption.toString());

    // Built from AppConstants.userDir, which loadGlobalProperties has just set from globprop.txt.
    // A userDir of /work gives /work/res/, and likewise /work/pinch/, /work/schema/ and
    // /work/proj/ below.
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

    // From here on, file dialogs and the image path start from the project directory.
    directory = projectDirectory;

    projectFile = new File(projectDirectory, projectFileName.toString());

    // On versions below 1.4 the substance management item is removed from the menu altogether
    // rather than disabled.
    if (AppConstants.constantA < 1.4) {
      specialMenu.remove(substanceManagementItem);
    }

    // the textbook library is only offered when Loadlib.ini is present
    try {
      File f =
        new File(
          new StringBuffer(String.valueOf(AppConstants.workingDir)).append(File.separator).
          toString(),
          "Loadlib.ini");
      // The reader is opened only to test that the file exists. FileNotFoundException is the only
      // outcome that matters and disables the textbook library item.
      new FileReader(f);
    } catch (FileNotFoundException e) {
      editItem.setEnabled(false);
    }

    // older versions do not offer the last process type
    if (AppConstants.constantA < 1.45)
    {
      // Copies all entries except the last into a shorter array. With seven process types, six
      // remain, and the external type can no longer be picked from the header dialog.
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

	/**
	 * Hides and drops the current external class manager and shows a fresh one. dataManager must
	 * already be non-null.
	 */
	public void resetDataManager()
	{
		dataManager.setVisible(false);
		dataManager = null;
		dataManager = new ExtClassManager(this);
		dataManager.setVisible(true);
	}

	/**
	 * Same as recalculateAll, under another name for callers outside this class.
	 */
	public void calcThopt()
	{
		recalculateAll();
	}

	void this_windowClosing(WindowEvent e)
	{
		// Set before asking, so the frame stays open when the user declines in quitApplication; on
		// confirmation quitApplication disposes it and exits.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		quitApplication();

	}

	/**
	 * Does nothing with the design list it receives.
	 */
	public void bindTechnoDesigns(Vector transfoDesignList)
	{
	}

	/**
	 * Totals over all processes. getWorkValue and getDeltaH are summed for the two energy figures,
	 * and getWork feeds totalFlow. Each total is taken in absolute value, so the signs of
	 * individual processes cancel before abs is applied. With sums of -30 and 100, usefulEnergyField
	 * shows 30, paidPower shows 100 and densityField shows 0.3.
	 */
	public void computeFlowTotals()
	{
		// somme des travaux et des chaleurs des transformations
		double sommeQudt = 0.0;
		double sommeWt = 0.0;
		double workEnergy;
		double fi;
		double noEnergy;

		totalFlow = 0;
		for (int indTech = 0; indTech < processes.size(); indTech++) {
			MenuPanel process = (MenuPanel) processes.elementAt(indTech);
			sommeWt += process.getWorkValue();

			sommeQudt += process.getDeltaH();
			totalFlow += process.getWork();

		} // finFor

		workEnergy = Math.abs(sommeQudt);
		fi = Math.abs(sommeWt);
		// With no heat term at all the ratio would divide by zero, so the efficiency shows 0
		// instead.
		if (workEnergy != 0.0)
			noEnergy = fi / workEnergy;
		else
			noEnergy = 0.0;

		usefulEnergyField.setValueAndDisplay(fi, AppConstants.displayAccuracy);

		paidPower.setValueAndDisplay(workEnergy, AppConstants.displayAccuracy);
		densityField.setValueAndDisplay(noEnergy, AppConstants.effDisplayAccuracy);
	}

	/**
	 * Each call starts with an empty selectedProcesses before propagateFlowFrom runs. An unknown process
	 * id leaves everything else unchanged.
	 */
	public void setUpstreamFlow(String processId, double flow)
	{
		// A new Vector per call means the visited set never carries processes over from an earlier
		// propagation.
		selectedProcesses = new Vector();
		MenuPanel process = findElementFrame(processId);
		if (process != null)
			propagateFlowFrom(process, flow);
	}

	/**
	 * Builds the license file name and the LicenseChecker; openDataDialog depends on projectParams
	 * existing afterwards.
	 */
	public void createLicense()
	{
		modelFileName =
			new StringBuffer(String.valueOf("l")).append("ic").append("_de").append("mo.b").append("in").toString();
		projectParams = new LicenseChecker(this, modelFileName);
	}

	/**
	 * Rows are filled with a 1-based counter, so row indTech-1 holds process indTech-1. When a
	 * process has an inlet point that findPoint cannot find by name, the cell is left null instead
	 * of "".
	 */
	public void refreshBlockTable()
	{
		nbTransfos = processes.size();
		blockRows = new Object[nbTransfos][4];
		for (int indTech = 1; indTech < nbTransfos + 1; indTech++) {
			MenuPanel process = (MenuPanel) processes.elementAt(indTech - 1);

			if (process.inletPoint != null) {
				Translations point = findPoint(((Translations) process.inletPoint).name);
				if (point != null)
					blockRows[indTech - 1][1] = point.name;
			} // FinSi
			else
				blockRows[indTech - 1][1] = "";

			if (process.outletPoint != null) {
				Translations point = findPoint(((Translations) process.outletPoint).name);
				if (point != null)
					blockRows[indTech - 1][2] = point.name;
			} // FinSi
			else
				blockRows[indTech - 1][2] = "";

			blockRows[indTech - 1][0] = process.name;
			blockRows[indTech - 1][3] = process.label;
		} // finFor
		// revalidate makes the table pick up the new row count from the model, which reads
		// blockRows directly.
		blockTable.revalidate();
		processesCountLabel.setText(AppConstants.intToString(nbTransfos));
		// Keeps blockNames and compressorNames in step with the table after every rebuild.
		refreshBlockNames();
		repaint();
	}

	/**
	 * Disposes every exchanger window but leaves them in heatExchangers; callers that start a new
	 * project replace the Vector afterwards.
	 */
	public void clearComponents()
	{
		int nbCompo = heatExchangers.size();
		for (int indCompo = 0; indCompo < nbCompo; indCompo++) {
			BaseFrame component = (BaseFrame) heatExchangers.elementAt(indCompo);
			component.dispose();
		}
	}

	public void onOpenDenied(ActionEvent e)
	{
		JOptionPane.showMessageDialog(this, messages.getString("menuNonAccess"));
	}

	/**
	 * Shown at most once per load: the flag is cleared right after the message.
	 */
	public void checkTechnoWarning()
	{
		if (changed) {
			JOptionPane.showMessageDialog(this, messages.getString("technoNonAccess"));
			changed = false;
		}
	}

	/**
	 * componentData[0] is the kind, "process", "point", "node" or "hX", and [1] the name. Heat
	 * exchangers use "hX" here, where getProperties expects "heatEx". An unknown kind or name
	 * shows nothing.
	 */
	public void displayComponent(Vector componentData)
	{
		String compoType = (String) componentData.elementAt(0);
		String componentLabel = (String) componentData.elementAt(1);

		if (compoType.equals("process")) {
			MenuPanel process = findElementFrame(componentLabel);
			if (process != null)
				process.setVisible(true);
		} //finSi
		else if (compoType.equals("point")) {
			Translations point = findPoint(componentLabel);
			if (point != null)
				point.setVisible(true);
		} //finSiNon
		else if (compoType.equals("node")) {
			FilterPanel node = findNode(componentLabel);
			if (node != null)
				node.setVisible(true);
		} //finSiNon
		else if (compoType.equals("hX")) {
			BaseFrame component = findComponentFrame(componentLabel);
			if (component != null)
				component.setVisible(true);
		} //finSi
	}

	/**
	 * Disposes the ReportPanel windows in auxItems without removing them from the Vector.
	 */
	public void clearCorpsData()
	{
		int nbReportPannel = auxItems.size();
		for (int indPanel = 0; indPanel < nbReportPannel; indPanel++) {
			ReportPanel report = (ReportPanel) auxItems.elementAt(indPanel);
			report.dispose();
		}
	}

	public void onSaveDenied(ActionEvent e)
	{
		JOptionPane.showMessageDialog(this, messages.getString("menuNonAccess"));
	}

	/**
	 * Removes the listener if present, then recounts, so invalidTypesField and
	 * calculableTypesField follow every change.
	 */
	public void removeCorpsListener(CorpsListener corpsListener)
	{
		if (corpsCollection.contains(corpsListener))
			corpsCollection.removeElement(corpsListener);
		refreshObservers();
	}

	public String getSchemaName()
	{
		return schemaName;
	}

	void onEditorShown(ActionEvent e)
	{
		initChartManager(true);
	}

	public void onIdle() { }

	/**
	 * Creates the reference manual window on first use. The null check after creation guards the
	 * setVisible call.
	 */
	void openReferenceManual(ActionEvent e)
	{
		if (optimizer == null)
			optimizer = new ReferenceManualFrame(this);
		if (optimizer != null)
			optimizer.setVisible(true);
	}

	/**
	 * Adds the listener only once, then recounts.
	 */
	public void addCorpsListener(CorpsListener c)
	{
		if (!corpsCollection.contains(c))
			corpsCollection.addElement(c);
		refreshObservers();
	}

	public void onQuitDenied()
	{
		JOptionPane.showMessageDialog(this, messages.getString("menuNonAccess"));
	}

	/**
	 * Names in nodes order, taken from each node's getName.
	 */
	public String[] getNodeList()
	{
		String[] nodeList = new String[nodes.size()];
		for (int indNode = 0; indNode < nodes.size(); indNode++) {
			FilterPanel node = (FilterPanel) nodes.elementAt(indNode);
			nodeList[indNode] = node.getName();
		}
		return nodeList;
	}

	/**
	 * Returns the first process whose outlet point equals the given point by equals. A process
	 * with no outlet point in the list would raise a NullPointerException.
	 */
	public MenuPanel findProcessByComposition(CompositionListener compositionListener)
	{
		int nbProcess = processes.size();

		for (int indProcess = 0; indProcess < nbProcess; indProcess++) {
			MenuPanel process = (MenuPanel) processes.elementAt(indProcess);
			if (process.outletPoint.equals(compositionListener))
				return process;
		}
		return null;
	}

	void onEditDenied(ActionEvent e)
	{
		JOptionPane.showMessageDialog(this, messages.getString("menuNonAccess"));
	}

	void onReferenceFile(ActionEvent e)
	{
		openReferenceFile();
	}

	void onQuitAction(ActionEvent e)
	{
		quitApplication();
	}

	/**
	 * newData layout: [0] process name, [1] type, [2] flow flag, [3] Double flow, [4] refresh
	 * flag, [5] flow-checked flag, then flag/Double pairs from [6]. The flags go through
	 * AppConstants.parseBoolean. An unknown name changes nothing.
	 */
	public void updateProcess(Vector newData)
	{
		String processId, processType;
		boolean s1, s2, s3;
		TransfoFrame transfo;
		DetenteTransfoFrame detente;
		Double d1, d2, d3;
		boolean refresh, modifyMassFlow;
		double value;

		processId = (String) newData.elementAt(0);
		MenuPanel process = findElementFrame(processId);
		if (process != null)
			{
			processType = (String) newData.elementAt(1);
			modifyMassFlow = AppConstants.parseBoolean((String) newData.elementAt(2));

			value = ((Double) newData.elementAt(3)).doubleValue();
			// The flow at [3] is applied only when [2] parses as true; [3] must still be a Double,
			// because it is cast first.
			if (modifyMassFlow)
				process.setMassFlowValue(value);

			refresh = AppConstants.parseBoolean((String) newData.elementAt(4));

			process.setFlowChecked(AppConstants.parseBoolean((String) newData.elementAt(5)));

			// The cast requires that a "Compression" type string always comes with a
			// ConnectedElementBase, otherwise a ClassCastException is thrown.
			if (processType.equals("Compression")) {
				// Types are literal English strings here: "Compression", "Expansion" and
				// "Combustion". Any other type only applies the flow settings and the refresh.
				transfo = (ConnectedElementBase) process;
				s1 = AppConstants.parseBoolean((String) newData.elementAt(6));
				d1 = (Double) newData.elementAt(7);
				if (s1)
					transfo.setEfficiency(d1.doubleValue());
				// The second pair is optional, but when the Vector is longer than 8 entries both
				// [8] and [9] must be present. For example, a Vector of 10 with "true" at [8] sets
				// the pressure ratio from [9].
				if (newData.size() > 8) {
					s2 = AppConstants.parseBoolean((String) newData.elementAt(8));
					d2 = (Double) newData.elementAt(9);
					if (s2)
						transfo.setPressureRatio(d2.doubleValue());

				} //finSi

			} //finSi

			if (processType.equals("Expansion")) {
				detente = (DetenteTransfoFrame) process;
				s1 = AppConstants.parseBoolean((String) newData.elementAt(6));

				d1 = (Double) newData.elementAt(7);
				if (s1)
					detente.setEfficiency(d1.doubleValue());
				if (newData.size() > 8) {
					s2 = AppConstants.parseBoolean((String) newData.elementAt(8));
					d2 = (Double) newData.elementAt(9);
					if (s2)
						detente.setPressureRatio(d2.doubleValue());
				} //finSi

			} //finSi

			if (processType.equals("Combustion")) {
				ToolbarPanel combustion = (ToolbarPanel) process;
				s1 = AppConstants.parseBoolean((String) newData.elementAt(6));

				d1 = (Double) newData.elementAt(7);
				if (s1)
					combustion.setFlueTemperature(d1.doubleValue());
				// Combustion takes up to three pairs: flue temperature, then lambda at [8]/[9],
				// then boiler efficiency at [10]/[11].
				if (newData.size() > 8) {
					s2 = AppConstants.parseBoolean((String) newData.elementAt(8));
					d2 = (Double) newData.elementAt(9);
					if (s2)
						combustion.setLambda(d2.doubleValue());
				} //finSi

				if (newData.size() > 10) {
					s3 = AppConstants.parseBoolean((String) newData.elementAt(10));
					d3 = (Double) newData.elementAt(11);
					if (s3)
						combustion.setBoilerEfficiency(d3.doubleValue());
				} //finSi

			} //FinSi (combustion)

			// The refresh runs last, so it works from every value set above.
			if (refresh)
				process.refresh();
		}
	}

	/**
	 * Offers Cancel plus every pilot name. A real choice disposes the current pilot and clears its
	 * parameter line before opening the new one; openPilot replaces pilotFrame only when a name
	 * matches.
	 */
	void openNewPilot()
	{
		String[] options = new String[pilotNames.length + 1];
		options[0] = messages.getString("Annuler");
		for (int indice = 0; indice < pilotNames.length; indice++) {
			options[indice + 1] = pilotNames[indice];
		}
		String selection =
			ChoiceDialog.showChoiceDialog(
				this,
				messages.getString("Choisir_le_type"),
				options);
		if (selection != null) {
			if (!(selection.equals(messages.getString("Annuler")))) {
				if (pilotFrame != null) {
					pilotFrame.dispose();
					extraData = "";

				}

				openPilot(selection);
			}
		}
	}

	void onSelectionCleared()
	{
	}

	/**
	 * Disposes every point window but leaves the points Vector as it is.
	 */
	public void clearPointData()
	{
		int nbPoints = points.size();
		CompositionListener point;
		for (int indPoint = 0; indPoint < nbPoints; indPoint++) {
			point = (CompositionListener) points.elementAt(indPoint);
			point.dispose();
		}

	}

	public void onExportDenied(ActionEvent e)
	{
		JOptionPane.showMessageDialog(this, messages.getString("menuNonAccess"));
	}

	/**
	 * One entry per node of the diagram's graph model, in the form name=<label><TAB>type=<kind>.
	 * Every node must be a ThoptNode, because of the cast.
	 */
	public String[] getEditorComponentList()
	{
		ThoptNode node;
		Vector nodeList = ((DefaultGraphModel) DiagramHelper.graphModel).getNodes();
		String[] componentList = new String[nodeList.size()];
		for (int indNode = 0; indNode < nodeList.size(); indNode++) {
			node = (ThoptNode) nodeList.elementAt(indNode);
			componentList[indNode] =
				new StringBuffer("name=").append(node.getLabel()).append("\t").append("type=").append(
					node.getDisplayKind()).toString();
		}
		return componentList;
	}

	protected void editSchemaName()
	{
		String oldName, newSchemaName;
		// When no schema name exists yet, the dialog proposes the diagram's current label.
		if (schemaName.equals(""))
			oldName = DiagramHelper.label;
		else
			oldName = schemaName;

		newSchemaName =
			MessageDialog.showMessage(
				this,
				messages.getString("Entrez_nom_schem"),
				oldName);
		// A null result means the dialog was cancelled; the old name stays and initialized is not
		// set.
		if (newSchemaName != null) {
			schemaName = newSchemaName;
			schemaLabel.setText(
				new StringBuffer(String.valueOf(messages.getString("SchemaAssocie"))).append(
					" : ").append(
					schemaName)
					.toString());
			initialized = true;
		}
	}

	/**
	 * newData layout: [0] exchanger name, [1] refresh flag, then flag/value pairs at [2]/[3],
	 * [4]/[5] and [6]/[7] for the value, minimum and maximum. The name must exist, since component
	 * is used without a null check.
	 */
	public void updateHX(Vector newData)
	{
		String componentName;
		BaseFrame component;
		Double d1, d2;
		boolean refresh;

		componentName = (String) newData.elementAt(0);
		component = findComponentFrame(componentName);

		refresh = AppConstants.parseBoolean((String) newData.elementAt(1));

		boolean s1 = AppConstants.parseBoolean((String) newData.elementAt(2));
		double d = ((Double) newData.elementAt(3)).doubleValue();
		if (s1)
			component.setValue(d);

		boolean s2 = AppConstants.parseBoolean((String) newData.elementAt(4));
		d1 = (Double) newData.elementAt(5);

		if (s2)
			component.setMinimum(d1);

		boolean s3 = AppConstants.parseBoolean((String) newData.elementAt(6));
		d2 = (Double) newData.elementAt(7);

		if (s3)
			component.setMaximum(d2);
		if (refresh)
			component.refresh();
	}

	public void onCopyDenied(ActionEvent e)
	{
		JOptionPane.showMessageDialog(this, messages.getString("menuNonAccess"));
	}

	/**
	 * Uses FilterPanel's int name as the display index. For a node at index 3, it disposes that
	 * window and shows node 2 with its index set to 2; index 0 does nothing.
	 */
	public void moveNodeUp(FilterPanel node)
	{
		FilterPanel previousNode;
		if (node.name > 0) {
			node.dispose();
			previousNode = (FilterPanel) nodes.elementAt(node.name - 1);
			previousNode.name = node.name - 1;
			previousNode.setVisible(true);
		}

	}

	public void onPasteDenied(ActionEvent e)
	{
		JOptionPane.showMessageDialog(this, messages.getString("menuNonAccess"));
	}

	/**
	 * Also recounts gasComponentCount before disposing each PressureDialog; the dialogs stay in
	 * components.
	 */
	public void clearPressureData()
	{
		int nbPressure;

		nbPressure = components.size();
		gasComponentCount = nbPressure;
		PressureDialog component;
		for (int indPressure = 0; indPressure < nbPressure; indPressure++) {
			component = (PressureDialog) components.elementAt(indPressure);
			component.dispose();
		}
	}

	public void setVisible(boolean flag)
	{
		// Every show moves the frame back to (200, 50); hiding leaves the location alone.
		if (flag)
			this.setLocation(200, 50);
		super.setVisible(flag);
	}

	/**
	 * Linear search on the nom field; returns the first match or null.
	 */
	public Corps findCorps(String s)
	{
		int nbCorps = corpsList.size();
		Corps corps;
		for (int indCorps = 0; indCorps < nbCorps; indCorps++) {
			corps = (Corps) corpsList.elementAt(indCorps);
			if (corps.nom.equals(s))
				return corps;
		}
		return (Corps) null;
	}

	public void addCorps(Corps corps)
	{
		// Looks the substance up with getFunctionName, which findCorps matches against the nom
		// field of the substances already listed.
		if (findCorps(corps.getFunctionName()) == null)
			corpsList.addElement(corps);
	}

	public void editProjectName()
	{

		String newProjectName;
		// Locks the interned empty string literal while the name dialog is open and the label is
		// updated. A null result from the dialog keeps the old name.
		synchronized ("") {
			newProjectName =
				MessageDialog.showMessage(
					this,
					messages.getString("Entrez_nom_projet"),
					projectName);
			if (newProjectName != null) {
				projectName = newProjectName;
				projectLabel.setText(
					new StringBuffer(String.valueOf(messages.getString("Nom_du_projet"))).append(
						" : ").append(
						projectName)
						.toString());
			}
		}
	}

	/**
	 * configData[0] is the command and [1] its argument. "openDiag" creates the chart manager
	 * without showing it; all other commands do nothing while currentModel is null.
	 */
	public void setupChart(Vector configData)
	{
		String commandType = (String) configData.elementAt(0);
		String commandValue = (String) configData.elementAt(1);

		if (commandType.equals("openDiag")) {
			// The argument is the chart index. The cycle directory then becomes lastError plus
			// cycle/ plus vap/ for a MainChartFrame or gaz/ otherwise, so /work gives
			// /work/cycle/vap/ for a MainChartFrame.
			int openMode = AppConstants.parseInteger(commandValue);
			initChartManager(false);

			currentModel.selectChartByIndex(openMode);
			currentModel.getChart().cycleDirectory =
				new StringBuffer(String.valueOf(lastError)).append(File.separator).append("cycle").append(
					File.separator).toString();

			// sous-repertoire des cycles selon le type de diagramme
			if (currentModel.getChart() instanceof MainChartFrame)
				currentModel.getChart().cycleDirectory =
					new StringBuffer(String.valueOf(currentModel.getChart().cycleDirectory)).append("vap").append(
						File.separator).toString();
			else
				currentModel.getChart().cycleDirectory =
					new StringBuffer(String.valueOf(currentModel.getChart().cycleDirectory)).append("gaz").append(
						File.separator).toString();

		} //finSi
		else if (commandType.equals("selectSubstance") && (currentModel != null))
			{
			GraphEditor chart = currentModel.getChart();
			chart.showCycleManager();
			// the named cycle becomes the chart's current one, as the cycle manager's Select does
			for (int i = 0; i < chart.cycles.size(); i++) {
				ChartSeries cycle = (ChartSeries) chart.cycles.elementAt(i);
				if (commandValue.equalsIgnoreCase(cycle.cycleName) || commandValue.equals(cycle.title)) chart.editedCycle = cycle;
			}
			chart.getCycleManager().refreshTable();
			chart.repaint();
		} //finSi
		else if (commandType.equals("readCycle") && (currentModel != null))
			{
			GraphEditor chart = currentModel.getChart();
			chart.readCycleFile(commandValue, "");
			chart.updateHeaders();
		} //finSi
		else if (commandType.equals("unSelectCycle") && (currentModel != null))
			{
			ThermoApplication chart;
			chart = currentModel.getChart();
			chart.showCycleManager();
			chart.getCycleManager().deselectCycle(commandValue);
			chart.repaint();
		}

		else if (commandType.equals("removeCycle") && (currentModel != null))
			{
			ThermoApplication chart;
			chart = currentModel.getChart();
			chart.showCycleManager();
			chart.getCycleManager().removeCycleByName(commandValue);
			chart.repaint();
		} //finSi

		else if (commandType.equals("setChartType") && (currentModel != null))
			currentModel.getChart().selectCurve(commandValue);

	}

	/**
	 * Names in corpsList order, taken from getFunctionName.
	 */
	public String[] getSubstanceList()
	{
		int nbCorps = corpsList.size();
		String[] substanceList = new String[nbCorps];
		Corps corps;
		for (int indCorps = 0; indCorps < corpsList.size(); indCorps++) {
			corps = (Corps) corpsList.elementAt(indCorps);
			substanceList[indCorps] = corps.getFunctionName();
		}
		return substanceList;
	}

/**
 * id[0] is the kind and id[1] the name. An unknown name returns an empty Vector, except for
 * "subst", which returns the substance's own property Vector. The element order is the contract
 * with the callers.
 */
public Vector getProperties(String[] id)
{
    Vector result=new Vector();
    String kind=id[0];
    String name=id[1];
	MenuPanel process;

    if (kind.equals("project"))
    {
    // Project data: flow unit, temperature unit and reference temperature. The last is stored with
    // AppConstants.offset added, so 25 entered in Celsius comes back as 298.15.
    result.addElement(AppConstants.defaultFlowUnit);
    result.addElement(AppConstants.temperatureUnit);
    result.addElement(new Double(AppConstants.tref));
     }
    else if (kind.equals("subst"))
    {
    Corps substance=findCorps(name);
    if (substance!=null) result=substance.getSubstProperties();
     }
    else if (kind.equals("point"))
    {
    CompositionListener point=findPoint(name);
    if (point!=null)
     {
    // A point gives 24 entries. They are the substance, its name, T, p, quality, v, u, h and s,
    // the set_Tsat flag and dT, the set_psat flag, then condensates, humidity, epsi, wet bulb, gas
    // volume, q', dew point and molar mass, two placeholders, and the set-pressure name with its
    // correction factor.
    result.addElement(point.corps);
    result.addElement(point.corps.getFunctionName());
    result.addElement(new Double(point.getTemperature()));
    result.addElement(new Double(point.getPressure()));
    result.addElement(new Double(point.getQuality()));
    result.addElement(new Double(point.getSpecificVolume()));
    result.addElement(new Double(point.getInternalEnergy()));
    result.addElement(new Double(point.getEnthalpy()));
    result.addElement(new Double(point.getEntropy()));
    result.addElement(new StringBuffer("set_Tsat=").append(AppConstants.booleanToString(point.radioSetTsat.isSelected())).toString());
    result.addElement(new Double(point.fieldDtSat.getValue()));
    result.addElement(new StringBuffer("set_psat=").append(AppConstants.booleanToString(point.radioSetPsat.isSelected())).toString());
    result.addElement(new Double(point.fieldCondensates.getValue()));
    result.addElement(new Double(point.fieldHumidity.getValue()));
    result.addElement(new Double(point.fieldEpsi.getValue()));
    result.addElement(new Double(point.fieldWetBulb.getValue()));
    result.addElement(new Double(point.fieldGasVolume.getValue()));
    result.addElement(new Double(point.fieldQPrime.getValue()));
    result.addElement(new Double(point.fieldDewPoint.getValue()));
    result.addElement(new Double(((Corps)point.corps).mixMolarMass));
	result.addElement("dummy");
	result.addElement("dummy");
	if (point.checkSetPControlled.isSelected())
     	{result.addElement(new StringBuffer("pressureSet=").append(point.dataset.getName()).toString());
		 result.addElement(new Double(point.fieldCorrFactor.getValue()));
		 }
	else
     	{result.addElement("pressureSet=");
		 // Without a controlling set pressure, the name part stays empty and the correction factor
		 // is 1.0.
		 result.addElement(new Double(1.D));
		 }
     }
     }
    else if (kind.equals("process"))
    {
    process=findElementFrame(name);
    if (process==null) return(result);
    // A process gives 11 common entries: label, inlet, outlet, value, mass flow, type text and
    // three flags, then the parent and upstream names, each "null" when the link is unset. A
    // TransfoFrame adds 2 more entries and a ToolbarPanel 14 more.
    result.addElement(process.getLabel());
    result.addElement(process.getInletPoint().getName());
    result.addElement(process.getOutletPoint().getName());
    result.addElement(new Double(process.getValue()));
    result.addElement(new Double(process.massFlow));
    result.addElement(process.typeField.getText());
    result.addElement(new StringBuffer("calcDirect=").append(AppConstants.booleanToString(process.outletFirst)).toString());
    result.addElement(new StringBuffer("openSyst=").append(AppConstants.booleanToString(process.openSystemRadio.isSelected())).toString());
    result.addElement(new StringBuffer("setFlow=").append(AppConstants.booleanToString(process.setFlowCheck.isSelected())).toString());
	String set_parent="null";
	if (process.isInletLinked()) set_parent=process.getParentName();
    result.addElement(set_parent);
	String set_upstream="null";
	if (process.hasParentTransfo()) set_upstream=process.getUpstreamName();
    result.addElement(set_upstream);
	if (process instanceof TransfoFrame)
	    {
		TransfoFrame process_1=(TransfoFrame)process;
    	result.addElement(new Double(process_1.efficiency));
    	result.addElement(new Double(process_1.qValueField.getValue()));
    	}
	if (process instanceof ToolbarPanel)
	    {
		ToolbarPanel process_1=(ToolbarPanel)process;
		String set_fuel="null";
		if (process_1.getFuelSource()!=null) set_fuel=process_1.getFuelSource().getName();
    	result.addElement(set_fuel);
    	result.addElement(new Double(process_1.lambdaField.getValue()));
    	result.addElement(new Double(process_1.flueTempK));
    	result.addElement(new Double(process_1.quenchField.getValue()));
    	result.addElement(new Double(process_1.dissocField.getValue()));
    	result.addElement(new StringBuffer("calcLambda=").append(AppConstants.booleanToString(process_1.calcLambdaRadio.isSelected())).toString());
    	result.addElement(new StringBuffer("calcT=").append(AppConstants.booleanToString(process_1.calcTRadio.isSelected())).toString());
    	result.addElement(new StringBuffer("setFuelFlow=").append(AppConstants.booleanToString(process_1.fuelFlowRadio.isSelected())).toString());
    	result.addElement(new StringBuffer("setDissoc=").append(AppConstants.booleanToString(process_1.dissociationBox.isSelected())).toString());
    	result.addElement(new StringBuffer("setPremix=").append(AppConstants.booleanToString(process_1.premixBox.isSelected())).toString());
    	result.addElement(new StringBuffer("setV=").append(AppConstants.booleanToString(process_1.setVolumeRadio.isSelected())).toString());
    	result.addElement(new StringBuffer("setP=").append(AppConstants.booleanToString(process_1.setPressureRadio.isSelected())).toString());
    	result.addElement(new StringBuffer("setT=").append(AppConstants.booleanToString(process_1.setTempRadio.isSelected())).toString());
    	result.addElement(new Double(process_1.getWorkValue()));
    	}
     }
    else if (kind.equals("node"))
    {
	FilterPanel node=findNode(name);
    if (node!=null)
     {
	// A node gives its current process name, type name, kind, isobaric flag and branch count, then
	// one process name per branch row.
	result.addElement(node.currentNode.getName());
	result.addElement(node.getTypeName());
	result.addElement(node.getNodeKind());
	result.addElement(AppConstants.booleanToString(node.isobaric));  
	result.addElement(new Integer(node.rows.size()));  
	for (int i=0;i<node.rows.size();i++)
	    {
		MenuPanel process_1=(MenuPanel)((Object[])node.rows.elementAt(i))[0];
	    result.addElement(process_1.getName());
	    }
      }                        
     }
    else if (kind.equals("heatEx"))
    {
	String[] proc_pt=new String[]{"",""};
	BaseFrame form=findComponentFrame(name);
    if (form!=null)
     {
	String secondaryName;
	String primaryName;
	// For a thermocouple, the primary is its process and the secondary the linked element; for an
	// exchanger, the primary is the hot side and the secondary the cold side. Ten flags and six
	// numbers follow.
	if (form instanceof ThermocoupleFrame)
	    {
		ThermocoupleFrame form_1=(ThermocoupleFrame)form;
		secondaryName=form_1.getLinkedName();
		primaryName=form_1.getProcess().getName();
	    }
	else
	    {
		secondaryName=form.getColdProcess().getName();
		primaryName=form.getHotProcess().getName();
	    }
	result.addElement(primaryName);
	result.addElement(secondaryName);
	result.addElement(form.getExchangerType());
	result.addElement(AppConstants.booleanToString(form.box1.isSelected()));  
	result.addElement(AppConstants.booleanToString(form.box1Off.isSelected()));  
	result.addElement(AppConstants.booleanToString(form.box3.isSelected()));  
	result.addElement(AppConstants.booleanToString(form.box4.isSelected()));  
	result.addElement(AppConstants.booleanToString(form.box6.isSelected()));  
	result.addElement(AppConstants.booleanToString(form.calcExchangeBox.isSelected()));  
	result.addElement(AppConstants.booleanToString(form.computeProcessBox.isSelected()));  
	result.addElement(AppConstants.booleanToString(form.calcUABox.isSelected()));   
	result.addElement(AppConstants.booleanToString(form.fixedDesign));
	result.addElement(AppConstants.booleanToString(form.calcProcessBox.isSelected()));
	result.addElement(new Double(form.ratio));
	result.addElement(new Double(form.flowRate));
	result.addElement(new Double(form.flowShare));
	result.addElement(new Double(form.flowRatio));
	result.addElement(new Double(form.pinchField.getValue()));
	result.addElement(new Double(form.dtMinField.getValue()));
      }                        
     }
     return(result);
}

/**
 * Sets the name and the label together, without the dialog of editSchemaName.
 */
public void setSchemaName(String name)
{
this.schemaName=name;
schemaLabel.setText(new StringBuffer(String.valueOf(messages.getString("SchemaAssocie"))).append(" : ").append(name).toString());
}

public String getPowerSummary()
{
// The two power lines use AppConstants.displayAccuracy and a unit suffix chosen by
// AppConstants.mode. The efficiency line uses AppConstants.effDisplayAccuracy, has no unit, and
// has no trailing newline.
String result=new StringBuffer(String.valueOf(messages.getString("puiss_utile"))).append(" : ").append(AppConstants.formatNumberGrouped(usefulEnergyField.getValue(), AppConstants.displayAccuracy, AppConstants.currentLocale)).append(AppConstants.powerUnitSuffixes[AppConstants.mode]).append("\n").toString();
result=new StringBuffer(String.valueOf(result)).append(messages.getString("puiss_payante")).append(" : ").append(AppConstants.formatNumberGrouped(paidPower.getValue(), AppConstants.displayAccuracy, AppConstants.currentLocale)).append(AppConstants.powerUnitSuffixes[AppConstants.mode]).append("\n").toString();
result=new StringBuffer(String.valueOf(result)).append(messages.getString("efficacite")).append(" : ").append(AppConstants.formatNumberGrouped(densityField.getValue(), AppConstants.effDisplayAccuracy, AppConstants.currentLocale)).toString();
return(result);
}

/**
 * Clears the detached flag on every point; onInternalToggled calls this before recalculating.
 */
void resetPointFlags()
{
    for (int aa=0,maxaa=points.size();aa<maxaa;aa++)
     {
    CompositionListener point=(CompositionListener) points.elementAt(aa);
    point.detached=false;
     }
}

/**
 * Opens a new MainFrame window on each call.
 */
void showHelp(ActionEvent evt)
{
helpWindow=new MainFrame();
helpWindow.setVisible(true);
}

/**
 * Returns the first process whose name and label both match.
 */
public MenuPanel findProcess(String inlet_id, String MId)
{
    MenuPanel process=null;
    for (int aa=0,maxaa=processes.size();aa<maxaa;aa++)
     {
    process=(MenuPanel) processes.elementAt(aa);
    if (process.name.equals(inlet_id) && process.getLabel().equals(MId)) return(process);
     }
return(null);
}

/**
 * Tags each class from getInternalClasses the same way loadExternalClasses tags archive classes,
 * with the description marked as an internal class. Classes that are neither substance, process
 * nor pilot are skipped. A missing marker class becomes a NoClassDefFoundError, which is an Error
 * and so passes both catch blocks.
 */
void loadInternalClasses(boolean reloadClasses)
{
try
    {
    if (!reloadClasses) return;
    Vector classList=getInternalClasses();
    for (int aa=0;aa<classList.size();aa++)
    	{
		Class internalClass=(Class)classList.elementAt(aa);
	    Object[] item=new Object[8];
		try
	    	{
			item[0]=internalClass;
			Class clsAdress=substanceClass;
			if (clsAdress==null)
				{
				try {clsAdress=Class.forName("cyveVia.ExtSubstance");}
				catch(ClassNotFoundException e1) {throw new NoClassDefFoundError(e1.getMessage());}
				substanceClass=clsAdress;
				}
			boolean isSubstance=clsAdress.isAssignableFrom(internalClass);
			clsAdress=processClass;
			if (clsAdress==null)
				{
				try {clsAdress=Class.forName("cyveVia.ExtProcess");}
				catch(ClassNotFoundException e1) {throw new NoClassDefFoundError(e1.getMessage());}
				processClass=clsAdress;
				}
			boolean isProcess=clsAdress.isAssignableFrom(internalClass);
			clsAdress=pilotClass;
			if (clsAdress==null)
				{
				try {clsAdress=Class.forName("cyveVia.ExtPilot");}
				catch(ClassNotFoundException e1) {throw new NoClassDefFoundError(e1.getMessage());}
				pilotClass=clsAdress;
				}
			boolean isPilot=clsAdress.isAssignableFrom(internalClass);
			internalClass.getSuperclass();
			// The bitwise OR evaluates all three flags; a class matching none of them gets no
			// entry.
			if (!(isSubstance | isProcess | isPilot)) continue;
			String classType="";
			if (isSubstance) item[2]="substance"; else item[2]="";
			if (isPilot) item[6]="pilot"; else item[6]="";
			if (isProcess)
 				{
            	// Process classes must have a public no-argument constructor, because a fresh
            	// instance is made for each reflective call.
            	classType=(String)(internalClass.getMethod("getClassType",null).invoke(internalClass.newInstance(),null));
            	item[3]="process";
		    	String classDescription=
		    	(String)(internalClass.getMethod("getClassDescription",null).invoke(internalClass.newInstance(),null));
				item[7]=new StringBuffer(String.valueOf(classDescription)).append("\n\nInternal class").toString();
				}
			else item[3]="";
			if (classType.equals("mixer")) item[4]="mixer"; else item[4]="";
			if (classType.equals("divider")) item[5]="divider"; else item[5]="";
			classType=new StringBuffer(String.valueOf((String)item[2])).append((String)item[3]).append((String)item[4]).append((String)item[5]).append((String)item[6]).toString();
			if (classType.equals("")) continue;
			String type=(String)(internalClass.getMethod("getType",null).invoke(internalClass.newInstance(),null));
			item[1]=type;
		    String classDescription=
		    (String)(internalClass.getMethod("getClassDescription",null).invoke(internalClass.newInstance(),null));
			item[7]=new StringBuffer(String.valueOf(classDescription)).append("\n\nInternal class").toString();
            archiveList.addElement(item);
			}
        catch(Exception e)
        	{
	    	String errStr=new StringBuffer("Watch out! ").append(e.toString()).toString();
            JOptionPane.showMessageDialog(new JFrame(),errStr);
            e.printStackTrace();
            if (e instanceof ClassNotFoundException) System.out.println("ClassNotFoundException : check the classpath");
           	}
		}
	}
catch(Exception e)
    {
    String errStr=new StringBuffer("Watch out! ").append(e.toString()).toString();
	JOptionPane.showMessageDialog(new JFrame(),errStr);
	e.printStackTrace();
    if (e instanceof ClassNotFoundException) System.out.println("ClassNotFoundException : check the classpath");
    }            
}

/**
 * The loops only cast each element, so an element of the wrong type raises ClassCastException
 * before anything is cleared. Afterwards every project Vector is null, and callers must assign new
 * Vectors before any other method touches them, as loadProject and onNewProject do.
 */
public void clearProject()
{
    for (int i = 0, maxaa2 = corpsList.size(); i < maxaa2; i++) { 
        Corps s = (Corps) corpsList.elementAt(i);
        Object o = null;
    }

    for (int i = 0, maxaa2 = points.size(); i < maxaa2; i++) { 
        CompositionListener p = (CompositionListener) points.elementAt(i);
        Object o = null;
    }

    for (int i = 0, maxaa2 = processes.size(); i < maxaa2; i++) { 
        MenuPanel p = (MenuPanel) processes.elementAt(i);
        Object o = null;
    }

    for (int i = 0, maxaa2 = nodes.size(); i < maxaa2; i++) { 
        FilterPanel n = (FilterPanel) nodes.elementAt(i);
        Object o = null;
    }

    for (int i = 0, maxaa2 = heatExchangers.size(); i < maxaa2; i++) { 
        BaseFrame h = (BaseFrame) heatExchangers.elementAt(i);
        Object o = null;
    }

    for (int i = 0, maxaa2 = corpsCollection.size(); i < maxaa2; i++) { 
        Translations c = (Translations) corpsCollection.elementAt(i);
        Object o = null;
    }

    for (int i = 0, maxaa2 = auxItems.size(); i < maxaa2; i++) { 
        Translations c = (Translations) auxItems.elementAt(i);
        Object o = null;
    }

    corpsCollection = null;
    heatExchangers = null;
    processes = null;
    points = null;
    nodes = null;
    corpsList = null;
    components = null;
    auxItems = null;
    historyList = null;
    extendedFormat = false;
    // Unlike resetWorkspace, this also drops the pilot reference and its name.
    if (pilotFrame != null) {
        pilotFrame.dispose();
        extraData = "";
        pilotFrame = null;
        auxiliaryFile = "";
    }
}

/**
 * Creates a new diagram editor on every call, where openSolver creates one only the first time.
 */
public void openEditor()
{
editor = new DiagramApp(this);
}

void onInternalToggled(ItemEvent evt)
{
// Checking only sets the flag. Unchecking also clears the point flags, recounts the listeners and
// recalculates everything.
if (autoCheckBox.isSelected()) internalsEnabled=true;
else 
 	{
	internalsEnabled=false;
	resetPointFlags();
	refreshObservers();
	recalculateAll();
	}
}

/**
 * Shows the not-accessible message; the event is not used.
 */
public void showMenuUnavailable(ActionEvent evt)
{
JOptionPane.showMessageDialog(this,messages.getString("menuNonAccess"));					
}

/**
 * Skips the extended section of a project file. It reads five lines, the fifth holding the section
 * count, then one more line; each section has three lines (the third holding its line count), one
 * more line, then that many data lines. Two sections of 3 and 1 lines consume 5+1+7+5 = 18 lines.
 */
void skipDataLines(BufferedReader in,int lineno,String schema_name)
{
StringTokenizer lineTokenizer;
this.setTitle(new StringBuffer("THERMOPTIM Java.    ").append(messages.getString("Copyright_J._Sample_1999")).append("    ").append(messages.getString("charge_optim")).toString());
String line_1="";
String number="";
try{
    // lineno is a copy of the caller's counter, so the counting here only affects this method's
    // own error message.
    line_1=in.readLine(); lineno++;
    line_1=in.readLine(); lineno++;
    line_1=in.readLine(); lineno++;
    line_1=in.readLine(); lineno++;
    line_1=in.readLine(); lineno++;
    // the fifth line holds the number of sections that follow
    lineTokenizer=new StringTokenizer(line_1,"\t");
    number=lineTokenizer.nextToken();
    int substnum=AppConstants.parseInteger(lineTokenizer.nextToken());
    line_1=in.readLine();
    for (int aa=0;aa<substnum;aa++)
     {
    line_1=in.readLine(); lineno++;
    line_1=in.readLine(); lineno++;
    line_1=in.readLine(); lineno++;
    // each section states how many data lines it holds
    lineTokenizer=new StringTokenizer(line_1,"\t");
    number=lineTokenizer.nextToken();
    int point_num=AppConstants.parseInteger(lineTokenizer.nextToken());
    line_1=in.readLine(); lineno++;
    for (int bb=0;bb<point_num;bb++)
     {
    line_1=in.readLine(); lineno++;
     }
     }
    }
catch(IOException e)
    {JOptionPane.showMessageDialog(this,new StringBuffer(String.valueOf(messages.getString("fich_data_mal_conf"))).append("\n").append(e.toString()).append("\n").append(messages.getString("Fichier")).append(": ").append(schema_name).append("; ").append(messages.getString("ligne_de_donnees_")).append(AppConstants.intToString(lineno)).toString());
    e.printStackTrace();
    }
}

// gives the point the substance when it holds another one
public CompositionListener assignSubstance(CompositionListener replaced_by,Corps old_sub)
{
// A null point is returned as null, and a point already holding the given substance is left as it
// is.
if ((replaced_by!=null) && (!replaced_by.corps.equals(old_sub)))
	{
	replaced_by.detachCorps(replaced_by.corps);
	replaced_by.setCorps(old_sub);
	}
return(replaced_by);
}

  /**
   * Reads the older, localized project layout, from the third line onward; loadProject has already
   * read the type line and the format line. Each section is a blank or title line, a tab-separated
   * count line, a column line, then one line per element. Any format error ends the read with one
   * message giving the file name and lineNumber.
   */
  protected void readProjectFile(BufferedReader r, String fileName)
  { int i;
    String s, method;
    StringTokenizer st;

    try
    {
      // Two lines are already consumed, so counting resumes from 2.
      lineNumber=2;
      s=r.readLine();

      st=new StringTokenizer(s,"\t");

      lineNumber++;

      // la seconde ligne est lue ici et analysée plus bas
      s=r.readLine();
      lineNumber++;

      method="";

      if (st.hasMoreTokens())
      { // chgmt de locale
        String lang=AppConstants.valueAfterEquals(st.nextToken());
        String possible=errorBundle.getString("langue_differe")+lang+errorBundle.getString("langue_differe2")
                        +AppConstants.languageName+errorBundle.getString("langue_differe3");
        // "fr" and "en" switch the locale directly. Any other code that differs from the running
        // language asks the user; a true answer throws CancelledException, which the catch below
        // only prints, so the load stops with what has been read.
        if (lang.equals("fr")) AppConstants.setLocale(Locale.FRANCE);
        else
        if (lang.equals("en")) AppConstants.setLocale(Locale.US);
        else
          if (!AppConstants.languageName.equals(lang))
            if (AppConstants.showConfirmDialog(this,
                                  errorBundle.getString("Quitter"),
                                  errorBundle.getString("Continuer"),
                                  errorBundle.getString("Abandon_?"),
                                  possible
                                 ))
            {throw new CancelledException(lang);}
      }
      // Numbers in this layout are parsed with the default locale, where loadProject2 forces US.
      AppConstants.displayLocale=AppConstants.defaultLocale;
      if (st.hasMoreTokens()) schemaName=AppConstants.valueAfterEquals(st.nextToken());
      else schemaName="";
      // On the second line, the first token is skipped and the second is the project name; an
      // optional third token sets extendedFormat.
      st=new StringTokenizer(s,"\t");
      st.nextToken();
      projectName=st.nextToken();
      if (st.hasMoreTokens())
      { extendedFormat=AppConstants.parseBoolean(AppConstants.valueAfterEquals(st.nextToken()));
        checkOptimAccess();
      }
      projectLabel.setText(messages.getString("Nom_du_projet")+" : "+projectName);
      schemaLabel.setText(messages.getString("SchemaAssocie")+" : "+schemaName);

      setTitle("THERMOPTIM Java.    "+messages.getString("Copyright_J._Martin_1999"));

      s=r.readLine();
      lineNumber++;
      st=new StringTokenizer(s,"\t");
      if (st.hasMoreTokens())
        settings.setText(st.nextToken());
      s=r.readLine();
      lineNumber++;
      st=new StringTokenizer(s,"\t");

      // The fourth line may name an image file. It is looked up in the project directory, scaled
      // to the image label and shown there.
      if (st.hasMoreTokens())
      { currentTitle=AppConstants.valueAfterEquals(st.nextToken());

        if (currentTitle!=null)
        { icon = new ImageIcon(directory+currentTitle);
          ScaledIcon iic = new ScaledIcon(imageLabel,icon, imageLabel.getWidth(),imageLabel.getHeight());
          imageLabel.setIcon(iic);
          imageLabel.repaint();
          repaint();
        }
        else currentTitle="";
      }

      s=r.readLine();
      lineNumber++;
      st=new StringTokenizer(s,"\t");
      st.nextToken();
      nbPoints=AppConstants.parseInteger(st.nextToken());

      if (st.hasMoreTokens())
      { debug=AppConstants.parseBoolean(AppConstants.valueAfterEquals(st.nextToken()));
      }

      // Skips nbPoints+3 lines, so that the last line read holds the set-pressure count. With 2
      // points, five lines are read.
      for (i=1;i<nbPoints+4;i++)
      { s=r.readLine(); lineNumber++;
      }
      st=new StringTokenizer(s,"\t");
      st.nextToken();

      statusLabel.setText(messages.getString("charge_press"));
      repaint();
      setTitle("THERMOPTIM Java.    "+messages.getString("Copyright_J._Martin_1999")+"    "+messages.getString("charge_press"));
      gasComponentCount=AppConstants.parseInteger(st.nextToken());


      s=r.readLine(); lineNumber++;
      // One PressureDialog per line, as name<TAB>value, each appended to components.
      for (i=0;i<gasComponentCount;i++)
      { s=r.readLine(); lineNumber++;
        st=new StringTokenizer(s,"\t");
        String name=st.nextToken();
        double value=AppConstants.parseNumberLocale(st.nextToken(),AppConstants.displayLocale);
        PressureDialog dial=
        new PressureDialog(name,this, value);
        components.addElement(dial);
      }

    // les compositions
      statusLabel.setText(messages.getString("charge_gaz_comp"));
      repaint();
      setTitle("THERMOPTIM Java.    "+messages.getString("Copyright_J._Martin_1999")+"    "+messages.getString("charge_gaz_comp"));

      s=r.readLine(); lineNumber++;
      int compoCount;
      String nomCorps;

      s=r.readLine();lineNumber++;
      st=new StringTokenizer(s,"\t");
      st.nextToken();
      compoCount=AppConstants.parseInteger(st.nextToken()); //nombre de compositions

      s=r.readLine();lineNumber++;

      // Each composition has a spare line, then name<TAB>count, then count lines of component,
      // coefficient and maximum.
      for (int j=0;j<compoCount;j++)
      { s=r.readLine();lineNumber++;
        s=r.readLine();lineNumber++;
        st=new StringTokenizer(s,"\t");
        nomCorps=st.nextToken();

        int nb=AppConstants.parseInteger(st.nextToken());

        String[] compo=new String[nb];
        double[] coef=new double[nb];
        double[] pMax=new double[nb];
        for (i=0;i<compo.length;i++)
        {//lecture des composants du corps
          s=r.readLine();lineNumber++;
          st=new StringTokenizer(s, "\t");
          compo[i]=st.nextToken();
          double value=0.d,value1=0.d;
          value=AppConstants.parseNumberLocale(st.nextToken(), AppConstants.displayLocale);
          coef[i]=value;
          value1=AppConstants.parseNumberLocale(st.nextToken(), AppConstants.displayLocale);
          pMax[i]=value1;
        }

        // newCorps returns the listed substance or creates one. A substance that is not a
        // CompositionEditor makes the cast fail; the user is told and the composition is skipped.
        newCorps(nomCorps);

        try
        { ((fluid.corps.CompositionEditor) findCorps(nomCorps)).setComposition(compo, coef, pMax);}
        catch (ClassCastException e)
        {String errmes=messages.getString("mess_300");
         JOptionPane.showMessageDialog(this,errmes+nomCorps+messages.getString("mess_300_a"));
         }

      }
      statusLabel.setText(messages.getString("charge_points"));
      repaint();
      setTitle("THERMOPTIM Java.    "+messages.getString("Copyright_J._Martin_1999")+"    "+messages.getString("charge_points"));

      String pointName, nomCorpsPt;
      SimulationWindow etat;

      CompositionListener entree, sortie;

      s=r.readLine(); lineNumber++;
      s=r.readLine(); lineNumber++;
      st=new StringTokenizer(s,"\t");
      st.nextToken();
      nbPoints=AppConstants.parseInteger(st.nextToken()); //nombre de points

      s=r.readLine(); lineNumber++;

      // Point lines hold name, substance and three skipped fields. The whole line goes to the
      // point constructor, which reads the rest.
      for (i=1;i<nbPoints+1;i++)
      { s=r.readLine();lineNumber++;
        st=new StringTokenizer(s, "\t");
        pointName=st.nextToken();
        nomCorpsPt=st.nextToken();

        st.nextToken();

        st.nextToken();

        st.nextToken();

        // A name already used with another substance makes getOrCreatePoint return null, which is
        // reported as an existing point.
        Corps corps = newCorps(nomCorpsPt);
        if (corps != null)
        {
          etat=getOrCreatePoint(pointName, corps, s);
          if (etat != null)
            etat.refresh();
          else
            { String errmes=messages.getString("point_existe");
              JOptionPane.showMessageDialog( this, errmes+pointName);
            }
        }

        else
          JOptionPane.showMessageDialog( this, messages.getString("Impossible_de_creer_le_cor")+nomCorpsPt);
      }
      // nombre de transformations

      s=r.readLine(); lineNumber++;
      s=r.readLine(); lineNumber++;
      st=new StringTokenizer(s, "\t");
      st.nextToken();
      nbTransfos=AppConstants.parseInteger(st.nextToken());

      s=r.readLine();lineNumber++;
      statusLabel.setText(messages.getString("charge_transfos"));
      repaint();
      setTitle("THERMOPTIM Java.    "+messages.getString("Copyright_J._Martin_1999")+"    "+messages.getString("charge_transfos"));

      String nomCorpsEntree,nomCorpsSortie;
      String nomTransfo;
      String typeProcess, flowText, typeText, mdl;
      double flow;
      // Process lines hold name, inlet point, outlet point, type, energy value and type text. The
      // type is compared with the localized bundle names, unlike the English literals of
      // loadProject2.
      for (i=1;i<nbTransfos+1;i++)
      { s=r.readLine();lineNumber++;
        st=new StringTokenizer(s,"\t");
        nomTransfo=st.nextToken();

        nomCorpsEntree=st.nextToken();
        nomCorpsSortie=st.nextToken();

        typeProcess=st.nextToken();

        flowText=st.nextToken();
        typeText=st.nextToken();
        entree=findPoint(nomCorpsEntree);
        sortie=findPoint(nomCorpsSortie);

        MenuPanel p=null;
        if (typeProcess.equals(messages.getString("compression")))
        { p=new ConnectedElementBase(nomTransfo, this, entree, sortie, s);
        }
        else
        if (typeProcess.equals(messages.getString("combustion")))
          p=new ToolbarPanel(nomTransfo, this, entree, sortie, s);
        else
        if (typeProcess.equals(messages.getString("detente")))
        { p=new DetenteTransfoFrame(nomTransfo,this,entree,sortie,s);
        }
        else
        if (typeProcess.equals(messages.getString("echange")))
            { p=new DialogFrame(nomTransfo,this,entree,sortie,s);}
        else
        if (typeProcess.equals(messages.getString("laminage")))
        { p=new ThrottleFrame(nomTransfo, this, entree, sortie, s);
        }
        else
        if (typeProcess.equals(messages.getString("ext")))
        { p=new TransfoExterne(nomTransfo, this, entree, sortie, s); }
        else
        if (typeProcess.equals(messages.getString("humides")))
        { st.nextToken();
          // For humid processes, a further token is skipped and the next names the model. An
          // unknown model gets a plain DialogFrame2 built without the line.
          mdl=st.nextToken();
           if (mdl.equals(messages.getString("chauffage")))
           { p=new HeatingProcessFrame(nomTransfo,this,entree,sortie, s);
           }
           else
           if (mdl.equals(messages.getString("refroidissement")))
           { p=new MoistGasCoolingFrame(nomTransfo,this,entree,sortie, s);
           }
           else
           if (mdl.equals(messages.getString("soufflage")))
           { p=new MoistGasSupplyFrame(nomTransfo,this,entree,sortie, s);
           }
           else
           if (mdl.equals(messages.getString("humid_eau_vap")))
           { p=new HumidWindow(nomTransfo,this,entree,sortie, s);
           }
           else
           if (mdl.equals(messages.getString("humid_adiab")))
           { p=new AdiabaticHumidFrame(nomTransfo,this,entree,sortie, s);
           }
           else
           if (mdl.equals(messages.getString("dessication")))
           { p=new DessiccationFrame(nomTransfo,this,entree,sortie, s);
           }
           else
           p=new DialogFrame2(nomTransfo,this, entree, sortie);
        }
        // Only recognised types produce a process; an unknown type line is read and dropped.
        if (p!=null)
        { flow=AppConstants.parseNumberLocale(flowText,AppConstants.displayLocale);
          p.energyValue=flow;
          p.type=typeText;
          p.typeField.setText(p.type);
          p.deltaHField.setValueAndDisplay(p.energyValue, 2);
          p.applyTypeValues();
          processes.addElement(p);
        }
    }

      // Links are resolved in a second pass, because a process may name a parent or upstream
      // process that appears later in the file.
      for (i=0;i<processes.size();i++) //liaison des fenêtres
      { MenuPanel p=(MenuPanel) processes.elementAt(i);
        if (p.inletLinked)
            if (!p.parentName.equals(""))
            p.inletTransfo=findElementFrame(p.parentName);
        if (p.hasParent)
            if (!p.upstreamName.equals(""))
            p.parentTransfo=findElementFrame(p.upstreamName);
        p.onReset();
      }

// reconstituer les noeuds

      statusLabel.setText(messages.getString("charge_noeuds"));
      repaint();
      setTitle("THERMOPTIM Java.    "+messages.getString("Copyright_J._Martin_1999")+"    "+messages.getString("charge_noeuds"));
      String nomParent; //nom du parent
      s=r.readLine(); lineNumber++;

      s=r.readLine(); lineNumber++;
      st=new StringTokenizer(s, "\t");
      st.nextToken();
      nodeCount=AppConstants.parseInteger(st.nextToken());

      s=r.readLine();
      String nodeName;
      String nodeType;

      String out;

      FilterPanel fn=null;

      // Each node has a spare line, then name, parent, type and an optional value defaulting to
      // "0". Only four node types are known in this layout.
      for (i=0;i<nodeCount;i++)
      {
        s=r.readLine(); lineNumber++;
        s=r.readLine(); lineNumber++;
        st=new StringTokenizer(s,"\t");
        nodeName=st.nextToken();
        nomParent=st.nextToken();

        nodeType=st.nextToken();
        out="0";
        if (st.hasMoreTokens()) out=st.nextToken();
        fn=null;

        if (nodeType.equals(messages.getString("melangeur")))
          fn=new MixerNodeFrame(nodeName, this, nomParent);

        if (nodeType.equals(messages.getString("diviseur")))
          fn=new DividerNetwork(nodeName, this, nomParent);

        if (nodeType.equals(messages.getString("separateur")))
          fn=new ThoptSeparator(nodeName, this, nomParent, s);

        if (nodeType.equals(messages.getString("melangeur_hum")))
          fn=new MoistMixerFrame(nodeName, this, nomParent);

        // The branch header gives the row count and an optional text for the graph panel. One
        // spare line follows, then one row per branch, handed to loadRow.
        if (fn!=null)
        { fn.deltaH=AppConstants.parseNumberLocale(out,AppConstants.displayLocale);
          fn.mGlobalField.setValueAndDisplay(fn.deltaH,8);

          s=r.readLine(); lineNumber++;
          st=new StringTokenizer(s, "\t");
          st.nextToken();
          int In=AppConstants.parseInteger(st.nextToken());
          if (st.hasMoreTokens()) fn.graphPanel.setText(st.nextToken());
          s=r.readLine(); lineNumber++;
          for (int j=0;j<In;j++)
          { s=r.readLine(); lineNumber++;
            fn.loadRow(s);
          }
        }

        if (fn!=null)
        { nodes.addElement(fn);
          // A divider's current process recomputes its outlet point as soon as the node is loaded.
          if (fn instanceof DividerNetwork)
            ((MenuPanel) fn.currentNode).outletPoint.recalculate();

        }

      }

      statusLabel.setText(messages.getString("charge_ech"));
      repaint();
      setTitle("THERMOPTIM Java.    "+messages.getString("Copyright_J._Martin_1999")+"    "+messages.getString("charge_ech"));
      s=r.readLine(); lineNumber++;
//--------------restitution des echangeurs

      s=r.readLine(); lineNumber++;
      st=new StringTokenizer(s, "\t");
      st.nextToken();
      heatExchangerCount=AppConstants.parseInteger(st.nextToken());
      s=r.readLine(); lineNumber++;
      String nomCorpsChaud,nomCorpsFroid;
      HeatEx he=null;
      // Each exchanger line holds name, hot side and cold side, and the constructor reads the rest
      // of the line.
      for (i=0;i<heatExchangerCount;i++)
      {
        s=r.readLine(); lineNumber++;
        st=new StringTokenizer(s,"\t");
        nodeName=st.nextToken();

        nomCorpsChaud=st.nextToken();
        nomCorpsFroid=st.nextToken();
        st.nextToken();

        he=new HeatEx(nodeName, this, nomCorpsChaud, nomCorpsFroid, s);

        heatExchangers.addElement(he);
      }
// fin des échangeurs
      if (extendedFormat) skipDataLines(r,lineNumber,fileName);
      // Reached only when every section was read; the title then shows the loaded file's full
      // path.
      statusLabel.setText(messages.getString("charge_termine"));
      repaint();
      setTitle("THERMOPTIM Java.    "+messages.getString("Copyright_J._Martin_1999")+"  "+messages.getString("Fichier_projet")+directory+fileName);

    } // fin du try sur la lecture

    catch (CancelledException ec) {ec.printStackTrace();}
    catch (IOException e)
    { JOptionPane.showMessageDialog(this,
                                    messages.getString("fich_data_mal_conf")
                                   +"\n"+e.toString()
                                   +"\n"+messages.getString("Fichier")+": "+fileName+"; "+messages.getString("ligne_de_donnees_")+AppConstants.intToString(lineNumber));
      e.printStackTrace(); }
    catch (NullPointerException e)
    { JOptionPane.showMessageDialog(this,
                                    messages.getString("fich_data_mal_conf")
                                   +"\n"+e.toString()
                                   +"\n"+messages.getString("Fichier")+": "+fileName+"; "+messages.getString("ligne_de_donnees_")+AppConstants.intToString(lineNumber));
      e.printStackTrace(); }
    catch (NoSuchElementException e)
    { JOptionPane.showMessageDialog(this,
                                    messages.getString("fich_data_mal_conf")
                                   +"\n"+e.toString()
                                   +"\n"+messages.getString("Fichier")+": "+fileName+"; "+messages.getString("ligne_de_donnees_")+AppConstants.intToString(lineNumber));
      e.printStackTrace(); }
    catch (NumberFormatException e)
    { JOptionPane.showMessageDialog(this,
                                    messages.getString("fich_data_mal_conf")
                                   +"\n"+e.toString()
                                   +"\n"+messages.getString("Fichier")+": "+fileName+"; "+messages.getString("ligne_de_donnees_")+AppConstants.intToString(lineNumber));
      e.printStackTrace(); }

  } // fin de la restitution des données

	
  /**
	 * Initialisation of nodes table.
	 */
	protected void initProcessTable(){
		processColumns = new Object[3];
		processColumns[0] = messages.getString("nom");
		processColumns[1] = messages.getString("type");
		processColumns[2] = messages.getString("veine_princ");
		
		processTableModel = new AbstractTableModel(){

			private static final long serialVersionUID = 8716347040354330858L;

			public int getRowCount(){
				return processRows.length;
			}

			public boolean isCellEditable(int row, int col){
				return false;
			}

			public String getColumnName(int col){
				return (String)processColumns[col];
			}

			public int getColumnCount(){
				return processColumns.length;
			}

			public Object getValueAt(int row, int col){
				return processRows[row][col];
			}
		};
		processTable = new JTable(processTableModel);
		nodeTableHeader = processTable.getTableHeader();
		nodesScroll = new JScrollPane(processTable);
		nodesScroll.setPreferredSize(new Dimension(400, 150));
	}
	
/**
 * @return String name
 */
public String getName(){
	return projectName;
}

/**
 * Does nothing; recalculateAll calls it first.
 */
public void setControls(){}

/**
 * Applies the editor's coefficients to the corps having the editor's name.
 * @param editor CompositionEditor
 */
public void updateCorps(CompositionEditor editor){
	int nbCorps = corpsList.size();
	for (int i=0; i<nbCorps;i++){
		Corps corps = (Corps)corpsList.elementAt(i);
		// Every substance with the editor's name is updated, not only the first. setComposition
		// recomputes it and notifies its listeners.
		if(corps.nom.equals(editor.nom)){
			corps.setComposition(editor.componentNames, editor.moleFractions, editor.massFractions);
		}
	}
}
/**
 * @return String
 */
public String getFilePath(){
	return filePath;	
}
/**
 * Handles Ctrl+S when the project has a name and the save item is disabled
 * @param event KeyEvent
 */
void onKeyPressed(KeyEvent event) {
	// The exact modifier test means Ctrl+S alone matches, but Ctrl+Shift+S does not. The message
	// appears only for a named project whose save item is disabled.
	int keyCode = event.getKeyCode();
	int modifiers = event.getModifiers();
	if(keyCode == KeyEvent.VK_S && modifiers == InputEvent.CTRL_MASK){
		if(projectName != null){
			if(!projectName.trim().equals("")){
				if(!saveMenuItem.isEnabled()) showAccessDenied(false);
			}
		}
	}
}
/**
 * Returns the substance of the given name
 * @param nom String
 * @return Corps
 */
public Corps newCorps(String nom){
	// Never builds an external substance: an unknown name gets a CompositionEditor placeholder
	// from getOrCreateCorps.
	return getOrCreateCorps(nom, false, "", "");
}

/**
 * Called by handleDoubleClick on a double-click on the schema label.
 */
void onMouseClick(MouseEvent event) {
  editSchemaName();
}
  
  /**
   * Asks for confirmation, then closes the windows and exits the application 
   */
public void quitApplication(){
	// On confirmation, the windows are closed and the process exits. Otherwise the frame stays and
	// the cursor is reset.
	boolean ok = AppConstants.showConfirmDialog(this, errorBundle.getString("Quitter"), errorBundle.getString("Revenir_au_simulateur"), 
			errorBundle.getString("Abandon_?"), errorBundle.getString("Conf_quit"));
	
	if(ok == true){
		closeWindows();
		setVisible(false);
		dispose();
		System.exit(0);
	}
	setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
}
/**
 * @return String[]
 */
public String[] getProcessList(){
	// Names in processes order, taken from each panel's getName.
	int nb = processes.size();
	String[] processList = new String[nb];
	for(int i=0; i< nb; i++){
		MenuPanel panel = (MenuPanel)processes.elementAt(i);
		processList[i] = panel.getName();
	}
	return processList;
}

/**
 * Called by handleDoubleClick on a double-click on the project label.
 */
void onMouseRelease(MouseEvent event) {
 editProjectName();
}  
/** 
 * @param event ActionEvent
 */
void onSaveAction(ActionEvent event) {
	loadProject(true,null);
}

  
/**
 * Notifies once that optimization is not accessible
 */
public void checkOptimAccess(){
	// Shows the message at most once per flag value, because the flag is cleared right after.
	if(extendedFormat == true){
		JOptionPane.showMessageDialog(this,messages.getString("optimNonAccess"));
		extendedFormat = false;
	}
}
/**
 * @return String[]
 */
public String[] getHxList(){
	// Names in heatExchangers order, taken from each frame's getName.
	int nb = heatExchangers.size();
	String[] hxList = new String[nb];
	for(int i=0; i< nb; i++){
		BaseFrame panel = (BaseFrame)heatExchangers.elementAt(i);
		hxList[i] = panel.getName();
	}
	return hxList;
}
/**
 * Refreshes the selected substances, then the panels and views. 
 */
public void recalculateAll(){
	// Recalculates in three steps: refresh the selected CorpsListeners, rebuild every table, then
	// uncheck autoCheckBox when no listener exists. Unchecking a checked box fires
	// onInternalToggled, which calls recalculateAll once more; that nested call finds the box
	// already unchecked and stops there.
	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  setControls();
  calculating = false;
  int nb = corpsCollection.size();
  
  Vector corpsCollection2;
  
  // The clone is taken under the same lock as refreshObservers, so listeners added or removed by a
  // refresh do not change the list being walked.
  synchronized(this) {
      corpsCollection2=(Vector)corpsCollection.clone();
  }
  nb = corpsCollection2.size();
  
  for (int i=0; i < nb; i++){
    CorpsListener corps = (CorpsListener)corpsCollection2.elementAt(i);
    if(corps.isSelected()){
       corps.refresh();
    }
  }
  refreshPointTable();
  refreshBlockTable();
  refreshProcessTable();
  refreshPressureTable();
  updateHxTable();
  if(corpsCollection.size() == 0){
    autoCheckBox.setSelected(false);
  }
  calculating = true;
  setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
}
/**
 * @param process MenuPanel
 * @return boolean
 */
private boolean containsProcess(MenuPanel process){
	// Compares by identity, not equals.
	int nb = selectedProcesses.size();
	
	for(int i=0; i<nb; i++){
		 if ((MenuPanel)selectedProcesses.elementAt(i) == process) return true;
		 }
	return false;
	}
/**
 * Initialisation of points table.
 */
protected void initPointTable(){
  // The temperature column title comes from AppConstants, which loadGlobalProperties has set
  // before the constructor reaches this.
  pointColumns = new Object[4];
  pointColumns[0] = messages.getString("nom_point");
  pointColumns[1] = messages.getString("corps");
  pointColumns[2] = messages.getString("p_(bar)");
  pointColumns[3] = AppConstants.temperatureLabel;

  pointTableModel = new AbstractTableModel(){

		private static final long serialVersionUID = 7100931740415437192L;

		public int getRowCount(){
      return pointRows.length;
    }

    public boolean isCellEditable(int row, int col){
      return false;
    }

    public String getColumnName(int col){
      return (String)pointColumns[col];
    }

    public int getColumnCount(){
      return pointColumns.length;
    }

    public Object getValueAt(int row, int col){
      return pointRows[row][col];
    }
  };
  pointTable = new JTable(pointTableModel);
  pointTableHeader = pointTable.getTableHeader();
  pointScrollPane = new JScrollPane(pointTable);
  pointScrollPane.setPreferredSize(new Dimension(400, 150));
}
/**
 * Called with the type, name and label of an element
 * @param info String[]
 */
public void notifyElementCalculated(String[] info){}

/**
 * @param process MenuPanel
 */
public void showNextProcess(MenuPanel process){
	// connectionCount is the process's index in processes; the last process does nothing.
	if(process.connectionCount < processes.size()-1){
		process.dispose();
		MenuPanel nextProcess = (MenuPanel)processes.elementAt(process.connectionCount+1); 
		nextProcess.connectionCount = process.connectionCount+1;
		nextProcess.setVisible(true);	
	}
}
/**
 * @return String
 */
public String getVersionText(){
	// The version is formatted with two decimals and followed by two blank lines.
	return messages.getString("version")+AppConstants.formatPlain(AppConstants.constantA, 2)+
									" demonstration\n\n";
}
/**
 * Notifies that the menu is not accessible
 * @param event ActionEvent
 */
public void onMenuUnavailable(ActionEvent event) {
	JOptionPane.showMessageDialog(this,messages.getString("menuNonAccess"));
}
/**
 * Notifies the type, name and label of an element
 * @param element Translations
 */
public void notifyElementSelected(Translations element){
	// An element of none of the four kinds leaves slot 0 holding the kind from the previous call.
	if(element instanceof MenuPanel) elementInfo[0] = "process";
	else if(element instanceof CompositionListener) elementInfo[0] = "point";
	else if(element instanceof FilterPanel) elementInfo[0] = "node";
	else if(element instanceof BaseFrame) elementInfo[0] = "heatEx";
	
	elementInfo[1] = element.getName();
	elementInfo[2] = element.getLabel();
	
	notifyElementCalculated(elementInfo);
}
/**
 * @param pilot String
 */
void openPilot(String pilot) {
  // Instantiates the pilot class whose name matches, through its public no-argument constructor,
  // and remembers the name. An unknown name leaves pilotFrame unchanged; a failing constructor
  // only shows a message.
  try{
  	for(int i=0; i<pilotClasses.length;i++){
  		String name = pilotNames[i];
  		if(pilot.equals(name)){
  			pilotFrame= (PilotFrame)pilotClasses[i].getConstructor(null).newInstance(null);
  			auxiliaryFile = pilot;
  		}
  	}
  } catch (Exception e){
  	String mess = messages.getString("mess_310")+pilot;
    JOptionPane.showMessageDialog(this, mess+messages.getString("mess_310a"));
  	e.printStackTrace();
  }
}
/**
 * Notifies that the menu is not accessible
 * @param event ActionEvent
 */
public void onToolUnavailable(ActionEvent event) {
	JOptionPane.showMessageDialog(this,messages.getString("menuNonAccess"));
}
/**
 * Collects the points names in the project 
 */
public void collectPointNames(){
	// processNames ends up holding the names sorted by AppConstants.sortStrings; the first array
	// allocated for it is replaced.
	int nbPoints = points.size();
	processNames = new String[nbPoints];
	String names[] = new String[nbPoints];
	for(int i=0; i<nbPoints;i++){
	 CompositionListener corps = (CompositionListener)points.elementAt(i);
	 names[i] = corps.name;
	}
	processNames = AppConstants.sortStrings(names);
}
/**
 * Open the Dialog for selecting an example
 * @param event ActionEvent
 */
void openExamplesDialog(ActionEvent event) {
	// Examples live under user.dir in a folder whose name comes from the bundle, so the folder can
	// differ by locale.
	String examplesPath = System.getProperty("user.dir")+File.separator+messages.getString("exemples")+File.separator;
  auxFrame = new ProjectBrowser(this,examplesPath,false);
  auxFrame.setVisible(true);
}
/**
 * Needs both the String name and the label to match.
 */
public FilterPanel findNode(String name, String label){
	int nbNodes = nodes.size();
	for(int i=0; i<nbNodes; i++){
		 FilterPanel node = (FilterPanel)nodes.elementAt(i);
		 if(((Translations)node).name.equals(name) && node.getLabel().equals(label)) return node;
		 }
	return null;
}
/**
 * Component panel of an external node (MixerExterne or DividerExterne), whose external object
 * is its field external.
 */
static ComponentType externalComponent(Object node) {
	return node instanceof MixerExterne ? ((MixerExterne) node).component : ((DividerExterne) node).dividerComponent;
}
/**
 * @return Vector
 */
public Vector getExternalClassInstances(){
// Each result is an Object[6]. A process gives "process", its external object, name, type (""
// without an object), inlet and outlet names. A node gives "node", its external object, name,
// type, the inlet point name (mixer) or outlet point name (divider), and its branch count.
Vector classes = new Vector();
Object[] values;
	int nbProcesses = processes.size();
	for(int i=0; i<nbProcesses; i++){
		Translations process = (Translations)processes.elementAt(i);
		if(process instanceof TransfoExterne){
		values = new Object[6];
		TransfoExterne externalClass = (TransfoExterne)process;
		values[0] = "process";
		values[1] = externalClass.component.external;
	  values[2] =  externalClass.getName();
	  if(externalClass.component.external != null) values[3] = externalClass.component.external.getType();
	  else values[3] = "";
	  values[4] = externalClass.getInletPoint().getName();
	  values[5] = externalClass.getOutletPoint().getName();
	  classes.addElement(values);
	  }
	}
  int nbNodes = nodes.size();
	for(int i=0; i<nbNodes; i++){
		Translations node = (Translations)nodes.elementAt(i);
		if(node instanceof MixerExterne || node instanceof DividerExterne){
		 node = (FilterPanel)node;
		values = new Object[6];
		values[0] = "node";
		values[1] = externalComponent(node).external;
	  values[2] =  ((FilterPanel)node).getName();
	  // For nodes, the type is read without a null check, so a node without its external object
	  // raises a NullPointerException.
	  values[3] = externalComponent(node).external.getType();
	  values[4] = (node instanceof MixerExterne ? ((FilterPanel)node).currentNode.inletPoint : ((FilterPanel)node).currentNode.outletPoint).getName();
	  values[5] = new Integer(((FilterPanel)node).getRows().size());
	  classes.addElement(values);
	  }
	}
	return classes;
}
/**
 * Registers the external substance, process and pilot classes found in an archive
 * @param path String
 */
void loadExternalClasses(String path){
	// Reads the archive entry by entry. For an entry cyveVia/Foo.class, the text before the first
	// dot is cyveVia/Foo, the extension is class, and the part after the separator gives class
	// name Foo, loaded as cyveVia.Foo. Entries that are not class files are skipped.
	try {
	FileInputStream f = new FileInputStream(path);
	ZipInputStream zis = new ZipInputStream(f);
	ZipEntry entry = zis.getNextEntry();
	Object[] values;
	while(entry != null){
		String name = entry.getName();
		int pos = name.indexOf(".");
		int length = name.length();
		String fName = "";
		String extension = "";
		if(pos != -1){
			fName = name.substring(0,pos);
			extension = name.substring(pos+1,length);
		}
		if(extension.equals("class")){
		  String className = fName;
		  pos = fName.indexOf('/');
		  if(pos == -1) pos = fName.indexOf("\\");

		if(pos < className.length()) className = className.substring(pos+1);
		  // A class that cannot be loaded is outside the inner try, so the outer catch ends the
		  // scan of this archive with one message.
		  Class externalClass=Class.forName("cyveVia."+className);
		  values = new Object[8];
		  try {
		  values[0] = externalClass;
		  Class superClass = externalClass.getSuperclass();
		  boolean substance = false;
		  boolean process = false;
		  boolean pilot = false;
		  // Walks up the superclass chain, skipping java.lang.Object. An ancestor marks the class
		  // as a substance, process or pilot when a fresh instance of the matching marker class is
		  // an instance of that ancestor. Each marker class must therefore have a public
		  // no-argument constructor.
		  if(superClass != null){
		  	if(!superClass.isInstance((objectClass!=null ? objectClass : (objectClass=Class.forName("java.lang.Object"))).newInstance())){
		  		if(!superClass.isInstance((substanceClass!=null ? substanceClass : (substanceClass=Class.forName("cyveVia.ExtSubstance"))).newInstance())) substance = false;
		  		else substance = true;
		  		if(!superClass.isInstance((processClass!=null ? processClass : (processClass=Class.forName("cyveVia.ExtProcess"))).newInstance())) process = false;
		  		else process = true;
		  		if(!superClass.isInstance((pilotClass!=null ? pilotClass : (pilotClass=Class.forName("cyveVia.ExtPilot"))).newInstance())) pilot = false;
		  		else pilot = true;
		 	  	while (superClass != null) {
		 	  		superClass = superClass.getSuperclass();
		 	  		if(superClass != null){
		 	  			if(!superClass.isInstance((objectClass!=null ? objectClass : (objectClass=Class.forName("java.lang.Object"))).newInstance())){
		 	  				if(!substance){
		 	  					if(!superClass.isInstance((substanceClass!=null ? substanceClass : (substanceClass=Class.forName("cyveVia.ExtSubstance"))).newInstance())) substance = false;
		 	  					else substance = true;
		 	  				}
		 	  				if(!process){
		 	  					if(!superClass.isInstance((processClass!=null ? processClass : (processClass=Class.forName("cyveVia.ExtProcess"))).newInstance())) process = false;
		 	  					else process = true;
		 	  				}
		 	  				if(!pilot){
		 	  					if(!superClass.isInstance((pilotClass!=null ? pilotClass : (pilotClass=Class.forName("cyveVia.ExtPilot"))).newInstance())) pilot = false;
		 	  					else pilot = true;
		 	  				}
		 	  			}
		 	  		}
		 	  	}
		  	}
		  }	
	  	if(substance) values[2] = "substance";
	  	else values[2] = "";
	  	if(pilot) values[6] = "pilot";
	  	else values[6] = "";
	  	String typeClass = "";
	  	// Process classes report their kind through getClassType. "mixer" and "divider" set their
	  	// own tags below, and the class description gets the archive path appended.
	  	if(process){ 
	  		values[3] = "process";
	  		final Class[] paramTypes = { };
			  final Object[] args = new Object[0];
			  java.lang.reflect.Method m = externalClass.getMethod("getClassType", paramTypes);
		  	Object obj = externalClass.newInstance();
		  	typeClass = (String)(m.invoke(obj, args)); 
		  	
		  	java.lang.reflect.Method m2 = externalClass.getMethod("getClassDescription", paramTypes);
		  	String description = (String)(m2.invoke(externalClass.newInstance(), args));  
		  	values[7] = description+"\n\nfile : "+path;
	  	  }
	  	else values[3] = "";
	  	if(typeClass.equals("mixer")) values[4] = "mixer";
	  	else values[4] = "";
	  	if(typeClass.equals("divider")) values[5] = "divider";
	  	else values[5] = "";
	  	String s = (String)values[2]+(String)values[3]+(String)values[4]+(String)values[5]+(String)values[6];
	  	// Entries with no tag at all are not added to the list.
	  	if(!s.equals("")){
		  	java.lang.reflect.Method m = externalClass.getMethod("getType", new Class[]{});
		  	Object obj = externalClass.newInstance();
		  	// a pilot is a Window, whose getType() gives no String: it is listed under its class name
		  	obj = m.invoke(obj, new Object[]{}); values[1] = (obj instanceof String) ? obj : className;
		  
		  	java.lang.reflect.Method m2 = externalClass.getMethod("getClassDescription", new Class[]{});
		  	String description = (String)(m2.invoke(externalClass.newInstance(), new Object[]{}));  
		  	values[7] = description+"\n\nfile : "+path;
		  	archiveList.addElement(values);
	  	}
		  	}
			catch (Exception e) {
				e.printStackTrace();
				if (e instanceof ClassNotFoundException){System.out.println("ClassNotFoundException : check the classpath");} 
		    }
		  }
		 // Moves on even after a class failed inside the inner try, which only prints the stack
		 // trace.
		 entry = zis.getNextEntry(); 
		}
		zis.close();
		f.close();
		
	} catch (Exception e) {
		String message = "Watch out! "+e.toString();
	  	JOptionPane.showMessageDialog(new JFrame(), message);
	  	e.printStackTrace();
	  	if (e instanceof ClassNotFoundException){System.out.println("ClassNotFoundException : check the classpath");} 
	}
}
/**
 * Disposes every process window; the processes Vector keeps them.
 */
public void  disposeProcesses(){
	int nb = processes.size();
	for(int i=0; i<nb; i++) ((MenuPanel)processes.elementAt(i)).dispose();
}
public void updateHxTable(){
	 // Rebuilds the exchanger rows. Each side is named from its linked element when there is one,
	 // or from the text typed in the exchanger window otherwise.
	 heatExchangerCount = heatExchangers.size();
	 exchangerRows = new Object[heatExchangerCount][4];
	 BaseFrame exchanger;
	 for(int i =1; i<heatExchangerCount+1; i++){
	 	exchanger = (BaseFrame)heatExchangers.elementAt(i-1);
	 	exchangerRows[i-1][0] = exchanger.name;
	 	exchangerRows[i-1][1] = exchanger.flowType;
	 	if(exchanger.dialogFrame !=null) exchangerRows[i-1][2] = ((Translations)exchanger.dialogFrame).name;
	 	else exchangerRows[i-1][2] = exchanger.dialogNameField.getText();
	 	if(exchanger.exchanger !=null) exchangerRows[i-1][3] = ((Translations)exchanger.exchanger).name;
	 	else exchangerRows[i-1][3] = exchanger.exchangerNameField.getText();
	 }
	 
	 exchangerTable.revalidate();
	 exchangersCountLabel.setText(AppConstants.intToString(heatExchangerCount));
	 repaint();
}
/**
 * Returns a new empty Vector on each call.
 */
public Vector getInternalClasses(){
	Vector classes = new Vector();
	return classes;
}
/**
 * Finds a panel by equals, not by identity.
 */
public ReportPanel findInternalClassFor(Translations item){
	int nb = auxItems.size();
	for(int i=0; i<nb; i++){
		 if(((Translations)(auxItems.elementAt(i))).equals(item)) return (ReportPanel)(auxItems.elementAt(i));
		 }
	return null;
}
/**
 * @param evt DesignFrame
 */
public void onEventReceived(DesignFrame evt) {}

  
  /**
   * Choisir un autre pilote ou supprimer le pilote courant
   */
  void onTypeChoice(ActionEvent ev) {
  	// With no pilot, goes straight to the pilot choice. With one, offers keep, other or delete;
  	// keeping it or cancelling only shows it again.
  	if(pilotFrame==null) {  openNewPilot(); }
  	else                 {
  		String choix[] = new String[3];
		  choix[0] = auxiliaryFile;
		  choix[1] = messages.getString("autre");
		  choix[2] = messages.getString("Suppr");
		  String reponse = ChoiceDialog.showChoiceDialog(this,
					   messages.getString("Choisir_le_type"),choix );
		  if(reponse!=null && reponse.equals(messages.getString("autre")))   {
			  openNewPilot();
		  }  else if(reponse!=null && reponse.equals(messages.getString("Suppr")))   {
			  pilotFrame.dispose();
			  pilotFrame = null;
			  auxiliaryFile = "";
			  extraData = "";
		  }
  	}
    if(pilotFrame!=null) pilotFrame.setVisible(true);
  }


  /**
   * Recherche de la fenetre de saisie d'un composant
   * @param name nom
   * @return trouvŽ, sinon null
   */
  public BaseFrame findComponentFrame(String name) {
	// Linear search on the exchanger name; returns the first match or null.
	int nbm = heatExchangers.size();
    for(int i=0;i<nbm;i=i+1)
      {
        BaseFrame p = (BaseFrame) heatExchangers.elementAt(i);
        if( p.name.equals(name) ) { return p;}
      }
    return null;
    }


//------------------------------------
/**
 * * Initialise la table des transfos
 */
protected void initTable() {
	// Builds the table of processes, whose rows refreshBlockTable writes into blockRows.
	columnNames2 = new Object[4];
	columnNames2[0] = messages.getString("nom_transfo");
	columnNames2[1] = messages.getString("point_amont");
	columnNames2[2] = messages.getString("point_aval");
	columnNames2[3] = messages.getString("type_transfo");
   tableModel = new AbstractTableModel(){
	private static final long serialVersionUID = -6281369586828224757L;
  
    public boolean isCellEditable(int row, int col)
	{ return false; }

    public String getColumnName(int column)
    {
		return(  (String)columnNames2[column] );
    }

    public int getColumnCount()
    { return(   columnNames2.length ); }

    public int getRowCount()
    { return(    blockRows.length ); }

    public Object getValueAt(int row, int col)
    { return( blockRows[row][col] ); }

    };
    blockTable = new JTable(tableModel);
    blockTableHeader = blockTable.getTableHeader();
    processesScroll = new JScrollPane(blockTable);
    processesScroll.setPreferredSize(new Dimension(400,150));
    }

    public void setToolsVisible(boolean mode) {
    	// Adds or removes the tools widgets without touching their bounds, so they reappear where
    	// they were. loadGlobalProperties calls this with the displayDetails setting.
    	if(mode) {
    		contentPanel.add(invalidTypesField);
    		contentPanel.add(invalidTypesLabel);
    		contentPanel.add(calculableTypesField);
    		contentPanel.add(calculableTypesLabel);
    		contentPanel.add(autoCheckBox);
			contentPanel.add(autoFlowCheckBox);
    	}else {
    		contentPanel.remove(invalidTypesField);
    		contentPanel.remove(invalidTypesLabel);
    		contentPanel.remove(calculableTypesField);
    		contentPanel.remove(calculableTypesLabel);
    		contentPanel.remove(autoCheckBox);
    		contentPanel.remove(autoFlowCheckBox);
    	}
    }

  


  // -----------------------------------

public void showPreviousProcess(MenuPanel theEvent) {
		// Steps back to the previous process by its index in processes; the first process does
		// nothing.
		if(theEvent.connectionCount>0) 	{
			theEvent.dispose();
		    MenuPanel m1 = (MenuPanel)processes.elementAt(theEvent.connectionCount-1 );
			m1.connectionCount = theEvent.connectionCount-1;
			m1.setVisible(true);
		}
	}


/**
 * Recherche la fenetre de saisie d'un transformateur
 * @param nm
 * @return la fenetre trouvŽe, sinon null
 */
public MenuPanel findElementFrame(String nm) {
	// Linear search on the process name; returns the first match or null.
	int nbm = processes.size();
	for(int i=0;i<nbm;i=i+1) {
		MenuPanel p = (MenuPanel) processes.elementAt(i);
	    if( p.name.equals(nm) ) {
	    	return p;
	    }
	}
	  return null;
}

/**
 * Lance ou active la fenetre de saisie d'un outil
 * @param ev
 */
void openTool(ActionEvent ev) {
    // The library dialog is built on first use, under a wait cursor, then reused.
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	if( calculator == null ) {calculator = new OpenLibraryDialog(this);}
	calculator.setVisible(true);
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
   }


//------------------------------------------------------------------
  protected void openReferenceFile()
  {
  String lang,s;
  // afficher la fenetre si elle existe
  if( editorFrame != null )
    {
      // Once created, the quick reference window is only shown again; the file is not re-read.
      editorFrame.setVisible(true);
    }
   else 
    {
     // Looks first for quickRefName_<defaultCountryCode>.txt under user.dir/data and falls back
     // to quickRefName_<defaultLangCode>.txt when that file is missing.
     lang = AppConstants.defaultCountryCode;

     s = quickRefName + "_" + lang + ".txt";
    try {
      File file = new File(System.getProperty("user.dir")+File.separator+"data"+File.separator, s);
      FileReader fileStream = new FileReader(file);
    } catch(FileNotFoundException e) {
      s = quickRefName + "_" + AppConstants.defaultLangCode + ".txt";
      }

    InputStreamReader stream;              // ouvrir le fichier et afficher la fenetre
    BufferedReader reader;

    try
      {
        File file = new File(System.getProperty("user.dir")+File.separator+"data"+File.separator,s);
        stream = new FileReader( file );
        reader = new BufferedReader(stream);
        // The frame receives the opened reader, which is closed right after the frame is made
        // visible.
        editorFrame = new QuickReferenceFrame(reader , messages.getString("ref_rap"));
        editorFrame.setBounds(350,0,400,550);
        editorFrame.setVisible(true);
        reader.close();
        stream.close();
      }
       catch( Exception e )
      {
      // Any failure in creating the window ends in this one message, with no window created.
      JOptionPane.showMessageDialog(editorFrame, "Error accessing reference file.");}
    }
  }
   
  
  /**
   * Rebuilds componentNames as the sorted names of all pressure dialogs.
   */
  public void updateComponentNames() {
    int nb = components.size();
	componentNames = new String[nb];
    String[] x = new String[nb];
    Object nm=null;
    for(int i=0;i<nb;i=i+1) {	x[i]  =  ((PressureDialog)components.elementAt(i)).name;  }
	componentNames =  AppConstants.sortStrings(x);   
  }


  
  /**
   * Steps back to the previous exchanger by displayIndex; the first exchanger does nothing.
   */
  public void showPreviousFrame(BaseFrame b) {
	if(b.displayIndex>0) 	{	
		b.dispose();    
	    BaseFrame c1 = (BaseFrame)heatExchangers.elementAt(b.displayIndex-1 );    
		c1.displayIndex = b.displayIndex-1;    
		c1.setVisible(true);  
		}
  }
 
  // ------------------------------
  void openDataDialog(ActionEvent ev) {
	dataDialog = new LicenseFrame(projectParams.licenseText,projectParams.note, projectParams.licenseKey);
  	dataDialog.setVisible(true);
  	}

  // --------------------
 /**
* Construction finale dans le cas de composants externes
*/
public void initExternalComponents()
 {
 // Runs after every load. It initializes each external process and node component, warns about
 // each one without an external object, then reopens the pilot named in the file and gives it its
 // parameter line.
 int nb,i;
 Translations o;
 TransfoExterne te;
   
 nb = processes.size();   
    for( i=0 ; i<nb ; i=i+1 )  // pour tous les transformateurs
     {
     o = (Translations)processes.elementAt(i);
       if( o != null && o instanceof TransfoExterne )
         {
         te = (TransfoExterne)o;
         if( te.component.external != null ) 
            { te.component.external.init(); }
           else { 
             JOptionPane.showMessageDialog(this,"External component " + te.getName() + " was not constructed adequately.\nCheck that its class is available in cyveVia2.zip or extUser2.zip");
             }
        } 
     }   

int nbn = nodes.size();   
  for( i=0 ; i<nbn ; i=i+1 )  // pour tous les mŽlangeurs et diviseurs
   {
   o = (Translations)nodes.elementAt(i);
     if( (o != null && o instanceof MixerExterne) || o instanceof DividerExterne )
       {
       FilterPanel fs = (FilterPanel)o;
       if( externalComponent(fs).external != null ) 
         { externalComponent(fs).external.init(); }
          else { 
         JOptionPane.showMessageDialog(this,"External component " + fs.getName() + " was not constructed adequately.\nCheck that its class is available in cyveVia2.zip or extUser2.zip");   
           }
      } 
    } 
    
 if( !this.auxiliaryFile.equals("") && !this.auxiliaryFile.equals("null") )
   { 
    this.openPilot(this.auxiliaryFile);
    if( this.pilotFrame != null ) 
      { 
      if( !this.extraData.equals("") && !this.extraData.equals("null") ) { this.pilotFrame.loadParameters(this.extraData); }
      this.pilotFrame.setVisible(true); 
      }
    }
  }
  // --------------------------

  /**
	 * Changement de l'unite de debit
	 * @param event
	 */
	void onUnitChanged(ItemEvent event)  {
	   // Example: choosing the third unit in the list sets mode to 2. A unit missing from the list
	   // leaves mode at 0. Each process then relabels its flow field and its Delta H or Delta U
	   // field with the suffix for that mode.
	   AppConstants.defaultFlowUnit  = (String)comboBox.getSelectedItem();
	   AppConstants.mode = 0;
	   for (int i=0;i<AppConstants.flowUnits.length; i++) {
		   if(AppConstants.defaultFlowUnit.equals(AppConstants.flowUnits[i])) {
			   AppConstants.mode = i;
			   break;
		   }
	   }
	   int nb = processes.size();
	   MenuPanel b;
		 for(int i=0;i<nb;i++) { 
			 b = (MenuPanel) processes.elementAt(i);
			 b.flowRateLabel.setText(messages.getString("debit")+AppConstants.flowUnitSuffixes[AppConstants.mode]);
			 if(b.openSystemRadio.isSelected())   {
				 b.deltaLabel.setText(messages.getString("Delta_H")+AppConstants.powerUnitSuffixes[AppConstants.mode]);
			 }
			 if(b.closedSystemRadio.isSelected())  {
				 b.deltaLabel.setText(messages.getString("Delta_U")+AppConstants.powerUnitSuffixes[AppConstants.mode]);
			 }
		 }
	}

	// ----------------------------------------------------
	/**
	 * Cree ou affiche la fenetre du diagramme
	 */
	void openSolver(ActionEvent ev) {
		// Creates the diagram editor on the first call; later calls only show its frame again.
		if(editor==null)   {  editor =  new DiagramApp(this);  }   else    {  DiagramHelper.frame.setVisible(true);  }
	}

  	// ---------------------------
  	protected void confirmSave() {
  	boolean removeFile;
    // Asks only when a project name exists. Confirming shows the not-accessible message and then
    // the saved message; nothing is written here.
    if(  projectName != null && !projectName.equals(""))
      { 
      removeFile = AppConstants.showConfirmDialog(this,messages.getString("Oui"),messages.getString("Non"),messages.getString("ATTENTION"),messages.getString("sauv_ancien"));
      if( removeFile )   
         {
         showAccessDenied(saveMenuItem.isEnabled());
             JOptionPane.showMessageDialog(this, messages.getString("projet_sauve"));       
         }
       
      }
    }   

    
    /**
     * Mettre a jour le state d'un point de composition donne
     * @param tokens
     */
public void updatePoint(Vector tokens)
  {
  // tokens layout: [0] point name, then flag/value pairs for temperature [1]/[2], pressure [3]/[4]
  // and quality [5]/[6]. An optional [7] is the mixture flag, and [8] and [9] are the wet-gas mode
  // and its value. An unknown point is ignored.
  CompositionListener p;
  boolean xcal;  
  double xval;
  String nm;
  boolean tcal,pcal,qcal;
  double tval,qval;  
  double pval;
     // trouver le point
  nm = (String)tokens.elementAt(0);
  p = this.findPoint(nm);
  if( p != null )
    {    
    tcal = AppConstants.parseBoolean( (String)tokens.elementAt(1) );
    tval = AppConstants.parseNumber( (String)tokens.elementAt(2) );
    pcal = AppConstants.parseBoolean( (String)tokens.elementAt(3) );
    pval = AppConstants.parseNumber( (String)tokens.elementAt(4) );
    qcal = AppConstants.parseBoolean( (String)tokens.elementAt(5) );
    qval = AppConstants.parseNumber( (String)tokens.elementAt(6) );
    if( tokens.size()>7)
      { 
    	boolean isMixture = AppConstants.parseBoolean( (String)tokens.elementAt(7) );
      if( !isMixture )
        {
        if( tcal ) { p.setTemperature(tval); }
        if( pcal ) 
          {
          // A point without a set pressure takes the value itself; otherwise its set pressure
          // takes it and passes it on.
          if( !p.checkSetPControlled.isSelected() ) { p.setPressure(pval); }
            else { p.dataset.setPressure(pval); p.dataset.propagate(true); }
          }
        if( qcal ) { p.setQuality(qval); }
        
        // refresh comes last so it works from all values just set, applied in the order
        // temperature, pressure, quality.
        p.refresh();
        }
      else { // c'est un melange
      	    // Wet-gas modes are accepted only for substances of type 4, a compound gas. Each mode
      	    // sets the humidity ratio, epsi or humidity, then recomputes only what that mode
      	    // names. Example: "setW and calculate all" sets the humidity ratio and refreshes the
      	    // whole point.
      	    int index = ((Corps)p.corps).corpsType;
    	    if(index==4) { // c'est un gaz compose
	            String mode = (String)tokens.elementAt(8);
	            String value = (String)tokens.elementAt(9);
	            if( mode.equals("setW and calculate all") )
	              { p.setHumidityRatio(AppConstants.parseNumber(value)); p.refresh(); }
	            if( mode.equals("setW and calculate q'") )
	              { p.setHumidityRatio(AppConstants.parseNumber(value)); p.updateWetState(false); }
	            if( mode.equals("setEpsi") )
	              { p.setEpsi(AppConstants.parseNumber(value)); p.updateHumidityFromEpsi(); }
	
	            if( mode.equals("setEpsi and calculate") )
	              { p.setEpsi(AppConstants.parseNumber(value)); p.updateHumidityFromEpsi(); p.updateWetState(false); }
	
	
	            if( mode.equals("calcWsat") )
	              { p.setHumidityRatio( p.calcHumidRatioAt(AppConstants.parseNumber(value)) );  p.updateWetState(false); }
	
	
	            if( mode.equals("modHum") )
	              { p.editGasHumidity(false); }
	
	            if( mode.equals("setGasHum") )
	              { p.setGasComposition(AppConstants.parseNumber(value));}
    	    }
    	    else { // ce n'est pas un gaz compose
    	       JOptionPane.showMessageDialog(this, "Watch out! point "+ p.getName()+"'s substance is not a compound gas.\nYou cannot use it for wet gas calculations.");
    	    }
          } // melange
        } // 7 tokens
       else
        if( tokens.size()>10 )
          {
          xcal = AppConstants.parseBoolean( (String)tokens.elementAt(10) );
          if( xcal )
            {
            xval = AppConstants.parseNumber( (String)tokens.elementAt(11) );
            p.setQuality(xval);
            }
          }
          else
          {
          // Values are applied as in the non-mixture case, except that the set pressure does not
          // pass the value on.
          if( tcal ) { p.setTemperature(tval); }
          if( pcal ) 
            {
            if( !p.checkSetPControlled.isSelected() ) { p.setPressure(pval); }
              else { p.dataset.setPressure(pval); }
	        }
            
          if( qcal ) { p.setQuality(qval); }
          
          p.refresh();
          }
      }
    }

  // -------------------
  /**
   * Nettoyer et fermer les diverses fenetres
   */
	protected synchronized void closeWindows()
	  { 
		// Disposes every project window first, then the browsers, the chart manager and the quick
		// reference window.
		resetWorkspace();
		if(mainFrame!= null) mainFrame.dispose();
		if(auxFrame!= null) auxFrame.dispose();
		if(currentModel!=null) currentModel.dispose();    
		if(editorFrame!=null) editorFrame.dispose();
	  }
	  
  /**
   * Always shows the same message; the flag is not used.
   */
  public void showAccessDenied(boolean b) {
  	JOptionPane.showMessageDialog(this, messages.getString("menuNonAccess"));
  }
  
  public void showAccessDeniedAction(ActionEvent a) {
  	JOptionPane.showMessageDialog(this, messages.getString("menuNonAccess"));
  }
  
  // ---------------------------------------------------
  /**
   * Charge un fichier projet
   * @param open
   * @param theEvent
   */
	public void loadProject(boolean open, File theEvent)
  {
  // Load sequence: confirmSave, pick the file, reset every table and Vector, check the file type
  // on the first line, choose the layout from the second, initialize external components, then
  // rebuild all lists and tables. The rebuild at the end also runs when the file dialog is
  // cancelled.
  InputStreamReader stream;
  BufferedReader reader;
  File file;

  String mySaveFile;
  StringBuffer lineBuffer;
  FileDialog chooser;
  confirmSave();
  this.calculating = false;
  statusLabel.setText("");
  String mospath = "";
  lineBuffer = new StringBuffer();
  lineBuffer.setLength(0);
  
  if(open)   {
	 chooser = new FileDialog(this,  messages.getString("Lecture_d'un_projet"),FileDialog.LOAD);
	 chooser.setDirectory(directory); 
	 chooser.setVisible(true); mySaveFile = chooser.getFile(); 
	 directory = chooser.getDirectory();
     }   else  {
      // Without a dialog, the file and its directory come straight from the given File.
      mySaveFile =theEvent.getName();
      directory =  theEvent.getParent();
    }
       
  if(mySaveFile != null)
    {

    // The directory always ends with a separator, so directory plus a file name forms a valid
    // path.
    if( !directory.endsWith(File.separator)) { directory = directory + File.separator; }       
    filePath2 = directory;
    fileName = mySaveFile;
    saveMenuItem.setEnabled(true);
    lineBuffer.append(mySaveFile);

    statusLabel.setText("loading " + lineBuffer.toString());
    repaint();
    file = new File(directory,lineBuffer.toString());
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    try
      {
      pointRows = new Object[0][4];  
      blockRows =  new Object[0][4];
      bypassRows = new Object[0][2];
      processRows = new Object[0][3] ;
      exchangerRows = new Object[0][3];

     // Windows are disposed before clearProject sets the Vectors to null, and new Vectors are
     // assigned before anything reads them again.
     resetWorkspace();
     clearProject();
     // ---------------------------------------------
     invalidTypesField.setText("");
     calculableTypesField.setText("");
     usefulEnergyField.setText("");
     paidPower.setText("");
     densityField.setText("");
     points = new Vector();
     processes = new Vector();     
     corpsList = new Vector();   
     components  = new Vector();
     nodes = new Vector();  
     heatExchangers = new Vector();
      auxItems  = new Vector();
     corpsCollection = new Vector();
     historyList = new Vector();
     icon = null;
     schemaWindow = null;
     currentTitle = "";
     debug = false;
     imageLabel.setIcon(new ScaledIcon(imageLabel,null,imageLabel.getWidth(),imageLabel.getHeight()));

     stream = new FileReader(file);
     reader = new BufferedReader(stream);
     String s,tName;
     StringTokenizer tokens,ss;
     // 1.3 is the default; a third ';' part of the first token overrides it. A first token of the
     // form A;proj;k=1.35 gives type "proj" and defaultGamma 1.35.
     AppConstants.defaultGamma = 1.3;
     String dataType="proj";
      s = reader.readLine();  
     tokens = new StringTokenizer(s, "\t");    
     if( tokens.hasMoreTokens() )
       {
       tName = tokens.nextToken();
       ss = new StringTokenizer(tName,";");
       ss.nextToken();
       if( ss.hasMoreTokens() ) { dataType = ss.nextToken(); }
       if( ss.hasMoreTokens() )   {
           tName = ss.nextToken(); 
           AppConstants.defaultGamma = AppConstants.parseNumber( AppConstants.valueAfterEquals(tName) );          
           }   
       }  
     // Any type other than "proj" closes the file and reports a FileTypeException naming the
     // expected and found types and the path.
     if(!dataType.equals("proj"))
       {
       reader.close();  stream.close();
       throw new FileTypeException("proj",dataType,filePath2+fileName);
       } 
     s = reader.readLine();
     tokens = new StringTokenizer(s,"\t");
     tName =  tokens.nextToken();
     tName = AppConstants.valueAfterEquals(tName); 
     // A second line whose first value is "Univ" selects the English-keyed layout of loadProject2;
     // anything else is read by readProjectFile.
     if(tName.equals("Univ")) 
     { loadProject2(reader,mySaveFile);  }    
     else 
     { readProjectFile(reader,mySaveFile);      }   
     initExternalComponents();
     reader.close();
     stream.close();
	         
    }
    catch( FileTypeException e)
      {
      JOptionPane.showMessageDialog(this,messages.getString("fich_data_mal_conf") + "\n" + e.toString());
      e.printStackTrace(); 
	  }  catch( IOException e )   {
      JOptionPane.showMessageDialog(this,messages.getString("fich_data_mal_conf") + "\n" + e.toString() + "\n" 
        + messages.getString("Fichier") + ": "+mySaveFile +"; " + messages.getString("ligne_de_donnees_") + AppConstants.intToString(lineNumber) );
      e.printStackTrace();
    }
    catch( NullPointerException e )
      {JOptionPane.showMessageDialog(this,messages.getString("fich_data_mal_conf") + "\n" + e.toString() + "\n" 
        + messages.getString("Fichier") + ": "+mySaveFile+"; "+ messages.getString("ligne_de_donnees_") + AppConstants.intToString(lineNumber) );
      e.printStackTrace();  }
    catch( NoSuchElementException e )
      {JOptionPane.showMessageDialog(this,messages.getString("fich_data_mal_conf") + "\n" + e.toString() + "\n" 
        + messages.getString("Fichier") + ": "+mySaveFile + "; " + messages.getString("ligne_de_donnees_") + AppConstants.intToString(lineNumber) ); 
      e.printStackTrace();
    }
    catch( NumberFormatException e )
      {
      JOptionPane.showMessageDialog(this,messages.getString("fich_data_mal_conf") + "\n" + e.toString() + "\n" 
        + messages.getString("Fichier") + ": "+mySaveFile+"; "+ messages.getString("ligne_de_donnees_") + AppConstants.intToString(lineNumber) );
      e.printStackTrace();
    }
     
  }
   
  // Runs whether or not the load succeeded, so the tables always match the Vectors.
  this.calculating = true;  
  refreshBlockNames();
  collectPointNames();
  updateComponentNames(); 
  refreshPointTable();
  refreshBlockTable();
  refreshProcessTable();
  refreshPressureTable();
  updateHxTable();
  setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

/////////////////////////////////////////CALLBACK/////////////////////////////////////////////
void handleDoubleClick(MouseEvent e)
{
	// Clears the status line on every press; everything else needs a double-click.
	statusLabel.setText("");
	Object source = e.getSource();
	if (e.getClickCount() >= 2)
	{
		// A header double-click creates a new element of that table's kind. For points, a project
		// name is asked for first when none exists yet.
		if (source == pointTableHeader){
			if (projectName == null || projectName.trim().equals("")) editProjectName();
			CompositionListener p = new CompositionListener(this);
			p.setVisible(true);
		}
		if (source == blockTableHeader){
			selectedType = (ChoiceDialog.showChoiceDialog(this, messages.getString("Select_process_type"),processTypes));
			// Cancelling the type dialog returns at once, so none of the later checks run for this
			// click.
			if (selectedType == null) return;
			MenuPanel fp = createBlock(selectedType,this,false,null, null,null);
			if (fp != null) fp.setVisible(true);
		}
		if (source == nodeTableHeader){
			selectedType = (ChoiceDialog.showChoiceDialog( this, messages.getString("Select_node_type"),mixerTypes));
			if (selectedType == null) return;
			FilterPanel f = null;
			if (selectedType.equals(messages.getString("melangeur"))) f = new MixerNodeFrame(this);
			if (selectedType.equals(messages.getString("diviseur")))  f = new DividerNetwork(this);
			if (selectedType.equals(messages.getString("separateur"))) f = new ThoptSeparator(this);
			if (selectedType.equals(messages.getString("melangeur_hum"))) f =	new MoistMixerFrame(this);
			if (selectedType.equals("external mixer"))  f = new MixerExterne(this);
			if (selectedType.equals("external divider"))  f = new DividerExterne(this);
			if (f != null) f.setVisible(true);}
		if (source == pressureTableHeader){
			PressureDialog pd = new PressureDialog(this);
			pd.setVisible(true);
		}

		if (source == exchangerTableHeader){
			selectedType = (ChoiceDialog.showChoiceDialog( this, "Select the heat exchanger type",couplerTypes));
			if (selectedType == null) return;
			BaseFrame cw = null;
			if (selectedType.equals("thermal coupler")) cw = new ThermocoupleFrame(this);
			if (selectedType.equals("heat exchanger")) cw = new HeatEx(this);
			if (cw != null) cw.setVisible(true);}

		// A row double-click opens the window of the element named in column 0 of the selected row
		// and, for points and processes, records that row as the window's index.
		if (source == pointTable)
		{
			int row = pointTable.getSelectedRow();
			String name = (String)pointRows[row][0];
			CompositionListener cw = findPoint(name);
			cw.displayIndex = row;
			cw.setVisible(true);
		}
		if (source == exchangerTable)
		{
			int row = exchangerTable.getSelectedRow();
			String name = (String)exchangerRows[row][0];
			BaseFrame cw = findComponentFrame(name);
			cw.setVisible(true);
		}
		if (source == pressureTable)
		{
			int row = pressureTable.getSelectedRow();
			String name = (String)bypassRows[row][0];
			PressureDialog bw = findPressureDialog(name);
			bw.setVisible(true);
		}

		if (source == blockTable)
		{
			int row = blockTable.getSelectedRow();
			String name = (String)blockRows[row][0];
			MenuPanel fw = findElementFrame(name);
			fw.connectionCount = row;
			fw.setVisible(true);
		}

		if (source == processTable)
		{
			int row = processTable.getSelectedRow();
			String name = (String)processRows[row][0];
			FilterPanel nw = findNode(name);
			nw.refreshTable();
			nw.setVisible(true);
		}

		// The block diagram window is created on first use with the project image and reused
		// afterwards.
		if (source == imageLabel){
			if (schemaWindow == null) schemaWindow = new DiagramFrame(messages.getString("schema_bloc"),this,icon);
			schemaWindow.setVisible(true);
		}
		else if (source == projectLabel)  onMouseRelease(e);
		else if (source == schemaLabel) onMouseClick(e);
	}
}
/**
 * Only recomputes the three energy totals; the tables are not rebuilt.
 */
void handleRecalculate(ActionEvent e) {computeFlowTotals();}
/**
 * blockNames becomes all process names sorted. compressorNames becomes the sorted names of the
 * ConnectedElementBase processes, the kind createBlock builds for compression.
 */
public void refreshBlockNames(){
int blockCount = processes.size();
blockNames = new String[blockCount];
Vector<MenuPanel> temp = new Vector<MenuPanel>();
String[] tempcount = new String[blockCount];
MenuPanel procobject=null;
for(int i=0;i<blockCount;i++){
		procobject = (MenuPanel)processes.elementAt(i);
		tempcount[i] = procobject.name;
		if (procobject instanceof ConnectedElementBase) temp.addElement(procobject);
	}
blockNames = AppConstants.sortStrings(tempcount);
String[] cpnames = new String[temp.size()];
for (int i=0;i<temp.size();i++){
	ConnectedElementBase cbase = (ConnectedElementBase)temp.elementAt(i);
	cpnames[i] = cbase.name;}
compressorNames= AppConstants.sortStrings(cpnames);}

/**
 * A new point is appended to points, so later lookups by name return it.
 */
public CompositionListener getOrCreatePoint(String pointName, Corps substance, String scope)
{
// A name already in use with another substance returns null, and the loaders report that as an
// existing point. A null scope selects the constructor without file data.
CompositionListener p = findPoint(pointName);
if (p != null)
{
	if (p.corps.equals(substance)) return p;
	else  return null;
}
else
{
	if (scope != null)	p = new CompositionListener(pointName,this,substance,scope);
	else p = new CompositionListener(pointName,this, substance);
	points.addElement(p);
	return p;
}
}
/**
 * Disables every project file entry, including save.
 */
public void setupThopt()
{
	openItem.setEnabled(false);
	openProjectItem.setEnabled(false);
	cutItem.setEnabled(false);
	exampleLibraryItem.setEnabled(false);
	editItem.setEnabled(false);
	saveMenuItem.setEnabled(false);
}
public CompositionListener findPoint(String name)
{
	// Linear search on the point name; returns the first match or null.
	int count = points.size();
	for (int i=0;i<count;i++)
	{
		CompositionListener p = (CompositionListener)points.elementAt(i);
		if (p.name.equals(name)) return p;
	}
	return null;
}

/**
 * Keeps flagState equal to the auto flow check box.
 */
void onRefreshToggled(ItemEvent ie){
	if (autoFlowCheckBox.isSelected()) flagState=true;
	else flagState=false;}
/**
 * vect layout: [0] node name, [1] refresh flag, and for a separator [2] flag and [3] Double
 * efficiency. An unknown name fails only when the refresh flag is true, since null is never a
 * ThoptSeparator.
 */
public void updateNode(Vector vect)
{
	FilterPanel f = findNode((String)vect.elementAt(0));
	boolean isrefresh = AppConstants.parseBoolean((String)vect.elementAt(1));
	if (f instanceof ThoptSeparator){
		ThoptSeparator s = (ThoptSeparator)f;
		boolean eflag = AppConstants.parseBoolean((String)vect.elementAt(2));
		double efficiency = ((Double)vect.elementAt(3)).doubleValue();
	if (eflag) s.setEfficiency(efficiency);}
	if (isrefresh) f.refresh();
}

/**
 * Clears the detached flag of every node through its Translations view.
 */
void resetNodeFlags(){

	int count= nodes.size();
	FilterPanel f=null;
	for (int i=0;i<count;i++)
	{
		f = (FilterPanel)nodes.elementAt(i);
		((Translations)f).detached=false;
	}
}
// eflag: build the block with the given name between the source and target points
public MenuPanel createBlock(String value, ProjetDemo pc, boolean eflag,String name, CompositionListener source, CompositionListener target)
{
MenuPanel fp = null;
if (value.equals(messages.getString("compression")))
{if (eflag) fp = new ConnectedElementBase(name,pc,source,target);
else fp = new ConnectedElementBase(pc);}
else if (value.equals(messages.getString("combustion")))
{if (eflag)  fp = new ToolbarPanel(name,pc,source,target);
else fp = new ToolbarPanel(pc);}
else if (value.equals(messages.getString("detente")))
{if (eflag) fp = new DetenteTransfoFrame(name,pc,source,target);
else fp = new DetenteTransfoFrame(pc);}
else if (value.equals(messages.getString("echange")))
{if (eflag) fp = new DialogFrame(name,pc,source,target);
else fp = new DialogFrame(pc);}
else if (value.equals(messages.getString("laminage")))
{if (eflag) fp = new ThrottleFrame(name,pc,source,target);
else fp = new ThrottleFrame(pc);}
else if (value.equals(messages.getString("ext")))
{if (eflag) fp = new TransfoExterne(name,pc,source,target);
else fp =  new TransfoExterne(pc);}
else if (value.equals(messages.getString("humides")))
{
	String choix = ChoiceDialog.showChoiceDialog(this, messages.getString("Choisir_le_type"),humidifierTypes);
	if (choix != null){
		if (choix.equals(messages.getString("chauffage")))
		{
			if (eflag) fp = new HeatingProcessFrame(name,pc,source,target);
			else fp =  new HeatingProcessFrame(pc);
		}
		else if (choix.equals(messages.getString("refroidissement")))
		{
			if (eflag) fp = new MoistGasCoolingFrame(name,pc,source,target);
			else fp =  new MoistGasCoolingFrame(pc);
		}
		else if (choix.equals(messages.getString("soufflage")))
		{
			if (eflag) fp = new MoistGasSupplyFrame(name,pc,source,target);
					else fp =  new MoistGasSupplyFrame(pc);
		}
		else if (choix.equals(messages.getString("humid_eau_vap")))
		{
			if (eflag) fp = new HumidWindow(name,pc,source,target);
					else fp =  new HumidWindow(pc);
		}
		else if (choix.equals(messages.getString("humid_adiab")))
		{
			if (eflag) fp = new AdiabaticHumidFrame(name,pc,source,target);
					else fp =  new AdiabaticHumidFrame(pc);
		}
		else if (choix.equals(messages.getString("dessication")))
		{
			if (eflag) fp = new DessiccationFrame(name,pc,source,target);
					else fp =  new DessiccationFrame(pc);
		}

	}

}
return fp;
}


/**
 * Rebuilds the node rows. A node without a current process gets an empty third cell.
 */
public void refreshProcessTable()
{
nodeCount=nodes.size();
processRows = new Object[nodeCount][3];
for (int i=1;i<nodeCount+1;i++){
	FilterPanel fp=(FilterPanel)nodes.elementAt(i-1);
	processRows[i-1][0]=((Translations)fp).name;
	processRows[i-1][1]=((Translations)fp).label;
	if (fp.currentNode!=null) processRows[i-1][2]=((Translations)fp.currentNode).name;
	else processRows[i-1][2]="";}
processTable.revalidate();
nodesCountLabel.setText(AppConstants.intToString(nodeCount));
this.repaint();}

/**
 * Compares the inlet point of each node's current process with equals; every node must have a
 * current process.
 */
public FilterPanel findNodeByPoint(CompositionListener cnx)
{
	int count = nodes.size();
	for (int i=0;i<count;i++)
	{
		FilterPanel f = (FilterPanel)nodes.elementAt(i);

		if (((MenuPanel)f.currentNode).inletPoint.equals(cnx)) return f;
	}
	return null;}
public void refreshPressureTable() {
	// components holds the PressureDialog windows, so the count here is the number of pressure
	// dialogs.
	gasComponentCount=components.size();
	bypassRows=new Object[gasComponentCount][2];
	for (int i=1;i<gasComponentCount+1;i++){
		PressureDialog bws=(PressureDialog)components.elementAt(i-1);
		bypassRows[i-1][0]=bws.name;
		// Pressures are formatted with five digits in the current locale.
		bypassRows[i-1][1]=AppConstants.formatNumberGrouped(bws.pressure,5,AppConstants.currentLocale);}
	pressureTable.revalidate();
	updateComponentNames();
	pressureCountLabel.setText(AppConstants.intToString(gasComponentCount));
	repaint();}

/**
 * Names come back in points order, not sorted.
 */
public String[] getPointList()
{
	String[] vector = new String[points.size()];
	for (int i=0;i<points.size();i++)
	{
		CompositionListener p = (CompositionListener)points.elementAt(i);
		vector[i] = p.getName();
	}
	return vector;
}


void showAboutDialog(ActionEvent e){
	String message = this.getVersionText()+messages.getString("version_detail")+messages.getString("real_RG")+messages.getString("email_contact");
	JOptionPane.showMessageDialog(
	ProjetDemo.this,message,messages.getString("Apropos"),JOptionPane.INFORMATION_MESSAGE ,
			new ImageIcon(System.getProperty("user.dir")+File.separator+messages.getString("logo_distrib")));}

/**
 * Two columns, name and value, read from bypassRows on every call.
 */
protected void initPressureTable()
{
	columnNames = new Object[2];
	columnNames[0] = messages.getString("nom");
	columnNames[1] = messages.getString("valeur");
	pressureModel = new AbstractTableModel()
	{
		private static final long serialVersionUID = -3847865411909654104L;

		public int getColumnCount() { return columnNames.length; }
		public int getRowCount() {return bypassRows.length;}
		public Object getValueAt(int row, int col)	{return bypassRows[row][col];}
		public String getColumnName(int column) {return (String)columnNames[column];}
		public boolean isCellEditable(int row, int column) { return (false); }
	};
	pressureTable = new JTable(pressureModel);
	pressureTableHeader = pressureTable.getTableHeader();
	pressureScroll = new JScrollPane(pressureTable);
	pressureScroll.setPreferredSize(new Dimension(200,100));
}

/**
 * Hook with no body; loadProject2 calls it when the changed flag is still set.
 */
public void readFileSection(BufferedReader bufferedreader, int i, String s) { }

public void showNotAccessible(ActionEvent e)
{
	JOptionPane.showMessageDialog(
	ProjetDemo.this,messages.getString("menuNonAccess"));
}
/**
 * Lookup order: a listed substance, then the library, then a placeholder. A placeholder is a
 * CompositionEditor built from the localized air entry and renamed, or an ExternalSubstance for
 * external callers. If the ExternalSubstance constructor fails, null is returned and nothing is
 * listed.
 */
public Corps getOrCreateCorps(String substanceName, boolean isExternal, String elementName, String inletName)
{
	Corps substance = this.findCorps(substanceName);
	if (substance != null) return substance;
	else
	{
		substance = corpsLibrary.createCorps(substanceName, false);
		if (substance != null)
		{
			corpsList.addElement(substance);
			return substance;
		}
		else
		{
			// not in the library: register a placeholder under the requested name
			if (!isExternal)
			{
				CompositionEditor ci = null;
				try
				{
					ci=	new CompositionEditor(messages.getString("air"), false);
					ci.nom = substanceName;
					ci.isLoaded =false;
					ci.isSpecialMixture = false; // built from the protected air, as MixtureEditor does: the file's composition must apply
				}catch(SubstanceNotFoundException n){}
				corpsList.addElement(ci);
				return ci;
			}
			else
			{
				Corps cse= null;
				try
				{
				cse= new ExternalSubstance(elementName, inletName);
				cse.nom=substanceName;
				}
				catch(SubstanceNotFoundException n) {}
				if (cse != null) corpsList.addElement(cse);
				return cse;
			}
		}
	}
}
/**
 * Clears the detached flag of every process.
 */
void resetBlockFlags()
{
	int count = processes.size();
	MenuPanel fw = null;
	for (int i=0;i<count;i++)
	{
		fw = (MenuPanel)processes.elementAt(i);
		fw.detached = false;
	}
}
/**
 * Matches the node's String name through its Translations view; returns the first match or null.
 */
public FilterPanel findNode(String name)
{
	int count = nodes.size();
	for (int i=0;i<count;i++)
	{
		FilterPanel f = (FilterPanel)nodes.elementAt(i);
		if (((Translations)f).name.equals(name))
			return f;
	}
	return null;
}

/**
 * v layout: [0] dialog name and [1] Double pressure. The pressure table is rebuilt even when no
 * dialog matches.
 */
public void updateSetPressure(Vector v)
{
	PressureDialog bw = findPressureDialog((String)v.elementAt(0));
	if (bw !=null)
	{
		bw.setPressure(((Double)v.elementAt(1)).doubleValue());
		bw.propagate(false);
	}
	refreshPressureTable();
}
/**
 * Hook with no body.
 */
public void onSelectionChanged(DesignFrame eproc){}

	/**
	 * Reads the English-keyed layout: the same sections as readProjectFile, plus optional
	 * thermocouple, pilot and extended parts. Type and node names are English literals and numbers
	 * use US format. Errors end the read with one message giving the file and line.
	 */
	protected void loadProject2( BufferedReader fluxBrut, String nomFichierProjet ) {

		try {

			AppConstants.displayLocale = Locale.US;
			lineNumber = 2;
			String data = fluxBrut.readLine();
			lineNumber++;
			StringTokenizer stringTokenizer = new StringTokenizer(data, "\t");

			String s2 = "";

			if (stringTokenizer.hasMoreTokens()) {
				// The first token's value is read and discarded.
				AppConstants.valueAfterEquals(stringTokenizer.nextToken());
			}
			if (stringTokenizer.hasMoreTokens()) {
				schemaName = AppConstants.valueAfterEquals(stringTokenizer.nextToken());
			} else { schemaName = ""; }

			if (stringTokenizer.hasMoreTokens()) {
				auxiliaryFile = AppConstants.valueAfterEquals(stringTokenizer.nextToken());
			} else { auxiliaryFile = ""; }

			// The flow unit is searched in the whole line under the "unit m" key. A missing key
			// leaves defaultFlowUnit at "-" and mode at 0.
			if (stringTokenizer.hasMoreTokens()) {
				AppConstants.defaultFlowUnit = AppConstants.findValue( data, "unit m" );
				AppConstants.mode = 0;
				for ( int i = 0; i < AppConstants.flowUnits.length; i++ ) {
					if ( AppConstants.defaultFlowUnit.equals( AppConstants.flowUnits[ i ] ) ) {
						AppConstants.mode = i; break;
					}
				}
			} else { AppConstants.defaultFlowUnit = "-"; AppConstants.mode = 0; }

			// Selecting another unit fires an item event, so onUnitChanged relabels the processes
			// and computes the same mode again.
			comboBox.setSelectedItem( AppConstants.defaultFlowUnit );

			data = fluxBrut.readLine(); lineNumber++;
			stringTokenizer = new StringTokenizer(data, "\t");
			stringTokenizer.nextToken();
			projectName = stringTokenizer.nextToken();

			// The optional flags come in a fixed order: extended format, changed, thermocouples.
			// Each one is read only if the previous ones are present.
			if (stringTokenizer.hasMoreTokens()) {
				this.extendedFormat = AppConstants.parseBoolean( AppConstants.valueAfterEquals( stringTokenizer.nextToken() ) );
				checkOptimAccess();
			}
			if (stringTokenizer.hasMoreTokens()) {
				changed = AppConstants.parseBoolean( AppConstants.valueAfterEquals( stringTokenizer.nextToken() ) );
				checkTechnoWarning();
			}
			if (stringTokenizer.hasMoreTokens()) {
				hasThermocouples = AppConstants.parseBoolean( AppConstants.valueAfterEquals( stringTokenizer.nextToken() ) );
			}

			projectLabel.setText( messages.getString("Nom_du_projet") + " : " + projectName );
			schemaLabel.setText( messages.getString("SchemaAssocie") + " : " + schemaName );
			setTitle( "THERMOPTIM Java.    " + messages.getString("Copyright_J._Doe_1999") );

			data = fluxBrut.readLine(); lineNumber++;
			stringTokenizer = new StringTokenizer(data, "\t");
			if (stringTokenizer.hasMoreTokens()) {
				settings.setText( stringTokenizer.nextToken() );
			}

			data = fluxBrut.readLine(); lineNumber++;
			stringTokenizer = new StringTokenizer(data, "\t");
			if (stringTokenizer.hasMoreTokens()) {
				currentTitle = AppConstants.valueAfterEquals( stringTokenizer.nextToken() );
				if ( currentTitle != null ) {
					icon = new ImageIcon( directory + currentTitle );
					ScaledIcon monScaledIcon = new ScaledIcon( imageLabel, icon, imageLabel.getWidth(), imageLabel.getHeight() );
					imageLabel.setIcon(monScaledIcon);
					imageLabel.repaint();
					repaint();
				} else { currentTitle = ""; }
			}

			data = fluxBrut.readLine(); lineNumber++;
			stringTokenizer = new StringTokenizer(data, "\t"); stringTokenizer.nextToken();
			nbPoints = AppConstants.parseInteger( stringTokenizer.nextToken() );
			if ( stringTokenizer.hasMoreTokens() ) {
				debug = AppConstants.parseBoolean( AppConstants.valueAfterEquals( stringTokenizer.nextToken() ) );
			}

			// skip the point lines; the last line read holds the pressure count
			for (int i = 1; i < nbPoints + 4; i++) {
				data = fluxBrut.readLine();
				lineNumber++;
			}

			stringTokenizer = new StringTokenizer(data, "\t"); stringTokenizer.nextToken();

			statusLabel.setText( messages.getString("charge_press") ); repaint(); setTitle( "THERMOPTIM Java.    " + messages.getString("Copyright_J._Doe_1999") + "    " + messages.getString("charge_press") );

			gasComponentCount = AppConstants.parseInteger( stringTokenizer.nextToken() );

			fluxBrut.readLine(); lineNumber++;

			// One PressureDialog per line, as name<TAB>value, each appended to components.
			for (int i = 0; i < gasComponentCount; i++) {
				data = fluxBrut.readLine(); lineNumber++;
				stringTokenizer = new StringTokenizer(data, "\t");
				String pressureName = stringTokenizer.nextToken();
				String pressureValue = stringTokenizer.nextToken();
				PressureDialog pressureEditor = new PressureDialog(pressureName, this, AppConstants.parseNumberLocale( pressureValue, AppConstants.displayLocale ) );
				components.addElement(pressureEditor);
			}

			statusLabel.setText( messages.getString("charge_gaz_comp") );
			repaint(); setTitle( "THERMOPTIM Java.    " + messages.getString("Copyright_J._Doe_1999") + "    " + messages.getString("charge_gaz_comp") );

			fluxBrut.readLine(); lineNumber++;
			data = fluxBrut.readLine(); lineNumber++;
			stringTokenizer = new StringTokenizer(data, "\t");
			stringTokenizer.nextToken();
			int gasCount = AppConstants.parseInteger(stringTokenizer.nextToken());
			fluxBrut.readLine(); lineNumber++;

			// Each composition has a spare line, then name<TAB>count, then one line per component
			// with two numbers.
			for (int i = 0; i < gasCount; i++) {
				fluxBrut.readLine(); lineNumber++;
				data = fluxBrut.readLine(); lineNumber++;
				stringTokenizer = new StringTokenizer(data, "\t");
				String gasName = stringTokenizer.nextToken();
				int gcomps = AppConstants.parseInteger(stringTokenizer.nextToken());

				String acs[] = new String[gcomps];
				double ac[] = new double[gcomps];
				double ec[] = new double[gcomps];

				for (int ig = 0; ig < gcomps; ig++) {
					data = fluxBrut.readLine(); lineNumber++;
					stringTokenizer = new StringTokenizer(data, "\t");
					acs[ig] = stringTokenizer.nextToken();
					ac[ig] = AppConstants.parseNumberLocale( stringTokenizer.nextToken(), AppConstants.displayLocale );
					ec[ig] = AppConstants.parseNumberLocale( stringTokenizer.nextToken(), AppConstants.displayLocale );
				}
				newCorps(gasName);
				try {
					((fluid.corps.CompositionEditor) (findCorps(gasName))).setComposition(acs, ac, ec);
				} catch (ClassCastException e) {
					String s6 = messages.getString("mess_300");
					JOptionPane.showMessageDialog( this, s6 + gasName + messages.getString("mess_300_a") );
				}
			}

			statusLabel.setText( messages.getString("charge_points") ); repaint(); setTitle( "THERMOPTIM Java.    " + messages.getString("Copyright_J._Doe_1999") + "    " + messages.getString("charge_points") );

			fluxBrut.readLine(); lineNumber++;
			data = fluxBrut.readLine(); lineNumber++;
			stringTokenizer = new StringTokenizer(data, "\t");
			stringTokenizer.nextToken();
			nbPoints = AppConstants.parseInteger( stringTokenizer.nextToken() );
			fluxBrut.readLine(); lineNumber++;

			// Same handling as readProjectFile: three fields skipped, the substance found or
			// created, the whole line passed on.
			for (int i = 1; i < nbPoints + 1; i++) {
				data = fluxBrut.readLine(); lineNumber++;
				stringTokenizer = new StringTokenizer(data, "\t");
				String pointName = stringTokenizer.nextToken();
				String corpsName = stringTokenizer.nextToken();
				stringTokenizer.nextToken();
				stringTokenizer.nextToken();
				stringTokenizer.nextToken();
				Corps c = this.newCorps( corpsName );
				if ( c != null ) {
					CompositionListener point = this.getOrCreatePoint( pointName, c, data );
					if ( point != null ) {
						point.refresh();
					} else JOptionPane.showMessageDialog( this, messages.getString("point_existe") + pointName );
				} else JOptionPane.showMessageDialog( this, messages.getString("Impossible_de_creer_le_cor") + corpsName );
			}

			fluxBrut.readLine(); lineNumber++;
			data = fluxBrut.readLine(); lineNumber++;
			stringTokenizer = new StringTokenizer(data, "\t");
			stringTokenizer.nextToken();
			nbTransfos = AppConstants.parseInteger( stringTokenizer.nextToken() );
			fluxBrut.readLine(); lineNumber++;

			statusLabel.setText( messages.getString("charge_transfos") ); repaint(); setTitle( "THERMOPTIM Java.    " + messages.getString("Copyright_J._Doe_1999") + "    " + messages.getString("charge_transfos") );

			for (int i = 1; i < nbTransfos + 1; i++) {
				data = fluxBrut.readLine(); lineNumber++;
				stringTokenizer = new StringTokenizer(data, "\t");

				String transfoName = stringTokenizer.nextToken();
				String previousName = stringTokenizer.nextToken();
				String nextName = stringTokenizer.nextToken();
				String sTypeTransfo = stringTokenizer.nextToken();
				String sE = stringTokenizer.nextToken();
				String sTypeFluide = stringTokenizer.nextToken();

				CompositionListener inPoint = this.findPoint(previousName);
				CompositionListener outPoint = this.findPoint(nextName);
				MenuPanel menuPanel = null;

				// Type names are English literals here. For "MoistProcess" a further token is
				// skipped and the next names the model; an unknown model gets a DialogFrame2.
				if (sTypeTransfo.equals("Compression")) {
					menuPanel = new ConnectedElementBase( transfoName, this, inPoint, outPoint, data );
				} else if (sTypeTransfo.equals("Combustion")) {
					menuPanel = new ToolbarPanel( transfoName, this, inPoint, outPoint, data );
				} else if (sTypeTransfo.equals("Expansion")) {
					menuPanel = new DetenteTransfoFrame( transfoName, this, inPoint, outPoint, data );
				} else if (sTypeTransfo.equals("Exchange")) {
					menuPanel = new DialogFrame( transfoName, this, inPoint, outPoint, data );
				} else if (sTypeTransfo.equals("Throttle")) {
					menuPanel = new ThrottleFrame( transfoName, this, inPoint, outPoint, data );
				} else if (sTypeTransfo.equals("External")) {
					menuPanel = new TransfoExterne( transfoName, this, inPoint, outPoint, data );
				} else if (sTypeTransfo.equals("MoistProcess")) {
					stringTokenizer.nextToken();
					String moistType = stringTokenizer.nextToken();
					if (moistType.equals("Heating")) {
						menuPanel = new HeatingProcessFrame( transfoName, this, inPoint, outPoint, data );
					} else if (moistType.equals("Cooling")) {
						menuPanel = new MoistGasCoolingFrame( transfoName, this, inPoint, outPoint, data );
					} else if (moistType.equals("Supply")) {
						menuPanel = new MoistGasSupplyFrame( transfoName, this, inPoint, outPoint, data );
					} else if (moistType.equals("WatHumid")) {
						menuPanel = new HumidWindow( transfoName, this, inPoint, outPoint, data );
					} else if (moistType.equals("AdiabHumid")) {
						menuPanel = new AdiabaticHumidFrame( transfoName, this, inPoint, outPoint, data );
					} else if (moistType.equals("Dessiccation")) {
						menuPanel = new DessiccationFrame( transfoName, this, inPoint, outPoint, data );
					} else {
						menuPanel = new DialogFrame2( transfoName, this, inPoint, outPoint );
					}
				}

				if ( menuPanel != null ) {
					menuPanel.energyValue = AppConstants.parseNumberLocale( sE, AppConstants.displayLocale );
					menuPanel.setTypeText( sTypeFluide );
					menuPanel.deltaHField.setValueAndDisplay( menuPanel.energyValue, 2 );
					menuPanel.applyTypeValues();
					processes.addElement( menuPanel );
				}
			}

			// Links are resolved after all processes exist, since a parent may appear later in the
			// file.
			for (int i = 0; i < processes.size(); i++) {
				MenuPanel we = (MenuPanel) processes.elementAt(i);
				if ( we.inletLinked && !we.parentName.equals("") )
					we.inletTransfo = findElementFrame( we.parentName );
				if ( we.hasParent && !we.upstreamName.equals("") )
					we.parentTransfo = findElementFrame( we.upstreamName );
				we.onReset();
			}

			statusLabel.setText( messages.getString("charge_noeuds") );
			repaint(); setTitle( "THERMOPTIM Java.    " + messages.getString("Copyright_J._Doe_1999") + "    " + messages.getString("charge_noeuds") );

			fluxBrut.readLine(); lineNumber++;
			data = fluxBrut.readLine(); lineNumber++;
			stringTokenizer = new StringTokenizer(data, "\t");
			stringTokenizer.nextToken();
			nodeCount = AppConstants.parseInteger( stringTokenizer.nextToken() );
			fluxBrut.readLine();
			// Six node types are known here, including the external mixer and divider, which also
			// receive the whole line.
			for (int i = 0; i < nodeCount; i++) {
				fluxBrut.readLine(); lineNumber++;
				data = fluxBrut.readLine(); lineNumber++;
				stringTokenizer = new StringTokenizer(data, "\t");

				String nodeName = stringTokenizer.nextToken();
				String col = stringTokenizer.nextToken();
				String sTypeNode = stringTokenizer.nextToken();
				String sENode = "0";
				boolean flag = true;

				if (stringTokenizer.hasMoreTokens()) sENode = stringTokenizer.nextToken();
				if (stringTokenizer.hasMoreTokens())
					flag = AppConstants.parseBoolean(stringTokenizer.nextToken());

				FilterPanel sNodes = null;

				if (sTypeNode.equals("Mixer")) sNodes = new MixerNodeFrame(nodeName, this, col);
				if (sTypeNode.equals("Divider")) sNodes = new DividerNetwork(nodeName, this, col);
				if (sTypeNode.equals("ExtDivider")) sNodes = new DividerExterne(nodeName, this, col, data);
				if (sTypeNode.equals("ExtMixer")) sNodes = new MixerExterne(nodeName, this, col, data);
				if (sTypeNode.equals("Separator")) sNodes = new ThoptSeparator(nodeName, this, col, data);
				if (sTypeNode.equals("MoistMixer")) sNodes = new MoistMixerFrame(nodeName, this, col);

				if ( sNodes != null ) {
					sNodes.deltaH = AppConstants.parseNumberLocale( sENode, AppConstants.displayLocale );
					sNodes.mGlobalField.setValueAndDisplay( sNodes.deltaH, 8 );
					// The isobaric flag defaults to true when the node line has no fifth field.
					sNodes.isobaricCheckBox.setSelected(flag);

					String branchHeader = fluxBrut.readLine(); lineNumber++;
					stringTokenizer = new StringTokenizer(branchHeader, "\t");
					stringTokenizer.nextToken();
					int nGen = AppConstants.parseInteger( stringTokenizer.nextToken() );

					if ( stringTokenizer.hasMoreTokens() )
						sNodes.graphPanel.setText( stringTokenizer.nextToken() );

					// A header with more tokens after the graph text is also handed to readOptions
					// in full.
					if ( stringTokenizer.hasMoreTokens() )
						sNodes.readOptions(branchHeader);

					fluxBrut.readLine(); lineNumber++;
					for (int j = 0; j < nGen; j++) {
						data = fluxBrut.readLine(); lineNumber++;
						sNodes.loadRow(data);
					}
				}

				if ( sNodes != null ) {
					nodes.addElement(sNodes);
				}
			}

			statusLabel.setText( messages.getString("charge_ech") );
			repaint(); setTitle( "THERMOPTIM Java.    " + messages.getString("Copyright_J._Doe_1999") + "    " + messages.getString("charge_ech") );

			fluxBrut.readLine(); lineNumber++;
			data = fluxBrut.readLine(); lineNumber++;
			stringTokenizer = new StringTokenizer(data, "\t");
			stringTokenizer.nextToken();
			heatExchangerCount = AppConstants.parseInteger( stringTokenizer.nextToken() );
			fluxBrut.readLine(); lineNumber++;
			// Each exchanger line holds name, hot side and cold side, and the constructor reads
			// the rest.
			for (int i = 0; i < heatExchangerCount; i++) {
				data = fluxBrut.readLine(); lineNumber++;
				stringTokenizer = new StringTokenizer(data, "\t");
				String string0 = stringTokenizer.nextToken();
				String string1 = stringTokenizer.nextToken();
				String string2 = stringTokenizer.nextToken();
				stringTokenizer.nextToken();

				HeatEx iEch = new HeatEx(string0, this, string1, string2, data);
				heatExchangers.addElement( iEch );
			}

			// Thermocouples form a second section with the same header layout. A
			// ThermocouplerException skips that entry with a message; the load continues.
			if (hasThermocouples) {
				fluxBrut.readLine(); lineNumber++;
				data = fluxBrut.readLine(); lineNumber++;
				stringTokenizer = new StringTokenizer(data, "\t");
				stringTokenizer.nextToken();
				heatExchangerCount = AppConstants.parseInteger( stringTokenizer.nextToken() );
				fluxBrut.readLine(); lineNumber++;

				for (int i = 0; i < heatExchangerCount; i++) {
					data = fluxBrut.readLine(); lineNumber++;
					stringTokenizer = new StringTokenizer(data, "\t");
					String string0 = stringTokenizer.nextToken();
					String string1 = stringTokenizer.nextToken();
					String string2 = stringTokenizer.nextToken();
					stringTokenizer.nextToken();

					try {
						ThermocoupleFrame iEch = new ThermocoupleFrame(string0, this, string1, string2, data);
						heatExchangers.addElement(iEch);
					} catch (ThermocouplerException e) {
						String s5 = "The thermocoupler cannot be constructed: " + e.toString();
						JOptionPane.showMessageDialog( AppConstants.mainFrame, s5 );
					}
				}
			}

			if ( extendedFormat ) {
				skipDataLines(fluxBrut, lineNumber, nomFichierProjet);
			}

			if (changed) readFileSection(fluxBrut, lineNumber, nomFichierProjet);

			if ( !auxiliaryFile.equals("") && !auxiliaryFile.equals("null") ) {
				// the auxiliary section is optional; a missing one is ignored
				try {
					// Two lines are skipped, and the third is kept as the pilot's parameter line
					// for initExternalComponents.
					fluxBrut.readLine(); lineNumber++;
					fluxBrut.readLine(); lineNumber++;
					data = fluxBrut.readLine(); lineNumber++;
					extraData = data;
				} catch (Exception e) { }
			}

			statusLabel.setText( messages.getString("charge_termine") );
			repaint(); setTitle( "THERMOPTIM Java.    " + messages.getString("Copyright_J._Doe_1999") + "  " + messages.getString("Fichier_projet") + directory + nomFichierProjet );
			return;

		} catch (IOException e) {
			JOptionPane.showMessageDialog( this, messages.getString("fich_data_mal_conf") + "\n" + e.toString() + "\n" + messages.getString("Fichier") + ": " + nomFichierProjet + "; " + messages.getString("ligne_de_donnees_") + AppConstants.intToString( lineNumber ) );
			e.printStackTrace();
		} catch (NullPointerException e) {
			JOptionPane.showMessageDialog( this, messages.getString("fich_data_mal_conf") + "\n" + e.toString() + "\n" + messages.getString("Fichier") + ": " + nomFichierProjet + "; " + messages.getString("ligne_de_donnees_") + AppConstants.intToString( lineNumber ) );
			e.printStackTrace();
		} catch (NoSuchElementException e) {
			JOptionPane.showMessageDialog( this, messages.getString("fich_data_mal_conf") + "\n" + e.toString() + "\n" + messages.getString("Fichier") + ": " + nomFichierProjet + "; " + messages.getString("ligne_de_donnees_") + AppConstants.intToString( lineNumber ) );
			e.printStackTrace();
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog( this, messages.getString("fich_data_mal_conf") + "\n" + e.toString() + "\n" + messages.getString("Fichier") + ": " + nomFichierProjet + "; " + messages.getString("ligne_de_donnees_") + AppConstants.intToString( lineNumber ) );
			e.printStackTrace();
		}
	}

    public void refreshViews() { refreshPointTable(); } // = refreshPointTable (SimulationWindow)

    public void refreshProject() { refreshBlockTable(); } // = refreshBlockTable (MenuPanel)

    /**
     * Called after substances left corpsList. The main window of this edition shows no substance
     * list (substance management is refused), so there is nothing to rebuild.
     */
    public void refreshCorpsList() { }

    /**
     * Rebuilds the point rows. Temperatures are shown minus AppConstants.offset, so a point at 300
     * K shows 26.85 in Celsius mode and 300 in kelvin mode.
     */
    public void refreshPointTable()
    {
	nbPoints=points.size();
	pointRows=new Object[nbPoints][4];
	for (int i=1;i<nbPoints+1;i++)
	{
	    CompositionListener pt=(CompositionListener) points.elementAt(i-1);
	    pointRows[i-1][0]=pt.name;
	    pointRows[i-1][1]=pt.corps.nom;
	    pointRows[i-1][2]=AppConstants.formatNumberGrouped(pt.pressure,5,AppConstants.currentLocale);
	    pointRows[i-1][3]=AppConstants.formatNumberGrouped(pt.temperature-AppConstants.offset,5,AppConstants.currentLocale);
	}
	pointTable.revalidate();
	// Keeps the sorted point names in step with the table.
	collectPointNames();
	pointsCountLabel.setText(AppConstants.intToString(nbPoints));
	repaint();
    }

    void showProjectDialog(ActionEvent evt)
    {
	// Creates the tools dialog once; the null check after creation guards the show.
	if (projectDialog==null)
	{
	    projectDialog=new ProjectDialog(this);
	}
	if (projectDialog!=null)
	{
	    projectDialog.setVisible(true);
	}
    }

    /**
     * Builds the exchanger table. Assigning tableModel here replaces the process model reference
     * kept by initTable; blockTable still holds its own model.
     */
    protected void initExchangerTable()
    {
	columnHeaders=new Object[4];
	columnHeaders[0]=messages.getString("nom");
	columnHeaders[1]=messages.getString("type");
	columnHeaders[2]=messages.getString("fluide_chaud");
	columnHeaders[3]=messages.getString("fluide_froid");
	
	tableModel=new AbstractTableModel() 
	    {
	    	private static final long serialVersionUID = -3600596743042694600L;

		public int getRowCount() { return exchangerRows.length; }
		public boolean isCellEditable(int row,int column) { return false;}
		public String getColumnName(int column)
		{
		    return (String) columnHeaders[column];
		}
		public int getColumnCount() { return columnHeaders.length; }
		public Object getValueAt(int row,int column) 
		{ 
			return exchangerRows[row][column];
		}
	    };

	exchangerTable=new JTable(tableModel);
	exchangerTableHeader=exchangerTable.getTableHeader();
	exchangersScroll=new JScrollPane(exchangerTable);
		
	exchangersScroll.setPreferredSize(new Dimension(400,150));
    };

    public void showNonAccessMessage(ActionEvent evt)
    {
	JOptionPane.showMessageDialog(this,messages.getString("menuNonAccess"));
    }

    /**
     * Sets the flow on c, then walks upstream and stops at a combustion panel, a missing link or
     * an already visited process. The inlet process comes first, then the process owning a mixed
     * inlet point, then the single exchange process feeding c's inlet point. Only the process
     * where the walk stops is refreshed.
     */
    public void propagateFlowFrom(MenuPanel c,double flow)
    {
	MenuPanel transfo;
	c.massFlow=flow;
	c.massFlowField.setValueAndDisplay(flow,8);
	if (c.isInletLinked())
	{
	    transfo=c.getInletTransfo();
	    if (transfo==null)
	    {
		c.refresh();	
	    }
	    else if (transfo instanceof ToolbarPanel)
	    {
		// A ToolbarPanel upstream stops the walk, so the flow is not pushed across it.
		c.refresh();	
	    }
	    else
	    {
		if (!containsProcess(transfo))
		{
		    selectedProcesses.addElement(transfo);
		    propagateFlowFrom(transfo,flow);
		}
		else c.refresh();
	    }
	}
	else
	{
	    // A mixed inlet point hands over to the element at the point's outlet. When that element
	    // is not a plain process, nothing is refreshed at all.
	    if (c.inletPoint.isMixed())
	    {   
		MenuPanel mp;
		Translations trf=(Translations) c.inletPoint.getOutlet();
		// nothing to propagate when the outlet is not a process or is a toolbar panel
		if (trf instanceof MenuPanel && !(trf instanceof ToolbarPanel)) 
		{
		    mp=(MenuPanel) trf;
		    if (!containsProcess(mp))
		    {   
			selectedProcesses.addElement(mp);
			propagateFlowFrom(mp,flow);
		    }
		    else c.refresh();
		}
	    }
	    else
	    {
		// Looks for exchange processes whose outlet point is c's inlet point, by identity. With
		// exactly one, the walk continues there; with none or several, c is refreshed and the walk
		// ends.
		Vector v=new Vector();
		for (int i=0;i<processes.size();i++)
		{
		    MenuPanel mp=(MenuPanel) processes.elementAt(i);
		    if (mp instanceof DialogFrame && mp.outletPoint==c.inletPoint)
			v.addElement(mp);
		}

		if (v.size()==1)
		{
		    transfo=(MenuPanel) v.elementAt(0);
		    if (!containsProcess(transfo))
		    {
			selectedProcesses.addElement(transfo);
			propagateFlowFrom(transfo,flow);
		    }
		    else c.refresh();
		}		
		else
		{
		    c.refresh();
		}
	    }
	}
    }
    
    /**
     * Steps to the next point by displayIndex; the last point does nothing.
     */
    public void showNextPoint(CompositionListener c)
    {
	int i=c.displayIndex;
	if (i<points.size()-1)
	{
	    c.dispose();
	    Object o=points.elementAt(i+1);
	    CompositionListener fr=(CompositionListener) o;
	    fr.displayIndex=i+1;
	    fr.setVisible(true);
	}
    }


    /**
     * Uses FilterPanel's int name as the index of the next node.
     */
    public void showNextNode(FilterPanel c)
    {
	int i=c.name;
 	if (i<nodes.size()-1)
	{
	    c.dispose();
	    FilterPanel fr=(FilterPanel) nodes.elementAt(i+1);
	    fr.name=i+1;
	    fr.setVisible(true);
	}
    }

    /**
     * Hook with no body, called at the end of every clearing sequence.
     */
    public void clearHook()
    {
    }
    
    // returns 1 if an edge leads from the first node to the second, -1 if it leads the other way, 0 if none
     public int getConnectionCode(String[] field)
    {
	// field layout: [0] first kind, [1] first name, [2] second kind, [3] second name. Nodes match
	// on both label and display kind, and the first matching edge decides. Every edge must link
	// ThoptPorts on ThoptNodes, because of the casts.
	int code=0;
	String str1,str3,name1,name2;
	DefaultGraphModel graphM=(DefaultGraphModel) DiagramHelper.graphModel;
    	((DefaultGraphModel) graphM).getNodes();
    	Vector connections=((DefaultGraphModel) graphM).getEdges();

    	str1=field[0];
    	name1=field[1];
    	str3=field[2];
    	name2=field[3];

		for (int j=0;j<connections.size();j++)
		{		    
				NetEdge flow=(NetEdge) connections.elementAt(j);
				NetPort p1=(ThoptPort) flow.getSourcePort();
				NetPort p2=(ThoptPort) flow.getDestPort();
				ThoptNode npo1=(ThoptNode) p1.getParent();
				ThoptNode npo2=(ThoptNode) p2.getParent();
		    	if ((name1.equals(npo1.getLabel())) && (str1.equals(npo1.getDisplayKind()))) 
		    	{
				if ((name2.equals(npo2.getLabel())) && (str3.equals(npo2.getDisplayKind())))
				{
				code=1;
				break;
				}
	    		}
	    		if ((name1.equals(npo2.getLabel())) && (str1.equals(npo2.getDisplayKind())))
	    		{
				if ((name2.equals(npo1.getLabel())) && (str3.equals(npo1.getDisplayKind())))
				{
				code=-1;
				break;
				}
	    		}
	    
	    	}

	return code;
    }

    void onRecalculate(ActionEvent evt)
    {
	recalculateAll();
    }

    /**
     * Disposes every node window; nodes keeps them.
     */
    public void closeNodes()
    {	
    for (int i=0;i<nodes.size();i++)
    		{	
    		 FilterPanel fp=(FilterPanel) nodes.elementAt(i);
		fp.dispose();
    		}
    }

    void onNewProject(ActionEvent evt)
    {
	// A confirmed new project clears everything only when a project name exists. It then asks for
	// the new name; the window title is not changed here.
	confirmSave();
	if (AppConstants.showConfirmDialog(this,messages.getString("Nouveau_proj"),messages.getString("Annuler"),messages.getString("ATTENTION"),messages.getString("Conf_proj"))){
	    initialized=true;
	    schemaName="";
		// Data is cleared only when a project already exists. The same lock as resetWorkspace and
		// refreshObservers is held while clearing.
		if (projectName != null) 
	    {
		pointRows=new Object[0][4];
		blockRows=new Object[0][4];
		bypassRows=new Object[0][2];
		processRows=new Object[0][3];
		exchangerRows=new Object[0][3];
	    
		synchronized(this) 
		{
		    clearDiagram();
		    disposeProcesses();
		    closeNodes();
		    clearComponents();
		    clearCorpsData();
		    clearPressureData();
		    clearPointData();
            clearHook();
		}
	    
		clearProject();
		
		invalidTypesField.setText("");
		calculableTypesField.setText("");
		usefulEnergyField.setText("");
		paidPower.setText("");
		densityField.setText("");
	    
		points= new Vector();
		processes=new Vector();
		corpsList=new Vector();
		components=new Vector();
		nodes=new Vector();
		heatExchangers=new Vector();
		auxItems=new Vector();
		corpsCollection=new Vector();
		historyList=new Vector();
	    
		refreshBlockNames();
		collectPointNames();
		updateComponentNames();
	    
		refreshPointTable();
		refreshBlockTable();
		refreshProcessTable();
		refreshPressureTable();
		updateHxTable();
	    
		fileName=null;
        saveMenuItem.setEnabled(false);
	    }
	    // projectName is set to a non-empty string before the lock is taken on it; the dialog
	    // result then replaces it.
	    projectName=" ";
	    synchronized(projectName) 
	    {
		projectName=MessageDialog.showMessage(this,messages.getString("Entrez_nom_projet"),"");
		projectLabel.setText(messages.getString("Nom_du_projet")+" : "+projectName);
	    }
	}
    }
    
    /**
     * Opens a new library browser on the project directory each time.
     */
    void onOpenBrowser(ActionEvent evt)
    {
	mainFrame = new ProjectBrowser(this, projectDirectory,true);
        mainFrame.setVisible(true);
    }
        
    /**
     * Loads the archive and internal classes into archiveList, then sorts them into pilots,
     * dividers, mixers, plain processes and substances. Classes whose type name is "external
     * component" are excluded from all four non-substance groups. The resulting class and name
     * arrays are written into AppConstants.
     */
    void initClassLists(String[] sources)
    {
	Vector corpsObjects,processObjects,mixerObjects,dividerObjects,pilotObjects;
	
	for (int i=0; i<sources.length; i++) loadExternalClasses(sources[i]);
	loadInternalClasses(true);
	
	corpsObjects=new Vector();
	processObjects=new Vector();
	mixerObjects=new Vector();
	dividerObjects=new Vector();
	pilotObjects=new Vector();
	Object[] array;
	for (int i=0;i<archiveList.size();i++)
	{
		array= new Object[7];
	    array = (Object[]) archiveList.elementAt(i);

		boolean subst=false,proc=false,mixer=false,divid=false,pilot=false;
		String c1=(String) array[2];
		String c2=(String) array[3];
		String c3=(String) array[4];
		String c4=(String) array[5];
		String c5=(String) array[6];
		String c6=(String) array[1];
		if (c1.equals("substance")) subst=true;
			if (c2.equals("process")) proc=true;
			if (c3.equals("mixer")) mixer=true;
			if (c4.equals("divider")) divid=true;
			if (c5.equals("pilot")) pilot=true;
			if (pilot && !c6.equals("external component")) pilotObjects.addElement(array);
			if (divid && !c6.equals("external component")) dividerObjects.addElement(array);
			if (mixer && !c6.equals("external component")) mixerObjects.addElement(array);
			// Mixers and dividers are processes too, but they are kept out of the plain process
			// list.
			if (proc && !divid && !mixer && !c6.equals("external component")) processObjects.addElement(array);
			if (subst) corpsObjects.addElement(array);
	}

	Object[] comp;
	pilotClasses=new Class[pilotObjects.size()];
		pilotNames=new String[pilotObjects.size()];
		pilotSources=new String[pilotObjects.size()];
	for (int i=0;i<pilotObjects.size();i++)
	{
		comp=(Object[]) pilotObjects.elementAt(i);
		pilotClasses[i]=(Class) comp[0];
		pilotNames[i]=(String) comp[1];
		pilotSources[i]=(String) comp[7];
	}

	// substances implementing cyveVia.ExternalMixture are kept apart from the others
	Vector substanceObjects=new Vector();
	Vector mixtureObjects=new Vector();
	for (int i=0;i<corpsObjects.size();i++)
	{
	    comp=(Object[]) corpsObjects.elementAt(i);
	    Class type=(Class) comp[0];
	    try
	    {
		// Only interfaces declared directly by the class are checked, so a class that gets
		// ExternalMixture through a superclass is filed as a plain substance.
		Class[] interfaces=type.getInterfaces();
		boolean external=false;
		for (int m=0;m<interfaces.length;m++)
		{
		    if (mixtureClass==null)
		    {
			try
			{
			    mixtureClass=Class.forName("cyveVia.ExternalMixture");
			}
			catch (ClassNotFoundException e)
			{
			    throw new NoClassDefFoundError(e.getMessage());
			}
		    }
		    if (interfaces[m]==mixtureClass)
		    {
			external=true;
			break;
		    }
		}
		if (!external) substanceObjects.addElement(comp);
		else mixtureObjects.addElement(comp);
	    }
	    catch (Exception ex)
	    {
		ex.printStackTrace();
		if (ex instanceof ClassNotFoundException)
		    System.out.println("ClassNotFoundException : check the classpath");
	    }
	}

	AppConstants.substanceTypes=new Class[substanceObjects.size()];
		AppConstants.substanceChoices=new String[substanceObjects.size()];
		substanceSources=new String[substanceObjects.size()];
	for (int i=0;i<substanceObjects.size();i++)
	{
	    comp=(Object[]) substanceObjects.elementAt(i);
		AppConstants.substanceTypes[i]=(Class) comp[0];
		AppConstants.substanceChoices[i]=(String) comp[1];
		substanceSources[i]=(String) comp[7];
	}

	AppConstants.types=new Class[mixtureObjects.size()];
		AppConstants.choices=new String[mixtureObjects.size()];
		compositeSources=new String[mixtureObjects.size()];
	Vector corpsNames=new Vector();
	for (int i=0;i<mixtureObjects.size();i++)
	{
	    comp=(Object[]) mixtureObjects.elementAt(i);
		AppConstants.types[i]=(Class) comp[0];
	    try {
			// Each external mixture class lists its mixtures. A class reporting software S with
			// mixtures a and b adds "S / a" and "S / b", both coded with the class index i.
			Vector mixtures=(Vector) AppConstants.types[i].getMethod("getMixtures",null).invoke(AppConstants.types[i].newInstance(), null);
		String generalMixtureName=(String) AppConstants.types[i].getMethod("getSoftware",null).invoke(AppConstants.types[i].newInstance(), null);
		for (int j=0;j<mixtures.size();j++)
		{
		    corpsNames.addElement(new Object[] {generalMixtureName+" / "+(String) ((Object[]) mixtures.elementAt(j))[0],new Integer(i)});
		}
	    }
		catch (Exception ex)
		{
		    ex.printStackTrace();
		    if (ex instanceof ClassNotFoundException)
			System.out.println("ClassNotFoundException : check the classpath");
		}
		AppConstants.choices[i]=(String) comp[1];
		compositeSources[i]=(String) comp[7];
	}

	AppConstants.columns=new String[corpsNames.size()];
		AppConstants.codes=new int[corpsNames.size()];
	for (int i=0;i<corpsNames.size();i++)
	{
	    Object[] couple=(Object[]) corpsNames.elementAt(i);
	    AppConstants.columns[i]=(String) couple[0];
	    AppConstants.codes[i]=((Integer) couple[1]).intValue();
	}

	AppConstants.argTypes=new Class[processObjects.size()];
		AppConstants.names=new String[processObjects.size()];
		processSources=new String[processObjects.size()];
	for (int i=0;i<processObjects.size();i++)
	{
	    comp=(Object[]) processObjects.elementAt(i);
		AppConstants.argTypes[i]=(Class) comp[0];
		AppConstants.names[i]=(String) comp[1];
		processSources[i]=(String) comp[7];
	}

	AppConstants.paramTypes=new Class[mixerObjects.size()];
		AppConstants.titles=new String[mixerObjects.size()];
	    	mixerSources=new String[mixerObjects.size()];
	for (int i=0;i<mixerObjects.size();i++)
	{
	    comp=(Object[]) mixerObjects.elementAt(i);
		AppConstants.paramTypes[i]=(Class) comp[0];
		AppConstants.titles[i]=(String) comp[1];
		mixerSources[i]=(String) comp[7];
	}

	AppConstants.classes=new Class[dividerObjects.size()];
		AppConstants.items=new String[dividerObjects.size()];
		dividerSources=new String[dividerObjects.size()];
	for (int i=0;i<dividerObjects.size();i++)
	{
	    comp=(Object[]) dividerObjects.elementAt(i);
		AppConstants.classes[i]=(Class) comp[0];
		AppConstants.items[i]=(String) comp[1];
		dividerSources[i]=(String) comp[7];
	}
    }

    /**
     * Disposes every project window and the diagram image, clears the settings text and disposes
     * the pilot. The Vectors still hold the disposed windows until the caller replaces them.
     */
    public synchronized void resetWorkspace()
    {
		clearDiagram();
		disposeProcesses();
        closeNodes();	
		clearComponents();
		clearCorpsData();
		clearPressureData();
		clearPointData();
		clearHook();
		settings.setText("");
	// extraData is cleared only when a pilot frame exists.
	if (pilotFrame!=null)
	{
		pilotFrame.dispose();
		extraData="";
	}
    }

    /**
     * Called once by Thopt after the window and the diagram editor exist: builds the name lists and
     * the tables of the still empty project, as loadProject does after reading a file, then reads
     * the licence.
     */
    public void initializeProject()
    {
	refreshBlockNames();
	collectPointNames();
	updateComponentNames();
	refreshPointTable();
	refreshBlockTable();
	refreshProcessTable();
	refreshPressureTable();
	updateHxTable();
	createLicense();
    }

    /**
     * The menu items are built, labelled and registered in the constructor itself: nothing is left
     * to set up here.
     */
    void initMenuItems()
    {
    }

    /**
     * Closes the block-diagram window and takes the block-diagram image off the main window.
     */
    public void clearDiagram()
    {
	// Safe to call without a diagram window; the image is reset in either case.
	if (schemaWindow!=null) schemaWindow.dispose();
	schemaWindow=null;
	icon=null;
	imageLabel.setIcon(new ScaledIcon(imageLabel,null,imageLabel.getWidth(),imageLabel.getHeight()));
    }

    /**
     * Also recounts gasComponentCount before searching by name.
     */
    public PressureDialog findPressureDialog(String s)
    {
        PressureDialog ped;
        gasComponentCount=components.size();
        for(int i=0;i<gasComponentCount;i++)
        {
            ped=(PressureDialog) components.elementAt(i);
            if ((ped.name).equals(s)) return ped;
        }
        return null;
    }
    

    /**
     * Steps back to the previous point by displayIndex; the first point does nothing.
     */
    public void showPreviousPoint(CompositionListener c)
    {
	int i=c.displayIndex;
	if (i>0)
	{
	    c.dispose();
	    Object o=points.elementAt(i-1);
	    CompositionListener fr=(CompositionListener) o;
	    fr.displayIndex=i-1;
	    fr.setVisible(true);
	}
    }


    /**
     * Steps to the next exchanger by displayIndex; the last one does nothing.
     */
    public void showNextDiagram(BaseFrame histPanel)
    {
	int i=histPanel.displayIndex;
	if (i<heatExchangers.size()-1)
	{
	    histPanel.dispose();
	    BaseFrame fr=(BaseFrame) heatExchangers.elementAt(i+1);
	    fr.displayIndex=i+1;
	    fr.setVisible(true);
	}
    }
    
    /**
     * Shows the total number of listeners and the number selected: five listeners with three
     * selected display 5 and 3.
     */
    void refreshObservers()
    {
	int N1,N;
	Vector v;
	N=corpsCollection.size();
	synchronized(this)
	{
	v=(Vector) corpsCollection.clone();
	N1=0;
	}
	CorpsListener sc;
	for(int i=0;i<N;i++)
	{
	    sc=(CorpsListener) v.elementAt(i);
	    if (sc.isSelected()) N1++;	
	}
	invalidTypesField.showValue(N);
	calculableTypesField.showValue(N1);
    }

    /**
     * Keeps the designed content size by growing the frame by its insets and moving each
     * content-pane child by the left and top insets, once. With insets of 4, 30, 4 and 4, the 793
     * x 565 frame becomes 801 x 599 and each child moves by (4, 30).
     */
    public void addNotify()
    {
	Dimension d = getSize();
	super.addNotify();
	    
	if (recalcNeeded)
	    return;
	    
	Insets insets = getInsets();
	setSize(insets.left + insets.right + d.width,
		insets.top + insets.bottom + d.height);
	    
	Component[] children = getContentPane().getComponents();
	for (int i=0; i<children.length; i++) {
	    Point location = children[i].getLocation();
	    location.translate(insets.left, insets.top);
	    children[i].setLocation(location);
	}
	    
	recalcNeeded=true;
    }

	/**
	 * args[0] is the project file in <dir>/proj, args[1] the schema file in <dir>/schema, and
	 * args[2] overrides the user directory. "noTest" in args[3] clears the project name and
	 * deletes everything in the diagram editor. Blank file names get a missing-file message
	 * instead of a load.
	 */
	public void loadSelection(String args[]) {
		String s = args[0];
		String s1 = args[1];
		String s2 = args[2];
		if (args[3] != null && args[3].equals("noTest")) {
			projectName = null;
			if (DiagramHelper.editor != null) {
				Vector v = ((Editor) DiagramHelper.editor).getLayerManager().getContents();
				((Editor) DiagramHelper.editor).getSelectionManager().select(v);
				((Editor) DiagramHelper.editor).getSelectionManager().delete();
			}
		}
		String userDir;
		if (s2 != null && !s2.trim().equals(""))
			userDir = s2;
		else
			userDir = AppConstants.userDir;
		String s3 = userDir + File.separator + "proj";
		lastError = userDir;
		File file = null;
		if (!s.trim().equals("")) {
			String s4 = s3;
			File file1 = new File(s4, s.trim());
			// The frame is shown before loading, and the file is loaded without a dialog.
			setVisible(true);
			loadProject(false, file1);
			if (processAfterLoad)
				recalculateAll();
		} else {
			JOptionPane
					.showMessageDialog(this, resources.getString("Le_fichier") + s
							+ resources.getString("mess_54"));
		}
		String s5 = userDir + File.separator + "schema";
		if (!s1.trim().equals("")) {
			String s6 = s5;
			File file2 = new File(s6, s1.trim());
			String currentType = DiagramHelper.currentType;
			Globals.setLastDirectory(s5 + File.separator);
			SchemaOpenCmd schemaopencmd = new SchemaOpenCmd();
			// Grid snapping is on only while the schema file is opened.
			DiagramHelper.snapToGrid = true;
			DiagramHelper.currentType = new String(s5 + File.separator);
			DiagramHelper.title = file2.getName();
			schemaopencmd.doIt();
			DiagramHelper.snapToGrid = false;
			DiagramHelper.frame.setVisible(true);
		} else {
			JOptionPane
					.showMessageDialog(this, resources.getString("Le_fichier") + s1
							+ resources.getString("mess_54"));
		}
		saveMenuItem.setEnabled(false);
	}

	/**
	 * Creates the chart manager once. The flag decides whether it is shown; setupChart uses it
	 * hidden.
	 */
	protected void initChartManager(boolean flag) {
		if (currentModel == null) {
			currentModel = new ChartManagerFrame(this);
		}
		if (flag)
			currentModel.setVisible(true);
	}

	/**
	 * Rebuilds the sorted name lists of the exchange processes: all of them,
	 * those with a negative value and those with a non-negative one.
	 */
	public void updateExchangeLists() {
		// Two passes: the first counts the exchange processes to size the arrays, the second fills
		// them through indices pre-incremented from -1. Values of -5, 3 and 0 give one negative
		// name and two non-negative ones.
		int i = processes.size();
		MenuPanel menupanel = null;
		int j = 0;
		int k = 0;
		int i1 = 0;
		for (int j1 = 0; j1 < i; j1++) {
			MenuPanel menupanel1 = (MenuPanel) processes.elementAt(j1);
			// The label is compared with the localized "echange" text from the resource bundle, so
			// it depends on the active locale.
			if (menupanel1.label.equals(resources.getString("echange"))) {
				j++;
				if (menupanel1.energyValue < 0.0D)
					k++;
				else
					i1++;
			}
		}

		exchangeNames = null;
		negativeExchangeNames = null;
		positiveExchangeNames = null;
		exchangeNames = new String[j];
		negativeExchangeNames = new String[k];
		positiveExchangeNames = new String[i1];
		String as[] = new String[j];
		String as1[] = new String[k];
		String as2[] = new String[i1];
		int k1 = -1;
		int l1 = -1;
		int i2 = -1;
		for (int j2 = 0; j2 < i; j2++) {
			MenuPanel menupanel2 = (MenuPanel) processes.elementAt(j2);
			if (menupanel2.label.equals(resources.getString("echange"))) {
				as[++k1] = menupanel2.name;
				if (menupanel2.energyValue < 0.0D)
					as1[++l1] = menupanel2.name;
				else
					as2[++i2] = menupanel2.name;
			}
		}

		exchangeNames = AppConstants.sortStrings(as);
		negativeExchangeNames = AppConstants.sortStrings(as1);
		positiveExchangeNames = AppConstants.sortStrings(as2);
	}

	protected void loadGlobalProperties() {
		String directory = AppConstants.workingDir + File.separator + "data" + File.separator;
		File file = new File(directory, "globprop.txt");

		try {

			InputStreamReader streamReader = new FileReader(file);
			BufferedReader bufferedReader = new BufferedReader(streamReader);
			String strLine = null;
			strLine = bufferedReader.readLine();
			strLine = bufferedReader.readLine();

			StringTokenizer stringTokenizer = new StringTokenizer(strLine, "\t");
			String str = AppConstants.valueAfterEquals(stringTokenizer.nextToken());
			if (str.equals("system")) {
				AppConstants.userDir = AppConstants.workingDir;
			} else {
				AppConstants.userDir = str;
			}
			strLine = bufferedReader.readLine();
			stringTokenizer = new StringTokenizer(strLine, "\t");
			AppConstants.temperatureUnit = AppConstants.valueAfterEquals(stringTokenizer.nextToken());
			// Only "K" keeps kelvin with a zero offset; any other value switches to Celsius with
			// an offset of 273.15.
			if (AppConstants.temperatureUnit.equals("K")) {
				AppConstants.offset = 0.0D;
				AppConstants.temperatureLabel = "T (K)";
			} else {
				AppConstants.offset = 273.15D;
				AppConstants.temperatureLabel = "T (°C)";
				AppConstants.temperatureUnit = "°C";
			}

			strLine = bufferedReader.readLine();
			stringTokenizer = new StringTokenizer(strLine, "\t");
			// The offset is added, so the reference temperature is held in kelvin: 25 in Celsius
			// mode becomes 298.15.
			AppConstants.tref = (AppConstants.parseNumber(AppConstants
					.valueAfterEquals(stringTokenizer.nextToken())) + AppConstants.offset);
			// The recalcEngine and autoFlow flags are optional; when absent the current
			// AppConstants values are kept and still applied to the controls below.
			if (stringTokenizer.hasMoreTokens()) {
				AppConstants.recalcEngine = AppConstants.parseBoolean(AppConstants
						.valueAfterEquals(stringTokenizer.nextToken()));
			}
			if (stringTokenizer.hasMoreTokens()) {
				AppConstants.autoFlow = AppConstants.parseBoolean(AppConstants
						.valueAfterEquals(stringTokenizer.nextToken()));
			}
			browseButton.setEnabled(AppConstants.recalcEngine);
			recalcToolsItem.setEnabled(AppConstants.recalcEngine);
			autoFlowCheckBox.setEnabled(AppConstants.autoFlow);
			autoFlowCheckBox.setSelected(AppConstants.autoFlow);
			flagState = AppConstants.autoFlow;
			strLine = bufferedReader.readLine();

			if (strLine != null) {
				stringTokenizer = new StringTokenizer(strLine, "\t");
				if (stringTokenizer.hasMoreTokens()) {
					AppConstants.defaultLangCode = AppConstants.valueAfterEquals(stringTokenizer.nextToken());
				}
				// A langDoc key overrides the first token and sets both codes, the language code
				// being its lower-case form.
				String str1 = AppConstants.findValue(strLine, "langDoc");

				if (str1 != null) {
					AppConstants.defaultCountryCode = str1;
					AppConstants.defaultLangCode = AppConstants.defaultCountryCode.toLowerCase();
				}
			}

			strLine = bufferedReader.readLine();
			if (strLine != null) {
				stringTokenizer = new StringTokenizer(strLine, "\t");
				if (stringTokenizer.hasMoreTokens()) {
					AppConstants.displayDetails = AppConstants.parseBoolean(AppConstants
							.valueAfterEquals(stringTokenizer.nextToken()));
				}
			}

			// Runs even when line 6 is missing, applying whatever displayDetails value AppConstants
			// already holds.
			setToolsVisible(AppConstants.displayDetails);

			if (strLine != null) {
				String rvObject = AppConstants.findValue(strLine, "DisplayVolumicFlows");
				if (rvObject != null) {
					AppConstants.displayVolumicFlows = AppConstants.parseBoolean(rvObject);
				}
			}

			if (strLine != null) {
				String str2 = AppConstants.findValue(strLine, "DisplayAccuracy");
				if (str2 != null) {
					AppConstants.displayAccuracy = AppConstants.parseInteger(str2);

				}
			}

			if (strLine != null) {
				String str3 = AppConstants.findValue(strLine, "EffDisplayAccuracy");
				if (str3 != null) {
					AppConstants.effDisplayAccuracy = AppConstants.parseInteger(str3);
				}
			}

			if (strLine != null) {
				String str4 = AppConstants.findValue(strLine, "TransfosEchangeIsobares");
				if (str4 != null) {
					AppConstants.isobaricExchangers = AppConstants.parseBoolean(str4);
				}
			}
			if (strLine != null) {
				String str5 = AppConstants.findValue(strLine, "displaySpecificUnits");
				if (str5 != null) {
					AppConstants.displaySpecificUnits = AppConstants.parseBoolean(str5);
				}
			}
			if (strLine != null) {
				String str6 = AppConstants.findValue(strLine, "displayHPgasChart");
				if (str6 != null) {
					AppConstants.displayHpGasChart = AppConstants.parseBoolean(str6);
				}
			}
			bufferedReader.close();
			streamReader.close();
		} catch (FileNotFoundException f) {
			// A missing file is reported and the current AppConstants values stay in use.
			JOptionPane.showMessageDialog(this, errorBundle.getString("Le_fichier") + " " + directory
					+ "globprop.txt" + errorBundle.getString("mess_54"));
			f.printStackTrace();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, errorBundle.getString("fich_param_mal_conf") + " : globprop.txt");
			e.printStackTrace();
		}

	}

}
