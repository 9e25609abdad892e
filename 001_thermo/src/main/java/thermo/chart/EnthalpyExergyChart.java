package thermo.chart;

import fluid.corps.Corps;

import unnamed.AppConstants;

/**
 * Diagramme exergétique (h, xh).
 */
public class EnthalpyExergyChart extends EnthalpyEntropyChart {
	
	/**
	 * Exergy axis value: h - T0*s - href, with h in column 0 and s in column 3. For example,
	 * h=2800, s=6.5, T0=293.15 and href=100 give 2800 - 1905.475 - 100 = 794.525.
	 */
	public double xValue(int i, double[][] zdata) {
		return zdata[i][0] - editor.ambientTemperature * zdata[i][3] - editor.referenceEnthalpy;
	}
	
	/**
	 * Runs the parent's label setup first, then overrides label 3 and turns on the exergy menu
	 * item, which the parent removes.
	 */
	public void updateLabels () {		
		super.updateLabels();
		labels[3] = labelBundle.getString("Entropy");
		if (editor != null) {
			editor.chartItems.add(editor.exergyItem);
			editor.mollierMode = false;
		}
	}
	
	public EnthalpyExergyChart() {
	}

	public void setDefaultFiles() {
		editor.xLabel = editor.axisNames[1];
		editor.yLabel = "(kJ/kg)";		
		editor.axisLabel = bundle.getString("exergie_h");
		// The curve file is specific to this chart, but the binary data is the shared (h,s) table.
		editor.loadFileByName("eauhx.txt");
		editor.loadBinaryData("eauhs.dat");
	}

	public void exportWithPrefix(String prefixString) {
		editor.xLabel = editor.axisNames[1];
		editor.yLabel = "(kJ/kg)";		
		editor.axisLabel = bundle.getString("exergie_h");
		// Same pairing as the default files: the prefix plus "hx" for curves and the prefix plus
		// "hs" for the binary table.
		editor.loadFileByName(prefixString + "hx.txt");
		editor.loadBinaryData(prefixString + "hs.dat");
	}

	public String getFileTag() {
		return "hx";
	}

	public double yValue(int i, double[][] zdata) {
		return zdata[i][0];
	}		
	
	public EnthalpyExergyChart (ThermoApplication editor) {
		super (editor);
		editor.mollierMode = false;
	}	

	protected String getDataTag() {
		return "hs";
	}

	public String getAxisLabel() {
		return "(h,xh)";
	}
	
	public String getDiagramTitle() {
		return bundle.getString("Diag_exer_h") + labelBundle.getString(editor.gasSetup.gasName)
		      + " / T0 = " + AppConstants.formatNumberGrouped( editor.ambientTemperature - editor.gasSetup.offset, 2, AppConstants.defaultLocale) + " " + editor.gasSetup.unit;
	}
	
	public void updateState(Corps fluid, double zx, double zy) {
		double[] T0 = {-999, -999};
		// Turns the exergy coordinate back into entropy, s = (h - xh - href)/T0, so the (h,s)
		// solver can be reused. T0 must not be zero.
		double[] zresult = findState( (zx - zy - editor.referenceEnthalpy) / editor.ambientTemperature, zx, fluid);
		resultX = zresult[0];
		resultY = zresult[1];
	}

}
