/*
 * Moist-gas heating process window that adds a water-involved field to the generic moist process
 * frame. When outletFirst is false, recalculate takes both states from their points. When it is
 * set, solvePrime first builds the outlet from the inlet plus the entered water and energy per
 * unit flow. It then derives the energy m·ΔQ', the water flow and their ratio. describe and
 * loadState append the water value and result text after the parent's fields, in that order.
 */
package thermo.thopt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import fluid.corps.Corps;

import unnamed.AppConstants;
import unnamed.NumberField;

public class HeatingProcessFrame extends MoistProcessFrame {

	public HeatingProcessFrame() {
		waterField = new NumberField();
		getContentPane().setLayout(null);
		this.setSize(700, 549);
		setVisible(false);
		waterLabel.setText("water involved");
		contentPanel.add(waterLabel);
		waterLabel.setBounds(348, 204, 144, 24);
		waterField.setSelectionColor(new Color(204, 204, 255));
		waterField.setSelectedTextColor(Color.black);
		waterField.setCaretColor(Color.black);
		waterField.setDisabledTextColor(new Color(153, 153, 153));
		contentPanel.add(waterField);
		waterField.setForeground(Color.red);
		waterField.setBounds(492, 204, 120, 24);

		this.setTitle("Moist gas heating process");
		addWindowListener(new WindowCloseHandler(this));

		processName = Translations.messages.getString("chauffage");
		energyTypeField.setText(processName);
		directButton.setText(Translations.messages.getString("mess_194"));
		inverseButton.setText(Translations.messages.getString("mess_213"));
		waterLabel.setText(Translations.messages.getString("eau_mise_en_jeu"));
		this.setTitle(Translations.messages.getString("Transfo_hum_chauf"));
	}

	@Override
	public String describe() {
		String desc = super.describe();

		// Appended after the parent's fields; loadState reads the tokens back in this order, water
		// first, then the result text.
		desc += "water involved="
			+ AppConstants.formatNumber(
				waterField.getValue(),
				8,
				AppConstants.usLocale,
				false)
			+ separator;

		return desc + resultPanel.getCleanText();
	}

	@Override
	void recalculate() {
		this.setTitle(
			Translations.messages.getString("Transfo_hum_chauf") + " - " + getName());
		fireChange(true);

		massFlow = massFlowField.getValue();
		inletPoint.refreshWetState();

		// In the outletFirst branch, the solved outlet is then pushed to the outlet's own
		// listeners and connections.
		if (!outletFirst) {
			outletPoint.refreshWetState();
		} else {
			solvePrime();
			outletPoint.fireChange(true);
			outletPoint.notifyConnections();
		}

		// Mass flow times the rise in Q': flow 2 with Q' 30 in and 50 out gives 40. solvePrime
		// above used the previous energyValue as its input.
		energyValue = massFlow * (outletPoint.fieldQPrime.getValue() - inletPoint.fieldQPrime.getValue());

		deltaHField.setValueAndDisplay(energyValue, 2);

		double dw = massFlow * (outletPoint.humidityRatio - inletPoint.humidityRatio);

		waterField.setValueAndDisplay(dw, 2);

		// Energy per unit water flow, e.g. 40 / 0.008 = 5000 before the locale adjustment. Zero
		// water flow gives an infinite or NaN ratio.
		dw = adjustForLocale(energyValue / dw, AppConstants.currentLocale);

		ratioField.setValueAndDisplay(dw, 2);
	}

	@Override
	public void loadState(String line) {
		super.loadState(line);
		// Both trailing tokens are optional; a missing one leaves its field as it was.
		if (tokenizer.hasMoreTokens()) {
			waterField.setValueAndDisplay(
				AppConstants.parseNumberLocale(
					AppConstants.valueAfterEquals(tokenizer.nextToken()),
					AppConstants.displayLocale),
				8);
		}

		if (tokenizer.hasMoreTokens()) {
			resultPanel.setText(tokenizer.nextToken());
		}

		deltaLabel.setText("m " + "\u0394" + "Q'");

	}

	JLabel waterLabel = new JLabel();

	NumberField waterField;

	/**
	 * Outlet humidity ratio and Q' each grow by water or energy per unit mass flow. An inlet of
	 * 0.008 with 0.01 water at flow 2 gives 0.013. A zero mass flow makes both quotients infinite
	 * or NaN.
	 */
	private void solvePrime() {
		double wi = inletPoint.humidityRatio;
		double salomax = 149.3;

		double taps = project.resultStore.saturationSolve(
			outletPoint.pressure);

		double w = wi + waterField.getValue() / massFlow;

		double qp = inletPoint.fieldQPrime.getValue() + energyValue / massFlow;

		if (w >= 0) {
			// Turns the humidity ratio into a water-to-mixture mole ratio using water's molar mass
			// and the mixture molar mass.
			double peau = w / 18.01528 * ((Corps) inletPoint.humidCorps).mixMolarMass;
			// pression partielle de la vapeur d'eau
			double xeau = outletPoint.pressure * peau
					/ (1 + peau);

			// Saturation temperature at the vapour partial pressure, and the humidity ratio at
			// that temperature.
			double tprecis =
				project.resultStore.saturationSolve(
					xeau);

			double aprecis = outletPoint.calcHumidRatioAt(tprecis);

			// A bisection search between salomax and taps, to tolerance 0.00001, runs only when
			// the target Q' reaches the enthalpy at that point. Below it, the outlet keeps its
			// previous temperature and humidity ratio.
			if (qp >= outletPoint.humidEnthalpyAt(tprecis, aprecis)) {
				// recherche de la température de sortie par dichotomie
				double t = AppConstants.dichoTemperature(outletPoint, qp, w, "qprime", salomax, taps, 0.00001);

				outletPoint.setTemperature(t);
				outletPoint.setHumidityRatio(w);

				outletPoint.computeState(outletPoint.pressure, t, 1);
			}

			outletPoint.refreshWetState();
		} else {
			// A negative outlet humidity ratio only shows a message and leaves the outlet
			// unchanged.
			JOptionPane.showMessageDialog(this, Translations.messages.getString("mess_226"));
		}

		return;
	}

	@Override
	public String getDisplayName() {
		// Localized process name while constantA is below 1.4; otherwise the fixed label.
		if (AppConstants.constantA < 1.4) {
			return processName;
		} else {
			return "Heating";
		}
	}

	@Override
	void closeWindow(java.awt.event.WindowEvent e) {
		dispose();
	}

	boolean sizeApplied = false;

	@Override
	public void addNotify() {
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();

		super.addNotify();

		if (sizeApplied)
			return;

		// Adjust size of frame according to the insets
		Insets insets = getInsets();
		setSize(
			insets.left + insets.right + d.width,
			insets.top + insets.bottom + d.height);

		// Shift all components by the insets
		Component components[] = this.getContentPane().getComponents();
		Point p;
		for (int i = 0; i < components.length; i++) {
			p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}

		sizeApplied = true;
	}

	@Override
	public void setVisible(boolean b) {
		if (b) {
			setLocation(50, 50);
		}
		super.setVisible(b);
	}

	private static final long serialVersionUID = 8240657131290339974L;

	public HeatingProcessFrame(ProjetDemo project) {
		this();
		this.project = project;

		outletPointField.setText("");

		inletPointField.setText("");

	}

	public HeatingProcessFrame(
		String titre,
		ProjetDemo project,
		CompositionListener inlet,
		CompositionListener outlet,
		String params) {
		this(titre, project, inlet, outlet);

		// Saved values are applied only after both points are attached.
		loadState(params);
		deltaLabel.setText("m " + "\u0394" + "Q'");
	}

	public HeatingProcessFrame(
		String titre,
		ProjetDemo project,
		CompositionListener inlet,
		CompositionListener outlet) {
		this();

		initName(titre, project);

		setInlet(inlet);
		setOutlet(outlet);

		deltaLabel.setText("m " + "\u0394" + "Q'");
	}
}
