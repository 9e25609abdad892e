package thermo.chart;

import static testutil.Dialogs.*;

import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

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

	/**
	 * Runs the job on the event thread and waits; an Exception it throws is thrown again here,
	 * while an AssertionError, which is not one, comes out wrapped in InvocationTargetException.
	 */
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
		// A click on a check item always checks it, never unchecks it.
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

	/** The next gas selection window gets this gas (by its name in the catalogue tree) and OK. */
	public static void chooseGas(String name) {
		onShow(fluid.corps.ComponentSelectDialog.class, d -> {
			javax.swing.JTree tree = ((fluid.corps.ComponentSelectDialog) d).treePanel.tree;
			// getRowCount grows as rows open, so nested rows get expanded too.
			for (int i = 0; i < tree.getRowCount(); i++)
				tree.expandRow(i);
			for (int i = 0; i < tree.getRowCount(); i++)
				if (name.equals(tree.getPathForRow(i).getLastPathComponent().toString()))
					tree.setSelectionRow(i);
			button(d, "OK").doClick();
		});
	}

	/** The pixels of this colour in the chart as it paints itself. */
	static int pixels(GraphEditor chart, Color c) throws Exception {
		// The chart panel must be laid out: a width or height of 0 makes BufferedImage throw.
		BufferedImage img = new BufferedImage(chart.chartPanel.getWidth(), chart.chartPanel.getHeight(), BufferedImage.TYPE_INT_RGB);
		edt(() -> chart.paintGraph(img.createGraphics()));
		int n = 0;
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if (img.getRGB(x, y) == c.getRGB())
					n++;
		return n;
	}

	/** The value that a chart lists for curve i (its name, as "p = 1.58"). */
	static double listed(GraphEditor chart, int i) {
		String name = chart.curveNames[i];
		// The text after '=' with commas dropped: "p = 1,580.5" gives 1580.5.
		return Double.valueOf(name.substring(name.indexOf('=') + 1).trim().replace(",", ""));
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
		// Files added to data since keepStartFolder are deleted; the kept ones are written back.
		for (File k : new File("data").listFiles())
			if (!saved.containsKey(k))
				k.delete();
		for (Map.Entry<File, byte[]> e : saved.entrySet())
			Files.write(e.getKey().toPath(), e.getValue());
	}
}
