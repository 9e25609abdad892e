package cyveVia;

import java.util.Vector;

import unnamed.AppConstants;
import unnamed.BisectionFunction;

/**
 * Number and text helpers of the external classes, over the simulator's AppConstants. Numbers are
 * written in the form lit_d reads back (point as decimal separator, no grouping).
 */
public class Util
{
  public static String aff_b(boolean b)
  {
    return AppConstants.booleanToString(b);
  }

  public static String aff_d(double d)
  {
    return AppConstants.doubleToString(d);
  }

  /** d with at most n decimals */
  public static String aff_d(double d, int n)
  {
    return AppConstants.formatNumber(d, n, AppConstants.usLocale, false);
  }

  public static String aff_i(int i)
  {
    return AppConstants.intToString(i);
  }

  public static boolean lit_b(String s)
  {
    return AppConstants.parseBoolean(s);
  }

  public static double lit_d(String s)
  {
    return AppConstants.parseNumber(s);
  }

  public static int lit_i(String s)
  {
    return AppConstants.parseInteger(s);
  }

  /** text after '=' */
  public static String extr_value(String s)
  {
    return AppConstants.valueAfterEquals(s);
  }

  /** value of key in a tab-separated line of key=value fields, null if absent */
  public static String extr_value(String ligne, String key)
  {
    return AppConstants.findValue(ligne, key);
  }

  /**
   * Temperature between Tmin and Tmax where f.f_dicho(T, P, fonc) equals target (bisection).
   */
  public static double dicho_T(final Inversable f, double target, double P, final String fonc,
      double Tmin, double Tmax, double epsilon)
  {
    BisectionFunction bf = new BisectionFunction() {
      // The bisection reports the Inversable's class name as its name and fonc as its expression.
      public String getFunctionName() { return f.getClass().getName(); }
      public String getExpression() { return fonc; }
      public double f_dicho(double X, double Y, String s) { return f.f_dicho(X, Y, s); }
    };
    return AppConstants.dichoTemperature(bf, target, P, fonc, Tmin, Tmax, epsilon);
  }

  /**
   * Molar fraction of the component name in a gas composition Vector (0 count, 1 String[] names,
   * 2 Double[] molar fractions); 0 when it is absent.
   */
  public static double molarComp(Vector comp, String name)
  {
    // Slot 0 gives how many entries are searched; names and fract must hold at least that many, or
    // this throws. The first match wins, so a duplicated name returns its first fraction.
    int n = ((Integer) comp.elementAt(0)).intValue();
    String[] names = (String[]) comp.elementAt(1);
    Double[] fract = (Double[]) comp.elementAt(2);
    for (int i = 0; i < n; i++)
      if (names[i].equals(name)) return fract[i].doubleValue();
    return 0.;
  }

  /** true when the gas composition Vector holds the component name */
  public static boolean contains(Vector comp, String name)
  {
    // Only the first n names are searched; a null entry among them throws.
    int n = ((Integer) comp.elementAt(0)).intValue();
    String[] names = (String[]) comp.elementAt(1);
    for (int i = 0; i < n; i++)
      if (names[i].equals(name)) return true;
    return false;
  }
}
