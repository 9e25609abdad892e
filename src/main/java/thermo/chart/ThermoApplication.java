package thermo.chart;

import fluid.corps.Corps;

import unnamed.AppConstants;

/**
 * Holds state shared by the chart applications; the hook methods below have empty bodies here.
 */
public class ThermoApplication extends GraphEditor {
	private static final long serialVersionUID = 1443938605156287842L;

	/** Total pressure of the psychrometric chart, in bar. */
	public double totalPressure;
	/** Gas picked in the last selection dialog, and the gas the chart shows. */
	public String selectedGas;
	public String currentGas;
	/** Text a cycle's substance line must contain (matchesFilter); empty accepts all. */
	public String gasFilter = "";
	/** Set when the chart has a third chart type and a third curve family. */
	public boolean hasThirdChart;
	/** True while an (h,s) chart is shown, false for the exergy charts. */
	public boolean exergyFlag;

	public String getAboutText() {
		// The version is formatted with two places, then followed by a blank line.
		return labels.getString("version") + AppConstants.formatPlain(AppConstants.constantA, 2) + "\n\n";		
	}

	/** Loads or computes the curves of the current chart type. */
	public void updateView() {
	}

	/** Lets the user choose the substance, gas or chart to show; called once the window is built. */
	public void showDialogOptions() {
	}

	/** Shows the chart again for the gas or mixture of the given name. */
	public void switchGas(String name) {
	}

	/** Per-row solver of the point table: completes row from the two columns in couple. */
	public void computeRow(Corps corps, int row, int[] couple) {
	}

	/** Makes chart the current chart (null keeps the current one) and draws it again. */
	public void setActiveChart(ChartBase chart) {
		if (chart != null)
			currentChart = chart;
		// When null is passed, currentChart must already be set, or refresh throws
		// NullPointerException.
		currentChart.refresh();
	}
	
}
