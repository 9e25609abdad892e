package thermo.chart;

import static org.junit.jupiter.api.Assertions.*;
import static thermo.chart.ChartTests.*;
import static testutil.Dialogs.*;

import java.awt.Color;
import java.awt.FileDialog;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import fluid.corps.WaterProperties;
import testutil.Dialogs;

/**
 * The jobs of the vapour charts (Diag), each from its menu item, on the window built as Diag.main
 * builds it, past its licence check.
 */
class VapourChartTest {
	static MainChartFrame chart;

	@BeforeAll
	static void start() throws Exception {
		keepStartFolder();
		Dialogs.start();
		edt(() -> {
			chart = new MainChartFrame() {
				public void initLicense() {
				}
			};
			chart.updateView();
			chart.setSize(1000, 800);
			chart.setVisible(true);
			chart.gasSetup.save();
			// as the chart manager does: quitting keeps the program running
			chart.exitOnQuit = false;
		});
	}

	@AfterAll
	static void end() throws Exception {
		edt(chart::dispose);
		restoreStartFolder();
	}

	static String text(String key) {
		return GraphEditor.messages.getString(key);
	}

	static ChartBase show(String axes) throws Exception {
		for (int i = 0; i < chart.chartTypes.length; i++)
			if (chart.chartTypes[i].getAxisLabel().equals(axes))
				click(chart.diagramItems[i]);
		return chart.currentChart;
	}

	@Test
	void substanceFromDiagIniAndDataFiles() throws Exception {
		// diag.ini lists water, and its chart files are in data/
		assertEquals(1, chart.corpsItems.length);
		assertEquals(text("eau"), chart.corpsItems[0].getLabel());
		assertTrue(chart.corpsItems[0].isEnabled());
		click(chart.corpsItems[0]);
		assertTrue(chart.currentCorps instanceof WaterProperties);
		assertEquals("eau", chart.gasSetup.selectedCorps);
	}

	@Test
	void eachChartIsDrawnFromItsFiles() throws Exception {
		WaterProperties water = new WaterProperties();
		double psat = water.saturationPressure(373.15);
		// T-s: the saturated vapour line holds s'' at each temperature (K)
		assertTrue(show("(T,s)") instanceof TsDiagram);
		assertEquals(38, chart.curveCount);
		int k = 60;
		double t = chart.rawValues[1][1][k];
		assertEquals(water.entropy(water.saturationPressure(t), t, 1), chart.rawValues[1][0][k], 1e-9);
		assertTrue(pixels(chart, chart.palette[1]) > 1000, "isobars drawn");
		// h-ln p: logarithmic pressure axis
		assertTrue(show("(h,p)") instanceof HpDiagram);
		assertTrue(chart.yLog);
		assertEquals(Math.log(chart.rawValues[0][1][5]), chart.plotData[0][1][5], 1e-12);
		assertTrue(pixels(chart, chart.palette[1]) > 1000, "isotherms drawn");
		assertTrue(show("(P,v)") instanceof PvDiagram);
		assertTrue(chart.xLog && chart.yLog);
		assertTrue(pixels(chart, chart.palette[1]) > 1000);
		// h-s (Mollier): h against s, T0 = 0 in its settings leaves the enthalpies as they are
		assertTrue(show("(h,s)") instanceof EnthalpyEntropyChart);
		assertEquals(water.enthalpy(psat, 373.15, 1), interpolate(1, 373.15), 0.5);
		assertTrue(pixels(chart, chart.palette[1]) > 1000);
		// h-xh and s-xh: exergy h - T0 s with T0 = 15 °C, and lines of constant s, h computed over them
		assertTrue(show("(h,xh)") instanceof EnthalpyExergyChart);
		assertTrue(chart.legendLabels[20].startsWith("s = "));
		assertTrue(pixels(chart, chart.palette[1]) > 1000);
		assertTrue(show("(s,xh)") instanceof ExergyDiagram);
		assertTrue(chart.legendLabels[20].startsWith("h = "));
		assertTrue(pixels(chart, chart.palette[3]) > 500);
		show("(T,s)");
	}

	/** y of the saturated vapour line (curve k) of the h-s chart at temperature t, read along s. */
	static double interpolate(int k, double t) {
		WaterProperties water = new WaterProperties();
		double s = water.entropy(water.saturationPressure(t), t, 1);
		for (int i = 0; i < chart.pointCounts[k]; i++) {
			double s0 = chart.rawValues[k][0][i], s1 = chart.rawValues[k][0][i + 1];
			if ((s - s0) * (s - s1) <= 0)
				return chart.rawValues[k][1][i] + (s - s0) / (s1 - s0) * (chart.rawValues[k][1][i + 1] - chart.rawValues[k][1][i]);
		}
		return Double.NaN;
	}

	@Test
	void kelvinOrCelsius() throws Exception {
		show("(T,s)");
		click(chart.kelvinItem);
		assertEquals("K", chart.gasSetup.unit);
		assertEquals(373.15, chart.displayX(373.15), 1e-9);
		assertTrue(new String(Files.readAllBytes(new File(chart.gasSetup.configDir, "diag.ini").toPath())).contains("Ts\tK"));
		click(chart.celsiusItem);
		assertEquals("C", chart.gasSetup.unit);
		assertEquals(100, chart.displayX(373.15), 1e-9);
	}

	@Test
	void referenceTemperatureT0() throws Exception {
		show("(h,xh)");
		type("25");
		click(chart.t0Item);
		assertEquals(298.15, chart.referenceTemp, 1e-9);
		assertTrue(chart.title.contains("T0 = 25"), chart.title);
		show("(T,s)");
	}

	@Test
	void propertiesOfTheSubstance() throws Exception {
		click(chart.corpsItem);
		// its critical point among the values it shows
		String shown = texts(chart.propertiesDialog.getContentPane());
		assertTrue(shown.contains("647.3") && shown.contains("221.2"), shown);
		edt(chart.propertiesDialog::dispose);
	}

	static String texts(java.awt.Container c) {
		StringBuilder b = new StringBuilder();
		for (java.awt.Component k : c.getComponents()) {
			if (k instanceof javax.swing.JTextField)
				b.append(((javax.swing.JTextField) k).getText()).append(' ');
			if (k instanceof java.awt.Container)
				b.append(texts((java.awt.Container) k));
		}
		return b.toString();
	}

	@Test
	void axisRange() throws Exception {
		show("(T,s)");
		onShow(AxisRangeDialog.class, d -> {
			AxisRangeDialog a = (AxisRangeDialog) d;
			a.autoScaleCheck.setSelected(false);
			a.minField.setText("2");
			a.maxField.setText("8");
			a.okButton.doClick();
		});
		click(chart.xAxisItem);
		assertFalse(chart.autoXRange);
		assertEquals(2, chart.xMin, 1e-9);
		assertEquals(8, chart.xMax, 1e-9);
	}

	@Test
	void logarithmicTemperatureAxis() throws Exception {
		show("(T,s)");
		click(chart.celsiusItem);
		// a log axis holds ln T (K): the Kelvin offset is not added to it, neither on OK nor on an
		// OK with nothing changed
		onShow(AxisRangeDialog.class, d -> {
			AxisRangeDialog a = (AxisRangeDialog) d;
			a.autoScaleCheck.setSelected(false);
			a.minField.setText("300");
			a.maxField.setText("900");
			a.stepField.setText("2");
			a.secondaryStepField.setText("1.5");
			a.logCheck.setSelected(true);
			a.okButton.doClick();
		});
		click(chart.yAxisItem);
		assertTrue(chart.yLog);
		assertEquals(Math.log(300), chart.yMin, 1e-6);
		onShow(AxisRangeDialog.class, d -> ((AxisRangeDialog) d).okButton.doClick());
		click(chart.yAxisItem);
		assertEquals(Math.log(300), chart.yMin, 1e-6);
		assertEquals(Math.log(900), chart.yMax, 1e-6);
		onShow(AxisRangeDialog.class, d -> {
			AxisRangeDialog a = (AxisRangeDialog) d;
			a.logCheck.setSelected(false);
			a.autoScaleCheck.setSelected(true);
			a.okButton.doClick();
		});
		click(chart.yAxisItem);
	}

	@Test
	void cycleSavedLoadedManagedAndLinked() throws Exception {
		File dir = Files.createTempDirectory("cycle").toFile();
		ChartSeries cycle = chart.editedCycle;
		cycle.pointCount = 2;
		cycle.pointNames[0] = "1";
		cycle.pointNames[1] = "2";
		// h, p, T (K), s, v, x
		cycle.values[0] = new double[] { 419.1, 1.01325, 373.15, 1.307, 0.001044, 0 };
		cycle.values[1] = new double[] { 2676, 1.01325, 373.15, 7.3555, 1.673, 1 };
		onShow(FileDialog.class, d -> {
			((FileDialog) d).setDirectory(dir.getPath());
			((FileDialog) d).setFile("water.cyc");
			d.setVisible(false);
		});
		click(chart.saveCycleItem);
		assertTrue(new File(dir, "water.cyc").exists());
		edt(() -> chart.readCycleFile("water.cyc", dir.getPath()));
		assertEquals(2, chart.cycleCount);
		ChartSeries read = (ChartSeries) chart.cycles.lastElement();
		assertEquals("2", read.pointNames[1]);
		assertEquals(373.15, read.values[1][2], 1e-6);
		assertEquals(7.3555, read.values[1][3], 1e-6);
		// the cycle manager lists the cycles once its table is brought up to date
		click(chart.cycleManagerItem);
		edt(chart.getCycleManager().updateButton::doClick);
		assertEquals(2, chart.getCycleManager().table.getRowCount());
		edt(chart.getCycleManager()::dispose);
		boolean linked = chart.pointsLinked;
		click(chart.linkPointsItem);
		assertEquals(!linked, chart.pointsLinked);
	}

	@Test
	void printReferenceAboutQuit() throws Exception {
		Dialogs.start();
		click(chart.referenceItem);
		assertTrue(chart.referenceFrame.isShowing());
		edt(chart.referenceFrame::dispose);
		// the reference opened with its default title shows as well
		unnamed.QuickReferenceFrame[] q = new unnamed.QuickReferenceFrame[1];
		edt(() -> q[0] = new unnamed.QuickReferenceFrame(new java.io.BufferedReader(new java.io.FileReader("data/quickrefvap_en.txt"))));
		assertTrue(q[0].isShowing());
		assertTrue(q[0].getContentPane().getComponent(0).getHeight() > 200);
		edt(q[0]::dispose);
		click(chart.aboutItem);
		assertTrue(seen(text("AproposDiag")));
		click(chart.printItem);
		assertTrue(seen(text("imprime_point")));
		// quit: the chart's settings file is written again
		File settings = chart.paramFile;
		Files.write(settings.toPath(), new byte[0]);
		Dialogs.answer(text("Quitter"));
		click(chart.quitItem);
		assertTrue(chart.quitRequested);
		assertTrue(new String(Files.readAllBytes(settings.toPath())).contains("Ts\tC\t"));
		edt(() -> chart.setVisible(true));
	}

	@Test
	void disabledJobsKeepTheirMessage() throws Exception {
		Dialogs.start();
		click(chart.editCycleItem);
		assertTrue(seen(GraphEditor.defaultBundle.getString("menuNonAccess")));
		edt(() -> chart.chartPanel.dispatchEvent(new java.awt.event.MouseEvent(chart.chartPanel,
				java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 300, 300, 1, false)));
		assertTrue(seen(GraphEditor.defaultBundle.getString("interactNonAccess")));
	}
}
