/*
 * Handles item events from the chart window's menus: substance items, the C and K unit items and
 * chart-type items, each recognised by comparing the event's item with a label. After the matching
 * branch, it always applies the selected curve, saves parameters and gas setup, recomputes scales,
 * closes the reference frame if one is open and repaints, so every event, including deselection
 * events, does that work.
 */
package thermo.chart;

import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JOptionPane;

import unnamed.AppConstants;

/**
 * Listener for chart menus. 
 */
class MenuItemListener implements ItemListener {
	
	final MainChartFrame chartWindow;

	MenuItemListener(MainChartFrame chartFrame) {
		super();
		chartWindow = chartFrame;
	}

	public void itemStateChanged(ItemEvent e_menu) {
		Object objet = e_menu.getItem();
		ItemSelectable getitem = e_menu.getItemSelectable();
		if (AppConstants.debugMode)
			System.out.println("Objet " + objet + " getitem " + getitem
					+ " e_menu = " + e_menu);
		/**
		 * menus gaz
		 */
		int selectedItem = -1;
		// Compared with each substance's localized name; if several match, the last index wins.
		for (int i = 0; i < chartWindow.corpsCount; i++)
			if (objet.equals(GraphEditor.messages.getString(chartWindow.corpsNameList[i])))
				selectedItem = i;

		if (selectedItem != -1) {
			chartWindow.autoRefresh = false;
			// Only the matched item is set on; it alone updates selectedCorps, the view and the
			// menu states, while the others are set off.
			for (int i = 0; i < chartWindow.corpsCount; i++)
				if (i != selectedItem) {
					chartWindow.corpsItems[i].setState(false);
				} else {
					chartWindow.corpsItems[i].setState(true);
					chartWindow.gasSetup.selectedCorps = chartWindow.corpsNameList[i];
					chartWindow.updateView();
					chartWindow.updateMenuStates(i);
				}
		}

		/**
		 * Unités
		 */
		if (objet.equals("C")) {
			// With unsaved edits the user is asked first; Yes hides the editor, resolves its
			// columns, disposes it and clears the modified flag.
			if (chartWindow.modified) {
				chartWindow.dialogResult = JOptionPane.showOptionDialog(chartWindow, chartWindow.closedEditorMessage,
					chartWindow.warningTitle, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
					chartWindow.dialogOptions, chartWindow.dialogOptions[0]);
				if (chartWindow.dialogResult == JOptionPane.YES_OPTION) {
					chartWindow.editorFrame.setVisible(false);
					chartWindow.resolveColumns();
					chartWindow.editorFrame.dispose();
					chartWindow.modified = false;
					// -2 marks that the unit change may go ahead, after Yes or when nothing was
					// modified; No keeps the unit and restores the item states.
					chartWindow.dialogResult = -2;
				}
			} else
				chartWindow.dialogResult = -2;

			if (chartWindow.dialogResult == -2) {
				chartWindow.celsiusItem.setState(false);
				chartWindow.kelvinItem.setState(true);
				// Parameters are saved before the unit and offset change.
				chartWindow.saveParams(chartWindow.paramFile);

				chartWindow.gasSetup.unit = "C";
				// The offset is subtracted from kelvin temperatures when shown, as in the exergy
				// chart title; K stores 0.
				chartWindow.gasSetup.kelvinOffset = 273.15;
				chartWindow.gasSetup.save();

				chartWindow.recomputeScales();

				// The cursor is redrawn only when both coordinates are non-zero, since their
				// product is tested; x = 0 skips it.
				if (chartWindow.cursorX * chartWindow.cursorY != 0.)
					chartWindow.setCursor2(chartWindow.cursorX,
							chartWindow.cursorY);

				chartWindow.repaint();
			} else {
				chartWindow.celsiusItem.setState(true);
				chartWindow.kelvinItem.setState(false);
			}
		} else if (objet.equals("K")) {
			if (chartWindow.modified) {
				chartWindow.dialogResult = JOptionPane.showOptionDialog(chartWindow, chartWindow.closedEditorMessage,
					chartWindow.warningTitle, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
					chartWindow.dialogOptions, chartWindow.dialogOptions[0]);
				if (chartWindow.dialogResult == JOptionPane.YES_OPTION) {
					chartWindow.editorFrame.setVisible(false);
					chartWindow.resolveColumns();
					chartWindow.editorFrame.dispose();
					chartWindow.modified = false;
					chartWindow.dialogResult = -2;
				}
			} else
				chartWindow.dialogResult = -2;

			if (chartWindow.dialogResult == -2) {
				chartWindow.kelvinItem.setState(false);
				chartWindow.celsiusItem.setState(true);
				chartWindow.saveParams(chartWindow.paramFile);

				chartWindow.gasSetup.unit = "K";
				chartWindow.gasSetup.kelvinOffset = 0;
				chartWindow.gasSetup.save();
				
				chartWindow.recomputeScales();

				if (chartWindow.cursorX * chartWindow.cursorY != 0.)
					chartWindow.setCursor2(chartWindow.cursorX,
							chartWindow.cursorY);

				chartWindow.repaint();
			} else {
				chartWindow.kelvinItem.setState(true);
				chartWindow.celsiusItem.setState(false);
			}
		}

		/**
		 * maj contenus
		 */
		chartWindow.selectCurve(objet);
		/**
		 * courbes
		 */
		for (int i = 0; i < chartWindow.chartTypes.length; i++) {
			// A matching chart-type label makes that chart current, refreshes it, selects only its
			// menu item and ends the search.
			if (objet.equals(chartWindow.chartTypes[i].getLabel())) {
				chartWindow.diagramItems[i].setState(true);
				chartWindow.currentChart = chartWindow.chartTypes[i];
				chartWindow.currentChart.refresh();
				chartWindow.updateCurveLabels();
				chartWindow.repaint();
				for (int k = 0; k < chartWindow.chartTypes.length; k++)
					if (k != i) {
						chartWindow.diagramItems[k].setState(false);
					}
				break;
			}
		}

		/**
		 * maj des propriétés
		 */
		chartWindow.saveParams(chartWindow.paramFile);
		chartWindow.gasSetup.save();
		chartWindow.recomputeScales();
		if (chartWindow.referenceFrame != null) {
			chartWindow.referenceFrame.dispose();
		}
		chartWindow.repaint();
	}

}
