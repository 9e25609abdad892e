package thermo.thopt;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.Serializable;
import java.util.ResourceBundle;
import java.util.Vector;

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
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;
import org.tigris.gef.graph.presentation.DefaultGraphModel;

import thermo.chart.GraphEditor;
import thermo.chart.MainChartFrame;
import thermo.chart.ThermoApplication;
import fluid.corps.GasCatalog;
import fluid.corps.Corps;
import fluid.corps.WaterProperties;
import app.diag.DiagramHelper;
import app.diag.DiagramApp;
import app.diag.ThoptNode;

import unnamed.AppConstants;
import unnamed.ChoiceDialog;
import unnamed.CorpsListener;
import unnamed.LicenseFrame;
import unnamed.MainFrame;
import unnamed.MessageDialog;
import unnamed.NumberField;
import unnamed.RestrictedTextField;

/**
 * Cette classe charge la fenetre principale du programme et le gere, en donnant la possibilite d'acces a
 * l'ensemble des autres fenetres.
 */
public class ProjetDemo
	extends JFrame
	implements Serializable
{

	public boolean internalsEnabled;
	String[] mixerTypes;
	String[] compressorTypes;
	public String[] componentNames;
	protected Object[] columnNames;
	AuthorList auxFrame;
	JLabel exchangersCountLabel;
	public Vector corpsCollection;
	JMenuItem openItem;
	JLabel exchangerLabel;
	StringBuffer defaultFileSpec;
	public NumberField paidPower;
	Vector selectedProcesses;
	JTableHeader exchangerTableHeader;
	JMenuItem aboutItem;
	public String[] processNames;
	JCheckBox autoFlowCheckBox;
	JLabel flowUnitLabel;
	Class[] columnClasses;
	JMenuItem saveAsItem;
	public int lineNumber;
	JMenuItem editItem;
	public JTable exchangerTable;
	public NumberField densityField;
	protected Object[][] pointRows;
	public String resultDirectory;
	JSeparator menuSeparator;
	NumberField exergyEtaField;
	boolean recalcNeeded;
	Vector auxItems;
	JMenuItem closeItem;
	ExtClassManager dataManager;
	JMenuItem deleteItem;
	JMenuItem recalcToolsItem;
	protected Object[] rowData;
	WaterProperties resultStore;
	Vector technoDesigns;
	protected Object[] processColumns;
	JMenuItem optimizationFrameItem;
	boolean calculating;
	public Vector points;
	JMenuItem chartManagerItem;
	protected boolean initialized;
	public String[] blockNames;
	public NumberField calculableTypesField;
	public boolean extendedFormat;
	LicenseFrame dataDialog;
	JTableHeader pressureTableHeader;
	public JTable pointTable;
	JButton browseButton;
	JMenuItem copyItem;
	RestrictedTextField nbPourExtraction;
	PilotFrame pilotFrame;
	String[] expansionTypes;
	String openedFileName;
	public Vector corpsList;
	JMenuItem pasteItem;
	public String[] unitNames;
	AuthorList secondAuxFrame;
	public Vector processes;
	public String baseName;
	public int nbPoints;
	boolean changedObserver;
	public Vector heatExchangers;
	JMenu resultMenu;
	String[] combustionTypes;

	/**
	 * le diagramme associe
	 */
	public DiagramApp editor;

	String[] exchangerTypes;
	public LicenseChecker projectParams;
	public JScrollPane pointScrollPane;
	String savedFileName;
	JSeparator editSeparator;
	public JTable pressureTable;
	JMenu specialMenu;
	Image logoImage;
	JLabel exchangersLabel;
	JMenuItem cutItem;
	public String projectName;
	public String filePath;
	public String[] technoOptions;
	JComboBox typeComboBox;
	JMenu menu;
	String[] nodeTypes;
	public JScrollPane nodesScroll;
	ImageIcon logoIcon;
	public JScrollPane exchangersScroll;
	JLabel usefulEnergyLabel;
	JTableHeader nodeTableHeader;
	JLabel purchasedEnergyLabel;
	JMenu fileMenu;
	public String[] pointNames;
	protected MainFrame mainFrame;
	public JTable processTable;
	JFrame editorFrame;
	public String filePath2;
	double[] efficiencies;
	JLabel schemaLabel;
	protected String auxiliaryFile;
	JLabel exergyYieldLabel;
	protected Object[][] exchangerRows;
	protected Object[] pointColumns;
	protected String currentTitle;
	String[] pointTypes;
	public JPanel techPanel;
	public Vector nodes;
	protected TableModel tableModel;
	JTableHeader pointTableHeader;
	ClassViewerFrame diagramState;
	public JLabel statusLabel;
	String[] substanceNames;
	JLabel pointsLabel;
	String[] chartTypes;
	public String directory;
	String currentDirectory;
	JMenuItem aboutItem2;
	protected Object[] exchangerColumns;
	JSeparator toolsSeparator;
	JButton calcButton;
	JCheckBox autoCheckBox;
	JLabel pressureSettingLabel;
	protected Object[][] pressureRows;
	protected String projectFileName;
	JLabel processesLabel;
	public JLabel baseStatusLabel;
	Vector cycleDesigns;
	JMenuItem helpItem;
	public JScrollPane processesScroll;
	String examplesDirectory;
	String[] cycleNames;
	JLabel pointsCountLabel;
	JMenuItem quickReferenceItem;
	JMenuItem licenseItem;
	public String[] nodeNames;
	protected static ResourceBundle errorBundle;
	JSeparator helpSeparator;
	public boolean changed;
	JMenuItem exampleLibraryItem;
	public int nbNodes;
	public int nbExchangers;
	public int gasComponentCount;
	GasCatalog gasCatalog;
	protected Object[][] processRows;
	JLabel pressureCountLabel;
	protected String schemaName;
	String[] unitLabels;
	public String[] exchangerNames;
	JMenuItem quitItem;
	private static final long serialVersionUID = 2547185191378858077L;
	protected TableModel pointTableModel;
	ResultsFrame resultsFrame;
	JLabel nodesCountLabel;
	boolean flagState;
	public JScrollPane pressureScroll;
	File projectFile;
	JMenuItem exportItem;
	JMenuItem referenceFileItem;
	public boolean autoRun;
	SettingsDialog settingsDialog;
	public JTable blockTable;
	JMenuItem editorItem;
	protected TableModel pressureModel;
	JLabel nodesLabel;
	JMenuBar menuBar;
	ChartManagerFrame currentModel;
	String[] pilotNames;
	protected TableModel processModel;
	public int nbTransfos;
	JMenuItem referenceManualItem;

	/**
	 * Same bundle and locale as errorBundle, loaded when the class is initialized.
	 */
	protected static ResourceBundle messages =
		ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);

	Vector historyList;
	JTableHeader blockTableHeader;
	public String[] pressureNames;
	protected Object[][] blockRows;
	JLabel invalidTypesField;
	public Vector components;
	JMenuItem schemaNameItem;
	JMenuItem projectNameItem;
	boolean screenSizeSet;
	String lastError;
	String[] columnTitles;
	JMenuItem chooseTypeItem;
	JLabel processesCountLabel;
	JSeparator resultSeparator;
	public String modelFileName;
	JMenuItem calcItem;
	ReferenceManualFrame optimizer;
	AboutDialog aboutDialog;
	public int nbPressures;
	protected TableModel exchangerModel;
	String extraData;
	protected JMenuItem saveMenuItem;
	JLabel projectLabel;
	public NumberField flowTextField;

	protected String columnSeparator = new String("\t");

	public double totalFlow;

	static {
		errorBundle = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
	}

	/**
	 * dataManager must already exist. The old window is hidden before being replaced by a fresh,
	 * visible one.
	 */
	public void resetDataManager()
	{
		dataManager.setVisible(false);
		dataManager = null;
		dataManager = new ExtClassManager(this);
		dataManager.setVisible(true);
	}

	public void calcThopt()
	{
		recalculateAll();
	}

	/**
	 * DO_NOTHING_ON_CLOSE keeps Swing from hiding or disposing the frame itself, so
	 * quitApplication alone decides whether the program ends.
	 */
	void this_windowClosing(WindowEvent e)
	{
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		quitApplication();

	}

	public void bindTechnoDesigns(Vector transfoDesignList)
	{
	}

	/**
	 * Totals over all processes. getWorkValue and getDeltaH are summed for the two energy figures,
	 * and getWork feeds totalFlow. Each total is taken in absolute value, so the signs of
	 * individual processes cancel before abs is applied. With sums of -30 and 100, densityField
	 * shows 30, paidPower shows 100 and calculableTypesField shows 0.3.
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
		// The ratio is forced to 0 when the summed deltaH is 0, which includes an empty process
		// list, so no NaN or infinity reaches the field.
		if (workEnergy != 0.0)
			noEnergy = fi / workEnergy;
		else
			noEnergy = 0.0;

		densityField.setValue(fi, AppConstants.decimals);

		paidPower.setValue(workEnergy, AppConstants.decimals);
		calculableTypesField.setValue(noEnergy, AppConstants.precision);
	}

	/**
	 * Each call starts with an empty selectedProcesses before applyFlow runs. An unknown process
	 * id leaves everything else unchanged.
	 */
	public void setUpstreamFlow(String processId, double flow)
	{
		selectedProcesses = new Vector();
		MenuPanel process = findElementFrame(processId);
		if (process != null)
			applyFlow(process, flow);
	}

	public void createLicense()
	{
		modelFileName =
			new StringBuffer(String.valueOf("l")).append("ic").append("_de").append("mo.b").append("in").toString();
		projectParams = new LicenseChecker(this, modelFileName);
	}

	public void refreshProcessTable()
	{
		nbTransfos = processes.size();
		blockRows = new Object[nbTransfos][4];
		// Loop index is 1-based while rows are 0-based. Columns are 0 name, 1 inlet point name, 2
		// outlet point name, 3 label. A linked point that findPoint cannot resolve leaves its cell
		// null, not "".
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
		blockTable.revalidate();
		processesCountLabel.setText(AppConstants.intToString(nbTransfos));
		refreshBlockNames();
		repaint();
	}

	public void disposeBaseFrames()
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
	 * The warning is shown at most once per change because the flag is cleared right after.
	 */
	public void checkTechnoWarning()
	{
		if (changed) {
			JOptionPane.showMessageDialog(this, messages.getString("technoNonAccess"));
			changed = false;
		}
	}

	/**
	 * componentData holds 0 kind ("process", "point", "node" or "hX") and 1 label. Other kinds and
	 * unknown labels show nothing.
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

	public void disposeReportPanels()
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
	 * Removing an absent listener is a no-op apart from refreshObservers.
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
		setEditorEnabled(true);
	}

	public void onIdle() { }

	/**
	 * Only one reference manual window is created. Later calls reuse and reshow it.
	 */
	void openReferenceManual(ActionEvent e)
	{
		if (optimizer == null)
			optimizer = new ReferenceManualFrame(this);
		if (optimizer != null)
			optimizer.setVisible(true);
	}

	/**
	 * A listener is added only once. refreshObservers runs even when nothing changed.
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
	 * Returns the first process whose outletPoint equals the given point, or null. Every process
	 * must have a non-null outletPoint.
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
	 * Layout of newData: 0 process id, 1 type string, 2 "modify mass flow" flag, 3 Double flow, 4
	 * refresh flag, 5 flow flag. For Compression, Expansion and Combustion, pairs (6,7), (8,9) and
	 * (10,11) hold a boolean string and a Double. Each value is applied only when its flag parses
	 * true. An unknown id makes the whole call do nothing.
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
			if (modifyMassFlow)
				process.setMassFlowValue(value);

			refresh = AppConstants.parseBoolean((String) newData.elementAt(4));

			process.setFlowFlag(AppConstants.parseBoolean((String) newData.elementAt(5)));

			// The cast requires that a "Compression" type string always comes with a
			// CompressionTransfoFrame, otherwise a ClassCastException is thrown.
			if (processType.equals("Compression")) {
				transfo = (CompressionTransfoFrame) process;
				s1 = AppConstants.parseBoolean((String) newData.elementAt(6));
				d1 = (Double) newData.elementAt(7);
				if (s1)
					transfo.setEfficiency(d1.doubleValue());
				// The second pair is optional. A vector of size 8 sets only the efficiency, and
				// element 9 must exist whenever the size exceeds 8.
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
					combustion.setTempK(d1.doubleValue());
				if (newData.size() > 8) {
					s2 = AppConstants.parseBoolean((String) newData.elementAt(8));
					d2 = (Double) newData.elementAt(9);
					if (s2)
						combustion.setLambda(d2.doubleValue());
				} //finSi

				// Only Combustion reads a third pair (10,11), used for the efficiency after
				// temperature and lambda.
				if (newData.size() > 10) {
					s3 = AppConstants.parseBoolean((String) newData.elementAt(10));
					d3 = (Double) newData.elementAt(11);
					if (s3)
						combustion.setEfficiency(d3.doubleValue());
				} //finSi

			} //FinSi (combustion)

			// Refresh runs last so that it sees every value set above.
			if (refresh)
				process.refresh();
		}
	}

	/**
	 * Option 0 is always the localized "Annuler". A null selection means the dialog was dismissed,
	 * and both cases open nothing. An existing pilot frame is disposed and extraData cleared
	 * before the new one opens.
	 */
	void chooseTypeAndOpen()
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

	public void disposePointWindows()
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
	 * Each entry has the form "name=<label>\ttype=<kind>", one per node of the shared graph model,
	 * in model order.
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

	/**
	 * An empty schema name falls back to DiagramHelper.label as the suggested default. initialized
	 * is set only when the user confirms a name.
	 */
	protected void editSchemaName()
	{
		String oldName, newSchemaName;
		if (schemaName.equals(""))
			oldName = DiagramHelper.label;
		else
			oldName = schemaName;

		newSchemaName =
			MessageDialog.showMessage(
				this,
				messages.getString("Entrez_nom_schem"),
				oldName);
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
	 * Layout of newData: 0 exchanger name, 1 refresh flag, then flag/value pairs (2,3) value,
	 * (4,5) minimum, (6,7) maximum. The name must match an existing exchanger, because the result
	 * of findComponentFrame is used without a null check.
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
	 * node.name is used as the node's position in nodes. The node is hidden and the previous one
	 * is shown and renumbered to index-1. At index 0 nothing happens.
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
	 * Also records the number of pressure dialogs in gasComponentCount before disposing them.
	 */
	public void disposePressureDialogs()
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

	/**
	 * Every time the frame is shown it is moved back to (200, 50).
	 */
	public void setVisible(boolean flag)
	{
		if (flag)
			this.setLocation(200, 50);
		super.setVisible(flag);
	}

	/**
	 * Matches on the nom field. The first match is returned, and null is returned when none
	 * matches.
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

	/**
	 * Duplicates are judged by passing getFunctionName to findCorps, which compares it with nom.
	 */
	public void addCorps(Corps corps)
	{
		if (findCorps(corps.getFunctionName()) == null)
			corpsList.addElement(corps);
	}

	public void editProjectName()
	{

		String newProjectName;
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
	 * configData holds 0 command and 1 argument. "openDiag" uses currentModel without a null
	 * check, while every other command is ignored when currentModel is null. Unknown commands are
	 * ignored.
	 */
	public void setupChart(Vector configData)
	{
		String commandType = (String) configData.elementAt(0);
		String commandValue = (String) configData.elementAt(1);

		if (commandType.equals("openDiag")) {
			int openMode = AppConstants.parseInteger(commandValue);
			setEditorEnabled(false);

			currentModel.selectChartByIndex(openMode);
			// Base cycle directory is lastError + separator + "cycle" + separator. It is then
			// extended with "vap" for a MainChartFrame and "gaz" otherwise, giving for example
			// "base/cycle/vap/".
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
			chart.getCycleList().selectCycle(commandValue);
			chart.reloadCycles();
		} //finSi
		else if (commandType.equals("readCycle") && (currentModel != null))
			{
			GraphEditor chart = currentModel.getChart();
			chart.readCycleFile(commandValue, "");
			chart.refreshHeaders();
		} //finSi
		else if (commandType.equals("unSelectCycle") && (currentModel != null))
			{
			ThermoApplication chart;
			chart = currentModel.getChart();
			chart.resetView();
			chart.getCycleSelector().unselectCycle(commandValue);
			chart.repaint();
		}

		else if (commandType.equals("removeCycle") && (currentModel != null))
			{
			ThermoApplication chart;
			chart = currentModel.getChart();
			chart.resetView();
			chart.getCycleSelector().removeCycle(commandValue);
			chart.repaint();
		} //finSi

		else if (commandType.equals("setChartType") && (currentModel != null))
			currentModel.getChart().setChartType(commandValue);

	}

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

}
