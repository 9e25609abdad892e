package app.diag;

import static app.diag.DiagramEditorTest.*;
import static org.junit.jupiter.api.Assertions.*;
import static testutil.Dialogs.*;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.io.File;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.tigris.gef.graph.presentation.NetEdge;

import testutil.Dialogs;
import unnamed.AppConstants;

/**
 * The reader of the diagram files (SchemaOpenCmd): its two formats, with the same diagram, and what
 * it does with faulty files.
 */
class DiagramFileReaderTest {

	@BeforeAll
	static void start() throws Exception {
		// Another test class may already have started the shared editor frame. It is started only
		// once.
		if (frame == null)
			DiagramEditorTest.start();
	}

	@BeforeEach
	void clean() throws Exception {
		// Each test begins with an empty diagram, so the node and edge counts include only the
		// file just read.
		reset();
	}

	/** Opens a file of the test data, as the libraries do. */
	static void openData(String name) throws Exception {
		// the test data folder, from the start folder the tests run in
		File f = new File("../src/test/resources/app/diag", name).getCanonicalFile();
		// The reader takes the folder and the file name from DiagramHelper fields, so they are set
		// on the event thread before the command runs. Grid snapping is on only while the file is
		// read.
		edt(() -> {
			DiagramHelper.snapToGrid = true;
			DiagramHelper.currentType = f.getParent() + File.separator;
			DiagramHelper.title = f.getName();
			new SchemaOpenCmd().doIt();
			DiagramHelper.snapToGrid = false;
		});
	}

	static NetEdge edge(ThoptPort from) {
		// This takes the first edge of the port and fails if the port has none.
		return (NetEdge) from.getEdges().get(0);
	}

	/** The gas turbine read from one format: nodes, places, ports, pipes and the heat exchanger. */
	void checkGasTurbine(String file) throws Exception {
		open(file);
		assertEquals(file, DiagramHelper.label);
		assertEquals("Diagram of the example project " + file.replace(".dia", ""), DiagramHelper.statusText);
		assertEquals(1.5, AppConstants.heatCapacityRatio); // the file version
		assertEquals(new Dimension(800, 500), DiagramHelper.drawingSize);
		assertEquals(7, model().getNodes().size());
		assertTrue(node("compr") instanceof ComprNode);
		assertTrue(node("split") instanceof DividerNode);
		assertTrue(node("turbine") instanceof ExpanNode);
		assertTrue(node("bleed") instanceof ThrottleNode);
		assertEquals(new Point(620, 200), fig("turbine").getLocation());
		assertEquals("compr", fig("compr").nameFig.getText());
		assertEquals("5", fig("turbine").outletFig.getText());
		assertEquals("4", node("turbine").inletPort.getValue());
		assertEquals("air", node("turbine").inletPort.getLabel());
		assertEquals("0.9", node("turbine").outletPort.getMultiplicity());
		assertTrue(node("split").outletPort.hidden);
		assertTrue(node("compr").outletPort.enabled);
		assertFalse(node("compr").inletPort.enabled);

		assertEquals(7, model().getEdges().size());
		assertSame(node("split").inletPort, edge(node("compr").outletPort).getDestPort());
		assertEquals(2, node("split").outletPort.getEdges().size());
		assertSame(node("regen_hot").inletPort, edge(node("turbine").outletPort).getDestPort());
		// The heat exchanger's two halves are joined by an HxEdge between their exchange ports,
		// not by a pipe.
		NetEdge link = edge(node("regen_hot").heatExchPort);
		assertTrue(link instanceof HxEdge);
		assertSame(node("regen_cold").heatExchPort, link.getDestPort());
		assertEquals("regen", ((ConnectablePort) node("regen_cold").heatExchPort).getLabel2());
		assertEquals(7, selected().size()); // the nodes read are selected
		assertTrue(DiagramHelper.frame.getTitle().endsWith(file));
	}

	@Test
	void universalFormat() throws Exception {
		checkGasTurbine("gas_turbine_univ.dia");
	}

	@Test
	void localizedFormat() throws Exception {
		checkGasTurbine("gas_turbine.dia");
		assertEquals(java.util.List.of(), Dialogs.seen()); // same language: no question
	}

	@Test
	void faultyFiles() throws Exception {
		openData("wrong_type.dia");
		assertTrue(seen(text.getString("fich_data_mal_conf")));
		assertTrue(seen("proj"));
		assertEquals(0, model().getNodes().size());

		// an unknown component is reported and skipped with its ports; a wrong port count is
		// reported and the node read with its own ports
		Dialogs.start();
		openData("faults.dia");
		assertTrue(seen(text.getString("Le_composant") + "Pump"));
		assertTrue(seen(text.getString("mess_282")));
		// The unknown Pump is skipped, so only v1 and the note remain.
		assertEquals(2, model().getNodes().size());
		assertEquals("c", node("v1").outletPort.getValue());
		assertEquals("2.5", node("v1").outletPort.getMultiplicity());
		TextFig note = fig("Note").nameFig;
		assertEquals(Color.red, note.getTextColor());
		assertEquals(12, note.getFontSize());
		assertEquals("SansSerif", note.getFontFamily()); // a font this machine lacks
		assertEquals(new Dimension(600, 400), DiagramHelper.drawingSize);

		// a file of another language: the user may quit before anything is read
		Dialogs.start();
		Dialogs.answer(text.getString("OK")); // clear the diagram
		// The answers are given in the order the questions come. Quitting at the language question
		// leaves the diagram empty.
		Dialogs.answer(text.getString("Quitter"));
		openData("other_language.dia");
		assertTrue(seen(text.getString("langue_differe") + "fr"));
		assertEquals(0, model().getNodes().size());
	}
}
