package app.diag;

import java.util.ResourceBundle;
import java.util.Vector;

import org.tigris.gef.base.Cmd;
import org.tigris.gef.base.Globals;
import org.tigris.gef.presentation.FigNode;

import unnamed.AppConstants;

/**
 *  This is the class that permits turning the interesting figs verticall.
 */
public class MirrorVerticalCmd extends Cmd {
	/**
	 * Shared resource bundle for the command name.
	 */
	protected static ResourceBundle strings = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);

	/**
	 *  Constructor for the MirrorVerticalCmd object
	 */
	public MirrorVerticalCmd() {
		super(strings.getString("Mir_vert"));
	}


	/**
	 *  Undo command handler. Calls doIt since this command is toggle-like.
	 */
	public void undoIt() {
		// Undo flips each selected node again, so undo only reverses the command while the
		// selection is unchanged.
		doIt();
	}


	/**
	 *  Command handler
	 */
	public void doIt() {

		// With no current editor there is no selection or view to update.
		if (Globals.curEditor() == null) {
			return;
		}
		Vector figs = DiagramHelper.getSelectedFigs();
		if (figs.size() != 0) {
			for (int i = 0; i < figs.size(); ++i) {
				// Entries that are not NodeFigs are skipped without any error.
				Object obj = figs.elementAt(i);
				if (obj instanceof NodeFig) {
					NodeFig fig = (NodeFig) figs.elementAt(i);
					// Only NodeFig entries are flipped; others in the selection are ignored.
					fig.applyFlip(!(fig.flipped));
					((FigNode) fig).translate(1, 1);
					((FigNode) fig).translate(-1, -1);
				}
			}
		}
		// redraw the whole view
		Globals.curEditor().damageAll();

	}
}
