/*
 * A window for a moist-gas cooling process between two humid-air points, with extra fields for
 * water involved, efficiency and surface temperature. recalculate first derives the saturated
 * state at the surface temperature. If the outlet humidity is given, it works the efficiency out
 * from that humidity; otherwise it uses the efficiency that was entered. It then calls
 * solveMixture to fix the outlet and computes the energy and water balances. describe writes the
 * three extra values and the result text, and loadState reads them back in the same order.
 */
package thermo.thopt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import fluid.corps.Corps;

import unnamed.AppConstants;
import unnamed.NumberField;

public class MoistGasCoolingFrame extends MoistProcessFrame
{
	/**
	 * The enthalpy of the saturated state at the surface temperature. recalculate sets it and
	 * solveMixture blends it with the inlet's Q'.
	 */
	double enthalpy;
	private static final long serialVersionUID = 5168528837348836334L;
	NumberField efficiencyField;
	JLabel efficiencyLabel;
	/**
	 * The share of the saturated surface state in the outlet mix, taken from the efficiency field
	 * or derived from the outlet humidity.
	 */
	double mixFraction;
	/**
	 * Holds the value calcHumidRatioAt gives at the surface temperature, and every formula uses it
	 * as a humidity ratio.
	 */
	double saturationPressure;
	NumberField surfaceTempField;
	double surfaceTempKelvin;
	JLabel surfaceTempLabel ;
	JLabel waterInvolvedLabel = new JLabel();
	NumberField waterInvolvedField ;
	
	public MoistGasCoolingFrame()
	{
		waterInvolvedField = new NumberField();
		efficiencyLabel = new JLabel();
		efficiencyField = new NumberField();
		surfaceTempLabel = new JLabel();
		surfaceTempField = new NumberField();
		// Components sit at fixed pixel bounds on mainPanel. The English label texts set here are
		// replaced by translated strings at the end of the constructor.
		getContentPane().setLayout(null);

		setSize(700,549);
		setVisible(false);
		waterInvolvedLabel.setText("water involved");
		mainPanel.add(waterInvolvedLabel);
		waterInvolvedLabel.setBounds(300,192,168,24);

		waterInvolvedField.setSelectionColor(new Color(204,204,255));
		waterInvolvedField.setSelectedTextColor(Color.black);
		waterInvolvedField.setCaretColor(Color.black);
		waterInvolvedField.setDisabledTextColor(new Color(153,153,153));
		mainPanel.add(waterInvolvedField);
		waterInvolvedField.setForeground(Color.red);
		waterInvolvedField.setBounds(480,192,120,24);

		efficiencyLabel.setText("efficiency");
		mainPanel.add(efficiencyLabel);
		efficiencyLabel.setBounds(300,216,180,24);
		mainPanel.add(efficiencyField);
		efficiencyField.setForeground(Color.blue);
		efficiencyField.setBounds(480,216,120,24);

		surfaceTempLabel.setText("surface temperature °C");
		mainPanel.add(surfaceTempLabel);
		surfaceTempLabel.setBounds(300,240,180,24);
		mainPanel.add(surfaceTempField);
		surfaceTempField.setBounds(480,240,120,24);

		setTitle("Moist gas cooling process");
		addWindowListener(new ProjectCloseListener(this));
		processName = Translations.bundle.getString("refroidissement");
		energyTypeField.setText(processName);
		directButton.setText(Translations.bundle.getString("mess_199"));
		inverseButton.setText(Translations.bundle.getString("mess_196"));		
		waterInvolvedLabel.setText(Translations.bundle.getString("eau_mise_en_jeu"));
		efficiencyLabel.setText(Translations.bundle.getString("efficacite"));
		surfaceTempLabel.setText(Translations.bundle.getString("temp_surf"));
		
		setTitle(Translations.bundle.getString("Transfo_hum_refr"));
		flowRateLabel.setText(Translations.bundle.getString("debit_gaz_sec"));
	}
	public String describe()
	{
		// Lines follow the order in which loadState reads them, each formatted in the US locale
		// with 8 digits, and the result panel text comes last.
		String str = super.describe();
		str += "water involved="
				+ AppConstants.formatNumber(waterInvolvedField.getValue(), 8, AppConstants.usLocale, false)
				+ lineSeparator;
		str += "efficiency="
				+ AppConstants.formatNumber(efficiencyField.getValue(), 8, AppConstants.usLocale, false)
				+ lineSeparator;
		str += "T surf="
				+ AppConstants.formatNumber(surfaceTempField.getValue(), 8, AppConstants.usLocale, false)
				+ lineSeparator;
		return str + resultPanel.getCleanText();
	}
/**
 * Needs enthalpy, saturationPressure and mixFraction set by recalculate, and a refreshed inlet,
 * before it runs.
 */
private void solveMixture()
{
	double guessQPrime = 149.3, targetQPrime;
	double mixQPrime;
	double workingTemp = project.resultStore.saturationSolve(outletPoint.pressure);
	// Humidity and Q' are both linear blends weighted by mixFraction. With a fraction of 0.6,
	// surface humidity 0.010 and inlet 0.020, the blend is 0.6·0.010 + 0.4·0.020 = 0.014.
	double newHumidity = mixFraction * saturationPressure + (1. - mixFraction) * inletPoint.humidityRatio;
	mixQPrime = mixFraction * enthalpy + (1. - mixFraction) * inletPoint.fieldQPrime.getValue();
	// mixQPrime is QPrime if working at saturation
	// newHumidity is humidity for working at saturation
	// then we consider the temperature is the target value and try to compute
	// qprime
	targetQPrime = AppConstants.dichoTemperature(outletPoint, mixQPrime, newHumidity, "qprime",
			guessQPrime, workingTemp, 1e-5);
	double targetHumidity;
	targetHumidity = outletPoint.calcHumidRatioAt(targetQPrime);
	// The squared relative gap passes 0.001 once the blend differs from the saturation humidity at
	// the found temperature by more than about 3.2%. For example, 0.014 against 0.013 gives
	// 0.0051, and with the blend higher the mix is above saturation.
	double squaredRelativeGap = (newHumidity - targetHumidity) / newHumidity * (newHumidity - targetHumidity) / newHumidity;
	if (squaredRelativeGap > .001 && newHumidity > targetHumidity)
	{
		JOptionPane.showMessageDialog(this, Translations.bundle.getString("mess_112"));
		// With outletFirst set, this frame's own Q' and humidity become the inputs of the
		// "qprimesat" search, and the humidity is then reset to saturation at the found
		// temperature.
		if (outletFirst)
		{
			// resolve saturation condition
			qPrime = mixQPrime;
			humidityRatio = inletPoint.humidityRatio;
			targetQPrime = AppConstants.dichoTemperature(this, 0., 0., "qprimesat", guessQPrime, inletPoint.temperature, 1e-5);
			newHumidity = outletPoint.calcHumidRatioAt(targetQPrime);
		} else {
			// Otherwise the humidity becomes a vapour mole ratio x, using the gas molar mass over
			// water's 18.01528 g/mol. The partial pressure p·x/(1+x) then gives the saturation
			// temperature; x = 0.0225 yields about 2.2% of p.
			double molarRatio = ((Corps) outletPoint.humidCorps).mixMolarMass / 18.01528 * newHumidity;
			double pressVap = outletPoint.pressure * molarRatio / (1. + molarRatio);
			targetQPrime = project.resultStore.saturationSolve(pressVap);
		}
	}
	outletPoint.setTemperature( targetQPrime);
	outletPoint.setHumidityRatio( newHumidity);
	outletPoint.computeState(outletPoint.pressure, targetQPrime, 1.0);
	outletPoint.refreshWetState();
}

public MoistGasCoolingFrame(ProjetDemo demo)
{
	this();
	project = demo;
	outletPointField.setText("");
	inletPointField.setText("");
	deltaLabel.setText("m \u0394Q'");
}
void recalculate()
	{
		setTitle(Translations.bundle.getString("Transfo_hum_refr") + " - " + getName());
		fireChange(true);
		massFlow = massFlowField.getValue();
		// The entry is read in °C, so 20 gives 293.15 K.
		surfaceTempKelvin = surfaceTempField.getValue() + 273.15;
		// saturation humidity ratio at surfaceTempKelvin
		saturationPressure = outletPoint.calcHumidRatioAt(surfaceTempKelvin);
		// determine enthalpy of mixture at surfaceTempKelvin
		enthalpy = outletPoint.humidEnthalpyAt(surfaceTempKelvin, saturationPressure);
		mixFraction = efficiencyField.getValue();
		inletPoint.refreshWetState();
		// Here the outlet humidity is an input and must be at least the surface saturation
		// humidity. If it is lower, a message shows and the outlet stays unsolved, but the
		// balances below still run.
		if (!outletFirst)
		{
			outletPoint.refreshWetState();
			if (outletPoint.humidityRatio < saturationPressure)
			{
				 JOptionPane.showMessageDialog(this, Translations.bundle.getString("mess_111")
						 + AppConstants.formatNumberGrouped(saturationPressure, 5, AppConstants.currentLocale)
						 + Translations.bundle.getString("mess_109")
						 + AppConstants.formatNumberGrouped(outletPoint.humidityRatio, 5, AppConstants.currentLocale));
			}
			else
			{
				// Inverts the blend. Inlet 0.020, surface 0.010 and outlet 0.014 give (0.014 −
				// 0.020)/(0.010 − 0.020) = 0.6, which is shown as the efficiency.
				mixFraction = (outletPoint.humidityRatio - inletPoint.humidityRatio)
						/ (saturationPressure - inletPoint.humidityRatio);
				efficiencyField.setValueAndDisplay(mixFraction, 8);
				solveMixture();
			}
		}
		else
		{
			solveMixture();
		}
		outletPoint.fireChange(true);
		outletPoint.notifyConnections();
		// With a flow of 2 and Q' going from 50 in to 30 out, the energy is −40. The water term is
		// 2·(0.014 − 0.020) = −0.012, and their ratio of 3333.3 then passes through
		// adjustForLocale.
		energyValue = massFlow * (outletPoint.fieldQPrime.getValue() - inletPoint.fieldQPrime.getValue());
		deltaHField.setValueAndDisplay(energyValue, 2);
		double waterInvolved = massFlow * (outletPoint.humidityRatio - inletPoint.humidityRatio);
		waterInvolvedField.setValueAndDisplay(waterInvolved, 6);
		double ratio1 = energyValue / waterInvolved;
		ratio1 = adjustForLocale(ratio1,AppConstants.currentLocale);
		ratioField.setValueAndDisplay(ratio1, 6);
}
public MoistGasCoolingFrame(String name, ProjetDemo demo, CompositionListener inlet, CompositionListener outlet, String state)
{
	this(name, demo, inlet, outlet);
	loadState(state);
	deltaLabel.setText("m \u0394Q'");
	
}
	
	public String getLabel()
	{
		// Returns the translated process name only while AppConstants.constantA is below 1.4, and
		// otherwise the fixed English label.
		if (AppConstants.constantA	 < 1.4)
			return processName;
		else
			return "Cooling";
	}
	
public MoistGasCoolingFrame(String name, ProjetDemo demo, CompositionListener inlet, CompositionListener outlet)
{
	this();
	initName(name, demo);
	setInlet(inlet);
	setOutlet(outlet);
	deltaLabel.setText("m \u0394Q'");
}

public void loadState(String state)
{
	// The superclass takes its tokens first from the shared tokenizer. Up to four more follow in
	// describe's order, each a key=value pair parsed in the display locale; a missing token leaves
	// its field unchanged.
	super.loadState(state);
	if (tokenizer.hasMoreTokens())
	{
		waterInvolvedField.setValueAndDisplay(
				AppConstants.parseNumberLocale(AppConstants.valueAfterEquals(tokenizer.nextToken()),AppConstants.displayLocale), 8);
	}
	if (tokenizer.hasMoreTokens())
	{
		efficiencyField.setValueAndDisplay(
				AppConstants.parseNumberLocale(AppConstants.valueAfterEquals(tokenizer.nextToken()),AppConstants.displayLocale), 8);
	}
	if (tokenizer.hasMoreTokens())
	{
		surfaceTempField.setValueAndDisplay(
				AppConstants.parseNumberLocale(AppConstants.valueAfterEquals(tokenizer.nextToken()),AppConstants.displayLocale), 8);
	}
	if (tokenizer.hasMoreTokens())
	{
		resultPanel.setText(tokenizer.nextToken());
	}
}
	/**
	 * Set after the first addNotify so the inset adjustment happens only once.
	 */
	boolean sizeAdjusted = false;
void onWindowClosing4(WindowEvent event)
{
	this.dispose();

}
public void addNotify()
{
   // The size is read before super.addNotify because insets are known only once the peer exists.
   // With insets of 8, 8, 31 and 8, a 700×549 frame becomes 716×588 and each content-pane
   // component shifts by 8 and 31.
   Dimension d = getSize();
   super.addNotify();
   if (sizeAdjusted)
      return;
   // Adjust size of frame according to the insets
   Insets insets = getInsets();
   setSize(insets.left+insets.right+d.width, 
	   insets.top+insets.bottom+d.height);
   // Adjust the coordinates of all the components
   Component components[] = getContentPane().getComponents();
   for(int i=0; i<components.length; i++)
   {
      Point p = components[i].getLocation();
      p.translate(insets.left, insets.top);
      components[i].setLocation(p);
	}

	sizeAdjusted = true;
}
/**
 * Shows or hides the component depending on the boolean flag b.
 * @param b  if true, show the component; otherwise, hide the component.
 */
public void setVisible(boolean b)
{
	// Each show moves the frame to 50,50; hiding leaves its position as it was.
	if (b)
      setLocation(50, 50);
   super.setVisible(b);
}

	
}
