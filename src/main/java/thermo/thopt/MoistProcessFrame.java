package thermo.thopt;

import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import unnamed.AppConstants;
import unnamed.BisectionFunction;
import unnamed.NumberField;

/**
 * Base of the moist-gas processes (heating, cooling, supply, humidification by water or steam,
 * adiabatic humidification, dessiccation). Energies are counted on the dry gas: the m ΔQ' of the
 * process is energyValue, shown in deltaHField. The direct calculation takes the outlet point as
 * known; the inverse one (outletFirst) computes the outlet point. Without a subtype (DialogFrame2)
 * it only computes m ΔQ' between its two points.
 */
public class MoistProcessFrame extends MenuPanel implements BisectionFunction {
	/** Localized name of the moist subtype. */
	String processName;
	JRadioButton directButton;
	JRadioButton inverseButton;
	final ButtonGroup calcGroup;
	JLabel ratioLabel;
	/** m ΔQ' per kg of water involved. */
	NumberField ratioField;
	/**
	 * Gas state read by f_dicho: q' and humidity ratio of the gas brought to saturation, and the
	 * humidity ratio of the gas sought by "qprime2".
	 */
	double qPrime, humidityRatio, mixHumidity;
	private static final long serialVersionUID = 2740934853018765313L;

	public MoistProcessFrame() {
		calcGroup = new ButtonGroup();
		directButton = new JRadioButton();
		inverseButton = new JRadioButton();
		ratioLabel = new JLabel();
		ratioField = new NumberField();
		getContentPane().setLayout(null);
		setSize(700, 549);
		setVisible(false);
		directButton.setText("direct calculation");
		directButton.setSelected(true);
		mainPanel.add(directButton);
		directButton.setBounds(360, 360, 300, 24);
		inverseButton.setText("inverse calculation");
		mainPanel.add(inverseButton);
		inverseButton.setBounds(360, 384, 300, 24);
		calcGroup.add(directButton);
		calcGroup.add(inverseButton);
		ratioLabel.setText("m \u0394Q' / water");
		mainPanel.add(ratioLabel);
		ratioLabel.setBounds(396, 300, 144, 24);
		ratioField.setEditable(false);
		mainPanel.add(ratioField);
		ratioField.setBounds(552, 300, 120, 24);
		addWindowListener(new ClosingAdapter2(this));
		label = messages.getString("humides");
		processName = label;
		energyTypeField.setText(label);
		// MoistMixerFrame tests the "Moist" prefix with substring(0,5). A subtype's primType must
		// keep it to be handled as moist there.
		primType = "MoistProcess";
		deltaLabel.setText("m \u0394Q'");
	}

	void setInlet(CompositionListener inlet) { connectInlet(inlet); } // = MenuPanel.connectInlet

	void setOutlet(CompositionListener outlet) { connectOutletPoint(outlet); } // = MenuPanel.connectOutletPoint

	/** The inverse button decides whether the outlet point is computed. */
	void onHook() {
		// outletFirst is set before recalculate so the subtype calculations see the chosen mode.
		outletFirst = inverseButton.isSelected();
		recalculate();
	}

	/**
	 * Direct calculation of the generic moist process: m ΔQ' between the two points, with m the
	 * dry gas flow. The subtypes override it.
	 */
	void recalculate() {
		setTitle(processName + " - " + getName());
		fireChange(true);
		massFlow = massFlowField.getValue();
		inletPoint.refreshWetState();
		outletPoint.refreshWetState();
		energyValue = massFlow * (outletPoint.fieldQPrime.getValue() - inletPoint.fieldQPrime.getValue());
		deltaHField.setValueAndDisplay(energyValue, 2);
	}

	/**
	 * The value as shown with 4 decimals in the given locale, read back.
	 */
	double adjustForLocale(double d, Locale locale) {
		// The stored value then matches the field text to four decimals.
		return AppConstants.parseNumberLocale(AppConstants.formatNumber(d, 4, locale, false), locale);
	}

	/**
	 * "qprimesat": q' of the gas saturated at t minus q' of the gas (qPrime, humidityRatio) that
	 * took up the water (ws - humidityRatio) of enthalpy hWater; zero at the saturation reached.
	 * "qprime2": the same balance for the gas of humidity ratio mixHumidity at t.
	 */
	public double f_dicho(double t, double hWater, String s) {
		// mixHumidity is the humidity used for "qprime2". Any other name returns 0 for every t.
		double w = mixHumidity;
		if (s.equals("qprimesat")) {
			w = inletPoint.calcHumidRatioAt(t);
		} else if (!s.equals("qprime2")) {
			return 0.0;
		}
		return inletPoint.humidEnthalpyAt(t, w) - qPrime - (w - humidityRatio) * hWater;
	}

	public String getFunctionName() {
		return getName();
	}

	/** Subtype name written in the project file. */
	public String getDisplayName() {
		return processName;
	}

	/**
	 * Name, points, type, m ΔQ', energy type, flow, subtype, then the calculation mode: the order
	 * loadState reads back.
	 */
	public String describe() {
		// StringTokenizer skips empty fields. An empty name, point name or expression would
		// therefore shift every later value that loadState reads.
		return name + fieldSeparator + inletPoint.getName() + fieldSeparator + outletPoint.getName()
				+ fieldSeparator + getExpression() + fieldSeparator
				+ AppConstants.formatNumber(deltaHField.getValue(), 8, AppConstants.usLocale, false)
				+ fieldSeparator + getTypeKey() + fieldSeparator
				+ AppConstants.formatNumber(massFlowField.getValue(), 8, AppConstants.usLocale, false)
				+ fieldSeparator + getDisplayName() + fieldSeparator
				+ "calc_inverse=" + AppConstants.booleanToString(inverseButton.isSelected()) + fieldSeparator
				+ "set flow=" + AppConstants.booleanToString(setFlowCheck.isSelected()) + fieldSeparator;
	}

	/**
	 * Reads a process line up to the calculation mode; the subtypes read on with tokenizer. The
	 * name, points, type, energy type and subtype are read by the project reader.
	 */
	public void loadState(String s) {
		// tokenizer is a field so the subtype loadState methods continue where this one stops.
		tokenizer = new StringTokenizer(s, fieldSeparator);
		// These are the name, both points and the expression. The 5th token is m ΔQ', the 6th the
		// type key, the 7th the flow and the 8th the subtype name.
		for (int i = 0; i < 4; i++) {
			tokenizer.nextToken();
		}
		energyValue = AppConstants.parseNumberLocale(tokenizer.nextToken(), AppConstants.displayLocale);
		deltaHField.setValueAndDisplay(energyValue, 2);
		tokenizer.nextToken();
		massFlow = AppConstants.parseNumberLocale(tokenizer.nextToken(), AppConstants.displayLocale);
		massFlowField.setValueAndDisplay(massFlow, 5);
		tokenizer.nextToken();
		// The mode and flow flags are optional. A line without them keeps the current button and
		// checkbox settings.
		if (tokenizer.hasMoreTokens()) {
			outletFirst = AppConstants.parseBoolean(AppConstants.valueAfterEquals(tokenizer.nextToken()));
			inverseButton.setSelected(outletFirst);
			directButton.setSelected(!outletFirst);
		}
		if (tokenizer.hasMoreTokens()) {
			setFlowCheck.setSelected(AppConstants.parseBoolean(AppConstants.valueAfterEquals(tokenizer.nextToken())));
		}
	}

	void closeWindow(WindowEvent e) {
		dispose();
	}
}
