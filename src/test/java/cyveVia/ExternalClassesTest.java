package cyveVia;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import org.junit.jupiter.api.Test;

/**
 * The external classes the simulator loads: their property models at known states, their
 * inverse solvers and the mixture file of the property server.
 */
class ExternalClassesTest {

	@Test
	void basicLiquidKnownStatesAndInverses() {
		BasicLiquid l = new BasicLiquid();
		// cp = 3.64035 + 0.00323209 t (kJ/kg/K): h(20 °C) = 72.807 + 0.646
		assertEquals(73.453, l.calcH(293.15, 1, 0), 0.001);
		assertEquals(1044.78, 1 / l.calcV(273.15, 1, 0), 0.01); // density at 0 °C, g/l
		assertEquals(293.15, l.getT_from_hP(73.453, 1), 0.01);
		assertEquals(313.15, l.getT_from_sP(l.calcS(313.15, 1, 0), 1), 0.01);
		// no temperature of the fit's range has this enthalpy: the solver says so, and gives 0 when
		// the user declines to widen the range
		testutil.Dialogs.start();
		// No answer is queued, so the dialog closer only hides the range question; the solver then
		// returns 0, and the one message it showed names calcH.
		assertEquals(0, l.getT_from_hP(1000, 1));
		assertEquals(1, testutil.Dialogs.seen().size());
		assertTrue(testutil.Dialogs.seen().get(0).contains("calcH"), testutil.Dialogs.seen().toString());
	}

	@Test
	void lithiumBromideSolutionFromItsMixtureFile() throws Exception {
		H2OLiBrMixture m = new H2OLiBrMixture();
		Vector mixtures = m.getMixtures();
		Object[] libr = (Object[]) mixtures.elementAt(0);
		assertEquals("LiBr-H2O", libr[0]);
		assertArrayEquals(new String[] { "LiBr", "H2O" }, (String[]) libr[1]);
		m.updateComp("LiBr-H2O", new double[] { 0.55, 0.45 });
		// ASHRAE enthalpy of a 55 % solution at 40 °C, and back
		assertEquals(93.648, m.calcH(313.15, 0.05, 0), 0.01);
		assertEquals(313.15, m.getT_from_hP(93.648, 0.05), 0.01);
		// 60 % solution over water at 3.2 °C (0.813 kPa): the absorber at about 42 °C
		m.updateComp("LiBr-H2O", new double[] { 0.60, 0.40 });
		// 0.813 kPa is 0.00813 bar, the unit that getSatTemperature takes.
		double t = m.getSatTemperature(0.00813, 0);
		assertEquals(42.2, t - 273.15, 0.5);
		// The saturation temperature must give back the same pressure to within 1e-6 bar.
		assertEquals(0.00813, m.getSatPressure(t, 0), 1e-6);

		testutil.Dialogs.start();
		// The file name is changed after start(), so the only message seen is the one about this
		// file.
		m.mixtureFileName = "missing.txt";
		assertThrows(MixtureException.class, m::getMixtures);
		assertTrue(testutil.Dialogs.seen().get(0).contains("missing.txt")); // the server names the file it cannot read
	}
}
