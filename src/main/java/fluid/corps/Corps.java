/*
 * Base model of a pure fluid or gas. It holds the current thermodynamic state (T, P, quality, v,
 * u, h, s) and the fitted coefficients from which transport properties and vapor pressure are
 * computed in closed form. Most getX_from_YZ entry points forward to hook methods such as
 * temperatureFromEnthalpy or saturationPressure; these return 0 here, and subclasses give them
 * real results. The quality field decides between liquid and vapor correlations in
 * getTrappProperties and evalPairWithLabel. Listeners are kept in a synchronized Vector with no
 * duplicates, and the static block loads the localized message bundles when the class is loaded.
 */
package fluid.corps;

import java.io.Serializable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

import thermo.chart.EnthalpyEntropyChart;
import app.diag.DiagramHelper;

import unnamed.AppConstants;
import unnamed.BisectionFunction;
import unnamed.CompositionEvent;
import unnamed.CorpsListener;

/**
 * Implements CorpsListener itself, so one Corps can be registered on another through addListener;
 * onValueChanged does nothing here.
 */
public abstract class Corps
    implements Serializable, CorpsListener, BisectionFunction
{
    /**
     * bundle and messages are loaded with the same bundle name and locale in the static block;
     * resources refers to the same object as messages.
     */
    protected static ResourceBundle bundle;
    protected static ResourceBundle messages;
    protected static ResourceBundle resources;
    private static final long serialVersionUID = -3724279377059637262L;
    //Constantes des propriétés smoothées
    protected double     liquidViscosityA;
    protected double     liquidViscosityB;
    protected double     liquidViscosityC;
    protected double     liquidViscosityD;
    protected double     liquidViscosityE;
    /**
     * Liquid conductivity is cubic in T: A + B·T + C·T² + D·T³.
     */
    protected double     liquidConductivityA;
    protected double     liquidConductivityB;
    protected double     liquidConductivityC;
    protected double     liquidConductivityD;
    /**
     * Vapor viscosity is viscosityPrefactor·T^viscosityExponent / (1 + sutherlandConstant/T +
     * sutherlandOffset/T²); with both denominator terms 0 it reduces to a plain power law.
     */
    protected double     viscosityPrefactor;
    protected double     viscosityExponent;
    protected double     sutherlandConstant;
    protected double     sutherlandOffset;
    /**
     * Vapor conductivity is conductivityPrefactor·T^conductivityExponent / (1 +
     * conductivityLinear/T + conductivityQuadratic/T²).
     */
    protected double     conductivityExponent;
    protected double     conductivityLinear;
    protected double     conductivityPrefactor;
    protected double     conductivityQuadratic;
    public String        nom;
    public int           corpsType;
    public String        label;
    public String        chemicalName;
    public double        molarMass;
    public double        R;
    public double        temperature;
    public double        maxTemperature;
    public double        pressure;
    public double        tempLowerLimit;
    public double        volume;
    public double        entropy;
    public double        enthalpy;
    public double        maxPressure;
    public double        internalEnergy;
    public double        minPressure;
    public double        mixMolarMass;
    public double        cpMass;
    public double        defaultMax;
    public double        quality;
    public double        criticalTemperature;
    public double        criticalPressure;
    public double        criticalVolume;
    public double        extra;
    public double        acentricFactor, ambientTemperature, tripleTemperature, reducedLiquidCp;
    /**
     * Seven coefficients each, indexed by power of T and summed by evalA, evalB and evalC; an
     * array shorter than 7 makes those loops throw ArrayIndexOutOfBoundsException.
     */
    public double[]      lowPolynomial;
    public double[]      midPolynomial;
    public double[]      highPolynomial;
    public Vector        components;
    protected Vector     listeners;
    /**
     * Temperature range to which vaporPressureFromCoeffs clamps its input; both start at 0.0, so
     * until they are set every temperature is clamped to 0.
     */
    public double        lowBoundary;
    public double        highBoundary;
    /**
     * Three slots; the constructor fills slots 1 and 2 with "1" and leaves slot 0 null.
     */
    public Object[]      componentRow;
    public boolean       saturationFlag;
    public double wilsonFactor;
    public double criticalFluxScale;
    public double molecularDiameter;
    public double ySt;
    public double extraH;
    public double extraG;
    public double enthalpyOffset;
    
    public Corps()
    {
        chemicalName      = "";
        ambientTemperature      = 0.0D;
        enthalpyOffset      = 0.0D;
        R  = 8.314D;
        saturationFlag    = false;
        defaultMax   = 900D;
        listeners    = new Vector();
        components  = new Vector();
        componentRow        = new Object[3];
        componentRow[1]     = "1";
        componentRow[2]     = "1";
        // Sized 7 to match the fixed loop bounds in evalA, evalB and evalC.
        lowPolynomial      = new double[7];
        midPolynomial      = new double[7];
        highPolynomial      = new double[7];
    }

    /**
     * Parameter order (M, Pc, Tc, Vc, Tmin, Tmax, Pmin, Pmax, type) differs from the order of the
     * assignments, so a misordered call swaps Pc and Tc without error. Type 6 turns saturationFlag
     * on; other types leave it as it was rather than clearing it.
     */
    public void initCorpsExt(double molarMass, double criticalPressure, double criticalTemperature, double criticalVolume, double tempLowerLimit, double maxTemperature, double minPressure, double maxPressure, int corpsType)
    {
        this.molarMass        = molarMass;
        this.criticalTemperature = criticalTemperature;
        this.criticalPressure = criticalPressure;
        this.criticalVolume   = criticalVolume;
        this.minPressure      = minPressure;
        this.maxPressure      = maxPressure;
        this.tempLowerLimit   = tempLowerLimit;
        this.maxTemperature   = maxTemperature;
        this.corpsType        = corpsType;
        if(corpsType == 6)
        {
            saturationFlag = true;
            int i = 5;
        }
    }

    /**
     * Returns 0 here; evalPairWithLabel calls this and temperatureEval for liquid states, and
     * evalWithLabel and pFromSTLabel for vapor states.
     */
    public double evalCorrected(double t, double p, double t2, String s, double[] adouble)
    {
        return 0.D;
    }

    public double evalWithLabel(double t, double p, double t2, String s, double[] adouble)
    {
        return 0.D;
    }

    public double temperatureEval(double t, double p, double t2, String s, double[] adouble)
    {
        return 0.D;
    }

    public double pFromSTLabel(double t, double p, double t2, String s, double[] adouble)
    {
        return 0.D;
    }

    /**
     * The four-argument form forwards to pFromSTFull and the two-argument form to
     * pressureFromEntropy; both return 0 unless overridden.
     */
    public double getP_from_sT(double t, double p, double t2, double p2)
    {
        return pFromSTFull(t, p, t2, p2);
    }

    public double getP_from_sT(double t, double p)
    {
        return pressureFromEntropy(t, p);
    }

    /**
     * WaterProperties instances go to the one-argument saturationSolve, which ignores s; every
     * other type goes to saturationTemperature(t, s).
     */
    public double getSatTemperature(double t, double s)
    {
        if(this instanceof WaterProperties)
            return saturationSolve(t);
        return saturationTemperature(t, s);
    }

    public double getSatPressure(double t, double s)
    {
        return saturationPressure(t, s);
    }

    /**
     * The extra arguments are ignored, so the result equals the two-argument form.
     */
    public double getSatPressure(double t, double s, double t2, String s1, double[] adouble)
    {
        return saturationPressure(t, s);
    }

    /**
     * Subclasses must implement it; CorpsExt returns 0.
     */
    public abstract double f_dicho(double p, double p2, String s);

    /**
     * Example: prefactor 1e-6, exponent 0.5 and both denominator terms 0 at T = 400 give 1e-6·20 =
     * 2e-5.
     */
    public double getVaporViscosity(double t)
    {
        return viscosityPrefactor * Math.pow(t, viscosityExponent) / (1.D + sutherlandConstant / t + sutherlandOffset / t / t);
    }

    public double getLiquidConductivity(double t)
    {
        return liquidConductivityA + liquidConductivityB * t + liquidConductivityC * t * t + liquidConductivityD * t * t * t;
    }

    public double getLiquidViscosity(double t)
    {
        return Math.exp(liquidViscosityA + liquidViscosityB / t + liquidViscosityC * Math.log(t) + liquidViscosityD * Math.pow(t, liquidViscosityE));
    }

    public double getVaporConductivity(double t)
    {
        return conductivityPrefactor * Math.pow(t, conductivityExponent) / (1.D + conductivityLinear / t + conductivityQuadratic / t / t);
    }

    public String getFunctionName()
    {
        return nom;
    }

    /**
     * Builds a new GasCatalog on each call and asks it for the named substance with the flag set
     * to true; the result is typed Object, so callers cast it.
     */
    public static Object createSubstance(String nom)
    {
        GasCatalog gco = new GasCatalog();
        return gco.createCorps(nom, true);
    }

    /**
     * Forwards to evalDensity, which returns 0 here.
     */
    public double getP_from_vT(double p, double t)
    {
        return evalDensity(p, t);
    }

    public double evalDensity(double p, double t)
    {
        return 0.D;
    }

    /** Temperature at a pressure and a specific volume (WaterProperties computes it). */
    public double computeAt(double p, double v)
    {
        return 0.D;
    }

    public double getT_from_sv(double s, double v)
    {
        return tFromSv(s, v);
    }

    public double getT_from_hP(double h, double p)
    {
        return temperatureFromEnthalpy(h, p);
    }

    public double getT_from_uv(double h, double p)
    {
        return tFromUv(h, p);
    }

    public double getP_from_hT(double h, double t)
    {
        return pressureFromEnthalpy(h, t);
    }

    public double getT_from_sP(double s, double p)
    {
        return temperatureFromSP(s, p);
    }

    // Types 3 and 4 are solved directly at quality 1, the others through the chart
    public double[] getPTx_from_sh(double s, double h)
    {
        // All types other than 3 and 4 use the enthalpy-entropy chart lookup. For types 3 and 4, T
        // is found from h at pressure 1.0 and stored in the temperature field as a side effect,
        // then P comes from s and that T; the result order is {P, T, x}.
        if(corpsType != 3 && corpsType != 4)
            return new EnthalpyEntropyChart().findState(h, s, this);
        double[] arr = new double[3];
        temperature = getT_from_hP(h, 1.0D);
        arr[0] = getP_from_sT(s, temperature);
        arr[1] = temperature;
        arr[2] = 1.0D;
        return arr;
    }

    public double getCp(double t)
    {
        return t + R / molarMass * 1000D;
    }

    public boolean isSelected()
    {
        return true;
    }

    public String getExpression()
    {
        return nom;
    }

    /**
     * Same vapor-viscosity formula as getVaporViscosity, with p as the temperature; the second
     * argument is unused, as in vaporConductivityAt, liquidViscosityAt, liquidConductivityAt,
     * vaporViscosityAt and conductivityAt.
     */
    public double vaporViscosityRaw(double p, double p2)
    {
        double d = 0.D;
        d = viscosityPrefactor * Math.pow(p, viscosityExponent) / (1.D + sutherlandConstant / p + sutherlandOffset / p / p);
        return d;
    }

    public double vaporConductivityAt(double p, double p2)
    {
        return conductivityPrefactor * Math.pow(p, conductivityExponent) / (1.D + conductivityLinear / p + conductivityQuadratic / p / p);
    }

    public double liquidViscosityAt(double p, double p2)
    {
        return Math.exp(liquidViscosityA + liquidViscosityB / p + liquidViscosityC * Math.log(p) + liquidViscosityD * Math.pow(p, liquidViscosityE));
    }

    public double liquidConductivityAt(double p, double p2)
    {
        return liquidConductivityA + liquidConductivityB * p + liquidConductivityC * p * p + liquidConductivityD * p * p * p;
    }

    public double evalSatVolume(double t, double s)
    {
        return 0.D;
    }

    public double getT_from_sP(double p, double p2, double p3, String s, double[] adouble)
    {
        return temperatureFromSP(p, p2);
    }

    public double getT_from_hP(double t, double p, double t2, String s, double[] adouble)
    {
        return temperatureFromEnthalpy(t, p);
    }

    public void setNom(String s)
    {
        nom = s;
    }

    public boolean isEditable()
    {
        return false;
    }

    /**
     * Returns a new, empty Vector on each call; the components field is not consulted, and
     * getGasComposition returns this same result.
     */
    public Vector getComponents()
    {
        return new Vector();
    }

    /**
     * Both CalcPropCorps overloads pass the first three values to setState(p, p2, p3), which is a
     * no-op here; the fourth value, the label and the array are dropped.
     */
    public void CalcPropCorps(double p, double p2, double p3, double p4, String s, double[] adouble)
    {
        setState(p, p2, p3);
    }

    public double vaporViscosityAt(double p, double p2)
    {
        return viscosityPrefactor * Math.pow(p, viscosityExponent) / (1.D + sutherlandConstant / p + sutherlandOffset / p / p);
    }

    public void setLabel(String s)
    {
        label = s;
    }

    /**
     * Empty hook, reached through updateGasComposition.
     */
    public void applyGasComposition(Vector vector)
    {
    }

    /**
     * The arguments are ignored; the result is the same {Pc, Tc, Vc, M} array as getCriticalData.
     */
    public double[] getCriticalAt(double t, String s, double[] adouble)
    {
        double[] arr = new double[4];
        arr[0] = criticalPressure;
        arr[1] = criticalTemperature;
        arr[2] = criticalVolume;
        arr[3] = molarMass;
        return arr;
    }

    public double saturationPressure(double t, double s)
    {
        return 0.D;
    }

    /**
     * Callers read this by position: T, P, x, v, u, h, s, M, type (as an Integer), dry molar
     * mass, Tc, Pc, Vc, default value. Keep the order when adding entries, and append new ones
     * only at the end.
     */
    public Vector getSubstProperties()
    {
        // Builds a fresh Vector of boxed values on each call; the last entry comes from
        // getDefaultValue, which is 0 unless getDefaultValue or getZeroValue is overridden.
        Vector vector = new Vector();
        vector.addElement(new Double(temperature));
        vector.addElement(new Double(pressure));
        vector.addElement(new Double(quality));
        vector.addElement(new Double(volume));
        vector.addElement(new Double(internalEnergy));
        vector.addElement(new Double(enthalpy));
        vector.addElement(new Double(entropy));
        vector.addElement(new Double(molarMass));
        vector.addElement(new Integer(corpsType));
        vector.addElement(new Double(mixMolarMass));
        vector.addElement(new Double(criticalTemperature));
        vector.addElement(new Double(criticalPressure));
        vector.addElement(new Double(criticalVolume));
        vector.addElement(new Double(getDefaultValue()));
        return vector;
    }

    public double saturationSolve(double t)
    {
        return 0.D;
    }

    /**
     * Sums lowPolynomial[i]·t^i for i = 0..6 with Math.pow; coefficients {1, 2, 0, 0, 0, 0, 0} at
     * t = 3 give 1 + 2·3 = 7. evalB and evalC do the same with midPolynomial and highPolynomial.
     */
    public double evalA(double t)
    {
        double d = 0.D;
        for(int i = 0; i < 7; i++)
            d += lowPolynomial[i] * Math.pow(t, i);

        return d;
    }

    public double evalTriple(double t, double p, double t2)
    {
        return 0.D;
    }

    public void onValueChanged(CompositionEvent compositionevent)
    {
    }

    public double evalB(double t)
    {
        double d = 0.D;
        for(int i = 0; i < 7; i++)
            d += midPolynomial[i] * Math.pow(t, i);

        return d;
    }

    public double evalC(double t)
    {
        double d = 0.D;
        for(int i = 0; i < 7; i++)
            d += highPolynomial[i] * Math.pow(t, i);

        return d;
    }

    public boolean isLocked()
    {
        return true;
    }

    /**
     * Delegates to applyGasComposition, which does nothing here.
     */
    public void updateGasComposition(Vector vector)
    {
        applyGasComposition(vector);
    }

    public void refresh()
    {
    }

    public void refreshState()
    {
    }

    public double tFromUv(double t, double t2)
    {
        return 0.D;
    }

    public void setRawCoeffs(double[] arr)
    {
    }

    public double[] getComposition()
    {
        return new double[0];
    }

    public double getPropertyAt(double t, double p, double t2, double p2, double[] adouble)
    {
        return 0.D;
    }

    public double getPropertyAt2(double t, double p, double t2, double p2, double[] adouble)
    {
        return 0.D;
    }

    /**
     * Looks the name up in the project first. If the name is absent, it builds a CompositionEditor
     * from the localized "air" entry, marks it unmodified and renames it to s. If the name is
     * present, it reuses that Corps as a CompositionEditor, and a different Corps type brings up a
     * dialog built from mess_300, the name and mess_300_a. In both branches the result is then
     * registered with the project and returned.
     */
    public static Object createIdealGas(String s)
    {
        CompositionEditor compositionEditor = null;
        Corps corps1 = DiagramHelper.project.findCorps(s);
        if(corps1 == null)
        {
            try
            {
                compositionEditor = new CompositionEditor(messages.getString("air"), false);
                compositionEditor.modified = false;
                compositionEditor.nom = s;
            }
            catch(SubstanceNotFoundException nf)
            {
            }
        }
        else
        {
            try
            {
                compositionEditor = (CompositionEditor)corps1;
            }
            catch(ClassCastException cc)
            {
                String customMess = new StringBuffer(String.valueOf(messages.getString("mess_300"))).append(s).append(messages.getString("mess_300_a")).toString();
                JOptionPane.showMessageDialog(AppConstants.mainFrame, customMess);
            }
        }
        DiagramHelper.project.addCorps(compositionEditor);
        return compositionEditor;
    }

    /**
     * No-op here; CalcPropCorps depends on subclasses to store the state through it.
     */
    public void setState(double p, double p2, double p3)
    {
    }

    public void setComposition(String[] arr, double[] arr2, double[] arr3)
    {
    }

    public Vector getGasComposition()
    {
        return getComponents();
    }

    public double tFromSv(double t, double s)
    {
        return 0.D;
    }

    public double pressureFromEnthalpy(double p, double t)
    {
        return 0.D;
    }

    public double pressureFromEntropy(double p, double t)
    {
        return 0.D;
    }

    /**
     * Argument order differs from getState: P and T come first, then x, u, h, s, v, Cv, exergy.
     */
    public void setState(double p, double t, double p2, double p3, double p4, double p5, double p6, double p7, double p8)
    {
        pressure       = p;
        temperature    = t;
        quality        = p2;
        internalEnergy = p3;
        enthalpy       = p4;
        entropy        = p5;
        volume         = p6;
        // The seventh argument is stored in cpMass, which getState returns at index 4.
        cpMass        = p7;
        extra          = p8;
    }

    public double temperatureFromSP(double p, double p2)
    {
        return 0.D;
    }

    /**
     * A quality of exactly 0.0 selects the liquid correlations; any other value, including 1 or a
     * partial quality, uses vapor viscosity and conductivity. The result is {viscosity,
     * conductivity}.
     */
    public double[] getTrappProperties(double p, double p2)
    {
        double[] arr = { 0.0, 0.0 };
        if(quality == 0.0D)
        {
            arr[0] = liquidViscosityAt(p, p2);
            arr[1] = liquidConductivityAt(p, p2);
        }
        else
        {
            arr[0] = vaporViscosityRaw(p, p2);
            arr[1] = vaporConductivityAt(p, p2);
        }
        return arr;
    }

    public double temperatureFromEnthalpy(double t, double p)
    {
        return 0.D;
    }

    /**
     * Uses the same quality test as getTrappProperties to choose between the label-based hooks,
     * which all return 0 here.
     */
    public double[] evalPairWithLabel(double p, double p2, double p3, String s, double[] adouble)
    {
        double[] arr = { 0.0, 0.0 };
        if(quality == 0.0D)
        {
            arr[0] = evalCorrected(p, p2, p3, s, adouble);
            arr[1] = temperatureEval(p, p2, p3, s, adouble);
        }
        else
        {
            arr[0] = evalWithLabel(p, p2, p3, s, adouble);
            arr[1] = pFromSTLabel(p, p2, p3, s, adouble);
        }
        return arr;
    }

    public void setComment(String s)
    {
        chemicalName = s;
    }

    public String getLabel()
    {
        return label;
    }

    public double getSatTemperature(double t, double s, double t2, String s1, double[] adouble)
    {
        return saturationTemperature(t, s);
    }

    public double[] getMolarWeights()
    {
        double[] arr = new double[1];
        arr[0] = quality;
        return arr;
    }

    public double saturationTemperature(double t, double s)
    {
        return 0.D;
    }

    public double getDefaultValue()
    {
        return getZeroValue();
    }

    public double getZeroValue()
    {
        return 0.D;
    }

    public double[] getCriticalData()
    {
        double[] arr = new double[4];
        arr[0] = criticalPressure;
        arr[1] = criticalTemperature;
        arr[2] = criticalVolume;
        arr[3] = molarMass;
        return arr;
    }

    /**
     * The order T, P, x, v, cp, s, h, u, extra differs from both setState's argument order and
     * getSubstProperties.
     */
    public double[] getState()
    {
        double[] arr = new double[9];
        arr[0] = temperature;
        arr[1] = pressure;
        arr[2] = quality;
        arr[3] = volume;
        arr[4] = cpMass;
        arr[5] = entropy;
        arr[6] = enthalpy;
        arr[7] = internalEnergy;
        arr[8] = extra;
        return arr;
    }

    /**
     * Synchronized on this Corps, like addListener; removing a listener that is absent does
     * nothing.
     */
    public synchronized void removeListener(CorpsListener pressureListener)
    {
        if(listeners.contains(pressureListener))
            listeners.removeElement(pressureListener);
    }

    // Temperature is clamped to the fitted range before evaluating the polynomials
    public double vaporPressureFromCoeffs(double p3, double p4)
    {
        // The upper bound is checked first, so if lowBoundary exceeds highBoundary the result is
        // lowBoundary. Example: with bounds 250..400, p3 = 450 is evaluated at 400, giving ln P =
        // A(400)·p4² + B(400)·p4 + C(400).
        if(p3 > highBoundary)
            p3 = highBoundary;
        if(p3 < lowBoundary)
            p3 = lowBoundary;
        return Math.exp(evalA(p3) * p4 * p4 + evalB(p3) * p4 + evalC(p3));
    }

    public double conductivityAt(double p, double p2)
    {
        return conductivityPrefactor * Math.pow(p, conductivityExponent) / (1.D + conductivityLinear / p + conductivityQuadratic / p / p);
    }

    /**
     * A listener already present is ignored, so each appears at most once.
     */
    public synchronized void addListener(CorpsListener pressureListener)
    {
        if(!listeners.contains(pressureListener))
            listeners.addElement(pressureListener);
    }

    public double pFromSTFull(double p, double p2, double p3, double p4)
    {
        return 0.D;
    }

    public void CalcPropCorps(double p, double p2, double p3)
    {
        setState(p, p2, p3);
    }

    public double[] getSatComp(double p, double p2, int i)
    {
        double[] arr = new double[1];
        arr[0] = i;
        return arr;
    }

    public double[] getQuality()
    {
        double[] arr = new double[1];
        arr[0] = quality;
        return arr;
    }

    /**
     * Runs once when the class is loaded; a missing bundle makes getBundle throw
     * MissingResourceException here, so the class fails to initialize.
     */
    static
    {
        bundle = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
        messages = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
        resources = messages;
    }
}
