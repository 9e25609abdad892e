/*
 * Launches the gas chart: builds a DiagramView, shows its options dialog and then the view itself.
 * A missing localized resource shows an error dialog and exits, and a failed static initializer
 * has its cause printed.
 */
package thermo.chart;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import unnamed.AppConstants;
import unnamed.NoticeException;

/** Entry point for the gas chart application.
 */
public class DiagGas {

	private static ResourceBundle bundle = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);

	public static void main(String[] args) {

		NoticeException.init();
		try {
			String title = bundle.getString("Diag_thermo") + " "
					+ bundle.getString("Nom_programme");
			DiagramView diagP = new DiagramView();
			diagP.showDialogOptions();

			diagP.show();

			String loc = System.getProperty("os.name");

			// Only when the os.name property is exactly "Mac OS" are the chart panel and frame
			// sized to the screen, e.g. 1440x900 gives a 1420x870 panel in a 1430x860 frame, then
			// revalidated and shown.
			if (loc.equals("Mac OS")) {
				Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
				diagP.chartPanel.setSize(d.width - 20, d.height - 30);
				diagP.setSize(d.width - 10, d.height - 40);
				diagP.validate();
				diagP.setVisible(true);
			}
		} catch (MissingResourceException e) {
			JOptionPane.showMessageDialog(new Frame(),
					"Error accessing international resource file. Check your inth2.zip file version");
			System.exit(0);
		} catch (ExceptionInInitializerError e) {
			System.out.println(e.getException());
		}
	}
}
