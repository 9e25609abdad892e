/*
 * On each resize it reads the current size of the editor's chart panel, not the event source, and
 * passes it to resizeFonts.
 */
package thermo.chart;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

// classe d'adaptation du graphique en cas de redimensionnement

class ChartResizeListener extends ComponentAdapter {

  final GraphEditor chart;

  ChartResizeListener(GraphEditor thechart) {

    chart = thechart;
  }

  public void componentResized(ComponentEvent event) {

    Dimension size = new Dimension();
    size = chart.chartPanel.getSize();
    chart.resizeFonts(size);

  }
}
