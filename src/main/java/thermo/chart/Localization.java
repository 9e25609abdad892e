package thermo.chart;

import java.util.ResourceBundle;

/**
 * The message bundle of the chart windows, as ChartWindow reads it: GraphEditor's.
 */
public class Localization {

	/**
	 * Same bundle object as GraphEditor.messages, taken when this class initializes.
	 */
	public static ResourceBundle messages = GraphEditor.messages;
}
