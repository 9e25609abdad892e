/*
 * Small window that asks for an environment temperature in degrees Celsius and recomputes a
 * project's points and processes at that temperature. The global AppConstants.tref is shared
 * state. recalculateAtTemperature overwrites it with the entered value in kelvin, refreshes each
 * non-null point and process, recalculates the whole project, then puts the saved value back. Both
 * buttons share one ActionDispatcher4, and closing goes through OwnerWindowListener. Layout is
 * absolute, so addNotify grows the frame once by its insets and the designed size becomes the
 * client area.
 */
package thermo.thopt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JLabel;

import unnamed.AppConstants;
import unnamed.NumberField;

public class ExportFrame extends javax.swing.JFrame {
	boolean sizeApplied = false;
	private static final long serialVersionUID = -9080566987143338520L;

	public ExportFrame() {
		this.getContentPane().setLayout(null);
		this.setSize(702, 420);
		this.setVisible(false);
		temperatureLabel.setText("T0 (\u00B0C)");
		getContentPane().add(temperatureLabel);
		temperatureLabel.setBounds(36, 144, 228, 24);

		quitButton.setText("Quit");
		quitButton.setActionCommand("Quit");
		getContentPane().add(quitButton);
		quitButton.setBounds(396, 324, 84, 30);

		getContentPane().add(temperatureField);
		temperatureField.setBounds(276, 144, 120, 28);

		exportButton.setText("Export");
		exportButton.setActionCommand("Export");
		getContentPane().add(exportButton);
		exportButton.setBounds(516, 324, 84, 28);

		this.addWindowListener(new OwnerWindowListener(this));
		ActionDispatcher4 action = new ActionDispatcher4(this);
		quitButton.addActionListener(action);
		exportButton.addActionListener(action);

		// The bundle texts replace the placeholder labels set above. The bundle is static, loaded
		// once with the locale current at class load.
		this.setTitle(bundle.getString("Export_Exerg"));
		quitButton.setText(bundle.getString("Fermer"));
		temperatureLabel.setText(bundle.getString("T0_envir"));
		exportButton.setText(bundle.getString("Exporter"));
	}

	@Override
	public void setVisible(boolean b) {
		if (b) {
			this.setLocation(50, 50);
		}
		super.setVisible(b);
	}

	public ExportFrame(ProjetDemo project) {
		this();
		this.demo = project;
		// Shows the reference temperature in Celsius: tref 298.15 K displays 25.
		temperatureField.showValue(AppConstants.tref - 273.15);
	}

	ProjetDemo demo;

	JLabel temperatureLabel = new JLabel();

	private static ResourceBundle bundle = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);

	javax.swing.JButton quitButton = new javax.swing.JButton();

	NumberField temperatureField = new NumberField();

	javax.swing.JButton exportButton = new javax.swing.JButton();

	void closeDialog(ActionEvent e) {
		dispose();
	}

	@Override
	public void addNotify() {
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();

		super.addNotify();

		// Guards against adding the insets twice on a repeated addNotify. For example, 702x420
		// with side insets of 8, top 30 and bottom 8 becomes 718x458.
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

	void recalculateAtTemperature(ActionEvent e) {
		double sv = AppConstants.tref;
		// Entered Celsius becomes kelvin, so 25 gives 298.15; the previous tref saved above is
		// restored at the end.
		AppConstants.tref = 273.15 + temperatureField.getValue();

		int count = demo.points.size();

		for (int k = 0; k < count; k++) {
			SimulationWindow f = (CompositionListener)
				demo.points.elementAt(
					k);

			if (f != null) {
				f.refresh();
			}

		}

		int pcount = demo.processes.size();

		for (int k = 0; k < pcount; k++) {
			MenuPanel p = (MenuPanel)
				demo.processes.elementAt(
					k);

			if (p != null) {
				p.refresh();
			}

		}

		demo.recalculateAll();

		AppConstants.tref = sv;
	}

	void onWindowClose(java.awt.event.WindowEvent e) {
		dispose();
	}
}
