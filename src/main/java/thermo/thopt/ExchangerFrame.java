/*
 * A Swing frame for a heat-exchange transformation between an inlet point and an outlet point.
 * recalculate first derives the mass flow from the volume flow, the molar flow or the mass-flow
 * field, then takes one of two paths. In the direct path it computes the exchanged energy from the
 * two points. In the inverse path it imposes that energy and recomputes the outlet state. The item
 * handlers set the flags that recalculate reads: outletFirst, flowFixed, outletLinked, pinchFluid
 * and deltaHMode. toSaveString appends this frame's settings after the superclass's fields, and
 * parseRecord reads them back in the same order.
 */
package thermo.thopt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

import fluid.corps.Corps;

import unnamed.NumberField;

public class ExchangerFrame extends MenuPanel {
	public NumberField pinch;
	/**
	 * Copied from the pinch field by recalculate, and set from the record by parseRecord.
	 */
	public double pinchDT;
	JRadioButton inverseButton;
	/**
	 * Set once addNotify has added the insets, so a later addNotify call does not shift the
	 * components a second time.
	 */
	boolean laidOut2;
	JCheckBox isobaricBox;
	private static final long serialVersionUID = -8349173989764898564L;
	final ButtonGroup modeGroup;
	JCheckBox volumeFlowBox;
	JCheckBox molarFlowBox;
	public JCheckBox pinchFluidBox;
	JLabel inletVolumeLabel;
	public double minPinch = 0;
	JLabel minPinchLabel;
	public boolean pinchFluid = false;
	JLabel molarFlowLabel;
	public JRadioButton directButton;
	// volumeFlowField and molarFlowField, under the names this frame uses
	NumberField heatField, inletFlowField;
	/**
	 * Switches to enthalpy mode. deltaHMode makes recalculate use enthalpy instead of internal
	 * energy on both the direct and the inverse path.
	 */
	void onOpenSystemSelected(ItemEvent event) {
		if (openSystemRadio.isSelected()) {
			closedSystemRadio.setSelected(false);
			deltaHMode = true;
			deltaLabel.setText(messages.getString("Delta_H"));
			if (directButton != null)
			directButton.setText(messages.getString("Calcul_DeltaH"));
			if (inverseButton != null)
			inverseButton.setText(messages.getString("Calcul_Outlet"));
		}
	}
	/**
	 * Only checking the box copies the inlet pressure to the outlet. Unchecking it leaves the
	 * outlet pressure as it is.
	 */
	void onIsobaricChanged(ItemEvent event) {
		if (isobaricBox.isSelected() && unnamed.AppConstants.isobaricExchangers) {
			outletPoint.setPressure(inletPoint.getPressure());
			outletPoint.refresh();
		}
	}
	void onWindowClose2(WindowEvent event) {
		dispose();
	}
	public void setPinchValue(double val) {
		deltaHField.showValue(val);
	}
	/**
	 *  Constructs the frame.
	 */
	public ExchangerFrame() {
		// These two assignments alias the inherited flow fields, so both names refer to the same
		// components. They must come before the layout code below adds heatField and
		// inletFlowField to mainPanel.
		heatField = volumeFlowField;
		inletFlowField = molarFlowField;
		modeGroup = new ButtonGroup();
		laidOut2 = false;
		directButton = new JRadioButton();
		inverseButton = new JRadioButton();
		minPinchLabel = new JLabel();
		pinch = new NumberField();
		pinchFluidBox = new JCheckBox();
		inletVolumeLabel = new JLabel();
		volumeFlowBox = new JCheckBox();
		molarFlowLabel = new JLabel();
		molarFlowBox = new JCheckBox();
		isobaricBox = new JCheckBox();
		setTitle("Transfo");
		// With no layout manager, every component keeps the absolute bounds set below. addNotify
		// later offsets those bounds by the window insets.
		getContentPane().setLayout(null);
		setSize(700, 549);
		setVisible(false);
		directButton.setText("Calculate Delta H, the outlet point being known");
		directButton.setActionCommand("direct calculation");
		// Direct mode is the default, which matches outletFirst = false set further down.
		directButton.setSelected(true);
		mainPanel.add(directButton);
		directButton.setBounds(360, 360, 288, 24);
		inverseButton.setText("set Delta H and modify the outlet point");
		inverseButton.setActionCommand("inverse calculation");
		mainPanel.add(inverseButton);
		inverseButton.setBounds(360, 384, 276, 24);
		minPinchLabel.setText("minimum pinch");
		mainPanel.add(minPinchLabel);
		minPinchLabel.setBounds(370, 204, 162, 24);
		mainPanel.add(pinch);
		pinch.setForeground(Color.blue);
		pinch.setBounds(522, 204, 150, 24);
		pinchFluidBox.setText("pinch method fluid");
		pinchFluidBox.setActionCommand("pinch method fluid");
		mainPanel.add(pinchFluidBox);
		pinchFluidBox.setBounds(360, 228, 156, 28);
		inletVolumeLabel.setText("inlet volume flow");
		mainPanel.add(inletVolumeLabel);
		inletVolumeLabel.setBounds(370, 154, 150, 24);
		mainPanel.add(heatField);
		heatField.setForeground(Color.blue);
		heatField.setBounds(522, 154, 150, 24);
		volumeFlowBox.setText("set volume flow");
		volumeFlowBox.setActionCommand("set volumic flow");
		mainPanel.add(volumeFlowBox);
		volumeFlowBox.setBounds(200, 152, 160, 28);
		molarFlowLabel.setText("molar flow");
		mainPanel.add(molarFlowLabel);
		molarFlowLabel.setBounds(370, 179, 150, 24);
		mainPanel.add(inletFlowField);
		inletFlowField.setForeground(Color.blue);
		inletFlowField.setBounds(522, 179, 150, 24);
		molarFlowBox.setText("set molar flow");
		molarFlowBox.setActionCommand("set molar flow");
		mainPanel.add(molarFlowBox);
		molarFlowBox.setBounds(200, 177, 160, 28);
		isobaricBox.setText("isobaric");
		mainPanel.add(isobaricBox);
		isobaricBox.setBounds(200, 204, 120, 24);
		isobaricBox.setSelected(true);
		addWindowListener(new WindowCloser(this));
		ItemChangeDispatcher lSymItemChange = new ItemChangeDispatcher(this);
		directButton.addItemListener(lSymItemChange);
		inverseButton.addItemListener(lSymItemChange);
		pinchFluidBox.addItemListener(lSymItemChange);
		volumeFlowBox.addItemListener(lSymItemChange);
		molarFlowBox.addItemListener(lSymItemChange);
		isobaricBox.addItemListener(lSymItemChange);
		// The localized texts from the bundle replace the literal captions set above.
		calculateButton.setText(messages.getString("Calculer"));
		directButton.setText(messages.getString("Calcul_DeltaH"));
		inverseButton.setText(messages.getString("Calcul_Outlet"));
		minPinchLabel.setText(messages.getString("pinct_min"));
		pinchFluidBox.setText(messages.getString("fluide_pinct"));
		pinchFluidBox.setSelected(true);
		
		pinch.setMinimum("DTmin", 0);
		outletFirst = false;
		setTitle(messages.getString("Transfo_Echange"));
		label = messages.getString("echange");
		energyTypeField.setText(label);
		primType = "Exchange";
		deltaHField.setEditable(true);
		// The group makes the two radio buttons exclusive. onDirectSelected and onInverseSelected
		// also clear each other's button.
		modeGroup.add(inverseButton);
		modeGroup.add(directButton);
		// The flow labels, fields and boxes were added above, so a false flag removes all six
		// again.
		setFlowFieldsVisible(unnamed.AppConstants.displayVolumicFlows);
		inletVolumeLabel.setText(messages.getString("inlet_vol_flow"));
		volumeFlowBox.setText(messages.getString("set_vol_flow"));
		molarFlowLabel.setText(messages.getString("mol_flow"));
		molarFlowBox.setText(messages.getString("set_mol_flow"));
		isobaricBox.setText(messages.getString("isobare"));
		// Without AppConstants.isobaricExchangers the isobaric box is removed. recalculate and
		// onIsobaricChanged test the same flag, so the box's default checked state then has no
		// effect.
		if (!unnamed.AppConstants.isobaricExchangers) mainPanel.remove(isobaricBox);
		// Five parameter items are created, all active. Three of their keys, "min pinch DT",
		// "volume flow" and "molar flow", are the same keys toSaveString writes.
		parameters = new ParameterItem[5];
		for (int i = 0; i < 5; i++) {
			parameters[i] = new ParameterItem(this);
			parameters[i].active = true;
		}
		parameters[0].key = "flow-rate";
		parameters[1].key = "m deltaH";
		parameters[2].key = "min pinch DT";
		parameters[2].label = "min pinch DT";
		parameters[3].key = "volume flow";
		parameters[4].key = "molar flow";
		items = parameters;
		// Nine options are created, all inactive. Several keys, such as "pinch fluid", "isobaric"
		// and "observed", are the same names toSaveString uses.
		options = new ConfigurationComponent[9];
		for (int i = 0; i < 9; i++) {
			options[i] = new ConfigurationComponent(this);
			options[i].active = false;
		}
		options[0].key = "open system";
		options[1].key = "set flow";
		options[2].key = "type_ener";
		options[3].key = "pinch fluid";
		options[4].key = "isobaric";
		options[5].key = "observed";
		options[6].key = "set volume flow";
		options[7].key = "set molar flow";
		options[8].key = "direct calc.";
		// The four connection keys are the same names toSaveString uses for the inlet and outlet
		// structure descriptors.
		connections = new StructurePanel[4];
		for (int i = 0; i < 4; i++) {
			connections[i] = new StructurePanel(this);
			connections[i].active = false;
		}
		connections[0].key = "inletStrConnected";
		connections[1].key = "inletProc";
		connections[2].key = "outletStrConnected";
		connections[3].key = "outletProc";
	}
	public ExchangerFrame(String title, ProjetDemo projetDemo, CompositionListener inlet, CompositionListener outlet) {
		this();
		// The name and project are set before the inlet and outlet points are connected.
		initName(title, projetDemo);

		// inlet and outlet are connected to this process
		connectInlet(inlet);
		connectOutletPoint(outlet);
	}
	public ExchangerFrame(String title, ProjetDemo projetDemo, CompositionListener inlet, CompositionListener outlet, String params) {
		this(title, projetDemo, inlet, outlet);
		// Parsing runs after the points are connected, so the recorded values override the
		// defaults from the constructor.
		parseRecord(params);
	}
	public ExchangerFrame(ProjetDemo projetDemo) {
		this();
		// Sets the project directly, without initName or any point connection, and leaves both
		// point fields empty.
		super.project = projetDemo;
		outletPointField.setText("");
		inletPointField.setText("");
	}
	public void parseRecord(String input) {
		// The superclass call reads its own fields first. The blocks below read the tokens it
		// leaves, in the order toSaveString writes them. When a token is missing, the setting
		// keeps its current value; only isobaric falls back to unchecked.
		super.parseRecord(input);
		// set inverse calculation
		if (tokenizer.hasMoreTokens()) {
			outletFirst = unnamed.AppConstants.parseBoolean(unnamed.AppConstants.valueAfterEquals(tokenizer.nextToken()));
			// Both buttons are set explicitly, so the state matches the record even before any
			// item handler runs.
			inverseButton.setSelected(outletFirst);
			directButton.setSelected(!outletFirst);
		}
		// set minimal temperature differential for heat exchange
		if (tokenizer.hasMoreTokens()) {
			pinchDT = unnamed.AppConstants.parseNumberLocale(unnamed.AppConstants.valueAfterEquals(tokenizer.nextToken()), unnamed.AppConstants.displayLocale);
			pinch.setValueAndDisplay(pinchDT, 8);
		}
		// set whether pinch method fluid is to be used
		if (tokenizer.hasMoreTokens()) {
			// Only the box is set here. The pinchFluid field changes when onPinchFluidChanged
			// runs.
			pinchFluidBox.setSelected(unnamed.AppConstants.parseBoolean(unnamed.AppConstants.valueAfterEquals(tokenizer.nextToken())));
		}
		// set the comment field
		if (tokenizer.hasMoreTokens()) {
			resultPanel.setText(unnamed.AppConstants.valueAfterEquals(tokenizer.nextToken()));
		}
		// recover inlet structure descriptors
		if (tokenizer.hasMoreTokens()) {
			inletLinked = unnamed.AppConstants.parseBoolean(unnamed.AppConstants.valueAfterEquals(tokenizer.nextToken()));
		}
		if (tokenizer.hasMoreTokens()) {
			parentName = unnamed.AppConstants.valueAfterEquals(tokenizer.nextToken());
		}
		// recover outlet structure descriptors
		if (tokenizer.hasMoreTokens()) {
			hasParent = unnamed.AppConstants.parseBoolean(unnamed.AppConstants.valueAfterEquals(tokenizer.nextToken()));
		}
		if (tokenizer.hasMoreTokens()) {
			upstreamName = unnamed.AppConstants.valueAfterEquals(tokenizer.nextToken());
		}
		if (tokenizer.hasMoreTokens()) {
			observedCheck.setSelected(unnamed.AppConstants.parseBoolean(unnamed.AppConstants.valueAfterEquals(tokenizer.nextToken())));
		}
		if (tokenizer.hasMoreTokens()) {
			volumeFlowBox.setSelected(unnamed.AppConstants.parseBoolean(unnamed.AppConstants.valueAfterEquals(tokenizer.nextToken())));
		}
		if (tokenizer.hasMoreTokens()) {
			heatField.showValue(unnamed.AppConstants.parseNumberLocale(unnamed.AppConstants.valueAfterEquals(tokenizer.nextToken()), unnamed.AppConstants.displayLocale));
		}
		if (tokenizer.hasMoreTokens()) {
			molarFlowBox.setSelected(unnamed.AppConstants.parseBoolean(unnamed.AppConstants.valueAfterEquals(tokenizer.nextToken())));
		}
		if (tokenizer.hasMoreTokens()) {
			inletFlowField.showValue(unnamed.AppConstants.parseNumberLocale(unnamed.AppConstants.valueAfterEquals(tokenizer.nextToken()), unnamed.AppConstants.displayLocale));
		}
		if (tokenizer.hasMoreTokens()) {
			String elem = unnamed.AppConstants.valueAfterEquals(tokenizer.nextToken());
			// If the isobaric token is absent or its value is null, the box ends unchecked. A
			// record with fewer fields therefore loads as non-isobaric, even though the
			// constructor checks the box.
			if (elem !=null) isobaricBox.setSelected(unnamed.AppConstants.parseBoolean(elem));
			else isobaricBox.setSelected(false);
		}
		else {
			isobaricBox.setSelected(false);
		}
	}
	public String toSaveString() {
		String saveString = super.toSaveString();
		// Transfo specific
		saveString += "calc_direct" + "=" + unnamed.AppConstants.booleanToString(outletFirst) + super.fieldSeparator;
		saveString += "min pinch DT" + "=" + unnamed.AppConstants.formatNumber(pinch.getValue(), 8, unnamed.AppConstants.usLocale, false) + super.fieldSeparator;
		// Saves the pinchFluid field, which onPinchFluidChanged keeps equal to the box.
		saveString += "pinch fluid" + "=" + unnamed.AppConstants.booleanToString(pinchFluid) + super.fieldSeparator;
		// No separator follows the comment. Each later append starts with its own separator
		// instead.
		saveString += "comment" + "=" + resultPanel.getCleanText();
		// inlet connections
		saveString += super.fieldSeparator + "inletStrConnected" + "=" + unnamed.AppConstants.booleanToString(inletLinked) + super.fieldSeparator + "inletProc" + "=" + parentName;
		// outlet connections
		saveString += super.fieldSeparator + "outletStrConnected" + "=" + unnamed.AppConstants.booleanToString(hasParent) + super.fieldSeparator + "outletProc" + "=" + upstreamName;
		saveString += super.fieldSeparator + "observed" + "=" + unnamed.AppConstants.booleanToString(observedCheck.isSelected());
		saveString += super.fieldSeparator + "set volume flow" + "=" + unnamed.AppConstants.booleanToString(volumeFlowBox.isSelected());
		saveString += super.fieldSeparator + "volume flow" + "=" + unnamed.AppConstants.formatNumber(heatField.getValue(), 8, unnamed.AppConstants.usLocale, false);
		saveString += super.fieldSeparator + "set molar flow" + "=" + unnamed.AppConstants.booleanToString(molarFlowBox.isSelected());
		saveString += super.fieldSeparator + "molar flow" + "=" + unnamed.AppConstants.formatNumber(inletFlowField.getValue(), 8, unnamed.AppConstants.usLocale, false);
		saveString += super.fieldSeparator + "isobaric" + "=" + unnamed.AppConstants.booleanToString(isobaricBox.isSelected());
		return saveString;
	}
	void onBeforeCalc() {
		setTitle(messages.getString("Transfo_Echange") + " - " + getName());
	}
	/**
	 * Setting the molar flow clears the volume-flow box and forces setFlowCheck to checked and
	 * disabled. The message appears only when setFlowCheck was not already checked. If the volume
	 * handler runs on that deselection, it sees this box still checked and leaves setFlowCheck
	 * disabled.
	 */
	void onMolarFlowSelected(ItemEvent event) {
		if (molarFlowBox.isSelected()) {
			outletLinked = true;
			volumeFlowBox.setSelected(false);
			if (!setFlowCheck.isSelected()) JOptionPane.showMessageDialog(this, messages.getString("mess_318"));
			setFlowCheck.setSelected(true);
			setFlowCheck.setEnabled(false);
		}
		else {
			outletLinked = false;
			// setFlowCheck is enabled again only when neither flow box is checked.
			if (!volumeFlowBox.isSelected()) setFlowCheck.setEnabled(true);
		}
	}
	/**
	 * Mirrors the box into pinchFluid, which toSaveString writes.
	 */
	void onPinchFluidChanged(ItemEvent event) {
		if (pinchFluidBox.isSelected())
			pinchFluid = true;
		else
			pinchFluid = false;
	}
	void onDirectSelected(ItemEvent event) {
		if (directButton.isSelected()) {
			inverseButton.setSelected(false);
			outletFirst = false;

			// connect inlet or outlet corps 
			connectOutlet(outletPoint, outletFirst);
		}
	}
	/**
	 * This is the volume-flow counterpart of onMolarFlowSelected; here the flag it sets is
	 * flowFixed.
	 */
	void onVolumeFlowSelected(ItemEvent event) {
		if (volumeFlowBox.isSelected()) {
			flowFixed = true;
			molarFlowBox.setSelected(false);
			if (!setFlowCheck.isSelected()) JOptionPane.showMessageDialog(this, messages.getString("mess_318"));
			setFlowCheck.setSelected(true);
			setFlowCheck.setEnabled(false);
		}
		else {
			flowFixed = false;
			if (!molarFlowBox.isSelected()) setFlowCheck.setEnabled(true);
		}
	}
	public void setPinchFluid(boolean state) {
		pinchFluidBox.setSelected(state);
	}
	/** Shows or hides the frame. 
	 * @param b If <code>true</code>, displays the frame; if <code>false</code>,
	 * hides it.
	 */	
	public void setVisible(boolean b) {
		// Each time the frame is shown, it moves to the screen origin.
		if (b) {
			setLocation(0, 0);
		}
		super.setVisible(b);
	}
	void onInverseSelected(ItemEvent event) {
		if (inverseButton.isSelected()) {
			directButton.setSelected(false);
			outletFirst = true;

			// connect inlet or outlet corps 
			connectOutlet(outletPoint, outletFirst);
		}
	}
	public void setFlowFieldsVisible(boolean state) {
		if (state) {
			mainPanel.add(inletVolumeLabel);
			mainPanel.add(heatField);
			mainPanel.add(volumeFlowBox);
			mainPanel.add(molarFlowLabel);
			mainPanel.add(inletFlowField);
			mainPanel.add(molarFlowBox);
		}
		else {
			mainPanel.remove(inletVolumeLabel);
			mainPanel.remove(heatField);
			mainPanel.remove(volumeFlowBox);
			mainPanel.remove(molarFlowLabel);
			mainPanel.remove(inletFlowField);
			mainPanel.remove(molarFlowBox);
		}
	}
	/**
	 * Which flow input wins: flowFixed is tested before outletLinked, and the two box handlers
	 * keep those flags from both being true. With neither flag set, the mass-flow field is the
	 * input, and the volume and molar flows are derived from it.
	 */
	public void recalculate() {
		// isobaric: the outlet pressure follows the inlet pressure
		if (isobaricBox.isSelected() && unnamed.AppConstants.isobaricExchangers) {
			outletPoint.setPressure(inletPoint.getPressure());
			outletPoint.refresh();
		}
		massFlow = massFlowField.getValue();
		if (flowFixed) {
			// The mass flow is the volume flow divided by the inlet specific volume. For example,
			// 2 / 0.5 = 4, and with a molar mass of 2 the molar field then shows 4 / 2 = 2.
			massFlow = heatField.getValue() / inletPoint.getSpecificVolume();
			massFlowField.showValue(massFlow);
			inletFlowField.showValue(massFlow / ((Corps) inletPoint.corps).molarMass);
		}
		else if (outletLinked) {
			// The mass flow is the molar flow times the molar mass. For example, 3 * 2 = 6, and
			// with a specific volume of 0.5 the volume field then shows 3.
			massFlow = inletFlowField.getValue() * ((Corps) inletPoint.corps).molarMass;
			massFlowField.showValue(massFlow);
			heatField.showValue(massFlow * inletPoint.getSpecificVolume());
		}
		else {
			heatField.showValue(massFlow * inletPoint.getSpecificVolume());
			inletFlowField.showValue(massFlow / ((Corps) inletPoint.corps).molarMass);
		}
		pinchDT = pinch.getValue();
		// direct calculations
		if (!outletFirst) {
			// open system
			if (deltaHMode) {
				// Energy is the mass flow times the outlet-minus-inlet enthalpy. For example, 4 *
				// (325 - 300) = 100.
				double val = outletPoint.enthalpy - inletPoint.enthalpy;
				energyValue = massFlow * val;
				deltaHField.setValueAndDisplay(energyValue, 2);
			}
			// closed system
			else {
				double val = outletPoint.internalEnergy - inletPoint.internalEnergy;
				energyValue = massFlow * val;
				deltaHField.setValueAndDisplay(energyValue, 2);
			}
		}
		// inverse calculations
		else {
			if (deltaHMode) {
				// The target outlet enthalpy is the inlet value plus energy per unit mass. For
				// example, 300 + 100 / 4 = 325. A zero mass flow gives an infinite target, or NaN
				// when the energy is also zero, because double division does not throw.
				double dH = inletPoint.enthalpy + deltaHField.getValue() / massFlow;
				double temp = outletPoint.calcSatValue(dH, outletPoint.pressure);
				// The outlet is recomputed at its current pressure and quality, using the
				// temperature found for the target value.
				outletPoint.computeState(outletPoint.pressure, temp, outletPoint.quality);
				energyValue = deltaHField.getValue();
			}
			else {
				double dU = inletPoint.internalEnergy + deltaHField.getValue() / massFlow;
				double temp = outletPoint.calcAtState(dU, outletPoint.specificVolume);
				outletPoint.computeState(outletPoint.pressure, temp, outletPoint.quality);
				energyValue = deltaHField.getValue();
			}
			// Only the inverse path changes the outlet point, so only this path notifies its
			// listeners and connections.
			outletPoint.fireChange(true);
			outletPoint.notifyConnections();
		}
		// Computed after any recomputation of the outlet: mass flow times the outlet-minus-inlet
		// entropy.
		deltaU = (massFlow * (outletPoint.entropy - inletPoint.entropy));
	}

	void onHook() {
		setTitle(messages.getString("Transfo_Echange") + " - " + getName());
		fireChange(true);
		// initialized is cleared before checkInputs, so recalculate runs only when checkInputs
		// leaves it false.
		initialized = false;
		checkInputs();
		if (!initialized) recalculate();
	}
	public void addNotify() {
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();
		super.addNotify();
		if (laidOut2) return;
		// Adjust components according to the insets
		Insets insets = getInsets();
		setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
		Component components[] = getContentPane().getComponents();
		// Each direct child of the content pane moves down and right by the top-left inset, so its
		// absolute bounds stay inside the client area.
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		laidOut2 = true;
	}
	/**
	 * The closed-system mirror of onOpenSystemSelected. deltaHMode = false makes recalculate use
	 * internal energy on both paths.
	 */
	void onClosedSystemSelected(ItemEvent event) {
		if (closedSystemRadio.isSelected()) {
			openSystemRadio.setSelected(false);
			deltaHMode = false;
			deltaLabel.setText(messages.getString("Delta_U"));
			if (directButton != null)
			directButton.setText(messages.getString("Calcul_DeltaU"));
			if (inverseButton != null)
			inverseButton.setText(messages.getString("Calcul_OutletU"));
		}
	}
}
