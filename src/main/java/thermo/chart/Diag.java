/*
 * Launches the vapor chart: builds the main frame, refreshes its view, sizes it to the screen less
 * 10 by 40 pixels, shows it and saves its gas setup. A missing localized resource shows a dialog
 * and exits; a failed static initializer has its cause printed.
 */
package thermo.chart;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.IOException;
import java.util.MissingResourceException;

import javax.swing.JOptionPane;

import unnamed.NoticeException;

/** Entry point for the vapor chart application.
 */
public class Diag {

	public static void main(String[] args) throws IOException,
			ClassNotFoundException {

		NoticeException.init();
		try {
			MainChartFrame diagP = new MainChartFrame();
			diagP.updateView();
			String loc = System.getProperty("os.name");

			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			diagP.setSize(d.width-10, d.height - 40);
			diagP.repaint();
			diagP.setVisible(true);
			diagP.gasSetup.save();
		}
		catch (MissingResourceException e) {
			JOptionPane.showMessageDialog(new Frame(), "Error accessing international resource file. Check your inth2.zip file version");
			e.printStackTrace();
			System.exit(0);
		}
		catch (ExceptionInInitializerError e) {
			System.out.println(e.getException());
		}
	}
}
