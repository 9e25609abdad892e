/*
 * Extends the mixer frame for moist streams. After the base mixing, compute combines the upstream
 * humidity ratios into the mixed node's humidity ratio and rescales its mass flow. It then
 * compares the result with the humidity ratio the inlet point gives at a temperature tml. Any
 * excess goes into waterField as a negative amount, the node is reset to that ratio and to tml,
 * and its connections are notified. getFlowRate and getStreamEnthalpy divide a moist upstream
 * node's values by 1+humidityRatio and pass dry ones through unchanged. The loading constructor
 * turns the moist step off through humidApplicable when the current node's primType does not start
 * with Moist.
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

import unnamed.AppConstants;
import unnamed.NumberField;

/**
 * Mixer frame used in moist cycles
 */
public class MoistMixerFrame extends MixerNodeFrame
{
/**
 * initialized makes the insets adjustment in addNotify run once; humidApplicable is cleared only
 * by the loading constructor, and compute then stops after the base mixing.
 */
boolean initialized=false, humidApplicable=true;
JLabel waterLabel=new JLabel();
NumberField waterField=new NumberField();
private static final long serialVersionUID = 8658829848169374845L;

//********************************************************
private void initLayout()
{
	// Used by the two project constructors. Unlike the no-arg constructor it also sets localized
	// texts, the type label and primType MoistMixer, which matches a five-character Moist prefix
	// test such as the one in getFlowRate.
	getContentPane().setLayout(null);
	setSize(681,450);
	setVisible(false);
	// This English text is replaced by the localized one a few steps below.
	waterLabel.setText("water involved");// NOI18N
	contentPanel.add(waterLabel);
	waterLabel.setBounds(12,108,108,24);
	waterField.setSelectionColor(new java.awt.Color(204, 204, 255));
	waterField.setSelectedTextColor(Color.black);
	waterField.setCaretColor(Color.black);
	waterField.setDisabledTextColor(new java.awt.Color(153, 153, 153));
	contentPanel.add(waterField);
	waterField.setForeground(Color.red);
	waterField.setBounds(120,108, 96,24);
	setTitle(messages.getString("melangeur_hum"));
	waterLabel.setText(messages.getString("eau_mise_en_jeu"));
	label = messages.getString("melangeur_hum");
	typeField.setText(label);
	primType = "MoistMixer";
}

//*******************************************************
public void compute()
// Uses in-depth humidity ratio, supposes the others have been calculated
{
	setTitle(messages.getString("melangeur_hum")+" - "+getName());
	super.compute();
	// With humidApplicable false, only the result of super.compute stands.
	if (!humidApplicable) ;
	else
	{
		double freeWaterFlow = 0;
		double moistFlow = 0;
		// Example: two rows with dry flow 1 and x of 0.01 and 0.03 give moistFlow 2.04 and
		// freeWaterFlow 0.0101 + 0.0309 = 0.041.
		for (int i=0; i<rows.size(); i++)
		{//upstream rows
			// Column 0 of each row is the upstream node; getFlowRate already divides its flow by
			// 1+x when the node is moist.
			MenuPanel menu = (MenuPanel)(((Object [])
				rows.elementAt(i))[0]);
			double h = getFlowRate(menu);
			double x = menu.outletPoint.humidityRatio;
			moistFlow = moistFlow + h*(1+x);
			freeWaterFlow = freeWaterFlow + h*(1+x)*x;
		}
		// Continuing the example, omega = 0.041 / 2.04 ≈ 0.0201; with no rows both sums stay 0 and
		// omega is NaN.
		double omega=freeWaterFlow/moistFlow;
		((MenuPanel)currentNode).inletPoint.setHumidityRatio(omega);
		((MenuPanel)currentNode).massFlow = ((MenuPanel)currentNode).massFlow/(1+omega);
		((MenuPanel)currentNode).massFlowField.setValueAndDisplay(((MenuPanel)currentNode).massFlow,6);
		// massFlow has just been divided by 1+omega, so 1.02 becomes 1.0 for omega 0.02; this cast
		// requires the current node to be a MoistProcessFrame.
		MoistProcessFrame humidCurrent = (MoistProcessFrame)currentNode;
		// Must run before fieldQPrime and humidityRatio are copied into humidCurrent, because the
		// temperature search below reads those copies.
		humidCurrent.inletPoint.refreshWetState();//update enthalpy
		humidCurrent.qPrime = ((MenuPanel)currentNode).inletPoint.fieldQPrime.getValue();
		humidCurrent.humidityRatio = ((MenuPanel)currentNode).inletPoint.humidityRatio;
		// tml comes from AppConstants.dichoTemperature on humidCurrent's qprimesat quantity,
		// searched between 233 and the inlet temperature with tolerance 0.0001; tdeux is the inlet
		// point's humidity ratio at tml.
		double tml = AppConstants.dichoTemperature
				(humidCurrent, 0., 0., "qprimesat", 233., ((MenuPanel)currentNode).inletPoint.temperature, 0.0001);
		double tdeux = humidCurrent.inletPoint.calcHumidRatioAt(tml);
		// When omega is at or below tdeux, the node keeps the values set above.
		if (omega > tdeux)
		{
			// Example: massFlow 1.0, omega 0.02 and tdeux 0.015 show -0.005 in waterField, and
			// massFlow becomes 1.0·1.02/1.015 ≈ 1.0049, which keeps the moist total at 1.02.
			waterField.setValueAndDisplay((tdeux-omega)*((MenuPanel)currentNode).massFlow,5);
			((MenuPanel)currentNode).inletPoint.setHumidityRatio(tdeux);
			((MenuPanel)currentNode).massFlow = ((MenuPanel)currentNode).massFlow*(1+omega)/(1+tdeux);
			((MenuPanel)currentNode).massFlowField.setValueAndDisplay(((MenuPanel)currentNode).massFlow,6);
			((MenuPanel)currentNode).inletPoint.setTemperature(tml);
			((MenuPanel)currentNode).inletPoint.recalculate();
			// Repeated after the temperature and ratio change, and before fireChange and
			// notifyConnections, so connected points receive the refreshed state.
			humidCurrent.inletPoint.refreshWetState();//update enthalpy
			((MenuPanel)currentNode).inletPoint.fireChange(true);
			((MenuPanel)currentNode).inletPoint.notifyConnections();
			// The warning appears only after the node has been adjusted.
			JOptionPane.showMessageDialog(this, messages.getString("mess_113"));//warning
		}
	}
}

//*******************************************************
public MoistMixerFrame()
{
	// Builds the same widgets as initLayout but keeps the English title, sets no primType and adds
	// a close listener.
	getContentPane().setLayout(null);
	setSize(681,450);
	setVisible(false);
	waterLabel.setText("water involved");// NOI18N
	contentPanel.add(waterLabel);
	waterLabel.setBounds(12,108,108,24);
	waterField.setSelectionColor(new java.awt.Color(204, 204, 255));
	waterField.setSelectedTextColor(Color.black);
	waterField.setCaretColor(Color.black);
	waterField.setDisabledTextColor(new java.awt.Color(153, 153, 153));
	contentPanel.add(waterField);
	waterField.setForeground(Color.red);
	waterField.setBounds(120,108, 96,24);
	setTitle("moist gas mixer");
	addWindowListener(new ChildFrameCloseAdapter(this));
}

//******************************************************
public void setVisible(boolean b)
{
	// Every time the frame is shown it moves back to 50,50.
	if (b) setLocation(50,50);
	super.setVisible(b);
}

//******************************************************
protected double getStreamEnthalpy(MenuPanel menu)
{
// primType must have at least five characters or substring throws StringIndexOutOfBoundsException;
// example: moist enthalpy 51 with ratio 0.02 returns 50.
double r = menu.outletPoint.enthalpy;//in the case of a dry frame
if (menu.primType.substring(0,5).equals("Moist"))//if moist
	{r = menu.outletPoint.enthalpy/
		(1+menu.outletPoint.humidityRatio);}
return r;
}

//****************************************************
void closeWindow(WindowEvent event)
{
dispose();
}

//*******************************************************
public void addNotify()
{
	// Run the parent handler
	Dimension d = getSize();
	// The size is read before super.addNotify because insets are only known once the peer exists;
	// initialized stops the frame growing again on a later addNotify.
	super.addNotify();
	if (initialized)
		return;
	// Adjust size of frame according to the insets
	Insets insets = getInsets();
	// Example: 681x450 with insets 4, 4, 30, 4 (left, right, top, bottom) becomes 689x484, and
	// every component shifts by 4 right and 30 down.
	setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
	// Adjust the location of all of the components
	// to account for the offsets
	Component components[] = getContentPane().getComponents();
	for (int i = 0; i < components.length; i++)
	{
		Point p = components[i].getLocation();
		p.translate(insets.left, insets.top);
		components[i].setLocation(p);
	}
	initialized = true;
}

//*********************************************************
public MoistMixerFrame(ProjetDemo proj)
{
	super(proj);
	initLayout();
}

//********************************************************
protected double getFlowRate(MenuPanel menu)
{
	// Example: a moist node with massFlow 1.02 and humidity ratio 0.02 gives 1.0; a dry node
	// returns massFlow unchanged.
	double h = menu.massFlow;
	if (menu.primType.substring(0,5).equals("Moist"))
		{h = menu.massFlow/(1.+menu.outletPoint.humidityRatio);}
	return h;
}

//*******************************************************
public MoistMixerFrame
		(String nom, ProjetDemo proj, String ligne)
//*******************************************************
{
super(nom,proj,ligne);
initLayout();
// super has already loaded the line, so currentNode is set; for a node that is not moist, the
// message is shown during construction and compute later skips the moist step.
if (!((Translations)currentNode).primType.substring(0,5).equals("Moist"))
{
	JOptionPane.showMessageDialog
		(this, messages.getString("transfo_non_humide"));
	humidApplicable = false;
}
}
}
