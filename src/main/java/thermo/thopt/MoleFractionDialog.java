/*
 * Dialog that checks the mole or mass fractions typed into the component table and stores them as
 * a named mixture. setMixtureName works out the edited basis from the current column order, checks
 * ranges and sums, and fills the first zero entry with the remainder. It then derives mass
 * fractions from molar weights and registers the mixture in a new GasCatalog. If an owner exists,
 * it gets the substance, which is added to the project when absent. Invalid input shows a message
 * and re-displays the dialog.
 */
package thermo.thopt;

import java.util.Vector;

import javax.swing.JOptionPane;

import fluid.corps.Corps;
import fluid.corps.ExternalSubstance;
import fluid.corps.GasCatalog;

import unnamed.AppConstants;

/*
 * Boite de dialogue d'entrée des fractions molaires des composants du mélange.
 */
public class MoleFractionDialog extends MainFrame {
	public void setMixtureName(String name) {
		int[] position = new int[3];

		position[0] =
			tableHeader.getColumnModel().getColumnIndex(messages.getString("nom_comp"));

		position[1] =
			tableHeader.getColumnModel().getColumnIndex(fractionLabel);

		position[2] =
			tableHeader.getColumnModel().getColumnIndex(massFractionLabel);

		// identification de la colonne des fractions molaires en edition :
		int[] coln = new int[2];

		// position holds each column's current view index; coln[0] and coln[1] record which
		// logical column is shown first and second.
		for (int k = 0; k < 3; k++) {
			if (position[k] == 0)
				coln[0] = k;

			if (position[k] == 1)
				coln[1] = k;
		}

		// dedit is set from the column shown beside the name. The default order name, mole, mass
		// gives 1, so mole fractions are checked. If the name column is second, dedit stays -1 and
		// mass fractions are checked.
		int dedit = -1;
		int coml = -1;

		for (int j = 0; j < 2; j++) {
			if (coln[j] == 0) {
				coml = j;
			}
		}

		if (coml == -1) {
			dedit = coln[0];
		}

		if (coml == 0) {
			dedit = coln[1];
		}

		rowCount = table.getRowCount();

		double s = 0., ss = 0.;

		double[] f = new double[rowCount];

		double[] fm = new double[rowCount];

		boolean fait = false;

		for (int i = 0; i < rowCount; i++) {
			f[i] =
				AppConstants.parseNumberLocale(
					(String) tableData[i][1],
					AppConstants.currentLocale);

			fm[i] =
				AppConstants.parseNumberLocale(
					(String) tableData[i][2],
					AppConstants.currentLocale);

			// Only the edited basis is range-checked; fait records any failure so nothing is
			// stored.
			if (dedit == 1 && (f[i] < 0. || f[i] > 1)) {
				String error = messages.getString("mess_306");

				JOptionPane.showMessageDialog(
					parentFrame,
					error);

				fait = true;
			}

			if (dedit != 1 && (fm[i] < 0. || fm[i] > 1)) {
				String error = messages.getString("mess_307");

				JOptionPane.showMessageDialog(
					parentFrame,
					error);

				fait = true;
			}

			s += f[i];

			ss += fm[i];
		}

		if (dedit == 1 && s > (1 + 1.0e-6)) {
			String error = messages.getString("mess_308");
			JOptionPane.showMessageDialog(parentFrame, error);
			fait = true;
		}

		if (dedit != 1 && ss > (1 + 1.0e-6)) {
			String error = messages.getString("mess_309");
			JOptionPane.showMessageDialog(parentFrame, error);
			fait = true;
		}

		double errs;

		// errs is the squared distance of the sum from 1. The first zero entry absorbs the
		// remainder, so 0.3, 0.5, 0 becomes 0.3, 0.5, 0.2. Without a zero entry, sums within about
		// 0.001 of 1 still pass.
		if (dedit == 1) {
			errs = (s - 1) * (s - 1);

			for (int i = 0; i < rowCount; i++) {
				if (!fait && f[i] == 0.) {
					f[i] = 1 - s;
					errs = 0.;
					break;
				}
			}

			corps.scaleFactor = 1;
		} else {
			errs = (ss - 1) * (ss - 1);

			for (int i = 0; i < rowCount; i++) {
				if (!fait && fm[i] == 0.) {
					fm[i] = 1 - ss;
					errs = 0.;
					break;
				}
			}

			corps.scaleFactor = 0;
		}

		if (!fait && errs < 1.0e-6) {
			String composants = "";

			Vector<String> ok = new Vector<>();
			String[] amounts = new String[rowCount];

			for (int i = 0; i < rowCount; i++) {
				amounts[i] = (String) tableData[i][0];

				ok.addElement(
					tableData[i][0] + ";"
						+ AppConstants
						.doubleToString(f[i])
						+ ";" + AppConstants.doubleToString(fm[i]));
			}

			corpsTableModel = new GasCatalog();

			// The complementary column is converted from the entered one with the component
			// molar weights, then normalised.
			double[] mw = corps.getMolarWeights();
			if (mw != null) {
				double sum = 0.;
				for (int k = 0; k < rowCount; k++) {
					// Row k pairs with mw[k+1]. Mole fractions 0.5 and 0.5 with weights 2 and 32
					// give 1/17 and 16/17 once normalised.
					fm[k] = corps.isMolarBasis() ? f[k] * mw[k + 1] : f[k] / mw[k + 1];
					sum += fm[k];
				}
				for (int k = 0; k < rowCount; k++)
					fm[k] /= sum;
			}

			corpsTableModel.putMixture(
				name,
				corps.getModel(),
				corps.getMixtureName(),
				amounts,
				f,
				fm);

			if (owner != null) {
				owner.corps = corps;

				owner.corps.setComposition(corps.componentNames, f, fm);

				// Added only when no project substance has the same function name, so re-entering
				// a mixture adds no duplicate.
				if (((Translations) owner).project.findCorps(
					corps.getFunctionName())
					== null)
					((Translations) owner).project.corpsList.addElement(
						owner.corps);

				owner.setCorps(owner.corps);
			}
		} else {
			String mess = messages.getString("tot_fract_mol");
			JOptionPane.showMessageDialog(parentFrame, mess);
			parentFrame.setVisible(true);
			frame.setVisible(true);
		}
	}

	protected void selectMixture(String name) {
		setMixtureName(name);
	}

	SimulationWindow owner;

	public MoleFractionDialog(
		SimulationWindow frame,
		ExternalSubstance initial) {
		super(frame, initial);
		owner = frame;
	}

	/**
	 * Converts between bases, with facteurs[0] as mixture molar mass and facteurs[k+1] as
	 * component weights; null changes nothing. On the mole basis with mole fractions summing to 1,
	 * mass fractions become x·Mk/M. Otherwise, mass fractions summing to 1 give normalised mole
	 * fractions and the mass basis is set. If neither sum is near 1, nothing changes.
	 */
	private void updateFractions(double[] facteurs) {
		if (facteurs == null)
			return;

		((Corps) corps).molarMass = facteurs[0];

		double sn = 0.0;
		double sw = 0.0;

		for (int k = 0; k < corps.amounts.length; k++) {
			sn += corps.amounts[k];
			sw += corps.massFractions[k];
		}

		double round = (sn - 1) * (sn - 1);
		double mround = (sw - 1) * (sw - 1);

		if (round < 1.0e-6 && corps.scaleFactor == 1) {
			for (int k = 0; k < corps.amounts.length; k++) {
				corps.massFractions[k] =
					corps.amounts[k] * facteurs[k + 1] / ((Corps) corps).molarMass;
			}
			return;
		}

		if (mround < 1.0e-6) {
			corps.scaleFactor = 0.;

			double nt = 0.0;

			for (int k = 0; k < corps.amounts.length; k++) {
				corps.amounts[k] =
					corps.massFractions[k] / facteurs[k + 1] * ((Corps) corps).molarMass;

				nt += corps.amounts[k];
			}

			for (int k = 0; k < corps.amounts.length; k++) {
				corps.amounts[k] /= nt;
			}

			return;
		}

	}
}
