/*
 * Models adiabatic humidification of a moist gas. The outlet keeps the inlet's q', while its
 * humidity ratio moves from the inlet value toward saturation at the inlet temperature by an
 * efficiency fraction. recalculate either applies the entered efficiency or, when outletFirst is
 * false, reads the outlet humidity ratio and back-computes the efficiency. It then propagates the
 * outlet and fills the enthalpy change, the water mass flow and their ratio. describe writes water
 * and efficiency after the inherited settings, and loadState reads them back in that order.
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

import unnamed.NumberField;

public class AdiabaticHumidFrame extends MoistProcessFrame {

    /**
     * Efficiency fraction between the inlet and saturation humidity ratios; it is read in the
     * direct case and overwritten with the derived value when the outlet is given.
     */
    NumberField efficiencyField;

    NumberField waterField = new NumberField();

    double mixRatio;

    /**
     * Set by the first addNotify so that the inset adjustment runs only once.
     */
    boolean laidOut = false;

    private static final long serialVersionUID = -4291127348438044269L;

    void onWindowClosing3(WindowEvent e) {
        dispose();
    }

    JLabel waterLabel = new JLabel();

    JLabel efficiencyLabel;

    /**
     * Reads the size before super.addNotify, because insets are valid only once the native peer
     * exists, then grows the frame by them so the content keeps its designed size.
     */
    public void addNotify() {
        Dimension size = getSize();

        super.addNotify();

        if (laidOut)
            return;

        Insets insets = getInsets();
        setSize(insets.left + insets.right + size.width, insets.top
                + insets.bottom + size.height);

        // Each child of the null-layout content pane is shifted by the left and top insets,
        // matching the growth above.
        Component components[] = getContentPane().getComponents();
        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();
            p.translate(insets.left, insets.top);
            components[i].setLocation(p);
        }
        laidOut = true;
    }

    /**
     * Adds water and efficiency after the inherited text, each as name=value at precision 8 in the
     * US locale followed by separator, then the result text, in the order loadState reads them.
     */
    public String describe() {
        String s = super.describe();
        s = s + "water involved=";
        s = s
                + unnamed.AppConstants.formatNumber(waterField.getValue(), 8, unnamed.AppConstants.usLocale,
                false) + separator;
        s = s + "efficiency=";
        s = s
                + unnamed.AppConstants.formatNumber(efficiencyField.getValue(), 8, unnamed.AppConstants.usLocale,
                false) + separator;
        s = s + resultPanel.getCleanText();
        return s;
    }

    // method used to compute the process name

    public String getProcessName() {
        // When constantA is below 1.4 the translated name set in the constructor is used;
        // otherwise the fixed identifier AdiabHumid is returned.
        if (unnamed.AppConstants.constantA < 1.4) {
            return (processName);
        }
        return ("AdiabHumid");
    }

    // method used to compute the downstream stream
    void recalculate() {
        double tin;
        double xe, xs;
        double qs;
        setTitle(Translations.messages.getString("Transfo_hum_humid_adiab") + " - "
                + getName());
        fireChange(true);
        massFlow = massFlowField.getValue();
        mixRatio = efficiencyField.getValue();
        inletPoint.refreshWetState();
        // Converts Celsius to kelvin, so 20 °C becomes 293.15; this is also the upper search bound
        // in computeQPrime.
        tin = inletPoint.fieldTemperature.getValue() + 273.15;
        // Saturation humidity ratio at the inlet temperature, the ceiling that a given outlet
        // humidity is checked against.
        xs = outletPoint.calcHumidRatioAt(tin);
        // Direct mix. For example, efficiency 0.5, xs 0.015 and inlet 0.005 give xe = 0.0075 +
        // 0.0025 = 0.010.
        xe = mixRatio * xs + (1. - mixRatio) * inletPoint.humidityRatio;
        if (outletFirst == false) {
            outletPoint.refreshWetState();
            // A given outlet wetter than xs is refused with a message quoting both values; the
            // outlet is not recomputed, yet the totals below still run on its current state.
            if (outletPoint.humidityRatio > xs) {
                JOptionPane
                        .showMessageDialog(
                                this,
                                Translations.messages.getString("mess_110")
                                        + (unnamed.AppConstants.formatNumberGrouped(xs, 5, unnamed.AppConstants.currentLocale))
                                        + Translations.messages.getString("mess_109")
                                        + (unnamed.AppConstants.formatNumberGrouped(outletPoint.humidityRatio, 5,
                                        unnamed.AppConstants.currentLocale)));
            } else {
                // Inverts the mix: inlet 0.005, xs 0.015 and outlet 0.012 give 0.007 / 0.010 =
                // 0.7, which is shown in the field, and xe below recomputes 0.012.
                mixRatio = (outletPoint.humidityRatio - inletPoint.humidityRatio)
                        / (xs - inletPoint.humidityRatio);
                efficiencyField.setValueAndDisplay(mixRatio, 8);
                xe = mixRatio * xs + (1. - mixRatio)
                        * inletPoint.humidityRatio;
                // Outlet temperature at the inlet q' and the new humidity ratio; computeState then
                // rebuilds the outlet at that temperature and its own pressure.
                qs = computeQPrime(tin, inletPoint.pressure, mixRatio);
                outletPoint.setTemperature(qs);
                outletPoint.setHumidityRatio(xe);
                outletPoint.computeState(outletPoint.pressure, qs, 1.0);
                outletPoint.refreshWetState();
            }
        } // if outletFirst==false

        else {
            qs = computeQPrime(tin, inletPoint.pressure, mixRatio);
            outletPoint.setTemperature(qs);
            outletPoint.setHumidityRatio(xe);
            outletPoint.computeState(outletPoint.pressure, qs, 1.0);
            outletPoint.refreshWetState();
        }
        // Announced and propagated before the totals, which read the outlet's updated q' field.
        outletPoint.fireChange(true);
        outletPoint.notifyConnections();
        // gas enthalpy difference
        energyValue = massFlow * (outletPoint.fieldQPrime.getValue() - inletPoint.fieldQPrime.getValue());
        deltaHField.setValueAndDisplay(energyValue, 2);
        // steam involved
        double m = massFlow * (outletPoint.humidityRatio - inletPoint.humidityRatio);
        waterField.setValueAndDisplay(m, 6);
        // Energy per unit of water. With equal humidity ratios m is zero, and the double division
        // gives infinity or NaN rather than an exception.
        m = energyValue / m;
        m = adjustForLocale(m, unnamed.AppConstants.currentLocale);
        ratioField.setValueAndDisplay(m, 6);

    } // calculate

    /**
     * Outlet temperature of the humidification: the gas keeps the inlet q' and takes the humidity
     * ratio efficiency*ws + (1 - efficiency)*w_in, ws being the saturation humidity ratio at the
     * inlet temperature tin and pressure p of the inlet point.
     */
    double computeQPrime(double tin, double p, double efficiency) {
        double w = efficiency * inletPoint.calcHumidRatioAt(tin) + (1. - efficiency) * inletPoint.humidityRatio;
        // Passes the inlet q' as target, humidity w, key qprime, bounds 233 and tin and tolerance
        // 1e-5 to dichoTemperature, and returns its result as the outlet temperature.
        return unnamed.AppConstants.dichoTemperature(outletPoint, inletPoint.fieldQPrime.getValue(), w, "qprime",
                233., tin, 1e-5);
    }

    public AdiabaticHumidFrame(ProjetDemo P) {
        this();
        project = P;
        outletPointField.setText("");
        inletPointField.setText("");
        deltaLabel.setText("m \u0394Q'");
    }

    /**
     * Places the water and efficiency rows on the inherited mainPanel; the English texts set first
     * are replaced by translated ones at the end.
     */
    public AdiabaticHumidFrame() {

        efficiencyLabel = new JLabel();
        efficiencyField = new NumberField();

        getContentPane().setLayout(null);

        setSize(700, 549);
        setVisible(false);
        waterLabel.setText("water involved");
        mainPanel.add(waterLabel);
        waterLabel.setBounds(396, 192, 132, 24);

        waterField.setSelectionColor(new Color(204, 204,
                255));
        waterField
                .setSelectedTextColor(Color.black);
        waterField.setCaretColor(Color.black);
        waterField.setDisabledTextColor(new Color(153,
                153, 153));
        mainPanel.add(waterField);
        waterField.setForeground(Color.red);
        waterField.setBounds(552, 192, 120, 24);

        efficiencyLabel.setText("efficiency");
        mainPanel.add(efficiencyLabel);
        efficiencyLabel.setBounds(396, 216, 144, 24);

        mainPanel.add(efficiencyField);
        efficiencyField.setForeground(Color.blue);
        efficiencyField.setBounds(552, 216, 120, 24);

        setTitle("Moist gas adiabatic humidification process");
        addWindowListener(new DialogCloseAdapter3(this));

        processName = Translations.messages.getString("humid_adiab");
        energyTypeField.setText(processName);
        directButton.setText(Translations.messages.getString("mess_195"));
        inverseButton.setText(Translations.messages.getString("mess_196"));
        waterLabel.setText(Translations.messages.getString("eau_mise_en_jeu"));
        efficiencyLabel.setText(Translations.messages.getString("efficacite"));

        setTitle(Translations.messages.getString("Transfo_hum_humid_adiab"));

    } // constructor

    /**
     * Builds and connects the frame, passes the last argument to loadState as the saved parameter
     * string, and sets the delta label last.
     */
    public AdiabaticHumidFrame(String aName, ProjetDemo project,
                               CompositionListener inL, CompositionListener outL,
                               String typeFluide) {
        this(aName, project, inL, outL);
        // then read the calculation settings
        loadState(typeFluide);
        deltaLabel.setText("m \u0394Q'");
    }

    /**
     * After the inherited tokens, reads water, efficiency and result text, each only if a token
     * remains, so a shorter string leaves later fields unchanged.
     */
    public void loadState(String chaineParametres) {
        super.loadState(chaineParametres);
        if (tokenizer.hasMoreTokens()) {
            String val = unnamed.AppConstants.valueAfterEquals(tokenizer.nextToken());
            double v = unnamed.AppConstants.parseNumberLocale(val, unnamed.AppConstants.displayLocale);
            waterField.setValueAndDisplay(v, 8);
        }
        if (tokenizer.hasMoreTokens()) {
            String val = unnamed.AppConstants.valueAfterEquals(tokenizer.nextToken());
            double v = unnamed.AppConstants.parseNumberLocale(val, unnamed.AppConstants.displayLocale);
            efficiencyField.setValueAndDisplay(v, 8);
        }
        if (tokenizer.hasMoreTokens())
            resultPanel.setText(tokenizer.nextToken());

    }

    public AdiabaticHumidFrame(String aName, ProjetDemo project,
                               CompositionListener inL, CompositionListener outL) {
        this();
        initName(aName, project);
        setInlet(inL);
        setOutlet(outL);
        deltaLabel.setText("m \u0394Q'");
    }

    public void setVisible(boolean b) {
        if (b)
            setLocation(50, 50);
        super.setVisible(b);
    }

} // fin classe
