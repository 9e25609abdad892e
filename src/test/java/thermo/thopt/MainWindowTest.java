/*
 * Drives the simulator's main window (Projet) through its own menu items, buttons, check boxes and
 * tables, then checks the project state and the numbers the window shows. One static window is
 * built on the event thread and shared by every test, and by other test classes through shared(),
 * so each test that needs a loaded project opens the example or library project itself instead of
 * relying on what an earlier test left. Answers to expected dialogs are queued with Dialogs.answer
 * before the click that raises them, and messages that were shown are read back through seen().
 */
package thermo.thopt;

import static org.junit.jupiter.api.Assertions.*;
import static testutil.Dialogs.*;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import app.diag.DiagramApp;
import app.diag.DiagramHelper;
import testutil.Dialogs;
import unnamed.AppConstants;

/**
 * The jobs of the simulator's main window, each driven through its menu item, button, box or
 * table, on the window built as Thopt builds it (past the licence check).
 */
class MainWindowTest {
	/**
	 * Shared across all tests of this class and, through shared(), across other test classes, so
	 * state changed by one test stays for the next.
	 */
	static Projet frame;

	@BeforeAll
	static void start() throws Exception {
		Dialogs.start();
		// Thopt.main reads Thopt.ini: the working folder is thoptuser
		AppConstants.workingDir = new File("thoptuser").getCanonicalPath();
		// The window is built, sized and shown on the event thread, and the diagram editor is
		// attached only once the frame exists because DiagramApp takes it as its argument.
		edt(() -> {
			frame = new Projet();
			frame.setBounds(0, 0, 793, 565);
			frame.setVisible(true);
			frame.editor = new DiagramApp(frame);
		});
	}

	/** The main window that an earlier test class started, or a new one. */
	static Projet shared() throws Exception {
		// A new window is built only when no class has built one yet; otherwise the existing
		// window is returned with whatever project it holds.
		if (frame == null)
			start();
		return frame;
	}

	static void edt(Runnable r) throws Exception {
		// invokeAndWait blocks until the runnable has finished on the event thread, so the
		// assertions that follow see its effects; it must not be called from the event thread
		// itself.
		SwingUtilities.invokeAndWait(r);
	}

	static void click(AbstractButton b) throws Exception {
		edt(b::doClick);
	}

	static void doubleClick(Component c) throws Exception {
		// Only a press with click count 2 is sent, not a full press, release and click, so this
		// reaches listeners that act on the press event.
		edt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 2, false)));
	}

	static String text(String key) {
		return ProjetDemo.messages.getString(key);
	}

	/** Opens a library (project or example) and double-clicks the row of the file, answering Open. */
	static ProjectBrowser openFromLibrary(AbstractButton item, String file) throws Exception {
		click(item);
		// The project library (cutItem) opens in mainFrame; any other item, such as the example
		// library, opens in auxFrame.
		ProjectBrowser b = (ProjectBrowser) (item == frame.cutItem ? frame.mainFrame : frame.auxFrame);
		// If the file is not listed, indexOf gives -1 and setRowSelectionInterval throws
		// IllegalArgumentException, so a missing file fails here.
		int row = java.util.Arrays.asList(b.fileNames).indexOf(file);
		edt(() -> b.table.setRowSelectionInterval(row, row));
		// The Open answer is always queued, and Non only when a project is loaded, because only
		// then does a question about the old project come up.
		Dialogs.answer(text("Ouvrir"));
		if (frame.projectName != null && !frame.projectName.equals(""))
			Dialogs.answer(text("Non")); // keep no old project
		doubleClick(b.table);
		edt(b::dispose);
		return b;
	}

	/** Opens a project file as the libraries do. */
	static void open(File f) throws Exception {
		frame.projectName = ""; // no question about saving the previous project
		File file = f.getCanonicalFile();
		edt(() -> frame.loadProject(false, file));
	}

	static void openExample() throws Exception {
		openFromLibrary(frame.exampleLibraryItem, "gas_turbine_univ.prj");
	}

	@Test
	void projectLibraryOpensTheLocalizedProjectAndBalanceGivesItsEfficiency() throws Exception {
		Dialogs.start();
		ProjectBrowser b = openFromLibrary(frame.cutItem, "gas_turbine.prj");
		assertTrue(b.writable);
		assertEquals("Regenerative gas turbine (localized format)", frame.projectName);
		assertEquals(7, frame.points.size());
		assertEquals(6, frame.processes.size());
		assertEquals(1, frame.nodes.size());
		assertEquals(1, frame.heatExchangers.size());
		assertEquals(1, frame.components.size());
		assertEquals(7, frame.pointTable.getRowCount());
		click(frame.balanceButton);
		// useful 431.542 - 276.018, purchased 468.597
		assertEquals(155.524, frame.usefulEnergyField.getValue(), 0.01);
		assertEquals(468.597, frame.paidPower.getValue(), 0.01);
		// The ratio of the two values above: 155.524 / 468.597 ≈ 0.3319.
		assertEquals(0.3319, frame.densityField.getValue(), 0.001);
		assertEquals(240, frame.icon.getIconWidth()); // the block diagram named in the file
	}

	@Test
	void exampleLibraryOpensTheUnivProject() throws Exception {
		Dialogs.start();
		openExample();
		assertFalse(frame.saveMenuItem.isEnabled()); // the example library is read-only
		assertEquals("Regenerative gas turbine", frame.projectName);
		assertEquals(6, frame.blockTable.getRowCount());
		assertEquals("kg/s", frame.comboBox.getSelectedItem());
		// Point temperatures are held in kelvin, so 1173.15 K reads back as 900 °C.
		assertEquals(900., frame.findPoint("4").temperature - 273.15, 1e-6);
		// The turbine's energy is negative, and its magnitude is the first term of the useful
		// energy checked in the previous test.
		assertEquals(-431.542, frame.findElementFrame("turbine").energyValue, 1e-3);
		// The split node's current node is the compressor's element frame.
		assertEquals(frame.findElementFrame("compr"), frame.findNode("split").currentNode);
	}

	@Test
	void textbookLibraryOpensTheProjectAndItsDiagram() throws Exception {
		Dialogs.start();
		assertTrue(frame.editItem.isEnabled()); // thoptuser/Loadlib.ini names the library
		frame.projectName = "";
		click(frame.editItem); // the library window (modal) shows its tree
		OpenLibraryDialog d = frame.calculator;
		javax.swing.JTree tree = d.loader.tree;
		edt(() -> {
			tree.expandRow(0);
			// Row 0 is the root, so it is expanded first to make row 1, the first project,
			// selectable.
			tree.setSelectionRow(1);
		});
		assertTrue(d.descriptionArea.getText().startsWith("Air gas turbine"));
		doubleClick(tree);
		assertEquals("Regenerative gas turbine (localized format)", frame.projectName);
		assertFalse(frame.saveMenuItem.isEnabled()); // a library linked to the user's folder
		assertEquals("gas_turbine.dia", DiagramHelper.title);
		assertTrue(DiagramHelper.frame.isVisible());
	}

	@Test
	void openItemShowsTheFileDialog() throws Exception {
		Dialogs.start();
		frame.projectName = "";
		click(frame.openProjectItem);
		// The list of every message seen is the failure text, which shows what appeared instead.
		assertTrue(seen(text("Lecture_d'un_projet")), Dialogs.seen().toString());
	}

	@Test
	void newProjectEmptiesTheProjectAndAsksItsName() throws Exception {
		openExample();
		Dialogs.start();
		Dialogs.answer(text("Non")); // no save of the old project
		Dialogs.answer(text("Nouveau_proj"));
		click(frame.openItem);
		assertTrue(seen(text("Entrez_nom_projet")));
		assertEquals(0, frame.points.size());
		assertEquals(0, frame.processes.size());
		assertEquals(0, frame.pointTable.getRowCount());
		assertEquals(0, frame.exchangerTable.getRowCount());
		assertNull(frame.projectName); // the name dialog was closed without a name
	}

	@Test
	void quitFromTheMenuAndTheCloseBoxAnsweredNo() throws Exception {
		Dialogs.start();
		frame.projectName = "";
		click(frame.exitItem);
		edt(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		// One confirmation comes from the menu item and one from the close box; the window stays
		// visible, so neither of them quit.
		assertEquals(2, Dialogs.seen().stream().filter(s -> s.contains(ProjetDemo.errorBundle.getString("Conf_quit"))).count());
		assertTrue(frame.isVisible());
	}

	@Test
	void tablesDoubleClicksOpenTheElements() throws Exception {
		openExample();
		// The first row of each table is selected, then double-clicked to open that row's element.
		JTable[] tables = { frame.pointTable, frame.blockTable, frame.processTable, frame.exchangerTable, frame.pressureTable };
		for (JTable t : tables) {
			edt(() -> t.setRowSelectionInterval(0, 0));
			doubleClick(t);
		}
		// Column 0 of the row arrays holds the element name used for lookup.
		assertTrue(frame.findPoint((String) frame.pointRows[0][0]).isVisible());
		assertTrue(frame.findElementFrame((String) frame.blockRows[0][0]).isVisible());
		assertTrue(frame.findNode("split").isVisible());
		assertTrue(frame.findComponentFrame("regen").isVisible());
		assertTrue(frame.findPressureDialog("HP").isVisible());
		assertTrue(frame.pressureScroll.getParent() != null);
		// the headers create a new element: a pressure here
		doubleClick(frame.pressureTableHeader);
		frame.resetWorkspace();
	}

	@Test
	void recalculateComputesWhatAChangedPointInvalidated() throws Exception {
		openExample();
		Dialogs.start();
		CompositionListener p4 = frame.findPoint("4");
		edt(() -> {
			// Raising point 4 to 1000 °C and pressing its Calculate button puts the elements that
			// depend on it into corpsCollection.
			p4.fieldTemperature.setValueAndDisplay(1000., 2);
			p4.buttonCalculate.doClick();
		});
		assertTrue(frame.corpsCollection.size() > 0);
		assertTrue(frame.corpsCollection.contains(frame.findElementFrame("turbine")));
		click(frame.browseButton);
		// A single press recalculates the turbine and removes it from the invalidated set.
		assertFalse(frame.corpsCollection.contains(frame.findElementFrame("turbine")));
		MenuPanel turbine = frame.findElementFrame("turbine");
		// The hotter inlet gives more work, so the turbine's energy is at least 30 more negative
		// than the 900 °C value of -431.542.
		assertTrue(turbine.energyValue < -431.542 - 30, "turbine work " + turbine.energyValue);
		// one press recalculates what was invalidated; the regenerator loop settles over presses
		for (int i = 0; i < 4; i++)
			click(frame.browseButton);
		BaseFrame regen = frame.findComponentFrame("regen");
		double t2 = frame.findPoint("2").temperature, t3 = frame.findPoint("3").temperature;
		assertEquals(0.8, regen.inputWindow.getValue()); // the set effectiveness stays
		// The effectiveness is the cold-side temperature rise over the largest possible rise, (T3
		// - T2) / (T5 - T2).
		assertEquals(0.8, (t3 - t2) / (frame.findPoint("5").temperature - t2), 1e-4); // cold side is Cmin
		assertEquals(-frame.findElementFrame("regen_hot").energyValue, frame.findElementFrame("regen_cold").energyValue, 1e-3);
		assertEquals(0.9 * (frame.findPoint("4").enthalpy - frame.findPoint("3").enthalpy), frame.findElementFrame("chamber").energyValue, 1e-3);
		click(frame.balanceButton);
		assertEquals(0.3721, frame.densityField.getValue(), 0.0005);
		// No message may appear during the whole recalculation sequence.
		assertEquals(List.of(), Dialogs.seen());
	}

	@Test
	void boxesAndFlowUnitList() throws Exception {
		openExample();
		edt(() -> frame.autoFlowCheckBox.setSelected(false));
		assertFalse(frame.flagState);
		edt(() -> frame.autoFlowCheckBox.setSelected(true));
		assertTrue(frame.flagState);
		edt(() -> frame.autoCheckBox.setSelected(true));
		assertTrue(frame.internalsEnabled);
		edt(() -> frame.autoCheckBox.setSelected(false));
		assertFalse(frame.internalsEnabled);
		edt(() -> frame.comboBox.setSelectedItem("t/s"));
		// Choosing t/s sets mode 3, and the compressor's flow label takes suffix 3; kg/s is set
		// back afterwards because other tests expect that unit.
		assertEquals(3, AppConstants.mode);
		assertTrue(frame.findElementFrame("compr").flowRateLabel.getText().endsWith(AppConstants.flowUnitSuffixes[3]));
		edt(() -> frame.comboBox.setSelectedItem("kg/s"));
	}

	@Test
	void recalculationToolsRecalculate() throws Exception {
		openExample();
		// Recalculating point 1 invalidates the compressor, which the recalculation tools must
		// then clear.
		edt(() -> frame.findPoint("1").buttonCalculate.doClick());
		MenuPanel compr = frame.findElementFrame("compr");
		assertTrue(frame.corpsCollection.contains(compr));
		click(frame.recalcToolsItem);
		assertTrue(frame.projectDialog.isVisible());
		click(frame.projectDialog.recalcButton);
		assertFalse(frame.corpsCollection.contains(compr));
		// 276.018 is the compressor work that was subtracted from the turbine work in the balance
		// test.
		assertEquals(276.018, frame.findElementFrame("compr").energyValue, 0.01);
		edt(frame.projectDialog::dispose);
	}

	@Test
	void specialMenuOpensTheEditorTheChartManagerAndThePilotChoice() throws Exception {
		Dialogs.start();
		edt(() -> DiagramHelper.frame.setVisible(false));
		click(frame.diagramEditorItem);
		assertTrue(DiagramHelper.frame.isVisible());
		click(frame.chartManagerItem);
		assertTrue(frame.currentModel.isVisible());
		edt(frame.currentModel::dispose);
		click(frame.pilotFrameItem);
		assertTrue(seen(text("Choisir_le_type")));
		assertNull(frame.pilotFrame); // nothing chosen
	}

	@Test
	void blockDiagramImageAndTheProjectAndSchemaNames() throws Exception {
		openExample();
		Dialogs.start();
		doubleClick(frame.imageLabel);
		assertTrue(frame.schemaWindow.isVisible());
		assertEquals(240, frame.icon.getIconWidth());
		edt(frame.schemaWindow::dispose);
		doubleClick(frame.projectLabel);
		doubleClick(frame.schemaLabel);
		assertTrue(seen(text("Entrez_nom_projet")));
		assertTrue(seen(text("Entrez_nom_schem")));
		// The project name is unchanged because both name dialogs were closed with no entry.
		assertEquals("Regenerative gas turbine", frame.projectName); // both dialogs closed without a name
	}

	@Test
	void helpMenu() throws Exception {
		Dialogs.start();
		click(frame.helpItem);
		assertTrue(frame.optimizer.isVisible());
		edt(frame.optimizer::dispose);
		click(frame.quickReferenceItem);
		assertTrue(frame.editorFrame.isVisible());
		edt(frame.editorFrame::dispose);
		click(frame.aboutItem);
		assertTrue(seen(text("Apropos")));
		// no licence was read (the test starts behind the check): the Licence item has nothing to show
		assertThrows(NullPointerException.class, () -> frame.openDataDialog(null));
	}

	@Test
	void globalPropertiesRewriteGlobprop() throws Exception {
		File f = new File("thoptuser/data/globprop.txt");
		// The original bytes are kept and written back in the finally block, so the file is the
		// same after the test whether it passes or fails.
		byte[] before = Files.readAllBytes(f.toPath());
		try {
			click(frame.globalPropertiesItem);
			assertTrue(frame.helpWindow.isVisible());
			// Setting the timestamp to 0 first means a positive timestamp after OK shows the file
			// was written again.
			f.setLastModified(0);
			click(button(frame.helpWindow, text("OK")));
			assertFalse(frame.helpWindow.isVisible());
			assertTrue(f.lastModified() > 0);
			String s = new String(Files.readAllBytes(f.toPath()));
			assertTrue(s.contains("rootdir=system\nunit T=C\nT0_exer=15"), s);
			assertTrue(s.contains("langRef=en\tlangDoc=En"), s);
		} finally {
			Files.write(f.toPath(), before);
		}
	}

	@Test
	void refusedItemsShowTheirMessage() throws Exception {
		// The project library project is opened so that these items are enabled yet still refused.
		openFromLibrary(frame.cutItem, "gas_turbine.prj"); // Save is enabled once a project is open
		Dialogs.start();
		AbstractButton[] refused = { frame.saveMenuItem, frame.saveAsItem, frame.exportPinchItem, frame.exportCycleItem, frame.clearItem,
				frame.exportExergyItem, frame.optimizationFrameItem, frame.diagnosisItem, frame.sensitivityItem,
				frame.substanceManagementItem, frame.deleteItem, frame.closeItem };
		for (AbstractButton b : refused)
			click(b);
		// Each of the twelve clicks must produce one menuNonAccess message, so the count equals
		// the array length.
		assertEquals(refused.length, Dialogs.seen().stream().filter(s -> s.contains(text("menuNonAccess"))).count(),
				Dialogs.seen().toString());
	}
}
