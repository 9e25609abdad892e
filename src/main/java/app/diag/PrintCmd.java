package app.diag;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

import org.tigris.gef.base.Cmd;
import org.tigris.gef.base.Editor;
import org.tigris.gef.base.Globals;
import org.tigris.gef.base.LayerGrid;

public class PrintCmd extends Cmd implements Printable {

    public static int count = 0;

    public PrintCmd() {
      // The no-argument form uses "Print..." as the command name.
      this("Print...");
    }

    public PrintCmd(String arg, String s) {
      this(arg);
      setDiagramName (s);
    }

    public void setDiagramName (String s) {
      setArg ("diagramName", s);
    }

    public PrintCmd(String arg) {
      super(arg);
    }

    /**
     * The grid is hidden while printing and shown again afterwards. If the user cancels the print
     * dialog, nothing is printed. Print errors are only logged, and
     * the status message still says printing finished.
     */
    public void doIt() {

      ((Window) DiagramHelper.frame).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)) ;
      // The current editor must have a LayerGrid named "Grid". It is hidden so the grid is not
      // printed.
      LayerGrid gl = (LayerGrid) Globals.curEditor().getLayerManager().findLayerNamed("Grid");
      gl.setHidden(true);
      PrinterJob printJob = PrinterJob.getPrinterJob();
      if (!printJob.printDialog()) {
        gl.setHidden(false);
        ((Window) DiagramHelper.frame).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)) ;
        return;
      }
      printJob.setPrintable(this);
      printJob.setJobName("ThermoptimPrint");
      try {
        printJob.print();
      } catch (Exception PrintException) {
        System.out.println("Error in Printing:" + PrintException);
      }
      gl.setHidden(false);
      Globals.showStatus("Printing finished");

       ((Window) DiagramHelper.frame).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)) ;
       
    }

    /**
     * Only one page is printed. Returning 1 (NO_SUCH_PAGE) for later pages ends the job. Both
     * axes are scaled by zoom.
     */
    public int print(Graphics g, PageFormat pf, int pageIndex) {
        Editor ce = Globals.curEditor();
        if (pageIndex > 0)
            return 1;

        Graphics2D g2d = (Graphics2D) g;


        // Scaling comes before ce.print, so the drawing prints at the zoom level. With zoom 0.5, a
        // 1000-unit width prints as 500.
        g2d.scale(DiagramHelper.zoom, DiagramHelper.zoom);

        ce.print(g2d);

        // 0 is PAGE_EXISTS, so page 0 is printed.
        return 0;
    }

    public void undoIt() {
      // Printing cannot be undone, so this only logs.
      System.out.println("Undo does not make sense for CmdPrint");
    }
  }
