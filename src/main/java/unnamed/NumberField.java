package unnamed;

import java.awt.Insets;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Text field holding a double, with an optional minimum and maximum that are checked when the
 * value is read or set.
 */
public class NumberField extends JTextField {
	/**
	 * Loaded once at class load, with the locale current at that time.
	 */
	protected static ResourceBundle messages =
			ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
	protected boolean hasMin, hasMax;
	protected double minValue, maxValue, value;
	protected String unit;
  private static final long serialVersionUID = -7661006454699233309L;
	public void setHasMax(boolean hm) {
		hasMax = hm;
	}
	/* Method for defining minimum value or range 
	 * @param String		unit measured in this NumberField (US dollar, pounds...)
	 * @param min				minimum value
	 */
	public void setMinimum(String unit, double min) {
		// Leaves hasMax and maxValue as they were.
		setHasMin(true);
		setUnit(unit);
		setMinValue(min);
	}
	/** Displays a value with 10 decimals of precision
	 */
	public void showValue(double arg) {setValueAndDisplay(arg, 10);}
	public NumberField() {
		super();
		setLayout(null);
		// 100 by 30 plus the border insets known at construction.
		Insets insets = getInsets();
		setSize(
			insets.left + insets.right + 100,
			insets.top + insets.bottom + 30);
	}
	/** Returns the unit measured in this NumberField (US dollar, pounds, ...)
	 */
	public String getUnit() {
		return unit;
	}
	/** Method for returning the value having been assigned.
	 * Tells the value has not been taken into account if it is
	 * out of range.
	 */
	public double getValue() {
		// Unparsable text reads as 0 after a warning, and is then range-checked.
		value = parseNumber(getText().trim(), Locale.getDefault());
		// Every read also rewrites the text through showValue with up to 10 decimals. The minimum
		// is checked first; out of range, the bound is shown and returned.
		if (hasMin && value < minValue) {
			JOptionPane.showMessageDialog(null, 
																    messages.getString("inf_limite") + getUnit());
			showValue(minValue);
			return minValue;
		} else if (hasMax && value > maxValue) {
			JOptionPane.showMessageDialog(null, 
																	messages.getString("sup_limite") + getUnit());
			showValue(maxValue);
			return maxValue;
		} else {
			showValue(value);
			return value;	
		}
	}
	/**
	 * Flag used to determine whether it is used along with a lower bound.
	 * @param boolean minimum
	 */
	public void setHasMin(boolean min) {
		hasMin = min;
	}
	/** The unit used in this field (currency, ...)
	 */
	public void setUnit(String u) {
		unit = u;
	}
	/**
	 * Formats a number with minimum decimals so that it fits into 'digits' numbers
	 * @param number	the number to format
	 * @param digits	decimal places to display
	 */
	private static String formatNumber(double number, int digits, Locale locale) {
		// Values under 1e-8 in magnitude are shown as plain "0".
		if (Math.abs(number) < 1.e-8) return "0";
    // The return value is discarded, so this call has no effect.
    normalize(number);
    // Example: 0.00123 has exponent -3, so min is 3 and with 10 digits max is 13; 1234.5 has
    // exponent 3, so min is 0 and max is 10.
    int exp = exponentOf(number);
    int min = 0;
    // we determine minimum displayable decimals
    if (exp < 0)
      min += -exp;
    // minimum decimals to display int and decimal places required
    int max = digits + min;		
		// rounds the value
		double newNumber = Math.floor((number + .5 / Math.pow(10., max)) * Math.pow(10., max));
		// Adding half a unit of the last kept decimal before flooring makes exact halves round
		// upward, also for negative numbers.
		newNumber /= Math.pow(10., max);
		Double num = new Double(newNumber);
		// The default format groups thousands, e.g. 1234.5 shows as 1,234.5 in an English locale;
		// parseNumber reads it back with the same kind of format.
		NumberFormat f = NumberFormat.getInstance(locale);
		f.setMinimumFractionDigits(min);
		f.setMaximumFractionDigits(max);	
		return f.format(num.doubleValue());
	}
	/** Formats 'text' string into a double value
	 * @param text 	string to format as a number
	 */
	public static double parseNumber(String text, Locale locale) {
		Number result = null;
		String dialogMessage = null; 
		NumberFormat f = NumberFormat.getInstance(locale);
		ParsePosition p = new ParsePosition(0);
		// Parsing stops at the first character that does not fit; the index tells how far it got,
		// and the result is null if nothing fit.
		result = f.parse(text, p);
		int pos = p.getIndex();
		// if the length of the input is different to front position of the parser
		if (pos < text.length()) {
			// format problem - warns the user
			dialogMessage = messages.getString("format_nombre") + text;
			JOptionPane.showMessageDialog(null, dialogMessage + 
															   messages.getString("format_inval") + result);
		}
		if (result != null)
			return result.doubleValue();
		// Fully unparsable text yields 0.
		return 0;
	}
	/* Method for defining a range for a NumberField
	 * @param String		unit measured in this NumberField (US dollar, pounds...)
	 * @param min				minimum value
	 * @param max				maximum value
	 */
	public void setRange(String unit, double min, double max) {
		setHasMin(true);
		setHasMax(true);
		setUnit(unit);
		setMinValue(min);
		setMaxValue(max);
	}
	/** Returns the decimal exponent of a number
	 */public static int exponentOf(double number) {
		  // Zero returns exponent 1 instead of negative infinity.
		  if(0.0 == number) return 1;
		  // Negative numbers get the exponent of their magnitude, e.g. -250 gives 2.
		  number = Math.abs(number);
		  // corrects the exponent when the logarithm is rounded one too low
		  int exponent = (int)Math.floor(Math.log(number) / Math.log(10.0));
		  // Example: 1000 may give log ratio 2.9999, so exponent 2; 1000/100 equals 10, which
		  // bumps it to 3.
		  return number / (Math.pow(10.0, exponent)) >= 10.0 ? (exponent + 1) : exponent;
	}
	/** Normalizes a number, i.e. divides it by ten to the power of its exponent.
	 */
	public static double normalize(double number) {
        if (number == 0.) return 0.;
        // 1234.5 becomes 1.2345 and 0.00123 becomes 1.23; the sign is kept.
        number /=  Math.pow(10., exponentOf(number));
        return number;
	}
	/** Instanciates a NumberField containing a given double value
	 * @param value 		double value to display
	 * @param nbDecimals	number of decimals to display
	 */
	public NumberField(double value, int nbDecimals) {
		// this() runs first for the sizing. The text is set directly, so value stays 0 until
		// getValue or setValueAndDisplay runs.
		this();
		hasMin = false;
		hasMax = false;
		setText(formatNumber(value, nbDecimals, Locale.getDefault()));
	}
	/** Provides formatted display of a given double value.
	 * @param value 			number to format and display
	 * @param nbDecimals	number of decimal places to display
	 */
	public void setValueAndDisplay(double value, int nbDecimals) {
		// An out-of-range value only warns and clamps this.value; the text keeps what it showed
		// before.
		boolean acceptable = true;
		String dialogMessage = "";
		// if there is a minimum to check
		if (hasMin && value < minValue) {
			// if any problem occurs 
			acceptable = false;
			// warns the user whether the value is not in range
			dialogMessage = getUnit();
			JOptionPane.showMessageDialog(null, 
																    messages.getString("inf_limite") + 
																    dialogMessage);
			this.value = minValue;
		}
		// if there is a maximum to check
		if (hasMax && value > maxValue) {
			acceptable = false;
			// warns the user whether the value is not in range
			dialogMessage = getUnit();
			JOptionPane.showMessageDialog(null, 
																	messages.getString("sup_limite") + 
																	dialogMessage);
			this.value = maxValue;
		}
		if (acceptable) {
			this.value = value;
			setText(formatNumber(value, nbDecimals, Locale.getDefault()));
		}
	}
	/**
	 * Sets the minimum allowed value for the number field
	 * @param m	the minimum
	 */
	public void setMinValue(double m) {
		minValue = m;
	}
	/**
	 * Sets the maximum allowed value for the number field
	 * @param m	the maximum
	 */
	public void setMaxValue(double m) {
		maxValue = m;
	}
}
