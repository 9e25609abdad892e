/*
 * Holds the state shared by chart types and drives a redraw: subclasses override hooks such as
 * getTextKey, updateChart, update and the value accessors, which here return empty strings or
 * zero, or do nothing. Constructing with a chart scans the data directory to mark which substances
 * have files for this chart's key, and refresh saves parameters and redraws the attached chart.
 */
package thermo.chart;

import java.io.File;
import java.util.ResourceBundle;

import fluid.corps.CompositionEditor;
import fluid.corps.Corps;

import unnamed.AppConstants;

/** Base class for chart display.
 */
abstract class ChartBase {

	public String label;
	/**
	 * One flag per substance in the gas setup, true only when both its .dat and .txt files were
	 * found.
	 */
	boolean[] dataAvailable;
	/** Title for each variable.
	 */
	public String[] variableNames;
	public String[] curveNames = {
			bundle.getString("Satur_curve"), bundle.getString("Temperature"),
			bundle.getString("Entropy"), bundle.getString("Volume"),
			bundle.getString("Quality")
	};
	public String[] dataFiles;
	protected static ResourceBundle bundle = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
	/**
	 * The same bundle under a second name.
	 */
	protected static ResourceBundle messages = bundle;
	double value;
	ThermoApplication chart;
	double scale;

	public void update() {
	}

	public void updateChart() {
	}

	public String getAxisLabel() {
		return "";
	}

	public double getValue() {
		return value;
	}

	/**
	 * Redraws the chart with the current curve and variables.
	 */
	public void refresh() {
		// Parameters are saved to the chart's parameter file on every refresh, before the view is
		// rebuilt.
		chart.busy = false;
		chart.resetCursorValues();
		chart.saveParams(chart.paramFile);

		// A main chart frame records this chart's text key as its diagram type and saves the gas
		// setup instead of calling updateChart; any other chart calls updateChart.
		if (chart instanceof MainChartFrame) {
			chart.gasSetup.diagramType = getTextKey();
			chart.gasSetup.save();
		} else {
			updateChart();
		}
		chart.updateView();
		chart.layoutPanels();
		chart.repaint();
		// update runs last, after the repaint request.
		update();
	}

	public ChartBase() {
		variableNames = new String[]{
				bundle.getString("Temperature"),bundle.getString("Entropy"), bundle.getString("Volume")
		};
		label = "";
		// update is overridable, so a subclass version runs here before that subclass's own field
		// initializers.
		update();
	}

	/**
	 * @param chart
	 *            the chart to be displayed.
	 */
	public ChartBase(ThermoApplication chart) {
		variableNames = new String[]{
				bundle.getString("Temperature"),bundle.getString("Entropy"), bundle.getString("Volume")
		};
		label = "";
		this.chart = chart;
		loadDataFiles();
		update();
		 // Overwrites the three names set above: Volume is kept only when the chart has a third
		 // chart.
		 if (chart.hasThirdChart) {
			 variableNames=new String[3];
			 variableNames[0] = bundle.getString("Temperature");
			 variableNames[1] =  bundle.getString("Entropy");
		 variableNames[2] =  bundle.getString("Volume");
		 } else {
			 variableNames=new String[2];
			 variableNames[0] = bundle.getString("Temperature");
			 variableNames[1] =  bundle.getString("Entropy");
		 }
	}

	protected String getDataKey() {
		// By default the .dat and .txt files share the same key.
		return getTextKey();
	}

	public void setDefaultFiles() {
	}

	/**
	 * Marks each substance for which both the .dat and the .txt file exist
	 * in the data directory.
	 */
	public void loadDataFiles() {
		// Only a MainChartFrame gets an availability array; for other charts dataAvailable stays
		// null.
		if (chart instanceof MainChartFrame) {
			dataAvailable = new boolean[chart.gasSetup.corpsCount];
			String path = System.getProperty("user.dir")+File.separator+"data";
			File dir = new File(path);
			// If the data directory is missing, every flag stays false.
			if (dir.isDirectory()) {
			    dataFiles = dir.list();
			for (int i = 0; i < chart.gasSetup.corpsCount; i++) {
				String root;
				// The localized water name maps to the root "eau"; any other name uses at most its
				// first four characters, lowercased, e.g. "Propane" becomes "prop" and, with empty
				// keys, needs prop.dat and prop.txt.
				if (chart.gasSetup.corpsNames[i].equals(bundle.getString("eau")))
					root = "eau";
				else {
					int length = chart.gasSetup.corpsNames[i].length();
					if (length > 4)
						length = 4;
					root = chart.gasSetup.corpsNames[i].substring(0, length);
				}
				root = root.toLowerCase();
				String dataRoot = root + getDataKey() + ".dat";
				String textFile = root + getTextKey() + ".txt";
				boolean dataFile = false;
				boolean textAvailable = false;
				// File names are compared case-insensitively, so PROP.DAT also matches.
				for (int j = 0; j < dataFiles.length; j++) {
					if (dataFiles[j].toLowerCase().equals(dataRoot.toLowerCase()))
						dataFile = true;
					if (dataFiles[j].toLowerCase().equals(textFile.toLowerCase()))
						textAvailable = true;
				}
				if (dataFile && textAvailable) {
					dataAvailable[i] = true;
				} else
					dataAvailable[i] = false;

			}
			}
		}
	}

	public String getTitle() {
		return bundle.getString("Diagramme de vapeur");
	}

	public String getTextKey() {
		return "";
	}

	public double getValueAt(int i, double[][] dataZero) {
		return 0;
	}

	public double getAmountAt(int i, double[][] dataZero) {
		return 0;
	}
	
	public void selectFile(String rep) {
	}

	public void plot(CompositionEditor generator, double xmin, double xmax, double ymin, double ymax) {
	}

	public void updateState(Corps corps, double corpsT0, double corpsT1) {
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public double getScale() {
		return scale;
	}

}
