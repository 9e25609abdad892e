/*
 * Computes the mixed outlet state of a mixer node from the streams listed in rows. compute sums
 * flow, flow-weighted enthalpy and flow-weighted internal energy over the rows. It then calls
 * buildComposition, which can replace per-row energies and merges every row's components into one
 * composition for the node's inlet point. From these results it sets that point's temperature, the
 * node's mass flow and the summary fields. The open/closed radio pair chooses enthalpy or internal
 * energy throughout, and getNodeLabel and readOptions save and restore that choice. linkNode,
 * removeNodeRow, setCurrentNode and unlinkCurrentNode register and remove the observers and
 * listeners that tie this frame to the connected nodes.
 */
package thermo.thopt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import fluid.corps.CompositionEditor;
import fluid.corps.ExternalSubstance;
import fluid.corps.GasCatalog;
import fluid.corps.Corps;
import fluid.corps.SubstanceNotFoundException;
import unnamed.AppConstants;

public class MixerNodeFrame extends FilterPanel implements ValueListener {

    /**
     * Set by addNotify after its one-time inset adjustment, so later addNotify calls do not shift
     * the components again.
     */
    boolean addedToFrame;
    private static final long serialVersionUID = -4812285151742402746L;
    /**
     * Used as a 0/1 flag and reset by each compute. When it is 1, the cond/ext corrections are
     * added to the totals and buildComposition may overwrite per-row energies.
     */
    double hasExternal;
    /**
     * Per-row specific enthalpy for the flow-weighted sum, indexed like rows and reallocated by
     * each compute.
     */
    double[] streamEnthalpies;
    /**
     * Each entry is an Object[3]: a name, then a molar mass or external fraction, then an
     * accumulated amount, with both numbers stored as strings. The Vector is rebuilt on every
     * buildComposition call.
     */
    Vector mixtureComponents;
    /**
     * Becomes true only when buildComposition finds differing substances and containsNonDry was
     * raised.
     */
    boolean hasNonIdeal;
    /**
     * Holds radioButtons (open system) and typeRadio (closed system), so only one of them can be
     * selected.
     */
    final ButtonGroup systemGroup;
    double streamInternalEnergies[];

    /**
     * Specific internal energy of a stream, weighted by flow in closed-system mode just as
     * getStreamEnthalpy is in open-system mode.
     */
    protected double getStreamInternalEnergy(MenuPanel node) {
        return node.outletPoint.internalEnergy;
    }

    /**
     * Undoes linkNode for a node. Because rows can hold several nodes sharing one outlet point,
     * the observers and listeners are removed only when no other row's node uses the same
     * outletPoint.
     */
    public void removeNodeRow(MenuPanel node) {
        boolean unique = true;
        // The loop scans every row, so a single other node with the same outlet point is enough to
        // keep the registrations.
        for (int i = 0; i < rows.size(); i++) {
            MenuPanel n = (MenuPanel) ((Object[]) rows.elementAt(i))[0];
            if (n != node && n.outletPoint == node.outletPoint) {
                unique = false;
            }
        }

        if (unique) {
            removeObserver(node.outletPoint, "node");
            node.outletPoint.removeListener(this);
            removeObserver(node, "node");
            node.removeListener(this);
        }
    }

    /**
     * Mixes the rows into the node's inlet point. For example, streams of 2 at h=100 and 3 at
     * h=200 give totalDh 800 and a total flow of 5, so massFlow is 160 before any cond/ext
     * correction. deltaH holds the total flow and massFlow holds the mixed enthalpy. A total flow
     * of 0 makes these divisions produce NaN or infinity in double arithmetic.
     */
    public void compute() {
        // The title is rebuilt on each compute so it follows the current node name.
        setTitle((new StringBuffer()).append(Translations.messages.getString("Noeud_melangeur")).append(" - ").append(getName()).toString());
        double totalFlowRate = 0;
        double totalDh = 0;
        double totalUh = 0;
        hasExternal = 0;

        // conservation of energy - enthalpy side (u side )
        Translations outletPoint = ((MenuPanel) currentNode).inletPoint;

        // Both arrays are sized to rows before the loop because buildComposition writes into them
        // by row index.
        streamEnthalpies = new double[rows.size()];
        streamInternalEnergies = new double[rows.size()];

        // Flows are collected as formatted strings so they can be passed to
        // AppConstants.sortedValues.
        Vector flowTexts = new Vector();
        for (int i = 0; i < rows.size(); i++) {
            MenuPanel n = (MenuPanel) ((Object[]) rows.elementAt(i))[0];
            flowTexts.add(AppConstants.doubleToString(n.getValue()));

            // Only names are compared. A stream whose outlet point has the mixed point's name
            // triggers a message, and the computation still continues.
            if (n.outletPoint.getName().equals(outletPoint.getName())) {
                JOptionPane.showMessageDialog(this, (new StringBuffer()).append(Translations.messages.getString("mess_320a")).append(outletPoint.getName()).append(Translations.messages.getString("mess_320b")).append(getName()).toString());
            }

            streamEnthalpies[i] = getStreamEnthalpy(n);
            streamInternalEnergies[i] = getStreamInternalEnergy(n);

            // The flag is raised for any stream whose label is not "cond", or whose label is
            // "ext"; a "cond" stream on its own leaves the flag at 0.
            if (!(((Corps) n.outletPoint.corps).label.equals("cond")) || ((Corps) n.outletPoint.corps).label.equals("ext")) {
                hasExternal = 1;
            }
        }
        // massFlows[0] is the first value of the sorted list. The loop below compares each
        // stream's flow to it by exact equality.
        double massFlows[] = AppConstants.sortedValues(flowTexts, false);

        // Must run after streamEnthalpies, streamInternalEnergies and hasExternal are filled: it
        // may overwrite streamEnthalpies[i] and streamInternalEnergies[i] with the component's
        // enthalpy and energy at the stream temperature.
        buildComposition();

        double condensateMultiphaseTotalDh = 0;
        double condensateMultiphaseTotalU = 0;
        int multiphaseStreamIndex = -1;

        // These hold the specific volume and flow of the stream matching massFlows[0]. If several
        // streams match, the last one wins; if none matches, both stay 0 and f1 becomes 0.
        double f1V = 0;
        double f1M = 0;
        for (int i = 0; i < rows.size(); i++) {
            MenuPanel n = (MenuPanel) ((Object[]) rows.elementAt(i))[0];
            totalFlowRate += getFlowRate(n);
            if (getFlowRate(n) == massFlows[0]) {
                multiphaseStreamIndex = i;
                f1V = n.outletPoint.specificVolume;
                f1M = getFlowRate(n);
            }

            // Sums m*h and m*u. For example, m=2 with u=80 adds 160 to totalUh.
            totalDh += streamEnthalpies[i] * getFlowRate(n);
            totalUh += streamInternalEnergies[i] * getFlowRate(n);
            n.outletPoint.getQuality();
            if (((Corps) n.outletPoint.corps).label.equals("cond") || ((Corps) n.outletPoint.corps).label.equals("ext")) {
                if (n.outletPoint.getQuality() != 1) {

                    // For cond/ext streams not at quality 1. While streamEnthalpies[i] still
                    // equals getStreamEnthalpy(n), the first two terms cancel and only
                    // -m*(enthalpyCorrection + referenceCorrection) remains.
                    condensateMultiphaseTotalDh = condensateMultiphaseTotalDh + getStreamEnthalpy(n)*getFlowRate(n) - streamEnthalpies[i]*getFlowRate(n) - getFlowRate(n)*(((Corps) n.outletPoint.corps).extraH + n.outletPoint.corps.extra);
                }
            }
            // Unlike the enthalpy correction, this term uses extraG and is accumulated for every
            // stream, whatever its label or quality.
            condensateMultiphaseTotalU = condensateMultiphaseTotalU + getStreamInternalEnergy(n)*getFlowRate(n) - streamInternalEnergies[i]*getFlowRate(n) - getFlowRate(n)*(((Corps) n.outletPoint.corps).extraG + n.outletPoint.corps.extra);
        }

        // deltaH carries the total mass flow; getValue, the node's massFlow and mGlobalField all
        // read it from here.
        deltaH = totalFlowRate;

        // Both corrections are applied only when compute flagged a stream through hasExternal.
        if (hasExternal == 1) {
            totalDh += condensateMultiphaseTotalDh;
            totalUh += condensateMultiphaseTotalU;
        }

        massFlow = totalDh / totalFlowRate;
        double u1 = totalUh / totalFlowRate;
        // This is the matched stream's specific volume scaled by its share of the flow. For
        // example, v=0.5 with m=2 out of 5 gives 0.2.
        double f1 = f1V * f1M / totalFlowRate;

        // In the open system, the temperature comes from calcSatValue using the mixed enthalpy and
        // the inlet pressure. In the closed system, it comes from calcAtState using u1 and f1, and
        // f1 is also stored as the inlet specific volume.
        if (radioButtons.isSelected()) {
            flowValue = ((MenuPanel) currentNode).inletPoint.calcSatValue(massFlow, ((MenuPanel) currentNode).inletPoint.pressure);
        } else {
            flowValue = ((MenuPanel) currentNode).inletPoint.calcAtState(u1, f1);
            ((MenuPanel) currentNode).inletPoint.setSpecificVolume(f1);
        }
        ((MenuPanel) currentNode).inletPoint.setTemperature(flowValue);
        ((MenuPanel) currentNode).inletPoint.recalculate();
        ((MenuPanel) currentNode).inletPoint.fireChange(true);
        ((MenuPanel) currentNode).inletPoint.notifyConnections();

        ((MenuPanel) currentNode).massFlow = deltaH;
        // The node's change is fired only after the inlet point has been recalculated and notified
        // and the node's massFlow holds the new total.
        currentNode.fireChange(false);
        ((MenuPanel) currentNode).massFlowField.showValue(deltaH);

        // The total flow is shown with 5 decimals. hGlobalField shows h or u, matching the label
        // that the radio handlers set.
        mGlobalField.setValueAndDisplay(deltaH, 5);
        if (radioButtons.isSelected()) {
            hGlobalField.setValueAndDisplay(massFlow, 2);
        } else {
            hGlobalField.setValueAndDisplay(u1, 2);
        }
        // The temperature is displayed shifted by AppConstants.offset, in the same way fillRow
        // shows stream temperatures.
        tGlobalField.setValueAndDisplay(flowValue - AppConstants.offset, 2);

    }

    /**
     * Writes the open/closed choice as "open_syst=true" or "open_syst=false" followed by
     * fieldSeparator; readOptions reads the same key back.
     */
    public String getNodeLabel() {
        return (new StringBuffer()).append("open_syst=").append(AppConstants.booleanToString(radioButtons.isSelected())).append(fieldSeparator).toString();
    }

    /**
     * Each time the frame is shown, it is first moved to (50, 50).
     */
    public void setVisible(boolean flag) {
        if (flag) {
            setLocation(50, 50);
        }
        super.setVisible(flag);
    }

    /**
     * Merges the components of every row's substance into mixtureComponents, starting with row 0
     * and adding later rows by name. Only when some row's substance name differs from row 0's does
     * it normalise the amounts and give the mixer's inlet substance a new composition; otherwise
     * the inlet composition is left as it is. It needs at least one row, because
     * Vector.elementAt(0) throws on an empty Vector.
     */
    private void buildComposition() {
        double gasFraction = 0;
        int globalComponentMismatch = 0;
        int containsNonDry = 0;
        int hasMultiphase = 0;
        int usesExternals = 0;
        String refExternalSubstance = "";
        String refExternalModel = "";
        hasNonIdeal = false;

        Object currentComponents[] = new Object[2];
        // Row 0 sets the references that later rows are compared against: its substance name, its
        // molar mass and, for external mixtures, its mixture name and model.
        MenuPanel n = (MenuPanel) ((Object[]) rows.elementAt(0))[0];
        String refCorpsMelange = n.outletPoint.corps.nom;
        if (((Corps) n.outletPoint.corps).label.equals("cond") || ((Corps) n.outletPoint.corps).label.equals("ext")) {
            hasMultiphase = 1;
        }

        String inter = refCorpsMelange;
        double initialMolarMass = (double) ((Corps) n.outletPoint.corps).molarMass;
        mixtureComponents = new Vector();
        Object pair[] = new Object[3];
        int compoSize = 0;
        int refCompoSize = ((Corps) n.outletPoint.corps).components.size();
        // This is a three-way split: a component list on a non-"ext" substance, an "ext" external
        // mixture, or a plain substance with no components. Later rows use the same split.
        if (refCompoSize != 0 && !((Corps) n.outletPoint.corps).label.equals("ext")) {
            compoSize = refCompoSize;
            for (int k = 0; k < compoSize; k++) {
                currentComponents = (Object[]) ((Corps) n.outletPoint.corps).components.elementAt(k);
                String componentProperties = (String) currentComponents[0];
                try {
                    // The component's molar mass, read through CompositionEditor, becomes column
                    // 1. If the lookup throws SubstanceNotFoundException, the empty catch keeps
                    // gasFraction from the previous component, or 0 for the first component.
                    CompositionEditor defaultDryEditor = new CompositionEditor(componentProperties, true);
                    gasFraction = ((Corps) defaultDryEditor).molarMass;
                    // For a "cond" first row with hasExternal at 1, row 0's energies are replaced
                    // by the component's values at the stream temperature. Each component
                    // overwrites them, so the last component that resolves is the one kept.
                    if (hasExternal == 1 && (((Corps) n.outletPoint.corps).label.equals("cond") || ((Corps) n.outletPoint.corps).label.equals("ext"))) {
                        double temp = n.outletPoint.getTemperature();
                        streamEnthalpies[0] = defaultDryEditor.getEnthalpy(temp);
                        streamInternalEnergies[0] = defaultDryEditor.getInternalEnergy(temp);
                    }
                } catch (SubstanceNotFoundException e) {
                }
                double molarProportion = AppConstants.parseNumber((String) currentComponents[1]);
                Object componentProfile[] = new Object[3];
                componentProfile[0] = componentProperties;
                componentProfile[1] = AppConstants.doubleToString(gasFraction);
                // The amount is flow * proportion / stream molar mass * component molar mass. For
                // example, flow 2, proportion 0.5, stream molar mass 20 and component molar mass
                // 28 give 1.4.
                componentProfile[2] = AppConstants.doubleToString((getFlowRate(n) * molarProportion / initialMolarMass) * gasFraction);
                mixtureComponents.addElement(componentProfile);
            }

        } else if (refCompoSize != 0) {
            // This branch is reached only for an "ext" substance with components. Column 1 then
            // holds the mixture's fraction for that component instead of a molar mass.
            ExternalSubstance refMix = (ExternalSubstance) n.outletPoint.corps;
            usesExternals = 1;
            refExternalSubstance = refMix.mixtureName;
            refExternalModel = refMix.model;
            compoSize = refCompoSize;
            for (int k = 0; k < compoSize; k++) {
                currentComponents = (Object[]) ((Corps) n.outletPoint.corps).components.elementAt(k);
                String compoName = (String) currentComponents[0];
                gasFraction = refMix.fractions[k];
                double molarProportion = AppConstants.parseNumber((String) currentComponents[1]);
                Object componentProfile[] = new Object[3];
                componentProfile[0] = compoName;
                componentProfile[1] = AppConstants.doubleToString(gasFraction);
                componentProfile[2] = AppConstants.doubleToString((getFlowRate(n) * molarProportion / initialMolarMass) * gasFraction);
                mixtureComponents.addElement(componentProfile);
            }
        } else {
            // a substance without components is added as a single entry
            Object substanceProfile[] = new Object[3];
            // A plain substance is stored as its name, its molar mass and its raw flow.
            substanceProfile[0] = inter;
            substanceProfile[1] = AppConstants.doubleToString(initialMolarMass);  // correspond à la masse molaire
            substanceProfile[2] = AppConstants.doubleToString(getFlowRate(n));	//debit
            mixtureComponents.addElement(substanceProfile);
            compoSize = 1;
        }

        // Later rows merge into the entries that row 0 created.
        for (int i = 1; i < rows.size(); i++) {

            MenuPanel currentTermm = (MenuPanel) ((Object[]) rows.elementAt(i))[0];

            String compareMelange = currentTermm.outletPoint.corps.nom;
            if (((Corps) currentTermm.outletPoint.corps).label.equals("cond") || ((Corps) currentTermm.outletPoint.corps).label.equals("ext")) {
                hasMultiphase = 1;
            }

            double compareMolarMass = (double) ((Corps) currentTermm.outletPoint.corps).molarMass;
            // Any row whose substance name differs from row 0's enables the normalisation and
            // composition update at the end.
            if (!(compareMelange.equals(refCorpsMelange))) {
                globalComponentMismatch = 1;
            }
            // Once a cond/ext stream has appeared, either in row 0 or in this row, a substance
            // name that differs from the first row's raises containsNonDry.
            if (hasMultiphase == 0) {
                if ((((Corps) currentTermm.outletPoint.corps).label.equals("cond")) || ((Corps) currentTermm.outletPoint.corps).label.equals("ext")) {
                    containsNonDry = 1;
                }
            } else if (!(compareMelange.equals(inter))) {
                containsNonDry = 1;
            }

            int currentCompoSize = ((Corps) currentTermm.outletPoint.corps).components.size();

            if (currentCompoSize != 0 && !((Corps) currentTermm.outletPoint.corps).label.equals("ext")) {
                // These warnings only show a dialog on a new JFrame parent; the row is still
                // merged afterwards.
                if (usesExternals == 1) {
                    String message = "Watch out! attempt to connect substance: " + currentTermm.outletPoint.corps + " to an external mixture";
                    JOptionPane.showMessageDialog(new JFrame(), message);

                }

                for (int k = 0; k < currentCompoSize; k++) {
                    currentComponents = (Object[]) ((Corps) currentTermm.outletPoint.corps).components.elementAt(k);
                    String componentProperties = (String) currentComponents[0];
                    if (!(((Corps) currentTermm.outletPoint.corps).label.equals("ext"))) {

                        try {
                            CompositionEditor defaultDryEditor = new CompositionEditor(componentProperties, true);
                            gasFraction = ((Corps) defaultDryEditor).molarMass;
                            // Only the "cond" label is tested here. On a match, this row's
                            // energies are replaced by the component's values at the stream
                            // temperature.
                            if (hasExternal == 1 && (((Corps) currentTermm.outletPoint.corps).label.equals("cond") || ((Corps) currentTermm.outletPoint.corps).label.equals("cond"))) {
                                double temp = currentTermm.outletPoint.getTemperature();
                                streamEnthalpies[i] = defaultDryEditor.getEnthalpy(temp);
                                streamInternalEnergies[i] = defaultDryEditor.getInternalEnergy(temp);
                            }
                        } catch (SubstanceNotFoundException e) {
                        }
                    }

                    // A component that is already listed has its amount added to. Column 1 keeps
                    // the value from the component's first appearance.
                    int componentIndex = indexOfComponent(componentProperties);

                    if (componentIndex == -1) {
                        double molarProportion = AppConstants.parseNumber((String) currentComponents[1]);
                        Object componentProfile[] = new Object[3];
                        componentProfile[0] = componentProperties;
                        componentProfile[1] = AppConstants.doubleToString(gasFraction);
                        componentProfile[2] = AppConstants.doubleToString((getFlowRate(currentTermm) * molarProportion / compareMolarMass) * gasFraction);
                        mixtureComponents.addElement(componentProfile);
                    } else {
                        Object componentProfile[] = new Object[3];
                        Object componentProfile2[] = new Object[3];
                        componentProfile2 = (Object[]) mixtureComponents.elementAt(componentIndex);
                        // The added amount uses the gasFraction just computed for this component,
                        // with the same formula as in the new-entry branch.
                        componentProfile2[2] = AppConstants.doubleToString(AppConstants.parseNumber((String) componentProfile2[2]) + (AppConstants.parseNumber((String) currentComponents[1]) * getFlowRate(currentTermm) / compareMolarMass) * gasFraction);
                        mixtureComponents.setElementAt(componentProfile2, componentIndex);
                    }

                }
            } else if (currentCompoSize != 0) {

                ExternalSubstance compareMix = (ExternalSubstance) currentTermm.outletPoint.corps;

                // A mismatch between external and non-external substances, or between mixtures
                // with a different name or model, only triggers a message.
                if (usesExternals == 0) {
                    String message = "Watch out! attempt to connect external mixture: " + currentTermm.outletPoint.corps + " to another type of substance";
                    JOptionPane.showMessageDialog(new JFrame(), message);
                } else {
                    if (compareMix.mixtureName.equals(refExternalSubstance) && compareMix.model.equals(refExternalModel)) {


                    } else {
                        String message = "Watch out! attempt to connect two different external mixtures";
                        JOptionPane.showMessageDialog(new JFrame(), message);

                    }
                }
                // This is set even when row 0 was not external, so any later plain or
                // component-list row gets the external-mixture warning.
                usesExternals = 1;
                for (int k = 0; k < currentCompoSize; k++) {
                    currentComponents = (Object[]) ((Corps) currentTermm.outletPoint.corps).components.elementAt(k);
                    String compoName = (String) currentComponents[0];
                    int componentIndex = indexOfComponent(compoName);

                    // An external component that is not already listed is reported, and its amount
                    // is not added. External mixtures therefore merge only into names already
                    // present.
                    if (componentIndex == -1) {
                        String message = "Watch out! attempt to connect two different external mixtures";
                        JOptionPane.showMessageDialog(new JFrame(), message);

                    } else {
                        Object componentProfile[] = new Object[3];
                        Object componentProfile2[] = new Object[3];
                        componentProfile2 = (Object[]) mixtureComponents.elementAt(componentIndex);
                        double proportionTotal = AppConstants.parseNumber((String) componentProfile2[2]);
                        double molarProportion = AppConstants.parseNumber((String) currentComponents[1]);
                        gasFraction = compareMix.fractions[k];
                        componentProfile2[2] = AppConstants.doubleToString(proportionTotal + (molarProportion * getFlowRate(currentTermm) / compareMolarMass) * gasFraction);
                        mixtureComponents.setElementAt(componentProfile2, componentIndex);
                    }
                }

            } else {
                if (usesExternals == 1) {
                    String message = "Watch out! attempt to connect substance: " + currentTermm.outletPoint.corps + " to an external mixture";
                    JOptionPane.showMessageDialog(new JFrame(), message);

                }

                // A plain substance merges under its own name, adding its raw flow as the amount.
                int componentIndex = indexOfComponent(compareMelange);

                if (componentIndex == -1) {
                    Object componentProfile[] = new Object[3];
                    componentProfile[0] = compareMelange;
                    componentProfile[1] = AppConstants.doubleToString(compareMolarMass);
                    componentProfile[2] = AppConstants.doubleToString(getFlowRate(currentTermm));
                    mixtureComponents.addElement(componentProfile);
                } else {
                    Object componentProfile[] = new Object[3];
                    Object componentProfile2[] = new Object[3];
                    componentProfile2 = (Object[]) mixtureComponents.elementAt(componentIndex);
                    componentProfile2[2] = AppConstants.doubleToString(AppConstants.parseNumber((String) componentProfile2[2]) + getFlowRate(currentTermm));
                    mixtureComponents.setElementAt(componentProfile2, componentIndex);
                }
            }
        }

        // Each amount is divided by its column-1 value and then scaled so the results sum to 1.
        // For example, amounts 4 and 6 with column-1 values 2 and 3 give 2 + 2 = 4, so sumMolaires
        // becomes 0.25 and the fractions are 0.5 and 0.5.
        if (globalComponentMismatch == 1) {

            // normalise the collected amounts into fractions of the mixed stream
            double sumMolaires = 0;
            double componentVolumeFraction;
            for (int i = 0; i < mixtureComponents.size(); i++) {
                Object currentProportionss[] = new Object[3];
                currentProportionss = (Object[]) mixtureComponents.elementAt(i);
                componentVolumeFraction = AppConstants.parseNumber((String) currentProportionss[1]);
                sumMolaires += (AppConstants.parseNumber((String) currentProportionss[2])) / componentVolumeFraction;
            }
            sumMolaires = 1 / sumMolaires;
            String componentArray[] = new String[mixtureComponents.size()];
            double fractionArray[] = new double[mixtureComponents.size()];
            for (int i = 0; i < mixtureComponents.size(); i++) {
                Object currentProportionss[] = new Object[3];
                currentProportionss = (Object[]) mixtureComponents.elementAt(i);
                componentArray[i] = (String) currentProportionss[0];
                componentVolumeFraction = AppConstants.parseNumber((String) currentProportionss[1]);
                fractionArray[i] = sumMolaires * (AppConstants.parseNumber((String) currentProportionss[2])) / componentVolumeFraction;

            }
            if (containsNonDry == 1) {
                hasNonIdeal = true;
            }

            // The composition is registered in a new GasCatalog under the inlet substance's name.
            // The plain form is used when no external mixture was involved; otherwise the model
            // and external mixture name are passed as well. The same arrays are then set on the
            // inlet substance.
            GasCatalog customComposition = new GasCatalog();
            if (usesExternals == 0) {


                customComposition.addComposition(((MenuPanel) currentNode).inletPoint.corps.nom, componentArray, fractionArray);
            } else {
                customComposition.addMixture(((MenuPanel) currentNode).inletPoint.corps.nom, refExternalModel, refExternalSubstance, componentArray, fractionArray);
            }
            ((MenuPanel) currentNode).inletPoint.corps.setComposition(componentArray, fractionArray, null);

        }
    }

    /**
     * Performs a linear search for an exact name match and returns the first matching index, or -1
     * if the name is absent.
     */
    private int indexOfComponent(String name) {
        Object array[] = new Object[3];

        for (int i = 0; i < mixtureComponents.size(); i++) {
            array = (Object[]) mixtureComponents.elementAt(i);
            if (((String) array[0]).equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reverses setCurrentNode's registrations; it does nothing when there is no current node or
     * the node has no inlet point.
     */
    void unlinkCurrentNode() {
        if (currentNode != null && ((MenuPanel) currentNode).inletPoint != null) {
            ((MenuPanel) currentNode).inletPoint.removeObserver(this, "node");
            removeListener(((MenuPanel) currentNode).inletPoint);
        }
    }

    /**
     * Sets up the open/closed radio pair on a null layout with fixed bounds. The translated texts
     * replace the English ones, and open system is selected by default.
     */
    public MixerNodeFrame() {
        addedToFrame = false;
        systemGroup = new ButtonGroup();
        getContentPane().setLayout(null);
        setTitle("Mixer Node");
        addWindowListener(new ClosingAdapter(this));
        contentPanel.remove(flowSettingButton);
        setTitle(Translations.messages.getString("Noeud_melangeur"));
        label = Translations.messages.getString("melangeur");
        typeField.setText(label);
        primType = "Mixer";
        // A single MixerItemListener serves both radio buttons; it dispatches to the
        // onOpenSelected and onClosedSelected handlers.
        MixerItemListener mixeritemlistener = new MixerItemListener(this);
        radioButtons.addItemListener(mixeritemlistener);
        typeRadio.addItemListener(mixeritemlistener);
        radioButtons.setSelected(true);
        systemGroup.add(radioButtons);
        systemGroup.add(typeRadio);
        radioButtons.setText("open system");
        radioButtons.setActionCommand("systeme_ouvert");
        contentPanel.add(radioButtons);
        radioButtons.setBounds(426, 72, 130, 24);
        typeRadio.setText("closed system");
        typeRadio.setActionCommand("systeme_ferme");
        contentPanel.add(typeRadio);
        typeRadio.setBounds(556, 72, 130, 24);
        radioButtons.setText(Translations.messages.getString("systeme_ouvert"));
        typeRadio.setText(Translations.messages.getString("systeme_ferme"));
    }

    /**
     * Returns the total mass flow from the last compute, or 0 before the first compute.
     */
    public double getValue() {
        return deltaH;
    }

    /**
     * i is 1-based, so row i is written to tableData[i - 1]. Numbers are grouped in the current
     * locale: flow with 4 decimals, temperature (shifted by offset) with 2, and enthalpy with 2.
     */
    protected void fillRow(int i, Object aobj[]) {
        MenuPanel chemlinknode = (MenuPanel) aobj[0];
        tableData[i - 1][0] = chemlinknode.name;
        tableData[i - 1][1] = AppConstants.formatNumberGrouped(getFlowRate(chemlinknode), 4, AppConstants.currentLocale);
        tableData[i - 1][2] = AppConstants.formatNumberGrouped(chemlinknode.outletPoint.temperature - AppConstants.offset, 2, AppConstants.currentLocale);
        tableData[i - 1][3] = AppConstants.formatNumberGrouped(getStreamEnthalpy(chemlinknode), 2, AppConstants.currentLocale);
    }

    /**
     * A null node is ignored. Otherwise this frame observes the node's inlet point and adds that
     * point as a listener, and unlinkCurrentNode removes both.
     */
    void setCurrentNode(MenuPanel chemlinknode) {
        if (chemlinknode != null) {
            currentNode = chemlinknode;
            transferNodeField.setText(chemlinknode.name);
            if (chemlinknode.inletPoint != null) {
                chemlinknode.inletPoint.addObserver(this, "node", "true");
                addListener(chemlinknode.inletPoint);
            }
        }
    }

    /**
     * Starts with an empty rows Vector, which compute, fillRow and the node-removal code all
     * iterate.
     */
    public MixerNodeFrame(ProjetDemo projetthopt) {
        this();
        project = projetthopt;
        rows = new Vector();
    }

    /**
     * The first two tab-separated tokens are consumed before the flag is read by its key. Both
     * buttons are then set explicitly so the selection always matches the saved flag.
     */
    public void readOptions(String s) {
        tokenizer = new StringTokenizer(s, "\t");
        tokenizer.nextToken();
        tokenizer.nextToken();
        boolean flag = AppConstants.parseBoolean(AppConstants.findValue(s, "open_syst="));
        radioButtons.setSelected(flag);
        typeRadio.setSelected(!flag);
    }

    /**
     * Registers this frame both ways with the node and with its outlet point; removeNodeRow undoes
     * this.
     */
    public void linkNode(MenuPanel chemlinknode) {
        addObserver(chemlinknode.outletPoint, "node", "true");
        chemlinknode.outletPoint.addListener(this);
        addObserver(chemlinknode, "node", "true");
        chemlinknode.addListener(this);
    }

    /**
     * The name is stored and shown before setTransferNode runs, and rows is created first.
     */
    public MixerNodeFrame(String s, ProjetDemo projetthopt, String s1) {
        this();
        ((Translations) this).name = s;
        project = projetthopt;
        rows = new Vector();
        nameField.setText(s);
        setTransferNode(s1);
    }

    /**
     * The body is empty, so value change events received here trigger no recomputation.
     */
    public void valueChanged(ValueChangeEvent valuechangeevent) {
    }

    void onClose(WindowEvent windowevent) {
        dispose();
    }

    /**
     * compute, buildComposition and fillRow all read flows through this method, so an override
     * changes every one of those uses.
     */
    protected double getFlowRate(MenuPanel chemlinknode) {
        return chemlinknode.massFlow;
    }

    /**
     * The size is read before super.addNotify because the insets are only known after it. The
     * first time through, the window grows by the insets and every content-pane component is
     * shifted by the top-left inset, so the null-layout positions sit inside the decorations.
     */
    public void addNotify() {
        Dimension dimension = getSize();
        super.addNotify();
        if (addedToFrame) {
            return;
        }
        Insets insets = getInsets();
        setSize(insets.left + insets.right + dimension.width, insets.top + insets.bottom + dimension.height);
        Component acomponent[] = getContentPane().getComponents();
        for (int i = 0; i < acomponent.length; i++) {
            Point point = acomponent[i].getLocation();
            point.translate(insets.left, insets.top);
            acomponent[i].setLocation(point);
        }

        addedToFrame = true;
    }

    /**
     * compute and fillRow read enthalpy through this method, so an override affects both the
     * mixing sum and the table.
     */
    protected double getStreamEnthalpy(MenuPanel chemlinknode) {
        return chemlinknode.outletPoint.enthalpy;
    }

    /**
     * Selecting closed system unchecks and removes isobaricCheckBox, turns off deltaHMode and
     * relabels the field as "u global", matching the u1 that compute displays.
     */
    void onClosedSelected(ItemEvent itemevent) {
        if (typeRadio.isSelected()) {
            isobaricCheckBox.setSelected(false);
            contentPanel.remove(isobaricCheckBox);
            deltaHMode = false;
            hGlobalLabel.setText("u global");
        }
        repaint();
    }

    /**
     * Selecting open system restores deltaHMode, the "h global" label and isobaricCheckBox.
     */
    void onOpenSelected(ItemEvent itemevent) {
        if (radioButtons.isSelected()) {
            deltaHMode = true;
            hGlobalLabel.setText("h global");
            contentPanel.add(isobaricCheckBox);
        }
        repaint();
    }
}
