/*
 * Chart type for enthalpy-pressure diagrams. The x axis uses header 1 in kJ/kg and the y axis uses
 * header 2 in bar. Parameters live in paramGasHp.txt, and data files end in hp.txt and hp.dat.
 * updateState and plot both store the result of getT_from_hP in value and the pressure p in scale.
 */
package thermo.chart;

import fluid.corps.CompositionEditor;
import fluid.corps.Corps;

//-----------------------------------------------------------
// classe Hp
//----------------------------------------------------------

public class HpDiagram extends ChartBase {
  public void updateState(Corps corps, double t, double p) {

    value = corps.getT_from_hP(t, p);

    scale = p;
  }

  public HpDiagram(ThermoApplication theapp) {
    super(theapp);

    label = "paramGasHp.txt";

  }

  public void selectFile(String fileName) {

    chart.xAxisLabel = chart.headers[1];
    chart.xAxisUnit = "(kJ/kg)";

    chart.yAxisLabel = chart.headers[2] + " (bar)";
    chart.loadFileByName(fileName + "hp.txt");
    chart.loadBinaryData(fileName + "hp.dat");

  }

  public void setDefaultFiles() {

    chart.xAxisLabel = chart.headers[1];
    chart.xAxisUnit = "(kJ/kg)";

    chart.yAxisLabel = chart.headers[2] + " (bar)";
    chart.loadFileByName(bundle.getString("eauhp.txt"));
    chart.loadBinaryData(bundle.getString("eauhp.dat"));

  }

  public void update() {
    curveNames[1] = bundle.getString("Temperature");
    curveNames[2] = bundle.getString("Entropy");
    variableNames[0] = bundle.getString("Volume");

    if(chart.hasThirdChart) {
      variableNames[2] = bundle.getString("Temperature");
    }
    // Removes the t0 item from the editor's temperature menu.
    chart.temperatureMenu.remove(chart.t0Item);

  }

  /**
   * Reads column 0 of row i.
   */
  public double getValueAt(int i, double[][] array) {

    return array[i][0];
  }

  public String getTitle() {
    // A DiagramView titles itself with the current corps's function name; any other editor uses
    // the bundle string keyed by the selected corps.
    if(chart instanceof DiagramView)
      return bundle.getString("titre_diag_hp") + chart.currentCorps.getFunctionName();
    else
      return bundle.getString("titre_diag_hp")
          + bundle.getString(chart.gasSetup.selectedCorps);
  }

  public String getAxisLabel() {
    return "(h,p)";
  }

  public String getTextKey() {
    return "hp";
  }

  public void plot(CompositionEditor dialog, double t, double p,
  double quality, double t2) {

    value = dialog.getT_from_hP(t, p);

    scale = p;
  }

  /**
   * Reads column 1 of row i.
   */
  public double getAmountAt(int i, double[][] array) {

    return array[i][1];
  }

  public void updateChart() {

    chart.xAxisLabel = chart.headers[1];
    chart.xAxisUnit = "(kJ/kg)";

    chart.yAxisLabel = chart.headers[2] + " bar";
    // Saves the current parameters before the parameter file is reloaded and the view refreshed.
    chart.saveParams(chart.paramFile);
    chart.loadFileByName(getLabel());
    chart.updateView();
  }

  public HpDiagram() {
    label = "paramGasHp.txt";

  }

}
