/*
 * Panel that draws a GraphEditor's graph, passes mouse presses to it and prints it through an AWT
 * PrintJob. printChart resizes the window to the page, asks for confirmation, paints into the
 * job's graphics with double buffering off, then restores window size, print mode and buffering
 * whether or not the user printed.
 */
package thermo.chart;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.RepaintManager;

import unnamed.AppConstants;

/**
 * Panneau acceptant l'impression du diagramme.
 */
public class PrintableChartPanel extends JPanel {
	
    private static final long serialVersionUID = -5099080258347733859L;
	
    public Dimension getPreferredSize() {
        return frame.getContentPane().getSize();
    }

	public void processMouseEvent(MouseEvent evt) {
		// The pointer position is stored on every mouse event, narrowed to short.
		chart.stateCode = (short) evt.getX();
		chart.stateFlags = (short) evt.getY();

		if (evt.getID() == MouseEvent.MOUSE_ENTERED) {
			setCursor( Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR) );
			setCursor( Cursor.getPredefinedCursor(chart.cursorType) );
			// Of the three cursor calls, the last one, waitCursor, is the one that stays.
			setCursor ( AppConstants.waitCursor );
		}
		if (evt.getID() == MouseEvent.MOUSE_EXITED) {
			setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
		}
		// Presses go only to the chart and skip super, so listeners added to this panel do not get
		// them.
		if (evt.getID() == MouseEvent.MOUSE_PRESSED)
			chart.onMouse(evt);
		else
			super.processMouseEvent(evt);

	}

	final GraphEditor chart;
	JFrame frame;
	
	public PrintableChartPanel(GraphEditor aChart, JFrame win) {
		chart = aChart;
		frame = win;
		setOpaque(false);
		// These masks make processMouseEvent run even with no listener added.
		this.enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}

	/**
	 * Exécute la méthode <code>paintGraph()</code> du graphique
	 * si <b>graphReady</b> est vrai.
	 */
	public void paintComponent(Graphics g) {
		// Nothing is painted until the chart is laid out; since the panel is not opaque, what lies
		// behind shows through.
		if (chart.laidOut)
			chart.paintGraph(g);
	}

	/**
	 * Imprimer le graphique avec un PrintJob.
	 */
	void printChart() {
		chart.printPrompt();
		Thread currentThread = Thread.currentThread();
		Toolkit printKit = getToolkit();
		PrintJob printJob = printKit.getPrintJob(frame, GraphEditor.messages.getString("Impress"), chart.printProperties);
		// A null job means the print dialog was cancelled; the window is left untouched.
		if (printJob == null)
			return;
		Dimension pageSize = printJob.getPageDimension();
		Rectangle windRect = frame.getBounds(); // save window size
		synchronized (frame) {
			// Page size minus 25 px each way; a 612 x 792 page gives 587 x 767.
			chart.panelSize = new Dimension(pageSize.width-25,pageSize.height-25);
			frame.setSize(chart.panelSize); 
			setSize( frame.getContentPane().getSize() );
		}
		if ( AppConstants.showConfirmDialog(frame, 
				GraphEditor.messages.getString("Imprimer"),
				GraphEditor.messages.getString("Annuler"), GraphEditor.messages.getString("ATTENTION_!"),
				GraphEditor.messages.getString("Cliquez_impr")) )  {

			chart.printMode = true;
			chart.paintDirty = new Boolean(false);
			// Double buffering is turned off so print draws straight into the job's graphics.
			RepaintManager.currentManager(this).setDoubleBufferingEnabled(false);
			Graphics jobGraphics = printJob.getGraphics();
			jobGraphics.translate(15,25);
			jobGraphics.setClip(0, 0, chart.leftMargin+chart.plotWidth+120, chart.plotBottom+200);
			print(jobGraphics);
			try {
				currentThread.sleep(100);
			} catch (InterruptedException exc) {
				// nothing
			}
			jobGraphics.dispose();
			try {
				currentThread.sleep(100);
			} catch (InterruptedException exc) {
				// nothing
			}
			printJob.finalize();
		}
		try {
			currentThread.sleep(100);
		} catch (InterruptedException exc) {
			// nothing
		}
		chart.paintDirty = new Boolean(false);
		frame.setBounds(windRect);	// restore window size
		frame.validate(); 
		chart.printMode = false;
		RepaintManager.currentManager(this).setDoubleBufferingEnabled(true);
		setCursor( Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR) );
		setCursor( Cursor.getPredefinedCursor(chart.cursorType) );
		setCursor ( AppConstants.waitCursor );
	}

}
