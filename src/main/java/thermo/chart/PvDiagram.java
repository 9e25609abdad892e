/*
 * Chart type for the pressure-volume (Clapeyron) diagram. It sets the axis titles and loads the pv
 * text and binary data files, either for a named fluid or for the default one. It also chooses
 * which data columns are plotted, and turns a fluid state or a pressure and volume pair into the
 * value and scale fields of the chart base.
 */
package thermo.chart;

import fluid.corps.CompositionEditor;
import fluid.corps.Corps;

public class PvDiagram extends ChartBase {
   public void updateState(Corps corps, double pressure, double temperature) {
      scale = temperature;
      value = corps.computeAt(temperature, pressure);
   }

   public PvDiagram(ThermoApplication owner) {
      super(owner);
      label = "paramgaspv.txt";
   }

   public void selectFile(String prefix) {
      chart.xAxisLabel = chart.headers[5];
      chart.xAxisUnit = "(m3/kg)";
      chart.yAxisLabel = chart.headers[2] + "bar";
      // The prefix names the fluid, so a prefix of eau loads eaupv.txt and eaupv.dat, the same
      // files that setDefaultFiles loads.
      chart.loadFileByName(prefix + "pv.txt");
      chart.loadBinaryData(prefix + "pv.dat");
   }

   public void setDefaultFiles() {
      chart.xAxisLabel = chart.headers[5];
      chart.xAxisUnit = "(m3/kg)";
      chart.yAxisLabel = chart.headers[2] + "bar";
      chart.loadFileByName("eaupv.txt");
      chart.loadBinaryData("eaupv.dat");
   }

   public void update() {
      curveNames[2] = messages.getString("Enthalpy");
      curveNames[3] = messages.getString("Entropy");
      variableNames[1] = messages.getString("Entropy");
      // The third variable name is set only when the chart has a third chart; the t0 item is
      // removed from the temperature menu on every call.
      if (chart.hasThirdChart) {
         variableNames[2] = messages.getString("Enthalpy");
      }

      chart.temperatureMenu.remove(chart.t0Item);
   }

   public double getValueAt(int index, double[][] values) {
      // Main chart frames keep this quantity in column 4, and every other window keeps it in
      // column 5.
      return chart instanceof MainChartFrame ? values[index][4] : values[index][5];
   }

   public String getTitle() {
      // Other windows look up the selected corps name as a bundle key to get a localized title.
      return chart instanceof DiagramView ? messages.getString("Diag_Clapeyron") + chart.currentCorps.getFunctionName() : messages.getString("Diag_Clapeyron") + messages.getString(chart.gasSetup.selectedCorps);
   }

   public String getAxisLabel() {
      return "(P,v)";
   }

   public String getTextKey() {
      return "pv";
   }

   public void plot(CompositionEditor fluid, double pressure, double volume, double param1, double param2) {
      // This is evaluated left to right as (p*v/8.314)*M*100: with a pressure of 1, a volume of
      // 0.8314 and a molarMass of 0.029, it gives 0.29. The fluid must be a Corps, or the cast
      // throws.
      value = pressure * volume / 8.314 * ((Corps)fluid).molarMass * 100.0;
      scale = volume;
   }

   public double getAmountAt(int index, double[][] values) {
      return values[index][1];
   }

   public void updateChart() {
      chart.xAxisLabel = chart.headers[6];
      chart.xAxisUnit = "(m3/kg)";
      chart.yAxisLabel = chart.headers[2] + " bar";
      chart.saveParams(chart.paramFile);
      chart.loadFileByName(getLabel());
      chart.updateView();
   }

   public PvDiagram() {
      label = "paramgaspv.txt";
   }
}
