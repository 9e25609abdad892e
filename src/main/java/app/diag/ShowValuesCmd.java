package app.diag;

import java.awt.Cursor;
import java.awt.Window;
import java.util.ResourceBundle;
import java.util.Vector;

import org.tigris.gef.base.Cmd;
import org.tigris.gef.base.Globals;
import org.tigris.gef.graph.presentation.DefaultGraphModel;
import org.tigris.gef.presentation.FigNode;

import unnamed.AppConstants;

/**
 *  This is the class that permits to toggle between the two views
 */
public class ShowValuesCmd extends Cmd {
	/**
	 * Shared resource bundle for the command name.
	 */
	protected static ResourceBundle strings = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);

	/**
	 *  Constructor for the ShowValuesCmd object
	 */
	public ShowValuesCmd() {
		super(strings.getString("Affiche_val"));
	}


	/**
	 *  Undo command handler. Calls doIt since this command is toggle-like.
	 */
	public void undoIt() {
		// Running doIt again flips the flag back, which reverses the toggle.
		doIt();
	}


	/**
	 *  Command handler
	 */
	public void doIt() {
		// set the wait cursor
		((Window) DiagramHelper.frame).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// The flag is the switch read by ExchangerEdge.computeRoute to add heat flow lines to
		// labels.
		if (!DiagramHelper.initialized) {
			DiagramHelper.initialized = true;
		} else {
			DiagramHelper.initialized = false;
		}

		// Temporary vector for the model objects
		Vector nodes = ((DefaultGraphModel) DiagramHelper.graphModel).getNodes();
		NodeFig fig;
		for (int i = 0; i < nodes.size(); ++i) {
			ThoptNode node = (ThoptNode) nodes.elementAt(i);
			// Every node is expected to have a NodeFig in layerPerspective; any other figure type
			// would fail the cast.
			fig = (NodeFig) (node.presentationFor(DiagramHelper.layerPerspective));

			// SummaryFig figs are always set flipped, whichever way the view toggles.
			if (fig instanceof SummaryFig) {
				fig.applyFlip(true);
			}
			((FigNode) fig).translate(1, 1);
			((FigNode) fig).translate(-1, -1);
		}
		// redraw the whole view
		Globals.curEditor().damageAll();

		// switch the cursor back
		((Window) DiagramHelper.frame).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
