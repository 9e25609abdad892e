package thermo.chart;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the colour dialog's window disposes it without applying a colour.
 */
class DialogCloseListener extends WindowAdapter {
	final ColorChooserDialog target;

	/**
	 * Only windowClosing is overridden; other window events keep the adapter's empty handlers.
	 */
	public void windowClosing(WindowEvent e) {
		target.dispose();
	}

	DialogCloseListener(ColorChooserDialog target) {
		this.target = target;
	}
}
