package fluid.corps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import testutil.Dialogs;
import unnamed.AppConstants;

/**
 * The substances as GasCatalog builds them from the start folder's data files: property models at
 * known states, their inverse solvers, the catalogue and property windows and the user gas file.
 */
class SubstanceJobsTest {
	GasCatalog catalog;

	@BeforeEach
	void start() {
		Dialogs.start();
		// Set before the catalogue is built on the next line, so it reads the thoptuser files of
		// the start folder.
		AppConstants.workingDir = System.getProperty("user.dir") + File.separator + "thoptuser";
		catalog = new GasCatalog();
	}

	@AfterEach
	void close() {
		// Windows left open by one test would still be there in the next.
		for (Window w : Window.getWindows())
			w.dispose();
	}

	@Test
	void waterAndSteam() {
		Corps w = catalog.createCorps("eau", true);
		assertTrue(w instanceof WaterProperties);
		assertEquals(1.0142, w.getSatPressure(373.15, 0), 0.002);
		// Water boils at 373.15 K at 1.0142 bar, so at 1.0 bar the saturation temperature is
		// lower, 372.76 K.
		assertEquals(372.76, w.saturationSolve(1.0), 0.05);
		w.setState(293.15, 1, 0);
		assertEquals(83.9, w.enthalpy, 0.2);
		assertEquals(0.001002, w.volume, 2e-6);
		// 373.151 K is above the 372.76 K of saturation at 1 bar, so the state is vapour and its
		// quality is 1.
		w.setState(373.151, 1, 1);
		assertEquals(2676.2, w.enthalpy, 0.5);
		assertEquals(1.0, w.quality);
		w.setState(w.saturationSolve(1.0), 1, 0.5);
		// Quality 0.5 gives the mean of the saturated liquid and vapour enthalpies at 1 bar.
		assertEquals((417.4 + 2675.0) / 2, w.enthalpy, 1.0);
		// inverse: wet state from (h, p), superheated from (s, p), pressure from (v, T)
		assertEquals(w.saturationSolve(10), w.getT_from_hP(2000, 10), 1e-6);
		assertEquals(0.6145, w.quality, 0.002);
		w.setState(473.15, 5, 1);
		double v = w.volume;
		assertEquals(473.15, w.getT_from_sP(w.entropy, 5), 0.1);
		assertEquals(5.0, w.getP_from_vT(v, 473.15), 0.01);
	}

	@Test
	void steamNearAndAboveCriticalPoint() {
		Corps w = catalog.createCorps("eau", true);
		// pressure from (v, T) for steam near the critical temperature
		w.setState(630, 100, 1);
		assertEquals(100, w.getP_from_vT(w.volume, 630), 0.5);
		// temperature from (s, p) above the critical pressure
		w.setState(660, 250, 1);
		assertEquals(660, w.getT_from_sP(w.entropy, 250), 0.1);
		// volume and entropy stay continuous above 663 bar
		w.setState(800, 700, 1);
		assertEquals(0.00287, w.volume, 3e-5);
		assertEquals(5.00, w.entropy, 0.02);
		assertTrue(Dialogs.seen().isEmpty(), Dialogs.seen().toString());
	}

	@Test
	void idealGasesAndMixtures() {
		Corps n2 = catalog.createCorps("N2", true);
		Corps air = catalog.createCorps("air", true);
		assertEquals(3, n2.corpsType);
		assertEquals(4, air.corpsType);
		assertEquals(28.013, n2.molarMass, 0.001);
		assertEquals(28.96, air.molarMass, 0.01); // from the gas file's composition
		air.setState(300, 1, 0);
		double h300 = air.enthalpy, s300 = air.entropy;
		air.setState(400, 1, 0);
		assertEquals(100.7, air.enthalpy - h300, 0.5); // cp about 1.007
		// v = R T / p: 0.287 kJ/kg/K * 400 K / 100 kPa (1 bar) = 1.148 m3/kg.
		assertEquals(0.287 * 400 / 100, air.volume, 0.002);
		assertEquals(400, air.getT_from_hP(air.enthalpy, 1), 1e-3);
		// isentropic compression 300 K, 1 -> 5 bar
		assertEquals(300 * Math.pow(5, 0.2857), air.getT_from_sP(s300, 5), 2.5);
		// the mixture's entropy holds its mixing term: -R sum(x ln x) = 0.163 kJ/kg/K for air
		Corps perfect = catalog.createCorps(Corps.resources.getString("air_parfait"), true);
		perfect.setState(300, 1, 0);
		assertEquals(0.163, s300 - perfect.entropy, 0.01);
		Corps flue = catalog.createCorps("fumees", true);
		flue.setState(1273.15, 1, 0);
		assertEquals(1205.7, flue.enthalpy, 2);
		assertTrue(((SubstanceBase) flue).isSpecialMixture); // built-in: locked
		Corps he = catalog.createCorps(Corps.resources.getString("He"), true);
		he.setState(300, 1, 0);
		h300 = he.enthalpy;
		he.setState(400, 1, 0);
		// Helium's cp is about 5.193 kJ/kg/K, so 100 K adds 519.3 kJ/kg.
		assertEquals(519.3, he.enthalpy - h300, 0.5);
	}

	@Test
	void condensableVapours() {
		// saturation pressures (bar) at known temperatures
		Object[][] cases = { { "R134a", 263.15, 2.006 }, { "R134a", 313.15, 10.17 }, { "NH3", 273.15, 4.294 },
				{ "propane", 293.15, 8.36 }, { "butane", 293.15, 2.08 }, { "carbonique", 273.15, 34.85 } };
		for (Object[] c : cases) {
			Corps v = catalog.createCorps((String) c[0], true);
			assertTrue(v instanceof PresetSubstance, (String) c[0]);
			double p = v.getSatPressure((Double) c[1], 0);
			// The tolerance is 1 % of each expected pressure, so it scales from 2 to 35 bar.
			assertEquals((Double) c[2], p, 0.01 * (Double) c[2], (String) c[0]);
			assertEquals((Double) c[1], v.saturationSolve(p), 0.05, (String) c[0]);
		}
		Corps r = catalog.createCorps("R134a", true);
		double p = r.getSatPressure(263.15, 0);
		r.setState(263.15, p, 0);
		double hl = r.enthalpy;
		r.setState(263.15, p, 1);
		assertEquals(186.7, hl, 0.5);
		assertEquals(392.7, r.enthalpy, 0.5);
		// The mean of the two enthalpies at the saturation pressure must give back the saturation
		// temperature and a quality of 0.5.
		assertEquals(263.15, r.getT_from_hP((hl + r.enthalpy) / 2, p), 1e-3);
		assertEquals(0.5, r.quality, 1e-4);
		r.setState(293.15, 1, 1); // superheated vapour
		assertEquals(293.15, r.getT_from_sP(r.entropy, 1), 0.05);
		Corps he = catalog.createCorps("helium", true);
		he.setState(293.15, 1, 1);
		// h is close to cp T here: 5.19 * 293.15 = 1521 kJ/kg, give or take 15.
		assertEquals(5.19 * 293.15, he.enthalpy, 15);
	}

	@Test
	void r134aAboveCriticalRegion() {
		Corps r = catalog.createCorps("R134a", true);
		// compressed liquid above 0.95 Tc, whatever the state before
		r.setState(300, 50, 0);
		r.setState(363, 50, 0);
		assertEquals(336.4, r.enthalpy, 1);
		assertEquals(0.001088, r.volume, 5e-6);
		// temperature from (s, p) above the critical pressure
		r.setState(380, 60, 1);
		assertEquals(380, r.getT_from_sP(r.entropy, 60), 0.1);
		assertTrue(Dialogs.seen().isEmpty(), Dialogs.seen().toString());
	}

	@Test
	void catalogueWindowAndUserGasFile() throws Exception {
		ComponentSelectDialog d = new ComponentSelectDialog(null, "x", true, true, new Vector());
		SubstanceTreePanel tree = d.treePanel;
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.treeModel.getRoot();
		assertTrue(root.getChildCount() >= 4);
		Path file = Paths.get("data", Corps.resources.getString("gaz_composes.txt"));
		// The file is put back in finally, so a failed assertion leaves it unchanged.
		byte[] kept = Files.readAllBytes(file);
		try {
			// a user gas is written to the file and read back as a mixture
			catalog.addComposition("testgas", new String[] { "N2", "CO2" }, new double[] { 0.5, 0.5 });
			// A tab follows the gas name, and each component is written with a ';' before its
			// fraction.
			assertTrue(new String(Files.readAllBytes(file), "ISO-8859-1").contains("testgas\tN2;0.5"));
			// A new catalogue, so the gas comes from the file and not from the one that wrote it.
			Corps g = new GasCatalog().createCorps("testgas", true);
			assertEquals((28.013 + 44.01) / 2, g.molarMass, 0.01);
			// and deleted from the catalogue window, which rewrites the file
			d = new ComponentSelectDialog(null, "x", true, true, new Vector(), true);
			DefaultMutableTreeNode node = find((DefaultMutableTreeNode) d.treePanel.treeModel.getRoot(), "testgas");
			d.treePanel.tree.setSelectionPath(new TreePath(node.getPath()));
			// Queued before the delete, so its confirmation pane is answered with Suppr.
			Dialogs.answer(Corps.resources.getString("Suppr"));
			d.deleteSelected();
			assertEquals(4, d.selectedType);
			assertFalse(new String(Files.readAllBytes(file), "ISO-8859-1").contains("testgas"));
		} finally {
			Files.write(file, kept);
		}
	}

	/**
	 * Depth first, and null when no node has that name.
	 */
	static DefaultMutableTreeNode find(DefaultMutableTreeNode n, String name) {
		if (name.equals(n.toString()))
			return n;
		for (int i = 0; i < n.getChildCount(); i++) {
			DefaultMutableTreeNode f = find((DefaultMutableTreeNode) n.getChildAt(i), name);
			if (f != null)
				return f;
		}
		return null;
	}

	@Test
	void propertyWindow() {
		CorpsWindow w = new CorpsWindow(catalog.createCorps("R134a", true));
		assertEquals(374.21, w.tcField.getValue(), 0.01);
		assertEquals(102.03, w.massField.getValue(), 0.01);
		CorpsWindow m = new CorpsWindow(catalog.createCorps("CH4 ` methane", true));
		// 1500 kJ/kg is 3 % of the heating value.
		assertEquals(50000, m.pcField.getValue(), 1500); // PCI, kJ/kg
		// This gas's window does not show the critical temperature field.
		assertFalse(Arrays.asList(m.getContentPane().getComponents()).contains(m.tcField));
	}
}
