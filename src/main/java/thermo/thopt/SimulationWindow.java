/*
 * Drives a Swing form that defines and computes one thermodynamic state point of a project. The
 * user picks a substance and enters two known properties, on the open-system tab (p with T, h or
 * s) or the closed-system tab (v with T, u or s); recalcFromInputs turns them into a pressure and
 * temperature, and computeState asks the substance for the state and copies the results back into
 * the fields. A third tab derives humidity ratio, relative humidity, dew point, q' and wet-bulb
 * temperature for humid gases from the project's water properties. Connections are stored as
 * role/listener pairs and notified on refresh.
 */
package thermo.thopt;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;

import fluid.corps.ComponentSelectDialog;
import fluid.corps.Corps;
import fluid.corps.CorpsWindow;
import fluid.corps.ExternalSubstance;
import fluid.corps.GasCatalog;
import fluid.corps.CompositionEditor;
import fluid.corps.SubstanceNotFoundException;
import fluid.corps.WaterProperties;

import unnamed.AppConstants;
import unnamed.BisectionFunction;
import unnamed.MessageDialog;
import unnamed.NumberField;
import unnamed.RestrictedTextField;

/**
 * Swing screen for one state point of a project. Temperatures are held in kelvin, and the display
 * unit comes from AppConstants.offset. It implements BisectionFunction so that f_dicho
 * can solve for the wet-bulb temperature and for q'.
 */
public class SimulationWindow extends Equipment implements BisectionFunction {
    JLabel labelWetBulb;
    public NumberField fieldDtSat;
    /**
     * Set true only by updateConnectionState, when the point has exactly one inlet and one outlet,
     * the two differ, and no divider, separator or mixer node sits on them; clearConnections
     * resets it.
     */
    boolean mixed;
    boolean vSKnown;
    JLabel labelQuality;
    JLabel labelQPrime;
    public JTabbedPane tabbedPane;
    private static final long serialVersionUID = -4656430040687213371L;
    JLabel labelEpsi;
    JLabel labelCv;
    JLabel labelW;
    /**
     * Total enthalpy of the humid gas at the dry-bulb temperature, written by calcWetBulbTemp just
     * before the bisection and read by wetBulbResidual as the target the saturated state must
     * match.
     */
    public double humidEnthalpy;
    /**
     * Refilled from index 0 by updateConnectionState on every add or remove; the constructor sizes
     * it, like inlets, to 50 slots, so a 51st outlet connection would throw
     * ArrayIndexOutOfBoundsException.
     */
    ValueListener[] outlets;
    /** Settings exposed by the point (doubleSettings are the parameters, exposed as items). */
    ParameterItem[] doubleSettings;
    ConfigurationComponent[] booleanSettings;
    StructurePanel[] stringSettings;
    public JTextField fieldPressureSource;
    public NumberField fieldEpsi;
    public JCheckBox checkSetPControlled;
    JButton buttonQuit;
    /**
     * inlet and outlet hold the last listener of each role seen by updateConnectionState, and both
     * are nulled by clearConnections unless the point joins exactly one distinct inlet and one
     * outlet.
     */
    ValueListener inlet;
    public double molarMass;
    ValueListener[] inlets;
    public JTextField fieldPointName;
    public NumberField fieldGasPressure;
    JLabel labelCp;
    JButton buttonDuplicate;
    JLabel labelGamma;
    JLabel labelOtherUnit;
    public double pressure;
    public JPanel panelOpenSystem;
    public double dtSatValue;
    public int displayIndex;
    /**
     * pTKnown and pSKnown together encode the open-system mode: true/false means p and T,
     * false/true means p and s, false/false means p and h. The radio handlers set both at once and
     * recalcFromInputs branches on them.
     */
    boolean pTKnown;
    public JRadioButton radioSetTsat;
    public NumberField fieldPressure;
    public Corps corps;
    JButton buttonSetW;
    public boolean editable;
    public NumberField fieldWetBulb;
    /**
     * Enthalpy of the humid-gas substance at 273.15 K, set in setCorps for substances of type 4;
     * subtracting it makes the dry-gas part of q' zero at that temperature.
     */
    public double refEnthalpy;
    public NumberField fieldEntropyOpen;
    public double quality;
    public NumberField fieldEntropyClosed;
    JButton buttonSave;
    public NumberField fieldHumidity;
    public JCheckBox checkObserved;
    JLabel labelDtSat;
    public JPanel panelClosedSystem;
    public NumberField fieldDewPoint;
    public NumberField fieldQuality;
    public JPanel panelGas;
    JLabel labelVClosed;
    public double specificVolume;
    /**
     * Non-null only after setCorps has seen a substance of type 4; every humid-gas button handler
     * checks it and shows a message instead of computing when it is null.
     */
    public CompositionEditor humidCorps;
    JCheckBox checkExternalMixture;
    JButton buttonNext;
    public NumberField fieldQPrime;
    /**
     * Each element is an Object[2] holding a role String and a ValueListener; addConnection and
     * removeConnection change it under the window's lock, and notifyConnections iterates over a
     * clone.
     */
    protected Vector connections = new Vector<>();
    final ButtonGroup groupSatModes;
    JLabel labelUClosed;
    JLabel labelVDisplay;
    JButton buttonCalculate;
    JPanel panelPoint;
    public double internalEnergy;
    JLabel labelTemperature;
    final ButtonGroup groupOpenModes;
    public JTextField fieldSubstance;
    public NumberField fieldVolumeDisplay;
    /**
     * vTKnown and vSKnown encode the closed-system mode in the same way as the open-system pair:
     * true/false is v and T, false/true is v and s, false/false is v and u.
     */
    boolean vTKnown;
    public NumberField fieldGamma;
    JLabel labelProject;
    /**
     * Added to the vapour enthalpy for each kilogram of water in both q' and humidEnthalpyAt, so
     * the two formulas stay on the same basis.
     */
    public double latentHeatVapor = 2501.593;
    JButton buttonSuppress;
    public NumberField fieldEnthalpy;
    public double temperature;
    public JRadioButton radioUnconstrained;
    public NumberField fieldCorrFactor;
    ValueListener outlet;
    public double enthalpy;
    JLabel labelPressure;
    ComponentSelectDialog gasSelectDialog;
    String projectName;
    boolean pSKnown;
    public double humidityRatio;
    public NumberField fieldExergy;
    JLabel labelEnthalpy;
    JLabel labelUDisplay;
    public JTextField fieldProjectName;
    public NumberField fieldGasVolume;
    public double entropy;
    JLabel labelCorrFactor;
    JButton buttonSetEpsi;
    JLabel labelSubstance;
    RestrictedTextField flowTable;
    public NumberField fieldEntropyDisplay;
    public NumberField fieldCondensates;
    JButton buttonDisplay;
    JButton buttonSetHumidity;
    JLabel labelGasPressure;
    JLabel labelPoint;
    public NumberField fieldTemperature;
    public JRadioButton radioPT;
    public NumberField fieldCp;
    /**
     * Cleared to an empty string before the gas dialog opens; when it is still empty after the
     * dialog returns, onSubstanceFieldClicked treats that as no choice and leaves the substance
     * unchanged.
     */
    String selectedGas;
    public NumberField fieldUClosed;
    public JRadioButton radioPS;
    JLabel labelExergy;
    JLabel labelCondensates;
    public JRadioButton radioSetPsat;
    JLabel labelEntropyClosed;
    JLabel labelEntropyDisplay;
    public NumberField fieldUDisplay;
    JLabel labelGasVolume;
    public NumberField fieldVClosed;
    final ButtonGroup groupClosedModes;
    public NumberField fieldCv;
    public JRadioButton radioVT;
    JLabel labelSpecificValues;
    JButton buttonPrevious;
    JLabel labelEntropyOpen;
    JLabel labelDewPoint;
    public JRadioButton radioVS;
    public JRadioButton radioPH;
    public JRadioButton radioVU;

    /**
     * Builds and places every widget and wires the listeners, but sets no project, name or
     * substance; the other constructors chain here first and then supply those, so anything that
     * reads project or corps must run after them.
     */
    public SimulationWindow() {
        // These flag pairs match the radios selected further down, radioPT on the open tab and
        // radioVT on the closed tab, so the first calculation runs in the p-and-T and v-and-T
        // modes.
        pTKnown = true;
        pSKnown = false;
        vTKnown = true;
        vSKnown = false;
        mixed = false;
        groupOpenModes = new ButtonGroup();
        groupClosedModes = new ButtonGroup();
        groupSatModes = new ButtonGroup();
        editable = true;
        panelPoint = new JPanel();
        buttonCalculate = new JButton();
        fieldQuality = new NumberField();
        labelQuality = new JLabel();
        labelEntropyDisplay = new JLabel();
        fieldEntropyDisplay = new NumberField();
        labelTemperature = new JLabel();
        fieldTemperature = new NumberField();
        radioSetPsat = new JRadioButton();
        radioSetTsat = new JRadioButton();
        fieldDtSat = new NumberField();
        labelDtSat = new JLabel();
        labelUDisplay = new JLabel();
        fieldUDisplay = new NumberField();
        fieldVolumeDisplay = new NumberField();
        labelVDisplay = new JLabel();
        fieldCp = new NumberField();
        labelCp = new JLabel();
        labelCv = new JLabel();
        fieldCv = new NumberField();
        labelGamma = new JLabel();
        fieldGamma = new NumberField();
        flowTable = new RestrictedTextField();
        labelOtherUnit = new JLabel();
        radioUnconstrained = new JRadioButton();
        tabbedPane = new JTabbedPane();
        panelOpenSystem = new JPanel();
        fieldEnthalpy = new NumberField();
        fieldPressure = new NumberField();
        labelEnthalpy = new JLabel();
        labelPressure = new JLabel();
        radioPH = new JRadioButton();
        radioPT = new JRadioButton();
        checkSetPControlled = new JCheckBox();
        fieldPressureSource = new JTextField();
        labelCorrFactor = new JLabel();
        fieldCorrFactor = new NumberField();
        labelExergy = new JLabel();
        fieldExergy = new NumberField();
        radioPS = new JRadioButton();
        labelEntropyOpen = new JLabel();
        fieldEntropyOpen = new NumberField();
        panelClosedSystem = new JPanel();
        fieldUClosed = new NumberField();
        fieldVClosed = new NumberField();
        labelUClosed = new JLabel();
        labelVClosed = new JLabel();
        radioVU = new JRadioButton();
        radioVT = new JRadioButton();
        radioVS = new JRadioButton();
        labelEntropyClosed = new JLabel();
        fieldEntropyClosed = new NumberField();
        panelGas = new JPanel();
        labelW = new JLabel();
        fieldHumidity = new NumberField();
        labelEpsi = new JLabel();
        fieldEpsi = new NumberField();
        labelQPrime = new JLabel();
        fieldQPrime = new NumberField();
        labelWetBulb = new JLabel();
        fieldWetBulb = new NumberField();
        labelDewPoint = new JLabel();
        fieldDewPoint = new NumberField();
        labelGasVolume = new JLabel();
        fieldGasVolume = new NumberField();
        labelSpecificValues = new JLabel();
        labelCondensates = new JLabel();
        fieldCondensates = new NumberField();
        fieldGasPressure = new NumberField();
        labelGasPressure = new JLabel();
        buttonSetEpsi = new JButton();
        buttonSetW = new JButton();
        buttonSetHumidity = new JButton();
        buttonSave = new JButton();
        labelSubstance = new JLabel();
        fieldSubstance = new JTextField();
        labelPoint = new JLabel();
        fieldPointName = new JTextField();
        labelProject = new JLabel();
        fieldProjectName = new JTextField();
        buttonDuplicate = new JButton();
        buttonSuppress = new JButton();
        buttonQuit = new JButton();
        buttonDisplay = new JButton();
        buttonNext = new JButton();
        buttonPrevious = new JButton();
        checkObserved = new JCheckBox();
        checkExternalMixture = new JCheckBox();
        setTitle("Thermoptim primitive types");
        // With a null layout every component is placed only by its setBounds call, so moving a
        // control means editing its coordinates by hand.
        getContentPane().setLayout(null);
        setSize(515, 550);
        setVisible(false);
        getContentPane().add(panelPoint);
        panelPoint.setBounds(12, 288, 504, 220);
        panelPoint.setLayout(null);
        getContentPane().add(tabbedPane);
        tabbedPane.setBounds(0, 108, 516, 180);
        panelOpenSystem.setLayout(null);
        tabbedPane.add(panelOpenSystem);
        panelOpenSystem.setBounds(2, 27, 511, 150);
        fieldEnthalpy.setSelectionColor(new Color(204, 204, 255));
        fieldEnthalpy.setSelectedTextColor(Color.black);
        fieldEnthalpy.setCaretColor(Color.black);
        fieldEnthalpy.setDisabledTextColor(new Color(153, 153, 153));
        panelOpenSystem.add(fieldEnthalpy);
        fieldEnthalpy.setBounds(250, 45, 120, 24);
        fieldPressure.showValue(1.0);
        fieldPressure.setCaretColor(Color.black);
        fieldPressure.setDisabledTextColor(new Color(153, 153, 153));
        fieldPressure.setText("1");
        fieldPressure.setSelectionColor(new Color(204, 204, 255));
        fieldPressure.setSelectedTextColor(Color.black);
        panelOpenSystem.add(fieldPressure);
        fieldPressure.setBounds(82, 9, 120, 24);
        labelEnthalpy.setText("H");
        panelOpenSystem.add(labelEnthalpy);
        labelEnthalpy.setBounds(178, 45, 72, 24);
        labelPressure.setText("p");
        panelOpenSystem.add(labelPressure);
        labelPressure.setBounds(10, 9, 60, 24);
        radioPH.setText("p and h known");
        radioPH.setActionCommand("calculate lambda");
        panelOpenSystem.add(radioPH);
        radioPH.setBounds(382, 45, 132, 24);
        radioPT.setText("p and T known");
        radioPT.setActionCommand("calculate T");
        radioPT.setSelected(true);
        panelOpenSystem.add(radioPT);
        radioPT.setBounds(382, 9, 120, 24);
        checkSetPControlled.setText("set p controlled");
        checkSetPControlled.setActionCommand("set p controlled");
        panelOpenSystem.add(checkSetPControlled);
        checkSetPControlled.setBounds(10, 45, 168, 24);
        fieldPressureSource.setEditable(false);
        panelOpenSystem.add(fieldPressureSource);
        fieldPressureSource.setBounds(10, 69, 108, 24);
        labelCorrFactor.setText("correction factor");
        panelOpenSystem.add(labelCorrFactor);
        labelCorrFactor.setBounds(10, 115, 120, 24);
        fieldCorrFactor.showValue(1.0);
        fieldCorrFactor.setCaretColor(Color.black);
        fieldCorrFactor.setDisabledTextColor(new Color(153, 153, 153));
        fieldCorrFactor.setText("1");
        fieldCorrFactor.setSelectionColor(new Color(204, 204, 255));
        fieldCorrFactor.setSelectedTextColor(Color.black);
        panelOpenSystem.add(fieldCorrFactor);
        fieldCorrFactor.setBounds(150, 115, 72, 24);
        labelExergy.setText("exergy (kJ/kg)");
        panelOpenSystem.add(labelExergy);
        labelExergy.setBounds(260, 115, 92, 24);
        fieldExergy.setText("0");
        fieldExergy.setSelectionColor(new Color(204, 204, 255));
        fieldExergy.setSelectedTextColor(Color.black);
        fieldExergy.setCaretColor(Color.black);
        fieldExergy.setDisabledTextColor(new Color(153, 153, 153));
        panelOpenSystem.add(fieldExergy);
        fieldExergy.setBounds(370, 115, 120, 24);
        radioPS.setText("p and s known");
        radioPS.setActionCommand("p and s known");
        panelOpenSystem.add(radioPS);
        radioPS.setBounds(382, 81, 120, 24);
        labelEntropyOpen.setText("S");
        panelOpenSystem.add(labelEntropyOpen);
        labelEntropyOpen.setBounds(178, 81, 72, 24);
        fieldEntropyOpen.setSelectionColor(new Color(204, 204, 255));
        fieldEntropyOpen.setSelectedTextColor(Color.black);
        fieldEntropyOpen.setCaretColor(Color.black);
        fieldEntropyOpen.setDisabledTextColor(new Color(153, 153, 153));
        panelOpenSystem.add(fieldEntropyOpen);
        fieldEntropyOpen.setBounds(250, 81, 120, 28);
        panelClosedSystem.setLayout(null);
        tabbedPane.add(panelClosedSystem);
        panelClosedSystem.setBounds(2, 27, 511, 150);
        panelClosedSystem.add(fieldUClosed);
        fieldUClosed.setBounds(250, 45, 120, 24);
        fieldVClosed.setSelectionColor(new Color(204, 204, 255));
        fieldVClosed.setSelectedTextColor(Color.black);
        fieldVClosed.setCaretColor(Color.black);
        fieldVClosed.setDisabledTextColor(new Color(153, 153, 153));
        panelClosedSystem.add(fieldVClosed);
        fieldVClosed.setBounds(82, 9, 120, 24);
        labelUClosed.setText("U");
        panelClosedSystem.add(labelUClosed);
        labelUClosed.setBounds(178, 45, 60, 24);
        labelVClosed.setText("V");
        panelClosedSystem.add(labelVClosed);
        labelVClosed.setBounds(10, 9, 60, 24);
        radioVU.setText("v and u known");
        radioVU.setActionCommand("calculate lambda");
        panelClosedSystem.add(radioVU);
        radioVU.setBounds(382, 45, 132, 24);
        radioVT.setText("v and T known");
        radioVT.setActionCommand("calculate T");
        radioVT.setSelected(true);
        panelClosedSystem.add(radioVT);
        radioVT.setBounds(382, 9, 120, 24);
        radioVS.setText("v and s known");
        radioVS.setActionCommand("v and s known");
        panelClosedSystem.add(radioVS);
        radioVS.setBounds(382, 81, 120, 24);
        labelEntropyClosed.setText("S");
        panelClosedSystem.add(labelEntropyClosed);
        labelEntropyClosed.setBounds(178, 81, 72, 24);
        fieldEntropyClosed.setSelectionColor(new Color(204, 204, 255));
        fieldEntropyClosed.setSelectedTextColor(Color.black);
        fieldEntropyClosed.setCaretColor(Color.black);
        fieldEntropyClosed.setDisabledTextColor(new Color(153, 153, 153));
        panelClosedSystem.add(fieldEntropyClosed);
        fieldEntropyClosed.setBounds(250, 81, 120, 24);
        panelGas.setLayout(null);
        tabbedPane.add(panelGas);
        panelGas.setBounds(2, 27, 511, 150);
        panelGas.setVisible(false);
        labelW.setText("w (kg/kg)");
        panelGas.add(labelW);
        labelW.setBounds(10, 45, 96, 24);
        fieldHumidity.setText("0");
        fieldHumidity.setSelectionColor(new Color(204, 204, 255));
        fieldHumidity.setSelectedTextColor(Color.black);
        fieldHumidity.setCaretColor(Color.black);
        fieldHumidity.setDisabledTextColor(new Color(153, 153, 153));
        panelGas.add(fieldHumidity);
        fieldHumidity.setBounds(106, 45, 120, 24);
        labelEpsi.setText("epsi");
        panelGas.add(labelEpsi);
        labelEpsi.setBounds(10, 69, 60, 24);
        fieldEpsi.setText("0");
        fieldEpsi.setSelectionColor(new Color(204, 204, 255));
        fieldEpsi.setSelectedTextColor(Color.black);
        fieldEpsi.setCaretColor(Color.black);
        fieldEpsi.setDisabledTextColor(new Color(153, 153, 153));
        panelGas.add(fieldEpsi);
        fieldEpsi.setBounds(106, 69, 120, 24);
        labelQPrime.setText("q' (kJ/kg)");
        panelGas.add(labelQPrime);
        labelQPrime.setBounds(274, 33, 84, 24);
        fieldQPrime.setText("0");
        fieldQPrime.setSelectionColor(new Color(204, 204, 255));
        fieldQPrime.setSelectedTextColor(Color.black);
        fieldQPrime.setCaretColor(Color.black);
        fieldQPrime.setDisabledTextColor(new Color(153, 153, 153));
        fieldQPrime.setEditable(false);
        panelGas.add(fieldQPrime);
        fieldQPrime.setBounds(358, 33, 120, 24);
        labelWetBulb.setText("t'  (\u00b0C)");
        panelGas.add(labelWetBulb);
        labelWetBulb.setBounds(274, 93, 72, 24);
        fieldWetBulb.setText("0");
        fieldWetBulb.setSelectionColor(new Color(204, 204, 255));
        fieldWetBulb.setSelectedTextColor(Color.black);
        fieldWetBulb.setCaretColor(Color.black);
        fieldWetBulb.setDisabledTextColor(new Color(153, 153, 153));
        fieldWetBulb.setEditable(false);
        panelGas.add(fieldWetBulb);
        fieldWetBulb.setBounds(358, 93, 120, 24);
        labelDewPoint.setText("tr (\u00b0C)");
        panelGas.add(labelDewPoint);
        labelDewPoint.setBounds(274, 117, 72, 24);
        fieldDewPoint.setText("0");
        fieldDewPoint.setSelectionColor(new Color(204, 204, 255));
        fieldDewPoint.setSelectedTextColor(Color.black);
        fieldDewPoint.setCaretColor(Color.black);
        fieldDewPoint.setDisabledTextColor(new Color(153, 153, 153));
        fieldDewPoint.setEditable(false);
        panelGas.add(fieldDewPoint);
        fieldDewPoint.setBounds(358, 117, 120, 24);
        labelGasVolume.setText("v (m3/kg)");
        panelGas.add(labelGasVolume);
        labelGasVolume.setBounds(274, 57, 84, 24);
        fieldGasVolume.setText("0");
        fieldGasVolume.setSelectionColor(new Color(204, 204, 255));
        fieldGasVolume.setSelectedTextColor(Color.black);
        fieldGasVolume.setCaretColor(Color.black);
        fieldGasVolume.setDisabledTextColor(new Color(153, 153, 153));
        fieldGasVolume.setEditable(false);
        panelGas.add(fieldGasVolume);
        fieldGasVolume.setBounds(358, 57, 120, 24);
        labelSpecificValues.setHorizontalAlignment(0);
        labelSpecificValues.setText("specific values (relative to 1 kg of dry gas)");
        panelGas.add(labelSpecificValues);
        labelSpecificValues.setBounds(202, 8, 310, 25);
        labelCondensates.setText("condensates");
        panelGas.add(labelCondensates);
        labelCondensates.setBounds(10, 93, 96, 24);
        fieldCondensates.setText("0");
        fieldCondensates.setSelectionColor(new Color(204, 204, 255));
        fieldCondensates.setSelectedTextColor(Color.black);
        fieldCondensates.setCaretColor(Color.black);
        fieldCondensates.setDisabledTextColor(new Color(153, 153, 153));
        fieldCondensates.setEditable(false);
        panelGas.add(fieldCondensates);
        fieldCondensates.setBounds(106, 93, 120, 24);
        fieldGasPressure.showValue(1.0);
        fieldGasPressure.setCaretColor(Color.black);
        fieldGasPressure.setDisabledTextColor(new Color(153, 153, 153));
        fieldGasPressure.setText("1");
        fieldGasPressure.setSelectionColor(new Color(204, 204, 255));
        fieldGasPressure.setSelectedTextColor(Color.black);
        fieldGasPressure.setEditable(false);
        panelGas.add(fieldGasPressure);
        fieldGasPressure.setBounds(106, 117, 120, 24);
        labelGasPressure.setText("p (bar)");
        panelGas.add(labelGasPressure);
        labelGasPressure.setBounds(10, 117, 96, 24);
        buttonSetEpsi.setText("set epsi");
        buttonSetEpsi.setActionCommand("Calculer");
        panelGas.add(buttonSetEpsi);
        buttonSetEpsi.setForeground(Color.black);
        buttonSetEpsi.setFont(new Font("Dialog", 1, 10));
        buttonSetEpsi.setBounds(94, -3, 108, 24);
        buttonSetW.setText("set w");
        buttonSetW.setActionCommand("Calculer");
        panelGas.add(buttonSetW);
        buttonSetW.setForeground(Color.black);
        buttonSetW.setFont(new Font("Dialog", 1, 10));
        buttonSetW.setBounds(-2, -3, 96, 24);
        buttonSetHumidity.setText("set the gas humidity");
        buttonSetHumidity.setActionCommand("Calculer");
        panelGas.add(buttonSetHumidity);
        buttonSetHumidity.setForeground(Color.black);
        buttonSetHumidity.setFont(new Font("Dialog", 1, 10));
        buttonSetHumidity.setBounds(-2, 21, 204, 24);
        buttonCalculate.setText("Calculate ");
        buttonCalculate.setActionCommand("Calculer");
        panelPoint.add(buttonCalculate);
        buttonCalculate.setBounds(336, 100, 168, 36);
        fieldQuality.setSelectionColor(new Color(204, 204, 255));
        fieldQuality.setSelectedTextColor(Color.black);
        fieldQuality.setCaretColor(Color.black);
        fieldQuality.setDisabledTextColor(new Color(153, 153, 153));
        // Both the closed-system and gas panels start hidden, so the open-system panel, selected
        // just below, is the first one shown.
        panelClosedSystem.setVisible(false);
        fieldUClosed.setSelectionColor(new Color(204, 204, 255));
        fieldUClosed.setSelectedTextColor(Color.black);
        fieldUClosed.setCaretColor(Color.black);
        fieldUClosed.setDisabledTextColor(new Color(153, 153, 153));
        tabbedPane.setSelectedIndex(0);
        tabbedPane.setSelectedComponent(panelOpenSystem);
        // The whole block sits inside a catch that swallows ArrayIndexOutOfBoundsException; if
        // setTitleAt fails for a missing tab index, the remaining lines in the block are skipped
        // without any message.
        try {
            tabbedPane.setTitleAt(0, "Open system");
            tabbedPane.setTitleAt(1, "Closed system");
            tabbedPane.setTitleAt(2, "Wet gases");
            buttonSave.setText("Save");
            buttonSave.setActionCommand("Calculer");
            getContentPane().add(buttonSave);
            buttonSave.setBounds(408, 60, 108, 24);
            panelPoint.add(fieldQuality);
            fieldQuality.setBounds(96, 48, 120, 24);
            labelQuality.setText("quality");
            panelPoint.add(labelQuality);
            labelQuality.setBounds(0, 48, 96, 24);
            labelEntropyDisplay.setText("S");
            panelPoint.add(labelEntropyDisplay);
            labelEntropyDisplay.setBounds(0, 96, 96, 24);
            fieldEntropyDisplay.setSelectionColor(new Color(204, 204, 255));
            fieldEntropyDisplay.setSelectedTextColor(Color.black);
            fieldEntropyDisplay.setCaretColor(Color.black);
            fieldEntropyDisplay.setDisabledTextColor(new Color(153, 153, 153));
            fieldEntropyDisplay.setEditable(false);
            panelPoint.add(fieldEntropyDisplay);
            fieldEntropyDisplay.setBounds(96, 96, 120, 24);
            labelTemperature.setText("T (K)");
            panelPoint.add(labelTemperature);
            labelTemperature.setBounds(0, 0, 96, 24);
            fieldTemperature.showValue(300.0);
            fieldTemperature.setCaretColor(Color.black);
            fieldTemperature.setDisabledTextColor(new Color(153, 153, 153));
            fieldTemperature.setText("300");
            fieldTemperature.setSelectionColor(new Color(204, 204, 255));
            fieldTemperature.setSelectedTextColor(Color.black);
            panelPoint.add(fieldTemperature);
            fieldTemperature.setBounds(96, 0, 120, 24);
            labelSubstance.setText("substance");
            getContentPane().add(labelSubstance);
            labelSubstance.setBounds(12, 60, 96, 24);
            getContentPane().add(fieldSubstance);
            fieldSubstance.setBounds(84, 60, 120, 24);
            labelPoint.setText("point");
            getContentPane().add(labelPoint);
            labelPoint.setBounds(12, 36, 96, 24);
            getContentPane().add(fieldPointName);
            fieldPointName.setBounds(84, 36, 120, 24);
            labelProject.setText("project");
            getContentPane().add(labelProject);
            labelProject.setBounds(12, 0, 96, 24);
            fieldProjectName.setEditable(false);
            getContentPane().add(fieldProjectName);
            fieldProjectName.setBounds(100, 0, 192, 27);
        } catch (ArrayIndexOutOfBoundsException e) {}
        radioSetPsat.setText("set psat");
        radioSetPsat.setActionCommand("calculate lambda");
        panelPoint.add(radioSetPsat);
        radioSetPsat.setBounds(228, 24, 252, 24);
        radioSetTsat.setText("set Tsat");
        radioSetTsat.setActionCommand("calculate T");
        panelPoint.add(radioSetTsat);
        radioSetTsat.setBounds(228, 48, 252, 24);
        fieldDtSat.setSelectionColor(new Color(204, 204, 255));
        fieldDtSat.setSelectedTextColor(Color.black);
        fieldDtSat.setCaretColor(Color.black);
        fieldDtSat.setDisabledTextColor(new Color(153, 153, 153));
        panelPoint.add(fieldDtSat);
        fieldDtSat.setForeground(Color.magenta);
        fieldDtSat.setBounds(312, 72, 80, 24);
        labelDtSat.setText("DTsat");
        panelPoint.add(labelDtSat);
        labelDtSat.setForeground(Color.magenta);
        labelDtSat.setBounds(228, 72, 90, 24);
        buttonDuplicate.setText("Duplicate");
        buttonDuplicate.setActionCommand("connexions");
        getContentPane().add(buttonDuplicate);
        buttonDuplicate.setForeground(new Color(0, 128, 64));
        buttonDuplicate.setBounds(276, 60, 132, 24);
        buttonSuppress.setText("Suppress");
        buttonSuppress.setActionCommand("connexions");
        getContentPane().add(buttonSuppress);
        buttonSuppress.setForeground(Color.red);
        buttonSuppress.setBounds(276, 84, 132, 24);
        buttonQuit.setText("Quit");
        buttonQuit.setActionCommand("Calculer");
        getContentPane().add(buttonQuit);
        buttonQuit.setBounds(408, 84, 108, 24);
        labelUDisplay.setText("U");
        panelPoint.add(labelUDisplay);
        labelUDisplay.setBounds(0, 72, 96, 24);
        fieldUDisplay.setSelectionColor(new Color(204, 204, 255));
        fieldUDisplay.setSelectedTextColor(Color.black);
        fieldUDisplay.setCaretColor(Color.black);
        fieldUDisplay.setDisabledTextColor(new Color(153, 153, 153));
        fieldUDisplay.setEditable(false);
        panelPoint.add(fieldUDisplay);
        fieldUDisplay.setBounds(96, 72, 120, 24);
        fieldVolumeDisplay.setSelectionColor(new Color(204, 204, 255));
        fieldVolumeDisplay.setSelectedTextColor(Color.black);
        fieldVolumeDisplay.setCaretColor(Color.black);
        fieldVolumeDisplay.setDisabledTextColor(new Color(153, 153, 153));
        fieldVolumeDisplay.setEditable(false);
        panelPoint.add(fieldVolumeDisplay);
        fieldVolumeDisplay.setBounds(96, 120, 120, 24);
        labelVDisplay.setText("V");
        panelPoint.add(labelVDisplay);
        labelVDisplay.setBounds(0, 120, 96, 24);
        fieldCp.setSelectionColor(new Color(204, 204, 255));
        fieldCp.setSelectedTextColor(Color.black);
        fieldCp.setCaretColor(Color.black);
        fieldCp.setDisabledTextColor(new Color(153, 153, 153));
        buttonDisplay.setText("display");
        buttonDisplay.setActionCommand("Calculer");
        getContentPane().add(buttonDisplay);
        buttonDisplay.setForeground(Color.red);
        buttonDisplay.setFont(new Font("Dialog", 1, 10));
        buttonDisplay.setBounds(204, 60, 72, 24);
        fieldCp.setEditable(false);
        panelPoint.add(fieldCp);
        fieldCp.setBounds(96, 144, 120, 24);
        labelCp.setText("Cp (J/kg/K)");
        panelPoint.add(labelCp);
        labelCp.setBounds(0, 144, 96, 24);
        labelCv.setText("Cv (J/kg/K)");
        panelPoint.add(labelCv);
        labelCv.setBounds(0, 168, 96, 24);
        fieldCv.setSelectionColor(new Color(204, 204, 255));
        fieldCv.setSelectedTextColor(Color.black);
        fieldCv.setCaretColor(Color.black);
        fieldCv.setDisabledTextColor(new Color(153, 153, 153));
        fieldCv.setEditable(false);
        panelPoint.add(fieldCv);
        fieldCv.setBounds(96, 168, 120, 24);
        labelGamma.setText("gamma");
        panelPoint.add(labelGamma);
        labelGamma.setBounds(0, 192, 96, 24);
        fieldGamma.setSelectionColor(new Color(204, 204, 255));
        fieldGamma.setSelectedTextColor(Color.black);
        fieldGamma.setCaretColor(Color.black);
        fieldGamma.setDisabledTextColor(new Color(153, 153, 153));
        fieldGamma.setEditable(false);
        panelPoint.add(fieldGamma);
        fieldGamma.setBounds(96, 192, 120, 24);
        buttonNext.setText(">");
        buttonNext.setActionCommand(">");
        getContentPane().add(buttonNext);
        buttonNext.setBounds(468, 0, 48, 24);
        buttonPrevious.setText("<");
        buttonPrevious.setActionCommand("<");
        getContentPane().add(buttonPrevious);
        buttonPrevious.setBounds(420, 0, 48, 24);
        checkObserved.setText("observed");
        checkObserved.setActionCommand("observed");
        getContentPane().add(checkObserved);
        checkObserved.setBounds(312, 0, 108, 24);
        checkExternalMixture.setText("external mixture");
        getContentPane().add(checkExternalMixture);
        checkExternalMixture.setForeground(new Color(102, 102, 153));
        checkExternalMixture.setBounds(84, 84, 132, 24);
        flowTable.setLayout(null);
        panelPoint.add(flowTable);
        flowTable.setBounds(240, 144, 150, 70);
        labelOtherUnit.setText("T (\u00b0C)");
        panelPoint.add(labelOtherUnit);
        labelOtherUnit.setBounds(0, 24, 180, 24);
        radioUnconstrained.setText("unconstrained");
        radioUnconstrained.setActionCommand("calculate T");
        radioUnconstrained.setSelected(true);
        panelPoint.add(radioUnconstrained);
        radioUnconstrained.setBounds(228, 0, 252, 24);
        // One action listener, one item listener, one change listener and one mouse listener are
        // shared by all controls; each receives this window and routes events back into its on...
        // methods.
        PointActionListener actionListener = new PointActionListener(this);
        buttonCalculate.addActionListener(actionListener);
        addWindowListener(new WindowClosedListener(this));
        buttonSave.addActionListener(actionListener);
        fieldSubstance.addActionListener(actionListener);
        fieldTemperature.addActionListener(actionListener);
        OptionItemListener itemListener = new OptionItemListener(this);
        radioSetPsat.addItemListener(itemListener);
        radioSetTsat.addItemListener(itemListener);
        radioPH.addItemListener(itemListener);
        radioPT.addItemListener(itemListener);
        ChartChangeListener changeListener = new ChartChangeListener(this);
        tabbedPane.addChangeListener(changeListener);
        checkSetPControlled.addItemListener(itemListener);
        buttonDuplicate.addActionListener(actionListener);
        buttonSuppress.addActionListener(actionListener);
        TreeMousePressAdapter mouseListener = new TreeMousePressAdapter(this);
        fieldPressureSource.addMouseListener(mouseListener);
        buttonQuit.addActionListener(actionListener);
        buttonDisplay.addActionListener(actionListener);
        fieldSubstance.addMouseListener(mouseListener);
        radioVU.addItemListener(itemListener);
        radioVT.addItemListener(itemListener);
        buttonPrevious.addActionListener(actionListener);
        buttonNext.addActionListener(actionListener);
        buttonSetW.addActionListener(actionListener);
        buttonSetEpsi.addActionListener(actionListener);
        buttonSetHumidity.addActionListener(actionListener);
        radioPS.addItemListener(itemListener);
        radioVS.addItemListener(itemListener);
        radioUnconstrained.addItemListener(itemListener);
        // From here on the texts come from the messages bundle and overwrite the English labels
        // set during layout; labels that are set twice simply end with the later bundle value.
        labelEnthalpy.setText(Equipment.messages.getString("h_(kJ/kg)"));
        labelPressure.setText(Equipment.messages.getString("p_(bar)"));
        labelTemperature.setText(Equipment.messages.getString("T_(K)"));
        labelQuality.setText(Equipment.messages.getString("titre1"));
        buttonCalculate.setText(Equipment.messages.getString("Calculer"));
        labelEntropyDisplay.setText(Equipment.messages.getString("s_(kJ/kg/K)"));
        labelEntropyOpen.setText(Equipment.messages.getString("s_(kJ/kg/K)"));
        labelEntropyClosed.setText(Equipment.messages.getString("s_(kJ/kg/K)"));
        labelUClosed.setText(Equipment.messages.getString("u_(kJ/kg)"));
        labelVClosed.setText(Equipment.messages.getString("V_(m3/kg)"));
        labelUDisplay.setText(Equipment.messages.getString("u_(kJ/kg)"));
        labelVDisplay.setText(Equipment.messages.getString("V_(m3/kg)"));
        labelExergy.setText(Equipment.messages.getString("exergie"));
        labelPoint.setText(Equipment.messages.getString("point1"));
        radioSetTsat.setText(Equipment.messages.getString("imposer_Tsat"));
        radioSetPsat.setText(Equipment.messages.getString("imposer_psat"));
        labelSubstance.setText(Equipment.messages.getString("corps"));
        buttonSave.setText(Equipment.messages.getString("Sauver"));
        tabbedPane.setTitleAt(0, Equipment.messages.getString("Systeme_ouvert"));
        tabbedPane.setTitleAt(1, Equipment.messages.getString("Systeme_ferme"));
        tabbedPane.setTitleAt(2, Equipment.messages.getString("Gaz_humides"));
        labelSubstance.setText(Equipment.messages.getString("corps"));
        labelPoint.setText(Equipment.messages.getString("point"));
        labelProject.setText(Equipment.messages.getString("projet"));
        radioSetPsat.setText(Equipment.messages.getString("imposer_psat"));
        radioSetTsat.setText(Equipment.messages.getString("imposer_Tsat"));
        labelDtSat.setText(Equipment.messages.getString("ecart_Tsat"));
        buttonDuplicate.setText(Equipment.messages.getString("Dupliquer"));
        buttonSuppress.setText(Equipment.messages.getString("Suppr"));
        buttonQuit.setText(Equipment.messages.getString("Fermer"));
        buttonDisplay.setText(Equipment.messages.getString("afficher"));
        checkSetPControlled.setText(Equipment.messages.getString("press_contr_imp"));
        radioPH.setText(Equipment.messages.getString("p_h_connus"));
        radioPS.setText(Equipment.messages.getString("p_s_connus"));
        radioPT.setText(Equipment.messages.getString("p_T_connus"));
        radioVU.setText(Equipment.messages.getString("v_u_connus"));
        radioVS.setText(Equipment.messages.getString("v_s_connus"));
        radioVT.setText(Equipment.messages.getString("v_T_connus"));
        labelCorrFactor.setText(Equipment.messages.getString("fact_corr"));
        labelSpecificValues.setText(Equipment.messages.getString("valeur_spec"));
        labelCondensates.setText(Equipment.messages.getString("condensats"));
        buttonSetEpsi.setText(Equipment.messages.getString("imposer_epsi"));
        buttonSetW.setText(Equipment.messages.getString("imposer_w"));
        buttonSetHumidity.setText(Equipment.messages.getString("imposer_hum_gas"));
        checkExternalMixture.setText(Equipment.messages.getString("mel_externe"));
        // Quality is limited to the 0 to 1 range and pressure to a small positive minimum, so
        // typed values outside those limits are checked by NumberField before any state is
        // computed.
        fieldQuality.setRange(Equipment.messages.getString("titre1"), 0.0, 1.0);
        fieldPressure.setMinimum("p", 1e-06);
        radioSetPsat.setSelected(false);
        radioSetTsat.setSelected(false);
        checkSetPControlled.setSelected(false);
        setTitle(Equipment.messages.getString("Ecran_de_calcul_d'un_point"));
        primType = "PointCorps";
        label = Equipment.messages.getString("point");
        // Fixed capacity of 50 for each role; updateConnectionState writes into these arrays
        // without growing them.
        outlets = new ValueListener[50];
        inlets = new ValueListener[50];
        // The main temperature label shows the configured unit and labelOtherUnit the other one;
        // setTemperature later appends the converted value to labelOtherUnit.
        if (AppConstants.temperatureUnit.equals("K")) {
            labelOtherUnit.setText("T (\u00b0C)");
            labelTemperature.setText("T (K)");
        } else {
            labelOtherUnit.setText("T (K)");
            labelTemperature.setText("T (\u00b0C)");
        }
        // The pressure-source controls and correction factor start off the panel;
        // onPControlledChanged adds them back only while the set-p-controlled box is ticked.
        panelOpenSystem.remove(fieldPressureSource);
        panelOpenSystem.remove(checkSetPControlled);
        panelOpenSystem.remove(labelCorrFactor);
        panelOpenSystem.remove(fieldCorrFactor);
        checkObserved.setText(Equipment.messages.getString("observe"));
        radioUnconstrained.setText(Equipment.messages.getString("non_contraint"));
        radioUnconstrained.setSelected(true);
        // Adding the radios to groups makes each set mutually exclusive, so selecting one fires a
        // deselect event on the previous one; the mode handlers only act on the selected radio,
        // which is why they test isSelected.
        groupSatModes.add(radioSetPsat);
        groupSatModes.add(radioSetTsat);
        groupSatModes.add(radioUnconstrained);
        groupOpenModes.add(radioPH);
        groupOpenModes.add(radioPT);
        groupOpenModes.add(radioPS);
        radioPT.setSelected(true);
        groupClosedModes.add(radioVU);
        groupClosedModes.add(radioVT);
        groupClosedModes.add(radioVS);
        radioVT.setSelected(true);
        // settings exposed by the point
        doubleSettings = new ParameterItem[8];
        // All eight parameter items are editable and receive the labels below in a fixed index
        // order (T, P, quality, h, u, V, DTsat, press_corr), so code indexing into this array
        // depends on that order.
        for (int i = 0; i < 8; i++) {
            doubleSettings[i] = new ParameterItem(this);
            doubleSettings[i].editable = true;
        }
        doubleSettings[0].label = "T (\u00b0C)";
        doubleSettings[1].label = "P (bar)";
        doubleSettings[2].label = "quality";
        doubleSettings[3].label = "h (kJ/kg)";
        doubleSettings[4].label = "u (kJ/kg)";
        doubleSettings[5].label = "V (m3/kg)";
        doubleSettings[6].label = "DTsat";
        doubleSettings[7].label = "press_corr";
        // items refers to the same array object, so any label or flag changed on doubleSettings is
        // seen through items as well.
        items = doubleSettings;
        // The ten boolean settings and two string settings are created read-only; only their
        // labels identify them.
        booleanSettings = new ConfigurationComponent[10];
        for (int i = 0; i < 10; i++) {
            booleanSettings[i] = new ConfigurationComponent(this);
            booleanSettings[i].editable = false;
        }
        booleanSettings[0].label = "open system";
        booleanSettings[1].label = "calc_pT";
        booleanSettings[2].label = "set_Tsat";
        booleanSettings[3].label = "set_psat";
        booleanSettings[4].label = "set_p";
        booleanSettings[5].label = "observed";
        booleanSettings[6].label = "Pvalue";
        booleanSettings[7].label = "calc_vT";
        booleanSettings[8].label = "calc_ph";
        booleanSettings[9].label = "calc_ps";
        stringSettings = new StructurePanel[2];
        for (int i = 0; i < 2; i++) {
            stringSettings[i] = new StructurePanel(this);
            stringSettings[i].editable = false;
        }
        stringSettings[0].label = "substance";
        stringSettings[1].label = "subst. type";
        // ports[0] comes from the inherited fields and gets an empty label.
        ports[0] = new CausalityModel(this);
        ports[0].label = "";
    }

    /**
     * Intentionally empty: loadFromLine passes the comment token here and its value is discarded.
     */
    public void setComment(String comment) {}

    public void setGasComposition(double humidity) {
        // Goes straight to applyGasHumidity, which reads humidCorps without a null check, so this
        // must only be called after a humid-gas substance is set.
        applyGasHumidity(humidity);
    }

    void onPControlledChanged(ItemEvent event) {
        // Ticking the box lets the pressure follow a source; the source field and correction
        // factor are shown only while it is ticked, and a warning appears when psat is also
        // imposed because both modes would set the pressure.
        if (checkSetPControlled.isSelected()) {
            onPControlEnabled();
            panelOpenSystem.add(fieldPressureSource);
            panelOpenSystem.add(labelCorrFactor);
            panelOpenSystem.add(fieldCorrFactor);
            repaint();
            if (radioSetPsat.isSelected()) {
                JOptionPane.showMessageDialog(this, Equipment.messages.getString("Pvalue_SetPsat"));
            }
        } else {
            onPControlDisabled();
            panelOpenSystem.remove(fieldPressureSource);
            panelOpenSystem.remove(labelCorrFactor);
            panelOpenSystem.remove(fieldCorrFactor);
            repaint();
        }
    }

    public void setPointName(String name) {
        // A name found in the project is rejected with a message and the current name is kept; on
        // success the connected listeners are notified so they can show the new name.
        if (project.findPoint(name) == null) {
            this.name = name;
            fieldPointName.setText(name);
            notifyConnections();
        } else {
            JOptionPane.showMessageDialog(this, Equipment.messages.getString("point_existe") + name);
        }
    }

    void onPSKnownChanged(ItemEvent event) {
        // Only the selection event acts; the deselection event from the same button group is
        // ignored because the newly selected radio's handler sets both flags.
        if (radioPS.isSelected()) {
            pTKnown = false;
            pSKnown = true;
        }
    }

    public void recalculate() {
        // Recomputes from the stored pressure, temperature and quality, not from the text fields,
        // so unsaved edits in the form are not used.
        computeState(pressure, temperature, quality);
    }

    public void onPControlDisabled() {}

    protected void addToProject(SimulationWindow point) {
        // project.scale caps the number of points; at the cap the point is not added and the
        // message shows the limit.
        if (project.points.size() < project.scale) {
            project.points.addElement(point);
            project.refreshViews();
        } else {
            JOptionPane.showMessageDialog(this,
                    Equipment.messages.getString("m" + "ess" + "_2" + "40a") + project.scale);
        }
    }

    public void setInternalEnergy(double internalEnergy) {
        // Updates only the closed-system U field; the shared display field is refreshed
        // separately, as loadFromLine does right after calling this.
        this.internalEnergy = internalEnergy;
        fieldUClosed.setValueAndDisplay(internalEnergy, 8);
    }

    public String getFunctionName() {
        return getName();
    }

    public void computeState(double pressure, double temperature, double quality) {
        // Temperature is in kelvin and must be strictly positive; for zero or a negative value
        // nothing is stored and a message naming the point is shown instead.
        if (temperature > 0.0) {
            this.pressure = pressure;
            this.temperature = temperature;
            this.quality = quality;
            // The substance computes the state first, and all derived properties are then read
            // back from it, so they must not be read before this call.
            corps.setState(temperature, pressure, quality);
            enthalpy = corps.enthalpy;
            entropy = ((Corps) corps).entropy;
            molarMass = ((Corps) corps).molarMass;
            specificVolume = ((Corps) corps).volume;
            internalEnergy = corps.internalEnergy;
            // The quality shown is the one the substance reports after setState, which can differ
            // from the quality passed in.
            double titre = corps.quality;
            setTemperature(temperature);
            fieldEnthalpy.setValueAndDisplay(enthalpy, 8);
            fieldUClosed.setValueAndDisplay(internalEnergy, 8);
            fieldPressure.setValueAndDisplay(pressure, 8);
            // Fields show temperature minus AppConstants.offset; with an offset of 273.15, a state
            // at 300 K is shown as 26.85.
            fieldTemperature.setValueAndDisplay(temperature - AppConstants.offset, 8);
            fieldQuality.setValueAndDisplay(titre, 8);
            fieldEntropyDisplay.setValueAndDisplay(entropy, 8);
            fieldEntropyOpen.setValueAndDisplay(entropy, 8);
            fieldEntropyClosed.setValueAndDisplay(entropy, 8);
            fieldVClosed.setValueAndDisplay(specificVolume, 8);
            // This displayed exergy is h minus tref times s, without the dead-state term or the
            // substance's default value that getReferencedExergy adds.
            double exergie = enthalpy - AppConstants.tref * entropy;
            fieldExergy.setValueAndDisplay(exergie, 4);
            fieldCv.setValueAndDisplay(((Corps) corps).cpMass, 2);
            fieldCp.setValueAndDisplay(corps.getCp(((Corps) corps).cpMass), 2);
            // gamma divides the Cp value just written into fieldCp by cpMass, so it relies on
            // fieldCp being set on the line above.
            fieldGamma.setValueAndDisplay(fieldCp.getValue() / ((Corps) corps).cpMass, 5);
            // The shared display fields follow the labels set by onTabChanged: u and v on the open
            // tab, h and p on the closed tab; on the gas tab they are left unchanged.
            if (tabbedPane.getSelectedComponent() == panelOpenSystem) {
                fieldUDisplay.setValueAndDisplay(internalEnergy, 8);
                fieldVolumeDisplay.setValueAndDisplay(specificVolume, 8);
            }
            if (tabbedPane.getSelectedComponent() == panelClosedSystem) {
                fieldUDisplay.setValueAndDisplay(enthalpy, 8);
                fieldVolumeDisplay.setValueAndDisplay(this.pressure, 8);
            }
            // During a project-wide calculation every point change also refreshes the project
            // views.
            if (project.calculating) {
                project.refreshViews();
            }
        } else {
            JOptionPane.showMessageDialog(this, Equipment.messages.getString("mess_116") + ".\n"
                    + Equipment.messages.getString("point") + " : " + getPointName());
        }
    }

    void onSubstanceFieldClicked(MouseEvent event) {
        // Single clicks are ignored; a double click opens the gas chooser with the project's
        // substance list.
        if (event.getClickCount() >= 2) {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            String title = new String(Equipment.bundle.getString("Select_gaz"));
            // Reset to an empty string so that a value still empty after the dialog returns means
            // nothing was chosen.
            selectedGas = "";
            synchronized (selectedGas) {
                gasSelectDialog = new ComponentSelectDialog(this, title, true, true, project.corpsList);
                gasSelectDialog.addActionListener(new ResultActionListener(this));
                gasSelectDialog.setVisible(true);
            }
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            // The new substance comes from project.newCorps; a null result leaves the current one
            // unchanged.
            if (!selectedGas.equals("")) {
                Corps c = project.newCorps(selectedGas);
                if (c != null) {
                    // The old substance is detached first so that its listener and composition
                    // observer do not keep pointing at this window.
                    if (corps != null) {
                        detachCorps(corps);
                    }
                    setCorps(c);
                    repaint();
                }
            }
        }
    }

    public double getHumidityRatio() {
        return humidityRatio;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
        fieldPressure.setValueAndDisplay(this.pressure, 8);
    }

    public double getQuality() {
        return quality;
    }

    void onPHKnownChanged(ItemEvent event) {
        if (radioPH.isSelected()) {
            pTKnown = false;
            pSKnown = false;
        }
    }

    void onSetEpsi(ActionEvent event) {
        if (humidCorps != null) {
            updateHumidityFromEpsi();
            refreshHumidDisplay();
        } else {
            JOptionPane.showMessageDialog(this, Equipment.messages.getString("imp_calc_hum"));
        }
    }

    public double getSpecificVolume() {
        return specificVolume;
    }

    private void applyGasHumidity(double h) {
        // Builds a wet-gas composition from the current dry gas and a humidity ratio h (kg water
        // per kg dry gas), then normalises it to mass fractions of the wet mixture.
        double waterFraction = 0.0;
        int componentCount = humidCorps.activeGasNames.length + 1;
        String[] names = new String[componentCount];
        double[] fractions = new double[componentCount];
        // When componentNames already has one more entry than the active gases, one of them is
        // taken to be H2O and its fraction is replaced; otherwise H2O is appended as the last
        // component with fraction h.
        if (componentCount == humidCorps.componentNames.length) {
            for (int i = 0; i < componentCount; i++) {
                if (!humidCorps.componentNames[i].equals("H2O")) {
                    names[i] = humidCorps.componentNames[i];
                    fractions[i] = humidCorps.massFractions[i];
                } else {
                    names[i] = "H2O";
                    waterFraction = humidCorps.massFractions[i];
                    fractions[i] = h * (1.0 - waterFraction);
                }
            }
        } else {
            for (int i = 0; i < componentCount - 1; i++) {
                names[i] = humidCorps.componentNames[i];
                fractions[i] = humidCorps.massFractions[i];
            }
            names[componentCount - 1] = "H2O";
            waterFraction = 0.0;
            fractions[componentCount - 1] = h;
        }
        for (int i = 0; i < componentCount; i++) {
            try {
                // Each name is checked by building an editor for it; a name that fails only shows
                // a message, and the loop and the final setComposition still run.
                new CompositionEditor(names[i], true);
            } catch (SubstanceNotFoundException e) {
                JOptionPane.showMessageDialog(this, Equipment.bundle.getString("Le_gaz") + names[i]
                        + Equipment.bundle.getString("existe_pas"));
            }
            // Example without prior water: one dry component at 1.0 and h = 0.01 give raw
            // fractions 1 and 0.01, which divided by 1.01 become about 0.990 and 0.0099, summing
            // to 1.
            fractions[i] = fractions[i] / (1.0 + h) / (1.0 - waterFraction);
        }
        // No mole fractions are passed, so the composition is set from the mass fractions alone.
        humidCorps.setComposition(names, null, fractions);
    }

    void onVUKnownChanged(ItemEvent event) {
        if (radioVU.isSelected()) {
            vTKnown = false;
            vSKnown = false;
        }
    }

    synchronized void loadCorpsFromField() {
        // The current substance is detached before any lookup, so if no path below assigns a new
        // one, corps still refers to the detached object.
        if (corps != null) {
            detachCorps(corps);
        }
        GasCatalog catalog = new GasCatalog();
        selectedGas = fieldSubstance.getText();
        // First test: a catalog entry exists for the typed name; the project's existing substance
        // of that name is reused, and a new one is created only when the project has none.
        if (catalog.createCorps(selectedGas, false) != null) {
            corps = project.findCorps(selectedGas);
            if (corps == null) {
                corps = catalog.createCorps(selectedGas, true);
            }
            project.corpsList.addElement(corps);
            setCorps(corps);
        } else if (checkExternalMixture.isSelected()) {
            selectedGas = fieldSubstance.getText();
            try {
                ExternalSubstance substance = new ExternalSubstance(selectedGas);
                new MoleFractionDialog(this, substance);
            } catch (SubstanceNotFoundException e) {
                JOptionPane.showMessageDialog(this,
                        "Watch out! Default external mixture \"LiBr-H2O mixture\" could not be loaded\nCheck that class H2OLiBrMixture is included in cyveVia2.zip or extUser2.zip");
            }
        } else {
            // Last path: the name is treated as a mixture, and the mixture editor opens when it
            // cannot be loaded or the lookup throws.
            try {
                if (!new CompositionEditor(selectedGas, false).isLoaded) {
                    new MixtureEditor(this, selectedGas);
                }
            } catch (SubstanceNotFoundException e) {
                new MixtureEditor(this, selectedGas);
            }
        }
        repaint();
    }

    public double calcFromPressureTemp(double s, double v) {
        // Solves for temperature from entropy s and volume v, and as side effects copies the
        // substance's resulting quality and pressure into this point's stored values.
        double t = corps.getT_from_sv(s, v);
        quality = corps.quality;
        pressure = ((Corps) corps).pressure;
        return t;
    }

    void duplicatePoint(ActionEvent event) {
        // Duplication needs a confirmation, then saves this point before asking for the new name,
        // so the copy starts from what is in the form now.
        if (AppConstants.showConfirmDialog(this, Equipment.messages.getString("Dupliquer"),
                Equipment.bundle.getString("Annuler"), Equipment.bundle.getString("ATTENTION"),
                Equipment.messages.getString("Conf_duppl"))) {
            savePoint();
            String newName;
            synchronized (" ") {
                newName = MessageDialog.showMessage(this, Equipment.messages.getString("Entrez_nom"), "");
            }
            // A null or empty name, or one already used in the project, ends the duplication with
            // a message and creates nothing.
            if (newName != null && !newName.equals("")) {
                if (project.findPoint(newName) == null) {
                    // The copy shares the same substance object and receives only temperature and
                    // pressure; it is added to the project and shown at once.
                    CompositionListener point = new CompositionListener(newName, project, corps);
                    point.setTemperature(temperature);
                    point.setPressure(pressure);
                    project.points.addElement(point);
                    project.refreshViews();
                    point.setVisible(true);
                } else {
                    JOptionPane.showMessageDialog(this, Equipment.messages.getString("point_existe") + newName);
                }
            } else {
                JOptionPane.showMessageDialog(this, Equipment.messages.getString("nom_invalide"));
            }
        }
    }

    public double getInternalEnergy() {
        return internalEnergy;
    }

    public void onPControlEnabled() {}

    public synchronized void removeConnection(ValueListener listener) {
        // Removes only the first entry whose listener matches, whatever its role, and then
        // recounts inlets and outlets.
        int size = connections.size();
        for (int i = 0; i < size; i++) {
            entry = (Object[]) connections.elementAt(i);
            if ((ValueListener) entry[1] == listener) {
                connections.removeElement(entry);
                updateConnectionState();
                break;
            }
        }
    }

    public String getPointName() {
        return name;
    }

    public void updateGasState(boolean computeWetBulb) {
        // moleRatio is w times the mixture molar mass divided by 18.01528, moles of vapour per
        // mole of dry gas; the partial pressure follows as p x/(1+x), so p = 1 and x = 0.02 give
        // about 0.0196.
        double moleRatio = fieldHumidity.getValue() / 18.01528 * ((Corps) humidCorps).mixMolarMass;
        double partialPressure = pressure * moleRatio / (1.0 + moleRatio);
        double saturationPressure = project.water.saturationPressure(temperature);
        // Dew point is the saturation temperature at the vapour partial pressure, shown in degrees
        // Celsius by subtracting 273.15.
        fieldDewPoint.setValueAndDisplay(project.water.saturationSolve(partialPressure) - 273.15, 3);
        double humRatio;
        // Below saturation the relative humidity is the pressure ratio and no condensate forms; at
        // or above it, epsi is shown as 1.
        if (partialPressure < saturationPressure) {
            fieldEpsi.setValueAndDisplay(partialPressure / saturationPressure, 8);
            humRatio = 18.01528 / ((Corps) humidCorps).mixMolarMass * partialPressure / (pressure - partialPressure);
            fieldCondensates.setValueAndDisplay(0.0, 0);
        } else {
            fieldEpsi.setValueAndDisplay(1.0, 0);
            double totalRatio = 18.01528 / ((Corps) humidCorps).mixMolarMass * partialPressure
                    / (pressure - partialPressure);
            humRatio = 18.01528 / ((Corps) humidCorps).mixMolarMass * saturationPressure
                    / (pressure - saturationPressure);
            fieldCondensates.setValueAndDisplay(totalRatio - humRatio, 6);
            fieldDewPoint.showValue(project.water.saturationSolve(saturationPressure) - 273.15);
        }
        // Writing the capped ratio back into fieldHumidity means a second run starts exactly at
        // saturation, so condensates then show 0.
        setHumidityRatio(humRatio);
        // q' is the dry-gas enthalpy relative to refEnthalpy plus w times the vapour enthalpy
        // shifted by the water reference offset and latentHeatVapor.
        double hAir = humidCorps.getRealEnthalpy(temperature) - refEnthalpy;
        double hVapor = WaterProperties.idealEnthalpy(temperature) - WaterProperties.referenceOffset;
        fieldQPrime.setValueAndDisplay(hAir + humRatio * (hVapor + latentHeatVapor), 4);
        // The wet-bulb search reads humidityRatio, which setHumidityRatio has just updated, so it
        // must stay after that call.
        if (computeWetBulb) {
            fieldWetBulb.setValueAndDisplay(calcWetBulbTemp(temperature, humRatio, partialPressure), 4);
        }
        // Ideal-gas volume per kilogram of dry gas, summing dry-gas and vapour moles; the division
        // by 100 pairs pressure in bar with the constant 8.314.
        fieldGasVolume.setValueAndDisplay(8.314 * temperature / pressure
                * (1.0 / ((Corps) humidCorps).mixMolarMass + humRatio / ((Corps) project.water).molarMass) / 100.0, 6);
    }

    public void notifyConnections() {
        // The list is cloned under the lock and listeners are called outside it, so a listener may
        // add or remove connections while being notified without changing the loop's list.
        ValueChangeEvent changeEvent = new ValueChangeEvent(this);
        Vector snapshot;
        synchronized (this) {
            snapshot = (Vector) connections.clone();
        }
        int size = snapshot.size();
        for (int i = 0; i < size; i++) {
            entry = (Object[]) snapshot.elementAt(i);
            ((ValueListener) entry[1]).valueChanged(changeEvent);
        }
    }

    public double getTemperature() {
        return temperature;
    }

    public boolean isMixed() {
        return mixed;
    }

    public double calcSatProperty(double s, double p) {
        // Solves temperature from entropy s and pressure p and stores the resulting quality; in
        // Tsat mode it also shows the gap to the saturation temperature at the pressure field's
        // value.
        double t = corps.temperatureFromSP(s, p);
        quality = corps.quality;
        if (radioSetTsat.isSelected()) {
            pressure = fieldPressure.getValue();
            double tSat = corps.saturationSolve(pressure);
            fieldDtSat.setValueAndDisplay(t - tSat, 5);
        }
        return t;
    }

    void onTsatSelected(ItemEvent event) {
        // Showing the DTsat controls also fixes the temperature at Tsat(p) + DTsat; for example
        // Tsat = 373.1 K and DTsat = 5 give 378.1 K, shown with the display offset.
        if (radioSetTsat.isSelected()) {
            panelPoint.add(fieldDtSat);
            panelPoint.add(labelDtSat);
            repaint();
            corps.quality = fieldQuality.getValue();
            temperature = corps.saturationSolve(fieldPressure.getValue()) + fieldDtSat.getValue();
            fieldTemperature.setValueAndDisplay(temperature - AppConstants.offset, 8);
        } else {
            panelPoint.remove(fieldDtSat);
            panelPoint.remove(labelDtSat);
            repaint();
        }
    }

    void onVSKnownChanged(ItemEvent event) {
        if (radioVS.isSelected()) {
            vTKnown = false;
            vSKnown = true;
        }
    }

    public double getEntropy() {
        return entropy;
    }

    public void setTemperature(double temperature) {
        // The label gets the other unit: in kelvin mode, 300 K appends 26.85 °C; otherwise it
        // appends the kelvin value.
        this.temperature = temperature;
        fieldTemperature.setValueAndDisplay(temperature - AppConstants.offset, 8);
        if (AppConstants.temperatureUnit.equals("K")) {
            labelOtherUnit.setText("T (\u00b0C)              "
                    + AppConstants.formatNumberGrouped(temperature - 273.15, 2, AppConstants.displayLocale));
        } else {
            labelOtherUnit.setText("T (K)              "
                    + AppConstants.formatNumberGrouped(temperature, 2, AppConstants.displayLocale));
        }
    }

    void onClose(ActionEvent event) {
        dispose();
    }

    public SimulationWindow(String name, ProjetDemo project, Corps corps) {
        // Chains to the widget constructor, then starts at 1 bar and 300 K before attaching the
        // substance; no state has been computed yet.
        this();
        this.name = name;
        this.project = project;
        pressure = 1.0;
        setTemperature(300.0);
        setCorps(corps);
        fieldPointName.setText(name);
        fieldProjectName.setText(project.getName());
        // enthalpy, quality and entropy still hold their default zeros here, so these fields show
        // 0 until the first computeState.
        fieldEnthalpy.setValueAndDisplay(enthalpy, 8);
        fieldPressure.setValueAndDisplay(pressure, 8);
        fieldTemperature.setValueAndDisplay(temperature - AppConstants.offset, 8);
        fieldQuality.setValueAndDisplay(quality, 8);
        fieldEntropyDisplay.setValueAndDisplay(entropy, 8);
        fieldEntropyOpen.setValueAndDisplay(entropy, 8);
        fieldEntropyClosed.setValueAndDisplay(entropy, 8);
    }

    void onSave(ActionEvent event) {
        savePoint();
    }

    public ValueListener getOutlet() {
        return outlet;
    }

    public double calcAtState(double u, double v) {
        // Solves for temperature from internal energy u and volume v, then stores the substance's
        // resulting quality and pressure.
        double t = corps.getT_from_uv(u, v);
        quality = corps.quality;
        pressure = ((Corps) corps).pressure;
        return t;
    }

    public synchronized void addConnection(ValueListener listener, String role) {
        // An entry counts as a duplicate only when both role and listener match; the same listener
        // under another role is kept as a separate entry.
        boolean found = false;
        int size = connections.size();
        for (int i = 0; i < size; i++) {
            entry = (Object[]) connections.elementAt(i);
            String existingRole = (String) entry[0];
            ValueListener existing = (ValueListener) entry[1];
            if (existingRole.equals(role) && existing == listener) {
                found = true;
                break;
            }
        }
        if (!found) {
            entry = new Object[2];
            entry[0] = role;
            entry[1] = listener;
            connections.addElement(entry);
            updateConnectionState();
        }
    }

    public double calcWetBulbTemp(double temp, double humRatio, double partialPressure) {
        // Works in kelvin and returns degrees Celsius; pressure is the point's stored pressure,
        // and humRatio must be non-zero because it divides the bound expression below.
        double t = temp;
        double hAir = humidCorps.getRealEnthalpy(temp);
        double hVapor;
        // Above the threshold partial pressure, the vapour enthalpy comes from the water
        // properties; below it an empty-correlation expression in the code is used instead.
        if (partialPressure > 0.005915454) {
            hVapor = project.water.enthalpy(partialPressure, t, 1.0);
        } else {
            hVapor = 1.863 * (6144.0 / (18.42 - Math.log(partialPressure / 0.3518)) - 273.15) + 2501.0;
        }
        // Stored in the field because f_dicho only passes temperature and pressure to
        // wetBulbResidual, which needs this enthalpy as its target.
        humidEnthalpy = hAir + hVapor * humRatio;
        double upperBound = t;
        // approximate wet bulb temperature, used only to bracket the search
        double saturatedPartialPressure = pressure
                / (((Corps) project.water).molarMass / ((Corps) humidCorps).mixMolarMass / humRatio + 1.0);
        double lowerBound = project.water.saturationSolve(saturatedPartialPressure);
        // When the dew-point bound is within 5 K of the dry-bulb temperature, the bracket is
        // widened to 25 K below it; for T = 300 K and a bound at 298 K, the lower bound becomes
        // 275 K.
        if (lowerBound + 5.0 > upperBound) {
            lowerBound = upperBound - 25.0;
        }
        // Searches between the bounds, to a tolerance of 0.0001, for the temperature where f_dicho
        // with key temp_humide returns the target 0.
        return AppConstants.dichoTemperature(this, 0.0, pressure, "temp_humide", lowerBound, upperBound, 0.0001) - 273.15;
    }

    public boolean checkTransformations(boolean showMessage) {
        // Checks every process in the project and shows one message per process that uses this
        // point when showMessage is true; the result is true if any process uses it.
        boolean found = false;
        for (int i = 0; i < project.processes.size(); i++) {
            MenuPanel process = (MenuPanel) project.processes.elementAt(i);
            if (process.usesPoint((CompositionListener) this)) {
                found = true;
                if (showMessage) {
                    JOptionPane.showMessageDialog(this, Equipment.messages.getString("le_point") + getName()
                            + Equipment.messages.getString("point_transfo") + process.getName()
                            + Equipment.messages.getString("point_transfo2"));
                }
            }
        }
        return found;
    }

    void onApplyCorps(ActionEvent event) {
        loadCorpsFromField();
    }

    public double getPressure() {
        return pressure;
    }

    // enthalpy balance of the saturated gas at temperature t, zero at the wet bulb temperature
    public double wetBulbResidual(double p, double t) {
        // The saturation humidity at t uses the water molar mass over the mixture molar mass; p
        // must exceed the saturation pressure at t or the denominator becomes zero or negative.
        double saturationPressure = project.water.saturationPressure(t);
        double satRatio = ((Corps) project.water).molarMass / ((Corps) humidCorps).mixMolarMass * saturationPressure
                / (p - saturationPressure);
        double hAir = humidCorps.getRealEnthalpy(t);
        double hVapor;
        double hLiquid;
        // At or below 273.15 K the vapour and condensed-water enthalpies come from empirical
        // expressions in the code instead of the water properties.
        if (t > 273.15) {
            hVapor = project.water.enthalpy(saturationPressure, t, 1.0);
            hLiquid = project.water.enthalpy(saturationPressure, t, 0.0);
        } else {
            hVapor = 1.863 * (t - 273.15) + 2501.0;
            hLiquid = (-262.49 * (t - 273.15) + 70.26 * (t * t - 74610.92249999999)) / 18.015 / 1000.0 - 334.6;
        }
        // Balance: the moist gas enthalpy plus the water added, (satRatio minus humidityRatio) at
        // the condensed enthalpy, minus the saturated gas enthalpy; humidityRatio is the field,
        // not an argument.
        return hLiquid * (satRatio - humidityRatio) - hAir - satRatio * hVapor + humidEnthalpy;
    }

    public double f_dicho(double d, double d1, String s) {
        // Keys are compared by reference, not with equals, so callers must pass the same string
        // literals used here; with temp_humide the first argument is temperature and the second
        // pressure.
        if (s == "temp_humide") {
            return wetBulbResidual(d1, d);
        }
        if (s == "qprime") {
            return humidEnthalpyAt(d, d1);
        }
        // Any other key returns 0.
        return 0.0;
    }

    void setCorps(Corps corps) {
        // Registers this window as a listener and composition observer of the new substance;
        // detachCorps undoes both, so callers detach the previous substance before calling this.
        this.corps = corps;
        fieldSubstance.setText(corps.nom);
        this.corps.addListener(this);
        addObserver(this.corps, "composition", "true");
        // The external-mixture box tracks the substance: ticked only when it has the saturation
        // flag and type 6.
        if (corps.saturationFlag && corps.corpsType == 6) {
            checkExternalMixture.setSelected(true);
        } else {
            checkExternalMixture.setSelected(false);
        }
        // A substance that is not labelled cond or ext and has no saturation flag gets no
        // saturation controls; their radios are cleared and Cp, Cv and gamma are shown instead.
        if (!corps.label.equals("cond") && !corps.saturationFlag && !corps.label.equals("ext")) {
            radioSetPsat.setSelected(false);
            radioSetTsat.setSelected(false);
            panelPoint.remove(radioSetPsat);
            panelPoint.remove(radioSetTsat);
            panelPoint.remove(fieldDtSat);
            panelPoint.remove(labelDtSat);
            panelPoint.remove(radioUnconstrained);
            panelPoint.remove(labelQuality);
            panelPoint.remove(fieldQuality);
            panelPoint.add(fieldCv);
            panelPoint.add(fieldCp);
            panelPoint.add(labelCv);
            panelPoint.add(labelCp);
            panelPoint.add(fieldGamma);
            panelPoint.add(labelGamma);
            // Type 4 substances become the humid-gas substance: any water ratio they carry is
            // loaded into the humidity field, and the reference enthalpy is taken at 273.15 K.
            if (((Corps) this.corps).corpsType == 4) {
                humidCorps = (CompositionEditor) this.corps;
                if (humidCorps.hasWater) {
                    setHumidityRatio(humidCorps.waterRatio);
                }
                refEnthalpy = humidCorps.getRealEnthalpy(273.15);
            }
        } else {
            // Saturable substances get the saturation radios and quality field back and lose the
            // Cp, Cv and gamma fields.
            panelPoint.add(radioSetPsat);
            panelPoint.add(radioSetTsat);
            panelPoint.add(radioUnconstrained);
            panelPoint.add(labelQuality);
            panelPoint.add(fieldQuality);
            panelPoint.remove(fieldCv);
            panelPoint.remove(fieldCp);
            panelPoint.remove(labelCv);
            panelPoint.remove(labelCp);
            panelPoint.remove(fieldGamma);
            panelPoint.remove(labelGamma);
        }
    }

    void onPrevious(ActionEvent event) {
        project.showPreviousPoint((CompositionListener) this);
    }

    public void clearControlSource(String s) {
        // The argument is ignored; the pressure-source text is always cleared.
        fieldPressureSource.setText("");
    }

    public SimulationWindow(ProjetDemo project) {
        // Starts at 1 bar and 300 K with no name or substance, and leaves the pressure-controlled
        // box unticked.
        this();
        this.project = project;
        pressure = 1.0;
        setTemperature(300.0);
        fieldProjectName.setText(this.project.getName());
        checkSetPControlled.setSelected(false);
        setTitle(Equipment.messages.getString("Ecran_de_calcul_d'un_point"));
    }

    public void setQuality(double quality) {
        this.quality = quality;
        fieldQuality.setValueAndDisplay(quality, 8);
    }

    public void refreshWetState() {
        updateWetState(true);
    }

    public void loadFromLine(String line) {
        // Tab-separated layout: two skipped tokens, then T in °C, p, quality, h, u and v, all
        // parsed with the display locale; a line with fewer than these throws
        // NoSuchElementException.
        tokenizer = new StringTokenizer(line, "\t");
        tokenizer.nextToken();
        tokenizer.nextToken();
        // The saved temperature is in Celsius, so 273.15 is added before storing it in kelvin.
        setTemperature(AppConstants.parseNumberLocale(tokenizer.nextToken(), AppConstants.displayLocale) + 273.15);
        setPressure(AppConstants.parseNumberLocale(tokenizer.nextToken(), AppConstants.displayLocale));
        setQuality(AppConstants.parseNumberLocale(tokenizer.nextToken(), AppConstants.displayLocale));
        setEnthalpy(AppConstants.parseNumberLocale(tokenizer.nextToken(), AppConstants.displayLocale));
        setInternalEnergy(AppConstants.parseNumberLocale(tokenizer.nextToken(), AppConstants.displayLocale));
        fieldUDisplay.setValueAndDisplay(internalEnergy, 8);
        setSpecificVolume(AppConstants.parseNumberLocale(tokenizer.nextToken(), AppConstants.displayLocale));
        fieldUDisplay.setValueAndDisplay(internalEnergy, 8);
        fieldVolumeDisplay.setValueAndDisplay(specificVolume, 8);
        // The humidity ratio token is read only when the project's debug flag is set, so lines
        // written with and without it are not interchangeable.
        if (project.debug) {
            setHumidityRatio(AppConstants.parseNumberLocale(tokenizer.nextToken(), AppConstants.displayLocale));
        }
        // Each following key=value token is optional and read in a fixed order; a shorter line
        // leaves the later settings as they were.
        if (tokenizer.hasMoreTokens()) {
            deltaHMode = AppConstants.parseBoolean(AppConstants.valueAfterEquals(tokenizer.nextToken()));
            if (deltaHMode) {
                tabbedPane.setSelectedComponent(panelOpenSystem);
            } else {
                tabbedPane.setSelectedComponent(panelClosedSystem);
            }
        }
        // A token starting with calc_pT picks p-and-T when true and p-and-h when false; any other
        // token selects p-and-s from its boolean and takes the entropy from the text before '='.
        if (tokenizer.hasMoreTokens()) {
            String item = tokenizer.nextToken();
            if (item.startsWith("calc_pT")) {
                boolean b = AppConstants.parseBoolean(AppConstants.valueAfterEquals(item));
                radioPT.setSelected(b);
                radioPH.setSelected(!b);
                radioPS.setSelected(false);
            } else {
                radioPT.setSelected(false);
                radioPH.setSelected(false);
                boolean b = AppConstants.parseBoolean(AppConstants.valueAfterEquals(item));
                radioPS.setSelected(b);
                // When '=' is missing or sits at index 0 or 1, the entropy text falls back to
                // "0.".
                int k = item.indexOf("=");
                String value = "0.";
                if (k > 1) {
                    value = item.substring(0, k);
                }
                fieldEntropyOpen.showValue(AppConstants.parseNumberLocale(value, AppConstants.displayLocale));
            }
        }
        if (tokenizer.hasMoreTokens()) {
            boolean b = AppConstants.parseBoolean(AppConstants.valueAfterEquals(tokenizer.nextToken()));
            radioSetTsat.setSelected(b);
        }
        if (tokenizer.hasMoreTokens()) {
            dtSatValue = AppConstants.parseNumberLocale(AppConstants.valueAfterEquals(tokenizer.nextToken()), AppConstants.displayLocale);
            fieldDtSat.setValueAndDisplay(dtSatValue, 4);
        }
        if (tokenizer.hasMoreTokens()) {
            boolean b = AppConstants.parseBoolean(AppConstants.valueAfterEquals(tokenizer.nextToken()));
            radioSetPsat.setSelected(b);
        }
        if (tokenizer.hasMoreTokens()) {
            setComment(AppConstants.valueAfterEquals(tokenizer.nextToken()));
        }
        if (tokenizer.hasMoreTokens()) {
            clearControlSource(AppConstants.valueAfterEquals(tokenizer.nextToken()));
        }
        // Same scheme for the closed tab: calc_vT picks v-and-T or v-and-u, and any other token
        // selects v-and-s with the closed-system entropy.
        if (tokenizer.hasMoreTokens()) {
            String item = tokenizer.nextToken();
            if (item.startsWith("calc_vT")) {
                boolean b = AppConstants.parseBoolean(AppConstants.valueAfterEquals(item));
                radioVT.setSelected(b);
                radioVU.setSelected(!b);
                radioVS.setSelected(false);
            } else {
                radioVT.setSelected(false);
                radioVU.setSelected(false);
                boolean b = AppConstants.parseBoolean(AppConstants.valueAfterEquals(item));
                radioVS.setSelected(b);
                int k = item.indexOf("=");
                String value = "0.";
                if (k > 1) {
                    value = item.substring(0, k);
                }
                fieldEntropyClosed.showValue(AppConstants.parseNumberLocale(value, AppConstants.displayLocale));
            }
        }
        if (tokenizer.hasMoreTokens()) {
            fieldCorrFactor.setValueAndDisplay(
                    AppConstants.parseNumberLocale(AppConstants.valueAfterEquals(tokenizer.nextToken()), AppConstants.displayLocale), 8);
        }
        if (tokenizer.hasMoreTokens()) {
            checkObserved.setSelected(AppConstants.parseBoolean(AppConstants.valueAfterEquals(tokenizer.nextToken())));
        }
        // Whatever token remains goes verbatim into flowTable.
        if (tokenizer.hasMoreTokens()) {
            flowTable.setText(tokenizer.nextToken());
        }
    }

    void onSetGasHumidity(ActionEvent event) {
        // Asks for a new humidity ratio after confirmation, but only when a humid-gas substance is
        // set.
        if (humidCorps != null) {
            modifyHumidity();
        } else {
            JOptionPane.showMessageDialog(this, Equipment.messages.getString("imp_calc_hum"));
        }
    }

    public double getExergy() {
        // Calls refresh first, so reading exergy recomputes the point, notifies connections and
        // may refresh project views; the substance's default value is then added to h minus tref
        // times s.
        refresh();
        return enthalpy - AppConstants.tref * entropy + corps.getDefaultValue();
    }

    public void updateWetState(boolean computeWetBulb) {
        // When the saturation pressure at T does not exceed the total pressure, this is
        // updateGasState; otherwise the same values are computed except the wet-bulb temperature.
        double saturationPressure = project.water.saturationPressure(temperature);
        if (saturationPressure <= pressure) {
            updateGasState(computeWetBulb);
        } else {
            double moleRatio = fieldHumidity.getValue() / 18.01528 * ((Corps) humidCorps).mixMolarMass;
            double partialPressure = pressure * moleRatio / (1.0 + moleRatio);
            fieldDewPoint.setValueAndDisplay(project.water.saturationSolve(partialPressure) - 273.15, 3);
            double humRatio;
            if (partialPressure < saturationPressure) {
                fieldEpsi.setValueAndDisplay(partialPressure / saturationPressure, 8);
                humRatio = 18.01528 / ((Corps) humidCorps).mixMolarMass * partialPressure
                        / (pressure - partialPressure);
                fieldCondensates.setValueAndDisplay(0.0, 0);
            } else {
                fieldEpsi.setValueAndDisplay(1.0, 0);
                double totalRatio = 18.01528 / ((Corps) humidCorps).mixMolarMass * partialPressure
                        / (pressure - partialPressure);
                humRatio = 18.01528 / ((Corps) humidCorps).mixMolarMass * saturationPressure
                        / (pressure - saturationPressure);
                fieldCondensates.setValueAndDisplay(totalRatio - humRatio, 6);
                fieldDewPoint.showValue(project.water.saturationSolve(saturationPressure) - 273.15);
            }
            setHumidityRatio(humRatio);
            double hAir = humidCorps.getRealEnthalpy(temperature) - refEnthalpy;
            double hVapor = WaterProperties.idealEnthalpy(temperature) - WaterProperties.referenceOffset;
            fieldQPrime.setValueAndDisplay(hAir + humRatio * (hVapor + latentHeatVapor), 4);
            fieldGasVolume.setValueAndDisplay(8.314 * temperature / pressure
                    * (1.0 / ((Corps) humidCorps).mixMolarMass + humRatio / ((Corps) project.water).molarMass) / 100.0, 6);
        }
    }

    public void detachCorps(Corps corps) {
        // The given substance becomes the current one before its listener and observer are
        // removed.
        this.corps = corps;
        this.corps.removeListener(this);
        removeObserver(this.corps, "composition");
    }

    protected void recalcFromInputs() {
        // Order matters: the controlled pressure, then the psat and Tsat modes write into the
        // fields, and the tab-dependent solve below reads those fields.
        setTitle(Equipment.messages.getString("Ecran_de_calcul_d'un_point") + " - " + getName() + " / "
                + corps.nom);
        // A controlled pressure is the source dataset's pressure times the correction factor, for
        // example 2 bar times 1.05 gives 2.1 bar; with no dataset the typed pressure stays.
        if (checkSetPControlled.isSelected()) {
            CompositionListener point = (CompositionListener) this;
            if (point.dataset != null) {
                point.pressure = point.dataset.pressure * point.fieldCorrFactor.getValue();
                point.fieldPressure.setValueAndDisplay(point.pressure, 5);
            }
        }
        // Imposing psat keeps the typed temperature and replaces the pressure with the substance's
        // saturation pressure at that temperature and quality.
        if (radioSetPsat.isSelected()) {
            temperature = fieldTemperature.getValue() + AppConstants.offset;
            pressure = corps.saturationPressure(temperature, fieldQuality.getValue());
            fieldPressure.setValueAndDisplay(pressure, 6);
        }
        // Imposing Tsat keeps the pressure and sets T to the saturation temperature plus DTsat;
        // substances with the saturation flag also use the typed quality.
        if (radioSetTsat.isSelected()) {
            pressure = fieldPressure.getValue();
            corps.quality = quality;
            if (!((Corps) corps).saturationFlag) {
                temperature = corps.saturationSolve(pressure) + fieldDtSat.getValue();
            } else {
                temperature = corps.getSatTemperature(pressure, fieldQuality.getValue())
                        + fieldDtSat.getValue();
            }
            fieldTemperature.setValueAndDisplay(temperature - AppConstants.offset, 5);
        }
        // Open tab: p and T go straight to computeState; otherwise T is solved from h or s with p,
        // and in Tsat mode DTsat is recomputed from the result.
        if (tabbedPane.getSelectedComponent() == panelOpenSystem) {
            if (pTKnown) {
                computeState(fieldPressure.getValue(), fieldTemperature.getValue() + AppConstants.offset,
                        fieldQuality.getValue());
            } else if (!pSKnown) {
                temperature = corps.getT_from_hP(fieldEnthalpy.getValue(), fieldPressure.getValue());
                computeState(fieldPressure.getValue(), temperature, corps.quality);
                if (radioSetTsat.isSelected()) {
                    pressure = fieldPressure.getValue();
                    double tSat = corps.saturationSolve(pressure);
                    fieldDtSat.setValueAndDisplay(temperature - tSat, 5);
                }
            } else {
                temperature = corps.temperatureFromSP(fieldEntropyOpen.getValue(), fieldPressure.getValue());
                computeState(fieldPressure.getValue(), temperature, corps.quality);
                if (radioSetTsat.isSelected()) {
                    pressure = fieldPressure.getValue();
                    double tSat = corps.saturationSolve(pressure);
                    fieldDtSat.setValueAndDisplay(temperature - tSat, 5);
                }
            }
        }
        // Closed tab: the pressure comes from v and T, or T and pressure come from u and v or s
        // and v, before computeState.
        if (tabbedPane.getSelectedComponent() == panelClosedSystem) {
            if (vTKnown) {
                pressure = corps.getP_from_vT(fieldVClosed.getValue(),
                        fieldTemperature.getValue() + AppConstants.offset);
                setPressure(pressure);
                computeState(fieldPressure.getValue(), fieldTemperature.getValue() + AppConstants.offset,
                        corps.quality);
            } else if (!vSKnown) {
                temperature = corps.getT_from_uv(fieldUClosed.getValue(), fieldVClosed.getValue());
                setPressure(((Corps) corps).pressure);
                computeState(fieldPressure.getValue(), temperature, corps.quality);
            } else {
                temperature = corps.getT_from_sv(fieldEntropyClosed.getValue(), fieldVClosed.getValue());
                setPressure(((Corps) corps).pressure);
                computeState(fieldPressure.getValue(), temperature, corps.quality);
            }
        } else {
            computeState(fieldPressure.getValue(), fieldTemperature.getValue() + AppConstants.offset,
                    fieldQuality.getValue());
        }
    }

    public SimulationWindow(String name, ProjetDemo project, Corps corps, String definition) {
        // The definition line is applied only after the full setup, so its values overwrite the
        // 300 K and 1 bar defaults.
        this(name, project, corps);
        loadFromLine(definition);
    }

    protected void updateConnectionState() {
        // Counts connections by role and keeps the last inlet and outlet; entries with any other
        // role are ignored.
        int outletCount = 0;
        int inletCount = 0;
        int size = connections.size();
        for (int i = 0; i < size; i++) {
            entry = (Object[]) connections.elementAt(i);
            String role = (String) entry[0];
            if (role.equals("outlet")) {
                outlet = (ValueListener) entry[1];
                outlets[outletCount] = outlet;
                outletCount++;
            }
            if (role.equals("inlet")) {
                inlet = (ValueListener) entry[1];
                inlets[inletCount] = inlet;
                inletCount++;
            }
        }
        // The product is 1 only with exactly one inlet and one outlet; for example one inlet and
        // two outlets give 2 and clear the links.
        if (outletCount * inletCount == 1 && inlet != outlet) {
            MenuPanel outletProcess = (MenuPanel) outlet;
            MenuPanel inletProcess = (MenuPanel) inlet;
            mixed = true;
            // Even with a single inlet and outlet, a divider or separator node on the outlet
            // process or a mixer node on the inlet process clears the links.
            for (int i = 0; i < project.nodes.size(); i++) {
                FilterPanel node = (FilterPanel) project.nodes.elementAt(i);
                if (node instanceof DividerNetwork && node.currentNode == outletProcess) {
                    clearConnections();
                    return;
                }
                if (node instanceof ThoptSeparator && node.currentNode == outletProcess) {
                    clearConnections();
                    return;
                }
                if (node instanceof MixerNodeFrame && node.currentNode == inletProcess) {
                    clearConnections();
                    return;
                }
            }
            return;
        }
        clearConnections();
    }

    public void onTabChanged(ChangeEvent event) {
        // The open tab relabels the shared display fields as u and v and fills them from the
        // closed-system fields.
        if (tabbedPane.getSelectedComponent() == panelOpenSystem) {
            deltaHMode = true;
            labelUDisplay.setText(Equipment.messages.getString("u_(kJ/kg)"));
            labelVDisplay.setText(Equipment.messages.getString("V_(m3/kg)"));
            fieldUDisplay.showValue(fieldUClosed.getValue());
            fieldVolumeDisplay.showValue(fieldVClosed.getValue());
        }
        // The closed tab reuses the same fields for h and p, matching what computeState writes
        // while that tab is selected.
        if (tabbedPane.getSelectedComponent() == panelClosedSystem) {
            deltaHMode = false;
            labelUDisplay.setText(Equipment.messages.getString("h_(kJ/kg)"));
            labelVDisplay.setText(Equipment.messages.getString("p_(bar)"));
            fieldUDisplay.showValue(fieldEnthalpy.getValue());
            fieldVolumeDisplay.showValue(fieldPressure.getValue());
        }
        // The gas tab only mirrors the current pressure into its read-only pressure field.
        if (tabbedPane.getSelectedComponent() == panelGas) {
            deltaHMode = true;
            fieldGasPressure.showValue(fieldPressure.getValue());
        }
    }

    public void modifyHumidity() {
        editGasHumidity(true);
    }

    public void editGasHumidity(boolean ask) {
        // With ask true the user confirms and types a value; the window is made visible again
        // after the confirm dialog whatever the answer.
        if (ask) {
            boolean confirmed = AppConstants.showConfirmDialog(this, Equipment.bundle.getString("modhumg"),
                    Equipment.bundle.getString("Annuler"), Equipment.bundle.getString("ATTENTION"),
                    Equipment.bundle.getString("Conf_mod_gas"));
            setVisible(true);
            if (confirmed) {
                String prompt = new String(Equipment.bundle.getString("Entrez_val_hum"));
                String value;
                synchronized ("") {
                    value = MessageDialog.showMessage(this, prompt,
                            AppConstants.formatNumberGrouped(fieldHumidity.getValue(), 6, AppConstants.displayLocale));
                }
                // A cancelled or empty entry changes nothing; otherwise the text is parsed with
                // the display locale.
                if (value != null && !value.equals("")) {
                    applyGasHumidity(AppConstants.parseNumberLocale(value, AppConstants.displayLocale));
                }
            }
        } else {
            // Without asking, the value already in the humidity field is applied.
            applyGasHumidity(fieldHumidity.getValue());
        }
    }

    void onVTKnownChanged(ItemEvent event) {
        if (radioVT.isSelected()) {
            vTKnown = true;
            vSKnown = false;
        }
    }

    void onShowCorps(ActionEvent event) {
        // Tries the substance as a mixture, then as an external substance, and finally opens the
        // generic substance window, using the ClassCastException of each failed cast to move on.
        if (corps != null) {
            try {
                new MixtureEditor(this, (CompositionEditor) corps);
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            } catch (ClassCastException e) {
                try {
                    new MoleFractionDialog(this, (ExternalSubstance) corps);
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                } catch (ClassCastException e1) {
                    new CorpsWindow(corps).show();
                }
            }
        } else {
            JOptionPane.showMessageDialog(this, Equipment.messages.getString("imp_aff_corps"));
        }
    }

    public void setHumidityRatio(double humidityRatio) {
        // Both the stored value and the field change; updateGasState reads the field,
        // wetBulbResidual the stored value.
        this.humidityRatio = humidityRatio;
        fieldHumidity.setValueAndDisplay(humidityRatio, 8);
    }

    public void onPTKnownChanged(ItemEvent event) {
        if (radioPT.isSelected()) {
            pTKnown = true;
            pSKnown = false;
        }
    }

    public ValueListener getInlet() {
        return inlet;
    }

    void onSetW(ActionEvent event) {
        // Recomputes the humid-gas display from the humidity now in the field, including the
        // wet-bulb temperature.
        if (humidCorps != null) {
            refreshHumidDisplay();
        } else {
            JOptionPane.showMessageDialog(this, Equipment.messages.getString("imp_calc_hum"));
        }
    }

    public double getEnthalpy() {
        return enthalpy;
    }

    void onNext(ActionEvent event) {
        project.showNextPoint((CompositionListener) this);
    }

    public double getReferencedExergy() {
        // The dead-state term is used only when tref lies within the substance's temperature
        // limits; otherwise the plain exergy from getExergy is returned.
        if (((Corps) corps).maxTemperature >= AppConstants.tref
                && ((Corps) corps).tempLowerLimit <= AppConstants.tref) {
            // calcDeadStateValue leaves the substance at the reference state, so corps values read
            // afterwards no longer describe this point.
            double deadState = calcDeadStateValue();
            return getEnthalpy() - getEntropy() * AppConstants.tref - deadState + corps.getDefaultValue();
        }
        return getExergy();
    }

    public void savePoint() {
        // Copies name, pressure, temperature and quality from the fields into the stored values
        // before any checks.
        boolean ok = true;
        name = fieldPointName.getText();
        pressure = fieldPressure.getValue();
        temperature = fieldTemperature.getValue() + AppConstants.offset;
        quality = fieldQuality.getValue();
        // Only a point not yet in the project is added, and only with a non-empty name and a
        // substance; otherwise a message is shown.
        if (project.points.indexOf(this) == -1) {
            if (!name.equals("") && corps != null) {
                addToProject(this);
            } else {
                JOptionPane.showMessageDialog(this, Equipment.messages.getString("point_sans_nom"));
                ok = false;
            }
        }
        // On success the views refresh and the window hides; on failure it stays open for
        // correction.
        if (ok) {
            project.refreshViews();
            setVisible(false);
        }
    }

    void onWindowClosing(WindowEvent event) {
        // Copies the point and project names from their fields when the window closes.
        name = fieldPointName.getText();
        projectName = fieldProjectName.getText();
    }

    public void refreshHumidDisplay() {
        updateGasState(true);
    }

    void onItemChanged(ItemEvent event) {}

    public double calcDeadStateValue() {
        // Sets the substance to tref with the other two arguments at 1.0 and returns h minus tref
        // times s at that state.
        corps.CalcPropCorps(AppConstants.tref, 1.0, 1.0);
        return corps.enthalpy - AppConstants.tref * ((Corps) corps).entropy;
    }

    public void updateHumidityFromEpsi() {
        // When the saturation pressure at T exceeds the total pressure, only a message is shown
        // and the humidity stays unchanged.
        double saturationPressure = project.water.saturationPressure(temperature);
        double epsi = fieldEpsi.getValue();
        if (saturationPressure > pressure) {
            String s = Equipment.messages.getString("mess_42") + lineSeparator + lineSeparator;
            String s1 = s + Equipment.messages.getString("mess_42a") + lineSeparator + lineSeparator;
            JOptionPane.showMessageDialog(this, s1 + Equipment.messages.getString("mess_42b"));
        } else {
            // The partial pressure is epsi times the saturation pressure, for example 0.5 times
            // 0.0317 bar gives 0.01585 bar.
            double partialPressure = epsi * saturationPressure;
            if (partialPressure <= saturationPressure) {
                double dewPoint = project.water.saturationSolve(partialPressure) - 273.15;
            } else {
                double dewPoint = temperature - 273.15;
            }
            // The humidity ratio uses the same partial-pressure formula as updateGasState, with
            // the stored pressure as total pressure.
            setHumidityRatio(18.01528 / ((Corps) humidCorps).mixMolarMass * partialPressure
                    / (pressure - partialPressure));
        }
    }

    public void setEnthalpy(double enthalpy) {
        this.enthalpy = enthalpy;
        fieldEnthalpy.setValueAndDisplay(enthalpy, 8);
    }

    public void setEpsi(double epsi) {
        // Only the field changes; updateHumidityFromEpsi reads it from there.
        fieldEpsi.setValueAndDisplay(epsi, 8);
    }

    private void clearConnections() {
        // Clears the mixed flag and both connection references.
        mixed = false;
        outlet = null;
        inlet = null;
    }

    public double humidEnthalpyAt(double t, double humRatio) {
        // Same q' formula as updateGasState, evaluated at any temperature t and humidity ratio;
        // f_dicho uses it under the qprime key.
        return humidCorps.getRealEnthalpy(t) - refEnthalpy
                + humRatio * (WaterProperties.idealEnthalpy(t) - WaterProperties.referenceOffset + latentHeatVapor);
    }

    public void refresh() {
        // Order: recompute the state, mark it dirty when internals are enabled, fire the change,
        // run the inherited refresh, then notify connected listeners.
        recalcFromInputs();
        if (project.internalsEnabled) {
            dirty = true;
        }
        fireChange(true);
        super.refresh();
        notifyConnections();
        if (project.calculating) {
            project.refreshViews();
        }
    }

    public void setSpecificVolume(double specificVolume) {
        this.specificVolume = specificVolume;
        fieldVClosed.setValueAndDisplay(specificVolume, 8);
    }

    public double calcHumidRatioAt(double t) {
        // Saturation humidity ratio at temperature t and the point's stored pressure, which must
        // exceed the saturation pressure at t.
        double saturationPressure = project.water.saturationPressure(t);
        return 18.01528 / ((Corps) humidCorps).mixMolarMass * saturationPressure / (pressure - saturationPressure);
    }

    void onCalculate(ActionEvent event) {
        refresh();
    }

    public void onMouseEvent(MouseEvent event) {}

    void onDelete(ActionEvent event) {
        // Deletion needs a confirmation and no process using the point; it then leaves the project
        // and the corps listeners and turns read-only before closing.
        if (AppConstants.showConfirmDialog(this, Equipment.bundle.getString("Suppr"), Equipment.bundle.getString("Annuler"),
                Equipment.bundle.getString("ATTENTION"), Equipment.messages.getString("Conf_suppr_point"))
                && !checkTransformations(true)) {
            project.points.removeElement(this);
            project.removeCorpsListener(this);
            readOnly = true;
            project.refreshViews();
            dispose();
        }
    }

    public double calcSatValue(double h, double p) {
        // Solves temperature from enthalpy h and pressure p; in Tsat mode it also updates DTsat.
        double t = corps.getT_from_hP(h, p);
        quality = corps.quality;
        if (radioSetTsat.isSelected()) {
            pressure = fieldPressure.getValue();
            double tSat = corps.saturationSolve(pressure);
            fieldDtSat.setValueAndDisplay(t - tSat, 5);
        }
        return t;
    }

    void onPsatSelected(ItemEvent event) {
        // Imposing psat fixes the pressure at once from the typed temperature and quality, and
        // warns when the pressure is also controlled from a source.
        if (radioSetPsat.isSelected()) {
            corps.quality = fieldQuality.getValue();
            pressure = corps.saturationPressure(fieldTemperature.getValue() + AppConstants.offset,
                    fieldQuality.getValue());
            fieldPressure.setValueAndDisplay(pressure, 8);
            if (checkSetPControlled.isSelected()) {
                JOptionPane.showMessageDialog(this, Equipment.messages.getString("SetPsat_Pvalue"));
            }
        }
    }

    public String getCorpsName() {
        // Reads the substance name directly, so corps must be set before this is called.
        return corps.nom;
    }
}
