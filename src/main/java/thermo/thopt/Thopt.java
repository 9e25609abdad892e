/*
 * Starts the application by reading a quoted install directory from Thopt.ini in the current
 * directory and setting AppConstants.workingDir to its thoptuser subdirectory when diag.ini exists
 * there. It then clears output.txt and error.txt in that directory and sends System.out and
 * System.err to them. Next it sets macOS menu options and builds the Projet frame with its
 * DiagramApp editor. Redirection comes before the first println, so the directory warning lands in
 * output.txt.
 */
package thermo.thopt;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.MissingResourceException;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import app.diag.DiagramApp;
import app.diag.DiagramHelper;
import unnamed.AppConstants;

/**
 * This class launches Thermoptim.
 */
public class Thopt {
	/**
	 * main.
	 * 
	 * @param args
	 *            java.lang.String[]
	 */
	public static void main(String[] args) throws java.io.IOException,
			ClassNotFoundException, ExceptionInInitializerError {
		DemoHolder demos = new DemoHolder(null);
		String message = ""; //$NON-NLS-1$
		String path = System.getProperty("user.dir") + File.separator; //$NON-NLS-1$
		File file = new File(path, "Thopt.ini"); //$NON-NLS-1$
		FileReader fp;
		try {
			fp = new FileReader(file);
			BufferedReader buff = new BufferedReader(fp);
			try {
				// An empty Thopt.ini gives a null line, and the tokenizer then throws; the catch
				// below swallows it and the default path stays.
				String parameter = buff.readLine();
				StringTokenizer tok = new StringTokenizer(parameter, "\""); //$NON-NLS-1$
				if (tok.hasMoreTokens()) {
					// The first token up to a quote is taken, so the line "C:\Thopt" yields
					// C:\Thopt.
					path = tok.nextToken();
					// check whether there is a thoptuser directory
					try {
						File fichier = new File(path + File.separator
								+ "thoptuser" + File.separator, "diag.ini"); //$NON-NLS-1$ //$NON-NLS-2$
						// Opening the reader serves as the existence test; FileNotFoundException
						// selects the warning branch.
						fp = new FileReader(fichier);
						path = fichier.getCanonicalPath();
						// Drops the separator plus "diag.ini", 9 characters:
						// /home/u/thoptuser/diag.ini becomes /home/u/thoptuser.
						AppConstants.workingDir = path.substring(0,
								path.length() - 9); // retire diag.ini
					} catch (FileNotFoundException err) {
						// Kept until the streams are redirected, then printed to output.txt.
						message = new StringBuffer("Watch out: impossible to access directory ").append(path).append(java.io.File.separator).append("thoptuser\n\n").toString();//$NON-NLS-1$
					}
				}
			} catch (Exception err) {
			}
		} catch (FileNotFoundException err2) {
			// do nothing
		}
		try {
			// Deleting first means the append-mode streams below start each run with empty files.
			new File(AppConstants.workingDir + File.separator + "output.txt")
					.delete(); // deletes the output file //$NON-NLS-1$
			new File(AppConstants.workingDir + File.separator + "error.txt")
					.delete(); // deletes the error file //$NON-NLS-1$
		} catch (SecurityException err3) {
			err3.printStackTrace();
			String text = "Error deleting output or error file. Check your security privileges"; //$NON-NLS-1$
			text += "\n" + "or install the Thermoptim security access pack."; //$NON-NLS-1$ //$NON-NLS-2$
			JOptionPane.showMessageDialog(new Frame(), text);
		}
		// the error and outputs are redirected into file
		try {
			System.setOut(new PrintStream(new FileOutputStream(AppConstants.workingDir
					+ File.separator + "output.txt", true))); //$NON-NLS-1$
		} catch (java.io.IOException err) {
			err.printStackTrace();
		}
		// the error
		try {
			System.setErr(new PrintStream(new FileOutputStream(AppConstants.workingDir
					+ File.separator + "error.txt", true))); //$NON-NLS-1$
		} catch (java.io.IOException err) {
			err.printStackTrace();
		}

		System.out.println(message);

		// pour la barre de menu sur le mac
		try {
			// os.name is lower-cased first, so any capitalisation of "Mac OS X" matches.
			if (System.getProperty("os.name").toLowerCase().startsWith(
					"mac os x")) {
				UIManager.setLookAndFeel(UIManager
						.getSystemLookAndFeelClassName());
				System.setProperty("apple.laf.useScreenMenuBar", "true"); //$NON-NLS-1$ //$NON-NLS-2$
				System.setProperty(
						"com.apple.mrj.application.apple.menu.about.name",
						"Thermoptim"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} catch (InstantiationException err) {
			err.printStackTrace();
		} catch (IllegalAccessException err) {
			err.printStackTrace();
		} catch (UnsupportedLookAndFeelException err) {
			err.printStackTrace();
		}
		try {
			Projet frame = new Projet();

			frame.setBounds(0, 0, 793, 565);
			frame.setVisible(true);
			frame.editor = new DiagramApp(frame);
			frame.initializeProject();
			DiagramHelper.currentType = AppConstants.userDir + File.separator
					+ "schema"; //$NON-NLS-1$
			demos = new DemoHolder(frame);

		} catch (MissingResourceException err) {
			// A missing translation key ends here; the key goes to output.txt before the dialog
			// and exit.
			err.getStackTrace();
			System.out.println(err.getKey());
			JOptionPane
					.showMessageDialog(
							new Frame(),
							"Error accessing international resource file. Check your inth2.zip file version"); //$NON-NLS-1$
			System.exit(0);
		}
		catch (ExceptionInInitializerError err) {
			// Only the cause is logged to output.txt; no dialog is shown and the method returns.
			System.out.println(err.getException());
		}
	}
}
