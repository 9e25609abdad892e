package thermo.thopt;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;
import fluid.corps.Corps;
import app.diag.DiagramHelper;
import app.diag.DiagramApp;
import unnamed.AppConstants;
import unnamed.ChoiceDialog;
import unnamed.FileTypeException;
import unnamed.LicenseFrame;
import unnamed.NumberField;
import unnamed.QuickReferenceFrame;

/**
 * Project window. Its vectors are replaced by new ones on each load, so references to the old
 * vectors held elsewhere no longer follow the project.
 */
public class ProjetDemo extends JFrame implements Serializable
{

  public String[] componentNames;
  public Vector points;
  public Vector corpsCollection;
  public Vector processes;
  public Vector corpsList;
  public Vector components;    // contiendra des ŽlŽments PressureDialog
  public Vector nodes;
  public Vector heatExchangers;     // contiendra des ŽlŽments BaseFrame

  public boolean debug;
  public String directory;
  public int lineNumber;
  public String projectName;

  String baseName;
  String filePath2;
  String extraData;
  String fileName;

  JCheckBox autoFlowCheckBox;
  JCheckBox autoCheckBox;
  JLabel statusLabel;
  JLabel imageLabel;
  JFrame editorFrame;         // fenetre de reference
  ProjectBrowser  auxFrame;
  ChartManagerFrame  currentModel;
  protected String currentTitle;

  JComboBox comboBox;
  NumberField invalidTypesField;
  public NumberField calculableTypesField;
  public NumberField usefulEnergyField;
  public NumberField paidPower;
  public NumberField densityField;
  public JPanel contentPanel;
  LicenseFrame dataDialog;
  public LicenseChecker projectParams;
  protected JMenuItem saveMenuItem ;

  ProjectBrowser mainFrame;
  JLabel invalidTypesLabel;
  JLabel calculableTypesLabel;
  JTableHeader blockTableHeader;
  public JTable blockTable;
  public JScrollPane processesScroll;
  protected Object[][] processRows;
  protected Object[][] blockRows;
  protected TableModel tableModel;
  protected Object[] columnNames2;

  OpenLibraryDialog calculator;
  ImageIcon icon;
  Vector auxItems;
  public DiagramApp editor;
  Vector historyList;
  DiagramFrame schemaWindow;
  protected String auxiliaryFile;
  PilotFrame pilotFrame;
  protected Object[][] bypassRows;
  protected Object[][] exchangerRows;
  protected Object[][] pointRows;
  boolean calculating;

  /**
   * Loaded once with the class, so later changes to currentLocale do not affect these strings.
   */
  static protected ResourceBundle messages = ResourceBundle.getBundle (AppConstants.bundleName,  AppConstants.currentLocale);


  
  /**
   * Choisir un autre pilote ou supprimer le pilote courant
   */
  void onTypeChoice(ActionEvent ev) {
  	if(pilotFrame==null) {  openNewPilot(); }
  	else                 {
  		// Choice 0 is the current pilot file; picking it, or closing the dialog, only shows the
  		// existing pilot again.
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
			  // Setting both strings to "" makes initExternalComponents skip reopening a pilot.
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
	// Linear search; if names repeat, the first frame with that name is returned.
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
	columnNames2 = new Object[4];
	columnNames2[0] = messages.getString("nom_transfo");
	columnNames2[1] = messages.getString("point_amont");
	columnNames2[2] = messages.getString("point_aval");
	columnNames2[3] = messages.getString("type_transfo");
   // The model reads columnNames2 and blockRows on every call, so replacing those arrays changes
   // the table without a new model. blockRows must not be null when the table paints, and all
   // cells are read-only.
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
		// connectionCount is the panel's index in processes. The previous panel gets index-1, so
		// repeated calls walk back to the first. At index 0 nothing happens and the panel stays
		// open.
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
	// Linear search; if names repeat, the first panel with that name is returned.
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
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	// Built on first use and reused afterwards; the wait cursor covers the construction.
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
      editorFrame.setVisible(true);
    }
   else 
    {
     // Looks first for baseName_<fractionLabel>.txt under user.dir/data and falls back to
     // baseName_<languageCode>.txt when that file is missing.
     lang = AppConstants.fractionLabel;

     s = baseName + "_" + lang + ".txt";
    try {
      File file = new File(System.getProperty("user.dir")+File.separator+"data"+File.separator, s);
      // This reader only tests that the file exists.
      FileReader fileStream = new FileReader(file);
    } catch(FileNotFoundException e) {
      s = baseName + "_" + AppConstants.languageCode + ".txt";
      }

    InputStreamReader stream;              // ouvrir le fichier et afficher la fenetre
    BufferedReader reader;

    try
      {
        File file = new File(System.getProperty("user.dir")+File.separator+"data"+File.separator,s);
        stream = new FileReader( file );
        reader = new BufferedReader(stream);
        editorFrame = new QuickReferenceFrame(reader , messages.getString("ref_rap"));
        editorFrame.setBounds(350,0,400,550);
        editorFrame.setVisible(true);
        reader.close();
        stream.close();
      }
       catch( Exception e )
      {
      // On failure editorFrame stays null, so the next call tries again.
      JOptionPane.showMessageDialog(editorFrame, "Error accessing reference file.");}
    }
  }
   
  
  /**
   * Rebuilds componentNames as the sorted names of the PressureDialog entries; an empty vector
   * gives an empty array.
   */
  public void updateComponentNames() {
    int nb = components.size();
	componentNames = new String[nb];
    String[] x = new String[nb];
    Object nm=null;
    for(int i=0;i<nb;i=i+1) {	x[i]  =  ((PressureDialog)components.elementAt(i)).name;  }
	componentNames =  AppConstants.sortStrings(x);   
  }


  
  public void showPreviousFrame(BaseFrame b) {
	// displayIndex is the frame's index in heatExchangers. The same backward walk applies, and
	// nothing happens at index 0.
	if(b.displayIndex>0) 	{	
		b.dispose();    
	    BaseFrame c1 = (BaseFrame)heatExchangers.elementAt(b.displayIndex-1 );    
		c1.displayIndex = b.displayIndex-1;    
		c1.setVisible(true);  
		}
  }
 
  // ------------------------------
  void openDataDialog(ActionEvent ev) {
	// A new LicenseFrame is built on each call from the current projectParams.
	dataDialog = new LicenseFrame(projectParams.licenseText,projectParams.note, projectParams.licenseKey);
  	dataDialog.setVisible(true);
  	}

  // --------------------
 /**
* Construction finale dans le cas de composants externes
*/
public void initExternalComponents()
 {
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
         // A component whose instance was not built gets a message, and the loop carries on with
         // the rest.
         if( te.wrapper.instance != null ) 
            { te.wrapper.instance.init(); }
           else { 
             JOptionPane.showMessageDialog(this,"External component " + te.getName() + " was not constructed adequately.\nCheck that its class is available in cyveVia2.zip or extUser2.zip");
             }
        } 
     }   

int nbn = nodes.size();   
  for( i=0 ; i<nbn ; i=i+1 )  // pour tous les mŽlangeurs et diviseurs
   {
   o = (Translations)nodes.elementAt(i);
     // instanceof is false for null, so a null node is skipped. External mixers and dividers must
     // both be FilterPanel subclasses for the cast below.
     if( (o != null && o instanceof MixerExterne) || o instanceof DividerExterne )
       {
       FilterPanel fs = (FilterPanel)o;
       if( fs.nodeType.instance != null ) 
         { fs.nodeType.instance.init(); }
          else { 
         JOptionPane.showMessageDialog(this,"External component " + fs.getName() + " was not constructed adequately.\nCheck that its class is available in cyveVia2.zip or extUser2.zip");   
           }
      } 
    } 
    
 // Both "" and the text "null" mean there is no pilot file.
 if( !this.auxiliaryFile.equals("") && !this.auxiliaryFile.equals("null") )
   { 
    this.openPilot(this.auxiliaryFile);
    if( this.pilotFrame != null ) 
      { 
      // Extra data is applied only after openPilot has produced a frame.
      if( !this.extraData.equals("") && !this.extraData.equals("null") ) { this.pilotFrame.applyExtraData(this.extraData); }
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
	   AppConstants.defaultFlowUnit  = (String)comboBox.getSelectedItem();
	   // If the selected unit is not in flowUnits, mode stays 0. mode also indexes
	   // flowUnitSuffixes and powerUnitSuffixes, so those arrays must line up with flowUnits:
	   // choosing flowUnits[2] uses suffix [2] in both.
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
			 // Open systems show Delta_H and closed ones Delta_U; a process with neither radio
			 // selected keeps its old label.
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
		// The first call builds DiagramApp; later calls show the frame held in DiagramHelper.
		if(editor==null)   {  editor =  new DiagramApp(this);  }   else    {  DiagramHelper.frame.setVisible(true);  }
	}

  	// ---------------------------
  	protected void confirmSave() {
  	boolean removeFile;
    // Asks only when a project name is set.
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
  // An unknown point name is ignored without any message.
  if( p != null )
    {    
    tcal = AppConstants.parseBoolean( (String)tokens.elementAt(1) );
    tval = AppConstants.parseNumber( (String)tokens.elementAt(2) );
    pcal = AppConstants.parseBoolean( (String)tokens.elementAt(3) );
    pval = AppConstants.parseNumber( (String)tokens.elementAt(4) );
    qcal = AppConstants.parseBoolean( (String)tokens.elementAt(5) );
    qval = AppConstants.parseNumber( (String)tokens.elementAt(6) );
    // Token 7, when present, says whether the point holds a mixture.
    if( tokens.size()>7)
      { 
    	boolean isMixture = AppConstants.parseBoolean( (String)tokens.elementAt(7) );
      if( !isMixture )
        {
        if( tcal ) { p.setTemperature(tval); }
        if( pcal ) 
          {
          // With directPressure the value goes to setPressure; otherwise through setPressureValue
          // followed by updatePressure.
          if( p.directPressure ) { p.setPressure(pval); }
            else { p.setPressureValue(pval); p.updatePressure(); }
          }
        if( qcal ) { p.setQuality(qval); }
        
        // calculate comes last so it works from all values just set, applied in the order
        // temperature, pressure, quality.
        p.calculate();
        }
      else { // c'est un melange
      	    // Only substance type 4 accepts the humidity modes. Tokens 8 and 9 give the mode and
      	    // its value, and an unrecognised mode changes nothing.
      	    int index = ((Corps)p.substance).substanceType;
    	    if(index==4) { // c'est un gaz compose
	            String mode = (String)tokens.elementAt(8);
	            String value = (String)tokens.elementAt(9);
	            if( mode.equals("setW and calculate all") )
	              { p.setW(AppConstants.parseNumber(value)); p.calculateAll(); }
	            if( mode.equals("setW and calculate q'") )
	              { p.setW(AppConstants.parseNumber(value)); p.calculateQPrime(false); }
	            if( mode.equals("setEpsi") )
	              { p.setEpsi(AppConstants.parseNumber(value)); p.updateEpsi(); }
	
	            if( mode.equals("setEpsi and calculate") )
	              { p.setEpsi(AppConstants.parseNumber(value)); p.updateEpsi(); p.calculateQPrime(false); }
	
	
	            if( mode.equals("calcWsat") )
	              { p.setW( p.calcWsat(AppConstants.parseNumber(value)) );  p.calculateQPrime(false); }
	
	
	            if( mode.equals("modHum") )
	              { p.modifyHumidity(false); }
	
	            if( mode.equals("setGasHum") )
	              { p.setGasHum(AppConstants.parseNumber(value));}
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
            p.mixture.setValue(xval);
            }
          }
          else
          {
          // Values are applied as in the non-mixture case, except that updatePressure is not
          // called after setPressureValue.
          if( tcal ) { p.setTemperature(tval); }
          if( pcal ) 
            {
            if( p.directPressure ) { p.setPressure(pval); }
              else { p.setPressureValue(pval); }
	        }
            
          if( qcal ) { p.setQuality(qval); }
          
          p.calculate();
          }
      }
    }

  // -------------------
  /**
   * Nettoyer et fermer les diverses fenetres
   */
	protected synchronized void closeWindows()
	  { 
		// The workspace is reset before the windows are disposed.
		resetWorkspace();
		if(mainFrame!= null) mainFrame.dispose();
		if(auxFrame!= null) auxFrame.dispose();
		if(currentModel!=null) currentModel.dispose();    
		if(editorFrame!=null) editorFrame.dispose();
	  }
	  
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
  InputStreamReader stream;
  BufferedReader reader;
  File file;

  String mySaveFile;
  StringBuffer lineBuffer;
  FileDialog chooser;
  confirmSave();
  // calculating stays false for the whole load and is set true only just before the tables are
  // rebuilt.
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
      mySaveFile =theEvent.getName();
      directory =  theEvent.getParent();
    }
       
  if(mySaveFile != null)
    {

    // File.getParent gives no trailing separator; adding one keeps filePath2 + fileName a usable
    // path in the FileTypeException message.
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
      // Tables are emptied first so the table models, which read these arrays directly, show zero
      // rows rather than the previous project while loading or after a failed read. blockRows
      // keeps 4 columns to match the 4 names set in initTable.
      pointRows = new Object[0][4];  
      blockRows =  new Object[0][4];
      bypassRows = new Object[0][2];
      processRows = new Object[0][3] ;
      exchangerRows = new Object[0][3];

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
     // Gamma is reset before each read so a value from the previously loaded project does not
     // carry over.
     AppConstants.defaultGamma = 1.3;
     String dataType="proj";
      // The first line is tab-separated. Its first field is split on ";" into an ignored tag, the
      // file type and an optional gamma entry. For example, "x;proj;gamma=1.4" keeps type "proj"
      // and passes "gamma=1.4" through valueAfterEquals. Without a type the file counts as "proj".
      // Without the third part, gamma stays 1.3.
      s = reader.readLine();  
     // An empty file makes readLine return null, and the tokenizer then throws a
     // NullPointerException, which the handler below reports with the current lineNumber.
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
     if(!dataType.equals("proj"))
       {
       reader.close();  stream.close();
       throw new FileTypeException("proj",dataType,filePath2+fileName);
       } 
     // The first field of the second line picks the reader: "Univ" after valueAfterEquals goes to
     // loadProject2, anything else to readProjectFile.
     s = reader.readLine();
     tokens = new StringTokenizer(s,"\t");
     tName =  tokens.nextToken();
     tName = AppConstants.valueAfterEquals(tName); 
     if(tName.equals("Univ")) 
     { loadProject2(reader,mySaveFile);  }    
     else 
     { readProjectFile(reader,mySaveFile);      }   
     // Runs only after the whole file is read, so every external process and node is in the
     // vectors before its instance is initialised and before the pilot file is opened.
     initExternalComponents();
     reader.close();
     stream.close();
	         
    }
    catch( FileTypeException e)
      {
      // A wrong file type is reported without a line number; the other handlers add the file name
      // and lineNumber.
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
   
  // Also reached when the dialog was cancelled or reading failed, so the refresh steps below run
  // on empty or partly filled vectors.
  this.calculating = true;  
  refreshBlockNames();
  collectPointNames();
  updateComponentNames(); 
  refreshSummary();
  refreshDisplay();
  refreshProcessTable();
  refreshPressureTable();
  updateHxTable();
  setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }
	
	
  
}
