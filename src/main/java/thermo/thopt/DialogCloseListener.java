package thermo.thopt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseListener extends WindowAdapter {

	final Translations owner;

	/**
	 *  Forwards the closing event to the owner's
	 *  <code>onWindowClose(WindowEvent e)</code> method when the
	 *  owner's close control is pressed.
	 *
	 *  @param event The <code>WindowEvent</code> object which holds
	 *         the event's parameters.
	 */

	public void windowClosing(WindowEvent event){

		// Only closing events from the owner itself are forwarded. If this listener is added to
		// another window, that window's closing is ignored.
		if (event.getSource() == owner){
			owner.onWindowClose(event);
		} // if
	} // windowClosing

	/**
	 *  @param caller The window whose closing is forwarded
	 */

	DialogCloseListener(Translations caller){

		owner = caller;
	} // DialogCloseListener
} // DialogCloseListener
