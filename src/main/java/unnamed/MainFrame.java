/*
 * Preferences window for global settings kept in AppConstants: root directory, temperature unit,
 * exergy reference temperature, documentation language, and several recalculation and display
 * options. The constructor builds an absolute-layout form and attaches PreferencesActionListener
 * and PreferencesItemListener, which route events back to the on... methods. It then fills the
 * combo boxes and calls loadSettings, which also snapshots the display settings. Item handlers
 * write five display settings into AppConstants as soon as they are toggled. onCancel puts the
 * snapshot back into the controls, and saveSettings copies the remaining fields into AppConstants
 * and writes data/globprop.txt under the working directory.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.diag.DiagramHelper;

public class MainFrame extends JFrame {
    JPanel contentPanel;
    JLabel rootDirLabel;
    JTextField rootDirField;
    JLabel unitTempLabel;
    JComboBox unitBox;
    JLabel t0ExergyLabel;
    NumberField exergyField;
    JCheckBox recalcEngineBox;
    JCheckBox flowPropBox;
    JLabel docLanguageLabel;
    JComboBox docLanguageBox;
    JCheckBox recalcDetailsBox;
    JCheckBox volumicFlowBox;
    JLabel energyAccuracyLabel;
    JComboBox energyAccuracyBox;
    JLabel effAccuracyLabel;
    JComboBox effAccuracyBox;
    JCheckBox isobaricBox;
    JCheckBox techToolsBox;
    JCheckBox hpGasChartBox;
    /**
     * Set by addNotify after its one-time inset adjustment.
     */
    boolean laidOut = false;
    JTextField spareField;
    JLabel spareLabel;

    /**
     * d is read before super.addNotify, which creates the native peer; only after that call are
     * the real insets known.
     */
    public void addNotify() {
        Dimension d = this.getSize();
        super.addNotify();
        // The guard makes the adjustment happen once, even if the frame is made displayable again.
        if (laidOut)
            return;
        // Adjust components according to the insets
        Insets insets = this.getInsets();
        // Grows the window by its border so the content keeps its designed size.
        this.setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
        Component[] components = this.getContentPane().getComponents();
        // Shifts each direct child of the content pane by the insets: with left 8 and top 30,
        // contentPanel moves from (24,48) to (32,78).
        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();
            p.translate(insets.left, insets.top);
            components[i].setLocation(p);
        }
        laidOut = true;
    }

    JCheckBox specificUnitsBox;
    JButton cancelButton;
    JButton okButton;
    private static final long serialVersionUID = -7656234903231795487L;
    protected static ResourceBundle bundle = ResourceBundle.getBundle(AppConstants.bundleName,AppConstants.defaultLocale);
    String previousUnit;
    boolean savedDisplayDetails, savedDisplayVolumicFlows, savedDisplaySpecificUnits;
    int savedDisplayAccuracy, savedEffDisplayAccuracy;

    /**
     * Snapshot used by onCancel. It covers exactly the five values that the item handlers write
     * into AppConstants immediately.
     */
    private void rememberSettings() {
    	savedDisplayDetails = AppConstants.displayDetails;
    	savedDisplayVolumicFlows = AppConstants.displayVolumicFlows;
    	savedDisplaySpecificUnits = AppConstants.displaySpecificUnits;
    	savedDisplayAccuracy = AppConstants.displayAccuracy;
    	savedEffDisplayAccuracy = AppConstants.effDisplayAccuracy;
    }
    /**
     * getSelectedItem already returns the new unit for both events, so both shift in the same
     * direction. Switching K to °C, 298.15 becomes 298.15-136.575-136.575 = 25.0, and °C back to K
     * adds the same amounts.
     */
    void onUnitChanged(ItemEvent event) {
    	String newUnit = (String) unitBox.getSelectedItem();
    	double value = exergyField.getValue();
    	// called for both the deselected and the selected item, so each call shifts by half the offset
    	if (newUnit.equals("K"))	
    		exergyField.showValue(value+136.575);
    	else
    		exergyField.showValue(value-136.575);
    }

    /**
     * The index serves as the digit count because the items 0 to 4 are added in order.
     */
    void onEffAccuracyChanged(ItemEvent event) {
    	AppConstants.effDisplayAccuracy = effAccuracyBox.getSelectedIndex();
    }

    public MainFrame(String title){
        // Builds the whole form first; the title set here replaces the one set by the no-argument
        // constructor.
        this();
        this.setTitle(title);
    }

    void onSpecificUnitsChanged(ItemEvent event) {
    	AppConstants.displaySpecificUnits = specificUnitsBox.isSelected();
    }

    /**
     * Called once from the constructor after the unit and language boxes have their items, so
     * setSelectedItem can find them.
     */
    private void loadSettings(){
    	// Taken before any control is changed, so the snapshot holds the values from AppConstants.
    	rememberSettings();
    	rootDirField.setText(AppConstants.userDir);
    	// When the stored unit differs from the current selection, this fires onUnitChanged and
    	// shifts exergyField; the showValue below runs afterwards and overwrites that shift.
    	unitBox.setSelectedItem(AppConstants.temperatureUnit);
    	docLanguageBox.setSelectedItem(AppConstants.defaultCountryCode);		
    	// Shows tref minus offset; saveSettings adds the offset back, so an unchanged
    	// value round-trips.
    	exergyField.showValue(AppConstants.tref-AppConstants.offset);				
    	
    	recalcEngineBox.setSelected(AppConstants.recalcEngine);
    	flowPropBox.setSelected(AppConstants.autoFlow);
    	isobaricBox.setSelected(AppConstants.isobaricExchangers);
 
    	previousUnit= AppConstants.temperatureUnit;
    	// If the value differs from the check box state, this fires onRecalcDetailsChanged, which
    	// writes the same value back and sets the tool visibility on DiagramHelper.project.
    	recalcDetailsBox.setSelected(AppConstants.displayDetails);
     	volumicFlowBox.setSelected(AppConstants.displayVolumicFlows);
     	techToolsBox.setSelected( AppConstants.strictMode);
     	specificUnitsBox.setSelected(AppConstants.displaySpecificUnits);
     	hpGasChartBox.setSelected(AppConstants.displayHpGasChart);
    }
    
    /**
     * Only selections that differ from the snapshot fire item events, and those handlers write the
     * saved values back into AppConstants. Text, unit and other fields keep their edited contents
     * in the form, and nothing is written to the file.
     */
    void onCancel(ActionEvent event) {
    	recalcDetailsBox.setSelected(savedDisplayDetails);
    	volumicFlowBox.setSelected(savedDisplayVolumicFlows);
    	specificUnitsBox.setSelected(savedDisplaySpecificUnits);
    	energyAccuracyBox.setSelectedIndex(savedDisplayAccuracy);
    	effAccuracyBox.setSelectedIndex(savedEffDisplayAccuracy);
    	this.setVisible(false);
    }
    
    /**
     * Builds every control before any layout or listener code touches it.
     */
    public MainFrame () {
        contentPanel = new JPanel();
        rootDirLabel = new JLabel();
        rootDirField = new JTextField();
        unitTempLabel = new JLabel();
        unitBox = new JComboBox();
        cancelButton = new JButton();
        okButton = new JButton();
        t0ExergyLabel = new JLabel();
        exergyField = new NumberField();
        recalcEngineBox = new JCheckBox();
        flowPropBox = new JCheckBox();
        volumicFlowBox = new JCheckBox();
        recalcDetailsBox = new JCheckBox();
        energyAccuracyBox = new JComboBox();
        energyAccuracyLabel = new JLabel();
        effAccuracyLabel = new JLabel();
        effAccuracyBox = new JComboBox();
        docLanguageLabel = new JLabel();
        docLanguageBox = new JComboBox();
        spareLabel= new JLabel();
        spareField = new JTextField();
        isobaricBox = new JCheckBox();
        techToolsBox = new JCheckBox();
        specificUnitsBox = new JCheckBox();
        hpGasChartBox = new JCheckBox();

        //======== this ========
        getContentPane().setLayout(null);
        // With a null layout every control below has fixed pixel bounds; addNotify later enlarges
        // the window by its insets.
        setSize(782,584);
        // Goes through the overridden setVisible, which only relocates the window when it is
        // shown.
        setVisible(false);
        //======== contentPanel ========
        {
            contentPanel.setLayout(null);
            getContentPane().add(contentPanel);
            // Child bounds below are relative to this panel, which sits at (24,48) in the content
            // pane.
            contentPanel.setBounds(24,48,732,480);

            //---- rootDirLabel ----
            rootDirLabel.setText("root directory");
            contentPanel.add(rootDirLabel);
            rootDirLabel.setBounds(0,0,216,24);

            //---- rootDirField ----
            rootDirField.setSelectionColor(new Color(204,204,255));
            rootDirField.setSelectedTextColor(Color.black);
            rootDirField.setCaretColor(Color.black);
            rootDirField.setDisabledTextColor(new Color(153,153,153));
            contentPanel.add(rootDirField);
            rootDirField.setBounds(216,0,252,24);

            //---- unitTempLabel ----
            unitTempLabel.setText("temperature unit");
            contentPanel.add(unitTempLabel);
            unitTempLabel.setBounds(0,96,216,24);
            contentPanel.add(unitBox);
            unitBox.setBounds(216,96,108,24);

            //---- cancelButton ----
            cancelButton.setText("Cancel");
            cancelButton.setActionCommand("Quit");
            contentPanel.add(cancelButton);
            cancelButton.setBounds(456,420,84,36);
            //---- okButton ----
            okButton.setText("OK");
            okButton.setActionCommand("OK");
            contentPanel.add(okButton);
            okButton.setBounds(324,420,84,36);

            //---- t0ExergyLabel ----
            t0ExergyLabel.setText("T0 exergy");
            contentPanel.add(t0ExergyLabel);
            t0ExergyLabel.setBounds(0,132,216,24);

            //---- exergyField ----
            exergyField.setSelectionColor(new Color(204,204,255));
            exergyField.setSelectedTextColor(Color.black);
            exergyField.setCaretColor(Color.black);
            exergyField.setDisabledTextColor(new Color(153,153,153));
            contentPanel.add(exergyField);
            exergyField.setBounds(216,132,104,22);
            //---- recalcEngineBox ----
            recalcEngineBox.setText("Recalculation Engine");
            recalcEngineBox.setActionCommand("Recalculation Engine");
            contentPanel.add(recalcEngineBox);
            recalcEngineBox.setBounds(324, 180, 240, 24);
            //---- flowPropBox ----
            flowPropBox.setText("Flow propagation");
            flowPropBox.setActionCommand("Flow propagation");
            contentPanel.add(flowPropBox);
            flowPropBox.setBounds(0,252,240,24);
            //---- recalcDetailsBox ----
            recalcDetailsBox.setText("Display recalculation informations");
            recalcDetailsBox.setActionCommand("Display details");
            contentPanel.add(recalcDetailsBox);
            recalcDetailsBox.setBounds(324,216,300,24);
            //---- volumicFlowBox ----
            volumicFlowBox.setText("Display volumic flows");
            volumicFlowBox.setActionCommand("Display volumic flows");
            contentPanel.add(volumicFlowBox);
            volumicFlowBox.setBounds(0,216,300,24);
            contentPanel.add(energyAccuracyBox);
            energyAccuracyBox.setBounds(600,96,72,24);
            //---- energyAccuracyLabel ----
            energyAccuracyLabel.setText("energy display accuracy");
            contentPanel.add(energyAccuracyLabel);
            energyAccuracyLabel.setBounds(348,96,252,24);
            //---- effAccuracyLabel ----
            effAccuracyLabel.setText("efficiency display accuracy");
            contentPanel.add(effAccuracyLabel);
            effAccuracyLabel.setBounds(348,132,252,24);
            contentPanel.add(effAccuracyBox);
            effAccuracyBox.setBounds(600,132,72,24);

            //---- docLanguageLabel ----
            docLanguageLabel.setText("documentation language");
            contentPanel.add(docLanguageLabel);
            docLanguageLabel.setBounds(0,48,216,24);
            contentPanel.add(docLanguageBox);
            docLanguageBox.setBounds(216,48,108,24);
           //---- isobaricBox ----
            isobaricBox.setText("Isobaric exchange processes");
            isobaricBox.setActionCommand("Isobaric exchange processes");
            contentPanel.add(isobaricBox);
            isobaricBox.setBounds(0,180,276,24);

           //---- specificUnitsBox ----
            specificUnitsBox.setText("Display specific units");
            specificUnitsBox.setActionCommand("Display specific units");
            contentPanel.add(specificUnitsBox);
            specificUnitsBox.setBounds(324,252,348,24);
            //---- techToolsBox ----
            techToolsBox.setText("Display technological design tools");
            techToolsBox.setActionCommand("Display technological design tools");
            contentPanel.add(techToolsBox);
            techToolsBox.setBounds(324, 300, 348, 24);
            //---- hpGasChartBox----
            hpGasChartBox.setText("Display HP gas charts");
            hpGasChartBox.setActionCommand("Display HP gas charts");
            contentPanel.add(hpGasChartBox);
            hpGasChartBox.setBounds(0,300,300,24);
       }

        // Replaced by the PropriGlob bundle title further down.
        this.setTitle("A Simple Frame");
		addWindowListener(new MainWindowListener(this));
		PressListener browseListener = new PressListener(this);
		// Mouse events on the root directory field go to PressListener.
		rootDirField.addMouseListener(browseListener);
		PreferencesActionListener actionListener = new PreferencesActionListener(this);
		okButton.addActionListener(actionListener);
		cancelButton.addActionListener(actionListener);
		PreferencesItemListener itemListener = new PreferencesItemListener(this);
		// Listeners are attached before the combo boxes get their items, so the addItem calls
		// below already fire handlers.
		unitBox.addItemListener(itemListener);
		recalcDetailsBox.addItemListener(itemListener);
		volumicFlowBox.addItemListener(itemListener);
		energyAccuracyBox.addItemListener(itemListener);
		effAccuracyBox.addItemListener(itemListener);
		techToolsBox.addItemListener(itemListener);
		hpGasChartBox.addItemListener(itemListener);	
		specificUnitsBox.addItemListener(itemListener);
		// Adding the first item selects it and fires onUnitChanged on whatever exergyField holds
		// at that moment; loadSettings later overwrites the field.
		unitBox.addItem("K");
		unitBox.addItem("\u00B0C");
		docLanguageBox.addItem("Fr");
		docLanguageBox.addItem("En");
		rootDirLabel.setText(bundle.getString("Rep_racine"));
		unitTempLabel.setText(bundle.getString("unite_T"));
		cancelButton.setText(bundle.getString("Annuler"));
		recalcEngineBox.setText(bundle.getString("ActivRecalc"));
		flowPropBox.setText(bundle.getString("Prop_debit"));
		okButton.setText(bundle.getString("OK"));
		// The unit in this label is fixed at construction from AppConstants.temperatureUnit and
		// does not follow later changes in unitBox.
		t0ExergyLabel.setText(bundle.getString("T0_exer")+" ("+AppConstants.temperatureUnit+")");
		setTitle(bundle.getString("PropriGlob"));
		// Must come after the unit and language items are added.
		loadSettings();
		// Saved before the loops because adding the first item to each accuracy box selects index
		// 0, and its handler then sets displayAccuracy or effDisplayAccuracy to 0.
		int energyAccuracy = AppConstants.displayAccuracy;
		int efficiencyAccuracy = AppConstants.effDisplayAccuracy;
		for (int i = 0; i < 5; i++)
			energyAccuracyBox.addItem(AppConstants.intToString(i));
		for (int i = 0; i < 5; i++)
			effAccuracyBox.addItem(AppConstants.intToString(i));
		// Restores the saved values through the handlers. setSelectedIndex throws
		// IllegalArgumentException for a stored value outside 0 to 4.
		energyAccuracyBox.setSelectedIndex(energyAccuracy);
		effAccuracyBox.setSelectedIndex(efficiencyAccuracy);
		recalcDetailsBox.setText(bundle.getString("disp_recalc_info"));
		volumicFlowBox.setText(bundle.getString("disp_volum_flow"));
		energyAccuracyLabel.setText(bundle.getString("ener_disp_acc"));
		effAccuracyLabel.setText(bundle.getString("eff_disp_acc"));
		docLanguageLabel.setText(bundle.getString("doc_lang"));
		isobaricBox.setText(bundle.getString("exch_isobares"));
		techToolsBox.setText(bundle.getString("Aff_techno"));
		specificUnitsBox.setText(bundle.getString("Aff_spec_values"));
		hpGasChartBox.setText(bundle.getString("titre_diag_hp")+bundle.getString("gaz"));
	}

	void onEnergyAccuracyChanged(ItemEvent event) {   		
		AppConstants.displayAccuracy = energyAccuracyBox.getSelectedIndex();
	}

	/**
	 * Every time the window is shown it is moved to (50,50).
	 */
	public void setVisible(boolean b) {
		if (b) setLocation(50, 50);           
		super.setVisible(b);
	}

	void onVolumicFlowChanged(ItemEvent event) {
		AppConstants.displayVolumicFlows =volumicFlowBox.isSelected();
	}

	/**
	 * The HP gas chart box takes effect only through saveSettings, which writes its state to the
	 * file.
	 */
	void onHpGasChartChanged(ItemEvent event) {
	}

	/**
	 * Likewise, the tech tools box state is only written to the file by saveSettings.
	 */
	void onTechToolsChanged(ItemEvent event) {
	}
	
    /**
     * Opens a native file dialog starting at userDir and keeps only the chosen directory.
     */
    void browseRootDirectory(MouseEvent event) {
    	FileDialog fd = new FileDialog(this, bundle.getString("Choisissez_repertoire"), FileDialog.LOAD);
    	fd.setDirectory(AppConstants.userDir);
    	fd.setVisible(true);
    	String path = fd.getDirectory();
    	// getDirectory returns null when the dialog is cancelled, and the field is then left
    	// unchanged.
    	if (path == null)
    		return;
    	// Drops the last character, so a directory returned with a trailing separator such as
    	// "/home/u/data/" becomes "/home/u/data".
    	String nom = path.substring(0, path.length()-1);
    	rootDirField.setText(nom);    	
    }

	void onRecalcDetailsChanged(ItemEvent event) {
		AppConstants.displayDetails = recalcDetailsBox.isSelected();
		// Besides storing the flag, this immediately shows or hides the tools of
		// DiagramHelper.project.
		DiagramHelper.project.setToolsVisible(AppConstants.displayDetails);		
    }

   void onWindowClosing(WindowEvent event) {
		this.dispose();
	}
    /**
     * Applies the form to AppConstants, writes the settings file, and hides the window.
     */
    void saveSettings(ActionEvent event) {
    	String temperatureUnit;
		AppConstants.userDir = rootDirField.getText();
		AppConstants.defaultCountryCode = (String)docLanguageBox.getSelectedItem();
		
		// The language code is the lower-cased selection, so "En" becomes "en".
		AppConstants.defaultLangCode = AppConstants.defaultCountryCode.toLowerCase();
		temperatureUnit = (String)unitBox.getSelectedItem();
		// The inverse of loadSettings: showing 25 with an offset of 273.15 stores a tref of
		// 298.15.
		AppConstants.tref = exergyField.getValue()+AppConstants.offset; 
	
		// The file is data/globprop.txt under workingDir and is overwritten on every save.
		String fileDirectory = AppConstants.workingDir+File.separator+"data"+File.separator;
		File globProperties =  new File(fileDirectory,"globprop.txt");
		try{
			OutputStreamWriter out= new FileWriter(globProperties);
			char[] buffer = new char[400];
			String buff= new String();
			String pathString= AppConstants.userDir;
			// A root directory equal to the working directory is stored as the word system.
			if (AppConstants.userDir.equals(AppConstants.workingDir))
				pathString ="system";
			if (!temperatureUnit.equals("K"))
				temperatureUnit = "C";
			// The first line is a localized heading, followed by key=value pairs separated by tabs
			// and grouped on lines. T0_exer holds the value as displayed in the chosen unit, not
			// tref: 25 with unit C is written as T0_exer=25 and unit T=C.
			buff= bundle.getString("PropriGlob")+"\n"
				+"rootdir="+pathString+"\n"
				+"unit T="+temperatureUnit+"\n"
				+"T0_exer="+AppConstants.doubleToString(exergyField.getValue())+"\t"
				+"RecalcEngine="+ AppConstants.booleanToString(recalcEngineBox.isSelected())+"\t"
				+"AutoFlow="+AppConstants.booleanToString( flowPropBox.isSelected())+"\t"+"\n"
				+"langRef="+AppConstants.defaultLangCode+"\t"
				+"langDoc="+(String)docLanguageBox.getSelectedItem()+"\n"
				+"DisplayDetails="+AppConstants.booleanToString(AppConstants.displayDetails)+"\t"
				+"DisplayVolumicFlows="+AppConstants.booleanToString(AppConstants.displayVolumicFlows)+"\t"
				+"DisplayAccuracy="+AppConstants.intToString(AppConstants.displayAccuracy)+"\t"
				+"EffDisplayAccuracy="+AppConstants.intToString(AppConstants.effDisplayAccuracy)+"\t"
				+"TransfosEchangeIsobares="+AppConstants.booleanToString(isobaricBox.isSelected())+"\t"
				+"displayDesignTools="+AppConstants.booleanToString(techToolsBox.isSelected())+"\t"
				+"displayHPgasChart="+AppConstants.booleanToString(hpGasChartBox.isSelected())+"\t"
				+"displaySpecificUnits="+AppConstants.booleanToString(specificUnitsBox.isSelected())+"\t";
			
			// Writes the whole string in a single call; flush and close follow only if the write
			// succeeds.
			out.write(buff.toCharArray(),0,buff.length());
			out.flush();
			out.close();
			// The notice about the unit change appears only after a successful write, and only
			// when the unit differs from the one loaded at construction.
			if (!temperatureUnit.equals(this.previousUnit))
				JOptionPane.showMessageDialog(this, bundle.getString("mess_313"));
		}
		catch (Exception e){
		System.out.println(e+" saving globprop.txt");
		
		}	
		// Reached whether or not the file was written.
		setVisible( false ); 
		
    }

}
