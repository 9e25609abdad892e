/*
 * Copies the current editor's selection to the shared clipboard by walking the selection manager's
 * selections, skipping every FigEdge and cloning each remaining figure. The resulting list then
 * replaces Globals.clipBoard as a whole.
 */
package app.diag;

import java.util.Enumeration;
import java.util.Vector;

import org.tigris.gef.base.Cmd;
import org.tigris.gef.base.Editor;
import org.tigris.gef.base.Globals;
import org.tigris.gef.base.Selection;
import org.tigris.gef.base.SelectionManager;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigEdge;


public class CmdCopy extends Cmd {


  public CmdCopy () {
    super("Copy");
  }

  public CmdCopy(String name) {
    super(name);
  }



  public void doIt() {
    Selection sel;
    Fig fig;
    Editor ce  = Globals.curEditor();
    SelectionManager sm=ce.getSelectionManager();
    java.util.Vector v = sm.selections();

   

    // edges are left out of the clipboard
    Vector copies = new Vector();
    for (Enumeration e = v.elements(); e.hasMoreElements();) {
      sel = (Selection)e.nextElement();
      fig = sel.getContent();
      if (fig instanceof FigEdge) {
         continue;
      }
      else {
          copies.addElement((Fig) fig.clone());
      }
    }

    // Assigned even when the list is empty, so copying a selection made only of edges clears the
    // clipboard.
    Globals.clipBoard = copies;
  }

  /**
   * Copying leaves the diagram unchanged, so undo only prints a message.
   */
  public void undoIt() {
    System.out.println("Undo does not make sense for CmdCopy"); 
  }
}
