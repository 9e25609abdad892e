package thermo.chart;

import static org.junit.jupiter.api.Assertions.*;
import static thermo.chart.ChartTests.*;
import static testutil.Dialogs.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import fluid.corps.WaterProperties;
import testutil.Dialogs;
import unnamed.AppConstants;

/**
 * The readers of the chart data and parameter files, on the windows that read them, past their
 * licence checks: the water curve files, the chart settings and diag.ini, the gas and psychrometric
 * parameter files with isopsy.txt, the cycle files and the external-mixture chart list.
 */
class ChartFilesTest {
	static MainChartFrame vap;

	@BeforeAll
	static void start() throws Exception {
		// Kept before the window is built, since the charts write their settings files.
		keepStartFolder();
		Dialogs.start();
		// An empty initLicense skips the licence check.
		edt(() -> vap = new MainChartFrame() {
			public void initLicense() {
			}
		});
	}

	@AfterAll
	static void end() throws Exception {
		edt(vap::dispose);
		restoreStartFolder();
	}

	static File write(String text) throws Exception {
		File f = File.createTempFile("chart", ".txt");
		f.deleteOnExit();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	/**
	 * The shared tail of a parameter file; the loads below read from it autoXRange false, xMax 9
	 * and a log y axis.
	 */
	static final String AXES = "\nh\nh\n255\t255\t255\nh\n0\t0\t0\n1\t1\t1\n2\t2\t2\n3\t3\t3\n4\t4\t4\n5\t5\t5\n6\t6\t6\n7\t7\t7\n8\t8\t8\n9\t9\t9\n"
			+ "x\ntrue\tfalse\tfalse\ttrue\ttrue\ttrue\n\t1.0\t9.0\t1.0\t0.5\t1.0\ny\ntrue\ttrue\ttrue\ttrue\ttrue\ttrue\n\t0.1\t100.0\t1.0\t1.0\t0.1\n";

	@Test
	void waterCurveFiles() throws Exception {
		WaterProperties water = new WaterProperties();
		for (String key : new String[] { "Ts", "hp", "pv", "hs" }) {
			edt(() -> vap.loadBinaryData("eau" + key + ".dat"));
			// Each water curve file holds 38 curves.
			assertEquals(38, vap.curveCount);
			for (int k = 0; k < 38; k++) {
				assertTrue(vap.pointCounts[k] >= 1 && vap.pointCounts[k] < 1000, key + " curve " + k);
				// From curve 2 on, the text after the first three characters of a name must parse
				// as a number.
				if (k >= 2)
					AppConstants.parseNumber(vap.curveNames[k].substring(3));
			}
		}
		// the 100 °C isotherm of the h-p chart ("T= 373", curve 3): h(p, 373.15 K) off saturation
		edt(() -> vap.loadBinaryData("eauhp.dat"));
		assertEquals("T= 373", vap.curveNames[3]);
		double psat = water.saturationPressure(373.15);
		// The points run up to and including pointCounts[3].
		for (int i = 0; i <= vap.pointCounts[3]; i++) {
			double p = vap.rawValues[3][1][i];
			// Points within 1 % of the saturation pressure are skipped: there h jumps between
			// liquid and vapour.
			if (Math.abs(p / psat - 1) > 0.01)
				assertEquals(water.enthalpy(p, 373.15, 0), vap.rawValues[3][0][i], 1e-6);
		}
		// a missing file is reported
		Dialogs.start();
		edt(() -> vap.loadBinaryData("none.dat"));
		assertTrue(seen(GraphEditor.messages.getString("fich_data_mal_conf")));
	}

	@Test
	void chartSettingsAndDiagIni() throws Exception {
		// T0 is optional on the chart line: without it the current one is kept
		vap.referenceTemp = 300;
		edt(() -> vap.loadParams(write("h\nh\nhs\tK" + AXES)));
		assertEquals(300, vap.referenceTemp, 1e-9);
		assertFalse(vap.autoXRange);
		assertEquals(9, vap.xMax, 1e-9);
		assertTrue(vap.yLog);
		edt(() -> vap.loadParams(write("h\nh\nhs\tC\t288.15" + AXES)));
		assertEquals(288.15, vap.referenceTemp, 1e-9);
		// diag.ini: any unit but K is Celsius
		File dir = Files.createTempDirectory("diag").toFile();
		DiagConfig config = new DiagConfig();
		// A temporary folder, so diag.ini of the start folder is not read.
		config.configDir = dir.getPath();
		for (String unit : new String[] { "K", "F" }) {
			Files.write(new File(dir, "diag.ini").toPath(), ("h\nh\n2\nR134a\teau\nh\neau\tx\npv\t" + unit + "\n").getBytes());
			config.load();
			assertEquals(2, config.corpsCount);
			assertEquals("R134a", config.corpsNames[0]);
			assertEquals("pv", config.diagramType);
			assertEquals(unit.equals("K") ? "K" : "C", config.unit);
			// F is read as Celsius, with its 273.15 offset.
			assertEquals(unit.equals("K") ? 0 : 273.15, config.kelvinOffset, 1e-9);
		}
	}

	@Test
	void gasAndPsychroParameterFiles() throws Exception {
		Dialogs.start();
		DiagramView[] gas = new DiagramView[1];
		ChartWindow[] psy = new ChartWindow[1];
		edt(() -> {
			gas[0] = new DiagramView() {
				public void initLicense() {
				}
			};
			psy[0] = new ChartWindow() {
				public void initLicense() {
				}
			};
		});
		// a pure gas of the catalogue, then a gas that does not exist: air instead
		String head = "t\ngaz\tN2\tK\nPmin\t1.0\nPmax\t10.0\nTmin\t300.0\nTmax\t900.0";
		edt(() -> gas[0].loadParams(write(head + AXES)));
		assertEquals("N2", gas[0].componentTypes.nom);
		assertTrue(gas[0].componentTypes.isPureGas);
		assertEquals(0, gas[0].tempOffset, 1e-9);
		assertEquals(900, gas[0].tMax, 1e-9);
		// An unknown gas is reported by its name, and air takes its place.
		edt(() -> gas[0].loadParams(write(head.replace("N2", "unobtainium") + AXES)));
		assertTrue(seen("unobtainium"));
		assertEquals("air", gas[0].componentTypes.nom);
		// psychrometric: AUTO_ISO=false takes the iso-values of data/isopsy.txt
		String psyHead = "t\ngaz\tair\nPression\t1.2\nTmin\t5.0\nTmax\t35.0";
		edt(() -> psy[0].loadParams(write(psyHead + AXES + "AUTO_ISO=false")));
		assertEquals(1.2, psy[0].pressure, 1e-9);
		// These counts come from data/isopsy.txt.
		assertEquals(9, psy[0].epsilonCount);
		assertEquals(10, psy[0].qPrimeCount);
		assertEquals(11, psy[0].tCount);
		assertEquals(0.9, psy[0].epsilonValues[8], 1e-9);
		// a wrong number in isopsy.txt: automatic iso-values, 9 in each family
		Files.write(new File("data/isopsy.txt").toPath(), "t\nepsi\tn=2\n0.1\tx\n".getBytes());
		Dialogs.start();
		edt(() -> psy[0].loadParams(write(psyHead + AXES + "AUTO_ISO=false")));
		assertTrue(seen(GraphEditor.messages.getString("format_invalide")));
		assertEquals(9, psy[0].epsilonCount);
		assertEquals(38, psy[0].curveCount);
		AppConstants.initialized = true;
		edt(() -> {
			gas[0].dispose();
			psy[0].dispose();
		});
	}

	@Test
	void cycleFileAndMixtureChartList() throws Exception {
		// a cycle file with a point that is no number
		File dir = Files.createTempDirectory("cycle").toFile();
		Files.write(new File(dir, "bad.cyc").toPath(), ("c\nf\nlang=en\tcolor=false\tsaveUniv=true\nTitre\tt\nDescriptif\td\n"
				+ "Corps\tC\nNombre de points\t1\nnom\n1\t100\tone\t419\t1.3\t0.001\t0\n").getBytes());
		Dialogs.start();
		int cycles = vap.cycles.size();
		edt(() -> vap.readCycleFile("bad.cyc", dir.getPath()));
		assertTrue(seen(GraphEditor.messages.getString("fich_cycl_mal_conf")));
		// A file with a point that is not a number adds no cycle.
		assertEquals(cycles, vap.cycles.size());
		// the external-mixture chart list: first line skipped, names until #Fin; a missing list is reported
		Files.write(new File("data/extMixtCharts.ini").toPath(), "list\nA\tfirst\nB\n#Fin\n".getBytes());
		MixtureChart[] mc = new MixtureChart[1];
		edt(() -> mc[0] = new MixtureChart(null) {
			public void initLicense() {
			}
		});
		assertEquals(java.util.Arrays.asList("A", "B"), mc[0].chartList1);
		// Deleted, so the next load has no list to read.
		new File("data/extMixtCharts.ini").delete();
		Dialogs.start();
		edt(mc[0]::loadChartList);
		assertTrue(seen("extMixtCharts.ini"));
		edt(mc[0]::dispose);
	}
}
