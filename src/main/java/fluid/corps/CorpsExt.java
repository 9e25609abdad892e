/*
 * Concrete Corps labelled "ext" that implements f_dicho and restates the transport-property
 * correlations using the coefficient fields it inherits, so those formulas give the same numbers
 * as in Corps for the same coefficients. Its other overrides route the hook methods back through
 * the public getter names defined in Corps.
 */
package fluid.corps;

import java.util.Vector;

public class CorpsExt extends Corps
{

    /**
     * Only the label changes; every other field keeps the Corps constructor defaults, such as R =
     * 8.314, defaultMax = 900 and empty listener and component vectors.
     */
    public CorpsExt()
    {
        setLabel("ext");
    }

    public double evalDensity(double p, double t)
    {
        return getP_from_vT(p, t);
    }

    /**
     * The formula is the same as in Corps, so a change to the coefficient layout must be made in
     * both classes.
     */
    public double getLiquidViscosity(double t)
    {
        return Math.exp(liquidViscosityA + liquidViscosityB / t + liquidViscosityC * Math.log(t) + liquidViscosityD * Math.pow(t, liquidViscosityE));
    }

    public double tFromUv(double t, double t2)
    {
        return getT_from_uv(t, t2);
    }

    public double vaporViscosityAt(double p, double p2)
    {
        return vaporViscosityRaw(p, p2);
    }

    /**
     * Prints a trace line to standard output on every call, then applies the same rule as Corps: a
     * quality of exactly 0.0 selects the liquid correlations and any other value selects vapor.
     */
    public double[] getTrappProperties(double p, double p2)
    {
        System.out.println("CorpsExt TRAPP");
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

    public double pressureFromEntropy(double p, double t)
    {
        return getP_from_sT(p, t);
    }

    public double getVaporViscosity(double t)
    {
        return viscosityPrefactor * Math.pow(t, viscosityExponent) / (1.0 + sutherlandConstant / t + sutherlandOffset / t / t);
    }

    public double liquidConductivityAt(double p, double p2)
    {
        return liquidConductivityA + liquidConductivityB * p + liquidConductivityC * p * p + liquidConductivityD * p * p * p;
    }

    public double pFromSTFull(double p, double p2, double p3, double p4)
    {
        return getP_from_sT(p, p2, p3, p4);
    }

    public double vaporConductivityAt(double p, double p2)
    {
        return conductivityPrefactor * Math.pow(p, conductivityExponent) / (1.0 + conductivityLinear / p + conductivityQuadratic / p / p);
    }

    public double getLiquidConductivity(double t)
    {
        return liquidConductivityA + liquidConductivityB * t + liquidConductivityC * t * t + liquidConductivityD * t * t * t;
    }

    public Vector getGasComposition()
    {
        return getComponents();
    }

    public void setState(double p, double p2, double p3)
    {
        CalcPropCorps(p, p2, p3);
    }

    /**
     * An empty override, so unlike Corps the vector is not passed to applyGasComposition and the
     * composition stays unchanged.
     */
    public void updateGasComposition(Vector vector)
    {
    }

    public double getVaporConductivity(double t)
    {
        return conductivityPrefactor * Math.pow(t, conductivityExponent) / (1.0 + conductivityLinear / t + conductivityQuadratic / t / t);
    }

    /**
     * Delegates to vaporConductivityAt, whose formula matches Corps.conductivityAt, so the result
     * changes only if vaporConductivityAt is overridden further.
     */
    public double conductivityAt(double p, double p2)
    {
        return vaporConductivityAt(p, p2);
    }

    public double tFromSv(double t, double s)
    {
        return getT_from_sv(t, s);
    }

    /**
     * Returns 0.0 for every input.
     */
    public double f_dicho(double p, double p2, String s)
    {
        return 0.0;
    }

    public double pressureFromEnthalpy(double p, double t)
    {
        return getP_from_hT(p, t);
    }

    public double liquidViscosityAt(double p, double p2)
    {
        return Math.exp(liquidViscosityA + liquidViscosityB / p + liquidViscosityC * Math.log(p) + liquidViscosityD * Math.pow(p, liquidViscosityE));
    }

    public double temperatureFromSP(double p, double p2)
    {
        return getT_from_sP(p, p2);
    }

    public double vaporViscosityRaw(double p, double p2)
    {
        return viscosityPrefactor * Math.pow(p, viscosityExponent) / (1.0 + sutherlandConstant / p + sutherlandOffset / p / p);
    }

    public double saturationPressure(double p, double p2)
    {
        return getSatPressure(p, p2);
    }

    public double saturationTemperature(double p, double p2)
    {
        return getSatTemperature(p, p2);
    }

    public double temperatureFromEnthalpy(double t, double p)
    {
        return getT_from_hP(t, p);
    }

}
