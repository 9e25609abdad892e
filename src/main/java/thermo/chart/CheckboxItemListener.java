package thermo.chart;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import unnamed.AppConstants;

//classe de descrption des événements générés par les cases à cocher
//-------------------------------------------------------------------------

class CheckboxItemListener implements ItemListener {

  final ChartWindow owner;

  CheckboxItemListener(ChartWindow thechartwindow) {
    owner = thechartwindow;
  }

  public void itemStateChanged(ItemEvent e) {

    // The item is the checkbox label text, so the match is against the localized "isovaleurs"
    // string. Any item whose label equals it by equals() takes the grid branch.
    Object object = e.getItem();

    e.getItemSelectable();
    int mode = -1;

    // Only the iso-values item toggles the grid: unchecked loads the iso file, checked resets the
    // grid, then curve, scales and display are refreshed. Every item then goes to selectCurve.
    if(object.equals(GraphEditor.messages.getString("isovaleurs"))) {

      // The shared flag is set to the inverse of the checkbox state.
      AppConstants.initialized = !owner.isoValuesItem.getState();
      if(!AppConstants.initialized)
        owner.loadIsoFile();
      else
        owner.resetGrid();
      // The chart is updated before the scales are recomputed, so the scales are taken from the
      // new grid.
      owner.currentChart.updateChart();
      owner.recomputeScales();
      // the number of iso-value curves changes: their colours follow
      owner.buildColors();
      owner.repaint();

    }

    owner.selectCurve(object);

  }

}
