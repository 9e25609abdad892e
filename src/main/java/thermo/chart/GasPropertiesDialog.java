/*
 * A modal dialog that edits a ChartWindow's minimum and maximum temperature, pressure and line
 * count, plus three check boxes for loading the base gas, defining a new gas and showing the
 * composition. The values sit in this dialog's fields; applyToSettings copies them into the
 * window's new... fields and flags and then runs checkInputs. The constructor reads the window's
 * current values and applies them once before building the panels; buttons and check boxes go to
 * separate listener objects.
 */
package thermo.chart;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import unnamed.AppConstants;
import unnamed.NumberField;

/**
 * Tableau de dialogue pour la saisie des propriŽtŽs de la fen^tre drawWin.
 */
public class GasPropertiesDialog extends JDialog {

	JButton cancelButton;
	NumberField pressureField;
	JCheckBox newGasCheck;
	boolean newGasDefined;
	ChartWindow gasSettings;
	boolean baseGasCharged;
	double maxTemp;
	double minTemp;
	boolean compositionShown;
	NumberField maxTempField;

	/**
	 * Unlike the chart classes, this bundle is loaded by AppConstants.appName.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle(
			AppConstants.appName, // Les intituli§s du programme
			AppConstants.currentLocale);

	/**
	 * Chain of listeners built by addOkListener; null until the first one is added.
	 */
	protected ActionListener okListener = null;
	JButton okButton;
	double pressure;
	NumberField tableRowsField;
	int tableRows;
	JCheckBox compositionCheck;
	JCheckBox baseGasCheck;
	NumberField minTempField;

	/**
	 * Ouvre le tableau de dialogue des spŽcifications du gaz initial.
	 * 
	 * @param parent
	 *            le cadre de la fen^tre mre
	 * @param title
	 *            la chaine de caractres titre du tableau.
	 * @param grapheSettings
	 *            la fenêtre dont les réglages sont édités.
	 * @param okText
	 *            le texte du bouton valider *
	 * @param cancelText
	 *            le texte du bouton annuler
	 */
	public GasPropertiesDialog(final Frame parent, final String title,
			final ChartWindow grapheSettings, final String okText,
			final String cancelText) {
		super(parent, title, true);
		gasSettings = grapheSettings;
		this.setFont(grapheSettings.baseFont);
		baseGasCharged = false;
		// A width of 1920 pixels gives 1920 / 66.66 = 28.8, truncated to a 28 point font, which
		// replaces the base font set above.
		final int fontSize = (int) (Toolkit.getDefaultToolkit().getScreenSize().width / 66.66);
		this.setFont(new Font("sansserif", Font.PLAIN, fontSize));
		final ExclusiveOptionListener optionListener = new ExclusiveOptionListener(
				this);
		final SettingsDialogListener settingsActionListener = new SettingsDialogListener(
				this);
		minTemp = grapheSettings.tempMin;
		maxTemp = grapheSettings.tempMax;
		pressure = grapheSettings.pressure;
		tableRows = grapheSettings.lineCount;
		// At this point compositionShown, newGasDefined and baseGasCharged are all false, so the
		// window's pending flags are cleared.
		applyToSettings();
		getContentPane().setLayout(new BorderLayout(15, 15));

		final JPanel subPanel1 = new JPanel();

		subPanel1.setFont(grapheSettings.baseFont);
		subPanel1.setLayout(new FlowLayout(FlowLayout.CENTER, 25, 15));
		getContentPane().add("South", subPanel1);

		// A null text leaves that button out.
		if (okText != null) {
			okButton = new JButton(okText);
			okButton.setActionCommand("OK");
			okButton.addActionListener(settingsActionListener);
			subPanel1.add(okButton);
		}
		if (cancelText != null) {
			cancelButton = new JButton(cancelText);
			cancelButton.setActionCommand("Annuler");
			cancelButton.addActionListener(settingsActionListener);
			subPanel1.add(cancelButton);

		}
		final JPanel subPanel2 = new JPanel();
		subPanel2.setFont(grapheSettings.baseFont);
		// Two columns of label and control; the empty labels pad the left column beside each check
		// box.
		subPanel2.setLayout(new GridLayout(0, 2, 5, 5));
		getContentPane().add("West", subPanel2);

		minTempField = new NumberField(grapheSettings.tempMin, 8);
		maxTempField = new NumberField(grapheSettings.tempMax, 8);
		pressureField = new NumberField(grapheSettings.pressure, 8);
		tableRowsField = new NumberField(grapheSettings.lineCount, 0);

		subPanel2.add(new JLabel(bundle
				.getString("Temperature_minimale_(C)")));
		subPanel2.add(minTempField);
		subPanel2.add(new JLabel(bundle.getString("Temperature_maximale_(C)")));
		subPanel2.add(maxTempField);
		subPanel2.add(new JLabel(bundle.getString("Pression_(bar)")));
		subPanel2.add(pressureField);
		final JLabel space1 = new JLabel("");
		baseGasCheck = new JCheckBox(bundle.getString("Charge_gaz_base"));
		baseGasCheck.setSelected(false);
		baseGasCheck.addActionListener(optionListener);
		subPanel2.add(new JLabel(""));
		subPanel2.add(baseGasCheck);
		newGasCheck = new JCheckBox(bundle.getString("Definir_nouv_gaz"));
		newGasCheck.setSelected(false);
		newGasCheck.addActionListener(optionListener);
		subPanel2.add(space1);
		subPanel2.add(newGasCheck);
		compositionCheck = new JCheckBox(bundle
				.getString("Afficher_la_composition_du"));
		compositionCheck.setSelected(false);
		compositionCheck.addActionListener(optionListener);
		subPanel2.add(new JLabel(""));
		subPanel2.add(compositionCheck);
		pack();
		// Puts the window's cursor back to the default one once the dialog is built.
		grapheSettings.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Applique les nouvelles valeurs aux variables de la fen^tre.
	 */
	public void applyToSettings() {
		gasSettings.newTempMin = minTemp;
		gasSettings.newTempMax = maxTemp;
		gasSettings.newPressure = pressure;
		gasSettings.isoCount = tableRows;

		gasSettings.needsGasSelect = compositionShown;
		gasSettings.pendingNewGas = newGasDefined;

		// baseGasCharged is handed over once and then reset, so the next call does not request a
		// new chart again.
		gasSettings.pendingNewChart = baseGasCharged;
		if (baseGasCharged)
			baseGasCharged = false; // afin que 'disparaisse' pour la prochaine
									// fois
		checkInputs(false); // pas d'affichage
	}

	/**
	 * @param listener
	 */
	public void addOkListener(final ActionListener listener) {
		// AWTEventMulticaster chains the new listener onto any already added.
		okListener = AWTEventMulticaster.add(okListener, listener);
	}

	/**
	 * Verifie la cohŽrence des valeurs entrŽes dans le tableau
	 * 
	 * @param printMsg
	 * @return vrai si cohŽrent
	 */
	final boolean checkInputs(boolean printMsg) {
		String mess;
		// Verification de la coherence des parametres

		if (pressure < 0)
		{
			mess = bundle.getString("press<=0");

			if (printMsg)
			{
				JOptionPane.showMessageDialog(GasPropertiesDialog.this, mess);
			}
			else
			{
				Toolkit.getDefaultToolkit().beep();
			}
			return false;
		}
		if (minTemp >= maxTemp)
		{
			mess = bundle.getString("Tmin>Tmax");
			if (printMsg)
			{
				JOptionPane.showMessageDialog(GasPropertiesDialog.this, mess);
			}
			else
			{
				Toolkit.getDefaultToolkit().beep();
			}
			return false;
		}

		return true;
	}
}
