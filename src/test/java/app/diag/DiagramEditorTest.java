/*
 * GUI tests drive the diagram editor on the event-dispatch thread. Helpers find menu items and
 * buttons by localized label, dispatch synthetic mouse and key events to the editor component,
 * then read back the graph model, the selection and the simulator project held in frame. The
 * window is built once in start, and reset empties the diagram and opens a new project before
 * every test. Any confirmation or name a step asks for is queued with Dialogs.answer or type
 * before the click that triggers it.
 */
package app.diag;

import static org.junit.jupiter.api.Assertions.*;
import static testutil.Dialogs.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.tigris.gef.base.Editor;
import org.tigris.gef.base.Globals;
import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigEdge;
import org.tigris.gef.presentation.FigText;

import testutil.Dialogs;
import thermo.thopt.CompositionListener;
import thermo.thopt.HeatEx;
import thermo.thopt.MenuPanel;
import thermo.thopt.ProjectBrowser;
import thermo.thopt.Projet;
import unnamed.AppConstants;

/**
 * The jobs of the diagram editor, each from its menu item, key, palette button or mouse gesture,
 * on the editor built as Thopt builds it (past the licence check).
 */
class DiagramEditorTest {
	/**
	 * The single project window that every test shares. It is built once in start and emptied
	 * again by reset before each test.
	 */
	static Projet frame;
	/**
	 * Labels are looked up in this bundle, so menu and button searches follow whatever
	 * AppConstants.currentLocale is.
	 */
	static ResourceBundle text = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);

	@BeforeAll
	static void start() throws Exception {
		Dialogs.start();
		// the settings of the start folder put the user folder at the working folder, thoptuser
		AppConstants.workingDir = new File("thoptuser").getCanonicalPath();
		AppConstants.userDir = AppConstants.workingDir;
		// invokeAndWait returns only after the window and editor are built, so the static fields
		// are set once start finishes.
		edt(() -> {
			frame = new Projet();
			frame.setBounds(0, 0, 793, 565);
			frame.setVisible(true);
			// From here on, the tests reach the editor through DiagramHelper's static fields (see
			// ed and model), not through frame.editor.
			frame.editor = new DiagramApp(frame);
			// Set here without a trailing separator; open and the file-menu test set the same
			// folder with one.
			DiagramHelper.currentType = AppConstants.userDir + File.separator + "schema";
			Globals.curEditor(DiagramHelper.editor); // the mouse is in the editor
		});
	}

	/** An empty diagram and a new, empty project. */
	@BeforeEach
	void clean() throws Exception {
		// The work lives in the static reset so that the zoom test can also call it between its
		// two passes.
		reset();
	}

	static void reset() throws Exception {
		Dialogs.start();
		edt(() -> {
			// Selecting all contents of the layer and deleting them empties the diagram before the
			// project is replaced.
			ed().getSelectionManager().select(ed().getLayerManager().getContents());
			ed().getSelectionManager().delete();
			frame.projectName = "";
		});
		// The confirm label is queued before the click that opens the dialog asking for it.
		Dialogs.answer(text.getString("Nouveau_proj"));
		click(item(frame.getJMenuBar(), text.getString("Nouveau_proj")));
		Dialogs.start();
	}

	/**
	 * Runs r on the event-dispatch thread and waits for it to finish. An exception thrown by r
	 * arrives wrapped in InvocationTargetException, which the throws clause passes on.
	 */
	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	static Editor ed() {
		return DiagramHelper.editor;
	}

	static ThoptGraphModel model() {
		return DiagramHelper.graphModel;
	}

	/**
	 * doClick runs on the event-dispatch thread, so the button's listeners have finished when this
	 * returns.
	 */
	static void click(AbstractButton b) throws Exception {
		edt(b::doClick);
	}

	/**
	 * Searches each top-level menu in turn. If no item matches, it fails with an AssertionError
	 * that names the label instead of returning null.
	 */
	static JMenuItem item(JMenuBar bar, String label) {
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenuItem m = item(bar.getMenu(i), label);
			if (m != null)
				return m;
		}
		throw new AssertionError("no menu item " + label);
	}

	/**
	 * Depth-first search. A menu whose own text matches is returned itself, and a submenu is
	 * searched before its own text is compared. The first match in component order wins, so
	 * duplicate labels resolve to the earliest one; null means nothing matched below this menu.
	 */
	static JMenuItem item(JMenu menu, String label) {
		if (label.equals(menu.getText()))
			return menu;
		for (Component k : menu.getMenuComponents()) {
			// Separators and other non-item components fail both instanceof checks and are
			// skipped.
			JMenuItem m = k instanceof JMenu ? item((JMenu) k, label) : null;
			if (m == null && k instanceof JMenuItem && label.equals(((JMenuItem) k).getText()))
				m = (JMenuItem) k;
			if (m != null)
				return m;
		}
		return null;
	}

	/** The editor's menu item. */
	static JMenuItem menu(String key) {
		// Searches the editor window's menu bar (DiagramHelper.frame), not the project window's.
		return item(DiagramHelper.frame.getJMenuBar(), text.getString(key));
	}

	/**
	 * Builds the event on the editor component and dispatches it synchronously, always as BUTTON1.
	 * Coordinates are component pixels, which is why the zoom tests convert diagram points with
	 * pixel first. The event must be sent from the event-dispatch thread, so callers wrap it in
	 * edt.
	 */
	static void mouse(int id, int x, int y, int modifiers, int clicks) {
		Component c = ed().getJComponent();
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), modifiers, x, y, clicks, false, MouseEvent.BUTTON1));
	}

	static void press(int x, int y, int clicks) {
		mouse(MouseEvent.MOUSE_PRESSED, x, y, InputEvent.BUTTON1_DOWN_MASK, clicks);
	}

	/**
	 * Sends released, then clicked, both without modifiers, the order a real click produces after
	 * press.
	 */
	static void release(int x, int y, int clicks) {
		mouse(MouseEvent.MOUSE_RELEASED, x, y, 0, clicks);
		mouse(MouseEvent.MOUSE_CLICKED, x, y, 0, clicks);
	}

	/**
	 * Sends one press and release pair per click, numbering them 1 to clicks; with clicks = 2 the
	 * second pair carries clickCount 2, which double-click handlers look for.
	 */
	static void click(Point p, int clicks) throws Exception {
		edt(() -> {
			for (int i = 1; i <= clicks; i++) {
				press(p.x, p.y, i);
				release(p.x, p.y, i);
			}
		});
	}

	/**
	 * Sends one drag event at the midpoint and one at the target before releasing. For example, a
	 * drag from (40,180) to (250,300) passes through (145,240).
	 */
	static void drag(Point from, Point to) throws Exception {
		edt(() -> {
			press(from.x, from.y, 1);
			mouse(MouseEvent.MOUSE_DRAGGED, (from.x + to.x) / 2, (from.y + to.y) / 2, InputEvent.BUTTON1_DOWN_MASK, 0);
			mouse(MouseEvent.MOUSE_DRAGGED, to.x, to.y, InputEvent.BUTTON1_DOWN_MASK, 0);
			release(to.x, to.y, 1);
		});
	}

	/**
	 * Only a KEY_PRESSED event with no key char is dispatched, so only listeners for key presses
	 * see it.
	 */
	static void key(int code, int modifiers) throws Exception {
		Component c = ed().getJComponent();
		edt(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED)));
	}

	/**
	 * The centre of the bounds, truncated to int: bounds (10,20,31,11) give (25,25).
	 */
	static Point centre(Fig f) {
		Rectangle r = f.getBounds();
		return new Point((int) r.getCenterX(), (int) r.getCenterY());
	}

	/** A point of the node's body, away from its ports. */
	static Point body(String name) {
		// Bounds (100,200,60,40) give (130,234): the horizontal middle, 6 pixels above the bottom
		// edge.
		Rectangle r = fig(name).getBounds();
		return new Point(r.x + r.width / 2, r.y + r.height - 6);
	}

	/**
	 * Linear search of the model's nodes by label. It returns null when no node matches, which the
	 * deletion tests assert; with duplicate labels the first in model order wins.
	 */
	static ThoptNode node(String label) {
		for (Object n : model().getNodes())
			if (((ThoptNode) n).getLabel().equals(label))
				return (ThoptNode) n;
		return null;
	}

	static NodeFig fig(String label) {
		// Throws NullPointerException when no node has the label, because node returns null.
		return (NodeFig) node(label).getPresentation();
	}

	static FigEdge edgeFig(NetEdge e) {
		// Looks only in the active layer.
		return (FigEdge) ed().getLayerManager().getActiveLayer().presentationFor(e);
	}

	static List<Object> selected() {
		// A copy, so later selection changes do not alter a list already taken.
		return new ArrayList<Object>(ed().getSelectionManager().getFigs());
	}

	/**
	 * The file name goes in through DiagramHelper.title and the folder, with its trailing
	 * separator, through currentType. snapToGrid is on only while SchemaOpenCmd loads the file, so
	 * later drags move by exact pixel offsets.
	 */
	static void open(String file) throws Exception {
		edt(() -> {
			DiagramHelper.snapToGrid = true;
			DiagramHelper.currentType = AppConstants.userDir + File.separator + "schema" + File.separator;
			DiagramHelper.title = file;
			new SchemaOpenCmd().doIt();
			DiagramHelper.snapToGrid = false;
		});
	}

	static void openProject() throws Exception {
		// The path is resolved before entering the event thread.
		File f = new File("thoptuser/proj/gas_turbine.prj").getCanonicalFile();
		edt(() -> frame.loadProject(false, f));
	}

	/** Places a node with the menu item (or palette button) and a click at (x, y). */
	static ThoptNode place(AbstractButton tool, int x, int y) throws Exception {
		click(tool);
		edt(() -> {
			press(x, y, 1);
			release(x, y, 1);
		});
		// Returns the model's last node, so this relies on each placement appending exactly one
		// node at the end.
		Vector nodes = model().getNodes();
		return (ThoptNode) nodes.lastElement();
	}

	/**
	 * Returns the first showing window of the type in Window.getWindows order, or null; hidden or
	 * disposed windows of that type are skipped.
	 */
	static <T extends Window> T showing(Class<T> type) {
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing())
				return type.cast(w);
		return null;
	}

	@Test
	void selectionRubberBandMovingAndNudging() throws Exception {
		open("gas_turbine_univ.dia");
		NodeFig compr = fig("compr"), split = fig("split");
		// (5,5) is empty canvas, so a click there clears the selection.
		click(new Point(5, 5), 1);
		assertEquals(List.of(), selected());
		click(body("compr"), 1);
		assertEquals(List.of(compr), selected());
		// a band around the compressor and the divider takes both and the pipe between them
		drag(new Point(40, 180), new Point(250, 300));
		assertTrue(selected().containsAll(List.of(compr, split)));
		assertFalse(selected().contains(fig("turbine")));
		// Three figures: the two nodes and the pipe between them.
		assertEquals(3, selected().size());

		click(new Point(5, 5), 1);
		Rectangle r = compr.getBounds();
		// The pipe's start is recorded before the move so that the test can check it shifts by the
		// same offset.
		Point pipeStart = edgeFig((NetEdge) node("compr").outletPort.getEdges().get(0)).pointAlongPerimeter(0);
		drag(body("compr"), new Point(body("compr").x + 30, body("compr").y + 20));
		// The drag moves the node by exactly 30 and 20, since open turned snapToGrid off after
		// loading.
		assertEquals(new Point(r.x + 30, r.y + 20), compr.getLocation());
		Point moved = edgeFig((NetEdge) node("compr").outletPort.getEdges().get(0)).pointAlongPerimeter(0);
		assertEquals(new Point(pipeStart.x + 30, pipeStart.y + 20), moved); // the pipe follows
		// The right arrow nudges the node by 1: r.x + 30 becomes r.x + 31.
		key(KeyEvent.VK_RIGHT, 0);
		assertEquals(r.x + 31, compr.getX());
		JMenu nudge = (JMenu) menu("Nudge");
		click((AbstractButton) nudge.getMenuComponent(1)); // Shift+Right
		// Shift+Right nudges by 8: r.x + 31 becomes r.x + 39.
		assertEquals(r.x + 39, compr.getX());
		click(menu("tout_select"));
		// Select all takes every figure of this diagram, 14 in all.
		assertEquals(14, selected().size());
	}

	@Test
	void placingEachNodeKindFromTheMenuAndThePalette() throws Exception {
		// Parallel to kinds: the i-th label must create the i-th node class. The last three labels
		// are plain text, not bundle keys.
		String[] items = { text.getString("Bilan"), text.getString("comment"), text.getString("transfoPoint"),
				text.getString("echange"), text.getString("compression"), text.getString("detente"),
				text.getString("combustion"), text.getString("laminage"), text.getString("melangeur"),
				text.getString("diviseur"), text.getString("separateur"), text.getString("utilite"), "external process",
				"external mixer", "external divider" };
		Class<?>[] kinds = { BalanceNode.class, TextNode.class, TPNode.class, ExchNode.class, ComprNode.class,
				ExpanNode.class, CombNode.class, ThrottleNode.class, MixerNode.class, DividerNode.class, SeparatorNode.class,
				UtilityNode.class, ExternalNode.class, ExternalMixerNode.class, ExternalDividerNode.class };
		Container palette = DiagramHelper.frame.getToolBar();
		for (int i = 0; i < items.length; i++) {
			// Placements are 100 pixels apart, so the fifteenth (i = 14) lands at x = 1460. Menu
			// placements go at y = 100 and palette placements at y = 300.
			int x = 60 + i * 100, y = 100;
			ThoptNode n = place(item(DiagramHelper.frame.getJMenuBar(), items[i]), x, y);
			assertSame(kinds[i], n.getClass(), items[i]);
			assertTrue(ed().getLayerManager().getContents().contains(n.getPresentation()));
			// The click point becomes the centre of the new figure.
			assertEquals(new Point(x, y), centre(n.getPresentation()), items[i]);
			// The same label finds the palette button, which must create the same class.
			n = place(button(palette, items[i]), x, 300);
			assertSame(kinds[i], n.getClass(), items[i]);
		}
		// 15 kinds, each placed twice, once from the menu and once from the palette: 30 nodes.
		assertEquals(30, model().getNodes().size());
		// each placement opened the properties of the new node
		assertTrue(seen(text.getString("compression") + " : "));
	}

	@Test
	void connectingPortsWithAPipeAndAHeatExchangeLink() throws Exception {
		ThoptNode c = place(menu("compression"), 100, 400), d = place(menu("detente"), 400, 400);
		// The point name and substance are set on the outlet so that the test can check they pass
		// to the downstream inlet.
		c.outletPort.setValue("p1");
		c.outletPort.setLabel("air");
		NodeFig cf = (NodeFig) c.getPresentation(), df = (NodeFig) d.getPresentation();
		// from an inlet to an outlet: no pipe
		drag(centre(df.leftPortFig), centre(cf.rightPortFig));
		assertEquals(0, model().getEdges().size());
		// Only a drag from an outlet to an inlet creates the edge, and it becomes the model's
		// first edge.
		drag(centre(cf.rightPortFig), centre(df.leftPortFig));
		NetEdge pipe = (NetEdge) model().getEdges().get(0);
		assertTrue(pipe instanceof PipeEdge);
		assertSame(c.outletPort, pipe.getSourcePort());
		assertSame(d.inletPort, pipe.getDestPort());
		assertTrue(edgeFig(pipe) instanceof InfoEdge);
		assertEquals("p1", d.inletPort.getValue()); // the point and its substance go downstream
		assertEquals("air", d.inletPort.getLabel());

		ThoptNode hot = place(menu("echange"), 100, 600), cold = place(menu("echange"), 400, 600);
		// The queued hx becomes the link's label on both exchange ports, as the last asserts
		// check.
		type("hx");
		drag(centre(((NodeFig) hot.getPresentation()).circle), centre(((NodeFig) cold.getPresentation()).circle));
		// The exchanger link is the second edge, after the pipe.
		NetEdge link = (NetEdge) model().getEdges().get(1);
		assertTrue(link instanceof HxEdge);
		assertTrue(edgeFig(link) instanceof ExchangerEdge);
		assertEquals("hx", ((ConnectablePort) hot.heatExchPort).getLabel2());
		assertEquals("hx", ((ConnectablePort) cold.heatExchPort).getLabel2());
	}

	@Test
	void placementAskForTheNodeAndF4ShowsItsProperties() throws Exception {
		// Registered before the placement because placing a node opens its properties. In that
		// dialog the outlet tab is index 1.
		onShow(PropertiesDialog.class, d -> {
			PropertiesDialog p = (PropertiesDialog) d;
			p.generalPanel.nameField.setText("c1");
			PortPropertiesPanel outlet = (PortPropertiesPanel) p.tabbedPane.getComponentAt(1);
			outlet.nameField.setText("p1");
			outlet.corpsField.setText("air");
			p.applyAllButton.doClick();
		});
		ThoptNode c = place(menu("compression"), 200, 200);
		assertEquals("c1", c.getLabel());
		assertEquals("p1", c.outletPort.getValue());
		assertEquals("air", c.outletPort.getLabel());
		assertEquals("p1", ((NodeFig) c.getPresentation()).outletFig.getText());

		// With the node selected, the properties item opens a three-tab dialog in which the outlet
		// tab is index 2.
		edt(() -> ed().getSelectionManager().select(c.getPresentation()));
		onShow(PropertiesDialog.class, d -> {
			PropertiesDialog p = (PropertiesDialog) d;
			assertEquals(3, p.tabbedPane.getTabCount()); // general, inlet, outlet
			((PortPropertiesPanel) p.tabbedPane.getComponentAt(2)).nameField.setText("p9");
			p.applyAllButton.doClick();
		});
		click(menu("Affiche_prop"));
		assertEquals(KeyEvent.VK_F4, menu("Affiche_prop").getAccelerator().getKeyCode());
		assertEquals("p9", c.outletPort.getValue());
		assertEquals("p9", ((NodeFig) c.getPresentation()).outletFig.getText());
	}

	@Test
	void textOfACommentWithAColourReadBackAndASizeNotListed() throws Exception {
		ThoptNode t = place(menu("comment"), 200, 200);
		FigText text = (FigText) ((NodeFig) t.getPresentation()).nameFig;
		edt(() -> {
			text.setTextColor(new java.awt.Color(255, 200, 0)); // orange, not the shared constant
			text.setFontSize(16);
			ed().getSelectionManager().select(t.getPresentation());
		});
		// An array, so the dialog handler can store values that the test reads after the click.
		int[] shown = new int[2];
		onShow(PropertiesDialog.class, d -> {
			TextPropertiesPanel p = (TextPropertiesPanel) ((PropertiesDialog) d).generalPanel;
			shown[0] = p.colorCombo.getSelectedIndex();
			shown[1] = p.sizeCombo.getSelectedIndex();
			// The dispose is in finally, so the dialog closes even if applying throws.
			try {
				((PropertiesDialog) d).applyAllButton.doClick();
			} finally {
				d.dispose();
			}
		});
		click(menu("Affiche_prop"));
		// The colour is read back as list index 6. Size 16 has no entry, so its combo shows no
		// selection (-1).
		assertArrayEquals(new int[] { 6, -1 }, shown);
		assertEquals(16, text.getFontSize());
		// After applying, the text keeps size 16 and its colour equals Color.orange, whose RGB is
		// also 255, 200, 0.
		assertEquals(java.awt.Color.orange, text.getTextColor());
	}

	@Test
	void doubleClickOnANodeOpensItsElementAndLinksItToItsNeighbours() throws Exception {
		open("gas_turbine_univ.dia");
		// A double click on the turbine body opens its expansion window, bound to points 4 and 5.
		click(body("turbine"), 2);
		MenuPanel turbine = showing(thermo.thopt.DetenteTransfoFrame.class);
		assertEquals("turbine", turbine.getName());
		assertSame(frame.findPoint("4"), turbine.getInletPoint());
		assertSame(frame.findPoint("5"), turbine.getOutletPoint());
		assertEquals("air", frame.findPoint("5").getCorpsName());
		// on a pipe: the window of its point
		FigEdge pipe = edgeFig((NetEdge) node("turbine").outletPort.getEdges().get(0));
		// A point a third of the way along the pipe, away from both ends, which lie on the ports.
		click(pipe.pointAlongPerimeter(pipe.getPerimeterLength() / 3), 2);
		assertTrue(frame.findPoint("5").isShowing());
		edt(turbine::applyName); // saved into the project

		click(body("chamber"), 2);
		MenuPanel chamber = showing(thermo.thopt.DialogFrame.class);
		edt(chamber::applyName);
		// Reopening the turbine after the chamber has been saved links the two elements both ways.
		click(body("turbine"), 2);
		assertSame(chamber, turbine.getInletTransfo());
		assertSame(turbine, chamber.getParentTransfo());
	}

	@Test
	void doubleClickOnAnExchangerLinkBuildsTheHeatExchanger() throws Exception {
		openProject();
		open("gas_turbine_univ.dia");
		// The project's exchangers are removed, so the double click below must build regen from
		// the link alone.
		edt(() -> frame.heatExchangers.removeAllElements());
		NetEdge link = null;
		for (Object e : model().getEdges())
			if (e instanceof HxEdge)
				link = (NetEdge) e;
		FigEdge f = edgeFig(link);
		// The midpoint of the link, away from both ports.
		click(f.pointAlongPerimeter(f.getPerimeterLength() / 2), 2);
		HeatEx regen = (HeatEx) frame.findComponentFrame("regen");
		assertTrue(regen.isShowing());
		assertSame(frame.findElementFrame("regen_hot"), regen.getHotProcess());
		assertSame(frame.findElementFrame("regen_cold"), regen.getColdProcess());
	}

	/** A link drawn from the cold side to the hot side makes the same exchanger. */
	@Test
	void doubleClickOnAnExchangerLinkDrawnColdToHot() throws Exception {
		openProject();
		open("gas_turbine_univ.dia");
		edt(() -> {
			frame.heatExchangers.removeAllElements();
			// The existing link is deleted so that it can be redrawn from the cold side to the hot
			// side.
			ed().getSelectionManager().select(edgeFig((NetEdge) node("regen_hot").heatExchPort.getEdges().get(0)));
			ed().getSelectionManager().delete();
		});
		// The queued regen names the new link.
		type("regen");
		drag(centre(fig("regen_cold").circle), centre(fig("regen_hot").circle));
		FigEdge f = edgeFig((NetEdge) node("regen_cold").heatExchPort.getEdges().get(0));
		click(f.pointAlongPerimeter(f.getPerimeterLength() / 2), 2);
		HeatEx regen = (HeatEx) frame.findComponentFrame("regen");
		assertSame(frame.findElementFrame("regen_hot"), regen.getHotProcess());
		assertSame(frame.findElementFrame("regen_cold"), regen.getColdProcess());
	}

	@Test
	void managerUpdatesTheDiagramFromTheSimulator() throws Exception {
		openProject();
		// The command runs outside invokeAndWait, and its window is then read from the static
		// field.
		new SchemInterfaceCmd().doIt();
		DiagramCanvas m = SchemInterfaceCmd.window;
		click(m.updatePointsButton); // the full list
		assertEquals(7, m.tableData.length);
		for (Object[] row : m.tableData) {
			// Column 2 holds "   X" (three spaces) for elements present in the simulator, and
			// column 3 marks the diagram. Only the project is loaded here, so column 3 is blank.
			assertEquals("   X", row[2]);
			assertEquals("", row[3]);
		}
		Dialogs.answer(text.getString("MAJ_schem"));
		click(m.updateChartButton);
		// One node is drawn for each of the 7 listed elements.
		assertEquals(7, model().getNodes().size());
		assertTrue(node("split") instanceof DividerNode);
		assertEquals("2", node("compr").outletPort.getValue());
		assertEquals("regen", ((ConnectablePort) node("regen_hot").heatExchPort).getLabel2());
		// The exchanger link runs from the regen_hot port to the regen_cold port.
		assertSame(node("regen_cold").heatExchPort, ((NetEdge) node("regen_hot").heatExchPort.getEdges().get(0)).getDestPort());
		assertSame(node("turbine").inletPort, ((NetEdge) node("chamber").outletPort.getEdges().get(0)).getDestPort());
		click(m.updatePointsButton);
		for (Object[] row : m.tableData)
			assertEquals("   X", row[3]);
		edt(m::dispose);
	}

	/** An exchanger side left out of the update: the other side is drawn without its link. */
	@Test
	void managerUpdatesTheDiagramWithoutOneSideOfAnExchanger() throws Exception {
		openProject();
		new SchemInterfaceCmd().doIt();
		DiagramCanvas m = SchemInterfaceCmd.window;
		click(m.updatePointsButton);
		// The index of the row whose first cell is regen_cold.
		int row = java.util.Arrays.asList(m.tableData).indexOf(java.util.Arrays.stream(m.tableData)
				.filter(r -> r[0].equals("regen_cold")).findFirst().get());
		edt(() -> {
			m.table.setRowSelectionInterval(row, row);
			// A press with click count 2 on the selected row clears its column 4, leaving that
			// element out of the update.
			m.table.dispatchEvent(new MouseEvent(m.table, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 2, false));
		});
		assertEquals(false, m.tableData[row][4]);
		Dialogs.answer(text.getString("MAJ_schem"));
		click(m.updateChartButton);
		// Six of the seven nodes are drawn. regen_hot has no exchange edge because its partner was
		// left out.
		assertEquals(6, model().getNodes().size());
		assertNull(node("regen_cold"));
		assertEquals(0, node("regen_hot").heatExchPort.getEdges().size());
		assertSame(node("turbine").inletPort, ((NetEdge) node("chamber").outletPort.getEdges().get(0)).getDestPort());
		edt(m::dispose);
	}

	@Test
	void managerUpdatesTheSimulatorFromTheDiagramAndLocates() throws Exception {
		open("gas_turbine_univ.dia");
		new SchemInterfaceCmd().doIt();
		DiagramCanvas m = SchemInterfaceCmd.window;
		click(m.updatePointsButton);
		assertEquals(7, m.tableData.length);
		// Only the diagram is open, so the simulator column starts blank.
		assertEquals("", m.tableData[0][2]);
		click(m.updateSimButton);
		// Building the simulator from this diagram yields 6 processes, 1 node and 7 points.
		assertEquals(6, frame.processes.size());
		assertEquals(1, frame.nodes.size());
		assertEquals(7, frame.points.size());
		assertSame(frame.findPoint("2"), frame.findElementFrame("compr").getOutletPoint());
		// The divider's current node is compr, the process that feeds it.
		assertSame(frame.findElementFrame("compr"), frame.findNode("split").getCurrentNode());
		click(m.updatePointsButton);
		for (Object[] row : m.tableData)
			assertEquals("   X", row[2]);

		int row = java.util.Arrays.asList(m.tableData).indexOf(java.util.Arrays.stream(m.tableData)
				.filter(r -> r[0].equals("turbine")).findFirst().get());
		edt(() -> m.table.setRowSelectionInterval(row, row));
		// Locate selects the diagram figure of the table's selected row.
		click(m.locateButton);
		assertEquals(List.of(fig("turbine")), selected());
		edt(m::dispose);
	}

	@Test
	void managerListsTheDifferencesAndDeletesThem() throws Exception {
		openProject();
		open("gas_turbine_univ.dia");
		edt(() -> {
			// Deleting bleed from the diagram leaves its process only in the simulator.
			ed().getSelectionManager().select(fig("bleed"));
			ed().getSelectionManager().delete();
		});
		new SchemInterfaceCmd().doIt();
		DiagramCanvas m = SchemInterfaceCmd.window;
		click(m.discrepancyButton);
		// the process without a node
		assertEquals(List.of("bleed process"), rows(m));
		Dialogs.answer(text.getString("Suppr"));
		click(m.suppressButton);
		assertNull(frame.findElementFrame("bleed"));
		// The simulator had 6 processes before this; it now has 5.
		assertEquals(5, frame.processes.size());
		// then the point only it used
		click(m.discrepancyButton);
		// Point 7 is listed only after its process is gone, so a second discrepancy pass is needed
		// to find it.
		assertEquals(List.of("7 point"), rows(m));
		Dialogs.answer(text.getString("Suppr"));
		click(m.suppressButton);
		assertNull(frame.findPoint("7"));
		// The simulator had 7 points before this; it now has 6.
		assertEquals(6, frame.points.size());
		edt(m::dispose);
	}

	/**
	 * Each row is rendered as column 0, a space, then column 1, for example "bleed process".
	 */
	static List<String> rows(DiagramCanvas m) {
		List<String> rows = new ArrayList<String>();
		for (Object[] r : m.tableData)
			rows.add(r[0] + " " + r[1]);
		return rows;
	}

	@Test
	void renamingANodeAPointAndAnExchanger() throws Exception {
		openProject();
		open("gas_turbine_univ.dia");
		edt(() -> ed().getSelectionManager().select(fig("compr")));
		// The queued name is applied by Renommer to the selected figure.
		type("compressor");
		click(menu("Renommer"));
		assertEquals("compressor", node("compressor").getLabel());
		assertEquals("compressor", fig("compressor").getNameText());
		// The rename reaches the node's label, its figure text and the simulator element.
		assertEquals("compressor", frame.findElementFrame("compressor").getName());

		edt(() -> ed().getSelectionManager().select(edgeFig((NetEdge) node("compressor").outletPort.getEdges().get(0))));
		type("2a");
		click(menu("Renommer"));
		assertEquals("2a", frame.findPoint("2a").getName());
		assertEquals("2a", node("compressor").outletPort.getValue());
		// Renaming a pipe renames its point and the port values at both ends.
		assertEquals("2a", node("split").inletPort.getValue());

		edt(() -> ed().getSelectionManager().select(edgeFig((NetEdge) node("regen_hot").heatExchPort.getEdges().get(0))));
		type("regenerator");
		click(menu("Renommer"));
		assertNotNull(frame.findComponentFrame("regenerator"));
		// Renaming an exchanger link renames the exchanger frame and the label on both exchange
		// ports.
		assertEquals("regenerator", ((ConnectablePort) node("regen_cold").heatExchPort).getLabel2());
	}

	@Test
	void copyAndPaste() throws Exception {
		open("gas_turbine_univ.dia");
		edt(() -> ed().getSelectionManager().select(fig("turbine")));
		click(menu("copier_selection"));
		Dialogs.answer(text.getString("Oui")); // rename the points too
		// With the Oui answer, the suffix is appended to the node and its points: turbine becomes
		// turbine_b, and 4 becomes 4_b.
		type("_b");
		click(menu("coller_selection"));
		ThoptNode copy = node("turbine_b");
		assertTrue(copy instanceof ExpanNode);
		assertEquals("4_b", copy.inletPort.getValue());
		assertEquals("5_b", copy.outletPort.getValue());
		assertEquals(List.of(copy.getPresentation()), selected());
		// The pasted copy lands 20 pixels to the right of the original.
		assertEquals(fig("turbine").getX() + 20, copy.getPresentation().getX());
		// pasted nodes are sent to the simulator
		assertEquals("turbine_b", frame.findElementFrame("turbine_b").getName());
		assertNotNull(frame.findPoint("5_b"));
		// a later paste without renaming the points keeps them
		edt(() -> ed().getSelectionManager().select(fig("turbine")));
		click(menu("copier_selection"));
		Dialogs.answer(text.getString("Non"));
		type("_c");
		click(menu("coller_selection"));
		// With the Non answer, the copy keeps the points 4 and 5.
		assertEquals("4", node("turbine_c").inletPort.getValue());
		assertEquals("5", node("turbine_c").outletPort.getValue());
	}

	@Test
	void deletingTheSelectionAndClearingTheDiagram() throws Exception {
		openProject();
		open("gas_turbine_univ.dia");
		edt(() -> ed().getSelectionManager().select(fig("turbine")));
		Dialogs.answer(text.getString("Suppr")); // the process leaves the simulator too
		// The Delete key removes the node together with its pipes and its simulator element.
		key(KeyEvent.VK_DELETE, 0);
		assertNull(node("turbine"));
		assertEquals(5, model().getEdges().size()); // its pipes went with it
		assertNull(frame.findElementFrame("turbine"));
		assertEquals(5, frame.processes.size());

		Dialogs.answer(text.getString("OK"));
		click(menu("Efface_schem"));
		// Clearing empties the nodes, the edges and the layer.
		assertEquals(0, model().getNodes().size());
		assertEquals(0, model().getEdges().size());
		assertEquals(0, ed().getLayerManager().getContents().size());
		assertEquals(5, frame.processes.size()); // the simulator keeps its elements
	}

	@Test
	void mirroringANode() throws Exception {
		open("gas_turbine_univ.dia");
		NodeFig f = fig("turbine");
		int inlet = centre(f.leftPortFig).x, outlet = centre(f.rightPortFig).x;
		assertTrue(inlet < outlet);
		edt(() -> ed().getSelectionManager().select(f));
		// Mirroring swaps the ports so that the inlet ends up to the right of the outlet.
		click(menu("Mir_vert"));
		assertTrue(f.flipped);
		assertTrue(centre(f.leftPortFig).x > centre(f.rightPortFig).x);
		assertEquals(KeyEvent.VK_F1, menu("Mir_vert").getAccelerator().getKeyCode());
	}

	@Test
	void separatedBranches() throws Exception {
		open("gas_turbine_univ.dia");
		FigEdge branch = edgeFig((NetEdge) node("bleed").inletPort.getEdges().get(0));
		FigEdge other = edgeFig((NetEdge) node("regen_cold").inletPort.getEdges().get(0));
		assertEquals(branch.pointAlongPerimeter(0), other.pointAlongPerimeter(0)); // joint
		JMenuItem item = menu("AffSeparatedBranches");
		// The item toggles: after the first click its label becomes the joint-branches text, and a
		// second click brings the shared start points back.
		click(item);
		assertNotEquals(branch.pointAlongPerimeter(0), other.pointAlongPerimeter(0));
		assertEquals(text.getString("AffJointBranches"), item.getText());
		click(item);
		assertEquals(branch.pointAlongPerimeter(0), other.pointAlongPerimeter(0));
	}

	@Test
	void valuesOnTheLinks() throws Exception {
		openProject();
		open("gas_turbine_univ.dia");
		InfoEdge pipe = (InfoEdge) edgeFig((NetEdge) node("chamber").outletPort.getEdges().get(0));
		// The first click shows temperature and pressure in the pipe's text, and the second hides
		// them again.
		click(menu("Affiche_val"));
		String shown = pipe.infoText.getText();
		assertTrue(shown.contains("T = 900"), shown);
		assertTrue(shown.contains("p = 8"), shown);
		click(menu("Affiche_val"));
		assertFalse(pipe.infoText.getText().contains("T = 900"));
	}

	@Test
	void zoomingOutAndIn() throws Exception {
		Container palette = DiagramHelper.frame.getToolBar();
		// Each zoom step is 0.05. One step out gives 0.95, two steps in give 1.05, and baseZoom
		// follows the zoom.
		click(button(palette, text.getString("zoom_arriere")));
		assertEquals(0.95, DiagramHelper.zoom, 1e-9);
		click(button(palette, text.getString("zoom_avant")));
		click(button(palette, text.getString("zoom_avant")));
		assertEquals(1.05, DiagramHelper.zoom, 1e-9);
		assertEquals(1.05, DiagramHelper.baseZoom, 1e-9);
		click(button(palette, text.getString("zoom_arriere")));
		assertEquals(1.0, DiagramHelper.zoom, 1e-9);
	}

	/** Placing, moving and connecting act at the diagram point under the mouse, at zoom 1.2 then 0.8. */
	@Test
	void placingMovingAndConnectingAtAZoom() throws Exception {
		Container palette = DiagramHelper.frame.getToolBar();
		try {
			// Four steps in take the zoom from 1 to 1.2. reset keeps the zoom, so eight steps out
			// then reach 0.8.
			for (int i = 0; i < 4; i++)
				click(button(palette, text.getString("zoom_avant")));
			jobsAtTheZoom(1.2);
			reset();
			for (int i = 0; i < 8; i++)
				click(button(palette, text.getString("zoom_arriere")));
			jobsAtTheZoom(0.8);
		} finally {
			// The zoom is restored in finally so that later tests run at 1 even if a pass fails.
			DiagramHelper.zoom = DiagramHelper.baseZoom = 1;
		}
	}

	/** The mouse at the pixel of a diagram point acts at that point: the pixel is the point times the zoom. */
	static void jobsAtTheZoom(double z) throws Exception {
		assertEquals(z, DiagramHelper.zoom, 1e-9);
		// At 1.2 the diagram point (200,400) is pixel (240,480); at 0.8 it is (160,320).
		Point p = pixel(new Point(200, 400), z), q = pixel(new Point(500, 400), z);
		ThoptNode c = place(menu("compression"), p.x, p.y), d = place(menu("detente"), q.x, q.y);
		NodeFig cf = (NodeFig) c.getPresentation(), df = (NodeFig) d.getPresentation();
		// The node is centred on the diagram point within 1, even though it was placed at a scaled
		// pixel.
		assertEquals(200, centre(cf).x, 1);
		assertEquals(400, centre(cf).y, 1);
		click(new Point(5, 5), 1);
		// from is the pixel of a body point near the bottom edge, clear of the ports.
		Point at = cf.getLocation(), from = pixel(new Point(centre(cf).x, at.y + cf.getSize().height - 6), z);
		drag(from, new Point(from.x + 50, from.y - 50));
		// A 50-pixel drag moves the node 50 / z in the diagram: about 41.7 at 1.2 and 62.5 at 0.8,
		// checked within 1.
		assertEquals(at.x + 50 / z, cf.getX(), 1);
		assertEquals(at.y - 50 / z, cf.getY(), 1);
		drag(pixel(centre(cf.rightPortFig), z), pixel(centre(df.leftPortFig), z));
		NetEdge pipe = (NetEdge) model().getEdges().get(0);
		assertSame(c.outletPort, pipe.getSourcePort());
		assertSame(d.inletPort, pipe.getDestPort());
		// a double click on a node opens its element
		open("gas_turbine_univ.dia");
		// Opening a diagram keeps the current zoom.
		assertEquals(z, DiagramHelper.zoom, 1e-9);
		click(pixel(body("turbine"), z), 2);
		MenuPanel turbine = showing(thermo.thopt.DetenteTransfoFrame.class);
		assertEquals("turbine", turbine.getName());
		edt(turbine::dispose);
	}

	/**
	 * Rounds each coordinate: (200,400) at zoom 1.2 gives (240,480).
	 */
	static Point pixel(Point p, double z) {
		return new Point((int) Math.round(p.x * z), (int) Math.round(p.y * z));
	}

	@Test
	void resizingTheDrawing() throws Exception {
		click(menu("dim_plan"));
		PanelSizeFrame f = showing(PanelSizeFrame.class);
		edt(() -> {
			f.widthField.setText("3000");
			f.heightField.setText("1500");
		});
		// OK applies the size to DiagramHelper and to the editor component, then disposes the
		// window.
		click(f.okButton);
		assertEquals(new java.awt.Dimension(3000, 1500), DiagramHelper.drawingSize);
		assertEquals(new java.awt.Dimension(3000, 1500), ed().getJComponent().getPreferredSize());
		assertFalse(f.isDisplayable());
	}

	@Test
	void printingCancelledWithoutAPrinter() throws Exception {
		open("gas_turbine_univ.dia");
		click(menu("Imprimer"));
		// the print dialog (or the message that there is no printer) was closed, and the editor is back
		assertFalse(Dialogs.seen().isEmpty());
		// The editor is left with the default cursor.
		assertEquals(java.awt.Cursor.DEFAULT_CURSOR, DiagramHelper.frame.getCursor().getType());
	}

	@Test
	void openingADiagramFileFromTheFileMenu() throws Exception {
		// the stored file, as the libraries pass it; the file dialog is the other way in
		DiagramHelper.snapToGrid = true;
		DiagramHelper.currentType = AppConstants.userDir + File.separator + "schema" + File.separator;
		DiagramHelper.title = "gas_turbine.dia";
		try {
			// snapToGrid is turned off again in finally, even if opening fails.
			click(menu("Ouvrir"));
		} finally {
			DiagramHelper.snapToGrid = false;
		}
		assertEquals(7, model().getNodes().size());
		assertEquals(7, model().getEdges().size());
		assertEquals("gas_turbine.dia", DiagramHelper.label);
		assertTrue(DiagramHelper.frame.getTitle().endsWith("gas_turbine.dia"));
		// The toggle item is enabled once a diagram is open.
		assertTrue(DiagramHelper.frame.toggleItem.isEnabled());
	}

	@Test
	void schemaLibraryListsAndOpensTheDiagrams() throws Exception {
		click(menu("LibSchem"));
		SchemaLibraryFrame lib = showing(SchemaLibraryFrame.class);
		// The row is found through fileNames, then checked in the table: column 3 is the language
		// and column 4 the description.
		int row = java.util.Arrays.asList(lib.fileNames).indexOf("gas_turbine.dia");
		assertEquals("gas_turbine.dia", lib.table.getValueAt(row, 0));
		assertEquals("en", lib.table.getValueAt(row, 3));
		assertEquals("Diagram of the example project gas_turbine", lib.table.getValueAt(row, 4));
		edt(() -> lib.table.setRowSelectionInterval(row, row));
		Dialogs.answer(text.getString("Ouvrir"));
		// A press with click count 2 on the selected row asks for confirmation, which is answered
		// beforehand, then opens the diagram.
		edt(() -> lib.table.dispatchEvent(new MouseEvent(lib.table, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 2, false)));
		assertTrue(seen(text.getString("Conf_ouvr_schem") + "gas_turbine.dia"));
		assertEquals(7, model().getNodes().size());
		assertTrue(DiagramHelper.frame.getTitle().endsWith("gas_turbine.dia"));
		edt(lib::dispose);
	}

	@Test
	void associatedProjectListsAndOpensTheProjectOfTheDiagram() throws Exception {
		open("gas_turbine.dia");
		click(menu("LibProjAss"));
		ProjectBrowser b = showing(ProjectBrowser.class);
		JTable t = (JTable) Dialogs.find(b, JTable.class);
		// Exactly one project is associated with this diagram.
		assertEquals(1, t.getRowCount());
		assertEquals("gas_turbine.prj", t.getValueAt(0, 1));
		edt(() -> t.setRowSelectionInterval(0, 0));
		Dialogs.answer(text.getString("Ouvrir"));
		edt(() -> t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 2, false)));
		assertEquals("Regenerative gas turbine (localized format)", frame.projectName);
		// The loaded project names the diagram's file.
		assertEquals(DiagramHelper.title, frame.getSchemaName()); // the project names the diagram's file
		edt(b::dispose);
	}

	@Test
	void nameAndDescription() throws Exception {
		onShow(PropertiesDialog.class, d -> {
			DescriptionPanel p = (DescriptionPanel) ((PropertiesDialog) d).tabbedPane.getComponentAt(0);
			p.nameField.setText("Turbine");
			p.descriptionArea.setText("A gas turbine");
			((PropertiesDialog) d).applyAllButton.doClick();
		});
		// The description item writes the name into DiagramHelper.label and the description into
		// statusText.
		click(menu("Descriptif"));
		assertEquals("Turbine", DiagramHelper.label);
		assertEquals("A gas turbine", DiagramHelper.statusText);
	}

	@Test
	void multipleSelectionManagerAndItsKeys() throws Exception {
		openProject();
		open("gas_turbine_univ.dia");
		click(menu("gest_sel_mult"));
		DiagramWindow w = DiagramHelper.mainWindow;
		assertTrue(w.isShowing());
		InfoEdge pipe = (InfoEdge) edgeFig((NetEdge) node("chamber").outletPort.getEdges().get(0));
		// Selects the turbine and one pipe; the pipe is listed as its point, 4.
		edt(() -> ed().getSelectionManager().select(new Vector(List.of(fig("turbine"), pipe))));
		click(menu("maj_selection")); // F6
		assertEquals(2, w.rows.size());
		assertEquals("turbine", ((Object[]) w.rows.get(0))[0]);
		assertEquals("4", ((Object[]) w.rows.get(1))[0]);
		assertEquals("point", ((Object[]) w.rows.get(1))[1]);

		CompositionListener p4 = frame.findPoint("4");
		edt(() -> {
			p4.fieldTemperature.setValueAndDisplay(1000., 2);
			p4.fieldTemperature.postActionEvent(); // Enter: the point is calculated
		});
		click(menu("recalc_selection")); // F7 refreshes the listed elements
		// -431.542 - 30 = -461.542; after point 4 changes, the recalculated turbine must fall
		// below that.
		assertTrue(frame.findElementFrame("turbine").energyValue < -431.542 - 30);
		click(menu("aff_selection")); // F8 shows the values on the selected links only
		// Values are shown on the selected pipe.
		assertTrue(pipe.showInfo);
		assertEquals(KeyEvent.VK_F8, menu("aff_selection").getAccelerator().getKeyCode());
		edt(w::dispose);
	}

	@Test
	void recalculatingTheProjectWithF5() throws Exception {
		openProject();
		CompositionListener p4 = frame.findPoint("4");
		edt(() -> {
			p4.fieldTemperature.setValueAndDisplay(1000., 2);
			p4.fieldTemperature.postActionEvent(); // Enter: the point is calculated
		});
		// After point 4 is recalculated, the turbine waits in corpsCollection; F5 recalculates the
		// project and removes it from there.
		assertTrue(frame.corpsCollection.contains(frame.findElementFrame("turbine")));
		click(menu("recalc_projet"));
		assertEquals(KeyEvent.VK_F5, menu("recalc_projet").getAccelerator().getKeyCode());
		assertFalse(frame.corpsCollection.contains(frame.findElementFrame("turbine")));
		assertTrue(frame.findElementFrame("turbine").energyValue < -431.542 - 30);
	}

	@Test
	void saveAndSaveAsAreRefused() throws Exception {
		open("gas_turbine_univ.dia");
		click(DiagramHelper.frame.toggleItem); // Ctrl+S
		click(menu("Sauversous"));
		// Both Save and Save As show the no-access message, so it is seen twice.
		assertEquals(2, Dialogs.seen().stream().filter(s -> s.contains(text.getString("menuNonAccess"))).count());
	}
}
