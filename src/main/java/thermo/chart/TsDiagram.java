package thermo.chart;

import fluid.corps.CompositionEditor;
import fluid.corps.Corps;

/**
 * <p>
 * Description: Objet diagramme (T,s)
 * </p>
 */
public class TsDiagram extends ChartBase {

	/**
	 * Stores the scale the fluid computes for this (T, s) state and keeps the entropy itself as
	 * the value.
	 */
	public void updateState(Corps corps, double tempCelsius, double entropy) {
		scale = corps.getP_from_sT(entropy, tempCelsius);
		value = entropy;
	}

	/**
	 * @param p_ths
	 */
	public TsDiagram(ThermoApplication p_ths) {
		super(p_ths);
		label = ChartBase.bundle.getString("paramGas.txt");
	}

	/**
	 * @param lang
	 */
	public void selectFile(String lang) {
		// lang is used as a file-name prefix, so a prefix "a" loads "ats.txt" and "ats.dat".
		chart.xAxisLabel = chart.headers[4];
		chart.xAxisUnit = "(kJ/kg/K)";
		chart.headers[3] = ChartBase.bundle.getString("temperature") + "  ("
				+ chart.gasSetup.unit + ")";
		chart.yAxisLabel = chart.headers[3];
		chart.loadFileByName(lang + "ts.txt");
		chart.loadBinaryData(lang + "ts.dat");
	}

	public void setDefaultFiles() {
		chart.xAxisLabel = chart.headers[4];
		chart.xAxisUnit = "(kJ/kg/K)";
		chart.headers[3] = ChartBase.bundle.getString("temperature") + "  ("
				+ chart.gasSetup.unit + ")";
		chart.yAxisLabel = chart.headers[3];
		chart.loadFileByName(ChartBase.bundle.getString("eauTs.txt"));
		chart.loadBinaryData(ChartBase.bundle.getString("eauTs.dat"));
	}

	public void update() {
		curveNames[1] = ChartBase.bundle.getString("Pressure");
		curveNames[2] = ChartBase.bundle.getString("Enthalpy");
		variableNames[0] = ChartBase.bundle.getString("Pressure");
		variableNames[1] = ChartBase.bundle.getString("Volume");
		// Slot 2 is set only when the chart has enthalpy data; otherwise it keeps whatever it held
		// before.
		if (chart.hasThirdChart)
			variableNames[2] = ChartBase.bundle.getString("Enthalpy");
		chart.temperatureMenu.remove(chart.t0Item);
	}

	/**
	 * @param i
	 *            int
	 * @param data
	 *            double[][]
	 */
	public double getValueAt(int i, double[][] data) {
		// The T,s plot relies on the grid layout: column 3 is the x value and column 2 (see
		// getAmountAt) the y value.
		return data[i][3];
	}

	public String getTitle() {
		// DiagramView charts are titled with their corps' function name; all others use the
		// localised fluid name.
		if (!(chart instanceof DiagramView))
			return ChartBase.bundle.getString("titre_diag_Ts")
					+ ChartBase.bundle.getString(chart.gasSetup.selectedCorps);
		else
			return ChartBase.bundle.getString("titre_diag_Ts")
					+ chart.currentCorps.getFunctionName();
	}

	public String getAxisLabel() {
		return "(T,s)";
	};

	public String getTextKey() {
		return "Ts";
	}

	/**
	 * @param compo
	 *            CompositionEditor
	 * @param pc
	 *            double
	 * @param gridsize
	 *            double
	 */
	public void plot(CompositionEditor compo, double pc, double gridsize,
			double cmin, double cmax) {
		// compo must also be a Corps or this cast throws ClassCastException; pc is converted by
		// its conversionFactor before scaling.
		scale = compo.getP_from_sT(pc * ((Corps) compo).molarMass,
				gridsize, cmin, cmax);
		value = gridsize;
	}

	/**
	 * @param i
	 *            int
	 * @param data
	 *            double[][]
	 */
	public double getAmountAt(int i, double[][] data) {
		return data[i][2];
	}

	public void updateChart() {
		chart.xAxisLabel = chart.headers[4];
		chart.xAxisUnit = "(kJ/kg/K)";
		// As in the other diagrams, the settings are saved to the chart's current parameter file
		// before loadFileByName reads this diagram's file. The label uses chart.tempUnit.
		chart.saveParams(chart.paramFile);
		chart.headers[3] = ChartBase.bundle.getString("temperature") + "  ("
				+ chart.tempUnit + ")";
		chart.yAxisLabel = chart.headers[3];
		chart.loadFileByName(getLabel());
		chart.updateView();
	}

	public TsDiagram() {
		label = ChartBase.bundle.getString("paramGas.txt");
	}
}
