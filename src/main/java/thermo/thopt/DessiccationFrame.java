package thermo.thopt;

import java.awt.Color;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import unnamed.AppConstants;
import unnamed.MessageDialog;
import unnamed.NumberField;

/**
 * Dessiccation of a moist gas on a sorbent. The sorption is adiabatic: the dried gas keeps the
 * inlet q', so it leaves warmer. The water involved is m (w_out - w_in), negative here.
 */
public class DessiccationFrame extends MoistProcessFrame {
	JLabel sorbentLabel = new JLabel();
	JTextField sorbentField = new JTextField();
	JLabel waterLabel = new JLabel();
	NumberField waterField = new NumberField();
	private static final long serialVersionUID = 6038174624817059012L;

	public DessiccationFrame() {
		getContentPane().setLayout(null);
		setSize(700, 549);
		setVisible(false);
		sorbentLabel.setText("sorbent");
		mainPanel.add(sorbentLabel);
		sorbentLabel.setBounds(396, 192, 132, 24);
		sorbentField.setEditable(false);
		sorbentField.setToolTipText(" double-click to name the sorbent ");
		mainPanel.add(sorbentField);
		sorbentField.setBounds(552, 192, 120, 24);
		waterLabel.setText("water involved");
		mainPanel.add(waterLabel);
		waterLabel.setBounds(396, 216, 132, 24);
		mainPanel.add(waterField);
		waterField.setForeground(Color.red);
		waterField.setBounds(552, 216, 120, 24);
		setTitle("Moist gas dessiccation process");
		addWindowListener(new WindowCloseAdapter3(this));
		sorbentField.addMouseListener(new MouseClickListener(this));
		processName = messages.getString("dessication");
		energyTypeField.setText(processName);
		waterLabel.setText(messages.getString("eau_mise_en_jeu"));
		setTitle(processName);
	}

	public DessiccationFrame(ProjetDemo project) {
		this();
		// The point fields are cleared so this frame starts with no connections shown.
		this.project = project;
		outletPointField.setText("");
		inletPointField.setText("");
	}

	public DessiccationFrame(String name, ProjetDemo project, CompositionListener inlet,
			CompositionListener outlet) {
		this();
		initName(name, project);
		connectInlet(inlet);
		connectOutletPoint(outlet);
	}

	public DessiccationFrame(String name, ProjetDemo project, CompositionListener inlet,
			CompositionListener outlet, String state) {
		this(name, project, inlet, outlet);
		loadState(state);
	}

	/**
	 * Direct mode reads the outlet as given. Inverse mode removes the water involved at constant
	 * q' and solves the outlet temperature between the inlet one and the boiling point.
	 */
	void recalculate() {
		setTitle(processName + " - " + getName());
		fireChange(true);
		massFlow = massFlowField.getValue();
		inletPoint.refreshWetState();
		if (!outletFirst) {
			outletPoint.refreshWetState();
		} else {
			// The water involved is signed, so removal lowers w. Example: w_in 0.010, water -0.3,
			// flow 60 gives 0.010 - 0.005 = 0.005. A zero flow gives -Infinity or NaN, and both
			// fail the test below.
			double w = inletPoint.humidityRatio + waterField.getValue() / massFlow;
			// A negative w would mean removing more water than the gas carries.
			if (w >= 0) {
				double t = AppConstants.dichoTemperature(outletPoint, inletPoint.fieldQPrime.getValue(), w,
						"qprime", inletPoint.temperature, project.resultStore.saturationSolve(outletPoint.pressure),
						1e-5);
				outletPoint.setTemperature(t);
				outletPoint.setHumidityRatio(w);
				// Temperature and w are set before the state is computed, and the change is fired
				// before connections are notified, so neighbours read the new outlet.
				outletPoint.computeState(outletPoint.pressure, t, 1.0);
				outletPoint.refreshWetState();
				outletPoint.fireChange(true);
				outletPoint.notifyConnections();
			} else {
				JOptionPane.showMessageDialog(this, messages.getString("mess_226"));
			}
		}
		energyValue = massFlow * (outletPoint.fieldQPrime.getValue() - inletPoint.fieldQPrime.getValue());
		deltaHField.setValueAndDisplay(energyValue, 2);
		// Recomputed from the humidity ratios, so waterField shows the water actually moved. In
		// direct mode that is whatever the given outlet implies.
		double dw = massFlow * (outletPoint.humidityRatio - inletPoint.humidityRatio);
		waterField.setValueAndDisplay(dw, 6);
		// With no humidity change dw is zero, and the ratio becomes infinite or NaN.
		ratioField.setValueAndDisplay(adjustForLocale(energyValue / dw, AppConstants.currentLocale), 6);
	}

	/** After the common fields: water involved, then sorbent name. Each is optional. */
	public void loadState(String s) {
		super.loadState(s);
		// Water comes before sorbent, so saved strings must keep this order. A missing token
		// leaves its field as it was.
		if (tokenizer.hasMoreTokens()) {
			waterField.setValueAndDisplay(AppConstants.parseNumberLocale(
					AppConstants.valueAfterEquals(tokenizer.nextToken()), AppConstants.displayLocale), 8);
		}
		if (tokenizer.hasMoreTokens()) {
			sorbentField.setText(AppConstants.valueAfterEquals(tokenizer.nextToken()));
		}
	}

	/** A double-click on the sorbent field asks for the sorbent name. */
	void onMouseClicked(MouseEvent e) {
		if (e.getClickCount() >= 2) {
			String s = MessageDialog.showMessage(this, messages.getString("Entrez_nom"), sorbentField.getText());
			if (s != null) {
				sorbentField.setText(s);
			}
		}
	}
}
