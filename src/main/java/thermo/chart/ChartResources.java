package thermo.chart;

import java.util.ResourceBundle;

/**
 * The string bundles of the chart windows, as MixtureChart imports them: the same bundles as
 * GraphEditor's.
 */
public class ChartResources {

	/**
	 * Copied once when this class loads, so a later reassignment of GraphEditor's fields is not
	 * seen here.
	 */
	public static ResourceBundle messages = GraphEditor.messages;

	public static ResourceBundle labels = GraphEditor.labels;
}
