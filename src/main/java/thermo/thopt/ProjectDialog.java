/*
 * Small fixed-layout window with two buttons: one asks the owning project to recalculate
 * everything, the other disposes the window. A single inner listener tells the buttons apart by
 * event source. The title and button labels come from the localized resource bundle.
 */
package thermo.thopt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;

import unnamed.AppConstants;

/**
 * Recalculation tools of the Special menu: recalculates the whole project from this window.
 */
public class ProjectDialog extends JFrame {

	ProjetDemo project;

	JButton recalcButton = new JButton();

	JButton quitButton = new JButton();

	/**
	 * Static, so it is loaded once, when the class is first initialised, with the locale current
	 * at that moment. Every window built later uses that same bundle.
	 */
	protected static ResourceBundle bundle = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);

	public ProjectDialog(ProjetDemo project) {
		this.project = project;
		getContentPane().setLayout(null);
		setSize(300, 120);
		setVisible(false);

		getContentPane().add(recalcButton);
		recalcButton.setBounds(24, 24, 120, 30);
		getContentPane().add(quitButton);
		quitButton.setBounds(156, 24, 108, 30);

		SymAction action = new SymAction();
		recalcButton.addActionListener(action);
		quitButton.addActionListener(action);

		setTitle(bundle.getString("OutilsRecalc"));
		recalcButton.setText(bundle.getString("Recalc"));
		quitButton.setText(bundle.getString("Fermer"));
	}

	/**
	 * Compares the source with the enclosing window's two buttons; any other source is ignored.
	 */
	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if (source == recalcButton)
				project.recalculateAll();
			else if (source == quitButton)
				dispose();
		}
	}
}
