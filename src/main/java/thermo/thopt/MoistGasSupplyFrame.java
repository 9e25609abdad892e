/*
 * Window for a moist gas supply process between an inlet point and an outlet point, with a water
 * load and a thermal load as inputs beside the flow controls inherited from MoistProcessFrame. The
 * no-argument constructor places the two load fields and sets localized labels; the other
 * constructors add the project, name, connections and saved state. When outletFirst is false,
 * recalculate solves the outlet humidity and then the dry gas flow; otherwise it takes the flow
 * and searches for the outlet humidity and temperature. Both branches then fill the energy and
 * ratio fields. describe and loadState write and read the two loads after the superclass fields,
 * in the same order.
 */
package thermo.thopt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.WindowEvent;

import javax.swing.JLabel;

import fluid.corps.WaterProperties;

import unnamed.AppConstants;
import unnamed.NumberField;

/**
 *Permet la transformation d'un mélange d'air humide; elle requiert deux connections,
 *une source et un puits.
 */

public class MoistGasSupplyFrame extends MoistProcessFrame {

	private static final long serialVersionUID = -5077731163348086372L;
	/**
	 * Set by the first addNotify, so the inset adjustment runs only once.
	 */
	boolean sized=false;
	/**
	 * Thermal load input; recalculate divides it by the water load or by the mass flow.
	 */
	NumberField thermalLoad;
	/**
	 * Water load input; recalculate divides by it, so a zero value gives infinite or NaN results.
	 */
	NumberField waterLoad;
	JLabel thermalLoadLabel;
	JLabel waterLoadLabel=new JLabel();

  /**
   * Once the native peer exists, grows the window by its insets and shifts each content-pane
   * component by the left and top inset, so absolute positions stay inside the frame decorations.
   */
  public void addNotify() {
    Dimension size = getSize();
    // Insets are known only after the peer is created, so the size is read before this call and
    // the insets after it.
    super.addNotify();
    if (sized)
      return;
    Insets insets = getInsets();
    setSize(insets.left + insets.right + size.width,
            insets.top + insets.bottom + size.height);
    Component[] components = getContentPane().getComponents();
    for (int i = 0; i < components.length; i++) {
      Point location = components[i].getLocation();
      location.translate(insets.left, insets.top);
      components[i].setLocation(location);
    }
    sized = true;
  }

	/**
	 *renvoie la descriprion logique de l'objet
	 *@return String une chaine énumérant les paramètres en input.
	 */

	public String describe() {
	// Appends the loads after the superclass text in the order loadState reads them: water load,
	// then thermal load, then the result panel text. Numbers use the US locale with precision
	// argument 8.
	String result=super.describe();
		result=result+"water load="+AppConstants.formatNumber(waterLoad.getValue(),8,AppConstants.usLocale,false)+lineSeparator;
		result=result+"thermal load="+AppConstants.formatNumber(thermalLoad.getValue(),8,AppConstants.usLocale,false)+lineSeparator;
		result=result+resultPanel.getCleanText();
		return result;
	}
	/**
	 *@return String The localized process name for versions below 1.4, otherwise "Supply"
	 */
public String getProcessLabel()
{
	if (AppConstants.constantA<1.4)
	return processName;
	else return "Supply";
}
	/**
	 *Executes the calculation in direct and inverse modes
	 */

	void recalculate() {
		// The title and the change notification come first; the current field values are read
		// after them.
		setTitle(Translations.messages.getString("Transfo_hum_souf")+" - "+getName());
		fireChange(true);
		// massFlow is read from the field here but is replaced below when outletFirst is false.
		massFlow=massFlowField.getValue();
		double qeau=waterLoad.getValue();
		double qth=thermalLoad.getValue();
		// Refreshes the inlet humid state so that humidityRatio and fieldQPrime match the current
		// inlet before they are used.
		inletPoint.refreshWetState();
		// hfin is the per-unit enthalpy applied to the water load. Above 273.15 K it comes from
		// the result store (third argument 0); otherwise it comes from a polynomial in the inlet
		// temperature.
		double hfin=0.;
		if (inletPoint.temperature>273.15)
		{hfin=project.resultStore.enthalpy(
		inletPoint.pressure,
		inletPoint.temperature,0.);
		}
		else
		{hfin=
                	(-262.49*(inletPoint.temperature-273.15)+
		 70.26*(
			inletPoint.temperature*
			inletPoint.temperature-
			74610.92249999999)
			)/18.015/1000.-334.6;
		}
		// Here the outlet temperature is kept, and the ratio h21 of thermal to water load sets the
		// outlet humidity through the q' balance.
		if (!outletFirst)
		{
		    double h21=qth/qeau;
		    double hum2=(inletPoint.fieldQPrime.getValue()
				 -inletPoint.humidityRatio*(h21+hfin)
				 -(inletPoint.humidCorps.getRealEnthalpy(outletPoint.temperature)
				   -inletPoint.refEnthalpy))
			        /(WaterProperties.idealEnthalpy(outletPoint.temperature)
			    -WaterProperties.referenceOffset+inletPoint.latentHeatVapor
				      -h21-hfin);
		outletPoint.setHumidityRatio(hum2);
		outletPoint.refreshWetState();
		// The flow follows from the water balance: with qeau 0.01, an inlet ratio of 0.005 and
		// hum2 of 0.007, massFlow is 0.01 / 0.002 = 5.
		massFlow=qeau/
		(hum2-inletPoint.humidityRatio);
		massFlowField.setValueAndDisplay(massFlow,8);
		} 
		else { 
		// The flow is fixed, and the outlet humidity is the inlet's plus water per unit flow,
		// clamped at zero. With an inlet of 0.005, qeau 0.01 and massFlow 5, it is 0.007.
		double hum2=inletPoint.humidityRatio+qeau/massFlow;
		if (hum2<0.)
			hum2=0.;
		// The target q' adds the thermal load and the water enthalpy, each per unit flow, to the
		// inlet value.
		double qPrime=inletPoint.fieldQPrime.getValue()+qth/massFlow+hfin*qeau/massFlow;
		// The outlet temperature is bracketed between 149.3 K and the result store's saturation
		// solve at the inlet pressure.
		double tMin=149.3;
		double tMax=project.resultStore.saturationSolve(inletPoint.pressure);
		// search of the outlet temperature matching the target q'
		double tOut=AppConstants.dichoTemperature(outletPoint,qPrime,hum2,"qprime",tMin,tMax,1e-05);
		outletPoint.setTemperature(tOut);
		outletPoint.setHumidityRatio(hum2);
		// The new temperature and humidity are written into the point state before listeners and
		// connected processes are told, so they read the updated outlet.
		outletPoint.computeState(outletPoint.pressure,tOut,1.0);
		outletPoint.refreshWetState();
		outletPoint.fireChange(true);
		outletPoint.notifyConnections();
		}
		// Energy is the flow times the rise of q' from inlet to outlet; a flow of 5 and a rise of
		// 2 give 10.
		energyValue=massFlow*(outletPoint.fieldQPrime.getValue()-inletPoint.fieldQPrime.getValue());
		deltaHField.setValueAndDisplay(energyValue,2);
		// Energy per unit water load, adjusted for the current locale before display.
		double unitValue=adjustForLocale(energyValue/qeau,AppConstants.currentLocale);
		ratioField.setValueAndDisplay(unitValue,6);
    }

public MoistGasSupplyFrame(ProjetDemo v)
{
    // Runs the widget setup first, then stores the project and starts with blank inlet and outlet
    // name fields.
    this();
    project=v;
    inletPointField.setText("");
    outletPointField.setText("");
	deltaLabel.setText("m \u0394Q'");
}

/**
 *Initializes the language-dependent strings.
 */


    public MoistGasSupplyFrame()
    {
		waterLoad=new NumberField();
		thermalLoadLabel=new JLabel();
		thermalLoad=new NumberField();
        // Null layout, so every widget sits at the pixel bounds set below.
        getContentPane().setLayout(null);
	setSize(700,549);
	setVisible(false);
         // The English texts set here are replaced by localized strings at the end of the
         // constructor.
         waterLoadLabel.setText("water load");
        contentPanel.add(waterLoadLabel);
        waterLoadLabel.setBounds(396,192,132,24);
	waterLoad.setSelectionColor(new Color(204,204,255));
	waterLoad.setSelectedTextColor(Color.black);
	waterLoad.setCaretColor(Color.black);
	waterLoad.setDisabledTextColor(new Color(153,153,153));
	contentPanel.add(waterLoad);
	waterLoad.setForeground(Color.red);
        waterLoad.setBounds(552,192,120,24);
	thermalLoadLabel.setText("thermal load");
	contentPanel.add(thermalLoadLabel);
	thermalLoadLabel.setBounds(396,216,144,24);
	contentPanel.add(thermalLoad);
	thermalLoad.setForeground(Color.blue);
        thermalLoad.setBounds(552,216,120,24);
        setTitle("Moist gas supply process");
	addWindowListener(new ClosingAdapter3(this));
     processName=Translations.messages.getString("soufflage");
	energyTypeField.setText(processName);
	flowRateLabel.setText(Translations.messages.getString("debit_gaz_sec"));
	setFlowCheck.setSelected(true);
	directButton.setText(Translations.messages.getString("mess_200"));
	inverseButton.setText(Translations.messages.getString("mess_201"));
	waterLoadLabel.setText(Translations.messages.getString("charge_hydr"));
	thermalLoadLabel.setText(Translations.messages.getString("charge_therm"));
      setTitle(Translations.messages.getString("Transfo_hum_souf"));
        }

/**
 *Creates the transformer and loads its state from the given string.
 *@param v ProjetDemo  parent object
 *@param C1 CompositionListener The corps at the transformer input
 */


    public MoistGasSupplyFrame(String name,ProjetDemo v, CompositionListener C1,
			CompositionListener C2,String s)
    {this(name,v,C1,C2);
	// The saved state is read after the four-argument constructor has set the name, project and
	// connections.
	loadState(s);
	deltaLabel.setText("m \u0394Q'");
}
void closeWindow(WindowEvent e)
{
dispose();
}

/**
 *Reads the state of a transformer from a string. Uses the loadState method of superclass.
 *@see MoistProcessFrame#loadState
 *@param s String The state of the transfo.
 */
public void loadState(String s)
    {
super.loadState(s);
// Fields after the superclass ones are optional: each is read only if a token remains, so shorter
// strings still load. A load token has the form name=value, and the value after '=' is parsed with
// the display locale.
if (tokenizer.hasMoreTokens())
      waterLoad.setValueAndDisplay(AppConstants.parseNumberLocale(AppConstants.valueAfterEquals(tokenizer.nextToken()),AppConstants.displayLocale),8);
        if (tokenizer.hasMoreTokens())
      thermalLoad.setValueAndDisplay(AppConstants.parseNumberLocale(AppConstants.valueAfterEquals(tokenizer.nextToken()),AppConstants.displayLocale),8);
        if (tokenizer.hasMoreTokens())
        resultPanel.setText(tokenizer.nextToken());
    }

    public MoistGasSupplyFrame(String name,ProjetDemo v, CompositionListener C1,
			CompositionListener C2)
    {this();
		// Name and project are set before the connections are made.
		initName(name,v);
		connectInlet(C1);
		connectOutletPoint(C2);
		deltaLabel.setText("m \u0394Q'");
    }

/**
 *Only to set the default position of the transformer on the screen.
 */
public void setVisible(boolean b)
{if (b) setLocation(50, 50);
// Each time the window is shown, it is first moved to screen position 50,50.
super.setVisible(b);
}
}
