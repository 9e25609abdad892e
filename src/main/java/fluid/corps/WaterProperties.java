/*
 * Computes water properties (specific volume, enthalpy, entropy, internal energy, saturation
 * pressure and temperature) between 273.15 and 1073.15 K. It works from reduced pressure pr =
 * p/criticalPressure and reduced temperature tr = T/criticalTemperature. Each forward method picks
 * its formula by region: a ±0.1% band around saturation pressure blended by quality, vapour,
 * compressed liquid, and near-critical zones where a reduced volume is first solved through
 * f_dicho. Inverse methods bracket the unknown and pass a string key to the AppConstants solvers,
 * which call f_dicho back. Several helpers also write the inherited volume, enthalpy, entropy and
 * quality fields, and out-of-range input shows a dialog and returns -999.
 */
package fluid.corps;

import javax.swing.JOptionPane;

import unnamed.AppConstants;

 /**
  * All equation coefficients are instance fields that the constructor assigns before it calls
  * computeDerived. The forward methods read them on every call, and several methods overwrite the
  * volume, enthalpy, entropy and quality fields inherited from Corps as they go.
  */
 public class WaterProperties extends Corps
{
    /**
     * Coefficients of the polynomial that idealEnthalpy and idealEntropy integrate (A to F plus
     * the log term). Being static, they are shared by every instance and readable from the static
     * idealEnthalpy.
     */
    private static double idealCpA = 19.98266;
    private double stateCoef001;
    private double stateCoef002;
    private double stateCoef003;
    private double stateCoef004;
    private double stateCoef005;
    /**
     * Target internal energy that tFromUv stores just before its Xusat search;
     * saturationDerivative reads it as the u to match, so it must be written before that key is
     * searched.
     */
    private double stateCoef006;
    private double stateCoef007;
    private double stateCoef008;
    private double stateCoef009;
    /**
     * Public static offset that the constructor copies into referenceValue.
     */
    public static double referenceOffset = -46.278220768138084D;
    /**
     * Only the constructor writes these; after its last assignment latentHeat is 2548.0 and
     * correctedLatentHeat is 2548.0 − 11.54 = 2536.46.
     */
    private double latentHeat, correctedLatentHeat, referenceValue;
    private double stateCoef010;
    private double stateCoef011;
    private double stateCoef012;
    private double stateCoef013;
    private double stateCoef014;
    private double stateCoef015;
    private double stateCoef016;
    private double stateCoef017;
    private double stateCoef018;
    private double stateCoef019;
    private double stateCoef020;
    private double stateCoef021;
    private double stateCoef022;
    private double stateCoef023;
    private double stateCoef024;
    /**
     * Fixed coefficient 210.636332 from the constructor. enthalpyCorrection and residualEntropy
     * subtract it as a constant, and residualEntropy also multiplies it by the log of its second
     * argument.
     */
    private double pressureSolved;
    private double stateCoef026;
    /**
     * Target entropy that tFromSv stores just before its Xssat search; saturationSlope reads it
     * back as the s to match. It has no other writer.
     */
    private double volumeSolved;
    private double stateCoef028;
    private double stateCoef029;
    private double stateCoef030;
    private double stateCoef031;
    private double stateCoef032;
    private double stateCoef033;
    /**
     * Rate used in exp(tauFactor·(1 − tr)) throughout the vapour formulas; at tr = 1 that factor
     * is exactly 1, and at tr = 0.8 it is about 1.165.
     */
    private double tauFactor;
    /**
     * Constant term of saturationTemperature's polynomial in ln p; at p = 1 bar every log term
     * vanishes and the estimate is 372.84 K.
     */
    private double saturationConst;
    private double stateCoef036;
    private double stateCoef037;
    private double stateCoef038;
    private double stateCoef039;
    private double stateCoef040;
    private double stateCoef041;
    private double stateCoef042;
    private double stateCoef043;
    private double stateCoef044;
    private double stateCoef045;
    private double stateCoef046;
    private double stateCoef047;
    private double stateCoef048;
    private double stateCoef049;
    private double stateCoef050;
    private double stateCoef051;
    private double stateCoef052;
    private double stateCoef053;
    private double stateCoef054;
    private double stateCoef055;
    private double stateCoef056;
    private double stateCoef057;
    private double stateCoef058;
    private double stateCoef059;
    private double stateCoef060;
    private double stateCoef061;
    private double stateCoef062;
    private double stateCoef063;
    private double stateCoef064;
    private double stateCoef065;
    private double stateCoef066;
    private double stateCoef067;
    private double stateCoef068;
    private double stateCoef069;
    private double stateCoef070;
    /**
     * Upper validity limit 1073.15/criticalTemperature ≈ 1.6579; the forward methods reject larger
     * tr.
     */
    private double stateCoef071;
    private static double idealCpLog = 0.916411D;
    private double stateCoef072;
    private double stateCoef073;
    private double stateCoef074;
    private double stateCoef075;
    private double stateCoef076;
    private double stateCoef077;
    private double stateCoef078;
    private double stateCoef079;
    private double stateCoef080;
    private double stateCoef081;
    private double stateCoef082;
    /**
     * Reduced temperature 863.15/647.3 ≈ 1.3335; above it supercritical states use only the
     * explicit vapour formulas, with no volume solve.
     */
    private double stateCoef083;
    private double stateCoef084;
    private double stateCoef085;
    private double stateCoef086;
    private double stateCoef087;
    private double stateCoef088;
    private double stateCoef089;
    private double stateCoef090;
    private double stateCoef091;
    private double stateCoef092;
    private double stateCoef093;
    /**
     * Reduced temperature 0.96269…, i.e. 623.15 K. At or below it, liquid and vapour use explicit
     * formulas in pr and tr; between it and tr = 1 the liquid needs a reduced-volume solve.
     */
    private double stateCoef094;
    private double stateCoef095;
    /**
     * Lower validity limit 273.15/criticalTemperature ≈ 0.42198; the forward methods reject
     * smaller tr.
     */
    private double stateCoef096;
    private double stateCoef097;
    private double stateCoef098;
    private double stateCoef099;
    private double stateCoef100;
    private double stateCoef101;
    private double stateCoef102;
    private double stateCoef103;
    private double stateCoef104;
    private double stateCoef105;
    private double stateCoef106;
    private double stateCoef107;
    private double stateCoef108;
    private double stateCoef109;
    private double stateCoef110;
    private double stateCoef111;
    private double stateCoef112;
    private double stateCoef113;
    private double stateCoef114;
    private double stateCoef115;
    private static double idealCpF = -0.049417D;
    private double stateCoef116;
    private double stateCoef117;
    private double stateCoef118;
    private double stateCoef119;
    private double stateCoef120;
    private double stateCoef121;
    private double stateCoef122;
    private double stateCoef123;
    private double stateCoef124;
    private double stateCoef125;
    private double stateCoef126;
    private double stateCoef127;
    private double stateCoef128;
    private double stateCoef129;
    private double stateCoef130;
    private double stateCoef131;
    private double stateCoef132;
    private static double idealCpE = 0.862761D;
    private double stateCoef133;
    private double stateCoef134;
    private double stateCoef135;
    private double stateCoef136;
    private double stateCoef137;
    private double stateCoef138;
    private static double idealCpD = -5.673796D;
    private double stateCoef139;
    private double stateCoef140;
    private double stateCoef141;
    private double stateCoef142;
    private double stateCoef143;
    private double stateCoef144;
    private double stateCoef145;
    private static double idealCpC = 10.095227D;
    private double stateCoef146;
    private double stateCoef147;
    private double stateCoef148;
    private double stateCoef149;
    private double stateCoef150;
    private double stateCoef151;
    private double stateCoef152;
    private double stateCoef153;
    private static double idealCpB = 6.835772D;
    private double stateCoef154;
    private double stateCoef155;
    private double stateCoef156;
    private double stateCoef157;
    private double stateCoef158;
    private double stateCoef159;
    private double stateCoef160;
    private double stateCoef161;
    /**
     * Target specific volume that tFromUv and tFromSv store before their two-phase search; both
     * saturationDerivative and saturationSlope read it.
     */
    private double stateCoef162;
    private double stateCoef163;
    private double stateCoef164;
    private double stateCoef165;

    /**
     * Residual for the Xssat search in tFromSv. With liquid (x = 0) and vapour (x = 1) volume and
     * entropy at saturation temperature T, it returns (v − vl)(sv − sl) − (s − sl)(vv − vl), where
     * v is stateCoef162 and s is volumeSolved. It is zero when volume and entropy give the same
     * quality. Example: vl = 0.001, vv = 1.001, v = 0.501 and s halfway between sl and sv give
     * 0.5·Δs − 0.5·Δs = 0.
     */
    private double saturationSlope(double paramDouble)
    {
        double d1 = volumeSolved;
        double d2 = stateCoef162;
        double d3 = saturationPressure(paramDouble);
        double d4 = specificVolume(d3, paramDouble, 0.0D);
        double d5 = specificVolume(d3, paramDouble, 1.0D);
        double d6 = entropy(d3, paramDouble, 0.0D);
        double d7 = entropy(d3, paramDouble, 1.0D);
        return (d2 - d4) * (d7 - d6) - (d1 - d6) * (d5 - d4);
    }

    /**
     * Same result as specificVolume, but the arguments are (temperature in K, pressure in bar,
     * quality), with the first two swapped.
     */
    public double evalTriple(double paramDouble1, double paramDouble2, double paramDouble3)
    {
        return specificVolume(paramDouble2, paramDouble1, paramDouble3);
    }

    /**
     * Returns specific volume in m³/kg for pressure in bar, temperature in K and quality x,
     * choosing a formula from pr and tr. Quality only matters inside the ±0.1% saturation band;
     * elsewhere the region alone decides, so x has no effect on superheated vapour or compressed
     * liquid. Branches that solve for volume also cache the result in the volume field.
     */
    public double specificVolume(double pressureBar, double temperatureK, double quality)
    {
        double pr = pressureBar / criticalPressure;
        double tr = temperatureK / criticalTemperature;
        double liquidBoundaryPressure = liquidBoundary(tr) * criticalPressure;
        // tr must lie between about 0.42198 and 1.6579 (273.15 to 1073.15 K). Otherwise a dialog
        // is shown and -999.0 is returned, which callers must test for instead of using it as a
        // volume.
        if (!((tr >= stateCoef096) && (tr <= stateCoef071)))
        {
            JOptionPane.showMessageDialog(AppConstants.mainFrame, bundle.getString("mess_116"));
            return -999.0D;
        }
        // Above the critical temperature there is no saturation curve, so the saturation pressure
        // is taken as criticalPressure and prSat becomes 1; the band then covers pr from 0.999 to
        // 1.001.
        double vSat = temperatureK <= criticalTemperature ? reducedVaporPressure(tr) * criticalPressure : criticalPressure;
        double prSat = vSat / criticalPressure;
        // The band is pr in [0.999, 1.001)·prSat; with prSat = 0.1 it runs from 0.0999 to 0.1001.
        // A pressure from saturationPressure at the same temperature lands inside it, which is how
        // liquidVolume and vaporVolume reach the blend below.
        double lowQualityLimit = prSat * 0.999;
        double highQualityLimit = prSat * 1.001;
        double residualTermSat = volume / criticalVolume;
        double heatCapacitySat = heatCapacityDerived(prSat, tr) * criticalVolume;
        // Vapour side: pressure below the band.
        if (pr < lowQualityLimit)
        {
            // Up to 623.15 K, the explicit vapour formula heatCapacityDerived gives the reduced
            // volume directly from pr and tr.
            if (tr <= stateCoef094) {
                return heatCapacityDerived(pr, tr) * criticalVolume;
            }
            // Closer to the critical temperature, a pressure above the liquidBoundary curve is
            // handled by searching for the reduced volume v with residualCv(v, tr) = pr (key
            // pVDI), instead of using the explicit formula.
            if (pr > liquidBoundary(tr))
            {
                // The bracket 0.00499 to 0.00881 m³/kg becomes about 1.5741 to 2.7792 in reduced
                // volume. The result is scaled back by criticalVolume and cached in volume.
                volume = AppConstants.dichoPressure(this, pr, tr, "pVDI", 0.00499D / criticalVolume, 0.00881D / criticalVolume, 0.00001D) * criticalVolume;
                return volume;
            }
            return heatCapacityDerived(pr, tr) * criticalVolume;
        }
        // Inside the band the result is the liquid volume plus x times the vapour-minus-liquid
        // difference. So x = 0 gives the heatCapacity (liquid) value, x = 1 gives the
        // heatCapacityDerived (vapour) value, and x = 0.25 lies a quarter of the way between them.
        if ((pr >= lowQualityLimit) && (pr < highQualityLimit))
        {
            double v1 = heatCapacityDerived(pr, tr) * criticalVolume;
            double v2 = heatCapacity(pr, tr) * criticalVolume;
            return v2 + quality * (v1 - v2) ;
        }
        // Compressed liquid up to 623.15 K: heatCapacity evaluates the liquid reduced volume
        // explicitly.
        if (tr <= stateCoef094) {
            return heatCapacity(pr, tr) * criticalVolume;
        }
        // Compressed liquid between 623.15 K and criticalTemperature: the reduced volume is
        // searched from liquidResidualCv (key plVDI), between 0.00131/criticalVolume ≈ 0.4132 and
        // ds.
        if ((tr > stateCoef094) && (tr < 1.0D))
        {
            // Multiplying and dividing by criticalVolume cancels, so ds is heatCapacity at prSat:
            // the saturated-liquid reduced volume, used as the upper end of the bracket.
            double ds = heatCapacity(prSat, tr) * criticalVolume / criticalVolume;
            volume = AppConstants.dichoPressure(this, pr, tr, "plVDI", 0.00131D / criticalVolume, ds, 0.00001D) * criticalVolume;
            return volume;
        }
        if (tr <= stateCoef094) {
            return heatCapacityDerived(pr, tr) * criticalVolume;
        }
        // Supercritical temperatures below 863.15 K: above the liquidBoundary pressure the volume
        // is searched; below it the explicit vapour formula is used.
        if (tr < stateCoef083)
        {
            // liquidBoundary returns a reduced pressure; at tr = 1 it is about 0.8869, roughly
            // 196.2 bar.
            double maxPressureBar = liquidBoundary(tr);
            double liquidBoundaryPressureAlt = maxPressureBar * criticalPressure;
            if (pr > maxPressureBar)
            {
                double rightBound;
                double leftBound;
                // Reduced pressures up to 5 use a wider, larger-volume bracket. Above that, the
                // state is denser and the bracket moves to 0.0009 to 0.0045 m³/kg.
                if (pr <= 5.0D)
                {
                    rightBound = 0.00881D / criticalVolume;
                    leftBound = 0.00135D / criticalVolume;
                }
                else
                {
                    rightBound = 0.0045D / criticalVolume;
                    leftBound = 0.0009D / criticalVolume;
                }
                // This search uses tolerance 1e-6, tighter than the 1e-5 of the subcritical
                // searches.
                volume = AppConstants.dichoPressure(this, pr, tr, "pVDI", leftBound, rightBound, 0.000001D) * criticalVolume;
                return volume;
            }
            return heatCapacityDerived(pr, tr) * criticalVolume;
        }
        // From 863.15 K to 1073.15 K only the explicit vapour formula is used, at any pressure.
        return heatCapacityDerived(pr, tr) * criticalVolume;
    }

    /**
     * Reduced enthalpy from reduced volume and tr, used above liquidBoundary on the vapour and
     * supercritical side and as the base of residualTerm. Callers pass (v, tr): the parameter
     * named tr receives the volume and the one named pr receives the reduced temperature. It
     * combines inverse powers and logs of the volume with powers of (tr − 1), tr⁻²² and tr⁻²³
     * terms, and a polynomial in (tr − 1) up to the eighth power.
     */
    private double enthalpyCorrection(double tr, double pr)
    {
        double d2 = tr * tr * tr;
        double d3 = d2 * tr;
        double d4 = d3 * tr;
        double d5 = d4 * tr;
        return stateCoef001 + stateCoef068 - pressureSolved + (
                -stateCoef016 + 2.0D * stateCoef045 / tr + 3.0D * stateCoef036 / tr / tr + 4.0D * stateCoef024 / d2 +
                 5.0D * stateCoef014 / d3 + 6.0D * stateCoef005 / d4 + 7.0D * stateCoef159 / d5 +
                8.0D * stateCoef149 / tr / d5 + 9.0D * stateCoef143 / d3 / d3 +
                 10.0D * stateCoef040 / d2 / d5 + 11.0D * stateCoef029 / d4 / d4 +
                 stateCoef016 * Math.log(tr)) +
                -(stateCoef087 * tr + stateCoef074 / tr + stateCoef063 / tr / tr + stateCoef054 / d2 + stateCoef042 / d3 +
                 stateCoef031 / d4 + stateCoef019 * Math.log(tr)) +
                (-stateCoef019 - pressureSolved - stateCoef087 * tr + stateCoef074 / tr + 2.0D * stateCoef063 / tr / tr +
                 3.0D * stateCoef054 / d2 + 4.0D * stateCoef042 / d3 + 5.0D * stateCoef031 / d4 - 2.0D * stateCoef114 * tr -
                 2.0D * stateCoef102 / tr - 2.0D * stateCoef092 / tr / tr - 2.0D * stateCoef081 / d2 - 2.0D * stateCoef070 / d3 -
                 2.0D * stateCoef060 / d4 - 2.0D * stateCoef048 / d5 - 2.0D * stateCoef037 * Math.log(tr)) * (pr - 1.0D) + (
                -stateCoef037 - 2.0D * stateCoef114 * tr + stateCoef092 / tr / tr + 2.0D * stateCoef081 / d2 + 3.0D * stateCoef070 / d3 +
                 4.0D * stateCoef060 / d4 + 5.0D * stateCoef048 / d5 - stateCoef037 * Math.log(tr) + (
                -(3.0D * stateCoef136 * tr) - 3.0D * stateCoef129 / tr - 3.0D * stateCoef121 / tr / tr - 3.0D * stateCoef113 / d2 -
                 3.0D * stateCoef101 / d3 - 3.0D * stateCoef090 / d4 - 3.0D * stateCoef077 / d5 -
                 3.0D * stateCoef066 / tr / d5 - 3.0D * stateCoef056 / d3 / d3 - 3.0D *
                 stateCoef122 * Math.log(tr))) * ((pr - 1.0D) * (pr - 1.0D)) +
                (-stateCoef122 - 3.0D * stateCoef136 * tr - stateCoef129 / tr + stateCoef113 / d2 + 2.0D * stateCoef101 / d3 +
                 3.0D * stateCoef090 / d4 + 4.0D * stateCoef077 / d5 + 5.0D * stateCoef066 / tr / d5 +
                 6.0D * stateCoef056 / d3 / d3 - 2.0D *
                stateCoef122 * Math.log(tr)) * ((pr - 1.0D) * (pr - 1.0D) * (pr - 1.0D)) +
                ((23.0D * stateCoef003 + 28.0D * stateCoef156 / d4) / Math.pow(pr, 22.0D) + -(24.0D * stateCoef003 + 29.0D *
                stateCoef156 / d4) / Math.pow(pr, 23.0D) + d5 * (-(3.0D * stateCoef057 / pr / pr) -
                2.0D * stateCoef044 / pr / pr / pr - stateCoef033 / pr / pr / pr / pr + stateCoef012 / Math.pow(pr, 6.0D))) +
                -(stateCoef086 + stateCoef073 * (1.0D + pr) * (pr - 1.0D) + stateCoef062 * (2.0D * pr + 1.0D) *
                Math.pow(pr - 1.0D, 2.0D) + stateCoef052 * (3.0D * pr + 1.0D) * Math.pow(pr - 1.0D, 3.0D) + stateCoef041 * (4.0D * pr + 1.0D) *
                Math.pow(pr - 1.0D, 4.0D) + stateCoef030 * (5.0D * pr + 1.0D) * Math.pow(pr - 1.0D, 5.0D) + stateCoef017 * (6.0D * pr + 1.0D) *
                Math.pow(pr - 1.0D, 6.0D) + stateCoef007 * (7.0D * pr + 1.0D) * Math.pow(pr - 1.0D, 7.0D) + stateCoef163 * (8.0D * pr + 1.0D) *
                Math.pow(pr - 1.0D, 8.0D));
    }

    /**
     * Saturation pressure in bar for temperature in K; the second argument is not read. From
     * 273.15 K upward it is reducedVaporPressure(T/Tc)·criticalPressure, so 647.3 K gives exactly
     * 221.2 bar. Below 273.15 K it is exp(17.203 − 6097.82/T), which saturationSolve inverts in
     * closed form.
     */
    public double saturationPressure(double paramDouble1, double paramDouble2)
    {
        if (paramDouble1 >= 273.15D) {
            return reducedVaporPressure(paramDouble1 / criticalTemperature) * criticalPressure;
        }
        return Math.exp(-6097.8200000000006D / paramDouble1 + 17.202999999999999D);
    }

    /**
     * Reduced liquid enthalpy for the near-critical liquid zone, taking reduced volume first and
     * tr second. It is enthalpyCorrection plus groups in powers of d6 = (1 − tr)/(1 −
     * stateCoef094); d6 is 1 at 623.15 K and 0 at the critical temperature.
     */
    private double residualTerm(double pressure, double temperature)
    {
        double d1 = pressure * pressure * pressure;
        double d2 = d1 * pressure;
        double d3 = d2 * pressure;
        double enthalpyCorrectionVal = enthalpyCorrection(pressure, temperature);
        // Example: tr = 0.98 gives d6 = 0.02/0.037309 ≈ 0.5361. The d6³¹ group is then about 4e-9,
        // so only the squared and cubed groups carry weight there.
        double d6 = (1.0D - temperature) / (1.0D - stateCoef094);
        enthalpyCorrectionVal = enthalpyCorrectionVal + d6 * d6 * (
                stateCoef120 * (-2.0D * d6 + 3.0D / (1.0D - stateCoef094)) +
                        stateCoef112 / pressure * (-d6 + 3.0D / (1.0D - stateCoef094)) +
                        stateCoef100 / pressure / pressure * (3.0D / (1.0D - stateCoef094)) +
                        stateCoef089 / d1 * (d6 + 3.0D / (1.0D - stateCoef094)) + stateCoef076 / d2 *
                        (2.0D * d6 + 3.0D / (1.0D - stateCoef094))) + d6 * d6 * d6 * (
                stateCoef139 * (-3.0D * d6 + 4.0D / (1.0D - stateCoef094)) + stateCoef133 / pressure * (-2.0D * d6 +
                4.0D / (1.0D - stateCoef094)) + stateCoef126 / pressure / pressure * (-d6 +
                        4.0D / (1.0D - stateCoef094)) + stateCoef116 / d1 *
                        (4.0D / (1.0D - stateCoef094)) + stateCoef106 / d2 * (d6 + 4.0D / (1.0D - stateCoef094))) - Math.pow(d6, 31.0D) * (
                stateCoef161 * (31.0D * d6 - 32.0D / (1.0D - stateCoef094)) + stateCoef151 * pressure *
                        (32.0D * d6 - 32.0D / (1.0D - stateCoef094)) + stateCoef144 *
                        pressure * pressure * (33.0D * d6 - 32.0D / (1.0D - stateCoef094)));
        return enthalpyCorrectionVal;
    }

    /**
     * Returns specific entropy in kJ/(kg·K), using the same regions, band and brackets as
     * specificVolume. Reduced results are multiplied by
     * criticalPressure·criticalVolume·100/criticalTemperature = 221.2·0.00317·100/647.3 ≈ 0.10833,
     * since 1 bar·m³/kg is 100 kJ/kg. Solved branches also store the found volume in the volume
     * field.
     */
    public double entropy(double pressureBarIn, double temperatureK, double quality)
    {
        double pressureBar = pressureBarIn / criticalPressure;
        double temperatureR = temperatureK / criticalTemperature;
        double pressureBarLimit = liquidBoundary(temperatureR) * criticalPressure;
        if (!((temperatureR >= stateCoef096) && (temperatureR <= stateCoef071)))
        {
            JOptionPane.showMessageDialog(AppConstants.mainFrame, bundle.getString("mess_116"));
            return -999.0D;
        }
        double vSat = temperatureK <= criticalTemperature ? reducedVaporPressure(temperatureR) * criticalPressure : criticalPressure;

        double pressureBarSat = vSat / criticalPressure;
        double lowPressureBound = pressureBarSat * 0.999D;
        double highPressureBound = pressureBarSat * 1.001D;

        double entropySat = volume / criticalVolume;
        double entropyDerivSat = heatCapacityDerived(pressureBarSat, temperatureR) * criticalVolume;
        if (pressureBar < lowPressureBound)
        {
            // Vapour up to 623.15 K: residualCvTerm gives reduced entropy from pr and tr, and also
            // writes the entropy field.
            if (temperatureR <= stateCoef094)
            {
                return residualCvTerm(pressureBar, temperatureR) * criticalPressure * criticalVolume * 100.0D / criticalTemperature;
            }
            // Above liquidBoundary, the reduced volume is solved first with the same bracket as
            // specificVolume; residualEntropy then takes that volume and tr.
            if (pressureBar > liquidBoundary(temperatureR))
            {
                double upperBracketBar = 0.00881D / criticalVolume;
                double deriv = AppConstants.dichoPressure(this, pressureBar, temperatureR, "pVDI", 0.00499D / criticalVolume, upperBracketBar, 0.00001D);
                double heatCap = residualCv(deriv, temperatureR) * criticalPressure;
                volume = deriv * criticalVolume;
                return residualEntropy(deriv, temperatureR) * criticalPressure * criticalVolume * 100.0D / criticalTemperature;
            }
            return residualCvTerm(pressureBar, temperatureR) * criticalPressure * criticalVolume * 100.0D / criticalTemperature;
        }
        // Band: the liquid value from residualEnthalpy and the vapour value from residualCvTerm
        // are blended by quality.
        if ((pressureBar >= lowPressureBound) && (pressureBar < highPressureBound))
        {
            double upperSatTerm = residualCvTerm(pressureBar, temperatureR) * criticalPressure * criticalVolume * 100.0D / criticalTemperature;
            double lowerSatTerm = residualEnthalpy(pressureBar, temperatureR) * criticalPressure * criticalVolume * 100.0D / criticalTemperature;
            return lowerSatTerm + quality * (upperSatTerm - lowerSatTerm);
        }
        // Compressed liquid up to 623.15 K: residualEnthalpy, the explicit liquid entropy formula
        // in pr and tr.
        if (temperatureR <= stateCoef094)
        {
            return residualEnthalpy(pressureBar, temperatureR) * criticalPressure * criticalVolume * 100.0D / criticalTemperature;
        }
        // Near-critical liquid: after the liquid reduced volume is searched with key plVDI,
        // entropyDerivative gives the entropy from that volume and tr.
        if ((temperatureR > stateCoef094) && (temperatureR < 1.0D))
        {
            double dest = heatCapacity(pressureBarSat, temperatureR) * criticalVolume / criticalVolume;
            double entropyTerm = AppConstants.dichoPressure(this, pressureBar, temperatureR, "plVDI", 0.00131D / criticalVolume, dest, 0.00001D);
            liquidResidualCv(entropyTerm, temperatureR);
            volume = entropyTerm * criticalVolume;
            return entropyDerivative(entropyTerm, temperatureR) * criticalPressure * criticalVolume * 100.0D / criticalTemperature;
        }
        if (temperatureR <= stateCoef094)
        {
            return residualCvTerm(pressureBar, temperatureR) * criticalPressure * criticalVolume * 100.0D / criticalTemperature;
        }
        // Supercritical below 863.15 K: above the liquidBoundary pressure the volume is searched
        // with the pressure-dependent bracket; otherwise the explicit vapour formula applies.
        if (temperatureR < stateCoef083)
        {
            double pressureBarPivot = liquidBoundary(temperatureR);
            double highBoundBar = pressureBarPivot * criticalPressure;
            if (pressureBar > pressureBarPivot)
            {
                double upperBound;
                double lowerBound;
                if (pressureBar <= 5.0D)
                {
                    upperBound = 0.00881D / criticalVolume;
                    lowerBound = 0.00135D / criticalVolume;
                }
                else
                {
                    upperBound = 0.0045D / criticalVolume;
                    lowerBound = 0.0009D / criticalVolume;
                }

                double entropyDerivTerm = AppConstants.dichoPressure(this, pressureBar, temperatureR, "pVDI", lowerBound, upperBound, 0.000001D);
                double heatCapDerivTerm = residualCv(entropyDerivTerm, temperatureR);
                double heatCapTerm = heatCapacityDerived(pressureBar, temperatureR);
                volume = entropyDerivTerm * criticalVolume;
                return residualEntropy(entropyDerivTerm, temperatureR) * criticalPressure * criticalVolume * 100.0D / criticalTemperature;
            }
            return residualCvTerm(pressureBar, temperatureR) * criticalPressure * criticalVolume * 100.0D / criticalTemperature;
        }
        // Above 863.15 K only residualCvTerm is used.
        return residualCvTerm(pressureBar, temperatureR) * criticalPressure * criticalVolume * 100.0D / criticalTemperature;
    }

    /**
     * Reduced entropy from reduced volume (first parameter) and tr (second). It combines inverse
     * powers and the log of the volume, multiplied by powers of (tr − 1) up to the square, with
     * tr⁻²³ and tr⁻²⁴ terms, a log(tr) term scaled by pressureSolved, and a polynomial in (tr − 1)
     * up to the eighth power. entropyDerivative builds the near-critical liquid value on top of
     * it.
     */
    private double residualEntropy(double pressure, double temperature)
    {
        double d1 = pressure * pressure * pressure;
        double d2 = d1 * pressure;
        double d3 = d2 * pressure;
        double d4 = d3 * pressure;
        double result = -(stateCoef087 * pressure + stateCoef074 / pressure + stateCoef063 / pressure / pressure +
                stateCoef054 / d1 + stateCoef042 / d2 + stateCoef031 / d3 + stateCoef019 *
                Math.log(pressure)) - stateCoef154 - pressureSolved + -2.0D * (stateCoef114 * pressure + stateCoef102 /
                pressure + stateCoef092 / pressure / pressure + stateCoef081 / d1 + stateCoef070 / d2 +
                stateCoef060 / d3 + stateCoef048 / d4 + stateCoef037 * Math.log(pressure)) * (temperature - 1.0D) +
                -3.0D * (stateCoef136 * pressure + stateCoef129 / pressure + stateCoef121 / pressure / pressure + stateCoef113 / d1 +
                stateCoef101 / d2 + stateCoef090 / d3 + stateCoef077 / d4 + stateCoef066 / d1 / d2 +
                stateCoef056 / d2 / d2 + stateCoef122 * Math.log(pressure)) * ((temperature - 1.0D) * (temperature - 1.0D)) +
                ((stateCoef003 + stateCoef156 / d3) * (22.0D / Math.pow(temperature, 23.0D) - 23.0D / Math.pow(temperature, 24.0D)) -
                pressureSolved * Math.log(temperature) + d4 *
                (2.0D * stateCoef057 / temperature / temperature / temperature + 3.0D * stateCoef044 / temperature / temperature / temperature / temperature +
                4.0D * stateCoef033 / temperature / temperature / temperature / temperature / temperature + 5.0D * stateCoef022 / Math.pow(temperature, 6.0D) + 6.0D *
                stateCoef012 / Math.pow(temperature, 7.0D))) + -(stateCoef086 + 2.0D * stateCoef073 *
                (temperature - 1.0D) + 3.0D * stateCoef062 * ((temperature - 1.0D) * (temperature - 1.0D)) + 4.0D * stateCoef052 *
                Math.pow(temperature - 1.0D, 3.0D) + 5.0D * stateCoef041 * Math.pow(temperature - 1.0D, 4.0D) + 6.0D * stateCoef030 * Math.pow(temperature - 1.0D,
                5.0D) + 7.0D * stateCoef017 * Math.pow(temperature - 1.0D, 6.0D) + 8.0D * stateCoef007 * Math.pow(temperature - 1.0D, 7.0D) + 9.0D * stateCoef163 *
                Math.pow(temperature - 1.0D, 8.0D));
        return result;
    }

    /**
     * Reduced vapour enthalpy; enthalpy() calls it as (pr, tr), so tau receives pr and delta
     * receives tr. It sums a linear term and a polynomial in tr, powers of pr up to five weighted
     * by powers of exp(tauFactor·(1 − tr)), a pr¹¹/liquidBoundary(tr)¹⁰ group and three rational
     * groups. The value is also stored in the enthalpy field, converted to kJ/kg.
     */
    private double internalEnergyCore(double tau, double delta)
    {
        double d1 = stateCoef154 * delta + stateCoef001;
        // ie_gamma is 1 at tr = 1 and rises as tr falls; tr = 0.8 gives exp(0.76333·0.2) ≈ 1.165,
        // and powers of it up to the 54th appear below.
        double ie_gamma = Math.exp(tauFactor * (1.0D - delta));
        double d2 = stateCoef047 * delta + stateCoef091 - stateCoef069 * Math.pow(delta, 2.0D) -
                2.0D * stateCoef059 * Math.pow(delta, 3.0D) - 3.0D * stateCoef046 * Math.pow(delta, 4.0D);
        double d3 = tau * (stateCoef117 * (1.0D + 13.0D * tauFactor * delta) *
                Math.pow(ie_gamma, 13.0D) + stateCoef108 * (1.0D + 3.0D * tauFactor * delta) *
                Math.pow(ie_gamma, 3.0D)) + Math.pow(tau, 2.0D) * (stateCoef137 * (1.0D + 18.0D * tauFactor * delta) *
                Math.pow(ie_gamma, 18.0D) + stateCoef131 * (1.0D + 2.0D * tauFactor * delta) *
                Math.pow(ie_gamma, 2.0D) + stateCoef124 * (1.0D + tauFactor * delta) * ie_gamma) + Math.pow(tau, 3.0D) * (stateCoef160 * (1.0D + 18.0D * tauFactor * delta) *
                Math.pow(ie_gamma, 18.0D) + stateCoef150 * (1.0D + 10.0D * tauFactor * delta) * Math.pow(ie_gamma, 10.0D)) +
                Math.pow(tau, 4.0D) * (stateCoef021 * (1.0D + 25.0D * tauFactor * delta) * Math.pow(ie_gamma, 25.0D) + stateCoef011 * (1.0D +
                14.0D * tauFactor * delta) * Math.pow(ie_gamma, 14.0D)) + Math.pow(tau, 5.0D) * (stateCoef049 * (1.0D + 32.0D * tauFactor * delta) *
                Math.pow(ie_gamma, 32.0D) + stateCoef038 * (1.0D + 28.0D * tauFactor * delta) * Math.pow(ie_gamma, 28.0D) +
                 stateCoef026 * (1.0D + 24.0D * tauFactor * delta) * Math.pow(ie_gamma, 24.0D));
        double d4 = liquidBoundary(delta);
        double d4Prime = boundaryDerivative(delta);
        // d5 to d11 each carry 1 + tr·(10·liquidBoundary′/liquidBoundary + k·tauFactor) for k = 0
        // to 6, matching the k-th power of ie_gamma beside them.
        double d5 = (1.0D + delta * 10.0D * d4Prime / d4) * stateCoef158;
        double d6 = (1.0D + delta * (10.0D * d4Prime / d4 + tauFactor)) * stateCoef148 * ie_gamma;
        double d7 = (1.0D + delta * (10.0D * d4Prime / d4 + 2.0D * tauFactor)) * stateCoef142 * Math.pow(ie_gamma, 2.0D);
        double d8 = (1.0D + delta * (10.0D * d4Prime / d4 + 3.0D * tauFactor)) * stateCoef135 * Math.pow(ie_gamma, 3.0D);
        double d9 = (1.0D + delta * (10.0D * d4Prime / d4 + 4.0D * tauFactor)) * stateCoef128 * Math.pow(ie_gamma, 4.0D);
        double d10 = (1.0D + delta * (10.0D * d4Prime / d4 + 5.0D * tauFactor)) * stateCoef119 * Math.pow(ie_gamma, 5.0D);
        double d11 = (1.0D + delta * (10.0D * d4Prime / d4 + 6.0D * tauFactor)) * stateCoef111 * Math.pow(ie_gamma, 6.0D);
        // pr¹¹ over liquidBoundary(tr)¹⁰: at tr = 1 the boundary is about 0.8869, so this group
        // rises steeply once pr approaches or passes that value.
        double d12 = tau * Math.pow(tau, 10.0D) / Math.pow(d4, 10.0D) * (d5 + d6 + d7 + d8 + d9 + d10 + d11);
        // d13, d16 and d19 are 1/pr⁴, 1/pr⁵ and 1/pr⁶ plus exponential terms, and they sit in
        // denominators, so these three groups shrink as pr falls.
        double d13 = 1.0D / Math.pow(tau, 4.0D) + stateCoef051 * Math.pow(ie_gamma, 14.0D);
        double d14 = tauFactor * delta * (14.0D * stateCoef051 * Math.pow(ie_gamma, 14.0D));
        double d15 = (stateCoef078 * (1.0D + 12.0D * tauFactor * delta - d14 / d13) *
                Math.pow(ie_gamma, 12.0D) + stateCoef067 * (1.0D + 11.0D * tauFactor * delta - d14 / d13) *
                Math.pow(ie_gamma, 11.0D)) / d13;
        double d16 = 1.0D / Math.pow(tau, 5.0D) + stateCoef080 * Math.pow(ie_gamma, 19.0D);
        double d17 = tauFactor * delta * (19.0D * stateCoef080 * Math.pow(ie_gamma, 19.0D));
        double d18 = (stateCoef107 * (1.0D + 24.0D * tauFactor * delta - d17 / d16) *
                Math.pow(ie_gamma, 24.0D) + stateCoef097 * (1.0D + 18.0D * tauFactor * delta - d17 / d16) *
                Math.pow(ie_gamma, 18.0D)) / d16;
        double d19 = 1.0D / Math.pow(tau, 6.0D) + stateCoef110 * Math.pow(ie_gamma, 54.0D) + stateCoef099 * Math.pow(ie_gamma, 27.0D);
        double d20 = tauFactor * delta * (54.0D * stateCoef110 * Math.pow(ie_gamma, 54.0D) + 27.0D * stateCoef099 * Math.pow(ie_gamma, 27.0D));
        double d21 = d15 + d18 + (stateCoef130 * (1.0D + 24.0D * tauFactor * delta - d20 / d19) * Math.pow(ie_gamma, 24.0D) +
                stateCoef123 * (1.0D + 14.0D * tauFactor * delta - d20 / d19) * Math.pow(ie_gamma, 14.0D)) / d19;
        // Side write: the enthalpy field gets the kJ/kg value (scale ≈ 70.12) while the method
        // returns the reduced number.
        enthalpy = (d1 + d2 - d3 - d21 + d12) * criticalPressure * criticalVolume * 100.0D;
        return d1 + d2 - d3 - d21 + d12;
    }

    /**
     * Returns temperature in K for pressure in bar and specific volume in m³/kg. Above
     * criticalPressure it splits at the volume on the critical isotherm. Below it, it compares v
     * with the saturated liquid and vapour volumes at saturationSolve(p). It then returns the
     * saturation temperature with quality set, or searches a temperature bracket with key VVDI
     * (vapour) or VlVDI (liquid). Several branches print a trace line to standard output.
     */
    public double computeAt(double pressureBar, double specificVolume)
    {
        double vNearBoundary = vaporVolume(criticalTemperature);
        // Tolerance is relative, 1e-5 of the target volume; for v = 0.001 it is 1e-8 m³/kg.
        double minimumVolume = 0.00001D * specificVolume;
        if (pressureBar > criticalPressure)
        {
            // Vapour-branch volume on the critical isotherm at this pressure. Larger volumes are
            // searched between criticalTemperature and tmax, and smaller ones between
            // tripleTemperature and criticalTemperature.
            double vmax = specificVolume(pressureBar, criticalTemperature, 1.0D);
            if (specificVolume > vmax)
            {
                // tmax grows in proportion to p·v (times 120·molarMass/R) and is capped at
                // maxTemperature, 1073.15 K from the constructor, so the upper end stays within
                // the forward methods' range.
                double tmax = pressureBar * specificVolume / R * 120.0D * molarMass;
                if (tmax > maxTemperature) {
                    tmax = maxTemperature;
                }
                System.out.println(" P " + pressureBar + " v " + specificVolume + " Tmax :" + tmax);
                return AppConstants.dichoTemperature(this, specificVolume, pressureBar, "VVDI", criticalTemperature, tmax, minimumVolume);
            }
            return AppConstants.dichoTemperature(this, specificVolume, pressureBar, "VlVDI", tripleTemperature, criticalTemperature, minimumVolume);
        }
        // Subcritical pressure: the saturated liquid volume v0l and vapour volume v0 at tsat split
        // the cases.
        double tsat = saturationSolve(pressureBar);
        double v0l = liquidVolume(tsat);
        double vnearboundary = liquidVolume(criticalTemperature);
        double v0 = vaporVolume(tsat);

        System.out.println(" P " + pressureBar + " v " + specificVolume + " $v0l :" + v0l + " $v0 " + v0);

        if (specificVolume > v0)
        {
            double tmax = pressureBar * specificVolume / R * 120.0D * molarMass;
            if (tmax > maxTemperature) {
                tmax = maxTemperature;
            }
            System.out.println(" P " + pressureBar + " v " + specificVolume + " Tmax :" + tmax + " Tsat " + tsat);
            return AppConstants.dichoTemperature(this, specificVolume, pressureBar, "VVDI", tsat, tmax, minimumVolume);
        }
        if ((specificVolume <= v0) && (specificVolume >= v0l))
        {
            // Lever rule: v0l = 0.001, v0 = 1.0 and v = 0.5005 give quality 0.4995/0.999 = 0.5,
            // and tsat is returned without a search.
            quality = (specificVolume - v0l) / (v0 - v0l);
            System.out.println(" P " + pressureBar + " v " + specificVolume + " xx :" + quality + " Tsat " + tsat);
            return tsat;
        }
        // Volume below saturated liquid: compressed liquid, searched between tripleTemperature and
        // tsat.
        return AppConstants.dichoTemperature(this, specificVolume, pressureBar, "VlVDI", tripleTemperature, tsat, minimumVolume);
    }

    /**
     * Returns temperature in K for internal energy (kJ/kg) and specific volume (m³/kg), setting
     * quality, and on saturated results the temperature and pressure fields. Volumes above the
     * critical-point vapour volume are superheated or two-phase. Volumes between the triple-point
     * liquid volume and that value are supercritical or taken as saturated liquid with a dialog.
     * Anything else, including v exactly equal to either limit, shows mess_122 and returns -999.
     */
    public double tFromUv(double u, double v)
    {
        double dsat = vaporVolume(tripleTemperature);
        double vSat = vaporVolume(criticalTemperature);
        double d1 = liquidVolume(tripleTemperature);
        double d2 = liquidVolume(criticalTemperature);
        double d9 = 0.00001D * v;
        if (v > vSat)
        {
            // Finds the temperature whose saturated vapour volume equals v; the Vsat branch of
            // f_dicho reads only the temperature, not the 1.0 passed as pressure.
            double dSat = AppConstants.dichoTemperature(this, v, 1.0D, "Vsat", tripleTemperature, criticalTemperature, d9);
            double uSat = internalEnergy(saturationPressure(dSat), dSat, 1.0D);
            // If saturated vapour at that temperature holds less energy than u, the state is
            // superheated, and dichoTemperatureVolume searches 273.15–1073.15 K with key uVDI.
            if (uSat < u)
            {
                quality = 1.0D;
                return AppConstants.dichoTemperatureVolume(this, u, v, "uVDI", tempLowerLimit, maxTemperature);
            }
            // The targets go into fields because f_dicho hands saturationDerivative only a
            // temperature. They must be written before the Xusat search starts.
            stateCoef006 = u;
            stateCoef162 = v;

            // Searches from tripleTemperature up to dSat for the zero of saturationDerivative,
            // with tolerance 1e-7; the saturated volumes at the found temperature then give
            // quality.
            temperature = AppConstants.dichoTemperature(this, 0.0D, 1.0D, "Xusat", tripleTemperature, dSat, 0.0000001D);
            double dLSat = liquidVolume(temperature);
            double d6 = vaporVolume(temperature);
            quality = (v - dLSat) / (d6 - dLSat);
            pressure = saturationPressure(temperature);
            return temperature;
        }
        if ((v < vSat) && (v > d1))
        {
            // Vapour-branch internal energy at the critical point; a larger u is searched as
            // supercritical between criticalTemperature and 1073.15 K.
            double d8 = internalEnergyAt(criticalPressure, criticalTemperature);
            if (u > d8)
            {
                quality = 1.0D;
                return AppConstants.dichoTemperatureVolume(this, u, v, "uVDI", criticalTemperature, 1073.15D);
            }
            // Otherwise the state is treated as saturated liquid whose volume equals v. u plays no
            // further part in this branch, and mess_117 is shown to the user.
            quality = 0.0D;
            temperature = AppConstants.dichoTemperature(this, v, 1.0D, "Vsatliq", tripleTemperature, criticalTemperature, d9);
            double d5 = liquidVolume(temperature);
            pressure = saturationPressure(temperature);
            JOptionPane.showMessageDialog(AppConstants.mainFrame, bundle.getString("mess_117"));
            return temperature;
        }
        JOptionPane.showMessageDialog(AppConstants.mainFrame, bundle.getString("mess_122"));

        return -999.0D;
    }

    // Evaluates the function named by the solver key; used by the bisection solvers.
    public double f_dicho(double temperatureK, double pressureParam, String varName)
    {
        // Only the betak branch uses tr, and it expects its first argument in kelvin.
        double tr = temperatureK / criticalTemperature;
        if (varName.equals("betak")) {
            return reducedVaporPressure(tr) * criticalPressure;
        }
        // The pVDI, plVDI and sVDI3 callers pass the reduced temperature as the fixed argument and
        // bracket a reduced volume, so these branches receive (volume, tr). hVDI, sVDI and VVDI
        // are driven with a temperature in K and a pressure in bar.
        if (varName.equals("pVDI")) {
            return residualCv(pressureParam, temperatureK);
        }
        if (varName.equals("plVDI")) {
            return liquidResidualCv(pressureParam, temperatureK);
        }
        if (varName.equals("slVDI1")) {
            return residualEnthalpy(pressureParam, temperatureK);
        }
        if (varName.equals("slVDI4")) {
            return entropyDerivative(pressureParam, temperatureK);
        }
        // hVDI passes the quality field into enthalpy, so callers set quality before searching;
        // enthalpy also rewrites that field on each call.
        if (varName.equals("hVDI")) {
            return enthalpy(pressureParam, temperatureK, quality);
        }
        if (varName.equals("sVDI")) {
            return vaporEntropy(pressureParam, temperatureK);
        }
        if (varName.equals("sVDI3")) {
            return residualEntropy(pressureParam, temperatureK);
        }
        if (varName.equals("uVDI")) {
            return internalEnergyAt(pressureParam, temperatureK);
        }
        // VVDI uses x = 1 and VlVDI uses x = 0. Away from the saturation band, the region decides
        // the formula and x has no effect.
        if (varName.equals("VVDI")) {
            return vaporVolumeAt(pressureParam, temperatureK);
        }
        if (varName.equals("VlVDI")) {
            return specificVolume(pressureParam, temperatureK, 0.0D);
        }
        if (varName.equals("uVDI")) {
            return internalEnergyAt(pressureParam, temperatureK);
        }
        if (varName.equals("Vsat")) {
            return vaporVolume(temperatureK);
        }
        if (varName.equals("Vsatliq")) {
            return liquidVolume(temperatureK);
        }
        // Xusat and Xssat depend on targets that tFromUv and tFromSv store in stateCoef006,
        // stateCoef162 and volumeSolved just before searching.
        if (varName.equals("Xusat")) {
            return saturationDerivative(temperatureK);
        }
        if (varName.equals("Xssat")) {
            return saturationSlope(temperatureK);
        }

        // An unknown key shows a dialog naming it and returns 0.0.
        JOptionPane.showMessageDialog(AppConstants.mainFrame, "function in f_dicho Eau does not exist: " + varName);

        return 0.0D;
    }

    /**
     * u = h − p·v·100 in kJ/kg, with p in bar and v in m³/kg. The second parameter is passed as
     * the temperature in K to both calls. Example: h = 2676, p = 1, v = 1.694 gives 2676 − 169.4 =
     * 2506.6.
     */
    public double internalEnergy(double pressureParam, double specificVolumeParam, double quality)
    {
        return enthalpy(pressureParam, specificVolumeParam, quality) -
                pressureParam * specificVolume(pressureParam, specificVolumeParam, quality) * 100.0D;
    }

    /**
     * Near-critical liquid entropy from reduced volume and tr: residualEntropy plus groups in d3 =
     * (1 − tr)/(1 − stateCoef094) to the second, third and 31st powers, all divided by 1 −
     * stateCoef094 ≈ 0.03731. At tr = 1 each added group is zero, so the value equals
     * residualEntropy there.
     */
    private double entropyDerivative(double pressure, double temperature)
    {
        double d1 = pressure * pressure * pressure;
        double d2 = d1 * pressure;
        double d0 = residualEntropy(pressure, temperature);
        double d3 = (1.0D - temperature) / (1.0D - stateCoef094);
        d0 = d0 + (3.0D * (d3 * d3) * (stateCoef120 + stateCoef112 / pressure + stateCoef100 / pressure / pressure +
                stateCoef089 / d1 + stateCoef076 / d2) + 4.0D * (d3 * d3 * d3) *
                (stateCoef139 + stateCoef133 / pressure + stateCoef126 / pressure / pressure +
                        stateCoef116 / d1 + stateCoef106 / d2) - 32.0D *
                Math.pow(d3, 31.0D) * (stateCoef161 + stateCoef151 * pressure + stateCoef144 * pressure * pressure)) / (1.0D - stateCoef094);
        return d0;
    }

    /**
     * Inverse of saturationPressure: returns saturation temperature in K for pressure in bar. From
     * 0.005915454 bar upward it searches ±10 K around the polynomial estimate with key betak and
     * relative tolerance 1e-5·p. For p = 1 bar the estimate is 372.84 K and the bracket is 362.84
     * to 382.84 K.
     */
    public double saturationSolve(double paramDouble)
    {
        double d1 = 10.0D;
        double d2 = 10.0D;

        if (paramDouble >= 0.005915454D)
        {
            d1 = saturationTempRaw(paramDouble) + d1;
            // The upper end is capped at criticalTemperature; above criticalPressure the estimate
            // is already criticalTemperature, so the bracket becomes criticalTemperature − 10 to
            // criticalTemperature.
            if (d1 >= criticalTemperature) {
                d1 = criticalTemperature;
            }
            d2 = saturationTempRaw(paramDouble) - d2;
            // The lower end is raised to 273.16 K, just above the 273.15 K limit the forward
            // property methods accept.
            if (d2 <= 273.15D) {
                d2 = 273.16D;
            }
            return AppConstants.dichoTemperature(this, paramDouble, 1.0D, "betak", d2, d1, paramDouble * 0.00001D);
        }
        // Below the threshold it solves exp(17.203 − 6097.82/T) = p directly: T = 6097.82/(17.203
        // − ln p), matching saturationPressure's branch below 273.15 K.
        return 6097.8200000000006D / (17.203D - Math.log(paramDouble));
    }

    /**
     * Returns temperature in K for enthalpy in kJ/kg and pressure in bar (0 < p ≤ 1000), setting
     * quality. It compares h with the saturated vapour and liquid enthalpies at tsat. Vapour is
     * then searched in [tsat, 1073.15 K], a mixture returns tsat, and liquid is searched in
     * [273.15 K, tsat]. Enthalpy beyond the 1073.15 K vapour value or below the 273.15 K liquid
     * value shows a dialog and returns -999.
     */
    public double temperatureFromEnthalpy(double targetH, double pressureBar)
    {
        double pr = pressureBar / criticalPressure;

        if (!((pressureBar <= 1000.0D) && (pressureBar > 0.0D))) {
            JOptionPane.showMessageDialog(AppConstants.mainFrame, messages.getString("press_hors_lim"));
            return -999.0D;
        }
        // Above criticalPressure, criticalTemperature serves as the split point, and the liquid
        // and vapour reference enthalpies are set equal.
        double tsat = pressureBar <= criticalPressure ? saturationSolve(pressureBar) : criticalTemperature;

        // If the recomputed saturation pressure is within 0.1% of p, or p is supercritical, the
        // saturated enthalpies use p itself. Otherwise they use the saturation pressure of tsat,
        // which lies inside enthalpy()'s ±0.1% band where quality 0 and 1 select liquid and
        // vapour.
        double psstProj = saturationPressure(tsat);
        if (pressureBar > criticalPressure || Math.abs((pressureBar - psstProj) / pressureBar) < 0.001D) {
            psstProj = pressureBar;
        }
        double enthalpySatGas;
        double enthalpySatLiquid;
        if (pressureBar <= criticalPressure)
        {
            enthalpySatGas = enthalpy(psstProj, tsat, 1.0D);
            enthalpySatLiquid = enthalpy(psstProj, tsat, 0.0D);
        }
        else
        {
            enthalpySatGas = enthalpy(pressureBar, tsat, 1.0D);
            enthalpySatLiquid = enthalpySatGas;
        }

        // Superheated: accepted only up to the vapour enthalpy at 1073.15 K. quality is set to 1
        // before the search because hVDI passes the quality field into enthalpy.
        if (targetH >= enthalpySatGas)
        {
            if (targetH <= enthalpy(psstProj, 1073.15D, 1.0D))
            {
                quality = 1.0D;
                return AppConstants.dichoTemperature(this, targetH, pressureBar, "hVDI", tsat, 1073.15D, 0.001D);
            }
            JOptionPane.showMessageDialog(AppConstants.mainFrame, messages.getString("enth_trop_grande"));
            return -999.0D;
        }
        if (targetH >= enthalpySatLiquid)
        {
            // Lever rule on enthalpy: hf = 400, hg = 2600 and h = 1500 give (1500 − 400)/2200 =
            // 0.5.
            quality = (targetH - enthalpySatLiquid) / (enthalpySatGas - enthalpySatLiquid);
            return tsat;
        }
        // Compressed liquid down to the 273.15 K liquid enthalpy, searched with tolerance 1e-5
        // instead of the vapour side's 0.001.
        if (targetH >= enthalpy(psstProj, 273.15D, 0.0D))
        {
            quality = 0.0D;
            return AppConstants.dichoTemperature(this, targetH, pressureBar, "hVDI", 273.15D, tsat, 0.00001D);
        }
        JOptionPane.showMessageDialog(AppConstants.mainFrame, messages.getString("enth_trop_petite"));
        return -999.0D;
    }

    /**
     * Quadratic reduced-pressure boundary 19.3138·tr² − 34.1706·tr + 15.7437; at tr = 1 it is
     * 0.88692, about 196.2 bar. The forward methods solve for volume above it and the inverse
     * methods split pressure brackets at it. internalEnergyCore, residualCvTerm and
     * heatCapacityDerived also divide by its tenth power.
     */
    private double liquidBoundary(double tr)
    {
        return 19.313807070000001D * Math.pow(tr, 2.0D) + -34.170619780000001D * tr + 15.74373327D;
    }

    /**
     * Derivative of liquidBoundary with respect to tr; it is zero at tr = 34.1706/38.6276 ≈
     * 0.8846, where the boundary is at its minimum.
     */
    private double boundaryDerivative(double paramDouble)
    {
        return 38.627614140000001D * paramDouble - 34.170619780000001D;
    }

    /**
     * With t = T/1000, this is the integral from 0.298 to t of A + B·t + C·t² + D·t³ + E·t⁴ + F/t²
     * + L/t, using the static idealCp coefficients. The subtracted constants are powers of 0.298
     * and 1/0.298 = 3.3557. At T = 298 K every bracket is zero.
     */
    public static double idealEnthalpy(double paramDouble)
    {
        double d1 = paramDouble / 1000.0D;
        double d2 = 0.0D;

        d2 = idealCpA * (d1 - 0.29799999999999999D) + idealCpB / 2.0D *
                (d1 * d1 - 0.088804000000000008D) + idealCpC / 3.0D * (d1 * d1 * d1 - 0.026463591999999998D) + idealCpD / 4.0D *
                (d1 * d1 * d1 * d1 - 0.007886150415999998D) + idealCpE / 5.0D *
                (d1 * d1 * d1 * d1 * d1 - 0.0023500728239679992D) - idealCpF *
                (1.0D / d1 - 3.3557046979865772D) + idealCpLog * Math.log(d1 / 0.29799999999999999D);

        // The bracket is multiplied by 1000, increased by 8.314·(T − 298) and divided by the molar
        // mass 18.01528. At 398 K the added term alone contributes 831.4/18.01528 ≈ 46.15.
        d2 *= 1000.0D;
        d2 += 8.3140000000000001D * (paramDouble - 298.0D);
        d2 /= 18.01528D;
        return d2;
    }

    /**
     * Returns pressure in bar for enthalpy in kJ/kg and temperature in K (273.15–1073.15), setting
     * quality. Searches use key hVDI between 1e-6 bar and 1000 bar. Up to 623.15 K the saturated
     * values are snapped within 0.1%. Up to criticalTemperature they are compared strictly. Above
     * it the bracket is split at the liquidBoundary pressure.
     */
    public double pressureFromEnthalpy(double enthalpy, double temperatureK)
    {
        double d1 = 0.000001D;
        double d2 = 1000.0D;

        if ((temperatureK <= 1073.15D) && (temperatureK >= 273.15D))
        {
            double pVapK = saturationPressure(temperatureK);
            double lowerQualityPressure = pVapK * 0.999D;

            double tr = temperatureK / criticalTemperature;

            if (tr <= stateCoef094)
            {
                double d4 = enthalpy(pVapK, temperatureK, 1.0D);
                // With relative 0.1% snapping, an enthalpy equal to saturated vapour within
                // rounding counts as saturated. A target of exactly 0 makes the ratio non-finite,
                // so no snapping happens.
                if (Math.abs((enthalpy - d4) / enthalpy) < 0.001D) {
                    d4 = enthalpy;
                }
                if (enthalpy > d4)
                {
                    // The vapour enthalpy at 1e-6 bar is the largest value accepted; targets
                    // between it and saturation are searched in [1e-6 bar, pVap].
                    if (enthalpy <= enthalpy(d1, temperatureK, 1.0D))
                    {
                        quality = 1.0D;
                        return AppConstants.dichoPressure(this, enthalpy, temperatureK, "hVDI", d1, pVapK, 0.0001D);
                    }
                    JOptionPane.showMessageDialog(AppConstants.mainFrame, messages.getString("enth_trop_grande"));
                    return -999.0D;
                }
                double d5 = enthalpy(pVapK, temperatureK, 0.0D);
                if (Math.abs((enthalpy - d5) / enthalpy) < 0.001D) {
                    d5 = enthalpy;
                }
                if (enthalpy >= d5)
                {
                    quality = (enthalpy - d5) / (d4 - d5);
                    return pVapK;
                }
                // Compressed liquid down to the 1000 bar liquid enthalpy: the inv_zone_liq dialog
                // is shown, and the search in [pVap, 1000 bar] still runs.
                if (enthalpy >= enthalpy(d2, temperatureK, 0.0D))
                {
                    JOptionPane.showMessageDialog(AppConstants.mainFrame, messages.getString("inv_zone_liq"));
                    quality = 0.0D;
                    return AppConstants.dichoPressure(this, enthalpy, temperatureK, "hVDI", pVapK, d2, 0.0001D);
                }
                JOptionPane.showMessageDialog(AppConstants.mainFrame, messages.getString("enth_trop_petite"));
                return -999.0D;
            }
            // Between 623.15 K and criticalTemperature there is no snapping; strict comparison
            // with the saturated values decides between liquid, mixture and vapour.
            if (tr <= 1.0D)
            {
                double d5 = enthalpy(pVapK, temperatureK, 0.0D);
                double d4 = enthalpy(pVapK, temperatureK, 1.0D);
                if (enthalpy < d5)
                {
                    if (enthalpy >= enthalpy(d2, temperatureK, 0.0D))
                    {
                        JOptionPane.showMessageDialog(AppConstants.mainFrame, messages.getString("inv_zone_liq"));
                        quality = 0.0D;
                        return AppConstants.dichoPressure(this, enthalpy, temperatureK, "hVDI", pVapK, d2, 0.0001D);
                    }
                    JOptionPane.showMessageDialog(AppConstants.mainFrame, messages.getString("enth_trop_petite"));
                    return -999.0D;
                }
                if ((enthalpy >= d5) && (enthalpy <= d4))
                {
                    quality = (enthalpy - d5) / (d4 - d5);
                    return pVapK;
                }
                // Superheated here: the search runs from 1e-6 bar up to the liquidBoundary
                // pressure rather than up to pVap.
                double lowerQualityPressureBar = liquidBoundary(tr) * criticalPressure;

                quality = 1.0D;
                return AppConstants.dichoPressure(this, enthalpy, temperatureK, "hVDI", d1, lowerQualityPressureBar, 0.0001D);
            }

            // Supercritical: the vapour enthalpy at the liquidBoundary pressure decides which side
            // of that pressure is searched. Below 863.15 K, the forward enthalpy switches formula
            // at that pressure.
            double lowerQualityPressureBar = liquidBoundary(tr) * criticalPressure;
            double upperHL = vaporEnthalpy(lowerQualityPressureBar, temperatureK);
            if (enthalpy <= enthalpy(d1, temperatureK, 1.0D))
            {
                quality = 1.0D;
                if (enthalpy > upperHL)
                {
                    return AppConstants.dichoPressure(this, enthalpy, temperatureK, "hVDI", d1, lowerQualityPressureBar, 0.0001D);
                }
                return AppConstants.dichoPressure(this, enthalpy, temperatureK, "hVDI", lowerQualityPressureBar, d2, 0.0001D);
            }
            JOptionPane.showMessageDialog(AppConstants.mainFrame, messages.getString("enth_trop_grande"));
            return -999.0D;
        }
        JOptionPane.showMessageDialog(AppConstants.mainFrame, messages.getString("temp_hors_lim"));
        return -999.0D;
    }

    /**
     * Polynomial saturation-temperature estimate that saturationSolve uses as its bracket centre;
     * pressures above criticalPressure give criticalTemperature.
     */
    public double saturationTempRaw(double paramDouble)
    {
        return saturationTemperature(paramDouble, 0.0D);
    }

    /**
     * Entropy counterpart of pressureFromEnthalpy, with key sVDI and the same zones, limits and
     * 0.1% snapping. Between 623.15 K and criticalTemperature, entropies not above the vapour
     * value at the liquidBoundary pressure are solved for a reduced volume instead of a pressure.
     */
    public double pressureFromEntropy(double targetS, double temperatureK)
    {
        double d1 = 0.000001D;
        double d2 = 1000.0D;

        if ((temperatureK <= 1073.15D) && (temperatureK >= 273.15D))
        {
            double pVapK = saturationPressure(temperatureK);
            double lowerQualityPressure = pVapK * 0.999D;

            double tr = temperatureK / criticalTemperature;
            if (tr <= stateCoef094)
            {
                double d4 = entropy(pVapK, temperatureK, 1.0D);
                if (Math.abs((targetS - d4) / targetS) < 0.001D) {
                    d4 = targetS;
                }
                if (targetS > d4)
                {
                    if (targetS <= entropy(d1, temperatureK, 1.0D))
                    {
                        quality = 1.0D;
                        return AppConstants.dichoPressure(this, targetS, temperatureK, "sVDI", d1, pVapK, 0.0001D);
                    }
                    JOptionPane.showMessageDialog(AppConstants.mainFrame, messages.getString("entr_trop_grande"));
                    return -999.0D;
                }
                double d5 = entropy(pVapK, temperatureK, 0.0D);
                if (Math.abs((targetS - d5) / targetS) < 0.001D) {
                    d5 = targetS;
                }
                if (targetS >= d5)
                {
                    quality = (targetS - d5) / (d4 - d5);
                    return pVapK;
                }
                if (targetS >= entropy(d2, temperatureK, 0.0D))
                {
                    JOptionPane.showMessageDialog(AppConstants.mainFrame, messages.getString("inv_zone_liq"));
                    quality = 0.0D;
                    return AppConstants.dichoPressure(this, targetS, temperatureK, "sVDI", pVapK, d2, 0.0001D);
                }
                JOptionPane.showMessageDialog(AppConstants.mainFrame, messages.getString("entr_trop_petite"));
                return -999.0D;
            }
            if (tr <= 1.0D)
            {
                double d5 = entropy(pVapK, temperatureK, 0.0D);
                double d4 = entropy(pVapK, temperatureK, 1.0D);
                if (targetS < d5)
                {
                    if (targetS >= entropy(d2, temperatureK, 0.0D))
                    {
                        JOptionPane.showMessageDialog(AppConstants.mainFrame, messages.getString("inv_zone_liq"));
                        quality = 0.0D;
                        return AppConstants.dichoPressure(this, targetS, temperatureK, "sVDI", pVapK, d2, 0.0001D);
                    }
                    JOptionPane.showMessageDialog(AppConstants.mainFrame, messages.getString("entr_trop_petite"));
                    return -999.0D;
                }
                if ((targetS >= d5) && (targetS <= d4))
                {
                    quality = (targetS - d5) / (d4 - d5);
                    return pVapK;
                }
                double lowerQualityPressureBar = liquidBoundary(tr) * criticalPressure;
                if (targetS > entropy(lowerQualityPressureBar, temperatureK, 1.0D))
                {
                    quality = 1.0D;
                    return AppConstants.dichoPressure(this, targetS, temperatureK, "sVDI", d1, lowerQualityPressureBar, 0.0001D);
                }
                // The target becomes reduced entropy through the inverse of entropy()'s scale,
                // s/100/criticalPressure/criticalVolume·criticalTemperature, so 5 kJ/(kg·K)
                // becomes about 46.16. sVDI3 (residualEntropy) is then searched over reduced
                // volumes from 1.5741 to 2.7792.
                double estTK = AppConstants.dichoPressure(this, targetS / 100.0D / criticalPressure / criticalVolume * criticalTemperature, tr, "sVDI3", 0.00499D / criticalVolume, 0.00881D / criticalVolume, 0.0001D);
                quality = 1.0D;
                // residualCv turns the found reduced volume and tr back into reduced pressure, and
                // criticalPressure converts it to bar.
                return residualCv(estTK, tr) * criticalPressure;
            }
            double lowerQualityPressureBar = liquidBoundary(tr) * criticalPressure;
            double upperEntropy = vaporEntropy(lowerQualityPressureBar, temperatureK);
            // Supercritical: accepted up to the vapour entropy at 1e-6 bar, with the bracket split
            // at the liquidBoundary pressure as in pressureFromEnthalpy.
            if (targetS <= entropy(d1, temperatureK, 1.0D))
            {
                quality = 1.0D;
                if (targetS > upperEntropy)
                {
                    return AppConstants.dichoPressure(this, targetS, temperatureK, "sVDI", d1, lowerQualityPressureBar, 0.0001D);
                }
                return AppConstants.dichoPressure(this, targetS, temperatureK, "sVDI", lowerQualityPressureBar, d2, 0.0001D);
            }
            JOptionPane.showMessageDialog(AppConstants.mainFrame, messages.getString("entr_trop_grande"));
            return -999.0D;
        }
        JOptionPane.showMessageDialog(AppConstants.mainFrame, messages.getString("temp_hors_lim"));
        return -999.0D;
    }

    /**
     * Reduced vapour entropy from (pr, tr); the value is returned and also stored in the entropy
     * field in kJ/(kg·K). Its first group holds −stateCoef053·ln(pr), so pr must be positive. The
     * other groups mirror internalEnergyCore, with each exponential term multiplied by k·tauFactor
     * instead of (1 + k·tauFactor·tr).
     */
    private double residualCvTerm(double pressure, double temperature)
    {
        double ie_gamma = Math.exp(tauFactor * (1.0D - temperature));
        double d1 = -stateCoef053 * Math.log(pressure) + stateCoef047 * Math.log(temperature) - stateCoef079 -
                2.0D * stateCoef069 * temperature - 3.0D *
                stateCoef059 * Math.pow(temperature, 2.0D) - 4.0D * stateCoef046 * Math.pow(temperature, 3.0D);
        double d2 = pressure * (stateCoef117 * (13.0D * tauFactor) *
                Math.pow(ie_gamma, 13.0D) + stateCoef108 * (3.0D * tauFactor) *
                Math.pow(ie_gamma, 3.0D)) + Math.pow(pressure, 2.0D) * (
                stateCoef137 * (18.0D * tauFactor) * Math.pow(ie_gamma, 18.0D) + stateCoef131 *
                (2.0D * tauFactor) * Math.pow(ie_gamma, 2.0D) + stateCoef124 * tauFactor * ie_gamma) +
                Math.pow(pressure, 3.0D) * (stateCoef160 * (18.0D * tauFactor) *
                Math.pow(ie_gamma, 18.0D) + stateCoef150 * (10.0D * tauFactor) *
                Math.pow(ie_gamma, 10.0D)) + Math.pow(pressure, 4.0D) *
                (stateCoef021 * (25.0D * tauFactor) * Math.pow(ie_gamma, 25.0D) + stateCoef011 *
                 (14.0D * tauFactor) * Math.pow(ie_gamma, 14.0D)) + Math.pow(pressure, 5.0D) *
                (stateCoef049 * (32.0D * tauFactor) * Math.pow(ie_gamma, 32.0D) +
                                 stateCoef038 * (28.0D * tauFactor) * Math.pow(ie_gamma, 28.0D) + stateCoef026 * (24.0D * tauFactor) * Math.pow(ie_gamma, 24.0D));
        double d3 = liquidBoundary(temperature);
        double d4 = boundaryDerivative(temperature);
        double d5 = 10.0D * d4 / d3 * stateCoef158;
        double d6 = (10.0D * d4 / d3 + tauFactor) * stateCoef148 * ie_gamma;
        double d7 = (10.0D * d4 / d3 + 2.0D * tauFactor) * stateCoef142 * Math.pow(ie_gamma, 2.0D);
        double d8 = (10.0D * d4 / d3 + 3.0D * tauFactor) * stateCoef135 * Math.pow(ie_gamma, 3.0D);
        double d9 = (10.0D * d4 / d3 + 4.0D * tauFactor) * stateCoef128 * Math.pow(ie_gamma, 4.0D);
        double d10 = (10.0D * d4 / d3 + 5.0D * tauFactor) * stateCoef119 * Math.pow(ie_gamma, 5.0D);
        double d11 = (10.0D * d4 / d3 + 6.0D * tauFactor) * stateCoef111 * Math.pow(ie_gamma, 6.0D);
        double d12 = pressure * Math.pow(pressure, 10.0D) / Math.pow(d3, 10.0D) * (d5 + d6 + d7 + d8 + d9 + d10 + d11);
        double d13 = 1.0D / Math.pow(pressure, 4.0D) + stateCoef051 * Math.pow(ie_gamma, 14.0D);
        double d14 = tauFactor * (14.0D * stateCoef051 * Math.pow(ie_gamma, 14.0D));
        double d15 = (stateCoef078 * (12.0D * tauFactor - d14 / d13) * Math.pow(ie_gamma, 12.0D) +
                stateCoef067 * (11.0D * tauFactor - d14 / d13) * Math.pow(ie_gamma, 11.0D)) / d13;
        double d16 = 1.0D / Math.pow(pressure, 5.0D) + stateCoef080 * Math.pow(ie_gamma, 19.0D);
        double d17 = tauFactor * (19.0D * stateCoef080 * Math.pow(ie_gamma, 19.0D));
        double d18 = (stateCoef107 * (24.0D * tauFactor - d17 / d16) * Math.pow(ie_gamma, 24.0D) + stateCoef097 *
                (18.0D * tauFactor - d17 / d16) * Math.pow(ie_gamma, 18.0D)) / d16;
        double d19 = 1.0D / Math.pow(pressure, 6.0D) + stateCoef110 * Math.pow(ie_gamma, 54.0D) +
                stateCoef099 * Math.pow(ie_gamma, 27.0D);
        double d20 = tauFactor * (54.0D * stateCoef110 * Math.pow(ie_gamma, 54.0D) + 27.0D * stateCoef099 *
                Math.pow(ie_gamma, 27.0D));
        double d21 = d15 + d18 + (stateCoef130 * (24.0D * tauFactor - d20 / d19) *
                Math.pow(ie_gamma, 24.0D) + stateCoef123 * (14.0D * tauFactor - d20 / d19) *
                Math.pow(ie_gamma, 14.0D)) / d19;
        entropy = (-stateCoef154 + d1 - d2 - d21 + d12) * criticalPressure * criticalVolume * 100.0D / criticalTemperature;
        return -stateCoef154 + d1 - d2 - d21 + d12;
    }

    /**
     * Returns pressure in bar for a specific volume in m³/kg and a temperature in K, setting
     * quality. It mirrors pressureFromEnthalpy with key VVDI and volume dialogs. Superheated
     * near-critical vapour is searched only up to pVap.
     */
    public double evalDensity(double targetVolume, double temperatureK)
    {
        double d1 = 0.000001D;
        double d2 = 1000.0D;

        if ((temperatureK <= 1073.15D) && (temperatureK >= 273.15D))
        {
            double pVapK = saturationPressure(temperatureK);
            double lowerQualityPressure = pVapK * 0.999D;

            double tr = temperatureK / criticalTemperature;
            double pr = targetVolume / criticalVolume;
            if (tr <= stateCoef094)
            {
                double vSat = specificVolume(pVapK, temperatureK, 1.0D);
                // Relative 0.1% snapping, as in pressureFromEnthalpy; a target volume of 0 gives a
                // non-finite ratio and no snapping.
                if (Math.abs((targetVolume - vSat) / targetVolume) < 0.001D) {
                    vSat = targetVolume;
                }
                if (targetVolume > vSat)
                {
                    // The volume at 1e-6 bar is taken as the largest accepted; larger targets show
                    // vol_trop_grand.
                    if (targetVolume <= specificVolume(d1, temperatureK, 1.0D))
                    {
                        quality = 1.0D;
                        return AppConstants.dichoPressure(this, targetVolume, temperatureK, "VVDI", d1, pVapK, 0.0001D);
                    }
                    JOptionPane.showMessageDialog(AppConstants.mainFrame, bundle.getString("vol_trop_grand"));
                    return -999.0D;
                }
                double vCritique = specificVolume(pVapK, temperatureK, 0.0D);
                if (Math.abs((targetVolume - vCritique) / targetVolume) < 0.001D) {
                    vCritique = targetVolume;
                }
                if (targetVolume >= vCritique)
                {
                    quality = (targetVolume - vCritique) / (vSat - vCritique);
                    return pVapK;
                }
                if (targetVolume >= specificVolume(d2, temperatureK, 0.0D))
                {
                    JOptionPane.showMessageDialog(AppConstants.mainFrame, bundle.getString("inv_zone_liq"));
                    quality = 0.0D;
                    return AppConstants.dichoPressure(this, targetVolume, temperatureK, "VVDI", pVapK, d2, 0.0001D);
                }
                JOptionPane.showMessageDialog(AppConstants.mainFrame, bundle.getString("vol_trop_petit"));
                return -999.0D;
            }
            if (tr <= 1.0D)
            {
                double vBelowBound = specificVolume(pVapK, temperatureK, 0.0D);
                double vCritique = specificVolume(pVapK, temperatureK, 1.0D);
                if (targetVolume < vBelowBound)
                {
                    if (targetVolume >= specificVolume(d2, temperatureK, 0.0D))
                    {
                        JOptionPane.showMessageDialog(AppConstants.mainFrame, bundle.getString("inv_zone_liq"));
                        quality = 0.0D;
                        return AppConstants.dichoPressure(this, targetVolume, temperatureK, "VVDI", pVapK, d2, 0.0001D);
                    }
                    JOptionPane.showMessageDialog(AppConstants.mainFrame, bundle.getString("vol_trop_petit"));
                    return -999.0D;
                }
                if ((targetVolume >= vBelowBound) && (targetVolume <= vCritique))
                {
                    quality = (targetVolume - vBelowBound) / (vCritique - vBelowBound);
                    return pVapK;
                }
                double lowerQualityPressureBar = liquidBoundary(tr) * criticalPressure;

                quality = 1.0D;
                // Superheated near-critical vapour is searched between 1e-6 bar and pVap, not up
                // to the liquidBoundary pressure.
                return AppConstants.dichoPressure(this, targetVolume, temperatureK, "VVDI", d1, pVapK, 0.0001D);
            }

            double lowerQualityPressureBar = liquidBoundary(tr) * criticalPressure;
            // Vapour-branch volume at the liquidBoundary pressure; a larger target is searched
            // below that pressure, a smaller one above it.
            double upperVLimite = vaporVolumeAt(lowerQualityPressureBar, temperatureK);
            if (targetVolume <= specificVolume(d1, temperatureK, 1.0D))
            {
                quality = 1.0D;
                if (targetVolume > upperVLimite)
                {
                    return AppConstants.dichoPressure(this, targetVolume, temperatureK, "VVDI", d1, lowerQualityPressureBar, 0.0001D);
                }
                return AppConstants.dichoPressure(this, targetVolume, temperatureK, "VVDI", lowerQualityPressureBar, d2, 0.0001D);
            }
            JOptionPane.showMessageDialog(AppConstants.mainFrame, bundle.getString("vol_trop_grand"));
            return -999.0D;
        }
        JOptionPane.showMessageDialog(AppConstants.mainFrame, bundle.getString("temp_hors_lim"));
        return -999.0D;
    }

    /**
     * Saturated-liquid volume. specificVolume is evaluated at saturationPressure(T) with x = 0,
     * which lands in the band and takes the heatCapacity value. At criticalTemperature the
     * pressure is exactly criticalPressure.
     */
    public double liquidVolume(double temperatureK)
    {
        double pVapK = saturationPressure(temperatureK);
        return specificVolume(pVapK, temperatureK, 0.0D);
    }

    /**
     * Reduced liquid enthalpy; enthalpy() calls it as (pr, tr), so the parameter named temperature
     * receives pr and the one named pressure receives tr. It combines a polynomial in tr and a
     * group with d9^(−5/17) built from psi = 1 − stateCoef055·tr² − stateCoef043/tr⁶. It adds
     * pr-linear terms and rational terms in tr¹¹ and tr¹⁹.
     */
    private double pressureCorrection(double temperature, double pressure)
    {
        double d2 = stateCoef154 * pressure + stateCoef001;
        double d3 = pressure * pressure * pressure;
        double d4 = pressure * pressure * pressure * pressure;
        double d5 = pressure * pressure * pressure * pressure * pressure;
        double d6 = pressure * pressure * pressure * pressure * pressure * pressure;
        double psi = 1.0D - stateCoef055 * (pressure * pressure) - stateCoef043 / d6;
        double d8 = stateCoef032 * (psi * psi) - 2.0D * stateCoef020 * pressure + 2.0D * stateCoef010 * temperature;
        // A negative radicand is clamped to zero so Math.pow(d8, 0.5) stays real; d9 then equals
        // psi.
        if (d8 < 0.0D)
        {
            d8 = 0.0D;
        }
        double d9 = psi + Math.pow(d8, 0.5D);
        double d10 = -2.0D * stateCoef055 * pressure + 6.0D * stateCoef043 / (pressure * d6);
        double d11 = stateCoef018 * pressure + stateCoef009 - stateCoef153 * (pressure * pressure) - 2.0D * stateCoef145 * d3 -
                3.0D * stateCoef138 * d4 - 4.0D * stateCoef132 * d5 - 5.0D * stateCoef125 * d6 -
                6.0D * stateCoef115 * (pressure * d6) - 7.0D * stateCoef104 * (d4 * d4) - 8.0D * stateCoef147 * (d3 * d6);
        // 0.29411764705882354 is 5/17, and 17/29 and 5/12 also appear in this bracket;
        // residualEnthalpy and heatCapacity use the same exponent.
        double d12 = stateCoef141 / Math.pow(d9, 0.29411764705882354D) *
                (d9 * (17.0D * (d9 / 29.0D - psi / 12.0D) + 5.0D * pressure * d10 / 12.0D) + stateCoef020 * pressure -
                (stateCoef032 - 1.0D) * pressure * psi * d10);
        double d13 = stateCoef155 + Math.pow(pressure, 19.0D);
        double d14 = temperature * (stateCoef134 - stateCoef118 * pressure * pressure + stateCoef109 * (9.0D * pressure + stateCoef002) *
                Math.pow(stateCoef002 - pressure, 9.0D) + stateCoef098 * (20.0D * Math.pow(pressure, 19.0D) + stateCoef155) / Math.pow(d13, 2.0D));
        double d15 = stateCoef146 + d5 * d6;
        double correction = d2 + d11 + d12 + d14
                - (12.0D * (d5 * d6) + stateCoef146) / Math.pow(d15, 2.0D) *
                (stateCoef088 * temperature + stateCoef075 * (temperature * temperature) + stateCoef064 * (temperature * temperature * temperature))
                + stateCoef008 * Math.pow(pressure, 18.0D) * (17.0D * stateCoef140 + 19.0D * (pressure * pressure)) *
                (1.0D / Math.pow(stateCoef103 + temperature, 3.0D) + stateCoef093 * temperature)
                + (stateCoef164 * stateCoef082 * (temperature * temperature * temperature) + 21.0D * stateCoef152 /
                Math.pow(pressure, 20.0D) * (temperature * temperature * temperature * temperature));
        return correction;
    }

    /**
     * Saturated-vapour volume: specificVolume at saturationPressure(T) with x = 1, which takes the
     * heatCapacityDerived end of the band.
     */
    public double vaporVolume(double temperatureK)
    {
        double pVapK = saturationPressure(temperatureK);
        return specificVolume(pVapK, temperatureK, 1.0D);
    }

    /**
     * Vapour-branch volume at any pressure; x = 1 only changes the result inside the band.
     */
    public double vaporVolumeAt(double pressureBar, double temperatureK)
    {
        return specificVolume(pressureBar, temperatureK, 1.0D);
    }

    /**
     * Sets identity, critical constants, validity limits and every equation coefficient, then
     * calls computeDerived last. That call must come last because it evaluates
     * saturationTemperature, pressureCorrection and saturationPressure, which read the values
     * assigned here.
     */
    public WaterProperties()
    {
        latentHeat = 2518.0D;
        double d1 = 11.54D;
        latentHeat = 2501.5930000000003D;
        latentHeat = 2454.0D;

        latentHeat = 2600.0D;
        // Only this last latentHeat value remains, so correctedLatentHeat = 2548.0 − 11.54 =
        // 2536.46.
        latentHeat = 2548.0D;
        correctedLatentHeat = latentHeat - d1;

        tripleTemperature = 273.15D;

        referenceValue = referenceOffset;

        // Registers the single component under the inherited component list; nom is read from the
        // messages bundle.
        componentRow[0] = "H2O";
        chemicalName = "H2O";
        components.addElement(componentRow);
        nom = new String(messages.getString("eau"));
        label = "cond";
        corpsType = 1;

        molarMass = 18.01528D;

        // Critical constants in bar, K and m³/kg. Every reduced quantity divides by them, and
        // criticalPressure·criticalVolume·100 ≈ 70.12 kJ/kg converts reduced energies.
        criticalPressure = 221.2D;
        criticalTemperature = 647.3D;
        criticalVolume = 0.00317D;

        stateCoef053 = 4.260321148D;

        stateCoef154 = -0.0014268599999999999D;

        stateCoef001 = 0.0012D;

        // Reduced validity limits for 1073.15 K and 273.15 K, about 1.6579 and 0.42198.
        stateCoef071 = 1073.15D / criticalTemperature;
        stateCoef096 = 273.15D / criticalTemperature;
        // 0.96269117874…·647.3 = 623.15 K, the switch between explicit and solved near-critical
        // liquid formulas.
        stateCoef094 = 0.96269117874246878D;
        stateCoef085 = liquidBoundary(stateCoef094);
        // 863.15 K in reduced form, about 1.3335.
        stateCoef083 = 863.15D / criticalTemperature;
        stateCoef065 = 0.0D;

        // Coefficients of saturationTemperature's polynomial in ln p.
        saturationConst = 372.8375899D;
        stateCoef023 = 27.797730160000001D; stateCoef013 =
                2.3683006159999998D; stateCoef004 = 0.24380075399999999D;

        stateCoef157 = 0.020368597999999998D;
        // Coefficients of the vapour formulas heatCapacityDerived, internalEnergyCore and
        // residualCvTerm, including tauFactor for their exp(tauFactor·(1 − tr)) factor.
        stateCoef047 = 16.83599274D; stateCoef091 = 28.560677960000001D;

        stateCoef079 = -54.389233289999999D; stateCoef069 =
                0.43306628339999998D; stateCoef059 =
                -0.65477116970000002D;

        stateCoef046 = 0.085651820580000004D; stateCoef117 =
                0.066703759180000001D; stateCoef108 =
                1.388983801D;

        stateCoef137 = 0.083901043279999998D; stateCoef131 =
                0.026146708930000001D; stateCoef124 =
                -0.033734394529999997D;

        stateCoef160 = 0.45209189040000002D; stateCoef150 =
                0.10690366139999999D; stateCoef021 =
                -0.59753367069999997D;

        stateCoef011 = -0.088475358039999999D; stateCoef049 =
                0.59580516089999998D; stateCoef038 =
                -0.51593033729999995D;

        stateCoef026 = 0.20750211220000001D; stateCoef078 =
                0.11906102709999999D; stateCoef067 =
                -0.098671741319999999D;

        stateCoef107 = 0.16839988029999999D; stateCoef097 =
                -0.058094380009999997D;

        stateCoef130 = 0.0065523901260000003D;
        stateCoef123 = 0.00057102186489999996D;

        stateCoef158 = 193.6587558D;

        stateCoef148 = -1388.522425D; stateCoef142 =
                4126.6072189999998D;

        stateCoef135 = -6508.2116770000003D; stateCoef128 =
                5745.9840539999997D;

        stateCoef119 = -2693.0883649999999D;
        stateCoef111 = 523.57186229999996D;
        tauFactor = 0.76333333329999997D;
        stateCoef051 = 0.40060739480000002D;
        stateCoef080 = 0.086360816270000004D;
        stateCoef110 = -0.85323229209999998D;
        stateCoef099 = 0.34602088609999999D;
        // reducedVaporPressure coefficients. stateCoef028 = 1e9 and stateCoef015 = 6 form its
        // correction term (1 − tr)/(1e9·(1 − tr)² + 6), which is zero at tr = 1.
        stateCoef105 = -7.6912345640000002D;
        stateCoef095 = -26.08023696D;
        stateCoef084 = -168.17065459999999D;
        stateCoef072 = 64.232855040000005D;

        stateCoef061 = -118.9646225D; stateCoef050 =
                4.1671173200000002D; stateCoef039 = 20.9750676D;

        stateCoef028 = Math.pow(10.0D, 9.0D); stateCoef015 =
                6.0D; stateCoef018 = 6824.6877410000003D;

        // Coefficients of the liquid formulas heatCapacity, pressureCorrection and
        // residualEnthalpy.
        stateCoef009 = -542.206367300000006D; stateCoef165 =
                -20966.662050000001D;

        stateCoef153 = 39412.867869999996D; stateCoef145 =
                -67332.777390000006D; stateCoef138 =
                99023.810280000006D;

        stateCoef132 = -109391.1774D; stateCoef125 =
                85908.416669999998D; stateCoef115 =
                -45111.687419999998D;

        stateCoef104 = 14181.389260000001D; stateCoef147 =
                -2017.271113D; stateCoef141 =
                7.9826927169999999D;

        stateCoef134 = -0.026165718429999999D;
        stateCoef127 = 0.00152241179D; stateCoef118 =
                0.022842790539999999D;

        stateCoef109 = 242.16470029999999D;
        stateCoef098 = 1.269716088D / Math.pow(10.0D, 10.0D);

        stateCoef088 = 2.0748383280000001D / Math.pow(10.0D, 7.0D);
        stateCoef075 = 2.17402D / Math.pow(10.0D, 8.0D);
        stateCoef064 = 1.105710498D / Math.pow(10.0D, 9.0D);

        stateCoef008 = 12.934419339999999D;
        stateCoef164 = 1.308119072D / Math.pow(10.0D, 5.0D);
        stateCoef152 = 6.0476263379999996D / Math.pow(10.0D, 14.0D);

        stateCoef055 = 0.84383754049999997D;
        stateCoef043 = 0.00053621621620000001D;

        stateCoef032 = 1.7200000000000001D;
        stateCoef020 = 0.073422784889999994D;
        stateCoef010 = 0.049758588699999997D;

        stateCoef002 = 0.65371542999999996D;
        stateCoef155 = 1.1499999999999999D / Math.pow(10.0D, 6.0D);

        stateCoef146 = 1.5107999999999999E-05D;

        stateCoef140 = 0.14188000000000001D;
        stateCoef103 = 7.0027531649999998D;
        stateCoef093 = 0.00029952849259999999D;
        stateCoef082 = 0.20399999999999999D;
        // Coefficients of the volume-based formulas enthalpyCorrection, residualCv and
        // residualEntropy, and of their near-critical liquid extensions.
        stateCoef068 = -6.8399000000000001D;
        stateCoef058 = -0.0172260420000000009D;
        stateCoef045 = -7.7717503899999999D;
        stateCoef036 = 4.20460752D;
        stateCoef024 = -2.7680703800000001D;
        stateCoef014 = 2.1041970700000001D;
        stateCoef005 = -1.1464958800000001D;
        stateCoef159 = 0.22313808500000001D;
        stateCoef149 = 0.116250363D;
        stateCoef143 = -0.082090054400000001D;
        stateCoef040 = 0.019412923900000001D;
        stateCoef029 = -0.0016947057599999999D;
        stateCoef016 = -4.3115770330000002D;
        stateCoef087 = 0.70863608500000001D;
        stateCoef074 = 12.367945500000001D;
        stateCoef063 = -12.0389004D;
        stateCoef054 = 5.4043742200000001D;
        stateCoef042 = -0.99386504300000002D;
        stateCoef031 = 0.062752318200000004D;
        stateCoef019 = -7.74743016D;
        stateCoef114 = -4.2988509200000003D;
        stateCoef102 = 43.143053799999997D;
        stateCoef092 = -14.1619313D;
        stateCoef081 = 4.0417245900000002D;
        stateCoef070 = 1.5554632599999999D;
        stateCoef060 = -1.66568935D;
        stateCoef048 = 0.32488115800000001D;
        stateCoef037 = 29.365532500000001D;
        stateCoef136 = 7.9484184199999997D / Math.pow(10.0D, 6.0D);
        stateCoef129 = 80.885974699999994D;
        stateCoef121 = -83.615337999999998D;
        stateCoef113 = 35.863651699999997D;
        stateCoef101 = 7.5189595400000001D;
        stateCoef090 = -12.616063999999999D;
        stateCoef077 = 1.0971746200000001D;
        stateCoef066 = 2.12145492D;
        stateCoef056 = -0.54652956599999995D;
        stateCoef122 = 8.3287541300000005D;
        stateCoef003 = 2.75971776D / Math.pow(10.0D, 6.0D);
        stateCoef156 = -5.09073985D / Math.pow(10.0D, 4.0D);
        pressureSolved = 210.63633199999999D;

        stateCoef057 = 0.055289353350000001D;
        stateCoef044 = -0.23363659550000001D;
        stateCoef033 = 0.36970714199999998D;
        stateCoef022 = -0.25964154699999997D;
        stateCoef012 = 0.068280870130000003D;
        stateCoef086 = -257.16005529999999D;
        stateCoef073 = -151.87837149999999D;
        stateCoef062 = 22.20723208D;

        stateCoef052 = -180.20395700000001D; stateCoef041 =
                2357.09622D; stateCoef030 = -14623.356979999999D;
        stateCoef017 = 45429.166300000002D; stateCoef007 =
                -70535.564320000002D;

        stateCoef163 = 43815.714279999997D; stateCoef120 =
                -1.7176167469999999D; stateCoef112 =
                3.5263898750000001D;

        stateCoef100 = -2.690899373D; stateCoef089 = 0.90709826050000001D;
        stateCoef076 = -0.11387911559999999D;
        stateCoef139 = 1.3010236129999999D;
        stateCoef133 = -2.6427777430000001D;
        stateCoef126 = 1.9967653619999999D;
        stateCoef116 = -0.66615570130000004D;
        stateCoef106 = 0.082708605889999998D;
        stateCoef161 = 0.00034266635349999999D;
        stateCoef151 = -0.0012365212580000001D;
        stateCoef144 = 0.001155018309D;


        // Temperature limits used by the inverse methods; the forward methods check the same
        // 273.15–1073.15 K range through stateCoef096 and stateCoef071.
        tempLowerLimit = 273.15D;
        maxTemperature = 1073.15D;

        maxPressure = 1000.0D;
        // Viscosity, conductivity and polynomial coefficients stored in inherited fields; no
        // method in this class reads them.
        liquidViscosityA = -52.843D;
        liquidViscosityB = 3703.6D;

        liquidViscosityC = 5.866D;
        liquidViscosityD = -5.8790000000000003E-029D;
        liquidViscosityE = 10.0D;
        viscosityPrefactor = 6.1839000000000003E-007D;
        viscosityExponent = 0.67779000000000005D;
        sutherlandConstant = 847.23000000000002D;
        sutherlandOffset = -73930.0D;

        liquidConductivityA = -0.432D;
        liquidConductivityB = 0.0057255D;
        liquidConductivityC = -8.0780000000000008E-006D;
        liquidConductivityD = 1.861E-009D;

        conductivityPrefactor = 0.0021605999999999998D;
        conductivityExponent = 0.76839000000000004D;
        conductivityLinear = 3940.5D;

        conductivityQuadratic = -445340.0D;
        lowBoundary = 2.5D;
        highBoundary = 10.0D;

        lowPolynomial[0] = 0.00080318179595428;
        lowPolynomial[1] = -0.000781148037369771D;
        lowPolynomial[2] = 0.000309296981891213D;
        lowPolynomial[3] = -6.4140720492256E-005D;
        lowPolynomial[4] = 7.35310147220832E-006D;
        lowPolynomial[5] = -4.41898212499023E-007D;
        lowPolynomial[6] = 1.08766780171889E-008D;

        midPolynomial[0] = -0.68192504921300299D;
        midPolynomial[1] = 0.61720498712892597D;
        midPolynomial[2] = -0.21849160605239401D;
        midPolynomial[3] = 0.040215104442628697D;
        midPolynomial[4] = -0.0040852140863452297D;
        midPolynomial[5] = 0.00021777531284318899D;
        midPolynomial[6] = -4.76838609759270E-006D;

        highPolynomial[0] = 27.140359090151401D;
        highPolynomial[1] = 29.016257398849198D;
        highPolynomial[2] = -40.717844788437602D;
        highPolynomial[3] = 13.914793418102801D;
        highPolynomial[4] = -2.16260525148077D;
        highPolynomial[5] = 0.16059861315669401D;
        highPolynomial[6] = -0.004624480600149650D;

        // Runs after every constant above is set, since computeDerived depends on them.
        computeDerived();
    }

    /**
     * Estimate T = saturationConst + Σ c_k·(ln p)^k for k = 1 to 4, with p in bar; the second
     * argument is not read. Pressures above criticalPressure give criticalTemperature. At p = 1
     * bar it returns 372.84 K, which saturationSolve then refines.
     */
    public double saturationTemperature(double paramDouble1, double paramDouble2)
    {
        if (paramDouble1 > criticalPressure) {
            return criticalTemperature;
        }
        return saturationConst + stateCoef023 * Math.log(paramDouble1) +
                stateCoef013 * (Math.log(paramDouble1) * Math.log(paramDouble1)) + stateCoef004 *
                (Math.log(paramDouble1) * Math.log(paramDouble1) * Math.log(paramDouble1)) + stateCoef157 *
                (Math.log(paramDouble1) * Math.log(paramDouble1) * Math.log(paramDouble1) * Math.log(paramDouble1));
    }

    /**
     * Fills inherited derived quantities from the critical constants, molarMass and R; it must run
     * after those are set.
     */
    public void computeDerived()
    {
        double d1;
        // ySt = criticalPressure·criticalVolume·molarMass·100/(criticalTemperature·R).
        ySt = criticalPressure * criticalVolume / criticalTemperature * molarMass / R * 100.0D;
        d1 = saturationTemperature(0.1D * criticalPressure, 0.0D);

        // A backward difference with step 0.1 in pressureCorrection's second argument, at d1, the
        // estimated saturation temperature for 0.1·criticalPressure = 22.12 bar. The difference is
        // multiplied by 10 and by molarMass/R/1000.
        reducedLiquidCp = 10.0D * (pressureCorrection(0.10000000000000001D * criticalPressure, d1) - pressureCorrection(0.10000000000000001D * criticalPressure, d1 - 0.10000000000000001D)) * molarMass / R / 1000.0D;

        // 0.4343 ≈ log10(e), so this is 5.37·(2 + log10 of the reduced saturation pressure at
        // 0.7·criticalTemperature = 453.11 K).
        wilsonFactor = 5.3700000000000001D * (2.0D + 0.43430000000000002D * Math.log(saturationPressure(0.69999999999999996D * criticalTemperature, 0.0D) / criticalPressure));

        // 100000·criticalPressure·√(1000·R·criticalTemperature/molarMass).
        criticalFluxScale = 100000.0D * criticalPressure * Math.pow(1000.0D * R * criticalTemperature / molarMass, 0.5D);

        // (R·criticalTemperature/criticalPressure/60)^0.333333 times 1e-8; the exponent is close
        // to a cube root.
        molecularDiameter = Math.pow(R * criticalTemperature / criticalPressure / 60.0D, 0.33333300000000002D) * 1.0000000000000001E-008D;
    }

    /**
     * Residual for the Xusat search in tFromUv: (v − vl)(uv − ul) − (u − ul)(vv − vl), with
     * targets u = stateCoef006 and v = stateCoef162 and saturated values at T. It is zero where
     * volume and internal energy give the same quality. Example: v halfway between vl and vv with
     * u halfway between ul and uv gives 0.
     */
    private double saturationDerivative(double temperature)
    {
        double targetEnergy = stateCoef006;
        double targetSpecificVolume = stateCoef162;
        double saturationPressure = saturationPressure(temperature);
        double liquidVapourVolume = specificVolume(saturationPressure, temperature, 0.0D);
        double vaporVapourVolume = specificVolume(saturationPressure, temperature, 1.0D);
        double liquidEnergy = internalEnergy(saturationPressure, temperature, 0.0D);
        double vaporEnergy = internalEnergy(saturationPressure, temperature, 1.0D);
        double d6 = (targetSpecificVolume - liquidVapourVolume) * (vaporEnergy - liquidEnergy) - (targetEnergy - liquidEnergy) * (vaporVapourVolume - liquidVapourVolume);

        return d6;
    }

    public double vaporEntropy(double paramDouble1, double paramDouble2)
    {
        return entropy(paramDouble1, paramDouble2, 1.0D);
    }

    /**
     * Evaluates the same bracketed polynomial as idealEnthalpy and multiplies by 1000, without the
     * 8.314·(T − 298) term or the division by molar mass; at 298 K it returns 0.
     */
    public double idealEntropy(double paramDouble)
    {
        double d1 = paramDouble / 1000.0D;
        double d2 = 0.0D;

        d2 = idealCpA * (d1 - 0.29799999999999999D) + idealCpB / 2.0D *
                (d1 * d1 - 0.088804000000000008D) + idealCpC / 3.0D * (d1 * d1 * d1 - 0.026463591999999998D) + idealCpD / 4.0D *
                (d1 * d1 * d1 * d1 - 0.007886150415999998D) + idealCpE / 5.0D * (d1 * d1 * d1 * d1 * d1 - 0.0023500728239679992D) - idealCpF * (1.0D / d1 - 3.3557046979865772D) + idealCpLog * Math.log(d1 / 0.29799999999999999D);
        d2 *= 1000.0D;
        return d2;
    }

    public double vaporEnthalpy(double pressureBar, double temperatureK)
    {
        return enthalpy(pressureBar, temperatureK, 1.0D);
    }

    /**
     * Reduced liquid entropy from (pr, tr), used by entropy() for compressed liquid and the liquid
     * end of the band. It shares F1 = 1 − stateCoef055·tr² − stateCoef043/tr⁶ and F3 = F1 +
     * √max(F2, 0) with heatCapacity and pressureCorrection.
     */
    private double residualEnthalpy(double pressure, double temperature)
    {
        double F1 = 1.0D - stateCoef055 * (temperature * temperature) - stateCoef043 /
                (temperature * temperature * temperature * temperature * temperature * temperature);
        double F2 = stateCoef032 * (F1 * F1) - 2.0D * stateCoef020 * temperature + 2.0D * stateCoef010 * pressure;
        if (F2 < 0.0D)
        {
            F2 = 0.0D;
        }
        double F3 = F1 + Math.pow(F2, 0.5D);
        double FPrim = -2.0D * stateCoef055 * temperature + 6.0D * stateCoef043 /
                (temperature * temperature * temperature * temperature * temperature * temperature * temperature);
        double d1 = stateCoef018 * Math.log(temperature) - stateCoef165 -
                2.0D * stateCoef153 * temperature - 3.0D *
                stateCoef145 * (temperature * temperature) - 4.0D * stateCoef138 * (temperature * temperature * temperature) -
                5.0D * stateCoef132 * (temperature * temperature * temperature * temperature) - 6.0D * stateCoef125 *
                (temperature * temperature * temperature * temperature * temperature) - 7.0D * stateCoef115 *
                (temperature * temperature * temperature * temperature * temperature * temperature) - 8.0D * stateCoef104 *
                (temperature * temperature * temperature * temperature * temperature * temperature * temperature) - 9.0D * stateCoef147 *
                (temperature * temperature * temperature * temperature * temperature * temperature * temperature * temperature);
        double d2 = stateCoef141 / Math.pow(F3, 0.29411764705882354D) * ((5.0D *
                F3 / 12.0D - (stateCoef032 - 1.0D) * F1) * FPrim + stateCoef020);

        double d3 = pressure * (-stateCoef127 - 2.0D * stateCoef118 * temperature + 10.0D * stateCoef109 *
                Math.pow(stateCoef002 - temperature, 9.0D) + 19.0D * stateCoef098 * Math.pow(temperature, 18.0D) / ((stateCoef155 + Math.pow(temperature, 19.0D)) * (stateCoef155 + Math.pow(temperature, 19.0D))));

        double d5 = 11.0D * Math.pow(temperature, 10.0D) / ((stateCoef146 + Math.pow(temperature, 11.0D)) * (stateCoef146 + Math.pow(temperature, 11.0D))) * (stateCoef088 * pressure + stateCoef075 * (pressure * pressure) + stateCoef064 * (pressure * pressure * pressure));

        double d6 = stateCoef008 * Math.pow(temperature, 17.0D) *
                (18.0D * stateCoef140 + 20.0D * (temperature * temperature)) *
                (1.0D / ((stateCoef103 + pressure) * (stateCoef103 + pressure) * (stateCoef103 + pressure)) + stateCoef093 * pressure);

        double d7 = stateCoef164 * (pressure * pressure * pressure) + 20.0D * stateCoef152 / Math.pow(temperature, 21.0D) *
                (pressure * pressure * pressure * pressure);

        double d4 = -stateCoef154 + d1 + d2 + d3 - d5 + d6 + d7;

        return d4;
    }

    /**
     * Entropy counterpart of temperatureFromEnthalpy with key sVDI. Vapour is searched in [tsat,
     * 1073.15 K] with tolerance 1e-4, a mixture returns tsat with lever-rule quality, and liquid
     * is searched in [273.15 K, tsat]. The saturated-liquid entropy is computed only when the
     * target is below the vapour value.
     */
    public double temperatureFromSP(double targetS, double pressureBar)
    {
        double pr = pressureBar / criticalPressure;

        if (!((pressureBar <= 1000.0D) && (pressureBar > 0.0D)))
        {
            JOptionPane.showMessageDialog(AppConstants.mainFrame, messages.getString("press_hors_lim"));
            return -999.0D;
        }
        double tsat = pressureBar <= criticalPressure ? saturationSolve(pressureBar) : criticalTemperature;
        double psstProj = saturationPressure(tsat);
        if (pressureBar > criticalPressure || Math.abs((pressureBar - psstProj) / pressureBar) < 0.001D) psstProj = pressureBar;

        double entropySatGas = entropy(psstProj, tsat, 1.0D);
        if (targetS >= entropySatGas)
        {
            if (targetS <= entropy(psstProj, 1073.15D, 1.0D))
            {
                quality = 1.0D;
                return AppConstants.dichoTemperature(this, targetS, pressureBar, "sVDI", tsat, 1073.15D, 0.0001D);
            }
            JOptionPane.showMessageDialog(AppConstants.mainFrame, messages.getString("entr_trop_grande"));
            return -999.0D;
        }
        double entropySatLiquid = entropy(psstProj, tsat, 0.0D);
        if (targetS >= entropySatLiquid)
        {
            quality = (targetS - entropySatLiquid) / (entropySatGas - entropySatLiquid);
            return tsat;
        }
        if (targetS >= entropy(psstProj, 273.15D, 0.0D))
        {
            quality = 0.0D;
            // The liquid-side tolerance is relative, 1e-6 of the target entropy.
            return AppConstants.dichoTemperature(this, targetS, pressureBar, "sVDI", 273.15D, tsat, 0.000001D * targetS);
        }
        JOptionPane.showMessageDialog(AppConstants.mainFrame, messages.getString("entr_trop_petite"));
        return -999.0D;
    }

    /**
     * Reduced vapour volume from (pr, tr), also stored in the volume field in m³/kg. The leading
     * term stateCoef053·tr/pr is 4.2603·0.8/0.1 ≈ 34.08 at tr = 0.8, pr = 0.1. The other groups
     * correct it with powers of pr, exponentials of tr and a pr¹⁰/liquidBoundary(tr)¹⁰ term.
     */
    private double heatCapacityDerived(double pressure, double temperature)
    {
        double d1 = stateCoef053 * temperature / pressure;
        double ie_pressure = Math.exp(tauFactor * (1.0D - temperature));

        double d2 = stateCoef117 * Math.pow(ie_pressure, 13.0D) + stateCoef108 * Math.pow(ie_pressure, 3.0D) + 2.0D *
                pressure * (stateCoef137 * Math.pow(ie_pressure, 18.0D) + stateCoef131 *
                Math.pow(ie_pressure, 2.0D) + stateCoef124 * ie_pressure) + 3.0D * Math.pow(pressure, 2.0D) * (
                stateCoef160 * Math.pow(ie_pressure, 18.0D) + stateCoef150 *
                Math.pow(ie_pressure, 10.0D)) + 4.0D * Math.pow(pressure, 3.0D) *
                (stateCoef021 * Math.pow(ie_pressure, 25.0D) + stateCoef011 *
                        Math.pow(ie_pressure, 14.0D)) + 5.0D * 
                				Math.pow(pressure, 4.0D) * (
                                    stateCoef049 * Math.pow(ie_pressure, 32.0D) + stateCoef038 *
                                    Math.pow(ie_pressure, 28.0D) + stateCoef026 * Math.pow(ie_pressure, 24.0D));

        double d3 = 1.0D / Math.pow(pressure, 4.0D) + stateCoef051 * Math.pow(ie_pressure, 14.0D);
        double d4 = 4.0D * (stateCoef078 * Math.pow(ie_pressure, 12.0D) + stateCoef067 * Math.pow(ie_pressure, 11.0D)) / 
        		Math.pow(pressure, 5.0D) / 
        		Math.pow(d3, 2.0D);

        double d5 = 1.0D / Math.pow(pressure, 5.0D) + stateCoef080 * Math.pow(ie_pressure, 19.0D);
        double d6 = 5.0D * (stateCoef107 * Math.pow(ie_pressure, 24.0D) + stateCoef097 *
                Math.pow(ie_pressure, 18.0D)) / Math.pow(pressure, 6.0D) / 
                Math.pow(d5,2);

        double d7 = 1.0D / Math.pow(pressure, 6.0D) + stateCoef110 * Math.pow(ie_pressure, 54.0D) +
                stateCoef099 * Math.pow(ie_pressure, 27.0D);

        double d8 = 6.0D * (stateCoef130 * Math.pow(ie_pressure, 24.0D) + stateCoef123 * Math.pow(ie_pressure, 14.0D)) /
                Math.pow(pressure, 7.0D) / 
                		Math.pow(d7,2);

        double d9 = liquidBoundary(temperature);
        double d9Prime = boundaryDerivative(temperature);
        double d10 = 11.0D * (Math.pow(pressure, 10.0D) / Math.pow(d9, 10.0D) * (stateCoef158 +
                stateCoef148 * ie_pressure + stateCoef142 *
                Math.pow(ie_pressure, 2.0D) + stateCoef135 *
                Math.pow(ie_pressure, 3.0D) + stateCoef128 *
                Math.pow(ie_pressure, 4.0D) + stateCoef119 *
                Math.pow(ie_pressure, 5.0D) + stateCoef111 *
                Math.pow(ie_pressure, 6.0D)));

        double d11 = d4 + d6 + d8;
        double d12 = d1 - d2 - d11 + d10;
        volume = d12 * criticalVolume;
        return d12;
    }

    /**
     * Returns specific enthalpy in kJ/kg with the same regions as specificVolume, scaling reduced
     * values by about 70.12. It sets the quality field: 1 for vapour and supercritical states, 0
     * for compressed liquid, and the argument inside the band.
     */
    public double enthalpy(double pressure, double temperature, double quality)
    {
        double pr = pressure / criticalPressure;

        double tr = temperature / criticalTemperature;
        double pressureBoundary = liquidBoundary(tr) * criticalPressure;
        if (!((tr >= stateCoef096) && (tr <= stateCoef071)))
        {
            JOptionPane.showMessageDialog(AppConstants.mainFrame, bundle.getString("mess_116"));
            return -999.0D;
        }

        double vSat = temperature <= criticalTemperature ? reducedVaporPressure(tr) * criticalPressure : criticalPressure;

        double prSat = vSat / criticalPressure;
        double lowPressureFactor = prSat * 0.999D;
        double highPressureFactor = prSat * 1.001D;
        double ratioLiquid = volume / criticalVolume;
        double specificEnthalpySat = heatCapacityDerived(prSat, tr) * criticalVolume;
        if (pr < lowPressureFactor)
        {
            this.quality = 1.0D;
            // Vapour up to 623.15 K: internalEnergyCore is the explicit vapour enthalpy.
            if (tr <= stateCoef094) {
                return internalEnergyCore(pr, tr) * criticalPressure * criticalVolume * 100.0D;
            }
            if (pr > liquidBoundary(tr))
            {
                // Above liquidBoundary the reduced volume is searched first, and
                // enthalpyCorrection takes that volume with tr.
                double pStar = AppConstants.dichoPressure(this, pr, tr, "pVDI", 0.00499D / criticalVolume, 0.00881D / criticalVolume, 0.00001D);
                double correction = enthalpyCorrection(pStar, tr);
                return correction * criticalPressure * criticalVolume * 100.0D;
            }

            return internalEnergyCore(pr, tr) * criticalPressure * criticalVolume * 100.0D;
        }
        if ((pr >= lowPressureFactor) && (pr < highPressureFactor))
        {
            // Band: the vapour value from internalEnergyCore and the liquid value from
            // pressureCorrection are blended by quality.
            double sJkg = internalEnergyCore(pr, tr) * criticalPressure * criticalVolume * 100.0D;
            double hJkg = pressureCorrection(pr, tr) * criticalPressure * criticalVolume * 100.0D;
            this.quality = quality;
            return hJkg + quality * (sJkg - hJkg);
        }
        if (tr <= stateCoef094)
        {
            this.quality = 0.0D;
            return pressureCorrection(pr, tr) * criticalPressure * criticalVolume * 100.0D;
        }
        if ((tr > stateCoef094) && (tr < 1.0D))
        {
            // Near-critical liquid: the saturated-liquid reduced volume is the upper bracket end,
            // and residualTerm evaluates enthalpy at the solved volume.
            double hLiquidMinBar = heatCapacity(prSat, tr) * criticalVolume / criticalVolume;
            double lliguidBenture = AppConstants.dichoPressure(this, pr, tr, "plVDI", 0.00131D / criticalVolume, hLiquidMinBar, 0.00001D);
            this.quality = 0.0D;

            double vTemp = liquidResidualCv(lliguidBenture, tr);

            volume = lliguidBenture * criticalVolume;
            double value = residualTerm(lliguidBenture, tr) * criticalPressure * criticalVolume * 100.0D;
            return value;
        }
        // From here only tr ≥ 1 remains, since every lower tr has already returned.
        this.quality = 1.0D;
        if (tr <= stateCoef094) {
            return internalEnergyCore(pr, tr) * criticalPressure * criticalVolume * 100.0D;
        }
        if (tr < stateCoef083)
        {
            double upperPressure = liquidBoundary(tr);
            double upperPressureBar = upperPressure * criticalPressure;
            if (pr > upperPressure)
            {
                double upperBarL;
                double upperBar;
                if (pr <= 5.0D)
                {
                    upperBar = 0.00881D / criticalVolume;
                    upperBarL = 0.00135D / criticalVolume;
                }
                else
                {
                    upperBar = 0.0045D / criticalVolume;

                    upperBarL = 0.0009D / criticalVolume;
                }

                double pStar = AppConstants.dichoPressure(this, pr, tr, "pVDI", upperBarL, upperBar, 0.000001D);

                double vTemp = residualCv(pStar, tr);

                double dpdv = heatCapacityDerived(pr, tr);
                volume = pStar * criticalVolume;
                double correction = enthalpyCorrection(pStar, tr);
                return correction * criticalPressure * criticalVolume * 100.0D;
            }

            return internalEnergyCore(pr, tr) * criticalPressure * criticalVolume * 100.0D;
        }

        return internalEnergyCore(pr, tr) * criticalPressure * criticalVolume * 100.0D;
    }

    // Reduced saturation pressure as a function of reduced temperature.
    private double reducedVaporPressure(double tr)
    {
        // d1 = 1 − tr. The exponent is a quintic in d1 divided by tr·(1 + stateCoef050·d1 +
        // stateCoef039·d1²), minus d1/(1e9·d1² + 6). At tr = 1 both parts vanish and the result is
        // exactly 1.
        double d1 = 1.0D - tr;
        double d2 = Math.exp((stateCoef105 * d1 + stateCoef095 * Math.pow(d1, 2.0D) +
                stateCoef084 * Math.pow(d1, 3.0D) + stateCoef072 * Math.pow(d1, 4.0D) +
                stateCoef061 * Math.pow(d1, 5.0D)) / tr / (1.0D + stateCoef050 * d1 +
                stateCoef039 * Math.pow(d1, 2.0D)) - d1 / (stateCoef028 * Math.pow(d1, 2.0D) +
                stateCoef015));
        return d2;
    }

    /**
     * Returns temperature in K for entropy in kJ/(kg·K) and specific volume in m³/kg, with the
     * same structure as tFromUv. Above the critical-point vapour volume the state is superheated
     * or two-phase. Between the triple-point liquid volume and it, the state is supercritical or
     * saturated liquid. The two-phase case stores its targets in volumeSolved and stateCoef162 and
     * searches key Xssat with tolerance 1e-5.
     */
    public double tFromSv(double targetS, double specificVolumeParam)
    {
        vaporVolume(tripleTemperature);
        double vSatMax = vaporVolume(criticalTemperature);

        double d2 = liquidVolume(tripleTemperature);
        double d3 = liquidVolume(criticalTemperature);
        double d7 = 0.00001D * specificVolumeParam;
        if (specificVolumeParam > vSatMax)
        {
            double d4 = AppConstants.dichoTemperature(this, specificVolumeParam, 1.0D, "Vsat", tripleTemperature, criticalTemperature, d7);
            // Saturated vapour at the temperature whose vapour volume equals v; a higher target
            // entropy means superheated vapour, searched over 273.15–1073.15 K with key sVDI.
            if (entropy(saturationPressure(d4), d4, 1.0D) < targetS)
            {
                quality = 1.0D;
                return AppConstants.dichoTemperatureVolume(this, targetS, specificVolumeParam, "sVDI", tempLowerLimit, maxTemperature);
            }
            volumeSolved = targetS;
            stateCoef162 = specificVolumeParam;

            temperature = AppConstants.dichoTemperature(this, 0.0D, 1.0D, "Xssat", tripleTemperature, d4, 0.00001D);
            double d9 = liquidVolume(temperature);
            double d10 = vaporVolume(temperature);
            quality = (specificVolumeParam - d9) / (d10 - d9);
            pressure = saturationPressure(temperature);
            return temperature;
        }
        if ((specificVolumeParam < vSatMax) && (specificVolumeParam > d2))
        {
            // Vapour entropy at the critical point. A larger target is searched as supercritical
            // between criticalTemperature and 1073.15 K; a smaller one is taken as saturated
            // liquid with volume v, and mess_117 is shown.
            double entropySat = vaporEntropy(criticalPressure, criticalTemperature);
            if (targetS > entropySat)
            {
                quality = 1.0D;
                return AppConstants.dichoTemperatureVolume(this, targetS, specificVolumeParam, "sVDI", criticalTemperature, 1073.15D);
            }
            quality = 0.0D;
            temperature = AppConstants.dichoTemperature(this, specificVolumeParam, 1.0D, "Vsatliq", tripleTemperature, criticalTemperature, d7);
            double d11 = liquidVolume(temperature);
            pressure = saturationPressure(temperature);
            JOptionPane.showMessageDialog(AppConstants.mainFrame, bundle.getString("mess_117"));
            return temperature;
        }
        JOptionPane.showMessageDialog(AppConstants.mainFrame, bundle.getString("mess_122"));
        return -999.0D;
    }

    /**
     * Fills the cached state for temperature in K, pressure in bar and quality, in that argument
     * order, unlike the property methods, which take pressure first. Each field is assigned from a
     * return value after its call, so any side writes made inside the helpers are replaced.
     */
    public void setState(double temperatureK, double pressureBar, double quality)
    {
        enthalpy = enthalpy(pressureBar, temperatureK, quality);
        entropy = entropy(pressureBar, temperatureK, quality);
        volume = specificVolume(pressureBar, temperatureK, quality);

        // u = h − p·v·100 in kJ/kg, as in internalEnergy but from the cached values.
        internalEnergy = enthalpy - pressureBar * volume * 100.0D;
        extra = enthalpy - entropy * ambientTemperature;
        temperature = temperatureK;
        pressure = pressureBar;
    }

    /**
     * Reduced liquid volume from (pr, tr). It is used for compressed liquid up to 623.15 K, for
     * the liquid end of the band, and as the upper bracket end of the near-critical liquid search.
     * F2 is clamped at zero so its square root stays real, and F3 enters raised to −5/17.
     */
    private double heatCapacity(double pr, double tr)
    {

        double F1 = 1.0D - stateCoef055 * (tr * tr) - stateCoef043 /
                (tr * tr * tr * tr * tr * tr);
        double F2 = stateCoef032 * (F1 * F1) - 2.0D * stateCoef020 * tr + 2.0D * stateCoef010 * pr;
        if (F2 < 0.0D)
        {
            F2 = 0.0D;
        }
        double F3 = F1 + Math.pow(F2, 0.5D);
        double d1 = stateCoef141 * stateCoef010 / Math.pow(F3, 0.29411764705882354D) +
                stateCoef134 + stateCoef127 * tr + stateCoef118 *
                (tr * tr) + stateCoef109 * Math.pow(stateCoef002 - tr, 10.0D) + stateCoef098 /
                (stateCoef155 + Math.pow(tr, 19.0D)) - (stateCoef088 + 2.0D * stateCoef075 *
                pr + 3.0D * stateCoef064 * (pr * pr)) / (stateCoef146 + Math.pow(tr, 11.0D)) - stateCoef008 *
                Math.pow(tr, 18.0D) * (stateCoef140 + tr * tr) * (-3.0D /
                Math.pow(stateCoef103 + pr, 4.0D) + stateCoef093) + (
                3.0D * stateCoef164 * (stateCoef082 - tr) * (pr * pr) + 4.0D *
                stateCoef152 / Math.pow(tr, 20.0D) * (pr * pr * pr));
        return d1;
    }

    /**
     * Reduced pressure from reduced volume (first) and tr (second): inverse powers and 1/v terms
     * multiplied by powers of (tr − 1) up to the cube, plus tr⁻²³ and inverse-power tr terms. The
     * pVDI key searches it for the volume that gives a target pr, and pressureFromEntropy uses it
     * to turn a solved volume back into pressure.
     */
    private double residualCv(double pressure, double temperature)
    {
        double d1 = pressure * pressure * pressure;
        double d2 = d1 * pressure;
        double d3 = d2 * pressure;
        double d4 = d3 * pressure;
        double d10 = -stateCoef058 + stateCoef045 / pressure / pressure + 2.0D * stateCoef036 / d1 + 3.0D * stateCoef024 / d2 +
                4.0D * stateCoef014 / d3 + 5.0D * stateCoef005 / d4 + 6.0D * stateCoef159 / d2 / d1 + 7.0D * stateCoef149 / d2 / d2 +
                8.0D * stateCoef143 / d2 / d3 + 9.0D * stateCoef040 / d3 / d3 + 10.0D * stateCoef029 / d3 / d4 - stateCoef016 / pressure + (
                -stateCoef087 + stateCoef074 / pressure / pressure + 2.0D * stateCoef063 / d1 + 3.0D * stateCoef054 / d2 + 4.0D * stateCoef042 / d3 + 5.0D *
                         stateCoef031 / d4 - stateCoef019 / pressure) *
                (temperature - 1.0D) + (-stateCoef114 + stateCoef102 / pressure / pressure + 2.0D * stateCoef092 / d1 + 3.0D * stateCoef081 / d2 +
                        4.0D * stateCoef070 / d3 + 5.0D * stateCoef060 / d4 + 6.0D * stateCoef048 / d2 / d1 - stateCoef037 /
                        pressure) * ((temperature - 1.0D) * (temperature - 1.0D)) + (
                -stateCoef136 + stateCoef129 / pressure / pressure + 2.0D * stateCoef121 / d1 + 3.0D * stateCoef113 /
                        d2 + 4.0D * stateCoef101 / d3 + 5.0D * stateCoef090 / d4 + 6.0D * stateCoef077 / d1 / d2 + 7.0D * stateCoef066 / d2 / d2 +
                        8.0D * stateCoef056 / d2 / d3 - stateCoef122 / pressure) * ((temperature - 1.0D) * (temperature - 1.0D) * (temperature - 1.0D)) +
                (5.0D * stateCoef156 / d4 / Math.pow(temperature, 23.0D) * (temperature - 1.0D) -
                       6.0D * d3 * (stateCoef057 / temperature / temperature + stateCoef044 / temperature / temperature / temperature +
                        stateCoef033 / temperature / temperature / temperature / temperature + stateCoef022 / temperature / temperature / temperature / temperature / temperature +
                                     stateCoef012 / temperature / temperature / temperature / temperature / temperature / temperature));

        return d10;
    }

    /**
     * Single-argument form that passes 0.0 as the second argument of the two-argument
     * saturationPressure.
     */
    public double saturationPressure(double paramDouble)
    {
        return saturationPressure(paramDouble, 0.0D);
    }

    // residualCv with the additional terms of the liquid side near the critical point.
    private double liquidResidualCv(double pressure, double temperature)
    {
        double d1 = pressure * pressure * pressure;
        double d2 = d1 * pressure;
        double d3 = d2 * pressure;
        double base = residualCv(pressure, temperature);
        // d5 is 1 at 623.15 K and 0 at criticalTemperature, so the added liquid terms fade and the
        // result equals residualCv at the critical point.
        double d5 = (1.0D - temperature) / (1.0D - stateCoef094);
        return base + d5 * d5 * d5 * (stateCoef112 / pressure / pressure + 2.0D * stateCoef100 / d1 + 3.0D * stateCoef089 / d2 + 4.0D * stateCoef076 / d3)
                + d5 * d5 * d5 * d5 * (stateCoef133 / pressure / pressure + 2.0D * stateCoef126 / d1 + 3.0D * stateCoef116 / d2 + 4.0D * stateCoef106 / d3)
                - Math.pow(d5, 32.0D) * (stateCoef151 + 2.0D * stateCoef144 * pressure);
    }

    /**
     * Vapour-branch internal energy h − p·v·100 with x = 1, used by the uVDI key and by tFromUv's
     * supercritical test.
     */
    public double internalEnergyAt(double pressure, double temperature)
    {
        return internalEnergy(pressure, temperature, 1.0D);
    }
}
