package app.diag;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.tigris.gef.base.CmdShowProperties;
import org.tigris.gef.base.Globals;
import org.tigris.gef.presentation.Fig;

import unnamed.AppConstants;

/**
 *  Editor command to launch the properties window for the selection.
 */

public class CmdProperties extends CmdShowProperties {
    
    /**
     * Shared by all instances. A new dialog replaces it on every call.
     */
    protected static PropertiesDialog propertiesDialog;
    /**
     * Messages use defaultLocale, not currentLocale.
     */
    protected static ResourceBundle bundle = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.defaultLocale);
 
    /**
     * Perform the command.
     * 
     */
    public void doIt() {
        showProperties();
    }
    
    public void undoIt() {
                System.out.println("undo CmdShowPropThopt is not supported");
    }
    
    /**
      *  Shows the properties of the one element present in the selection,
      *  if there is only one. If the selection is void or comprises more than
      *  one element, a message is shown.
      */
     public void showProperties() {
         if (Globals.curEditor() == null)
             return;

         Vector figs = DiagramHelper.getSelectedFigs();
         // Works only on a selection of exactly one figure. Summary figures, positioned figures
         // and non-node figures are silently ignored. An empty or multiple selection shows a
         // message.
         if (figs.size() == 1) {
             Fig fig = (Fig) figs.elementAt(0);
             if (fig instanceof SummaryFig) return;
             if (fig instanceof PositionedFig) return;
             if (!(fig instanceof NodeFig)) return;
             NodeFig figNode = (NodeFig) fig;
             // The figure is marked inactive before its properties dialog is built.
             figNode.active = false;
             propertiesDialog = new PropertiesDialog(DiagramHelper.frame, "",
                                       figNode);
             if (propertiesDialog.isVisible())
                 propertiesDialog.toFront ();
             else
                 propertiesDialog.show();
        } else {
             String src = bundle.getString("Select_comp");
             JOptionPane.showMessageDialog(DiagramHelper.frame, src);
        }
     }

         
}
