/*
 * Command that, once the user confirms, erases every figure in the current editor and resets the
 * diagram's shared label, description and dirty state held in DiagramHelper. If the user declines,
 * nothing changes. Undo only writes a console message.
 */
package app.diag;

import java.util.ResourceBundle;
import java.util.Vector;

import org.tigris.gef.base.Cmd;
import org.tigris.gef.base.Editor;
import org.tigris.gef.base.Globals;
import org.tigris.gef.base.SelectionManager;

import unnamed.AppConstants;

public class DeleteDiagramCmd extends Cmd {
	protected static ResourceBundle messages = ResourceBundle.getBundle(AppConstants.bundleName,
			AppConstants.currentLocale);


	public DeleteDiagramCmd() {
		this("Delete from Diagram");
	}

	public DeleteDiagramCmd(String name) {
		super(name);
	}

	public void doIt() {
		if ( AppConstants.showConfirmDialog(
				DiagramHelper.frame,
				messages.getString("OK"),
				messages.getString("Non"),
				messages.getString("ATTENTION"),
				messages.getString("Eff_schema")) ) {
				// Every element in the current layer is selected and then deleted through the
				// selection manager, so the whole drawing is removed in one step.
				Editor ce = Globals.curEditor();
				Vector contents = ce.getLayerManager().getContents();
				SelectionManager sm = ce.getSelectionManager();
				sm.select(contents);
				sm.delete();
				// The blank label, blank description and clear dirty flag match what
				// DescriptionPanel reads in refreshFields and writes in saveToProject.
				DiagramHelper.dirty = false;
				DiagramHelper.label = "";
				DiagramHelper.statusText = "";
				DiagramHelper.frame.toggleItem.setEnabled(false);
		}
	}

	/**
	 * No state is restored here; the erase cannot be reversed through this command.
	 */
	public void undoIt() {
		System.out.println("Undo does not make sense for CmdErase");
	}

}
