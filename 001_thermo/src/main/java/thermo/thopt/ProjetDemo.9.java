package thermo.thopt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.Serializable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;
import org.tigris.gef.graph.presentation.DefaultGraphModel;
import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.graph.presentation.NetPort;
import app.diag.DiagramHelper;
import app.diag.ThoptNode;
import app.diag.ThoptPort;
import unnamed.AppConstants;
import unnamed.CorpsListener;
import unnamed.MessageDialog;
import unnamed.NumberField;
import unnamed.RestrictedTextField;


public class ProjetDemo extends JFrame implements Serializable 
{
    public int nbPoints;

    public Vector points;
    public Vector processes;
    public Vector corpsList;
    public Vector components;
    public Vector nodes;
    public Vector heatExchangers;
    public Vector corpsCollection;

    Vector historyList;
    Vector selectedProcesses;
    Vector auxItems;
    Vector archiveList;
    String[] dividerSources;
    String[] substanceSources;
    String[] processSources;
    String[] pilotNames;
    String[] pilotSources;
    String[] compositeSources;
    String[] mixerSources;
    Class[] pilotClasses;

    public int gasComponentCount;
    protected Object[] columnHeaders;
    protected Object[][] exchangerRows;
    protected Object[][] bypassRows;

    protected Object[][] pointRows;
    protected Object[][] processRows;
    protected Object[][] blockRows;
    protected TableModel tableModel;
    public JTable exchangerTable;
    JTableHeader exchangerTableHeader;
    public JScrollPane exchangersScroll;
    public JTable pointTable;

    NumberField invalidTypesField;
    public NumberField calculableTypesField;
    public NumberField usefulEnergyField;
    public NumberField paidPower;
    public NumberField densityField;
    JLabel pointsCountLabel;
    JLabel projectLabel;
    // cached Class object of cyveVia.ExternalMixture
    static Class mixtureClass;

    protected boolean initialized;
    boolean recalcNeeded;

    protected static ResourceBundle messages=ResourceBundle.getBundle(AppConstants.bundleName,AppConstants.currentLocale);

    public String projectName;
    public String projectDirectory;
    protected String schemaName;
    String fileName;
    String notePad;
    PilotFrame pilotFrame;
    ProjectBrowser mainFrame;
    ProjectDialog projectDialog;
    
    protected JMenuItem saveMenuItem;
    protected RestrictedTextField settings;

    /**
     * Rebuilds pointRows with one row per point: name, substance name, pressure, and temperature
     * minus AppConstants.temperatureOffset.
     */
    public void refreshPointTable()
    {
	nbPoints=points.size();
	pointRows=new Object[nbPoints][4];
	// The index runs from 1 to nbPoints, so rows and elements are read at i-1.
	for (int i=1;i<nbPoints+1;i++)
	{
	    CompositionListener pt=(CompositionListener) points.elementAt(i-1);
	    pointRows[i-1][0]=pt.name;
	    pointRows[i-1][1]=pt.corps.name;
	    pointRows[i-1][2]=AppConstants.formatNumber(pt.pressure,5,AppConstants.currentLocale);
	    pointRows[i-1][3]=AppConstants.formatNumber(pt.temperature-AppConstants.temperatureOffset,5,AppConstants.currentLocale);
	}
	pointTable.revalidate();
	collectPointNames();
	pointsCountLabel.setText(AppConstants.formatCount(nbPoints));
	repaint();
    }

    void showProjectDialog(ActionEvent evt)
    {
	// Built on first use and reused afterwards.
	if (projectDialog==null)
	{
	    projectDialog=new ProjectDialog(this);
	}
	if (projectDialog!=null)
	{
	    projectDialog.setVisible(true);
	}
    }

    protected void initExchangerTable()
    {
	columnHeaders=new Object[4];
	columnHeaders[0]=messages.getString("nom");
	columnHeaders[1]=messages.getString("type");
	columnHeaders[2]=messages.getString("fluide_chaud");
	columnHeaders[3]=messages.getString("fluide_froid");
	
	// The model reads exchangerRows and columnHeaders on every call, so replacing the arrays and
	// revalidating is enough to update the view. getValueAt uses column indexes up to
	// columnHeaders.length-1.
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
     * Sets the flow on c and then walks the chain of connected processes, giving each the same
     * flow. Every process is added to selectedProcesses before the recursive call, and one already
     * found by containsProcess is refreshed instead of revisited, so a loop in the chain ends.
     */
    public void propagateFlowFrom(MenuPanel c,double flow)
    {
	MenuPanel transfo;
	c.massFlow=flow;
	c.massFlowField.setValueAndDisplay(flow,8);
	// With a fixed flow the walk goes through the inlet transfo; a missing one or a ToolbarPanel
	// ends it with a refresh.
	if (c.isFlowFixed())
	{
	    transfo=c.getInletTransfo();
	    if (transfo==null)
	    {
		c.refresh();	
	    }
	    else if (transfo instanceof ToolbarPanel)
	    {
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
	    // A mixed inlet point continues through the point's outlet, but only when that outlet is a
	    // MenuPanel other than a ToolbarPanel.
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
		// Otherwise look for DialogFrame processes whose outlet point is this inlet point. The
		// walk goes on only when exactly one is found; none or several end it with a refresh.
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
     * displayIndex must be the point's position in points. At the last point nothing happens and
     * the current window stays open.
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


    public void showNextNode(FilterPanel c)
    {
	// The FilterPanel's name field holds its index in nodes.
	int i=c.name;
 	if (i<nodes.size()-1)
	{
	    c.dispose();
	    FilterPanel fr=(FilterPanel) nodes.elementAt(i+1);
	    fr.name=i+1;
	    fr.setVisible(true);
	}
    }

    public void clearHook()
    {
    }
    
    // returns 1 if an edge leads from the first node to the second, -1 if it leads the other way, 0 if none
     public int getConnectionCode(String[] field)
    {
	int code=0;
	String str1,str3,name1,name2;
	DefaultGraphModel graphM=(DefaultGraphModel) DiagramHelper.graphModel;
    	((DefaultGraphModel) graphM).getNodes();
    	Vector connections=((DefaultGraphModel) graphM).getEdges();

    	// Layout of field: kind and label of the first node, then kind and label of the second. A
    	// node matches only when both its label and its display kind are equal.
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
	    		// Reverse direction: the first node is the destination of the edge.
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
     * Disposes the windows but leaves them in nodes.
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
	// Offered before anything is cleared.
	confirmSave();
	if (AppConstants.showConfirmDialog(this,messages.getString("Nouveau_proj"),messages.getString("Annuler"),messages.getString("ATTENTION"),messages.getString("Conf_proj"))){
	    initialized=true;
	    schemaName="";
		// Data is cleared only when a project already exists. The same lock as resetProject and
		// updateSelectionCounts is held while clearing.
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
	    
		// The vectors are replaced before the refresh calls below, so every table and name list is
		// rebuilt empty.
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
		refreshNodeTable();
		refreshProcessTable();
		refreshPressureTable();
		updateHxTable();
	    
		fileName=null;
        saveMenuItem.setEnabled(false);
	    }
	    projectName=" ";
	    synchronized(projectName) 
	    {
		// projectName becomes whatever the dialog returns.
		projectName=MessageDialog.showMessage(this,messages.getString("Entrez_nom_projet"),"");
		projectLabel.setText(messages.getString("Nom_du_projet")+" : "+projectName);
	    }
	}
    }
    
    void onOpenBrowser(ActionEvent evt)
    {
	mainFrame = new ProjectBrowser(this, projectDirectory,true);
        mainFrame.setVisible(true);
    }
        
    void initClassLists(String[] sources)
    {
	Vector corpsObjects,processObjects,mixerObjects,dividerObjects,pilotObjects;
	
	// External sources are loaded before the internal classes.
	for (int i=0; i<sources.length; i++) loadExternalClasses(sources[i]);
	loadInternalClasses(true);
	
	corpsObjects=new Vector();
	processObjects=new Vector();
	mixerObjects=new Vector();
	dividerObjects=new Vector();
	pilotObjects=new Vector();
	Object[] array;
	// Each archiveList entry is an Object[] of at least 8 items: [0] the Class, [1] its name,
	// [2..6] category tags, [7] its source. One entry can land in several lists. Entries named
	// "external component" are kept out of the pilot, divider, mixer and process lists but not the
	// substance list. Dividers and mixers never count as plain processes.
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
		// getInterfaces lists only interfaces the class declares itself, not those inherited from
		// a superclass.
		Class[] interfaces=type.getInterfaces();
		boolean external=false;
		for (int m=0;m<interfaces.length;m++)
		{
		    // Resolved once and cached. NoClassDefFoundError is an Error, so the catch (Exception)
		    // below does not stop it and it leaves this method.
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
			// Each mixture class is built twice through its no-argument constructor. Every
			// getMixtures element is an Object[] whose [0] is the mixture name. Example: types[2]
			// whose getSoftware gives "S", with mixtures "A" and "B", adds "S / A" and "S / B",
			// both with code 2.
			Vector mixtures=(Vector) AppConstants.types[i].getMethod("getMixtures",null).invoke(AppConstants.types[i].newInstance(), null);
		String generalMixtureName=(String) AppConstants.types[i].getMethod("getSoftware",null).invoke(AppConstants.types[i].newInstance(), null);
		for (int j=0;j<mixtures.size();j++)
		{
		    corpsNames.addElement(new Object[] {generalMixtureName+" / "+(String) ((Object[]) mixtures.elementAt(j))[0],new Integer(i)});
		}
	    }
		catch (Exception ex)
		{
		    // On failure no names are added for that class, but its choice and source below are
		    // still filled in.
		    ex.printStackTrace();
		    if (ex instanceof ClassNotFoundException)
			System.out.println("ClassNotFoundException : check the classpath");
		}
		AppConstants.choices[i]=(String) comp[1];
		compositeSources[i]=(String) comp[7];
	}

	// columns and codes are parallel: codes[i] is the index in AppConstants.types of the class
	// behind columns[i].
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

    public synchronized void resetProject()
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
	// notePad is cleared only when a pilot frame exists.
	if (pilotFrame!=null)
	{
		pilotFrame.dispose();
		notePad="";
	}
    }

    public PressureDialog findPressureDialog(String s)
    {
        PressureDialog ped;
        // Side effect: gasComponentCount is overwritten with the number of components.
        gasComponentCount=components.size();
        for(int i=0;i<gasComponentCount;i++)
        {
            ped=(PressureDialog) components.elementAt(i);
            // Returns the first component whose name equals s, or null when none does.
            if ((ped.name).equals(s)) return ped;
        }
        return null;
    }
    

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
    
    void updateSelectionCounts()
    {
	int N1,N;
	Vector v;
	N=corpsCollection.size();
	synchronized(this)
	{
	// The selection is counted on a copy taken under the lock. invalidTypesField shows the total
	// and calculableTypesField the selected count.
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
     * The size is read before super.addNotify because the insets are known only once the peer
     * exists. The frame grows by the insets so the content keeps size d. Example: 400x300 with
     * insets 4,4,30,4 gives 408x334.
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
	    
	// Children are shifted by the top-left inset so they keep their place inside the border.
	Component[] children = getContentPane().getComponents();
	for (int i=0; i<children.length; i++) {
	    Point location = children[i].getLocation();
	    location.translate(insets.left, insets.top);
	    children[i].setLocation(location);
	}
	    
	// Set so later addNotify calls return early and do not grow the frame again.
	recalcNeeded=true;
    }
}
