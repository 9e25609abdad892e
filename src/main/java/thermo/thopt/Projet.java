package thermo.thopt;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.ImageProducer;
import java.net.URL;
import java.util.Vector;

import app.diag.DiagramHelper;
import unnamed.AppConstants;

/**
 * Most methods here only call the DefaultFrame version. The constructor sets up the shared busy
 * cursors.
 */
public class Projet extends DefaultFrame {

	private static final long serialVersionUID = 4809804276571733414L;

	/**
	 * Projet constructor comment.
	 */
	public Projet() {	
		// Each new Projet replaces AppConstants.mainFrame, so the last one constructed wins.
		AppConstants.mainFrame = this;
		// create busy indicator as customized cursor.
		try {
			// Loaded relative to this class's package. A null URL gives default cursors.
			URL url = getClass().getResource("curseur.gif");
			if (url != null) {
				// Two separate images are created from the same resource, one for DiagramHelper
				// and one for AppConstants. Both cursors use hotspot (4,3).
				DiagramHelper.icon = this.createImage((ImageProducer) url
						.getContent());
				DiagramHelper.busyCursor = Toolkit.getDefaultToolkit()
						.createCustomCursor(DiagramHelper.icon, new Point(4, 3),
								"curseur");

				AppConstants.icon = this.createImage((ImageProducer) url
						.getContent());
				AppConstants.waitCursor = Toolkit.getDefaultToolkit()
						.createCustomCursor(AppConstants.icon, new Point(4, 3),
								"curseur");
			} else {
				DiagramHelper.busyCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
				AppConstants.waitCursor = Cursor
						.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
			}

		} catch (Exception err) {
			// no cursor, just give the default cursor
			err.printStackTrace();
			// Resets both cursors, including one that may already have been set before the
			// failure, so both end up as the default cursor.
			DiagramHelper.busyCursor = Cursor
					.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
			AppConstants.waitCursor = Cursor
					.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		}
	}

	/**
	 * A public method for an external class to update a point
	 * 
	 * @param data
	 */
	public void updatePoint(Vector data) {
		super.updatePoint(data);
	}

	/**
	 * A public method for an external class to display a component
	 * 
	 * @param data
	 */
	public void displayComponent(Vector data) {
		super.displayComponent(data);
	}

	/**
	 * Does nothing in this class.
	 */
	public void setControls() {
	}

	/**
	 * Calculation notifications are ignored here, and data is not read.
	 */
	public void notifyElementCalculated(String[] data) {
		
	}

	public void setUpstreamFlow(String id, double value) {
		super.setUpstreamFlow(id, value);
	}

	/**
	 * Update the process values.
	 * 
	 * @param data
	 */
	public void updateProcess(Vector data) {
		super.updateProcess(data);
	}

	/**
	 * Update the node values.
	 * 
	 * @param data
	 */
	public void updateNode(Vector data) {
		super.updateNode(data);
	}

	/**
	 * updateSetPressure.
	 * 
	 * @param data
	 *            java.util.Vector
	 */
	public void updateSetPressure(Vector data) {
		super.updateSetPressure(data);
	}

	/**
	 * Call the techno calculation for the HeatExchanger with id passed in the
	 * vector
	 * 
	 * @param input
	 */
	public void updateHX(Vector input) {
		super.updateHX(input);

	}

	public void setupThopt() {
		super.setupThopt();
	}

	public void bindTechnoDesigns(Vector data) {
		super.bindTechnoDesigns(data);
	}

	/**
	 * Requires editor.getFrame() to be a Window.
	 */
	public void closeEditor() {
		((Window) editor.getFrame()).dispose();
	}

	public Vector getProperties(String[] data) {
		return super.getProperties(data);
	}

	public void loadSelection(String[] data) {
		super.loadSelection(data);
	}

	public int getConnectionCode(String[] data) {
		return super.getConnectionCode(data);
	}

	public void calcThopt() {
		super.calcThopt();
	}

	/**
	 * getNodeList.
	 * 
	 * @return java.lang.String[]
	 */
	public String[] getNodeList() {
		return super.getNodeList();
	}

	/**
	 * getHxList.
	 * 
	 * @return java.lang.String[]
	 */
	public String[] getHxList() {
		return super.getHxList();
	}

	/**
	 * getPointList.
	 * 
	 * @return java.lang.String[]
	 */
	public String[] getPointList() {
		return super.getPointList();
	}

	/**
	 * getEditorComponentList.
	 * 
	 * @return java.lang.String[]
	 */
	public String[] getEditorComponentList() {
		return super.getEditorComponentList();

	}

	public String[] getProcessList() {
		return super.getProcessList();

	}

	/**
	 * getSubstanceList.
	 * 
	 * @return java.lang.String[]
	 */
	public String[] getSubstanceList() {
		return super.getSubstanceList();

	}

	/**
	 * setupChart.
	 * 
	 * @param data
	 *            java.util.Vector
	 */
	public void setupChart(Vector data) {
		super.setupChart(data);
	}

	public Vector getFlowConfigClasses() {
		// Returns the archiveList field itself, so changes made by the caller reach this frame's
		// list.
		return archiveList;
	}

	public PilotFrame getPilotFrame() {
		// Returns the pilotFrame field as it stands, which may be null if it was never set.
		return pilotFrame;
	}

	/**
	 * Always returns a new, empty Vector.
	 */
	public Vector getInternalClasses() {
		return new Vector();
	}

	public Vector getExternalClassInstances() {
		return super.getExternalClassInstances();
	}

	public void openEditor() {
		super.openEditor();
	}
}
