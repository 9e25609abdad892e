package thermo.thopt;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.Serializable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;
import fluid.corps.CompositionEditor;
import fluid.corps.ExternalSubstance;
import fluid.corps.GasCatalog;
import fluid.corps.Corps;
import fluid.corps.SubstanceNotFoundException;
import unnamed.AppConstants;
import unnamed.ChoiceDialog;

public class ProjetDemo extends JFrame implements Serializable {


JLabel imageLabel;
JLabel schemaLabel;
JLabel projectLabel;
JMenuItem exampleLibraryItem,cutItem,hideItem;
protected JMenuItem saveMenuItem;
public JTable blockTable;
JTableHeader blockTableHeader;
public JTable pressureTable;
public JTable exchangerTable;
public JTable pointTable;
public JTable processTable;
JTableHeader exchangerTableHeader;
JTableHeader nodeTableHeader;
JTableHeader pressureTableHeader;
JLabel statusLabel;
public String[] compressorNames;
public String[] blockNames;
public JScrollPane pressureScroll;
protected TableModel pressureModel;
JTableHeader pointTableHeader;
public int nodeCount;
public int gasComponentCount;
public JLabel pressureCountLabel;
String []mixerTypes;
String []humidifierTypes;
String []couplerTypes;
String []processNames2;
public Vector processes;
public Vector nodes;
public Vector pointWindows;
public Vector hxWindows;
public String projectName;
public Vector corpsList;
boolean flagState;
String selectedType;
ImageIcon icon;
JCheckBox autoFlowCheckBox;
protected Object[] columnNames;

protected Object[][] blockRows;
protected Object[][] pointRows;
protected Object[][] exchangerRows;
protected Object[][] processRows;
protected Object[][] bypassRows;
JMenuItem editItem,openProjectItem;
JLabel nodesCountLabel;
/**
 * Loaded once when the class is initialized, so every label uses the locale current at that time.
 */
protected static ResourceBundle messages = ResourceBundle.getBundle(AppConstants.bundleName,AppConstants.currentLocale);
GasCatalog corpsLibrary;
DiagramFrame schemaWindow;
/////////////////////////////////////////CALLBACK/////////////////////////////////////////////
void handleDoubleClick(MouseEvent e)
{
	statusLabel.setText("");
	Object source = e.getSource();
	if (e.getClickCount() >= 2)
	{
		if (source == pointTableHeader){
			// A project name is requested before the first point is created.
			if (projectName == null || projectName.trim().equals("")) requestProjectName();
			Connection p = new Connection(this);
			p.setVisible(true);
		}
		if (source == blockTableHeader){
			selectedType = (ChoiceDialog.showChoiceDialog(this, messages.getString("Select_process_type"),processNames2));
			Process fp = createBlock(selectedType,this,false,null, null,null);
			if (fp != null) fp.setVisible(true);
		}
		if (source == nodeTableHeader){
			selectedType = (ChoiceDialog.showChoiceDialog( this, messages.getString("Select_node_type"),mixerTypes));
			FilterPanel f = null;
			if (selectedType.equals(messages.getString("melangeur"))) f = new MixerNodeFrame(this);
			if (selectedType.equals(messages.getString("diviseur")))  f = new DividerNetwork(this);
			if (selectedType.equals(messages.getString("separateur"))) f = new ThoptSeparator(this);
			if (selectedType.equals(messages.getString("melangeur_hum"))) f =	new MoistMixerFrame(this);
			// These two types and the exchanger types are matched as literal text, unlike the
			// localized ones, so mixerTypes and couplerTypes must hold exactly these strings or
			// nothing opens.
			if (selectedType.equals("external mixer"))  f = new MixerExterne(this);
			if (selectedType.equals("external divider"))  f = new DividerExterne(this);
			if (f != null) f.setVisible(true);}
		if (source == pressureTableHeader){
			PressureDialog pd = new PressureDialog(this);
			pd.setVisible(true);
		}

		if (source == exchangerTableHeader){
			selectedType = (ChoiceDialog.showChoiceDialog( this, "Select the heat exchanger type",couplerTypes));
			BaseFrame cw = null;
			if (selectedType.equals("thermal coupler")) cw = new ThermocoupleFrame(this);
			if (selectedType.equals("heat exchanger")) cw = new HeatEx(this);
			if (cw != null) cw.setVisible(true);}

		// The selected row indexes the backing row array directly, so each row array must stay in
		// the same order as its table.
		if (source == pointTable)
		{
			int row = pointTable.getSelectedRow();
			String name = (String)pointRows[row][0];
			Connection cw = findPoint(name);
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
			Process fw = findElementFrame(name);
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

		if (source == imageLabel){
			if (schemaWindow == null) schemaWindow = new DiagramFrame(messages.getString("schema_bloc"),this,icon);
			schemaWindow.setVisible(true);
		}
		else if (source == projectLabel)  onMouseRelease(e);
		else if (source == schemaLabel) onMouseClick(e);
	}
}
void handleRecalculate(ActionEvent e) {refresh();}
/**
 * blockNames lists every block and compressorNames only the ConnectedElementBase ones, which
 * createBlock builds for the compression type; both are sorted.
 */
public void refreshBlockNames(){
int blockCount = processes.size();
blockNames = new String[blockCount];
Vector<Process> temp = new Vector<Process>();
String[] tempcount = new String[blockCount];
Process procobject=null;
for(int i=0;i<blockCount;i++){
		procobject = (Process)processes.elementAt(i);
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
 * A new point is appended to pointWindows, so later lookups by name return it.
 */
public Connection getOrCreatePoint(String pointName, Corps substance, String scope)
{
Connection p = findPoint(pointName);
if (p != null)
{
	// A point name already bound to a different substance yields null rather than the existing
	// point, so callers must treat null as a substance conflict, not as a missing point.
	if (p.corps.equals(substance)) return p;
	else  return null;
}
else
{
	if (scope != null)	p = new Connection(pointName,this,substance,scope);
	else p = new Connection(pointName,this, substance);
	pointWindows.addElement(p);
	return p;
}
}
/**
 * Disables project and editing menu items in this mode.
 */
public void setupThopt()
{
	hideItem.setEnabled(false);
	openProjectItem.setEnabled(false);
	cutItem.setEnabled(false);
	exampleLibraryItem.setEnabled(false);
	editItem.setEnabled(false);
	saveMenuItem.setEnabled(false);
}
/**
 * Linear search by name; the first match wins, and null means no point has that name.
 */
public Connection findPoint(String name)
{
	int count = pointWindows.size();
	for (int i=0;i<count;i++)
	{
		Connection p = (Connection)pointWindows.elementAt(i);
		if (p.name.equals(name)) return p;
	}
	return null;
}

/**
 * flagState mirrors the checkbox on every change.
 */
void onRefreshToggled(ItemEvent ie){
	if (autoFlowCheckBox.isSelected()) flagState=true;
	else flagState=false;}
/**
 * Element 0 is the node name and element 1 the refresh flag as text; for a separator, element 2 is
 * the efficiency flag as text and element 3 a Double efficiency.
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
 * Clears the detached flag on every node.
 */
void resetNodeFlags(){

	int count= nodes.size();
	FilterPanel f=null;
	for (int i=0;i<count;i++)
	{
		f = (FilterPanel)nodes.elementAt(i);
		((Equipment)f).detached=false;
	}
}
// eflag: build the block with the given name between the source and target points
public Process createBlock(String value, ProjetDemo pc, boolean eflag,String name, Connection source, Connection target)
{
Process fp = null;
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
{if (eflag) fp = new ProcessFrame(name,pc,source,target);
else fp = new ProcessFrame(pc);}
else if (value.equals(messages.getString("ext")))
{if (eflag) fp = new TransfoExterne(name,pc,source,target);
else fp =  new TransfoExterne(pc);}
else if (value.equals(messages.getString("humides")))
{
	// Humid processes need a second choice; cancelling it, or any unmatched type, makes the method
	// return null.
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


public void refreshProcessTable()
{
nodeCount=nodes.size();
processRows = new Object[nodeCount][3];
for (int i=1;i<nodeCount+1;i++){
	FilterPanel fp=(FilterPanel)nodes.elementAt(i-1);
	processRows[i-1][0]=((Equipment)fp).name;
	processRows[i-1][1]=((Equipment)fp).label;
	// A node with no current element shows an empty third column.
	if (fp.currentNode!=null) processRows[i-1][2]=((Equipment)fp.currentNode).name;
	else processRows[i-1][2]="";}
processTable.revalidate();
nodesCountLabel.setText(AppConstants.intToString(nodeCount));
this.repaint();}

/**
 * A node matches when the inlet point of its current element equals cnx; the first match wins.
 */
public FilterPanel findNodeByPoint(Connection cnx)
{
	int count = nodes.size();
	for (int i=0;i<count;i++)
	{
		FilterPanel f = (FilterPanel)nodes.elementAt(i);

		if (((Process)f.currentNode).inletPoint.equals(cnx)) return f;
	}
	return null;}
public void refreshPressureTable() {
	// hxWindows holds the PressureDialog windows, so the count here is the number of pressure
	// dialogs.
	gasComponentCount=hxWindows.size();
	bypassRows=new Object[gasComponentCount][2];
	for (int i=1;i<gasComponentCount+1;i++){
		PressureDialog bws=(PressureDialog)hxWindows.elementAt(i-1);
		bypassRows[i-1][0]=bws.name;
		bypassRows[i-1][1]=AppConstants.formatNumberGrouped(bws.pressure,5,AppConstants.currentLocale);}
	pressureTable.revalidate();
	updateComponentNames();
	pressureCountLabel.setText(AppConstants.intToString(gasComponentCount));
	repaint();}

/**
 * Names come back in pointWindows order, not sorted.
 */
public String[] getPointList()
{
	String[] vector = new String[pointWindows.size()];
	for (int i=0;i<pointWindows.size();i++)
	{
		Connection p = (Connection)pointWindows.elementAt(i);
		vector[i] = p.getName();
	}
	return vector;
}


void showAboutDialog(ActionEvent e){
	String message = this.getVersionText()+messages.getString("version_detail")+messages.getString("real_RG")+messages.getString("email_contact");
	JOptionPane.showMessageDialog(
	ProjetDemo.this,message,messages.getString("Apropos"),JOptionPane.INFORMATION_MESSAGE ,
			new ImageIcon(System.getProperty("user.dir")+File.separator+messages.getString("logo_distrib")));}

protected void initPressureTable()
{
	columnNames = new Object[2];
	columnNames[0] = messages.getString("nom");
	columnNames[1] = messages.getString("valeur");
	// The model reads columnNames and bypassRows on every call, so reassigning bypassRows in
	// refreshPressureTable is picked up without replacing the model.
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

public void readFileSection(BufferedReader bufferedreader, int i, String s) { }

public void showNotAccessible(ActionEvent e)
{
	JOptionPane.showMessageDialog(
	ProjetDemo.this,messages.getString("menuNonAccess"));
}
/**
 * Lookup order is the project list, then the gas library, then a placeholder, so a substance is
 * added to corpsList at most once per name by this method.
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
					ci.ready =false;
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
				corpsList.addElement(cse);
				return cse;
			}
		}
	}
}
/**
 * Clears the detached flag on every block.
 */
void resetBlockFlags()
{
	int count = processes.size();
	Process fw = null;
	for (int i=0;i<count;i++)
	{
		fw = (Process)processes.elementAt(i);
		fw.detached = false;
	}
}
/**
 * Linear search by name; null means no node has that name.
 */
public FilterPanel findNode(String name)
{
	int count = nodes.size();
	for (int i=0;i<count;i++)
	{
		FilterPanel f = (FilterPanel)nodes.elementAt(i);
		if (((Equipment)f).name.equals(name))
			return f;
	}
	return null;
}

/**
 * Element 0 is the dialog name and element 1 a Double pressure; the table is rebuilt even when no
 * dialog has that name.
 */
public void updateSetPressure(Vector v)
{
	PressureDialog bw = findPressureDialog((String)v.elementAt(0));
	if (bw !=null)
	{
		bw.setPressure(((Double)v.elementAt(1)).doubleValue());
		// The new pressure is set before propagating so that dependent elements read the updated
		// value.
		bw.propagate(false);
	}
	refreshPressureTable();
}
public void onSelectionChanged(DesignFrame eproc){}
}
