package fluid.corps;

import javax.swing.JOptionPane;

import unnamed.AppConstants;

/**
 * Extends Corps, whose inherited critical constants, limits, saturationFlag, volume, pressure and
 * transport coefficients are read and written here through super.
 */
public class SubstanceBase2 extends Corps {

    /**
     * Coefficient of the T^4 term in the vapor conductivity fit, used by vaporConductivityAt when
     * saturationFlag is set. The constructor sets it to 0.0, and no branch of loadSubstance
     * changes it.
     */
    protected double vaporConductivityE;

    /**
     * liquidEnthalpy0 to liquidEnthalpy4 are the coefficients of a quartic in tr used by
     * liquidEnthalpy. entropyCurve differentiates the linear to quartic terms.
     */
    protected double liquidEnthalpy0;

    /**
     * Flag set to 1.0 by solveCubicVolume when the COSTALD B parameter has to be clamped.
     * solveCubicVolume only ever raises it, so enthalpyAtPressure and residualAtState reset it to
     * 0.0 before calling. When it is 1.0 they skip the COSTALD branches entirely.
     */
    protected double costaldClipped;

    protected double dewEnthalpyQuadratic;

    protected double dewPressureC;

    /**
     * Numerator of the latent term in attractionTerm, which is prefactor·(1 − tr)^m divided by
     * molarMass.
     */
    protected double attractionPrefactor;

    protected double idealCp4;

    protected double dewPressureB;

    /**
     * Peng–Robinson covolume b = omegaConstant·R·Tc/Pc. It is written in the constructor and in
     * updateVaporProps, while the other methods recompute the same expression locally.
     */
    protected double covolume;

    protected double bubbleEnthalpyCubic;

    protected double bubbleTemp4;

    /**
     * dewPressureA to dewPressureD and dewPressureExponent define the dew-pressure fit, which has
     * the same form as the bubble fit. saturationPressure reads them only when saturationFlag is
     * true and phase is not 0.0.
     */
    protected double dewPressureA;

    protected double referenceTemperature;

    protected double dewEnthalpyLog;

    protected double idealCp3;

    protected double liquidEntropy4;

    protected double bubbleEnthalpyQuadratic;

    protected double formationEnthalpy;

    protected double bubbleTemp3;

    protected double dewEnthalpyLinear;

    protected double idealCp2;

    /**
     * Enthalpy added per unit of (tr − 1) above the critical temperature in calcVaporEnthalpy and
     * updateVaporEnthalpy. Every set in loadSubstance assigns 0.0.
     */
    protected double supercriticalEnthalpySlope;

    /**
     * Slope by which the acentric factor fed to kappa is lowered above Tc: omega = acentricFactor
     * − tempDerivCoef·(tr − 1). For example, 0.2 and 1.2 at tr = 1.1 give 0.08. Methane's negative
     * value raises omega instead.
     */
    protected double tempDerivCoef;

    protected double liquidEntropy3;

    protected double bubbleEnthalpyLog;

    protected double hasReference;

    protected double bubbleTemp2;

    protected double bubblePressureExponent;

    protected double liquidVolumeExp3;

    protected double entropyTempOffset;

    protected double auxiliaryConstant;

    /**
     * Scratch output holding the Peng–Robinson enthalpy departure per unit mass. calcVaporEnthalpy
     * and updateVaporEnthalpy write it, and saturatedEntropyCorrected overwrites it with a liquid
     * departure. Read it right after the producing call, before any other call that can write it.
     */
    protected double residualEnthalpy;

    protected double dewEnthalpyConst;

    protected double idealCp1;

    protected double dewEntropyCubic;

    protected double liquidEntropy2;

    protected double bubbleEnthalpyLinear;

    protected double bubbleTemp1;

    protected double bubblePressureD;

    protected double liquidVolumeExp2;

    /**
     * Scale and offset of the temperature that divides the latent term in liquidEntropy; the
     * constructor sets them to 1.0 and 0.0. temperatureFromSP inverts the same linear map on its
     * saturationFlag two-phase result.
     */
    protected double entropyTempFactor;

    protected double standardEntropy;

    /**
     * idealCp0 to idealCp4, idealCpInverseSquare and idealCpInverse are coefficients in t = T/1000
     * of c0 + c1·t + c2·t² + c3·t³ + c4·t⁴ + cInvSq/t² + cInv/t. idealEnthalpyEntry and
     * idealGasEntropy integrate this expression from t = 0.298.
     */
    protected double idealCp0;

    protected double dewEntropyQuadratic;

    protected double liquidEntropy1;

    protected double idealCpInverse;

    /**
     * Molar volume v = Z·R·T/p from the latest calcVaporEnthalpy or updateVaporEnthalpy call,
     * before the division by 100 that gives molarVaporVolume.
     */
    protected double cubicMolarVolume;

    /**
     * The bubbleEnthalpy and dewEnthalpy sets, and the matching entropy sets, are fits in pressure
     * of the form const + linear·p + log·ln p + quadratic·p² + cubic·p³. They are read only in the
     * saturationFlag branches of volumeDispatch, temperatureFromEnthalpy and temperatureFromSP.
     */
    protected double bubbleEnthalpyConst;

    protected double entropyOffset;

    protected double vaporViscosityE;

    /**
     * bubbleTemp0 to bubbleTemp4 are saturationTemperature's quartic coefficients in ln p for the
     * bubble curve. dewTemp0 to dewTemp4 play the same role for the dew curve.
     */
    protected double bubbleTemp0;

    /**
     * Peng–Robinson b coefficient, which the constructor sets to 0.0778 before loadSubstance. It
     * enters b = omegaConstant·R·Tc/Pc and the ratio psiConstant/omegaConstant in the residual
     * formulas.
     */
    protected double omegaConstant;

    protected double bubblePressureC;

    protected double liquidVolumeExp1;

    protected double bubbleEntropyCubic;

    protected double referenceEnthalpy;

    /**
     * Ideal-gas entropy per unit mass plus entropyOffset and the supercritical shift, written by
     * updateVaporProps and calcVaporEnthalpy. Adding residualEntropy gives the real-gas entropy.
     */
    protected double vaporEntropy;

    protected double dewEntropyLog;

    /**
     * liquidEntropy0 to liquidEntropy4 are the coefficients of a quartic in tr used by
     * liquidEntropy.
     */
    protected double liquidEntropy0;

    /**
     * Target specific volume stored by tFromUv and tFromSv before they search with "Xusat" or
     * "Xssat". energyResidual and saturatedDerivative receive only T and read their targets from
     * these fields.
     */
    protected double targetVolume;

    protected double dewTemp4;

    /**
     * Peng–Robinson a coefficient: attractionParamA = psiConstant·R²·Tc²/Pc.
     */
    protected double psiConstant = 0.45724;

    protected double bubblePressureB;

    protected double dewTemp3;

    protected double liquidVolumeExp0;

    /**
     * Z·R·T/p divided by 100, written by calcVaporEnthalpy and updateVaporEnthalpy. Dividing it by
     * molarMass gives the specific volume that the state methods store in volume.
     */
    protected double molarVaporVolume;

    protected double bubbleEntropyQuadratic;

    protected double dewTemp2;

    protected double liquidEnthalpy4;

    /**
     * COSTALD parameter kept separate from acentricFactor. It sets C = 0.0344483·ω + 0.0861488 and
     * the exponential coefficient e used in costaldB.
     */
    protected double costaldOmega;

    protected double dewEntropyLinear;

    protected double attractionExp3;

    /**
     * Target internal energy that tFromUv stores for energyResidual.
     */
    protected double targetEnergy;

    protected double dewTemp1;

    protected double supercriticalEntropySlope;

    /**
     * bubblePressureA to bubblePressureD and bubblePressureExponent define ln p = A + B/tr + C·ln
     * tr + D·tr^n. saturationPressure uses this fit and saturationPressureSlope differentiates it.
     */
    protected double bubblePressureA;

    protected double dewTemp0;

    /**
     * Scale of the saturated liquid volume curve v = criticalVolume − scale·(1 − tr)^e(tr), where
     * e is a cubic in tr built from liquidVolumeExp0 to liquidVolumeExp3.
     */
    protected double liquidVolumeScale;

    protected double bubbleEntropyLog;

    /**
     * Temperature multiplying entropy in setState's extra = enthalpy − entropy·ambientTemperature.
     * The constructor fixes it at 273.0.
     */
    protected double ambientTemperature;

    protected double liquidEnthalpy3;

    /**
     * Peng–Robinson entropy departure per unit mass from updateVaporProps or calcVaporEnthalpy.
     * Like residualEnthalpy, read it right after the call that produces it.
     */
    protected double residualEntropy;

    protected double dewEntropyConst;

    /**
     * Share of the latent term subtracted in liquidEnthalpy and liquidEntropy, and the weight of
     * that term's derivative in entropyCurve. liqu_gene sets it to 0.0, which removes the term.
     */
    protected double latentFraction;

    protected double attractionExp2;

    /**
     * dB/dT of costaldB, computed alongside it in solveCubicVolume. It is set to 0.0 when B is
     * clamped.
     */
    protected double costaldBDerivative;

    protected double bubbleEntropyLinear;

    protected double liquidEnthalpy2;

    /**
     * Critical-point attraction a_c = psiConstant·R²·Tc²/Pc. Several methods rewrite it with the
     * same value before multiplying it by alpha.
     */
    protected double attractionParamA;

    protected double targetEntropy;

    protected double attractionExp1;

    protected double idealCpInverseSquare;

    protected double bubbleEntropyConst;

    /**
     * Specific volume Z·R·T/(100·molarMass·p) left by compressionFactor and calcVaporEnthalpy. On
     * their near-critical branch it holds the Clapeyron volume instead.
     */
    protected double vaporSpecificVolume;

    protected double liquidEnthalpy1;

    protected double dewEnthalpyCubic;

    protected double referenceEntropy;

    /**
     * attractionExp0 to attractionExp3 give the exponent m(tr) = e0 + e1·tr + e2·tr² + e3·tr³
     * applied to (1 − tr) in attractionTerm. entropyCurve uses its derivative e1 + 2e2·tr +
     * 3e3·tr².
     */
    protected double attractionExp0;

    /**
     * COSTALD B in pressure units, written both by solveCubicVolume and by vaporVolumeAt. Its
     * value reflects whichever of the two ran last and the temperature it ran at.
     */
    protected double costaldB;

    protected double dewPressureExponent;

    /**
     * Z from the latest updateVaporProps or updateVaporEnthalpy call.
     */
    protected double lastCompressionFactor;

    /**
     * Ideal-gas enthalpy per unit mass plus enthalpyOffset and the supercritical shift. Callers
     * add residualEnthalpy to get the real-gas value.
     */
    protected double vaporEnthalpy;

    protected double dewPressureD;

    /**
     * COSTALD C, linear in costaldOmega, set by solveCubicVolume and read by the liquid
     * corrections.
     */
    protected double costaldC;

    /**
     * Latent term prefactor·(1 − tr)^m(tr)/molarMass, which this class uses as the
     * vapor-minus-liquid enthalpy at saturation (hVapor = hLiquid + attractionTerm). It is zero
     * above Tc, so the two-phase gap closes at the critical point. For example, m = 0.38 and tr =
     * 0.75 give the factor 0.25^0.38 ≈ 0.59.
     */
    protected double attractionTerm(double T) {
        if (T <= super.criticalTemperature) {
            double tr = T / super.criticalTemperature;
            double m = attractionExp0 + attractionExp1 * tr + attractionExp2 * (tr * tr) + attractionExp3 * (tr * tr * tr);
            // The 0.9999 cut keeps pow away from 1 − tr = 0 and makes the term exactly zero in the
            // last 0.01 % below Tc.
            if (tr <= 0.9999)
                return attractionPrefactor * Math.pow(1.0 - tr, m) / molarMass;
            else
                return 0.0;
        } else
            return 0.0;
    }

    /**
     * Returns the compressed-liquid entropy at (p, T), split into three bands of T/Tc. Below 0.75
     * it uses COSTALD, between 0.75 and 0.8 a linear blend from the COSTALD value at 0.75·Tc to
     * the Peng–Robinson value at 0.8·Tc, and above that Peng–Robinson. For Tc = 471.11 the band
     * edges are 353.33 and 376.89, so T = 365 lies 0.495 of the way along the blend.
     */
    public double enthalpyAtPressure(double p, double T) {
        double Tb = 0.8 * super.criticalTemperature;
        double Ta = 0.75 * super.criticalTemperature;
        // This reset is needed because solveCubicVolume only sets the flag to 1.0. A stale 1.0
        // left from an earlier temperature would force the Peng–Robinson branch.
        costaldClipped = 0.0;
        // Called here to refresh costaldClipped for this T. If B was clamped, both COSTALD
        // branches are skipped.
        solveCubicVolume(T);
        if (!(T >= Ta) && costaldClipped != 1.0) {
            return costaldLiquidEntropy(p, T);
        }
        if (!(T >= Tb) && costaldClipped != 1.0) {
            // The left end of the blend is the COSTALD value at exactly 0.75·Tc, so the result is
            // continuous where the first band ends.
            double sLeft = costaldLiquidEntropy(p, Ta);
            return sLeft + (T - Ta) / (Tb - Ta) * (pengRobinsonLiquidEntropy(p, Tb) - sLeft);
        }
        return pengRobinsonLiquidEntropy(p, T);
    }

    /**
     * Fills volume, enthalpy, entropy, cpMass and quality for setState. It chooses a region first
     * by comparing p with Pc, then by comparing p with the dew and bubble pressures at T.
     * Supercritical and superheated vapor come from calcVaporEnthalpy, compressed liquid from
     * vaporVolumeAt, residualAtState and enthalpyAtPressure, and two-phase states from a linear
     * mix in vapfrac. cpMass is 0.0 outside the liquid branches.
     */
    public void volumeDispatch(double T, double p, double vapfrac) {
        double X = T / super.criticalTemperature;
        double Pb = 0.95 * super.criticalPressure;
        // At p ≥ Pc, T decides between supercritical vapor (quality 1) and compressed liquid
        // (quality 0).
        if (p >= super.criticalPressure) {
            if (T >= super.criticalTemperature) {
                calcVaporEnthalpy(p, T);
                super.volume = molarVaporVolume / molarMass;
                enthalpy = this.vaporEnthalpy + residualEnthalpy;
                entropy = this.vaporEntropy + residualEntropy;
                super.cpMass = 0.0;
                quality = 1.0;
            } else {
                super.volume = vaporVolumeAt(p, T);
                enthalpy = residualAtState(p, T);
                entropy = enthalpyAtPressure(p, T);
                // For compressed liquid, cpMass is the slope of the saturated liquid enthalpy from
                // entropyCurve at T.
                super.cpMass = entropyCurve(T);
                quality = 0.0;
            }
        } else {
            // Pc here is 1.0001 times the bubble pressure at T and Ta is 0.9999 times the dew
            // pressure, which widens the two-phase band by 0.01 % at each end. For example, with
            // both pressures equal to 10, any p from 9.999 to 10.001 is treated as saturated.
            double Pc = saturationPressure(T, 0.0) * 1.0001;
            double Ta = 0.9999 * saturationPressure(T, 1.0);
            double Tc;
            // Tc here is the bubble temperature at p. It falls back to tempLowerLimit when p is
            // below the bubble pressure at that limit.
            if (p >= saturationPressure(super.tempLowerLimit, 0.0))
                Tc = saturationTemperature(p, 0.0);
            else
                Tc = super.tempLowerLimit;
            // Diagnostic print, issued only while AppConstants.active is true.
            if (AppConstants.active)
                System.out.println("hscondmass $Tsat = " + Tc + " $p = " + p);

            // Vapor below the dew band. Below the critical temperature, the result is shifted by
            // the gap between the correlation-based and the Peng–Robinson saturated vapor at Tc,
            // scaled by interpolationFactor. This makes it meet the saturated vapor value near the
            // dew point and fade to pure Peng–Robinson toward the critical temperature.
            if (p < Ta) {
                if (T <= super.criticalTemperature) {
                    double tr = T / super.criticalTemperature;
                    // Order matters here. The first call at the saturation temperature fills the
                    // fields copied into h_v_r and s_v_r, plus the residuals used in the gaps.
                    // Only then does the call at T overwrite them with the values added below.
                    calcVaporEnthalpy(p, Tc);
                    double h_v_r = this.vaporEnthalpy;
                    double s_v_r = this.vaporEntropy;
                    double a = attractionTerm(Tc);
                    // Each gap is the correlation-based saturated vapor (liquid value plus latent
                    // term) minus the Peng–Robinson saturated vapor. The entropy gap uses a/Tc as
                    // the latent entropy.
                    double h_lv_r = liquidEnthalpy(Tc) + a - h_v_r - residualEnthalpy;
                    double s_lv_r = liquidEntropy(Tc) + a / Tc - s_v_r - residualEntropy;
                    calcVaporEnthalpy(p, T);
                    double Tff = T / Tc;
                    double h_corr = h_lv_r * interpolationFactor(Tff, tr, p, Ta);
                    double s_corr = s_lv_r * interpolationFactor(Tff, tr, p, Ta);
                    super.volume = molarVaporVolume / molarMass;
                    enthalpy = this.vaporEnthalpy + residualEnthalpy + h_corr;
                    entropy = this.vaporEntropy + residualEntropy + s_corr;
                } else {
                    calcVaporEnthalpy(p, T);
                    super.volume = molarVaporVolume / molarMass;
                    enthalpy = this.vaporEnthalpy + residualEnthalpy;
                    entropy = this.vaporEntropy + residualEntropy;
                }
                super.cpMass = 0.0;
                quality = 1.0;
            } else if (p >= Ta && p <= Pc) {
                if (!super.saturationFlag) {
                    double vm3sat = saturatedLiquidVolume(Tc);
                    calcVaporEnthalpy(p, T);
                    // Volume mixes the saturated liquid volume at the bubble temperature with the
                    // Peng–Robinson vapor volume at T. For example, 0.001 and 0.05 with vapfrac
                    // 0.2 give 0.001 + 0.2·0.049 = 0.0108.
                    super.volume = vm3sat + vapfrac * (molarVaporVolume / molarMass - vm3sat);
                    double a = attractionTerm(T);
                    double h_l_r = liquidEnthalpy(T);
                    enthalpy = h_l_r + vapfrac * (h_l_r + a - h_l_r);
                    double s_l_r = liquidEntropy(T);
                    entropy = s_l_r + vapfrac * (s_l_r + a / T - s_l_r);
                    super.cpMass = 0.0;
                    quality = vapfrac;
                } else {
                    // fitted bubble and dew curves as functions of pressure
                    double hBubble = bubbleEnthalpyConst + bubbleEnthalpyLinear * p + bubbleEnthalpyLog * Math.log(p)
                            + bubbleEnthalpyQuadratic * p * p + bubbleEnthalpyCubic * p * p * p;
                    // Enthalpy is the bubble fit plus vapfrac times the dew-minus-bubble
                    // difference of the fits; entropy follows the same lever rule.
                    enthalpy = hBubble + vapfrac * (dewEnthalpyConst + dewEnthalpyLinear * p + dewEnthalpyLog * Math.log(p)
                            + dewEnthalpyQuadratic * p * p + dewEnthalpyCubic * p * p * p - hBubble);
                    double bubbleT = saturationTemperature(p, 0.0);
                    double sBubble = bubbleEntropyConst + bubbleEntropyLinear * p + bubbleEntropyLog * Math.log(p)
                            + bubbleEntropyQuadratic * p * p + bubbleEntropyCubic * p * p * p;
                    entropy = sBubble + vapfrac * (dewEntropyConst + dewEntropyLinear * p + dewEntropyLog * Math.log(p)
                            + dewEntropyQuadratic * p * p + dewEntropyCubic * p * p * p - sBubble);

                    double mixed = bubbleT + (Tc - bubbleT) * vapfrac;
                    super.cpMass = 0.0;
                    quality = vapfrac;
                }
            } else {
                // Above the band the state is compressed liquid, with cpMass taken from
                // entropyCurve.
                super.volume = vaporVolumeAt(p, T);
                enthalpy = residualAtState(p, T);
                entropy = enthalpyAtPressure(p, T);
                super.cpMass = entropyCurve(T);
                quality = 0.0;
            }
        }
    }

    /**
     * Returns the compressed-liquid enthalpy at (p, T), using the same bands as
     * enthalpyAtPressure. It uses the COSTALD-based enthalpyDispatch at or below 0.75·Tc, a linear
     * blend up to 0.8·Tc, and saturatedEntropyCorrected above that. A clamped COSTALD B sends
     * every temperature to the last branch.
     */
    public double residualAtState(double p, double T) {
        double Tb = 0.8 * super.criticalTemperature;
        double Ta = 0.75 * super.criticalTemperature;
        costaldClipped = 0.0;
        solveCubicVolume(T);
        if (!(T > Ta) && costaldClipped != 1.0) {
            return enthalpyDispatch(p, T);
        }
        if (!(T >= Tb) && costaldClipped != 1.0) {
            double vLeft = enthalpyDispatch(p, Ta);
            return vLeft + (T - Ta) / (Tb - Ta) * (saturatedEntropyCorrected(p, Tb) - vLeft);
        }
        return saturatedEntropyCorrected(p, T);
    }

    // residual used to find the saturation temperature matching the stored entropy and volume
    protected double saturatedDerivative(double T) {
        // Sl holds the target entropy and Sv the target volume, both stored by tFromSv. The return
        // value is (v − vl)(sv − sl) − (s − sl)(vv − vl), with sv − sl = a/T. It is zero where the
        // quality from volume equals the quality from entropy; cross-multiplying avoids dividing
        // by vv − vl or a/T.
        double Sl = this.targetEntropy;
        double Sv = this.targetVolume;
        double P = saturationPressure(T, 1.0);
        double vel = saturatedLiquidVolume(T);
        // The vapor volume comes from the cubic at the dew pressure, and the liquid volume from
        // the saturated-liquid curve.
        double vev = volumeFromZ(P, T);
        double hl = liquidEntropy(T);
        return (Sv - vel) * (hl + attractionTerm(T) / T - hl) - (Sl - hl) * (vev - vel);
    }

    /**
     * Returns the specific volume at (T, p, vapfrac). At or above Pc it gives the Peng–Robinson
     * volume if T ≥ Tc, otherwise the saturated liquid volume at T. Below Pc it gives the
     * Peng–Robinson volume under 0.9999 of the dew pressure and the saturated liquid volume above
     * the widened bubble pressure. In between it mixes, by vapfrac, the saturated liquid volume at
     * Te with the Peng–Robinson volume.
     */
    public double evalTriple(double T, double p, double vapfrac) {
        double X = T / super.criticalTemperature;
        double Pb = 0.95 * super.criticalPressure;
        if (p >= super.criticalPressure) {
            if (T >= super.criticalTemperature) {
                return volumeFromZ(p, T);
            }
            return saturatedLiquidVolume(T);
        }
        double Pc = saturationPressure(T, 1.0);
        double Pa = saturationPressure(T, 0.0) * 1.0001;
        double Ta = Pc * 0.9999;
        double Te;
        // Te is the dew temperature at p, falling back to tempLowerLimit when p is below the dew
        // pressure at that limit.
        if (p >= saturationPressure(super.tempLowerLimit, 1.0))
            Te = saturationTemperature(p, 1.0);
        else
            Te = super.tempLowerLimit;
        if (p < Ta) {
            return volumeFromZ(p, T);
        }
        // Above the widened bubble pressure Pa (and not exactly at Ta) the state is liquid.
        if (p != Ta && !(p <= Pa)) {
            return saturatedLiquidVolume(T);
        }
        double vve = saturatedLiquidVolume(Te);
        return vve + vapfrac * (volumeFromZ(p, T) - vve);
    }

    /**
     * Ideal-gas enthalpy relative to 298 K: the integral from idealEnthalpyEntry plus 8.314·(T −
     * 298), the gas-constant part that the coefficient set leaves out. Callers that need a
     * per-mass value divide by molarMass.
     */
    public double idealGasEnthalpy(double T) {
        return idealEnthalpyEntry(T) + 8.314 * (T - 298.0);
    }

    /**
     * Specific volume Z·R·T/p scaled by 1/(100·molarMass), the same scaling as
     * molarVaporVolume/molarMass. For example, Z = 0.9, R·T/p = 2.0 and molarMass 50 give
     * 0.9·2.0/100/50 = 0.00036.
     */
    public double volumeFromZ(double p, double T) {
        return compressionFactor(p, T) * R * T / p / 100.0 / molarMass;
    }

    /**
     * Entropy-only counterpart of calcVaporEnthalpy. It takes Z from compressionFactor, then
     * writes residualEntropy, vaporEntropy, lastCompressionFactor, covolume and attractionParamA.
     * Callers read vaporEntropy + residualEntropy immediately afterwards.
     */
    protected void updateVaporProps(double p, double T) {
        double Tp = T / super.criticalTemperature;
        double omega;
        double entropyShift;
        // Above Tc the acentric factor is lowered linearly and a supercritical entropy shift is
        // added; below Tc neither applies.
        if (Tp >= 1.0) {
            omega = -tempDerivCoef * (Tp - 1.0) + acentricFactor;
            entropyShift = supercriticalEntropySlope * (Tp - 1.0);
        } else {
            omega = acentricFactor;
            entropyShift = 0.0;
        }
        covolume = omegaConstant * R * super.criticalTemperature / super.criticalPressure;
        attractionParamA = psiConstant * (R * R) * (super.criticalTemperature * super.criticalTemperature) / super.criticalPressure;
        // Standard Peng–Robinson kappa(omega). dadp holds alpha = (1 + kappa(1 − √tr))², and dadT
        // holds its exact temperature derivative, (kappa² − kappa(1 + kappa)/√tr)/Tc.
        double kappa = 0.37464 + 1.54226 * omega - 0.26992 * (omega * omega);
        double dadp = Math.pow(1.0 + kappa * (1.0 - Math.pow(Tp, 0.5)), 2.0);
        double a3 = attractionParamA * dadp;
        double dadT = (kappa * kappa - kappa * (1.0 + kappa) / Math.pow(Tp, 0.5)) / super.criticalTemperature;
        double zz = compressionFactor(p, T);
        lastCompressionFactor = zz;
        double v3 = zz * R * T / p;
        double idealVolume = R * T / p;
        // Residual entropy is R·ln((v − b)/(RT/p)) plus the attraction part. R·Tc·psi/omega/2^1.5
        // equals a_c/(2√2·b) because a_c and b are both built from Tc and Pc. The log ratio is
        // written inverted, hence the leading minus.
        double v3_term = R * Math.log((v3 - covolume) / idealVolume);
        double expterm = (v3 + covolume * (1.0 - Math.pow(2.0, 0.5))) / (v3 + covolume * (1.0 + Math.pow(2.0, 0.5)));
        residualEntropy = (v3_term + -R * super.criticalTemperature * psiConstant / omegaConstant / Math.pow(2.0, 1.5) * dadT
                * Math.log(expterm)) / molarMass;
        vaporEntropy = idealGasEntropy(T, p) / molarMass + entropyOffset + entropyShift;
    }

    /**
     * Saturation pressure from ln p = A + B/tr + C·ln tr + D·tr^n, divided by 100000; above Tc it
     * returns Pc. The bubble constants are used when saturationFlag is false or phase is 0.0,
     * otherwise the dew constants, giving separate bubble and dew curves.
     */
    public double saturationPressure(double T, double phase) {
        if (T > super.criticalTemperature) {
            return super.criticalPressure;
        }
        if (!super.saturationFlag) {
            double tr = T / super.criticalTemperature;
            return Math.exp(bubblePressureA + bubblePressureB / tr + bubblePressureC * Math.log(tr)
                    + bubblePressureD * Math.pow(tr, bubblePressureExponent)) / 100000.0;
        }
        if (phase == 0.0) {
            double tr = T / super.criticalTemperature;
            return Math.exp(bubblePressureA + bubblePressureB / tr + bubblePressureC * Math.log(tr)
                    + bubblePressureD * Math.pow(tr, bubblePressureExponent)) / 100000.0;
        }
        double tr = T / super.criticalTemperature;
        return Math.exp(dewPressureA + dewPressureB / tr + dewPressureC * Math.log(tr)
                + dewPressureD * Math.pow(tr, dewPressureExponent)) / 100000.0;
    }

    /**
     * Derivative of the bubble fit with respect to tr by the chain rule: exp(f)·f′, with f′ =
     * −B/tr² + C/tr + D·n·tr^(n−1), divided by 1000·Pc. It uses only the bubble constants whatever
     * saturationFlag is. costaldLiquidEntropy and enthalpyDispatch multiply it by Pc/(100·Tc),
     * which turns it into dp/dT in the units of saturationPressure.
     */
    protected double saturationPressureSlope(double T) {
        double tr = T / super.criticalTemperature;
        return Math.exp(bubblePressureA + bubblePressureB / tr + bubblePressureC * Math.log(tr)
                + bubblePressureD * Math.pow(tr, bubblePressureExponent))
                * (-bubblePressureB / tr / tr + bubblePressureC / tr
                        + bubblePressureD * bubblePressureExponent * Math.pow(tr, bubblePressureExponent - 1.0))
                / 1000.0 / super.criticalPressure;
    }

    /**
     * Entropy at (T, p) with vapfrac 1.0, computed through entropyAt. tFromSv compares against it
     * at the critical point.
     */
    public double vaporEntropyAt(double T, double p) {
        return entropyAt(T, p, 1.0);
    }

    /**
     * Finds temperature for a given internal energy and specific volume, and also sets the
     * quality, pressure and temperature fields. The dew volume at Tc splits the cases. Larger
     * volumes are superheated or wet vapor; volumes between the triple-point liquid volume and
     * that value are supercritical vapor or liquid. Anything else is rejected with mess_122 and
     * -999.0.
     */
    public double tFromUv(double targetEnergy, double targetVolume) {
        dewVolume(super.tripleTemperature);
        double criticalVaporVolume = dewVolume(super.criticalTemperature);
        double tripleLiquidVolume = bubbleVolume(super.tripleTemperature);
        bubbleVolume(super.criticalTemperature);
        // Tolerance for the volume searches is 1e-5 of the target, e.g. 1e-6 for a target of 0.1.
        double tolerance = 1e-05 * targetVolume;
        if (targetVolume > criticalVaporVolume) {
            // This finds the temperature whose saturated vapor volume equals the target. If the
            // saturated vapor there has less energy than the target, the state is superheated and
            // a joint search on "uPeng" runs over tempLowerLimit to maxTemperature.
            double satT = AppConstants.dichoTemperature(this, targetVolume, 1.0, "Vsat", super.tripleTemperature,
                    super.criticalTemperature, tolerance);
            if (internalEnergyAt(satT, saturationPressure(satT, 1.0), 1.0) < targetEnergy) {
                quality = 1.0;
                return AppConstants.dichoTemperatureVolume(this, targetEnergy, targetVolume, "uPeng",
                        super.tempLowerLimit, super.maxTemperature);
            }
            // The targets are stored before the "Xusat" search because energyResidual reads them
            // from fields. The search runs from the triple point to satT, and a zero residual
            // means the energy and volume lever rules give the same quality.
            this.targetEnergy = targetEnergy;
            this.targetVolume = targetVolume;
            temperature = AppConstants.dichoTemperature(this, 0.0, 1.0, "Xusat", super.tripleTemperature, satT, 1e-07);
            double liquidVolume = bubbleVolume(temperature);
            // Quality comes from the volume lever rule at the found temperature. For example,
            // liquid 0.001, vapor 0.101 and target 0.051 give 0.5.
            quality = (targetVolume - liquidVolume) / (dewVolume(temperature) - liquidVolume);
            super.pressure = saturationPressure(temperature, 0.0);
            return temperature;
        }
        if (targetVolume < criticalVaporVolume && targetVolume > tripleLiquidVolume) {
            // For volumes between the two critical-region limits, energy above the saturated vapor
            // value at the critical point means supercritical vapor, searched on "uPeng" from Tc
            // upward. Otherwise the state is taken as saturated liquid at the temperature whose
            // liquid volume matches, and mess_117 is shown before that temperature is returned.
            if (targetEnergy > vaporInternalEnergy(super.criticalTemperature, super.criticalPressure)) {
                quality = 1.0;
                return AppConstants.dichoTemperatureVolume(this, targetEnergy, targetVolume, "uPeng",
                        super.criticalTemperature, super.maxTemperature);
            }
            quality = 0.0;
            temperature = AppConstants.dichoTemperature(this, targetVolume, 1.0, "Vsatliq", super.tripleTemperature,
                    super.criticalTemperature, tolerance);
            bubbleVolume(temperature);
            super.pressure = saturationPressure(temperature, 0.0);
            JOptionPane.showMessageDialog(AppConstants.mainFrame, Corps.messages.getString("mess_117"));
            return temperature;
        }
        JOptionPane.showMessageDialog(AppConstants.mainFrame, Corps.messages.getString("mess_122"));
        return -999.0;
    }

    // callback evaluated by the numeric solvers, selected by function name
    public double f_dicho(double T, double p, String function) {
        // Each recognised name maps to one property at (T, p). Names passed by this class's
        // searches are psat, hPeng, sPeng, uPeng, VPeng, hliq, sliq, Vliq, Vsat, Vsatliq, Xusat
        // and Xssat; hgaz and sgaz give ideal-gas values. An unknown name shows a dialog and
        // returns 0.0.
        double tr = T / super.criticalTemperature;
        if (function.equals("psat")) {
            return saturationPressure(T, 0.0);
        }
        // Vapor enthalpy with the same near-saturation correction as enthalpyAt's vapor branch,
        // applied when p ≤ Pc and T ≤ Tc. It also sets volume as a side effect.
        if (function.equals("hPeng")) {
            if (p <= super.criticalPressure && T <= super.criticalTemperature) {
                // limitP is 0.9999 of the dew pressure at T, the same vapor boundary enthalpyAt
                // uses. satT is the dew temperature at p, clamped to tempLowerLimit.
                double limitP = saturationPressure(T, 1.0) * 0.9999;
                double satT;
                if (p >= saturationPressure(super.tempLowerLimit, 1.0)) {
                    satT = saturationTemperature(p, 1.0);
                } else {
                    satT = super.tempLowerLimit;
                }
                updateVaporEnthalpy(p, satT);
                double hVapSat = this.vaporEnthalpy;
                double a = attractionTerm(satT);
                double hGap = liquidEnthalpy(satT) + a - hVapSat - residualEnthalpy;
                updateVaporEnthalpy(p, T);
                double hCorr = hGap * interpolationFactor(T / satT, tr, p, limitP);
                super.volume = molarVaporVolume / molarMass;
                return this.vaporEnthalpy + residualEnthalpy + hCorr;
            }
            updateVaporEnthalpy(p, T);
            super.volume = molarVaporVolume / molarMass;
            return this.vaporEnthalpy + residualEnthalpy;
        }
        // Entropy counterpart of the hPeng branch. It calls updateVaporProps at satT for the
        // saturated Peng–Robinson value, then at T, and scales the gap by the same
        // interpolationFactor.
        if (function.equals("sPeng")) {
            double limitP = saturationPressure(T, 1.0) * 0.9999;
            double satT;
            if (p >= saturationPressure(super.tempLowerLimit, 1.0)) {
                satT = saturationTemperature(p, 1.0);
            } else {
                satT = super.tempLowerLimit;
            }
            if (p <= super.criticalPressure && T <= super.criticalTemperature) {
                updateVaporProps(p, satT);
                double sVapSat = this.vaporEntropy;
                double a = attractionTerm(satT);
                double sGap = liquidEntropy(satT) + a / satT - sVapSat - residualEntropy;
                updateVaporProps(p, T);
                double sCorr = sGap * interpolationFactor(T / satT, tr, p, limitP);
                return this.vaporEntropy + residualEntropy + sCorr;
            }
            updateVaporProps(p, T);
            return this.vaporEntropy + residualEntropy;
        }
        // Internal energy u = h − 100·p·v, using the volume just stored, with the same region test
        // as hPeng.
        if (function.equals("uPeng")) {
            if (p <= super.criticalPressure && T <= super.criticalTemperature) {
                double limitP = saturationPressure(T, 1.0) * 0.9999;
                double satT;
                if (p >= saturationPressure(super.tempLowerLimit, 1.0)) {
                    satT = saturationTemperature(p, 1.0);
                } else {
                    satT = super.tempLowerLimit;
                }
                updateVaporEnthalpy(p, satT);
                double hVapSat = this.vaporEnthalpy;
                double a = attractionTerm(satT);
                double hGap = liquidEnthalpy(satT) + a - hVapSat - residualEnthalpy;
                updateVaporEnthalpy(p, T);
                double hCorr = hGap * interpolationFactor(T / satT, tr, p, limitP);
                super.volume = molarVaporVolume / molarMass;
                return this.vaporEnthalpy + residualEnthalpy + hCorr - p * super.volume * 100.0;
            }
            updateVaporEnthalpy(p, T);
            super.volume = molarVaporVolume / molarMass;
            return this.vaporEnthalpy + residualEnthalpy - p * super.volume * 100.0;
        }
        if (function.equals("VPeng")) {
            return volumeFromZ(p, T);
        }
        if (function.equals("hliq")) {
            return residualAtState(p, T);
        }
        if (function.equals("sliq")) {
            return enthalpyAtPressure(p, T);
        }
        if (function.equals("Vliq")) {
            return vaporVolumeAt(p, T);
        }
        if (function.equals("hgaz")) {
            return idealGasEnthalpy(T);
        }
        if (function.equals("sgaz")) {
            return idealGasEntropy(T, p);
        }
        if (function.equals("Vsat")) {
            return dewVolume(T);
        }
        if (function.equals("Vsatliq")) {
            return bubbleVolume(T);
        }
        // Xusat and Xssat are the two-phase residuals searched by tFromUv and tFromSv. They depend
        // on targetEnergy, targetEntropy and targetVolume having been set beforehand.
        if (function.equals("Xusat")) {
            return energyResidual(T);
        }
        if (function.equals("Xssat")) {
            return saturatedDerivative(T);
        }
        JOptionPane.showMessageDialog(AppConstants.mainFrame, "function in f_dicho does not exist: " + function);
        return 0.0;
    }

    /**
     * Compressed-liquid entropy from the Peng–Robinson departure function: liquidEntropy(T) plus
     * the residual entropy at the compressed volume, minus the residual at the saturated-liquid
     * volume. It then subtracts R/M·ln(p/satP), because each residual is measured against the
     * ideal gas at its own pressure. Both volumes come from the liquid correlations, not from the
     * cubic root.
     */
    public double pengRobinsonLiquidEntropy(double p, double T) {
        double tr = T / super.criticalTemperature;
        double lowT = 0.99 * super.criticalTemperature;
        double highT = 1.0001 * super.criticalTemperature;
        // Between 0.99·Tc and 1.0001·Tc the value is a straight line from this method's own value
        // at 0.99·Tc to the supercritical vapor entropy at 1.0001·Tc. The recursion ends because
        // 0.99·Tc is outside the open band. For Tc = 400 the band runs from 396 to 400.04.
        if (T > lowT && T < highT) {
            double sLow = pengRobinsonLiquidEntropy(p, lowT);
            updateVaporProps(p, highT);
            return sLow + (T - lowT) / (highT - lowT) * (vaporEntropy + residualEntropy - sLow);
        }
        double omega;
        if (tr >= 1.0) {
            omega = -tempDerivCoef * (tr - 1.0) + acentricFactor;
        } else {
            omega = acentricFactor;
        }
        double b = omegaConstant * R * super.criticalTemperature / super.criticalPressure;
        attractionParamA = psiConstant * (R * R) * (super.criticalTemperature * super.criticalTemperature) / super.criticalPressure;
        double kappa = 0.37464 + 1.54226 * omega - 0.26992 * (omega * omega);
        double alpha = Math.pow(1.0 + kappa * (1.0 - Math.pow(tr, 0.5)), 2.0);
        double a = attractionParamA * alpha;
        double dAlpha = (kappa * kappa - kappa * (1.0 + kappa) / Math.pow(tr, 0.5)) / super.criticalTemperature;
        double satP = saturationPressure(T, 0.0);
        // Volumes are converted back to molar form by multiplying by 100·molarMass, the inverse of
        // volumeFromZ's scaling, so they can be compared with b.
        double satV = saturatedLiquidVolume(T) * 100.0 * molarMass;
        double satIdealV = R * T / satP;
        double satLogTerm = R * Math.log((satV - b) / satIdealV);
        double satRatio = (satV + b * (1.0 - Math.pow(2.0, 0.5))) / (satV + b * (1.0 + Math.pow(2.0, 0.5)));
        double satResidual = (satLogTerm + -R * super.criticalTemperature * psiConstant / omegaConstant / Math.pow(2.0, 1.5)
                * dAlpha * Math.log(satRatio)) / molarMass;
        double v = vaporVolumeAt(p, T) * 100.0 * molarMass;
        double idealV = R * T / p;
        double logTerm = R * Math.log((v - b) / idealV);
        double ratio = (v + b * (1.0 - Math.pow(2.0, 0.5))) / (v + b * (1.0 + Math.pow(2.0, 0.5)));
        double residual = (logTerm + -R * super.criticalTemperature * psiConstant / omegaConstant / Math.pow(2.0, 1.5)
                * dAlpha * Math.log(ratio)) / molarMass;
        return liquidEntropy(T) + residual - satResidual - R / molarMass * Math.log(p / satP);
    }

    /**
     * Temperature at which the bubble pressure equals p, found by the "psat" search with tolerance
     * p·1e-5. The bracket runs from 10 below the bubble-fit temperature to 10 above the dew-fit
     * temperature, clipped to the triple and critical temperatures. For example, fits of 250 and
     * 252 give 240 to 262.
     */
    public double saturationSolve(double p) {
        double upperT = saturationTemperature(p, 1.0) + 10.0;
        if (upperT >= super.criticalTemperature) {
            upperT = super.criticalTemperature;
        }
        double lowerT = saturationTemperature(p, 0.0) - 10.0;
        if (lowerT <= super.tripleTemperature) {
            lowerT = super.tripleTemperature;
        }
        return AppConstants.dichoTemperature(this, p, 1.0, "psat", lowerT, upperT, p * 1e-05);
    }

    /**
     * Finds T from specific enthalpy and pressure, setting quality; p must be positive and at most
     * maxPressure. It locates the saturation temperature at p and the saturated vapor and liquid
     * enthalpies there. It then searches for vapor between satT and maxTemperature, searches for
     * liquid between tempLowerLimit and satT, or uses a lever rule for two-phase. Out-of-range
     * inputs show a dialog and return -999.0.
     */
    public double temperatureFromEnthalpy(double h, double p) {
        double reducedP = p / super.criticalPressure;
        if (p <= maxPressure && p > 0.0) {
            double satT;
            double satP;
            if (p <= super.criticalPressure) {
                // Below the bubble pressure at tempLowerLimit only vapor is accepted. An h under
                // the saturated vapor enthalpy at that limit is rejected.
                if (p > saturationPressure(super.tempLowerLimit, 0.0)) {
                    satT = saturationSolve(p);
                    satP = saturationPressure(satT, 0.0);
                } else {
                    if (!(h >= enthalpyAt(super.tempLowerLimit, saturationPressure(super.tempLowerLimit, 1.0), 1.0))) {
                        JOptionPane.showMessageDialog(AppConstants.mainFrame, Corps.resources.getString("enth_non_def"));
                        return -999.0;
                    }
                    satT = super.tempLowerLimit;
                    satP = saturationPressure(satT, 1.0);
                }
            } else {
                // Above Pc there is no saturation, so Tc serves as the split temperature and satP
                // is p itself.
                satT = super.criticalTemperature;
                satP = p;
            }
            // Within 0.1 % relative, the value is snapped to the boundary, so inputs that differ
            // only by rounding fall in the saturated case; hDew and hBubble are snapped the same
            // way. When h is 0.0 the relative tests cannot pass.
            if (Math.abs((p - satP) / p) < 0.001) {
                satP = p;
            }
            // With saturationFlag, satT becomes the dew temperature at p and satP the dew
            // pressure, so hDew is evaluated on the dew curve.
            if (super.saturationFlag) {
                satT = saturationTemperature(p, 1.0);
                satP = saturationPressure(satT, 1.0);
            }
            double hDew = enthalpyAt(satT, satP, 1.0);
            if (Math.abs((h - hDew) / h) < 0.001) {
                hDew = h;
            }
            if (h >= hDew) {
                if (h <= enthalpyAt(super.maxTemperature, satP, 1.0)) {
                    quality = 1.0;
                    return AppConstants.dichoTemperature(this, h, p, "hPeng", satT, super.maxTemperature, 0.001);
                }
                JOptionPane.showMessageDialog(AppConstants.mainFrame, Corps.resources.getString("enth_trop_grande"));
                return -999.0;
            }
            double hBubble = enthalpyAt(satT, satP, 0.0);
            if (Math.abs((h - hBubble) / h) < 0.001) {
                hBubble = h;
            }
            if (h >= hBubble) {
                // Without saturationFlag, quality comes from the enthalpy lever rule and T = satT;
                // e.g. hBubble 200, hDew 400 and h 250 give quality 0.25. With the flag, quality
                // comes from the pressure fits and T is interpolated between the bubble and dew
                // temperatures. For example, 250 and 256 with quality 0.5 give 253.
                if (!super.saturationFlag) {
                    quality = (h - hBubble) / (hDew - hBubble);
                    return satT;
                }
                double hBubbleFit = bubbleEnthalpyConst + bubbleEnthalpyLinear * p + bubbleEnthalpyLog * Math.log(p)
                        + bubbleEnthalpyQuadratic * p * p;
                quality = (h - hBubbleFit) / (dewEnthalpyConst + dewEnthalpyLinear * p + dewEnthalpyLog * Math.log(p)
                        + dewEnthalpyQuadratic * p * p - hBubbleFit);
                double bubbleT = saturationTemperature(p, 0.0);
                return bubbleT + (saturationTemperature(p, 1.0) - bubbleT) * quality;
            }
            // Compressed liquid must not lie below the liquid enthalpy at tempLowerLimit; it is
            // searched on "hliq" with tolerance 0.0001.
            if (h >= enthalpyAt(super.tempLowerLimit, satP, 0.0)) {
                quality = 0.0;
                return AppConstants.dichoTemperature(this, h, p, "hliq", super.tempLowerLimit, satT, 0.0001);
            }
            JOptionPane.showMessageDialog(AppConstants.mainFrame, Corps.resources.getString("enth_trop_petite"));
            return -999.0;
        }
        JOptionPane.showMessageDialog(AppConstants.mainFrame, Corps.resources.getString("press_hors_lim"));
        return -999.0;
    }

    /**
     * Liquid entropy at p: liquidEntropy(T) plus an isothermal pressure correction, −∫(∂v/∂T)p dp
     * from satP to p. The correction is built from the COSTALD volume, the saturated-volume slope,
     * costaldB and its derivative, and the bubble-pressure slope. solveCubicVolume runs first to
     * set costaldC and costaldBDerivative; vaporVolumeAt then rewrites costaldB for the same T.
     */
    public double costaldLiquidEntropy(double p, double T) {
        solveCubicVolume(T);
        double satP = saturationPressure(T, 0.0);
        // Rescales saturationPressureSlope to dp/dT: exp(f)·f′/(1000·Pc) times Pc/(100·Tc).
        double satSlope = saturationPressureSlope(T) / super.criticalTemperature / 100.0 * super.criticalPressure;
        double v = vaporVolumeAt(p, T);
        double dvdt = liquidVolumeDerivative(T);
        double c = this.costaldC;
        // (B + p)·ln(B + p) − (B + ps)·ln(B + ps) is part of the antiderivative of ln(B + p′) from
        // ps to p, times 100 for the energy scaling used with p·v.
        double logTerm = 100.0 * ((costaldB + p) * Math.log(costaldB + p) - (costaldB + satP) * Math.log(costaldB + satP));
        double factor = 1.0 + c * Math.log(costaldB + satP);
        double correction = -v
                * ((p - satP) * (c * (costaldBDerivative + satSlope) / (costaldB + satP)) * 100.0
                        + c * costaldBDerivative * (Math.log(costaldB + satP) - Math.log(costaldB + p)))
                - dvdt * ((factor + c) * (p - satP) * 100.0 - c * logTerm);
        return liquidEntropy(T) + correction;
    }

    /**
     * Weight for the near-saturation vapor correction. Since tr/tRatio equals satT/Tc, it reduces
     * to p/limitP·((T − Tc)/(satT − Tc))². It is 1 at T = satT with p = limitP, 0 at Tc, and
     * forced to 0 above Tc. For example, Tc 400, satT 300, T 350 and p/limitP 0.5 give 0.5·0.25 =
     * 0.125.
     */
    protected double interpolationFactor(double tRatio, double tr, double p, double limitP) {
        if (tr > 1.0) {
            return 0.0;
        }
        return p / limitP * (tr - 1.0) / (tr / tRatio - 1.0) * ((tr - 1.0) / (tr / tRatio - 1.0));
    }

    /**
     * Finds p from specific enthalpy at fixed T, setting quality. Below Tc it compares h with the
     * saturated liquid and vapor enthalpies at T. Vapor is searched on "hPeng" between minPressure
     * and the dew pressure, liquid on "hliq" between the bubble pressure and maxPressure, and
     * two-phase is solved directly. At or above Tc only vapor is accepted; out-of-range values
     * give a dialog and -999.0.
     */
    public double pressureFromEnthalpy(double h, double T) {
        double lowP = minPressure;
        double highP = maxPressure;
        if (T <= super.maxTemperature && T >= super.tempLowerLimit) {
            if (T < super.criticalTemperature) {
                double satP = saturationPressure(T, 0.0);
                double hBubble = enthalpyAt(T, satP, 0.0);
                double hDew = enthalpyAt(T, saturationPressure(T, 1.0), 1.0);
                if (Math.abs((h - hDew) / h) < 0.001) {
                    hDew = h;
                }
                if (Math.abs((h - hBubble) / h) < 0.001) {
                    hBubble = h;
                }
                if (h > hDew) {
                    // For vapor, the upper bound is the enthalpy at minPressure and the lower
                    // bound is hDew at the dew pressure.
                    if (h <= enthalpyAt(T, lowP, 1.0)) {
                        quality = 1.0;
                        return AppConstants.dichoPressure(this, h, T, "hPeng", lowP, saturationPressure(T, 1.0), 0.0001);
                    }
                    String message = Corps.resources.getString("enth_trop_grande");
                    JOptionPane.showMessageDialog(AppConstants.mainFrame, message);
                    return -999.0;
                }
                // In the two-phase case quality follows the enthalpy lever rule. With
                // saturationFlag, pressure moves geometrically from bubble to dew pressure; for
                // example, 10 and 8 with quality 0.5 give 10·0.8^0.5 ≈ 8.94.
                if (h >= hBubble && h <= hDew) {
                    quality = (h - hBubble) / (hDew - hBubble);
                    if (!super.saturationFlag) {
                        return satP;
                    }
                    return satP * Math.pow(saturationPressure(T, 1.0) / satP, quality);
                }
                quality = 0.0;
                return AppConstants.dichoPressure(this, h, T, "hliq", satP, highP, 0.0001);
            }
            if (T >= super.criticalTemperature) {
                double hLow = enthalpyAt(T, lowP, 1.0);
                double hHigh = enthalpyAt(T, highP, 1.0);
                // Supercritical: h must lie between the enthalpy at maxPressure (lower bound) and
                // at minPressure (upper bound).
                if (h <= hLow && h >= hHigh) {
                    quality = 1.0;
                    return AppConstants.dichoPressure(this, h, T, "hPeng", lowP, highP, 0.0001);
                }
                JOptionPane.showMessageDialog(AppConstants.mainFrame, Corps.resources.getString("enth_hors_lim"));
                return -999.0;
            }
            quality = 0.0;
            return AppConstants.dichoPressure(this, h, T, "hliq", saturationPressure(T, 0.0), highP, 0.0001);
        }
        JOptionPane.showMessageDialog(AppConstants.mainFrame, Corps.resources.getString("temp_hors_lim"));
        return -999.0;
    }

    /**
     * Entropy version of pressureFromEnthalpy, searching on "sPeng" and "sliq". It also requires s
     * to exceed the liquid entropy at maxPressure before any region test.
     */
    public double pressureFromEntropy(double s, double T) {
        double lowP = minPressure;
        double highP = maxPressure;
        // This is evaluated before the temperature range check, so entropyAt runs even for a T
        // that is then rejected.
        double sHighP = entropyAt(T, highP, 0.0);
        if (T <= super.maxTemperature && T >= super.tempLowerLimit && s > sHighP) {
            if (T < super.criticalTemperature) {
                double satP = saturationPressure(T, 0.0);
                double sBubble = entropyAt(T, satP, 0.0);
                double sDew = entropyAt(T, saturationPressure(T, 1.0), 1.0);
                if (Math.abs((s - sDew) / s) < 0.001) {
                    sDew = s;
                }
                if (Math.abs((s - sBubble) / s) < 0.001) {
                    sBubble = s;
                }
                if (s > sDew) {
                    if (s <= entropyAt(T, lowP, 1.0)) {
                        quality = 1.0;
                        return AppConstants.dichoPressure(this, s, T, "sPeng", lowP, saturationPressure(T, 1.0), 0.0001);
                    }
                    String message = Corps.resources.getString("entr_trop_grande");
                    JOptionPane.showMessageDialog(AppConstants.mainFrame, message);
                    return -999.0;
                }
                if (s >= sBubble && s <= sDew) {
                    quality = (s - sBubble) / (sDew - sBubble);
                    if (!super.saturationFlag) {
                        return satP;
                    }
                    return satP * Math.pow(saturationPressure(T, 1.0) / satP, quality);
                }
                quality = 0.0;
                return AppConstants.dichoPressure(this, s, T, "sliq", satP, highP, 0.0001);
            }
            if (T >= super.criticalTemperature) {
                double sLow = entropyAt(T, lowP, 1.0);
                double sHigh = entropyAt(T, highP, 1.0);
                if (s <= sLow && s >= sHigh) {
                    quality = 1.0;
                    return AppConstants.dichoPressure(this, s, T, "sPeng", lowP, highP, 0.0001);
                }
                JOptionPane.showMessageDialog(AppConstants.mainFrame, Corps.resources.getString("entr_hors_lim"));
                return -999.0;
            }
            quality = 0.0;
            return AppConstants.dichoPressure(this, s, T, "sliq", super.criticalPressure, highP, 0.0001);
        }
        JOptionPane.showMessageDialog(AppConstants.mainFrame, Corps.resources.getString("temp_hors_lim"));
        return -999.0;
    }

    /**
     * Builds one named fluid, and the order of steps matters. omegaConstant and the fit defaults
     * are set before loadSubstance, and tempLowerLimit copies the loaded triple temperature.
     * Missing limits default to twice the critical values. computeDerivedConstants runs last
     * because it evaluates the saturation fits and liquid curves just loaded.
     */
    public SubstanceBase2(String name) {
        omegaConstant = 0.0778;
        vaporConductivityE = 0.0;
        vaporViscosityE = 0.0;
        entropyTempFactor = 1.0;
        entropyTempOffset = 0.0;
        nom = name;
        super.label = "cond";
        // While saturationFlag stays false, saturationPressure and saturationTemperature use only
        // the bubble fits.
        super.saturationFlag = false;
        super.corpsType = 2;
        loadSubstance(name);
        super.tempLowerLimit = super.tripleTemperature;
        // For a set that assigns neither limit, such as liqu_gene with Tc 1000 and Pc 10, this
        // yields 2000 and 20, provided the inherited values were still 0.0.
        if (super.maxTemperature == 0.0) {
            super.maxTemperature = 2.0 * super.criticalTemperature;
        }
        if (maxPressure == 0.0) {
            maxPressure = 2.0 * super.criticalPressure;
        }
        minPressure = 0.0001;
        ambientTemperature = 273.0;
        // covolume and attractionParamA depend only on the critical constants, so they can be
        // computed only after loadSubstance has set them.
        covolume = omegaConstant * R * super.criticalTemperature / super.criticalPressure;
        attractionParamA = psiConstant * (R * R) * (super.criticalTemperature * super.criticalTemperature) / super.criticalPressure;
        computeDerivedConstants();
    }

    /**
     * Takes a specific volume v and T and returns the pressure giving that volume, setting
     * quality. It follows the structure of pressureFromEnthalpy, with volumes from evalTriple and
     * searches on "VPeng" for vapor and "Vliq" for liquid. In the two-phase case it returns the
     * bubble pressure, with quality from the volume lever rule.
     */
    public double evalDensity(double v, double T) {
        double lowP = minPressure;
        double highP = maxPressure;
        if (T <= super.maxTemperature && T >= super.tempLowerLimit) {
            if (T < super.criticalTemperature) {
                double satP = saturationPressure(T, 0.0);
                double vBubble = evalTriple(T, satP, 0.0);
                double vDew = evalTriple(T, saturationPressure(T, 1.0), 1.0);
                if (Math.abs((v - vDew) / v) < 0.001) {
                    vDew = v;
                }
                if (Math.abs((v - vBubble) / v) < 0.001) {
                    vBubble = v;
                }
                // A v larger than the saturated vapor volume is vapor and must not exceed the
                // volume at minPressure; it is searched between minPressure and the dew pressure.
                if (v > vDew) {
                    if (v <= evalTriple(T, lowP, 1.0)) {
                        quality = 1.0;
                        return AppConstants.dichoPressure(this, v, T, "VPeng", lowP, saturationPressure(T, 1.0), 0.0001);
                    }
                    String message = Corps.messages.getString("vol_trop_grand");
                    JOptionPane.showMessageDialog(AppConstants.mainFrame, message);
                    return -999.0;
                }
                if (v >= vBubble && v <= vDew) {
                    quality = (v - vBubble) / (vDew - vBubble);
                    return satP;
                }
                quality = 0.0;
                return AppConstants.dichoPressure(this, v, T, "Vliq", satP, highP, 0.0001);
            }
            if (T >= super.criticalTemperature) {
                double vLow = evalTriple(T, lowP, 1.0);
                double vHigh = evalTriple(T, highP, 1.0);
                // Supercritical: v must lie between the volume at maxPressure and the volume at
                // minPressure.
                if (v <= vLow && v >= vHigh) {
                    quality = 1.0;
                    return AppConstants.dichoPressure(this, v, T, "VPeng", lowP, highP, 0.0001);
                }
                JOptionPane.showMessageDialog(AppConstants.mainFrame, Corps.messages.getString("vol_hors_lim"));
                return -999.0;
            }
            quality = 0.0;
            return AppConstants.dichoPressure(this, v, T, "Vliq", super.criticalPressure, highP, 0.0001);
        }
        JOptionPane.showMessageDialog(AppConstants.mainFrame, Corps.messages.getString("temp_hors_lim"));
        return -999.0;
    }

    /**
     * Saturated liquid volume at T; tFromUv and tFromSv search it under the name "Vsatliq".
     */
    public double bubbleVolume(double T) {
        return saturatedLiquidVolume(T);
    }

    /**
     * Returns Vc − scale·(1 − tr)^e(tr), or the critical volume above tr 0.9999. For example, Vc
     * 0.0018, scale 0.0019, e 0.4 and tr 0.5 give 0.5^0.4 ≈ 0.758, so 0.0018 − 0.00144 = 0.00036.
     */
    public double saturatedLiquidVolume(double T) {
        double tr = T / super.criticalTemperature;
        double exponent = liquidVolumeExp0 + liquidVolumeExp1 * tr + liquidVolumeExp2 * (tr * tr) + liquidVolumeExp3 * (tr * tr * tr);
        if (tr <= 0.9999) {
            return -liquidVolumeScale * Math.pow(1.0 - tr, exponent) + super.criticalVolume;
        }
        return super.criticalVolume;
    }

    /**
     * Saturated vapor volume: the Peng–Robinson volume at the dew pressure of T. Near the critical
     * point compressionFactor supplies the Clapeyron volume instead.
     */
    public double dewVolume(double T) {
        return volumeFromZ(saturationPressure(T, 1.0), T);
    }

    /**
     * With saturationFlag false this uses the inherited correlation; otherwise it is exp of a
     * quartic in T whose T^4 coefficient is vaporConductivityE.
     */
    public double vaporConductivityAt(double T, double p) {
        if (!super.saturationFlag) {
            return super.vaporConductivityAt(T, p);
        }
        return Math.exp(super.conductivityPrefactor + conductivityExponent * T + conductivityLinear * T * T
                + super.conductivityQuadratic * T * T * T + vaporConductivityE * T * T * T * T);
    }

    /**
     * Quartic in L = ln p: T = c0 + c1·L + c2·L² + c3·L³ + c4·L⁴, so at p = 1, L = 0 and T = c0.
     * Above Pc it returns Tc. phase chooses the bubble (0.0) or dew coefficients only when
     * saturationFlag is true.
     */
    public double saturationTemperature(double p, double phase) {
        if (p > super.criticalPressure) {
            return super.criticalTemperature;
        }
        if (!super.saturationFlag) {
            return bubbleTemp0 + bubbleTemp1 * Math.log(p) + bubbleTemp2 * (Math.log(p) * Math.log(p))
                    + bubbleTemp3 * (Math.log(p) * Math.log(p) * Math.log(p))
                    + bubbleTemp4 * (Math.log(p) * Math.log(p) * Math.log(p) * Math.log(p));
        }
        if (phase == 0.0) {
            return bubbleTemp0 + bubbleTemp1 * Math.log(p) + bubbleTemp2 * (Math.log(p) * Math.log(p))
                    + bubbleTemp3 * (Math.log(p) * Math.log(p) * Math.log(p))
                    + bubbleTemp4 * (Math.log(p) * Math.log(p) * Math.log(p) * Math.log(p));
        }
        return dewTemp0 + dewTemp1 * Math.log(p) + dewTemp2 * (Math.log(p) * Math.log(p))
                + dewTemp3 * (Math.log(p) * Math.log(p) * Math.log(p))
                + dewTemp4 * (Math.log(p) * Math.log(p) * Math.log(p) * Math.log(p));
    }

    /**
     * Returns 1000 times the temperature derivative of liquidEnthalpy, which volumeDispatch stores
     * as cpMass. The polynomial part gives (L1 + 2L2·tr + 3L3·tr² + 4L4·tr³)/Tc. The latent part
     * uses d(ln a)/dtr = m′·ln(1 − tr) − m/(1 − tr), weighted by latentFraction.
     */
    public double entropyCurve(double T) {
        double tr = T / super.criticalTemperature;
        // tr is clamped to 0.9999 so ln(1 − tr) and 1/(1 − tr) stay finite; above that point
        // attractionTerm is already 0, so the latent part vanishes.
        if (tr > 0.9999) {
            tr = 0.9999;
        }
        double exponent = attractionExp0 + attractionExp1 * tr + attractionExp2 * (tr * tr) + attractionExp3 * (tr * tr * tr);
        double latentSlope = ((attractionExp1 + 2.0 * attractionExp2 * tr + 3.0 * attractionExp3 * (tr * tr)) * Math.log(1.0 - tr)
                - exponent / (1.0 - tr)) * attractionTerm(T) / super.criticalTemperature;
        return ((liquidEnthalpy1 + 2.0 * liquidEnthalpy2 * tr + 3.0 * liquidEnthalpy3 * (tr * tr)
                + 4.0 * liquidEnthalpy4 * (tr * tr * tr)) / super.criticalTemperature - latentSlope * latentFraction) * 1000.0;
    }

    /**
     * Full Peng–Robinson vapor evaluation at (p, T) that solves the cubic for Z itself. It writes
     * vaporSpecificVolume, cubicMolarVolume, molarVaporVolume, residualEnthalpy, vaporEnthalpy,
     * residualEntropy and vaporEntropy. volumeDispatch reads these right after each call, since a
     * second call overwrites all of them.
     */
    protected void calcVaporEnthalpy(double p, double T) {
        double tr = T / super.criticalTemperature;
        double reducedP = p / super.criticalPressure;
        double omega;
        double enthalpyShift;
        double entropyShift;
        if (tr >= 1.0) {
            omega = -tempDerivCoef * (tr - 1.0) + acentricFactor;
            enthalpyShift = supercriticalEnthalpySlope * (tr - 1.0);
            entropyShift = supercriticalEntropySlope * (tr - 1.0);
        } else {
            omega = acentricFactor;
            enthalpyShift = 0.0;
            entropyShift = 0.0;
        }
        double b = omegaConstant * R * super.criticalTemperature / super.criticalPressure;
        attractionParamA = psiConstant * (R * R) * (super.criticalTemperature * super.criticalTemperature) / super.criticalPressure;
        double kappa = 0.37464 + 1.54226 * omega - 0.26992 * (omega * omega);
        double alpha = Math.pow(1.0 + kappa * (1.0 - Math.pow(tr, 0.5)), 2.0);
        double a = attractionParamA * alpha;
        double dAlpha = (kappa * kappa - kappa * (1.0 + kappa) / Math.pow(tr, 0.5)) / super.criticalTemperature;
        // cubic equation of state in Z, solved analytically
        double bigA = a * p / (R * R) / (T * T);
        double bigB = b * p / R / T;
        // These are the coefficients of Z³ + c2·Z² + c1·Z + c0 = 0 in Peng–Robinson form, with A =
        // a·p/(RT)² and B = b·p/(RT).
        double c2 = bigB - 1.0;
        double c1 = bigA - 3.0 * (bigB * bigB) - 2.0 * bigB;
        double c0 = -bigA * bigB + bigB * bigB + bigB * bigB * bigB;
        // Substituting Z = y − c2/3 gives y³ + 3q·y + 2r = 0, with q and r as computed here
        // (0.074074… is 2/27). The sign of q³ + r² selects the trigonometric form (three real
        // roots) or the hyperbolic forms (one real root).
        double q = (3.0 * c1 - c2 * c2) / 9.0;
        double r = (0.07407407407407407 * (c2 * c2 * c2) - c2 * c1 / 3.0 + c0) / 2.0;
        double absQ = Math.abs(q);
        double discriminant = q * q * q + r * r;
        double root;
        // When q < 0 and q³ + r² ≤ 0, one real root is taken as 2√|q|·cos(θ/3). sine falls back to
        // 0 when the cosine is exactly 1, and the angle to π/2 when it is 0, which avoids a
        // division by zero in atan.
        if (q < 0.0) {
            if (discriminant <= 0.0) {
                double sqrtQ = -Math.pow(absQ, 0.5);
                double cosine = r / (sqrtQ * sqrtQ * sqrtQ);
                double sine;
                if (cosine != 1.0) {
                    sine = Math.pow(1.0 - cosine * cosine, 0.5);
                } else {
                    sine = 0.0;
                }
                double angle;
                if (cosine != 0.0) {
                    angle = Math.atan(sine / cosine);
                } else {
                    angle = AppConstants.piValue / 2.0;
                }
                root = -2.0 * sqrtQ * Math.cos(-angle / 3.0);
            } else {
                // With one real root, sqrtQ takes the sign of r and the root is −2·sqrtQ·cosh(ln(x
                // + √(x² − 1))/3). For q ≥ 0 the sinh form with ln(x + √(x² + 1)) is used instead.
                double sqrtQ;
                if (r > 0.0) {
                    sqrtQ = Math.pow(absQ, 0.5);
                } else {
                    sqrtQ = -Math.pow(absQ, 0.5);
                }
                double ratio = r / (sqrtQ * sqrtQ * sqrtQ);
                double logValue = Math.log(ratio + Math.pow(ratio * ratio - 1.0, 0.5));
                root = -sqrtQ * (Math.exp(logValue / 3.0) + Math.exp(-logValue / 3.0));
            }
        } else {
            double sqrtQ;
            if (r > 0.0) {
                sqrtQ = Math.pow(absQ, 0.5);
            } else {
                sqrtQ = -Math.pow(absQ, 0.5);
            }
            double ratio = r / (sqrtQ * sqrtQ * sqrtQ);
            double logValue = Math.log(Math.pow(ratio * ratio + 1.0, 0.5) + ratio);
            root = -sqrtQ * (Math.exp(logValue / 3.0) - Math.exp(-logValue / 3.0));
        }
        // Undoing the shift gives Z.
        double zFactor = root - c2 / 3.0;
        // vaporSpecificVolume is per unit mass with the 1/100 scaling, while v stays molar for the
        // departure formulas.
        vaporSpecificVolume = zFactor / 100.0 / molarMass / p * R * T;
        double v = zFactor * R * T / p;
        double dewP = saturationPressure(T, 1.0);
        double upperP = saturationPressure(T, 0.0) * 1.0001;
        // Near the critical point the cubic root is replaced by the Clapeyron saturated vapor
        // volume, converted back to molar form by 100·molarMass. This applies when p ≥ 0.99·Pc, p
        // lies between 0.9999 of the dew pressure and 1.0001 of the bubble pressure, and T ≤ Tc.
        if (p >= dewP * 0.9999 && p <= upperP && T <= super.criticalTemperature && reducedP >= 0.99) {
            vaporSpecificVolume = clapeyronVaporVolume(T);
            v = vaporSpecificVolume * 100.0 * molarMass;
        }
        cubicMolarVolume = v;
        // repulsion + attraction equals R·T·(Z − 1) written through p = RT/(v − b) − a/(v² + 2bv −
        // b²). The log term times (alpha − T·dα/dT) is the Peng–Robinson attraction departure,
        // with its log ratio inverted.
        double repulsion = b * R * T / (v - b);
        double attraction = -a * v / (v * v + 2.0 * b * v - b * b);
        double ratio = (v + b * (1.0 - Math.pow(2.0, 0.5))) / (v + b * (1.0 + Math.pow(2.0, 0.5)));
        double logTerm = R * super.criticalTemperature * psiConstant / omegaConstant / Math.pow(2.0, 1.5) * Math.log(ratio);
        double residual = (repulsion + attraction + logTerm * (alpha - dAlpha * T)) / molarMass;
        molarVaporVolume = v / 100.0;
        residualEnthalpy = residual;
        // Ideal-gas enthalpy per unit mass plus the substance's enthalpyOffset and the
        // supercritical shift. residualEnthalpy is kept separate so callers add the two.
        vaporEnthalpy = idealGasEnthalpy(T) / molarMass + super.enthalpyOffset + enthalpyShift;
        double idealV = R * T / p;
        residualEntropy = (R * Math.log((v - b) / idealV) + -logTerm * dAlpha) / molarMass;
        vaporEntropy = idealGasEntropy(T, p) / molarMass + entropyOffset + entropyShift;
    }

    /**
     * Derives constants from the loaded data and must run after loadSubstance. ySt has the form
     * Pc·Vc·M/(R·Tc), with the factor 100 used elsewhere for p·v. reducedLiquidCp is
     * entropyCurve's liquid value at the bubble temperature for 0.1·Pc, divided by 1000·R/M.
     */
    public void computeDerivedConstants() {
        ySt = super.criticalPressure * super.criticalVolume / super.criticalTemperature * molarMass / R * 100.0;
        reducedLiquidCp = entropyCurve(saturationTemperature(0.1 * super.criticalPressure, 0.0)) * molarMass / R / 1000.0;
        // 0.4343·ln x equals log10 x, so the bracket is 2 + log10(p_sat(0.7·Tc)/Pc), which is one
        // plus the acentric factor in its usual definition from that pressure.
        super.wilsonFactor = 5.37 * (2.0 + 0.4343 * Math.log(saturationPressure(0.7 * super.criticalTemperature, 0.0) / super.criticalPressure));
        super.criticalFluxScale = 100000.0 * super.criticalPressure * Math.pow(1000.0 * R * super.criticalTemperature / molarMass, 0.5);
        super.molecularDiameter = Math.pow(R * super.criticalTemperature / super.criticalPressure / 60.0, 0.333333) * 1e-08;
    }

    // saturated vapor volume from the Clapeyron relation
    protected double clapeyronVaporVolume(double T) {
        saturationPressure(T, 1.0);
        // Clapeyron relation: v_vap = v_liq + L/(T·dp/dT), with attractionTerm as L and
        // saturationPressureSlope as the slope.
        return saturatedLiquidVolume(T) + attractionTerm(T) / T / saturationPressureSlope(T);
    }

    /**
     * Specific enthalpy at (T, p, vapfrac), also setting volume and quality, so callers that need
     * the volume read it right after. Regions follow volumeDispatch, but the vapor/two-phase
     * temperature is the dew temperature at p and updateVaporEnthalpy replaces calcVaporEnthalpy.
     */
    public double enthalpyAt(double T, double p, double vapfrac) {
        double tr = T / super.criticalTemperature;
        double Pb = 0.95 * super.criticalPressure;
        if (p >= super.criticalPressure) {
            if (T >= super.criticalTemperature) {
                updateVaporEnthalpy(p, T);
                super.volume = molarVaporVolume / molarMass;
                quality = 1.0;
                return this.vaporEnthalpy + residualEnthalpy;
            }
            super.volume = vaporVolumeAt(p, T);
            quality = 0.0;
            return residualAtState(p, T);
        }
        double dewP = saturationPressure(T, 1.0);
        double upperP = saturationPressure(T, 0.0) * 1.0001;
        double lowerP = dewP * 0.9999;
        double satT;
        if (p >= saturationPressure(super.tempLowerLimit, 1.0)) {
            satT = saturationTemperature(p, 1.0);
        } else {
            satT = super.tempLowerLimit;
        }
        // Vapor lies below 0.9999 of the dew pressure. Below Tc the correction gap is computed at
        // satT and applied at T through interpolationFactor, as in f_dicho's hPeng.
        if (p < lowerP) {
            quality = 1.0;
            if (T <= super.criticalTemperature) {
                double reducedT = T / super.criticalTemperature;
                updateVaporEnthalpy(p, satT);
                double hVapSat = this.vaporEnthalpy;
                double a = attractionTerm(satT);
                double hGap = liquidEnthalpy(satT) + a - hVapSat - residualEnthalpy;
                updateVaporEnthalpy(p, T);
                double hCorr = hGap * interpolationFactor(T / satT, reducedT, p, lowerP);
                super.volume = molarVaporVolume / molarMass;
                return this.vaporEnthalpy + residualEnthalpy + hCorr;
            }
            updateVaporEnthalpy(p, T);
            super.volume = molarVaporVolume / molarMass;
            return this.vaporEnthalpy + residualEnthalpy;
        }
        // Above 1.0001 of the bubble pressure the state is compressed liquid, with volume from
        // vaporVolumeAt and enthalpy from residualAtState.
        if (p != lowerP && !(p <= upperP)) {
            super.volume = vaporVolumeAt(p, T);
            quality = 0.0;
            return residualAtState(p, T);
        }
        // In the two-phase case, volume mixes the saturated liquid volume at satT with the
        // Peng–Robinson vapor volume at T. Enthalpy is hLiquid + vapfrac·a; for example, hLiquid
        // 200, a 180 and vapfrac 0.5 give 290.
        double liquidVolume = saturatedLiquidVolume(satT);
        updateVaporEnthalpy(p, T);
        super.volume = liquidVolume + vapfrac * (molarVaporVolume / molarMass - liquidVolume);
        double a = attractionTerm(T);
        double hLiquid = liquidEnthalpy(T);
        double hVapor = hLiquid + a;
        quality = vapfrac;
        return hLiquid + vapfrac * (hVapor - hLiquid);
    }

    // residual used to find the saturation temperature matching the stored energy and volume
    protected double energyResidual(double T) {
        // Returns (v − vl)(uv − ul) − (u − ul)(vv − vl), which is zero where the quality from
        // volume equals the quality from internal energy; cross-multiplying avoids dividing by vv
        // − vl or uv − ul. Internal energies are h − 100·p·v, with the liquid at the bubble
        // pressure and the vapor at the dew pressure.
        double uTarget = this.targetEnergy;
        double vTarget = this.targetVolume;
        double dewP = saturationPressure(T, 1.0);
        double liquidVolume = saturatedLiquidVolume(T);
        double vaporVolume = volumeFromZ(dewP, T);
        double hLiquid = liquidEnthalpy(T);
        double hVapor = hLiquid + attractionTerm(T);
        double uLiquid = hLiquid - liquidVolume * saturationPressure(T, 0.0) * 100.0;
        return (vTarget - liquidVolume) * (hVapor - vaporVolume * dewP * 100.0 - uLiquid) - (uTarget - uLiquid) * (vaporVolume - liquidVolume);
    }

    /**
     * Saturated liquid entropy: a quartic in tr minus latentFraction times the latent term divided
     * by (entropyTempFactor·T + entropyTempOffset). With the constructor's defaults that divisor
     * is simply T.
     */
    public double liquidEntropy(double T) {
        double tr = T / super.criticalTemperature;
        return liquidEntropy0 + liquidEntropy1 * tr + liquidEntropy2 * (tr * tr) + liquidEntropy3 * (tr * tr * tr)
                + liquidEntropy4 * (tr * tr * tr * tr)
                - attractionTerm(T) / (entropyTempFactor * T + entropyTempOffset) * latentFraction;
    }

    /**
     * Saturated liquid enthalpy: a quartic in tr minus latentFraction times the latent term.
     * Elsewhere the saturated vapor enthalpy is this value plus the full latent term.
     */
    public double liquidEnthalpy(double T) {
        double tr = T / super.criticalTemperature;
        return liquidEnthalpy0 + liquidEnthalpy1 * tr + liquidEnthalpy2 * (tr * tr) + liquidEnthalpy3 * (tr * tr * tr)
                + liquidEnthalpy4 * (tr * tr * tr * tr) - attractionTerm(T) * latentFraction;
    }

    /**
     * Returns Z for (p, T) from the Peng–Robinson cubic and leaves vaporSpecificVolume set; unlike
     * calcVaporEnthalpy it writes no enthalpy or entropy fields. Near the critical point it
     * instead returns the Z that reproduces the Clapeyron saturated vapor volume.
     */
    protected double compressionFactor(double p, double T) {
        double tr = T / super.criticalTemperature;
        double reducedP = p / super.criticalPressure;
        double upperP = saturationPressure(T, 0.0) * 1.0001;
        if (p >= 0.9999 * saturationPressure(T, 1.0) && p <= upperP && T <= super.criticalTemperature && reducedP >= 0.99) {
            vaporSpecificVolume = clapeyronVaporVolume(T);
            // Z = v·p/(R·T), with v converted back to molar form.
            return vaporSpecificVolume * 100.0 * molarMass * p / R / T;
        }
        double b = omegaConstant * R * super.criticalTemperature / super.criticalPressure;
        attractionParamA = psiConstant * (R * R) * (super.criticalTemperature * super.criticalTemperature) / super.criticalPressure;
        double omega;
        if (tr >= 1.0) {
            omega = -tempDerivCoef * (tr - 1.0) + acentricFactor;
        } else {
            omega = acentricFactor;
        }
        double kappa = 0.37464 + 1.54226 * omega - 0.26992 * (omega * omega);
        double alpha = (1.0 + kappa * (1.0 - Math.pow(tr, 0.5))) * (1.0 + kappa * (1.0 - Math.pow(tr, 0.5)));
        double a = attractionParamA * alpha;
        double dAlpha = (kappa * kappa - kappa * (1.0 + kappa) / Math.pow(tr, 0.5)) / super.criticalTemperature;
        // cubic equation of state in Z, solved analytically
        double bigA = a * p / (R * R) / (T * T);
        double bigB = b * p / R / T;
        double c2 = bigB - 1.0;
        double c1 = bigA - 3.0 * (bigB * bigB) - 2.0 * bigB;
        double c0 = -bigA * bigB + bigB * bigB + bigB * bigB * bigB;
        double q = (3.0 * c1 - c2 * c2) / 9.0;
        double r = (0.07407407407407407 * c2 * c2 * c2 - c2 * c1 / 3.0 + c0) / 2.0;
        double absQ = Math.abs(q);
        double discriminant = q * q * q + r * r;
        double root;
        if (q < 0.0) {
            if (discriminant <= 0.0) {
                double sqrtQ = -Math.pow(absQ, 0.5);
                double cosine = r / (sqrtQ * sqrtQ * sqrtQ);
                double sine;
                if (cosine != 1.0) {
                    sine = Math.pow(1.0 - cosine * cosine, 0.5);
                } else {
                    sine = 0.0;
                }
                double angle;
                if (cosine != 0.0) {
                    angle = Math.atan(sine / cosine);
                } else {
                    angle = AppConstants.piValue / 2.0;
                }
                root = -2.0 * sqrtQ * Math.cos(-angle / 3.0);
            } else {
                double sqrtQ;
                if (r > 0.0) {
                    sqrtQ = Math.pow(absQ, 0.5);
                } else {
                    sqrtQ = -Math.pow(absQ, 0.5);
                }
                double ratio = r / (sqrtQ * sqrtQ * sqrtQ);
                double sqrtTerm;
                // When x = r/sqrtQ³ is within 0.001 of 1 (the double-root limit), √(x² − 1) is set
                // to 0. Rounding therefore cannot push x² − 1 below zero and turn the root into
                // NaN.
                if (Math.abs(1.0 - ratio) < 0.001) {
                    ratio = 1.0;
                    sqrtTerm = 0.0;
                } else {
                    sqrtTerm = Math.pow(ratio * ratio - 1.0, 0.5);
                }
                double logValue = Math.log(ratio + sqrtTerm);
                root = -sqrtQ * (Math.exp(logValue / 3.0) + Math.exp(-logValue / 3.0));
            }
        } else {
            double sqrtQ;
            if (r > 0.0) {
                sqrtQ = Math.pow(absQ, 0.5);
            } else {
                sqrtQ = -Math.pow(absQ, 0.5);
            }
            double ratio = r / (sqrtQ * sqrtQ * sqrtQ);
            double logValue = Math.log(Math.pow(ratio * ratio + 1.0, 0.5) + ratio);
            root = -sqrtQ * (Math.exp(logValue / 3.0) - Math.exp(-logValue / 3.0));
        }
        double zFactor = root - c2 / 3.0;
        vaporSpecificVolume = zFactor / 100.0 / molarMass / p * R * T;
        return zFactor;
    }

    // compressed liquid volume (COSTALD form)
    public double vaporVolumeAt(double p, double T) {
        // Compressed-liquid specific volume by the Tait-form COSTALD relation v = v_sat·(1 −
        // C·ln((B + p)/(B + p_dew))). For example, C = 0.093 and a ratio of 2 give v ≈
        // 0.936·v_sat. It writes costaldB as a side effect but keeps C local.
        double limitT = 0.95 * super.criticalTemperature;
        double tr = T / super.criticalTemperature;
        double reducedP = p / super.criticalPressure;
        // Above 0.95·Tc the value is extrapolated linearly from 0.92·Tc and 0.95·Tc. For Tc 400,
        // lowT is 368 and highT 380, so T = 390 uses weight 22/12 ≈ 1.83. The recursion stops
        // because 0.95·Tc itself is not above the limit.
        if (T > limitT) {
            double highT = 0.95 * super.criticalTemperature;
            double lowT = 0.92 * super.criticalTemperature;
            double vLow = vaporVolumeAt(p, lowT);
            double vHigh = vaporVolumeAt(p, highT);
            return vLow + (T - lowT) / (highT - lowT) * (vHigh - vLow);
        }
        double b1 = -9.070217;
        double b2 = 62.45326;
        double b3 = -135.1102;
        double e0 = 4.79594;
        double e1 = 0.250047;
        double e2 = 1.14188;
        double c = 0.0344483 * costaldOmega + 0.0861488;
        double e = Math.exp(e0 + e1 * costaldOmega + e2 * (costaldOmega * costaldOmega));
        double dewP = saturationPressure(T, 1.0);
        costaldB = super.criticalPressure * (-1.0 + b1 * Math.pow(1.0 - tr, 0.3333333333333333)
                + b2 * Math.pow(1.0 - tr, 0.6666666666666666) + b3 * (1.0 - tr)
                + e * Math.pow(1.0 - tr, 1.3333333333333333));
        // B is clamped to at least −0.95 of the dew pressure, which keeps B + p_dew at least
        // 0.05·p_dew.
        double minB = -dewP * 0.95;
        if (costaldB < minB) {
            costaldB = minB;
        }
        double ratio = (costaldB + p) / (costaldB + dewP);
        double satV = saturatedLiquidVolume(T);
        // If B + p is not positive the ratio's log is undefined, so the Peng–Robinson volume is
        // returned instead.
        if (ratio > 0.0) {
            return (1.0 - c * Math.log(ratio)) * satV;
        }
        return compressionFactor(p, T) * R * T / p / 100.0 / molarMass;
    }

    /**
     * Enthalpy-only counterpart of calcVaporEnthalpy that takes Z from compressionFactor, so the
     * near-critical Clapeyron case is handled there. It writes lastCompressionFactor,
     * cubicMolarVolume, molarVaporVolume, residualEnthalpy and vaporEnthalpy, but not the entropy
     * fields.
     */
    protected void updateVaporEnthalpy(double p, double T) {
        double tr = T / super.criticalTemperature;
        double omega;
        double enthalpyShift;
        if (tr >= 1.0) {
            omega = -tempDerivCoef * (tr - 1.0) + acentricFactor;
            enthalpyShift = supercriticalEnthalpySlope * (tr - 1.0);
        } else {
            omega = acentricFactor;
            enthalpyShift = 0.0;
        }
        double b = omegaConstant * R * super.criticalTemperature / super.criticalPressure;
        attractionParamA = psiConstant * (R * R) * (super.criticalTemperature * super.criticalTemperature) / super.criticalPressure;
        double kappa = 0.37464 + 1.54226 * omega - 0.26992 * (omega * omega);
        double alpha = Math.pow(1.0 + kappa * (1.0 - Math.pow(tr, 0.5)), 2.0);
        double a = attractionParamA * alpha;
        double dAlpha = (kappa * kappa - kappa * (1.0 + kappa) / Math.pow(tr, 0.5)) / super.criticalTemperature;
        double zFactor = compressionFactor(p, T);
        lastCompressionFactor = zFactor;
        double v = zFactor * R * T / p;
        cubicMolarVolume = v;
        double repulsion = b * R * T / (v - b);
        double attraction = -a * v / (v * v + 2.0 * b * v - b * b);
        double ratio = (v + b * (1.0 - Math.pow(2.0, 0.5))) / (v + b * (1.0 + Math.pow(2.0, 0.5)));
        double residual = (repulsion + attraction + R * super.criticalTemperature * psiConstant / omegaConstant / Math.pow(2.0, 1.5)
                * Math.log(ratio) * (alpha - dAlpha * T)) / molarMass;
        molarVaporVolume = v / 100.0;
        residualEnthalpy = residual;
        vaporEnthalpy = idealGasEnthalpy(T) / molarMass + super.enthalpyOffset + enthalpyShift;
    }

    /**
     * Finds T from specific entropy and pressure, setting quality, with the same structure as
     * temperatureFromEnthalpy. It searches on "sPeng" for vapor and "sliq" for liquid. The liquid
     * search and its lower bound start at the triple temperature.
     */
    public double temperatureFromSP(double s, double p) {
        double reducedP = p / super.criticalPressure;
        if (p <= maxPressure && p > 0.0) {
            double satT;
            if (p <= super.criticalPressure) {
                if (p > saturationPressure(super.tempLowerLimit, 0.0)) {
                    satT = saturationSolve(p);
                } else {
                    satT = super.tempLowerLimit;
                }
            } else {
                satT = super.criticalTemperature;
            }
            // Below Pc, satP is the bubble pressure at satT and is snapped to p within 0.1 %;
            // above Pc it is p itself.
            double satP = p <= super.criticalPressure ? saturationPressure(satT, 0.0) : p;
            if (Math.abs((p - satP) / p) < 0.001) {
                satP = p;
            }
            double sDew = entropyAt(satT, satP, 1.0);
            if (s >= sDew) {
                if (s <= entropyAt(super.maxTemperature, satP, 1.0)) {
                    quality = 1.0;
                    return AppConstants.dichoTemperature(this, s, p, "sPeng", satT, super.maxTemperature, 0.001);
                }
                JOptionPane.showMessageDialog(AppConstants.mainFrame, Corps.resources.getString("entr_trop_grande"));
                return -999.0;
            }
            double sBubble = entropyAt(satT, satP, 0.0);
            if (s >= sBubble) {
                if (!super.saturationFlag) {
                    quality = (s - sBubble) / (sDew - sBubble);
                    return satT;
                }
                double sBubbleFit = bubbleEntropyConst + bubbleEntropyLinear * p + bubbleEntropyLog * Math.log(p)
                        + bubbleEntropyQuadratic * p * p;
                quality = (s - sBubbleFit) / (dewEntropyConst + dewEntropyLinear * p + dewEntropyLog * Math.log(p)
                        + dewEntropyQuadratic * p * p - sBubbleFit);
                double bubbleT = saturationTemperature(p, 0.0);
                // With saturationFlag, the temperature is interpolated by quality from the bubble
                // temperature to satT. It is then passed through the inverse of
                // entropyTempFactor·T + entropyTempOffset, which is the plain interpolation with
                // the defaults 1 and 0.
                return (bubbleT + (satT - bubbleT) * quality - entropyTempOffset) / entropyTempFactor;
            }
            if (s >= entropyAt(super.tripleTemperature, satP, 0.0)) {
                quality = 0.0;
                return AppConstants.dichoTemperature(this, s, p, "sliq", super.tripleTemperature, satT, 0.001);
            }
            JOptionPane.showMessageDialog(AppConstants.mainFrame, Corps.resources.getString("entr_trop_petite"));
            return -999.0;
        }
        JOptionPane.showMessageDialog(AppConstants.mainFrame, Corps.resources.getString("press_hors_lim"));
        return -999.0;
    }

    /**
     * Integral of the ideal heat-capacity polynomial from 298 K to T in t = T/1000, times 1000
     * because dT = 1000·dt. 0.088804, 0.026463592, 0.0078861504 and 0.0023500728 are 0.298 to the
     * powers 2 to 5, and 3.3557 is 1/0.298, so the result is 0 at T = 298.
     */
    public double idealEnthalpyEntry(double T) {
        double scaledT = T / 1000.0;
        double offset = 0.0;
        return (idealCp0 * (scaledT - 0.298) + idealCp1 / 2.0 * (scaledT * scaledT - 0.088804)
                + idealCp2 / 3.0 * (scaledT * scaledT * scaledT - 0.026463591999999998)
                + idealCp3 / 4.0 * (scaledT * scaledT * scaledT * scaledT - 0.007886150415999998)
                + idealCp4 / 5.0 * (scaledT * scaledT * scaledT * scaledT * scaledT - 0.0023500728239679992)
                - idealCpInverseSquare * (1.0 / scaledT - 3.3557046979865772)
                + idealCpInverse * Math.log(scaledT / 0.298)) * 1000.0;
    }

    /**
     * Returns compressed-liquid enthalpy. It is liquidEnthalpy(T) plus the Peng–Robinson enthalpy
     * departure at 0.9 times the COSTALD volume at p, minus the departure at 0.9 times the
     * saturated liquid volume. It also leaves the first departure in residualEnthalpy.
     */
    public double saturatedEntropyCorrected(double p, double T) {
        double tr = T / super.criticalTemperature;
        double lowT = 0.99 * super.criticalTemperature;
        double highT = 1.0001 * super.criticalTemperature;
        // Near Tc (0.99·Tc < T < 1.0001·Tc) the value is a straight line from this method's value
        // at 0.99·Tc to the supercritical vapor enthalpy at 1.0001·Tc. The recursion ends at
        // 0.99·Tc, which lies outside the open band.
        if (T > lowT && T < highT) {
            double hLow = saturatedEntropyCorrected(p, lowT);
            updateVaporEnthalpy(p, highT);
            return hLow + (T - lowT) / (highT - lowT) * (vaporEnthalpy + residualEnthalpy - hLow);
        }
        double omega;
        if (tr >= 1.0) {
            omega = -tempDerivCoef * (tr - 1.0) + acentricFactor;
        } else {
            omega = acentricFactor;
        }
        double b = omegaConstant * R * super.criticalTemperature / super.criticalPressure;
        attractionParamA = psiConstant * (R * R) * (super.criticalTemperature * super.criticalTemperature) / super.criticalPressure;
        double kappa = 0.37464 + 1.54226 * omega - 0.26992 * (omega * omega);
        double alpha = Math.pow(1.0 + kappa * (1.0 - Math.pow(tr, 0.5)), 2.0);
        double a = attractionParamA * alpha;
        double dAlpha = (kappa * kappa - kappa * (1.0 + kappa) / Math.pow(tr, 0.5)) / super.criticalTemperature;
        saturationPressure(T, 0.0);
        double satV = 0.9 * saturatedLiquidVolume(T) * 100.0 * molarMass;
        double satRepulsion = b * R * T / (satV - b);
        double satAttraction = -a * satV / (satV * satV + 2.0 * b * satV - b * b);
        double satRatio = (satV + b * (1.0 - Math.pow(2.0, 0.5))) / (satV + b * (1.0 + Math.pow(2.0, 0.5)));
        double satResidual = (satRepulsion + satAttraction + R * super.criticalTemperature * psiConstant / omegaConstant
                / Math.pow(2.0, 1.5) * Math.log(satRatio) * (alpha - dAlpha * T)) / molarMass;
        double v = 0.9 * vaporVolumeAt(p, T) * 100.0 * molarMass;
        double repulsion = b * R * T / (v - b);
        double attraction = -a * v / (v * v + 2.0 * b * v - b * b);
        double ratio = (v + b * (1.0 - Math.pow(2.0, 0.5))) / (v + b * (1.0 + Math.pow(2.0, 0.5)));
        residualEnthalpy = (repulsion + attraction + R * super.criticalTemperature * psiConstant / omegaConstant
                / Math.pow(2.0, 1.5) * Math.log(ratio) * (alpha - dAlpha * T)) / molarMass;
        return liquidEnthalpy(T) + residualEnthalpy - satResidual;
    }

    /**
     * Entropy counterpart of tFromUv with the same volume-based cases. It uses "sPeng" for vapor
     * and "Xssat" (saturatedDerivative) for wet states at tolerance 1e-6. The critical-point
     * entropy from vaporEntropyAt splits liquid from supercritical vapor.
     */
    public double tFromSv(double targetEntropy, double targetVolume) {
        dewVolume(super.tripleTemperature);
        double criticalVaporVolume = dewVolume(super.criticalTemperature);
        double tripleLiquidVolume = bubbleVolume(super.tripleTemperature);
        bubbleVolume(super.criticalTemperature);
        double tolerance = 1e-05 * targetVolume;
        if (targetVolume > criticalVaporVolume) {
            double satT = AppConstants.dichoTemperature(this, targetVolume, 1.0, "Vsat", super.tripleTemperature,
                    super.criticalTemperature, tolerance);
            if (entropyAt(satT, saturationPressure(satT, 1.0), 1.0) < targetEntropy) {
                quality = 1.0;
                return AppConstants.dichoTemperatureVolume(this, targetEntropy, targetVolume, "sPeng",
                        super.tempLowerLimit, super.maxTemperature);
            }
            this.targetEntropy = targetEntropy;
            this.targetVolume = targetVolume;
            temperature = AppConstants.dichoTemperature(this, 0.0, 1.0, "Xssat", super.tripleTemperature, satT, 1e-06);
            double liquidVolume = bubbleVolume(temperature);
            quality = (targetVolume - liquidVolume) / (dewVolume(temperature) - liquidVolume);
            super.pressure = saturationPressure(temperature, 0.0);
            return temperature;
        }
        if (targetVolume < criticalVaporVolume && targetVolume > tripleLiquidVolume) {
            if (targetEntropy > vaporEntropyAt(super.criticalTemperature, super.criticalPressure)) {
                quality = 1.0;
                return AppConstants.dichoTemperatureVolume(this, targetEntropy, targetVolume, "sPeng",
                        super.criticalTemperature, super.maxTemperature);
            }
            quality = 0.0;
            temperature = AppConstants.dichoTemperature(this, targetVolume, 1.0, "Vsatliq", super.tripleTemperature,
                    super.criticalTemperature, tolerance);
            bubbleVolume(temperature);
            super.pressure = saturationPressure(temperature, 0.0);
            JOptionPane.showMessageDialog(AppConstants.mainFrame, Corps.messages.getString("mess_117"));
            return temperature;
        }
        JOptionPane.showMessageDialog(AppConstants.mainFrame, Corps.messages.getString("mess_122"));
        return -999.0;
    }

    /**
     * Compressed-liquid enthalpy from COSTALD: liquidEnthalpy(T) plus volumeTerm, the ∫v dp part,
     * plus T times the same entropy correction that costaldLiquidEntropy builds. This follows dh =
     * v dp + T ds at constant T.
     */
    public double enthalpyDispatch(double p, double T) {
        solveCubicVolume(T);
        double satP = saturationPressure(T, 0.0);
        double satSlope = saturationPressureSlope(T) / super.criticalTemperature / 100.0 * super.criticalPressure;
        double v = vaporVolumeAt(p, T);
        double dvdt = liquidVolumeDerivative(T);
        double c = this.costaldC;
        double logTerm = 100.0 * ((costaldB + p) * Math.log(costaldB + p) - (costaldB + satP) * Math.log(costaldB + satP));
        double factor = 1.0 + c * Math.log(costaldB + satP);
        double slopeTerm = c * (costaldBDerivative + satSlope) / (costaldB + satP);
        double volumeTerm = (factor + c) * v * (p - satP) * 100.0 - c * v * logTerm;
        double entropyTerm = -v * ((p - satP) * slopeTerm * 100.0 + c * costaldBDerivative * (Math.log(costaldB + satP) - Math.log(costaldB + p)))
                - dvdt * ((factor + c) * (p - satP) * 100.0 - c * logTerm);
        return liquidEnthalpy(T) + volumeTerm + T * entropyTerm;
    }

    /**
     * Internal energy with vapfrac 1.0; tFromUv uses it at the critical point.
     */
    public double vaporInternalEnergy(double T, double p) {
        return internalEnergyAt(T, p, 1.0);
    }

    /**
     * Returns {viscosity, conductivity} at T and density. It chooses liquid or vapor correlations
     * by comparing density with 2/((v_liq + v_vap)·M), the inverse mean saturated volume divided
     * by molarMass; e.g. 0.001 and 0.05 give 1/0.0255 ≈ 39.2 before that division. Both setState
     * calls overwrite the object's state, leaving saturated liquid at T.
     */
    public double[] getTrappProperties(double T, double density) {
        double[] values = {0.0, 0.0};
        // Vapor at T + 0.1 and getSatPressure(T, 1.0); its volume is copied before the next
        // setState replaces it.
        setState(T + 0.1, getSatPressure(T, 1.0), 1.0);
        double vaporVolume = super.volume;
        setState(T, getSatPressure(T, 0.0), 0.0);
        if (density >= 2.0 / (super.volume + vaporVolume) / molarMass) {
            values[0] = liquidViscosityAt(T, density);
            values[1] = liquidConductivityAt(T, density);
        } else {
            values[0] = vaporViscosityRaw(T, density);
            values[1] = vaporConductivityAt(T, density);
        }
        return values;
    }

    /**
     * Sets the full state. volumeDispatch fills volume, enthalpy, entropy, cpMass and quality
     * first, because both derived values read its results. Internal energy is then h − 100·p·v and
     * extra is h − s·ambientTemperature; temperature and pressure are stored last.
     */
    public void setState(double T, double p, double vapfrac) {
        volumeDispatch(T, p, vapfrac);
        internalEnergy = enthalpy - p * super.volume * 100.0;
        extra = enthalpy - entropy * ambientTemperature;
        temperature = T;
        super.pressure = p;
    }

    /**
     * With saturationFlag false this uses the inherited correlation; otherwise it is exp of a
     * quartic in T divided by 1e6, with vaporViscosityE as the T^4 coefficient.
     */
    public double vaporViscosityRaw(double T, double p) {
        if (!super.saturationFlag) {
            return super.vaporViscosityRaw(T, p);
        }
        return Math.exp(viscosityPrefactor + super.viscosityExponent * T + super.sutherlandConstant * T * T
                + super.sutherlandOffset * T * T * T + vaporViscosityE * T * T * T * T) / 1E06;
    }

    // compressed liquid parameters (COSTALD form)
    public void solveCubicVolume(double T) {
        // Computes no cubic root. It sets the COSTALD parameters for T: costaldC, and costaldB =
        // Pc·(−1 + b1·τ^(1/3) + b2·τ^(2/3) + b3·τ + e·τ^(4/3)) with τ = 1 − tr. costaldBDerivative
        // receives the exact T-derivative of costaldB.
        double tr = T / super.criticalTemperature;
        double b1 = -9.070217;
        double b2 = 62.45326;
        double b3 = -135.1102;
        double e0 = 4.79594;
        double e1 = 0.250047;
        double e2 = 1.14188;
        costaldC = 0.0344483 * costaldOmega + 0.0861488;
        double e = Math.exp(e0 + e1 * costaldOmega + e2 * (costaldOmega * costaldOmega));
        double pc = super.criticalPressure;
        costaldB = pc * (-1.0 + b1 * Math.pow(1.0 - tr, 0.3333333333333333) + b2 * Math.pow(1.0 - tr, 0.6666666666666666)
                + b3 * (1.0 - tr) + e * Math.pow(1.0 - tr, 1.3333333333333333));
        costaldBDerivative = pc / super.criticalTemperature * (-b1 / 3.0 * Math.pow(1.0 - tr, -0.6666666666666666)
                - 0.6666666666666666 * b2 * Math.pow(1.0 - tr, -0.3333333333333333) - b3
                - 1.3333333333333333 * e * Math.pow(1.0 - tr, 0.3333333333333333));
        // B is clamped against the bubble pressure. A clamp zeroes the derivative and raises
        // costaldClipped, which enthalpyAtPressure and residualAtState use to abandon the COSTALD
        // branch.
        double minB = -saturationPressure(T, 0.0) * 0.95;
        if (costaldB < minB) {
            costaldB = minB;
            costaldBDerivative = 0.0;
            costaldClipped = 1.0;
        }
    }

    /**
     * Sets every correlation constant for one fluid, matched against the localized name from
     * Corps.resources. butane, methane, propane and "ammoniac" also match a literal name. A name
     * that matches no branch leaves these fields untouched. Only butane, methane and propane
     * append componentRow to components.
     */
    protected void loadSubstance(String name) {
        if (!name.equals(Corps.resources.getString("butane")) && !name.equals("butane")) {
            if (!name.equals(Corps.resources.getString("methane")) && !name.equals("methane")) {
                if (!name.equals(Corps.resources.getString("propane")) && !name.equals("propane")) {
                    if (name.equals(Corps.resources.getString("R11"))) {
                        molarMass = 137.368;
                        costaldOmega = 0.1888;
                        idealCp0 = -35.1893769;
                        idealCp1 = 521.104854;
                        idealCp2 = -982.641616;
                        idealCp3 = 968.648866;
                        idealCp4 = -399.826928;
                        idealCpInverseSquare = -0.31981869;
                        idealCpInverse = 5.5344525;
                        formationEnthalpy = -288.7;
                        standardEntropy = 309.62;
                        super.enthalpyOffset = 405.3;
                        entropyOffset = 1.692;
                        acentricFactor = 0.22;
                        super.criticalTemperature = 471.11;
                        super.criticalPressure = 44.07638;
                        super.criticalVolume = 0.00180505;
                        bubbleTemp0 = 296.518942;
                        bubbleTemp1 = 28.0777567;
                        bubbleTemp2 = 2.97882775;
                        bubbleTemp3 = 0.41152481;
                        bubbleTemp4 = 0.01726927;
                        attractionPrefactor = 31650.4891;
                        attractionExp0 = -0.37201826;
                        attractionExp1 = 2.09056435;
                        attractionExp2 = -2.49270396;
                        attractionExp3 = 1.13876486;
                        liquidVolumeScale = 0.00191439;
                        liquidVolumeExp0 = 1.98600181;
                        liquidVolumeExp1 = -4.13479583;
                        liquidVolumeExp2 = 3.69673135;
                        liquidVolumeExp3 = -1.26816277;
                        liquidEnthalpy0 = 27.5054336;
                        liquidEnthalpy1 = 751.16836;
                        liquidEnthalpy2 = -975.471106;
                        liquidEnthalpy3 = 989.223228;
                        liquidEnthalpy4 = -364.047721;
                        super.tripleTemperature = 162.68;
                        auxiliaryConstant = 0.0;
                        bubblePressureA = 23.8318032;
                        bubblePressureB = -10.2623881;
                        bubblePressureC = -7.13517978;
                        bubblePressureD = 1.72599529;
                        bubblePressureExponent = 2.0;
                        liquidEntropy0 = 1.0529729;
                        liquidEntropy1 = 0.14554615;
                        liquidEntropy2 = 0.66458759;
                        liquidEntropy3 = -0.15249579;
                        liquidEntropy4 = -0.11786934;
                        referenceEnthalpy = 0.0;
                        referenceEntropy = 0.0;
                        referenceTemperature = 0.0;
                        hasReference = 0.0;
                        supercriticalEnthalpySlope = 0.0;
                        supercriticalEntropySlope = 0.0;
                        latentFraction = 0.4575;
                        tempDerivCoef = 0.8;
                        super.maxTemperature = 625.0;
                        maxPressure = 300.0;
                        chemicalName = "trichlorofluoromethane CCl3F";
                    } else if (name.equals(Corps.resources.getString("R12"))) {
                        molarMass = 120.913;
                        costaldOmega = 0.1795;
                        idealCp0 = 69.0382086;
                        idealCp1 = -5.18010738;
                        idealCp2 = 400.196749;
                        idealCp3 = -882.25281;
                        idealCp4 = 608.601464;
                        idealCpInverseSquare = 0.2916341;
                        idealCpInverse = -6.92200535;
                        formationEnthalpy = -491.62;
                        standardEntropy = 300.88;
                        super.enthalpyOffset = 372.6;
                        entropyOffset = 1.7;
                        acentricFactor = 0.2;
                        super.criticalTemperature = 385.12;
                        super.criticalPressure = 41.361;
                        super.criticalVolume = 0.00176991;
                        bubbleTemp0 = 243.055896;
                        bubbleTemp1 = 23.4019508;
                        bubbleTemp2 = 2.60633725;
                        bubbleTemp3 = 0.29131133;
                        bubbleTemp4 = 0.02158565;
                        attractionPrefactor = 26186.0728;
                        attractionExp0 = -0.32355659;
                        attractionExp1 = 2.06190215;
                        attractionExp2 = -2.50078687;
                        attractionExp3 = 1.12656214;
                        liquidVolumeScale = 0.00184773;
                        liquidVolumeExp0 = 2.08448382;
                        liquidVolumeExp1 = -4.6057174;
                        liquidVolumeExp2 = 4.36209737;
                        liquidVolumeExp3 = -1.56406578;
                        liquidEnthalpy0 = 71.492881;
                        liquidEnthalpy1 = 333.867944;
                        liquidEnthalpy2 = -252.914;
                        liquidEnthalpy3 = 332.903441;
                        liquidEnthalpy4 = -138.007694;
                        super.tripleTemperature = 140.0;
                        auxiliaryConstant = 0.0;
                        bubblePressureA = 23.6390838;
                        bubblePressureB = -10.1821535;
                        bubblePressureC = -7.1690309;
                        bubblePressureD = 1.77412388;
                        bubblePressureExponent = 2.0;
                        liquidEntropy0 = 1.19385358;
                        liquidEntropy1 = -1.36351994;
                        liquidEntropy2 = 3.45387793;
                        liquidEntropy3 = -2.47453959;
                        liquidEntropy4 = 0.61770065;
                        referenceEnthalpy = 0.0;
                        referenceEntropy = 0.0;
                        referenceTemperature = 0.0;
                        hasReference = 0.0;
                        supercriticalEnthalpySlope = 0.0;
                        supercriticalEntropySlope = 0.0;
                        latentFraction = 0.425;
                        tempDerivCoef = 1.2;
                        super.maxTemperature = 525.0;
                        maxPressure = 2000.0;
                        chemicalName = "dichlorodifluoromethane CCl2F2";
                    } else if (name.equals(Corps.resources.getString("R13"))) {
                        molarMass = 104.459;
                        costaldOmega = 0.1747;
                        idealCp0 = 12.2714084;
                        idealCp1 = 150.329459;
                        idealCp2 = 182.284914;
                        idealCp3 = -713.150355;
                        idealCp4 = 525.239443;
                        idealCpInverseSquare = 3.38e-05;
                        idealCpInverse = 0.00020182;
                        formationEnthalpy = -707.93;
                        standardEntropy = 285.24;
                        super.enthalpyOffset = 329.8;
                        entropyOffset = 1.687;
                        acentricFactor = 0.27;
                        super.criticalTemperature = 301.88;
                        super.criticalPressure = 38.77;
                        super.criticalVolume = 0.0017184;
                        bubbleTemp0 = 191.118102;
                        bubbleTemp1 = 18.8852025;
                        bubbleTemp2 = 2.2211884;
                        bubbleTemp3 = 0.20466807;
                        bubbleTemp4 = 0.00841871;
                        attractionPrefactor = 1.50090499E06;
                        attractionExp0 = 25.5384854;
                        attractionExp1 = -65.96566;
                        attractionExp2 = 69.3156185;
                        attractionExp3 = -27.621187;
                        liquidVolumeScale = 0.00121916;
                        liquidVolumeExp0 = -0.12593659;
                        liquidVolumeExp1 = 1.05349103;
                        liquidVolumeExp2 = -1.47777547;
                        liquidVolumeExp3 = 0.74451513;
                        liquidEnthalpy0 = -52.6781423;
                        liquidEnthalpy1 = 883.150688;
                        liquidEnthalpy2 = -1514.32383;
                        liquidEnthalpy3 = 1455.29405;
                        liquidEnthalpy4 = -511.553082;
                        super.tripleTemperature = 130.0;
                        auxiliaryConstant = 0.0;
                        bubblePressureA = 23.9185046;
                        bubblePressureB = -12.0173244;
                        bubblePressureC = -11.485544;
                        bubblePressureD = 3.29865631;
                        bubblePressureExponent = 2.0;
                        liquidEntropy0 = 0.79124256;
                        liquidEntropy1 = 0.74714035;
                        liquidEntropy2 = -1.89968351;
                        liquidEntropy3 = 2.78097742;
                        liquidEntropy4 = -1.22166448;
                        referenceEnthalpy = 0.0;
                        referenceEntropy = 0.0;
                        referenceTemperature = 0.0;
                        hasReference = 0.0;
                        supercriticalEnthalpySlope = 0.0;
                        supercriticalEntropySlope = 0.0;
                        latentFraction = 0.465;
                        tempDerivCoef = 1.2;
                        super.maxTemperature = 450.0;
                        maxPressure = 500.0;
                        chemicalName = "chlorotrifluoromethane CClF3";
                    } else if (name.equals(Corps.resources.getString("R22"))) {
                        molarMass = 86.468;
                        costaldOmega = 0.2208;
                        idealCp0 = 78.9793231;
                        idealCp1 = -241.211012;
                        idealCp2 = 1067.05227;
                        idealCp3 = -1659.66311;
                        idealCp4 = 938.803069;
                        idealCpInverseSquare = 0.22723758;
                        idealCpInverse = -5.9766275;
                        formationEnthalpy = -481.58;
                        standardEntropy = 280.86;
                        super.enthalpyOffset = 430.5;
                        entropyOffset = 1.985;
                        acentricFactor = 0.32;
                        super.criticalTemperature = 369.295;
                        super.criticalPressure = 49.9;
                        super.criticalVolume = 0.00190897;
                        bubbleTemp0 = 232.033468;
                        bubbleTemp1 = 21.2247735;
                        bubbleTemp2 = 2.27561318;
                        bubbleTemp3 = 0.25445731;
                        bubbleTemp4 = 0.01916297;
                        attractionPrefactor = 24552.7075;
                        attractionExp0 = -0.83418767;
                        attractionExp1 = 3.44915773;
                        attractionExp2 = -3.92352906;
                        attractionExp3 = 1.66116013;
                        liquidVolumeScale = 0.00218455;
                        liquidVolumeExp0 = 2.62832113;
                        liquidVolumeExp1 = -6.11338927;
                        liquidVolumeExp2 = 6.00677765;
                        liquidVolumeExp3 = -2.230617;
                        liquidEnthalpy0 = 61.2385056;
                        liquidEnthalpy1 = 303.601356;
                        liquidEnthalpy2 = -16.2039682;
                        liquidEnthalpy3 = 30.8617578;
                        liquidEnthalpy4 = -13.0489026;
                        super.tripleTemperature = 115.73;
                        auxiliaryConstant = 0.0;
                        bubblePressureA = 24.3975154;
                        bubblePressureB = -10.8287371;
                        bubblePressureC = -7.78616051;
                        bubblePressureD = 1.85148443;
                        bubblePressureExponent = 2.0;
                        liquidEntropy0 = 1.52557435;
                        liquidEntropy1 = -2.75719144;
                        liquidEntropy2 = 6.09782848;
                        liquidEntropy3 = -4.73785319;
                        liquidEntropy4 = 1.36340893;
                        referenceEnthalpy = 0.0;
                        referenceEntropy = 0.0;
                        referenceTemperature = 0.0;
                        hasReference = 0.0;
                        supercriticalEnthalpySlope = 0.0;
                        supercriticalEntropySlope = 0.0;
                        latentFraction = 0.417;
                        tempDerivCoef = 1.5;
                        super.maxTemperature = 550.0;
                        maxPressure = 600.0;
                        // R22 also sets the vapor conductivity and viscosity coefficients and the
                        // liquid transport coefficients, which are held partly in inherited
                        // fields.
                        super.conductivityPrefactor = -0.007274;
                        conductivityExponent = 0.3967;
                        conductivityLinear = -2275.0;
                        super.conductivityQuadratic = 0.0;
                        viscosityPrefactor = 2.8404e-07;
                        super.viscosityExponent = 0.7226;
                        super.sutherlandConstant = 104.9;
                        super.sutherlandOffset = 0.0;
                        liquidConductivityA = 0.2215;
                        super.liquidConductivityB = -0.000454;
                        super.liquidConductivityC = 0.0;
                        super.liquidConductivityD = 0.0;
                        super.liquidViscosityA = -29.062;
                        super.liquidViscosityB = 1180.3;
                        liquidViscosityC = 2.93;
                        liquidViscosityD = -1.58e-26;
                        super.liquidViscosityE = 10.0;
                        chemicalName = "chlorodifluoromethane CHClF2";
                    } else if (name.equals(Corps.resources.getString("R134a"))) {
                        molarMass = 102.031;
                        costaldOmega = 0.3268;
                        idealCp0 = 24.935602;
                        idealCp1 = 224.5840748;
                        idealCp2 = -134.1363616;
                        idealCp3 = 91.95061139;
                        idealCp4 = -31.50762521;
                        idealCpInverseSquare = 0.062007171;
                        idealCpInverse = -1.829943335;
                        formationEnthalpy = -895.79;
                        standardEntropy = 316.2;
                        super.enthalpyOffset = 426.5;
                        entropyOffset = 1.907;
                        acentricFactor = 0.5;
                        super.criticalTemperature = 374.21;
                        super.criticalPressure = 40.5928;
                        super.criticalVolume = 0.00195351;
                        bubbleTemp0 = 246.740966;
                        bubbleTemp1 = 21.7812793;
                        bubbleTemp2 = 2.31886932;
                        bubbleTemp3 = 0.24330466;
                        bubbleTemp4 = 0.01534535;
                        attractionPrefactor = 26917.0063;
                        attractionExp0 = -1.18184322;
                        attractionExp1 = 4.4532114;
                        attractionExp2 = -4.96526247;
                        attractionExp3 = 2.04292326;
                        liquidVolumeScale = 0.00217369;
                        liquidVolumeExp0 = 2.36580199;
                        liquidVolumeExp1 = -5.38861726;
                        liquidVolumeExp2 = 5.20613862;
                        liquidVolumeExp3 = -1.90545752;
                        liquidEnthalpy0 = 37.41446;
                        liquidEnthalpy1 = 298.203743;
                        liquidEnthalpy2 = 15.816228;
                        liquidEnthalpy3 = 87.2238684;
                        liquidEnthalpy4 = -49.4296536;
                        super.tripleTemperature = 169.85;
                        auxiliaryConstant = 0.0;
                        bubblePressureA = 25.7253556;
                        bubblePressureB = -12.7306188;
                        bubblePressureC = -9.91379879;
                        bubblePressureD = 2.21775134;
                        bubblePressureExponent = 2.0;
                        liquidEntropy0 = 1.3233426;
                        liquidEntropy1 = -2.53708793;
                        liquidEntropy2 = 6.2275893;
                        liquidEntropy3 = -4.79901319;
                        liquidEntropy4 = 1.34647739;
                        // R134a, NH3 and butane set hasReference to 1.0 with reference values at
                        // 273.15. liqu_gene sets the flag with zero references.
                        referenceEnthalpy = 403.549202337247;
                        referenceEntropy = 1.82810861562567;
                        referenceTemperature = 273.15;
                        hasReference = 1.0;
                        supercriticalEnthalpySlope = 0.0;
                        supercriticalEntropySlope = 0.0;
                        latentFraction = 0.42;
                        tempDerivCoef = 1.6;
                        super.maxTemperature = 453.2;
                        maxPressure = 700.0;
                        super.conductivityPrefactor = 4.4896;
                        conductivityExponent = -0.5166;
                        conductivityLinear = -1205.7;
                        super.conductivityQuadratic = 2.5827E06;
                        viscosityPrefactor = 6.5082e-07;
                        super.viscosityExponent = 0.612;
                        super.sutherlandConstant = 173.31;
                        super.sutherlandOffset = 0.0;
                        liquidConductivityA = 0.17926;
                        super.liquidConductivityB = -0.0003434;
                        super.liquidConductivityC = 0.0;
                        super.liquidConductivityD = 0.0;
                        super.liquidViscosityA = -11.905;
                        super.liquidViscosityB = 688.02;
                        liquidViscosityC = 0.096773;
                        liquidViscosityD = 0.0;
                        super.liquidViscosityE = 0.0;
                        chemicalName = "1,1,1,2-tetrafluoroethane C2H2F4";
                        // R134a also sets lowBoundary, highBoundary and seven coefficients each
                        // for lowPolynomial, midPolynomial and highPolynomial; NH3, propane and
                        // butane do the same.
                        super.lowBoundary = 1.6;
                        super.highBoundary = 2.1;
                        super.lowPolynomial[0] = 1.13047368742479;
                        super.lowPolynomial[1] = -5.01002986412193;
                        super.lowPolynomial[2] = 8.64641756265646;
                        super.lowPolynomial[3] = -7.5892064731944;
                        super.lowPolynomial[4] = 3.6157077943348;
                        super.lowPolynomial[5] = -0.893386310542182;
                        super.lowPolynomial[6] = 0.0899143267333748;
                        midPolynomial[0] = -859.452639089441;
                        midPolynomial[1] = 3793.35950955251;
                        midPolynomial[2] = -6489.62496644027;
                        midPolynomial[3] = 5635.85710810945;
                        midPolynomial[4] = -2654.23740645095;
                        midPolynomial[5] = 647.930699460344;
                        midPolynomial[6] = -64.3982526014321;
                        super.highPolynomial[0] = 182292.496138139;
                        super.highPolynomial[1] = -761887.790681285;
                        super.highPolynomial[2] = 1.25329851184104E06;
                        super.highPolynomial[3] = -1.05486130764898E06;
                        super.highPolynomial[4] = 483573.542318962;
                        super.highPolynomial[5] = -115179.642957299;
                        super.highPolynomial[6] = 11183.0538313104;
                    } else if (!name.equals(Corps.resources.getString("NH3")) && !name.equals("ammoniac")) {
                        // Generic liquid set: molar mass 1, only the constant heat-capacity term,
                        // a saturation-temperature fit linear in ln p, and zero latentFraction and
                        // critical volume. It sets no transport coefficients and no temperature or
                        // pressure limits.
                        if (name.equals(Corps.resources.getString("liqu_gene"))) {
                            molarMass = 1.0;
                            costaldOmega = 0.0;
                            idealCp0 = 91.686;
                            idealCp1 = 0.0;
                            idealCp2 = 0.0;
                            idealCp3 = 0.0;
                            idealCp4 = 0.0;
                            idealCpInverseSquare = 0.0;
                            idealCpInverse = 0.0;
                            formationEnthalpy = 0.0;
                            standardEntropy = 0.0;
                            super.enthalpyOffset = 0.0;
                            entropyOffset = 0.0;
                            acentricFactor = 0.0;
                            super.criticalTemperature = 1000.0;
                            super.criticalPressure = 10.0;
                            super.criticalVolume = 0.0;
                            bubbleTemp0 = 0.0;
                            bubbleTemp1 = -200.0;
                            bubbleTemp2 = 0.0;
                            bubbleTemp3 = 0.0;
                            bubbleTemp4 = 0.0;
                            attractionPrefactor = 1.0;
                            attractionExp0 = 1.0;
                            attractionExp1 = 0.0;
                            attractionExp2 = 0.0;
                            attractionExp3 = 0.0;
                            liquidVolumeScale = 0.0;
                            liquidVolumeExp0 = 0.0;
                            liquidVolumeExp1 = 0.0;
                            liquidVolumeExp2 = 0.0;
                            liquidVolumeExp3 = 0.0;
                            liquidEnthalpy0 = 0.0;
                            liquidEnthalpy1 = 1000.0;
                            liquidEnthalpy2 = 0.0;
                            liquidEnthalpy3 = 0.0;
                            liquidEnthalpy4 = 0.0;
                            super.tripleTemperature = 50.0;
                            auxiliaryConstant = 0.0;
                            bubblePressureA = 11.51293;
                            bubblePressureB = 0.0;
                            bubblePressureC = 0.0;
                            bubblePressureD = -5.0;
                            bubblePressureExponent = 1.0;
                            liquidEntropy0 = 0.0;
                            liquidEntropy1 = 0.0;
                            liquidEntropy2 = 0.0;
                            liquidEntropy3 = 0.0;
                            liquidEntropy4 = 0.0;
                            referenceEnthalpy = 0.0;
                            referenceEntropy = 0.0;
                            referenceTemperature = 0.0;
                            hasReference = 1.0;
                            supercriticalEnthalpySlope = 0.0;
                            supercriticalEntropySlope = 0.0;
                            latentFraction = 0.0;
                            tempDerivCoef = 0.0;
                        }
                    } else {
                        molarMass = 17.031;
                        costaldOmega = 0.256;
                        idealCp0 = 10.64486873;
                        idealCp1 = 26.2469222;
                        idealCp2 = 42.02598043;
                        idealCp3 = -39.49882497;
                        idealCp4 = 11.97200219;
                        idealCpInverseSquare = -0.053776498;
                        idealCpInverse = 1.991255891;
                        formationEnthalpy = -45.898;
                        standardEntropy = 192.67;
                        super.enthalpyOffset = 1552.0;
                        entropyOffset = 6.62;
                        acentricFactor = 0.55;
                        super.criticalTemperature = 405.4;
                        super.criticalPressure = 113.33;
                        super.criticalVolume = 0.004444444;
                        bubbleTemp0 = 239.5718909;
                        bubbleTemp1 = 19.82783264;
                        bubbleTemp2 = 1.859985218;
                        bubbleTemp3 = 0.198880336;
                        bubbleTemp4 = 0.019146239;
                        attractionPrefactor = 29398.44;
                        attractionExp0 = -0.014848438;
                        attractionExp1 = 0.814413818;
                        attractionExp2 = -0.844563811;
                        attractionExp3 = 0.42161791;
                        liquidVolumeScale = 0.004972639;
                        liquidVolumeExp0 = 2.230575545;
                        liquidVolumeExp1 = -5.051088329;
                        liquidVolumeExp2 = 4.84292418;
                        liquidVolumeExp3 = -1.759243174;
                        liquidEnthalpy0 = -442.4020126;
                        liquidEnthalpy1 = 3422.65;
                        liquidEnthalpy2 = -4685.03;
                        liquidEnthalpy3 = 4678.14;
                        liquidEnthalpy4 = -1859.69;
                        super.tripleTemperature = 195.495;
                        auxiliaryConstant = 0.0;
                        super.tripleTemperature = 220.0;
                        bubblePressureA = 25.11668616;
                        bubblePressureB = -10.54506232;
                        bubblePressureC = -6.956074961;
                        bubblePressureD = 1.668187228;
                        bubblePressureExponent = 2.0;
                        liquidEntropy0 = 6.00665419;
                        liquidEntropy1 = -14.77699465;
                        liquidEntropy2 = 24.55848707;
                        liquidEntropy3 = -15.38862685;
                        liquidEntropy4 = 3.141593064;
                        referenceEnthalpy = 1490.62704301847;
                        referenceEntropy = 6.40967984888;
                        referenceTemperature = 273.15;
                        hasReference = 1.0;
                        supercriticalEnthalpySlope = 0.0;
                        supercriticalEntropySlope = 0.0;
                        latentFraction = 0.4633;
                        tempDerivCoef = 1.9;
                        super.maxTemperature = 700.0;
                        maxPressure = 1000.0;
                        super.conductivityPrefactor = -0.0459;
                        conductivityExponent = 0.1652;
                        conductivityLinear = -1707.8;
                        super.conductivityQuadratic = 0.0;
                        viscosityPrefactor = 4.1855e-08;
                        super.viscosityExponent = 0.9806;
                        super.sutherlandConstant = 30.8;
                        super.sutherlandOffset = 0.0;
                        liquidConductivityA = 1.1606;
                        super.liquidConductivityB = -0.002248;
                        super.liquidConductivityC = 0.0;
                        super.liquidConductivityD = 0.0;
                        super.liquidViscosityA = -6.743;
                        super.liquidViscosityB = 59.83;
                        liquidViscosityC = -0.7341;
                        liquidViscosityD = -3.69e-27;
                        super.liquidViscosityE = 10.0;
                        chemicalName = "NH3";
                        super.lowBoundary = 2.5;
                        super.highBoundary = 6.5;
                        super.lowPolynomial[0] = 0.00255655617107586;
                        super.lowPolynomial[1] = -0.00308048457387871;
                        super.lowPolynomial[2] = 0.00154038719196991;
                        super.lowPolynomial[3] = -0.000409037476952081;
                        super.lowPolynomial[4] = 6.07385366007632e-05;
                        super.lowPolynomial[5] = -4.77739587782855e-06;
                        super.lowPolynomial[6] = 1.55459627321997e-07;
                        midPolynomial[0] = -1.22222741669621;
                        midPolynomial[1] = 1.21284151437097;
                        midPolynomial[2] = -0.456812549162909;
                        midPolynomial[3] = 0.0793582317280397;
                        midPolynomial[4] = -0.00523669302467443;
                        midPolynomial[5] = -0.000124881181013349;
                        midPolynomial[6] = 2.19477519961272e-05;
                        super.highPolynomial[0] = -276.867793601628;
                        super.highPolynomial[1] = 553.827439652848;
                        super.highPolynomial[2] = -401.726241881105;
                        super.highPolynomial[3] = 141.800696824341;
                        super.highPolynomial[4] = -26.6076573879748;
                        super.highPolynomial[5] = 2.55167644630384;
                        super.highPolynomial[6] = -0.0983520782112907;
                    }
                } else {
                    molarMass = 44.096;
                    costaldOmega = 0.1524;
                    idealCp0 = 188.254243;
                    idealCp1 = -1112.06893;
                    idealCp2 = 4573.02263;
                    idealCp3 = -7739.4042;
                    idealCp4 = 5132.9042;
                    idealCpInverseSquare = 0.24863801;
                    idealCpInverse = -10.7265372;
                    formationEnthalpy = -104.68;
                    standardEntropy = 270.2;
                    super.enthalpyOffset = 633.3;
                    entropyOffset = 2.85;
                    acentricFactor = 0.2;
                    super.criticalTemperature = 369.85;
                    super.criticalPressure = 42.4766;
                    super.criticalVolume = 0.00453551;
                    bubbleTemp0 = 230.738214;
                    bubbleTemp1 = 22.5573218;
                    bubbleTemp2 = 2.5219454;
                    bubbleTemp3 = 0.28618041;
                    bubbleTemp4 = 0.02163387;
                    attractionPrefactor = 23288.8235;
                    attractionExp0 = -0.45801066;
                    attractionExp1 = 2.29130157;
                    attractionExp2 = -2.67547246;
                    attractionExp3 = 1.19578357;
                    liquidVolumeScale = 0.00468966;
                    liquidVolumeExp0 = 2.10824559;
                    liquidVolumeExp1 = -4.76140317;
                    liquidVolumeExp2 = 4.59578044;
                    liquidVolumeExp3 = -1.6683698;
                    liquidVolumeScale = 0.003204029;
                    liquidVolumeExp0 = -0.13209464;
                    liquidVolumeExp1 = 1.069886916;
                    liquidVolumeExp2 = -1.529615576;
                    liquidVolumeExp3 = 0.788168986;
                    liquidEnthalpy0 = -150.14092;
                    liquidEnthalpy1 = 1008.51302;
                    liquidEnthalpy2 = -1094.26879;
                    liquidEnthalpy3 = 1244.4522;
                    liquidEnthalpy4 = -450.298722;
                    super.tripleTemperature = 85.87;
                    auxiliaryConstant = 41.5;
                    bubblePressureA = 23.2061927;
                    bubblePressureB = -9.56843185;
                    bubblePressureC = -6.38409146;
                    bubblePressureD = 1.62066935;
                    bubblePressureExponent = 2.0;
                    liquidEntropy0 = 1.72647511;
                    liquidEntropy1 = -4.19718517;
                    liquidEntropy2 = 9.17370409;
                    liquidEntropy3 = -6.12088259;
                    liquidEntropy4 = 1.47912548;
                    referenceEnthalpy = 0.0;
                    referenceEntropy = 0.0;
                    referenceTemperature = 0.0;
                    hasReference = 0.0;
                    supercriticalEnthalpySlope = 0.0;
                    supercriticalEntropySlope = 0.0;
                    latentFraction = 0.441;
                    tempDerivCoef = 1.0;
                    // componentRow[0] receives the localized label, and the same array is appended
                    // to the inherited components list.
                    componentRow[0] = Corps.resources.getString("C3H8_`_propane");
                    super.components.addElement(componentRow);
                    super.maxTemperature = 600.0;
                    maxPressure = 1000.0;
                    super.conductivityPrefactor = -1.12;
                    conductivityExponent = 0.10972;
                    conductivityLinear = -9834.6;
                    super.conductivityQuadratic = -7.5358E06;
                    viscosityPrefactor = 2.4993e-07;
                    super.viscosityExponent = 0.68612;
                    super.sutherlandConstant = 179.34;
                    super.sutherlandOffset = -8254.6;
                    liquidConductivityA = 0.26755;
                    super.liquidConductivityB = -0.00066457;
                    super.liquidConductivityC = 2.774e-07;
                    super.liquidConductivityD = 0.0;
                    super.liquidViscosityA = -6.9281;
                    super.liquidViscosityB = 420.76;
                    liquidViscosityC = -0.63276;
                    liquidViscosityD = -1.713e-26;
                    super.liquidViscosityE = 10.0;
                    chemicalName = "C3H8";
                    super.lowBoundary = 1.5;
                    super.highBoundary = 3.5;
                    super.lowPolynomial[0] = 0.0218085616491525;
                    super.lowPolynomial[1] = -0.0427739096639388;
                    super.lowPolynomial[2] = 0.0345380799930451;
                    super.lowPolynomial[3] = -0.014709636653743;
                    super.lowPolynomial[4] = 0.00348434938374929;
                    super.lowPolynomial[5] = -0.000434887193822693;
                    super.lowPolynomial[6] = 2.23150253696412e-05;
                    midPolynomial[0] = -10.0915653345607;
                    midPolynomial[1] = 19.5063157567934;
                    midPolynomial[2] = -15.5762576471297;
                    midPolynomial[3] = 6.62533111156163;
                    midPolynomial[4] = -1.58705131597188;
                    midPolynomial[5] = 0.203191468533485;
                    midPolynomial[6] = -0.0108665760508856;
                    super.highPolynomial[0] = -1672.7764883154;
                    super.highPolynomial[1] = 4876.68986232757;
                    super.highPolynomial[2] = -5469.33166118631;
                    super.highPolynomial[3] = 3090.64460414769;
                    super.highPolynomial[4] = -944.075943166981;
                    super.highPolynomial[5] = 149.313919448458;
                    super.highPolynomial[6] = -9.61448248330413;
                }
            } else {
                molarMass = 16.04276;
                costaldOmega = 0.011;
                idealCp0 = -42.419861;
                idealCp1 = 160.928328;
                idealCp2 = -84.566456;
                idealCp3 = 22.132904;
                idealCp4 = -2.322782;
                idealCpInverseSquare = -0.50396;
                idealCpInverse = 10.249025;
                formationEnthalpy = -74.873;
                standardEntropy = 186.251;
                super.enthalpyOffset = 981.5;
                entropyOffset = 7.353;
                acentricFactor = 0.05;
                super.criticalTemperature = 190.55;
                super.criticalPressure = 45.99;
                super.criticalVolume = 0.006233;
                bubbleTemp0 = 111.4616905;
                bubbleTemp1 = 12.07081586;
                bubbleTemp2 = 1.404246283;
                bubbleTemp3 = 0.168675751;
                bubbleTemp4 = 0.01347296;
                attractionPrefactor = 12191.93942;
                attractionExp0 = 1.320625858;
                attractionExp1 = -2.785612679;
                attractionExp2 = 2.734261165;
                attractionExp3 = -0.876079477;
                liquidVolumeScale = 0.006461007;
                liquidVolumeExp0 = 2.241994329;
                liquidVolumeExp1 = -5.131297288;
                liquidVolumeExp2 = 4.993972594;
                liquidVolumeExp3 = -1.825142279;
                liquidEnthalpy0 = -8.478713693;
                liquidEnthalpy1 = 623.8896012;
                liquidEnthalpy2 = -309.6988449;
                liquidEnthalpy3 = 413.4879317;
                liquidEnthalpy4 = -228.7293886;
                super.tripleTemperature = 90.68;
                auxiliaryConstant = 0.0;
                bubblePressureA = 21.15262967;
                bubblePressureB = -6.934657006;
                bubblePressureC = -3.414914686;
                bubblePressureD = 1.121779516;
                bubblePressureExponent = 2.0;
                liquidEntropy0 = 5.484982305;
                liquidEntropy1 = -14.68165548;
                liquidEntropy2 = 27.14939232;
                liquidEntropy3 = -19.92632249;
                liquidEntropy4 = 5.258618251;
                referenceEnthalpy = 0.0;
                referenceEntropy = 0.0;
                referenceTemperature = 0.0;
                hasReference = 0.0;
                supercriticalEnthalpySlope = 0.0;
                supercriticalEntropySlope = 0.0;
                latentFraction = 0.4625;
                tempDerivCoef = -0.28;
                componentRow[0] = Corps.resources.getString("CH4_`_methane");
                super.components.addElement(componentRow);
                maxPressure = 100.0;
                super.maxTemperature = 600.0;
                super.conductivityPrefactor = 6325.2;
                conductivityExponent = 0.43041;
                conductivityLinear = 7.704E08;
                super.conductivityQuadratic = -3.8725E10;
                viscosityPrefactor = 5.2546e-07;
                super.viscosityExponent = 0.59006;
                super.sutherlandConstant = 105.67;
                super.sutherlandOffset = 0.0;
                liquidConductivityA = 0.41768;
                super.liquidConductivityB = -0.0024528;
                super.liquidConductivityC = 3.5588e-06;
                super.liquidConductivityD = 0.0;
                super.liquidViscosityA = -6.1572;
                super.liquidViscosityB = 178.15;
                liquidViscosityC = -0.95239;
                liquidViscosityD = -9.0606e-24;
                super.liquidViscosityE = 10.0;
                chemicalName = "CH4";
            }
        } else {
            molarMass = 58.123;
            costaldOmega = 0.1995;
            acentricFactor = 0.25;
            super.criticalTemperature = 425.16;
            super.criticalPressure = 37.96;
            super.criticalVolume = 0.004389;
            idealCp0 = -303.271006;
            idealCp1 = 1171.254705;
            idealCp2 = -1209.965635;
            idealCp3 = 615.469482;
            idealCp4 = -86.70585209;
            idealCpInverseSquare = -2.74207315;
            idealCpInverse = 49.82315584;
            formationEnthalpy = -125.79;
            standardEntropy = 309.91;
            super.enthalpyOffset = 631.4;
            entropyOffset = 2.574;
            bubbleTemp0 = 272.227394;
            bubbleTemp1 = 26.1531119;
            bubbleTemp2 = 2.93078757;
            bubbleTemp3 = 0.33860357;
            bubbleTemp4 = 0.01799927;
            attractionPrefactor = 32221.5786;
            attractionExp0 = 0.3771222;
            attractionExp1 = -0.02376368;
            attractionExp2 = -0.10267991;
            attractionExp3 = 0.12878955;
            liquidVolumeScale = 0.00492865;
            liquidVolumeExp0 = 2.4537074;
            liquidVolumeExp1 = -5.51735865;
            liquidVolumeExp2 = 5.2791493;
            liquidVolumeExp3 = -1.92852511;
            liquidVolumeScale = 0.003347948;
            liquidVolumeExp0 = 0.325945416;
            liquidVolumeExp1 = 0.325945416;
            liquidVolumeExp2 = -0.156304086;
            liquidVolumeExp3 = 0.228314236;
            liquidEnthalpy0 = -224.782689;
            liquidEnthalpy1 = 1577.49186;
            liquidEnthalpy2 = -2153.71355;
            liquidEnthalpy3 = 2327.35145;
            liquidEnthalpy4 = -831.030854;
            super.tripleTemperature = 134.86;
            auxiliaryConstant = 0.0;
            bubblePressureA = 23.7631533;
            bubblePressureB = -10.4306281;
            bubblePressureC = -7.39366084;
            bubblePressureD = 1.81185335;
            bubblePressureExponent = 2.0;
            liquidEntropy0 = 0.97194683;
            liquidEntropy1 = -0.27315974;
            liquidEntropy2 = 2.56069942;
            liquidEntropy3 = -0.62791469;
            liquidEntropy4 = -0.26456493;
            referenceEnthalpy = 585.526683954344;
            referenceEntropy = 2.41619473883069;
            referenceTemperature = 273.15;
            hasReference = 1.0;
            supercriticalEnthalpySlope = 0.0;
            supercriticalEntropySlope = 0.0;
            latentFraction = 0.455;
            tempDerivCoef = 1.3;
            componentRow[0] = Corps.resources.getString("C4H10_`_n-butane");
            super.components.addElement(componentRow);
            super.conductivityPrefactor = 0.051094;
            conductivityExponent = 0.45253;
            conductivityLinear = 5455.5;
            super.conductivityQuadratic = 1.9798E06;
            viscosityPrefactor = 2.298e-07;
            super.viscosityExponent = 0.69442;
            super.sutherlandConstant = 227.66;
            super.sutherlandOffset = -14616.0;
            liquidConductivityA = 0.27349;
            super.liquidConductivityB = -0.00071267;
            super.liquidConductivityC = 5.1555e-07;
            super.liquidConductivityD = 0.0;
            super.liquidViscosityA = -7.2471;
            super.liquidViscosityB = 534.82;
            liquidViscosityC = -0.57469;
            liquidViscosityD = -4.6625e-27;
            super.liquidViscosityE = 10.0;
            chemicalName = "C4H10";
            super.maxTemperature = 500.0;
            maxPressure = 700.0;
            super.lowBoundary = 1.75;
            super.highBoundary = 3.35;
            super.lowPolynomial[0] = 0.175971349092528;
            super.lowPolynomial[1] = -0.387129834437823;
            super.lowPolynomial[2] = 0.357298787323588;
            super.lowPolynomial[3] = -0.176763536484612;
            super.lowPolynomial[4] = 0.0493484872733552;
            super.lowPolynomial[5] = -0.0073588942456678;
            super.lowPolynomial[6] = 0.000457236096356279;
            midPolynomial[0] = -94.4911141501263;
            midPolynomial[1] = 207.621138536731;
            midPolynomial[2] = -193.170541322836;
            midPolynomial[3] = 97.0962068715027;
            midPolynomial[4] = -27.7002918500878;
            midPolynomial[5] = 4.23671260545976;
            midPolynomial[6] = -0.270517171930984;
            super.highPolynomial[0] = 11907.6408729906;
            super.highPolynomial[1] = -26797.6198629314;
            super.highPolynomial[2] = 26011.5799488024;
            super.highPolynomial[3] = -13803.1070553193;
            super.highPolynomial[4] = 4177.10892154913;
            super.highPolynomial[5] = -677.409887962292;
            super.highPolynomial[6] = 45.6956362000199;
        }
    }

    /**
     * Ideal-gas entropy relative to 298 K and unit pressure. It integrates the heat-capacity
     * polynomial over T, with 8.314 added to the constant term, then subtracts 8.314·ln p;
     * 11.2607… is 1/0.298². At T = 298 and p = 1 every term is 0.
     */
    public double idealGasEntropy(double T, double p) {
        double scaledT = T / 1000.0;
        return (idealCp0 + 8.314) * Math.log(scaledT / 0.298) + idealCp1 * (scaledT - 0.298)
                + idealCp2 / 2.0 * (scaledT * scaledT - 0.088804)
                + idealCp3 / 3.0 * (scaledT * scaledT * scaledT - 0.026463591999999998)
                + idealCp4 / 4.0 * (scaledT * scaledT * scaledT * scaledT - 0.007886150415999998)
                - idealCpInverseSquare / 2.0 * (1.0 / (scaledT * scaledT) - 11.260754020089186)
                - idealCpInverse * (1.0 / scaledT - 3.3557046979865772)
                - 8.314 * Math.log(p);
    }

    /**
     * Same region logic and side effects as enthalpyAt. Each branch returns its enthalpy minus
     * 100·p·v, using the volume just stored.
     */
    public double internalEnergyAt(double T, double p, double vapfrac) {
        double tr = T / super.criticalTemperature;
        double Pb = 0.95 * super.criticalPressure;
        if (p >= super.criticalPressure) {
            if (T >= super.criticalTemperature) {
                updateVaporEnthalpy(p, T);
                super.volume = molarVaporVolume / molarMass;
                quality = 1.0;
                return this.vaporEnthalpy + residualEnthalpy - 100.0 * super.volume * p;
            }
            super.volume = vaporVolumeAt(p, T);
            quality = 0.0;
            return residualAtState(p, T) - 100.0 * super.volume * p;
        }
        double dewP = saturationPressure(T, 1.0);
        double upperP = saturationPressure(T, 0.0) * 1.0001;
        double lowerP = dewP * 0.9999;
        double satT;
        if (p >= saturationPressure(super.tempLowerLimit, 1.0)) {
            satT = saturationTemperature(p, 1.0);
        } else {
            satT = super.tempLowerLimit;
        }
        if (p < lowerP) {
            quality = 1.0;
            if (T <= super.criticalTemperature) {
                double reducedT = T / super.criticalTemperature;
                updateVaporEnthalpy(p, satT);
                double hVapSat = this.vaporEnthalpy;
                double a = attractionTerm(satT);
                double hGap = liquidEnthalpy(satT) + a - hVapSat - residualEnthalpy;
                updateVaporEnthalpy(p, T);
                double hCorr = hGap * interpolationFactor(T / satT, reducedT, p, lowerP);
                super.volume = molarVaporVolume / molarMass;
                return this.vaporEnthalpy + residualEnthalpy + hCorr - 100.0 * super.volume * p;
            }
            updateVaporEnthalpy(p, T);
            super.volume = molarVaporVolume / molarMass;
            return this.vaporEnthalpy + residualEnthalpy - 100.0 * super.volume * p;
        }
        if (p != lowerP && !(p <= upperP)) {
            super.volume = vaporVolumeAt(p, T);
            quality = 0.0;
            return residualAtState(p, T) - 100.0 * super.volume * p;
        }
        double liquidVolume = saturatedLiquidVolume(satT);
        updateVaporEnthalpy(p, T);
        super.volume = liquidVolume + vapfrac * (molarVaporVolume / molarMass - liquidVolume);
        double a = attractionTerm(T);
        double hLiquid = liquidEnthalpy(T);
        double hVapor = hLiquid + a;
        quality = vapfrac;
        return hLiquid + vapfrac * (hVapor - hLiquid) - 100.0 * super.volume * p;
    }

    /**
     * Specific entropy at (T, p, vapfrac) over enthalpyAt's regions. It gives Peng–Robinson
     * entropy for supercritical vapor, enthalpyAtPressure for compressed liquid, and corrected
     * vapor entropy below the dew pressure. In the two-phase band it gives sLiquid + vapfrac·a/T;
     * quality is set only in the liquid branches.
     */
    public double entropyAt(double T, double p, double vapfrac) {
        double tr = T / super.criticalTemperature;
        double Pb = 0.95 * super.criticalPressure;
        if (p >= super.criticalPressure) {
            if (T >= super.criticalTemperature) {
                updateVaporProps(p, T);
                return this.vaporEntropy + residualEntropy;
            }
            quality = 0.0;
            return enthalpyAtPressure(p, T);
        }
        double dewP = saturationPressure(T, 1.0);
        double upperP = saturationPressure(T, 0.0) * 1.0001;
        double lowerP = dewP * 0.9999;
        double satT;
        if (p >= saturationPressure(super.tempLowerLimit, 1.0)) {
            satT = saturationTemperature(p, 1.0);
        } else {
            satT = super.tempLowerLimit;
        }
        if (p < lowerP) {
            if (T <= super.criticalTemperature) {
                double reducedT = T / super.criticalTemperature;
                updateVaporProps(p, satT);
                double sVapSat = this.vaporEntropy;
                double a = attractionTerm(satT);
                double sGap = liquidEntropy(satT) + a / satT - sVapSat - residualEntropy;
                updateVaporProps(p, T);
                double sCorr = sGap * interpolationFactor(T / satT, reducedT, p, lowerP);
                return this.vaporEntropy + residualEntropy + sCorr;
            }
            updateVaporProps(p, T);
            return this.vaporEntropy + residualEntropy;
        }
        if (p != lowerP && !(p <= upperP)) {
            quality = 0.0;
            return enthalpyAtPressure(p, T);
        }
        // In the two-phase band, e.g. sLiquid 1.0, a/T 0.8 and vapfrac 0.25 give 1.2.
        updateVaporProps(p, T);
        double a = attractionTerm(T);
        double sLiquid = liquidEntropy(T);
        return sLiquid + vapfrac * (sLiquid + a / T - sLiquid);
    }

    /**
     * setState with vapfrac 1.0, which only changes the result when (T, p) falls in the two-phase
     * band.
     */
    public void setVaporState(double T, double p) {
        setState(T, p, 1.0);
    }

    /**
     * dV/dT of saturatedLiquidVolume: −scale·(1 − tr)^e·(e′·ln(1 − tr) − e/(1 − tr))/Tc. tr is
     * clamped at 0.9999 so the log and the division stay finite.
     */
    protected double liquidVolumeDerivative(double T) {
        double tr = T / super.criticalTemperature;
        if (tr > 0.9999) {
            tr = 0.9999;
        }
        double exponent = liquidVolumeExp0 + liquidVolumeExp1 * tr + liquidVolumeExp2 * (tr * tr) + liquidVolumeExp3 * (tr * tr * tr);
        double logDerivative = (liquidVolumeExp1 + 2.0 * liquidVolumeExp2 * tr + 3.0 * liquidVolumeExp3 * (tr * tr)) * Math.log(1.0 - tr)
                - exponent / (1.0 - tr);
        return -liquidVolumeScale * Math.pow(1.0 - tr, exponent) * logDerivative / super.criticalTemperature;
    }
}
