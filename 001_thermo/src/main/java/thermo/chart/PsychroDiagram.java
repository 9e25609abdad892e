package thermo.chart;

import fluid.corps.CompositionEditor;

public class PsychroDiagram
    extends ChartBase {
  public PsychroDiagram(ThermoApplication app) {
    super(app);
  }
  public PsychroDiagram(){}
  public void refreshChart() {
    // Axes: x is humidity ratio in kg/kg and y is temperature in degrees Celsius, matching the
    // "(w,t)" format.
    ed.xLabel = ed.axisNames[1];
    ed.yLabel = "(\u00B0C)";
    ed.axisLabel = ed.axisNames[2] + " (kg/kg)";
    ed.initParams(ed.paramFile);
    ed.loadFileByName(getParamFileName());
    ed.redraw();
  }
  public String getParamFileName() {
    return "param.txt";
  }
  public String getTitle() {
    return messages.getString("Diag_psychro");
  }
  public void setLabels() {
    labels[1] = messages.getString("Relative_humidity");
    labels[2] = messages.getString("Specific_enthalpy");
    labels[3] = messages.getString("Wet_bulb_temp");
    labels[4] = messages.getString("Specific_volume");
  }
  /**
   * Only humidity ratio and temperature are stored; enthalpy, volume and the editor are ignored.
   */
  public void setPoint(CompositionEditor compEditor, double humidite,
                       double temperature, double enthalpie, double volume) {
    this.temperature = temperature;
    this.humidityRatio = humidite;
  }
  /**
   * Row k holds the x value at index 0 and the y value at index 1.
   */
  public double getXValue(int k, double[][] values) {
    return values[k][0];
  }
  public double getYValue(int k, double[][] values) {
    return values[k][1];
  }
  public String getAxesFormat() {
    return "(w,t)";
  }
  public String getAxesType() {
    return "wt";
  }
}
