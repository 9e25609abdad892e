/*
 * Edits a user-defined gas mixture and saves it under a given name. saveGas reads the name,
 * mole-fraction and mass-fraction columns of the table rows, decides from the current column order
 * whether mole or mass fractions are checked, validates their range and sum and fills one missing
 * zero entry. The accepted composition is registered in a new GasCatalog, a body is built again
 * from the name, and its values are written back into the rows. The owning SimulationWindow
 * receives the new body, which is also added to its project's body list. The name-only constructor
 * starts from a pure N2 body and saves it at once.
 */
package thermo.thopt;

import java.awt.Cursor;
import java.util.Vector;

import javax.swing.JOptionPane;

import thermo.chart.GasCompositionEditor;
import fluid.corps.CompositionEditor;
import fluid.corps.GasCatalog;
import fluid.corps.SubstanceNotFoundException;
import unnamed.AppConstants;

public class MixtureEditor extends GasCompositionEditor {

    /**
     * Same window as the inherited owner, typed as SimulationWindow so saveGas can set its body
     * and reach its project.
     */
    SimulationWindow owner2;

    public void saveGas(String gasName) {

        // Saving goes ahead when there is no body or the body is not a special mixture; a special
        // mixture only gets the mess_31a notice.
        if (corps != null && !corps.isSpecialMixture || corps == null) {
            int i = 0;
            double sommeFract = 0, sommeMasse = 0;
            double moleFract[], massFract[];
            double tolerance = 0.000001;

            int columnIndex[] = new int[3];
            int massFractInd = -1;
            int iMainCol = -1;
            // getColumnIndex returns the current view position of the column with that header, so
            // dragging columns changes these values; a header that is not found makes it throw
            // IllegalArgumentException.
            columnIndex[0] = tableHeader.getColumnModel().getColumnIndex(messages.getString("nom_comp"));
            columnIndex[1] = tableHeader.getColumnModel().getColumnIndex(messages.getString("fract_mol"));
            columnIndex[2] = tableHeader.getColumnModel().getColumnIndex(messages.getString("fract_mass"));
            int indices[] = new int[2];
            // indices[0] and indices[1] record which of the three headers sits at view positions 0
            // and 1; the default order name, mole, mass gives columnIndex {0,1,2} and indices
            // {0,1}.
            for (i = 0; i < 3; i++) {
                if (columnIndex[i] == 0) {
                    indices[0] = i;
                }
                if (columnIndex[i] == 1) {
                    indices[1] = i;
                }
            }
            // iMainCol is the last of view positions 0 and 1 holding the name column, or -1. With
            // indices {0,1} it is 0, so massFractInd = indices[1] = 1 and mole fractions are
            // checked; with the mass column dragged to position 1, massFractInd is 2 and mass
            // fractions are checked; with the name at position 1 it stays -1, which also means
            // mass.
            for (int k = 0; k < 2; k++) {
                if (indices[k] == 0) {
                    iMainCol = k;
                }
            }
            if (iMainCol == -1) {
                massFractInd = indices[0];
            }
            if (iMainCol == 0) {
                massFractInd = indices[1];
            }
            // Values are read from rows in model order (0 name, 1 mole, 2 mass), whatever view
            // order was found above.
            rowCount = table.getRowCount();
            sommeFract = 0;
            sommeMasse = 0;
            moleFract = new double[rowCount];
            massFract = new double[rowCount];

            boolean erreur = false;
            // Each out-of-range row shows its own dialog, so several bad rows give several
            // messages; only the fraction kind chosen above is range-checked.
            for (i = 0; i < rowCount; i++) {
                moleFract[i] = AppConstants.parseNumberLocale((String) rows[i][1], AppConstants.currentLocale);
                sommeFract += moleFract[i];
                massFract[i] = AppConstants.parseNumberLocale((String) rows[i][2], AppConstants.currentLocale);
                sommeMasse += massFract[i];
                moleFract[i] = AppConstants.parseNumberLocale((String) rows[i][1], AppConstants.currentLocale);
                if (massFractInd == 1) {
                    if (moleFract[i] < 0 || moleFract[i] > 1) {
                        erreur = true; //  avertir erreur hors de [0, 1]
                        String s = messages.getString("mess_306");
                        JOptionPane.showMessageDialog(owner, s);
                    }
                } else {
                    if (massFract[i] < 0 || massFract[i] > 1) {
                        erreur = true; //  avertir erreur hors de [0, 1]
                        String s = messages.getString("mess_307");
                        JOptionPane.showMessageDialog(owner, s);
                    }
                }
            }

            // The sum limit allows 1e-6 of rounding above 1; sums below 1 are left to the fill
            // step below.
            if (massFractInd == 1 && sommeFract > 1.000001) {
                erreur = true;    //  avertir erreur supérieure à 1
                String s = messages.getString("mess_308");
                JOptionPane.showMessageDialog(owner, s);
            }
            if (massFractInd != 1 && sommeMasse > 1.000001) {
                erreur = true;    // avertir erreur supérieure à 1

                String s = messages.getString("mess_309");
                JOptionPane.showMessageDialog(owner, s);
            }
            double error = 0;
            // error is the squared distance of the sum from 1. If nothing failed so far, the first
            // zero entry takes the remainder and error is cleared: mole fractions 0.79 and 0 sum
            // to 0.79, so the second becomes 0.21. Only the checked fraction kind is filled; the
            // other array keeps its parsed values.
            if (massFractInd == 1) {
                error = (sommeFract - 1) * (sommeFract - 1);
                for (i = 0; i < rowCount; i++) {
                    if (!erreur && moleFract[i] == 0) {
                        moleFract[i] = (1 - sommeFract);
                        error = 0; //  pour passer outre
                        break;
                    }
                }
            } else {
                error = (sommeMasse - 1) * (sommeMasse - 1);
                for (i = 0; i < rowCount; i++) {
                    if (!erreur && massFract[i] == 0) {
                        massFract[i] = (1 - sommeMasse);
                        error = 0; //  pour passer outre
                        break;
                    }
                }
            }
            // A tolerance of 1e-6 on the squared distance accepts sums within 0.001 of 1; with a
            // sum of 0.9 and no zero entry, error is 0.01 and the save is refused.
            if (!erreur && error < tolerance) {
                String maChaine = "";
                Vector Vmoleslist = new Vector();
                String listeComposantsNom[] = new String[rowCount];
                for (i = 0; i < rowCount; i++) {
                    listeComposantsNom[i] = (String) rows[i][0];
                    Vmoleslist.addElement(rows[i][0] + ";" +
                            AppConstants.doubleToString(moleFract[i]) + ";" +
                            AppConstants.doubleToString(massFract[i]));
                }
                Vmoleslist.addElement("false");
                // A fresh catalog stores the composition under gasName, and the owner's current
                // body gets the same arrays before it is replaced further down.
                mixture = new GasCatalog();
                mixture.addUserComposition(gasName, listeComposantsNom, moleFract, massFract);
                String maStr = gasName;
                owner2.corps.setComposition(listeComposantsNom, moleFract, massFract);
                try {
                    // The rows are rewritten from the body built from maStr, formatted to 6 digits
                    // in the current locale; a SubstanceNotFoundException here leaves the rows as
                    // they were and ends the save without a message.
                    corps = new CompositionEditor(maStr, false);
                    for (i = 0; i < rowCount; i++) {
                        rows[i][0] = corps.componentNames[i];
                        rows[i][1] = AppConstants.formatNumberGrouped(corps.moleFractions[i], 6, AppConstants.currentLocale);
                        rows[i][2] = AppConstants.formatNumberGrouped(corps.massFractions[i], 6, AppConstants.currentLocale);
                        modified = true;
                        this.gasName = gasName;
                        // The gas joins the project list once, with the first row.
                        if (owner2 != null && i == 0) {
                            owner2.corps = corps;
                            ((Translations) owner2).project.corpsList.addElement(owner2.corps);
                            owner2.setCorps(owner2.corps);
                        }
                    }
                    // Hiding and showing the table again makes it redraw the rewritten rows.
                    table.setVisible(false);
                    table.setVisible(true);
                } catch (SubstanceNotFoundException ex2) {
                    return;
                }
            } else {
                // After any failed check the editor windows are shown again so the values can be
                // corrected.
                String res = messages.getString("tot_fract_mol");
                JOptionPane.showMessageDialog(AppConstants.mainFrame, res);
                owner.setVisible(true);
                frame.setVisible(true);
            }
        } else {
            JOptionPane.showMessageDialog(AppConstants.mainFrame,
                    bundle.getString("mess_31a"));
        }
    }

    /**
     * Wraps an existing body; the superclass builds the editor from it.
     */
    public MixtureEditor(SimulationWindow owner, CompositionEditor dao) {
        super(owner, dao);

        owner2 = owner;
    }

    /**
     * Starts a new mixture named s: the owner's current body is detached and replaced by a body
     * built from the air entry and renamed s, whose composition is then set to pure N2 with both
     * fractions 1. The editor UI is built from that body, the frame is hidden and saveGas runs at
     * once, so the gas is stored under s.
     */
    public MixtureEditor(SimulationWindow owner, String s) {

        initialName = s;
        this.owner = owner;
        this.owner2 = owner;
        CompositionEditor dao = null;

        try {
            dao = new CompositionEditor(messages.getString("air"), false);
            dao.isSpecialMixture = false;
            dao.nom = s;
            corps = dao;
            if (owner.corps != null) owner.detachCorps(owner.corps);
            owner.setCorps(corps);
        } catch (SubstanceNotFoundException e) {
        }

        String nom[] = new String[1];
        double massFract[] = new double[1];
        double moleFract[] = new double[1];
        String nominerte = "N2";
        nom[0] = nominerte;
        moleFract[0] = 1;
        massFract[0] = 1;
        corps.setComposition(nom, moleFract, massFract);

        this.owner2 = owner;

        owner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        buildUi(corps);
        frame.setVisible(false);
        saveGas(s);
    }

    /**
     * Save hook of the superclass, sent to saveGas so every save goes through the same checks.
     */
    protected void save(String s) {
        saveGas(s);
    }

}
