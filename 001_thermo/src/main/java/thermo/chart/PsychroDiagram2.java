package thermo.chart;

import fluid.corps.CompositionEditor;

import unnamed.AppConstants;

/**
 * Psychrometric (w,h) diagram.
 */
public class PsychroDiagram2 extends ChartBase {
   public void updateLabels() {
      titles[1] = messages.getString("Relative_humidity");
      titles[2] = messages.getString("Temperature");
      titles[3] = messages.getString("Wet_bulb_temp");
      titles[4] = messages.getString("Specific_volume");
   }

   public void setFromFluid(CompositionEditor fluid, double humidity, double enthalpy, double minTemp, double maxTemp) {
      // Temperature is solved for in kelvin and converted back to Celsius. The lower bound adds
      // 203.15 while the upper adds 273.15, so the search starts 70 K lower than a plain
      // conversion.
      double temperature = AppConstants.dichoTemperature((ChartWindow)owner, enthalpy, humidity, "qprime", minTemp + 203.15, maxTemp + 273.15, 1.0E-5) - 273.15;
      xValue = humidity;
      yValue = temperature;
   }

   public double pointY(int index, double[][] values) {
      return values[index][3];
   }

   public String getCoordinateNames() {
      return "(w,h)";
   }

   public double pointX(int index, double[][] values) {
      return values[index][1];
   }

   public String getDiagramCode() {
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

   public void initDiagram() {
      owner.xLabel = owner.unitNames[2];
      owner.yLabel = "(kg/kg)";
      owner.axisLabel = owner.unitNames[4] + " (kJ/kg)";
      owner.loadParams(owner.paramFile);
      owner.loadFileByName(getParamFileName());
      owner.refreshPsychro();
   }

   /**
    * The file name is fixed here instead of coming from paramFileName.
    */
   public String getParamFileName() {
      return "paramwh.txt";
   }
}
