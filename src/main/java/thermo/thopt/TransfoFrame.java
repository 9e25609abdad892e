/*
 * Provides the abstract settings window for an energy transformation, with controls for isentropic
 * or polytropic efficiency, adiabatic or cooled operation, direct or inverse calculation, and a
 * pressure ratio that is either set or calculated. The item handlers keep these controls
 * consistent with each other and tie this frame to the outlet point when the pressure ratio is
 * calculated. toSaveString adds these settings to the inherited record, and loadState reads them
 * back in the same order after parseRecord. fillResults copies the current state into the rows
 * exposed through items. All of this uses inherited state such as outletPoint, outletFirst,
 * tokenizer and separator.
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
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

import unnamed.AppConstants;
import unnamed.NumberField;

public abstract class TransfoFrame extends MenuPanel
{
    JRadioButton adiabaticButton;
    NumberField efficiencyField;
    boolean laidOut;
    NumberField qValueField;
    /**
     * True while the outlet pressure is calculated rather than entered; it matches
     * calculatedButton being selected at construction.
     */
    boolean pressureCalculated;
    JLabel isentropicLabel;
    JLabel qLabel;
    JRadioButton isentropicButton;
    final ButtonGroup pressureGroup;
    JLabel pressureRatioLabel;
    JRadioButton nonAdiabaticButton;
    private static final long serialVersionUID = -2304564011433180437L;
    final ButtonGroup calcGroup;
    JRadioButton calculatedButton;
    JRadioButton setButton;
    NumberField polytropicField;
    JRadioButton polytropicRef;
    final ButtonGroup refGroup;
    JLabel polytropicLabel;
    /**
     * Limited by efficiencyField's range to 0 through 1, whichever reference is chosen.
     */
    double efficiency=1.;			// current isentropic or polytropic efficiency
    final ButtonGroup adiabaticGroup;
    NumberField pressureRatioField;
    /**
     * Six editable rows, also assigned to items, so their order is the index order used in
     * fillResults.
     */
    ParameterItem[] valueRows;
    /**
     * Eight read-only rows holding booleans as text plus the type key in the last slot.
     */
    ConfigurationComponent[] optionRows;
    JRadioButton inverseButton;
    JRadioButton directButton;

    /**
     * Cooling needs the polytropic model, so this makes the coefficient editable, forces the
     * polytropic reference and locks both reference buttons until adiabatic is chosen again.
     */
    void onNonAdiabaticChanged (ItemEvent e) {
        if (nonAdiabaticButton.isSelected()) {
            polytropicField.setEditable(true);
            polytropicRef.setSelected(true);
            polytropicRef.setEnabled(false);
            isentropicButton.setEnabled(false);
            repaint();
        }
     }

    /**
     * Reads these fields by position, in the order toSaveString writes them. The efficiency token
     * is read without a hasMoreTokens check, so a record that ends right after the inherited
     * fields makes StringTokenizer throw NoSuchElementException. Later fields are optional, and a
     * record that stops early leaves the rest of the controls unchanged. Setting the radio buttons
     * can fire the item listeners registered in initComponents, so their side effects also happen
     * during loading.
     */
    public void loadState (String s) {
        super.parseRecord(s);
        java.util.StringTokenizer tokens = tokenizer;	// the record, past the fields parseRecord read

        // get efficiency

        efficiency = AppConstants.parseNumberLocale(AppConstants.valueAfterEquals(tokens.nextToken()), AppConstants.displayLocale);
        efficiencyField.setValueAndDisplay(efficiency, 5);
        boolean f;			// intermediate flag
        if (tokens.hasMoreTokens()) {
            f=AppConstants.parseBoolean(AppConstants.valueAfterEquals(tokens.nextToken()));
            // Both buttons of the pair are set because a ButtonGroup ignores setSelected(false).
            // Selecting the opposite button is what deselects this one.
            isentropicButton.setSelected(f);		// isentropic
            polytropicRef.setSelected(!f);
        }

        if (tokens.hasMoreTokens()) {
            f = AppConstants.parseBoolean(AppConstants.valueAfterEquals(tokens.nextToken()));
            directButton.setSelected(f);	// direct calculation
            inverseButton.setSelected(!f);
        }

        if (tokens.hasMoreTokens()) {
            f=AppConstants.parseBoolean(AppConstants.valueAfterEquals(tokens.nextToken()));
            calculatedButton.setSelected(f);		// calculated pressures
            setButton.setSelected(!f);
        }

        if (tokens.hasMoreTokens())
            pressureRatioField.setValueAndDisplay(AppConstants.parseNumberLocale(AppConstants.valueAfterEquals(tokens.nextToken()), AppConstants.displayLocale), 3);
        if (tokens.hasMoreTokens()) {
            f=AppConstants.parseBoolean(AppConstants.valueAfterEquals(tokens.nextToken()));
            nonAdiabaticButton.setSelected(f);		// non adiabatic system
            adiabaticButton.setSelected(!f);
        }
        if (tokens.hasMoreTokens())
            resultPanel.setText(AppConstants.valueAfterEquals(tokens.nextToken()));

        if (tokens.hasMoreTokens()) {
            inletLinked=AppConstants.parseBoolean(AppConstants.valueAfterEquals(tokens.nextToken()));
        }
        if (tokens.hasMoreTokens())
            parentName=AppConstants.valueAfterEquals(tokens.nextToken());

        if (tokens.hasMoreTokens()) {
                hasParent=AppConstants.parseBoolean(AppConstants.valueAfterEquals(tokens.nextToken()));
        }
        if (tokens.hasMoreTokens())
            upstreamName=AppConstants.valueAfterEquals(tokens.nextToken());

        if (tokens.hasMoreTokens())
            observedCheck.setSelected(AppConstants.parseBoolean(AppConstants.valueAfterEquals(tokens.nextToken())));

         // get variable parameter
        String pStr = AppConstants.findValue(s, "k_polytr");
        if (pStr!=null)
            polytropicField.showValue(AppConstants.parseNumberLocale(pStr, AppConstants.displayLocale));

        String qStr = AppConstants.findValue(s, "Q_value");
        if (qStr!=null)
            qValueField.showValue(AppConstants.parseNumberLocale(qStr, AppConstants.displayLocale));
   }

    /**
     * The same value is kept in the field and in efficiency, because toSaveString and fillResults
     * read the field rather than the text box.
     */
    public void setEfficiency(double eff) {
        efficiency = eff;
        efficiencyField.setValueAndDisplay(eff, 4);
    }

    public void setVisible(boolean b) {
        if (b) setLocation(0, 0);
        super.setVisible(b);
    }

    /**
     * Values are formatted in the current locale. Row 1 (m deltaH) is always read-only, and row 4
     * (pressure ratio) becomes read-only while the pressure is calculated. Option 2 reports
     * outletFirst, which the direct and inverse handlers set.
     */
    public void fillResults() {
        // first set values
        valueRows[0].text=AppConstants.formatNumberGrouped(massFlow, 4, AppConstants.currentLocale);
        valueRows[1].text=AppConstants.formatNumberGrouped(energyValue, 4, AppConstants.currentLocale);
        valueRows[1].editable=false;
        valueRows[2].text= AppConstants.formatNumberGrouped(efficiency,6,AppConstants.currentLocale);
        valueRows[3].text= polytropicField.getText();
        valueRows[4].text = pressureRatioField.getText();
        if (pressureCalculated) valueRows[4].editable=false;
        valueRows[5].text= qValueField.getText();

        // set options as well
        optionRows[0].text = AppConstants.booleanToString(openSystemRadio.isSelected());
        optionRows[1].text = AppConstants.booleanToString(setFlowCheck.isSelected());
        optionRows[2].text = AppConstants.booleanToString(outletFirst);
        optionRows[3].text = AppConstants.booleanToString(isentropicButton.isSelected());
        optionRows[4].text = AppConstants.booleanToString(nonAdiabaticButton.isSelected());
        optionRows[5].text = AppConstants.booleanToString(observedCheck.isSelected());
        optionRows[6].text = AppConstants.booleanToString(calculatedButton.isSelected());
        optionRows[7].text = getTypeKey();

    }

    /**
     * Applies the same one-time inset shift as DesignFrame; it affects only direct children of the
     * content pane.
     */
    public void addNotify() {
        Dimension d = getSize();
        super.addNotify();
        if (laidOut) return;
            // shift the components once by the frame insets
            Insets insets = getInsets();
            setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
            Component[] components = getContentPane().getComponents();
            for(int i = 0; i < components.length; i++) {
                Point p = components[i].getLocation();
                p.translate(insets.left, insets.top);
                components[i].setLocation(p);
            }
            laidOut = true;
    }

    public void setPressureRatio(double r) {
        pressureRatioField.setValueAndDisplay(r, 4);
    }

    /**
     * The same bundle text is used for the label and as the name given to the efficiency range,
     * which is reset to 0 through 1.
     */
    void onIsentropicSelected (ItemEvent e) {
        if (isentropicButton.isSelected()) {
            isentropicLabel.setText(Translations.bundle.getString("r_isentropique"));
            efficiencyField.setRange(Translations.bundle.getString("r_isentropique"), 0, 1.);
        }
    }

    /**
     * Numbers are written with 8 digits in the US locale. The fields from rend to observed must
     * stay in this order because loadState reads them by position. k_polytr and Q_value are looked
     * up by key and can move.
     */
    public String toSaveString() {
        String s = super.toSaveString();

        s += "rend="+AppConstants.formatNumber(efficiency, 8, AppConstants.usLocale, false)+separator;
        s += "isentr="+AppConstants.booleanToString(isentropicButton.isSelected())+separator;
        s += "calc_direct="+AppConstants.booleanToString(outletFirst)+separator;
        s += "calc_press="+AppConstants.booleanToString(calculatedButton.isSelected())+separator;
        s += "press_ratio="+AppConstants.formatNumber(pressureRatioField.getValue(), 8, AppConstants.usLocale, false);
        s += separator+"cooled="+AppConstants.booleanToString(nonAdiabaticButton.isSelected())+separator+"comment="+resultPanel.getCleanText();
        s += separator+"inletStrConnected="+AppConstants.booleanToString(inletLinked)+separator+"inletProc="+parentName
        +separator+"outletStrConnected="+AppConstants.booleanToString(hasParent)+separator+"outletProc="+upstreamName;
        s += separator+"observed="+AppConstants.booleanToString(observedCheck.isSelected());
        s += separator+"k_polytr="+AppConstants.formatNumber(polytropicField.getValue(), 8, AppConstants.usLocale, false);
        s += separator+"Q_value="+AppConstants.formatNumber(qValueField.getValue(), 8, AppConstants.usLocale, false);

        return s;
    }

    /**
     * Mirrors onIsentropicSelected with the polytropic text; the range stays 0 through 1.
     */
    void onPolytropicSelected (ItemEvent e) {
        if (polytropicRef.isSelected()) {
            isentropicLabel.setText(Translations.bundle.getString("r_polytropique"));
            efficiencyField.setRange(Translations.bundle.getString("r_polytropique"), 0, 1.);
        }
     }

    /**
     * When the pressure ratio is calculated, the field becomes read-only and this frame subscribes
     * to the outlet point, to its dataset when there is one, and to the point's pressure as an
     * observer. onSetSelected undoes each of these steps.
     */
    void onCalculatedSelected (ItemEvent e) {
        if (calculatedButton.isSelected()) {
            pressureCalculated = true;
            pressureRatioField.setEditable(false);
            if (outletPoint.dataset!=null)
                outletPoint.dataset.addListener(this);
            outletPoint.addListener(this);
            addObserver(outletPoint, "pressure", "true");
        }
        repaint();
    }

    /**
     * Direct mode connects the outlet with outletFirst true, makes Q computed (read-only), and
     * lets the user choose again between a set and a calculated pressure.
     */
    void onDirectSelected (ItemEvent e) {
        if (directButton.isSelected()) {
            outletFirst = true;
            connectOutlet(outletPoint, outletFirst);
            qValueField.setEditable(false);
            calculatedButton.setEnabled(true);
            setButton.setEnabled(true);
            repaint();
        }
     }


    /**
     * Positions are absolute in contentPanel. The item listeners are registered only at the end,
     * so the setSelected(true) calls on directButton and calculatedButton above do not reach them
     * during construction.
     */
    private void initComponents()
            throws Exception
    {
        //{{INIT_CONTROLS
        setTitle("Transfo");
        getContentPane().setLayout(null);
        setSize(700,549);
        setVisible(false);
        polytropicRef.setText("polytropic reference");
        polytropicRef.setActionCommand("polytropic");
        contentPanel.add(polytropicRef);
        polytropicRef.setBounds(516,192,180,24);
        isentropicButton.setText("isentropic reference");
        isentropicButton.setActionCommand("isentropic");
        contentPanel.add(isentropicButton);
        isentropicButton.setBounds(336,192,180,24);
        isentropicLabel.setText("isentropic eff.");
        contentPanel.add(isentropicLabel);
        isentropicLabel.setBounds(384,228,144,24);
        efficiencyField.setText("0");
        efficiencyField.setSelectionColor(new Color(204,204,255));
        efficiencyField.setSelectedTextColor(Color.black);
        efficiencyField.setCaretColor(Color.black);
        efficiencyField.setDisabledTextColor(new Color(153,153,153));
        contentPanel.add(efficiencyField);
        efficiencyField.setForeground(Color.blue);
        efficiencyField.setBounds(540,228,108,24);
        directButton.setHorizontalTextPosition(SwingConstants.LEFT);
        directButton.setHorizontalAlignment(SwingConstants.RIGHT);
        directButton.setText("direct calculation");
        directButton.setActionCommand("direct calculation");
        directButton.setSelected(true);
        contentPanel.add(directButton);
        directButton.setBounds(336,348,324,24);
        inverseButton.setHorizontalTextPosition(SwingConstants.LEFT);
        inverseButton.setHorizontalAlignment(SwingConstants.RIGHT);
        inverseButton.setText("inverse calculation");
        inverseButton.setActionCommand("inverse calculation");
        contentPanel.add(inverseButton);
        inverseButton.setBounds(336,372,324,24);
        setButton.setText("set");
        setButton.setActionCommand("direct calculation");
        contentPanel.add(setButton);
        setButton.setBounds(588,312,84,24);
        calculatedButton.setText("calculated");
        calculatedButton.setActionCommand("inverse calculation");
        calculatedButton.setSelected(true);
        contentPanel.add(calculatedButton);
        calculatedButton.setBounds(588,288,84,24);
        polytropicLabel.setText("polytropic coeff.");
        contentPanel.add(polytropicLabel);
        polytropicLabel.setBounds(384,252,144,24);
        polytropicField.setText("0");
        polytropicField.setSelectionColor(new Color(204,204,255));
        polytropicField.setSelectedTextColor(Color.black);
        polytropicField.setCaretColor(Color.black);
        polytropicField.setDisabledTextColor(new Color(153,153,153));
        polytropicField.setEditable(false);
        contentPanel.add(polytropicField);
        polytropicField.setForeground(Color.blue);
        polytropicField.setBounds(540,252,108,24);
        pressureRatioLabel.setText("pressure ratio >= 1");
        contentPanel.add(pressureRatioLabel);
        pressureRatioLabel.setBounds(384,288,204,24);
        pressureRatioField.setText("0");
        pressureRatioField.setSelectionColor(new Color(204,204,255));
        pressureRatioField.setSelectedTextColor(Color.black);
        pressureRatioField.setCaretColor(Color.black);
        pressureRatioField.setDisabledTextColor(new Color(153,153,153));
        pressureRatioField.setEditable(false);
        contentPanel.add(pressureRatioField);
        pressureRatioField.setForeground(Color.blue);
        pressureRatioField.setBounds(384,312,120,24);
        qLabel.setText("Q");
        contentPanel.add(qLabel);
        qLabel.setBounds(228,128,84,24);
        qValueField.setText("0");
        qValueField.setSelectionColor(new Color(204,204,255));
        qValueField.setSelectedTextColor(Color.black);
        qValueField.setCaretColor(Color.black);
        qValueField.setDisabledTextColor(new Color(153,153,153));
        qValueField.setEditable(false);
        contentPanel.add(qValueField);
        qValueField.setForeground(Color.red);
        qValueField.setBounds(324,128,120,24);
        nonAdiabaticButton.setText("non adiabatic");
        nonAdiabaticButton.setActionCommand("isentropic");
        contentPanel.add(nonAdiabaticButton);
        nonAdiabaticButton.setBounds(540,168,156,24);
        adiabaticButton.setText("adiabatic");
        adiabaticButton.setActionCommand("isentropic");
        contentPanel.add(adiabaticButton);
        adiabaticButton.setBounds(360,168,152,24);
        //}}

        //{{REGISTER_LISTENERS
        this.addWindowListener(new CloseWindowListener(this));
        ItemChangeDispatcher2 lSymItem = new ItemChangeDispatcher2(this);
        isentropicButton.addItemListener(lSymItem);
        polytropicRef.addItemListener(lSymItem);
        directButton.addItemListener(lSymItem);
        inverseButton.addItemListener(lSymItem);
        calculatedButton.addItemListener(lSymItem);
        setButton.addItemListener(lSymItem);
        nonAdiabaticButton.addItemListener(lSymItem);
        adiabaticButton.addItemListener(lSymItem);
        //}}
    }


    void onWindowClosing (WindowEvent e) {
        this.dispose();
    }

    /**
     * Every widget must exist before initComponents dereferences it. The setSelected calls after
     * initComponents run with the listeners already attached, and the button groups are formed
     * only after those defaults are set. If initComponents throws, the stack trace is printed and
     * the rows below are still built, but the rest of the try block is skipped.
     */
    public TransfoFrame() {
        pressureCalculated = true;
        adiabaticGroup = new ButtonGroup();
        refGroup = new ButtonGroup();
        pressureGroup = new ButtonGroup();
        calcGroup = new ButtonGroup();
        laidOut = false;
        polytropicRef = new JRadioButton();
        isentropicButton = new JRadioButton();
        isentropicLabel = new JLabel();
        efficiencyField = new NumberField();
        directButton = new JRadioButton();
        inverseButton = new JRadioButton();
        setButton = new JRadioButton();
        calculatedButton = new JRadioButton();
        polytropicLabel = new JLabel();
        polytropicField = new NumberField();
        pressureRatioLabel = new JLabel();
        pressureRatioField = new NumberField();
        qLabel = new JLabel();
        qValueField = new NumberField();
        nonAdiabaticButton = new JRadioButton();
        adiabaticButton = new JRadioButton();
        try {
            initComponents();
            setTitle(Translations.bundle.getString("Transfo"));
            polytropicRef.setText(Translations.bundle.getString("ref_polytr"));
            isentropicButton.setText(Translations.bundle.getString("ref_isentr"));
            isentropicLabel.setText(Translations.bundle.getString("r_isentropique"));
            calculateButton.setText(Translations.bundle.getString("Calculer"));
            directButton.setText(Translations.bundle.getString("Calcul_dir_compr"));
            inverseButton.setText(Translations.bundle.getString("Calcul_inv_compr"));
            setButton.setText(Translations.bundle.getString("impose"));
            calculatedButton.setText(Translations.bundle.getString("calcule"));
            polytropicLabel.setText(Translations.bundle.getString("Coeff_polytr"));
            pressureRatioLabel.setText(Translations.bundle.getString("rapport_press"));
            efficiencyField.setRange(Translations.bundle.getString("r_isentropique"), 0, 1.);
            // The pressure ratio accepts only values of 1 or more, matching the "pressure ratio >=
            // 1" label.
            pressureRatioField.setMinimum(Translations.bundle.getString("rapport_press"), 1.);
            type = Translations.bundle.getString("utile");
            typeField.setText(type);
            efficiency = 1.;
            efficiencyField.setValueAndDisplay(efficiency, 4);
            isentropicButton.setSelected(true);
            polytropicRef.setSelected(false);
            adiabaticButton.setSelected(true);
            nonAdiabaticButton.setSelected(false);
            adiabaticButton.setText(Translations.bundle.getString("adiab"));
            nonAdiabaticButton.setText(Translations.bundle.getString("non_adiab"));
            adiabaticGroup.add(adiabaticButton);
            adiabaticGroup.add(nonAdiabaticButton);
            refGroup.add(polytropicRef);
            refGroup.add(isentropicButton);
            pressureGroup.add(setButton);
            pressureGroup.add(calculatedButton);
            calcGroup.add(directButton);
            calcGroup.add(inverseButton);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // value rows
        valueRows = new ParameterItem[6];
        for (int i = 0; i < 6; i++) {
            valueRows[i] = new ParameterItem(this);
            valueRows[i].editable = true;
        }
        valueRows[0].name = "flow-rate";
        valueRows[1].name = "m deltaH";
        valueRows[2].name = "efficiency";
        valueRows[2].description = "isentropic efficiency";
        valueRows[3].name = "k polytr.";
        valueRows[4].name = "press. ratio";
        valueRows[5].name = "Q value";
        // Exposes the same array through the inherited items field, so fillResults updates what
        // items shows.
        items = valueRows;

        // option rows
        optionRows = new ConfigurationComponent[8];
        for (int i = 0; i < 8; i++) {
            optionRows[i] = new ConfigurationComponent(this);
            optionRows[i].editable = false;
        }
        optionRows[0].name = "open system";
        optionRows[1].name = "set flow";
        optionRows[2].name = "direct calc.";
        optionRows[3].name = "isentr";
        optionRows[4].name = "cooled";
        optionRows[5].name = "observed";
        optionRows[6].name = "calc. pressure";
        optionRows[7].name = "type_ener";
    }

    /**
     * Undoes onCalculatedSelected: the ratio becomes user input, and this frame stops listening to
     * the outlet point, its dataset and its pressure.
     */
    void onSetSelected (ItemEvent e) {
        if (setButton.isSelected()) {
            pressureCalculated = false;
            pressureRatioField.setEditable(true);
            if (outletPoint.dataset != null) outletPoint.dataset.removeListener(this);
            outletPoint.removeListener(this);
            removeObserver(outletPoint, "pressure");
        }
        repaint();
    }

    /**
     * Inverse mode connects the outlet with outletFirst false and makes Q editable. It forces a
     * calculated pressure, which can trigger onCalculatedSelected, and locks both pressure buttons
     * so a set ratio cannot be combined with it.
     */
    void onInverseSelected (ItemEvent e) {
        if (inverseButton.isSelected()) {
                outletFirst = false;
                connectOutlet(outletPoint, outletFirst);
                qValueField.setEditable(true);
                calculatedButton.setSelected(true);
                calculatedButton.setEnabled(false);
                setButton.setEnabled(false);
                repaint();
            }
    }

    /**
     * Re-enables both reference buttons but leaves the polytropic reference selected, and the
     * polytropic coefficient becomes read-only again.
     */
    void onAdiabaticSelected (ItemEvent e) {
        if (adiabaticButton.isSelected()) {
            polytropicField.setEditable(false);
            polytropicRef.setEnabled(true);
            isentropicButton.setEnabled(true);
            repaint();
        }
    }

}
