package thermo.chart;

import static org.junit.jupiter.api.Assertions.*;
import static thermo.chart.ChartTests.*;
import static testutil.Dialogs.*;

import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;

import javax.swing.JComboBox;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import fluid.corps.ExternalSubstance;
import testutil.Dialogs;
import thermo.thopt.Projet;

/**
 * The external-mixture chart, opened from the simulator's chart manager (Special, Charts): built
 * as ChartManagerFrame.selectChart builds it, past its licence check.
 */
class MixtureChartTest {
	static Projet simulator;

	@BeforeAll
	static void start() throws Exception {
		keepStartFolder();
		// the simulator's window of the main window tests, built as Thopt builds it
		Class<?> c = Class.forName("thermo.thopt.MainWindowTest");
		Field f = c.getDeclaredField("frame");
		f.setAccessible(true);
		if (f.get(null) == null) {
			Method m = c.getDeclaredMethod("start");
			m.setAccessible(true);
			m.invoke(null);
		}
		simulator = (Projet) f.get(null);
	}

	@AfterAll
	static void end() throws Exception {
		restoreStartFolder();
	}

	@Test
	void externalMixtureChartFromItsListAndDataFiles() throws Exception {
		Dialogs.start();
		MixtureChart[] chart = new MixtureChart[1];
		edt(() -> chart[0] = new MixtureChart(simulator) {
			public void initLicense() {
			}
		});
		MixtureChart mc = chart[0];
		// the chart list of data/extMixtCharts.ini, then the composition of the chosen chart
		assertEquals("LiBr-H2O", mc.chartList1.elementAt(0));
		onShow(unnamed.ChoiceDialog.class, d -> {
			((JComboBox) find(d, JComboBox.class)).setSelectedItem("LiBr-H2O");
			button(d, GraphEditor.messages.getString("OK")).doClick();
		});
		mc.showDialogOptions();
		edt(() -> {
			mc.exitOnQuit = false;
			mc.setVisible(true);
		});
		assertTrue(mc.currentCorps instanceof ExternalSubstance);
		assertEquals("LiBr-H2O", mc.currentCorps.nom);
		// Mixture, read the chart data: the T-s curves of data/LiBr-H2OTs.txt
		edt(() -> mc.actionPerformed(new ActionEvent(mc.readDataMenuItem, ActionEvent.ACTION_PERFORMED, "read_ChartData")));
		assertEquals(12, mc.curveCount);
		assertEquals("p = 0.00253", mc.curveNames[0]);
		assertEquals(288.15, mc.rawValues[10][1][0], 1e-9);
		assertTrue(pixels(mc, mc.palette[0]) > 300, "bubble line drawn");
		// Temperature, K then °C: the unit chosen is the one used and checked
		click(mc.kelvinMenuItem);
		assertEquals("K", mc.tempUnit);
		assertEquals(0.0, mc.tempOffset);
		assertTrue(mc.kelvinMenuItem.getState() && !mc.celsiusMenuItem.getState());
		click(mc.celsiusMenuItem);
		assertEquals("\u00B0C", mc.tempUnit);
		assertTrue(mc.celsiusMenuItem.getState() && !mc.kelvinMenuItem.getState());
		// the h-p chart: enthalpy of the solution on its isotherms (ASHRAE, 55 % LiBr at 15 °C)
		click(mc.curveMenuItems[1]);
		assertTrue(mc.currentChart instanceof HpDiagram);
		assertEquals("T = 15.00", mc.curveNames[0].trim());
		assertEquals(42.02, mc.rawValues[0][0][0], 0.01);
		assertTrue(mc.yLog);
		// its isotherms run at positive pressures, from the vapour pressure of the solution at
		// 15 °C up to the critical pressure of water, on a finite pressure axis, and are drawn
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j <= mc.pointCounts[i]; j++)
				assertTrue(mc.rawValues[i][1][j] > 0, mc.curveNames[i] + ", point " + j);
			assertEquals(0.00253, mc.rawValues[i][1][0], 1e-5);
			assertEquals(220.64, mc.rawValues[i][1][mc.pointCounts[i]], 1e-6);
		}
		assertTrue(Double.isFinite(mc.yMin) && Double.isFinite(mc.yMax) && mc.yMax > mc.yMin, mc.yMin + " to " + mc.yMax);
		assertTrue(pixels(mc, mc.palette[1]) > 3000, "isotherms drawn");
		assertTrue(Dialogs.seen().isEmpty(), Dialogs.seen().toString());
		// Mixture, save the chart data, on the h-p chart: the T-s data file is left as it is
		File ts = new File("data/LiBr-H2OTs.txt");
		byte[] tsData = Files.readAllBytes(ts.toPath());
		click(mc.saveDataMenuItem);
		assertArrayEquals(tsData, Files.readAllBytes(ts.toPath()));
		edt(mc::dispose);
	}
}
