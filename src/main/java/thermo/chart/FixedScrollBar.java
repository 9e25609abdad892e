/*
 * A JScrollBar that always reports a preferred size of 150 by 20 pixels, whatever its orientation,
 * and keeps a ColorChooserDialog reference.
 */
package thermo.chart;

import java.awt.Dimension;

import javax.swing.JScrollBar;

class FixedScrollBar extends JScrollBar {
  public Dimension getPreferredSize() {
    return new Dimension(150, 20);
  }
  ColorChooserDialog ccd;
  public FixedScrollBar(ColorChooserDialog c, int orient, int value,
                        int extent, int min, int max) {
    super(orient, value, extent, min, max);
    ccd = c;
  }
}
