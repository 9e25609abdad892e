/*
 * Chart type for the (w,h) psychrometric diagram. It sets the curve names and axis titles, picks
 * the parameter file and the data columns to plot, and turns a humidity and enthalpy pair into a
 * temperature stored in the chart base fields.
 */
package thermo.chart;

import fluid.corps.CompositionEditor;

import unnamed.AppConstants;

public class PsychroDiagram2 extends ChartBase {
   public void update() {
      curveNames[1] = messages.getString("Relative_humidity");
      curveNames[2] = messages.getString("Temperature");
      curveNames[3] = messages.getString("Wet_bulb_temp");
      curveNames[4] = messages.getString("Specific_volume");
   }

   public void plot(CompositionEditor fluid, double humidity, double enthalpy, double minTemp, double maxTemp) {
      // dichoTemperature finds the temperature numerically to a tolerance of 1.0E-5, with maxTemp
      // converted to kelvin as the upper bound. Subtracting 273.15 then turns the result into
      // Celsius, so a solution of 303.15 gives 30.0.
      double temperature = AppConstants.dichoTemperature((ChartWindow)chart, enthalpy, humidity, "qprime", minTemp + 203.15, maxTemp + 273.15, 1.0E-5) - 273.15;
      value = humidity;
      scale = temperature;
   }

   public double getAmountAt(int index, double[][] values) {
      return values[index][3];
   }

   public String getAxisLabel() {
      return "(w,h)";
   }

   public double getValueAt(int index, double[][] values) {
      return values[index][1];
   }

   public String getTextKey() {
      return "wh";
   }

   public PsychroDiagram2() {
   }

   public String getTitle() {
      return messages.getString("Diag_psychro");
   }

   public PsychroDiagram2(ThermoApplication owner) {
      super(owner);
   }

   public void updateChart() {
      chart.xAxisLabel = chart.headers[2];
      chart.xAxisUnit = "(kg/kg)";
      chart.yAxisLabel = chart.headers[4] + " (kJ/kg)";
      // The current parameters are saved before paramwh.txt is loaded, so they are kept when the
      // diagram is switched.
      chart.saveParams(chart.paramFile);
      chart.loadFileByName(getLabel());
      chart.updateView();
   }

   public String getLabel() {
      return "paramwh.txt";
   }
}
