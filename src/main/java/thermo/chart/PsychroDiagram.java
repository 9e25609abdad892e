/*
 * Psychrometric-chart variant of ChartBase with a fixed parameter file and its own labels.
 * updateChart labels the x axis in °C from headers[1] and the y axis from headers[2] in kg/kg,
 * saves the current parameters, reloads param.txt and refreshes the view.
 */
package thermo.chart;

import fluid.corps.CompositionEditor;

public class PsychroDiagram
    extends ChartBase {
  public PsychroDiagram(ThermoApplication app) {
    super(app);
  }
  public PsychroDiagram(){}
  public void updateChart() {
    chart.xAxisLabel = chart.headers[1];
    chart.xAxisUnit = "(\u00B0C)";
    chart.yAxisLabel = chart.headers[2] + " (kg/kg)";
    chart.saveParams(chart.paramFile);
    chart.loadFileByName(getLabel());
    chart.updateView();
  }
  public String getLabel() {
    return "param.txt";
  }
  public String getTitle() {
    return messages.getString("Diag_psychro");
  }
  /**
   * Fills curve names 1 to 4 from the messages bundle and leaves slot 0 unchanged.
   */
  public void update() {
    curveNames[1] = messages.getString("Relative_humidity");
    curveNames[2] = messages.getString("Specific_enthalpy");
    curveNames[3] = messages.getString("Wet_bulb_temp");
    curveNames[4] = messages.getString("Specific_volume");
  }
  /**
   * Only temperature and humidity are kept, as value and scale; the composition editor, enthalpy
   * and volume are not used.
   */
  public void plot(CompositionEditor compEditor, double humidite,
                       double temperature, double enthalpie, double volume) {
    value = temperature;
    scale = humidite;
  }
  /**
   * Row k holds the value in column 0 and the amount in column 1, so values[k] = {20, 0.01} gives
   * 20 here and 0.01 from getAmountAt.
   */
  public double getValueAt(int k, double[][] values) {
    return values[k][0];
  }
  public double getAmountAt(int k, double[][] values) {
    return values[k][1];
  }
  public String getAxisLabel() {
    return "(w,t)";
  }
  public String getTextKey() {
    return "wt";
  }
}
