package thermo.thopt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import app.diag.DiagramHelper;

/**
 * Base pilot window. Subclasses override readCompParameters and saveCompParameters; loadParameters
 * and transferTechnoData both just forward to readCompParameters.
 */
public class PilotFrame extends JFrame {

	private static final long serialVersionUID = -7328224824210790756L;
	/**
	 * Set only by the one-argument constructor; getProjet does not return it.
	 */
	Projet projet;
	
	boolean resized=false;
	/**
	 * To be overridden by subclasses to read the component parameters.
	 * 
	 * @param data String
	 */
	public void readCompParameters(String data) {

	}

	public void stopPilotCalculations() {
	}
	
	public void loadParameters(String stat) {
		readCompParameters(stat);
	}
	
	public void transferTechnoData(String stat) {
		readCompParameters(stat);
	}

	/**
	 * methode redefinie pour chaque type de composant
	 * 
	 * @return String
	 */
	public String saveCompParameters() {
		// The default is a single space, not an empty string.
		return " ";
	}

	public void calculatePilot() {
	}

	/**
	 * Each show moves the frame back to 50,50. Hiding goes straight to the superclass.
	 */
	public void setVisible(boolean bln) {
		if (bln)
			setLocation(50, 50);
		super.setVisible(bln);
	}

	void onWindowClosing(WindowEvent event) {
		dispose();
	}

	/**
	 * Adds the window insets once. For example, insets of 4 at the sides and bottom and 23 at the
	 * top turn 642x459 into 650x486.
	 */
	public void addNotify() {
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();

		super.addNotify();

		// Runs the inset adjustment only once per frame, so a new peer does not enlarge the window
		// again.
		if (resized)
			return;

		// Adjust size of frame according to the insets
		Insets insets = getInsets();
		setSize(insets.left + insets.right + d.width, insets.top + insets.bottom
				+ d.height);

		// Adjust the components according to the insets
		Component components[] = getContentPane().getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		resized = true;
	}


	
	/**
	 * Returns the shared DiagramHelper.projet, not the projet passed to the constructor.
	 */
	public Projet getProjet() {
		return DiagramHelper.project;
	}

	public PilotFrame() {
		setTitle("Pilot frame"); //$NON-NLS-1$
		getContentPane().setLayout(null);
		setSize(642, 459);
		setVisible(false);
	}

	/**
	 * this() builds the 642x459 null-layout frame first, and projet is set afterwards.
	 */
	public PilotFrame(Projet project) {
		this();
		this.projet = project;
	}
}
