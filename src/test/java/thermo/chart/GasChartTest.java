package thermo.chart;

import static org.junit.jupiter.api.Assertions.*;
import static thermo.chart.ChartTests.*;
import static testutil.Dialogs.*;

import java.awt.FileDialog;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import fluid.corps.Corps;
import fluid.corps.GasCatalog;
import testutil.Dialogs;

/**
 * The jobs of the gas charts (DiagGas), each from its menu item, on the window built as
 * DiagGas.main builds it, past its licence check.
 */
class GasChartTest {
	static DiagramView chart;

	@BeforeAll
	static void start() throws Exception {
		keepStartFolder();
		Dialogs.start();
		// Queued before the window is built, because showDialogOptions opens the gas window.
		chooseGas("air");
		edt(() -> {
			chart = new DiagramView() {
				public void initLicense() {
				}
			};
			chart.exitOnQuit = false;
		});
		// showDialogOptions waits for the modal gas window: outside the event thread, as in main
		chart.showDialogOptions();
		edt(chart::show);
	}

	@AfterAll
	static void end() throws Exception {
		edt(chart::dispose);
		restoreStartFolder();
	}

	static double m() {
		// Values per mole are divided by it to give values per kg.
		return ((Corps) chart.componentTypes).molarMass;
	}

	@Test
	void gasOrCompositionChosen() throws Exception {
		assertEquals("air", chart.componentTypes.nom);
		assertFalse(chart.componentTypes.isPureGas);
		// Queued before the click that opens the gas window.
		chooseGas("CO2");
		click(chart.chargeGasItem);
		assertEquals("CO2", chart.componentTypes.nom);
		assertTrue(chart.componentTypes.isPureGas);
		assertEquals(44.01, m(), 0.01);
		// the T-s grid is computed for it: isobar k at pMin (pMax/pMin)^(k/10), T from tMin to tMax
		double p = chart.pMin, t = chart.tMin;
		// Curve 0 starts at pMin and tMin.
		assertEquals(chart.componentTypes.getEntropy(t, p) / m(), chart.rawValues[0][0][0], 1e-12);
		assertEquals(t, chart.rawValues[0][1][0], 1e-12);
		assertTrue(pixels(chart, chart.palette[1]) > 1000);
		chooseGas("air");
		// Back to air, as the other tests expect it.
		click(chart.chargeGasItem);
	}

	@Test
	void gridsAndUnits() throws Exception {
		// each curve is listed (curveNames, as the legend shows it) with the value its points hold.
		// T-s: isobars, isochores, constant enthalpy (curves 0-9, 10-19, 20-29); the ideal gas
		// gives p from s(T, p) = s(T, 1 bar) - R ln p, and v = R T / (M p)
		click(chart.chartItems[0]);
		for (int i = 0; i < 30; i++) {
			double s = chart.rawValues[i][0][0], t = chart.rawValues[i][1][0];
			// R is 8.314 J/mol/K, so s is turned per mole with m() before taking ln p.
			double p = Math.exp((chart.componentTypes.getEntropy(t, 1) - s * m()) / 8.314);
			// v = R T / (M p) with p in bar: for air, 8.314 / 28.96 * 300 / 1 / 100 = 0.861 m3/kg.
			double[] held = { p, 8.314 / m() * t / p / 100, chart.componentTypes.getEnthalpy(t) / m() };
			// The tolerances are for isobars, isochores and constant enthalpy, in that order.
			assertEquals(listed(chart, i), held[i / 10], new double[] { 0.006, 0.0006, 0.006 }[i / 10], chart.curveNames[i]);
		}
		click(chart.chartItems[1]);
		assertTrue(chart.currentChart instanceof PvDiagram);
		// p-v: isotherms (K), isentropes, constant enthalpy, at T = p v M / R
		for (int i = 0; i < 30; i++) {
			// T = p v M / R, the same units as above: 100 turns bar into kPa.
			double v = chart.rawValues[i][0][0], p = chart.rawValues[i][1][0], t = p * v * 100 * m() / 8.314;
			double[] held = { t, chart.componentTypes.getEntropy(t, p) / m(), chart.componentTypes.getEnthalpy(t) / m() };
			assertEquals(listed(chart, i), held[i / 10], new double[] { 0.006, 0.001, 0.01 }[i / 10], chart.curveNames[i]);
		}
		assertTrue(pixels(chart, chart.palette[1]) > 1000);
		click(chart.chartItems[0]);
		click(chart.kelvinItem);
		assertEquals("K", chart.tempUnit);
		assertEquals(300, chart.displayX(300), 1e-9);
		click(chart.celsiusItem);
		assertEquals("C", chart.tempUnit);
		// 300 K is 300 - 273.15 = 26.85 °C.
		assertEquals(26.85, chart.displayX(300), 1e-9);
	}

	@Test
	void parameterFile() throws Exception {
		// Registered before the click, since the settings dialog is modal.
		onShow(GasSettingsDialog.class, d -> {
			GasSettingsDialog g = (GasSettingsDialog) d;
			g.minPressureField.setText("1");
			g.maxPressureField.setText("50");
			g.maxTempField.setText("800");
			g.okButton.doClick();
		});
		click(chart.paramsItem);
		assertEquals(1, chart.pMin, 1e-9);
		assertEquals(50, chart.pMax, 1e-9);
		// The 800 typed is read in Celsius: 800 + 273.15 = 1073.15 K.
		assertEquals(1073.15, chart.tMax, 1e-9);
		// the parameter file keeps them
		chart.saveParams(chart.paramFile);
		String saved = new String(Files.readAllBytes(chart.paramFile.toPath()));
		// Each saved value sits between a tab and a newline.
		assertTrue(saved.contains("\t50.0\n") && saved.contains("\t1073.15\n"), saved);
	}

	@Test
	void newGasAndImport() throws Exception {
		// Queued before the click that asks for the gas name.
		type("testgas");
		click(chart.newGasItem);
		GasCompositionEditor editor = chart.compositionEditor;
		// the new gas comes with one blank row: a second row is inserted, both are filled in
		edt(() -> {
			// The new gas has one blank row, so the insert makes row 1.
			editor.insertButton.doClick();
			editor.table.getModel().setValueAt("N2", 0, 0);
			editor.table.getModel().setValueAt("0.5", 0, 1);
			editor.table.getModel().setValueAt("CO2", 1, 0);
			editor.table.getModel().setValueAt("0.5", 1, 1);
			editor.saveButton.doClick();
		});
		assertEquals("testgas", chart.componentTypes.nom);
		// 0.5 * 28.013 + 0.5 * 44.01 = 36.01 g/mol.
		assertEquals((28.013 + 44.01) / 2, m(), 0.01);
		edt(editor.frame::dispose);
		// import: a gas file becomes a user gas of the catalogue
		File dir = new File("../src/test/resources/thermo/chart").getCanonicalFile();
		onShow(FileDialog.class, d -> {
			((FileDialog) d).setDirectory(dir.getPath());
			((FileDialog) d).setFile("landfill.gaz");
			// Hiding the file dialog ends its wait with the chosen file.
			d.setVisible(false);
		});
		click(chart.importItem);
		assertTrue(new GasCatalog().userGases.containsKey("landfill"));
		// 0.6 * 16.043 + 0.4 * 44.01 = 27.23 g/mol.
		assertEquals(0.6 * 16.043 + 0.4 * 44.01, new GasCatalog().createCorps("landfill", true).molarMass, 0.01);
	}

	@Test
	void refusedNewGasKeepsTheChart() throws Exception {
		// Kept both to compare with and to write back.
		byte[] params = Files.readAllBytes(chart.paramFile.toPath());
		Corps gas = (Corps) chart.componentTypes;
		Dialogs.start();
		type("badgas");
		click(chart.newGasItem);
		GasCompositionEditor editor = chart.compositionEditor;
		// mole fractions summing to 1.4: the save is refused and the gas "badgas" does not exist
		try {
			edt(() -> {
				editor.insertButton.doClick();
				editor.table.getModel().setValueAt("N2", 0, 0);
				editor.table.getModel().setValueAt("0.7", 0, 1);
				editor.table.getModel().setValueAt("CO2", 1, 0);
				editor.table.getModel().setValueAt("0.7", 1, 1);
				editor.saveButton.doClick();
			});
			// The refusal message names the gas.
			assertTrue(seen("badgas"), Dialogs.seen().toString());
			// the chart keeps its gas and its parameter file
			assertSame(gas, chart.componentTypes);
			assertArrayEquals(params, Files.readAllBytes(chart.paramFile.toPath()));
		} finally {
			edt(editor.frame::dispose);
			// Written back even if the save did change the file.
			Files.write(chart.paramFile.toPath(), params);
		}
	}
}
