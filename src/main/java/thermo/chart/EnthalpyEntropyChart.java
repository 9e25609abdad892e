/*
 * Plots a chart from h-s data and converts a point picked on it into pressure and temperature.
 * updateState calls findState, which takes a first guess from the fluid's correlations and refines
 * it with up to 15 Newton steps in newtonStep. Each step sets the shared Corps state, so the
 * convergence test in findState reads the fluid's enthalpy and entropy at the new estimate.
 */
package thermo.chart;

import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import fluid.corps.Corps;

import unnamed.AppConstants;

/**
 * Diagramme de Mollier (h,s).
 */
public class EnthalpyEntropyChart extends ChartBase {

	protected static ResourceBundle defaultBundle = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.defaultLocale);
	protected static ResourceBundle bundle = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.defaultLocale);
	
	/**
	 * Curves are read from prefix + "hs.txt" and point data from prefix + "hs.dat";
	 * setDefaultFiles does the same with the prefix "eau".
	 */
	public void selectFile(String prefixString) {
		chart.xAxisLabel = chart.headers[4];
		chart.xAxisUnit = "(kJ/kg/K)";
		chart.yAxisLabel = chart.headers[1] + " (kJ/kg)";
		chart.loadFileByName(prefixString + "hs.txt");
		chart.loadBinaryData(prefixString + "hs.dat");
	}

	public void updateState(Corps fluid, double zx, double zy) {
		double[] T0 = {-999, -999};
		double[] zresult = findState(zx, zy, fluid);
		scale = zresult[0];
		value = zresult[1];
	}

	public void update() {
		curveNames[1] = bundle.getString("Pressure");
		curveNames[2] = bundle.getString("Temperature");
		if (chart != null) {
			chart.temperatureMenu.remove(chart.t0Item);
			chart.exergyFlag = true;
		}
	}

	/**
	 * Calcul de P et T à partir de (h,s).
	 */
	public double[] findState(double zx, double zy, Corps fluid) {
		// entrée zx = h (kJ/kg), Y = s (kJ/kg/K)
		double[] T0 = new double[3];
		T0[0] = -999;
		T0[1] = -999;
		T0[2] = 1.;

		/** first guess**/
		int nbIter = 15; 		 // nombre d'itérations pour le calcul des coordonnées
		double TPression = fluid.vaporPressureFromCoeffs(zy, zx);
		// A guess above the fluid's maximum pressure is reported and ends the search before the
		// fluid state is touched.
		if (TPression > fluid.maxPressure) {
			JOptionPane.showMessageDialog(chart, bundle.getString("mess_305"));
			return T0;
		}
		double minPressure = fluid.saturationPressure(fluid.tempLowerLimit+0.1, 0.);
		// A low guess is raised to the saturation pressure just above the fluid's lower
		// temperature limit, so the search starts no lower than that.
		if (TPression < minPressure) TPression = minPressure;
		
		double TTemp = fluid.getT_from_sP(zy, TPression);
		
		try {
			if (TPression == -999 || TTemp == -999) return T0;
			fluid.setState(TTemp, TPression, fluid.quality);
			T0[0] = TPression;
			T0[1] = TTemp;
			T0[2] = fluid.quality;

			/** iterations suivantes */
			for (int i = 0; i < nbIter; i++) {
				T0 = newtonStep(zx, zy, fluid, T0);
				// Stops early once the squared enthalpy error plus one hundredth of the squared
				// entropy error falls under 1e-6; otherwise all 15 steps run.
				if (   (zx - fluid.enthalpy) * (zx - fluid.enthalpy) + (zy - fluid.entropy) * (zy - fluid.entropy)
						/ 100 < 1.E-6)
					break;
			}
		} // try
		catch (Exception ep) {
			// An exception from setState or a Newton step shows the message from defaultBundle and
			// resets the result to -999 pressure, -999 temperature and quality 1.
			JOptionPane.showMessageDialog(chart, defaultBundle.getString("mess_305"));
			T0[0] = -999;
			T0[1] = -999;
			T0[2] = 1.;
		}

		return T0;
	}

	public EnthalpyEntropyChart (ThermoApplication editor) {
		super (editor);
		editor.exergyFlag = true;
	}	

	public String getTitle() {
		return  bundle.getString("Diag_Mollier") + bundle.getString(chart.gasSetup.selectedCorps);
	}
	
	public double getAmountAt(int i, double[][] zdata) {
		return zdata[i][0];
	}

	public EnthalpyEntropyChart() {
	}

	/**
	 * Nouveau pas de Newton.
	 */
	private double[] newtonStep(double zx, double Y, Corps fluid, double[] T0) {

	    double TPression0 = T0[0];
	    double TTemp0 = T0[1];
	    double TX0 	  = T0[2];
	    	    
		double Y0 = fluid.entropy;
		double X0 = fluid.enthalpy;
		double dY = Y0 - Y;
		double dX = X0 - zx;
	    double TPression;
	    double TTemp;

		// Outside the two-phase region the unknowns are temperature and pressure; derivatives come
		// from forward steps of 0.1 K and 0.1 % of pressure, scaled by 10 and 1000/P0.
		if (fluid.quality <= 0. || fluid.quality >= 1) {
		    fluid.setState(TTemp0 + 0.1, TPression0, fluid.quality);
		    double dY0 = 10 * (Y0 - fluid.entropy);
		    double dX0 = 10 * (X0 - fluid.enthalpy);
		    fluid.setState(TTemp0, TPression0 * 1.001, fluid.quality);
		    double dY1 = 1000 / TPression0 * (Y0 - fluid.entropy);
		    double dX1 = 1000 / TPression0 * (X0 - fluid.enthalpy);
			// Cramer's rule solves dX0*dT + dX1*dP = dX and dY0*dT + dY1*dP = dY with determinant
			// delta2; differences are base minus perturbed, matching the sign of dX and dY.
			double delta1 = dX0 * dY - dY0 * dX; 
		    double delta2 = dY1 * dX0 - dY0 * dX1;
		    double deltaTPression = delta1 / delta2;

			double Temp1 = -dX1 * dY + dY1 * dX;
		    double Temp2 = dY1 * dX0 - dY0 * dX1;
		    double deltaTTemp = Temp1 / Temp2;
		    
		    TPression = TPression0 + deltaTPression;
		    // A step to negative pressure falls back to the minimum saturation pressure used for
		    // the first guess.
		    if (TPression < 0) TPression = fluid.saturationPressure(fluid.tempLowerLimit+0.1, 0.);
		    TTemp = TTemp0 + deltaTTemp;
		    fluid.setState(TTemp, TPression, fluid.quality);
		}
		else {
			// Inside the two-phase region pressure follows temperature through saturationPressure,
			// so the unknowns become temperature and quality, with a quality step of 0.01 scaled
			// by 100.
			fluid.setState(TTemp0 + 0.1, fluid.saturationPressure(TTemp0+0.1,1.), fluid.quality);
			double dY0 = 10 * (Y0 - fluid.entropy);
			double dX0 = 10 * (X0 - fluid.enthalpy);
			fluid.setState(TTemp0, fluid.saturationPressure(TTemp0 , 1.), TX0 + 0.01);
			double dY1 = 100 * (Y0 - fluid.entropy);
			double dX1 = 100 * (X0 - fluid.enthalpy);
			double delta1 = dX0 * dY - dY0 * dX; 
			double delta2 = dY1 * dX0 - dY0 * dX1;
			double deltaTX = delta1 / delta2;
		
			double Temp1 = -dX1 * dY + dY1 * dX;
			double Temp2 = dY1 * dX0 - dY0 * dX1;
			double deltaTTemp = Temp1 / Temp2;
			    
			TX0 = TX0 + deltaTX;
			TTemp = TTemp0 + deltaTTemp;
			TPression = fluid.saturationPressure(TTemp, 1.); 
			fluid.setState(TTemp , TPression, TX0);
		}
		
	    T0[0] = TPression;
	    T0[1] = TTemp;
	    T0[2] = TX0;
	    
		return T0;
	}

	public String getTextKey() {
		return "hs";
	}

	public String getAxisLabel() {
		return "(h,s)";
	}

	public void setDefaultFiles() {
		chart.xAxisLabel = chart.headers[4];
		chart.xAxisUnit = "(kJ/kg/K)";
		chart.yAxisLabel = chart.headers[1] + " (kJ/kg)";
		chart.loadFileByName("eauhs.txt");
		chart.loadBinaryData("eauhs.dat");
	}

	public double getValueAt(int i, double[][] zdata) {
		return zdata[i][3];
	}

}
