package thermo.chart;

import fluid.corps.CompositionEditor;
import fluid.corps.Corps;

/**
 * Clapeyron (P,v) diagram.
 */
public class PvDiagram extends ChartBase {
   public void computeFromCorps(Corps corps, double pressure, double temperature) {
      yValue = temperature;
      // Only y is set directly as the temperature; x comes from corps at that temperature and
      // pressure.
      xValue = corps.computeAt(temperature, pressure);
   }

   public PvDiagram(ThermoApplication owner) {
      super(owner);
      paramFileName = "paramgaspv.txt";
   }

   public void exportData(String prefix) {
      owner.xLabel = owner.unitNames[5];
      owner.yLabel = "(m3/kg)";
      owner.axisLabel = owner.unitNames[2] + "bar";
      owner.loadFileByName(prefix + "pv.txt");
      owner.loadBinaryData(prefix + "pv.dat");
   }

   public void exportWaterData() {
      owner.xLabel = owner.unitNames[5];
      owner.yLabel = "(m3/kg)";
      owner.axisLabel = owner.unitNames[2] + "bar";
      owner.loadFileByName("eaupv.txt");
      owner.loadBinaryData("eaupv.dat");
   }

   public void updateLabels() {
      titles[2] = messages.getString("Enthalpy");
      titles[3] = messages.getString("Entropy");
      subtitles[1] = messages.getString("Entropy");
      if (owner.showEnthalpy) {
         subtitles[2] = messages.getString("Enthalpy");
      }

      owner.toolPanel.remove(owner.extraComponent);
   }

   public double pointX(int index, double[][] values) {
      // The column used depends on the owner type: column 4 for MainChartFrame, otherwise column
      // 5.
      return owner instanceof MainChartFrame ? values[index][4] : values[index][5];
   }

   public String getTitle() {
      return owner instanceof DiagramView ? messages.getString("Diag_Clapeyron") + owner.corps.getFunctionName() : messages.getString("Diag_Clapeyron") + messages.getString(owner.gasSetup.resourceKey);
   }

   public String getCoordinateNames() {
      return "(P,v)";
   }

   public String getDiagramCode() {
      return "pv";
   }

   public void setFromFluid(CompositionEditor fluid, double pressure, double volume, double param1, double param2) {
      // Divides by 8.314, the gas constant in J/(mol K), with molar mass and a factor of 100 as
      // unit scaling.
      xValue = pressure * volume / 8.314 * ((Corps)fluid).molarMass * 100.0;
      yValue = volume;
   }

   public double pointY(int index, double[][] values) {
      return values[index][1];
   }

   public void initDiagram() {
      owner.xLabel = owner.unitNames[6];
      owner.yLabel = "(m3/kg)";
      owner.axisLabel = owner.unitNames[2] + " bar";
      owner.loadParams(owner.paramFile);
      owner.loadFileByName(getParamFileName());
      owner.updateView();
   }

   public PvDiagram() {
      paramFileName = "paramgaspv.txt";
   }
}
