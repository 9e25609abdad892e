/*
 * Holds one GraphEditor reference so it can be passed around.
 */
package thermo.chart;

public class ChartRef{
  
  GraphEditor chart; 
  
  public ChartRef(GraphEditor thechart){
    
    chart=thechart;
    
  }
  
}
