package thermo.chart;

import unnamed.AppConstants;

public class ThermoApplication extends GraphEditor {
	private static final long serialVersionUID = 1443938605156287842L;

	public String getAboutText() {
		// The version is formatted with two places, then followed by a blank line.
		return labels.getString("version") + AppConstants.formatPlain(AppConstants.constantA, 2) + "\n\n";		
	}
	
}
