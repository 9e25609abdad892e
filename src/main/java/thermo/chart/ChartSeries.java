/*
 * Stores one curve of up to 100 points with six values each, plus point names, a colour, an
 * enabled flag and text labels.
 */
package thermo.chart;

import java.awt.Color;
import java.util.ResourceBundle;

import unnamed.AppConstants;

public class ChartSeries {

  public double [][] values = new double [100][6];

  public int pointCount;
  public String [] pointNames = new String [100];

  public boolean enabled = true;

  Color color = Color.black;

  public String emptyMarker = "____";

  public String cycleName = "";

  public String description = "";

  public String subtitle = "";

  protected static ResourceBundle bundle
  = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);

  public String title;

  GraphEditor chart;

  public ChartSeries(GraphEditor chart) {

    this.chart=chart;

  }

  public ChartSeries() {
  }

  public Color getColor() {

    return color;
  }

  // copie des six valeurs dans la ligne courante (index - 1)
  public void addValues(double [] newValues) {

    // Writes into row pointCount - 1, so the caller raises pointCount before each call: with
    // pointCount 1 row 0 is filled. newValues needs at least six entries.
    this.values[pointCount - 1][0] = newValues[0];
    this.values[pointCount - 1][1] = newValues[1];
    this.values[pointCount - 1][2] = newValues[2];
    this.values[pointCount - 1][3] = newValues[3];
    this.values[pointCount - 1][4] = newValues[4];
    this.values[pointCount - 1][5] = newValues[5];
  }

  public void setColor(Color color) {

    this.color = color;
  }

}
