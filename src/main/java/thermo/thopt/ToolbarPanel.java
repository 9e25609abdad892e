/*
 * Simulates a combustion step between an oxidant inlet point and a flue-gas outlet point. The fuel
 * comes from another process's outlet, from a CHa formula (a, hf0), or is already premixed in the
 * inlet. calculate() rebuilds shared per-mole terms, split into a fuel-side part and an air-side
 * part that scales with lambda. computeOutlet() then either computes the flue temperature for a
 * given lambda (computeTemperature or computePremixed) or computes lambda for a given temperature
 * (computeLambda); it writes the product composition onto the outlet substance and pushes the fuel
 * flow upstream. onHook runs this sequence and the energy balance, and toSaveString and
 * parseRecord exchange all settings as one positional record.
 */
package thermo.thopt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import fluid.corps.CompositionEditor;
import fluid.corps.Corps;
import fluid.corps.GasCatalog;
import fluid.corps.SubstanceBase;
import fluid.corps.SubstanceNotFoundException;

import unnamed.AppConstants;
import unnamed.ChoiceDialog;
import unnamed.NumberField;

public class ToolbarPanel extends MenuPanel implements SubstanceData {
    protected double h2Enthalpy;
    JLabel wLabel;
    protected String[] inletSpecies;
    /**
     * True means lambda is an input and the flue temperature is computed; false means
     * computeLambda finds lambda from the entered temperature. The saved record stores the
     * negation under calc_lambda.
     */
    boolean calcLambda;
    double combEfficiency;
    JLabel hf0Label;
    protected double outletTempCelsius;
    protected double fuelSideH2;
    JRadioButton calcTRadio;
    /**
     * Product moles per mole of fuel that do not scale with lambda; every flue total is
     * fuelSideTotal + lambda × airSideTotal.
     */
    protected double fuelSideTotal;
    NumberField aValueField;
    protected double h2Energy;
    double work;
    final ButtonGroup constraintGroup;
    protected double inletCO2;
    protected double co2Enthalpy;
    protected double inletH2O;
    protected double h2oEnthalpy;
    /**
     * Product moles coming from airRatio moles of inlet gas, that is, per unit of lambda; it is
     * multiplied by lambda wherever totals are formed.
     */
    protected double airSideTotal;
    NumberField quenchField;
    NumberField tempField;
    protected double fuelO2Demand;
    /**
     * Length of inletSpecies and speciesMoles; computePremixed grows it when products absent from
     * the inlet are appended.
     */
    protected int speciesCount;
    JRadioButton setTempRadio;
    /**
     * Upper bound applied to ksi in computePremixed; calculate sets it to 1.
     */
    protected double maxKsi;
    protected double fuelS;
    protected double fuelStreamInerts;
    protected double arFraction;
    JRadioButton calcLambdaRadio;
    protected int stepState;
    JCheckBox dissociationBox;
    JLabel pressLabel;
    protected double airSideH2;
    NumberField hf0Field;
    /**
     * Quench temperature in kelvin, re-read from quenchField on every calculate; it fixes
     * dissocConst.
     */
    double quenchTempK;
    JButton displayButton;
    protected double[] fuelMoles;
    protected double n2Fraction;
    /**
     * Inlet mass flow found in computeOutlet; it feeds the fuel-flow formula and the energy
     * balance in onHook.
     */
    double inletFlow;
    JLabel tempLabel;
    /**
     * True means the inlet point fixes the outlet pressure or volume held by the chosen
     * constraint; the record stores the negation under "set by user".
     */
    boolean userSetsPoint;
    JLabel unitLabel;
    protected double fuelInertShare;
    protected double fuelStreamAr;
    JLabel fuelLabel;
    protected double fuelSideCO2;
    protected double fuelSideH2O;
    /**
     * True in both CHa-formula and premix modes, false when the fuel comes from fuelSource. Premix
     * is further marked by aValue and hf0Value both being 0.
     */
    boolean premixedCHa = true;
    protected double o2Fraction;
    protected double airSideCO2;
    protected double airSideH2O;
    JRadioButton fuelFlowRadio;
    protected double fuelMolarMass;
    protected double inletS;
    protected double fuelStreamN2;
    protected double ksi;
    protected double netHeat;
    NumberField combEffField;
    /**
     * Derived from the quench temperature in calculate; it links the CO2 dissociation share to the
     * H2O share.
     */
    protected double dissocConst;
    boolean dissociationOn = false;
    protected double oxygenSupply;
    protected double maxTemperature;
    NumberField lambdaField;
    protected double co2Fraction;
    protected double h2oFraction;
    protected double fuelStreamSO2;
    /**
     * Stays false until every widget exists; onOpenSystem and onClosedSystem do nothing while it
     * is false.
     */
    boolean initialized = false;
    protected double fuelStreamO2;
    protected double inletMolarMass;
    boolean setVolume;
    NumberField dissocField;
    JCheckBox chaTypeBox;
    /**
     * Reused for two quantities: twice the oxygen demand on the oxygen-shortage path, and the
     * volume-ratio exponent in the fixed-temperature case.
     */
    protected double balanceTerm;
    protected double arEnthalpy;
    JRadioButton setVolumeRadio;
    JRadioButton setPressureRadio;
    protected double co2Energy;
    protected double h2oEnergy;
    protected double coFraction;
    protected double fuelSideAr;
    protected double inletAr;
    protected double fuelFormationHeat;
    protected double n2Enthalpy;
    /**
     * Moles of inlet gas per mole of fuel at lambda 1, set by calculate and clamped at 0.
     */
    protected double airRatio;
    protected boolean componentsReady;
    JLabel quenchLabel;
    boolean setTemperature;
    protected double arEnergy;
    protected double fuelBoundO2;
    double flueTempK;
    /**
     * Inlet O2 over the O2 the inlet's own combustibles need; in premix, lambda = ksiRatio × ksi.
     */
    protected double ksiRatio;
    protected double fuelSideN2;
    protected double inletN2;
    protected double inletSO2;
    protected double so2Enthalpy;
    protected double fuelSideHeat;
    protected double n2Energy;
    protected double o2Enthalpy;
    JCheckBox premixBox;
    protected String[] fuelSpecies;
    protected double airSideAr;
    protected double fuelSideO2;
    protected double fuelEnthalpy;
    protected double inletO2;
    protected double fuelCombustibles;
    protected double fuelC;
    protected double fuelH2;
    protected double mixEnthalpy;
    protected double o2Energy;
    double dissRate;
    protected double carbonDemand;
    private static final long serialVersionUID = -4160262430305139312L;
    protected double inletBoundO2;
    protected double fuelSideNetHeat;
    protected double airSideN2;
    protected double h2Fraction;
    final ButtonGroup inletGroup;
    protected double inletEnthalpy;
    protected double inletFormationHeat;
    protected double inletCombustibles;
    boolean sizeAdjusted;
    protected double fuelEnergy;
    JLabel combEffLabel;
    protected double fuelSideSO2;
    NumberField workField;
    protected double inletTemp;
    protected double coEnthalpy;
    protected double airSideO2;
    JLabel boilerEffLabel;
    boolean setPressure;
    protected double airSideSO2;
    protected double airSideNetHeat;
    protected double inletO2Demand;
    protected double fuelSideCO;
    /**
     * Process whose outlet supplies the fuel in external-fuel mode. It stays null until
     * setFuelSource or onReset resolves it from fuelName.
     */
    MenuPanel fuelSource;
    protected double airSideHeat;
    protected int fuelCount;
    /**
     * Processes already reached by propagateFlow in the current run; computeOutlet replaces it
     * with an empty vector before each propagation.
     */
    Vector connected;
    protected double inletC;
    protected double totalHeat;
    protected double inletH2;
    protected double coEnergy;
    JTextField fuelField;
    JRadioButton byUserRadio;
    double aValue;
    /**
     * Share of the carbon leaving as CO. It is the entered rate when dissociation is on, or it is
     * derived from the oxygen shortage when lambda is below 1.
     */
    double co2Dissociation;
    protected double inletEnthalpyFlow;
    protected double so2Fraction;
    JLabel dissLabel;
    String fuelName = "";
    protected double fuelStreamCO2;
    protected double fuelStreamH2O;
    /**
     * Inlet mole amounts matching inletSpecies; computePremixed replaces both arrays in place with
     * the outlet composition.
     */
    protected double[] speciesMoles;
    NumberField boilerEffField;
    protected double h2oDissociation;
    final ButtonGroup calcGroup;
    JRadioButton byInletRadio;
    double lambda;
    protected double airSideCO;
    double hf0Value;
    JLabel aLabel;
    protected double so2Energy;
    protected double totalProducts;
    /**
     * Parameter descriptors keyed by the names set at the end of the no-argument constructor.
     */
    ParameterItem[] doubleParams;
    ConfigurationComponent[] booleanParams;
    StructurePanel[] stringParams;

    /**
     * Showing the frame always moves it to the screen origin; hiding leaves its position
     * unchanged.
     */
    public void setVisible(boolean b) {
        if (b) {
            setLocation(0, 0);
        }
        super.setVisible(b);
    }

    /**
     * This rebuilds every composition, demand and heat term from zero for one mole of fuel.
     * componentsReady is false on return when the inlet or fuel is not a gas composition, when the
     * inlet holds no O2, or when no fuel source is attached in external-fuel mode.
     */
    public void calculate() {
        // Every term is reset first because later steps accumulate with += and several branches
        // return early, so values from a previous run would otherwise leak into this one.
        inletC = 0.0;
        inletCO2 = 0.0;
        inletH2 = 0.0;
        inletH2O = 0.0;
        fuelMolarMass = 0.0;
        fuelEnthalpy = 0.0;
        coEnthalpy = 0.0;
        co2Enthalpy = 0.0;
        h2oEnthalpy = 0.0;
        o2Enthalpy = 0.0;
        n2Enthalpy = 0.0;
        so2Enthalpy = 0.0;
        arEnthalpy = 0.0;
        h2Enthalpy = 0.0;
        coEnergy = 0.0;
        co2Energy = 0.0;
        h2oEnergy = 0.0;
        o2Energy = 0.0;
        n2Energy = 0.0;
        so2Energy = 0.0;
        arEnergy = 0.0;
        h2Energy = 0.0;
        fuelH2 = 0.0;
        fuelS = 0.0;
        fuelBoundO2 = 0.0;
        fuelFormationHeat = 0.0;
        fuelCombustibles = 0.0;
        fuelC = 0.0;
        outletTempCelsius = 0.0;
        h2Fraction = 0.0;
        inletEnthalpy = 0.0;
        fuelStreamO2 = 0.0;
        fuelStreamCO2 = 0.0;
        fuelStreamH2O = 0.0;
        fuelStreamN2 = 0.0;
        fuelStreamSO2 = 0.0;
        fuelStreamAr = 0.0;
        fuelStreamInerts = 1.0;
        fuelSideCO = 0.0;
        airSideCO = 0.0;
        fuelSideH2 = 0.0;
        airSideH2 = 0.0;
        fuelSideTotal = 0.0;
        airSideTotal = 0.0;
        fuelSideHeat = 0.0;
        airSideHeat = 0.0;
        fuelSideNetHeat = 0.0;
        airSideNetHeat = 0.0;
        fuelStreamInerts = 0.0;
        inletO2Demand = 0.0;
        fuelO2Demand = 0.0;
        airRatio = 0.0;
        fuelSideCO2 = 0.0;
        airSideCO2 = 0.0;
        fuelSideH2O = 0.0;
        airSideH2O = 0.0;
        fuelSideSO2 = 0.0;
        airSideSO2 = 0.0;
        fuelSideO2 = 0.0;
        airSideO2 = 0.0;
        fuelSideN2 = 0.0;
        airSideN2 = 0.0;
        fuelSideAr = 0.0;
        airSideAr = 0.0;
        lambda = 0.0;
        // The fields hold display-unit values; adding AppConstants.offset gives the kelvin values,
        // the inverse of the subtraction used when these values are shown.
        quenchTempK = quenchField.getValue() + AppConstants.offset;
        dissociationOn = dissociationBox.isSelected();
        flueTempK = tempField.getValue() + AppConstants.offset;
        aValue = aValueField.getValue();
        hf0Value = hf0Field.getValue();
        work = 0.0;
        // dissocConst depends only on the quench temperature. It later turns a CO2 share a into an
        // H2O share a / (a + K(1 − a)); for example, a = 0.1 and K = 0.5 give 0.1 / 0.55 ≈ 0.18.
        dissocConst = Math.exp(2.788358 - 1976.4727 / quenchTempK - 1.178703954E06 / quenchTempK / quenchTempK);
        inletTemp = super.inletPoint.temperature;
        inletMolarMass = super.inletPoint.molarMass;
        inletEnthalpy = super.inletPoint.enthalpy;
        CompositionEditor gas = null;
        // A failed cast means the inlet substance is not a gas mixture; the user is told and
        // componentsReady goes false, so computeOutlet skips the combustion step.
        try {
            gas = (CompositionEditor) super.inletPoint.corps;
        } catch (ClassCastException e) {
            JOptionPane.showMessageDialog(this,
                    Translations.bundle.getString("ATTENTION") + " " + Translations.bundle.getString("Le_corps")
                            + "\"" + super.inletPoint.corps.getFunctionName() + "\""
                            + Translations.bundle.getString("est_pas_gaz"));
            componentsReady = false;
            return;
        }
        // A pure gas reports no components; it is treated as a one-species mixture of its own name
        // with fraction 1, so the lookups below work unchanged.
        speciesCount = gas.componentCount;
        if (speciesCount != 0) {
            inletSpecies = new String[speciesCount];
            speciesMoles = new double[speciesCount];
            for (int i = 0; i < speciesCount; i++) {
                inletSpecies[i] = gas.componentNames[i];
                speciesMoles[i] = gas.moleFractions[i];
            }
        } else {
            speciesCount = 1;
            inletSpecies = new String[speciesCount];
            speciesMoles = new double[speciesCount];
            inletSpecies[0] = gas.nom;
            speciesMoles[0] = 1.0;
        }
        // Oxygen in the inlet is required. Without it control jumps to the end, where
        // componentsReady and inletO2 are cleared and a warning is shown.
        int o2Index = AppConstants.indexOfString(inletSpecies, "O2");
        if (o2Index != -1) {
            componentsReady = true;
            inletO2 = speciesMoles[o2Index];
            // Each inert or product species missing from the inlet counts as 0.
            int co2Index = AppConstants.indexOfString(inletSpecies, "CO2");
            if (co2Index == -1) {
                inletCO2 = 0.0;
            } else {
                inletCO2 = speciesMoles[co2Index];
            }
            int h2oIndex = AppConstants.indexOfString(inletSpecies, "H2O");
            if (h2oIndex == -1) {
                inletH2O = 0.0;
            } else {
                inletH2O = speciesMoles[h2oIndex];
            }
            int n2Index = AppConstants.indexOfString(inletSpecies, "N2");
            if (n2Index == -1) {
                inletN2 = 0.0;
            } else {
                inletN2 = speciesMoles[n2Index];
            }
            int so2Index = AppConstants.indexOfString(inletSpecies, "SO2");
            if (so2Index == -1) {
                inletSO2 = 0.0;
            } else {
                inletSO2 = speciesMoles[so2Index];
            }
            int arIndex = AppConstants.indexOfString(inletSpecies, "Ar");
            if (arIndex == -1) {
                inletAr = 0.0;
            } else {
                inletAr = speciesMoles[arIndex];
            }
            inletC = 0.0;
            inletH2 = 0.0;
            inletS = 0.0;
            inletBoundO2 = 0.0;
            inletFormationHeat = 0.0;
            inletCombustibles = 0.0;
            // burnable species carried by the inlet stream
            for (int i = 0; i < speciesCount; i++) {
                // Any species outside these seven names is treated as burnable. Its atoms become
                // moles of C, H2 (H / 2), S and bound O2 (O / 2); for example, 0.05 of CH4 adds
                // 0.05 C and 0.1 H2.
                if (!inletSpecies[i].equals("O2") && !inletSpecies[i].equals("H2O") && !inletSpecies[i].equals("CO2")
                        && !inletSpecies[i].equals("N2") && !inletSpecies[i].equals("Ar")
                        && !inletSpecies[i].equals("SO2") && !inletSpecies[i].equals("SO3")) {
                    double nC = countElement(inletSpecies[i], "C");
                    double nH = countElement(inletSpecies[i], "H");
                    double nS = countElement(inletSpecies[i], "S");
                    double nO = countElement(inletSpecies[i], "O");
                    inletC += speciesMoles[i] * nC;
                    inletH2 += speciesMoles[i] * nH / 2.0;
                    inletS += speciesMoles[i] * nS;
                    inletBoundO2 += speciesMoles[i] * nO / 2.0;
                    inletCombustibles += speciesMoles[i];
                    // A species unknown to the substance base still counts for its atoms but adds
                    // no formation heat. The base value is scaled by 1000 before it joins the
                    // reaction heats below.
                    try {
                        SubstanceBase substance = new CompositionEditor(inletSpecies[i], true);
                        inletFormationHeat += speciesMoles[i] * substance.formationEnthalpy * 1000.0;
                    } catch (SubstanceNotFoundException ex) {}
                }
            }
            // External-fuel mode needs an attached fuel process. Without one, the user is warned
            // with the saved fuel name and componentsReady is cleared.
            if (!premixedCHa) {
                if (fuelSource == null) {
                    String message = Translations.messages.getString("mess_53");
                    message += fuelName;
                    JOptionPane.showMessageDialog(this, message + Translations.messages.getString("mess_54"));
                    componentsReady = false;
                    return;
                }
                // Enthalpy, internal energy and molar mass come from the fuel process's outlet
                // point, while the species list is read from the substance of its inlet point.
                fuelEnthalpy = fuelSource.outletPoint.enthalpy;
                fuelEnergy = fuelSource.outletPoint.internalEnergy;
                fuelMolarMass = fuelSource.outletPoint.molarMass;
                CompositionEditor fuelGas = null;
                try {
                    fuelGas = (CompositionEditor) fuelSource.inletPoint.corps;
                } catch (ClassCastException e) {
                    JOptionPane.showMessageDialog(this,
                            Translations.bundle.getString("ATTENTION") + " " + Translations.bundle.getString("Le_corps")
                                    + "\"" + fuelSource.inletPoint.corps.getFunctionName() + "\""
                                    + Translations.bundle.getString("est_pas_gaz"));
                    componentsReady = false;
                    return;
                }
                // Same single-species fallback as for the inlet substance.
                fuelCount = fuelGas.componentCount;
                if (fuelCount != 0) {
                    fuelSpecies = new String[fuelCount];
                    fuelMoles = new double[fuelCount];
                    for (int i = 0; i < fuelCount; i++) {
                        fuelSpecies[i] = fuelGas.componentNames[i];
                        fuelMoles[i] = fuelGas.moleFractions[i];
                    }
                } else {
                    fuelCount = 1;
                    fuelSpecies = new String[fuelCount];
                    fuelMoles = new double[fuelCount];
                    fuelSpecies[0] = fuelGas.nom;
                    fuelMoles[0] = 1.0;
                }
                // The fuel stream's own O2, CO2, H2O, N2, SO2 and Ar amounts are read in the same
                // way as for the inlet, each defaulting to 0 when absent.
                int fuelO2Index = AppConstants.indexOfString(fuelSpecies, "O2");
                if (fuelO2Index == -1) {
                    fuelStreamO2 = 0.0;
                } else {
                    fuelStreamO2 = fuelMoles[fuelO2Index];
                }
                int fuelCO2Index = AppConstants.indexOfString(fuelSpecies, "CO2");
                if (fuelCO2Index == -1) {
                    fuelStreamCO2 = 0.0;
                } else {
                    fuelStreamCO2 = fuelMoles[fuelCO2Index];
                }
                int fuelH2OIndex = AppConstants.indexOfString(fuelSpecies, "H2O");
                if (fuelH2OIndex == -1) {
                    fuelStreamH2O = 0.0;
                } else {
                    fuelStreamH2O = fuelMoles[fuelH2OIndex];
                }
                int fuelN2Index = AppConstants.indexOfString(fuelSpecies, "N2");
                if (fuelN2Index == -1) {
                    fuelStreamN2 = 0.0;
                } else {
                    fuelStreamN2 = fuelMoles[fuelN2Index];
                }
                int fuelSO2Index = AppConstants.indexOfString(fuelSpecies, "SO2");
                if (fuelSO2Index == -1) {
                    fuelStreamSO2 = 0.0;
                } else {
                    fuelStreamSO2 = fuelMoles[fuelSO2Index];
                }
                int fuelArIndex = AppConstants.indexOfString(fuelSpecies, "Ar");
                if (fuelArIndex == -1) {
                    fuelStreamAr = 0.0;
                } else {
                    fuelStreamAr = fuelMoles[fuelArIndex];
                }
            } else {
                // CHa and premix modes: one mole of fuel holds fuelC carbon and a hydrogen atoms,
                // so fuelH2 = a / 2 and the formation heat is −hf0. With the defaults a = 4 and
                // hf0 = 74850, fuelH2 = 2 and fuelSideHeat later becomes 393520 + 2 × 241820 −
                // 74850 = 802310.
                aValue = aValueField.getValue();
                hf0Value = hf0Field.getValue();
                fuelEnthalpy = 0.0;
                fuelEnergy = 0.0;
                fuelMolarMass = 0.0;
                fuelStreamCO2 = 0.0;
                fuelStreamH2O = 0.0;
                fuelStreamSO2 = 0.0;
                fuelStreamN2 = 0.0;
                fuelStreamAr = 0.0;
                fuelStreamO2 = 0.0;
                fuelC = 1.0;
                // a and hf0 both 0 is the premix case: the fuel is already in the inlet, so the
                // fuel side holds no carbon either and every fuel term stays 0.
                if (premixedCHa && aValue == 0.0 && hf0Value == 0.0) {
                    fuelC = 0.0;
                }
                fuelH2 = aValue / 2.0;
                fuelS = 0.0;
                fuelBoundO2 = 0.0;
                fuelFormationHeat = -hf0Value;
                fuelCombustibles = 0.0;
            }
            // A fuel stream made only of inerts has nothing to burn. The code then skips to the
            // warning after this block and leaves componentsReady true; computeOutlet separately
            // tests fuelStreamInerts != 1.0 before any combustion.
            fuelStreamInerts = fuelStreamAr + fuelStreamSO2 + fuelStreamN2 + fuelStreamH2O + fuelStreamCO2;
            if (fuelStreamInerts < 1.0) {
                if (!premixedCHa) {
                    fuelC = 0.0;
                    fuelH2 = 0.0;
                    fuelS = 0.0;
                    fuelBoundO2 = 0.0;
                    fuelFormationHeat = 0.0;
                    fuelCombustibles = 0.0;
                    // Same atom bookkeeping as for the inlet, now per mole of fuel stream, rebuilt
                    // from zero.
                    for (int i = 0; i < fuelCount; i++) {
                        if (!fuelSpecies[i].equals("O2") && !fuelSpecies[i].equals("H2O")
                                && !fuelSpecies[i].equals("CO2") && !fuelSpecies[i].equals("N2")
                                && !fuelSpecies[i].equals("Ar") && !fuelSpecies[i].equals("SO2")
                                && !fuelSpecies[i].equals("SO3")) {
                            double nC = countElement(fuelSpecies[i], "C");
                            double nH = countElement(fuelSpecies[i], "H");
                            double nS = countElement(fuelSpecies[i], "S");
                            double nO = countElement(fuelSpecies[i], "O");
                            fuelC += fuelMoles[i] * nC;
                            fuelH2 += fuelMoles[i] * nH / 2.0;
                            fuelS += fuelMoles[i] * nS;
                            fuelBoundO2 += fuelMoles[i] * nO / 2.0;
                            fuelCombustibles += fuelMoles[i];
                            try {
                                SubstanceBase substance = new CompositionEditor(fuelSpecies[i], true);
                                fuelFormationHeat += fuelMoles[i] * substance.formationEnthalpy * 1000.0;
                            } catch (SubstanceNotFoundException ex) {}
                        }
                    }
                    fuelInertShare = 1.0 - fuelCombustibles;
                }
                // Oxygen demand in moles of O2: one per C, one half per H2, one per S, less the
                // oxygen already bound in the species. CH4 gives 1 + 2 / 2 = 2.
                inletO2Demand = inletC + inletH2 / 2.0 + inletS - inletBoundO2;
                fuelO2Demand = fuelC + fuelH2 / 2.0 + fuelS - fuelBoundO2;
                // airRatio is the inlet gas that supplies, net of the inlet's own demand, the O2
                // one mole of fuel still needs. CH4 in air with 0.21 O2 gives 2 / 0.21 ≈ 9.52. A
                // fuel stream richer in O2 than its demand gives a negative ratio, which is warned
                // about and clamped to 0.
                airRatio = (fuelO2Demand - fuelStreamO2) / (inletO2 - inletO2Demand);
                if (fuelO2Demand < fuelStreamO2) {
                    JOptionPane.showMessageDialog(this, Translations.messages.getString("mess_56a"));
                }
                if (airRatio < 0.0) {
                    airRatio = 0.0;
                }
                // Products are kept in two parts: fuel-side moles per mole of fuel, and air-side
                // moles for airRatio moles of inlet, later multiplied by lambda. The O2 parts
                // cancel at lambda 1, so flue O2 is (lambda − 1)(fuelO2Demand − fuelStreamO2); CH4
                // at lambda 1.2 leaves 0.4 mol of O2.
                fuelSideCO2 = fuelC + fuelStreamCO2;
                airSideCO2 = airRatio * (inletC + inletCO2);
                fuelSideH2O = fuelH2 + fuelStreamH2O;
                airSideH2O = airRatio * (inletH2 + inletH2O);
                fuelSideSO2 = fuelS + fuelStreamSO2;
                airSideSO2 = airRatio * (inletS + inletSO2);
                fuelSideO2 = fuelStreamO2 - fuelO2Demand;
                airSideO2 = fuelO2Demand - fuelStreamO2;
                fuelSideN2 = fuelStreamN2;
                airSideN2 = airRatio * inletN2;
                fuelSideAr = fuelStreamAr;
                airSideAr = airRatio * inletAr;
                // With dissociation on and some CO2 formed, the CO2 share is the user's rate and
                // the H2O share follows from dissocConst. Otherwise both shares are 0 and the
                // splits below change nothing.
                if (dissociationOn && (fuelSideCO2 != 0.0 || airSideCO2 != 0.0)) {
                    co2Dissociation = dissocField.getValue();
                    h2oDissociation = co2Dissociation / (co2Dissociation + dissocConst * (1.0 - co2Dissociation));
                } else {
                    co2Dissociation = 0.0;
                    h2oDissociation = 0.0;
                }
                // Each dissociated CO2 or H2O frees half a mole of O2. This must be added before
                // the CO2 and H2O amounts are reduced below, because the shares apply to the
                // undissociated amounts.
                fuelSideO2 += (fuelSideCO2 * co2Dissociation + fuelSideH2O * h2oDissociation) / 2.0;
                airSideO2 += (airSideCO2 * co2Dissociation + airSideH2O * h2oDissociation) / 2.0;
                fuelSideCO = fuelSideCO2 * co2Dissociation;
                fuelSideCO2 *= 1.0 - co2Dissociation;
                airSideCO = airSideCO2 * co2Dissociation;
                airSideCO2 *= 1.0 - co2Dissociation;
                fuelSideH2 = fuelSideH2O * h2oDissociation;
                fuelSideH2O *= 1.0 - h2oDissociation;
                airSideH2 = airSideH2O * h2oDissociation;
                airSideH2O *= 1.0 - h2oDissociation;
                // Totals are taken after the splits, so CO and H2 are counted and the O2 terms
                // include the freed oxygen.
                fuelSideTotal = fuelSideCO2 + fuelSideH2O + fuelSideSO2 + fuelSideO2 + fuelSideN2 + fuelSideAr
                        + fuelSideCO + fuelSideH2;
                airSideTotal = airSideCO2 + airSideH2O + airSideSO2 + airSideO2 + airSideN2 + airSideAr + airSideCO
                        + airSideH2;
                // reaction heats in J/mol: CO2, H2O, SO2 formation and CO oxidation
                fuelSideHeat = fuelC * 393520.0 + fuelH2 * 241820.0 + fuelS * 296842.0 + fuelFormationHeat;
                airSideHeat = airRatio * (inletC * 393520.0 + inletH2 * 241820.0 + inletS * 296842.0
                        + inletFormationHeat);
                // Net heat removes the heat not released: carbon stopping at CO loses 282990 per
                // mole, and water left dissociated loses 241820 per mole of H2.
                fuelSideNetHeat = fuelSideHeat - co2Dissociation * 282990.0 * fuelC
                        - h2oDissociation * 241820.0 * fuelH2;
                airSideNetHeat = airSideHeat
                        - airRatio * (co2Dissociation * 282990.0 * inletC + h2oDissociation * 241820.0 * inletH2);
                // Premix: the fuel side has no oxygen demand, so airRatio has a zero numerator,
                // and every air-side term is rebuilt per mole of inlet mixture. ksi, the burnt
                // fraction of the mixture, is read from the lambda field; values above 1 are
                // rejected with a message and reset to 0.5.
                if (premixedCHa && aValue == 0.0 && hf0Value == 0.0) {
                    unitLabel.setText("ksi");
                    // Example: a mixture with 0.2 O2 and 0.1 O2 demand has ksiRatio 2, so ksi 0.5
                    // gives lambda 1.
                    ksiRatio = inletO2 / inletO2Demand;
                    ksi = lambdaField.getValue();
                    if (ksi > 1.0) {
                        JOptionPane.showMessageDialog(this, Translations.messages.getString("mess_55"));
                        ksi = 0.5;
                        lambdaField.setValueAndDisplay(0.5, 0);
                    }
                    airSideCO2 = inletC + inletCO2;
                    airSideH2O = inletH2 + inletH2O;
                    airSideSO2 = inletS + inletSO2;
                    // Without enough oxygen, the air-side O2 is set to 0; computePremixed handles
                    // the shortfall when lambda is below 0.999.
                    if (inletO2 >= inletO2Demand) {
                        airSideO2 = inletO2 - inletO2Demand;
                        maxKsi = 1.0;
                    } else {
                        airSideO2 = 0.0;
                        maxKsi = 1.0;
                    }
                    airSideN2 = inletN2;
                    airSideAr = inletAr;
                    fuelSideHeat = 0.0;
                    // The heat is that of the inlet's own combustibles for a full burn per mole of
                    // mixture; computePremixed scales it by ksi.
                    airSideHeat = inletC * 393520.0 + inletH2 * 241820.0 + inletS * 296842.0 + inletFormationHeat;
                    fuelSideNetHeat = fuelSideHeat;
                    airSideNetHeat = airSideHeat
                            - (co2Dissociation * 282990.0 * inletC + h2oDissociation * 241820.0 * inletH2);
                    lambda = ksiRatio * ksi;
                }
                return;
            }
            // Reached only when the fuel stream is all inerts.
            JOptionPane.showMessageDialog(this, Translations.messages.getString("mess_56"));
            return;
        }
        // Reached only when the inlet holds no O2.
        componentsReady = false;
        inletO2 = 0.0;
        JOptionPane.showMessageDialog(this, Translations.messages.getString("mess_52"));
    }

    /**
     * The three constraint flags are kept mutually exclusive to match their radio group, because
     * the closed-system branches test each flag on its own.
     */
    void onSetVolumeChanged(ItemEvent event) {
        if (setVolumeRadio.isSelected()) {
            setVolume = true;
            setPressure = false;
            setTemperature = false;
        }
    }

    /**
     * No parameter of this process is reported editable, whatever the key.
     */
    public boolean isEditable(String key) {
        return false;
    }

    /**
     * Fixing the fuel flow keeps calcLambda true: computeOutlet then derives lambda from the fuel
     * flow and computes the temperature from it.
     */
    void onSetFuelFlowChanged(ItemEvent event) {
        if (fuelFlowRadio.isSelected()) {
            calcLambda = true;
            connectOutlet(super.outletPoint, calcLambda);
        }
    }

    /**
     * For any key, the result is the mean of the inlet and outlet temperatures.
     */
    public double getResult(String key) {
        return (super.inletPoint.getTemperature() + super.outletPoint.getTemperature()) / 2.0;
    }

    /**
     * Reacts to calcTRadio: choosing to compute the temperature makes lambda an input.
     */
    void onCalcLambdaChanged(ItemEvent event) {
        if (calcTRadio.isSelected()) {
            calcLambda = true;
            connectOutlet(super.outletPoint, calcLambda);
        }
    }

    // pushes the fuel flow rate up the chain of processes feeding the fuel
    private void propagateFlow(MenuPanel process, double flow) {
        // The same flow is written to every process reached, so the whole chain carries the fuel
        // flow. Each visited process is added to connected before recursing, so a loop in the
        // project graph cannot recurse forever. The walk stops at another combustion frame or at
        // an already visited process, and the last process reached is refreshed.
        process.massFlow = flow;
        process.massFlowField.setValueAndDisplay(flow, 8);
        if (process.isInletLinked()) {
            MenuPanel next = process.getInletTransfo();
            if (!(next instanceof ToolbarPanel) && !isConnected(next)) {
                connected.addElement(next);
                propagateFlow(next, flow);
            } else {
                process.refresh();
            }
        } else {
            // An unlinked, unmixed inlet point is traced through the project's DialogFrame
            // processes whose outlet is that point. Only a single such feeder is followed; with
            // none or several, the walk stops and the current process is refreshed.
            if (!process.inletPoint.isMixed()) {
                Vector feeders = new Vector<>();
                int size = project.processes.size();
                for (int i = 0; i < size; i++) {
                    MenuPanel candidate = (MenuPanel) project.processes.elementAt(i);
                    if (candidate instanceof DialogFrame && candidate.outletPoint == process.inletPoint) {
                        feeders.addElement(candidate);
                    }
                }
                if (feeders.size() == 1) {
                    MenuPanel feeder = (MenuPanel) feeders.elementAt(0);
                    if (!isConnected(feeder)) {
                        connected.addElement(feeder);
                        propagateFlow(feeder, flow);
                        return;
                    }
                    process.refresh();
                    return;
                }
                process.refresh();
                return;
            }
            // A mixed inlet point is followed to the object that owns it. When that owner is not a
            // MenuPanel or is a combustion frame, nothing further happens and no refresh is made.
            Translations owner = (Translations) process.inletPoint.getOutlet();
            if (owner instanceof MenuPanel && !(owner instanceof ToolbarPanel)) {
                MenuPanel upstream = (MenuPanel) owner;
                if (!(upstream instanceof ToolbarPanel) && !isConnected(upstream)) {
                    connected.addElement(upstream);
                    propagateFlow(upstream, flow);
                } else {
                    process.refresh();
                }
            }
        }
    }

    /**
     * Same mean temperature as getResult, for any key.
     */
    public double getMinValue(String key) {
        return (super.inletPoint.getTemperature() + super.outletPoint.getTemperature()) / 2.0;
    }

    /**
     * The fuel process is looked up again by the name read from the saved record. Only
     * external-fuel mode reattaches it, which also rewrites the fuel field and clears both mode
     * checkboxes.
     */
    public void onReset() {
        fuelSource = project.findElementFrame(fuelName);
        if (!premixedCHa) {
            setFuelSource(fuelSource);
        }
    }

    /**
     * Checking premix zeroes the shown a and hf0, which calculate reads, so the next run takes the
     * premix path. It also forces calcTRadio, because computeLambda only warns in premix, and
     * removes the CHa and fuel-source controls. Unchecking restores chaTypeBox and then shows
     * either the fuel-source controls with external-fuel mode, or the a and hf0 inputs when CHa
     * stays selected.
     */
    void onPremixChanged(ItemEvent event) {
        if (premixBox.isSelected()) {
            premixedCHa = true;
            aValueField.showValue(0.0);
            hf0Field.showValue(0.0);
            unitLabel.setText("ksi");
            calcTRadio.setSelected(true);
            super.mainPanel.remove(calcLambdaRadio);
            super.mainPanel.remove(fuelFlowRadio);
            super.mainPanel.remove(chaTypeBox);
            super.mainPanel.remove(aLabel);
            super.mainPanel.remove(aValueField);
            super.mainPanel.remove(hf0Label);
            super.mainPanel.remove(hf0Field);
            super.mainPanel.remove(fuelField);
            super.mainPanel.remove(displayButton);
        } else {
            super.mainPanel.add(chaTypeBox);
            if (!chaTypeBox.isSelected()) {
                unitLabel.setText("lambda");
                super.mainPanel.add(calcLambdaRadio);
                super.mainPanel.add(fuelField);
                super.mainPanel.add(displayButton);
                super.mainPanel.add(fuelFlowRadio);
                premixedCHa = false;
            } else {
                super.mainPanel.add(aLabel);
                super.mainPanel.add(aValueField);
                super.mainPanel.add(hf0Label);
                super.mainPanel.add(hf0Field);
            }
        }
        repaint();
    }

    /**
     * Builds the frame as the four-argument constructor does, then restores the settings from a
     * saved record; the fuel process named there is resolved in onReset.
     */
    public ToolbarPanel(String s, ProjetDemo proj, CompositionListener c1, CompositionListener c2, String record) {
        this(s, proj, c1, c2);
        parseRecord(record);
    }

    /**
     * Undoes both registrations made by setFuelSource, so the old fuel outlet stops notifying this
     * frame; it does nothing without a fuel outlet point.
     */
    void detachFuel() {
        if (fuelSource != null && fuelSource.outletPoint != null) {
            fuelSource.outletPoint.removeListener(this);
            removeObserver(fuelSource.outletPoint, "fuel");
        }
    }

    /**
     * Runs after calculate(). It needs componentsReady and a fuel stream that is not all inerts;
     * it then finds the inlet flow and either computes the temperature (calcLambda true) or
     * lambda. The outlet refresh, the flow propagation and the mass-flow and work fields are
     * updated even when the combustion step was skipped.
     */
    private void computeOutlet() {
        if (componentsReady && fuelStreamInerts != 1.0) {
            stepState = 0;
            // The inlet flow is taken from the first source found, in this order: connected
            // stream, upstream process field, a divider node, or a node computed on the spot.
            // The frame's own flow less its fuel flow is the last resort.
            if (super.inletLinked && super.inletTransfo != null) {
                inletFlow = super.inletTransfo.getValue();
            } else {
                MenuPanel upstream = project.findProcessByComposition(super.inletPoint);
                if (upstream != null) {
                    inletFlow = upstream.massFlowField.getValue();
                } else {
                    FilterPanel node = project.findNodeByPoint(super.inletPoint);
                    if (node != null && node instanceof DividerNetwork) {
                        inletFlow = node.deltaH;
                    } else if (node != null) {
                        node.compute();
                        // node.compute() runs only for a non-divider node; the flow itself still
                        // comes from the frame's own value.
                        inletFlow = getValue() - (premixedCHa || fuelSource == null ? 0.0 : fuelSource.massFlowField.getValue());
                    } else {
                        inletFlow = getValue() - (premixedCHa || fuelSource == null ? 0.0 : fuelSource.massFlowField.getValue());
                    }
                }
            }
            // calcLambda true means lambda is an input. With the fuel-flow radio, lambdaField is
            // first rewritten from the fuel flow, so computeTemperature reads the derived lambda.
            if (calcLambda) {
                if (fuelFlowRadio.isSelected()) {
                    synchronized (lambdaField) {
                        updateLambdaFromFuelFlow();
                    }
                }
                computeTemperature();
            } else {
                computeLambda();
            }
        }
        super.outletPoint.refresh();
        super.outletPoint.recalculate();
        // tempField is refreshed from flueTempK in every case, including after computeLambda,
        // where flueTempK is the entered value.
        tempField.showValue(flueTempK - AppConstants.offset);
        // A new vector is used for each propagation, so processes visited in an earlier run are
        // followed again.
        connected = new Vector<>();
        double fuelFlow;
        if (!premixedCHa && fuelSource != null && componentsReady) {
            // fuelPerInlet is the inlet mass per fuel mass at lambda 1. Example: CH4 (16) in air
            // (29) with airRatio 9.52 gives 29 / 16 × 9.52 ≈ 17.26; an inlet flow of 20 at lambda
            // 1.2 then needs 20 / 1.2 / 17.26 ≈ 0.966 of fuel.
            double fuelPerInlet = inletMolarMass / fuelMolarMass * airRatio;
            fuelFlow = inletFlow / lambda / fuelPerInlet;
            propagateFlow(fuelSource, fuelFlow);
        } else {
            // In premix mode, or with no fuel source or no valid composition, there is no fuel flow,
            // so no flow is propagated and the total flow is the inlet flow.
            fuelFlow = 0.0;
        }
        // The outlet carries the inlet flow plus the fuel flow. work is scaled by this total, so
        // the scaling must come after massFlow is set.
        super.massFlow = fuelFlow + inletFlow;
        super.massFlowField.setValueAndDisplay(super.massFlow, 6);
        work *= super.massFlow;
        workField.setValueAndDisplay(work, 2);
    }

    /**
     * Shows the dissociation rate and quench temperature inputs only while dissociation is on;
     * calculate re-reads dissociationOn from the box anyway.
     */
    void onDissociationChanged(ItemEvent event) {
        if (dissociationBox.isSelected()) {
            dissociationOn = true;
            super.mainPanel.add(dissLabel);
            super.mainPanel.add(dissocField);
            super.mainPanel.add(quenchField);
            super.mainPanel.add(quenchLabel);
            repaint();
        } else {
            dissociationOn = false;
            super.mainPanel.remove(dissLabel);
            super.mainPanel.remove(dissocField);
            super.mainPanel.remove(quenchField);
            super.mainPanel.remove(quenchLabel);
            repaint();
        }
    }

    /**
     * Fuel heat is the energy change divided by the boiler efficiency; onHook shows it in the
     * deltaH field. Example: energyValue 900 at efficiency 0.9 gives 1000, getHeatValue gives
     * −1000 and getValue gives −100. An efficiency of 0, allowed by the field's range, makes all
     * three infinite.
     */
    protected double getFuelHeat() {
        double efficiency = boilerEffField.getValue();
        return super.energyValue / efficiency;
    }

    /**
     * Same quotient as getFuelHeat with the opposite sign, for any key.
     */
    public double getHeatValue(String key) {
        double efficiency = boilerEffField.getValue();
        return -super.energyValue / efficiency;
    }

    /**
     * Builds the widgets through the no-argument constructor, then names the process and attaches
     * its inlet and outlet points.
     */
    public ToolbarPanel(String s, ProjetDemo proj, CompositionListener c1, CompositionListener c2) {
        this();
        initName(s, proj);
        connectInlet(c1);
        connectOutletPoint(c2);
        setFuelSource(fuelSource);
    }

    /**
     * Tokens are read by position in the order toSaveString writes them. The first three (lambda,
     * flue temperature in kelvin, dissociation) are required; every later one is optional, so a
     * shorter record keeps the constructor defaults for the rest.
     */
    public void parseRecord(String record) {
        super.parseRecord(record);
        lambda = AppConstants.parseNumberLocale(AppConstants.valueAfterEquals(super.tokenizer.nextToken()),
                AppConstants.displayLocale);
        lambdaField.setValueAndDisplay(lambda, 5);
        flueTempK = AppConstants.parseNumberLocale(AppConstants.valueAfterEquals(super.tokenizer.nextToken()),
                AppConstants.displayLocale);
        // The record holds kelvin; the field shows the value less AppConstants.offset.
        tempField.setValueAndDisplay(flueTempK - AppConstants.offset, 5);
        dissociationOn = AppConstants.parseBoolean(AppConstants.valueAfterEquals(super.tokenizer.nextToken()));
        dissociationBox.setSelected(dissociationOn);
        if (super.tokenizer.hasMoreTokens()) {
            // When the box changes state, onChaTypeChanged runs and rearranges the panel using
            // aValue and hf0Value as they stand before their tokens are read below.
            premixedCHa = AppConstants.parseBoolean(AppConstants.valueAfterEquals(super.tokenizer.nextToken()));
            chaTypeBox.setSelected(premixedCHa);
        }
        if (super.tokenizer.hasMoreTokens()) {
            fuelName = AppConstants.valueAfterEquals(super.tokenizer.nextToken());
        }
        if (super.tokenizer.hasMoreTokens()) {
            boilerEffField.setValueAndDisplay(AppConstants.parseNumberLocale(
                    AppConstants.valueAfterEquals(super.tokenizer.nextToken()), AppConstants.displayLocale), 5);
        }
        if (super.tokenizer.hasMoreTokens()) {
            hf0Value = AppConstants.parseNumberLocale(AppConstants.valueAfterEquals(super.tokenizer.nextToken()),
                    AppConstants.displayLocale);
            hf0Field.setValueAndDisplay(hf0Value, 5);
        }
        if (super.tokenizer.hasMoreTokens()) {
            aValue = AppConstants.parseNumberLocale(AppConstants.valueAfterEquals(super.tokenizer.nextToken()),
                    AppConstants.displayLocale);
            aValueField.setValueAndDisplay(aValue, 5);
        }
        if (super.tokenizer.hasMoreTokens()) {
            quenchTempK = AppConstants.parseNumberLocale(AppConstants.valueAfterEquals(super.tokenizer.nextToken()),
                    AppConstants.displayLocale);
            // quenchTempK takes the stored field value as written, without the offset; calculate
            // recomputes it from the field.
            quenchField.setValueAndDisplay(quenchTempK, 5);
        }
        if (super.tokenizer.hasMoreTokens()) {
            dissRate = AppConstants.parseNumberLocale(AppConstants.valueAfterEquals(super.tokenizer.nextToken()),
                    AppConstants.displayLocale);
            dissocField.setValueAndDisplay(dissRate, 5);
        }
        if (super.tokenizer.hasMoreTokens()) {
            // calc_lambda holds the negation of calcLambda, so it is negated back here; the same
            // holds for "set by user" and userSetsPoint below.
            calcLambda = !AppConstants.parseBoolean(AppConstants.valueAfterEquals(super.tokenizer.nextToken()));
            calcLambdaRadio.setSelected(!calcLambda);
            calcTRadio.setSelected(calcLambda);
        }
        if (super.tokenizer.hasMoreTokens()) {
            userSetsPoint = !AppConstants.parseBoolean(AppConstants.valueAfterEquals(super.tokenizer.nextToken()));
            byInletRadio.setSelected(userSetsPoint);
            byUserRadio.setSelected(!userSetsPoint);
        }
        if (super.tokenizer.hasMoreTokens()) {
            setVolume = AppConstants.parseBoolean(AppConstants.valueAfterEquals(super.tokenizer.nextToken()));
        }
        if (super.tokenizer.hasMoreTokens()) {
            setPressure = AppConstants.parseBoolean(AppConstants.valueAfterEquals(super.tokenizer.nextToken()));
            // setTemperature is derived only when the setP token exists: with neither volume nor
            // pressure held, the temperature constraint applies.
            setTemperature = !setVolume && !setPressure;
        }
        if (setVolume) {
            setVolumeRadio.setSelected(setVolume);
        }
        if (setPressure) {
            setPressureRadio.setSelected(setPressure);
        }
        if (setTemperature) {
            setTempRadio.setSelected(setTemperature);
        }
        if (super.tokenizer.hasMoreTokens()) {
            boolean fuelFlowSet = AppConstants.parseBoolean(AppConstants.valueAfterEquals(super.tokenizer.nextToken()));
            fuelFlowRadio.setSelected(fuelFlowSet);
        }
        // The premix box is ticked only when the record gives CHa mode with a and hf0 both 0;
        // otherwise the lambda label and the calculate-lambda radio are put back.
        if (premixedCHa && aValue == 0.0 && hf0Value == 0.0) {
            premixBox.setSelected(true);
        } else {
            unitLabel.setText("lambda");
            super.mainPanel.add(calcLambdaRadio);
        }
        if (super.tokenizer.hasMoreTokens()) {
            super.resultPanel.setText(AppConstants.valueAfterEquals(super.tokenizer.nextToken()));
        }
        // The remaining tokens are the comment text, the four connection entries
        // (inletStrConnected, inletProc, outletStrConnected, outletProc) and the observed flag.
        if (super.tokenizer.hasMoreTokens()) {
            super.inletLinked = AppConstants.parseBoolean(AppConstants.valueAfterEquals(super.tokenizer.nextToken()));
        }
        if (super.tokenizer.hasMoreTokens()) {
            super.parentName = AppConstants.valueAfterEquals(super.tokenizer.nextToken());
        }
        if (super.tokenizer.hasMoreTokens()) {
            super.hasParent = AppConstants.parseBoolean(AppConstants.valueAfterEquals(super.tokenizer.nextToken()));
        }
        if (super.tokenizer.hasMoreTokens()) {
            super.upstreamName = AppConstants.valueAfterEquals(super.tokenizer.nextToken());
        }
        if (super.tokenizer.hasMoreTokens()) {
            super.observedCheck.setSelected(
                    AppConstants.parseBoolean(AppConstants.valueAfterEquals(super.tokenizer.nextToken())));
        }
    }

    /**
     * Inverse of the fuel-flow formula in computeOutlet: inlet 20, fuel 0.966 and fuelPerInlet
     * 17.26 give lambda ≈ 1.2. It needs inletFlow found first and airRatio and the molar masses
     * set by calculate; a zero fuel flow yields an infinite lambda.
     */
    private void updateLambdaFromFuelFlow() {
        if (fuelSource != null) {
            double fuelFlow = fuelSource.massFlowField.getValue();
            double fuelPerInlet = inletMolarMass / fuelMolarMass * airRatio;
            lambdaField.setValueAndDisplay(inletFlow / fuelFlow / fuelPerInlet, 8);
        }
    }

    /**
     * Choosing to calculate lambda makes calcLambda false, so computeOutlet calls computeLambda
     * with the entered temperature.
     */
    void onCalcLambdaRadioChanged(ItemEvent event) {
        if (calcLambdaRadio.isSelected()) {
            calcLambda = false;
            connectOutlet(super.outletPoint, calcLambda);
        }
    }

    /**
     * Given lambda, forms the flue composition from the fuel-side and air-side terms, writes it
     * onto the outlet substance and finds the outlet state from the energy balance. Premix, marked
     * by CHa mode with a and hf0 both 0, goes to computePremixed instead.
     */
    private void computeTemperature() {
        if (premixedCHa && aValue == 0.0 && hf0Value == 0.0) {
            computePremixed();
        } else {
            lambda = 0.0;
            lambda = lambdaField.getValue();
            // Below lambda 1 there is no free O2: the O2 terms leave the totals. The missing
            // oxygen is then taken from carbon and, with dissociation on, from water, replacing
            // the rate entered by the user.
            if (lambda < 1.0) {
                fuelSideTotal -= fuelSideO2;
                airSideTotal -= airSideO2;
                airSideO2 = 0.0;
                fuelSideO2 = 0.0;
                // under-stoichiometric: the missing oxygen leaves CO and H2
                balanceTerm = 2.0 * (inletO2Demand * airRatio * lambda + fuelO2Demand);
                oxygenSupply = 2.0 * (inletO2 * airRatio * lambda + fuelStreamO2);
                carbonDemand = inletC * airRatio * lambda + fuelC;
                // The missing oxygen is turned into a CO share of the carbon, as 2 * (demand -
                // supply) / carbon. Example: CH4 in air at lambda 0.9 with airRatio 9.52 gives (4
                // - 2 * 0.21 * 9.52 * 0.9) / 1 ≈ 0.4, so 40 % of the carbon leaves as CO.
                co2Dissociation = (balanceTerm - oxygenSupply) / carbonDemand;
                // A share above 1 means carbon alone cannot absorb the deficit. The message is
                // only a warning, and the calculation goes on with that value, except without
                // carbon, where the share is infinite and the calculation stops there.
                if (co2Dissociation > 1.0) {
                    JOptionPane.showMessageDialog(this, Translations.messages.getString("mess_57"));
                    if (carbonDemand == 0.0) return;
                }
                // The H2O share follows the CO share through dissocConst, as in calculate.
                if (dissociationOn) {
                    h2oDissociation = co2Dissociation / (co2Dissociation + dissocConst * (1.0 - co2Dissociation));
                } else {
                    h2oDissociation = 0.0;
                }
                // Products are rebuilt from the undissociated amounts because the shares changed.
                // SO2, N2 and Ar keep the values from calculate, and O2 stays 0.
                fuelSideCO2 = fuelC + fuelStreamCO2;
                airSideCO2 = airRatio * (inletC + inletCO2);
                fuelSideH2O = fuelH2 + fuelStreamH2O;
                airSideH2O = airRatio * (inletH2 + inletH2O);
                fuelSideCO = fuelSideCO2 * co2Dissociation;
                fuelSideCO2 *= 1.0 - co2Dissociation;
                airSideCO = airSideCO2 * co2Dissociation;
                airSideCO2 *= 1.0 - co2Dissociation;
                fuelSideH2 = fuelSideH2O * h2oDissociation;
                fuelSideH2O *= 1.0 - h2oDissociation;
                airSideH2 = airSideH2O * h2oDissociation;
                airSideH2O *= 1.0 - h2oDissociation;
                fuelSideTotal = fuelSideCO2 + fuelSideH2O + fuelSideSO2 + fuelSideN2 + fuelSideAr + fuelSideCO
                        + fuelSideH2;
                airSideTotal = airSideCO2 + airSideH2O + airSideSO2 + airSideN2 + airSideAr + airSideCO + airSideH2;
                fuelSideNetHeat = fuelSideHeat - co2Dissociation * 282990.0 * fuelC
                        - h2oDissociation * 241820.0 * fuelH2;
                airSideNetHeat = airSideHeat
                        - airRatio * (co2Dissociation * 282990.0 * inletC + h2oDissociation * 241820.0 * inletH2);
            }
            // Every fraction is fuel side plus lambda times air side over the total, so lambda
            // enters linearly. For CH4 in air at lambda 1, CO2 is 1, H2O is 2 and N2 is 0.79 ×
            // 9.52 ≈ 7.52, so the total is ≈ 10.52 and the CO2 fraction is ≈ 0.095.
            totalProducts = fuelSideTotal + lambda * airSideTotal;
            co2Fraction = (fuelSideCO2 + lambda * airSideCO2) / totalProducts;
            h2oFraction = (fuelSideH2O + lambda * airSideH2O) / totalProducts;
            so2Fraction = (fuelSideSO2 + lambda * airSideSO2) / totalProducts;
            n2Fraction = (fuelSideN2 + lambda * airSideN2) / totalProducts;
            arFraction = (fuelSideAr + lambda * airSideAr) / totalProducts;
            o2Fraction = (fuelSideO2 + lambda * airSideO2) / totalProducts;
            coFraction = (fuelSideCO + lambda * airSideCO) / totalProducts;
            h2Fraction = (fuelSideH2 + lambda * airSideH2) / totalProducts;
            // CO2 and H2O always get a slot, even when zero; the others get one only when
            // non-zero. index points at the last filled slot, so each species goes to index + 1.
            int count = 2;
            if (o2Fraction != 0.0) {
                count++;
            }
            if (n2Fraction != 0.0) {
                count++;
            }
            if (coFraction != 0.0) {
                count++;
            }
            if (h2Fraction != 0.0) {
                count++;
            }
            if (arFraction != 0.0) {
                count++;
            }
            if (so2Fraction != 0.0) {
                count++;
            }
            String[] species = new String[count];
            double[] fractions = new double[count];
            species[0] = "CO2";
            fractions[0] = co2Fraction;
            species[1] = "H2O";
            fractions[1] = h2oFraction;
            int index = 1;
            if (o2Fraction != 0.0) {
                species[index + 1] = "O2";
                fractions[index + 1] = o2Fraction;
                index++;
            }
            if (n2Fraction != 0.0) {
                species[index + 1] = "N2";
                fractions[index + 1] = n2Fraction;
                index++;
            }
            if (coFraction != 0.0) {
                species[index + 1] = "CO";
                fractions[index + 1] = coFraction;
                index++;
            }
            if (h2Fraction != 0.0) {
                species[index + 1] = "H2";
                fractions[index + 1] = h2Fraction;
                index++;
            }
            if (arFraction != 0.0) {
                species[index + 1] = "Ar";
                fractions[index + 1] = arFraction;
                index++;
            }
            if (so2Fraction != 0.0) {
                species[index + 1] = "SO2";
                fractions[index + 1] = so2Fraction;
                index++;
            }
            // The composition is registered under the outlet substance's name and then set on it.
            // The cast below needs the outlet substance to be a CompositionEditor.
            new GasCatalog().addComposition(super.outletPoint.corps.nom, species, fractions);
            super.outletPoint.corps.setComposition(species, fractions, null);
            SubstanceBase outletGas = (CompositionEditor) super.outletPoint.corps;
            // combEfficiency is netHeat / totalHeat, so totalHeat × combEfficiency below equals
            // netHeat; the heat entering the balance is netHeat times the boiler efficiency.
            totalHeat = fuelSideHeat + lambda * airSideHeat;
            netHeat = fuelSideNetHeat + lambda * airSideNetHeat;
            combEfficiency = netHeat / totalHeat;
            combEffField.setValueAndDisplay(combEfficiency, 4);
            // Open system: the mean molar enthalpy of the products comes from the fuel enthalpy,
            // the inlet enthalpy for lambda × airRatio moles, and the released heat. Bisection
            // between the inlet temperature and maxTemperature, with tolerance 0.001, turns it
            // into a temperature. Above the enthalpy at maxTemperature, the result is capped there
            // with a warning.
            if (super.deltaHMode) {
                inletEnthalpyFlow = this.inletEnthalpy * inletMolarMass * lambda * airRatio;
                mixEnthalpy = (fuelMolarMass * fuelEnthalpy + inletEnthalpyFlow
                        + totalHeat * combEfficiency * boilerEffField.getValue()) / totalProducts;
                double maxEnthalpy = outletGas.getEnthalpy(maxTemperature);
                if (mixEnthalpy <= maxEnthalpy) {
                    outletTempCelsius = outletGas.solveEnthalpyBisection(
                            mixEnthalpy / ((Corps) super.outletPoint.corps).molarMass, 1.0, inletTemp,
                            maxTemperature, 0.001) - 273.15;
                    flueTempK = outletTempCelsius + 273.15;
                } else {
                    JOptionPane.showMessageDialog(this, Translations.messages.getString("mess_57a"));
                    outletTempCelsius = maxTemperature - 273.15;
                    flueTempK = outletTempCelsius + 273.15;
                }
                tempField.setValueAndDisplay(flueTempK - AppConstants.offset, 2);
                super.outletPoint.setTemperature(flueTempK);
                if (userSetsPoint) {
                    super.outletPoint.pressure = super.inletPoint.pressure;
                }
            } else {
                // Closed system: the same balance uses internal energies and is divided by the
                // outlet molar mass to give a specific energy; the constraint flag then decides
                // which state variable is held.
                double inletEnergyFlow = super.inletPoint.internalEnergy * inletMolarMass * lambda * airRatio;
                double specificEnergy = (fuelMolarMass * fuelEnergy + inletEnergyFlow
                        + totalHeat * combEfficiency * boilerEffField.getValue()) / totalProducts
                        / super.outletPoint.molarMass;
                // Fixed volume, copied from the inlet when the inlet point sets it. The
                // temperature follows from energy and volume, the pressure from 8.314 / M × T / v
                // / 100, and the work from the mean pressure times the volume change.
                if (setVolume) {
                    if (userSetsPoint) {
                        super.outletPoint.specificVolume = super.inletPoint.specificVolume;
                    }
                    outletTempCelsius = super.outletPoint.calcAtState(specificEnergy,
                            super.outletPoint.specificVolume) - 273.15;
                    flueTempK = outletTempCelsius + 273.15;
                    super.outletPoint.setTemperature(flueTempK);
                    super.outletPoint.setPressure(
                            8.314 / super.outletPoint.molarMass * flueTempK / super.outletPoint.specificVolume / 100.0);
                    work = 100.0 * (super.outletPoint.pressure + super.inletPoint.pressure) / 2.0
                            * (super.outletPoint.specificVolume - super.inletPoint.specificVolume);
                }
                if (setPressure) {
                    if (userSetsPoint) {
                        super.outletPoint.pressure = super.inletPoint.pressure;
                    }
                    // Fixed pressure: each of ten passes computes the work from the current
                    // volume, the temperature from the energy less that work, and a new volume at
                    // that temperature. There is no convergence test, so the tenth pass gives the
                    // result.
                    for (int i = 0; i < 10; i++) {
                        work = 100.0 * (super.outletPoint.pressure + super.inletPoint.pressure) / 2.0
                                * (super.outletPoint.specificVolume - super.inletPoint.specificVolume);
                        // The temperature search runs between the inlet temperature and 2600 with
                        // tolerance 0.001, on the molar internal energy less the work scaled by
                        // inletMolarMass.
                        outletTempCelsius = AppConstants.dichoTemperature(outletGas,
                                specificEnergy * super.outletPoint.molarMass - work * inletMolarMass,
                                super.outletPoint.pressure, "ugaz", super.inletPoint.temperature, 2600.0, 0.001)
                                - 273.15;
                        flueTempK = outletTempCelsius + 273.15;
                        super.outletPoint.setTemperature(flueTempK);
                        super.outletPoint.specificVolume = 8.314 / super.outletPoint.molarMass * flueTempK
                                / super.outletPoint.pressure / 100.0;
                    }
                }
                // Fixed temperature: the outlet stays at the inlet temperature, and the energy
                // left over above u(T) sets the volume ratio exp(balanceTerm). The work is then
                // 8.314 / M × T × ln(v2 / v1); for example, balanceTerm 0.5 gives v2 ≈ 1.65 v1.
                if (setTemperature) {
                    outletTempCelsius = super.inletPoint.temperature - 273.15;
                    super.outletPoint.setTemperature(super.inletPoint.temperature);
                    super.outletPoint.internalEnergy = outletGas.getInternalEnergy(super.inletPoint.temperature)
                            / super.outletPoint.molarMass;
                    double meanMolarMass = (inletMolarMass + super.outletPoint.molarMass) / 2.0;
                    double inletShare = lambda * airRatio * inletMolarMass;
                    double inletEnergyIn = super.inletPoint.internalEnergy * inletShare;
                    // isothermal case: the released energy goes into expansion
                    balanceTerm = ((fuelEnergy * fuelMolarMass + inletEnergyIn
                            + totalHeat * combEfficiency * boilerEffField.getValue()) / (fuelMolarMass + inletShare)
                            - super.outletPoint.internalEnergy) / super.inletPoint.temperature / 8.314
                            * meanMolarMass;
                    flueTempK = outletTempCelsius + 273.15;
                    super.outletPoint.specificVolume = super.inletPoint.specificVolume * Math.exp(balanceTerm);
                    super.outletPoint.setPressure(8.314 / super.outletPoint.molarMass * super.inletPoint.temperature
                            / super.outletPoint.specificVolume / 100.0);
                    work = 8.314 / super.outletPoint.molarMass * super.inletPoint.temperature
                            * Math.log(super.outletPoint.specificVolume / super.inletPoint.specificVolume);
                }
            }
        }
    }

    /**
     * An open system shows only the fixed-pressure label in place of the three constraint radios;
     * nothing changes before initialized is set.
     */
    protected void onOpenSystem() {
        if (initialized) {
            if (super.openSystemRadio.isSelected()) {
                super.mainPanel.remove(setPressureRadio);
                super.mainPanel.add(pressLabel);
                super.mainPanel.remove(setVolumeRadio);
                super.mainPanel.remove(setTempRadio);
            } else {
                super.mainPanel.add(setPressureRadio);
                super.mainPanel.remove(pressLabel);
                super.mainPanel.add(setVolumeRadio);
                super.mainPanel.add(setTempRadio);
            }
            repaint();
        }
    }

    /**
     * A double click lets the user pick a process by name. The previous fuel process is detached
     * first, so it no longer notifies this frame; cancelling leaves the current fuel unchanged.
     */
    void onFuelFieldClicked(MouseEvent event) {
        if (event.getClickCount() >= 2) {
            String choice = ChoiceDialog.showChoiceDialog(this, Translations.messages.getString("Choisir_la_transfo"),
                    project.blockNames);
            if (choice != null) {
                if (fuelSource != null) {
                    detachFuel();
                }
                fuelSource = project.findElementFrame(choice);
                setFuelSource(fuelSource);
            }
        }
    }

    /**
     * Writes key=value pairs in the fixed order parseRecord reads, with numbers in the US locale.
     * The flue temperature is written in kelvin. calc_lambda and "set by user" hold the negations
     * of calcLambda and userSetsPoint. With no fuel process, the fuel entry is empty.
     */
    public String toSaveString() {
        String fuel = "";
        if (fuelSource != null) {
            fuel = ((Translations) fuelSource).name;
        }
        String record = super.toSaveString();
        record = record + "lambda="
                + AppConstants.formatNumberGrouped(lambdaField.getValue(), 8, AppConstants.usLocale) + separator;
        record = record + "Tfluegas=" + AppConstants.formatNumber(flueTempK, 8, AppConstants.usLocale, false)
                + separator;
        record = record + "dissociation=" + AppConstants.booleanToString(dissociationOn) + separator;
        record = record + "type CHa=" + AppConstants.booleanToString(premixedCHa) + separator;
        record = record + "fuel=" + fuel + separator;
        record = record + "rend_value="
                + AppConstants.formatNumber(boilerEffField.getValue(), 8, AppConstants.usLocale, false)
                + separator;
        record = record + "hf0="
                + AppConstants.formatNumber(hf0Field.getValue(), 8, AppConstants.usLocale, false) + separator;
        record = record + "a_value="
                + AppConstants.formatNumber(aValueField.getValue(), 8, AppConstants.usLocale, false)
                + separator;
        record = record + "T_quench="
                + AppConstants.formatNumber(quenchField.getValue(), 8, AppConstants.usLocale, false)
                + separator;
        record = record + "diss_rate="
                + AppConstants.formatNumber(dissocField.getValue(), 8, AppConstants.usLocale, false)
                + separator;
        record = record + "calc_lambda=" + AppConstants.booleanToString(!calcLambda) + separator;
        record = record + "set by user=" + AppConstants.booleanToString(!userSetsPoint) + separator;
        record = record + "setV=" + AppConstants.booleanToString(setVolume) + separator;
        record = record + "setP=" + AppConstants.booleanToString(setPressure) + separator;
        record = record + "setFuelFlow=" + AppConstants.booleanToString(fuelFlowRadio.isSelected()) + separator
                + "comment=" + super.resultPanel.getCleanText();
        record = record + separator + "inletStrConnected=" + AppConstants.booleanToString(super.inletLinked)
                + separator + "inletProc=" + super.parentName + separator + "outletStrConnected="
                + AppConstants.booleanToString(super.hasParent) + separator + "outletProc="
                + super.upstreamName;
        return record + separator + "observed=" + AppConstants.booleanToString(super.observedCheck.isSelected());
    }

    /**
     * Entry point of a run. It refuses to run when the inlet and outlet share one substance
     * object, since writing the flue composition onto the outlet would then change the inlet too.
     * Otherwise calculate and computeOutlet run in that order, and the energy balance is formed
     * from the outlet and inlet flows.
     */
    void onHook() {
        setTitle(Translations.messages.getString("Transfo_Combustion") + " - " + getName());
        if (super.inletPoint.corps == super.outletPoint.corps) {
            JOptionPane.showMessageDialog(this, Translations.messages.getString("mess_59d"));
        } else {
            fireChange(true);
            dissRate = dissocField.getValue();
            super.massFlow = super.massFlowField.getValue();
            // When lambda is to be computed, the entered temperature is put on the outlet point
            // first, so that it is in place before computeOutlet runs.
            if (!calcLambda) {
                super.outletPoint.setTemperature(tempField.getValue() + AppConstants.offset);
            }
            calculate();
            computeOutlet();
            // Energy change: outlet flow times outlet enthalpy, minus inlet flow times inlet
            // enthalpy; the closed case uses internal energies and adds the work.
            if (super.deltaHMode) {
                super.energyValue = super.massFlow * super.outletPoint.enthalpy - super.inletPoint.enthalpy * inletFlow;
            } else {
                super.energyValue = super.massFlow * super.outletPoint.internalEnergy + work
                        - super.inletPoint.internalEnergy * inletFlow;
            }
            // deltaU receives the change in entropy flow between outlet and inlet.
            super.deltaU = super.massFlow * super.outletPoint.entropy - super.inletPoint.entropy * inletFlow;
            super.deltaHField.setValueAndDisplay(getFuelHeat(), 2);
        }
    }

    /**
     * The size recorded before the peer exists is enlarged once by the window insets. Every child
     * is shifted by the top-left inset, so the absolute bounds set in the constructor measure from
     * the inside of the frame. sizeAdjusted prevents a second shift when the frame is added again.
     */
    public void addNotify() {
        Dimension size = getSize();
        super.addNotify();
        if (sizeAdjusted) {
            return;
        }
        Insets insets = getInsets();
        setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
        Component[] components = getContentPane().getComponents();
        for (int i = 0; i < components.length; i++) {
            Point location = components[i].getLocation();
            location.translate(insets.left, insets.top);
            components[i].setLocation(location);
        }
        sizeAdjusted = true;
    }

    /**
     * Loss in the boiler: the part of the fuel heat not delivered, −energyValue × (1 − efficiency)
     * / efficiency; an efficiency of 1 gives 0.
     */
    public double getValue(String key) {
        double efficiency = boilerEffField.getValue();
        return -super.energyValue * (1.0 - efficiency) / efficiency;
    }

    /**
     * Premix flue state: a fraction ksi of the inlet mixture burns, the rest keeps its
     * composition, and the outlet is their mixture per mole of inlet. It relies on calculate
     * having just rebuilt inletSpecies and speciesMoles, because it rescales and replaces both
     * arrays.
     */
    private void computePremixed() {
        // A lambda (ksiRatio × ksi) below 0.999 takes the oxygen-shortage path: free O2 is
        // removed, the CO share becomes (2 × demand − 2 × O2) / carbon, and inletO2 is cleared.
        // For example, demand 0.2, O2 0.18 and carbon 0.1 give 0.04 / 0.1 = 0.4.
        if (lambda < 0.999) {
            airSideTotal -= airSideO2;
            airSideO2 = 0.0;
            balanceTerm = 2.0 * inletO2Demand;
            oxygenSupply = 2.0 * inletO2;
            carbonDemand = inletC;
            co2Dissociation = (balanceTerm - oxygenSupply) / carbonDemand;
            inletO2 = 0.0;
            if (co2Dissociation > 1.0) {
                JOptionPane.showMessageDialog(this, Translations.messages.getString("mess_57"));
            }
            if (dissociationOn) {
                h2oDissociation = co2Dissociation / (co2Dissociation + dissocConst * (1.0 - co2Dissociation));
            } else {
                h2oDissociation = 0.0;
            }
            airSideNetHeat = airSideHeat
                    - (co2Dissociation * 282990.0 * inletC + h2oDissociation * 241820.0 * inletH2);
            netHeat = airSideNetHeat;
        }
        // The CO and H2 splits apply the current shares to the air-side amounts set in calculate.
        airSideCO = airSideCO2 * co2Dissociation;
        airSideCO2 *= 1.0 - co2Dissociation;
        airSideH2 = airSideH2O * h2oDissociation;
        airSideH2O *= 1.0 - h2oDissociation;
        fuelSideTotal = 0.0;
        airSideTotal = airSideCO2 + airSideH2O + airSideSO2 + airSideO2 + airSideN2 + airSideAr + airSideCO
                + airSideH2;
        // ksi is capped at maxKsi, and the field is updated to show the cap.
        if (ksi > maxKsi) {
            ksi = maxKsi;
            lambdaField.showValue(ksi);
        }
        totalProducts = airSideTotal;
        // The burnt part's products are ksi times the per-mole air-side values. N2 and Ar pass
        // through unchanged, so they are the full inlet amounts, which replace the (1 −
        // ksi)-scaled entries below.
        co2Fraction = ksi * airSideCO2;
        h2oFraction = ksi * airSideH2O;
        so2Fraction = ksi * airSideSO2;
        n2Fraction = inletN2;
        arFraction = inletAr;
        o2Fraction = ksi * airSideO2;
        coFraction = ksi * airSideCO;
        h2Fraction = ksi * airSideH2;
        // The heats scale with the burnt fraction as well.
        airSideHeat = ksi * airSideHeat;
        airSideNetHeat = ksi * airSideNetHeat;
        // the unburnt share of the mixture keeps its composition
        for (int i = 0; i < this.speciesCount; i++) {
            this.speciesMoles[i] = this.speciesMoles[i] * (1.0 - ksi);
        }
        String[] species = new String[this.speciesCount];
        double[] fractions = new double[this.speciesCount];
        String[] oldSpecies = this.inletSpecies;
        double[] oldMoles = this.speciesMoles;
        int oldCount = this.speciesCount;
        // The arrays grow by one slot for each product absent from the inlet: always for CO2 and
        // H2O, and for SO2, CO and H2 only when formed. speciesCount is reset to the old length
        // and then advanced as each new species is appended.
        if (AppConstants.indexOfString(this.inletSpecies, "CO2") == -1) {
            this.speciesCount++;
        }
        if (AppConstants.indexOfString(this.inletSpecies, "H2O") == -1) {
            this.speciesCount++;
        }
        if (so2Fraction != 0.0 && AppConstants.indexOfString(this.inletSpecies, "SO2") == -1) {
            this.speciesCount++;
        }
        if (coFraction != 0.0 && AppConstants.indexOfString(this.inletSpecies, "CO") == -1) {
            this.speciesCount++;
        }
        if (h2Fraction != 0.0 && AppConstants.indexOfString(this.inletSpecies, "H2") == -1) {
            this.speciesCount++;
        }
        int newCount = this.speciesCount;
        this.inletSpecies = new String[newCount];
        this.speciesMoles = new double[newCount];
        this.speciesCount = oldCount;
        for (int i = 0; i < oldCount; i++) {
            this.speciesMoles[i] = oldMoles[i];
            this.inletSpecies[i] = oldSpecies[i];
        }
        // Existing entries get the burnt products added to their unburnt share. O2 is always
        // present here, because calculate only reaches this path when the inlet has O2.
        int o2Index = AppConstants.indexOfString(oldSpecies, "O2");
        if (o2Index != -1) {
            this.speciesMoles[o2Index] = oldMoles[o2Index] + o2Fraction;
            this.inletSpecies[o2Index] = "O2";
        }
        int co2Index = AppConstants.indexOfString(oldSpecies, "CO2");
        if (co2Index != -1) {
            this.speciesMoles[co2Index] = oldMoles[co2Index] + co2Fraction;
            this.inletSpecies[co2Index] = "CO2";
        } else {
            this.inletSpecies[this.speciesCount] = "CO2";
            this.speciesMoles[this.speciesCount] = co2Fraction;
            this.speciesCount++;
        }
        int h2oIndex = AppConstants.indexOfString(oldSpecies, "H2O");
        if (h2oIndex != -1) {
            this.speciesMoles[h2oIndex] = oldMoles[h2oIndex] + h2oFraction;
            this.inletSpecies[h2oIndex] = "H2O";
        } else {
            this.inletSpecies[this.speciesCount] = "H2O";
            this.speciesMoles[this.speciesCount] = h2oFraction;
            this.speciesCount++;
        }
        if (so2Fraction != 0.0) {
            int index = AppConstants.indexOfString(oldSpecies, "SO2");
            if (index != -1) {
                this.speciesMoles[index] = oldMoles[index] + so2Fraction;
                this.inletSpecies[index] = "SO2";
            } else {
                this.inletSpecies[this.speciesCount] = "SO2";
                this.speciesMoles[this.speciesCount] = so2Fraction;
                this.speciesCount++;
            }
        }
        if (n2Fraction != 0.0) {
            int index = AppConstants.indexOfString(oldSpecies, "N2");
            if (index != -1) {
                this.speciesMoles[index] = n2Fraction;
                this.inletSpecies[index] = "N2";
            }
        }
        if (arFraction != 0.0) {
            int index = AppConstants.indexOfString(oldSpecies, "Ar");
            if (index != -1) {
                this.speciesMoles[index] = arFraction;
                this.inletSpecies[index] = "Ar";
            }
        }
        if (coFraction != 0.0) {
            int index = AppConstants.indexOfString(oldSpecies, "CO");
            if (index != -1) {
                this.speciesMoles[index] = oldMoles[index] + coFraction;
                this.inletSpecies[index] = "CO";
            } else {
                this.inletSpecies[this.speciesCount] = "CO";
                this.speciesMoles[this.speciesCount] = coFraction;
                this.speciesCount++;
            }
        }
        if (h2Fraction != 0.0) {
            int index = AppConstants.indexOfString(oldSpecies, "H2");
            if (index != -1) {
                this.speciesMoles[index] = oldMoles[index] + h2Fraction;
                this.inletSpecies[index] = "H2";
            } else {
                this.inletSpecies[this.speciesCount] = "H2";
                this.speciesMoles[this.speciesCount] = h2Fraction;
                this.speciesCount++;
            }
        }
        // The merged amounts are normalised to mole fractions, and totalProducts keeps their sum
        // as moles of product per mole of inlet. Example: 0.1 CH4, 0.2 O2 and 0.7 N2 fully burnt
        // (ksi 1) leave 0.1 CO2, 0.2 H2O, 0.7 N2 and 0 CH4, summing to 1.
        totalProducts = 0.0;
        for (int i = 0; i < this.speciesCount; i++) {
            totalProducts += this.speciesMoles[i];
        }
        for (int i = 0; i < this.speciesCount; i++) {
            this.speciesMoles[i] = this.speciesMoles[i] / totalProducts;
        }
        new GasCatalog().addComposition(super.outletPoint.corps.nom, this.inletSpecies, this.speciesMoles);
        super.outletPoint.corps.setComposition(this.inletSpecies, this.speciesMoles, null);
        SubstanceBase outletGas = (CompositionEditor) super.outletPoint.corps;
        totalHeat = airSideHeat;
        netHeat = airSideNetHeat;
        combEfficiency = netHeat / totalHeat;
        combEffField.setValueAndDisplay(combEfficiency, 4);
        // Open system: the inlet enthalpy plus the net heat, spread over totalProducts moles,
        // gives the product molar enthalpy. The temperature comes from it directly, without the
        // capped bisection used in computeTemperature.
        if (super.deltaHMode) {
            inletEnthalpyFlow = this.inletEnthalpy * inletMolarMass;
            mixEnthalpy = (inletEnthalpyFlow + totalHeat * combEfficiency * boilerEffField.getValue())
                    / totalProducts;
            outletTempCelsius = super.outletPoint.corps.temperatureFromEnthalpy(
                    mixEnthalpy / ((Corps) super.outletPoint.corps).molarMass, 1.0) - 273.15;
            flueTempK = outletTempCelsius + 273.15;
            tempField.showValue(flueTempK - AppConstants.offset);
            if (userSetsPoint) {
                super.outletPoint.pressure = super.inletPoint.pressure;
            }
        } else {
            // The closed-system branches mirror computeTemperature, with the inlet internal energy
            // per mole of mixture in place of the fuel and air terms.
            double specificEnergy = (super.inletPoint.internalEnergy * inletMolarMass
                    + totalHeat * combEfficiency * boilerEffField.getValue()) / totalProducts
                    / super.outletPoint.molarMass;
            if (setVolume) {
                if (userSetsPoint) {
                    super.outletPoint.specificVolume = super.inletPoint.specificVolume;
                }
                outletTempCelsius = super.outletPoint.calcAtState(specificEnergy, super.outletPoint.specificVolume)
                        - 273.15;
                flueTempK = outletTempCelsius + 273.15;
                super.outletPoint.setTemperature(flueTempK);
                super.outletPoint.setPressure(
                        8.314 / super.outletPoint.molarMass * flueTempK / super.outletPoint.specificVolume / 100.0);
                work = 100.0 * (super.outletPoint.pressure + super.inletPoint.pressure) / 2.0
                        * (super.outletPoint.specificVolume - super.inletPoint.specificVolume);
            }
            if (setPressure) {
                if (userSetsPoint) {
                    super.outletPoint.pressure = super.inletPoint.pressure;
                }
                for (int i = 0; i < 10; i++) {
                    work = 100.0 * (super.outletPoint.pressure + super.inletPoint.pressure) / 2.0
                            * (super.outletPoint.specificVolume - super.inletPoint.specificVolume);
                    outletTempCelsius = AppConstants.dichoTemperature(outletGas,
                            specificEnergy * super.outletPoint.molarMass - work * inletMolarMass,
                            super.outletPoint.pressure, "ugaz", super.inletPoint.temperature, 2600.0, 0.001)
                            - 273.15;
                    flueTempK = outletTempCelsius + 273.15;
                    super.outletPoint.setTemperature(flueTempK);
                    super.outletPoint.specificVolume = 8.314 / super.outletPoint.molarMass * flueTempK
                            / super.outletPoint.pressure / 100.0;
                }
            }
            if (setTemperature) {
                outletTempCelsius = super.inletPoint.temperature - 273.15;
                super.outletPoint.setTemperature(super.inletPoint.temperature);
                super.outletPoint.internalEnergy = outletGas.getInternalEnergy(super.inletPoint.temperature)
                        / super.outletPoint.molarMass;
                double meanMolarMass = (inletMolarMass + super.outletPoint.molarMass) / 2.0;
                balanceTerm = ((super.inletPoint.internalEnergy
                        + totalHeat * combEfficiency * boilerEffField.getValue() / meanMolarMass) / totalProducts
                        - super.outletPoint.internalEnergy) / super.inletPoint.temperature / 8.314 * meanMolarMass;
                flueTempK = outletTempCelsius + 273.15;
                super.outletPoint.specificVolume = super.inletPoint.specificVolume * Math.exp(balanceTerm);
                super.outletPoint.setPressure(8.314 / super.outletPoint.molarMass * super.inletPoint.temperature
                        / super.outletPoint.specificVolume / 100.0);
                work = 8.314 / super.outletPoint.molarMass * super.inletPoint.temperature
                        * Math.log(super.outletPoint.specificVolume / super.inletPoint.specificVolume);
            }
        }
    }

    /**
     * Takes kelvin and shows the value in the display unit; no calculation runs.
     */
    public void setFlueTemperature(double flueTempK) {
        this.flueTempK = flueTempK;
        tempField.setValueAndDisplay(flueTempK - AppConstants.offset, 5);
    }

    /**
     * Null is ignored. A fuel process switches the frame to external-fuel mode by clearing both
     * checkboxes, whose handlers rearrange the panel. It also registers this frame as listener and
     * as "fuel" observer on the fuel outlet point. Without an outlet point, the user is warned and
     * the fuel is kept but not observed.
     */
    public void setFuelSource(MenuPanel fuelSource) {
        if (fuelSource != null) {
            fuelField.setText(fuelSource.name);
            this.fuelSource = fuelSource;
            chaTypeBox.setSelected(false);
            premixBox.setSelected(false);
            if (fuelSource.outletPoint != null) {
                fuelSource.outletPoint.addListener(this);
                addObserver(fuelSource.outletPoint, "fuel", "true");
            } else {
                String message = Translations.messages.getString("mess_53");
                message += fuelSource.name;
                JOptionPane.showMessageDialog(this, message + Translations.messages.getString("mess_54"));
            }
        }
    }

    /**
     * Mirror of onOpenSystem: a closed system shows the three constraint radios and hides the
     * fixed-pressure label.
     */
    protected void onClosedSystem() {
        if (initialized) {
            if (super.closedSystemRadio.isSelected()) {
                super.mainPanel.add(setPressureRadio);
                super.mainPanel.remove(pressLabel);
                super.mainPanel.add(setVolumeRadio);
                super.mainPanel.add(setTempRadio);
            } else {
                super.mainPanel.remove(setPressureRadio);
                super.mainPanel.add(pressLabel);
                super.mainPanel.remove(setVolumeRadio);
                super.mainPanel.remove(setTempRadio);
            }
            repaint();
        }
    }

    public MenuPanel getFuelSource() {
        return fuelSource;
    }

    /**
     * Identity search in connected, the processes already reached in the current propagation.
     */
    private boolean isConnected(MenuPanel process) {
        int size = connected.size();
        for (int i = 0; i < size; i++) {
            if (connected.elementAt(i) == process) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates a frame tied to the project, with empty inlet and outlet point names.
     */
    public ToolbarPanel(ProjetDemo proj) {
        this();
        project = proj;
        super.inletPointField.setText("");
        super.outletPointField.setText("");
    }

    public void setBoilerEfficiency(double efficiency) {
        boilerEffField.setValueAndDisplay(efficiency, 5);
    }

    /**
     * A change of state fires onChaTypeChanged, which performs the layout and mode switch.
     */
    public void setChaType(boolean chaType) {
        chaTypeBox.setSelected(chaType);
    }

    /**
     * Selecting CHa mode shows the a and hf0 inputs, hides the fuel-process controls and sets
     * premixedCHa. When aValue and hf0Value (the values last read by calculate or parseRecord, not
     * the field text) are both 0, this is premix: the unit becomes ksi, and calcTRadio replaces
     * calcLambdaRadio. Deselecting returns to external-fuel mode with lambda as the unit.
     */
    void onChaTypeChanged(ItemEvent event) {
        if (chaTypeBox.isSelected()) {
            super.mainPanel.add(aLabel);
            super.mainPanel.add(aValueField);
            super.mainPanel.add(hf0Label);
            super.mainPanel.add(hf0Field);
            super.mainPanel.remove(fuelField);
            super.mainPanel.remove(displayButton);
            super.mainPanel.remove(fuelFlowRadio);
            premixedCHa = true;
            if (aValue == 0.0 && hf0Value == 0.0) {
                unitLabel.setText("ksi");
                if (calcLambdaRadio.isSelected()) {
                    calcTRadio.setSelected(true);
                }
                super.mainPanel.remove(calcLambdaRadio);
            } else {
                unitLabel.setText("lambda");
                super.mainPanel.add(calcLambdaRadio);
            }
        } else {
            super.mainPanel.remove(aLabel);
            super.mainPanel.remove(aValueField);
            super.mainPanel.remove(hf0Label);
            super.mainPanel.remove(hf0Field);
            super.mainPanel.add(fuelField);
            super.mainPanel.add(displayButton);
            super.mainPanel.add(fuelFlowRadio);
            premixedCHa = false;
            super.mainPanel.add(calcLambdaRadio);
            unitLabel.setText("lambda");
        }
        repaint();
    }

    void onSetTemperatureChanged(ItemEvent event) {
        if (setTempRadio.isSelected()) {
            setTemperature = true;
            setPressure = false;
            setVolume = false;
        }
    }

    /**
     * The inlet point then supplies the outlet pressure or volume held by the constraint.
     */
    void onByInletChanged(ItemEvent event) {
        if (byInletRadio.isSelected()) {
            userSetsPoint = true;
        }
    }

    /**
     * The sign is flipped relative to work, which computeOutlet has already scaled by the mass
     * flow.
     */
    protected double getWorkValue() {
        return -work;
    }

    void onWindowClosing(WindowEvent event) {
        dispose();
    }

    /**
     * Opens the fuel process's own frame, or warns when no fuel process is attached.
     */
    void onDisplayClicked(ActionEvent event) {
        if (fuelSource != null) {
            fuelSource.setVisible(true);
        } else {
            JOptionPane.showMessageDialog(this, Translations.messages.getString("imp_aff_trsf"));
        }
    }

    /**
     * The outlet pressure or volume entered by the user is then kept.
     */
    void onByUserChanged(ItemEvent event) {
        if (byUserRadio.isSelected()) {
            userSetsPoint = false;
        }
    }

    void onSetPressureChanged(ItemEvent event) {
        if (setPressureRadio.isSelected()) {
            setPressure = true;
            setTemperature = false;
            setVolume = false;
        }
    }

    /**
     * Sets the defaults: CHa a = 4, lambda field 4, flue temperature field 1100, pressure held,
     * outlet point set by the inlet, and lambda as an input. It then places every widget at
     * absolute bounds in mainPanel, attaches the listeners, translates the texts and records the
     * parameter keys.
     */
    public ToolbarPanel() {
        combEfficiency = 1.0;
        hf0Value = 74850.0;
        aValue = 4.0;
        userSetsPoint = true;
        setPressure = true;
        setVolume = false;
        setTemperature = false;
        calcLambda = true;
        maxTemperature = 3000.0;
        h2oDissociation = 0.0;
        fuelEnergy = 0.0;
        fuelCount = 0;
        fuelSpecies = null;
        fuelMoles = null;
        componentsReady = true;
        calcGroup = new ButtonGroup();
        constraintGroup = new ButtonGroup();
        inletGroup = new ButtonGroup();
        sizeAdjusted = false;
        dissLabel = new JLabel();
        dissocField = new NumberField();
        dissociationBox = new JCheckBox();
        unitLabel = new JLabel();
        lambdaField = new NumberField();
        tempLabel = new JLabel();
        tempField = new NumberField();
        boilerEffField = new NumberField();
        boilerEffLabel = new JLabel();
        aLabel = new JLabel();
        aValueField = new NumberField();
        hf0Label = new JLabel();
        hf0Field = new NumberField();
        chaTypeBox = new JCheckBox();
        fuelLabel = new JLabel();
        fuelField = new JTextField();
        quenchLabel = new JLabel();
        quenchField = new NumberField();
        combEffField = new NumberField();
        combEffLabel = new JLabel();
        calcLambdaRadio = new JRadioButton();
        calcTRadio = new JRadioButton();
        displayButton = new JButton();
        setPressureRadio = new JRadioButton();
        setVolumeRadio = new JRadioButton();
        setTempRadio = new JRadioButton();
        byInletRadio = new JRadioButton();
        byUserRadio = new JRadioButton();
        wLabel = new JLabel();
        workField = new NumberField();
        fuelFlowRadio = new JRadioButton();
        premixBox = new JCheckBox();
        pressLabel = new JLabel();
        setTitle("Transfo");
        getContentPane().setLayout(null);
        dissLabel.setText("dissociation degree");
        super.mainPanel.add(dissLabel);
        dissLabel.setBounds(396, 228, 190, 24);
        super.mainPanel.add(dissocField);
        dissocField.setForeground(Color.blue);
        dissocField.setBounds(588, 228, 80, 24);
        dissociationBox.setText("dissociation");
        dissociationBox.setActionCommand("dissociation");
        super.mainPanel.add(dissociationBox);
        dissociationBox.setBounds(288, 228, 100, 24);
        unitLabel.setText("lambda");
        super.mainPanel.add(unitLabel);
        unitLabel.setBounds(468, 336, 48, 24);
        lambdaField.showValue(4.0);
        lambdaField.setText("4");
        super.mainPanel.add(lambdaField);
        lambdaField.setForeground(Color.blue);
        lambdaField.setBounds(528, 336, 120, 24);
        tempLabel.setText("T");
        super.mainPanel.add(tempLabel);
        tempLabel.setBounds(468, 360, 48, 24);
        tempField.showValue(1100.0);
        tempField.setText("1100");
        super.mainPanel.add(tempField);
        tempField.setForeground(Color.blue);
        tempField.setBounds(528, 360, 120, 24);
        boilerEffField.showValue(1.0);
        boilerEffField.setText("1");
        super.mainPanel.add(boilerEffField);
        boilerEffField.setForeground(Color.blue);
        boilerEffField.setBounds(588, 300, 80, 24);
        boilerEffLabel.setText("boiler efficiency");
        super.mainPanel.add(boilerEffLabel);
        boilerEffLabel.setBounds(396, 300, 190, 24);
        aLabel.setText("a");
        super.mainPanel.add(aLabel);
        aLabel.setBounds(396, 180, 48, 24);
        aValueField.showValue(4.0);
        super.mainPanel.add(aLabel);
        aValueField.setText("4");
        super.mainPanel.add(aValueField);
        aValueField.setForeground(Color.blue);
        aValueField.setBounds(444, 180, 120, 24);
        hf0Label.setText("hf0");
        super.mainPanel.add(hf0Label);
        hf0Label.setBounds(396, 204, 48, 24);
        hf0Field.showValue(74850.0);
        hf0Field.setText("74850");
        super.mainPanel.add(hf0Field);
        hf0Field.setForeground(Color.blue);
        hf0Field.setBounds(444, 204, 120, 24);
        chaTypeBox.setText("CHa type");
        chaTypeBox.setActionCommand("CHa type");
        super.mainPanel.add(chaTypeBox);
        chaTypeBox.setBounds(288, 180, 108, 24);
        fuelLabel.setText("fuel");
        super.mainPanel.add(fuelLabel);
        fuelLabel.setBounds(288, 156, 120, 12);
        fuelField.setEditable(false);
        super.mainPanel.add(fuelField);
        fuelField.setBounds(420, 150, 132, 28);
        quenchLabel.setText("quenching temp.");
        super.mainPanel.add(quenchLabel);
        quenchLabel.setBounds(396, 252, 190, 24);
        super.mainPanel.add(quenchField);
        quenchField.setForeground(Color.blue);
        quenchField.setBounds(588, 252, 80, 24);
        combEffField.setEditable(false);
        super.mainPanel.add(combEffField);
        combEffField.setForeground(Color.blue);
        combEffField.setBounds(588, 276, 80, 24);
        combEffLabel.setText("combustion efficiency");
        super.mainPanel.add(combEffLabel);
        combEffLabel.setBounds(396, 276, 190, 24);
        calcLambdaRadio.setText("calculate lambda");
        calcLambdaRadio.setActionCommand("calculate lambda");
        super.mainPanel.add(calcLambdaRadio);
        calcLambdaRadio.setBounds(288, 336, 132, 24);
        calcTRadio.setText("calculate T");
        calcTRadio.setActionCommand("calculate T");
        super.mainPanel.add(calcTRadio);
        calcTRadio.setBounds(288, 360, 120, 24);
        displayButton.setText("display");
        displayButton.setActionCommand("Calculer");
        super.mainPanel.add(displayButton);
        displayButton.setForeground(Color.red);
        displayButton.setFont(new Font("Dialog", 1, 10));
        displayButton.setBounds(564, 150, 72, 24);
        setPressureRadio.setText("set pressure");
        setPressureRadio.setActionCommand("set pressure");
        super.mainPanel.add(setPressureRadio);
        setPressureRadio.setForeground(Color.red);
        setPressureRadio.setBounds(288, 408, 168, 24);
        setVolumeRadio.setText("set volume");
        setVolumeRadio.setActionCommand("set volume");
        super.mainPanel.add(setVolumeRadio);
        setVolumeRadio.setForeground(Color.red);
        setVolumeRadio.setBounds(288, 432, 168, 24);
        setTempRadio.setText("set temperature");
        setTempRadio.setActionCommand("set temperature");
        super.mainPanel.add(setTempRadio);
        setTempRadio.setForeground(Color.red);
        setTempRadio.setBounds(288, 456, 168, 24);
        byInletRadio.setText("by the inlet point");
        byInletRadio.setActionCommand("by the inlet point");
        super.mainPanel.add(byInletRadio);
        byInletRadio.setForeground(Color.red);
        byInletRadio.setBounds(504, 420, 168, 28);
        byUserRadio.setText("by the user");
        byUserRadio.setActionCommand("by the user");
        super.mainPanel.add(byUserRadio);
        byUserRadio.setForeground(Color.red);
        byUserRadio.setBounds(504, 444, 168, 24);
        wLabel.setText("W");
        super.mainPanel.add(wLabel);
        wLabel.setBounds(228, 120, 84, 24);
        workField.setSelectionColor(new Color(204, 204, 255));
        workField.setSelectedTextColor(Color.black);
        workField.setCaretColor(Color.black);
        workField.setDisabledTextColor(new Color(153, 153, 153));
        workField.setEditable(false);
        super.mainPanel.add(workField);
        workField.setForeground(Color.red);
        workField.setBounds(324, 120, 120, 24);
        fuelFlowRadio.setText("set the fuel flow rate");
        fuelFlowRadio.setActionCommand("calculate lambda");
        super.mainPanel.add(fuelFlowRadio);
        fuelFlowRadio.setBounds(288, 384, 252, 24);
        premixBox.setText("premix");
        premixBox.setActionCommand("CHa type");
        super.mainPanel.add(premixBox);
        premixBox.setBounds(288, 204, 108, 24);
        pressLabel.setText("jlabel");
        super.mainPanel.add(pressLabel);
        pressLabel.setForeground(Color.red);
        pressLabel.setBounds(504, 396, 168, 24);
        setSize(700, 549);
        setVisible(false);
        addWindowListener(new DialogCloseListener2(this));
        ButtonActionListener actionListener = new ButtonActionListener(this);
        ItemDispatcher2 itemListener = new ItemDispatcher2(this);
        dissociationBox.addItemListener(itemListener);
        chaTypeBox.addItemListener(itemListener);
        calcLambdaRadio.addItemListener(itemListener);
        calcTRadio.addItemListener(itemListener);
        DiagramPanelMouseListener mouseListener = new DiagramPanelMouseListener(this);
        fuelField.addMouseListener(mouseListener);
        displayButton.addActionListener(actionListener);
        setPressureRadio.addItemListener(itemListener);
        setVolumeRadio.addItemListener(itemListener);
        byInletRadio.addItemListener(itemListener);
        byUserRadio.addItemListener(itemListener);
        setTempRadio.addItemListener(itemListener);
        fuelFlowRadio.addItemListener(itemListener);
        premixBox.addItemListener(itemListener);
        setTitle(Translations.messages.getString("Transfo"));
        super.calculateButton.setText(Translations.messages.getString("Calculer"));
        dissLabel.setText(Translations.messages.getString("taux_dissociation"));
        dissociationBox.setText(Translations.messages.getString("dissociation"));
        unitLabel.setText(Translations.messages.getString("lambda"));
        tempLabel.setText(Translations.messages.getString("T"));
        boilerEffLabel.setText(Translations.messages.getString("rendement_chambre"));
        chaTypeBox.setText(Translations.messages.getString("type_CHa"));
        premixBox.setText(Translations.messages.getString("premelange"));
        fuelLabel.setText(Translations.messages.getString("combustible"));
        displayButton.setText(Translations.messages.getString("afficher"));
        combEffLabel.setText(Translations.messages.getString("rendt._combustion"));
        calcLambdaRadio.setText(Translations.messages.getString("Calculer_lambda"));
        calcTRadio.setText(Translations.messages.getString("Calculer_T"));
        fuelFlowRadio.setText(Translations.messages.getString("Imp_deb_fuel"));
        setPressureRadio.setText(Translations.messages.getString("press_imp"));
        pressLabel.setText(Translations.messages.getString("press_imp"));
        setVolumeRadio.setText(Translations.messages.getString("vol_imp"));
        setTempRadio.setText(Translations.messages.getString("temp_imp"));
        byInletRadio.setText(Translations.messages.getString("par_pt_amont"));
        byUserRadio.setText(Translations.messages.getString("par_utilis"));
        tempLabel.setText("T (" + AppConstants.temperatureUnit + ")");
        quenchLabel.setText(Translations.messages.getString("temp._figeage") + " (" + AppConstants.temperatureUnit
                + ")");
        setTitle(Translations.messages.getString("Transfo_Combustion"));
        super.label = Translations.messages.getString("combustion");
        super.energyTypeField.setText(super.label);
        // Input limits: a and lambda must be at least 0; the dissociation rate and boiler
        // efficiency must lie between 0 and 1.
        aValueField.setMinimum("a", 0.0);
        lambdaField.setMinimum("lambda", 0.0);
        dissocField.setRange(Translations.messages.getString("taux_dissociation"), 0.0, 1.0);
        boilerEffField.setRange(Translations.messages.getString("rendement_chambre"), 0.0, 1.0);
        primType = "Combustion";
        byInletRadio.setSelected(true);
        setPressureRadio.setSelected(true);
        // The frame was just hidden, so isShowing is false here and calcTRadio is chosen; lambda
        // therefore starts as an input.
        if (calcLambdaRadio.isShowing()) {
            calcLambdaRadio.setSelected(true);
        } else {
            calcTRadio.setSelected(true);
        }
        super.type = Translations.messages.getString("payante");
        super.typeField.setText(super.type);
        super.mainPanel.remove(pressLabel);
        initialized = true;
        super.openSystemRadio.setSelected(true);
        // The radio groups are formed after the initial selections. Within each group, selecting
        // one radio deselects the others, which keeps the paired flags consistent.
        calcGroup.add(calcLambdaRadio);
        calcGroup.add(calcTRadio);
        calcGroup.add(fuelFlowRadio);
        constraintGroup.add(setPressureRadio);
        constraintGroup.add(setVolumeRadio);
        constraintGroup.add(setTempRadio);
        inletGroup.add(byInletRadio);
        inletGroup.add(byUserRadio);
        names[0] = "cooling";
        // Toggling each box off, on and off makes its handler run for both states. This leaves the
        // dissociation inputs hidden and the panel in external-fuel layout with premixedCHa false.
        dissociationBox.setSelected(false);
        dissociationBox.setSelected(true);
        dissociationBox.setSelected(false);
        premixBox.setSelected(false);
        premixBox.setSelected(true);
        premixBox.setSelected(false);
        // The nine numeric parameters are active, and their keys match the record keys where they
        // overlap; the thirteen boolean and five string parameters start inactive.
        doubleParams = new ParameterItem[9];
        for (int i = 0; i < 9; i++) {
            doubleParams[i] = new ParameterItem(this);
            doubleParams[i].active = true;
        }
        doubleParams[0].key = "flow-rate";
        doubleParams[1].key = "m deltaH";
        doubleParams[2].key = "lambda";
        doubleParams[3].key = "Tfluegas";
        doubleParams[4].key = "rend_value";
        doubleParams[5].key = "hf0";
        doubleParams[6].key = "a_value";
        doubleParams[7].key = "T_quench";
        doubleParams[8].key = "diss_rate";
        super.items = doubleParams;
        booleanParams = new ConfigurationComponent[13];
        for (int i = 0; i < 13; i++) {
            booleanParams[i] = new ConfigurationComponent(this);
            booleanParams[i].active = false;
        }
        booleanParams[0].key = "open system";
        booleanParams[1].key = "set flow";
        booleanParams[2].key = "type_ener";
        booleanParams[3].key = "dissociation";
        booleanParams[4].key = "type CHa";
        booleanParams[5].key = "observed";
        booleanParams[6].key = "set by user";
        booleanParams[7].key = "setV";
        booleanParams[8].key = "setP";
        booleanParams[9].key = "setFuelFlow";
        booleanParams[10].key = "lambda_set";
        booleanParams[11].key = "T_set";
        booleanParams[12].key = "fuel_flow_set";
        stringParams = new StructurePanel[5];
        for (int i = 0; i < 5; i++) {
            stringParams[i] = new StructurePanel(this);
            stringParams[i].active = false;
        }
        stringParams[0].key = "inletStrConnected";
        stringParams[1].key = "inletProc";
        stringParams[2].key = "outletStrConnected";
        stringParams[3].key = "outletProc";
        stringParams[4].key = "fuel_process";
    }

    /**
     * Given the flue temperature, solves the energy balance for lambda. Each term is a fuel-side
     * constant or proportional to lambda, so lambda = (fuel enthalpy + fuel net heat × efficiency
     * − fuel-side products) / (air-side products − inlet enthalpy − air net heat × efficiency).
     * Premix cannot be solved this way and only warns.
     */
    private void computeLambda() {
        flueTempK = tempField.getValue() + AppConstants.offset;
        if (premixedCHa && aValue == 0.0 && hf0Value == 0.0) {
            JOptionPane.showMessageDialog(this, Translations.messages.getString("mess_58"));
        } else {
            if (super.deltaHMode) {
                // A species missing from the substance base leaves its value at the 0 set by
                // calculate.
                try {
                    co2Enthalpy = new CompositionEditor("CO2", true).getEnthalpy(flueTempK);
                } catch (SubstanceNotFoundException ex) {}
                try {
                    h2oEnthalpy = new CompositionEditor("H2O", true).getEnthalpy(flueTempK);
                } catch (SubstanceNotFoundException ex) {}
                try {
                    o2Enthalpy = new CompositionEditor("O2", true).getEnthalpy(flueTempK);
                } catch (SubstanceNotFoundException ex) {}
                try {
                    n2Enthalpy = new CompositionEditor("N2", true).getEnthalpy(flueTempK);
                } catch (SubstanceNotFoundException ex) {}
                try {
                    so2Enthalpy = new CompositionEditor("SO2", true).getEnthalpy(flueTempK);
                } catch (SubstanceNotFoundException ex) {}
                try {
                    arEnthalpy = new CompositionEditor("Ar", true).getEnthalpy(flueTempK);
                } catch (SubstanceNotFoundException ex) {}
                try {
                    coEnthalpy = new CompositionEditor("CO", true).getEnthalpy(flueTempK);
                } catch (SubstanceNotFoundException ex) {}
                try {
                    h2Enthalpy = new CompositionEditor("H2", true).getEnthalpy(flueTempK);
                } catch (SubstanceNotFoundException ex) {}
                double fuelSideSum = fuelSideCO2 * co2Enthalpy + fuelSideH2O * h2oEnthalpy + fuelSideO2 * o2Enthalpy
                        + fuelSideSO2 * so2Enthalpy + fuelStreamAr * arEnthalpy + fuelStreamN2 * n2Enthalpy
                        + fuelSideCO * coEnthalpy + fuelSideH2 * h2Enthalpy;
                double airSideSum = airSideCO2 * co2Enthalpy + airSideH2O * h2oEnthalpy + airSideO2 * o2Enthalpy
                        + airSideSO2 * so2Enthalpy + airSideAr * arEnthalpy + airSideN2 * n2Enthalpy
                        + airSideCO * coEnthalpy + airSideH2 * h2Enthalpy;
                inletEnthalpyFlow = inletMolarMass * airRatio * this.inletEnthalpy;
                lambda = (fuelMolarMass * fuelEnthalpy + fuelSideNetHeat * boilerEffField.getValue() - fuelSideSum)
                        / (airSideSum - inletEnthalpyFlow - airSideNetHeat * boilerEffField.getValue());
            } else if (setTemperature) {
                lambda = lambdaField.getValue();
                JOptionPane.showMessageDialog(this, Translations.messages.getString("mess_58"));
            } else {
                try {
                    co2Energy = new CompositionEditor("CO2", true).getInternalEnergy(flueTempK);
                } catch (SubstanceNotFoundException ex) {}
                try {
                    h2oEnergy = new CompositionEditor("H2O", true).getInternalEnergy(flueTempK);
                } catch (SubstanceNotFoundException ex) {}
                try {
                    o2Energy = new CompositionEditor("O2", true).getInternalEnergy(flueTempK);
                } catch (SubstanceNotFoundException ex) {}
                try {
                    n2Energy = new CompositionEditor("N2", true).getInternalEnergy(flueTempK);
                } catch (SubstanceNotFoundException ex) {}
                try {
                    so2Energy = new CompositionEditor("SO2", true).getInternalEnergy(flueTempK);
                } catch (SubstanceNotFoundException ex) {}
                try {
                    arEnergy = new CompositionEditor("Ar", true).getInternalEnergy(flueTempK);
                } catch (SubstanceNotFoundException ex) {}
                try {
                    coEnergy = new CompositionEditor("CO", true).getInternalEnergy(flueTempK);
                } catch (SubstanceNotFoundException ex) {}
                try {
                    h2Energy = new CompositionEditor("H2", true).getInternalEnergy(flueTempK);
                } catch (SubstanceNotFoundException ex) {}
                // Closed system: the work from the current point states, scaled by inletMolarMass,
                // is added per mole of product when pressure or volume is held.
                work = 100.0 * (super.outletPoint.pressure + super.inletPoint.pressure) / 2.0
                        * (super.outletPoint.specificVolume - super.inletPoint.specificVolume) * inletMolarMass;
                double fuelSideSum = fuelSideCO2 * co2Energy + fuelSideH2O * h2oEnergy + fuelSideO2 * o2Energy
                        + fuelSideSO2 * so2Energy + fuelStreamAr * arEnergy + fuelStreamN2 * n2Energy
                        + fuelSideCO * coEnergy + fuelSideH2 * h2Energy;
                double airSideSum = airSideCO2 * co2Energy + airSideH2O * h2oEnergy + airSideO2 * o2Energy
                        + airSideSO2 * so2Energy + airSideAr * arEnergy + airSideN2 * n2Energy
                        + airSideCO * coEnergy + airSideH2 * h2Energy;
                if (setPressure || setVolume) {
                    fuelSideSum += work * fuelSideTotal;
                    airSideSum += work * airSideTotal;
                }
                double inletEnergyFlow = inletMolarMass * airRatio * super.inletPoint.internalEnergy;
                lambda = (fuelMolarMass * fuelEnergy + fuelSideNetHeat * boilerEffField.getValue() - fuelSideSum)
                        / (airSideSum - inletEnergyFlow - airSideNetHeat * boilerEffField.getValue());
            }
            // A lambda below 1 is warned about, and neither the field nor the outlet composition
            // is changed. Otherwise the heats and fractions follow as in computeTemperature.
            if (lambda < 1.0) {
                JOptionPane.showMessageDialog(this, Translations.messages.getString("mess_238"));
            } else {
                lambdaField.setValueAndDisplay(lambda, 4);
                totalHeat = fuelSideHeat + lambda * airSideHeat;
                netHeat = fuelSideNetHeat + lambda * airSideNetHeat;
                combEfficiency = netHeat / totalHeat;
                combEffField.setValueAndDisplay(combEfficiency, 4);
                totalProducts = fuelSideTotal + lambda * airSideTotal;
                co2Fraction = (fuelSideCO2 + lambda * airSideCO2) / totalProducts;
                h2oFraction = (fuelSideH2O + lambda * airSideH2O) / totalProducts;
                so2Fraction = (fuelSideSO2 + lambda * airSideSO2) / totalProducts;
                n2Fraction = (fuelSideN2 + lambda * airSideN2) / totalProducts;
                arFraction = (fuelSideAr + lambda * airSideAr) / totalProducts;
                o2Fraction = (fuelSideO2 + lambda * airSideO2) / totalProducts;
                coFraction = (fuelSideCO + lambda * airSideCO) / totalProducts;
                h2Fraction = (fuelSideH2 + lambda * airSideH2) / totalProducts;
                // CO2, H2O, O2 and N2 always take the first four slots, even when zero; CO, H2, Ar
                // and SO2 follow only when non-zero.
                int count = 4;
                if (coFraction != 0.0) {
                    count++;
                }
                if (h2Fraction != 0.0) {
                    count++;
                }
                if (arFraction != 0.0) {
                    count++;
                }
                if (so2Fraction != 0.0) {
                    count++;
                }
                String[] species = new String[count];
                double[] fractions = new double[count];
                species[0] = "CO2";
                fractions[0] = co2Fraction;
                species[1] = "H2O";
                fractions[1] = h2oFraction;
                species[2] = "O2";
                fractions[2] = o2Fraction;
                species[3] = "N2";
                fractions[3] = n2Fraction;
                int index = 3;
                if (coFraction != 0.0) {
                    species[index + 1] = "CO";
                    fractions[index + 1] = coFraction;
                    index++;
                }
                if (h2Fraction != 0.0) {
                    species[index + 1] = "H2";
                    fractions[index + 1] = h2Fraction;
                    index++;
                }
                if (arFraction != 0.0) {
                    species[index + 1] = "Ar";
                    fractions[index + 1] = arFraction;
                    index++;
                }
                if (so2Fraction != 0.0) {
                    species[index + 1] = "SO2";
                    fractions[index + 1] = so2Fraction;
                    index++;
                }
                new GasCatalog().addComposition(super.outletPoint.corps.nom, species, fractions);
                super.outletPoint.corps.setComposition(species, fractions, null);
                SubstanceBase outletGas = (CompositionEditor) super.outletPoint.corps;
                // Closed system: the outlet volume or pressure is derived at the fixed
                // temperature, and the work is recomputed from the final states.
                if (!super.deltaHMode) {
                    if (setVolume) {
                        if (userSetsPoint) {
                            super.outletPoint.specificVolume = super.inletPoint.specificVolume;
                        }
                        super.outletPoint.setPressure(
                                8.314 / super.outletPoint.molarMass * flueTempK / super.outletPoint.specificVolume / 100.0);
                        work = 100.0 * (super.outletPoint.pressure + super.inletPoint.pressure) / 2.0
                                * (super.outletPoint.specificVolume - super.inletPoint.specificVolume);
                    }
                    if (setPressure) {
                        if (userSetsPoint) {
                            super.outletPoint.setPressure(super.inletPoint.pressure);
                        }
                        work = 100.0 * (super.outletPoint.pressure + super.inletPoint.pressure) / 2.0
                                * (super.outletPoint.specificVolume - super.inletPoint.specificVolume);
                    }
                    if (setTemperature) {
                        outletTempCelsius = super.inletPoint.temperature - 273.15;
                        flueTempK = super.inletPoint.temperature;
                        super.outletPoint.setTemperature(super.inletPoint.temperature);
                        super.outletPoint.internalEnergy = outletGas.getInternalEnergy(super.inletPoint.temperature)
                                / super.outletPoint.molarMass;
                        double meanMolarMass = (inletMolarMass + super.outletPoint.molarMass) / 2.0;
                        double inletShare = lambda * airRatio * inletMolarMass;
                        double inletEnergyIn = super.inletPoint.internalEnergy * inletShare;
                        balanceTerm = ((fuelEnergy * fuelMolarMass + inletEnergyIn
                                + totalHeat * combEfficiency * boilerEffField.getValue())
                                / (fuelMolarMass + inletShare) - super.outletPoint.internalEnergy)
                                / super.inletPoint.temperature / 8.314 * meanMolarMass;
                        super.outletPoint.specificVolume = super.inletPoint.specificVolume * Math.exp(balanceTerm);
                        super.outletPoint.setPressure(8.314 / super.outletPoint.molarMass
                                * super.inletPoint.temperature / super.outletPoint.specificVolume / 100.0);
                        work = 8.314 / super.outletPoint.molarMass * super.inletPoint.temperature
                                * Math.log(super.outletPoint.specificVolume / super.inletPoint.specificVolume);
                    }
                } else if (userSetsPoint) {
                    super.outletPoint.setPressure(super.inletPoint.pressure);
                }
                // The outlet ends at the entered flue temperature, or at the inlet temperature in
                // the fixed-temperature case.
                super.outletPoint.temperature = flueTempK;
            }
        }
    }

    // number of atoms of an element in a formula; the part after a backquote is ignored
    public static double countElement(String formula, String element) {
        // Example: for "CH4" and "H", the text after the H is "4", giving 4. Only the first
        // occurrence of the letter is read, and the number starts at the next character and is
        // parsed in the French locale. A parsed 0 becomes 1, so an element whose following text
        // yields 0 counts once.
        int suffixIndex = formula.indexOf("`");
        if (suffixIndex != -1) {
            formula = formula.substring(0, suffixIndex);
        }
        int elementIndex = formula.indexOf(element);
        if (elementIndex == -1) {
            return 0.0;
        }
        double count = AppConstants.parseNumberWarn(formula.substring(elementIndex + 1), Locale.FRANCE, false);
        if (count == 0.0) {
            count = 1.0;
        }
        return count;
    }

    /**
     * Stores lambda and shows it; no calculation runs.
     */
    public void setLambda(double lambda) {
        this.lambda = lambda;
        lambdaField.setValueAndDisplay(lambda, 5);
    }
}
