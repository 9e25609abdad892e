/*
 * Models a humidification step in which water or steam at a given temperature and pressure is
 * added to a moist gas stream, in a Swing window laid out with absolute positions. recalculate
 * drives the work: it reads mass flow and efficiency, then calls solveMixture to place the outlet
 * state between the inlet and a ceiling found by bisection searches. From the result it derives
 * the energy change, the water mass added and their ratio. describe and loadState write and read
 * the same four field values in the same order, followed by the result text.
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

public class HumidWindow extends MoistProcessFrame {
  /**
   * Share of the way from the inlet humidity ratio toward the ceiling that the outlet reaches. It
   * comes from the efficiency field, or is computed back from the outlet point when outletFirst is
   * false.
   */
  double mixFraction;
  double waterPressure;
  NumberField waterInvolved;
  NumberField efficiency;
  JLabel pressureLabel;
  /**
   * Set once addNotify has grown the window by its insets, so a later addNotify does not enlarge
   * it and shift its components again.
   */
  boolean sizeAdjusted = false;
  /**
   * Kelvin value of the water temperature field, refreshed on each solveMixture call.
   */
  double waterTemperatureK;
  JLabel temperatureLabel;
  NumberField waterTemperature;
  private static final long serialVersionUID = 1646688028602892791L;
  NumberField waterPressureField;
  JLabel waterInvolvedLabel = new JLabel();
  JLabel efficiencyLabel;

  public HumidWindow() {
    waterInvolved = new NumberField();
    efficiencyLabel = new JLabel();
    efficiency = new NumberField();
    temperatureLabel = new JLabel();
    waterTemperature = new NumberField();
    pressureLabel = new JLabel();
    waterPressureField = new NumberField();
    getContentPane().setLayout(null);
    setSize(700, 549);
    setVisible(false);
    // Each label sits at x 396 and its field at x 552 on the same row, with rows 24 pixels apart
    // starting at y 192.
    waterInvolvedLabel.setText("water involved");
    mainPanel.add(waterInvolvedLabel);
    waterInvolvedLabel.setBounds(396, 192, 132, 24);
    waterInvolved.setSelectionColor(new Color(204, 204, 255));
    waterInvolved.setSelectedTextColor(Color.black);
    waterInvolved.setCaretColor(Color.black);
    waterInvolved.setDisabledTextColor(new Color(153, 153, 153));
    mainPanel.add(waterInvolved);
    waterInvolved.setForeground(Color.red);
    waterInvolved.setBounds(552, 192, 120, 24);
    efficiencyLabel.setText("efficiency");
    mainPanel.add(efficiencyLabel);
    efficiencyLabel.setBounds(396, 216, 144, 24);
    mainPanel.add(efficiency);
    efficiency.setForeground(Color.blue);
    efficiency.setBounds(552, 216, 120, 24);
    temperatureLabel.setText("water temperature °C");
    mainPanel.add(temperatureLabel);
    temperatureLabel.setBounds(396, 240, 144, 24);
    mainPanel.add(waterTemperature);
    waterTemperature.setBounds(552, 240, 120, 24);
    pressureLabel.setText("water pressure");
    mainPanel.add(pressureLabel);
    pressureLabel.setBounds(396, 264, 132, 24);
    waterPressureField.setSelectionColor(new Color(204, 204, 255));
    waterPressureField.setSelectedTextColor(Color.black);
    waterPressureField.setCaretColor(Color.black);
    waterPressureField.setDisabledTextColor(new Color(153, 153, 153));
    mainPanel.add(waterPressureField);
    waterPressureField.setForeground(Color.red);
    waterPressureField.setBounds(552, 264, 120, 24);
    // This English title is replaced by the translated one set at the end of the constructor.
    setTitle("Moist gas water or steam humidification process");
    addWindowListener(new CloseWindowAdapter(this));
    processName = Translations.strings.getString("humid_eau_vap");
    energyTypeField.setText(processName);
    directButton.setText(Translations.strings.getString("mess_195"));
    inverseButton.setText(Translations.strings.getString("mess_196"));
    waterInvolvedLabel.setText(Translations.strings.getString("eau_mise_en_jeu"));
    efficiencyLabel.setText(Translations.strings.getString("efficacite"));
    temperatureLabel.setText(Translations.strings.getString("temp_eau"));
    pressureLabel.setText(Translations.strings.getString("pression_eau"));
    setTitle(Translations.strings.getString("Transfo_hum_humidif"));

  }


  /**
   * The field order here must match the read order in loadState: water involved, efficiency, water
   * temperature, water pressure, then the result text. Each number uses the US locale with 8
   * digits and is followed by fieldSeparator.
   */
  public String describe () {
    String description = super.describe();
    description += "water involved="+AppConstants.formatNumber(waterInvolved.getValue(),8,AppConstants.usLocale,false)+fieldSeparator;
    description += "efficiency="+AppConstants.formatNumber(efficiency.getValue(),8,AppConstants.usLocale,false)+fieldSeparator;
    description += "T water="+AppConstants.formatNumber(waterTemperature.getValue(),8,AppConstants.usLocale,false)+fieldSeparator;
    description += "p water="+AppConstants.formatNumber(waterPressureField.getValue(),8,AppConstants.usLocale,false)+fieldSeparator;
    description += resultPanel.getCleanText();
    return description;
  }

  /**
   * project must be set here because solveMixture reads project.resultStore.
   */
  public HumidWindow (ProjetDemo parent) {
    this();
    project = parent;
    outletPointField.setText("");
    inletPointField.setText("");
    deltaLabel.setText("m \u0394Q\'");
  }

  /**
   * The inlet wet state is refreshed before solveMixture reads its humidity ratio, and the outlet
   * notifies its connections only after solveMixture has set its state. Energy is mass flow times
   * the q' rise, e.g. 2 × (50 − 30) = 40. Water involved is mass flow times the humidity ratio
   * rise, e.g. 2 × (0.012 − 0.007) = 0.010, so the ratio is 4000 before adjustForLocale.
   */
  void recalculate () {
    setTitle(Translations.strings.getString("Transfo_hum_humidif")+" - "+getName());
    fireChange(true);
    massFlow = massFlowField.getValue();
     // This value may be overwritten inside solveMixture when outletFirst is false.
     mixFraction = efficiency.getValue();
    inletPoint.refreshWetState();
    solveMixture();
    outletPoint.fireChange(true);
    outletPoint.notifyConnections();
    energyValue = massFlow * (outletPoint.fieldQPrime.getValue()-inletPoint.fieldQPrime.getValue());
    deltaHField.setValueAndDisplay(energyValue,2);
     double waterInvolvedValue = massFlow * (outletPoint.humidityRatio-inletPoint.humidityRatio);
    waterInvolved.setValueAndDisplay(waterInvolvedValue,6);
    double ratio = adjustForLocale(energyValue/waterInvolvedValue,AppConstants.currentLocale);
    ratioField.setValueAndDisplay(ratio,6);
  }

  /**
   * The state is loaded only after the four-argument constructor has connected the inlet and
   * outlet.
   */
  public HumidWindow (String name, ProjetDemo parent, CompositionListener listener1,
  CompositionListener listener2, String state) {
    this (name, parent, listener1, listener2);
    loadState(state);
    deltaLabel.setText("m \u0394Q\'");
  }

  /**
   * Returns the localized process name when AppConstants.constantA is below 1.4, otherwise a fixed
   * short tag.
   */
  public String getLabel() {
    if (AppConstants.constantA < 1.4) return processName;
    return "WatHumid";
  }

  public HumidWindow (String name, ProjetDemo parent, CompositionListener listener1,
  CompositionListener listener2) {
    this ();
    initName(name, parent);
    setInlet(listener1);
    setOutlet(listener2);
    deltaLabel.setText("m \u0394Q\'");
  }

  void onWindowClosing2 (WindowEvent e) {
    dispose();
  }

  /**
   * Continues reading the token stream left by super.loadState. Each later value is optional, so a
   * shorter string leaves the remaining fields unchanged; values are name=value pairs parsed in
   * the display locale.
   */
  public void loadState (String source) {
    super.loadState(source);
    if (tokenizer.hasMoreTokens()) waterInvolved.setValueAndDisplay(AppConstants.parseNumberLocale(AppConstants.valueAfterEquals(
        tokenizer.nextToken()),AppConstants.displayLocale),8);
    if (tokenizer.hasMoreTokens()) efficiency.setValueAndDisplay(AppConstants.parseNumberLocale
        (AppConstants.valueAfterEquals(tokenizer.nextToken()),AppConstants.displayLocale),8);
    if (tokenizer.hasMoreTokens()) waterTemperature.setValueAndDisplay(AppConstants.parseNumberLocale
        (AppConstants.valueAfterEquals(tokenizer.nextToken()),AppConstants.displayLocale),8);
    if (tokenizer.hasMoreTokens()) waterPressureField.setValueAndDisplay(AppConstants.parseNumberLocale
        (AppConstants.valueAfterEquals(tokenizer.nextToken()),AppConstants.displayLocale),8);
    if (tokenizer.hasMoreTokens()) resultPanel.setText(tokenizer.nextToken());
  }

  private void solveMixture () {
    boolean success = true;
    double temperatureAt_qprime2;
    double outlet_qPrime;
     waterPressure = waterPressureField.getValue();
    waterTemperatureK = waterTemperature.getValue()+273.15;
     double mixtureTemp;
     double temperatureLow;
     double temperatureHigh;
     // hvsat is the vapor enthalpy at the water's pressure and Kelvin temperature. Below 1000 the
     // search bracket runs from 233 K up to the inlet temperature; otherwise it runs from the
     // inlet temperature up to 373.15 K.
     double hvsat = project.resultStore.vaporEnthalpy(waterPressure,waterTemperatureK);
    if (hvsat < 1000.) {
      temperatureLow = 233.;
      temperatureHigh = inletPoint.temperature;
    } else {
      temperatureLow = inletPoint.temperature;
      temperatureHigh = 373.15;
    }
    // inlet state read back by the bisection callback
    qPrime = inletPoint.fieldQPrime.getValue();
    humidityRatio = inletPoint.humidityRatio;
    // The first bisection, keyed "qprimesat" with tolerance 0.0001, finds a q' value.
    // calcHumidRatioAt turns it into the humidity ratio held, despite its name, by
    // temperatureAt_qprime2, which serves as the ceiling for the outlet.
    double qprimeSat = AppConstants.dichoTemperature(this, 0., hvsat,
        "qprimesat",temperatureLow,temperatureHigh,0.0001);
    temperatureAt_qprime2 = outletPoint.calcHumidRatioAt(qprimeSat);
    if (! outletFirst) {
      outletPoint.refreshWetState();
      // A given outlet's humidity ratio may not exceed the ceiling; if it does, the user is shown
      // both values and the outlet is left unchanged. Otherwise the fraction is linear, e.g. inlet
      // 0.005, ceiling 0.015 and outlet 0.010 give 0.5.
      if (outletPoint.humidityRatio > temperatureAt_qprime2) {
        JOptionPane.showMessageDialog(this, Translations.strings.getString("mess_108")+
            AppConstants.formatNumberGrouped(temperatureAt_qprime2,5,AppConstants.currentLocale)+Translations.strings.getString("mess_109")+
            AppConstants.formatNumberGrouped(outletPoint.humidityRatio,5,AppConstants.currentLocale));
        success = false;
      } else {
        mixFraction = (outletPoint.humidityRatio-inletPoint.humidityRatio) / (temperatureAt_qprime2-inletPoint.humidityRatio);
        efficiency.setValueAndDisplay(mixFraction,8);
      }
    }
    // Despite its name, mixtureTemp is a humidity ratio blending the ceiling and the inlet. With
    // fraction 0.5, ceiling 0.015 and inlet 0.005, it is 0.010.
    mixtureTemp = mixFraction*temperatureAt_qprime2+
        (1-mixFraction)*inletPoint.humidityRatio;
    if (success) {
      // Inlet q' and humidity ratio are set again, and mixHumidity is assigned, before the second
      // search keyed "qprime2" reads them through this object. Its result then sets the outlet
      // temperature and state at the outlet pressure.
      qPrime = inletPoint.fieldQPrime.getValue();
      humidityRatio = inletPoint.humidityRatio;
      mixHumidity = mixtureTemp;
      outlet_qPrime = AppConstants.dichoTemperature(this, 0., hvsat,
          "qprime2",temperatureLow,temperatureHigh,.0001);
      outletPoint.setTemperature(outlet_qPrime);
      outletPoint.setHumidityRatio(mixtureTemp);
      outletPoint.computeState(outletPoint.pressure,outlet_qPrime,1.);
      outletPoint.refreshWetState();
    }
    // Recomputes the efficiency from the updated outlet against the same ceiling; this step runs
    // even when the check above failed.
    if (! outletFirst) {
      mixFraction = (outletPoint.humidityRatio-inletPoint.humidityRatio) / (outletPoint.calcHumidRatioAt(qprimeSat)-inletPoint.humidityRatio);
      efficiency.setValueAndDisplay(mixFraction,8);
    }
  }

  /**
   * The size is read before super.addNotify. Afterwards the window is grown by its insets once,
   * and each content-pane component is moved right and down by the left and top insets.
   */
  public void addNotify() {
    Dimension d = getSize();
    super.addNotify();
    if (sizeAdjusted) return;
    Insets insets = getInsets();
    setSize(insets.left+insets.right+d.width, insets.top+insets.bottom+d.height);

    Component[] componentList = getContentPane().getComponents();
    for (int i=0;i<componentList.length;++i) {
      Point p = componentList[i].getLocation();
      p.translate(insets.left,insets.top);
      componentList[i].setLocation(p);
    }
    sizeAdjusted = true;
  }
  public void setVisible (boolean b) {
    // Each time the window is shown, it is placed at screen position (50, 50).
    if (b) setLocation(50,50);
    super.setVisible(b);
  }
}
