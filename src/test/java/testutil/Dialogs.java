package testutil;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.HierarchyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import unnamed.AppConstants;

/**
 * Closes the modal dialogs that the windows under test open, so that a test does not wait for a user,
 * and keeps their texts for the test to check. A queued answer goes to the next option pane.
 */
public final class Dialogs {
	/**
	 * Written on the event thread by the closer and read on the test thread.
	 */
	private static final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Guarded by locking the list itself; an empty list polls as null and the dialog is only
	 * closed.
	 */
	private static final LinkedList<Object> answers = new LinkedList<Object>();
	/** The dialog types that an onShow waits for: the closer leaves them to it. */
	private static final List<Class<?>> awaited = Collections.synchronizedList(new ArrayList<Class<?>>());

	static {
		// Started once, when the class is first used: every 100 ms it closes modal dialogs on the
		// event thread.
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
		// A daemon thread, so the endless loop does not keep the JVM alive.
		t.setDaemon(true);
		t.start();
	}

	private Dialogs() {
	}

	/** Starts the watcher and forgets the texts seen so far. */
	public static void start() {
		// The first call also loads the class, whose static block starts the closer.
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
			// Copied under the list's lock, so the caller can iterate while the closer adds.
			return new ArrayList<String>(seen);
		}
	}

	/** Whether a dialog closed since start() showed this text. */
	public static boolean seen(String part) {
		return seen().stream().anyMatch(s -> s.contains(part));
	}

	/**
	 * When a dialog of this type shows, it is taken from the dialog closer and the action runs on
	 * it, as a user who fills it in and presses its button.
	 */
	public static void onShow(Class<? extends Dialog> type, Consumer<Dialog> action) {
		// Added before the listener, so the closer leaves the dialog alone from its first show.
		awaited.add(type);
		Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
			public void eventDispatched(AWTEvent e) {
				HierarchyEvent h = (HierarchyEvent) e;
				if ((h.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && type.isInstance(h.getComponent())
						&& h.getComponent().isShowing()) {
					// Removes itself on the first show, so each onShow handles a single dialog.
					Toolkit.getDefaultToolkit().removeAWTEventListener(this);
					Dialog d = (Dialog) h.getComponent();
					// No longer modal, so the closer will not take it once its type leaves
					// awaited.
					d.setModal(false);
					awaited.remove(type);
					// Runs after the show event has been handled, not inside it.
					EventQueue.invokeLater(() -> action.accept(d));
				}
			}
		}, AWTEvent.HIERARCHY_EVENT_MASK);
	}

	/** The next input dialog (MessageDialog) gets this text and OK. */
	public static void type(String answer) {
		String ok = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale).getString("OK");
		onShow(unnamed.MessageDialog.class, d -> {
			textField(d).setText(answer);
			button(d, ok).doClick();
		});
	}

	/** The first text field that shows in the container. */
	public static JTextField textField(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof JTextField && k.isShowing())
				return (JTextField) k;
			if (k instanceof Container && textField((Container) k) != null)
				return textField((Container) k);
		}
		return null;
	}

	/** The first component of this type in the container. */
	public static Component find(Container c, Class<?> type) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k))
				return k;
			if (k instanceof Container && find((Container) k, type) != null)
				return find((Container) k, type);
		}
		return null;
	}

	/** The button of that text in the container. */
	public static AbstractButton button(Container c, String label) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && label.equals(((AbstractButton) k).getText()))
				return (AbstractButton) k;
			if (k instanceof Container && button((Container) k, label) != null)
				return button((Container) k, label);
		}
		return null;
	}

	private static void closeModals() {
		for (Window w : Window.getWindows()) {
			if (w instanceof Dialog && w.isShowing() && ((Dialog) w).isModal()
					&& awaited.stream().noneMatch(t -> t.isInstance(w))) {
				StringBuilder text = new StringBuilder(((Dialog) w).getTitle() + ":");
				collect(w, text);
				seen.add(text.toString());
				JOptionPane pane = find(w);
				Object value;
				synchronized (answers) {
					// An answer is used up by every dialog closed, even one without an option
					// pane.
					value = answers.poll();
				}
				if (pane != null && value != null) {
					if (pane.getWantsInput())
						pane.setInputValue(value);
					// An input dialog gets the text as its input and OK as its value; any other
					// pane gets the answer as the option chosen.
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
