/*
 * Opens the same regenerative gas turbine project in both file formats through one shared main
 * window, and checks that the two readers build identical element lists. It also checks that a
 * file of the wrong type, and a Univ file cut short, each produce a dialog message. Each test
 * calls Dialogs.start() before opening a file, then inspects the messages it recorded with
 * Dialogs.seen(); frame stays the same window across opens.
 */
package thermo.thopt;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testutil.Dialogs;
import unnamed.AppConstants;

/**
 * The two project-file readers (the localized format and the "Univ" one) and their error paths,
 * through loadProject(false, file) as the libraries call it.
 */
class ProjectFilesTest {
	static final File UNIV = new File("exemples/gas_turbine_univ.prj");
	static final File LOCALIZED = new File("thoptuser/proj/gas_turbine.prj");
	static Projet frame;

	@BeforeAll
	static void start() throws Exception {
		frame = MainWindowTest.shared();
	}

	static void open(File f) throws Exception {
		MainWindowTest.open(f);
	}

	/** What the reader built: every element with its kind, links and numbers. */
	static List<String> content() {
		List<String> l = new ArrayList<>();
		for (Object o : frame.points) {
			CompositionListener p = (CompositionListener) o;
			// Locale.US keeps the decimal point a dot, so the strings compare the same whatever
			// the default locale.
			l.add(String.format(Locale.US, "%s %s %.2f %.3f", p.name, p.corps.nom, p.temperature, p.pressure));
		}
		for (Object o : frame.processes) {
			MenuPanel p = (MenuPanel) o;
			l.add(String.format(Locale.US, "%s %s %s>%s %s %.3f %.2f %b", p.name, p.getClass().getSimpleName(),
					p.inletPoint.name, p.outletPoint.name, p.type, p.energyValue, p.massFlow, p.setFlowCheck.isSelected()));
		}
		for (Object o : frame.nodes) {
			FilterPanel n = (FilterPanel) o;
			// A node prints its name, class, current node and row count, e.g. "split
			// DividerNetwork compr 2".
			l.add(n.getName() + " " + n.getClass().getSimpleName() + " " + n.currentNode.name + " " + n.getRows().size());
		}
		for (Object o : frame.heatExchangers) {
			BaseFrame h = (BaseFrame) o;
			// An exchanger prints name, flow type, its two linked elements and ratio, e.g. "regen
			// contre-courant regen_hot regen_cold 0.8".
			l.add(h.name + " " + h.flowType + " " + h.dialogFrame.name + " " + ((Translations) h.exchanger).name + " " + h.ratio);
		}
		for (Object o : frame.components)
			l.add(((PressureDialog) o).name + " " + ((PressureDialog) o).pressure);
		return l;
	}

	@Test
	void bothFormatsGiveTheSameProject() throws Exception {
		Dialogs.start();
		open(LOCALIZED);
		List<String> localized = content();
		assertEquals("Regenerative gas turbine (localized format)", frame.projectName);
		open(UNIV);
		// Checked once after both opens: neither reader raised a dialog.
		assertEquals(List.of(), Dialogs.seen());
		// Same elements in the same order from both formats; only projectName and the unit mode
		// differ.
		assertEquals(localized, content());
		assertEquals("Regenerative gas turbine", frame.projectName);
		assertEquals(2, AppConstants.mode); // "unit m=kg/s", read by the Univ reader only
		assertTrue(content().containsAll(List.of(
				"4 air 1173.15 8.000",
				"compr ConnectedElementBase 1>2 utile 276.018 1.00 true",
				"regen_cold DialogFrame 2>3 autre 145.299 0.90 false",
				"chamber DialogFrame 3>4 payante 468.597 0.90 false",
				"turbine DetenteTransfoFrame 4>5 utile -431.542 0.90 false",
				"bleed ThrottleFrame 2>7 autre 0.000 0.10 false",
				"split DividerNetwork compr 2",
				"regen contre-courant regen_hot regen_cold 0.8",
				"HP 8.0")), content().toString());
		// Efficiency is not part of content(), so the turbine's value is checked on its own.
		assertEquals(0.88, ((TransfoFrame) frame.findElementFrame("turbine")).efficiency, 1e-9);
		assertTrue(frame.settings.getCleanText().startsWith("Air gas turbine"));
	}

	@Test
	void wrongOrBrokenFilesAreReported(@TempDir Path dir) throws Exception {
		Dialogs.start();
		Path chart = dir.resolve("chart.prj");
		Files.write(chart, List.of("Thopt;chart", "format=Univ"));
		open(chart.toFile());
		// Builds the expected message from the same exception type, using the path the reader
		// sees: the directory, a separator, then "chart.prj".
		String wrongType = new unnamed.FileTypeException("proj", "chart", chart.getParent() + File.separator + "chart.prj").toString();
		assertTrue(Dialogs.seen().get(0).contains(wrongType), Dialogs.seen().toString());
		assertEquals(0, frame.points.size());

		// a Univ file cut after its first process: the reader stops at the missing line and names it
		List<String> lines = Files.readAllLines(UNIV.toPath());
		Path cut = dir.resolve("cut.prj");
		Files.write(cut, lines.subList(0, 36));
		Dialogs.start();
		open(cut.toFile());
		assertTrue(Dialogs.seen().get(0).contains("NullPointerException"), Dialogs.seen().toString());
		assertTrue(Dialogs.seen().get(0).contains("cut.prj; " + ProjetDemo.messages.getString("ligne_de_donnees_") + "37"));
		// Elements read before the cut stay loaded: 7 points and the first process.
		assertEquals(7, frame.points.size());
		assertEquals(1, frame.processes.size());
	}
}
