/*
 * Settings panel for a source or sink on a transformation, holding a power value and a reference
 * text. getParameterString writes both as Power_value and compRef entries and readParameters reads
 * them back into the fields. calculate sets the outlet point's state from the inlet enthalpy plus
 * the power divided by the transformation's value, then notifies the outlet's connections.
 */
package thermo.thopt;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import unnamed.AppConstants;
import unnamed.NumberField;

public class SourceSinkComponent extends ComponentType{

    JTextField referenceField;
    private static final long serialVersionUID = -2636389675652995246L;
    JLabel referenceLabel;
    JPanel panel = new JPanel();
    NumberField powerField;
    JLabel powerLabel = new JLabel();

    /**
     * Either key may be absent from data; an absent key leaves its field as it was.
     */
    @Override
    public void readParameters(String data) {
        String temp = AppConstants.findValue(data, "Power_value");
        if (temp != null) {
            powerField.showValue(AppConstants.parseNumber(temp));
        }
        temp = AppConstants.findValue(data, "compRef");
        if (temp != null)
            referenceField.setText(temp);
    }

    public SourceSinkComponent(){
        powerField = new NumberField();
        referenceLabel = new JLabel();
        referenceField = new JTextField();
        setLayout(null);
        setSize(521,427);
        setVisible(false);
        panel.setLayout(null);
        add(panel);
        panel.setBounds(0,0,492,372);
        powerLabel.setText("Power generated or extracted");
        panel.add(powerLabel);
        powerLabel.setBounds(0,96,240,24);
        powerField.setText("1");
        powerField.showValue(1.0);
        panel.add(powerField);
        powerField.setBounds(240,96,120,24);
        referenceLabel.setText("reference");
        panel.add(referenceLabel);
        referenceLabel.setBounds(0,30,108,24);
        panel.add(referenceField);
        referenceField.setBounds(108,30,192,24);
        referenceField.setText(messages.getString("source_puits"));
        powerLabel.setText(messages.getString("puissance_en_jeu"));
        referenceLabel.setText(messages.getString("reference"));
    }

    /**
     * Every entry, the last included, ends with the separator; the keys match the ones
     * readParameters looks up.
     */
    public String getParameterString() {
        return new StringBuffer().append("Power_value=").
                append(AppConstants.doubleToString(powerField.getValue())).
                append(separator).
                append("compRef=").
                append(referenceField.getText()).
                append(separator).toString();
    }

    /**
     * Outlet enthalpy is the power parsed from the field text divided by transfo.getValue(), plus
     * the inlet enthalpy: power 100, value 2 and inlet enthalpy 300 give 350. The temperature for
     * that enthalpy is found at the inlet pressure, the outlet state is recomputed at its own
     * pressure with its current quality, and its connections are notified. transfo must be a
     * MenuPanel or the casts fail.
     */
    public void calculate(){
        double energy = AppConstants.parseNumber(powerField.getText()) /
                transfo.getValue() + ((MenuPanel)transfo).inletPoint.getEnthalpy();
        double reference = ((MenuPanel)transfo).outletPoint.corps.temperatureFromEnthalpy(energy,
                ((MenuPanel)transfo).inletPoint.getPressure());
        ((MenuPanel)transfo).outletPoint.computeState(((MenuPanel)transfo).outletPoint.getPressure(),
                reference, ((MenuPanel)transfo).outletPoint.corps.quality);
        ((MenuPanel)transfo).outletPoint.notifyConnections();
    }

    public String getType() {
        return "SourceSink";
    }

    /**
     * Ties the panel to a transformation; calculate needs that transformation to be a MenuPanel.
     */
    public SourceSinkComponent(TransfoExterne extT){
        this();
        transfo = extT;
    }
}
