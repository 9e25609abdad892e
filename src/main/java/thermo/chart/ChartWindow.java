package thermo.chart;

import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FileDialog;
import java.awt.MenuBar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

import fluid.corps.SubstanceNotFoundException;
import fluid.corps.WaterProperties;
import fluid.corps.CompositionEditor;
import fluid.corps.GasCatalog;
import fluid.corps.Corps;
import thermo.thopt.LicenseChecker;

import unnamed.NoticeException;
import unnamed.FontMenu;
import unnamed.AppConstants;
import unnamed.BisectionFunction;
import unnamed.MessageDialog;

public class ChartWindow extends ThermoApplication implements BisectionFunction, ActionListener {
	/**
	 * Wet-bulb temperatures in °C for the t' lines, filled by loadIsoFile and read by the chart
	 * builders only while AppConstants.initialized is false.
	 */
	double[] tPrimeValues;
	/**
	 * Pending chart settings from the parameters dialog; saveState copies newTempMin, newTempMax,
	 * newPressure and isoCount into tempMin, tempMax, pressure and lineCount.
	 */
	double newTempMin;
	/**
	 * Target enthalpy read by tprimeResidual and wetBulbResidual; wetBulbSolve and the wet-bulb
	 * branch of applyInputChangeDry set it just before bisecting, so any new caller of those
	 * residuals must do the same.
	 */
	double enthalpyConstant;
	private static final long serialVersionUID = 3944998513378948659L;
	double absTemp; // high temperature of the chart
	protected unnamed.FontMenuItem chargeGasItem;
	/**
	 * Enthalpy bounds in kJ/kg: buildChartData spreads the default isenthalpes between them, and
	 * applyInputChangeDry reuses them as the accepted range for an entered enthalpy at fixed
	 * humidity ratio.
	 */
	double enthalpyMin;
	protected unnamed.FontMenuItem importItem;
	/**
	 * Specific volume in m3/kg of the current state; it is also the target vaporResidual solves
	 * for, so the constant-volume loops in the chart builders overwrite it.
	 */
	double specificVolume;
	protected unnamed.FontMenuItem exportItem;
	/**
	 * Wet-bulb temperature in kelvin; computeState sets it from wetBulbSolve, or to the dry-bulb
	 * value in the supersaturated zone.
	 */
	double wetBulbTempK;
	/**
	 * Iso line count entered in the parameters dialog; saveState copies it into lineCount.
	 */
	int isoCount;
	double lowTemp; // low temperature of the chart
	/**
	 * Highest humidity ratio accepted from table input and drawn by the curves; the chart builders
	 * set it to 95% of saturation at the top temperature, so table checks use the value from the
	 * last chart build.
	 */
	double maxHumidity;
	boolean gasSecFlag;
	/**
	 * Name under which saveTempGas last wrote the dry gas: either the name the user typed or the
	 * fixed temporary name.
	 */
	String tempGasName;
	/**
	 * Relative humidity target read by epsilonResidual; applyInputChangeDry copies relHumidity
	 * into it before bisecting.
	 */
	double epsilonValue;
	double vaporMoleFraction; // partial pressure of the water vapour (bar)
	double dryBulbTemp;
	/**
	 * Vector of the five iso-value arrays handed to IsovalueDialog; it is a different field from
	 * super.tableData, the String grid of the calculator table, which is always written with the
	 * super prefix.
	 */
	Vector tableData;
	protected unnamed.FontMenuItem isomatrItem;
	/**
	 * Iso matrix headers: the first row holds long names and the second short symbols, both in the
	 * order epsilon, q', t', v', t that showIsoMatrix uses for the arrays.
	 */
	String[][] tableHeaders;
	double pressure; // pressure in bar
	protected unnamed.FontMenuItem newGasItem;
	/**
	 * Size of the second curve family: qPrimeCount on the temperature chart and tCount on the
	 * enthalpy chart; buildColors reads it to place the third and fourth families.
	 */
	int secondCurveCount;
	/**
	 * Dry-bulb temperature in kelvin as set by computeState or wetBulbSolve; wetBulbSolve may
	 * overwrite it with its low-pressure estimate.
	 */
	double tempKelvin;
	double tempMax;
	/**
	 * Family sizes: resetGrid sets each of vPrimeCount, qPrimeCount, epsilonCount, tPrimeCount and
	 * tCount to lineCount - 1, loadIsoFile replaces them from the file; tCount is drawn only on
	 * the (w, h) chart.
	 */
	int vPrimeCount;
	protected unnamed.FontMenuItem openGasItem;
	double newPressure;
	/**
	 * True when computeState found the humidity ratio above saturation and switched to the fog or
	 * ice values.
	 */
	boolean supersaturated;
	double[] vPrimeValues;
	int qPrimeCount;
	double newTempMax;
	double enthalpyMax;
	double wetBulbTemp;
	/**
	 * Quote character that storeComponents strips from component names before the water test,
	 * compared through quoteCharObj.
	 */
	char quoteChar = '"';
	WaterProperties waterModel; // water physic model
	/**
	 * Read by saveState after the parameters dialog: pendingNewGas opens the new-gas prompt,
	 * pendingNewChart opens a composition editor and is then cleared.
	 */
	boolean pendingNewGas;
	boolean pendingNewChart;
	/**
	 * Checked when iso values come from the iso file, that is when AppConstants.initialized is
	 * false; resetGrid and loadParams keep its state in step with that flag.
	 */
	CheckboxMenuItem isoValuesItem;
	double[] tValues;
	double[] epsilonValues;
	/**
	 * Iso lines per family including one extra; resetGrid derives lineCount - 1 values per family
	 * from it.
	 */
	int lineCount;
	int tCount;
	/**
	 * Current gas selection dialog, replaced each time showDialogOptions or openGasDialog opens
	 * one.
	 */
	fluid.corps.ComponentSelectDialog gasSelectDialog;
	double relHumidity;
	protected unnamed.FontMenuItem paramItem;
	double enthalpy;
	String componentName;
	double tempMin;
	/**
	 * True only after saveTempGas wrote the dry gas under a user-given name; the constructor then
	 * reloads componentTypes from that name.
	 */
	boolean tempGasSaved;
	int tPrimeCount;
	protected unnamed.FontMenuItem gasCompItem;
	double humidityRatio;
	int epsilonCount;
	double[] qPrimeValues;
	Character quoteCharObj = new Character(quoteChar);
	/** Indicates whether the gas selection dialog must be shown again. */
	boolean needsGasSelect;
	// Own names of base members (the same strings and arrays).
	String tab = fieldSeparator;
	String newline = lineSeparator;
	String[] headerNames = headers;
	String[] curveLabels = curveNames;
	String[] columnLabels = super.tableHeaders;
	int[] colorIndex = curveGroupSizes;
	/**
	 * Set in buildMenus to the same arrays as the base diagramItems and curveItems, one check item
	 * per chart type and per curve family.
	 */
	CheckboxMenuItem[] chartMenuItems;
	CheckboxMenuItem[] colorMenuItems;
	/**
	 * Exit condition of the selection loop in showDialogOptions, set once a usable gas is loaded.
	 */
	boolean gasChosen;
	/**
	 * Button code read after a gas selection dialog returns: 3 and 4 load a gas, lower codes with
	 * a non-empty name mean the chosen body is not a gas.
	 */
	int dialogResult;
	boolean cancelled;
	/**
	 * Gas name that saveParams writes when the loaded composition carries one of the temporary
	 * dry-gas names.
	 */
	String currentGasName;
	/**
	 * Button texts for the save-or-discard question in saveTempGas.
	 */
	String saveText;
	String discardText;

	/** Remplissage du tableau calculatrice et des titres de colonnes. */
	public void updateHeaders() {
		// Each table row is first refreshed from the cycle point with the same index, then the
		// seven header names are copied into the base column labels, so headerNames must hold at
		// least seven entries as the constructor sets.
		int row;
		for (row = 0; row < rowCount; row++) {
			onRowsChanged(row, row);
		}
		columnLabels[0] = headerNames[0];
		columnLabels[1] = headerNames[1];
		columnLabels[2] = headerNames[2];
		columnLabels[3] = headerNames[3];
		columnLabels[4] = headerNames[4];
		columnLabels[5] = headerNames[5];
		columnLabels[6] = headerNames[6];
	}

	/** Modification d'une entrée dans le tableau calculatrice. */
	public void applyInputChange(int[] bases, int rowIndex) {
		// bases holds the two edited columns in either order (1 t, 2 w, 3 epsilon, 4 q', 5 t', 6
		// v'); each branch keeps dry-bulb temperature and derives the humidity ratio, and a pair
		// without column 1 changes nothing. Entered values are read from fields, not from the
		// table cells.
		if (bases[0] == 1 && bases[1] == 2 || bases[0] == 2 && bases[1] == 1) {
			// With temperature and humidity ratio both known the state is computed before the
			// range check, then columns 3 to 6 are rewritten with precision argument 5.
			computeState(dryBulbTemp, humidityRatio);
			if (humidityRatio >= 0.0 && humidityRatio <= maxHumidity) {
				super.tableData[rowIndex][3] = AppConstants.formatNumberGrouped(relHumidity, 5, AppConstants.currentLocale);
				super.tableData[rowIndex][4] = AppConstants.formatNumberGrouped(enthalpy, 5, AppConstants.currentLocale);
				super.tableData[rowIndex][5] = AppConstants.formatNumberGrouped(wetBulbTemp, 5, AppConstants.currentLocale);
				super.tableData[rowIndex][6] = AppConstants.formatNumberGrouped(specificVolume, 5, AppConstants.currentLocale);
			} else {
				// Out-of-range input leaves the row as it was, shows the message and brings this
				// window and editorFrame back to the front.
				JOptionPane.showMessageDialog(this, Localization.messages.getString("hum_hors_lim"));
				show();
				editorFrame.show();
			}
		} else if (bases[0] == 3 && bases[1] == 1 || bases[0] == 1 && bases[1] == 3) {
			// Relative humidity must lie in [0, 1]; 273.15 below converts °C to kelvin.
			if (relHumidity >= 0.0 && relHumidity <= 1.0) {
				// w = (Mw/Mg) epsilon ps / (P - epsilon ps). Example: Mw/Mg 0.622, epsilon 0.5, ps
				// 0.0234 bar, P 1 bar gives 0.622 × 0.0117 / 0.9883 ≈ 0.00736 kg/kg.
				humidityRatio = ((Corps) waterModel).molarMass / ((Corps) componentTypes).molarMass * relHumidity
						* waterModel.saturationPressure(273.15 + dryBulbTemp)
						/ (totalPressure - relHumidity * waterModel.saturationPressure(273.15 + dryBulbTemp));
				computeState(dryBulbTemp, humidityRatio);
				super.tableData[rowIndex][2] = AppConstants.formatNumberGrouped(humidityRatio, 5, AppConstants.currentLocale);
				super.tableData[rowIndex][4] = AppConstants.formatNumberGrouped(enthalpy, 5, AppConstants.currentLocale);
				super.tableData[rowIndex][5] = AppConstants.formatNumberGrouped(wetBulbTemp, 5, AppConstants.currentLocale);
				super.tableData[rowIndex][6] = AppConstants.formatNumberGrouped(specificVolume, 5, AppConstants.currentLocale);
			} else {
				JOptionPane.showMessageDialog(this, Localization.messages.getString("epsi_hors_lim"));
				show();
				editorFrame.show();
			}
		} else if (bases[0] == 4 && bases[1] == 1 || bases[0] == 1 && bases[1] == 4) {
			// Inverts the enthalpy expression of computeState for w: the entered enthalpy minus
			// the dry-gas enthalpy rise from 0 °C, divided by the vapour term. Example: q' 50, gas
			// rise 20, vapour term 2540 gives w = 30 / 2540 ≈ 0.0118.
			humidityRatio = (enthalpy - (componentTypes.getRealEnthalpy(273.15 + dryBulbTemp) - componentTypes.getRealEnthalpy(273.15)))
					/ (WaterProperties.idealEnthalpy(273.15 + dryBulbTemp) - WaterProperties.referenceOffset + 2501.593);
			if (humidityRatio >= 0.0 && humidityRatio <= maxHumidity) {
				computeState(dryBulbTemp, humidityRatio);
				super.tableData[rowIndex][2] = AppConstants.formatNumberGrouped(humidityRatio, 5, AppConstants.currentLocale);
				super.tableData[rowIndex][3] = AppConstants.formatNumberGrouped(relHumidity, 5, AppConstants.currentLocale);
				super.tableData[rowIndex][5] = AppConstants.formatNumberGrouped(wetBulbTemp, 5, AppConstants.currentLocale);
				super.tableData[rowIndex][6] = AppConstants.formatNumberGrouped(specificVolume, 5, AppConstants.currentLocale);
			} else {
				JOptionPane.showMessageDialog(this, Localization.messages.getString("qprime_hors_lim"));
				show();
				editorFrame.show();
			}
		} else if (bases[0] == 5 && bases[1] == 1 || bases[0] == 1 && bases[1] == 5) {
			// Wet-bulb temperature given: the saturation pressures at t' and at t feed the vapour
			// and condensed-water enthalpies of the balance below.
			double wetBulbK = 273.15 + wetBulbTemp;
			double satPress = waterModel.saturationPressure(wetBulbK);
			double satPressDry = waterModel.saturationPressure(273.15 + dryBulbTemp);
			// w = (ws' (hv(t') - hl(t')) - (hg(t) - hg(t'))) / (hv(t) - hl(t')), with hv from
			// latentHeat, hl from entropyTerm, hg from getRealEnthalpy and ws' the saturation
			// ratio at t'; buildChartData draws the t' lines with the same relation.
			humidityRatio = (((Corps) waterModel).molarMass / ((Corps) componentTypes).molarMass * satPress
					/ (totalPressure - satPress) * (latentHeat(satPress, wetBulbK) - entropyTerm(satPress, wetBulbK))
					- componentTypes.getRealEnthalpy(273.15 + dryBulbTemp) + componentTypes.getRealEnthalpy(wetBulbK))
					/ (latentHeat(satPressDry, 273.15 + dryBulbTemp) - entropyTerm(satPress, wetBulbK));
			if (humidityRatio >= 0.0 && humidityRatio <= maxHumidity) {
				computeState(dryBulbTemp, humidityRatio);
				super.tableData[rowIndex][2] = AppConstants.formatNumberGrouped(humidityRatio, 5, AppConstants.currentLocale);
				super.tableData[rowIndex][3] = AppConstants.formatNumberGrouped(relHumidity, 5, AppConstants.currentLocale);
				super.tableData[rowIndex][4] = AppConstants.formatNumberGrouped(enthalpy, 5, AppConstants.currentLocale);
				super.tableData[rowIndex][6] = AppConstants.formatNumberGrouped(specificVolume, 5, AppConstants.currentLocale);
			} else {
				JOptionPane.showMessageDialog(this, Localization.messages.getString("tprime_hors_lim"));
				show();
				editorFrame.show();
			}
		} else if (bases[0] == 6 && bases[1] == 1 || bases[0] == 1 && bases[1] == 6) {
			// Inverts v = 8.314 T (1/Mg + w/Mw) / (100 P) for w. Example: Mw 18.015, P 1 bar, v
			// 0.85, T 293.15 K gives 0.6283 - 0.6219 ≈ 0.0064 kg/kg when Mw/Mg is 0.6219.
			humidityRatio = ((Corps) waterModel).molarMass * totalPressure * specificVolume / 8.314
					/ (273.15 + dryBulbTemp) * 100.0 - ((Corps) waterModel).molarMass / ((Corps) componentTypes).molarMass;
			if (humidityRatio >= 0.0 && humidityRatio <= maxHumidity) {
				computeState(dryBulbTemp, humidityRatio);
				super.tableData[rowIndex][2] = AppConstants.formatNumberGrouped(humidityRatio, 5, AppConstants.currentLocale);
				super.tableData[rowIndex][3] = AppConstants.formatNumberGrouped(relHumidity, 5, AppConstants.currentLocale);
				super.tableData[rowIndex][5] = AppConstants.formatNumberGrouped(wetBulbTemp, 5, AppConstants.currentLocale);
				super.tableData[rowIndex][4] = AppConstants.formatNumberGrouped(enthalpy, 5, AppConstants.currentLocale);
			} else {
				JOptionPane.showMessageDialog(this, Localization.messages.getString("vprime_hors_lim"));
				show();
				editorFrame.show();
			}
		}
	}

	/** Résidu de la fonction dont v'=const est solution. */
	public double vaporResidual(double pressure, double temperature) {
		// Zero where the dry-gas partial pressure P - ps(T) equals R T / (v M) with the unit
		// factor 100, i.e. where a line of constant specificVolume meets saturation; both chart
		// builders bisect it between lowTemp - 50 °C and absTemp to find where such a line is
		// clamped.
		return pressure - waterModel.saturationPressure(temperature)
				- componentTypes.R * temperature / specificVolume / ((Corps) componentTypes).molarMass / 100.0;
	}

	/** Prise en compte des paramètres saisis dans le dialogue. */
	public void saveState() {
		// The pending dialog values become the working settings; totalPressure is not touched here
		// and follows pressure only at the next chart build.
		tempMin = newTempMin;
		tempMax = newTempMax;
		pressure = newPressure;
		lineCount = isoCount;
		// The three follow-up actions run in a fixed order, so one save can select a gas, prompt
		// for a new one and open an editor in turn.
		if (needsGasSelect) {
			showDialogOptions();
		}
		if (pendingNewGas) {
			gasChosen = false;
			newGasDialog();
		}
		if (pendingNewChart) {
			// The editor opens on the current composition and the flag is cleared so the next save
			// does not open another.
			compositionEditor = new GasCompositionEditor(this, componentTypes);
			pendingNewChart = false;
		}
	}

	/** Résidu de la fonction dont t'=const est solution. */
	public double tprimeResidual(double pressure, double temperature) {
		// Zero where the moist enthalpy at T with the fixed humidityRatio, hg(T) + hv w, equals
		// enthalpyConstant. The pressure argument only picks the vapour-enthalpy formula:
		// applyInputChangeDry passes the vapour partial pressure, and at or below 0.005915454 a
		// closed form in log(pressure) replaces latentHeat.
		double entHe = componentTypes.getRealEnthalpy(temperature);
		double latHe;
		if (pressure > 0.005915454) {
			latHe = latentHeat(pressure, temperature);
		} else {
			latHe = 1.863 * (6144.0 / (18.42 - Math.log(pressure / 0.3518)) - 273.15) + 2501.0;
		}
		return enthalpyConstant - entHe - latHe * humidityRatio;
	}

	/** Changement d'une entrée dans le tableau calculatrice à titre donné. */
	public void applyInputChangeDry(int[] axes, int row) {
		// Humidity ratio is the kept column in every branch. The vapour partial pressure and its
		// dew point come first because the dew point is the lowest dry-bulb temperature this w
		// allows and serves as the lower bisection bound. Example: w 0.01, Mg/Mw 1.6, P 1 bar
		// gives 0.016 / 1.016 ≈ 0.0157 bar.
		vaporMoleFraction = totalPressure * humidityRatio * ((Corps) componentTypes).molarMass / ((Corps) waterModel).molarMass
				/ (1.0 + humidityRatio * ((Corps) componentTypes).molarMass / ((Corps) waterModel).molarMass);
		double dewPointK = waterModel.saturationSolve(vaporMoleFraction);
		// Same column coding as applyInputChange; only pairs that include column 2 are handled,
		// others change nothing.
		if (axes[0] == 3 && axes[1] == 2 || axes[0] == 2 && axes[1] == 3) {
			if (relHumidity >= 0.0 && relHumidity <= 1.0) {
				// epsilonResidual reads epsilonValue, so it is set before the bisection, which
				// runs in kelvin from the dew point to tempMax and is converted back to °C.
				epsilonValue = relHumidity;
				dryBulbTemp = AppConstants.dichoTemperature(this, 0.0, totalPressure, "res_epsi", dewPointK, tempMax + 273.15, 1e-06)
						- 273.15;
				computeState(dryBulbTemp, humidityRatio);
				super.tableData[row][1] = AppConstants.formatNumberGrouped(dryBulbTemp, 5, AppConstants.currentLocale);
				super.tableData[row][4] = AppConstants.formatNumberGrouped(enthalpy, 5, AppConstants.currentLocale);
				super.tableData[row][5] = AppConstants.formatNumberGrouped(wetBulbTemp, 5, AppConstants.currentLocale);
				super.tableData[row][6] = AppConstants.formatNumberGrouped(specificVolume, 5, AppConstants.currentLocale);
			} else {
				JOptionPane.showMessageDialog(this, Localization.messages.getString("epsi_hors_lim"));
				show();
				editorFrame.show();
			}
		} else if (axes[0] == 4 && axes[1] == 2 || axes[0] == 2 && axes[1] == 4) {
			// The accepted enthalpy range spans the moist enthalpy at this w from the dew point up
			// to tempMax, the same interval the bisection searches; an entry outside it has no
			// root there.
			enthalpyMax = componentTypes.getRealEnthalpy(tempMax + 273.15) - componentTypes.getRealEnthalpy(273.15)
					+ humidityRatio * (WaterProperties.idealEnthalpy(tempMax + 273.15) - WaterProperties.referenceOffset + 2501.593);
			enthalpyMin = componentTypes.getRealEnthalpy(dewPointK) - componentTypes.getRealEnthalpy(273.15)
					+ humidityRatio * (WaterProperties.idealEnthalpy(dewPointK) - WaterProperties.referenceOffset + 2501.593);
			if (enthalpy >= enthalpyMin && enthalpy <= enthalpyMax) {
				// qprime2Residual compares against the enthalpy field, which already holds the
				// entered value.
				dryBulbTemp = AppConstants.dichoTemperature(this, 0.0, totalPressure, "res_qprime2", dewPointK, tempMax + 273.15, 1e-05)
						- 273.15;
				computeState(dryBulbTemp, humidityRatio);
				super.tableData[row][1] = AppConstants.formatNumberGrouped(dryBulbTemp, 5, AppConstants.currentLocale);
				super.tableData[row][3] = AppConstants.formatNumberGrouped(relHumidity, 5, AppConstants.currentLocale);
				super.tableData[row][5] = AppConstants.formatNumberGrouped(wetBulbTemp, 5, AppConstants.currentLocale);
				super.tableData[row][6] = AppConstants.formatNumberGrouped(specificVolume, 5, AppConstants.currentLocale);
			} else {
				JOptionPane.showMessageDialog(this, Localization.messages.getString("qprime_hors_lim"));
				show();
				editorFrame.show();
			}
		} else if (axes[0] == 5 && axes[1] == 2 || axes[0] == 2 && axes[1] == 5) {
			// Accepted wet-bulb range is -150 °C up to tempMax.
			if (wetBulbTemp >= -150.0 && wetBulbTemp <= tempMax) {
				wetBulbTempK = 273.15 + wetBulbTemp;
				double satPress = waterModel.saturationPressure(wetBulbTempK);
				double xSatSat = saturationRatio(totalPressure, wetBulbTempK);
				double entHe = componentTypes.getRealEnthalpy(wetBulbTempK);
				double lHeat = latentHeat(satPress, wetBulbTempK);
				// enthalpyConstant = hg(t') + ws' hv(t') - hl(t') (ws' - w): the enthalpy the
				// state at humidity ratio w must have to end saturated at t'; tprimeResidual then
				// finds the dry-bulb temperature with that enthalpy.
				enthalpyConstant = -(entropyTerm(satPress, wetBulbTempK) * (xSatSat - humidityRatio) - entHe - xSatSat * lHeat);
				// The partial pressure is recomputed and passed as the bisection's pressure
				// argument, so tprimeResidual picks its vapour-enthalpy formula from it.
				vaporMoleFraction = totalPressure * humidityRatio * ((Corps) componentTypes).molarMass
						/ ((Corps) waterModel).molarMass
						/ (1.0 + humidityRatio * ((Corps) componentTypes).molarMass / ((Corps) waterModel).molarMass);
				dryBulbTemp = AppConstants.dichoTemperature(this, 0.0, vaporMoleFraction, "res_Tprime", dewPointK, tempMax + 273.15,
						1e-05) - 273.15;
				computeState(dryBulbTemp, humidityRatio);
				super.tableData[row][1] = AppConstants.formatNumberGrouped(dryBulbTemp, 5, AppConstants.currentLocale);
				super.tableData[row][3] = AppConstants.formatNumberGrouped(relHumidity, 5, AppConstants.currentLocale);
				super.tableData[row][4] = AppConstants.formatNumberGrouped(enthalpy, 5, AppConstants.currentLocale);
				super.tableData[row][6] = AppConstants.formatNumberGrouped(specificVolume, 5, AppConstants.currentLocale);
			} else {
				JOptionPane.showMessageDialog(this, Localization.messages.getString("tprime_hors_lim"));
				show();
				editorFrame.show();
			}
		} else if (axes[0] == 6 && axes[1] == 2 || axes[0] == 2 && axes[1] == 6) {
			// Inverts the volume formula for T at fixed w: T = 100 P v Mw / (8.314 (w + Mw/Mg)).
			// Example: P 1 bar, v 0.85, Mw 18.015, w 0.01, Mw/Mg 0.622 gives 184.18 / 0.632 ≈
			// 291.4 K, about 18.3 °C.
			dryBulbTemp = ((Corps) waterModel).molarMass * totalPressure * specificVolume / 8.314
					/ (humidityRatio + ((Corps) waterModel).molarMass / ((Corps) componentTypes).molarMass) * 100.0 - 273.15;
			// Here the check is on the resulting temperature, against tempMin and tempMax, instead
			// of on the entered value.
			if (dryBulbTemp >= tempMin && dryBulbTemp <= tempMax) {
				computeState(dryBulbTemp, humidityRatio);
				super.tableData[row][1] = AppConstants.formatNumberGrouped(dryBulbTemp, 5, AppConstants.currentLocale);
				super.tableData[row][3] = AppConstants.formatNumberGrouped(relHumidity, 5, AppConstants.currentLocale);
				super.tableData[row][5] = AppConstants.formatNumberGrouped(wetBulbTemp, 5, AppConstants.currentLocale);
				super.tableData[row][4] = AppConstants.formatNumberGrouped(enthalpy, 5, AppConstants.currentLocale);
			} else {
				JOptionPane.showMessageDialog(this, Localization.messages.getString("vprime_hors_lim"));
				show();
				editorFrame.show();
			}
		}
	}

	/** Importation d'une composition de gaz. */
	public void importGas() {
		// Expected file layout: three ignored lines, a "label<TAB>name" line, a "label<TAB>count"
		// line, one ignored line, then count lines of "id<TAB>number<TAB>number" parsed in the
		// current locale.
		StringBuffer buffer = new StringBuffer();
		FileDialog fileDialog = new FileDialog(this, Localization.messages.getString("Relect_fich"), FileDialog.LOAD);
		fileDialog.setDirectory(cycleDirectory);
		fileDialog.show();
		String fileName = fileDialog.getFile();
		// workingDirectory takes the dialog's directory before the cancel check, so it changes
		// even when no file is picked.
		super.workingDirectory = fileDialog.getDirectory();
		if (fileName != null) {
			buffer.append(fileName);
			File gasFile = new File(super.workingDirectory, buffer.toString());
			try {
				// Any exception from here on, including a missing line or token, shows the
				// malformed-file message, prints it and stores nothing.
				InputStreamReader fileReader = new FileReader(gasFile);
				BufferedReader bufferedReader = new BufferedReader(fileReader);
				int componentCount = 0;
				String gasName = "";
				bufferedReader.readLine();
				bufferedReader.readLine();
				bufferedReader.readLine();
				String srcLine = bufferedReader.readLine();
				StringTokenizer tokenizer = new StringTokenizer(srcLine, "\t");
				if (tokenizer.hasMoreTokens()) {
					tokenizer.nextToken();
				}
				if (tokenizer.hasMoreTokens()) {
					gasName = tokenizer.nextToken();
				}
				srcLine = bufferedReader.readLine();
				tokenizer = new StringTokenizer(srcLine, "\t");
				if (tokenizer.hasMoreTokens()) {
					tokenizer.nextToken();
				}
				if (tokenizer.hasMoreTokens()) {
					componentCount = AppConstants.parseInteger(tokenizer.nextToken());
				}
				// A count of 0 gives empty arrays and zero sums, which the sum test below rejects.
				String[] compIds = new String[componentCount];
				double[] fracsA = new double[componentCount];
				double[] fracsB = new double[componentCount];
				bufferedReader.readLine();
				for (int i = 0; i < componentCount; i++) {
					srcLine = bufferedReader.readLine();
					tokenizer = new StringTokenizer(srcLine, "\t");
					compIds[i] = tokenizer.nextToken();
					fracsA[i] = AppConstants.parseNumberLocale(tokenizer.nextToken(), AppConstants.currentLocale);
					fracsB[i] = AppConstants.parseNumberLocale(tokenizer.nextToken(), AppConstants.currentLocale);
				}
				bufferedReader.close();
				fileReader.close();
				double totalA = 0.0;
				double totalB = 0.0;
				for (int i = 0; i < componentCount; i++) {
					totalA += fracsA[i];
					totalB += fracsB[i];
				}
				// neither the first nor the second fractions sum to one
				if (!((totalA - 1.0) * (totalA - 1.0) < 1e-06) && !((totalB - 1.0) * (totalB - 1.0) < 1e-06)) {
					// The squared test accepts a sum within 0.001 of one: 0.9995 gives 2.5e-7 and
					// passes, 0.998 gives 4e-6 and fails. Only one of the two columns needs to
					// pass; otherwise the method returns with no message and nothing stored.
					return;
				}
				String joinedIds = "";
				for (int i = 0; i < componentCount; i++) {
					joinedIds = new StringBuffer(String.valueOf(joinedIds)).append(compIds[i]).append(";")
							.append(AppConstants.doubleToString(fracsA[i])).append(";")
							.append(AppConstants.doubleToString(fracsB[i])).append("\t").toString();
				}
				Vector<String> vCarac = new Vector<String>();
				vCarac.addElement(joinedIds);
				gasCatalog = new GasCatalog();
				boolean storeCheck = true;
				// On a name already in the catalogue a three-button dialog decides: 0 replaces the
				// entry, 1 prompts for a new name (cancelling stores nothing), any other answer
				// stores nothing.
				if (gasCatalog.allSubstances.containsKey(gasName)) {
					storeCheck = false;
					synchronized (gasName) {
						String selectionMsg = new StringBuffer(String.valueOf(Localization.messages.getString("Le_gaz")))
								.append(gasName).append(Localization.messages.getString("_existe_deja"))
								.append(Localization.messages.getString("Choix_options")).toString();
						int selection = AppConstants.showThreeButtonDialog(this,
								Localization.messages.getString("rempl_existant"),
								Localization.messages.getString("import_nom"), Localization.messages.getString("Annuler"),
								Localization.messages.getString("ATTENTION"), selectionMsg);
						show();
						if (selection == 0) {
							storeCheck = true;
						}
						if (selection == 1) {
							String promptText = new String(Localization.messages.getString("Entrez_le_nom_du_gaz"));
							super.selectedGas = "";
							synchronized (super.selectedGas) {
								super.selectedGas = MessageDialog.showMessage(this, promptText, "");
							}
							if (super.selectedGas != null) {
								gasName = super.selectedGas;
								storeCheck = true;
							}
						}
					}
				}
				// The composition is stored under the file's name or the renamed one.
				if (storeCheck) {
					gasCatalog.addUserComposition(gasName, compIds, fracsA, fracsB);
				}
				return;
			} catch (Exception iox) {
				JOptionPane.showMessageDialog(this, Localization.messages.getString("fich_cycl_mal_conf"));
				System.out.println(iox);
			}
		}
	}

	/** Calcul de l'état de l'air humide à partir de la température sèche
	    et du titre. */
	public void computeState(double dryBulbTempArg, double humidityRatioArg) {
		// tempKelvin, humidityRatio and dryBulbTemp are set first because wetBulbSolve and the
		// label text read these shared fields; vaporMoleFraction must also be set before
		// wetBulbSolve, which picks its vapour-enthalpy formula from it.
		this.tempKelvin = dryBulbTempArg + 273.15;
		double temperature = this.tempKelvin;
		supersaturated = false;
		this.humidityRatio = humidityRatioArg;
		waterModel.saturationPressure(this.tempKelvin);
		double xSatSat = saturationRatio(totalPressure, this.tempKelvin);
		this.dryBulbTemp = dryBulbTempArg;
		// Vapour partial pressure in bar from w: P x / (1 + x) with x = w Mg/Mw. Example: w 0.01,
		// Mg/Mw 1.6, P 1 bar gives 0.0157 bar, shown as 1575 Pa after the factor 100000.
		vaporMoleFraction = totalPressure * humidityRatio * ((Corps) componentTypes).molarMass / ((Corps) waterModel).molarMass
				/ (1.0 + humidityRatio * ((Corps) componentTypes).molarMass / ((Corps) waterModel).molarMass);
		double partialPressurePa = vaporMoleFraction * 100000.0;
		// Relative humidity as partial over saturation pressure: 0.0157 / 0.0234 ≈ 0.67 in the
		// running example.
		relHumidity = vaporMoleFraction / waterModel.saturationPressure(this.tempKelvin);
		// Enthalpy per kilogram of dry gas: the dry-gas rise from 0 °C plus w times the vapour
		// term.
		enthalpy = componentTypes.getRealEnthalpy(this.tempKelvin) - componentTypes.getRealEnthalpy(273.15)
				+ humidityRatioArg * (WaterProperties.idealEnthalpy(this.tempKelvin) - WaterProperties.referenceOffset + 2501.593);
		// Example: T 293.15 K, P 1 bar, Mg 29, w 0 gives 8.314 × 293.15 / 29 / 100 ≈ 0.840 m3/kg.
		specificVolume = 8.314 * this.tempKelvin / totalPressure
				* (1.0 / ((Corps) componentTypes).molarMass + humidityRatioArg / ((Corps) waterModel).molarMass) / 100.0;
		// Dew point in °C: the temperature at which saturation pressure equals the partial
		// pressure.
		double dewT = waterModel.saturationSolve(vaporMoleFraction) - 273.15;
		waterModel.saturationPressure(temperature);
		double enthalpySaturation;
		// Enthalpy for the supersaturated zone: vapour up to the saturation ratio plus the excess
		// water as liquid above 0 °C, or below 0 °C as ice, with the vapour term lowered by 334.6
		// and an ice expression that is zero at 273.15 K since 273.15² = 74610.9225.
		if (dryBulbTempArg >= 0.0) {
			enthalpySaturation = componentTypes.getRealEnthalpy(this.tempKelvin) - componentTypes.getRealEnthalpy(273.15)
					+ xSatSat * (WaterProperties.idealEnthalpy(this.tempKelvin) - WaterProperties.referenceOffset + 2501.593)
					+ (humidityRatioArg - xSatSat) * 4.185 * (this.tempKelvin - 273.15);
		} else {
			enthalpySaturation = componentTypes.getRealEnthalpy(this.tempKelvin) - componentTypes.getRealEnthalpy(273.15)
					+ xSatSat * (WaterProperties.idealEnthalpy(this.tempKelvin) - WaterProperties.referenceOffset + 2501.593 - 334.6)
					+ (humidityRatioArg - xSatSat)
					* ((-262.49 * (this.tempKelvin - 273.15) + 70.26 * (this.tempKelvin * this.tempKelvin - 74610.92249999999))
							/ 18.015 / 1000.0);
		}
		// Matching specific volume with the vapour limited to saturation; the excess condensed
		// water adds no volume.
		double vSaturation = 8.314 * this.tempKelvin / totalPressure
				* (1.0 / ((Corps) componentTypes).molarMass + xSatSat / ((Corps) waterModel).molarMass) / 100.0;
		// Within 0.1% of saturation the state counts as saturated: xSat 0.01475 and w 0.01476
		// differ by 0.068%, so w becomes 0.01475 and the unsaturated branch runs instead of
		// flagging supersaturation.
		if (Math.abs((humidityRatioArg - xSatSat) / xSatSat) < 0.001) {
			humidityRatioArg = xSatSat;
		}
		if (humidityRatioArg <= xSatSat) {
			// wetBulbSolve also sets the wetBulbTemp field in °C, which the third label line
			// reads.
			wetBulbTempK = wetBulbSolve(dryBulbTempArg, humidityRatioArg);
			// Three cursor label lines: humidity ratio, relative humidity and partial pressure in
			// Pa; enthalpy and volume; dry-bulb, dew and wet-bulb temperatures.
			labelLine1 = new StringBuffer(String.valueOf(Localization.messages.getString("hum._abs.___w___")))
					.append(AppConstants.formatNumberGrouped(humidityRatioArg, 3, AppConstants.currentLocale))
					.append(Localization.messages.getString("_kg/kg,_____"))
					.append(Localization.messages.getString("hum._rel___epsi___"))
					.append(AppConstants.formatNumberGrouped(relHumidity, 2, AppConstants.currentLocale))
					.append(Localization.messages.getString("pres.part"))
					.append(AppConstants.formatNumberGrouped(partialPressurePa, 0, AppConstants.currentLocale))
					.append(Localization.messages.getString("_Pa")).toString();
			labelLine2 = new StringBuffer(String.valueOf(Localization.messages.getString("enth._spec.___q'___")))
					.append(AppConstants.formatNumberGrouped(enthalpy, 2, AppConstants.currentLocale))
					.append(Localization.messages.getString("_kJ/kg,_____"))
					.append(Localization.messages.getString("vol._spec.___v'___"))
					.append(AppConstants.formatNumberGrouped(specificVolume, 3, AppConstants.currentLocale))
					.append(Localization.messages.getString("_m3/kg")).toString();
			labelLine3 = new StringBuffer(String.valueOf(Localization.messages.getString("temp._seche___t___")))
					.append(AppConstants.formatNumberGrouped(dryBulbTempArg, 2, AppConstants.currentLocale))
					.append(Localization.messages.getString("_C,_____"))
					.append(Localization.messages.getString("temp._rosee___tr___"))
					.append(AppConstants.formatNumberGrouped(dewT, 2, AppConstants.currentLocale))
					.append(Localization.messages.getString("_C"))
					.append(Localization.messages.getString(",___temp._hum.___t'___"))
					.append(AppConstants.formatNumberGrouped(wetBulbTemp, 2, AppConstants.currentLocale))
					.append(Localization.messages.getString("_C")).toString();
		} else {
			// Supersaturated: enthalpy and volume take the saturation-limited values, wet bulb
			// equals dry bulb and relative humidity is 1.
			supersaturated = true;
			enthalpy = enthalpySaturation;
			specificVolume = vSaturation;
			wetBulbTempK = this.tempKelvin;
			wetBulbTemp = this.tempKelvin - 273.15;
			relHumidity = 1.0;
			labelLine1 = Localization.messages.getString("zone_sursat");
			// The second message depends on whether the first chart type is the current one.
			if (currentChart == chartTypes[0]) {
				labelLine2 = Localization.messages.getString("clic_sous_rosee");
			} else {
				labelLine2 = Localization.messages.getString("clic_sur_rosee");
			}
			labelLine3 = "";
		}
	}

	/** saturationRatio calcule le titre saturant (en eau) du gaz
	    pour une pression et une température données. */
	protected double saturationRatio(double pressure, double temperature) {
		// Below the saturation pressure no humidity ratio exists, and 1.1 × yMax is returned so
		// such points fall above the plotted y range. Equal pressures divide by zero and give
		// positive infinity.
		if (pressure < waterModel.saturationPressure(temperature)) {
			return 1.1 * yMax;
		}
		// Example: Mw/Mg 0.622, ps 0.0234 bar, P 1 bar gives 0.622 × 0.0234 / 0.9766 ≈ 0.0149
		// kg/kg.
		return ((Corps) waterModel).molarMass / ((Corps) componentTypes).molarMass * waterModel.saturationPressure(temperature)
				/ (pressure - waterModel.saturationPressure(temperature));
	}

	/** Ligne d'en-tête des colonnes du tableau. */
	protected String getHeaderLine() {
		// Tab-separated, with units appended to five of the seven names; the order matches columns
		// 0 to 6 of the calculator table.
		String s = "" + headerNames[0] + tab + headerNames[1] + " (\u00b0C)" + tab + headerNames[2] + " (kg/kg)" + tab
				+ headerNames[3] + tab + headerNames[4] + " (kJ/kg)" + tab + headerNames[5] + " (\u00b0C)" + tab
				+ headerNames[6] + " (m3/kg)";
		return s;
	}

	/** Propose de sauver le gaz sec correspondant à un gaz humide. */
	void saveTempGas() {
		// Runs only for a composition with hasWater set; an empty selectedGas falls back to
		// currentGas so the question names the gas.
		if (componentTypes.hasWater) {
			saveText = Localization.messages.getString("Enregistrer_gaz_sec");
			discardText = Localization.messages.getString("Tracer_sans_enregistrer");
			if (super.selectedGas.equals("")) {
				super.selectedGas = super.currentGas;
			}
			String ovStr = new StringBuffer(String.valueOf(Localization.messages.getString("Le_gaz"))).append(super.selectedGas)
					.append(" ").append(Localization.messages.getString("est_humide.")).toString();
			ovStr = new StringBuffer(String.valueOf(ovStr)).append("\n")
					.append(Localization.messages.getString("diag_gaz_sec")).toString();
			ovStr = new StringBuffer(String.valueOf(ovStr)).append("\n")
					.append(Localization.messages.getString("_Desirez-vous_sauver_sa_co")).toString();
			boolean yOrI = AppConstants.showConfirmDialog(this, saveText, discardText,
					Localization.messages.getString("ATTENTION"), ovStr);
			// Saving chosen: a typed name that already loads as a composition only gets a warning,
			// tempGasSaved false and nothing written; a missing substance (the exception) counts
			// as a free name and is written.
			if (yOrI) {
				String queryStr = new String(Localization.messages.getString("Entrez_nom_gaz_sec"));
				String returnString;
				this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				synchronized ("") {
					returnString = MessageDialog.showMessage(this, queryStr, "");
				}
				this.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
				if (returnString != null) {
					super.selectedGas = returnString;
					tempGasName = super.selectedGas;
					try {
						if (new CompositionEditor(super.selectedGas, false).isLoaded) {
							JOptionPane.showMessageDialog(this,
									new StringBuffer(String.valueOf(Localization.messages.getString("Attention___le_gaz_")))
									.append(super.selectedGas).append(Localization.messages.getString("_existe_deja"))
									.toString());
							tempGasSaved = false;
						} else {
							saveGasFile(tempGasName);
							tempGasSaved = true;
						}
					} catch (SubstanceNotFoundException iox) {
						saveGasFile(tempGasName);
						tempGasSaved = true;
					}
				} else {
					// Cancelling the name prompt behaves like declining: the dry gas is written
					// under the fixed temporary name and currentGas becomes a "dry gas of" label;
					// tempGasSaved is left as it was.
					tempGasName = "[temp_sec]";
					super.currentGas = new StringBuffer(String.valueOf(Localization.messages.getString("Gaz_sec_de")))
							.append(super.selectedGas).toString();
					saveGasFile(tempGasName);
				}
			} else {
				tempGasName = "[temp_sec]";
				super.currentGas = new StringBuffer(String.valueOf(Localization.messages.getString("Gaz_sec_de")))
						.append(super.selectedGas).toString();
				saveGasFile(tempGasName);
			}
		}
	}

	/** Sauvegarde du fichier texte de paramètres. */
	public void saveParams(File fichier) {
		// Writes the layout loadParams reads back: title, gas, pressure, two temperature lines,
		// colour header, RGB label line, background RGB, line-colour header, ten palette lines, x
		// header, six x flags, five x numbers, y header, six y flags, five y numbers, then an
		// AUTO_ISO= line with no trailing newline.
		try {
			OutputStreamWriter paramWriter = new FileWriter(fichier);
			String nomCorps;
			// A temporary dry-gas name is replaced by currentGasName so the file records that name
			// instead.
			if (componentTypes.nom != "[temp_sec]" && componentTypes.nom != "&temp_sec&") {
				nomCorps = componentTypes.nom;
			} else {
				nomCorps = currentGasName;
			}
			String carac = Localization.messages.getString("Fich_psychr") + newline + Localization.messages.getString("gaz")
					+ tab + nomCorps + newline;
			carac = carac + Localization.messages.getString("Pression_(bar)") + tab + AppConstants.doubleToString(pressure)
					+ newline;
			carac = carac + Localization.messages.getString("Tmin_(C)") + tab + AppConstants.doubleToString(tempMin) + newline;
			carac = carac + Localization.messages.getString("Tmin_(C)") + tab + AppConstants.doubleToString(tempMax) + newline;
			carac = carac + Localization.messages.getString("Couleurs_fond_graph") + newline;
			carac = carac + Localization.messages.getString("Rouge") + tab + Localization.messages.getString("Vert") + tab
					+ Localization.messages.getString("Bleu") + newline;
			carac = carac + AppConstants.intToString(backgroundColor.getRed()) + tab
					+ AppConstants.intToString(backgroundColor.getGreen()) + tab
					+ AppConstants.intToString(backgroundColor.getBlue()) + newline;
			carac = carac + Localization.messages.getString("Couleurs_traits_graph") + newline;

			// Exactly ten palette colours are written, the count loadParams reads.
			for (int k = 0; k < 10; k++)
				carac = carac + AppConstants.intToString(palette[k].getRed()) + tab
						+ AppConstants.intToString(palette[k].getGreen()) + tab
						+ AppConstants.intToString(palette[k].getBlue()) + newline;
			carac = carac + Localization.messages.getString("Dispo_absc") + newline;
			carac = carac + AppConstants.booleanToString(xGridEnabled) + tab + AppConstants.booleanToString(autoXRange) + tab
					+ AppConstants.booleanToString(xLog) + tab + AppConstants.booleanToString(autoXStep) + tab
					+ AppConstants.booleanToString(autoXMinorStep) + tab + AppConstants.booleanToString(autoXOrigin) + newline;
			// The leading tab does no harm on reading: StringTokenizer skips empty tokens, so xMin
			// is still the first token loadParams sees.
			carac = carac + tab + AppConstants.doubleToString(xMin) + tab + AppConstants.doubleToString(xMax) + tab
					+ AppConstants.doubleToString(xStep) + tab + AppConstants.doubleToString(xMinorStep) + tab
					+ AppConstants.doubleToString(xOrigin) + newline;

			carac = carac + Localization.messages.getString("Dispo_ord") + newline;
			carac = carac + AppConstants.booleanToString(yGridEnabled) + tab + AppConstants.booleanToString(autoYRange) + tab
					+ AppConstants.booleanToString(yLog) + tab + AppConstants.booleanToString(autoYStep) + tab
					+ AppConstants.booleanToString(autoYMinorStep) + tab + AppConstants.booleanToString(autoYOrigin) + newline;

			carac = carac + tab + AppConstants.doubleToString(yMin) + tab + AppConstants.doubleToString(yMax) + tab
					+ AppConstants.doubleToString(yStep) + tab + AppConstants.doubleToString(yMinorStep) + tab
					+ AppConstants.doubleToString(yOrigin) + newline;

			// AUTO_ISO records whether iso values are computed; loadParams uses it to decide
			// whether to read the iso file.
			carac = carac + "AUTO_ISO=" + AppConstants.booleanToString(AppConstants.initialized);
			if (AppConstants.active) System.out.println("ligne de donn\u00ef\u00bf\u00bdes " + carac);
			paramWriter.write(carac.toCharArray(), 0, carac.length());
			paramWriter.flush();
			paramWriter.close();
		} catch (Exception e) {
			// Any failure is only printed to standard output; the caller is not told.
			System.out.println(e + " saving param.txt");
		}
	}

	/** Chargement du fichier texte de paramètres. */
	public void loadParams(File f1) {
		String buff;
		int i;
		try {
			InputStreamReader inSR = new FileReader(f1);
			BufferedReader inBR = new BufferedReader(inSR);

			// Mirrors saveParams line by line. Only IOException is caught, so a missing line
			// (NullPointerException from a null tokenizer input) or a missing token
			// (NoSuchElementException) propagates to the caller.
			inBR.readLine();
			buff = inBR.readLine();
			StringTokenizer ibs = new StringTokenizer(buff, "\t");
			ibs.nextToken(); // Récupération du titre
			super.currentGas = ibs.nextToken(); // Récupération du nom du gaz
			if (AppConstants.active) System.out.println("nomcorps = " + super.currentGas);

			buff = inBR.readLine();
			ibs = new StringTokenizer(buff, "\t");
			ibs.nextToken();
			pressure = AppConstants.parseNumber(ibs.nextToken()); // Récupération de la pression
			// totalPressure follows the loaded pressure at once, so calculations before the next
			// chart build use it.
			totalPressure = pressure;

			buff = inBR.readLine();
			ibs = new StringTokenizer(buff, "\t");
			ibs.nextToken();
			tempMin = AppConstants.parseNumber(ibs.nextToken()); // Récupération de la température mini

			buff = inBR.readLine();
			ibs = new StringTokenizer(buff, "\t");
			ibs.nextToken();
			tempMax = AppConstants.parseNumber(ibs.nextToken()); // Récupération de la température maxi

			// Skips the background-colour header and the RGB label line.
			inBR.readLine();
			inBR.readLine();

			buff = inBR.readLine();
			ibs = new StringTokenizer(buff, "\t");
			bgRed = AppConstants.parseInteger(ibs.nextToken()); // Récupération du rouge fond graphique
			bgGreen = AppConstants.parseInteger(ibs.nextToken());
			bgBlue = AppConstants.parseInteger(ibs.nextToken());
			// new Color rejects components outside 0–255 with an IllegalArgumentException, which
			// is not caught here.
			backgroundColor = new Color(bgRed, bgGreen, bgBlue);

			inBR.readLine();
			for (i = 0; i < 10; i++) {
				buff = inBR.readLine();
				ibs = new StringTokenizer(buff, "\t");
				palette[i] = new Color(AppConstants.parseInteger(ibs.nextToken()), AppConstants.parseInteger(ibs.nextToken()),
						AppConstants.parseInteger(ibs.nextToken()));
			}

			inBR.readLine();
			buff = inBR.readLine();
			ibs = new StringTokenizer(buff, "\t");
			xGridEnabled = AppConstants.parseBoolean(ibs.nextToken());
			autoXRange = AppConstants.parseBoolean(ibs.nextToken());
			xLog = AppConstants.parseBoolean(ibs.nextToken());
			autoXStep = AppConstants.parseBoolean(ibs.nextToken());
			autoXMinorStep = AppConstants.parseBoolean(ibs.nextToken());
			autoXOrigin = AppConstants.parseBoolean(ibs.nextToken());

			buff = inBR.readLine();
			ibs = new StringTokenizer(buff, "\t");
			xMin = AppConstants.parseNumber(ibs.nextToken());
			xMax = AppConstants.parseNumber(ibs.nextToken());
			xStep = AppConstants.parseNumber(ibs.nextToken());
			xMinorStep = AppConstants.parseNumber(ibs.nextToken());
			xOrigin = AppConstants.parseNumber(ibs.nextToken());

			inBR.readLine();
			buff = inBR.readLine();
			ibs = new StringTokenizer(buff, "\t");
			yGridEnabled = AppConstants.parseBoolean(ibs.nextToken());
			autoYRange = AppConstants.parseBoolean(ibs.nextToken());
			yLog = AppConstants.parseBoolean(ibs.nextToken());
			autoYStep = AppConstants.parseBoolean(ibs.nextToken());
			autoYMinorStep = AppConstants.parseBoolean(ibs.nextToken());
			autoYOrigin = AppConstants.parseBoolean(ibs.nextToken());

			buff = inBR.readLine();
			ibs = new StringTokenizer(buff, "\t");
			yMin = AppConstants.parseNumber(ibs.nextToken());
			yMax = AppConstants.parseNumber(ibs.nextToken());
			yStep = AppConstants.parseNumber(ibs.nextToken());
			yMinorStep = AppConstants.parseNumber(ibs.nextToken());
			yOrigin = AppConstants.parseNumber(ibs.nextToken());

			// The AUTO_ISO line is optional: a file that ends after the y numbers keeps the
			// current AppConstants.initialized.
			buff = inBR.readLine();
			if (buff != null) {
				ibs = new StringTokenizer(buff, "\t");
				if (ibs.hasMoreTokens()) {
					// isoValuesItem must already exist, as created in buildMenus; when initialized
					// is false the iso values are then read from isopsy.txt.
					AppConstants.initialized = AppConstants.parseBoolean(AppConstants.valueAfterEquals(ibs.nextToken()));
					// les valeurs iso sont lues dans un fichier si elles ne sont pas automatiques
					isoValuesItem.setState(!AppConstants.initialized);
					if (!AppConstants.initialized)
						loadIsoFile();
				}
			}

			inBR.close();
			inSR.close();
			// same is true when the name matches a built-in catalogue gas name, and is passed as
			// the second CompositionEditor argument.
			GasCatalog gasCatalog = new GasCatalog();
			boolean same = false;
			for (i = 0; i < gasCatalog.gasNames.length; i++) {
				if (super.currentGas.equals(gasCatalog.gasNames[i]))
					same = true;
			}
			try {
				componentTypes = new CompositionEditor(super.currentGas, same);
			} catch (SubstanceNotFoundException ex) {
				componentTypes = null;
				JOptionPane.showMessageDialog(this, Localization.messages.getString("Le_gaz") + super.currentGas
						+ Localization.messages.getString("existe_pas"));
				try {
					componentTypes = new CompositionEditor(Localization.messages.getString("air"), false);
				} catch (SubstanceNotFoundException ix) {
				}
			}
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, Localization.messages.getString("fich_param_mal_conf"));
			e.printStackTrace();
		}
		// Runs even after an IOException, so currentGasName always follows currentGas.
		currentGasName = super.currentGas;
	}

	/**
	 * Identifies this function object by a fixed string, the same one getFunctionName returns.
	 */
	public String getExpression() {
		return "PsychroChart";
	}

	/** Lecture d'une ligne de valeurs séparées par des tabulations. */
	private double[] parseDoubles(String srcLine, int count) {
		// Returns exactly count numbers, ignoring extra tokens, or null after a message on a
		// NumberFormatException; fewer tokens than count throw NoSuchElementException, which
		// neither this method nor loadIsoFile's IOException handler catches.
		StringTokenizer tokenizer = new StringTokenizer(srcLine, "\t");
		double[] result = new double[count];
		try {
			for (int i = 0; i < count; i++) {
				result[i] = AppConstants.parseNumber(tokenizer.nextToken());
			}
			return result;
		} catch (NumberFormatException exc) {
			String invCar = Localization.messages.getString("format_invalide");
			JOptionPane.showMessageDialog(this, invCar + "\n" + exc.toString());
			exc.printStackTrace();
			return null;
		}
	}

	/** Sélection du gaz dans la base de données. */
	public void showDialogOptions() {
		// Loops until a gas is accepted, reopening the selection dialog each pass; selectedGas and
		// dialogResult are read after the dialog returns.
		String queryString;
		onStart();
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		gasChosen = false;
		while (!gasChosen) {
			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			queryString = new String(Localization.messages.getString("Select_gaz"));
			super.selectedGas = "";
			synchronized (super.selectedGas) {
				gasSelectDialog = new fluid.corps.ComponentSelectDialog(this, queryString, true, false, null);
				gasSelectDialog.addActionListener(new ConfirmListener(this));
				gasSelectDialog.show();
			}
			String tempGas = super.selectedGas;
			// Codes 0 to 2 with a non-empty name mean the selected body is not a gas; the message
			// is shown and the loop repeats.
			if (dialogResult <= 2 && !super.selectedGas.equals("")) {
				String titleString = new StringBuffer(String.valueOf(Localization.messages.getString("Le_corps")))
						.append(tempGas).append(Localization.messages.getString("est_pas_gaz")).toString();
				queryString = new StringBuffer(String.valueOf(titleString))
						.append(Localization.messages.getString("Veuillez_selecti")).toString();
				JOptionPane.showMessageDialog(this, queryString);
			}
			// Code 3 loads with true as second argument and accepts the gas at once.
			if (dialogResult == 3) {
				try {
					componentTypes = new CompositionEditor(tempGas, true);
					gasChosen = true;
				} catch (SubstanceNotFoundException ix) {
					componentTypes = null;
					queryString = new StringBuffer(String.valueOf(Localization.messages.getString("Le_gaz")))
							.append(tempGas).append(Localization.messages.getString("existe_pas")).toString();
					JOptionPane.showMessageDialog(this, queryString);
				}
			}
			// Code 4 loads with false and has three outcomes: not found, found but not loaded, or
			// loaded.
			if (dialogResult == 4) {
				try {
					componentTypes = new CompositionEditor(tempGas, false);
				} catch (SubstanceNotFoundException ix) {
					componentTypes = null;
					queryString = new StringBuffer(String.valueOf(Localization.messages.getString("Le_gaz")))
							.append(tempGas).append(Localization.messages.getString("existe_pas")).toString();
					JOptionPane.showMessageDialog(this, queryString);
				}
				if (componentTypes == null) {
					// the message is shown and the list comes back
				} else if (!componentTypes.isLoaded) {
					// create the new mixture, or quit
					boolean alt = AppConstants.showConfirmDialog(this, Localization.messages.getString("Cree_nouv_gaz"),
							Localization.messages.getString("Revenir_liste"), Localization.messages.getString("ATTENTION_!"),
							queryString);
					// A false answer to the new-mixture question ends the program with
					// System.exit(0); a true one opens the editor UI through buildUi, so
					// compositionEditor must already be non-null.
					if (alt) {
						gasSecFlag = true;
					} else {
						gasSecFlag = false;
					}
					if (!gasSecFlag) {
						System.exit(0);
					} else {
						gasChosen = true;
						compositionEditor.buildUi(null);
					}
				} else {
					// A loaded gas is accepted and saveTempGas may then replace componentTypes
					// with its dry version.
					gasChosen = true;
					saveTempGas();
				}
			}
			// Shown after each failed pass, before the dialog reopens.
			if (!gasChosen) {
				JOptionPane.showMessageDialog(this, Localization.messages.getString("Cliquez_corps"));
			}
		}
		// The selected name is kept for saveParams to write.
		currentGasName = super.selectedGas;
		this.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
	}

	/** Construction des menus propres au diagramme psychrométrique. */
	public void buildMenus(MenuBar mBar) {
		// Two chart types are built; the one whose getTextKey() is "wt" starts checked and becomes
		// currentChart, which the curve items below read, so one chart type must carry that key
		// unless currentChart is already set.
		chartTypes = new ChartBase[2];
		chartTypes[0] = new PsychroDiagram(this);
		chartTypes[1] = new PsychroDiagram2(this);
		// Double assignment makes the base fields and this class share the same item arrays.
		diagramItems = chartMenuItems = new CheckboxMenuItem[chartTypes.length];
		curveItems = colorMenuItems = new CheckboxMenuItem[5];
		CheckboxItemListener chItL = new CheckboxItemListener(this);
		// Separator positions 3, 5 and 8 count the items already in chartMenu, so inserting items
		// earlier shifts where the separators land.
		chartMenu.insertSeparator(3);
		paramItem = new unnamed.FontMenuItem(Localization.messages.getString("params"), menuFont);
		paramItem.setActionCommand("param");
		paramItem.addActionListener(this);
		chartMenu.add(paramItem);
		chartMenu.insertSeparator(5);
		isomatrItem = new unnamed.FontMenuItem(Localization.messages.getString("isomatr"), menuFont);
		isomatrItem.setActionCommand("isomatr");
		isomatrItem.addActionListener(this);
		chartMenu.add(isomatrItem);
		isoValuesItem = new CheckboxMenuItem(Localization.messages.getString("isovaleurs"), false);
		isoValuesItem.setActionCommand("isoval");
		isoValuesItem.addItemListener(chItL);
		isoValuesItem.setFont(menuFont);
		chartMenu.add(isoValuesItem);
		chartMenu.insertSeparator(8);

		// Each chart type is updated once and given a check item wired to the shared
		// CheckboxItemListener.
		for (int i = 0; i < chartTypes.length; i++) {
			if (chartTypes[i].getTextKey().equals("wt")) {
				chartMenuItems[i] = new CheckboxMenuItem(chartTypes[i].getAxisLabel(), true);
				currentChart = chartTypes[i];
			} else {
				chartMenuItems[i] = new CheckboxMenuItem(chartTypes[i].getAxisLabel(), false);
			}
			chartTypes[i].update();
			chartMenuItems[i].addItemListener(chItL);
			chartMenu.add(chartMenuItems[i]);
		}

		/* edit gas and color menus */
		editMenu = new FontMenu(Localization.messages.getString("Edit_gaz"), menuFont);
		mBar.add(editMenu);
		chargeGasItem = new unnamed.FontMenuItem(Localization.messages.getString("Charge_gaz_base"), menuFont);
		chargeGasItem.setActionCommand("charge_gaz");
		chargeGasItem.addActionListener(this);
		editMenu.add(chargeGasItem);
		gasCompItem = new unnamed.FontMenuItem(Localization.messages.getString("Afficher_la_composition_du"), menuFont);
		gasCompItem.setActionCommand("aff_gaz");
		gasCompItem.addActionListener(this);
		editMenu.add(gasCompItem);
		editMenu.insertSeparator(2);
		newGasItem = new unnamed.FontMenuItem(Localization.messages.getString("Nouveau_gaz"), menuFont);
		newGasItem.setActionCommand("nouv_gaz");
		newGasItem.addActionListener(this);
		editMenu.add(newGasItem);
		openGasItem = new unnamed.FontMenuItem(Localization.messages.getString("gaz_existant"), menuFont);
		openGasItem.setActionCommand("ouvr_gaz");
		openGasItem.addActionListener(this);
		editMenu.add(openGasItem);
		editMenu.insertSeparator(5);
		importItem = new unnamed.FontMenuItem(Localization.messages.getString("importer"), menuFont);
		importItem = new unnamed.FontMenuItem(Localization.messages.getString("importer"), menuFont);
		importItem.setActionCommand("imp_gaz");
		importItem.addActionListener(this);
		editMenu.add(importItem);
		exportItem = new unnamed.FontMenuItem(Localization.messages.getString("exporter"), menuFont);
		exportItem.setActionCommand("exp_gaz");
		exportItem.addActionListener(this);

		// Five curve families (saturation, epsilon, q' or t, t', v') get a check item labelled
		// from currentChart.curveNames, all starting checked.
		for (int i = 0; i < 5; i++) {
			colorMenuItems[i] = new CheckboxMenuItem(currentChart.curveNames[i], true);
			colorMenuItems[i].setFont(menuFont);
			colorMenuItems[i].addItemListener(this);
			displayMenu.add(colorMenuItems[i]);
		}
	}

	/** Résidu de la fonction dont epsi=const est solution. */
	public double epsilonResidual(double pressure, double temperature) {
		// Humidity ratio that relative humidity epsilonValue gives at T, minus the fixed
		// humidityRatio; zero at the dry-bulb temperature of that state. The residual rises with T
		// as saturation pressure does, so bisection between dew point and tempMax finds one root
		// when one exists.
		double satPress = waterModel.saturationPressure(temperature);
		return ((Corps) waterModel).molarMass / ((Corps) componentTypes).molarMass * satPress * epsilonValue
				/ (pressure - satPress * epsilonValue) - humidityRatio;
	}

	public ChartWindow() {
		// Rows of iso matrix headers in the order epsilon, q', t', v', t; the second row holds the
		// short symbols.
		tableHeaders = new String[][] {
				{ Localization.messages.getString("humid_rel"), Localization.messages.getString("enthal_spec"),
						Localization.messages.getString("temper_hum"), Localization.messages.getString("volume_spec"),
						Localization.messages.getString("temp_seche") },
				{ " epsi ", "   q'   ", "   t'   ", "   v'   ", "   t   " } };
		// Curve storage: 60 curves × (x, y) × 1000 points. The builders use 51 points and, with
		// default counts, 38 curves, so iso files must keep epsilonCount + second family +
		// tPrimeCount + vPrimeCount + 2 within 60.
		plotData = new double[60][2][1000];
		rawValues = new double[60][2][1000];
		referencePrefix = "quickrefpsy";
		// A psychro subfolder is appended to cycleDirectory; importGas opens its file dialog
		// there.
		cycleDirectory = new StringBuffer(String.valueOf(cycleDirectory)).append("psychro").append(File.separator).toString();
		setTitle(new StringBuffer(String.valueOf(Localization.messages.getString("Diag_psy")))
				.append(Localization.messages.getString("Copyright_J._Doe_1999")).toString());
		// resetGrid runs before loadParams so counts and arrays exist even when the parameter file
		// leaves iso values automatic.
		resetGrid();
		groupCount = 4;
		headerNames[0] = Localization.messages.getString("nom_point");
		headerNames[1] = Localization.messages.getString("temp_seche");
		headerNames[2] = Localization.messages.getString("humi_abs");
		headerNames[3] = Localization.messages.getString("hum_rel");
		headerNames[4] = Localization.messages.getString("enth_spec");
		headerNames[5] = Localization.messages.getString("temp_hum");
		headerNames[6] = Localization.messages.getString("vol_spec");
		temperatureMenu.remove(t0Item);
		xAxisLabel = headerNames[1];
		xAxisUnit = "(\u00b0C)";
		yAxisLabel = headerNames[2];
		paramFile = new File(dataDirectory, Localization.messages.getString("param.txt"));
		// waterModel must exist before saveTempGas, whose saveGasFile solves for a dew point with
		// it.
		waterModel = new WaterProperties();
		loadParams(paramFile);
		// A wet gas may be reduced to dry here; if it was saved under a user name, componentTypes
		// is reloaded from that name and a failed reload keeps the current composition.
		saveTempGas();
		if (tempGasSaved) {
			try {
				componentTypes = new CompositionEditor(tempGasName, false);
			} catch (SubstanceNotFoundException e) {
			}
		}
		// Uses currentChart, so buildMenus must already have set it before construction reaches
		// here.
		reloadFromFile(paramFile);
	}

	/** Calcul des courbes du diagramme affiché : (w,t) ou (w,h). */
	public void updateView() {
		// PsychroDiagram2 uses the (w, h) builder; any other chart the (t, w) builder.
		if (currentChart instanceof PsychroDiagram2) {
			buildChartDataGas();
		} else {
			buildChartData();
		}
	}

	/** Valeurs iso par défaut (calcul automatique). */
	final void resetGrid() {
		// Example with groupCount 4: 9 values per family, curveCount 9 × 4 + 2 = 38,
		// curveHighlightIndex (36 / 4) / 2 + 2 = 6 with integer division. The new arrays are
		// zero-filled but unused while initialized is true.
		lineCount = 10;
		epsilonCount = lineCount - 1;
		qPrimeCount = lineCount - 1;
		tPrimeCount = lineCount - 1;
		vPrimeCount = lineCount - 1;
		tCount = lineCount - 1;
		epsilonValues = new double[epsilonCount];
		tValues = new double[tCount];
		qPrimeValues = new double[qPrimeCount];
		tPrimeValues = new double[tPrimeCount];
		vPrimeValues = new double[vPrimeCount];
		curveCount = epsilonCount + qPrimeCount + tPrimeCount + vPrimeCount + 2;
		curveHighlightIndex = (curveCount - 2) / groupCount / 2 + 2;
		AppConstants.initialized = true;
		// isoValuesItem must exist before the first call.
		isoValuesItem.setState(!AppConstants.initialized);
	}

	public void initLicense() {
		// In debug mode a LicenseChecker is created for this window with a fixed name and number;
		// otherwise the base behaviour runs.
		if (NoticeException.debugMode) {
			pluginLoader = new LicenseChecker(this, new StringBuffer(String.valueOf("l")).append("ice").append("nse_ps")
					.append("y.b").append("in").toString(), 1.06);
		} else {
			super.initLicense();
		}
	}

	/** qprime2Residual est le résidu de la fonction dont q'=const est solution, à titre donné. */
	public double qprime2Residual(double pressure, double temperature) {
		// Moist enthalpy at T for the fixed humidityRatio minus the target enthalpy field; zero at
		// the dry-bulb temperature giving that enthalpy, and rising with T.
		return -enthalpy + componentTypes.getRealEnthalpy(temperature) - componentTypes.getRealEnthalpy(273.15)
				+ humidityRatio * (WaterProperties.idealEnthalpy(temperature) - WaterProperties.referenceOffset + 2501.593);
	}

	/** qprimeResidual est le résidu de la fonction dont q'=const est solution sur la courbe de saturation. */
	public double qprimeResidual(double pressure, double temperature) {
		waterModel.saturationPressure(temperature);
		// Saturation ratio at T minus the humidity ratio the isenthalpe implies at T; zero where
		// the constant-enthalpy line crosses saturation. buildChartData bisects it between lowTemp
		// - 70 °C (lowTemp + 203.15 K) and absTemp.
		return saturationRatio(pressure, temperature)
				- (enthalpy - (componentTypes.getRealEnthalpy(temperature) - componentTypes.getRealEnthalpy(273.15)))
						/ (WaterProperties.idealEnthalpy(temperature) - WaterProperties.referenceOffset + 2501.593);
	}

	/** Calcul des courbes du diagramme (température, titre) à partir des
	    paramètres de calcul. */
	public void buildChartData() {
		// Does nothing without a loaded composition. Curve indices: 0 and 1 saturation, then the
		// epsilon family, the isenthalpes, the wet-bulb lines and the volume lines, each family
		// after the previous. The shared humidityRatio, enthalpy and specificVolume fields end
		// holding the last curve's values, not a table state.
		if (componentTypes != null) {
			currentCorps = componentTypes;
			lowTemp = tempMin;
			absTemp = tempMax;
			int chartSteps = 50;
			// 50 steps give 51 samples; e.g. -10 to 50 °C gives 1.2 °C per step.
			double deltaTemp = (absTemp - lowTemp) / chartSteps;
			totalPressure = pressure;
			maxHumidity = 0.95 * saturationRatio(totalPressure, absTemp + 273.15);
			// A negative limit lowers absTemp and tempMax to 275 K below the temperature where
			// water's saturation pressure equals the total pressure, i.e. 1.85 °C below that point
			// in °C; the change persists in tempMax.
			if (maxHumidity < 0.0) {
				absTemp = waterModel.saturationSolve(totalPressure) - 275.0;
				tempMax = absTemp;
				deltaTemp = (absTemp - lowTemp) / chartSteps;
				maxHumidity = saturationRatio(totalPressure, absTemp + 273.15);
			}
			if (AppConstants.active) System.out.println("wlim  " + maxHumidity);
			String nomC;
			// Temporary dry-gas names are replaced by currentGas in the title.
			if (componentTypes.nom != "[temp_sec]" && componentTypes.nom != "&temp_sec&")
				nomC = componentTypes.nom;
			else
				nomC = super.currentGas;
			if (currentChart != null) {
				title = new StringBuffer(String.valueOf(currentChart.getTitle())).append(nomC)
						.append(Localization.messages.getString(",_Pression___"))
						.append(AppConstants.formatNumberGrouped(pressure, 5, AppConstants.currentLocale))
						.append(Localization.messages.getString("_bar")).toString();
			} else {
				title = new StringBuffer(String.valueOf(Localization.messages.getString("Diag_psychro"))).append(nomC)
						.append(Localization.messages.getString(",_Pression___"))
						.append(AppConstants.formatNumberGrouped(pressure, 5, AppConstants.currentLocale))
						.append(Localization.messages.getString("_bar")).toString();
			}
			curveLabels[0] = Localization.messages.getString("_saturation");
			curveLabels[1] = Localization.messages.getString("_saturation");
			int pointCountTemp = 0;
			// Courbe de saturation
			for (int j = 0; j < chartSteps + 1; j++) {
				double temperature = 273.15 + deltaTemp * j + lowTemp;
				// Only samples below boiling at this pressure are stored; because saturation
				// pressure rises with T they form a prefix, so the last valid index covers exactly
				// them. Curves 0 and 1 receive identical data.
				if (totalPressure > waterModel.saturationPressure(temperature)) {
					rawValues[0][0][j] = deltaTemp * j + lowTemp;
					rawValues[0][1][j] = saturationRatio(totalPressure, temperature);
					pointCountTemp++;
					rawValues[1][0][j] = deltaTemp * j + lowTemp;
					rawValues[1][1][j] = saturationRatio(totalPressure, temperature);
				}
				// pointCounts holds the index of the last point, count minus one, or -1 when none
				// is valid.
				pointCounts[0] = pointCountTemp - 1;
				pointCounts[1] = pointCountTemp - 1;
			}
			// Lignes d'humidité relative constante
			for (int j = 1; j < epsilonCount + 1; j++) {
				double epsilonValueTemp;
				// Default relative humidities are 0.1 j: 10% to 90% for nine lines; labels show
				// percent.
				if (AppConstants.initialized)
					epsilonValueTemp = 0.1 * j;
				else
					epsilonValueTemp = epsilonValues[j - 1];
				curveLabels[j + 1] = new StringBuffer("epsi =")
						.append(AppConstants.formatNumberGrouped(100.0 * epsilonValueTemp, 2, AppConstants.currentLocale)).toString();
				pointCountTemp = 0;
				double temperatureLast = 0.0;
				double humidityRatioLast = 0.0;
				for (int k = 0; k < chartSteps + 1; k++) {
					double temperature = 273.15 + deltaTemp * k + lowTemp;
					humidityRatio = ((Corps) waterModel).molarMass / ((Corps) componentTypes).molarMass * epsilonValueTemp
							* waterModel.saturationPressure(temperature)
							/ (totalPressure - epsilonValueTemp * waterModel.saturationPressure(temperature));
					double humidityLimit = 2.0 * maxHumidity;
					// Samples with w above twice maxHumidity or not positive repeat the last good
					// point, (0, 0) before any; pointCounts counts only the good ones.
					if (humidityRatio <= humidityLimit && humidityRatio > 0.0) {
						pointCountTemp++;
						rawValues[j + 1][0][k] = temperature - 273.15;
						rawValues[j + 1][1][k] = humidityRatio;
						temperatureLast = deltaTemp * k + lowTemp;
						humidityRatioLast = humidityRatio;
					}
					// point hors limites : répétition du dernier point valide
					else {
						rawValues[j + 1][0][k] = temperatureLast;
						rawValues[j + 1][1][k] = humidityRatioLast;
					}
				}
				pointCounts[1 + j] = pointCountTemp - 1;
			}
			// Lignes isenthalpes
			enthalpyMax = componentTypes.getRealEnthalpy(absTemp + 273.15) - componentTypes.getRealEnthalpy(273.15)
					+ maxHumidity * (WaterProperties.idealEnthalpy(absTemp + 273.15) - WaterProperties.referenceOffset + 2501.593);
			enthalpyMin = componentTypes.getRealEnthalpy(lowTemp + 273.15) - componentTypes.getRealEnthalpy(273.15);
			for (int j = 1; j < qPrimeCount + 1; j++) {
				// Default values run evenly from min to max inclusive: with 9 lines, -10 and 150
				// give steps of 20: -10, 10, …, 150.
				if (AppConstants.initialized)
					enthalpy = enthalpyMin + (enthalpyMax - enthalpyMin) / (qPrimeCount - 1) * (j - 1);
				else
					enthalpy = qPrimeValues[j - 1];
				curveLabels[epsilonCount + 1 + j] = new StringBuffer(" q' =")
						.append(AppConstants.formatNumberGrouped(enthalpy, 2, AppConstants.currentLocale)).toString();
				pointCountTemp = 0;
				// The saturation crossing is found once per line; the enthalpy field must hold the
				// line's value because qprimeResidual reads it.
				double satTempK = AppConstants.dichoTemperature(this, 0.0, totalPressure, "res_qprime", lowTemp + 203.15,
						absTemp + 273.15, 1e-05);
				double satTemp = satTempK - 273.15;
				double satHumidity = saturationRatio(totalPressure, satTempK);
				// Samples run from the hot end down; those past saturation or above maxHumidity
				// are replaced by the crossing point, so all 51 slots are written and pointCounts
				// ends at 50.
				for (int k = chartSteps; k > -1; k--) {
					double temperature = 273.15 + deltaTemp * k + lowTemp;
					double humidityLimit = saturationRatio(totalPressure, temperature);
					humidityRatio = (enthalpy - (componentTypes.getRealEnthalpy(temperature) - componentTypes.getRealEnthalpy(273.15)))
							/ (WaterProperties.idealEnthalpy(temperature) - WaterProperties.referenceOffset + 2501.593);
					if (humidityRatio <= humidityLimit && humidityRatio <= maxHumidity) {
						pointCountTemp++;
						rawValues[epsilonCount + 1 + j][0][k] = deltaTemp * k + lowTemp;
						rawValues[epsilonCount + 1 + j][1][k] = humidityRatio;
					}
					// point au-delà de la saturation : point de saturation de la courbe
					else {
						pointCountTemp++;
						rawValues[epsilonCount + 1 + j][0][k] = satTemp;
						rawValues[epsilonCount + 1 + j][1][k] = satHumidity;
					}
					pointCounts[epsilonCount + 1 + j] = pointCountTemp - 1;
				}
			}
			// Lignes de température humide constante
			for (int j = 1; j < tPrimeCount + 1; j++) {
				double tprimaire;
				// Default wet-bulb values run evenly from lowTemp up to the boiling temperature at
				// this pressure; saturationSolve gives kelvin, hence the 273.15.
				if (AppConstants.initialized)
					tprimaire = lowTemp + (waterModel.saturationSolve(totalPressure) - lowTemp - 273.15) / (tPrimeCount - 1)
							* (j - 1);
				else
					tprimaire = tPrimeValues[j - 1];
				double tprimaireK = 273.15 + tprimaire;
				double satPressTprime = waterModel.saturationPressure(tprimaireK);
				// Saturation ratio at t', the upper end of the line.
				double xTprime = saturationRatio(totalPressure, tprimaireK);
				curveLabels[epsilonCount + qPrimeCount + 1 + j] = new StringBuffer(" t' =")
						.append(AppConstants.formatNumberGrouped(tprimaire, 2, AppConstants.currentLocale)).toString();
				pointCountTemp = 0;
				for (int k = 0; k < chartSteps + 1; k++) {
					double temperature = 273.15 + deltaTemp * k + lowTemp;
					double satPress = waterModel.saturationPressure(temperature);
					// Same balance as the wet-bulb branch of applyInputChange.
					humidityRatio = (xTprime * (latentHeat(satPressTprime, tprimaireK) - entropyTerm(satPressTprime, tprimaireK))
							- componentTypes.getRealEnthalpy(temperature) + componentTypes.getRealEnthalpy(tprimaireK))
							/ (latentHeat(satPress, temperature) - entropyTerm(satPressTprime, tprimaireK));
					// Samples beyond saturation at t' or above maxHumidity collapse onto (t',
					// xTprime), keeping all 51 counted.
					if (humidityRatio <= xTprime && humidityRatio <= maxHumidity) {
						pointCountTemp++;
						rawValues[epsilonCount + qPrimeCount + 1 + j][0][k] = deltaTemp * k + lowTemp;
						rawValues[epsilonCount + qPrimeCount + 1 + j][1][k] = humidityRatio;
					}
					// point au-delà de la saturation : point de saturation de la courbe
					else {
						pointCountTemp++;
						rawValues[epsilonCount + qPrimeCount + 1 + j][0][k] = tprimaire;
						rawValues[epsilonCount + qPrimeCount + 1 + j][1][k] = xTprime;
					}
					pointCounts[epsilonCount + qPrimeCount + 1 + j] = pointCountTemp - 1;
				}
			}
			// Lignes de volume spécifique constant
			double xVinf = 8.314 * (absTemp + 273.15) / totalPressure
					* (1.0 / ((Corps) componentTypes).molarMass + maxHumidity / ((Corps) waterModel).molarMass) / 100.0;
			double xVsup = 8.314 * (lowTemp + 273.15) / totalPressure * (1.0 / ((Corps) componentTypes).molarMass) / 100.0;
			for (int j = 1; j < vPrimeCount + 1; j++) {
				if (AppConstants.initialized)
					specificVolume = xVsup + (xVinf - xVsup) / (vPrimeCount - 1) * (j - 1);
				else
					specificVolume = vPrimeValues[j - 1];
				curveLabels[epsilonCount + qPrimeCount + tPrimeCount + 1 + j] = new StringBuffer(" v' =")
						.append(AppConstants.formatNumberGrouped(specificVolume, 4, AppConstants.currentLocale)).toString();
				pointCountTemp = 0;
				// The line's saturation crossing, bracketed from lowTemp - 50 °C (lowTemp + 223.15
				// K) to absTemp; vaporResidual reads the specificVolume just set.
				double satTempK = AppConstants.dichoTemperature(this, 0.0, totalPressure, "res_vprime", lowTemp + 223.15,
						absTemp + 273.15, 1e-05);
				double satTemp = satTempK - 273.15;
				double satHumidity = saturationRatio(totalPressure, satTempK);
				for (int k = chartSteps; k > -1; k--) {
					double temperature = 273.15 + deltaTemp * k + lowTemp;
					double humidityLimit = saturationRatio(totalPressure, temperature);
					// Same inverse volume formula as in applyInputChange, at the sampled
					// temperature.
					humidityRatio = ((Corps) waterModel).molarMass * totalPressure * specificVolume / 8.314 / temperature
							* 100.0 - ((Corps) waterModel).molarMass / ((Corps) componentTypes).molarMass;
					if (humidityRatio <= humidityLimit && humidityRatio <= maxHumidity) {
						pointCountTemp++;
						rawValues[epsilonCount + qPrimeCount + tPrimeCount + 1 + j][0][k] = deltaTemp * k + lowTemp;
						rawValues[epsilonCount + qPrimeCount + tPrimeCount + 1 + j][1][k] = humidityRatio;
					}
					// point au-delà de la saturation : point de saturation de la courbe
					else {
						pointCountTemp++;
						rawValues[epsilonCount + qPrimeCount + tPrimeCount + 1 + j][0][k] = satTemp;
						rawValues[epsilonCount + qPrimeCount + tPrimeCount + 1 + j][1][k] = satHumidity;
					}
					pointCounts[epsilonCount + qPrimeCount + tPrimeCount + 1 + j] = pointCountTemp - 1;
				}
			}
			// Records the second family's size for buildColors.
			secondCurveCount = qPrimeCount;
			curveCount = epsilonCount + qPrimeCount + tPrimeCount + vPrimeCount + 2;
			curveHighlightIndex = (curveCount - 2) / groupCount / 2 + 2;
		}
	}

	/** Couleurs des familles de courbes. */
	public void buildColors() {
		// Family k gets palette[k] and colorIndex[k] its curve count; default counts give
		// colorIndex [1, 9, 9, 9, 9] and 38 colours. Needs curveCount and secondCurveCount from
		// the last chart build.
		curveColors = new Color[curveCount];
		int ce, cel;
		curveColors[0] = palette[0];
		curveColors[1] = palette[0];
		colorIndex[0] = 1;
		ce = 1;
		cel = epsilonCount;
		colorIndex[ce] = cel;
		for (int i1 = 1; i1 <= cel; i1++) curveColors[i1 + 1] = palette[ce];
		ce = 2;
		cel = secondCurveCount;
		colorIndex[ce] = cel;
		for (int i1 = 1; i1 <= cel; i1++) curveColors[epsilonCount + i1 + 1] = palette[ce];
		ce = 3;
		cel = tPrimeCount;
		colorIndex[ce] = cel;
		for (int i1 = 1; i1 <= cel; i1++) curveColors[epsilonCount + secondCurveCount + i1 + 1] = palette[ce];
		ce = 4;
		cel = vPrimeCount;
		colorIndex[ce] = cel;
		for (int i1 = 1; i1 <= cel; i1++)
			curveColors[epsilonCount + secondCurveCount + tPrimeCount + i1 + 1] = palette[ce];
	}

	/** Enthalpie de l'eau condensée (liquide, ou glace sous 0 °C). */
	private double entropyTerm(double pressure, double temperature) {
		// At or above 0 °C the water model's enthalpy with third argument 0.0; below, an ice
		// expression that is zero at 273.15 K (273.15² = 74610.9225), shifted by -334.6.
		if (temperature >= 273.15) {
			return waterModel.enthalpy(pressure, temperature, 0.0);
		}
		return (-262.49 * (temperature - 273.15) + 70.26 * (temperature * temperature - 74610.92249999999)) / 18.015 / 1000.0
				- 334.6;
	}

	/**
	 * Residual dispatcher for AppConstants.dichoTemperature, which receives this object and one of these
	 * keys. Any other key returns 0.0. The arguments arrive as (temperature, pressure) but every
	 * residual takes (pressure, temperature). The residuals read their target from fields
	 * (epsilonValue, enthalpy, enthalpyConstant, specificVolume, humidityRatio), so set the field
	 * before calling bisect.
	 */
	public double f_dicho(double temperature, double pressure, String param) {
		// Keys are compared with ==; the literals passed from this class are interned constants,
		// so they match, while a key built at run time would fall through to 0.0.
		if (param == "res_epsi") {
			return epsilonResidual(pressure, temperature);
		}
		if (param == "res_Tprime") {
			return tprimeResidual(pressure, temperature);
		}
		if (param == "temp_humide") {
			return wetBulbResidual(pressure, temperature);
		}
		if (param == "res_qprime") {
			return qprimeResidual(pressure, temperature);
		}
		if (param == "res_qprime2") {
			return qprime2Residual(pressure, temperature);
		}
		if (param == "res_vprime") {
			return vaporResidual(pressure, temperature);
		}
		// For "qprime" the second argument is used as the humidity ratio and the moist enthalpy
		// itself is returned, not a residual.
		if (param == "qprime") {
			return componentTypes.getRealEnthalpy(temperature) - componentTypes.getRealEnthalpy(273.15)
					+ pressure * (WaterProperties.idealEnthalpy(temperature) - WaterProperties.referenceOffset + 2501.593);
		}
		return 0.0;
	}

	public void setCursor2(double absiss, double ordir) {
		// The chart maps the clicked coordinates within the chart's temperature range; getScale()
		// is then taken as dry-bulb temperature and getValue() as humidity ratio for computeState.
		currentChart.plot(componentTypes, absiss, ordir, lowTemp, absTemp);
		computeState(currentChart.getScale(), currentChart.getValue());
	}

	public void switchGas(String name) {
		// On a missing gas the previous composition stays and nothing is redrawn; otherwise
		// saveTempGas may swap in the dry version before the redraw.
		try {
			componentTypes = new CompositionEditor(name, false);
		} catch (SubstanceNotFoundException ix) {
			JOptionPane.showMessageDialog(this,
					Localization.messages.getString("Le_gaz") + name + Localization.messages.getString("existe_pas"));
			return;
		}
		saveTempGas();
		reloadFromFile(paramFile);
		recomputeScales();
		repaint();
	}

	protected void onRowsChanged(int target, int source) {
		// Copies point source of the edited cycle into table row target: six values into columns 1
		// to 6 in the order t, w, epsilon, q', t', v' that pushStateToModel stores, and the name
		// into column 0.
		for (int i = 0; i < 6; i++) {
			super.tableData[target][i + 1] = AppConstants.formatNumberGrouped(editedCycle.values[source][i], 5, AppConstants.currentLocale);
		}
		super.tableData[target][0] = editedCycle.pointNames[source];
	}

	/** Calcul de la température humide (en K) à partir de la température sèche et du titre. */
	public double wetBulbSolve(double dryBulbTempArg, double humidityRatioArg) {
		// Requires vaporMoleFraction to hold the partial pressure for this w, as computeState sets
		// it; enthalpyConstant then takes the enthalpy of the dry-bulb state.
		this.tempKelvin = dryBulbTempArg + 273.15;
		this.humidityRatio = humidityRatioArg;
		this.dryBulbTemp = dryBulbTempArg;
		double temperature = this.tempKelvin;
		double entHe = componentTypes.getRealEnthalpy(this.tempKelvin);
		double latHe;
		// Above the threshold the vapour enthalpy comes from latentHeat at the dry bulb; at or
		// below it a closed form in log(pv) replaces it and tempKelvin is overwritten with that
		// formula's temperature.
		if (vaporMoleFraction > 0.005915454) {
			latHe = latentHeat(waterModel.saturationPressure(temperature), temperature);
		} else {
			this.tempKelvin = 6144.0 / (18.42 - Math.log(vaporMoleFraction / 0.3518));
			latHe = 1.863 * (this.tempKelvin - 273.15) + 2501.0;
		}
		enthalpyConstant = entHe + latHe * humidityRatioArg;
		double upperTemp = temperature;
		// Partial pressure from w as P / (Mw/(Mg w) + 1): w 0.01 with Mw/Mg 0.622 gives 1 / 63.2 ≈
		// 0.0158 bar; its dew point is the lower bound, the dry bulb the upper.
		double vaporPressure = totalPressure
				/ (((Corps) waterModel).molarMass / ((Corps) componentTypes).molarMass / humidityRatioArg + 1.0);
		double lowerTemp = waterModel.saturationSolve(vaporPressure);
		// Saturated air makes both bounds equal, so they are widened by 0.5 K each way to give the
		// bisection a bracket.
		if (lowerTemp == upperTemp) {
			lowerTemp -= 0.5;
			upperTemp += 0.5;
		}
		wetBulbTemp = AppConstants.dichoTemperature(this, 0.0, totalPressure, "temp_humide", lowerTemp, upperTemp, 1e-05) - 273.15;
		// Returns kelvin while the wetBulbTemp field stays in °C.
		return wetBulbTemp + 273.15;
	}

	public void reloadFromFile(File file) {
		// Rebuilds the current chart, recomputes the axis scales and repaints.
		currentChart.updateChart();
		recomputeScales();
		repaint();
	}

	/** wetBulbResidual est le résidu de la fonction dont la température humide est solution. */
	public double wetBulbResidual(double pressure, double temperature) {
		// Adiabatic-saturation balance at trial T: saturated gas at T with the missing water (ws -
		// w) added as condensed water, minus enthalpyConstant; zero at the wet-bulb temperature,
		// which wetBulbSolve brackets between dew point and dry bulb.
		double satPress = waterModel.saturationPressure(temperature);
		double xSatCur = saturationRatio(pressure, temperature);
		double entHe = componentTypes.getRealEnthalpy(temperature);
		double latHe = latentHeat(satPress, temperature);
		return entropyTerm(satPress, temperature) * (xSatCur - humidityRatio) - entHe - xSatCur * latHe + enthalpyConstant;
	}

	public String getExtraHeader() {
		// Uses componentTypes.nom as it stands, temporary names included, and totalPressure from
		// the last chart build or loadParams.
		return new StringBuffer(String.valueOf(Localization.messages.getString("Gaz_selectionne___"))).append(componentTypes.nom)
				.append(Localization.messages.getString(",_pression_(bar)___"))
				.append(AppConstants.formatNumberGrouped(totalPressure, 5, AppConstants.currentLocale)).toString();
	}

	/** Calcul des courbes du diagramme (titre, grandeur spécifique du gaz) à partir des
	    paramètres de calcul. */
	public void buildChartDataGas() {
		// Same structure as buildChartData, but x is the humidity ratio and y the humid enthalpy
		// from getHumidEnthalpy(T, w), and the second family holds dry-bulb isotherms instead of
		// isenthalpes.
		if (componentTypes != null) {
			currentCorps = componentTypes;
			lowTemp = tempMin;
			absTemp = tempMax;
			int chartSteps = 50;
			double deltaTemp = (absTemp - lowTemp) / chartSteps;
			totalPressure = pressure;
			maxHumidity = 0.95 * saturationRatio(totalPressure, absTemp + 273.15);
			if (maxHumidity < 0.0) {
				absTemp = waterModel.saturationSolve(totalPressure) - 275.0;
				tempMax = absTemp;
				deltaTemp = (absTemp - lowTemp) / chartSteps;
				maxHumidity = saturationRatio(totalPressure, absTemp + 273.15);
			}
			if (AppConstants.active) System.out.println("wlim  " + maxHumidity);
			String nomC;
			if (componentTypes.nom != "[temp_sec]" && componentTypes.nom != "&temp_sec&")
				nomC = componentTypes.nom;
			else
				nomC = super.currentGas;
			if (currentChart != null) {
				title = new StringBuffer(String.valueOf(currentChart.getTitle())).append(nomC)
						.append(Localization.messages.getString(",_Pression___"))
						.append(AppConstants.formatNumberGrouped(pressure, 5, AppConstants.currentLocale))
						.append(Localization.messages.getString("_bar")).toString();
			} else {
				title = new StringBuffer(String.valueOf(Localization.messages.getString("Diag_psychro"))).append(nomC)
						.append(Localization.messages.getString(",_Pression___"))
						.append(AppConstants.formatNumberGrouped(pressure, 5, AppConstants.currentLocale))
						.append(Localization.messages.getString("_bar")).toString();
			}
			curveLabels[0] = Localization.messages.getString("_saturation");
			curveLabels[1] = Localization.messages.getString("_saturation");
			int pointCountTemp = 0;
			// Courbe de saturation
			for (int j = 0; j < chartSteps + 1; j++) {
				double temperature = 273.15 + deltaTemp * j + lowTemp;
				if (totalPressure > waterModel.saturationPressure(temperature)) {
					// Saturation points are stored as (ws, h) pairs, prefix-valid as on the
					// temperature chart.
					rawValues[0][0][j] = saturationRatio(totalPressure, temperature);
					rawValues[0][1][j] = componentTypes.getHumidEnthalpy(temperature, saturationRatio(totalPressure, temperature));
					pointCountTemp++;
					rawValues[1][0][j] = saturationRatio(totalPressure, temperature);
					rawValues[1][1][j] = componentTypes.getHumidEnthalpy(temperature, saturationRatio(totalPressure, temperature));
				}
				pointCounts[0] = pointCountTemp - 1;
				pointCounts[1] = pointCountTemp - 1;
			}
			// Lignes d'humidité relative constante
			for (int j = 1; j < epsilonCount + 1; j++) {
				double epsilonValueTemp;
				if (AppConstants.initialized)
					epsilonValueTemp = 0.1 * j;
				else
					epsilonValueTemp = epsilonValues[j - 1];
				curveLabels[j + 1] = new StringBuffer("epsi =")
						.append(AppConstants.formatNumberGrouped(100.0 * epsilonValueTemp, 2, AppConstants.currentLocale)).toString();
				pointCountTemp = 0;
				double humidityRatioLast = 0.0;
				for (int k = 0; k < chartSteps + 1; k++) {
					double temperature = 273.15 + deltaTemp * k + lowTemp;
					humidityRatio = ((Corps) waterModel).molarMass / ((Corps) componentTypes).molarMass * epsilonValueTemp
							* waterModel.saturationPressure(temperature)
							/ (totalPressure - epsilonValueTemp * waterModel.saturationPressure(temperature));
					double humidityLimit = 2.0 * maxHumidity;
					// Out-of-range samples keep the last good w but recompute enthalpy at the
					// current T, so the line continues vertically at that w.
					if (humidityRatio <= humidityLimit && humidityRatio > 0.0) {
						pointCountTemp++;
						rawValues[j + 1][0][k] = humidityRatio;
						rawValues[j + 1][1][k] = componentTypes.getHumidEnthalpy(temperature, humidityRatio);
						humidityRatioLast = humidityRatio;
					}
					// point hors limites : répétition du dernier titre valide
					else {
						rawValues[j + 1][0][k] = humidityRatioLast;
						rawValues[j + 1][1][k] = componentTypes.getHumidEnthalpy(temperature, humidityRatioLast);
					}
				}
				pointCounts[1 + j] = pointCountTemp - 1;
			}
			// Lignes de température sèche constante
			for (int j = 1; j < tCount + 1; j++) {
				double temperatureK;
				// Default isotherms run evenly from lowTemp to absTemp, held in kelvin.
				if (AppConstants.initialized)
					temperatureK = 273.15 + (j - 1) * (absTemp - lowTemp) / (tCount - 1) + lowTemp;
				else
					temperatureK = 273.15 + tValues[j - 1];
				curveLabels[epsilonCount + 1 + j] = new StringBuffer(" t =")
						.append(AppConstants.formatNumberGrouped(temperatureK - 273.15, 2, AppConstants.currentLocale)).toString();
				pointCountTemp = 0;
				double satHumidity = saturationRatio(totalPressure, temperatureK);
				// Each isotherm is sampled at w = k ws / 51 for k from 50 down to 0, reaching
				// 50/51 of saturation: ws 0.0204 gives a top point of 0.02.
				for (int k = chartSteps; k > -1; k--) {
					humidityRatio = k * satHumidity / (chartSteps + 1);
					pointCountTemp++;
					rawValues[epsilonCount + 1 + j][0][k] = humidityRatio;
					rawValues[epsilonCount + 1 + j][1][k] = componentTypes.getHumidEnthalpy(temperatureK, humidityRatio);
					pointCounts[epsilonCount + 1 + j] = pointCountTemp - 1;
				}
			}
			// Lignes de température humide constante
			for (int j = 1; j < tPrimeCount + 1; j++) {
				double tprimaire;
				if (AppConstants.initialized)
					tprimaire = lowTemp + (waterModel.saturationSolve(totalPressure) - lowTemp - 273.15) / (tPrimeCount - 1)
							* (j - 1);
				else
					tprimaire = tPrimeValues[j - 1];
				double tprimaireK = 273.15 + tprimaire;
				double satPressTprime = waterModel.saturationPressure(tprimaireK);
				double xTprime = saturationRatio(totalPressure, tprimaireK);
				// Wet-bulb labels follow the isotherms, so their index offset uses tCount.
				curveLabels[epsilonCount + tCount + 1 + j] = new StringBuffer(" t' =")
						.append(AppConstants.formatNumberGrouped(tprimaire, 2, AppConstants.currentLocale)).toString();
				pointCountTemp = 0;
				for (int k = 0; k < chartSteps + 1; k++) {
					double temperature = 273.15 + deltaTemp * k + lowTemp;
					double satPress = waterModel.saturationPressure(temperature);
					humidityRatio = (xTprime * (latentHeat(satPressTprime, tprimaireK) - entropyTerm(satPressTprime, tprimaireK))
							- componentTypes.getRealEnthalpy(temperature) + componentTypes.getRealEnthalpy(tprimaireK))
							/ (latentHeat(satPress, temperature) - entropyTerm(satPressTprime, tprimaireK));
					if (humidityRatio <= xTprime && humidityRatio <= maxHumidity) {
						pointCountTemp++;
						rawValues[epsilonCount + tCount + 1 + j][0][k] = humidityRatio;
						rawValues[epsilonCount + tCount + 1 + j][1][k] = componentTypes.getHumidEnthalpy(temperature, humidityRatio);
					}
					// point au-delà de la saturation : point de saturation de la courbe
					else {
						// Samples beyond saturation at t' or above maxHumidity collapse onto
						// (xTprime, h at t').
						pointCountTemp++;
						rawValues[epsilonCount + tCount + 1 + j][0][k] = xTprime;
						rawValues[epsilonCount + tCount + 1 + j][1][k] = componentTypes.getHumidEnthalpy(tprimaireK, xTprime);
					}
					pointCounts[epsilonCount + tCount + 1 + j] = pointCountTemp - 1;
				}
			}
			// Lignes de volume spécifique constant
			double xVinf = 8.314 * (absTemp + 273.15) / totalPressure
					* (1.0 / ((Corps) componentTypes).molarMass + maxHumidity / ((Corps) waterModel).molarMass) / 100.0;
			double xVsup = 8.314 * (lowTemp + 273.15) / totalPressure * (1.0 / ((Corps) componentTypes).molarMass) / 100.0;
			for (int j = 1; j < vPrimeCount + 1; j++) {
				if (AppConstants.initialized)
					specificVolume = xVsup + (xVinf - xVsup) / (vPrimeCount - 1) * (j - 1);
				else
					specificVolume = vPrimeValues[j - 1];
				curveLabels[epsilonCount + tCount + tPrimeCount + 1 + j] = new StringBuffer(" v' =")
						.append(AppConstants.formatNumberGrouped(specificVolume, 4, AppConstants.currentLocale)).toString();
				pointCountTemp = 0;
				// Same bracket and residual as the volume lines of buildChartData.
				double satTempK = AppConstants.dichoTemperature(this, 0.0, totalPressure, "res_vprime", lowTemp + 223.15,
						absTemp + 273.15, 1e-05);
				double satHumidity = saturationRatio(totalPressure, satTempK);
				for (int k = chartSteps; k > -1; k--) {
					double temperature = 273.15 + deltaTemp * k + lowTemp;
					double humidityLimit = saturationRatio(totalPressure, temperature);
					humidityRatio = ((Corps) waterModel).molarMass * totalPressure * specificVolume / 8.314 / temperature
							* 100.0 - ((Corps) waterModel).molarMass / ((Corps) componentTypes).molarMass;
					if (humidityRatio <= humidityLimit && humidityRatio <= maxHumidity) {
						pointCountTemp++;
						rawValues[epsilonCount + tCount + tPrimeCount + 1 + j][0][k] = humidityRatio;
						rawValues[epsilonCount + tCount + tPrimeCount + 1 + j][1][k] = componentTypes.getHumidEnthalpy(temperature,
								humidityRatio);
					}
					// point au-delà de la saturation : point de saturation de la courbe
					else {
						pointCountTemp++;
						rawValues[epsilonCount + tCount + tPrimeCount + 1 + j][0][k] = satHumidity;
						rawValues[epsilonCount + tCount + tPrimeCount + 1 + j][1][k] = componentTypes.getHumidEnthalpy(satTempK,
								satHumidity);
					}
					pointCounts[epsilonCount + tCount + tPrimeCount + 1 + j] = pointCountTemp - 1;
				}
			}
			// Records tCount as the second family's size for buildColors.
			secondCurveCount = tCount;
			curveCount = epsilonCount + tCount + tPrimeCount + vPrimeCount + 2;
			curveHighlightIndex = (curveCount - 2) / groupCount / 2 + 2;
		}
	}

	public String getFunctionName() {
		return "PsychroChart";
	}

	/** Enthalpie de la vapeur d'eau. */
	private double latentHeat(double pressure, double temperature) {
		// At or above 0 °C the water model's enthalpy with third argument 1.0; below, a linear
		// expression in temperature.
		if (temperature >= 273.15) {
			return waterModel.enthalpy(pressure, temperature, 1.0);
		}
		return 1.863 * (temperature - 273.15) + 2501.0;
	}

	/** Création d'un nouveau gaz. */
	public void newGasDialog() {
		// Cancelling the prompt does nothing. A name that already loads only gets a warning;
		// otherwise an editor opens for it. The isModified check reads whatever editor
		// compositionEditor holds at that point.
		String promptText = new String(Localization.messages.getString("Entrez_le_nom_du_gaz"));
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		String returnString;
		synchronized ("") {
			returnString = MessageDialog.showMessage(this, promptText, "");
		}
		this.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
		if (returnString != null) {
			super.selectedGas = returnString;
			try {
				if (new CompositionEditor(super.selectedGas, false).isLoaded) {
					JOptionPane.showMessageDialog(this,
							new StringBuffer(String.valueOf(Localization.messages.getString("Attention___le_gaz_")))
							.append(super.selectedGas).append(Localization.messages.getString("_existe_deja")).toString());
				} else {
					compositionEditor = new GasCompositionEditor(this, super.selectedGas);
				}
				if (compositionEditor.isModified()) {
					switchGas(compositionEditor.getName());
				}
			} catch (SubstanceNotFoundException iox) {
				compositionEditor = new GasCompositionEditor(this, super.selectedGas);
				if (compositionEditor.isModified()) {
					switchGas(compositionEditor.getName());
				}
			}
		}
	}

	/* Gestion des actions associées aux menus. */
	public void actionPerformed(ActionEvent e) {
		// The base class handles common commands first; the rest are dispatched by comparing the
		// event source with the menu items, each wrapped in a wait cursor.
		super.actionPerformed(e);
		String comStr = e.getActionCommand();
		if (AppConstants.active) System.out.println("commande " + comStr + " e_graph = " + e);
		Object source = e.getSource();
		if (source == paramItem) {
			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// The parameters dialog receives this window, and its OK listener is a
			// SaveActionListener built on this window.
			GasPropertiesDialog gpd = new GasPropertiesDialog(this, Localization.messages.getString("Param_diagr"), this, "OK",
					Localization.messages.getString("Annuler"));
			gpd.addOkListener(new SaveActionListener(this));
			gpd.show();
			this.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
		} else if (source == chargeGasItem) {
			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// After a new gas is selected the chart is rebuilt, rescaled and repainted.
			showDialogOptions();
			reloadFromFile(paramFile);
			recomputeScales();
			repaint();
			this.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
		} else if (source == gasCompItem) {
			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			compositionEditor = new GasCompositionEditor(this, componentTypes);
			this.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
		} else if (source == newGasItem) {
			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			newGasDialog();
			this.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
		} else if (source == importItem) {
			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			importGas();
			this.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
		} else if (source == isomatrItem) {
			showIsoMatrix();
		} else if (source == openGasItem) {
			openGasDialog();
			this.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
		}
	}

	/** loadIsoFile lit les valeurs des courbes iso dans le fichier isopsy.txt. */
	public void loadIsoFile() {
		// Layout: a header line, then for epsilon, q', t', v' and t in turn a "label<TAB>…" line
		// whose second token goes through valueAfterEquals to give the count, followed by a line
		// of that many values. Each block is read only if the previous one parsed.
		try {
			File fichier = new File(dataDirectory, "isopsy.txt");
			InputStreamReader inSR = new FileReader(fichier);
			BufferedReader inBR = new BufferedReader(inSR);

			inBR.readLine();
			StringTokenizer ibs = new StringTokenizer(inBR.readLine(), "\t");
			ibs.nextToken();
			// The count sizes the array, which parseDoubles then replaces with its own result or
			// null.
			epsilonCount = AppConstants.parseInteger(AppConstants.valueAfterEquals(ibs.nextToken()));
			epsilonValues = new double[epsilonCount];
			epsilonValues = parseDoubles(inBR.readLine(), epsilonCount);
			boolean fileOk = true;
			if (epsilonValues != null) {
				ibs = new StringTokenizer(inBR.readLine(), "\t");
				ibs.nextToken();
				qPrimeCount = AppConstants.parseInteger(AppConstants.valueAfterEquals(ibs.nextToken()));
				qPrimeValues = new double[qPrimeCount];
				qPrimeValues = parseDoubles(inBR.readLine(), qPrimeCount);
			} else {
				fileOk = false;
			}
			if (fileOk && qPrimeValues != null) {
				ibs = new StringTokenizer(inBR.readLine(), "\t");
				ibs.nextToken();
				tPrimeCount = AppConstants.parseInteger(AppConstants.valueAfterEquals(ibs.nextToken()));
				tPrimeValues = new double[tPrimeCount];
				tPrimeValues = parseDoubles(inBR.readLine(), tPrimeCount);
			} else {
				fileOk = false;
			}
			if (fileOk && tPrimeValues != null) {
				ibs = new StringTokenizer(inBR.readLine(), "\t");
				ibs.nextToken();
				vPrimeCount = AppConstants.parseInteger(AppConstants.valueAfterEquals(ibs.nextToken()));
				vPrimeValues = new double[vPrimeCount];
				vPrimeValues = parseDoubles(inBR.readLine(), vPrimeCount);
			} else {
				fileOk = false;
			}
			if (fileOk && vPrimeValues != null) {
				ibs = new StringTokenizer(inBR.readLine(), "\t");
				ibs.nextToken();
				tCount = AppConstants.parseInteger(AppConstants.valueAfterEquals(ibs.nextToken()));
				tValues = new double[tCount];
				tValues = parseDoubles(inBR.readLine(), tCount);
			}
			// resetGrid restores defaults when fileOk was cleared or tValues is null; curveCount
			// is recomputed at the next chart build.
			if (!fileOk || tValues == null) {
				resetGrid();
			}

			inBR.close();
			inSR.close();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, Localization.messages.getString("fich_param_mal_conf"));
			e.printStackTrace();
			resetGrid();
		}
	}

	/** Ouverture d'un gaz existant pour affichage de sa composition. */
	public void openGasDialog() {
		// Shows the selection dialog with a MessageActionListener; only code 4 opens a composition
		// editor, and a missing substance with an empty name is skipped without a message.
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		String queryString = new String(Localization.messages.getString("Select_gaz"));
		super.selectedGas = "";
		synchronized (super.selectedGas) {
			gasSelectDialog = new fluid.corps.ComponentSelectDialog(this, queryString, false, false, null);
			gasSelectDialog.addActionListener(new MessageActionListener(this));
			gasSelectDialog.show();
		}
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		String tempGas = super.selectedGas;
		CompositionEditor sub = null;
		if (dialogResult == 4) {
			try {
				sub = new CompositionEditor(tempGas, false);
			} catch (SubstanceNotFoundException iox) {
				sub = null;
				if (!tempGas.equals("")) {
					JOptionPane.showMessageDialog(this,
							Localization.messages.getString("Le_gaz") + tempGas + Localization.messages.getString("existe_pas"));
				}
			}
		}
		if (sub != null) {
			compositionEditor = new GasCompositionEditor(this, sub);
		}
	}

	public void pushStateToModel() {
		// Six values in table order t, w, epsilon, q', t', v', the order onRowsChanged reads back
		// from the cycle.
		double dataBuffer[] = new double[6];
		dataBuffer[0] = dryBulbTemp;
		dataBuffer[1] = humidityRatio;
		dataBuffer[2] = relHumidity;
		dataBuffer[3] = enthalpy;
		dataBuffer[4] = wetBulbTemp;
		dataBuffer[5] = specificVolume;
		editedCycle.addValues(dataBuffer);
	}

	private void showIsoMatrix() {
		// The five arrays are added in the same order as the rows of tableHeaders.
		tableData = new Vector();
		tableData.addElement(epsilonValues);
		tableData.addElement(qPrimeValues);
		tableData.addElement(tPrimeValues);
		tableData.addElement(vPrimeValues);
		tableData.addElement(tValues);
		new IsovalueDialog(this, Localization.messages.getString("isomatr"), tableData, tableHeaders).show();
	}

	public void computeLogRange() {
		super.computeLogRange();
		// After the base calculation a negative lower y bound is clamped to 0.
		if (yMin < 0.0) yMin = 0.0;
	}

	/** Enregistre la composition du gaz sans son eau sous le nom donné. */
	public void storeComponents(CompositionEditor opt, String gasName) {
		try {
			// A reload failure is ignored and the current fields are used.
			opt.loadMixture(opt.nom);
		} catch (SubstanceNotFoundException iw) {
		}
		int compCount = opt.componentCount;
		int waterPos = -1;
		for (int k = 0; k < compCount; k++) {
			String exc = opt.componentNames[k];
			int length = exc.length();
			// A name wrapped in the quote character loses its first and last characters before the
			// "H2O" prefix test; the last matching component is taken as water.
			if (exc.startsWith(quoteCharObj.toString())) componentName = exc.substring(1, length - 1);
			else
				componentName = exc;
			if (componentName.startsWith("H2O"))
				waterPos = k;
		}
		// Without a water component nothing is stored.
		if (waterPos != -1) {
			String gasElt[] = new String[compCount - 1];
			double debMol[] = new double[compCount - 1];
			double debMas[] = new double[compCount - 1];
			double masHumi = 0.0;
			// All components except water are copied; water's moleFractions entry is kept in
			// masHumi.
			for (int j = 0, k = -1; j < compCount; j++) {
				if (j != waterPos) {
					k++;
					gasElt[k] = opt.componentNames[j];
					debMol[k] = opt.moleFractions[j];
				} else
					masHumi = opt.moleFractions[j];
			}
			double mTotM = 0.0;
			for (int k = 0; k < compCount - 1; k++) {
				Corps subMs;
				try {
					subMs = new CompositionEditor(gasElt[k], true);
				} catch (SubstanceNotFoundException iny) {
					subMs = null;
					JOptionPane.showMessageDialog(this,
							Localization.messages.getString("Le_gaz") + gasElt[k] + Localization.messages.getString("existe_pas"));
					return;
				}
				// Mole fractions are renormalised by 1 - water fraction and the dry molar mass
				// accumulated. Example: N2 0.78, O2 0.20, H2O 0.02 give 0.7959 and 0.2041, and 28
				// × 0.7959 + 32 × 0.2041 ≈ 28.82.
				mTotM += subMs.molarMass * debMol[k] / (1.0 - masHumi);
				debMol[k] /= 1.0 - masHumi;
			}
			for (int t = 0; t < compCount - 1; t++) {
				Corps subMs;
				try {
					subMs = new CompositionEditor(gasElt[t], true);
				} catch (SubstanceNotFoundException iy) {
					subMs = null;
					JOptionPane.showMessageDialog(this,
							Localization.messages.getString("Le_gaz") + gasElt[t] + Localization.messages.getString("existe_pas"));
					return;
				}
				// Mass fraction y M / mTot: 0.7959 × 28 / 28.82 ≈ 0.773 and 0.2041 × 32 / 28.82 ≈
				// 0.227. A component that cannot be loaded stops the method with a message and
				// nothing stored.
				debMas[t] = debMol[t] / mTotM * subMs.molarMass;
			}
			String chStockage = "";
			for (int e = 0; e < compCount - 1; e++)
				chStockage = new StringBuffer(String.valueOf(chStockage)).append(gasElt[e]).append(";")
						.append(AppConstants.doubleToString(debMol[e])).append(";")
						.append(AppConstants.doubleToString(debMas[e])).append("\t").toString();
			Vector<String> vecStock = new Vector<String>();
			vecStock.addElement(chStockage);
			vecStock.addElement("false");
			// The dry composition is stored under gasName through a new GasCatalog.
			new GasCatalog().addUserComposition(gasName, gasElt, debMol, debMas);
		}
	}

	public boolean matchesFilter() {
		// True for a filter identical to the "" literal, or when the composition name occurs
		// anywhere in the filter text: "air;CO2" accepts "air" and also any substring such as
		// "ai".
		if (super.gasFilter == "") return true;
		if (super.gasFilter.indexOf(componentTypes.nom) == -1) return false;
		return true;
	}

	/** Sauve le gaz sec dans un fichier et ajoute le point du gaz humide au tableau. */
	public void saveGasFile(String gasFileName) {
		/* pression partielle de l'eau dans le gaz humide */
		double masWat = totalPressure * componentTypes.waterRatio
				/ (componentTypes.waterRatio + ((Corps) waterModel).molarMass / ((Corps) componentTypes).molarMass);
		// The vapour partial pressure comes from componentTypes.waterRatio; teff is its dew
		// temperature in kelvin minus 270, i.e. 3.15 °C above the dew point in °C.
		double teff = waterModel.saturationSolve(masWat) - 270.0;
		// The last cycle point with the humid-gas name is reused, otherwise a new point is
		// appended by raising pointCount; only its name and first two values are written.
		int ibk = -1;
		if (editedCycle.pointCount > 0) {
			for (int j = 0; j < editedCycle.pointCount; j++) {
				if (editedCycle.pointNames[j].equals(Localization.messages.getString("hum_gaz_hum"))) {
					ibk = j;
				}
			}
		}
		if (ibk == -1) {
			ibk = editedCycle.pointCount;
			editedCycle.pointCount = editedCycle.pointCount + 1;
		}
		editedCycle.pointNames[ibk] = Localization.messages.getString("hum_gaz_hum");
		editedCycle.values[ibk][0] = teff;
		editedCycle.values[ibk][1] = componentTypes.waterRatio;
		// The dry composition is then stored under gasFileName and reloaded; if the reload fails
		// componentTypes keeps the wet composition.
		storeComponents(componentTypes, gasFileName);
		try {
			componentTypes = new CompositionEditor(gasFileName, false);
		} catch (SubstanceNotFoundException immi) {
		}
	}
}
