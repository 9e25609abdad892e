/*
 * Models a separator node that splits one inflow into a liquid and a vapor branch. compute reads
 * temperature, mass flow, enthalpy, pressure and quality from the outlet of currentNode. For an
 * external mixture it hands off to computeMixture, which sets branch compositions from saturation
 * data and splits the flow by a component balance; otherwise it sets branch qualities from the
 * efficiency. Both paths need exactly two rows, then write each branch's mass flow and notify its
 * inlet. getNodeKind saves the efficiency and the four-argument constructor restores it.
 */
package thermo.thopt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import fluid.corps.Corps;
import fluid.corps.ExternalSubstance;
import fluid.corps.GasCatalog;

import unnamed.AppConstants;
import unnamed.NumberField;

public class ThoptSeparator extends FilterPanel {
    JLabel efficiencyLabel;
    NumberField efficiencyField;
    /**
     * With the default of 1 the vapor branch receives only the vapor part of the inflow, since
     * outputVap = deltaH·w.
     */
    double efficiency = 1.0;

    /**
     * Makes addNotify apply the inset shift only once.
     */
    boolean layoutDone = false;
    private static final long serialVersionUID = -8416912256763582512L;

    /** Ferme la fenêtre des paramètres. */
    void onClosing(WindowEvent e) {
	dispose();
    }

    /** Retourne l'efficacité formatée pour la sauvegarde. */
    public String getNodeKind () {
        // Adds the efficiency, formatted with 8 decimals, as the field that the loading
        // constructor reads after its four skipped tokens.
        return	fieldSeparator + 
		AppConstants.formatNumberGrouped(efficiencyField.getValue(), 8, AppConstants.currentLocale);
    }

/** Constructeur avec nom, projet et noeud de transfert. */
    public ThoptSeparator(String title, ProjetDemo project, String transferNode) {
	this();
	((Translations) this).name = title;
	this.project = project;
	rows = new Vector<>();
	nameField.setText(title);
	setTransferNode(transferNode);
	efficiencyField.setValueAndDisplay(efficiency, 8);
    }

    /** Séparation d'un mélange externe en phases liquide et vapeur. */
    public void computeMixture() {
	double t = 0;
	String errorMessage = "";
	String warningMessage = "";
	double yMin = 0;
	boolean cmpBasis = true;
	// The mixture path ignores efficiencyField and always uses 1, e.g. deltaH 10 and w 0.3 send 3
	// to vapor and 7 to liquid.
	efficiency = 1;

	// flowValue receives the outlet temperature, deltaH the mass flow and massFlow the enthalpy;
	// later lines use them in that sense.
	flowValue = ((MenuPanel)currentNode).outletPoint.temperature;
	deltaH = ((MenuPanel)currentNode).massFlowField.getValue();
	massFlow = ((MenuPanel)currentNode).outletPoint.enthalpy;
	double p = ((MenuPanel)currentNode).outletPoint.pressure;
	mGlobalField.setValueAndDisplay(deltaH, 5);
	hGlobalField.setValueAndDisplay(massFlow, 2);
	tGlobalField.setValueAndDisplay(flowValue - AppConstants.offset, 2);
	double w = ((MenuPanel)currentNode).outletPoint.quality;
	double outputVap = deltaH * (1. - efficiency *(1 - w));
	double outputLiq = deltaH - outputVap;
	ExternalSubstance vp = (ExternalSubstance)((MenuPanel)currentNode).outletPoint.corps;
	((MenuPanel)currentNode).outletPoint.recalculate();
	String fluidName = vp.mixtureName;
	String corrName = vp.model;
	double refMass = vp.molarMass;
	double firstAmount = vp.amounts[0];
	double liqMolarMass = refMass;
	double vapMolarMass = refMass;
	double liqFraction = 0;
	double vapFraction = 0;
	double y2 = deltaH / refMass;
	// Captures the feed proportions on the substance's own basis so that vp can be reset to them
	// after each getSatComp call below.
	double[] vpProp = new double[vp.amounts.length];
	for(int j = 0; j < vp.amounts.length; j++) {
	    if(vp.isMolarBasis()) {
		vpProp[j] = vp.amounts[j];
	    } else {
		vpProp[j] = vp.massFractions[j];
	    }
	}
	// Quality must lie strictly between 0 and 1; otherwise only a message is shown.
	if(w <= 0 | w >= 1) {
	    JOptionPane.showMessageDialog(this, messages.getString("mess_130"));
	} else {
	    // Only exactly two branches are computed; any other count leaves them untouched with no
	    // message.
	    int alpha = rows.size();
	    double x = 0;
	    if(alpha == 2) {
		if(x == 0) {
		    // Produit et somme des titres des branches
		    t = 1;
		    // t becomes the product and yMin the sum of branch qualities, e.g. 0.1 and 0.6 give
		    // 0.06 and 0.7. Both branches must share the feed's mixture name and model.
		    for(int i = 0; i < rows.size(); i++) {
			Object[] item = (Object[])(rows.elementAt(i));
			MenuPanel inPanel = (MenuPanel)item[0];
			t = t * inPanel.inletPoint.quality;
			yMin = yMin + inPanel.inletPoint.quality;
			ExternalSubstance mixtureSubstance = (ExternalSubstance)inPanel.inletPoint.corps;
			if(!mixtureSubstance.mixtureName.equals(fluidName) ||
			   !mixtureSubstance.model.equals(corrName)) {
			    errorMessage = "Watch out! attempt to connect two different external mixtures";
			    cmpBasis = false;
			}
		    }
		}
		// One branch must be below quality 0.2 to act as liquid; a sum under 0.8 only warns, so
		// 0.1 and 0.6 pass with a warning.
		if(x == 0 && t < 0.2) {
		    if(yMin < 0.8) {
			JOptionPane.showMessageDialog(this, messages.getString("mess_319"));
		    }
		    if(cmpBasis) {
			GasCatalog catalog = new GasCatalog();
			for(int i = 0; i < rows.size(); i++) {
			    Object[] item = (Object[])(rows.elementAt(i));
			    MenuPanel inletComposition = (MenuPanel)item[0];
			    inletComposition.inletPoint.setTemperature(flowValue);
			    if(isobaricCheckBox.isSelected()) {
				inletComposition.inletPoint.setPressure(p);
			    }
			    ExternalSubstance phase2 = (ExternalSubstance)
				inletComposition.inletPoint.corps;
			    // Below 0.2 a branch gets the saturated liquid composition (phase argument 0),
			    // otherwise the saturated vapor composition (1).
			    if(inletComposition.inletPoint.quality < 0.2) {
				// Composition de la phase liquide saturée
				double[] satVpProp = vp.getSatComp(flowValue, p, 0);
				// Resetting vp right after each query makes both branches start from the same feed
				// composition.
				vp.setComposition(vp.componentNames, vpProp, null);
				phase2.setComposition(phase2.componentNames, satVpProp, null);
				catalog.addMixture(phase2.nom, corrName, fluidName,
						   phase2.componentNames, satVpProp);
				inletComposition.inletPoint.recalculate();
				liqMolarMass = phase2.molarMass;
				// Records the first component's fraction and the phase molar mass for the balance
				// below.
				liqFraction = satVpProp[0];
			    } else {
				// Composition de la phase vapeur saturée
				double[] satVpProp = vp.getSatComp(flowValue, p, 1);
				vp.setComposition(vp.componentNames, vpProp, null);
				phase2.setComposition(phase2.componentNames, satVpProp, null);
				catalog.addMixture(phase2.nom, corrName, fluidName, phase2.componentNames, satVpProp);
				inletComposition.inletPoint.recalculate();
				vapMolarMass = phase2.molarMass;
				vapFraction = satVpProp[0];
			    }
			}
		    } else {
			JOptionPane.showMessageDialog(this, errorMessage);
			return;
		    }
		} else {
		    JOptionPane.showMessageDialog(this, messages.getString("mess_131a"));
		    return;
		}
		// Répartition du débit entre les branches
		for(int i = 0; i < rows.size(); i++) {
		    Object[] item = (Object[])(rows.elementAt(i));
		    MenuPanel inletComposition = (MenuPanel)item[0];
		    // A pure substance splits by quality. A mixture balances the first component: liquid =
		    // deltaH·(z/M − y/Mv)/(x/Ml − y/Mv). With all molar masses 1, z 0.5, x 0.3 and y 0.8,
		    // the liquid gets 0.6·deltaH and the vapor 0.4·deltaH.
		    if(vp.components.size() == 1) {
			if(inletComposition.inletPoint.quality < 0.2) {
			    inletComposition.massFlow = outputLiq;
			} else {
			    inletComposition.massFlow = outputVap;
			}

		    } else {
			if(inletComposition.inletPoint.quality < 0.2) {
			    inletComposition.massFlow = deltaH * (firstAmount /
								  refMass - vapFraction / vapMolarMass) /
				(liqFraction / liqMolarMass - vapFraction /
				 vapMolarMass);
			} else {
			    inletComposition.massFlow = deltaH * (firstAmount /
								  refMass - liqFraction / liqMolarMass) /
				(vapFraction / vapMolarMass - liqFraction /
				 liqMolarMass);
			}
		    }
		    // The branch shows the new flow first, then notifies its connections and fires the
		    // change so downstream nodes recompute.
		    inletComposition.massFlowField.showValue(inletComposition.massFlow);
		    inletComposition.inletPoint.notifyConnections();
		    inletComposition.inletPoint.fireChange(true);
		}
		return;
	    }
	}
    }

    /** Change l'attribut vis â vis de la visualisation. */
    public void setVisible(boolean b) {
        // The window moves to screen position 50, 50 each time it is shown.
        if(b) {
	       setLocation (50, 50);
	}
	super.setVisible(b);
    }

    /** Répartit le débit entrant entre les branches liquide et vapeur. */
    public void compute() {
	setTitle(messages.getString("Noeud_separateur") + " - " + getName());
        // Only a substance labeled "ext" takes the mixture path; any other follows the
        // quality-based path below.
        if(((Corps)((MenuPanel)currentNode).outletPoint.corps).label.equals("ext")) {
	    computeMixture();
	} else {
	    double t = 0;
	    double y1 = 0;
	    double yMin = 0;
	    boolean sameCorps = true;
	    // This path uses the typed efficiency, which the field limits to 0–1.
	    efficiency = efficiencyField.getValue();
	    flowValue = ((MenuPanel)currentNode).outletPoint.temperature;
	    deltaH = ((MenuPanel)currentNode).massFlowField.getValue();
	    massFlow = ((MenuPanel)currentNode).outletPoint.enthalpy;
	    double p = ((MenuPanel)currentNode).outletPoint.pressure;
	    mGlobalField.setValueAndDisplay(deltaH, 5);
	    hGlobalField.setValueAndDisplay(massFlow, 2);
	    tGlobalField.setValueAndDisplay(flowValue - AppConstants.offset, 2);
	    double w = ((MenuPanel)currentNode).outletPoint.quality;
	    // The vapor branch takes all vapor plus the share 1 − efficiency of the liquid, e.g.
	    // deltaH 10, w 0.5, efficiency 0.8 give outputVap 6 and outputLiq 4.
	    double outputVap = deltaH * (1. - efficiency *(1 - w));
	    double outputLiq = deltaH - outputVap;
	    if(w <= 0 | w >= 1) {
		JOptionPane.showMessageDialog(this, messages.getString("mess_130"));
	    } else {
		int alpha = rows.size();
		double x = 0;
		if(alpha == 2) {
		    if(x == 0) {
			// Produit et somme des titres des branches
			t = 1;
			for(int i = 0; i < rows.size(); i++) {
			    Object[] item = (Object[])(rows.elementAt(i));
			    MenuPanel in2 = (MenuPanel)item[0];
			    t = t * in2.inletPoint.quality;
			    yMin = yMin + in2.inletPoint.quality;
			    // This is a reference comparison, so a branch must carry the very same substance
			    // object as the inflow; if not, a message appears and no branch is updated.
			    if(((MenuPanel)currentNode).outletPoint.corps != in2.inletPoint.corps){
				sameCorps = false;
				JOptionPane.showMessageDialog(this, messages.getString("mess_59c"));
			    }
			}
		    }
		    // A branch must have quality exactly 0 so that t is 0; if both are 0 a warning is
		    // shown but computing continues.
		    if(x == 0 && t == 0) {
			if(yMin == 0) {
			    JOptionPane.showMessageDialog(this, messages.getString("mess_319"));
			}
			if(sameCorps) {
			    for(int i = 0; i < rows.size(); i++) {
				Object[] item = (Object[])(rows.elementAt(i));
				MenuPanel inletComposition = (MenuPanel)item[0];
				inletComposition.inletPoint.setTemperature(flowValue);
				inletComposition.inletPoint.setPressure(p);
				// The branch at quality 0 is liquid; any other is treated as vapor.
				if(inletComposition.inletPoint.quality == 0) {
				    inletComposition.inletPoint.recalculate();
				    inletComposition.massFlow = outputLiq;
				} else {
				    // The vapor-branch quality is w divided by that branch's flow share, e.g.
				    // 0.5/0.6 ≈ 0.833 with w 0.5 and efficiency 0.8, and exactly 1 when efficiency
				    // is 1.
				    double vapQuality = w / (1 - efficiency * (1 - w));
				    // Values within 1e-4 of 1 or 0 are snapped so that rounding leaves an exact
				    // saturated state.
				    if(Math.abs(vapQuality - 1) < 1E-4) {
					vapQuality = 1;
				    }
				    if(Math.abs(vapQuality) < 1E-4) {
					vapQuality = 0;
				    }
				    inletComposition.inletPoint.quality = vapQuality;
				    inletComposition.inletPoint.recalculate();
				    inletComposition.massFlow = outputVap;
				}
				inletComposition.massFlowField.showValue(inletComposition.massFlow);
				inletComposition.inletPoint.notifyConnections();
				inletComposition.inletPoint.fireChange(true);
			    }
			    return;
			}
		    } else {
			JOptionPane.showMessageDialog(this, messages.getString("mess_131a"));
		    }
		}
	    }
	}
    }

    public void setEfficiency(double efficiency) {
	this.efficiency = efficiency;
	// Shown here with 4 decimals, while the constructors use 8.
	efficiencyField.setValueAndDisplay(efficiency, 4);
    }

    /** Propage la pression. */
    public void updateFlowFromNode() {
	double p = ((MenuPanel)currentNode).outletPoint.getPressure();
	// The pressure reaches the branches only when the outlet has a dataset and its
	// pressure-control box is ticked.
	if(((MenuPanel)currentNode).outletPoint.dataset != null &&
	   ((MenuPanel)currentNode).outletPoint.checkSetPControlled.isSelected()) {
	    for(int i = 0; i < rows.size(); i++) {
		Object[] item = (Object[])(rows.elementAt(i));
		((MenuPanel)item[0]).inletPoint.setPressure(p);
	    }
	    return;
	}
    }

    /** Décale les composants selon les marges de la fenêtre. */
    public void addNotify() {
        // The size is read before super.addNotify because the insets reflect the window
        // decorations only after that call. The frame then grows by the insets and each content
        // component moves by them.
        Dimension d = getSize();
	
        super.addNotify();

        // Without this guard a later addNotify would grow the frame and shift the components a
        // second time.
        if(layoutDone) {
            return;
	}

        Insets insets = getInsets();
        setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);

        Component c[] = getContentPane().getComponents();
        for(int i = 0; i < c.length; i++) {
            Point p = c[i].getLocation();
            p.translate(insets.left, insets.top);
            c[i].setLocation(p);
	}

        layoutDone = true;
    }

    /** Remplit une ligne du tableau. */
    protected void fillRow(int row, Object[] item) {
	MenuPanel node = (MenuPanel)item[0];
	// row is 1-based. The columns hold the name, the mass flow with 4 decimals, the temperature
	// minus AppConstants.offset with 2 and the enthalpy with 2.
	tableData[row - 1][0] = node.name;
	tableData[row - 1][1] = AppConstants.formatNumberGrouped(node.massFlow, 4, AppConstants.currentLocale);
	tableData[row - 1][2] = AppConstants.formatNumberGrouped(node.inletPoint.temperature - AppConstants.offset,
                                                                              2, AppConstants.currentLocale);
	tableData[row - 1][3] = AppConstants.formatNumberGrouped(node.inletPoint.enthalpy, 2, AppConstants.currentLocale);
    }

/** Constructeur du séparateur par chargement du projet sauvegardé. */
    public ThoptSeparator(String title, ProjetDemo project, String transferNode, String parameters) {
	this(title, project, transferNode);
	// The first four tab tokens are skipped, and StringTokenizer throws NoSuchElementException if
	// fewer exist. A fifth token, when present, is the efficiency; otherwise the default 1 stays.
	tokenizer = new StringTokenizer(parameters, "\t");
	tokenizer.nextToken();
	tokenizer.nextToken();
	tokenizer.nextToken();
	tokenizer.nextToken();
	if(tokenizer.hasMoreTokens()) {
	    efficiency = AppConstants.parseNumberLocale(tokenizer.nextToken(),
						  AppConstants.displayLocale);
	}
	efficiencyField.setValueAndDisplay(efficiency, 8);
    }

/** Initialise un nouveau noeud de séparateur pour le projet actif. */
    public ThoptSeparator(ProjetDemo demo) {
        this();
	project = demo;
	// The node starts with no branch rows, so compute changes nothing until exactly two exist.
	rows = new Vector<>();
	efficiencyField.setValueAndDisplay(efficiency, 8);
    }

    /** Constructeur général. */
    public ThoptSeparator() {
        super();
	efficiencyLabel = new JLabel();
	efficiencyField = new NumberField();
	// With the null layout, widgets keep the absolute bounds given here until addNotify shifts
	// them by the insets.
	getContentPane().setLayout(null);
	setSize(681,412);
	setVisible(false);
	efficiencyLabel.setText("efficiency");
	contentPanel.add(efficiencyLabel);
	efficiencyLabel.setBounds(12,108,84,24);
	contentPanel.add(efficiencyField);
	efficiencyField.setBounds(84,108,96,24);
	setTitle("Separator Node");
	addWindowListener(new WindowCloseHandler2(this));
	contentPanel.remove(flowSettingButton);
	// This localized title replaces the literal one set above.
	setTitle(messages.getString("Noeud_separateur"));
	efficiencyLabel.setText(messages.getString("efficacite"));
	efficiencyField.setRange(messages.getString("efficacite"), 0, 1.);
	label = messages.getString("separateur");
	typeField.setText(label);
	primType = "Separator";
    }
}
