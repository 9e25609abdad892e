/*
 * Shows a read-only property sheet for one substance: the no-argument constructor lays out
 * fixed-position labels and non-editable number fields, and the Corps constructor chains to it and
 * fills them from the substance. Which rows appear depends on the substance's label: "cond" and
 * "ext" show critical pressure, temperature and volume, while any other label reuses the pressure
 * row for heating value and drops the temperature and volume rows. addNotify then enlarges the
 * frame and shifts components by the window insets once, setVisible places it at 50,50, and
 * closing the window disposes it through WindowCloser.
 */
package fluid.corps;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import unnamed.AppConstants;
import unnamed.NumberField;

public class CorpsWindow extends JFrame {

	/**
	 * Set by the first addNotify so the inset adjustment is applied only once, even if the peer is
	 * created again later.
	 */
	boolean initialized = false;
	NumberField volumeField;
	JLabel massLabel;
	JLabel pmaxLabel;
	JLabel statusLabel;
	JLabel pcLabel;
	private static final long serialVersionUID = -7311820331094059588L;
	JTextField substanceField;
	JLabel typeLabel;
	JLabel tminLabel;
	/**
	 * Loaded once when the class initializes, from the application's bundle name and locale; the
	 * localized type texts, substance label and title come from it.
	 */
	protected static ResourceBundle bundle = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
	JLabel tcLabel;
	NumberField tcField;
	NumberField pmaxField;
	NumberField vcField;
	JLabel substanceLabel = new JLabel();
	NumberField massField;
	JButton okButton;
	NumberField pcField;
	JLabel vcLabel;
	JLabel tmaxLabel;
	NumberField tminField;

	/**
	 * Creates the window with the given title.
	 * 
	 * @param title the window title.
	 */
	public CorpsWindow(String title) {
		// Chains to the no-argument constructor, so the given title replaces the localized title
		// set there.
		this();
		setTitle(title);
	}

	void closeWindow(WindowEvent event) {
		dispose();
	}

	/**
	 * Recomputes window size to account for decoration.
	 */
	@Override
	public void addNotify() {
		// The size is read before super.addNotify and the insets after it, since the insets come
		// from the native peer that call creates; the stored size is the content size set in the
		// constructor.
		Dimension size = getSize();
		super.addNotify();
		if (initialized) {
			return;
		}
		Insets insets = getInsets();
		// Adds the decoration to the stored size, e.g. 534x325 with insets of 8 left and right, 30
		// top and 8 bottom becomes 550x363.
		setSize(insets.left + insets.right + size.width, insets.top
				+ insets.bottom + size.height);
		Component[] components = getContentPane().getComponents();
		// Shifts each content pane component by the left and top insets so the absolute bounds set
		// in the constructor keep their relative positions.
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		initialized = true;
	}

	/**
	 * Disposes the window, the same as closing it.
	 */
	void onOkAction(ActionEvent event) {
		dispose();
	}

	public CorpsWindow(Corps c) {
		this();
		// Mass and critical values show four decimals; pressure and temperature limits show two.
		massField.setValueAndDisplay(c.molarMass, 4);
		pmaxField.setValueAndDisplay(c.maxPressure, 2);
		// The field beside the Tmaxi label receives the maximum temperature.
		volumeField.setValueAndDisplay(c.maxTemperature, 2);
		tminField.setValueAndDisplay(c.tempLowerLimit, 2);
		substanceField.setText(c.nom);
		statusLabel.setText(c.chemicalName);
		// The label must not be null, since equals is called on it.
		if (c.label.equals("cond")) {
			pcField.setValueAndDisplay(c.criticalPressure, 4);
			tcField.setValueAndDisplay(c.criticalTemperature, 4);
			vcField.setValueAndDisplay(c.criticalVolume, 4);
			typeLabel.setText(bundle.getString("Vap_cond"));
		} else if (c.label.equals("ext")) {
			pcField.setValueAndDisplay(c.criticalPressure, 4);
			tcField.setValueAndDisplay(c.criticalTemperature, 4);
			vcField.setValueAndDisplay(c.criticalVolume, 4);
			typeLabel.setText(bundle.getString("Corps_externes"));
		} else {
			// Any label other than "cond" or "ext" requires c to be a CompositionEditor, or the
			// cast throws ClassCastException.
			SubstanceBase corps = (CompositionEditor) c;
			// The Pc row is relabelled and reused for the heating value, shown with two decimals.
			pcLabel.setText(bundle.getString("PCI"));
			pcField.setValueAndDisplay(corps.heatingValue, 2);
			typeLabel.setText(bundle.getString("Gaz_ideal_pur"));
			// With the null layout nothing reflows, so removing the Tc and Vc rows leaves empty
			// space at y 156 and 192 in the left column.
			getContentPane().remove(tcLabel);
			getContentPane().remove(tcField);
			getContentPane().remove(vcLabel);
			getContentPane().remove(vcField);
		}
	}

	public CorpsWindow() {

		substanceField = new JTextField();
		tcLabel = new JLabel();
		tcField = new NumberField();
		pcLabel = new JLabel();
		pcField = new NumberField();
		massLabel = new JLabel();
		massField = new NumberField();
		vcLabel = new JLabel();
		vcField = new NumberField();
		okButton = new JButton();
		typeLabel = new JLabel();
		pmaxLabel = new JLabel();
		pmaxField = new NumberField();
		tmaxLabel = new JLabel();
		volumeField = new NumberField();
		tminLabel = new JLabel();
		tminField = new NumberField();
		statusLabel = new JLabel();
		// With a null layout every component is placed by setBounds: left column labels at x 12
		// and fields at x 108, right column at x 288 and 384, rows 36 pixels apart from y 84.
		getContentPane().setLayout(null);
		// Content size before decoration; addNotify enlarges it by the insets.
		setSize(534, 325);
		// Goes through the overridden setVisible, which moves the window only when showing it.
		setVisible(false);
		substanceLabel.setText("substance");
		getContentPane().add(substanceLabel);
		substanceLabel.setBounds(12, 12, 96, 24);
		// Every value field is non-editable; the window only displays data.
		substanceField.setEditable(false);
		getContentPane().add(substanceField);
		substanceField.setBounds(84, 12, 168, 24);
		tcLabel.setText("Tc (K)");
		getContentPane().add(tcLabel);
		tcLabel.setBounds(12, 156, 96, 24);
		tcField.setText("0");
		tcField.setEditable(false);
		getContentPane().add(tcField);
		tcField.setBounds(108, 156, 120, 24);
		pcLabel.setText("Pc (bar)");
		getContentPane().add(pcLabel);
		pcLabel.setBounds(12, 120, 96, 24);
		pcField.setText("0");
		pcField.setEditable(false);
		getContentPane().add(pcField);
		pcField.setBounds(108, 120, 120, 24);
		massLabel.setText("M (kg/kmol)");
		getContentPane().add(massLabel);
		massLabel.setBounds(12, 84, 96, 24);
		massField.setText("0");
		massField.setEditable(false);
		getContentPane().add(massField);
		massField.setBounds(108, 84, 120, 24);
		vcLabel.setText("Vc (m3/kg)");
		getContentPane().add(vcLabel);
		vcLabel.setBounds(12, 192, 96, 24);
		vcField.setText("0");
		vcField.setEditable(false);
		getContentPane().add(vcField);
		vcField.setBounds(108, 192, 120, 24);
		okButton.setText("OK");
		okButton.setActionCommand("connexions");
		getContentPane().add(okButton);
		okButton.setForeground(java.awt.Color.black);
		okButton.setBounds(336, 264, 96, 24);
		typeLabel.setText("type");
		getContentPane().add(typeLabel);
		typeLabel.setBounds(12, 48, 216, 24);
		pmaxLabel.setText("Pmaxi (bar)");
		getContentPane().add(pmaxLabel);
		pmaxLabel.setBounds(288, 84, 96, 24);
		pmaxField.setText("0");
		pmaxField.setEditable(false);
		getContentPane().add(pmaxField);
		pmaxField.setBounds(384, 84, 120, 24);
		tmaxLabel.setText("Tmaxi (K)");
		getContentPane().add(tmaxLabel);
		tmaxLabel.setBounds(288, 120, 96, 24);
		volumeField.setText("0");
		volumeField.setEditable(false);
		getContentPane().add(volumeField);
		volumeField.setBounds(384, 120, 120, 24);
		tminLabel.setText("Tmini (K)");
		getContentPane().add(tminLabel);
		tminLabel.setBounds(288, 156, 96, 24);
		tminField.setText("0");
		tminField.setEditable(false);
		getContentPane().add(tminField);
		tminField.setBounds(384, 156, 120, 24);
		getContentPane().add(statusLabel);
		statusLabel.setForeground(Color.red);
		statusLabel.setBounds(264, 12, 252, 24);
		// Window closing is routed through WindowCloser to closeWindow, which disposes the frame.
		WindowListener windowListener = new WindowCloser(this);
		addWindowListener(windowListener);

		ActionListener actionListener = new ButtonListener(this);
		okButton.addActionListener(actionListener);
		// The hard-coded substance label and the title are replaced with localized text as the
		// last steps.
		this.substanceLabel.setText(bundle.getString("corps"));
		this.setTitle(bundle.getString("Prop_corps"));

	}

	/**
	 * Each time the window is shown it is moved back to 50,50, overriding any earlier location;
	 * hiding leaves the location unchanged.
	 */
	public void setVisible(boolean b) {
		if (b) {
			setLocation(50, 50);
		}
		super.setVisible(b);
	}
}
