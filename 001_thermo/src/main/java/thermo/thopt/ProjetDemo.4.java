package thermo.thopt;

import fluid.corps.Corps;
import fluid.corps.CompositionEditor;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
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
import unnamed.AppConstants;
import unnamed.CorpsListener;

/**
 * Main frame of the THERMOPTIM demonstration.
 */
 public class ProjetDemo extends JFrame implements Serializable {
 	
  public Vector corpsCollection;
  JLabel exchangersCountLabel;
  protected Object[] processColumns, pointColumns;
  protected JMenuItem saveMenuItem;
  protected String auxiliaryFile;
  JCheckBox autoCheckBox;
  public int heatExchangerCount;
  
  /** Vector of the corps of the project */
  public Vector corpsList;
  
  /** Vector of the processes*/
  public Vector processes;
  
  /** Vector of all points created*/
  public Vector points;
  
  /** Vector of all nodes created*/
  public Vector nodes;
  
  /** Vector of all heat exchangers created*/
  public Vector heatExchangers;
  
  public boolean extendedFormat;
  
  /** name of the project*/
  public String projectName;
  
  /** path of the project*/
  public String filePath;
  
  /** Table of points list*/
  public JTable pointTable;
  
  /** Table of nodes list*/
  public JTable processTable;
  
  /** Table of heat exchangers list*/
  public JTable exchangerTable;
  
  /** Table of points header*/
  JTableHeader pointTableHeader;
  
  /** Table of nodes header*/
  JTableHeader nodeTableHeader;
  
  Vector auxItems;
  
  /** Table of points data*/
  protected Object pointRows[][];
  
  /** Table of heat exchangers data*/
  protected Object exchangerRows[][];

  /** Table of nodes data*/
  protected Object processRows[][];
  
  /** Vector of classes list*/
  Vector archiveList, selectedProcesses;
  
  PilotFrame pilotFrame;

  ProjectBrowser auxFrame;
  
  /** sorted names of the points*/
  public String[] processNames;
  
  /** TableModels of the points and nodes tables*/
  protected TableModel pointTableModel;
  protected TableModel processTableModel;
  
  /** ScrollPane for points table */
  public JScrollPane pointScrollPane;
  
  /** ScrollPane for nodes table */
  public JScrollPane nodesScroll;
  String[] elementInfo;

  /** application messages*/
  protected static ResourceBundle messages = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
  
  /** names of the pilot classes*/
  String [] pilotNames;
	
  /** list of pilot classes defined*/
  Class [] pilotClasses;
  
  protected static ResourceBundle errorBundle;
  
  boolean calculating;
  static Class objectClass;
  static Class substanceClass;
  static Class processClass;
  static Class pilotClass;

	
  /**
	 * Initialisation of nodes table.
	 */
	protected void initProcessTable(){
		processColumns = new Object[3];
		processColumns[0] = messages.getString("nom");
		processColumns[1] = messages.getString("type");
		processColumns[2] = messages.getString("veine_princ");
		
		// The model reads processRows on every call, so the array must be set before the table is
		// displayed, and replacing it changes the table contents. Cells are read-only.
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

public void setControls(){}

/**
 * Applies the editor's coefficients to the corps having the editor's name.
 * @param editor CompositionEditor
 */
public void updateCorps(CompositionEditor editor){
	int nbCorps = corpsList.size();
	for (int i=0; i<nbCorps;i++){
		Corps corps = (Corps)corpsList.elementAt(i);
		// Every substance with the editor's name is updated, not only the first. update() runs
		// after the new coefficients are set.
		if(corps.nom.equals(editor.nom)){
			corps.setCoefficients(editor.coeffsC, editor.bundle, editor.coeffsB);
			corps.update();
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
	int keyCode = event.getKeyCode();
	int modifiers = event.getModifiers();
	// The comparison is exact, so Ctrl combined with Shift or Alt is ignored.
	if(keyCode == KeyEvent.VK_S && modifiers == InputEvent.CTRL_MASK){
		if(projectName != null){
			if(!projectName.trim().equals("")){
				// The message is shown only for a named project whose save item is disabled.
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
	return getOrCreateCorps(nom, false, "", "");
}

void onMouseClick(MouseEvent event) {
  refreshMenus();
}
  
  /**
   * Asks for confirmation, then closes the windows and exits the application 
   */
public void quitApplication(){
	boolean ok = AppConstants.showConfirmDialog(this, errorBundle.getString("Quitter"), errorBundle.getString("Revenir_a_THERMOPTIM"), 
			errorBundle.getString("Abandon_?"), errorBundle.getString("Conf_quit"));
	
	if(ok == true){
		closeWindows();
		setVisible(false);
		dispose();
		System.exit(0);
	}
	// This line is reached only when the user declines, since confirmation ends the process.
	setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
}
/**
 * @return String[]
 */
public String[] getProcessList(){
	int nb = processes.size();
	String[] processList = new String[nb];
	for(int i=0; i< nb; i++){
		MenuPanel panel = (MenuPanel)processes.elementAt(i);
		processList[i] = panel.getName();
	}
	return processList;
}

void onMouseRelease(MouseEvent event) {
 endDrag();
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
	if(extendedFormat == true){
		JOptionPane.showMessageDialog(this,messages.getString("optimNonAccess"));
		// The flag is cleared so that the message appears only once until extendedFormat is set
		// again.
		extendedFormat = false;
	}
}
/**
 * @return String[]
 */
public String[] getHxList(){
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
	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  setControls();
  // calculating stays false for the whole refresh and is set back to true only at the end.
  calculating = false;
  int nb = corpsCollection.size();
  
  Vector corpsCollection2;
  
  // Iterates a copy taken under the lock, so listeners added or removed during refresh() do not
  // disturb the loop.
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
  // Panels, status and views are refreshed after the selected substances, so they show the
  // recalculated values.
  refreshPanels();
  updateStatus();
  refreshViews();
  refreshPilotList();
  updateBrowsers();
  // With no substances left, automatic mode is switched off.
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
	int nb = selectedProcesses.size();
	
	for(int i=0; i<nb; i++){
		 // Compares identity, not equals.
		 if ((MenuPanel)selectedProcesses.elementAt(i) == process) return true;
		 }
	return false;
	}
/**
 * Initialisation of points table.
 */
protected void initPointTable(){
  pointColumns = new Object[4];
  pointColumns[0] = messages.getString("nom_point");
  pointColumns[1] = messages.getString("corps");
  pointColumns[2] = messages.getString("p_(bar)");
  pointColumns[3] = AppConstants.temperatureLabel;

  // Same contract as the process table: pointRows is read on every call and must be non-null.
  // Cells are read-only.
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
	// connectionCount is used as this panel's index in processes. The next panel receives index +
	// 1, and nothing happens on the last one.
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
	return messages.getString("version")+AppConstants.formatPlain(AppConstants.versionNumber, 2)+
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
	// The first matching type wins. An element of none of these types keeps the previous kind in
	// elementInfo[0], which must already hold at least three slots.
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
  try{
  	for(int i=0; i<pilotClasses.length;i++){
  		String name = pilotNames[i];
  		if(pilot.equals(name)){
  			// pilotNames and pilotClasses are parallel arrays. The search does not stop at a
  			// match, so the last matching name wins. A null argument to getConstructor selects the
  			// no-argument constructor.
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
	int nbPoints = points.size();
	// processNames receives the sorted point names. This array is replaced at the end of the
	// method.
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
	String examplesPath = System.getProperty("user.dir")+File.separator+messages.getString("exemples")+File.separator;
  auxFrame = new ProjectBrowser(this,examplesPath,false);
  auxFrame.setVisible(true);
}
public FilterPanel findNode(String name, String label){
	int nbNodes = nodes.size();
	for(int i=0; i<nbNodes; i++){
		 FilterPanel node = (FilterPanel)nodes.elementAt(i);
		 // Both the name and the label must match. Returns null when no node matches.
		 if(((Translations)node).name.equals(name) && node.getLabel().equals(label)) return node;
		 }
	return null;
}
/**
 * @return Vector
 */
public Vector getExternalClassInstances(){
Vector classes = new Vector();
Object[] values;
	int nbProcesses = processes.size();
	for(int i=0; i<nbProcesses; i++){
		Translations process = (Translations)processes.elementAt(i);
		if(process instanceof TransfoExterne){
		// Process row: kind, target, name, target type ("" when there is no target), inlet point
		// name, outlet point name.
		values = new Object[6];
		TransfoExterne externalClass = (TransfoExterne)process;
		values[0] = "process";
		values[1] = externalClass.panel.target;
	  values[2] =  externalClass.getName();
	  if(externalClass.panel.target != null) values[3] = externalClass.panel.target.getType();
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
		// Node row: kind, target, name, target type, linked point name, and the number of rows as
		// an Integer. The node's target must be non-null here.
		values = new Object[6];
		values[0] = "node";
		values[1] = ((FilterPanel)node).nodeType.target;
	  values[2] =  ((FilterPanel)node).getName();
	  values[3] = ((FilterPanel)node).nodeType.target.getType();
	  values[4] = ((FilterPanel)node).getLinkedPoint().getName();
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
	try {
	FileInputStream f = new FileInputStream(path);
	ZipInputStream zis = new ZipInputStream(f);
	ZipEntry entry = zis.getNextEntry();
	Object[] values;
	while(entry != null){
		String name = entry.getName();
		// The name is split at its first dot, so only entries like "dir/Name.class" qualify. A
		// name with more dots gets an extension other than "class" and is skipped.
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

		// When no separator is found, pos is -1 and the whole name is kept. Otherwise only the
		// part after the first separator is kept.
		if(pos < className.length()) className = className.substring(pos+1);
		  // A failure to load here is outside the per-class handler, so it stops the scan of all
		  // remaining entries in the archive.
		  Class externalClass=Class.forName("cyveVia."+className);
		  // Row layout: 0 class, 1 getType() result, 2 "substance", 3 "process", 4 "mixer", 5
		  // "divider", 6 "pilot", 7 description plus archive path. Unset markers are "".
		  values = new Object[8];
		  try {
		  values[0] = externalClass;
		  Class superClass = externalClass.getSuperclass();
		  boolean substance = false;
		  boolean process = false;
		  boolean pilot = false;
		  if(superClass != null){
		  	// This test holds only when the superclass is not java.lang.Object, since only Object
		  	// accepts a plain Object instance. A class that directly extends Object therefore gets
		  	// no flags and is never listed.
		  	if(!superClass.isInstance((objectClass!=null ? objectClass : (objectClass=Class.forName("java.lang.Object"))).newInstance())){
		  		// A flag is set when a fresh ExtSubstance (or ExtProcess, ExtPilot) instance is
		  		// accepted by the superclass, that is, when the superclass is that base class or
		  		// one of its ancestors. The three base classes are loaded once and cached in the
		  		// static fields.
		  		if(!superClass.isInstance((substanceClass!=null ? substanceClass : (substanceClass=Class.forName("cyveVia.ExtSubstance"))).newInstance())) substance = false;
		  		else substance = true;
		  		if(!superClass.isInstance((processClass!=null ? processClass : (processClass=Class.forName("cyveVia.ExtProcess"))).newInstance())) process = false;
		  		else process = true;
		  		if(!superClass.isInstance((pilotClass!=null ? pilotClass : (pilotClass=Class.forName("cyveVia.ExtPilot"))).newInstance())) pilot = false;
		  		else pilot = true;
		 	  	// Walks up the rest of the hierarchy. A flag already set stays set, and the walk
		 	  	// stops after java.lang.Object.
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
	  	if(process){ 
	  		values[3] = "process";
	  		final Class[] paramTypes = { };
			  final Object[] args = new Object[0];
			  java.lang.reflect.Method m = externalClass.getMethod("getClassType", paramTypes);
		  	// Every reflective call builds a new instance, so each listed class needs a public
		  	// no-argument constructor.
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
	  	// Only classes with at least one marker are added to archiveList. Their description here
	  	// replaces the one set in the process branch.
	  	if(!s.equals("")){
		  	java.lang.reflect.Method m = externalClass.getMethod("getType", new Class[]{});
		  	Object obj = externalClass.newInstance();
		  	values[1] = (String)(m.invoke(obj, new Object[]{}));  
		  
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
public void  disposeProcesses(){
	int nb = processes.size();
	for(int i=0; i<nb; i++) ((MenuPanel)processes.elementAt(i)).dispose();
}
public void updateHxTable(){
	 heatExchangerCount = heatExchangers.size();
	 exchangerRows = new Object[heatExchangerCount][4];
	 BaseFrame exchanger;
	 // The loop counter is 1-based and rows are 0-based. For example, 3 exchangers fill rows 0 to
	 // 2.
	 for(int i =1; i<heatExchangerCount+1; i++){
	 	exchanger = (BaseFrame)heatExchangers.elementAt(i-1);
	 	exchangerRows[i-1][0] = exchanger.name;
	 	exchangerRows[i-1][1] = exchanger.type;
	 	// When no connected element is set, the text typed in the field is shown instead.
	 	if(exchanger.upstream !=null) exchangerRows[i-1][2] = ((Translations)exchanger.upstream).name;
	 	else exchangerRows[i-1][2] = exchanger.upstreamField.getText();
	 	if(exchanger.downstream !=null) exchangerRows[i-1][3] = ((Translations)exchanger.downstream).name;
	 	else exchangerRows[i-1][3] = exchanger.downstreamField.getText();
	 }
	 
	 // Needed because the table model reads exchangerRows directly and the array has just been
	 // replaced.
	 exchangerTable.revalidate();
	 exchangersCountLabel.setText(AppConstants.intToString(heatExchangerCount));
	 repaint();
}
public Vector getInternalClasses(){
	Vector classes = new Vector();
	return classes;
}
public ReportPanel findInternalClassFor(Translations item){
	int nb = auxItems.size();
	for(int i=0; i<nb; i++){
		 // Matches with equals, and the found item must also be a ReportPanel.
		 if(((Translations)(auxItems.elementAt(i))).equals(item)) return (ReportPanel)(auxItems.elementAt(i));
		 }
	return null;
}
/**
 * @param evt DesignFrame
 */
public void onEventReceived(DesignFrame evt) {}

}
