/*
 * Builds and drives a Swing window that shows an external mixture as a three-column grid: a
 * component name and two fraction columns, with save, save-as, load and cancel controls. The
 * constructors set the fraction column labels from the mixture's molar or mass basis and switch
 * the parent to a wait cursor. They then call showMixture, which fills tableData, creates the
 * window on the first call and reuses it afterwards, refreshes the title and limits line, and
 * restores the parent cursor. actionPerformed dispatches button events: load instantiates the
 * class picked in the combo box by reflection, finds the chosen mixture in its list and redisplays
 * it; save hands the name to the parent application; save-as asks for a new name.
 */
package thermo.thopt;

import cyveVia.CorpsExterne;
import cyveVia.ExtSubstance;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import thermo.chart.MixtureChart;
import thermo.chart.ThermoApplication;
import fluid.corps.GasCatalog;

import unnamed.AppConstants;
import unnamed.MessageDialog;

/**
*Main editing window of the compound
*/

public class MainFrame implements ActionListener {
Font font;
JLabel infoLabel;
protected JTableHeader tableHeader;
JScrollPane scrollPane;
Font labelFont;
JButton saveButton; 
Character quoteCharacter;
    /**
     *Main window of the editor
     */
    public JFrame frame;
/**
 * Layout boxes: topRow holds the limits label, buttonRow the file controls, and southPanel stacks
 * both at the bottom of the window.
 */
Box topRow, buttonRow, southPanel;
/**
 * Lists AppConstants.columns. Its selected index also indexes AppConstants.codes, and the entry
 * text is split on '/' to get the mixture name when loading.
 */
JComboBox mixtureCombo;
int rowIndex;
int fontSize;
JLabel fileLabel;
JLabel titleLabel;
    /**
     *Contains mixture that is edited
     */
    public fluid.corps.ExternalSubstance corps;
    /**
     *Table of other mixtures available
     */
    public GasCatalog corpsTableModel;
/**
*Used to generate the title of the window
*/
String mixtureName;
    /**
     *<b>true</b> means that the mixture as been modified
     */
    public boolean modified=false;

    /**
     *Returns the text used as mixture name when newMixture is called with <b>true</b>
     */
    public String getText() {return text;}

    /**
     *Text used as mixture name when newMixture is called with <b>true</b>
     */
    public String text="";
char quoteChar='"';
JButton loadButton;
Dimension preferredSize;
JButton cancelButton;
    /**
     *Mixture name used when no mixture is edited
     */
    public String defaultName;
JButton saveAsButton;
    /**
     *Model of the grid
     */
    protected TableModel tableModel;
/**
 * Header of the second grid column and text of the title label; set by setFractionMode.
 */
String fractionLabel="";
    /**
     *caractère de tabulation à utiliser pour séparer les colonnes
     *à la sortie des données
     */
    protected String tabSeparator=new String("\t");
/**
 * Grid contents, rebuilt on every showMixture call; the table model is built with a reference to
 * this frame.
 */
protected Object[][] tableData;
    /**
     *Title of the columns displayed in the grid
     */
    protected Object[] columnHeaders; 
static protected ResourceBundle errorMessages =
ResourceBundle.getBundle(unnamed.AppConstants.bundleName,unnamed.AppConstants.currentLocale);
    /**
     *Number of rows (components) in the grid
     */ 
    protected int rowCount; 
/**
 * Header of the third grid column, holding the label of whichever fraction basis the second column
 * does not show.
 */
String massFractionLabel="";
/**
 * Window that opened the editor: showMixture resets its cursor at the end, and selectMixture casts
 * it to ThermoApplication.
 */
public JFrame parentFrame;
    /**
     *separator character to use for the output 
     */
    protected String lineSeparator=new String("\n");
protected JTable table;
    /**
     *Used to access translated strings
     *@see unnamed.AppConstants
     */

    protected static ResourceBundle messages =
            ResourceBundle.getBundle(unnamed.AppConstants.bundleName, unnamed.AppConstants.currentLocale);

    /**
     *Displays the mixture in the editing grid, or a blank row when <i>corps</i> is null
     */

    public void showMixture(fluid.corps.ExternalSubstance corps)
    {corpsTableModel = new GasCatalog();
    // Headers are rebuilt on every call, so the labels last set by setFractionMode are the ones
    // copied here.
    columnHeaders = new Object[3];
    columnHeaders[0] = messages.getString("nom_comp");
    columnHeaders[1] = fractionLabel;
    columnHeaders[2] = massFractionLabel;

    // With no mixture the grid gets one row with an empty name and "0" in both fraction columns,
    // and the title uses defaultName.
    if (corps == null) {
        tableData = new Object[1][3];
        rowCount=1;
        for (int j = 0; j < 2 ; j++) {
            tableData[0][j + 1] = "0";
        }
        tableData[0][0] = "";
        mixtureName=defaultName;

    } else {
        // One row per component. Column 1 always takes amounts and column 2 massFractions, both
        // formatted by AppConstants.formatNumberGrouped with precision argument 6. With count 2,
        // rows 0 and 1 take indexes 0 and 1 of componentNames, amounts and massFractions.
        rowCount=corps.count;
        tableData = new Object[rowCount][3];
        for (int i = 0; i < rowCount ; i++) {
            tableData[i][0] = corps.componentNames[i];
            tableData[i][1] = AppConstants.formatNumberGrouped(corps.amounts[i],6,AppConstants.currentLocale);
            tableData[i][2] = AppConstants.formatNumberGrouped(corps.massFractions[i],6,AppConstants.currentLocale);
            mixtureName=corps.label;
        }
        }
    // Widgets are built only while frame is null. Later calls keep the same frame, table, model
    // and buttons and only repaint and show the window.
    if (frame == null)
    {
frame = new JFrame(messages.getString("Ed_mel_ext") + mixtureName);
            // The model is built once with this frame as its source, so later calls replace
            // tableData without creating a new model.
            tableModel=new TableDataModel(this);
            table = new JTable(tableModel);
            tableHeader=table.getTableHeader();
            // Reordering is off so column 0 stays the component name and the other two keep the
            // order of columnHeaders.
            table.getTableHeader().setReorderingAllowed(false);
            scrollPane = new JScrollPane(table);
            Dimension d=new Dimension(300,200);
            scrollPane.setPreferredSize(d);
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add(scrollPane, "Center");
            topRow = Box.createHorizontalBox();
            buttonRow = Box.createHorizontalBox();
            southPanel = Box.createVerticalBox();
        saveButton = new JButton(messages.getString("Sauvegarde"));
        saveButton.addActionListener(this);
        saveAsButton = new JButton(messages.getString("Sauversous"));
        saveAsButton.addActionListener(this);
        cancelButton = new JButton(messages.getString("Annuler"));
        cancelButton.addActionListener(this);
        loadButton = new JButton(messages.getString("Charge_mel"));
        loadButton.addActionListener(this);
        mixtureCombo = new JComboBox(AppConstants.columns);
        mixtureCombo.addActionListener(this);

        infoLabel=new JLabel(messages.getString("Comm_lignes"));
            fileLabel=new JLabel(messages.getString("Comm_fich"));

        topRow.add(infoLabel);
        topRow.add(Box.createHorizontalStrut(5));
            buttonRow.add(fileLabel);
            buttonRow.add(Box.createHorizontalStrut(5));
        // Save is added only if the first build had a mixture; a later call with a mixture does
        // not add it.
        if (corps!=null)
        	{buttonRow.add(saveButton);
        buttonRow.add(Box.createHorizontalStrut(5));}
        buttonRow.add(saveAsButton);
        buttonRow.add(Box.createHorizontalStrut(5));
        buttonRow.add(loadButton);
        buttonRow.add(Box.createHorizontalStrut(5));
        buttonRow.add(mixtureCombo);
        buttonRow.add(Box.createHorizontalGlue());
            buttonRow.add(Box.createHorizontalStrut(5));
	buttonRow.add(cancelButton);
	buttonRow.add(Box.createHorizontalGlue());
            southPanel.add(Box.createGlue());
            southPanel.add(topRow);
            southPanel.add(Box.createGlue());
        southPanel.add(Box.createVerticalStrut(20));
            southPanel.add(buttonRow);
            southPanel.add(Box.createGlue());

        frame.getContentPane().add(southPanel, "South");
	titleLabel=
	    new JLabel("          "+fractionLabel);
	    titleLabel.setPreferredSize(new Dimension(150,30));
	frame.getContentPane().add(titleLabel , "North");
            // The resize listener is registered once, together with the frame.
            frame.addComponentListener(new ResizeFontAdapter(this));  
    }else {
        frame.repaint();
	frame.setVisible(true);
    }



    // The title and the limits line are refreshed on every call, after the build-or-reuse branch.
    // The title takes the mixture's model, software and system name; the limits line takes the
    // temperature and pressure limits with two decimals.
    frame.setTitle(messages.getString("Ed_mel_ext") + mixtureName+
                    messages.getString("classe_")+corps.getModel()+
                    messages.getString("soft_")+corps.getSoftware()+
                    messages.getString("systeme_")+
                    corps.getMixtureName()
    );
infoLabel.setText(
	    messages.getString("Comm_lignes")+
      "/ Tmaxi : "+
  AppConstants.formatFixed(corps.maxTemperature, 2)+" K"+
        "/ Tmini : "+
  AppConstants.formatFixed(corps.tempLowerLimit,2)+" K"+
        "/ Pmaxi : "+
  AppConstants.formatFixed(corps.maxPressure,2)+" bar"
     );
    // pack recomputes the window size from the preferred sizes, including the 300 by 200 scroll
    // pane and the 150 by 30 title label.
    frame.pack();
    frame.setVisible(true);
// Ends the wait cursor that the constructors set before calling this method.
parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
}

/**
 *Sets the value of the fractionLabel and massFractionLabel
*@param fractionMolar If <B>true</B> the first fraction column shows the molar fraction and the
*second the mass fraction; if <B>false</B>, the reverse.
 */

void setFractionMode(boolean fractionMolar) {
    // Both labels are swapped together, so the two fraction headers always name different bases.
    if (fractionMolar) {
        this.fractionLabel = messages.getString("fract_mol");
        this.massFractionLabel = messages.getString("fract_mass");
    } else {
        this.fractionLabel = messages.getString("fract_mass");
        this.massFractionLabel = messages.getString("fract_mol");
    }
}
/** Hook for the name of the mixture; does nothing here
*/
    public void setMixtureName(String name){} ;


/**
 * Only quoteCharacter is set; parentFrame stays null, and it must be assigned before showMixture
 * is called, since showMixture ends by setting its cursor.
 */
public MainFrame() {
    quoteCharacter=new Character(quoteChar);
}
/**
*Creates the main edit window
*@param parent    Parent window
*@param corps   Mixture being edited
*/
public MainFrame(JFrame parent,fluid.corps.ExternalSubstance corps) {
    quoteCharacter=new Character(quoteChar);
    parentFrame=parent;
    this.corps=corps;
// The basis must be known before showMixture, which copies the labels into columnHeaders.
setFractionMode(corps.isMolarBasis());
    // The wait cursor stays on until showMixture resets it at its end.
    parent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    showMixture(corps);
}//fin du constructeur

/**
 * Calls the overridable name hook, then asks the parent to switch to the named gas; parentFrame
 * must be a ThermoApplication here for the cast to succeed.
 */
protected void selectMixture(String name)
{
	setMixtureName(name);
	((ThermoApplication)parentFrame).switchGas(name);
}

    /**Performs the required operation for each user command
*/
    public void actionPerformed(ActionEvent e){
    Object selection=null;
    int index;
    Class gasClass;
ExtSubstance gasInstance;
CorpsExterne gas;

    String command = e.getActionCommand();
    // The debug trace is printed only when AppConstants.active is set.
    if (AppConstants.active)
    System.out.println(
    "commande " + command+" e_graph = "+e);
	Object source = e.getSource();
	// Cancel closes the editor and brings the parent window back.
	if (source == cancelButton) {
	    frame.dispose();
parentFrame.setVisible(true);
	} else if (source == loadButton) {
	    selection=mixtureCombo.getSelectedItem();
	    // The combo index is mapped through AppConstants.codes to pick a class in
	    // AppConstants.types, so the combo order and the class table need not match.
	    index=AppConstants.codes[mixtureCombo.getSelectedIndex()];
	    String name=(String)selection;
	    gasClass=AppConstants.types[index];
	    try {
// getMixtures, getSoftware and isMolarFraction are looked up by name and called on fresh instances
// made with the no-argument constructor. A missing method or constructor throws into the catch
// below.
Method extractor=gasClass.getMethod("getMixtures",null);
		    Object instance=gasClass.newInstance();
Object mixtures=extractor.invoke(instance,null);
// The returned list becomes the mixture catalogue. Each element is read below as an Object array
// holding a name and a String array of component names.
corps.mixtures=(Vector)mixtures;
        Constructor con=gasClass.getConstructor(null);

	gasInstance=(ExtSubstance)con.newInstance(null);
	gas= new CorpsExterne(gasInstance);
corps.substance=gas;
// The model name is taken from the wrapped substance.
corps.model=corps.substance.getFunctionName();
extractor=gasClass.getMethod("getSoftware",null);
        instance=gasClass.newInstance();
	String qualifier=(String)extractor.invoke(instance,null);
extractor=gasClass.getMethod("isMolarFraction",null);
        instance=gasClass.newInstance();
        Boolean value=(Boolean)extractor.invoke(instance,null);
        corps.software=qualifier;
        // The entry text is split on '/' and the second token, trimmed, is the mixture name: for
        // an entry "Class / Air" the name is "Air". An entry without '/' throws
        // NoSuchElementException, which the catch below handles.
        StringTokenizer t=new StringTokenizer(AppConstants.columns[mixtureCombo.getSelectedIndex()],"/");
        t.nextToken();
        String tempName=t.nextToken().trim();
        
		corps.mixtureName=tempName;
        int mixtureIndex=-1;
	String[] componentRow=null;
        // Linear search by exact name; the first match supplies the component list.
        for (int ii = 0;ii < corps.mixtures.size();ii++) {
            Object[] m = new Object[2];
            m = (Object[]) corps.mixtures.elementAt(ii);
            String tempName2 = (String) m[0];
            if (tempName2.equals(tempName)) {
            	mixtureIndex=ii;
            	componentRow=(String[])m[1];
            	break;
            }
        }
        // When no entry matches, the fields set above stay changed, but the grid is not refreshed
        // and no message is shown.
        if (mixtureIndex!=-1) {
	int tempLength=((String[])componentRow).length;
        double[] amounts=new double[tempLength];
        double[] massFractions=new double[tempLength];
        // Amounts start at zero, and only a single-component mixture gets 1.0 in both arrays. A
        // three-component entry gets {0, 0, 0} in each.
        if (tempLength==1)
        {amounts[0]=1.0;
        massFractions[0]=1.0;
        }
        corps.setComposition((String[])componentRow,amounts,massFractions);
        // Redisplays in the existing window, since frame is already set.
        showMixture(corps);
	frame.repaint();
 return;
    	}
	} catch (java.lang.Exception ex) {
	    // Any failure, reflective or from parsing, prints the trace and shows a dialog naming the
	    // selected entry.
	    ex.printStackTrace();
        
	String msg=errorMessages.getString("Impossible_creer_mel_ext")+
	    name+
	    errorMessages.getString("Verif_classe");
	 javax.swing.JOptionPane.
		showMessageDialog(AppConstants.mainFrame, msg);
	    if (ex instanceof ClassNotFoundException)
	       System.out.println("ClassNotFoundException : check the classpath");
	}
	} else if (source == saveButton) {
        // Save and save-as refuse to act while a cell is being edited, because that edit has not
        // yet been committed to the model.
        if (table.isEditing())  {
            javax.swing.JOptionPane.
            showMessageDialog(parentFrame,messages.getString("Terminez_la_saisie_avant_d1"));
		    parentFrame.setVisible(true);
		    frame.setVisible(true);
        return;
        }
	// Falls back to defaultName when no mixture is held.
	if (corps!=null)
	selectMixture(corps.label);
    else
            selectMixture(defaultName);
        } else if (source == saveAsButton) {
	if (table.isEditing()) 
	{ 
	 javax.swing.JOptionPane.
	    showMessageDialog(parentFrame,messages.getString("Terminez_la_saisie_avant_d1"));
parentFrame.setVisible(true);
	frame.setVisible(true);
	return;
	}
	    // Passing false makes newMixture prompt the user for a name.
	    newMixture(false);
        }
}

/**
*Creates a new compound. If the parameter <i>useText</i> is <b>false</b>, the user is asked
for a name and an error message is displayed if a compound with that name already exists.
Otherwise the text of the editor is used as name.
*@param useText
*/

     public void newMixture(boolean useText)
     {String mixtureName;
	 // With useText true, only the name hook receives the editor text and the window is left
	 // untouched.
	 if (!useText)
     {
	 String prompt=new String(messages.getString("Entrez_corps"));
	 parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	 synchronized("") {
	     mixtureName=
	     MessageDialog.showMessage(parentFrame, prompt, "");
	 }
	 parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	 // After a cancel the existence check is skipped, but the dispose and showMixture below still
	 // run. Because frame stays non-null, showMixture reuses and reshows the same window.
	 if (mixtureName!=null) // null when cancelled
     try{
	     fluid.corps.ExternalSubstance newMixture=
	     new fluid.corps.ExternalSubstance(mixtureName,"");
	     // Building a substance by name reports through cached whether the name is already known.
	     // A known name shows a warning and the name hook is not called.
	     if (newMixture.cached)
	     {
	String msg=
	    messages.getString("Attention_le_mel")+
	    mixtureName+
	    messages.getString("_existe_deja");
	JOptionPane.showMessageDialog(parentFrame, msg);
    parentFrame.setVisible(true);
		frame.setVisible(true);
	     }
	     else
		 setMixtureName(mixtureName);
	 }
	     catch (fluid.corps.SubstanceNotFoundException gnf)
		 {// no compound found
		     // SubstanceNotFoundException means the name is new, so it is accepted just like the
		     // uncached case.
		     setMixtureName(mixtureName);
		 }
	 frame.dispose();
	 showMixture(corps);
    }
    else
    setMixtureName(this.getText());
}

/**
 * Same steps as the JFrame constructor, with the chart as the parent window.
 */
public MainFrame(MixtureChart chart,fluid.corps.ExternalSubstance corps) {
    quoteCharacter=new Character(quoteChar);
    parentFrame=chart;
    this.corps=corps;
setFractionMode(corps.isMolarBasis());
    chart.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    showMixture(corps);
}//fin du constructeur
} // fin de la classe
