package thermo.thopt;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import fluid.corps.Corps;
import app.diag.DiagramApp;

import unnamed.AppConstants;
import unnamed.MainFrame;
import unnamed.NumberField;

public class ProjetDemo extends JFrame implements Serializable
{
//  VARS

public Vector corpsList;
public Vector points;
public Vector processes;
public Vector nodes;
public Vector heatExchangers;
public Vector corpsCollection;
Vector auxItems;
Vector historyList;
public boolean extendedFormat;
String extraData;
public Vector components;
public NumberField paidPower;
public NumberField usefulEnergyField;
public NumberField densityField;
public DiagramApp editor;
JLabel schemaLabel;
MainFrame helpWindow;
PilotFrame pilotFrame;
static Class substanceClass;
static Class processClass;
static Class pilotClass;
protected static ResourceBundle messages =
        ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
protected String auxiliaryFile;
Vector archiveList;
protected String schemaName;
JCheckBox autoCheckBox;
boolean internalsEnabled;


/**
 * Builds the property list for one element, where id[0] is the kind and id[1] is the name. Callers
 * read entries by position, so the order and count of addElement calls in each branch form the
 * contract. An unknown kind, or a name that is not found, returns an empty Vector.
 */
public Vector getProperties(String[] id)
{
    Vector result=new Vector();
    String kind=id[0];
    String name=id[1];
	MenuPanel process;

    if (kind.equals("project"))
    {
    result.addElement(AppConstants.defaultFlowUnit);
    result.addElement(AppConstants.temperatureUnit);
    result.addElement(new Double(AppConstants.referenceTemp));
     }
    else if (kind.equals("subst"))
    {
    Corps substance=findSubstance(name);
    if (substance!=null) result=substance.getSubstProperties();
     }
    else if (kind.equals("point"))
    {
    Connection point=findPoint(name);
    if (point!=null)
     {
    result.addElement(point.substance);
    result.addElement(point.substance.getFunctionName());
    result.addElement(new Double(point.getTemperature()));
    result.addElement(new Double(point.getPressure()));
    result.addElement(new Double(point.getQuality()));
    result.addElement(new Double(point.getSpecificVolume()));
    result.addElement(new Double(point.getInternalEnergy()));
    result.addElement(new Double(point.getEnthalpy()));
    result.addElement(new Double(point.getEntropy()));
    result.addElement(new StringBuffer("set_Tsat=").append(AppConstants.booleanToString(point.setTsatCheck.isSelected())).toString());
    result.addElement(new Double(point.dtSatField.getValue()));
    result.addElement(new StringBuffer("set_psat=").append(AppConstants.booleanToString(point.setPsatCheck.isSelected())).toString());
    result.addElement(new Double(point.psatField.getValue()));
    result.addElement(new Double(point.humidityField.getValue()));
    result.addElement(new Double(point.relHumidityField.getValue()));
    result.addElement(new Double(point.wetBulbField.getValue()));
    result.addElement(new Double(point.moistVolumeField.getValue()));
    result.addElement(new Double(point.moistEnthalpyField.getValue()));
    result.addElement(new Double(point.dewPointField.getValue()));
    // The point branch always yields 24 entries; for example, the temperature is at index 2 and
    // the pressure at index 3.
    result.addElement(new Double(((Corps)point.substance).auxiliaryValue));
	// These placeholders keep the pressure-reference pair at indices 22 and 23.
	result.addElement("dummy");
	result.addElement("dummy");
	if (point.pressureSetCheck.isSelected())
     	{result.addElement(new StringBuffer("pressureSet=").append(point.pressureReference.getName()).toString());
		 result.addElement(new Double(point.pressureRatioField.getValue()));
		 }
	else
     	{result.addElement("pressureSet=");
		 result.addElement(new Double(1.D));
		 }
     }
     }
    else if (kind.equals("process"))
    {
    process=findProcessByName(name);
    result.addElement(process.getTypeName());
    result.addElement(process.getInletPoint().getName());
    result.addElement(process.getOutletPoint().getName());
    result.addElement(new Double(process.getValue()));
    result.addElement(new Double(process.massFlow));
    result.addElement(process.typeField.getText());
    result.addElement(new StringBuffer("calcDirect=").append(AppConstants.booleanToString(process.outletFirst)).toString());
    result.addElement(new StringBuffer("openSyst=").append(AppConstants.booleanToString(process.openSystemRadio.isSelected())).toString());
    result.addElement(new StringBuffer("setFlow=").append(AppConstants.booleanToString(process.setFlowCheck.isSelected())).toString());
	// The literal string "null" stands for no parent or no upstream process, so the entry is never
	// absent.
	String set_parent="null";
	if (process.isFlowFixed()) set_parent=process.getParentName();
    result.addElement(set_parent);
	String set_upstream="null";
	if (process.hasParentFlag()) set_upstream=process.getUpstreamName();
    result.addElement(set_upstream);
	// Base process data is 11 entries. A TransfoFrame adds 2, a ToolbarPanel adds 14, and both
	// blocks are checked in this order.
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
	result.addElement(node.currentNode.getName());
	result.addElement(node.getNodeType());
	result.addElement(node.getNodeKind());
	result.addElement(AppConstants.booleanToString(node.isobaric));  
	// The row count comes before the names so a reader knows how many follow; for example, 2 rows
	// give 5 + 2 = 7 entries.
	result.addElement(new Integer(node.rows.size()));  
	for (int i=0;i<node.rows.size();i++)
	    {
		// Each row is an Object[] whose first element is the process.
		MenuPanel process_1=(MenuPanel)((Object[])node.rows.elementAt(i))[0];
	    result.addElement(process_1.getName());
	    }
      }                        
     }
    else if (kind.equals("heatEx"))
    {
	String[] proc_pt=new String[]{"",""};
	BaseFrame form=findHeatExchanger(name);
    if (form!=null)
     {
	String secondaryName;
	String primaryName;
	// Compound exchangers take the primary name from an element and the secondary from a label.
	// Either way, the primary is written before the secondary, giving 19 entries in all.
	if (form instanceof CompoundExchanger)
	    {
		CompoundExchanger form_1=(CompoundExchanger)form;
		secondaryName=form_1.getSecondaryLabel();
		primaryName=form_1.getPrimaryElement().getName();
	    }
	else
	    {
		secondaryName=form.getSecondaryProcess().getName();
		primaryName=form.getPrimaryProcess().getName();
	    }
	result.addElement(primaryName);
	result.addElement(secondaryName);
	result.addElement(form.getExchangerType());
	result.addElement(AppConstants.booleanToString(form.counterFlowCheck.isSelected()));  
	result.addElement(AppConstants.booleanToString(form.coFlowCheck.isSelected()));  
	result.addElement(AppConstants.booleanToString(form.crossFlowCheck.isSelected()));  
	result.addElement(AppConstants.booleanToString(form.hotMixedCheck.isSelected()));  
	result.addElement(AppConstants.booleanToString(form.coldMixedCheck.isSelected()));  
	result.addElement(AppConstants.booleanToString(form.designCheck.isSelected()));  
	result.addElement(AppConstants.booleanToString(form.setEpsilonCheck.isSelected()));  
	result.addElement(AppConstants.booleanToString(form.setUaCheck.isSelected()));   
	result.addElement(AppConstants.booleanToString(form.fixedDesign));
	result.addElement(AppConstants.booleanToString(form.setPinchCheck.isSelected()));
	result.addElement(new Double(form.epsilon));
	result.addElement(new Double(form.ua));
	result.addElement(new Double(form.ntu));
	result.addElement(new Double(form.rFactor));
	result.addElement(new Double(form.pinchField.getValue()));
	result.addElement(new Double(form.dtMinField.getValue()));
      }                        
     }
     return(result);
}

public void setSchemaName(String name)
{
this.schemaName=name;
schemaLabel.setText(new StringBuffer(String.valueOf(messages.getString("SchemaAssocie"))).append(" : ").append(name).toString());
}

public String getPowerSummary()
{
// The two power lines use AppConstants.decimals and a unit suffix chosen by AppConstants.mode. The
// efficiency line uses AppConstants.precision, has no unit, and has no trailing newline.
String result=new StringBuffer(String.valueOf(messages.getString("puiss_utile"))).append(" : ").append(AppConstants.formatNumberGrouped(usefulEnergyField.getValue(), AppConstants.decimals, AppConstants.currentLocale)).append(AppConstants.powerUnitSuffixes[AppConstants.mode]).append("\n").toString();
result=new StringBuffer(String.valueOf(result)).append(messages.getString("puiss_payante")).append(" : ").append(AppConstants.formatNumberGrouped(paidPower.getValue(), AppConstants.decimals, AppConstants.currentLocale)).append(AppConstants.powerUnitSuffixes[AppConstants.mode]).append("\n").toString();
result=new StringBuffer(String.valueOf(result)).append(messages.getString("efficacite")).append(" : ").append(AppConstants.formatNumberGrouped(densityField.getValue(), AppConstants.precision, AppConstants.currentLocale)).toString();
return(result);
}

void resetPointFlags()
{
    // Clearing every processed flag lets the next pass visit all points again.
    for (int aa=0,maxaa=points.size();aa<maxaa;aa++)
     {
    Connection point=(Connection) points.elementAt(aa);
    point.processed=false;
     }
}

void showHelp(ActionEvent evt)
{
helpWindow=new MainFrame();
helpWindow.setVisible(true);
}

public MenuPanel findProcess(String inlet_id, String MId)
{
    MenuPanel process=null;
    // Returns the first process matching both name and type, or null.
    for (int aa=0,maxaa=processes.size();aa<maxaa;aa++)
     {
    process=(MenuPanel) processes.elementAt(aa);
    if (process.processName.equals(inlet_id) && process.getTypeName().equals(MId)) return(process);
     }
return(null);
}

/**
 * Each accepted class is added to archiveList as an Object[8]: [0] class, [1] getType result, [2]
 * "substance", [3] "process", [4] "mixer", [5] "divider", [6] "pilot", [7] description. Role slots
 * that do not apply hold "".
 */
void loadInternalClasses(boolean reloadClasses)
{
try
    {
    // Nothing is scanned unless a reload is asked for.
    if (!reloadClasses) return;
    Vector classList=getInternalClasses();
    for (int aa=0;aa<classList.size();aa++)
    	{
		Class internalClass=(Class)classList.elementAt(aa);
	    Object[] item=new Object[8];
		try
	    	{
			item[0]=internalClass;
			// The base classes are looked up once and cached in static fields. A missing one
			// raises NoClassDefFoundError, an Error that the catch blocks here do not catch.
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
			// Classes that extend none of the three bases are skipped silently.
			if (!(isSubstance | isProcess | isPilot)) continue;
			String classType="";
			if (isSubstance) item[2]="substance"; else item[2]="";
			if (isPilot) item[6]="pilot"; else item[6]="";
			if (isProcess)
 				{
            	// Every reflective call builds a fresh instance, so each class needs an accessible
            	// no-argument constructor.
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

public void clearProject()
{
    for (int i = 0, maxaa2 = corpsList.size(); i < maxaa2; i++) { 
        Corps s = (Corps) corpsList.elementAt(i);
        Object o = null;
    }

    for (int i = 0, maxaa2 = points.size(); i < maxaa2; i++) { 
        Connection p = (Connection) points.elementAt(i);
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

    // After this call the lists are null, so they must be reassigned before getProperties,
    // findProcess or resetPointFlags runs again.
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
    // extraData and auxiliaryFile are reset only when a pilot frame was open.
    if (pilotFrame != null) {
        pilotFrame.dispose();
        extraData = "";
        pilotFrame = null;
        auxiliaryFile = "";
    }
}

public void openEditor()
{
editor = new DiagramApp(this);
}

void onInternalToggled(ItemEvent evt)
{
// Enabling only sets the flag. Disabling clears point flags before recalculating, so every point
// is computed again.
if (autoCheckBox.isSelected()) internalsEnabled=true;
else 
 	{
	internalsEnabled=false;
	resetPointFlags();
	updateStatusBar();
	recalculate();
	}
}

public void showMenuUnavailable(ActionEvent evt)
{
JOptionPane.showMessageDialog(this,messages.getString("menuNonAccess"));					
}

/**
 * Reads past one data block without keeping its values. lineno is a local copy, so only the error
 * message sees the count.
 */
void skipDataLines(BufferedReader in,int lineno,String schema_name)
{
StringTokenizer lineTokenizer;
this.setTitle(new StringBuffer("THERMOPTIM Java.    ").append(messages.getString("Copyright_J._Sample_1999")).append("    ").append(messages.getString("charge_optim")).toString());
String line_1="";
String number="";
try{
    // The first four lines carry nothing needed here.
    line_1=in.readLine(); lineno++;
    line_1=in.readLine(); lineno++;
    line_1=in.readLine(); lineno++;
    line_1=in.readLine(); lineno++;
    line_1=in.readLine(); lineno++;
    // the fifth line holds the number of sections that follow
    lineTokenizer=new StringTokenizer(line_1,"\t");
    // The first token is a label; the count is the second token.
    number=lineTokenizer.nextToken();
    int substnum=AppConstants.parseInteger(lineTokenizer.nextToken());
    line_1=in.readLine();
    for (int aa=0;aa<substnum;aa++)
     {
    // Each section has two lines that are passed over, then a count line, then one more line, then
    // that many data lines.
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
public Connection assignSubstance(Connection replaced_by,Corps old_sub)
{
// A null point is returned unchanged. The old substance is released before the new one is set, and
// nothing is done when they are already equal.
if ((replaced_by!=null) && (!replaced_by.substance.equals(old_sub)))
	{
	replaced_by.releaseSubstance(replaced_by.substance);
	replaced_by.setSubstance(old_sub);
	}
return(replaced_by);
}

}
