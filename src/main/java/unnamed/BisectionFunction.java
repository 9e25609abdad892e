/*
 * Describes a function by name and expression, evaluated through f_dicho.
 */
package unnamed;

public interface BisectionFunction {
	String getFunctionName();
	String getExpression();
	double f_dicho(double rate0, double rate1, String s);
}
