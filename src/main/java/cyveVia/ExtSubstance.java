package cyveVia;

/**
 * Base of the external substances. The simulator builds a subclass through its public no-argument
 * constructor and wraps it in a CorpsExterne, which reads the data below and calls the methods
 * below. A subclass sets the data in its constructor and overrides the calculations it provides
 * (as BasicLiquid does); the others keep these generic answers.
 * Units: T in K, P in bar, h and u in kJ/kg, s in kJ/kg/K, v in m3/kg, Cv in J/kg/K.
 */
public class ExtSubstance
{
  /** substance name shown by the simulator */
  public String type = "external substance";
  /**
   * Empty unless a subclass sets it.
   */
  public String chemForm = "";
  /** molar mass, critical pressure, temperature and volume, limits of T and P */
  public double M, PC, TC, VC, Tmini, Tmaxi, Pmini, Pmaxi;
  /** fraction type of the composition last given (mixtures) */
  public double fractType;
  /** substance kind of the simulator: 5 = external substance */
  public int typeCorps = 5;

  /** quality of the last state calculated */
  double quality;

  /**
   * Must stay public and take no arguments so the simulator can build subclasses.
   */
  public ExtSubstance()
  {
  }

  public String getType()
  {
    return type;
  }

  public String getClassDescription()
  {
    return "external substance class\nbasic generic class";
  }

  /** composition update of a mixture: the fraction type is kept by the caller */
  public void updateComp(String systType, double fractType, double[] fract_mol)
  {
    // The fractType argument is dropped, and the fractType field is not changed here.
    updateComp(systType, fract_mol);
  }

  /** composition update of a mixture (ExternalMixture): nothing for a pure substance */
  public void updateComp(String systType, double[] fract_mol)
  {
  }

  public boolean isMolarFraction()
  {
    return true;
  }

  /** compositions at saturation of a mixture: none for a pure substance */
  public double[] getSatComp(double T, double p, int ksat)
  {
    // null for a pure substance. Callers must handle it.
    return null;
  }

  public double[] getQuality()
  {
    // Holds 0 until CalcPropCorps has run once.
    double[] q = new double[1];
    q[0] = quality;
    return q;
  }

  /** total molar mass, then one per component, then three more (mixtures): none here */
  public double[] getMolarWeights()
  {
    return null;
  }

  /**
   * State at T, P, x: {H, V, Cv, x, U, S} from calcH, calcV, calcCv, calcXx, calcS; u = h - P.v
   * (1 bar.m3/kg = 100 kJ/kg).
   */
  public double[] CalcPropCorps(double T, double P, double x)
  {
    double[] val = new double[6];
    val[0] = calcH(T, P, x);
    val[1] = calcV(T, P, x);
    val[2] = calcCv(T, P, x);
    val[3] = calcXx(T, P, x);
    // P.v is in bar.m3/kg, so it is scaled to kJ/kg. For example, P = 10 bar and v = 0.001 m3/kg
    // give u = h - 1 kJ/kg.
    val[4] = val[0] - P * val[1] * 100;
    val[5] = calcS(T, P, x);
    // Stored so that getQuality and later calculations see the last quality.
    quality = val[3];
    return val;
  }

  // Property functions and their inverses: to be redefined by each external substance.
  public double calcH(double T, double P, double x) { return 0.; }

  public double calcV(double T, double P, double x) { return 0.; }

  public double calcCv(double T, double P, double x) { return 0.; }

  public double calcS(double T, double P, double x) { return 0.; }

  /** quality at T, P: a substance without phase change keeps the given x */
  public double calcXx(double T, double P, double x) { return x; }

  public double getP_from_hT(double h, double T) { return 0.; }

  public double getT_from_hP(double h, double P) { return 0.; }

  public double getP_from_sT(double s, double T) { return 0.; }

  public double getP_from_sT(double s, double T, double pmin, double pmax) { return 0.; }

  public double getT_from_sP(double s, double P) { return 0.; }

  public double getT_from_sv(double s, double v) { return 0.; }

  public double getT_from_uv(double u, double v) { return 0.; }

  public double getP_from_vT(double v, double T) { return 0.; }

  public double[] getPTx_from_sh(double s, double h) { return null; }

  public double getSatPressure(double T, double x) { return 0.; }

  public double getSatTemperature(double P, double x) { return 0.; }

  /** Cp from Cv: equal for a condensed phase */
  public double getCp(double Cv)
  {
    // Substances that are not condensed need their own override.
    return Cv;
  }

  public double getLiquidViscosity(double T) { return 0.; }

  public double getVaporViscosity(double T) { return 0.; }

  public double getLiquidConductivity(double T) { return 0.; }

  public double getVaporConductivity(double T) { return 0.; }
}
