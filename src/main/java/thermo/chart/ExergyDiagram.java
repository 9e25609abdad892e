/*
 * Plots water states with entropy s on the x axis and h - T0*s - offset on the y axis, where T0 is
 * chart.referenceTemp. getAmountAt builds that y value from the grid, and updateState inverts it,
 * adding T0*s + offset back to recover h before finding the state.
 */
package thermo.chart;

import fluid.corps.Corps;

import unnamed.AppConstants;

/**
 * <p>
 * Description: Objet par défaut diagramme d'exergie
 * </p>
 */
public class ExergyDiagram extends EnthalpyEntropyChart {

	@Override
	public double getAmountAt(int i, double[][] gridData) {
		// Columns 0 and 3 are h and s: h 2800, T0 298.15, s 6.5, offset 0 give 2800 - 1937.975 =
		// 862.025.
		return gridData[i][0] - chart.referenceTemp * gridData[i][3] - chart.offset;
	}

	public void update() {
		super.update();
		curveNames[3] = ChartBase.bundle.getString("Enthalpy");
		if (chart != null) {
			// Unlike TsDiagram, this chart puts the T0 item back in the temperature menu.
			chart.temperatureMenu.add(chart.t0Item);
			chart.exergyFlag = false;
		}
	}

	/**
	 * @param _ths
	 *            ThermoApplication
	 */
	public ExergyDiagram(ThermoApplication _ths) {
		super(_ths);

		_ths.exergyFlag = false;
	}

	public ExergyDiagram() {
	}

	@Override
	public void setDefaultFiles() {
		chart.xAxisLabel = chart.headers[4];
		chart.xAxisUnit = "(kJ/kg/K)";
		chart.yAxisLabel = EnthalpyEntropyChart.bundle.getString("exergie_h");
		chart.loadFileByName("eausx.txt");
		chart.loadBinaryData("eauhs.dat");
	}

	/**
	 * @param lang
	 */
	@Override
	public void selectFile(String lang) {
		chart.xAxisLabel = chart.headers[4];
		chart.xAxisUnit = "(kJ/kg/K)";
		chart.yAxisLabel = EnthalpyEntropyChart.bundle.getString("exergie_h");
		// Prefix "eau" gives "eausx.txt" and "eauhs.dat", the default files.
		chart.loadFileByName(lang + "sx.txt");
		chart.loadBinaryData(lang + "hs.dat");
	}

	@Override
	public String getTextKey() {
		return "sx";
	}

	@Override
	public double getValueAt(int i, double[][] gridData) {
		return gridData[i][3];
	}

	@Override
	protected String getDataKey() {
		return "hs";
	}

	@Override
	public String getAxisLabel() {
		return "(s,xh)";
	}

	@Override
	public String getTitle() {
		String result = "";
		// T0 is shown in the chart's unit by subtracting kelvinOffset.
		double o = chart.referenceTemp - chart.gasSetup.kelvinOffset;
		result = EnthalpyEntropyChart.bundle.getString("Diag_exer_s")
				+ ChartBase.bundle.getString(chart.gasSetup.selectedCorps) + " / T0 = "
				+ AppConstants.formatNumberGrouped(o, 2, AppConstants.currentLocale)
				+ " " + chart.gasSetup.unit;
		return result;
	}

	@Override
	public void updateState(Corps compo, double x, double y) {
		double[] ecart = new double[2];
		ecart[0] = -999;
		ecart[1] = -999;
		// retrouve l'état à partir de l'entropie et de l'enthalpie reconstituée
		ecart = findState(x, y + chart.referenceTemp * x + chart.offset, compo);
		scale = ecart[0];
		value = ecart[1];
	}
}
