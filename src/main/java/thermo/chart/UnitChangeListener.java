/*
 * Switches a MixtureChart's temperature unit between °C and kelvin when a unit menu item changes.
 * If an editor window is open the user must first confirm: yes resolves its columns and closes it,
 * and no sets the menu ticks back to the other unit. On proceeding, the unit and offset are set,
 * the parameter file is reloaded, the cursor is restored and "T = " curve labels are rewritten.
 * Every event then goes to selectCurve and rebuilds the temperature header.
 */
package thermo.chart;

import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;

import javax.swing.JOptionPane;

import unnamed.AppConstants;

class UnitChangeListener implements ItemListener {
  public void itemStateChanged(ItemEvent e) {
    Object o = e.getItem();
    ItemSelectable selectable = e.getItemSelectable();
    if (AppConstants.debugMode) {
      System.out.println("Objet " + o + " getitem " + selectable +
                         " e_menu = " + e);
    }

    // The item is compared with equals, so only exactly "°C" or "K" enters a branch; any other
    // item goes straight to selectCurve.
    if (o.equals("\u00B0C")) {
      // pending edits are confirmed first; -2 means the unit switch may proceed
      if (chart.editorOpen) {
        // showOptionDialog returns the chosen button index, or -1 when the dialog is closed, so
        // only YES_OPTION (0) leads to the -2 marker.
        chart.selectedIndex = JOptionPane.showOptionDialog(chart,
                                                    chart.errorMessage, chart.warningTitle,
                                                    JOptionPane.YES_NO_OPTION,
                                                    JOptionPane.QUESTION_MESSAGE,
                                                    null,
                                                    chart.options,
                                                    chart.initialValue);
        if (chart.selectedIndex == JOptionPane.YES_OPTION) {
          // The editor is hidden, its columns resolved and only then disposed, and editorOpen is
          // cleared so the next switch needs no confirmation.
          chart.editorFrame.setVisible(false);
          chart.resolveColumns();
          chart.editorFrame.dispose();
          chart.editorOpen = false;
          chart.selectedIndex = -2;
        }
      }
      else {
        chart.selectedIndex = -2;
      }
      if (chart.selectedIndex == -2) {
        chart.celsiusMenuItem.setState(true);
        chart.kelvinMenuItem.setState(false);
        chart.tempUnit = "\u00B0C";
        // The offset is 273.15 for °C and 0 for K, and it is set before the parameter file is
        // reloaded.
        chart.tempOffset = 273.15;
        chart.reloadFromFile(chart.paramFile);
        // The product is zero when either coordinate is zero, so the cursor is restored only when
        // both are non-zero.
        if ( (chart.cursorX * chart.cursorY) != 0) {
          chart.setCursor2(chart.cursorX, chart.cursorY);
        }
        for (int i = 0; i < chart.curveCount; i++) {
          // Each hpLabels entry must have at least four characters; those starting with "T = "
          // hold a kelvin number, so "T = 300" becomes 300 − 273.15 = 26.85, formatted with
          // formatWithUnit and stored in tempLabels. hpLabels is never changed here, so each
          // switch starts from the kelvin text.
          String s = chart.hpLabels[i].substring(0, 4);
          if (s.equals("T = ")) {
            double temper = AppConstants.parseNumberLocale(chart.hpLabels[i].substring(4,
                chart.hpLabels[i].length()). trim(), Locale.US) - 273.15;
            String a = AppConstants.formatWithUnit(temper, 2, "", Locale.US);
            chart.tempLabels[i] = s + a;
          }
        }
        chart.repaint();
      }
      else {
        // The refused switch leaves the ticks on kelvin and tempUnit unchanged.
        chart.celsiusMenuItem.setState(false);
        chart.kelvinMenuItem.setState(true);
      }
    }
    else if (o.equals("K")) {
      if (chart.editorOpen) {
        chart.selectedIndex = JOptionPane.showOptionDialog(chart,
                                                    chart.errorMessage, chart.warningTitle,
                                                    JOptionPane.YES_NO_OPTION,
                                                    JOptionPane.QUESTION_MESSAGE,
                                                    null,
                                                    chart.options,
                                                    chart.initialValue);
        if (chart.selectedIndex == JOptionPane.YES_OPTION) {
          chart.editorFrame.setVisible(false);
          chart.resolveColumns();
          chart.editorFrame.dispose();
          chart.editorOpen = false;
          chart.selectedIndex = -2;
        }
      }
      else {
        chart.selectedIndex = -2;
      }
      if (chart.selectedIndex == -2) {
        chart.kelvinMenuItem.setState(true);
        chart.celsiusMenuItem.setState(false);
        chart.tempUnit = "K";
        chart.tempOffset = 0.0;
        chart.reloadFromFile(chart.paramFile);
        // In kelvin the number after "T = " is only reformatted, not converted.
        for (int i = 0; i < chart.curveCount; i++) {
          String s = chart.hpLabels[i].substring(0, 4);
          if (s.equals("T = ")) {
            double temper = AppConstants.parseNumberLocale(chart.hpLabels[i].substring(4,
                chart.hpLabels[i].length()). trim(), Locale.US);
            String a = AppConstants.formatWithUnit(temper, 2, "", Locale.US);
            chart.tempLabels[i] = s + a;
          }
        }
        if ( (chart.cursorX * chart.cursorY) != 0) {
          chart.setCursor2(chart.cursorX, chart.cursorY);
        }
        chart.repaint();
      }
      else {
        // The refused switch leaves the ticks on °C and tempUnit unchanged.
        chart.kelvinMenuItem.setState(false);
        chart.celsiusMenuItem.setState(true);
      }
    }
    // Runs for every item event, whether the unit changed, was refused or did not match.
    chart.selectCurve(o);
    // The header is rebuilt from tempUnit, so it shows the old unit when the switch was refused.
    chart.headers[3] = GraphEditor.messages.getString("temperature") + " (" + chart.tempUnit +
        ")";

  }

  MixtureChart chart;
  UnitChangeListener(MixtureChart c) {
    chart = c;
  }
}
