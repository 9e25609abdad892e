package cyveVia;

import java.util.Hashtable;

/**
 * Default external mixture of the simulator: aqueous lithium bromide solution (absorption
 * machines), served by ExtPropServer from the file mixtures/LiBr-H2O.txt.
 * Composition: mass fractions, LiBr first, then H2O. Liquid solution only: the quality x is kept.
 * Correlations (X = LiBr mass fraction in %, t in degC):
 * - equilibrium (Duhring): t = sum(B_n X^n) + t' sum(A_n X^n), t' = saturation temperature of
 *   water at the vapour pressure, log10(P/kPa) = C + D/T' + E/T'^2 (ASHRAE);
 * - enthalpy h = sum(A_n X^n) + t sum(B_n X^n) + t^2 sum(C_n X^n), kJ/kg (ASHRAE);
 * - density 1145.36 + 470.84 w + 1374.79 w^2 - (0.333393 + 0.571749 w) T, kg/m3 (w mass fraction);
 * - entropy: integral of cp/T from 273.15 K (s = 0 there), cp = dh/dt.
 */
public class H2OLiBrMixture extends ExtPropServer implements ExternalMixture {

  /**
   * Molar masses in g/mol, used by getMolarWeights.
   */
  static final double M_LIBR = 86.845, M_H2O = 18.015;

  /**
   * Duhring coefficients in ascending powers of X, as poly expects.
   */
  static final double[] AD = {-2.00755, 0.16976, -3.133362E-3, 1.97668E-5};
  static final double[] BD = {124.937, -7.71649, 0.152286, -7.95090E-4};
  static final double CP = 7.05, DP = -1596.49, EP = -104095.5;

  static final double[] AH = {-2024.33, 163.309, -4.88161, 6.302948E-2, -2.913705E-4};
  static final double[] BH = {18.2829, -1.1691757, 3.248041E-2, -4.034184E-4, 1.8520569E-6};
  static final double[] CH = {-3.7008214E-2, 2.8877666E-3, -8.1313015E-5, 9.9116628E-7, -4.4441207E-9};

  public H2OLiBrMixture() throws Exception {
    mixtureFileName = "LiBr-H2O.txt";
    mel_externes = new Hashtable();
    chemForm = "LiBr-H2O";
    // critical pressure of water (bar), as in mixtures/LiBr-H2O.txt: the top of the chart pressures
    PC = 220.64;
    // Overrides the generic value 5 of ExtSubstance.
    typeCorps = 6;
    // Mass fractions ordered LiBr, then H2O. The default is 50 % each.
    fract_mol = new double[] {0.5, 0.5};
  }

  /** the data of the mixtures (limits, reference state) are read on first use */
  public void updateComp(String systType, double[] fractmol) {
    if (mel_externes.isEmpty()) {
      try {
        // A failure is only printed, and the composition is still updated below.
        getMixtures();
      } catch (MixtureException e) {
        e.printStackTrace();
      }
    }
    super.updateComp(systType, fractmol);
  }

  public String getType() {
    return "LiBr-H2O external mixture";
  }

  public String getClassDescription() {
    return "aqueous lithium bromide solution (mass fractions LiBr, H2O)\n"
        + "ASHRAE equilibrium and enthalpy correlations";
  }

  /** LiBr mass fraction in % */
  double percentLiBr() {
    // For example, a mass fraction of 0.55 gives 55.
    return 100 * fract_mol[0];
  }

  /**
   * Evaluates c[0] + c[1].x + c[2].x^2 + ... For example, {1, 2, 3} at x = 2 gives 1 + 4 + 12 =
   * 17.
   */
  static double poly(double[] c, double x) {
    double r = 0, p = 1;
    for (int i = 0; i < c.length; i++) {
      r += c[i] * p;
      p *= x;
    }
    return r;
  }

  public double calcH(double T, double P, double x) {
    double X = percentLiBr(), t = T - 273.15;
    // Result in kJ/kg, with t in degC as the ASHRAE fit expects.
    return poly(AH, X) + t * poly(BH, X) + t * t * poly(CH, X);
  }

  /** cp = dh/dT, J/kg/K (liquid: cv = cp) */
  public double calcCv(double T, double P, double x) {
    double X = percentLiBr(), t = T - 273.15;
    // Multiplied by 1000 because h is in kJ/kg and Cv is given in J/kg/K.
    return 1000 * (poly(BH, X) + 2 * t * poly(CH, X));
  }

  public double calcS(double T, double P, double x) {
    double X = percentLiBr(), b = poly(BH, X), c = poly(CH, X);
    // cp/T = (b - 2c.273.15)/T + 2c, integrated from 273.15 K
    return (b - 2 * c * 273.15) * Math.log(T / 273.15) + 2 * c * (T - 273.15);
  }

  public double calcV(double T, double P, double x) {
    double w = fract_mol[0];
    // Uses w as a fraction rather than a percent, and T in K.
    return 1 / (1145.36 + 470.84 * w + 1374.79 * w * w - (0.333393 + 0.571749 * w) * T);
  }

  /** vapour pressure (bar) of the solution at T (K) */
  public double getSatPressure(double T, double x) {
    double X = percentLiBr();
    // Inverts the Duhring line to give the water saturation temperature t' = (t - B)/A, converted
    // back to K.
    double tw = (T - 273.15 - poly(BD, X)) / poly(AD, X) + 273.15;
    // Divided by 100 to turn kPa into bar.
    return Math.pow(10, CP + DP / tw + EP / (tw * tw)) / 100;
  }

  /** temperature (K) at which the solution has the vapour pressure P (bar) */
  public double getSatTemperature(double P, double x) {
    double X = percentLiBr();
    // water: E u^2 + D u + C - log10(P kPa) = 0, u = 1/T'
    double c = CP - Math.log(P * 100) / Math.log(10);
    double u = (-DP - Math.sqrt(DP * DP - 4 * EP * c)) / (2 * EP);
    // Here tw is in degC, whereas in getSatPressure it is in K.
    double tw = 1 / u - 273.15;
    return poly(BD, X) + tw * poly(AD, X) + 273.15;
  }

  public double getT_from_hP(double h, double P) {
    // The search covers only Tmini to Tmaxi, so a root outside those limits is not found.
    return Util.dicho_T(this, h, P, "calcH", Tmini, Tmaxi, 0.0001);
  }

  public double getT_from_sP(double s, double P) {
    return Util.dicho_T(this, s, P, "calcS", Tmini, Tmaxi, 0.000001);
  }

  public double f_dicho(double T, double P, String fonc) {
    // Any name other than "calcS" gives calcH. The last quality is used as x.
    if (fonc.equals("calcS")) return calcS(T, P, quality);
    return calcH(T, P, quality);
  }

  /** mixture molar mass, then LiBr and H2O (mass fractions); the last three values are not used */
  public double[] getMolarWeights() {
    double w = fract_mol[0];
    double[] mw = new double[6];
    // Mixture molar mass from mass fractions. For example, w = 0.5 gives 1/(0.5/86.845 +
    // 0.5/18.015) ≈ 29.84.
    mw[0] = 1 / (w / M_LIBR + (1 - w) / M_H2O);
    mw[1] = M_LIBR;
    mw[2] = M_H2O;
    return mw;
  }
}
