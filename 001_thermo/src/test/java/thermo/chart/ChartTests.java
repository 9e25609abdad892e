package thermo.chart;

import java.awt.AWTEvent;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.MenuItem;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * What the chart tests share: the chart windows' menus driven as a user does, the dialogs they
 * open filled in, the picture they paint, and the start folder put back as it was (the charts
 * write their settings files as they go).
 */
public class ChartTests {
	public interface Job {
		void run() throws Exception;
	}

	public static void edt(Job r) throws Exception {
		Exception[] e = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				r.run();
			} catch (Exception x) {
				e[0] = x;
			}
		});
		if (e[0] != null)
			throw e[0];
	}

	/** A click on a menu item: its listeners get the event (a check item becomes checked). */
	static void click(MenuItem item) throws Exception {
		check(item, true);
	}

	static void check(MenuItem item, boolean state) throws Exception {
		edt(() -> {
			if (item instanceof CheckboxMenuItem) {
				((CheckboxMenuItem) item).setState(state);
				for (ItemListener l : ((CheckboxMenuItem) item).getItemListeners())
					l.itemStateChanged(new ItemEvent((CheckboxMenuItem) item, ItemEvent.ITEM_STATE_CHANGED, item.getLabel(),
							state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
			} else
				for (java.awt.event.ActionListener l : item.getActionListeners())
					l.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand()));
		});
	}

	/**
	 * When a dialog of this type shows, it is taken from the dialog closer and the action runs on it,
	 * as a user who fills it in and presses its button.
	 */
	static void onShow(Class<? extends Dialog> type, Consumer<Dialog> action) {
		Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
			public void eventDispatched(AWTEvent e) {
				HierarchyEvent h = (HierarchyEvent) e;
				if ((h.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && type.isInstance(h.getComponent())
						&& h.getComponent().isShowing()) {
					Toolkit.getDefaultToolkit().removeAWTEventListener(this);
					Dialog d = (Dialog) h.getComponent();
					d.setModal(false);
					EventQueue.invokeLater(() -> action.accept(d));
				}
			}
		}, AWTEvent.HIERARCHY_EVENT_MASK);
	}

	/** The next input dialog (MessageDialog) gets this text and OK. */
	static void type(String answer) {
		onShow(unnamed.MessageDialog.class, d -> {
			textField(d).setText(answer);
			button(d, GraphEditor.messages.getString("OK")).doClick();
		});
	}

	/** The next gas selection window gets this gas (by its name in the catalogue tree) and OK. */
	public static void chooseGas(String name) {
		onShow(fluid.corps.ComponentSelectDialog.class, d -> {
			javax.swing.JTree tree = ((fluid.corps.ComponentSelectDialog) d).treePanel.tree;
			for (int i = 0; i < tree.getRowCount(); i++)
				tree.expandRow(i);
			for (int i = 0; i < tree.getRowCount(); i++)
				if (name.equals(tree.getPathForRow(i).getLastPathComponent().toString()))
					tree.setSelectionRow(i);
			button(d, "OK").doClick();
		});
	}

	static JTextField textField(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof JTextField && k.isShowing())
				return (JTextField) k;
			if (k instanceof Container && textField((Container) k) != null)
				return textField((Container) k);
		}
		return null;
	}

	static AbstractButton button(Container c, String label) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && label.equals(((AbstractButton) k).getText()))
				return (AbstractButton) k;
			if (k instanceof Container && button((Container) k, label) != null)
				return button((Container) k, label);
		}
		return null;
	}

	/** The pixels of this colour in the chart as it paints itself. */
	static int pixels(GraphEditor chart, Color c) throws Exception {
		BufferedImage img = new BufferedImage(chart.chartPanel.getWidth(), chart.chartPanel.getHeight(), BufferedImage.TYPE_INT_RGB);
		edt(() -> chart.paintGraph(img.createGraphics()));
		int n = 0;
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if (img.getRGB(x, y) == c.getRGB())
					n++;
		return n;
	}

	static final File[] SETTINGS = { new File("data"), new File("diag.ini"), new File("thoptuser/diag.ini") };
	static Map<File, byte[]> saved;

	/** Keeps the chart settings files of the start folder, to put them back after the tests. */
	public static void keepStartFolder() throws Exception {
		saved = new HashMap<File, byte[]>();
		for (File f : SETTINGS)
			for (File k : f.isDirectory() ? f.listFiles() : new File[] { f })
				saved.put(k, Files.readAllBytes(k.toPath()));
	}

	public static void restoreStartFolder() throws Exception {
		for (File k : new File("data").listFiles())
			if (!saved.containsKey(k))
				k.delete();
		for (Map.Entry<File, byte[]> e : saved.entrySet())
			Files.write(e.getKey().toPath(), e.getValue());
	}
}
