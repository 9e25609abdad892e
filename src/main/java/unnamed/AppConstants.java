/*
 * Shared static helpers and application-wide settings: locale-aware number parsing and formatting,
 * Swing option and input dialogs, small extraction sorts for numbers, strings and tables, cubic
 * and quadratic root helpers, and bisection solvers over temperature or pressure. The solvers call
 * BisectionFunction.f_dicho repeatedly. On non-convergence, all but dichoPressureChecked use the
 * dialog, formatting and parsing helpers to ask the user for new bounds and retry by recursion.
 * The public static fields are mutable global state filled by the static initializer when the
 * class loads. setLocale later changes the three locale fields together.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Image;
import java.text.Collator;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import fluid.corps.Corps;

public abstract class AppConstants
{
	/**
	 * Delegates with a tolerance of 0.001; the seven-argument form falls back to 1e-5 only when it
	 * is passed zero.
	 */
	public static final double dichoTemperatureVolume(BisectionFunction model, double target, double volume, String property, double low, double high)
	{
		return dichoTemperatureVolume(model, target, volume, property, low, high, 0.001D);
	}

	// Newton iteration on a cubic, starting at start and not stepping across bound
	private static double polyRoot(double start, double bound, double coefficients[])
	{
		// coefficients holds the cubic in ascending powers, so coefficients[k] multiplies x^k and
		// needs at least four entries; derivative uses the same layout for the quadratic
		// derivative.
		byte degree = 3;
		double derivative[] = new double[3];
		derivative[0] = coefficients[1];
		derivative[1] = 2D * coefficients[2];
		derivative[2] = 3D * coefficients[3];
		double x = start;
		// firstStep fixes the direction of the first Newton step; a later step of opposite sign
		// means the iteration has turned back.
		double firstStep = 0.0D;
		while(true) 
		{
			double slope = evalPolynomial(derivative, 2, x);
			if(slope == 0.0D)
				return x;
			double value = evalPolynomial(coefficients, degree, x);
			if(value == 0.0D)
				return x;
			double step = -(value / slope);
			if(firstStep == 0.0D)
				firstStep = step;
			// Only steps that move toward bound are taken: a point below bound with a negative
			// step, or above it with a positive step, is returned as is.
			if(x < bound)
			{
				if(step < 0.0D)
					return x;
			} else
			if(x > bound)
			{
				if(step > 0.0D)
					return x;
			} else
			{
				// Sitting exactly on bound, the result is nudged by the smallest positive double
				// to the side the next step would go, so this branch never returns the bound
				// itself.
				return step > 0.0D ? bound + 4.9406564584124654E-324D : bound - 4.9406564584124654E-324D;
			}
			double next = x + step;
			// The step is too small to change x in double precision, so x is as close as the
			// iteration can get.
			if(x == next)
				return x;
			if(step * firstStep < 0.0D)
			{
				// the step changed direction: stop halfway or jump onto the bound
				int position;
				// compareToRange returns 0 only when bound lies strictly between start and x; then
				// x jumps onto bound and the next pass returns it nudged, otherwise the midpoint
				// of start and x is returned. Example: start 0.2, x 0.5, bound 1 gives position 2
				// and a result of 0.35.
				if(start < x)
					position = compareToRange(bound, start, x);
				else
					position = compareToRange(bound, x, start);
				if(position != 0)
					return (start + x) / 2D;
				x = bound;
			} else
			{
				x = next;
			}
		}
	}

	public static final double niceStep(double value)
	{
		// Zero gives mantissa 0, no branch matches and the step stays 0; a negative value gets the
		// same step as its absolute value.
		double step = 0.0D;
		// leading is the integer part of the mantissa, normally 1 to 9, so the step depends on the
		// first digit. Example: 37 has exponent 1 and leading 3, giving 5; 150 has exponent 2 and
		// leading 1, giving 20; 700 gives 100.
		int leading = (int)Math.abs(mantissa(value));
		int exponent = exponentOf(value);
		if(leading == 1)
			step = 2D * Math.pow(10D, exponent - 1);
		if(leading == 2)
			step = 2.5D * Math.pow(10D, exponent - 1);
		if(leading >= 3 && leading <= 4)
			step = 5D * Math.pow(10D, exponent - 1);
		if(leading >= 5 && leading <= 9)
			step = Math.pow(10D, exponent);
		if(leading >= 10)
			step = Math.pow(10D, exponent);
		return step;
	}

	public static final String findValue(String line, String key)
	{
		// Fields are split on tabs; the first field that contains key anywhere, not only as a
		// whole name, yields the text after its first '='. Example: "T=300\tP=1.5" with key "P"
		// gives "1.5"; no matching field gives null.
		StringTokenizer stringtokenizer = new StringTokenizer(line, "\t");
		do
		{
			if(!stringtokenizer.hasMoreTokens())
				return null;
			String token = stringtokenizer.nextToken();
			if(token.indexOf(key) != -1)
				return valueAfterEquals(token);
		} while(true);
	}

	public static final String formatNumber(double value, int digits, Locale locale, boolean grouping)
	{
		// Values within 1e-8 of zero print as "0" whatever digits is.
		if(Math.abs(value) < 1E-008D)
			return "0";
		int minDigits = 0;
		mantissa(value);
		int exponent = exponentOf(value);
		// Small numbers get one extra fraction digit per decade below 1, so digits counts places
		// after the leading zeros. Example: 0.0123 with digits 2 has exponent -2, so minDigits 2
		// and maxDigits 4.
		if(exponent < 0)
			minDigits = -exponent;
		else
			minDigits = 0;
		int maxDigits = minDigits + digits;
		// Adds half a unit of the last kept place and floors, rounding half up toward positive
		// infinity before NumberFormat sees the value. Example: 1234.567 with digits 2 gives
		// floor(123457.2)/100 = 1234.57, printed "1,234.57" in Locale.US with grouping.
		double rounded = (value + 0.5D / Math.pow(10D, maxDigits)) * Math.pow(10D, maxDigits);
		rounded = Math.floor(rounded) / Math.pow(10D, maxDigits);
		Double boxed = new Double(rounded);
		NumberFormat numberformat = NumberFormat.getInstance(locale);
		numberformat.setMinimumFractionDigits(minDigits);
		numberformat.setMaximumFractionDigits(maxDigits);
		numberformat.setGroupingUsed(grouping);
		String text = numberformat.format(boxed.doubleValue());
		return text;
	}

	public static final String formatFixed(double value, int digits)
	{
		if(Math.abs(value) < 1E-008D)
			return "0";
		NumberFormat numberformat = NumberFormat.getInstance();
		numberformat.setMinimumFractionDigits(digits);
		numberformat.setMaximumFractionDigits(digits);
		// 0.49 of a unit at the last place is added before NumberFormat rounds, so a remainder
		// above about 0.01 of a unit rounds up. Example: 2.001 with digits 2 becomes 2.0059 and
		// prints "2.01"; the default locale decides separators and grouping.
		String text = numberformat.format(value + 0.49D / Math.pow(10D, digits));
		return text;
	}

	public static final String formatPlain(double value, int digits)
	{
		if(Math.abs(value) < 1E-008D)
		{
			return "0";
		} else
		{
			// Locale.US without grouping prints '.' as the decimal separator and no thousands
			// separator: 1234.5 with digits 2 gives "1234.50".
			NumberFormat numberformat = NumberFormat.getInstance(Locale.US);
			numberformat.setMinimumFractionDigits(digits);
			numberformat.setMaximumFractionDigits(digits);
			numberformat.setGroupingUsed(false);
			String text = numberformat.format(value);
			return text;
		}
	}

	public static final String formatWithUnit(double value, int digits, String unit, Locale locale)
	{
		// A value near zero returns "0" without the unit; otherwise the formatted number, one
		// space and unit are joined.
		if(Math.abs(value) < 1E-008D)
		{
			return "0";
		} else
		{
			NumberFormat numberformat = NumberFormat.getInstance(locale);
			numberformat.setMinimumFractionDigits(digits);
			numberformat.setMaximumFractionDigits(digits);
			numberformat.setGroupingUsed(false);
			String text = new StringBuffer(String.valueOf(numberformat.format(value))).append(" ").append(unit).toString();
			return text;
		}
	}

	/**
	 * roots must hold at least three entries and coefficients four. Roots within 1e-5 of 0 or 1
	 * are re-run through polyRoot bounded by that end; other roots are left unchanged.
	 */
	private static void refineRoots(double roots[], double coefficients[])
	{
		double tolerance = 1E-005D;
		for(int i = 0; i < 3; i++)
		{
			double root = roots[i];
			if(Math.abs(root) < tolerance)
				roots[i] = polyRoot(root, 0.0D, coefficients);
			else
			if(Math.abs(root - 1.0D) < tolerance)
				roots[i] = polyRoot(root, 1.0D, coefficients);
		}

	}

	/**
	 * coefficients are in ascending powers, c + b x + a x^2. Returns how many real roots were
	 * written into roots: -1 when a and b are both zero, 0 for a negative discriminant, otherwise
	 * 1 or 2.
	 */
	public static final int solveQuadratic(double coefficients[], double roots[])
	{
		int count = 0;
		double a = coefficients[2];
		double b = coefficients[1];
		double c = coefficients[0];
		// With a zero leading coefficient the equation is linear and has the single root -c/b.
		if(a == 0.0D)
		{
			if(b == 0.0D)
				count = -1;
			else
				roots[count++] = -c / b;
		} else
		{
			double discriminant = b * b - 4D * a * c;
			if(discriminant < 0.0D)
			{
				return 0;
			} else
			{
				// The square root takes the sign of b so that b and root add without cancellation,
				// and the second root comes from c/q instead of a second subtraction. Example: x^2
				// - 3x + 2 gives root -1, q 2, roots 2 and 1.
				double root = Math.sqrt(discriminant);
				if(b < 0.0D)
					root = -root;
				double q = -(b + root) / 2D;
				roots[count++] = q / a;
				// q is zero only when b and the discriminant are both zero, so the root 0 is
				// stored once; any other double root appears twice with count 2.
				if(q != 0.0D)
					roots[count++] = c / q;
			}
		}
		return count;
	}

	public static final String formatCurrent(double value, int digits)
	{
		return formatNumberGrouped(value, digits, currentLocale);
	}

	public static final double parseNumber(String text)
	{
		// Double.valueOf ignores locale, so "1,5" throws NumberFormatException; parseNumberLocale
		// reads user-typed text in a locale.
		return Double.valueOf(text).doubleValue();
	}

	public static final String intToString(int value)
	{
		return new Integer(value).toString();
	}

	/**
	 * Bisection on temperature at fixed volume. Each pass converts the midpoint to a pressure
	 * through the compressibility carried over from the previous pass. If that pressure exceeds
	 * corps.getSatPressure, the temperature may be replaced via getSatTemperature. Pressure and
	 * compressibility are then recomputed at the accepted temperature. model must be a Corps or
	 * the cast throws.
	 */
	public static double dichoTemperatureVolume(BisectionFunction model, double target, double volume, String property, double low, double high, double tolerance)
	{
		// The cast ties this solver to Corps; its molarMass, evalTriple and saturation methods
		// feed every pressure and compressibility below.
		Corps corps = (Corps)model;
		double eps = 1E-005D;
		double lower = low;
		// The end values use the temperature-to-pressure factor 8.314 / molarMass * T / volume /
		// 100 without compressibility; inside the loop the same factor is multiplied by the
		// compressibility from the previous pass.
		double valueLow = model.f_dicho(lower, 8.314D / corps.molarMass * lower / volume / 100D, property);
		double upper = high;
		double valueHigh = model.f_dicho(upper, 8.314D / corps.molarMass * upper / volume / 100D, property);
		if(tolerance != 0.0D)
			eps = tolerance;
		double errorLow = valueLow - target;
		double error = (Math.abs(errorLow) + Math.abs(valueHigh - target)) / 2D;
		double temperature = (lower + upper) / 2D;
		int iterations = 0;
		double factor = 1.0D;
		double pressure = 8.314D / corps.molarMass * temperature / volume / 100D;
		// Compressibility is pressure times evalTriple divided by that factor without the volume,
		// so the first pass starts from the pressure at the initial midpoint.
		double compressibility = pressure * corps.evalTriple(temperature, pressure, 1.0D) * corps.molarMass / 8.314D / temperature * 100D;
		double errorMid;
		for(; error > eps && iterations <= 50; error = Math.abs(errorMid))
		{
			iterations++;
			temperature = (lower + upper) / 2D;
			double midpoint = temperature;
			double trialPressure = 8.314D * compressibility / corps.molarMass * temperature / volume / 100D;
			// When the trial pressure exceeds the saturation pressure at this temperature, the
			// temperature moves to the saturation temperature for that pressure; a return of -999
			// keeps the midpoint instead.
			if(trialPressure > corps.getSatPressure(temperature, 0.0D))
			{
				temperature = corps.getSatTemperature(trialPressure, 0.0D);
				if(temperature == -999D)
					temperature = midpoint;
			}
			model.f_dicho(temperature, trialPressure, property);
			// The pressure is rebuilt from the compressibility evaluated at the trial point, then
			// checked against saturation a second time before the value compared with target is
			// computed.
			pressure = 8.314D * (trialPressure * corps.evalTriple(temperature, trialPressure, 1.0D) * corps.molarMass / 8.314D / temperature * 100D) / corps.molarMass * temperature / volume / 100D;
			if(pressure > corps.getSatPressure(temperature, 0.0D))
			{
				temperature = corps.getSatTemperature(pressure, 0.0D);
				if(temperature == -999D)
					temperature = midpoint;
			}
			double value = model.f_dicho(temperature, pressure, property);
			compressibility = pressure * corps.evalTriple(temperature, pressure, 1.0D) * corps.molarMass / 8.314D / temperature * 100D;
			errorMid = value - target;
			// The interval is cut at the possibly moved temperature rather than the midpoint, so
			// after a saturation step the new bound is whatever temperature that step produced.
			if(errorLow * errorMid < 0.0D)
			{
				upper = temperature;
				double errorHigh = errorMid;
			} else
			{
				lower = temperature;
				errorLow = errorMid;
			}
		}
		// Only a result found within 49 passes is returned; the loop may run up to 51 passes, and
		// any later exit reaches the dialog below.
		if(iterations < 50)
		{
			// Leaves the pressure belonging to the returned temperature in corps.pressure.
			corps.pressure = pressure;
			return temperature;
		}
		// The failure message joins localized texts with the property name and the model's
		// function name and expression.
		String message = new StringBuffer(String.valueOf(messages.getString("mess_78a"))).append(property).append(messages.getString("appele_par")).append(model.getFunctionName()).append(" (").append(model.getExpression()).append(")\n\n").append(messages.getString("mess_78")).toString();
		// Accepting opens two edit dialogs prefilled with the original low and high, formatted to
		// eight digits in currentLocale; the edited texts are parsed with warnings and the solve
		// restarts from pass 0 with eps. Declining returns 0.
		if(showConfirmDialog(mainFrame, messages.getString("OK"), messages.getString("Annuler"), messages.getString("ATTENTION"), message))
		{
			String lock = " ";
			String lowText = formatNumberGrouped(low, 8, currentLocale);
			String newLowText;
			synchronized(lock)
			{
				newLowText = MessageDialog.showMessage(mainFrame, messages.getString("mess_79"), lowText);
			}
			// Text with nothing readable at its start gives 0 after a warning dialog, and that 0
			// becomes the new bound.
			double newLow = parseNumberLocale(newLowText, currentLocale);
			String highText = formatNumberGrouped(high, 8, currentLocale);
			String newHighText;
			synchronized(newLowText)
			{
				newHighText = MessageDialog.showMessage(mainFrame, messages.getString("mess_80"), highText);
			}
			return dichoTemperatureVolume(model, target, volume, property, newLow, parseNumberLocale(newHighText, currentLocale), eps);
		} else
		{
			return 0.0D;
		}
	}

	public static final double[] sortedValues(Vector vector, boolean ascending)
	{
		// Every element must be a String that Double.valueOf accepts; the result is a new array,
		// the vector is left as is, and an empty vector gives an empty array.
		double values[] = new double[vector.size()];
		for(int i = 0; i < vector.size(); i++)
			values[i] = parseNumber((String)vector.elementAt(i));

		double sorted[] = new double[vector.size()];
		for(int i = 0; i < vector.size(); i++)
		{
			// Each pass takes the smallest (or largest) remaining value, keeping the first on
			// ties, and rebuilds values without it, so duplicates all survive and the cost is
			// quadratic. Example: "3", "1", "2" ascending gives 1, 2, 3.
			double best = values[0];
			int bestIndex = 0;
			for(int j = 0; j < values.length; j++)
				if(ascending)
				{
					if(best > values[j])
					{
						best = values[j];
						bestIndex = j;
					}
				} else
				if(best < values[j])
				{
					best = values[j];
					bestIndex = j;
				}

			double remaining[] = new double[values.length - 1];
			int k = -1;
			for(int j = 0; j < values.length; j++)
				if(j != bestIndex)
				{
					k++;
					remaining[k] = values[j];
				}

			values = new double[remaining.length];
			values = remaining;
			sorted[i] = best;
		}

		return sorted;
	}

	public static final double mantissa(double value)
	{
		// Zero maps to 0 here although exponentOf(0) is 1. Otherwise the result is value /
		// 10^exponent, carrying the sign of value: -0.05 gives -5.
		if(value == 0.0D)
			return 0.0D;
		double result = value / Math.pow(10D, exponentOf(value));
		return result;
	}

	public static final int showThreeButtonDialog(Frame frame, String first, String second, String third, String title, 
			String message)
	{
		Object options[] = {
				first, second, third
		};
		// Option type 0 and message type 3 are JOptionPane's YES_NO_OPTION and QUESTION_MESSAGE;
		// with custom options the result is the chosen index 0 to 2, or -1 when the dialog is
		// closed.
		return JOptionPane.showOptionDialog(frame, message, title, 0, 3, null, options, first);
	}

	public static final void setLocale(Locale locale)
	{
		// The message bundles loaded at class load keep their locale. languageName takes the first
		// two characters of the locale's text, so a locale whose toString is shorter than two
		// characters makes substring throw.
		currentLocale = locale;
		defaultLocale = locale;
		displayLocale = locale;
		languageName = locale.toString().substring(0, 2);
	}

	public static final boolean showConfirmDialog(Frame frame, String yesText, String noText, String title, String message)
	{
		Object options[] = {
				yesText, noText
		};
		// Only the first button gives true; the second button and closing the window (-1) both
		// give false.
		int choice = JOptionPane.showOptionDialog(frame, message, title, 0, 3, null, options, yesText);
		if(choice == 0)
			return true;
		else
			return false;
	}

	public static final String[] sortStrings(String input[])
	{
		String copy[] = new String[input.length];
		Collator collator;
		// currentLocale may be null, in which case the platform default collator is used. Strength
		// 0 is Collator.PRIMARY, so case and accent differences compare equal.
		if(currentLocale == null)
			collator = Collator.getInstance();
		else
			collator = Collator.getInstance(currentLocale);
		collator.setStrength(0);
		String sorted[] = new String[input.length];
		String remaining[] = input;
		for(int i = 0; i < input.length; i++)
		{
			// Same extraction sort as sortedValues: the first of equal strings is taken each pass,
			// input is only read, and a new array is returned.
			String smallest = remaining[0];
			int smallestIndex = 0;
			for(int j = 0; j < remaining.length; j++)
				if(collator.compare(smallest, remaining[j]) > 0)
				{
					smallest = remaining[j];
					smallestIndex = j;
				}

			String rest[] = new String[remaining.length - 1];
			int k = -1;
			for(int j = 0; j < remaining.length; j++)
				if(j != smallestIndex)
				{
					k++;
					rest[k] = remaining[j];
				}

			remaining = new String[rest.length];
			remaining = rest;
			sorted[i] = smallest;
		}

		return sorted;
	}

	// Horner evaluation of a polynomial of the given degree
	private static final double evalPolynomial(double coefficients[], int degree, double x)
	{
		// coefficients[0] is the constant term and coefficients[degree] the highest. Example: {1,
		// 2, 3} at x = 2 gives 3, then 3*2+2 = 8, then 8*2+1 = 17.
		double result = coefficients[degree];
		while(--degree >= 0) 
			result = result * x + coefficients[degree];
		return result;
	}

	public static final int exponentOf(double value)
	{
		if(value == 0.0D)
			return 1;
		// The base-10 log from natural logs can land just under an integer, for example for 1000,
		// so the quotient check raises the exponent when the mantissa would reach 10. Example:
		// 0.05 gives floor(-1.30) = -2, and 0.05 / 0.01 = 5 needs no change.
		int exponent = (int)Math.floor(Math.log(Math.abs(value)) / Math.log(10D));
		if(Math.abs(value) / Math.pow(10D, exponent) >= 10D)
			exponent++;
		return exponent;
	}

	public static final double[][] sortTable(Vector vector, int columnCount, int keyColumn, int secondaryColumn, boolean ascending, boolean groupByKey)
	{
		// Each vector element must be an Object[] of at least columnCount Strings, parsed with
		// Double.valueOf into a row-major table.
		double table[][] = new double[vector.size()][columnCount];
		for(int row = 0; row < vector.size(); row++)
		{
			Object unusedRow[] = new Object[columnCount];
			Object cells[] = (Object[])vector.elementAt(row);
			for(int column = 0; column < columnCount; column++)
				table[row][column] = parseNumber((String)cells[column]);
		}

		double sorted[][] = new double[vector.size()][columnCount];
		int remainingRows = vector.size();
		for(int row = 0; row < vector.size(); row++)
		{
			// Extraction sort on keyColumn as in sortedValues; remainingRows counts the rows left,
			// and the chosen row is copied whole into sorted, so rows stay intact.
			double best = table[0][keyColumn];
			int bestIndex = 0;
			for(int j = 0; j < remainingRows; j++)
				if(ascending)
				{
					if(best > table[j][keyColumn])
					{
						best = table[j][keyColumn];
						bestIndex = j;
					}
				} else
				if(best < table[j][keyColumn])
				{
					best = table[j][keyColumn];
					bestIndex = j;
				}

			double remaining[][] = new double[remainingRows - 1][columnCount];
			for(int column = 0; column < columnCount; column++)
			{
				int k = -1;
				for(int j = 0; j < remainingRows; j++)
					if(j != bestIndex)
					{
						k++;
						remaining[k][column] = table[j][column];
					}

			}

			for(int column = 0; column < columnCount; column++)
				sorted[row][column] = table[bestIndex][column];

			remainingRows--;
			table = new double[remainingRows][columnCount];
			table = remaining;
		}

		// Without grouping the result is row-major, sorted[row][column]; with grouping it is
		// column-major, grouped[column][row], so the two results are indexed differently.
		if(groupByKey)
		{
			double grouped[][] = new double[columnCount][vector.size()];
			// Rows whose keys are exactly equal form a run. Each closed run of two or more rows is
			// turned back into String rows and re-sorted by secondaryColumn through a non-grouping
			// recursive call. An empty vector makes sorted[0] throw here. Example: keys 1, 1, 2
			// sort rows 0 and 1 by secondaryColumn, then row 2 is handled after the loop.
			double key = sorted[0][keyColumn];
			Vector group = new Vector();
			Object cells[] = new Object[columnCount];
			for(int column = 0; column < columnCount; column++)
				cells[column] = doubleToString(sorted[0][column]);

			group.addElement(cells);
			int groupStart = 0;
			for(int index = 1; index < vector.size(); index++)
				if(key == sorted[index][keyColumn])
				{
					Object rowCells[] = new Object[columnCount];
					for(int column = 0; column < columnCount; column++)
						rowCells[column] = doubleToString(sorted[index][column]);

					group.addElement(rowCells);
				} else
				if(index == groupStart + 1)
				{
					key = sorted[index][keyColumn];
					groupStart = index;
					group = new Vector();
					Object rowCells[] = new Object[columnCount];
					for(int column = 0; column < columnCount; column++)
						rowCells[column] = doubleToString(sorted[index][column]);

					group.addElement(rowCells);
					for(int column = 0; column < columnCount; column++)
						grouped[column][index - 1] = sorted[index - 1][column];

				} else
				{
					double unusedBlock[][] = new double[columnCount][index - groupStart];
					double subSorted[][] = sortTable(group, columnCount, secondaryColumn, 0, ascending, false);
					for(int shift = 0; shift < index - groupStart; shift++)
					{
						for(int column = 0; column < columnCount; column++)
							grouped[column][groupStart + shift] = subSorted[shift][column];

					}

					key = sorted[index][keyColumn];
					groupStart = index;
					group = new Vector();
					Object rowCells[] = new Object[columnCount];
					for(int column = 0; column < columnCount; column++)
						rowCells[column] = doubleToString(sorted[index][column]);

					group.addElement(rowCells);
				}

			// The last run, which the loop never closes, is sorted and written here, covering rows
			// groupStart to the end.
			double lastSorted[][] = sortTable(group, columnCount, secondaryColumn, 0, ascending, false);
			for(int shift = 0; shift < vector.size() - groupStart; shift++)
			{
				for(int column = 0; column < columnCount; column++)
					grouped[column][groupStart + shift] = lastSorted[shift][column];

			}

			return grouped;
		} else
		{
			return sorted;
		}
	}

	public static final boolean parseBoolean(String text)
	{
		// Boolean(String) yields true only for "true" in any letter case; null and other text give
		// false.
		return (new Boolean(text)).booleanValue();
	}

	public static final String doubleToString(double value)
	{
		// Double.toString keeps enough digits for parseNumber to read back the same double, which
		// sortTable needs when it rebuilds String rows.
		return (new Double(value)).toString();
	}

	public static final double dichoTemperature(BisectionFunction model, double target, double pressure, String property, double low, double high, double tolerance)
	{
		// The default tolerance 1e-5 applies only when tolerance is exactly 0; it is compared with
		// the absolute error of the model value.
		double eps = 1E-005D;
		double lower = low;
		double valueLow = model.f_dicho(lower, pressure, property);
		double upper = high;
		double valueHigh = model.f_dicho(upper, pressure, property);
		if(tolerance != 0.0D)
			eps = tolerance;
		double errorLow = valueLow - target;
		// The start error is the mean distance of the two end values from target, so a bracket
		// whose ends are both within eps returns its midpoint after zero passes.
		double error = (Math.abs(errorLow) + Math.abs(valueHigh - target)) / 2D;
		double temperature = (lower + upper) / 2D;
		int iterations = 0;
		double errorMid;
		for(; error > eps && iterations <= 50; error = Math.abs(errorMid))
		{
			iterations++;
			temperature = (lower + upper) / 2D;
			errorMid = model.f_dicho(temperature, pressure, property) - target;
			// A sign change between the low error and the midpoint error puts the root in the
			// lower half; otherwise the low end moves up. When both ends miss target on the same
			// side, every pass takes the else branch and the result drifts toward high.
			if(errorLow * errorMid < 0.0D)
			{
				upper = temperature;
				double errorHigh = errorMid;
			} else
			{
				lower = temperature;
				errorLow = errorMid;
			}
		}
		// Same pass limit as dichoTemperatureVolume.
		if(iterations < 50)
			return temperature;
		String message = new StringBuffer(String.valueOf(messages.getString("mess_78a"))).append(property).append(messages.getString("appele_par")).append(model.getFunctionName()).append(" (").append(model.getExpression()).append(")\n\n").append(messages.getString("mess_78")).toString();
		// Same retry dialog as dichoTemperatureVolume, restarting with the bounds the user typed
		// and the same eps.
		if(showConfirmDialog(mainFrame, messages.getString("OK"), messages.getString("Annuler"), messages.getString("ATTENTION"), message))
		{
			String lock = " ";
			String lowText = formatNumberGrouped(low, 8, currentLocale);
			String newLowText;
			synchronized(lock)
			{
				newLowText = MessageDialog.showMessage(mainFrame, messages.getString("mess_79"), lowText);
			}
			double newLow = parseNumberLocale(newLowText, currentLocale);
			String highText = formatNumberGrouped(high, 8, currentLocale);
			String newHighText;
			synchronized(newLowText)
			{
				newHighText = MessageDialog.showMessage(mainFrame, messages.getString("mess_80"), highText);
			}
			return dichoTemperature(model, target, pressure, property, newLow, parseNumberLocale(newHighText, currentLocale), eps);
		} else
		{
			return 0.0D;
		}
	}

	/**
	 * Returns -2 below low, -1 at low, 0 strictly inside, 1 at high and 2 above; the low tests run
	 * first, so with low equal to high a value there gives -1.
	 */
	private static int compareToRange(double value, double low, double high)
	{
		if(value <= low)
			return value >= low ? -1 : -2;
		if(value >= high)
			return value <= high ? 1 : 2;
		else
			return 0;
	}

	public static final double dichoPressureRelative(BisectionFunction model, double target, double temperature, String property, double low, double high, double tolerance)
	{
		double eps = 0.001D;
		double lower = low;
		double valueLow = model.f_dicho(temperature, lower, property);
		double upper = high;
		double valueHigh = model.f_dicho(temperature, upper, property);
		if(tolerance != 0.0D)
			eps = tolerance;
		// Errors are relative to target, so eps is a fraction (default 0.001) and a zero target
		// divides by zero.
		double errorLow = (valueLow - target) / target;
		double error = (Math.abs(errorLow) + Math.abs((valueHigh - target) / target)) / 2D;
		// The midpoint is geometric, suited to bounds spanning decades: low 1 and high 100 give 10
		// first. Both bounds must be positive, or the root of a negative product is NaN.
		double pressure = Math.pow(lower * upper, 0.5D);
		int iterations = 0;
		double errorMid;
		for(; error > eps && iterations <= 50; error = Math.abs(errorMid))
		{
			iterations++;
			pressure = Math.pow(lower * upper, 0.5D);
			errorMid = (model.f_dicho(temperature, pressure, property) - target) / target;
			if(errorLow * errorMid < 0.0D)
			{
				upper = pressure;
				double errorHigh = errorMid;
			} else
			{
				lower = pressure;
				errorLow = errorMid;
			}
		}
		if(iterations < 50)
			return pressure;
		String message = new StringBuffer(String.valueOf(messages.getString("mess_78a"))).append(property).append(messages.getString("appele_par")).append(model.getFunctionName()).append(" (").append(model.getExpression()).append(")\n\n").append(messages.getString("mess_78")).toString();
		// Same retry dialog as dichoTemperatureVolume, keeping the relative tolerance.
		if(showConfirmDialog(mainFrame, messages.getString("OK"), messages.getString("Annuler"), messages.getString("ATTENTION"), message))
		{
			String lock = " ";
			String lowText = formatNumberGrouped(low, 8, currentLocale);
			String newLowText;
			synchronized(lock)
			{
				newLowText = MessageDialog.showMessage(mainFrame, messages.getString("mess_79"), lowText);
			}
			double newLow = parseNumberLocale(newLowText, currentLocale);
			String highText = formatNumberGrouped(high, 8, currentLocale);
			String newHighText;
			synchronized(newLowText)
			{
				newHighText = MessageDialog.showMessage(mainFrame, messages.getString("mess_80"), highText);
			}
			return dichoPressureRelative(model, target, temperature, property, newLow, parseNumberLocale(newHighText, currentLocale), eps);
		} else
		{
			return 0.0D;
		}
	}

	public static final String valueAfterEquals(String text)
	{
		// 61 is the character code of '='. Without an '=' the index is -1, so the whole text is
		// returned.
		int i = text.indexOf(61);
		if(i < text.length())
			return text.substring(i + 1);
		else
			return null;
	}

	public static final String showInputDialog(String message, String initialValue, String title)
	{
		fallbackMessages.getString("OK");
		fallbackMessages.getString("Annuler");
		// Returns the typed text, or null when the dialog is cancelled or closed; message type 3
		// is QUESTION_MESSAGE.
		return (String)JOptionPane.showInputDialog(mainFrame, message, title, 3, null, null, initialValue);
	}

	public static final int indexOfString(String values[], String value)
	{
		int length = values.length;
		// The first exact equals match wins; a null entry before a match throws
		// NullPointerException.
		for(int i = 0; i < length; i++)
			if(values[i].equals(value))
				return i;

		return -1;
	}

	public static final int parseInteger(String text)
	{
		return Integer.valueOf(text).intValue();
	}

	public static final String booleanToString(boolean flag)
	{
		return (new Boolean(flag)).toString();
	}

	public static final double parseLocalizedNumber(String text, Locale locale, boolean warn, boolean strict)
		throws NumberFormatException
	{
		// parse stops at the first character it cannot use, so the index shows how much was read.
		// Example in Locale.US: "12.5kg" yields 12.5 with index 4 of 6, which triggers the warning
		// and, when strict, the exception.
		NumberFormat numberformat = NumberFormat.getInstance(locale);
		ParsePosition parseposition = new ParsePosition(0);
		Number number = numberformat.parse(text, parseposition);
		int index = parseposition.getIndex();
		if(warn && index < text.length())
		{
			String message = new StringBuffer(String.valueOf(fallbackMessages.getString("format_nombre"))).append(text).toString();
			message = new StringBuffer(String.valueOf(message)).append(fallbackMessages.getString("format_inval")).append(number).toString();
			JOptionPane.showMessageDialog(mainFrame, message);
		}
		if(strict && index < text.length())
			throw new NumberFormatException();
		// Text with no number at its start gives null and returns 0; empty text raises neither the
		// warning nor the exception, because the index equals the length.
		if(number != null)
			return number.doubleValue();
		else
			return 0.0D;
	}

	public static final double parseNumberLocale(String text, Locale locale)
	{
		// Always warns through a dialog on trailing or unreadable text but never throws for it.
		return parseNumberWarn(text, locale, true);
	}

	public static final double parseNumberWarn(String text, Locale locale, boolean warn)
	{
		NumberFormat numberformat = NumberFormat.getInstance(locale);
		ParsePosition parseposition = new ParsePosition(0);
		Number number = numberformat.parse(text, parseposition);
		int index = parseposition.getIndex();
		if(warn && index < text.length())
		{
			String message = new StringBuffer(String.valueOf(fallbackMessages.getString("format_nombre"))).append(text).toString();
			message = new StringBuffer(String.valueOf(message)).append(fallbackMessages.getString("format_inval")).append(number).toString();
			JOptionPane.showMessageDialog(mainFrame, message);
		}
		if(number != null)
			return number.doubleValue();
		else
			return 0.0D;
	}

	public static final double dichoPressureChecked(BisectionFunction model, double target, double temperature, String property, double low, double high, double tolerance, String context)
		throws ReportedException
	{
		double eps = 1E-005D;
		double lower = low;
		double valueLow = model.f_dicho(temperature, lower, property);
		double upper = high;
		double valueHigh = model.f_dicho(temperature, upper, property);
		if(tolerance != 0.0D)
			eps = tolerance;
		double errorLow = valueLow - target;
		double errorHigh = valueHigh - target;
		double error = (Math.abs(errorLow) + Math.abs(errorHigh)) / 2D;
		int iterations = 0;
		// Geometric midpoint as in dichoPressureRelative, so both bounds must be positive.
		double pressure = Math.pow(lower * upper, 0.5D);
		model.f_dicho(temperature, pressure, property);
		double errorMid;
		for(; error > eps && iterations <= 50; error = Math.abs(errorMid))
		{
			iterations++;
			pressure = Math.pow(lower * upper, 0.5D);
			errorMid = model.f_dicho(temperature, pressure, property) - target;
			// Unlike dichoPressure, both end errors are tracked: the midpoint must differ in sign
			// from one end, otherwise a ReportedException carrying property and context is raised.
			if(errorLow * errorMid < 0.0D)
			{
				upper = pressure;
				errorHigh = errorMid;
			} else
			if(errorHigh * errorMid < 0.0D)
			{
				lower = pressure;
				errorLow = errorMid;
			} else
			{
				throw new ReportedException(property, new StringBuffer(String.valueOf(context)).append(" all differences are of the same sign").toString());
			}
		}
		// Failing to converge within 49 passes also throws instead of opening a dialog.
		if(iterations < 50)
			return pressure;
		else
			throw new ReportedException(property, new StringBuffer(String.valueOf(context)).append(" number of iterations too high").toString());
	}

	public static final String formatNumberGrouped(double value, int digits, Locale locale)
	{
		return formatNumber(value, digits, locale, true);
	}

	public static final double dichoPressure(BisectionFunction model, double target, double temperature, String property, double low, double high, double tolerance)
	{
		double eps = 1E-005D;
		double lower = low;
		double valueLow = model.f_dicho(temperature, lower, property);
		double upper = high;
		double valueHigh = model.f_dicho(temperature, upper, property);
		if(tolerance != 0.0D)
			eps = tolerance;
		double errorLow = valueLow - target;
		double error = (Math.abs(errorLow) + Math.abs(valueHigh - target)) / 2D;
		int iterations = 0;
		// Same geometric bisection as dichoPressureChecked, but a midpoint error with the same
		// sign as both ends just raises the low bound.
		double pressure = Math.pow(lower * upper, 0.5D);
		model.f_dicho(temperature, pressure, property);
		double errorMid;
		for(; error > eps && iterations <= 50; error = Math.abs(errorMid))
		{
			iterations++;
			pressure = Math.pow(lower * upper, 0.5D);
			errorMid = model.f_dicho(temperature, pressure, property) - target;
			if(errorLow * errorMid < 0.0D)
			{
				upper = pressure;
				double errorHigh = errorMid;
			} else
			{
				lower = pressure;
				errorLow = errorMid;
			}
		}
		if(iterations < 50)
			return pressure;
		String message = new StringBuffer(String.valueOf(messages.getString("mess_78a"))).append(property).append(messages.getString("appele_par")).append(model.getFunctionName()).append(" (").append(model.getExpression()).append(")\n\n").append(messages.getString("mess_78")).toString();
		// Same retry dialog as dichoTemperatureVolume.
		if(showConfirmDialog(mainFrame, messages.getString("OK"), messages.getString("Annuler"), messages.getString("ATTENTION"), message))
		{
			String lock = " ";
			String lowText = formatNumberGrouped(low, 8, currentLocale);
			String newLowText;
			synchronized(lock)
			{
				newLowText = MessageDialog.showMessage(mainFrame, messages.getString("mess_79"), lowText);
			}
			double newLow = parseNumberLocale(newLowText, currentLocale);
			String highText = formatNumberGrouped(high, 8, currentLocale);
			String newHighText;
			synchronized(newLowText)
			{
				newHighText = MessageDialog.showMessage(mainFrame, messages.getString("mess_80"), highText);
			}
			return dichoPressure(model, target, temperature, property, newLow, parseNumberLocale(newHighText, currentLocale), eps);
		} else
		{
			return 0.0D;
		}
	}

	public static boolean initialized;
	public static String symbols[];
	public static boolean displaySpecificUnits;
	public static String userDir;
	public static String workingDir;
	public static String flowUnitSuffixes[];
	public static String bundleName;
	public static String names[];
	public static String flowUnits[];
	public static double constantA;
	public static Locale defaultLocale;
	public static double heatCapacityRatio;
	public static double piValue;
	public static String units[];
	public static boolean displayHpGasChart;
	public static String tags[];
	/**
	 * messages and fallbackMessages are both loaded from the bundle named by bundleName at the
	 * start-up default locale; messages serves the solver dialogs, fallbackMessages the parse
	 * warnings.
	 */
	private static ResourceBundle messages;
	public static boolean isobaricExchangers;
	static boolean locked;
	private static ResourceBundle fallbackMessages;
	public static String appName;
	public static Class paramTypes[];
	public static Locale displayLocale;
	public static int codes[];
	public static Image icon;
	public static Locale currentLocale;
	public static String defaultLangCode;
	public static String choices[];
	public static int effDisplayAccuracy;
	public static boolean displayDetails;
	public static Class returnTypes[];
	public static String languageName;
	public static String titles[];
	public static JFrame mainFrame;
	public static boolean autoFlow;
	public static Class argTypes[];
	public static int counts[];
	public static String keys[];
	public static int indices[];
	public static String powerUnitSuffixes[];
	public static String options[];
	public static boolean strictMode = false;
	public static boolean editable;
	public static String headers[];
	public static Class types[];
	public static boolean debugMode;
	public static String defaultFlowUnit;
	public static String rowNames[];
	public static int displayAccuracy;
	public static String temperatureLabel;
	public static String items[];
	public static Locale usLocale;
	public static int mode;
	public static double offset;
	public static boolean recalcEngine;
	public static String columns[];
	public static Class argTypes2[];
	public static String entries[];
	public static String workingDirCopy;
	public static Cursor waitCursor;
	public static String labels[];
	public static boolean active;
	public static double defaultGamma;
	public static String defaultCountryCode;
	public static double tref;
	public static boolean displayVolumicFlows;
	// substance names for the selection tree, written by GasCatalog
	public static String pureGases[] = new String[0];
	public static String protectedGases[] = new String[0];
	public static String userGases[] = new String[0];
	public static String condensableVapors[] = new String[0];
	public static String externalMixtures[] = new String[0];
	// external classes found at start-up (ProjetDemo.initClassLists): substances and dividers
	public static Class substanceTypes[];
	public static String substanceChoices[] = new String[0];
	public static Class classes[];
	// chart windows
	public static boolean batchMode;
	public static boolean startWithDefaults;
	public static double defaultStep;

	/**
	 * Runs once when the class loads; every dialog, bundle lookup and formatter above depends on
	 * the locales and bundles set here, and a missing bundle makes class loading fail.
	 */
	static
	{
		locked = false;
		initialized = true;
		appName = "IntTh";
		bundleName = "IntTh";
		defaultLocale = Locale.getDefault();
		currentLocale = defaultLocale;
		displayLocale = defaultLocale;
		usLocale = Locale.US;
		// languageName is the first two characters of the default locale's text, as in setLocale.
		languageName = defaultLocale.toString().substring(0, 2);
		piValue = 3.141592654D;
		fallbackMessages = ResourceBundle.getBundle(bundleName, defaultLocale);
		messages = ResourceBundle.getBundle(bundleName, defaultLocale);
		workingDirCopy = System.getProperty("user.dir");
		// Thopt replaces it by the thoptuser folder named in Thopt.ini; the charts started alone keep user.dir
		workingDir = workingDirCopy;
		userDir = System.getProperty("user.dir");
		temperatureUnit = "K";
		defaultFlowUnit = "kg/s";
		mode = 0;
		// Each of these three unit arrays has four entries, with index 0 holding the entry without
		// a unit.
		flowUnits = new String[] {
				"-", "g/s", "kg/s", "t/s"
		};
		flowUnitSuffixes = new String[] {
				"", " (g/s)", " (kg/s)", " (t/s)"
		};
		powerUnitSuffixes = new String[] {
				"", " (W)", " (kW)", " (MW)"
		};
		temperatureLabel = "T (K)";
		defaultLangCode = "en";
		defaultCountryCode = "Fr";
		offset = 0.0D;
		tref = 285D;
		constantA = 2.51D;
		defaultGamma = 1.3D;
		heatCapacityRatio = 1.3D;
		autoFlow = true;
		recalcEngine = true;
		displayVolumicFlows = false;
		displayHpGasChart = false;
		isobaricExchangers = false;
		editable = false;
		displayDetails = false;
		displayAccuracy = 2;
		effDisplayAccuracy = 2;
		displaySpecificUnits = false;
		active = false;
		debugMode = false;
		// Lists start empty rather than null, so length checks and loops over them work before
		// anything fills them.
		columns = new String[0];
		indices = new int[0];
		codes = new int[0];
		rowNames = new String[0];
		names = new String[0];
		entries = new String[0];
		counts = new int[0];
		keys = new String[0];
		choices = new String[0];
		tags = new String[0];
		headers = new String[0];
		options = new String[0];
		symbols = new String[0];
	}

	/**
	 * Declared after the static block, which assigns it "K"; with no initializer here, that value
	 * stands once the class has loaded.
	 */
	public static String temperatureUnit;

}
