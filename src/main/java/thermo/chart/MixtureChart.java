/*
 * Chart window for user-selected external mixtures. It builds a T-s diagram from ten isobars and
 * an h-p diagram from ten isotherms, each with a bubble curve and a dew curve, computed through a
 * Corps, or it reads both sets from tab-separated files. Each set lives in its own arrays
 * (tsValues/hpValues with labels and point counts), and reloadFromFile copies whichever set
 * matches currentChart into the base display arrays. Menu actions drive the work: loading a
 * mixture (showDialogOptions) must come before building curves or computing cycle rows, because
 * every builder does nothing while currentCorps is null. The same class also edits cycle points in
 * a table, converting between the table's Celsius or Kelvin text and the Kelvin values held in the
 * cycle.
 */
package thermo.chart;

import static thermo.chart.ChartResources.labels;
import static thermo.chart.ChartResources.messages;

import cyveVia.Util;

import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.MenuBar;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

import fluid.corps.ExternalSubstance;
import fluid.corps.CorpsWindow;
import fluid.corps.SubstanceNotFoundException;
import fluid.corps.WaterProperties;
import fluid.corps.GasCatalog;
import fluid.corps.Corps;
import thermo.thopt.MainFrame;
import thermo.thopt.LicenseChecker;
import thermo.thopt.ProjetDemo;

import unnamed.ChoiceDialog;
import unnamed.FontMenuItem;
import unnamed.NoticeException;
import unnamed.FontMenu;
import unnamed.AppConstants;
import unnamed.BisectionFunction;

/**
 * <p>
 * Title: MixtureChart
 * </p>
 * <p>
 * Description: chart window for external mixtures, building, loading and
 * saving the T-s and h-p diagrams
 * </p>
 */
public class MixtureChart extends ThermoApplication implements BisectionFunction,
		ActionListener {

	/**
	 * serial
	 */
	private static final long serialVersionUID = -4224453471874418129L;

	/**
	 * Additional menu items
	 */
	protected FontMenuItem saveDataMenuItem;
	protected FontMenuItem readDataMenuItem;
	/**
	 * Opens the mixture choice (showDialogOptions); readDataMenuItem runs loadData,
	 * saveDataMenuItem runs saveChartData and createDataMenuItem rebuilds both curve sets from
	 * currentCorps.
	 */
	protected FontMenuItem chargeMenuItem;
	protected FontMenuItem viewCompMenuItem;
	protected FontMenuItem exportMenuItem;
	/**
	 * Unit check items built in buildMenus; loadParams keeps their states matching the unit read
	 * from the parameter file.
	 */
	CheckboxMenuItem kelvinMenuItem;
	CheckboxMenuItem celsiusMenuItem;
	protected FontMenuItem createDataMenuItem;

	/**
	 * Properties
	 */
	ProjetDemo project;
	String warningTitle;
	String errorMessage;

	char quoteChar;
	Character quoteCharObj;
	/**
	 * Gas whose nom is written into the parameter file and the cycle header; showDialogOptions
	 * sets it to null when the named substance cannot be found.
	 */
	ExternalSubstance gas;

	/**
	 * Mixture used for all property calls; set only by showDialogOptions, and the curve builders
	 * skip all work while it is null.
	 */
	Corps currentCorps;

	MainFrame compositionDialog;
	String chartName;

	/**
	 * Chart names read from extMixtCharts.ini by loadChartList, offered in the choice dialog of
	 * showDialogOptions.
	 */
	Vector chartList1;

	/**
	 * Parallel to moleFractions, both sized componentCount by showDialogOptions; loadData uses
	 * them to build the chart titles.
	 */
	String[] componentNames;
	double[] moleFractions;
	String fluidClass;
	String systemType;

	ExternalSubstance gasModel;
	WaterProperties paramStore;
	CorpsWindow fluidProperties;

	double lastValue;
	double maxPressure;
	double minPressure;
	/**
	 * Copy of minPressure taken when the parameters are read.
	 */
	double lastMinPressure;
	double maxTemp;
	double minTemp;
	double referenceTemp;
	double heatInput;
	// Own names of base members (the same string and arrays; buildMenus makes curves and
	// chartTypes, curveMenuItems and curveModelItems the same arrays).
	String tab = fieldSeparator;
	String[] columnTitles = headers;
	ChartBase[] curves;
	CheckboxMenuItem[] curveMenuItems;
	CheckboxMenuItem[] legendItems;
	FontMenu mixtureMenu;
	/**
	 * Two counts filled by buildColors (isoline curves, then saturation curves), read by
	 * curveIndexAt to map a curve to its group.
	 */
	int[] colorIndex;
	String nomCorps;
	String chartChoice;
	boolean chartChanged;
	Corps corpsData;
	File initialParamFile;
	String saveDirectory;
	String subtitle;
	int stepRows;
	int pointsPerCurve;
	int firstCurve;
	int columnCount;
	Object initialValue;

	/**
	 * Indexed [curve][0 = abscissa, 1 = ordinate][point]: entropy and temperature here, enthalpy
	 * and pressure in hpValues; 40 curves of up to 1000 points.
	 */
	protected double[][][] tsValues;
	protected double[][][] hpValues;
	/**
	 * Curve labels as read from the h-p file; tempLabels holds the labels actually displayed for
	 * h-p curves.
	 */
	protected String[] hpLabels;
	protected String[] tempLabels;

	protected String[] pressureLabels;
	String gasFileName;
	String chartTitleTs;
	String chartTitleHp;

	int currentRow;
	/**
	 * Each entry holds the last valid point index, not the count, so every loop over points runs
	 * with <= this value; the builders store 100 for 101 points.
	 */
	protected int[] pointCountsTs;
	protected int[] pointCountsHp;
	int selectedIndex;
	int componentCount;
	int pointCount;
	boolean useGasFile;
	boolean dataLoaded;
	boolean hasChartData;
	boolean chartLoaded;

	Object[] options = { messages.getString("OK"), messages.getString("Annuler") };

	/**
	 * Index 0 names the T-s data file, index 1 the h-p file; showDialogOptions replaces both with
	 * the chosen chart name plus "Ts.txt" or "Hp.txt".
	 */
	String[] dataFileNames = { "fondEcranTs.txt", "fondEcranHp.txt" };

	/**
	 * Class constructor
	 * 
	 * @param project
	 *          project
	 */
	public MixtureChart(final ProjetDemo project) {
		super();
		fluidClass = "";
		systemType = "";
		moleFractions = new double[0];
		componentNames = new String[0];

		this.project = project;
		warningTitle = messages.getString("ATTENTION");
		errorMessage = messages.getString("Editeur_ferme");

		quoteChar = '"';
		quoteCharObj = new Character(quoteChar);
		// Display buffers sized like the per-diagram arrays below, so a copy from either set stays
		// in bounds for up to 40 curves of 1000 points.
		plotData = new double[40][2][1000];
		rawValues = new double[40][2][1000];
		tsValues = new double[40][2][1000];
		hpValues = new double[40][2][1000];
		pressureLabels = new String[60];
		tempLabels = new String[60];
		hpLabels = new String[60];
		pointCountsTs = new int[60];
		pointCountsHp = new int[60];
		referencePrefix = "quickrefgaz";
		// Cycle files of this window are looked up in a "vap" subfolder of the base cycle
		// directory.
		cycleDirectory += "vap" + File.separator;
		setTitle(messages.getString("ExtMixtChart") + messages.getString("Copyright_J._Martin_1999"));

		// Two curve groups: isolines and saturation curves, matching the two legend items and the
		// two colorIndex counts.
		pointCount = 10;
		curvesPerGroup = 2;
		firstCurve = 0;
		columnCount = 10;
		colorIndex = new int[2];
		// Table column order is name, h, p, T, s, v, x; cycle value indices 0 to 5 follow the same
		// order from h on.
		columnTitles[0] = messages.getString("nom_point");
		columnTitles[1] = messages.getString("enthalpie");
		columnTitles[2] = messages.getString("pression");
		columnTitles[3] = messages.getString("temperature") + " (" + tempUnit
				+ ")";
		columnTitles[4] = messages.getString("entropie");
		columnTitles[5] = messages.getString("volume");
		columnTitles[6] = messages.getString("titre");
		// The t0 entry of the base temperature menu is removed, so this window offers only the K
		// and °C items added in buildMenus.
		temperatureMenu.remove(t0Item);
		xAxisLabel = columnTitles[4];
		xAxisUnit = "(kJ/kg/K)";
		yAxisLabel = columnTitles[3];
		initialParamFile = new File(dataDirectory, "paramExtMixTs.txt");
		paramFile = new File(dataDirectory, "paramExtMixTs.txt");
		paramStore = new WaterProperties();
		// Reads the T-s parameter file first: gas name, temperature unit and offset, axis ranges,
		// colours and axis flags.
		loadParams(initialParamFile);

		// Only when useGasFile is set; a failed lookup is ignored and gas keeps its previous
		// value.
		if (useGasFile) {
			try {
				gas = new ExternalSubstance(gasFileName);
			} catch (final SubstanceNotFoundException e) {
				;
			}
		}
		// Copies the current, still empty, curve set into the display arrays and sets the layout
		// constants and colours.
		reloadFromFile(initialParamFile);

		loadChartList();

	}

	/**
	 * Saves the current cycle to a file chosen by the user
	 */
	public void saveCycle() {
		// Asks for a target file and writes the edited cycle as tab-separated text; a cancelled
		// dialog returns a null name and nothing is written.
		final FileDialog dialog = new FileDialog(this, messages.getString("Sauv_cycle"),
				FileDialog.SAVE);
		dialog.setDirectory(cycleDirectory);
		dialog.show();
		final StringBuffer buffer = new StringBuffer();
		final String fileName = dialog.getFile();
		saveDirectory = dialog.getDirectory();
		if (fileName != null) {
			buffer.append(fileName);
			final File cycleFile = new File(saveDirectory, buffer.toString());
			try {
				final OutputStreamWriter writer = new FileWriter(cycleFile);
				final String version = new String(messages.getString("Diag_copyr"));
				final Date date = new Date();
				// The date is always formatted with the US locale, whatever the display language.
				final String dateText = DateFormat.getDateTimeInstance(DateFormat.LONG,
						DateFormat.FULL, AppConstants.usLocale).format(date);

				String newLine = version + lineSeparator
						+ messages.getString("Fichier_de_cycle") + tab + dateText
						+ lineSeparator + "lang=" + AppConstants.languageName + tab
						+ "color=true" + tab + "saveUniv=true" + lineSeparator;
				newLine += messages.getString("Titre_du_cycle") + tab + editedCycle.title
						+ lineSeparator;
				newLine += messages.getString("Descriptif") + tab + editedCycle.description
						+ lineSeparator;
				// Extra header line with the selected gas name and temperature unit; it needs gas
				// to be set.
				newLine += getExtraHeader() + lineSeparator;
				newLine += messages.getString("Nombre_de_points") + tab
						+ AppConstants.intToString(editedCycle.pointCount) + lineSeparator;
				newLine += getHeaderLine() + lineSeparator;

				// Each point row follows getHeaderLine: name, T, p, h, s, v, x. Cycle values hold
				// Kelvin, so 373.15 is written as 100 when the unit is °C.
				for (int i = 0; i < editedCycle.pointCount; i++) {
					newLine += editedCycle.pointNames[i] + tab;
					if (tempUnit.equals("°C")) {
						newLine += AppConstants.formatNumberGrouped(editedCycle.values[i][2]
								- tempOffset, 6, AppConstants.usLocale) + tab;
					} else {
						newLine += AppConstants.formatNumberGrouped(editedCycle.values[i][2], 6,
								AppConstants.usLocale) + tab;
					}
					// pressure then enthalpy
					for (int k = 1; k >= 0; k--) {
						newLine += AppConstants.formatNumberGrouped(editedCycle.values[i][k], 6,
								AppConstants.usLocale) + tab;
					}
					for (int k = 3; k < 6; k++) {
						newLine += AppConstants.formatNumberGrouped(editedCycle.values[i][k], 6,
								AppConstants.usLocale) + tab;
					}
					newLine += lineSeparator;
				}

				// Trailer with the cycle's line colour as three integer components.
				newLine += lineSeparator + "Couleurs des traits du graphique"
						+ lineSeparator;
				newLine += AppConstants.intToString(editedCycle.getColor().getRed()) + tab
						+ AppConstants.intToString(editedCycle.getColor().getGreen()) + tab
						+ AppConstants.intToString(editedCycle.getColor().getBlue())
						+ lineSeparator;

				writer.write(newLine.toCharArray(), 0, newLine.length());
				writer.flush();
				writer.close();
				return;
			} catch (final Exception e) {
				System.out.println(e + " saving sauvCycle");
				JOptionPane.showMessageDialog(this, labels.getString("erreurIO") + "\n"
						+ e.toString());
			}
		}
	}

	/**
	 * Relabels the two legend items with the current chart's variable names; the null checks let
	 * this run before buildMenus has created them.
	 */
	public void updateCurveLabels() {
		for (int i = 0; i < 2; i++) {
			if (legendItems[i] != null) {
				legendItems[i].setLabel(currentChart.variableNames[i]);
			}
		}
	}

	/**
	 * Saves configuration file
	 * 
	 * @param file
	 *          parameters file
	 */
	public void saveParams(final File file) {
		// Writes the parameter file in the exact line layout loadParams reads back: header, gas
		// line, four range lines, colour label lines, background colour, ten palette lines, then
		// the abscissa and ordinate flag and value lines.
		try {
			final OutputStreamWriter writer = new FileWriter(file);
			// Requires gas to be set; otherwise the exception is only printed by the catch below
			// after the file has been opened.
			final String gasName = gas.nom;

			String newLine = messages.getString("Diag_gaz") + lineSeparator
					+ messages.getString("gaz") + tab + gasName + tab + tempUnit
					+ lineSeparator;
			newLine += messages.getString("Pmin_(bar)") + tab
					+ AppConstants.doubleToString(minPressure) + lineSeparator
					+ messages.getString("Pmax_(bar)") + tab
					+ AppConstants.doubleToString(maxPressure) + lineSeparator
					+ messages.getString("T_min") + tempUnit + tab
					+ AppConstants.doubleToString(minTemp) + lineSeparator
					+ messages.getString("T_max") + tempUnit + tab
					+ AppConstants.doubleToString(maxTemp) + lineSeparator;
			newLine += messages.getString("Couleurs_fond_graph") + lineSeparator
					+ messages.getString("Rouge") + tab + messages.getString("Vert") + tab
					+ messages.getString("Bleu") + lineSeparator
					+ AppConstants.intToString(backgroundColor.getRed()) + tab
					+ AppConstants.intToString(backgroundColor.getGreen()) + tab
					+ AppConstants.intToString(backgroundColor.getBlue()) + lineSeparator
					+ messages.getString("Couleurs_traits_graph") + lineSeparator;
			for (int i = 0; i < 10; i++) {
				newLine += AppConstants.intToString(palette[i].getRed()) + tab
						+ AppConstants.intToString(palette[i].getGreen()) + tab
						+ AppConstants.intToString(palette[i].getBlue()) + lineSeparator;
			}
			// The number line after the flags starts with a tab; StringTokenizer skips leading
			// delimiters, so loadParams still reads the first number.
			newLine += messages.getString("Dispo_absc") + lineSeparator
					+ AppConstants.booleanToString(xGridEnabled) + tab
					+ AppConstants.booleanToString(autoXRange) + tab
					+ AppConstants.booleanToString(xLog) + tab
					+ AppConstants.booleanToString(autoXStep) + tab
					+ AppConstants.booleanToString(autoXMinorStep) + tab
					+ AppConstants.booleanToString(autoXOrigin) + lineSeparator + tab
					+ AppConstants.doubleToString(xMin) + tab
					+ AppConstants.doubleToString(xMax) + tab
					+ AppConstants.doubleToString(xStep) + tab
					+ AppConstants.doubleToString(xMinorStep) + tab
					+ AppConstants.doubleToString(xOrigin) + lineSeparator;
			newLine += messages.getString("Dispo_ord") + lineSeparator
					+ AppConstants.booleanToString(yGridEnabled) + tab
					+ AppConstants.booleanToString(autoYRange) + tab
					+ AppConstants.booleanToString(yLog) + tab
					+ AppConstants.booleanToString(autoYStep) + tab
					+ AppConstants.booleanToString(autoYMinorStep) + tab
					+ AppConstants.booleanToString(autoYOrigin) + lineSeparator + tab
					+ AppConstants.doubleToString(yMin) + tab
					+ AppConstants.doubleToString(yMax) + tab
					+ AppConstants.doubleToString(yStep) + tab
					+ AppConstants.doubleToString(yMinorStep) + tab
					+ AppConstants.doubleToString(yOrigin) + lineSeparator;

			if (AppConstants.debugMode) {
				System.out.println("ligne de données " + newLine);
			}
			writer.write(newLine.toCharArray(), 0, newLine.length());
			writer.flush();
			writer.close();
			return;
		} catch (final Exception e) {
			System.out.println(e + " saving paramExtMix.txt");
		}
	}

	/**
	 * Reads both curve sets from their data files, T-s for the TsDiagram entry and h-p for the
	 * other. Layout: a skipped first line, a title line, a curve count, then per curve a label
	 * line, a last-index line, an abscissa line and an ordinate line. This is the layout
	 * saveChartData writes.
	 */
	public void loadData() {
		int i;

		String inputLine = "";

		for (i = 0; i < curves.length; ++i) {
			int dataFileIndex;

			if (curves[i] instanceof TsDiagram) {
				dataFileIndex = 0;
			} else {
				dataFileIndex = 1;
			}

			final File dataFile = new File(dataDirectory, dataFileNames[dataFileIndex]);

			try {
				final InputStreamReader reader = new FileReader(dataFile);
				final BufferedReader buf = new BufferedReader(reader);
				int curveIndex;

				// The first line is skipped; the second line's first token is the title, which is
				// replaced further down.
				inputLine = buf.readLine();
				inputLine = buf.readLine();

				StringTokenizer st = new StringTokenizer(inputLine, "\t");

				if (dataFileIndex == 0) {
					chartTitleTs = st.nextToken();
					inputLine = buf.readLine();
					st = new StringTokenizer(inputLine, "\t");
					// curveCount is shared by both sets, so after the loop it holds the count of
					// the last file read, the h-p file.
					curveCount = AppConstants.parseInteger(st.nextToken());

					for (curveIndex = 0; curveIndex < curveCount; ++curveIndex) {
						inputLine = buf.readLine();
						st = new StringTokenizer(inputLine, "\t");
						pressureLabels[curveIndex] = st.nextToken();
						inputLine = buf.readLine();
						st = new StringTokenizer(inputLine, "\t");
						pointCountsTs[curveIndex] = AppConstants.parseInteger(st.nextToken());

						// s
						inputLine = buf.readLine();
						st = new StringTokenizer(inputLine, "\t");
						// Reads pointCountsTs+1 values, because the stored number is the last
						// index; a stored 100 reads 101 tokens.
						for (int k = 0; k <= pointCountsTs[curveIndex]; ++k) {
							tsValues[curveIndex][0][k] = AppConstants.parseNumber(st.nextToken());
						}

						// T
						inputLine = buf.readLine();
						st = new StringTokenizer(inputLine, "\t");
						for (int k = 0; k <= pointCountsTs[curveIndex]; ++k) {
							tsValues[curveIndex][1][k] = AppConstants.parseNumber(st.nextToken());
						}

					}

					// Title rebuilt from the mixture description, e.g. class, system type, then
					// "(A - 0.500, B - 0.500)" for two components; it needs componentCount of at
					// least one, or the index -1 lands in the generic catch below.
					chartTitleTs = fluidClass + " " + systemType + " (";
					for (int k = 0; k < componentCount - 1; ++k) {
						chartTitleTs += componentNames[k] + " - "
								+ AppConstants.formatFixed(moleFractions[k], 3) + ", ";
					}
					chartTitleTs += componentNames[componentCount - 1] + " - "
							+ AppConstants.formatFixed(moleFractions[componentCount - 1], 3)
							+ ")";
				}

				else {
					chartTitleHp = st.nextToken();
					inputLine = buf.readLine();
					st = new StringTokenizer(inputLine, "\t");
					curveCount = AppConstants.parseInteger(st.nextToken());

					for (curveIndex = 0; curveIndex < curveCount; ++curveIndex) {
						inputLine = buf.readLine();
						st = new StringTokenizer(inputLine, "\t");
						hpLabels[curveIndex] = st.nextToken();
						// Labels must have at least four characters or substring throws. Only
						// labels starting with "T = " are converted to the display unit: "T =
						// 373.15" with an offset of 273.15 becomes "T = 100" formatted to two
						// decimals. Other labels leave tempLabels as it was.
						final String prefix = hpLabels[curveIndex].substring(0, 4);
						if (prefix.equals("T = ")) {
							double t = AppConstants.parseNumber(hpLabels[curveIndex].substring(4,
									hpLabels[curveIndex].length()));
							t -= tempOffset;
							tempLabels[curveIndex] = prefix
									+ AppConstants.formatWithUnit(t, 2, "", Locale.US);
						}

						inputLine = buf.readLine();
						st = new StringTokenizer(inputLine, "\t");
						pointCountsHp[curveIndex] = AppConstants.parseInteger(st.nextToken());

						// enthalpie
						inputLine = buf.readLine();
						st = new StringTokenizer(inputLine, "\t");
						for (int k = 0; k <= pointCountsHp[curveIndex]; ++k) {
							hpValues[curveIndex][0][k] = AppConstants.parseNumber(st.nextToken());
						}

						// pression
						inputLine = buf.readLine();
						st = new StringTokenizer(inputLine, "\t");
						for (int k = 0; k <= pointCountsHp[curveIndex]; ++k) {
							hpValues[curveIndex][1][k] = AppConstants.parseNumber(st.nextToken());
						}
					}

					chartTitleHp = fluidClass + " " + systemType + " (";
					for (int k = 0; k < componentCount - 1; ++k) {
						chartTitleHp += componentNames[k] + " - "
								+ AppConstants.formatFixed(moleFractions[k], 3) + ", ";
					}
					chartTitleHp += componentNames[componentCount - 1] + " - "
							+ AppConstants.formatFixed(moleFractions[componentCount - 1], 3) + ")";
				}

				buf.close();
				reader.close();
			} catch (final IOException e) {
				JOptionPane.showMessageDialog(this,
						messages.getString("fich_data_mal_conf"));
				System.out.println(inputLine);
				e.printStackTrace();
			} catch (final Exception e) {
				JOptionPane.showMessageDialog(this, "Exception");
				System.out.println(inputLine);
				e.printStackTrace();
			}
		}
	}

	public String getExpression() {
		return "ExtMixChart";
	}

	/**
	 * Loads configuration file
	 * 
	 * @param paramFile
	 *          parameters file
	 */
	public void loadParams(final File paramFile) {
		// Reads the parameter file line by line in the order saveParams writes it; label tokens at
		// line starts are discarded with nextToken. Only IOException is caught here, so malformed
		// numbers or missing tokens propagate to the caller.
		try {
			final InputStreamReader reader = new FileReader(paramFile);
			final BufferedReader buf = new BufferedReader(reader);
			String inputLine;

			inputLine = buf.readLine();

			inputLine = buf.readLine();
			StringTokenizer st = new StringTokenizer(inputLine, "\t");
			st.nextToken();
			nomCorps = st.nextToken();
			tempUnit = st.nextToken();

			if (AppConstants.debugMode) {
				System.out.println("nomcorps = " + nomCorps);
			}

			// A unit of exactly "K" gives offset 0; any other unit is treated as Celsius with
			// offset 273.15. The item null checks let this run before the temperature menu exists.
			if (tempUnit.equals("K")) {
				tempOffset = 0;
				if (kelvinMenuItem != null) {
					kelvinMenuItem.setState(true);
				}
				if (celsiusMenuItem != null) {
					celsiusMenuItem.setState(false);
				}
			} else {
				tempOffset = 273.15;
				if (kelvinMenuItem != null) {
					kelvinMenuItem.setState(false);
				}
				if (celsiusMenuItem != null) {
					celsiusMenuItem.setState(true);
				}
			}

			inputLine = buf.readLine();
			st = new StringTokenizer(inputLine, "\t");
			st.nextToken();
			minPressure = AppConstants.parseNumber(st.nextToken());
			lastMinPressure = minPressure;

			inputLine = buf.readLine();
			st = new StringTokenizer(inputLine, "\t");
			st.nextToken();
			maxPressure = AppConstants.parseNumber(st.nextToken());

			inputLine = buf.readLine();
			st = new StringTokenizer(inputLine, "\t");
			st.nextToken();
			minTemp = AppConstants.parseNumber(st.nextToken());

			inputLine = buf.readLine();
			st = new StringTokenizer(inputLine, "\t");
			st.nextToken();
			maxTemp = AppConstants.parseNumber(st.nextToken());

			// Skips the background-colour title and the red/green/blue label line.
			inputLine = buf.readLine();
			inputLine = buf.readLine();

			inputLine = buf.readLine();
			st = new StringTokenizer(inputLine, "\t");

			bgRed = AppConstants.parseInteger(st.nextToken());
			bgGreen = AppConstants.parseInteger(st.nextToken());
			bgBlue = AppConstants.parseInteger(st.nextToken());

			backgroundColor = new Color(bgRed, bgGreen, bgBlue);

			inputLine = buf.readLine();

			for (int i = 0; i < 10; ++i) {
				inputLine = buf.readLine();
				st = new StringTokenizer(inputLine, "\t");

				palette[i] = new Color(AppConstants.parseInteger(st.nextToken()),
						AppConstants.parseInteger(st.nextToken()),
						AppConstants.parseInteger(st.nextToken()));

			}

			// Skips the abscissa section title; the flags follow on the next line.
			inputLine = buf.readLine();
			inputLine = buf.readLine();
			st = new StringTokenizer(inputLine, "\t");

			xGridEnabled = AppConstants.parseBoolean(st.nextToken());
			autoXRange = AppConstants.parseBoolean(st.nextToken());
			xLog = AppConstants.parseBoolean(st.nextToken());
			autoXStep = AppConstants.parseBoolean(st.nextToken());
			autoXMinorStep = AppConstants.parseBoolean(st.nextToken());
			autoXOrigin = AppConstants.parseBoolean(st.nextToken());

			inputLine = buf.readLine();
			st = new StringTokenizer(inputLine, "\t");

			xMin = AppConstants.parseNumber(st.nextToken());
			xMax = AppConstants.parseNumber(st.nextToken());
			xStep = AppConstants.parseNumber(st.nextToken());
			xMinorStep = AppConstants.parseNumber(st.nextToken());
			xOrigin = AppConstants.parseNumber(st.nextToken());

			inputLine = buf.readLine();
			inputLine = buf.readLine();
			st = new StringTokenizer(inputLine, "\t");

			yGridEnabled = AppConstants.parseBoolean(st.nextToken());
			autoYRange = AppConstants.parseBoolean(st.nextToken());
			yLog = AppConstants.parseBoolean(st.nextToken());
			autoYStep = AppConstants.parseBoolean(st.nextToken());
			autoYMinorStep = AppConstants.parseBoolean(st.nextToken());
			autoYOrigin = AppConstants.parseBoolean(st.nextToken());

			inputLine = buf.readLine();
			st = new StringTokenizer(inputLine, "\t");

			yMin = AppConstants.parseNumber(st.nextToken());
			yMax = AppConstants.parseNumber(st.nextToken());
			yStep = AppConstants.parseNumber(st.nextToken());
			yMinorStep = AppConstants.parseNumber(st.nextToken());
			yOrigin = AppConstants.parseNumber(st.nextToken());

			buf.close();
			reader.close();

			final GasCatalog catalog = new GasCatalog();
			boolean foundGas = false;
			for (int i = 0; i < catalog.gasNames.length; i++) {
				if (nomCorps.equals(catalog.gasNames[i])) {
					foundGas = true;
				}
			}

		} catch (final IOException e) {
			JOptionPane
					.showMessageDialog(this, messages.getString("fich_param_mal_conf"));
			e.printStackTrace();
		}

		// Runs even after a read error, so chartChoice then keeps whatever nomCorps held before.
		chartChoice = nomCorps;
	}

	@Override
	public void copyRowsToCycle(final int nRows) {
		// Parses the first nRows table rows into the edited cycle in the current locale: columns 1
		// to 6 map to values 0 to 5, and the temperature column gets the offset added, so 25 in °C
		// is stored as 298.15.
		for (int i = 0; i < nRows; i++) {
			editedCycle.pointNames[i] = (String) tableData[i][0];

			editedCycle.values[i][0] = AppConstants.parseNumberLocale((String) tableData[i][1],
					AppConstants.currentLocale);
			editedCycle.values[i][1] = AppConstants.parseNumberLocale((String) tableData[i][2],
					AppConstants.currentLocale);
			editedCycle.values[i][2] = AppConstants.parseNumberLocale((String) tableData[i][3],
					AppConstants.currentLocale)
					+ tempOffset;
			editedCycle.values[i][3] = AppConstants.parseNumberLocale((String) tableData[i][4],
					AppConstants.currentLocale);
			editedCycle.values[i][4] = AppConstants.parseNumberLocale((String) tableData[i][5],
					AppConstants.currentLocale);
			editedCycle.values[i][5] = AppConstants.parseNumberLocale((String) tableData[i][6],
					AppConstants.currentLocale);
		}

		repaint();
	}

	@Override
	public boolean matchesFilter() {
		if (gasFilter == "") {
			return true;
		} else if (gasFilter.indexOf(gas.nom) == -1) {
			return false;
		}
		return true;
	}

	@Override
	public double getPressure(final int row) {
		return AppConstants.parseNumberLocale((String) tableData[row][3],
				AppConstants.currentLocale)
				+ tempOffset;
	}

	/**
	 * Builds entropy-temperature diagram
	 */
	public void buildTsChart() {
		// Fills indices 0 to 9 with isobars and 10 to 11 with bubble and dew curves, each of 101
		// points from tempLowerLimit to maxTemperature.
		double pressureStep;
		int pointCount;

		if (currentCorps != null) {
			corpsData = currentCorps;
			System.out.println("selectedSubstance : " + currentCorps);
			final double t0 = ((Corps) currentCorps).tempLowerLimit;
			final double tmax = ((Corps) currentCorps).maxTemperature;
			System.out.println("t0 : " + t0 + " tmax : " + tmax);
			final int nBis = 100;
			final double dt = (tmax - t0) / nBis;
			final String type = currentCorps.getFunctionName();
			if (currentChart != null) {
				title = messages.getString("titre_diag_Ts");
			} else {
				title = messages.getString("ExtMixtChart") + type;
			}
			final double t = t0;
			final double p0 = currentCorps.getSatPressure(t, 0);
			// The ratio spaces the ten isobars geometrically from the saturation pressure at t0
			// toward the critical pressure: with p0 = 1 and pc = 1024, r = 2 and the pressures are
			// 1, 2, 4 ... 512, so the critical pressure itself is never reached.
			final double r = Math.pow(currentCorps.criticalPressure / p0, 0.1);
			for (int i = -1; i < 9; ++i) {
				final double p = Math.pow(r, i + 1) * p0;
				pressureLabels[i + 1] = "p = " + AppConstants.formatCurrent(p, 2);
				pointCount = 0;
				for (int j = 0; j < nBis + 1; ++j) {
					final double temper = t + dt * j;
					// The state call fills the Corps fields, and only its entropy is stored,
					// paired with the chosen temperature.
					currentCorps.CalcPropCorps(temper, p, 0);
					System.out.println("P 0: " + p + " T : " + temper + " S : "
							+ ((Corps) currentCorps).entropy);
					tsValues[i + 1][0][j] = ((Corps) currentCorps).entropy;
					tsValues[i + 1][1][j] = temper;
					pointCount++;
				}
				pointCountsTs[i + 1] = pointCount - 1;
			}
			int i = 0;
			// Two passes, i = 0 for the bubble curve (index 10) and i = 1 for the dew curve (index
			// 11); the pass number is passed to both the saturation pressure and the property
			// call.
			do {
				pressureLabels[10] = "bulle ";
				pressureLabels[11] = "rosée ";
				pointCount = 0;
				// pressureStep holds the same temperature step as dt, so saturation points share
				// the isobars' temperature grid.
				pressureStep = (tmax - t0) / nBis;
				for (int j = 0; j < nBis + 1; ++j) {
					final double temper = t0 + pressureStep * j;
					final double p = currentCorps.getSatPressure(temper, i);
					currentCorps.CalcPropCorps(temper, p, i);
					System.out.println("P: " + p + " T : " + temper + " S : "
							+ ((Corps) currentCorps).entropy);
					tsValues[i + 10][0][j] = ((Corps) currentCorps).entropy;
					tsValues[i + 10][1][j] = temper;
					pointCount++;
				}
				pointCountsTs[i + 10] = pointCount - 1;

				++i;
			} while (i < 2);

			// Twelve curves in all; buildColors relies on this count to colour ten isolines and
			// two saturation curves.
			curveCount = 12;
			stepRows = 5;
			groupSize = 4;
			pointsPerCurve = 10;

			buildColors();
		}
	}

	/**
	 * Colours the first curveCount-2 curves with palette[1] and the last two with palette[0], then
	 * records those two group sizes. With twelve curves, indices 0 to 9 get palette[1], 10 and 11
	 * get palette[0], and colorIndex becomes {10, 2}.
	 */
	public void buildColors() {
		curveColors = new Color[curveCount];
		final int curveCountPerStep = curveCount - 2;

		int phase;
		int curveIndex;

		phase = 1;

		for (int j = 1; j <= curveCountPerStep; ++j) {
			curveIndex = (phase - 1) * curveCountPerStep;
			curveColors[curveIndex + j - 1] = palette[phase];
		}
		colorIndex[phase - 1] = curveCountPerStep;
		phase = 2;

		for (int j = 1; j <= 2; ++j) {
			// For the second phase the base index is curveCountPerStep, so j = 1 and 2 land on the
			// last two curves.
			curveIndex = (phase - 1) * curveCountPerStep;
			curveColors[curveIndex + j - 1] = palette[0];
		}
		colorIndex[phase - 1] = 2;
	}

	@Override
	public void updateView() {
		// Re-copies the active curve set into the display arrays; the file argument plays no part
		// in that copy.
		reloadFromFile((File) null);
	}

	/**
	 * Converts a temperature for display on the T-s diagram
	 */
	public double displayX(final double t) {
		// Only the T-s diagram shows temperature on this axis, so only there is the value shifted
		// to the display unit.
		if (currentChart instanceof TsDiagram) {
			return t - tempOffset;
		}
		return t;
	}

	public void fillPlaceholderRows(final int initRow, final int initColumn, final String msg) {
		final ExternalSubstance gas = (ExternalSubstance) currentCorps;

		computeIsoline(currentCorps, initRow, initColumn, msg);
	}

	@Override
	public void computeRow(final Corps corps, final int currentRow,
			final int[] computeColumns) {
		double value;

		double s;
		double temp;
		double press;
		double h;
		double x;

		try {
			if (AppConstants.debugMode) {
				System.out.println(columnTitles[computeColumns[0]]
						+ messages.getString("_") + columnTitles[computeColumns[1]]);
			}

			value = AppConstants.parseNumberLocale((String) tableData[currentRow][1],
					AppConstants.currentLocale);
			h = value;
			corps.enthalpy = value;
			value = AppConstants.parseNumberLocale((String) tableData[currentRow][2],
					AppConstants.currentLocale);
			press = value;
			corps.pressure = value;
			value = AppConstants.parseNumberLocale((String) tableData[currentRow][3],
					AppConstants.currentLocale)
					+ tempOffset;
			temp = value;
			corps.temperature = value;
			value = AppConstants.parseNumberLocale((String) tableData[currentRow][4],
					AppConstants.currentLocale);
			s = value;
			corps.entropy = value;
			value = AppConstants.parseNumberLocale((String) tableData[currentRow][6],
					AppConstants.currentLocale);
			x = value;
			corps.quality = value;

			if ((computeColumns[0] == 1 && computeColumns[1] == 2)
					|| (computeColumns[0] == 2 && computeColumns[1] == 1)) {
				// The value -999 from the solver means no solution; the row is then left unchanged
				// and no message is shown.
				corps.temperature = corps.getT_from_hP(h, press);
				if (corps.temperature != -999.) {
					final double x1 = corps.quality;
					corps.setState(corps.temperature, press, x1);
					tableData[currentRow][3] = AppConstants
							.formatNumberGrouped(corps.temperature - tempOffset, 5,
									AppConstants.currentLocale);
					tableData[currentRow][4] = AppConstants.formatNumberGrouped(
							corps.entropy, 5, AppConstants.currentLocale);
					tableData[currentRow][5] = AppConstants.formatNumberGrouped(corps.volume,
							5, AppConstants.currentLocale);
					tableData[currentRow][6] = AppConstants.formatNumberGrouped(
							corps.quality, 5, AppConstants.currentLocale);
				}
			} else if ((computeColumns[0] == 3 && computeColumns[1] == 2)
					|| (computeColumns[0] == 2 && computeColumns[1] == 3)) {
				// Temperature must lie within the Corps limits and pressure at or below critical
				// before the state is set directly from T, p and x.
				if (temp >= corps.tempLowerLimit && temp <= corps.maxTemperature) {
					if (press <= corps.criticalPressure) {
						corps.setState(temp, press, x);
						tableData[currentRow][1] = AppConstants.formatNumberGrouped(
								corps.enthalpy, 5, AppConstants.currentLocale);
						tableData[currentRow][4] = AppConstants.formatNumberGrouped(
								corps.entropy, 5, AppConstants.currentLocale);
						tableData[currentRow][5] = AppConstants.formatNumberGrouped(
								corps.volume, 5, AppConstants.currentLocale);
						tableData[currentRow][6] = AppConstants.formatNumberGrouped(
								corps.quality, 5, AppConstants.currentLocale);
					} else {
						JOptionPane.showMessageDialog(this,
								messages.getString("press_hors_lim"));
					}
				} else {
					JOptionPane.showMessageDialog(this, messages.getString("temp_hors_lim"));
				}
			} else if ((computeColumns[0] == 6 && computeColumns[1] == 2)
					|| (computeColumns[0] == 2 && computeColumns[1] == 6)) {
				// With saturationFlag false, the saturation temperature comes straight from the
				// solver. With it set, liquid (0) and vapour (1) saturation states are
				// interpolated linearly in x: hLiq 100, hVap 500 and x 0.25 give h = 200, and T, s
				// and v are interpolated the same way.
				if (x >= 0 && x <= 1) {
					if (press <= corps.criticalPressure) {
						final double v;
						if (!corps.saturationFlag) {
							corps.temperature = corps.saturationSolve(press);
							corps.setState(corps.temperature, press, x);
							h = corps.enthalpy;
							temp = corps.temperature;
							s = corps.entropy;
							v = corps.volume;
							x = corps.quality;
						} else {
							final double x2 = x;
							corps.temperature = corps.getSatTemperature(press, 0);
							corps.setState(corps.temperature, press, 0);
							final double hLiq = corps.enthalpy;
							final double tLiq = corps.temperature;
							final double sLiq = corps.entropy;
							final double vLiq = corps.volume;
							corps.temperature = corps.getSatTemperature(press, 1);
							corps.setState(corps.temperature, press, 1);
							h = hLiq + (corps.enthalpy - hLiq) * x2;
							temp = tLiq + (corps.temperature - tLiq) * x2;
							s = sLiq + (corps.entropy - sLiq) * x2;
							v = vLiq + (corps.volume - vLiq) * x2;
						}
						tableData[currentRow][1] = AppConstants.formatNumberGrouped(h, 5,
								AppConstants.currentLocale);
						tableData[currentRow][3] = AppConstants.formatNumberGrouped(
								temp - tempOffset, 5, AppConstants.currentLocale);
						tableData[currentRow][4] = AppConstants.formatNumberGrouped(s, 5,
								AppConstants.currentLocale);
						tableData[currentRow][5] = AppConstants.formatNumberGrouped(v,
								5, AppConstants.currentLocale);
						tableData[currentRow][6] = AppConstants.formatNumberGrouped(x, 5,
								AppConstants.currentLocale);
					} else {
						JOptionPane.showMessageDialog(this,
								messages.getString("press_hors_lim"));
					}
				} else {
					JOptionPane.showMessageDialog(this,
							messages.getString("titre_hors_lim"));
				}
			} else if ((computeColumns[0] == 6 && computeColumns[1] == 3)
					|| (computeColumns[0] == 3 && computeColumns[1] == 6)) {
				// Same scheme as the quality-pressure case, with temperature fixed and pressure
				// found or interpolated between the two saturation pressures.
				if (x >= 0 && x <= 1) {
					if (temp >= corps.tempLowerLimit && temp <= corps.maxTemperature) {
						final double v;
						if (!corps.saturationFlag) {
							corps.pressure = corps.saturationPressure(temp, 0);
							corps.setState(temp, corps.pressure, x);
							h = corps.enthalpy;
							press = corps.pressure;
							s = corps.entropy;
							v = corps.volume;
							x = corps.quality;
						} else {
							final double x2 = x;
							corps.pressure = corps.saturationPressure(temp, 0);
							corps.setState(temp, corps.pressure, 0);
							final double hLiq = corps.enthalpy;
							final double pLiq = corps.pressure;
							final double sLiq = corps.entropy;
							final double vLiq = corps.volume;
							corps.pressure = corps.saturationPressure(temp, 1);
							corps.setState(temp, corps.pressure, 1);
							h = hLiq + (corps.enthalpy - hLiq) * x2;
							press = pLiq + (corps.pressure - pLiq) * x2;
							s = sLiq + (corps.entropy - sLiq) * x2;
							v = vLiq + (corps.volume - vLiq) * x2;
						}
						tableData[currentRow][1] = AppConstants.formatNumberGrouped(h, 5,
								AppConstants.currentLocale);
						tableData[currentRow][2] = AppConstants.formatNumberGrouped(press, 5,
								AppConstants.currentLocale);
						tableData[currentRow][4] = AppConstants.formatNumberGrouped(s, 5,
								AppConstants.currentLocale);
						tableData[currentRow][5] = AppConstants.formatNumberGrouped(v,
								5, AppConstants.currentLocale);
						tableData[currentRow][6] = AppConstants.formatNumberGrouped(x, 5,
								AppConstants.currentLocale);
					} else {
						JOptionPane.showMessageDialog(this,
								messages.getString("temp_hors_lim"));
					}
				} else {
					JOptionPane.showMessageDialog(this,
							messages.getString("titre_hors_lim"));
				}
			} else if ((computeColumns[0] == 2 && computeColumns[1] == 4)
					|| (computeColumns[0] == 4 && computeColumns[1] == 2)) {
				if (press <= corps.criticalPressure) {
					corps.temperature = corps.getT_from_sP(s, press);
					if (corps.temperature != -999.) {
						final double x1 = corps.quality;
						corps.setState(corps.temperature, press, x1);
						tableData[currentRow][1] = AppConstants.formatNumberGrouped(
								corps.enthalpy, 5, AppConstants.currentLocale);
						tableData[currentRow][3] = AppConstants
								.formatNumberGrouped(corps.temperature - tempOffset, 5,
										AppConstants.currentLocale);
						tableData[currentRow][5] = AppConstants.formatNumberGrouped(corps.volume,
								5, AppConstants.currentLocale);
						tableData[currentRow][6] = AppConstants.formatNumberGrouped(
								corps.quality, 5, AppConstants.currentLocale);
					}
				} else {
					JOptionPane.showMessageDialog(this, messages.getString("press_hors_lim"));
				}
			} else if ((computeColumns[0] == 3 && computeColumns[1] == 4)
					|| (computeColumns[0] == 4 && computeColumns[1] == 3)) {
				if (temp >= corps.tempLowerLimit && temp <= corps.maxTemperature) {
					corps.pressure = corps.pressureFromEntropy(s, temp);
					if (corps.pressure != -999.) {
						final double x1 = corps.quality;
						corps.setState(temp, corps.pressure, x1);
						tableData[currentRow][1] = AppConstants.formatNumberGrouped(
								corps.enthalpy, 5, AppConstants.currentLocale);
						tableData[currentRow][2] = AppConstants.formatNumberGrouped(
								corps.pressure, 5, AppConstants.currentLocale);
						tableData[currentRow][5] = AppConstants.formatNumberGrouped(corps.volume,
								5, AppConstants.currentLocale);
						tableData[currentRow][6] = AppConstants.formatNumberGrouped(
								corps.quality, 5, AppConstants.currentLocale);
					}
				} else {
					JOptionPane.showMessageDialog(this, messages.getString("temp_hors_lim"));
				}
			} else if ((computeColumns[0] == 3 && computeColumns[1] == 1)
					|| (computeColumns[0] == 1 && computeColumns[1] == 3)) {
				if (temp >= corps.tempLowerLimit && temp <= corps.maxTemperature) {
					corps.pressure = corps.pressureFromEnthalpy(h, temp);
					if (corps.pressure != -999.) {
						final double x1 = corps.quality;
						corps.setState(temp, corps.pressure, x1);
						tableData[currentRow][4] = AppConstants.formatNumberGrouped(
								corps.entropy, 5, AppConstants.currentLocale);
						tableData[currentRow][2] = AppConstants.formatNumberGrouped(
								corps.pressure, 5, AppConstants.currentLocale);
						tableData[currentRow][5] = AppConstants.formatNumberGrouped(corps.volume,
								5, AppConstants.currentLocale);
						tableData[currentRow][6] = AppConstants.formatNumberGrouped(
								corps.quality, 5, AppConstants.currentLocale);
					}
				} else {
					JOptionPane.showMessageDialog(this, messages.getString("temp_hors_lim"));
				}
			} else if ((computeColumns[0] == 4 && computeColumns[1] == 1)
					|| (computeColumns[0] == 1 && computeColumns[1] == 4)) {
				// The h-s inversion goes through an EnthalpyEntropyChart and only runs when both
				// boundaries of the Corps are non-zero; otherwise the message names the Corps
				// function.
				if (corps.lowBoundary != 0 && corps.highBoundary != 0) {
					final EnthalpyEntropyChart dia = new EnthalpyEntropyChart(this);
					dia.updateState(corps, s, h);
					temp = corps.temperature;
					press = corps.pressure;
					if (press != -999. && temp != -999.) {
						corps.setState(temp, press, corps.quality);
						final double x1 = corps.quality;
						corps.setState(temp, corps.pressure, x1);
						tableData[currentRow][3] = AppConstants.formatNumberGrouped(
								temp - tempOffset, 5, AppConstants.currentLocale);
						tableData[currentRow][2] = AppConstants.formatNumberGrouped(
								corps.pressure, 5, AppConstants.currentLocale);
						tableData[currentRow][5] = AppConstants.formatNumberGrouped(corps.volume,
								5, AppConstants.currentLocale);
						tableData[currentRow][6] = AppConstants.formatNumberGrouped(
								corps.quality, 5, AppConstants.currentLocale);
					} else {
						JOptionPane.showMessageDialog(this,
								messages.getString("temp_hors_lim"));
					}
				} else {
					JOptionPane.showMessageDialog(this,
							messages.getString("inv_h_s_impossible") + corps.getFunctionName());
				}
			} else {
				JOptionPane.showMessageDialog(this, messages.getString("couples_p_T"));
			}

			// The editor frame is hidden and shown again so the table picks up the new cell text;
			// on the normal path this happens twice, since the lines after the catch run as well.
			editorFrame.setVisible(false);
			editorFrame.show();
		} catch (final NumberFormatException e) {
			JOptionPane.showMessageDialog(this, messages.getString("format_invalide"));
		}

		editorFrame.setVisible(false);
		show();
		editorFrame.show();
	}

	@Override
	public double getXValue(final int i) {
		return 1.0;
	}

	/**
	 * Offers the names from extMixtCharts.ini. For a choice X it points the data files at XTs.txt
	 * and XHp.txt, reads the mixture description from the second line of the T-s file, then
	 * creates the gas and the Corps and sets its composition. A cancelled dialog changes nothing.
	 */
	public void showDialogOptions() {
		final String[] chartOptions = new String[chartList1.size()];
		for (int i = 0; i < chartList1.size(); i++) {
			chartOptions[i] = (String) chartList1.elementAt(i);
		}

		final String selectedChart = ChoiceDialog.showChoiceDialog(this, "Select the chart",
				chartOptions);
		if (selectedChart != null) {
			chartName = selectedChart;
			dataFileNames[0] = selectedChart + "Ts.txt";
			dataFileNames[1] = selectedChart + "Hp.txt";

			final String tplabel = "param" + selectedChart + "Ts.txt";
			final String hplabel = "param" + selectedChart + "Hp.txt";

			curves[0].setLabel(tplabel);
			curves[1].setLabel(hplabel);
			chartChanged = true;

			// read composition from chart file

			final File dataFile = new File(dataDirectory, dataFileNames[0]);

			try {
				final FileReader reader = new FileReader(dataFile);
				final BufferedReader buf = new BufferedReader(reader);
				String line = buf.readLine();
				// Expected tokens: substance name, fluid class, system type, component count, then
				// one name and mole fraction pair per component. A read error is only printed, and
				// the fields keep what was parsed so far.
				line = buf.readLine();
				StringTokenizer st = new StringTokenizer(line, "\t");
				nomCorps = st.nextToken();
				fluidClass = st.nextToken();
				systemType = st.nextToken();
				componentCount = Util.lit_i(st.nextToken());
				componentNames = new String[componentCount];
				moleFractions = new double[componentCount];
				System.out.println("nomcorps: " + nomCorps + " classType: " + fluidClass
						+ " systType: " + systemType + " nb_comp: " + componentCount);
				for (int i = 0; i < componentCount; i++) {
					componentNames[i] = st.nextToken();
					moleFractions[i] = AppConstants.parseNumber(st.nextToken());
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}

			try {
				gas = new ExternalSubstance(nomCorps);
				chartChanged = true;
				currentCorps = project.getOrCreateCorps(selectedChart, true, fluidClass,
						systemType);
				if (currentCorps != null) {

					final double[] molecularWeights = currentCorps.getMolarWeights();

					final double[] massFractions = new double[componentCount];
					// Mass fraction is the mole fraction divided by weight 0 and multiplied by the
					// component's weight at i+1: 0.5, 30 and 44 give about 0.733.
					for (int i = 0; i < componentCount; i++) {
						massFractions[i] = moleFractions[i] / molecularWeights[0]
								* molecularWeights[i + 1];
					}
					currentCorps.setComposition(componentNames, moleFractions, massFractions);
					// After a property call at 300 and 1, the weights are read again and the
					// composition is set a second time with fractions recomputed from them.
					currentCorps.CalcPropCorps(300, 1, 0);
					double[] molecularWeights1 = currentCorps.getMolarWeights();

					for (int i = 0; i < componentCount; i++) {
						massFractions[i] = moleFractions[i] / molecularWeights1[0]
								* molecularWeights1[i + 1];
					}
					currentCorps.setComposition(componentNames, moleFractions, massFractions);
				}
				chartChoice = selectedChart;
			} catch (final SubstanceNotFoundException e) {
				gas = null;
				errorMessage = messages.getString("Le_gaz") + nomCorps
						+ messages.getString("existe_pas");
				JOptionPane.showMessageDialog(this, errorMessage);
			}
		}
	}

	@Override
	protected void readCycleLine(final String inputLine, final int i, final String unit)
			throws NumberFormatException, NullPointerException {
		// Reads one cycle row in the saveCycle order: name, T, p, h, s, v, x. The six numbers go
		// to values 2, 1, 0, 3, 4 and 5. A failure on the first two numbers is rethrown as
		// NumberFormatException; a missing later token ends in the tokenizer's own exception.
		final StringTokenizer st = new StringTokenizer(inputLine, "\t");
		double value = 0.0d;
		currentCycle.pointNames[i] = st.nextToken();

		try {
			value = AppConstants.parseLocalizedNumber(st.nextToken(), AppConstants.displayLocale,
					false, true);
		} catch (final NumberFormatException ne) {
			value = 0.0;
			throw new NumberFormatException();
		} catch (final NullPointerException ng) {
			value = 0.0;
			throw new NumberFormatException();
		}

		// A fixed 273.15 is added for a °C file, whatever unit the window currently shows.
		if (unit.equals("°C")) {
			currentCycle.values[i][2] = value + 273.15;
		} else {
			currentCycle.values[i][2] = value;
		}

		try {
			value = AppConstants.parseLocalizedNumber(st.nextToken(), AppConstants.displayLocale,
					false, true);
		} catch (final NumberFormatException ne) {
			value = 0.0;
			throw new NumberFormatException();
		}
		if (value != 0.0) {
			currentCycle.values[i][1] = value;
		} else {
			currentCycle.values[i][1] = 0;
		}

		value = AppConstants.parseLocalizedNumber(st.nextToken(), AppConstants.displayLocale,
				false, true);
		if (value != 0.0) {
			currentCycle.values[i][0] = value;
		} else {
			currentCycle.values[i][0] = 0;
		}

		value = AppConstants.parseLocalizedNumber(st.nextToken(), AppConstants.displayLocale,
				false, true);
		if (value != 0.0) {
			currentCycle.values[i][3] = value;
		} else {
			currentCycle.values[i][3] = 0;
		}

		value = AppConstants.parseLocalizedNumber(st.nextToken(), AppConstants.displayLocale,
				false, true);
		if (value != 0.0) {
			currentCycle.values[i][4] = value;
		} else {
			currentCycle.values[i][4] = 0;
		}

		value = AppConstants.parseLocalizedNumber(st.nextToken(), AppConstants.displayLocale,
				false, true);
		if (value != 0.0) {
			currentCycle.values[i][5] = value;
		} else {
			currentCycle.values[i][5] = 0;
		}
	}

	/**
	 * Collects the first tab-separated token of each line after the first into chartList1,
	 * stopping at a line whose token is "#Fin"; the list must end with such a line. A missing file
	 * or read error is reported in a message box on the main frame.
	 */
	public void loadChartList() {
		String inputLine;
		File chartListFile = null;
		String token;
		try {
			chartListFile = new File(dataDirectory + File.separator, "extMixtCharts.ini");
			final InputStreamReader reader = new FileReader(chartListFile);
			final BufferedReader buf = new BufferedReader(reader);

			chartList1 = new Vector();

			inputLine = buf.readLine();
			inputLine = buf.readLine();

			token = new StringTokenizer(inputLine, "\t").nextToken();
			while (!token.equals("#Fin")) {
				chartList1.addElement(token);
				System.out.println("extMixtCharts.ini: " + token);
				inputLine = buf.readLine();
				token = new StringTokenizer(inputLine, "\t").nextToken();

			}
			buf.close();
			reader.close();

		} catch (final FileNotFoundException e) {
			final String chaine = messages.getString("Le_fichier") + " "
					+ chartListFile.getAbsolutePath() + messages.getString("mess_54");
			JOptionPane.showMessageDialog(AppConstants.mainFrame, chaine);
			e.printStackTrace();
		} catch (final IOException e) {
			final String chaine = labels.getString("erreurIO") + "\n" + e.toString();
			JOptionPane.showMessageDialog(AppConstants.mainFrame, chaine);
			e.printStackTrace();
		}
	}

	@Override
	public int curveIndexAt(final int index) {
		// Maps a curve index to its colour group using the counts from buildColors: with {10, 2},
		// indices 0 to 9 give 0, 10 and 11 give 1, and anything later falls back to 0.
		if (index < colorIndex[0]) {
			return 0;
		} else if (index >= colorIndex[0] && index < colorIndex[0] + colorIndex[1]) {
			return 1;
		} else
			return 0;
	}

	public void refreshChart() {
		reloadFromFile((File) null);
	}

	/**
	 * Appends the Corps's current state to the edited cycle in value order h, p, T, s, v, x;
	 * currentCorps must be set.
	 */
	public void pushStateToModel() {
		final Corps corps = currentCorps;
		final double[] state = new double[6];
		state[0] = corps.enthalpy;
		state[1] = corps.pressure;
		state[2] = corps.temperature;
		state[3] = corps.entropy;
		state[4] = corps.volume;
		state[5] = corps.quality;
		editedCycle.addValues(state);
	}

	/**
	 * Processes actions from menu items
	 * 
	 * @param event
	 *          action command
	 */
	@Override
	public void actionPerformed(final ActionEvent event) {
		// Base handling runs first for every event; the branches below react only to this window's
		// own menu items.
		super.actionPerformed(event);
		final String command = event.getActionCommand();
		if (AppConstants.debugMode) {
			System.out.println("commande " + command + " e_graph = " + event);
		}

		final Object source = event.getSource();

		if (source == chargeMenuItem) {
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			showDialogOptions();
			setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));

		} else if (source == viewCompMenuItem) {
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			System.out.println("aff gaz : " + currentCorps);
			// The cast requires the loaded Corps to be an ExternalSubstance; the dialog shows its
			// composition.
			compositionDialog = new MainFrame(this, (ExternalSubstance) currentCorps);

			setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
		}

		else if (source == readDataMenuItem) {
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			loadData();
			reloadFromFile((File) null);
			repaint();
			final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			// The window is resized to the screen less 10 pixels in width and 40 in height after
			// new data is read.
			setSize(screenSize.width - 10, screenSize.height - 40);
			repaint();
			setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
		}

		else if (source == createDataMenuItem) {
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
			// Both sets are rebuilt from currentCorps; buildHpChart sets no colours itself, and
			// the reload that follows calls buildColors.
			buildTsChart();
			buildHpChart();
			reloadFromFile((File) null);
		}

		else if (source == saveDataMenuItem) {
			saveChartData();
			setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
		}
	}

	/**
	 * Copies the set matching currentChart into the base title, curveNames, pointCounts and
	 * rawValues: tsValues with pressureLabels for T-s, hpValues with tempLabels for h-p. The same
	 * curveCount bounds both copies. It then resets the layout constants, recolours and refreshes
	 * the row labels.
	 */
	public void reloadFromFile(final File paramFile) {
		if (currentChart instanceof HpDiagram) {
			title = chartTitleHp;
			for (int i = 0; i < curveCount; ++i) {
				curveNames[i] = tempLabels[i];
			}
			for (int i = 0; i < curveCount; ++i) {
				pointCounts[i] = pointCountsHp[i];
				for (int j = 0; j <= pointCounts[i]; ++j) {
					rawValues[i][0][j] = hpValues[i][0][j];
					rawValues[i][1][j] = hpValues[i][1][j];
				}
			}
		} else {
			title = chartTitleTs;
			for (int i = 0; i < curveCount; ++i) {
				curveNames[i] = pressureLabels[i];
			}
			for (int i = 0; i < curveCount; ++i) {
				pointCounts[i] = pointCountsTs[i];
				for (int j = 0; j <= pointCounts[i]; ++j) {
					rawValues[i][0][j] = tsValues[i][0][j];
					rawValues[i][1][j] = tsValues[i][1][j];
				}
			}
		}

		stepRows = 5;
		groupSize = 4;
		pointsPerCurve = 10;
		buildColors();
		refreshRowLabels();
	}

	@Override
	public void updateHeaders() {
		int i;
		// Rewrites every table row from the cycle so its temperature text follows the current
		// offset, before the header text picks up the new unit.
		for (i = 0; i < rowCount; ++i) {
			onRowsChanged(i, i);
		}
		columnTitles[3] = messages.getString("temperature") + " (" + tempUnit
				+ ")";

		tableHeaders[0] = columnTitles[0];
		tableHeaders[1] = columnTitles[1];
		tableHeaders[2] = columnTitles[2];
		tableHeaders[3] = columnTitles[3];
		tableHeaders[4] = columnTitles[4];
		tableHeaders[5] = columnTitles[5];
		tableHeaders[6] = columnTitles[6];
	}

	@Override
	public String getFunctionName() {
		return "ExtMixChart";
	}

	@Override 
	public void setCursor2(final double x, final double y) {
		// The chart solves a state from the clicked coordinates into the Corps. Quality comes from
		// the Corps, pressure from the chart's scale and temperature from its value. A temperature
		// of exactly 0 is treated as a failed solve and only shows the pressure-limit message.
		currentChart.updateState(currentCorps, x, y);
		final double xx = currentCorps.getQuality()[0];
		final double press = currentChart.getScale();

		final double temp = currentChart.getValue();

		System.out.println("\n x : " + x + "  y : " + y + "  T : " + temp + "  p : "
				+ press + "  xx : " + xx);

		if (temp != 0.) {
			currentCorps.CalcPropCorps(temp, press, xx);

			labelLine1 = messages.getString("enthalpie___h___")
					+ AppConstants.formatNumberGrouped(currentCorps.enthalpy, 2,
							AppConstants.currentLocale) + " "
					+ messages.getString("_kJ/kg,_____")
					+ messages.getString("pression___p___")
					+ AppConstants.formatNumberGrouped(press, 4, AppConstants.currentLocale)
					+ " " + messages.getString("_bar,_____")
					+ messages.getString("temperature___T___")
					+ AppConstants.formatNumberGrouped(temp - tempOffset, 2,
							AppConstants.currentLocale) + " " + tempUnit + ",";

			labelLine2 = messages.getString("entropie___s___")
					+ AppConstants.formatNumberGrouped(currentCorps.entropy, 3,
							AppConstants.currentLocale) + " "
					+ messages.getString("_kJ/kg/K,_____")
					+ messages.getString("volume___v___")
					+ AppConstants.formatNumberGrouped(currentCorps.volume, 3,
							AppConstants.currentLocale) + " "
					+ messages.getString("_m3/kg,_____") + messages.getString("titre___x___")
					+ AppConstants.formatNumberGrouped(xx, 3, AppConstants.currentLocale);

			labelLine3 = "";
		} else {
			JOptionPane.showMessageDialog(this, messages.getString("press_hors_lim"));
		}
	}

	public double f_dicho(final double y, final double c, final String msg) {
		return 0;
	}

	@Override
	public void buildMenus(final MenuBar menuBar) {
		// Two diagrams share the arrays; the one whose text key is "Ts" starts selected and
		// becomes currentChart, which the legend loop below needs to be non-null.
		chartTypes = curves = new ChartBase[2];
		curves[0] = new TsDiagram(this);
		curves[1] = new HpDiagram(this);
		curves[0].setLabel("paramExtMixTs.txt");
		curves[1].setLabel("paramExtMixHp.txt");

		diagramItems = curveMenuItems = new CheckboxMenuItem[curves.length];
		legendItems = new CheckboxMenuItem[2];

		// One listener serves both the diagram check items and the K/°C items.
		final UnitChangeListener changeListener = new UnitChangeListener(this);

		chartMenu.insertSeparator(3);
		for (int i = 0; i < curves.length; ++i) {
			if (curves[i].getTextKey().equals("Ts")) {
				curveMenuItems[i] = new CheckboxMenuItem(curves[i].getAxisLabel(), true);
				currentChart = curves[i];

			} else {
				curveMenuItems[i] = new CheckboxMenuItem(curves[i].getAxisLabel(), false);
			}
			curves[i].update();
			curveMenuItems[i].addItemListener(changeListener);
			chartMenu.add(curveMenuItems[i]);
		}

		mixtureMenu = new FontMenu(messages.getString("Mix_Edit"), menuFont);
		menuBar.add(mixtureMenu); 

		chargeMenuItem = new FontMenuItem(messages.getString("Charge_mel"), menuFont);
		chargeMenuItem.setActionCommand("charge_mel");
		chargeMenuItem.addActionListener(this);
		mixtureMenu.add(chargeMenuItem);

		readDataMenuItem = new FontMenuItem(
				messages.getString("ReadMixtChartData"), menuFont);
		readDataMenuItem.setActionCommand("read_ChartData");
		readDataMenuItem.addActionListener(this);
		mixtureMenu.add(readDataMenuItem);

		// Separator between the loading items and the composition display item.
		int sepPos = 2;
		mixtureMenu.insertSeparator(sepPos);

		viewCompMenuItem = new FontMenuItem(
				messages.getString("DisplayMixtComp"), menuFont);
		viewCompMenuItem.setActionCommand("aff_mel");
		viewCompMenuItem.addActionListener(this);
		mixtureMenu.add(viewCompMenuItem);

		saveDataMenuItem = new FontMenuItem(
				messages.getString("SaveMixtChartData"), menuFont);
		saveDataMenuItem.setActionCommand("save_ChartData");
		saveDataMenuItem.addActionListener(this);

		createDataMenuItem = new FontMenuItem(
				messages.getString("CreateMixtChartData"), menuFont);
		createDataMenuItem.setActionCommand("create_ChartData");
		createDataMenuItem.addActionListener(this);

		exportMenuItem = new FontMenuItem(messages.getString("exporter"), menuFont);
		exportMenuItem.setActionCommand("exp_gaz");
		exportMenuItem.addActionListener(this);

		String fileName = "paramExtMixTs.txt";
		if (currentChart != null) {
			fileName = currentChart.getLabel();
		}
		// The menu always starts in °C with offset 273.15; a later loadParams can switch it back
		// to K.
		tempUnit = "°C";
		if (tempUnit.equals("°C")) {
			tempOffset = 273.15;
		}

		temperatureMenu = new FontMenu(messages.getString("Temperature"), menuFont);

		if (tempUnit.equals("K")) {
			kelvinMenuItem = new CheckboxMenuItem("K", true);
		} else {
			kelvinMenuItem = new CheckboxMenuItem("K", false);
		}
		kelvinMenuItem.addItemListener(changeListener);
		temperatureMenu.add(kelvinMenuItem);

		if (tempUnit.equals("K")) {
			celsiusMenuItem = new CheckboxMenuItem("°C", false);
		} else {
			celsiusMenuItem = new CheckboxMenuItem("°C", true);
		}
		celsiusMenuItem.addItemListener(changeListener);
		temperatureMenu.add(celsiusMenuItem);

		menuBar.add(temperatureMenu);

		for (int i = 0; i < 2; ++i) {

			// One legend check item per curve group, handled by itemStateChanged to show or hide
			// that group.
			legendItems[i] = new CheckboxMenuItem(currentChart.variableNames[i], true);
			legendItems[i].setFont(menuFont);
			legendItems[i].addItemListener(this);
			displayMenu.add(legendItems[i]);
		}
	}

	/**
	 * Verifies license
	 */
	@Override
	public void initLicense() {
		// In debug mode a LicenseChecker is installed directly with a file name and a number;
		// otherwise the base check runs.
		if (NoticeException.debugMode) {
			pluginLoader = new LicenseChecker(this, "l" + "ice" + "nse_g" + "as2.b"
					+ "in", 1.05);
		} else {
			super.initLicense();
		}
	}

	@Override
	protected String getHeaderLine() {
		// Column order name, T, p, h, s, v, x, which saveCycle writes and readCycleLine reads; the
		// temperature title is rebuilt first so it shows the current unit.
		columnTitles[3] = messages.getString("temperature") + " (" + tempUnit
				+ ")";
		return columnTitles[0] + tab + columnTitles[3] + tab + columnTitles[2]
				+ " (bar)" + tab + columnTitles[1] + " (kJ/kg)" + tab + columnTitles[4]
				+ " (kJ/kg/K)" + tab + columnTitles[5] + " (m3/kg)" + tab
				+ columnTitles[6];
	}

	void saveChartData() {

		int i, j, k;
		int dataFileIndex = 1;

		// Index 0, the T-s file, only when the displayed chart is the TsDiagram; otherwise the h-p
		// file is written.
		for (i = 0; i < curves.length; ++i) {
			if (curves[i] == currentChart && curves[i] instanceof TsDiagram) {
				dataFileIndex = 0;
			}
		}

		// The index becomes 0 when the displayed curve is a TsDiagram.
		final File dataFile = new File(dataDirectory, dataFileNames[dataFileIndex]);
		OutputStreamWriter diagStream = null;

		try {
			diagStream = new FileWriter(dataFile);

			char buf[] = new char[1000];
			String version = new String(messages.getString("Diag_copyr"));

			// Writes the displayed set, i.e. what reloadFromFile last copied, in the layout
			// loadData reads. loadData keeps only the first token of the title line, so the
			// subtitle after the tab is not read back.
			String newLine = "mixture data file" + lineSeparator;

			newLine += title + tab + subtitle + lineSeparator;
			newLine += AppConstants.intToString(curveCount) + lineSeparator;

			for (i = 0; i < curveCount; ++i) {
				newLine += curveNames[i] + lineSeparator;
				newLine += AppConstants.intToString(pointCounts[i]) + lineSeparator;
				// Inclusive bound, since pointCounts holds last indices; each row ends with a
				// trailing tab.
				for (j = 0; j <= pointCounts[i]; ++j) {
					newLine += AppConstants.doubleToString(rawValues[i][0][j]) + tab;
				}

				newLine += lineSeparator;
				for (j = 0; j <= pointCounts[i]; ++j) {
					newLine += AppConstants.doubleToString(rawValues[i][1][j]) + tab;
				}
				newLine += lineSeparator;
			}

			buf = newLine.toCharArray();
			diagStream.write(buf, 0, newLine.length());

			diagStream.flush();
			diagStream.close();
		} catch (final IOException e) {
			JOptionPane.showMessageDialog(this,
					messages.getString("fich_data_mal_conf"));
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh() {
		currentChart.updateChart();
	}

	@Override
	public void computeLogRange() {
		super.computeLogRange();
		// Base log range is computed first, then the lower ordinate is clamped to zero.
		if (yMin < 0) {
			yMin = 0;
		}
	}

	@Override
	public String getExtraHeader() {
		return messages.getString("Gaz_selectionne___") + gas.nom + tab + tempUnit;
	}

	@Override
	public void itemStateChanged(final ItemEvent event) {
		// The item's text is matched against the two variable names; an item matching neither
		// toggles group 0.
		int k = 0;
		for (int i = 0; i < 2; i++) {
			if (event.getItem().toString().equals(currentChart.variableNames[i])) {
				k = i;
			}
		}
		curveGroupVisible[k] = event.getStateChange() == ItemEvent.SELECTED;
		repaint();
	}

	/**
	 * Copies data from cycle data structure to table
	 */
	@Override
	protected void onRowsChanged(final int tableRow, final int cycleRow) {
		int k;

		// All six values are written first, then column 3 is replaced with the temperature in
		// display units: 298.15 K shows as 25 in °C.
		for (k = 0; k < 6; ++k) {
			tableData[tableRow][k + 1] = AppConstants.formatNumberGrouped(
					editedCycle.values[cycleRow][k], 5, AppConstants.currentLocale);
		}
		tableData[tableRow][3] = AppConstants.formatNumberGrouped(
				editedCycle.values[cycleRow][2] - tempOffset, 5, AppConstants.currentLocale);

		tableData[tableRow][0] = editedCycle.pointNames[cycleRow];

	}

	/**
   * Builds enthalpy-pressure diagram
   */
  public void buildHpChart()
  {
    // Fills indices 0 to 9 with isotherms and 10 to 11 with bubble and dew curves. Unlike
    // buildTsChart it sets no colours; callers reload afterwards.
    double pressureStep;
    double tempStep;

    if (currentCorps != null) {
      corpsData = currentCorps;
      final double t_0 = ((Corps) currentCorps).tempLowerLimit;
      final double t_max = ((Corps) currentCorps).maxTemperature;
      System.out.println("t0 : " + t_0 + " tmax : " + t_max);
      final int nbreBis = 100;
      final double p_0 = currentCorps.getSatPressure(t_0, 0);
      // With exponent 1/100, point j = 100 of each isotherm lands on the critical pressure: p0 = 1
      // and pc = 100 give r of about 1.047, and the pressures rise geometrically from 1 to 100.
      final double r = Math.pow(currentCorps.criticalPressure / p_0,
          (1.0 / nbreBis));

      final String type = currentCorps.getFunctionName();

      if (currentChart != null) {
        title = messages.getString("titre_diag_hp");
      } else {
        title = messages.getString("ExtMixtChart") + type;
      }

      // Isotherms sit at t0 plus k tenths of the range for k = 0 to 9, so the last is one step
      // below maxTemperature.
      tempStep = (t_max - t_0) / 10.;

      for (int i = -1; i < 9; ++i) {

        final double t = t_0 + tempStep * (i + 1.);

        tempLabels[i + 1] = "T = " + AppConstants.formatCurrent(t, 2);
        int pointCount = 0;

        for (int j = 0; j < nbreBis + 1; ++j) {
          final double p = Math.pow(r, j) * p_0;
          currentCorps.CalcPropCorps(t, p, 0);
          System.out.println("P 1: " + p + " T : " + t + " H : "
              + currentCorps.enthalpy);
          // Abscissa is enthalpy and ordinate pressure, matching the h-p file layout loadData
          // reads.
          hpValues[i + 1][0][j] = currentCorps.enthalpy;
          hpValues[i + 1][1][j] = p;
          pointCount++;

        }

        pointCountsHp[i +1] = pointCount - 1;
      }
      int i = 0;
      // Saturation passes as in buildTsChart (0 bubble, 1 dew), on the same 101-point temperature
      // grid, storing enthalpy against saturation pressure.
      do {

        tempLabels[10] = "bulle ";
        tempLabels[11] = "rosée ";

        int pointCount = 0;
        pressureStep = (t_max - t_0) / nbreBis;

        for (int j = 0; j < nbreBis + 1; ++j) {
          final double t = t_0 + pressureStep * j;
          final double p = currentCorps.getSatPressure(t, i);
          currentCorps.CalcPropCorps(t, p, i);
          System.out.println("P 2: " + p + " T : " + t + " H : "
              + currentCorps.enthalpy);
          hpValues[i + 10][0][j] = currentCorps.enthalpy;
          hpValues[i + 10][1][j] = p;
          pointCount++;

        }

        pointCountsHp[i + 10] = pointCount - 1;
        ++i;

      } while (i < 2);

      curveCount = 12;
      stepRows = 5;
      groupSize = 4;
      pointsPerCurve = 10;

      return;
    }
  }

	@Override
	public void applyColumnOrder() {
		// Starting from name, h, p, T, s, v, x, moving view column 3 to 1 gives name, T, h, p,
		// ..., and moving 2 to 3 gives name, T, p, h, s, v, x, the file order.
		table.moveColumn(3, 1);
		table.moveColumn(2, 3);
		super.applyColumnOrder();
	}

	@Override
	protected int rowAtY(final double x) {
		// Margin is one sixtieth of the panel height, truncated to an int.
		final int margin1 = (int) (panelSize.height / 60.0);

		final double factor = (double) plotHeight / curveCount;
		// Worked case: with curveCount 12 the band height is plotHeight/12. A coordinate at
		// topMargin plus the margin gives int(1) + 9.5 = 10.5, truncated to 10. Integer division
		// by 12/2 = 6 then returns 1.
		int params = (int) ((int) (1.0 + (x - topMargin - margin1) / factor) + 9.5);

		params /= curveCount / curvesPerGroup;

		return params;
	}
}
