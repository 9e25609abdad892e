/*
 * Switches the diagram between Celsius and Kelvin when the "C" or "K" menu item changes. If the
 * curve editor is open the user is asked first; a yes, or no open editor, sets the unit and
 * offset, reloads the parameter file, restores the cursor and repaints, while a no puts the two
 * check items back. For every item, selectCurve then runs and the temperature header is rebuilt.
 */
package thermo.chart;

import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JOptionPane;

import unnamed.AppConstants;

class UnitItemListener implements ItemListener {
	/** la fenetre associee. */
	final DiagramView owner;

	UnitItemListener(DiagramView p_owner) {
		this.owner = p_owner;
	}

	public void itemStateChanged(ItemEvent e_menu) {
		Object item = e_menu.getItem();
		ItemSelectable unite = e_menu.getItemSelectable();

		if (AppConstants.active) {
			System.out.println("Objet " + item + " getitem " + unite
					+ " e_menu = " + e_menu);
		}

		/**
		 * Declaration des variables locales.
		 */
		int reponse = -1;

		if (item.equals("C")) {
			if (owner.editorOpen) {
				owner.dialogResult = JOptionPane.showOptionDialog(owner,
						owner.closedEditorMsg, owner.alertTitle,
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE, null,
						owner.dialogOptions, owner.initialValue);
				// 0 is the first dialog option; -2 marks that the switch may go ahead.
				if (owner.dialogResult == 0) {
					owner.editorFrame.setVisible(false);
					owner.updateCurveLabels();
					owner.editorFrame.dispose();
					owner.editorOpen = false;
					owner.dialogResult = -2;
				}
			} else
				owner.dialogResult = -2;
			if (owner.dialogResult == -2) {
				owner.kelvinItem.setState((false));
				owner.celsiusItem.setState((true));
				owner.tempUnit = "C";
				// Celsius uses an offset of 273.15, Kelvin 0.
				owner.tempOffset = 273.15;
				owner.reloadFromFile(owner.paramFile);
				// The cursor is restored only if both coordinates are nonzero, as their product is
				// then nonzero.
				if (owner.cursorX * owner.cursorY != 0) {
					owner.setCursor2(owner.cursorX, owner.cursorY);
				}
				owner.repaint();
			} else {
				owner.kelvinItem.setState((true));
				owner.celsiusItem.setState((false));
			}
		} else if (item.equals("K")) {
			if (owner.editorOpen) {
				owner.dialogResult = JOptionPane.showOptionDialog(owner,
						owner.closedEditorMsg, owner.alertTitle,
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE, null,
						owner.dialogOptions, owner.initialValue);
				if (owner.dialogResult == 0) {
					owner.editorFrame.setVisible(false);
					owner.updateCurveLabels();
					owner.editorFrame.dispose();
					owner.editorOpen = false;
					owner.dialogResult = -2;
				}
			} else
				owner.dialogResult = -2;

			if (owner.dialogResult == -2) {
				owner.celsiusItem.setState((false));
				owner.kelvinItem.setState((true));
				owner.tempUnit = "K";
				owner.tempOffset = 0.0;
				owner.reloadFromFile(owner.paramFile);
				if (owner.cursorX * owner.cursorY != 0) {
					owner.setCursor2(owner.cursorX, owner.cursorY);
				}
				owner.repaint();
			} else {
				owner.celsiusItem.setState((true));
				owner.kelvinItem.setState((false));
			}
		}
		// Runs for any item, not only "C" or "K".
		owner.selectCurve(item);
		owner.headers[3] = GraphEditor.messages.getString("temperature")
				+ " (" + owner.tempUnit + ")";
	}
}
