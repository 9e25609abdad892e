package cyveVia;

/**
 * Function that Util.dicho_T inverts by bisection on its first argument.
 */
public interface Inversable
{
  /**
   * Util.dicho_T forwards every evaluation of its bisection to this method.
   */
  double f_dicho(double X, double P, String fonc);
}
