package testutil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Closes the modal dialogs that the windows under test open, so that a test does not wait for a user,
 * and keeps their texts for the test to check. A queued answer goes to the next option pane.
 */
public final class Dialogs {
	private static final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
	private static final LinkedList<Object> answers = new LinkedList<Object>();

	static {
		Thread t = new Thread(() -> {
			while (true) {
				try {
					Thread.sleep(100);
					SwingUtilities.invokeAndWait(Dialogs::closeModals);
				} catch (Exception e) {
					// keep watching
				}
			}
		}, "dialog closer");
		t.setDaemon(true);
		t.start();
	}

	private Dialogs() {
	}

	/** Starts the watcher and forgets the texts seen so far. */
	public static void start() {
		seen.clear();
		synchronized (answers) {
			answers.clear();
		}
	}

	/** The next option pane is closed with this value (an option, or the text of an input dialog). */
	public static void answer(Object value) {
		synchronized (answers) {
			answers.add(value);
		}
	}

	/** The texts of the dialogs closed since start(). */
	public static List<String> seen() {
		synchronized (seen) {
			return new ArrayList<String>(seen);
		}
	}

	private static void closeModals() {
		for (Window w : Window.getWindows()) {
			if (w instanceof Dialog && w.isShowing() && ((Dialog) w).isModal()) {
				StringBuilder text = new StringBuilder(((Dialog) w).getTitle() + ":");
				collect(w, text);
				seen.add(text.toString());
				JOptionPane pane = find(w);
				Object value;
				synchronized (answers) {
					value = answers.poll();
				}
				if (pane != null && value != null) {
					if (pane.getWantsInput())
						pane.setInputValue(value);
					pane.setValue(pane.getWantsInput() ? Integer.valueOf(JOptionPane.OK_OPTION) : value);
				}
				w.setVisible(false);
				w.dispose();
			}
		}
	}

	private static JOptionPane find(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof JOptionPane)
				return (JOptionPane) k;
			if (k instanceof Container) {
				JOptionPane p = find((Container) k);
				if (p != null)
					return p;
			}
		}
		return null;
	}

	private static void collect(Container c, StringBuilder text) {
		for (Component k : c.getComponents()) {
			if (k instanceof JLabel)
				text.append(' ').append(((JLabel) k).getText());
			else if (k instanceof JTextComponent)
				text.append(' ').append(((JTextComponent) k).getText());
			else if (k instanceof AbstractButton)
				continue;
			if (k instanceof Container)
				collect((Container) k, text);
		}
	}
}
