/*
 * Reuses the h-s chart's solver and data for an exergy chart whose plotted amount is h -
 * referenceTemp*s - offset; updateState inverts that formula before calling findState.
 */
package thermo.chart;

import fluid.corps.Corps;

import unnamed.AppConstants;

/**
 * Diagramme exergétique (h, xh).
 */
public class EnthalpyExergyChart extends EnthalpyEntropyChart {
	
	public double getAmountAt(int i, double[][] zdata) {
		// Example: h 2800, column-3 value 6.708, referenceTemp 298.15 and offset 0 give 2800 -
		// 2000 = 800.
		return zdata[i][0] - chart.referenceTemp * zdata[i][3] - chart.offset;
	}
	
	public void update () {		
		super.update();
		// Runs after super.update, which removes the reference-temperature item; this adds it back
		// and clears exergyFlag.
		curveNames[3] = bundle.getString("Entropy");
		if (chart != null) {
			chart.temperatureMenu.add(chart.t0Item);
			chart.exergyFlag = false;
		}
	}
	
	public EnthalpyExergyChart() {
	}

	public void setDefaultFiles() {
		chart.xAxisLabel = chart.headers[1];
		chart.xAxisUnit = "(kJ/kg)";		
		chart.yAxisLabel = bundle.getString("exergie_h");
		chart.loadFileByName("eauhx.txt");
		chart.loadBinaryData("eauhs.dat");
	}

	public void selectFile(String prefixString) {
		chart.xAxisLabel = chart.headers[1];
		chart.xAxisUnit = "(kJ/kg)";		
		chart.yAxisLabel = bundle.getString("exergie_h");
		chart.loadFileByName(prefixString + "hx.txt");
		chart.loadBinaryData(prefixString + "hs.dat");
	}

	public String getTextKey() {
		return "hx";
	}

	public double getValueAt(int i, double[][] zdata) {
		return zdata[i][0];
	}		
	
	public EnthalpyExergyChart (ThermoApplication editor) {
		super (editor);
		// Overrides the true value set by the parent constructor.
		editor.exergyFlag = false;
	}	

	protected String getDataKey() {
		return "hs";
	}

	public String getAxisLabel() {
		return "(h,xh)";
	}
	
	public String getTitle() {
		return bundle.getString("Diag_exer_h") + bundle.getString(chart.gasSetup.selectedCorps)
		      + " / T0 = " + AppConstants.formatNumberGrouped( chart.referenceTemp - chart.gasSetup.kelvinOffset, 2, AppConstants.defaultLocale) + " " + chart.gasSetup.unit;
	}
	
	public void updateState(Corps fluid, double zx, double zy) {
		double[] T0 = {-999, -999};
		// Rearranges zy = zx - referenceTemp*s - offset for s; zx 2800, zy 800, offset 0 and
		// 298.15 pass 6.708 as the first argument, with zx as the second.
		double[] zresult = findState( (zx - zy - chart.offset) / chart.referenceTemp, zx, fluid);
		scale = zresult[0];
		value = zresult[1];
	}

}
