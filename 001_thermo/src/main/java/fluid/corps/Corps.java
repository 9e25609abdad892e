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
 * Base for substances: holds the current state, critical data, fit bounds and smoothed transport
 * constants. Most solvers return 0 here and are meant to be overridden.
 */
public abstract class Corps
    implements Serializable, CorpsListener, BisectionFunction
{
    protected static ResourceBundle bundle;
    protected static ResourceBundle messages;
    private static final long serialVersionUID = -3724279377059637262L;
    //Constantes des propriétés smoothées
    protected double     liquidViscA;
    protected double     liquidViscB;
    protected double     liquidViscC;
    protected double     liquidViscD;
    protected double     liquidViscExp;
    protected double     liquidCond0;
    protected double     liquidCond1;
    protected double     liquidCond2;
    protected double     liquidCond3;
    protected double     vaporVisc0;
    protected double     vaporViscExp;
    protected double     vaporVisc1;
    protected double     vaporVisc2;
    protected double     vaporCondExp;
    protected double     vaporCond1;
    protected double     vaporCondA;
    protected double     vaporCond2;
    public String        nom;
    public int           corpsType;
    public String        label;
    public String        comment;
    public double        molarMass;
    public double        gasConstant;
    public double        temperature;
    public double        maxTemp;
    public double        pressure;
    public double        minTemp;
    public double        volume;
    public double        entropy;
    public double        enthalpy;
    public double        maxPressure;
    public double        internalEnergy;
    public double        minPressure;
    public double        specificEntropy;
    public double        density;
    public double        defaultMax;
    public double        quality;
    public double        criticalTemp;
    public double        criticalPressure;
    public double        criticalVolume;
    public double        extra;
    public double        spareBy, spareBz, spareQ, spareR;
    public double[]      coeffsA;
    public double[]      coeffsB;
    public double[]      coeffsC;
    public Vector        childVector;
    protected Vector     listeners;
    public double        lowerBound;
    public double        upperBound;
    public Object[]      pairs;
    public boolean       idealFlag;
    public double spareBF;
    public double spareJ;
    public double spareK;
    public double ySt;
    public double extraH;
    public double extraG;
    public double offsetE;
    
    /**
     * Defaults: R = 8.314, three-slot pairs with slots 1 and 2 set to "1" and slot 0 left null,
     * and seven coefficients for each vapor-pressure polynomial.
     */
    public Corps()
    {
        comment      = "";
        spareBz      = 0.0D;
        offsetE      = 0.0D;
        gasConstant  = 8.314D;
        idealFlag    = false;
        defaultMax   = 900D;
        listeners    = new Vector();
        childVector  = new Vector();
        pairs        = new Object[3];
        pairs[1]     = "1";
        pairs[2]     = "1";
        coeffsA      = new double[7];
        coeffsB      = new double[7];
        coeffsC      = new double[7];
    }

    /**
     * Copies the critical and range data. corpsType 6 also sets idealFlag; other types leave it
     * unchanged.
     */
    public void initCorpsExt(double molarMass, double criticalTemp, double criticalPressure, double criticalVolume, double minPressure, double maxPressure, double minTemp, double maxTemp, int corpsType)
    {
        this.molarMass        = molarMass;
        this.criticalTemp     = criticalTemp;
        this.criticalPressure = criticalPressure;
        this.criticalVolume   = criticalVolume;
        this.minPressure      = minPressure;
        this.maxPressure      = maxPressure;
        this.minTemp          = minTemp;
        this.maxTemp          = maxTemp;
        this.corpsType        = corpsType;
        if(corpsType == 6)
        {
            idealFlag    = true;
            int i = 5;
        }
    }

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

    public double getP_from_sT(double t, double p, double t2, double p2)
    {
        return pFromSTFull(t, p, t2, p2);
    }

    public double getP_from_sT(double t, double p)
    {
        return pressureFromEntropy(t, p);
    }

    /**
     * WaterProperties takes a one-argument saturation solve and ignores s. Every other type goes
     * through saturationTemp.
     */
    public double getSatTemperature(double t, double s)
    {
        if(this instanceof WaterProperties)
            return saturationSolve(t);
        return saturationTemp(t, s);
    }

    public double getSatPressure(double t, double s)
    {
        return satPressure(t, s);
    }

    public double getSatPressure(double t, double s, double t2, String s1, double[] adouble)
    {
        return satPressure(t, s);
    }

    public abstract double f_dicho(double p, double p2, String s);

    /**
     * Form mu = vaporVisc0 * T^vaporViscExp / (1 + vaporVisc1/T + vaporVisc2/T^2). T must be
     * non-zero. For example, with vaporVisc0 = 1, exponent 0.5 and the others 0, T = 400 gives 20.
     */
    public double getVaporViscosity(double t)
    {
        return vaporVisc0 * Math.pow(t, vaporViscExp) / (1.D + vaporVisc1 / t + vaporVisc2 / t / t);
    }

    public double getLiquidConductivity(double t)
    {
        return liquidCond0 + liquidCond1 * t + liquidCond2 * t * t + liquidCond3 * t * t * t;
    }

    /**
     * ln(mu) = A + B/T + C ln T + D T^E. T must be positive, or the log gives NaN.
     */
    public double getLiquidViscosity(double t)
    {
        return Math.exp(liquidViscA + liquidViscB / t + liquidViscC * Math.log(t) + liquidViscD * Math.pow(t, liquidViscExp));
    }

    public double getVaporConductivity(double t)
    {
        return vaporCondA * Math.pow(t, vaporCondExp) / (1.D + vaporCond1 / t + vaporCond2 / t / t);
    }

    public String getFunctionName()
    {
        return nom;
    }

    /**
     * Builds a new catalog on every call and returns the entry for nom.
     */
    public static Object createSubstance(String nom)
    {
        GasCatalog gco = new GasCatalog();
        return gco.createCorps(nom, true);
    }

    public double getP_from_vT(double p, double t)
    {
        return evalDensity(p, t);
    }

    public double evalDensity(double p, double t)
    {
        return 0.D;
    }

    public double getT_from_sv(double s, double v)
    {
        return tFromSv(s, v);
    }

    public double getT_from_hP(double h, double p)
    {
        return tFromHp(h, p);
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
        // Only types 3 and 4 skip the chart. This branch also overwrites the temperature field as
        // a side effect.
        if(corpsType != 3 && corpsType != 4)
            return new EnthalpyEntropyChart().computePTx(s, h, this);
        double[] arr = new double[3];
        // Temperature is taken at pressure 1.0 and the result is reported as saturated vapor
        // (quality 1).
        temperature = getT_from_hP(h, 1.0D);
        arr[0] = getP_from_sT(s, temperature);
        arr[1] = temperature;
        arr[2] = 1.0D;
        return arr;
    }

    public double getCp(double t)
    {
        return t + gasConstant / molarMass * 1000D;
    }

    public boolean isValid()
    {
        return true;
    }

    public String getExpression()
    {
        return nom;
    }

    /**
     * The second argument is ignored here and in the other *At transport methods. Only the first
     * one is used as temperature.
     */
    public double vaporViscosityRaw(double p, double p2)
    {
        double d = 0.D;
        d = vaporVisc0 * Math.pow(p, vaporViscExp) / (1.D + vaporVisc1 / p + vaporVisc2 / p / p);
        return d;
    }

    public double vaporConductivityAt(double p, double p2)
    {
        return vaporCondA * Math.pow(p, vaporCondExp) / (1.D + vaporCond1 / p + vaporCond2 / p / p);
    }

    public double liquidViscosityAt(double p, double p2)
    {
        return Math.exp(liquidViscA + liquidViscB / p + liquidViscC * Math.log(p) + liquidViscD * Math.pow(p, liquidViscExp));
    }

    public double liquidConductivityAt(double p, double p2)
    {
        return liquidCond0 + liquidCond1 * p + liquidCond2 * p * p + liquidCond3 * p * p * p;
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
        return tFromHp(t, p);
    }

    public void setNom(String s)
    {
        nom = s;
    }

    public boolean isTwoPhase()
    {
        return false;
    }

    public Vector getComponents()
    {
        return new Vector();
    }

    public void CalcPropCorps(double p, double p2, double p3, double p4, String s, double[] adouble)
    {
        setStateTriple(p, p2, p3);
    }

    public double vaporViscosityAt(double p, double p2)
    {
        return vaporVisc0 * Math.pow(p, vaporViscExp) / (1.D + vaporVisc1 / p + vaporVisc2 / p / p);
    }

    public void setLabel(String s)
    {
        label = s;
    }

    public void applyGasComposition(Vector vector)
    {
    }

    /**
     * Array order: Pc, Tc, Vc, molar mass, the same as getCriticalData. The arguments are not
     * used.
     */
    public double[] getCriticalAt(double t, String s, double[] adouble)
    {
        double[] arr = new double[4];
        arr[0] = criticalPressure;
        arr[1] = criticalTemp;
        arr[2] = criticalVolume;
        arr[3] = molarMass;
        return arr;
    }

    public double satPressure(double t, double s)
    {
        return 0.D;
    }

    /**
     * Callers read this by position: T, P, x, v, rho, s, h, M, type (as an Integer), specific
     * entropy, Pc, Tc, Vc, default value. Keep the order when adding entries, and append new ones
     * only at the end.
     */
    public Vector getSubstProperties()
    {
        Vector vector = new Vector();
        vector.addElement(new Double(temperature));
        vector.addElement(new Double(pressure));
        vector.addElement(new Double(quality));
        vector.addElement(new Double(volume));
        vector.addElement(new Double(density));
        vector.addElement(new Double(entropy));
        vector.addElement(new Double(enthalpy));
        vector.addElement(new Double(molarMass));
        vector.addElement(new Integer(corpsType));
        vector.addElement(new Double(specificEntropy));
        vector.addElement(new Double(criticalPressure));
        vector.addElement(new Double(criticalTemp));
        vector.addElement(new Double(criticalVolume));
        vector.addElement(new Double(getDefaultValue()));
        return vector;
    }

    public double saturationSolve(double t)
    {
        return 0.D;
    }

    /**
     * Sum of coeffsA[i] * t^i for i = 0..6. coeffsA must hold at least 7 entries, or this throws.
     * For example, with coefficients {1, 2, 0, ...} and t = 3, the result is 7.
     */
    public double evalA(double t)
    {
        double d = 0.D;
        for(int i = 0; i < 7; i++)
            d += coeffsA[i] * Math.pow(t, i);

        return d;
    }

    public double evalTriple(double t, double p, double t2)
    {
        return 0.D;
    }

    public void onComposition(CompositionEvent compositionevent)
    {
    }

    public double evalB(double t)
    {
        double d = 0.D;
        for(int i = 0; i < 7; i++)
            d += coeffsB[i] * Math.pow(t, i);

        return d;
    }

    public double evalC(double t)
    {
        double d = 0.D;
        for(int i = 0; i < 7; i++)
            d += coeffsC[i] * Math.pow(t, i);

        return d;
    }

    public boolean isReady()
    {
        return true;
    }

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

    /**
     * Reuses the project's substance named s if there is one. Otherwise it builds a composition
     * editor seeded from the localized "air" entry, marks it unmodified and renames it s.
     */
    public static Object createIdealGas(String s)
    {
        CompositionEditor compositionEditor = null;
        Corps corps1 = DiagramHelper.project.getSubstance(s);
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
                // If the stored substance is not a CompositionEditor, the cast fails, the user is
                // shown a message and null is registered and returned.
                compositionEditor = (CompositionEditor)corps1;
            }
            catch(ClassCastException cc)
            {
                String customMess = new StringBuffer(String.valueOf(messages.getString("mess_300"))).append(s).append(messages.getString("mess_300_a")).toString();
                JOptionPane.showMessageDialog(AppConstants.mainFrame, customMess);
            }
        }
        // Registration happens on every path, including when the editor is null.
        DiagramHelper.project.registerSubstance(compositionEditor);
        return compositionEditor;
    }

    public void setStateTriple(double p, double p2, double p3)
    {
    }

    public void applyComposition(String[] arr, double[] arr2, double[] arr3)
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
     * Argument order differs from getState: P and T come first, then x, rho, s, h, v, u, extra.
     */
    public void setState(double p, double t, double p2, double p3, double p4, double p5, double p6, double p7, double p8)
    {
        pressure       = p;
        temperature    = t;
        quality        = p2;
        density        = p3;
        entropy        = p4;
        enthalpy       = p5;
        volume         = p6;
        internalEnergy = p7;
        extra          = p8;
    }

    public double temperatureFromSP(double p, double p2)
    {
        return 0.D;
    }

    public double[] getTrappProperties(double p, double p2)
    {
        double[] arr = { 0.0, 0.0 };
        // Exactly zero quality counts as liquid. Any other value, including values between 0 and
        // 1, uses the vapor correlations. Result: [viscosity, conductivity].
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

    public double tFromHp(double t, double p)
    {
        return 0.D;
    }

    public double[] evalPairWithLabel(double p, double p2, double p3, String s, double[] adouble)
    {
        double[] arr = { 0.0, 0.0 };
        // Same liquid/vapor split as getTrappProperties, applied to the label-based evaluators.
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
        comment = s;
    }

    public String getLabel()
    {
        return label;
    }

    public double getSatTemperature(double t, double s, double t2, String s1, double[] adouble)
    {
        return saturationTemp(t, s);
    }

    public double[] getMolarWeights()
    {
        double[] arr = new double[1];
        arr[0] = quality;
        return arr;
    }

    public double saturationTemp(double t, double s)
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
        arr[1] = criticalTemp;
        arr[2] = criticalVolume;
        arr[3] = molarMass;
        return arr;
    }

    public double[] getState()
    {
        // Order: T, P, x, v, rho, s, h, u, extra.
        double[] arr = new double[9];
        arr[0] = temperature;
        arr[1] = pressure;
        arr[2] = quality;
        arr[3] = volume;
        arr[4] = density;
        arr[5] = entropy;
        arr[6] = enthalpy;
        arr[7] = internalEnergy;
        arr[8] = extra;
        return arr;
    }

    /**
     * Synchronized with addListener. Removing a listener that is absent does nothing.
     */
    public synchronized void removeListener(CorpsListener pressureListener)
    {
        if(listeners.contains(pressureListener))
            listeners.removeElement(pressureListener);
    }

    // Temperature is clamped to the fitted range before evaluating the polynomials
    public double vaporPressureFromCoeffs(double p3, double p4)
    {
        // Clamping keeps the polynomials inside the range they were fitted on. Outside it, the
        // result stays at the edge value.
        if(p3 > upperBound)
            p3 = upperBound;
        if(p3 < lowerBound)
            p3 = lowerBound;
        // ln P = A(T) * p4^2 + B(T) * p4 + C(T). For example, A = 0, B = 1, C = 0 and p4 = 2 give
        // e^2, about 7.39.
        return Math.exp(evalA(p3) * p4 * p4 + evalB(p3) * p4 + evalC(p3));
    }

    public double conductivityAt(double p, double p2)
    {
        return vaporCondA * Math.pow(p, vaporCondExp) / (1.D + vaporCond1 / p + vaporCond2 / p / p);
    }

    public synchronized void addListener(CorpsListener pressureListener)
    {
        // A listener is added only once. Adding it again is ignored.
        if(!listeners.contains(pressureListener))
            listeners.addElement(pressureListener);
    }

    public double pFromSTFull(double p, double p2, double p3, double p4)
    {
        return 0.D;
    }

    public void CalcPropCorps(double p, double p2, double p3)
    {
        setStateTriple(p, p2, p3);
    }

    public double[] getSatComp(double p, double p2, int i)
    {
        double[] arr = new double[1];
        // The index i is returned as a double in a one-element array.
        arr[0] = i;
        return arr;
    }

    public double[] getQuality()
    {
        double[] arr = new double[1];
        arr[0] = quality;
        return arr;
    }

    static
    {
        // Both bundles load the same base name and locale. This runs when the class loads, so
        // AppConstants must already be set by then.
        bundle = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.locale);
        messages = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.locale);
    }
}
