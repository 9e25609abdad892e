package thermo.chart;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import fluid.corps.WaterProperties;
import unnamed.AppConstants;

/**
 * Writes the water curve files data/eauTs.dat, eauhp.dat, eaupv.dat and eauhs.dat (under the working
 * directory, or the folder given as argument) from the project's water model, in the layout that
 * GraphEditor.loadBinaryData reads. Run from the start folder:
 * java -Djava.awt.headless=true -cp ../target/classes:../target/test-classes thermo.chart.WaterCurveFiles
 */
public class WaterCurveFiles {
	static final double TMIN = 273.16, TMAX = 1073.1, PMIN = 0.006, PMAX = 500;
	static final int N = 60, NSAT = 150;
	static final WaterProperties w = new WaterProperties();
	static final double TC = w.criticalTemperature, PC = w.criticalPressure;

	/** One state: T (K), p (bar), h (kJ/kg), s (kJ/kg/K), v (m3/kg). */
	static double[] state(double p, double t, double x) {
		return new double[] { t, p, w.enthalpy(p, t, x), w.entropy(p, t, x), w.specificVolume(p, t, x) };
	}

	static double tSat(double p) {
		double lo = TMIN, hi = TC;
		for (int i = 0; i < 60; i++) {
			double m = (lo + hi) / 2;
			if (w.saturationPressure(m) < p) lo = m; else hi = m;
		}
		return (lo + hi) / 2;
	}

	static double logStep(double a, double b, int i, int n) {
		return a * Math.pow(b / a, i / (double) (n - 1));
	}

	/** State at p whose property k (2 h, 3 s) equals value, or null. */
	static double[] atPressure(double p, int k, double value) {
		if (p < PC) {
			double ts = tSat(p);
			double[] l = state(w.saturationPressure(ts), ts, 0), g = state(w.saturationPressure(ts), ts, 1);
			if (value >= l[k] && value <= g[k]) {
				double x = (value - l[k]) / (g[k] - l[k]);
				return new double[] { ts, p, l[2] + x * (g[2] - l[2]), l[3] + x * (g[3] - l[3]), l[4] + x * (g[4] - l[4]) };
			}
		}
		double lo = TMIN, hi = TMAX;
		if (state(p, lo, 0)[k] > value || state(p, hi, 1)[k] < value) return null;
		for (int i = 0; i < 50; i++) {
			double m = (lo + hi) / 2;
			if (state(p, m, 0)[k] < value) lo = m; else hi = m;
		}
		return state(p, (lo + hi) / 2, 0);
	}

	/** State at T with specific volume v, or null. */
	static double[] atVolume(double t, double v) {
		double lo = PMIN, hi = PMAX;
		if (t < TC) {
			double ps = w.saturationPressure(t);
			double[] l = state(ps, t, 0), g = state(ps, t, 1);
			if (v >= l[4] && v <= g[4]) {
				double x = (v - l[4]) / (g[4] - l[4]);
				return new double[] { t, ps, l[2] + x * (g[2] - l[2]), l[3] + x * (g[3] - l[3]), v };
			}
			if (v > g[4]) hi = ps * 0.998; else lo = ps * 1.002;
		}
		if (state(lo, t, 1)[4] < v || state(hi, t, 0)[4] > v) return null;
		for (int i = 0; i < 60; i++) {
			double m = Math.sqrt(lo * hi);
			if (state(m, t, 0)[4] > v) lo = m; else hi = m;
		}
		return state(Math.sqrt(lo * hi), t, 0);
	}

	/** The curve of a family: 0 saturation (value 0 liquid, 1 vapour), 1 p, 2 T, 3 h, 4 s, 5 v, 6 x. */
	static List<double[]> curve(int family, double value) {
		List<double[]> c = new ArrayList<double[]>();
		for (int i = 0; i < (family == 0 ? NSAT : N); i++) {
			double t = TMIN + (TMAX - TMIN) * i / (N - 1), ts = TMIN + (TC - TMIN) * i / ((family == 0 ? NSAT : N) - 1);
			double p = logStep(PMIN, PMAX, i, N);
			try {	// a state the model cannot solve (near the critical point) is left out; run headless
			if (family == 0 || family == 6) {
				double[] l = state(w.saturationPressure(ts), ts, 0), g = state(w.saturationPressure(ts), ts, 1);
				c.add(new double[] { ts, l[1], l[2] + value * (g[2] - l[2]), l[3] + value * (g[3] - l[3]), l[4] + value * (g[4] - l[4]) });
			} else if (family == 1) {
				if (value < PC && i > 0 && t >= tSat(value) && TMIN + (TMAX - TMIN) * (i - 1) / (N - 1) < tSat(value)) {
					c.add(state(w.saturationPressure(tSat(value)), tSat(value), 0));
					c.add(state(w.saturationPressure(tSat(value)), tSat(value), 1));
				}
				c.add(state(value, t, 0));
			} else if (family == 2) {
				if (value < TC && i > 0 && p >= w.saturationPressure(value) && logStep(PMIN, PMAX, i - 1, N) < w.saturationPressure(value)) {
					c.add(state(w.saturationPressure(value), value, 1));
					c.add(state(w.saturationPressure(value), value, 0));
				}
				c.add(state(p, value, 0));
			} else {
				double[] s = family == 5 ? atVolume(t, value) : atPressure(p, family - 1, value);
				if (s != null) c.add(s);
			}
			} catch (RuntimeException e) {
			}
		}
		return c;
	}

	static final String[] TAGS = { "", "p= ", "T= ", "h= ", "s= ", "v= ", "x= " };
	static final double[] QUALITY = { 0.1, 0.2, 0.3, 0.4, 0.5, 0.6, 0.7, 0.8, 0.9 };
	static final double[] PRESSURES = { 0.02, 0.1, 0.5, 1, 5, 20, 50, 100, 300 };
	static final double[] TEMPERATURES = { 50, 100, 150, 200, 250, 300, 400, 500, 700 };
	static final double[] ENTHALPIES = { 1000, 1500, 2000, 2500, 2750, 3000, 3250, 3500, 4000 };
	static final double[] ENTROPIES = { 2, 3, 4, 5, 6, 6.5, 7, 8, 9 };
	static final double[] VOLUMES = { 0.002, 0.005, 0.01, 0.02, 0.05, 0.1, 0.5, 2, 10 };

	/**
	 * Writes one file: x and y are the state columns of the axes (0 T, 1 p, 2 h, 3 s, 4 v), families the four
	 * grouped families (curves 2-10, 11-19, 20-28, 29-37) and values their nine values each.
	 */
	static void write(File file, String title, int x, int y, int[] families, double[][] values) throws IOException {
		List<List<double[]>> curves = new ArrayList<List<double[]>>();
		List<String> names = new ArrayList<String>();
		curves.add(curve(0, 0));
		names.add("liquid");
		curves.add(curve(0, 1));
		names.add("vapour");
		for (int j = 0; j < 4; j++) {
			for (int k = 8; k >= 0; k--) {	// the file holds each group from its last curve down
				double v = values[j][k];
				curves.add(curve(families[j], families[j] == 2 ? v + 273.15 : v));
				names.add(TAGS[families[j]] + (families[j] == 2 ? String.valueOf((int) v + 273) : String.valueOf(v)));
			}
		}
		DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
		out.writeUTF(title);
		out.writeInt(38);
		for (int i = 0; i < 38; i++) {
			out.writeInt(curves.get(i).size());
			out.writeUTF(names.get(i));
		}
		for (List<double[]> c : curves) {
			for (double[] s : c) out.writeDouble(s[x]);
			for (double[] s : c) out.writeDouble(s[y]);
		}
		out.close();
	}

	public static void main(String[] args) throws IOException {
		File dir = new File(args.length > 0 ? args[0] : "data");
		ResourceBundle b = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
		write(new File(dir, "eauTs.dat"), b.getString("titre_diag_Ts") + b.getString("eau"), 3, 0, new int[] { 1, 3, 5, 6 },
				new double[][] { PRESSURES, ENTHALPIES, VOLUMES, QUALITY });
		write(new File(dir, "eauhp.dat"), b.getString("titre_diag_hp") + b.getString("eau"), 2, 1, new int[] { 2, 4, 5, 6 },
				new double[][] { TEMPERATURES, ENTROPIES, VOLUMES, QUALITY });
		write(new File(dir, "eaupv.dat"), b.getString("Diag_Clapeyron") + b.getString("eau"), 4, 1, new int[] { 2, 3, 4, 6 },
				new double[][] { TEMPERATURES, ENTHALPIES, ENTROPIES, QUALITY });
		write(new File(dir, "eauhs.dat"), b.getString("Diag_Mollier") + b.getString("eau"), 3, 2, new int[] { 1, 2, 5, 6 },
				new double[][] { PRESSURES, TEMPERATURES, VOLUMES, QUALITY });
	}
}
