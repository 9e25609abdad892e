/*
 * Pastes the clipboard's node figures into the current editor as new nodes of the same type, after
 * asking the user for a name suffix and whether port values get it too. doIt collects both answers
 * into fields and then calls pasteNodes. pasteNodes creates each copy through DiagramHelper,
 * copies port values and labels by index, adds the node to the shared graph model, and finally
 * selects the copies.
 */
package app.diag;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.tigris.gef.base.Cmd;
import org.tigris.gef.base.Editor;
import org.tigris.gef.base.Globals;
import org.tigris.gef.base.LayerPerspective;
import org.tigris.gef.base.SelectionManager;
import org.tigris.gef.graph.presentation.DefaultGraphModel;
import org.tigris.gef.graph.presentation.NetNode;
import org.tigris.gef.presentation.Fig;

import unnamed.AppConstants;
import unnamed.MessageDialog;

public class CmdPaste extends Cmd {
   /**
    * Appended to each copied node's name; set by doIt before pasteNodes runs, empty until then.
    */
   String suffix;
   protected static ResourceBundle bundle;
   /**
    * Appended to copied port values; equals suffix when the user agrees to rename ports, otherwise
    * empty.
    */
   String renameSuffix;
   protected static ResourceBundle messages;

   public CmdPaste(String str) {
      super(str);
      this.suffix = "";
      this.renameSuffix = "";
   }

   /**
    * With a null clipboard nothing is created and the selection is left untouched.
    */
   public void pasteNodes() {
      SelectionManager selectMgr = Globals.curEditor().getSelectionManager();
      Vector newSels = new Vector();
      if (Globals.clipBoard != null) {
         Enumeration range = Globals.clipBoard.elements();

         while(range.hasMoreElements()) {
            Object fod = range.nextElement();
            NodeFig nodeFig = (NodeFig)fod;
            // Summary and edge figures are skipped; only node figures are duplicated.
            if (!(nodeFig instanceof SummaryFig) && !(nodeFig instanceof EdgeFig)) {
               Editor ce = Globals.curEditor();
               Point p = ((Fig)nodeFig).getLocation();
               // Offsets place the copy away from the original, e.g. an original at (50,40) gives
               // xo=60 and yo=50, a creation box at (160,150), and a final location of (70,60).
               int xo = p.x + 10;
               int yo = p.y + 10;
               ThoptNode nodeToCopy = (ThoptNode)((Fig)nodeFig).getOwner();
               Rectangle bBox = new Rectangle(100 + xo, 100 + yo, 100, 100);
               // A null result skips this figure entirely, so nothing is added or selected for it.
               ThoptNode newNode = DiagramHelper.createLocalizedNode(nodeFig.getNameText() + this.suffix, nodeToCopy.getTypeName(), bBox);
               if (newNode != null) {
                  newNode.initialize(null);
                  NodeFig nf = (NodeFig)((NetNode)newNode).presentationFor((LayerPerspective)ce.getLayerManager().getActiveLayer());
                  ce.add(nf);
                  newSels.addElement(nf);
                  // The final location is the original plus 20 on each axis, overriding the
                  // creation box position.
                  p.x = 10 + xo;
                  p.y = 10 + yo;
                  ((Fig)nf).setLocation(p);
                  String nozzleText = "";
                  Vector copiedPorts = nodeToCopy.getPorts();

                  // Ports are paired by index, relying on a node built from the same type name
                  // having its ports in the same order as the original.
                  for(int i = 0; i < copiedPorts.size(); ++i) {
                     ThoptPort curNodePort = (ThoptPort)nodeToCopy.getPorts().elementAt(i);
                     ThoptPort newNodePort = (ThoptPort)newNode.getPorts().elementAt(i);
                     // Connectable ports are skipped, so only value ports get the copied value and
                     // label.
                     if (!(curNodePort instanceof ConnectablePort)) {
                        newNodePort.setValue(curNodePort.getValue() + this.renameSuffix);
                        newNodePort.setLabel(curNodePort.getLabel());
                        // If several copied ports are disabled, the last one's value becomes the
                        // outlet text; with none, the outlet text is empty.
                        if (!newNodePort.enabled) {
                           nozzleText = newNodePort.getValue();
                        }
                     }
                  }

                  nf.setOutletText(nozzleText);
                  ((DefaultGraphModel)DiagramHelper.graphModel).addNode(newNode);
                  nf.openTransfo(true);
               }
            }
         }

         // Replaces the previous selection with only the newly pasted figures, so a following move
         // or delete acts on the copies.
         selectMgr.deselectAll();
         selectMgr.select(newSels);
      }
   }

   public CmdPaste() {
      super("Paste");
      this.suffix = "";
      this.renameSuffix = "";
   }

   public void doIt() {
      JFrame frame = new JFrame();
      // The answer is read before the suffix prompt, and only takes effect if a suffix is then
      // given.
      boolean renameNozzles = AppConstants.showConfirmDialog(frame, messages.getString("Oui"), messages.getString("Non"), messages.getString("ATTENTION"), messages.getString("renom_noms_points"));
      String resultString;
      synchronized(" ") {
         // The prompt offers "_copy" as the default suffix.
         resultString = MessageDialog.showMessage(new JFrame(), messages.getString("entrez_suffixe"), "_copy");
      }

      // A cancelled or empty suffix pastes nothing and shows an error message instead.
      if (resultString != null && !resultString.equals("")) {
         this.suffix = resultString;
         if (renameNozzles) {
            this.renameSuffix = this.suffix;
         } else {
            this.renameSuffix = "";
         }

         this.pasteNodes();
      } else {
         String message = messages.getString("impossible_coller");
         JOptionPane.showMessageDialog(new JFrame(), message);
      }

   }

   public void undoIt() {
      System.out.println("Undo does not make sense for CmdPaste");
   }

   static {
      // Both bundles use the current locale, unlike the sibling commands, which load the default
      // locale.
      bundle = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
      messages = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
   }
}
