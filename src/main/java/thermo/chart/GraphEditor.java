/*
 * Plots a reference chart of curves together with user cycles of thermodynamic points, and offers
 * a table editor for those points. Reference curves are read from a binary file into rawValues,
 * and recomputeScales turns them into plotData (logarithms on log axes) and derives the axis
 * ranges, steps and pixel scales that every drawing method uses. paintGraph draws in a fixed
 * order: background, reference curves, cycles, white margin masks, axes, cursor, captions, title
 * and legend. Cycles are ChartSeries objects kept in the cycles vector; they are read from and
 * written to tab-separated files, and edited through a JTable whose rows live in tableData, with
 * tempData as scratch for each insert, delete or move. Many methods are left empty here and called
 * at fixed points of these flows, so an override can add behaviour there.
 */
package thermo.chart;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.MenuBar;
import java.awt.MenuShortcut;
import java.awt.Polygon;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.RepaintManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import fluid.corps.CompositionEditor;
import fluid.corps.GasCatalog;
import fluid.corps.Corps;
import thermo.thopt.LicenseChecker;

import unnamed.AppConstants;
import unnamed.ChoiceDialog;
import unnamed.FontMenu;
import unnamed.FontMenuItem;
import unnamed.LicenseFrame;
import unnamed.MessageDialog;
import unnamed.NoticeException;
import unnamed.QuickReferenceFrame;


/**
 * Receives its own menu and button clicks through actionPerformed, which tells sources apart by
 * identity, and the reference-curve checkbox changes through itemStateChanged.
 */
public class GraphEditor extends JFrame implements ActionListener, ItemListener {
	protected int bgBlue;
	protected String workingDirectory;
	/**
	 * Name typed for a new point in addPoint; null when the dialog is cancelled, which skips the
	 * insert.
	 */
	protected transient String pointNameInput;
	public double referenceTemp;
	protected FontMenuItem lineWidthItem;
	/**
	 * Position within a group of curvesPerGroup whose legend swatch is drawn darker; 6 after
	 * construction, so with 9 per group the swatches of curves 6, 15, 24 and so on are
	 * highlighted.
	 */
	public int legendHighlightIndex;
	protected String statusText;
	/**
	 * Pixel shift of yOrigin from yMin, negative because screen y grows downward; set by
	 * recomputeScales.
	 */
	protected int yOriginOffset;
	protected String caption;
	protected LicenseFrame licenseFrame;
	/**
	 * Cycle being filled by readCycleFile and also the loop variable of paintCurves, so after a
	 * repaint it refers to the last cycle in cycles.
	 */
	public ChartSeries currentCycle;
	/**
	 * Number of reference curves: 10 from initDefaults, then whatever loadBinaryData reads. It
	 * sizes curveColors and legendLabels and divides the legend height into rows.
	 */
	protected int curveCount;
	protected Font dialogFont;
	protected Font labelFont, tableFont;
	protected FontMenu clickValueMenu;
	/**
	 * Reference curve coordinates as drawn, indexed [curve][0 for x, 1 for y][point]; on a log
	 * axis they hold the natural logarithm of rawValues. Filled by computeLogValues.
	 */
	protected double[][][] plotData;
	protected JButton downButton;
	protected int panelBottom;
	protected JButton recalcButton;
	boolean defaultsEnabled;
	protected int fontSize;
	/**
	 * Unit text drawn under xAxisLabel at the lower right of the plot.
	 */
	protected String xAxisUnit;

	/**
	 * Localised names of the four evolution kinds offered when rows are inserted between two
	 * points; computeIsoline compares its type against the same bundle entries.
	 */
	protected String[] evolutionTypes;

	protected Font menuFont;
	/**
	 * False after construction, so arrow keys move nothing until it is set; Escape hides the
	 * cursor either way.
	 */
	protected boolean keyCursorEnabled;


	protected FontMenuItem eraseCycleItem;
	protected JButton cancelButton;

	/**
	 * Pixels per data unit along x, plotWidth / (xMax - xMin); 1200 px over 0 to 600 gives 2.
	 */
	protected double xScale;
	protected boolean yLog;

	/**
	 * The saved* fields together with pendingYMin and pendingYMax hold axis settings that
	 * restoreSettings (Y) and saveSettings (X) copy into the live fields; the pixel scales only
	 * follow once recomputeScales runs.
	 */
	protected boolean savedAutoYOrigin;

	/**
	 * Position within each group of curvesPerGroup whose plotted curve is drawn darker; 6 after
	 * construction.
	 */
	public int curveHighlightIndex;
	protected int screenResolution;

	/**
	 * Third caption line printed by drawLabels; when it is empty drawLabels switches to a two-line
	 * layout. All three caption lines must be non-null because drawLabels calls equals on them.
	 */
	protected transient String labelLine3;
	protected JButton deleteButton;
	protected double yMax;
	protected int bgRed;
	protected boolean autoXStep;

	protected String title;
	/**
	 * Checkbox items relabelled from currentChart.curveNames by updateCurveLabels; null entries
	 * are skipped.
	 */
	public CheckboxMenuItem[] curveItems;
	protected JButton copyButton;
	/**
	 * Pixels per data unit along y, plotHeight / (yMax - yMin).
	 */
	protected double yScale;
	protected double xMax;
	protected FontMenuItem saveCycleItem;
	protected boolean savedAutoYRange;

	public int defaultColumns;
	/**
	 * Toggled from the chart menu; with it set, fillBackground paints a white block shifted by
	 * reliefOffset instead of the background colour.
	 */
	protected boolean reliefEnabled;
	protected int borderWidth;
	protected double savedYOrigin;
	protected JLabel descriptionLabel;
	protected FontMenu auxMenu;
	/**
	 * Curves per group, 9; paintGraph uses i % curvesPerGroup to find a curve's position inside
	 * its group for highlighting.
	 */
	public int curvesPerGroup;
	/**
	 * True while the point editor frame exists; openCycleEditor asks before replacing it, and
	 * readCycleFile rebuilds it when a cycle is loaded meanwhile.
	 */
	protected boolean editorOpen;
	protected JButton insertButton;
	protected boolean savedAutoXRange;
	/**
	 * Whether cycle points are joined by strokes in paintCurves; when false each point gets a
	 * small cross instead.
	 */
	protected boolean pointsLinked;
	/**
	 * Rows shown by the point editor: [row][0] is the point name and [row][1..6] are numbers
	 * stored as locale-formatted strings. Row edits rebuild this array instead of resizing it.
	 */
	protected Object[][] tableData;
	/**
	 * Alternates with each key event so that only every other event moves the cursor.
	 */
	protected transient boolean keyRepeatToggle;

	protected boolean autoXMinorStep;
	protected JTable table;

	protected FontMenuItem reliefItem;
	protected double yMin;
	/**
	 * Directory ending in a separator; param.txt, the quick reference text and files opened
	 * without a path are resolved against it.
	 */
	protected String dataDirectory;
	protected FontMenuItem quitItem;
	/**
	 * Drawing width, 15/16 of the panel width; the title is centred on half of it.
	 */
	protected int drawWidth;
	/**
	 * Height of the plot box, panelBottom - topMargin.
	 */
	protected int plotHeight;
	protected boolean yGridEnabled;
	protected Font baseFont;
	/**
	 * Metrics of baseFont, used to measure tick labels; recomputed whenever baseFont changes.
	 */
	protected FontMetrics baseMetrics;
	/**
	 * Gap above the plot box, taken from screen width in initDefaults and from frame height in
	 * resizeFonts; the caption lines are centred in it.
	 */
	protected int topMargin;

	/**
	 * Created only when NoticeException.debugMode is false; the licence menu item reads its
	 * licenseText, note and licenseKey.
	 */
	protected LicenseChecker pluginLoader;

	protected boolean autoYRange;
	protected JFrame editorFrame;

	protected double xMin;
	protected FontMenu fileMenu;
	/**
	 * Passed to saveParams on quit and set by loadFileByName before loadParams.
	 */
	protected File paramFile;

	protected FontMenuItem openItem;
	/**
	 * Ten colours reused cyclically by buildColors.
	 */
	protected Color[] palette;
	protected FontMenu cycleMenu;
	protected transient String primaryName;

	protected FontMenuItem editCycleItem;
	/**
	 * Diagram variants; selectCurve makes current the one whose axis label matches and ticks the
	 * diagramItems entry at the same index.
	 */
	public ChartBase[] chartTypes;
	protected int sidePanelWidth;
	protected transient boolean busy;

	protected boolean autoXRange;
	/**
	 * Passed to getPrintJob, which may record the user's print choices in it; initDefaults and
	 * resizeFonts replace it with an empty set.
	 */
	protected Properties printProperties;
	/**
	 * Size of chartPanel captured by layoutPanels; most drawing geometry is a fraction of it.
	 */
	protected Dimension panelSize;
	/**
	 * Reference curve names by curve index, 60 slots; loadBinaryData fills indices 0 to 37 and
	 * refreshRowLabels copies them into legendLabels.
	 */
	protected String[] curveNames;
	/**
	 * All loaded cycles in drawing order, starting with editedCycle; cycleCount is set to its size
	 * after each change here.
	 */
	public Vector cycles;
	protected transient String labelLine1;
	protected GasCompositionEditor compositionEditor;
	protected double pendingYMax;
	protected String[] tableHeaders;
	protected String xAxisLabel;
	protected boolean savedAutoYStep;
	/**
	 * Reused buffer for the directory plus file name chosen in openFile.
	 */
	protected StringBuffer openPath;
	protected Color highlightColor;
	public int cycleCount;
	protected double xOrigin;
	protected GasCatalog gasCatalog;
	/**
	 * Assembled by initLicense and handed to LicenseChecker.
	 */
	public String licenseFileName;
	protected int modeIndex;
	protected double savedXMax;
	/**
	 * Sizes of the five curve groups, read by curveIndexAt to map a curve index to its group;
	 * buildColors writes i % 10 into the first groupCount entries.
	 */
	public int[] curveGroupSizes;

	/**
	 * Cycle the point editor works on; the constructor creates it and puts it first in cycles.
	 * saveCycle, commitRows and the erase item act on it.
	 */
	public ChartSeries editedCycle;
	/**
	 * Key events seen, counted from 1 to 11 and then restarted, to pick which events move the
	 * cursor.
	 */
	protected int keyPressCount;
	public double scaleFactor;
	/**
	 * Created lazily by showCycleManager or by the cycle manager menu item, then reused;
	 * setCycleTitle forwards renames to it.
	 */
	ColorPanel cycleManager;
	public Corps currentCorps;
	/**
	 * View position of each of the seven columns, keyed by header, saved by resolveColumns before
	 * the editor closes and replayed by applyColumnOrder on the next table.
	 */
	protected int[] columnOrder;
	protected String referencePrefix;
	JTextArea descriptionArea;
	/**
	 * Row count of tableData; every row operation updates it together with the array.
	 */
	protected int rowCount;
	protected String[] extraLabels;
	protected int plotWidth;
	protected FontMenu chartMenu;
	/**
	 * Always a single newline, whatever the platform; with fieldSeparator it shapes cycle files.
	 */
	protected String lineSeparator;
	protected FontMenuItem xAxisItem;
	protected FontMenu helpMenu;
	boolean initialized;
	protected FontMenuItem referenceItem;

	protected double pendingYMin;
	protected File openedFile;
	/**
	 * Set to false at the end of paintGraph.
	 */
	protected Boolean paintDirty;
	protected boolean autoYOrigin;

	/**
	 * Predefined cursor type restored after the wait cursor; 0 is Cursor.DEFAULT_CURSOR.
	 */
	protected int cursorType;

	protected boolean savedAutoYMinorStep;

	protected String unitLabel;
	protected int spareCount;
	protected int leftMargin;
	protected FontMenuItem aboutItem;
	protected JScrollPane tableScroll;
	protected double savedXMin;

	protected String[] headers;
	transient short stateCode;
	protected FontMenuItem compositionItem;
	protected FontMenuItem yAxisItem;
	/**
	 * Set once layoutPanels has computed the plot geometry.
	 */
	protected boolean laidOut;
	protected boolean savedAutoXOrigin;
	public double stepValue;

	protected JTextField titleField;
	protected double yStep;
	/**
	 * Per curve, read as a point count by loadBinaryData and then lowered by one, so afterwards it
	 * holds the index of the last point; drawing loops over p = 1 .. pointCounts[i] join point p -
	 * 1 to point p.
	 */
	protected int[] pointCounts;
	protected JTableHeader tableHeader;
	transient short stateFlags;
	protected int fontHeight;
	protected JButton printButton;

	/**
	 * Graphics of the paint in progress, stored by paintGrid, paintCurves, fillBackground and
	 * fillBackgroundLogo; drawCursor draws on it, so it is only meaningful during a paint after
	 * one of those ran.
	 */
	protected transient Graphics currentGraphics;
	protected int sideMargin;

	public ChartBase currentChart;
	/**
	 * Scratch copy used by every row operation; computeIsoline and fillPlaceholderRows write into
	 * it directly while insertRows is building the new layout.
	 */
	protected Object[][] tempData;
	protected transient Toolkit toolkit;
	protected FontMenu temperatureMenu;

	protected double xStep;
	/**
	 * Row remembered by the first click of the copy button; the second click pastes it.
	 */
	protected int copiedRow;
	/**
	 * One thousandth of the x range, recomputed on each key event.
	 */
	protected double cursorStepX;

	protected boolean savedYGrid;
	protected FontMenuItem linkPointsItem;
	protected int legendOffset;
	protected int plotBottom;
	protected TableModel tableModel;

	protected String footer;

	protected int bgGreen;
	/**
	 * Keyboard cursor position in data units before any log transform; drawCursor applies the
	 * logarithm itself.
	 */
	protected double cursorX;
	protected transient boolean cursorVisible;
	protected boolean savedXGrid;
	/**
	 * Visibility of the five curve groups, toggled by itemStateChanged; paintGraph skips every
	 * curve whose group is hidden.
	 */
	public boolean[] curveGroupVisible;
	protected FontMenuItem loadCycleItem;
	protected JLabel titleLabel;
	protected double savedXOrigin;
	protected int legendIndex;
	protected ColorChooserDialog colorChooser;
	public CheckboxMenuItem[] diagramItems;
	protected int selectedCurve;
	protected JFrame referenceFrame;
	protected boolean xGridEnabled;
	protected JButton validateButton;
	/**
	 * Reference curve data as read from the binary file, indexed [curve][0 for x, 1 for y][point];
	 * computeLogValues derives plotData from it.
	 */
	protected double[][][] rawValues;
	protected transient String secondaryName;
	protected double cursorStepY;
	protected boolean autoYStep;
	protected transient String labelLine2;
	protected double cursorY;
	/**
	 * Diagram setup: its kelvinOffset converts the temperature column, and its diagramType and
	 * selectedCorps pick the title in loadBinaryData. It must be set before those run.
	 */
	protected DiagConfig gasSetup;
	protected MenuBar menuBar;
	public String cycleDirectory;
	protected FontMenuItem t0Item;
	protected String yAxisLabel;
	public int groupSize;
	protected int xOriginOffset;
	protected int reliefOffset;
	protected String[] legendLabels;
	protected int fontDescent;
	public boolean modified;
	/**
	 * Added to a row's y so text is centred on it: ascent minus half of ascent plus descent, e.g.
	 * ascent 12 and descent 4 give 4.
	 */
	protected int textBaselineOffset;
	/**
	 * messages, labels and defaultBundle are all loaded from AppConstants.bundleName in
	 * AppConstants.defaultLocale, and the code reads keys from any of them.
	 */
	protected static ResourceBundle defaultBundle;
	protected JPanel descriptionPanel;
	/**
	 * Set instead of ending the JVM when exitOnQuit is false, so the owner of the frame can see
	 * that quitting was confirmed.
	 */
	public boolean quitRequested;
	protected boolean savedAutoXStep;
	protected int selectedRow;
	protected Image logo;
	protected double savedYStep;
	protected FontMenuItem cycleManagerItem;
	protected int fontAscent;
	protected Dimension screenSize;
	private static final long serialVersionUID = -5799554698130962584L;
	protected boolean autoYMinorStep;
	public CompositionEditor componentTypes;
	protected FontMenu displayMenu;
	protected FontMenu editMenu;
	protected int screenWidth;
	/**
	 * Filled in the constructor while primaryName and secondaryName are still null; later
	 * assignments to those fields do not reach this array.
	 */
	protected transient Object[] nameArray;
	protected JScrollPane descriptionScroll;
	protected static ResourceBundle messages = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.defaultLocale);
	protected static ResourceBundle labels = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.defaultLocale);
	protected String extraText;
	public PrintableChartPanel chartPanel;
	protected double savedXStep;
	protected boolean xLog;
	protected double savedYMinorStep;
	/**
	 * Name of the cycle file being read, without its directory; shown in the message when reading
	 * fails.
	 */
	protected StringBuffer cycleFileName;
	protected String noteText;
	/**
	 * 0 draws one-pixel lines; otherwise drawSegment and the thick helpers fill a quadrilateral
	 * that wide. The width menu item flips it between 1 and 2.
	 */
	public int lineThickness;
	boolean printMode;
	/**
	 * One colour per reference curve, built by buildColors from palette.
	 */
	protected Color[] curveColors;
	protected double yMinorStep;
	/**
	 * Number of curve groups, 1 after initDefaults; rowAtY divides legend rows among them.
	 */
	public int groupCount;


	protected JPanel titlePanel;
	protected boolean savedYLog;
	protected double savedXMinorStep;
	protected double yOrigin;
	protected boolean autoXOrigin;
	protected boolean dirty;
	/**
	 * Tab; separates fields in cycle files and in the header line.
	 */
	protected String fieldSeparator;
	protected boolean savedAutoXMinorStep;
	protected double xMinorStep;
	public boolean exitOnQuit = true;
	/** Temperature unit and Celsius-to-Kelvin offset of the charts without a DiagConfig. */
	public String tempUnit;
	public double tempOffset;
	protected boolean savedXLog;

	protected Font legendFont;
	protected FontMenuItem printItem;
	protected Object[] newRow;
	/**
	 * Fill of the plot area; grid lines are drawn white when its red, green and blue sum to less
	 * than 500 and black otherwise.
	 */
	protected Color backgroundColor;
	public double offset;
	protected JLabel headerLabel;
	protected JButton upButton;
	protected FontMenuItem licenceItem;

	static {
		// Loaded before any instance exists because the constructor reads the evolution names and
		// the default cycle title from it.
		defaultBundle = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.defaultLocale);
	}

	/**
	 * Opens the point editor for editedCycle, first asking to close an editor already open. The
	 * frame holds the table in the centre, action buttons below, move-up and move-down buttons at
	 * the right, and title, description and a column hint above; every button reports to
	 * actionPerformed.
	 */
	public void openCycleEditor() {
		// Wait cursor (type 3) while the frame is built.
		setCursor(Cursor.getPredefinedCursor(3 ));

		boolean cycleEditorOK = true;

		// Closing an open editor saves its column order first so applyColumnOrder can replay it on
		// the new table.
		if (editorOpen) {
			cycleEditorOK = AppConstants.showConfirmDialog(
					GraphEditor.this,
					messages.getString("OK"),
					messages.getString("Annuler"),
					messages.getString("ATTENTION"),
					messages.getString("Editeur_ferme"));

			if (cycleEditorOK) {
				editorOpen = false;
				resolveColumns();
				editorFrame.dispose();
			}
		}
		if (cycleEditorOK) {
			// One empty row per point, seven columns; nothing in this method fills the cells.
			tableData = new Object[editedCycle.pointCount][7];
			newRow = new Object[7];
			rowCount = editedCycle.pointCount;
			// Called before the frame is built; empty here.
			updateHeaders();
			// matchesFilter answers true here, so the warning only appears when an override says
			// otherwise.
			if (!matchesFilter()) {
				JOptionPane.showMessageDialog(
						this, messages.getString("Attention___le_corps_enreg"));
			}
			editorFrame = new JFrame(new StringBuffer(String.valueOf(messages.getString("Pts_cycle")))
							.append(editedCycle.cycleName).append(" / ")
							.append(editedCycle.subtitle).toString());
			editorOpen = true;
			// The model is given this editor; the column header is taken from the new table before
			// the saved column order is applied.
			tableModel = new GridTableModel(this);
			table = new JTable(tableModel);
			tableHeader = table.getTableHeader();
			applyColumnOrder();
			tableScroll = new JScrollPane(table);
			// Table area is the plot width by half the plot height, e.g. 1200 by 269 for a 538 px
			// plot.
			tableScroll.setPreferredSize(new Dimension(plotWidth, (int) (plotHeight * 0.5)));
			editorFrame.getContentPane().setLayout(new BorderLayout());
			editorFrame.getContentPane().add(tableScroll, BorderLayout.CENTER);
			Container controlPanel = Box.createHorizontalBox();
			insertButton = new JButton(messages.getString("Ins"));
			insertButton.addActionListener(this);
			copyButton = new JButton(messages.getString("Copier"));
			copyButton.addActionListener(this);
			deleteButton = new JButton(messages.getString("Suppr"));
			deleteButton.addActionListener(this);
			recalcButton = new JButton(messages.getString("Recalc"));
			recalcButton.addActionListener(this);
			validateButton = new JButton(messages.getString("valider"));
			validateButton.addActionListener(this);
			printButton = new JButton(messages.getString("Imprimer"));
			printButton.addActionListener(this);
			cancelButton = new JButton(messages.getString("Annuler"));
			cancelButton.addActionListener(this);
			controlPanel.add(Box.createGlue());
			controlPanel.add(insertButton);
			controlPanel.add(Box.createGlue());
			controlPanel.add(copyButton);
			controlPanel.add(Box.createGlue());
			controlPanel.add(deleteButton);
			controlPanel.add(Box.createGlue());
			controlPanel.add(recalcButton);
			controlPanel.add(Box.createGlue());
			controlPanel.add(validateButton);
			controlPanel.add(Box.createGlue());
			controlPanel.add(printButton);
			controlPanel.add(Box.createGlue());
			controlPanel.add(cancelButton);
			controlPanel.add(Box.createGlue());
			editorFrame.getContentPane().add(controlPanel, BorderLayout.SOUTH);
			// Called after the button row is added and before the arrow column; empty here.
			onPreLayout();
			Container arrowPanel = Box.createVerticalBox();
			upButton = new JButton("^");
			downButton = new JButton("v");
			upButton.addActionListener(this);
			downButton.addActionListener(this);
			upButton.setFont(new Font("SansSerif", Font.BOLD, 12));
			downButton.setFont(new Font("SansSerif", Font.BOLD, 12));
			arrowPanel.add(Box.createGlue());
			arrowPanel.add(upButton);
			arrowPanel.add(downButton);
			arrowPanel.add(Box.createGlue());
			editorFrame.getContentPane().add(arrowPanel, BorderLayout.EAST);
			titlePanel = new JPanel();
			titlePanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));
			descriptionPanel = new JPanel();
			descriptionPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));
			titleLabel = new JLabel(messages.getString("Titre_du_cycle"));
			titleField = new JTextField();
			titleField.setPreferredSize(new Dimension((int) (plotWidth * 0.5),
					(int) (plotHeight * 0.05)));
			if (editedCycle != null) {
				titleField.setText(editedCycle.title);
			} else {
				titleField.setText("");
			}
			// Title edits go to TextFieldListener and description edits to TextFieldSanitizer,
			// both given this editor.
			TextFieldListener titleListener = new TextFieldListener(this);
			titleField.getDocument().addDocumentListener(titleListener);
			descriptionLabel = new JLabel(messages.getString("Descriptif"));
			descriptionArea = new JTextArea();
			descriptionArea.setWrapStyleWord(true);
			descriptionScroll = new JScrollPane(descriptionArea);
			descriptionScroll.setPreferredSize(new Dimension((int) (plotWidth * 0.5),
					(int) (plotHeight * 0.15)));
			descriptionArea.setLineWrap(true);
			descriptionArea.setText(editedCycle.description);
			TextFieldSanitizer descriptionSanitizer = new TextFieldSanitizer(
					this);
			descriptionArea.getDocument().addDocumentListener(descriptionSanitizer);
			titlePanel.add(titleLabel);
			titlePanel.add(titleField);
			titlePanel.setPreferredSize(new Dimension((int) (plotWidth * 1.1),
					(int) (plotHeight * 0.12)));
			descriptionPanel.add(descriptionLabel);
			descriptionPanel.add(descriptionScroll);
			descriptionPanel.setPreferredSize(new Dimension((int) (plotWidth * 1.1),
					(int) (plotHeight * 0.2)));
			Container panelWrapper = new JPanel();
			panelWrapper.setLayout(new BorderLayout());
			panelWrapper.add(titlePanel, BorderLayout.NORTH);
			panelWrapper.add(descriptionPanel, BorderLayout.CENTER);
			headerLabel = new JLabel(messages.getString("Premieres_colonnes"));
			headerLabel.setPreferredSize(new Dimension((int) (plotWidth * 1.1),
					(int) (plotHeight * 0.1)));
			panelWrapper.add(headerLabel, BorderLayout.SOUTH);
			editorFrame.getContentPane().add(panelWrapper, BorderLayout.NORTH);
			// pack sizes the frame from the preferred sizes set above, all fractions of plotWidth
			// and plotHeight.
			editorFrame.pack();
			editorFrame.setVisible(true);

			// Listeners are added once the frame is shown: one reacts to resizing, one to the
			// window closing.
			editorFrame.addComponentListener(new FontResizeListener(this));
			editorFrame.addWindowListener(new WindowCloseListener(this));
			// Stepping through these cursors ends on AppConstants.waitCursor. Only the last
			// call decides what stays visible.
			setCursor(Cursor.getPredefinedCursor(1 ));
			setCursor(Cursor.getPredefinedCursor(cursorType));
			setCursor(AppConstants.waitCursor);
		}
		return;
	}

	/**
	 * Fourth line of a saved cycle file. readCycleData takes that line's first token as the
	 * subtitle and the second as evolution types, so an empty string gives an empty subtitle.
	 */
	public String getExtraHeader() {
		return "";
	}

	// Fills the intermediate rows between a point and the next one along the chosen evolution
	public void computeIsoline(Corps gas, int point, int seg, String type) {


		// Endpoints come from tableData rows point and point + 1. P_init is column 3 plus
		// kelvinOffset, which reverses the subtraction fillTableRow applies to gas.temperature;
		// T_init is column 2 and x_init is column 6, the quality.
		double P_init = getPressure(point);
		double T_init = getYValue(point);
		double x_init = getXValue(point);


		double P_final = getPressure(point + 1);
		double T_final = getYValue(point + 1);
		double x_final = getXValue(point + 1);

		// x walks linearly from P_init and y geometrically from T_init; each gas.setState call
		// takes them in that order, followed by a quality.
		double dx = 0;
		double dy = 0;
		double x = P_init;
		double y = T_init;

		// Prints both endpoints to standard output on every call.
		System.out.println(new StringBuffer("T0 ").append(P_init).append(" P0 ")
				.append(T_init).append(" x0 ").append(x_init).append(" T1 ")
				.append(P_final).append(" P1 ").append(T_final).append(" x1 ")
				.append(x_final).toString());

		// seg intermediate rows split the span into seg + 1 equal steps: with seg 4, AA is 0.2.
		double AA = 1. / (seg + 1);
		double yy, xx;

		// The type is matched against the same bundle entries that fill evolutionTypes, so the
		// localised choice from the insert dialog selects a branch; an unknown type writes no
		// rows.
		if (type.equals(defaultBundle.getString("isotherme"))) {
			// Linear step for x, geometric ratio for y. Example with seg 4: x from 300 to 350
			// steps by 10, giving 310 to 340; y from 1 to 32 has ratio 32^0.2 = 2, giving 2, 4, 8,
			// 16.
			dy = (P_final - P_init) * AA;
			yy = Math.pow(T_final / T_init, AA);

			// Both endpoints share a quality, so every row keeps x_init's quality.
			if (x_init == x_final) {
				for (int i = 0; i < seg; i++) {
					x += dy;
					y *= yy;
					gas.setState(x, y, x_init);
					fillTableRow(gas, point, i);
				}
			} else if ((x_init == 1) && ((x_final > 0) && (x_final < 1))) {

				// Start at quality 1, end inside the two-phase region: seg - 1 stepped rows, then
				// a last row on the quality-1 saturation state from getSatPressure at the start's
				// first coordinate.
				for (int i = 0; i < seg - 1; i++) {
					x += dy;
					y *= yy;
					gas.setState(x, y, x_init);
					fillTableRow(gas, point, i);
				}
				gas.setState(P_init, gas.getSatPressure(P_init, 1), 1);
				fillTableRow(gas, point, seg - 1);
			} else if ((x_final == 1) && ((x_init > 0) && (x_init < 1))) {

				// Two-phase start, quality-1 end: row 0 is the saturation state and the remaining
				// rows step with quality 1.
				gas.setState(P_init, gas.getSatPressure(P_init, 1), 1);
				fillTableRow(gas, point, 0);

				for (int i = 1; i < seg; i++) {
					x += dy;
					y *= yy;
					gas.setState(x, y, 1);
					fillTableRow(gas, point, i);
				}
			} else if ((x_init == 0) && ((x_final > 0) && (x_final < 1))) {

				// Quality-0 counterpart of the case above, except that the saturation row uses the
				// end point's first coordinate.
				for (int i = 0; i < seg - 1; i++) {
					x += dy;
					y *= yy;
					gas.setState(x, y, 0);
					fillTableRow(gas, point, i);
				}
				gas.setState(P_final, gas.getSatPressure(P_final, 0), 0);
				fillTableRow(gas, point, seg - 1);
			} else if ((x_final == 0) && ((x_init > 0) && (x_init < 1))) {

				// Two-phase start, quality-0 end: row 0 is the quality-0 saturation state, the
				// rest step with quality 0.
				gas.setState(P_init, gas.getSatPressure(P_init, 0), 0);
				fillTableRow(gas, point, 0);

				for (int i = 1; i < seg; i++) {
					x += dy;
					y *= yy;
					gas.setState(x, y, 0);
					fillTableRow(gas, point, i);
				}
			} else if ((x_init == 1) && (x_final == 0)) {

				// From quality 1 to 0: step while y stays below the quality-1 saturation value at
				// x. n ends on the step that failed the test, or on seg - 1 if none did. Example
				// with seg 5 failing at i = 2: rows 0 and 1 are single-phase, row 2 is the
				// quality-1 saturation state, row 3 the quality-0 one, and row 4 resumes stepping.
				int n = -1;

				for (int i = 0; i < seg; i++) {

					n++;
					x += dy;
					y *= yy;

					if (y < gas.getSatPressure(x, 1)) {
						gas.setState(x, y, x_init);
						fillTableRow(gas, point, i);
					} else {
						break;
					}
				}


				// x and y were already advanced on the failing step, so both saturation rows sit
				// at that x.
				gas.setState(x, gas.getSatPressure(x, 1), 1);
				fillTableRow(gas, point, n);


				gas.setState(x, gas.getSatPressure(x, 0), 0);
				fillTableRow(gas, point, n + 1);


				// The remaining rows continue from the advanced x and y with the end quality.
				for (int i = n + 2; i < seg; i++) {
					x += dy;
					y *= yy;
					gas.setState(x, y, x_final);
					fillTableRow(gas, point, i);
				}
			} else if ((x_init == 0) && (x_final == 1)) {

				// Quality 0 to 1: the same scheme, stepping while y stays above the quality-0
				// saturation value.
				int n = -1;

				for (int i = 0; i < seg; i++) {

					n++;
					x += dy;
					y *= yy;

					if (y > gas.getSatPressure(x, 0)) {
						gas.setState(x, y, x_init);
						fillTableRow(gas, point, i);
					} else {
						break;
					}
				}


				gas.setState(x, gas.getSatPressure(x, 0), 0);
				fillTableRow(gas, point, n);

				gas.setState(x, gas.getSatPressure(x, 1), 1);
				fillTableRow(gas, point, n + 1);


				for (int i = n + 2; i < seg; i++) {
					x += dy;
					y *= yy;
					gas.setState(x, y, x_final);
					fillTableRow(gas, point, i);
				}
			}
		} else if (type.equals(defaultBundle.getString("isobare"))) {
			// Same linear and geometric stepping as the first branch; here the phase-change rows
			// come from getSatTemperature.
			dy = (P_final - P_init) * AA;
			yy = Math.pow(T_final / T_init, AA);


			if (x_init == x_final) {
				for (int i = 0; i < seg; i++) {
					x += dy;
					y *= yy;
					gas.setState(x, y, x_init);
					fillTableRow(gas, point, i);
				}
			} else if ((x_init == 1) && ((x_final > 0) && (x_final < 1))) {

				for (int i = 0; i < seg - 1; i++) {
					x += dy;
					y *= yy;
					gas.setState(x, y, x_init);
					fillTableRow(gas, point, i);
				}

				// Last row on the quality-1 saturation state given by getSatTemperature at T_init.
				gas.setState(gas.getSatTemperature(T_init, 1), T_init, 1);
				fillTableRow(gas, point, seg - 1);
			} else if ((x_final == 1) && ((x_init > 0) && (x_init < 1))) {

				double t = gas.getSatTemperature(T_init, 1);
				gas.setState(t, gas.getSatPressure(t, 1), 1);
				fillTableRow(gas, point, 0);

				for (int i = 1; i < seg; i++) {
					x += dy;
					y *= yy;
					gas.setState(x, y, 1);
					fillTableRow(gas, point, i);
				}
			} else if ((x_init == 0) && ((x_final > 0) && (x_final < 1))) {

				for (int i = 0; i < seg - 1; i++) {
					x += dy;
					y *= yy;
					gas.setState(x, y, 0);
					fillTableRow(gas, point, i);
				}
				double t = gas.getSatTemperature(T_final, 0);
				gas.setState(t, gas.getSatPressure(t, 0), 0);
				fillTableRow(gas, point, seg - 1);
			} else if ((x_final == 0) && ((x_init > 0) && (x_init < 1))) {

				double t = gas.getSatTemperature(T_init, 0);
				gas.setState(t, gas.getSatPressure(t, 0), 0);
				fillTableRow(gas, point, 0);

				for (int i = 1; i < seg; i++) {
					x += dy;
					y *= yy;
					gas.setState(x, y, 0);
					fillTableRow(gas, point, i);
				}
			} else if ((x_init == 1) && (x_final == 0)) {

				// Quality 1 to 0: y is advanced first, then x is compared with the saturation
				// value for that y, and stepping continues while x is above it.
				int n = -1;

				for (int i = 0; i < seg; i++) {

					n++;
					y *= yy;
					double t = gas.getSatTemperature(y, 1);
					x += dy;

					if (x > t) {
						gas.setState(x, y, x_init);
						fillTableRow(gas, point, i);
					} else {
						break;
					}
				}


				// Both boundary rows derive from the y at which the test failed: one at quality 1,
				// one at quality 0.
				double t = gas.getSatTemperature(y, 1);
				gas.setState(t, gas.getSatPressure(t, 1), 1);
				fillTableRow(gas, point, n);


				t = gas.getSatTemperature(y, 0);
				gas.setState(t, gas.getSatPressure(t, 0), 0);
				fillTableRow(gas, point, n + 1);


				for (int i = n + 2; i < seg; i++) {
					x += dy;
					y *= yy;
					gas.setState(x, y, x_final);
					fillTableRow(gas, point, i);
				}

			} else if ((x_init == 0) && (x_final == 1)) {

				// Quality 0 to 1: stepping continues while x stays below the quality-0 saturation
				// value for the advanced y.
				int n = -1;

				for (int i = 0; i < seg; i++) {

					n++;
					y *= yy;
					double t = gas.getSatTemperature(y, 0);
					x += dy;

					if (x < t) {
						gas.setState(x, y, x_init);
						fillTableRow(gas, point, i);
					} else {
						break;
					}
				}


				double t = gas.getSatTemperature(y, 0);
				gas.setState(t, gas.getSatPressure(t, 0), 0);
				fillTableRow(gas, point, n);

				t = gas.getSatTemperature(y, 1);
				gas.setState(t, gas.getSatPressure(t, 1), 1);
				fillTableRow(gas, point, n + 1);


				for (int i = n + 2; i < seg; i++) {
					x += dy;
					y *= yy;
					gas.setState(x, y, x_final);
					fillTableRow(gas, point, i);
				}
			}
		} else if (type.equals(defaultBundle.getString("isentrope"))) {
			// x steps linearly while entropy is interpolated linearly between the two endpoint
			// states; evalPair then solves for the second coordinate at that entropy.
			dy = (P_final - P_init) * AA;

			double S_init = 0;
			double S_final = 0;
			double S = 0;

			// setState on each endpoint only serves to read its entropy; the loop overwrites gas
			// afterwards.
			gas.setState(P_init, T_init, x_init);
			S_init = gas.entropy;

			gas.setState(P_final, T_final, x_final);
			S_final = gas.entropy;
			xx = (S_final - S_init) * AA;
			S = S_init;

			for (int i = 0; i < seg; i++) {
				x += dy;
				S += xx;
				double t = evalPair(gas, S, x);
				// The quality passed is whatever gas holds after evalPair.
				gas.setState(x, t, gas.quality);
				fillTableRow(gas, point, i);
			}
		} else if (type.equals(defaultBundle.getString("isenthalpe"))) {

			// Same as the isentrope branch, with enthalpy interpolated and evalD solving for the
			// second coordinate.
			dy = (P_final - P_init) * AA;

			double H_init = 0;
			double H_final = 0;
			double H = 0;

			gas.setState(P_init, T_init, x_init);
			H_init = gas.enthalpy;

			gas.setState(P_final, T_final, x_final);
			H_final = gas.enthalpy;
			xx = (H_final - H_init) * AA;
			H = H_init;

			for (int i = 0; i < seg; i++) {
				x += dy;
				H += xx;
				double t = evalD(gas, H, x);
				gas.setState(x, t, gas.quality);
				fillTableRow(gas, point, i);
			}
		}
	}

	/**
	 * Makes the chart whose axis label equals name current, ticks its diagramItems entry and
	 * unticks the others, then refreshes the chart and the curve checkbox labels. A name matching
	 * no chart changes nothing.
	 */
	public void selectCurve(Object name) {
		for (int i = 0; i < chartTypes.length; i++) {
			if (name.equals(chartTypes[i].getAxisLabel())) {
				diagramItems[i].setState(true);
				currentChart = chartTypes[i];
				currentChart.refresh();
				updateCurveLabels();
				for (int j = 0; j < chartTypes.length; j++) {
					if (j != i)
						diagramItems[j].setState(false);
				}
				return;
			}
		}
	}

	/**
	 * Called by quit with paramFile; empty here.
	 */
	public void saveParams(File file) {
	}

	/**
	 * Writes gas's state into tempData row point + segment + 1, the segment-th row after the start
	 * point, as grouped strings with 5 as precision argument: enthalpy, pressure, temperature
	 * minus kelvinOffset, entropy, volume, quality. The name column gets a single space.
	 */
	void fillTableRow(Corps gas, int point, int segment) {

		tempData[point + segment + 1][1] = AppConstants.formatNumberGrouped(gas.enthalpy, 5, AppConstants.defaultLocale);
		tempData[point + segment + 1][2] = AppConstants.formatNumberGrouped(gas.pressure, 5, AppConstants.defaultLocale);
		tempData[point + segment + 1][3] = AppConstants.formatNumberGrouped(gas.temperature - gasSetup.kelvinOffset, 5, AppConstants.defaultLocale);
		tempData[point + segment + 1][4] = AppConstants.formatNumberGrouped(gas.entropy, 5, AppConstants.defaultLocale);
		tempData[point + segment + 1][5] = AppConstants.formatNumberGrouped(gas.volume, 5, AppConstants.defaultLocale);
		tempData[point + segment + 1][6] = AppConstants.formatNumberGrouped(gas.quality, 5, AppConstants.defaultLocale);
		tempData[point + segment + 1][0] = " ";
	}

	public void onStart() {
	}

	public void onNote(String message) {
	}

	/**
	 * Swaps the selected row with the one below and moves the selection along; on the last row
	 * nothing happens. tempData keeps the old values of both rows while they are overwritten; the
	 * loops around the swap rewrite the other rows with their own values. Callers check that
	 * exactly one row is selected.
	 */
	protected void moveRowDown() {
		int row = table.getSelectedRow();

		if (row != rowCount - 1) {
			tempData = new Object[rowCount][7];

			for (int i = 0; i < rowCount; i++) {
				for (int j = 0; j < 7; j++) {
					tempData[i][j] = tableData[i][j];
				}
			}

			for (int i = 0; i < row; i++) {
				for (int j = 0; j < 7; j++) {
					tableData[i][j] = tempData[i][j];
				}
			}


			for (int j = 0; j < 7; j++) {
				tableData[row][j] = tempData[row + 1][j];
			}

			for (int j = 0; j < 7; j++) {
				tableData[row + 1][j] = tempData[row][j];
			}

			for (int i = row + 2; i < rowCount - 1; i++) {
				for (int j = 0; j < 7; j++) {
					tableData[i][j] = tempData[i][j];
				}
			}

			// The selection follows the moved row; hiding and showing the frame makes it redraw.
			table.setRowSelectionInterval(row + 1, row + 1);
			table.revalidate();
			editorFrame.setVisible(false);
			editorFrame.show();
		}
	}

	/**
	 * Version line for the about box: bundle text, AppConstants.constantA formatted with 2 as
	 * argument, then a fixed suffix and a blank line.
	 */
	public String getAboutText() {
		return new StringBuffer(String.valueOf(defaultBundle.getString("version")))
			.append(AppConstants.formatPlain(AppConstants.constantA, 2))
			.append(" education\n\n").toString();
	}

	public void onStartup() {
	}

	/**
	 * Overwrites targetRow with all seven columns of sourceRow, leaving rowCount unchanged; source
	 * 1 and target 3 leave rows 1 and 3 equal. The copy goes through tempData and then into a
	 * fresh tableData.
	 */
	public void copyRow(int sourceRow, int targetRow) {
		tempData = new Object[rowCount][7];

		for (int i = 0; i < targetRow; i++) {
			for (int j = 0; j < 6; j++) {
				tempData[i][j + 1] = tableData[i][j + 1];
			}
			
			tempData[i][0] = tableData[i][0];
		}

		for (int i = 0; i < 6; i++) {
			tempData[targetRow][i + 1] = tableData[sourceRow][i + 1];
		}

		tempData[targetRow][0] = tableData[sourceRow][0];

		for (int i = targetRow + 1; i < rowCount; i++) {
			for (int j = 0; j < 6; j++) {
				tempData[i][j + 1] = tableData[i][j + 1];
			}
			
			tempData[i][0] = tableData[i][0];
		}

		tableData = new Object[rowCount][7];

		for (int i = 0; i < rowCount; i++) {
			for (int j = 0; j < 6; j++) {
				tableData[i][j + 1] = tempData[i][j + 1];
			}
			
			tableData[i][0] = tempData[i][0];
		}

		editorFrame.setVisible(false);
		editorFrame.show();
	}

	/**
	 * Called by the constructor after the cycle menu and before the help menu, so menus added here
	 * sit between them; empty here.
	 */
	public void buildMenus(MenuBar mb) {
	}


	/**
	 * Draws one frame of the chart. Order matters: reference curves and cycles first, then
	 * paintGrid covers everything outside the plot box in white so strokes running past the axes
	 * are hidden, then axes, cursor, captions and title, and last the legend down the right-hand
	 * side.
	 */
	public void paintGraph(Graphics g) {
		g.setFont(baseFont);

		if (printMode == false) {
			fillBackground(g);
		}

		// Legend geometry from the panel width: a 1600 px panel gives spaceComp 40 and rh 30, and
		// the legend starts 20 px right of the plot.
		int spaceBX = (int) (panelSize.width / 12.);
		int spaceComp = (int) (panelSize.width / 40.);
		int rh = (int) (panelSize.width / 80. * 1.5);
		int dX0t = leftMargin + plotWidth + spaceComp / 2;
		int boxHeight = (int) (panelSize.height / 60.);
		int dY0t = topMargin + boxHeight;
		// Each curve gets an equal slice of the plot height for its legend row: 538 px over 10
		// curves is 53.8 px.
		double rowSpacing = (double) plotHeight / curveCount;
		
		for ( int i = 0; i < curveCount; i++ ) {
			int jt = i % curvesPerGroup;
			// Group of the curve; -1, beyond the five groups, falls back to group 0's visibility.
			int k = curveIndexAt( i );
			
			if ( k == -1 ) {
				k = 0;
			}
			
			boolean draw;
			if ( curveGroupVisible[ k ] == false ) {
				draw = false;
			} else {
				draw = true;
			}
			
			if ( draw ) {
				g.setColor( curveColors[ i ] );
				
				if ( jt == this.curveHighlightIndex ) {
					g.setColor( g.getColor().darker() );
				}
							
				// In print mode the swatch is drawn here as well; the legend pass below draws
				// swatches in every mode.
				if ( printMode ) {
					int dYt = ( int )(dY0t + i * rowSpacing);
					for ( int ii = 0; ii < lineThickness + 1; ii++ ) {
						g.drawLine( dX0t, dYt +ii, dX0t +11, dYt +ii) ;
					}
				}

				// pointCounts holds the last point index, so this joins points 0 to pointCounts[i]
				// pairwise.
				for ( int p = 1; p < pointCounts[ i ] + 1; p++ ) {
					drawSegment( g, plotData[i][0][p - 1], plotData[i][1][p - 1], plotData[i][0][p], plotData[i][1][p] );
				}
			}
			
		}

		paintCurves(g);


		paintGrid(g);
		drawYAxis(g);
		drawXAxis(g);

		// drawCursor uses currentGraphics, which the calls above have just set to g.
		if (cursorVisible) {
			drawCursor();
		}

		// Swatch for the background entry above the first legend row, labelled with the fond_ecr
		// text drawn below.
		g.setColor(backgroundColor);
		g.fillRect(dX0t, dY0t - rh, (int) (spaceComp / 2.), boxHeight);

		drawLabels(g, labelLine1, labelLine2, labelLine3);
		
		if (title != null) {
			drawTitle(g, drawWidth / 2, title);
		}
		
		// Legend text is three points smaller than the base font.
		Font d0t = new Font( "sansserif", Font.PLAIN, this.fontSize-3 );

		g.setFont( d0t );
		
		for ( int i = 0; i < curveCount; i++ ) {
			int jt = i % curvesPerGroup;
			
			int k = curveIndexAt( i );
			
			if ( k == -1 ) {
				k = 0;
			}

			boolean draw;
			if ( curveGroupVisible[ k ] == false ) {
				draw = false;
			} else {
				draw = true;
			}

			if ( draw ) {
				
				g.setColor( curveColors[ i ] );
				
				// Legend swatches highlight with legendHighlightIndex, the curves above with
				// curveHighlightIndex.
				if ( jt == this.legendHighlightIndex ) {
					g.setColor( g.getColor().darker() );
				}

				int dYt = ( int )(dY0t + i * rowSpacing);

				// lineThickness + 1 horizontal lines one pixel apart make a 12 px wide swatch.
				for ( int l = 0; l < lineThickness + 1; l++ ) {
					g.drawLine( dX0t, dYt +l, dX0t +11, dYt +l );
				}
			}
		}
		
		g.setColor( Color.black );

		for ( int i = 0; i < curveCount; i++ ) {
			int k = curveIndexAt( i );
			
			if ( k == -1 ) {
				k = 0;
			}

			boolean draw;
			if ( curveGroupVisible[ k ] == false ) {
				draw = false;
			} else {
				draw = true;
			}

			if ( draw ) {	
				int dYt = ( int )(dY0t + i * rowSpacing);

				// A curve without a name gets a swatch but no text.
				if ( legendLabels[ i ] != null ) {
					g.drawString( legendLabels[ i ], dX0t +spaceComp, dYt +textBaselineOffset );
				}
			}
		}
		
		g.drawString( messages.getString( "fond_ecr" ), dX0t +spaceComp, dY0t - rh + boxHeight -1);
		

		g.setFont( baseFont) ;

		if ( printMode ) {
			g.setFont( d0t );
			g.drawString( messages.getString( "Diag_copyr" ) , 10, plotBottom + 40 );

			g.setFont( baseFont );

			Font dt = new Font( "sansserif", Font.ITALIC, this.fontSize + 1 );
			g.setFont(dt);
			getFontMetrics( dt );
			Date dd = new Date();
			g.drawString( DateFormat.getDateInstance( DateFormat.LONG, AppConstants.defaultLocale ).format(dd), 10, plotBottom + 60 );
		}

		// Marks the frame as painted.
		paintDirty = new Boolean(false);
	}


	/**
	 * Asks for a point name and, unless cancelled, adds a point to editedCycle and a row to the
	 * editor table. pointNames must have room for the new index.
	 */
	public void addPoint() {

		String aa = new String(messages.getString("Entr_nom_point"));

		
		pointNameInput = "";
		synchronized (pointNameInput) {
			pointNameInput = MessageDialog.showMessage(this, aa, messages.getString("point"));
		}

		setCursor(Cursor.getPredefinedCursor(1 ));
		setCursor(Cursor.getPredefinedCursor(cursorType));
		setCursor(AppConstants.waitCursor);

		if (pointNameInput != null) {


				// pushStateToModel runs while the new slot's name is still empty; the typed name
				// is stored after it.
				editedCycle.pointCount = editedCycle.pointCount + 1;


				editedCycle.pointNames[editedCycle.pointCount - 1] = "";
				pushStateToModel();
				
				editedCycle.pointNames[editedCycle.pointCount - 1] = pointNameInput;
				// appendRow does nothing when the editor is closed.
				appendRow();

				
				// Only the plot rectangle is repainted.
				repaint(leftMargin, plotBottom - plotHeight, plotWidth, plotHeight);
		}
	}

	/**
	 * Transform applied to y values when computeLogRange finds the range; identity here.
	 */
	public double identityX(double value) {
		return value;
	}


	/**
	 * Resolves fileName in dataDirectory, keeps it as paramFile and hands it to loadParams, which
	 * is empty here.
	 */
	public void loadFileByName( String fileName ) {
		paramFile = new File(dataDirectory, fileName);

		loadParams(paramFile);
	}

	/**
	 * Shows the quick reference text, building its frame once and reusing it afterwards. The file
	 * name is referencePrefix, an underscore, a language code and .txt.
	 */
	protected void showReference() {
		if (referenceFrame != null) {
			referenceFrame.show();
		} else {
			String langCode = AppConstants.languageName;
			String refFileName = new StringBuffer(String.valueOf(referencePrefix)).append("_")
					.append(langCode).append(".txt").toString();
			// Probe: if the file for the current language is missing under user.dir/data, the
			// default language code is used instead. Only the name is decided here; the file
			// itself is then opened from dataDirectory.
			try {
				File tmpReference = new File(
						new StringBuffer(String.valueOf(System.getProperty("user.dir")))
								.append(File.separator).append("data")
								.append(File.separator).toString(),
						refFileName);
				new FileReader(tmpReference);
			} catch (FileNotFoundException excpt) {
				refFileName = new StringBuffer(String.valueOf(referencePrefix)).append("_")
						.append(AppConstants.defaultLangCode).append(".txt")
						.toString();
			}

			try {
				File refFile = new File(dataDirectory, refFileName);
				InputStreamReader refIsrel = new FileReader(refFile);
				BufferedReader refBufr = new BufferedReader(refIsrel);
				referenceFrame = new QuickReferenceFrame(refBufr, messages.getString("ref_rap"));
				referenceFrame.show();
				refBufr.close();
				refIsrel.close();
			} catch (Exception e) {
				JOptionPane.showMessageDialog(referenceFrame,
						"Error accessing reference file.");
			}
		}
	}


	/**
	 * Maps a screen y to a legend row and then to a group. The offset below the first row over the
	 * row height gives the row, counted from 1; rowsPerColor splits curveCount - 2 rows over
	 * groupCount groups. Example with 38 curves and 4 groups: rowsPerColor is 9, and row 3 gives
	 * (3 + 6) / 9 = 1.
	 */
	protected int rowAtY(double yPhysical) {
		int boxHeight = (int) (panelSize.height / 60.);
		double yInc = (double) plotHeight / curveCount;
		int y = (int) (1 + (yPhysical - topMargin - boxHeight) / yInc);
		int rowsPerColor = (curveCount - 2) / groupCount;
		int yInit = topMargin + (int) (panelSize.height / 60.);

		return (y + 6) / rowsPerColor;
	}


	/**
	 * Flips pointsLinked; the menu label always names the state the next click switches to.
	 */
	public void toggleLinked() {
		if (!pointsLinked) {
			linkPointsItem.setLabel(messages.getString("Points_non_relies"));
			pointsLinked = true;
		} else {
			linkPointsItem.setLabel(messages.getString("Points_relies"));
			pointsLinked = false;
		}

		repaint();
	}

	/**
	 * Reads one cycle into currentCycle from buffer, positioned after the three header lines.
	 * Tab-separated layout: label and title; label and description; subtitle and evolution types;
	 * label and point count; a column header line; one line per point; then, when colorBoolean,
	 * two skipped lines and a red, green, blue line. A missing line makes StringTokenizer throw
	 * NullPointerException; it and parse errors leave as NumberFormatException, while IOException
	 * is reported here.
	 */
	protected void readCycleData(BufferedReader buffer, String file,
			Locale locale, boolean colorBoolean)
			throws NumberFormatException, NullPointerException {

		int tempInt;

		try {
			// Global side effect: readCycleLine parses through AppConstants.displayLocale, so it
			// must be set before any point line is read.
			AppConstants.displayLocale = locale;

			String utilT = buffer.readLine();
			StringTokenizer tok = new StringTokenizer(utilT, "\t");

			// The first token is the label; a line without a second token gives an empty title.
			if (tok.hasMoreTokens()) {
				tok.nextToken();
			}

			if (tok.hasMoreTokens()) {
				currentCycle.title = tok.nextToken();
			} else {
				currentCycle.title = "";
			}

			utilT = buffer.readLine();
			tok = new StringTokenizer(utilT, "\t");

			if (tok.hasMoreTokens()) {
				tok.nextToken();
			}

			if (tok.hasMoreTokens()) {
				currentCycle.description = tok.nextToken();
			} else {
				currentCycle.description = "";
			}

			utilT = buffer.readLine();
			tok = new StringTokenizer(utilT, "\t");

			// Unlike the two lines above, this line has no label: its first token is the subtitle.
			if (tok.hasMoreTokens()) {
				currentCycle.subtitle = tok.nextToken();
			} else {
				currentCycle.subtitle = "";
			}


			// evolTypes is passed to readCycleLine for every point.
			String evolTypes = new String();
			if (tok.hasMoreTokens()) {
				evolTypes = tok.nextToken();
			}


			utilT = buffer.readLine();
			tok = new StringTokenizer(utilT, "\t");
			// Label skipped; the point count token is required.
			tok.nextToken();

	
			tempInt = AppConstants.parseInteger(tok.nextToken());
			currentCycle.pointCount = tempInt;
			// Column header line, read and not checked.
			buffer.readLine();


			for (int i = 0; i < currentCycle.pointCount; i++) {
				utilT = buffer.readLine();
				readCycleLine(utilT, i, evolTypes);
			}


			// Colour block as written by saveCycle: a blank line, a caption line, then red, green
			// and blue.
			if (colorBoolean) {
				buffer.readLine();
				buffer.readLine();
				utilT = buffer.readLine();
				tok = new StringTokenizer(utilT, "\t");

				Color col = new Color(
						AppConstants.parseInteger(tok.nextToken()),
						AppConstants.parseInteger(tok.nextToken()),
						AppConstants.parseInteger(tok.nextToken()));

				currentCycle.setColor(col);
			}
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this,
					new StringBuffer(String.valueOf(defaultBundle.getString("fich_data_mal_conf")))
						.append("\n").append(e.toString()).append("\n")
						.append(defaultBundle.getString("Fichier"))
						.append(": ").append(cycleFileName.toString())
						.append("; ").append(defaultBundle.getString("ligne_de_donnees_"))
						.toString());
			e.printStackTrace();
		} catch (NumberFormatException excep) {
			throw new NumberFormatException();
		} catch (NullPointerException e) {
			throw new NumberFormatException();
		}
	}


	/**
	 * Masks the margins around the plot box in white: the left strip, the top strip, everything
	 * right of the plot and everything below plotBottom. Heights run 100 px past panelBottom to
	 * cover the whole panel.
	 */
	public void paintGrid(Graphics g) {
		currentGraphics = g;
		
		g.setColor( Color.white );
		g.fillRect( 0, 0, leftMargin, panelBottom +100 );
		g.fillRect( 0, 0, drawWidth, topMargin );
		g.fillRect( leftMargin + plotWidth, 0, drawWidth, panelBottom +100);
		g.fillRect( 0, plotBottom, drawWidth, panelBottom );
	}

	/**
	 * Creates the cycle manager once and fills its table; unlike the menu item, it does not show
	 * it.
	 */
	public void showCycleManager() {
		if (cycleManager == null) {
			cycleManager = new ColorPanel( this );
			cycleManager.refreshTable();
		}
	}

	/**
	 * A reference-curve checkbox changed: its label is matched against currentChart.curveNames 0
	 * to 4 to find the group, whose visibility then follows the new state. A label matching
	 * nothing toggles group 0; when names repeat, the last match wins.
	 */
	public void itemStateChanged(ItemEvent event) {
		int id = 0;
		for (int i = 0; i < 5; i++) {
			if (event.getItem().toString().equals(currentChart.curveNames[i]))
				id = i;
		}
		curveGroupVisible[id] = event.getStateChange() == ItemEvent.SELECTED;
		repaint();
	}

	/**
	 * Solves for the second setState coordinate from enthalpy yy and first coordinate x through
	 * Corps.getP_from_hT.
	 */
	double evalD(Corps gas, double yy, double x) {
		return gas.getP_from_hT( yy, x );
	}

	/**
	 * Writes editedCycle to a file the user picks, refusing when it has no points. The whole file
	 * is built as one string and written at once. Numbers use the US locale, which readCycleFile
	 * tries in its second attempt.
	 */
	public void saveCycle() {
		if (editedCycle.pointCount != 0) {
			FileDialog fd = new FileDialog(GraphEditor.this,
					messages.getString("Sauv_cycle"), FileDialog.SAVE);
			fd.setDirectory(cycleDirectory);
			fd.show();
			StringBuffer buffer = new StringBuffer();
			File ff;
			String f = fd.getFile();
			// The chosen directory becomes workingDirectory whether or not a file was chosen.
			workingDirectory = fd.getDirectory();

			if (f != null) {
				buffer.append(f);

				ff = new File(workingDirectory, buffer.toString());
				OutputStreamWriter bf = null;

				try {
					bf = new FileWriter(ff);
					char buf[] = new char[1000];

					String header = new String(messages.getString("Diag_copyr"));

					Date dd = new Date();
					DateFormat df = DateFormat.getDateTimeInstance(
							DateFormat.LONG, DateFormat.FULL,
							AppConstants.usLocale);

					String currentDate = df.format(dd);

					header = new StringBuffer(String.valueOf(header)).append(lineSeparator).append(messages.getString("Fichier_de_cycle")).append(fieldSeparator).append(currentDate).append(lineSeparator).append("lang=").append(AppConstants.languageName).append(fieldSeparator).append("color=true").append(fieldSeparator).append("saveUniv=true").append(lineSeparator).toString();
					header = new StringBuffer(String.valueOf(header)).append(messages.getString("Titre_du_cycle")).append(fieldSeparator).append(editedCycle.title).append(lineSeparator).toString();
					header = new StringBuffer(String.valueOf(header)).append(messages.getString("Descriptif")).append(fieldSeparator).append(editedCycle.description).append(lineSeparator).toString();
					// getExtraHeader supplies the subtitle and evolution line; empty here.
					header = new StringBuffer(String.valueOf(header)).append(getExtraHeader()).append(lineSeparator).toString();
					header = new StringBuffer(String.valueOf(header)).append(messages.getString("Nombre_de_points")).append(fieldSeparator).append(AppConstants.intToString(editedCycle.pointCount)).append(lineSeparator).toString();
					header = new StringBuffer(String.valueOf(header)).append(getHeaderLine()).append(lineSeparator).toString();

					// Each point line is the name then six values, each followed by a tab;
					// StringTokenizer in readCycleLine ignores the trailing tab.
					for (int i = 0; i < editedCycle.pointCount; i++) {
						String line = new StringBuffer(String.valueOf(header)).append(editedCycle.pointNames[i]).append(fieldSeparator).toString();

						for (int j = 0; j < 6; j++) {
							line = new StringBuffer(String.valueOf(line))
									.append(AppConstants.formatNumber(editedCycle.values[i][j], 6, AppConstants.usLocale, false))
									.append(fieldSeparator).toString();
						}

						header = new StringBuffer(String.valueOf(line)).append(lineSeparator).toString();
					}

					// A blank line and a caption, which readCycleData skips, then the components
					// of the cycle colour.
					header = new StringBuffer(String.valueOf(header)).append(lineSeparator).append("Couleurs des traits du graphique").append(lineSeparator).toString();
					header = new StringBuffer(String.valueOf(header)).append(AppConstants.intToString(
											editedCycle.getColor().getRed()))
							.append(fieldSeparator)
							.append(AppConstants.intToString(
													editedCycle.getColor().getGreen()))
							.append(fieldSeparator)
							.append(AppConstants.intToString(
													editedCycle.getColor().getBlue()))
							.append(lineSeparator).toString();

					char header1[] = header.toCharArray();
					bf.write(header1, 0, header.length());
					bf.flush();
					bf.close();
				} catch (Exception ex) {
					System.out.println(new StringBuffer().append(ex).append(" saving sauvCycle").toString());
					JOptionPane.showMessageDialog(this, ex.toString(),
							messages.getString("Sauv_cycle"), JOptionPane.ERROR_MESSAGE);
				}
			}
		} else {
			JOptionPane.showMessageDialog(this, messages.getString("pas_de_cycle"));
		}
	}


	/**
	 * Used when the table is empty: a single row named with the point message and holding six
	 * zeros.
	 */
	public void addRow() {

		tableData = new Object[1][7];
		rowCount = rowCount + 1;


		for (int i = 0; i < 6; i++) {
			tableData[0][i + 1] = "0";
		}


		tableData[0][0] = messages.getString("point");
		table.revalidate();
		editorFrame.setVisible(false);
		editorFrame.show();
	}

	/**
	 * Called by openFile with the chosen file; empty here.
	 */
	public void reloadFromFile(File file) {
	}

	/**
	 * Called by openCycleEditor before the frame is built; empty here.
	 */
	public void updateHeaders() {
	}

	public void onPrint() {
	}

	/**
	 * Transform applied to y tick values in drawYAxis; identity here.
	 */
	public double displayX(double x) {
		return x;
	}

	/**
	 * Response to the edit-cycle menu item: shows the menuNonAccess message.
	 */
	public void showUnavailable() {
		JOptionPane.showMessageDialog(this,
				defaultBundle.getString("menuNonAccess"));
	}

	/**
	 * Renames editedCycle and, when the cycle manager exists, its selected entry too.
	 */
	public void setCycleTitle(String title) {
		this.editedCycle.title = title;

		if (cycleManager != null) {
			cycleManager.renameSelectedCycle(title);
		}
	}

	/**
	 * Moves the keyboard cursor with the arrow keys by a thousandth of the axis range per accepted
	 * event, e.g. 0.5 for x from 0 to 500, and hides it on Escape. keyPressCount counts 1 to 11
	 * and starts over at 1; an event is accepted when the count is odd.
	 */
	public void processKeyEvent(KeyEvent evt) {
		if (keyPressCount > 10) {
			keyPressCount = 0;

		}

		int keyCode = evt.getKeyCode();
		keyPressCount++;

		// Only every other key event moves the cursor
		if (keyPressCount % 2 == 1) {
			keyRepeatToggle = true;
		} else {
			keyRepeatToggle = false;
		}


		// Escape works even while keyCursorEnabled is false.
		if (keyCode == KeyEvent.VK_ESCAPE) {
			cursorVisible = false;
			repaint();
		}

		cursorStepX = (xMax - xMin) / 1000.;
		cursorStepY = (yMax - yMin) / 1000.;

		if (keyCursorEnabled == true) {
			if (keyCode == KeyEvent.VK_DOWN && keyRepeatToggle == true) {
				cursorVisible = true;
				cursorY = cursorY - cursorStepY;
				// setCursor2 receives every new position; empty here.
				setCursor2(cursorX, cursorY);
				repaint();
			}

			if (keyCode == KeyEvent.VK_UP && keyRepeatToggle == true) {
				cursorVisible = true;
				cursorY = cursorY + cursorStepY;
				setCursor2(cursorX, cursorY);
				repaint();
			}

			if (keyCode == KeyEvent.VK_LEFT && keyRepeatToggle == true) {
				cursorVisible = true;
				cursorX = cursorX - cursorStepX;
				setCursor2(cursorX, cursorY);
				repaint();
			}

			if (keyCode == KeyEvent.VK_RIGHT && keyRepeatToggle == true) {
				cursorVisible = true;
				cursorX = cursorX + cursorStepX;
				setCursor2(cursorX, cursorY);
				repaint();
			}
		}
	}

	public void onTick() {
	}

	/**
	 * After confirmation, hides the frame, passes paramFile to saveParams, then either ends the
	 * JVM or, with exitOnQuit false, only sets quitRequested.
	 */
	public void quit() {
		if (AppConstants.showConfirmDialog(GraphEditor.this, messages.getString("Quitter"),
				messages.getString("Revenir_diag"),
				messages.getString("Quit_diag_interactif"),
				messages.getString("Conf_quit"))) {
			setVisible(false);

			saveParams(paramFile);

			if (exitOnQuit) {
				System.exit(0);
			} else {
				quitRequested = true;
			}
		}
	}



	/**
	 * Resets captions, directories, the parameter file, screen-derived fonts and margins, and
	 * display flags to their starting values.
	 */
	public void initDefaults() {
		labelLine1 = "";
		labelLine2 = "";
		labelLine3 = "";
		groupCount = 1;
		curveCount = 10;
		cycleFileName = new StringBuffer();
		openPath = new StringBuffer();
		bgRed = 121;
		bgGreen = 198;
		bgBlue = 255;

		// Column headers double as column identifiers for resolveColumns and applyColumnOrder, so
		// the seven bundle texts must differ.
		headers = new String[7];
		headers[0] = messages.getString("nom_point");
		headers[1] = messages.getString("val_1");
		headers[2] = messages.getString("val_2");
		headers[3] = messages.getString("val_3");
		headers[4] = messages.getString("val_4");
		headers[5] = messages.getString("val_5");
		headers[6] = messages.getString("val_6");

		copiedRow = 0;
		pointsLinked = false;

		workingDirectory = System.getProperty("user.dir");
		// dataDirectory and cycleDirectory both end with a separator.
		dataDirectory = new StringBuffer(String.valueOf(AppConstants.workingDirCopy))
				.append(File.separator).append("data").append(File.separator)
				.toString();
		cycleDirectory = new StringBuffer(String.valueOf(AppConstants.userDir))
				.append(File.separator).append("cycle").append(File.separator)
				.toString();

		if (AppConstants.debugMode) {
			System.out.println(cycleDirectory);
		}
		paramFile = new File(dataDirectory, "param.txt");
		toolkit = Toolkit.getDefaultToolkit();
		// getImage loads in the background; fillBackgroundLogo passes the frame as observer, so
		// the frame is repainted as the image arrives.
		logo = Toolkit.getDefaultToolkit().getImage("logoEdit.jpg");
		screenResolution = toolkit.getScreenResolution();
		screenSize = toolkit.getScreenSize();
		screenWidth = screenSize.width;
		// Font size from screen width, clamped to 9..12: 1280 px gives 19, capped to 12; 700 px
		// gives 10.
		fontSize = (int) (screenWidth / 66.66);

		if (fontSize >= 12)
			fontSize = 12;

		if (fontSize <= 9) {
			fontSize = 9;
		}

		// Margins scale with screen width: 1600 px gives topMargin 272 and sideMargin 64.
		sidePanelWidth = (int) (screenWidth * .156);
		topMargin = (int) (screenWidth * .17);
		sideMargin = (int) (screenWidth * .04);
		menuFont = new Font("sansserif", Font.PLAIN, fontSize);
		baseFont = new Font("sansserif", Font.PLAIN, fontSize);
		baseMetrics = getFontMetrics(baseFont);
		printProperties = new Properties();

		fontAscent = baseMetrics.getMaxAscent();
		fontDescent = baseMetrics.getMaxDescent();
		fontHeight = baseMetrics.getHeight();
		textBaselineOffset = fontAscent - (fontAscent + fontDescent) / 2;
		reliefEnabled = false;
		xGridEnabled = true;
		yGridEnabled = true;


		// Relief shift of 5 px and a default line width of 2.
		reliefOffset = 5;
		lineThickness = 2;
		int[] couplesCouleur = new int[4];

	}


	/**
	 * Asks whether to print; when showConfirmDialog returns false, the cursor position and the
	 * caption lines are reset.
	 */
	public void printPrompt() {
		String message = messages.getString("imprime_point");

		boolean cancelPrint = AppConstants
				.showConfirmDialog(GraphEditor.this, messages.getString("Oui"),
						messages.getString("Non"), messages.getString("ATTENTION_!"),
						message);

		setCursor(Cursor.getPredefinedCursor(3 ));

		if (!cancelPrint) {
			resetCursorValues();
		}
	}

	/**
	 * Reads reference curves through DataInputStream from a file under user.dir/data: a UTF title,
	 * an int curve count, then per curve an int point count and a UTF name, then the doubles.
	 * Curves 0 and 1 come first; curves 2 to 37 follow in four blocks of nine, each stored from
	 * its highest index down. rawValues must already be sized for these curves and counts.
	 */
	public void loadBinaryData( String path ) {

		String path1 = null;
		path1 = new StringBuffer(String.valueOf(System.getProperty("user.dir")))
						.append(File.separator).append("data")
						.append(File.separator).append(path)
						.toString();

		try {
			DataInputStream i = new DataInputStream(new FileInputStream(path1));
			title = i.readUTF();

			// hp and Ts diagrams replace the stored title with a localised one built from
			// gasSetup.selectedCorps.
			if (gasSetup.diagramType.equals("hp")) {
				title = new StringBuffer(String.valueOf(messages.getString("titre_diag_hp")))
						.append(messages.getString(gasSetup.selectedCorps)) .toString();
			}

			if (gasSetup.diagramType.equals("Ts")) {
				title = new StringBuffer(String.valueOf(messages.getString("titre_diag_Ts")))
						.append(messages.getString(gasSetup.selectedCorps)) .toString();
			}

			curveCount = i.readInt();

			for (int k = 0; k < 2; k++) {
				pointCounts[k] = i.readInt();
				curveNames[k] = i.readUTF();
			}

			// The remaining curves are stored in reverse order inside each block of nine
			for ( int j = 1; j < 5; j++ ) {
				// j = 1 reads curves 10 down to 2, j = 2 reads 19 to 11, j = 3 reads 28 to 20 and
				// j = 4 reads 37 to 29.
				for ( int k = 1 + 9 * j; k >= 2 + 9 * ( j -1 ); k-- ) {
					pointCounts[ k ] = i.readInt();
					curveNames[ k ] = i.readUTF();
				}
			}

			// Values for curves 0 and 1: all x values, then all y values, pointCounts entries
			// each.
			for (int j = 0; j < 2; j++) {
				for (int k = 0; k < 2; k++) {
					for (int l = 0; l < pointCounts[j]; l++) {
						rawValues[j][k][l] = i.readDouble();
					}
				}
			}

			// Values of the remaining curves, in the same block order as their headers.
			for (int j = 1; j < 5; j++) {
				for (int k = 1 + 9 * j; k >= 2 + 9 * (j - 1); k--) {
					for (int l = 0; l < 2; l++) {
						for (int m = 0; m < pointCounts[k]; m++) {
							rawValues[k][l][m] = i.readDouble();
						}
					}
				}
			}

			// Counts become last-point indices, which the drawing loops expect; a curve with 5
			// points ends up with 4.
			for (int k = 0; k < curveCount; k++) {
				pointCounts[k] = pointCounts[k] - 1;
			}

			i.close();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this,
					messages.getString("fich_data_mal_conf"));
			e.printStackTrace();
		}
		return;
	}

	/**
	 * Opens number rows after rCurrent, filled by fillPlaceholderRows, and shifts the rest down.
	 * Example: 4 rows, rCurrent 1, number 3 keeps rows 0 and 1, puts the new rows at 2 to 4 and
	 * moves old rows 2 and 3 to 5 and 6. selectedEvolution is passed on to the fill.
	 */
	public void insertRows(int rCurrent, int number, String selectedEvolution) {
		tempData = new Object[rowCount + number][7];


		for (int i = 0; i <= rCurrent; i++) {
			for (int j = 0; j < 6; j++) {
				tempData[i][j + 1] = tableData[i][j + 1];
			}
			tempData[i][0] = tableData[i][0];

		}

		// Runs when tempData already has its new size and the rows above are in place; old rows
		// below are copied in afterwards.
		fillPlaceholderRows(rCurrent, number, selectedEvolution);

		for (int i = rCurrent + 1; i < rowCount; i++) {
			for (int j = 0; j < 6; j++) {
				tempData[i + number][j + 1] = tableData[i][j + 1];
			}
			tempData[i + number][0] = tableData[i][0];
		}
		
		rowCount = rowCount + number;

		tableData = new Object[rowCount][7];

		for (int i = 0; i < rowCount; i++) {

			for (int j = 0; j < 6; j++) {
				tableData[i][j + 1] = tempData[i][j + 1];
			}

			tableData[i][0] = tempData[i][0];
		}

		table.revalidate();
		editorFrame.setVisible(false);
		editorFrame.show();
	}

	/**
	 * When the editor is open, grows tableData by an empty last row, then lets onRowsChanged fill
	 * it from the newest point, editedCycle.pointCount - 1. Both frames are shown again.
	 */
	public void appendRow() {
		if (editorOpen) {

			tempData = new Object[rowCount][7];

			for (int i = 0; i < rowCount; i++) {

				for (int j = 0; j < 6; j++) {
					tempData[i][j + 1] = tableData[i][j + 1];
					
				}
		
				tempData[i][0] = tableData[i][0];
			}

			rowCount = rowCount + 1;
			tableData = new Object[rowCount][7];

			for (int i = 0; i < rowCount - 1; i++) {
				for (int j = 0; j < 6; j++) {
					tableData[i][j + 1] = tempData[i][j + 1];
				}
				tableData[i][0] = tempData[i][0];
			}

			onRowsChanged(rowCount - 1, editedCycle.pointCount - 1);

			table.revalidate();
			editorFrame.setVisible(false);
			editorFrame.show();
			show();
		}
		return;
	}


	/**
	 * Builds the licence file name by concatenation and, outside debug mode, starts a
	 * LicenseChecker for it.
	 */
	public void initLicense() {
		licenseFileName = new StringBuffer(String.valueOf("l")).append("ic").append("_gr").append("aph_d")
				.append("emo.b").append("in").toString();
		if (NoticeException.debugMode == false) {
			pluginLoader = new LicenseChecker(this, licenseFileName);
		}
	}


	/**
	 * Copies rawValues into plotData, taking natural logarithms on each log axis. p runs to
	 * pointCounts[k] + 1, covering points 0 to pointCounts[k]. Values of zero or below give
	 * -Infinity or NaN under Math.log.
	 */
	public void computeLogValues() {
		for (int k = 0; k < curveCount; k++) {
			for (int p = 1; p < pointCounts[k] + 2; p++) {
				if (yLog) {
					plotData[k][1][p - 1] = Math.log(rawValues[k][1][p - 1]);
				} else {
					plotData[k][1][p - 1] = rawValues[k][1][p - 1];
				}

				if (xLog) {
					plotData[k][0][p - 1] = Math.log(rawValues[k][0][p - 1]);
				} else {
					plotData[k][0][p - 1] = rawValues[k][0][p - 1];
				}
			}
		}
	}

	/**
	 * Centres label on x = width in a bold serif font three points above fontSize, less 1 for
	 * titles over 75 characters and less 2 over 80: with fontSize 12, a 90-character title is
	 * drawn at 13 points. The baseline is topMargin plus the font ascent minus a twentieth of the
	 * panel height.
	 */
	void drawTitle(Graphics g, int width, String label) {
		int labelLength = label.length();
		int sFont = fontSize;

		if (labelLength > 75) {
			sFont = fontSize - 1;
		}

		if (labelLength > 80) {
			sFont = fontSize - 2;
		}

		Font d = new Font("TimesRoman", Font.BOLD, sFont + 3);
		FontMetrics fm = getFontMetrics(d);
		int maxAscent = fm.getMaxAscent();
		g.setFont(d);

		int posY = (int) (panelSize.height / 20.);

		g.drawString(label,
				(int) (width - fm.stringWidth(label) / 2),
				maxAscent + topMargin - posY);
		g.setFont(baseFont);
	}

	/**
	 * Column 6, the quality written by fillTableRow, parsed in the default locale.
	 */
	public double getXValue(int point) {
		return AppConstants.parseNumberLocale((String) tableData[point][6], AppConstants.defaultLocale);
	}


	/**
	 * Draws the y axis, tick labels, major and minor ticks and optional grid lines. Both branches
	 * place a value at plotBottom - yScale * (y - yMin); the plotHeight terms cancel.
	 */
	void drawYAxis(Graphics g) {


		// On a log axis plotData holds logarithms, so ticks sit every yStep in log units and
		// labels show exp of the tick value.
		if (yLog) {
			g.drawLine(leftMargin, topMargin, leftMargin, plotBottom);
			double yLine = Math.log(Math.exp(yStep));
			double y2i = yLine;

			for (double y = yLine; y <= yMax; y = y + y2i) {
				double iy2 = Math.exp(displayX(y));
				double iy = Math.exp(y);


				g.drawString(AppConstants.formatCurrent(iy2, 3),
						leftMargin - 15 - baseMetrics.stringWidth(AppConstants.formatCurrent(iy2, 3)),
						(int) (plotHeight - yScale * (y - yMin) + textBaselineOffset) + plotBottom - plotHeight);

				g.drawLine(leftMargin - 10, (int) (plotHeight - yScale * (y - yMin)) + plotBottom - plotHeight, leftMargin,
						(int) (plotBottom - yScale * (y - yMin)));

				if (yGridEnabled) {
					// Grid colour against the background: a component sum below 500 gives white
					// lines, while lightGray, 192 each for 576, gives black.
					if (backgroundColor.getRed() + backgroundColor.getGreen() + backgroundColor.getBlue() < 500) {
						g.setColor(Color.white);
					} else {
						g.setColor(Color.black);
					}

					g.drawLine(leftMargin, (int) (plotHeight - yScale * (y - yMin)) + plotBottom - plotHeight, leftMargin
							+ plotWidth, (int) (plotHeight - yScale * (y - yMin)) + plotBottom - plotHeight);
					g.setColor(Color.black);
				}
			}

			// The first tick label is drawn again after the loop.
			double resY = Math.exp(displayX(yLine));
			double yLine2 = Math.exp(displayX(yLine));
			g.drawString(AppConstants.formatCurrent(
					Math.round(resY * 10000.) / 10000., 3), leftMargin - 15
					- baseMetrics.stringWidth(AppConstants.formatCurrent(resY, 3)),
					(int) (plotHeight - yScale * (yLine - yMin) + textBaselineOffset) + plotBottom - plotHeight);

			if (yMinorStep != 0) {
				// Minor ticks on a log axis every log(ceil(e^yStep)): yStep 1 gives log 3, about
				// 1.099.
				double minorFirst = Math.ceil(Math.exp(yStep)) / Math.pow(2., 0.5);
				double x2i = Math.log(Math.ceil(Math.exp(yStep)));

				for (double yyLine = x2i; yyLine <= yMax; yyLine = yyLine + x2i) {
					g.drawLine(leftMargin - 5, (int) (plotHeight - yScale * (yyLine - yMin)) + plotBottom
							- plotHeight, leftMargin, (int) (plotBottom - yScale * (yyLine - yMin)));
				}

				// The plot frame is redrawn here only when minor ticks exist; drawXAxis draws it
				// in every case.
				g.drawRect(leftMargin, topMargin, plotWidth, plotHeight);
			}

			g.drawString(yAxisLabel, leftMargin - 50, topMargin - fontHeight);
		} else {
			g.drawLine(leftMargin, topMargin, leftMargin, plotBottom);
			double eqy = yStep;
			// First tick is the smallest multiple of yStep at or above yMin: yMin 3 with step 10
			// starts at 10.
			double yFirst = Math.ceil(displayX(yMin) / eqy) * eqy;

			for (double y = yFirst; y <= displayX(yMax); y = y + eqy) {
				// Rounding to four decimals hides sums such as 0.30000000000000004 built up by
				// repeated addition.
				double d = Math.round(y * 10000.) / 10000.;

				g.drawString(AppConstants.formatCurrent(d, 3),
						leftMargin - 15 - baseMetrics.stringWidth(AppConstants.formatCurrent(d, 3)),
						(int) (plotHeight - yScale * (y - displayX(yMin)) + textBaselineOffset) + plotBottom - plotHeight);
				g.drawLine(leftMargin - 10, (int) (plotHeight - yScale * (y - displayX(yMin)))
						+ plotBottom - plotHeight, leftMargin, (int) (plotBottom - yScale * (y - displayX(yMin))));

				if (yGridEnabled) {
					if (backgroundColor.getRed() + backgroundColor.getGreen() + backgroundColor.getBlue() < 500) {
						g.setColor(Color.white);
					} else {
						g.setColor(Color.black);
					}

					g.drawLine(leftMargin, (int) (plotHeight - yScale * (y - displayX(yMin)))
							+ plotBottom - plotHeight, leftMargin + plotWidth, (int) (plotHeight - yScale
							* (y - displayX(yMin))) + plotBottom - plotHeight);
					g.setColor(Color.black);
				}
			}

			double uy = Math.round(yFirst * 10000.) / 10000.;


			g.drawString(AppConstants.formatCurrent(uy, 3), leftMargin - 15
					- baseMetrics.stringWidth(AppConstants.formatCurrent(uy, 3)),
					(int) (plotHeight - yScale * (yFirst - displayX(yMin)) + textBaselineOffset) + plotBottom - plotHeight);

			if (yMinorStep != 0) {
				// Minor ticks start at the first major tick and repeat every yMinorStep.
				double y2 = Math.ceil(displayX(yMin) / yStep) * yStep;
				double y2i = yMinorStep;

				for (double y = y2; y <= displayX(yMax); y = y + y2i) {
					g.drawLine(leftMargin - 5, (int) (plotHeight - yScale * (y - displayX(yMin))) + plotBottom - plotHeight,
							leftMargin, (int) (plotBottom - yScale * (y - displayX(yMin))));
				}

				g.drawRect(leftMargin, topMargin, plotWidth, plotHeight);
			}

			g.drawString(yAxisLabel, leftMargin - 50, topMargin - fontHeight);
		}
	}


	/**
	 * Relabels the five reference-curve checkboxes from the current chart's curve names;
	 * itemStateChanged relies on these labels matching.
	 */
	public void updateCurveLabels() {
		for (int i = 0; i < 5; i++) {
			if (curveItems[i] != null) {
				curveItems[i].setLabel(currentChart.curveNames[i]);
			}
		}
	}

	/**
	 * Records, for each column identified by its header, its current view position.
	 * TableColumnModel.getColumnIndex throws IllegalArgumentException for an unknown identifier,
	 * so headers must still match the table's.
	 */
	protected void resolveColumns() {
		columnOrder = new int[7];

		int cModel;
		for (int i = 0; i < 7; i++) {
			cModel = tableHeader.getColumnModel().getColumnIndex(headers[i]);
			columnOrder[i] = cModel;
		}
	}


	/**
	 * Removes the given rows, which must be ascending and distinct, as JTable.getSelectedRows
	 * returns them. Each pass copies the run before the next deleted row, shifted up by the number
	 * deleted so far. Example: 5 rows, rows {1, 3}: row 0 stays, row 2 moves to 1, and the tail
	 * moves row 4 to 2.
	 */
	public void deleteRows(int[] rows) {
		int rToDelete = rows.length;
		tempData = new Object[rowCount - rToDelete][7];
		int y = 0;
		int z = 0;

		for (int i = 0; i < rToDelete; i++) {
			for (int j = y; j < (rows[i]); j++) {
				for (int k = 0; k < 6; k++) {
					tempData[j - i][k + 1] = tableData[j][k + 1];
				}

				tempData[j - i][0] = tableData[j][0];
			}

			y = rows[i] + 1;
			z = i + 1;
		}

		for (int i = y; i < rowCount; i++) {
			for (int j = 0; j < 6; j++) {
				tempData[i - z][j + 1] = tableData[i][j + 1];
			}

			tempData[i - z][0] = tableData[i][0];
		}

		rowCount = rowCount - rows.length;

		tableData = new Object[rowCount][7];

		for (int i = 0; i < rowCount; i++) {

			for (int j = 0; j < 6; j++) {
				tableData[i][j + 1] = tempData[i][j + 1];
			}

			tableData[i][0] = tempData[i][0];
		}

		table.revalidate();
		editorFrame.setVisible(false);
		editorFrame.show();
	}

	public String getKind() {
		return "Graph";
	}

	/**
	 * Lets the user pick a cycle file in cycleDirectory and reads it; cancelling does nothing.
	 */
	public void openCycleFile() {
		cycleFileName = new StringBuffer();
		cycleFileName.setLength(0);

		FileDialog fd = new FileDialog(GraphEditor.this,
				messages.getString("Relect_fich"), FileDialog.LOAD);
		fd.setDirectory(cycleDirectory);
		fd.show();

		if (fd.getFile() != null) {
			readCycleFile(fd.getFile(), fd.getDirectory());
		}
	}


	/**
	 * Legend row under a screen y, counted from 1 at the first row: with topMargin 272, boxHeight
	 * 15 and rows 53.8 px high, y 400 gives 1 + 113 / 53.8, truncated to 3.
	 */
	protected int rowIndexAt(double yPhysical) {
		int boxHeight = (int) (panelSize.height / 60.);
		double yInc = (double) plotHeight / curveCount;

		return (int) (1 + (yPhysical - topMargin - boxHeight) / yInc);
	}

	/**
	 * Draws the logo at the top right, its longer side scaled to the smaller of 10% of the panel
	 * width and a sixth of its height. Example: a 400 by 200 logo in a 1500 by 900 panel gets size
	 * 150 and is drawn 150 by 75.
	 */
	public void fillBackgroundLogo(Graphics g) {
		currentGraphics = g;
		int imgWidth = logo.getWidth(this);
		int imgHeight = logo.getHeight(this);

		int maxDimension = imgWidth;
		if (imgHeight > maxDimension) {
			maxDimension = imgHeight;
		}

		int size = (int) (panelSize.width * 0.1);
		int heightLimit = (int) (panelSize.height * 0.1667);

		if (size > heightLimit) {
			size = heightLimit;
		}

		int scaledWidth = imgWidth * size / maxDimension;
		int scaledHeight = imgHeight * size / maxDimension;

		g.drawImage(logo, leftMargin + drawWidth - scaledWidth - 20, 10, scaledWidth, scaledHeight,
				this);
	}

	/**
	 * Column header line of a cycle file, the seven headers joined by fieldSeparator;
	 * readCycleData skips it.
	 */
	protected String getHeaderLine() {
		return new StringBuffer(String.valueOf(headers[0])).append(fieldSeparator).append(headers[1])
				.append(fieldSeparator).append(headers[2]).append(fieldSeparator).append(headers[3]).append(fieldSeparator)
				.append(headers[4]).append(fieldSeparator).append(headers[5]).append(fieldSeparator).append(
						headers[6]).toString();
	}



	public void onRefresh() {
	}

	/**
	 * Forces linked drawing on, going through toggleLinked so the menu label follows.
	 */
	public void refreshLinks() {
		if (pointsLinked == false) {
			toggleLinked();
		}
	}


	/**
	 * Solves for the second setState coordinate from entropy yy and first coordinate x through
	 * Corps.getP_from_sT.
	 */
	double evalPair( Corps gas, double yy, double x ) {
		return gas.getP_from_sT( yy, x );
	}


	/**
	 * Draws the caption lines in dark blue bold serif around the middle of the top margin, then
	 * the logo. With an empty l3, l1 and l2 sit 10% of topMargin above and below the middle;
	 * otherwise the three lines are 15% apart. For topMargin 272, two lines go at 109 and 163.
	 * Empty l1 or l2 is skipped; none may be null.
	 */
	void drawLabels(Graphics g, String l1, String l2, String l3) {
		Font d = new Font("TimesRoman", Font.BOLD, fontSize + 2);
		FontMetrics fm = getFontMetrics(d);
		int fontSize0 = fm.getMaxAscent();

		g.setFont(d);
		g.setColor(new Color(0, 0, 200));
		int posY = (int) (topMargin / 2.);

		if (l3.equals("")) {
			int posY2 = (int) (0.1 * topMargin);

			if (!l1.equals("")) {
				g.drawString(l1, leftMargin, posY - posY2);
			}

			if (!l2.equals("")) {
				g.drawString(l2, leftMargin, posY + posY2);
			}
		} else {
			int posY1 = (int) (0.15 * topMargin);

			if (!l1.equals("")) {
				g.drawString(l1, leftMargin, posY - posY1);
			}

			if (!l2.equals("")) {
				g.drawString(l2, leftMargin, posY);
			}

			g.drawString(l3, leftMargin, posY + posY1);
		}

		g.setColor(Color.black);
		g.setFont(baseFont);
		fillBackgroundLogo(g);
	}



	/**
	 * Receives the selected row from the recalculate button; empty here.
	 */
	public void onRecalcRow(int row) {
	}

	// Applies the saved Y-axis settings
	public void restoreSettings() {

		// yMin and yMax come from the pending pair rather than from saved fields; the pixel scales
		// follow only after recomputeScales.
		yGridEnabled = savedYGrid;
		autoYRange = savedAutoYRange;
		yLog = savedYLog;
		yMin = pendingYMin;
		yMax = pendingYMax;
		yStep = savedYStep;
		yMinorStep = savedYMinorStep;
		yOrigin = savedYOrigin;
		autoYStep = savedAutoYStep;
		autoYMinorStep = savedAutoYMinorStep;
		autoYOrigin = savedAutoYOrigin;
	}


	/**
	 * Derives the plot geometry from chartPanel's current size, then rescales data and colours.
	 * For a 1600 by 900 panel with topMargin 272: drawWidth 1500, panelBottom 810, plotWidth 1200,
	 * plotHeight 538. leftMargin leaves room for a four-digit tick label plus 30 px.
	 */
	public void layoutPanels() {
		panelSize = chartPanel.getSize();
		drawWidth = (int) (panelSize.width * 15.0 / 16.0);
		panelBottom = (int) (panelSize.height * .9);
		plotWidth = (int) (drawWidth - panelSize.width * 3.0 / 16.0);
		plotHeight = panelBottom - topMargin;
		leftMargin = baseMetrics.stringWidth("0000") + 30;
		plotBottom = topMargin + plotHeight;
		// recomputeScales needs plotWidth and plotHeight from above, and buildColors needs
		// curveCount.
		recomputeScales();
		buildColors();
		laidOut = true;
	}

	public void onLayout() {
	}


	/**
	 * Finds the y range over every point of every curve in plotData, so on a log axis it is a
	 * range of logarithms. Turning the automatic step, minor step and origin on makes
	 * recomputeScales recompute them against the rounded range. The range widens to whole steps:
	 * with step 10, 3..97 becomes 0..100. Curve 0 must have a point.
	 */
	public void computeLogRange() {
		autoYStep = true;
		autoYMinorStep = true;
		autoYOrigin = true;
		yMin = identityX(plotData[0][1][0]);
		yMax = identityX(plotData[0][1][0]);

		for (int i = 0; i < curveCount; i++) {
			for (int p = 1; p < pointCounts[i] + 1; p++) {
				if (plotData[i][1][p] > yMax) {
					yMax = identityX(plotData[i][1][p]);
				}

				if (plotData[i][1][p] < yMin) {
					yMin = identityX(plotData[i][1][p]);
				}
			}
		}

		computeYStep();
		yMin = yStep * Math.floor(yMin / yStep);
		yMax = yStep * Math.ceil(yMax / yStep);
	}


	/**
	 * Reads a cycle file into a new ChartSeries and appends it to cycles. The first try parses
	 * numbers with AppConstants.currentLocale; any exception starts a second read from the top
	 * with Locale.US, reusing the colour flag from the first try. Whatever the outcome, an open
	 * editor is rebuilt and the chart repainted.
	 */
	public void readCycleFile(String file, String path) {

		cycleFileName = new StringBuffer();
		InputStreamReader inFile = null;
		BufferedReader f2 = null;
		this.workingDirectory = path;

		// An empty path means cycleDirectory.
		if (path.equals("")) {
			this.workingDirectory = cycleDirectory;
		}

		boolean cycleColor = false;


		if (file != null) {
			cycleFileName.append(file);

			File fe = new File(this.workingDirectory, cycleFileName.toString());

			try {
				currentCycle = new ChartSeries( this );
				currentCycle.cycleName = cycleFileName.toString();
				inFile = new FileReader(fe);
				f2 = new BufferedReader(inFile);

				f2.readLine ();
				f2.readLine ();

				String temp1 = f2.readLine();
				StringTokenizer tok = new StringTokenizer(temp1, "\t");

				String language = "";

				// Header line: language, colour flag, universal decimal flag
				if (tok.hasMoreTokens()) {
					// The language and decimal flags are parsed but not kept; only the colour flag
					// is used.
					AppConstants.valueAfterEquals(tok.nextToken());
				}

				if (tok.hasMoreTokens()) {
					cycleColor = AppConstants.parseBoolean(AppConstants.valueAfterEquals(tok.nextToken()));
				}

				int cycleVersionNumber = 0;

				if (tok.hasMoreTokens()) {
					AppConstants.parseBoolean(AppConstants.valueAfterEquals(tok.nextToken()));
				}

				readCycleData(f2, cycleFileName.toString(), AppConstants.currentLocale,
						cycleColor);

				// Only a successful read adds the cycle.
				cycles.addElement(currentCycle);
				cycleCount = cycles.size();

				f2.close();
				inFile.close();
			} catch (Exception er_) {
				try {
					if (f2 != null) {
						f2.close();
					}
					if (inFile != null) {
						inFile.close();
					}
					// The file is reopened because the failed read consumed part of it, and all
					// three header lines are skipped this time.
					inFile = new FileReader(fe);
					f2 = new BufferedReader(inFile);
					f2.readLine();
					f2.readLine();
					f2.readLine();
					readCycleData(f2, cycleFileName.toString(), Locale.US, cycleColor);

					cycles.addElement(currentCycle);
					cycleCount = cycles.size();

					f2.close();
					inFile.close();
				} catch (NumberFormatException ee) {
					JOptionPane
							.showMessageDialog(this,
									messages.getString("fich_cycl_mal_conf"));
					System.out.println(ee);
				} catch (IOException eeee) {
					cycles.removeElement(currentCycle);
					cycleCount = cycles.size();

					JOptionPane
							.showMessageDialog(this,
									messages.getString("fich_cycl_mal_conf"));
					System.out.println(eeee);
				}
			}

			// An open editor is rebuilt; resolveColumns runs first so the new table keeps the
			// column order.
			if (editorOpen) {
				resolveColumns();
				editorFrame.dispose();
				openCycleEditor();
			}

			repaint();
		}

	}


	/**
	 * Parses one point line: the name, then six numbers in AppConstants.displayLocale into
	 * currentCycle.values[index][0..5]. A missing token makes StringTokenizer throw
	 * NoSuchElementException, which readCycleData passes through unchanged.
	 */
	protected void readCycleLine(String line, int index, String evolutions)
			throws NumberFormatException, NullPointerException {
		StringTokenizer tok = new StringTokenizer(line, "\t");

		currentCycle.pointNames[index] = tok.nextToken();

		String token = tok.nextToken();
		double temp = 0.;
		// Errors on the first value are rethrown as a bare NumberFormatException; the other five
		// propagate as parseLocalizedNumber throws them.
		try {
			temp = AppConstants.parseLocalizedNumber(token, AppConstants.displayLocale, false, true);
		} catch (NumberFormatException e) {
			temp = 0.;
			throw new NumberFormatException();
		} catch (NullPointerException e) {
			temp = 0.;
			throw new NumberFormatException();
		}
		currentCycle.values[index][0] = temp;

		currentCycle.values[index][1] = AppConstants.parseLocalizedNumber(tok.nextToken(), AppConstants.displayLocale, false, true);
		currentCycle.values[index][2] = AppConstants.parseLocalizedNumber(tok.nextToken(), AppConstants.displayLocale, false, true);
		currentCycle.values[index][3] = AppConstants.parseLocalizedNumber(tok.nextToken(), AppConstants.displayLocale, false, true);
		currentCycle.values[index][4] = AppConstants.parseLocalizedNumber(tok.nextToken(), AppConstants.displayLocale, false, true);
		currentCycle.values[index][5] = AppConstants.parseLocalizedNumber(tok.nextToken(), AppConstants.displayLocale, false, true);

	}


	/**
	 * Inserts one row after rCurrent, named with the point message and holding six zeros. rCurrent
	 * -1 puts it first: the copy loop above is skipped and the new row lands at index 0.
	 */
	public void insertRowAfter(int rCurrent) {
		tempData = new Object[rowCount + 1][7];

		for (int i = 0; i <= rCurrent; i++) {
			for (int j = 0; j < 6; j++) {
				tempData[i][j + 1] = tableData[i][j + 1];
			}
			tempData[i][0] = tableData[i][0];
		}

		for (int i = 0; i < 6; i++) {
			tempData[rCurrent + 1][i + 1] = "0";
		}

		tempData[rCurrent + 1][0] = messages.getString("point");

		for (int i = rCurrent + 1; i < rowCount; i++) {
			for (int j = 0; j < 6; j++) {
				tempData[i + 1][j + 1] = tableData[i][j + 1];
			}
			tempData[i + 1][0] = tableData[i][0];
		}

		rowCount = rowCount + 1;
		tableData = new Object[rowCount][7];

		for (int i = 0; i < rowCount; i++) {
			for (int j = 0; j < 6; j++) {
				tableData[i][j + 1] = tempData[i][j + 1];
			}
			tableData[i][0] = tempData[i][0];
		}

		table.revalidate();
		editorFrame.setVisible(false);
		editorFrame.show();
	}

	/**
	 * Column 3 plus kelvinOffset, which reverses fillTableRow storing gas.temperature minus that
	 * offset.
	 */
	public double getPressure(int point) {
		return AppConstants.parseNumberLocale((String) tableData[point][3], AppConstants.defaultLocale) + gasSetup.kelvinOffset;
	}


	/**
	 * Pixel-space line thickened vertically: a quadrilateral lineThickness tall around the
	 * segment, filled and outlined, with the first vertex repeated to close it. drawThickSegment
	 * is its horizontal counterpart.
	 */
	void drawThickLine(Graphics g, double x1, double y1, double x2, double y2) {
		if (lineThickness == 0) {
			g.drawLine((int) x1, (int) y1, (int) x2, (int) y2);
		} else {
			double dif = (double) lineThickness / 2.;
			Polygon quad = new Polygon();

			quad.addPoint((int) x1, (int) (y1 - dif));
			quad.addPoint((int) x1, (int) (y1 + dif));
			quad.addPoint((int) x2, (int) (y2 + dif));
			quad.addPoint((int) x2, (int) (y2 - dif));
			quad.addPoint((int) x1, (int) (y1 - dif));
			g.fillPolygon(quad);
			g.drawPolygon(quad);
		}
	}


	/**
	 * Draws the x axis, labels centred under ticks, major and minor ticks, optional grid lines,
	 * the plot frame, and the axis title and unit at the lower right. On a log axis ticks step by
	 * xStep in log units and labels show exp of them.
	 */
	void drawXAxis(Graphics g) {
		g.drawLine(plotWidth + leftMargin, plotBottom, leftMargin, plotBottom);
		double x2i = 0., x1i;

		if (xLog) {
			x1i = Math.log(Math.exp(xStep));
			x2i = x1i;
		} else {
			// First major tick at the smallest multiple of xStep at or above xMin.
			x1i = Math.ceil(xMin / xStep) * xStep;
			x2i = xStep;
		}

		for (double x = x1i; x <= xMax; x = x + x2i) {
			if (xLog) {
				double ex = Math.exp(x);
				g.drawString(
						AppConstants.formatNumberGrouped(ex, 2,
								AppConstants.defaultLocale), (int) (leftMargin + xScale
								* (x - xMin))
								- baseMetrics.stringWidth(AppConstants.formatNumberGrouped(ex, 2, AppConstants.defaultLocale)) / 2,
						plotBottom + 10 + fontAscent);
			} else {
				g.drawString(AppConstants.formatNumberGrouped(Math.round(x * 10000.)/10000., 2, AppConstants.defaultLocale), (int) (leftMargin
						+ xScale * (x - xMin))
						- baseMetrics.stringWidth(Double.toString(Math.round(x * 10000.) / 10000.)) / 2, plotBottom + 10 + fontAscent);
			}

			// Major ticks are 10 px long below the axis, minor ones 5 px.
			g.drawLine((int) (leftMargin + xScale * (x - xMin)), plotBottom,
					(int) (leftMargin + xScale * (x - xMin)), plotBottom + 10);

			if (xGridEnabled) {
				if (backgroundColor.getRed() + backgroundColor.getGreen() + backgroundColor.getBlue() < 500) {
					g.setColor(Color.white);
				} else {
					g.setColor(Color.black);
				}

				g.drawLine((int) (leftMargin + xScale * (x - xMin)), plotBottom - plotHeight,
						(int) (leftMargin + xScale * (x - xMin)), plotBottom);
				g.setColor(Color.black);
			}
		}

		if (xMinorStep != 0) {
			if (xLog) {
				double x2i1 = Math.ceil(Math.exp(xStep))
						/ (Math.pow(2, 0.5));
				x1i = Math.log(Math.ceil(Math.exp(xStep)));
				x2i = x1i;
			} else {
				// Linear minor ticks start at xMin itself, not at a multiple of xMinorStep.
				x1i = xMin;
				x2i = xMinorStep;
			}

			for (double x = x1i; x <= xMax; x = x + x2i) {
				g.drawLine((int) (leftMargin + xScale * (x - xMin)), plotBottom,
						(int) (leftMargin + xScale * (x - xMin)), plotBottom + 5);
			}
		}

		g.drawRect(leftMargin, topMargin, plotWidth, plotHeight);

		g.drawString(xAxisLabel, leftMargin + plotWidth - 50, (int) (plotBottom + 2.1 * fontHeight));
		g.drawString(xAxisUnit, leftMargin + plotWidth - 50, (int) (plotBottom + 2.9 * fontHeight));
	}

	/**
	 * Replays columnOrder on the new table by moving each header's column to its saved view
	 * position; does nothing before the first resolveColumns.
	 */
	public void applyColumnOrder() {
		if (columnOrder == null) {
			return;
		} else {
			for (int i = 0; i < 7; i++) {
				table.moveColumn(tableHeader.getColumnModel().getColumnIndex(headers[i]), columnOrder[i]);
			}
		}
	}


	/**
	 * Draws a segment given in plot values, logarithms on a log axis, at lineThickness. A thick
	 * segment is a quadrilateral offset by a and b, the segment's unit normal times half the
	 * thickness, computed from the data-space direction and added in pixels. Example: (0,0) to
	 * (10,0) with thickness 2 gives d 10, a 0 and b 1, so the corners lie one pixel above and
	 * below.
	 */
	public void drawSegment( Graphics g, double x1, double y1, double x2, double y2 ) {
		if (lineThickness == 0) {
			g.drawLine( ( int )( leftMargin + xScale * ( x1 - xMin 	) ), ( int )( plotBottom - yScale * ( y1 - yMin ) ),
				   		( int )( leftMargin + xScale * ( x2 - xMin	) ), ( int )( plotBottom - yScale * ( y2 - yMin ) )
					  );		
		} else {
			double d = Math.pow((x2 - x1) * (x2 - x1) + (y2 - y1)* (y2 - y1), 0.5);
			double a = (lineThickness * (y2 - y1)) / d / 2;
			double b = (lineThickness * (x2 - x1)) / d / 2;
			Polygon quad = new Polygon();

			quad.addPoint((int) (leftMargin + xScale * (x1 - this.xMin) - a), (int) (plotBottom - yScale
					* (y1 - this.yMin) + b));
			quad.addPoint((int) (leftMargin + xScale * (x1 - this.xMin) + a), (int) (plotBottom - yScale
					* (y1 - this.yMin) - b));
			quad.addPoint((int) (leftMargin + xScale * (x2 - this.xMin) + a), (int) (plotBottom - yScale
					* (y2 - this.yMin) - b));
			quad.addPoint((int) (leftMargin + xScale * (x2 - this.xMin) - a), (int) (plotBottom - yScale
					* (y2 - this.yMin) + b));
			quad.addPoint((int) (leftMargin + xScale * (x1 - this.xMin) - a), (int) (plotBottom - yScale
					* (y1 - this.yMin) + b));
			g.fillPolygon(quad);
			g.drawPolygon(quad);
		}
	}


	// Applies the saved X-axis settings
	public void saveSettings() {
		// Copies the saved X values, savedXMin and savedXMax included, into the live fields; the
		// pixel scales follow only after recomputeScales.
		xGridEnabled = savedXGrid;
		autoXRange = savedAutoXRange;
		xLog = savedXLog;
		xMin = savedXMin;
		xMax = savedXMax;
		xStep = savedXStep;
		xMinorStep = savedXMinorStep;
		xOrigin = savedXOrigin;
		autoXStep = savedAutoXStep;
		autoXMinorStep = savedAutoXMinorStep;
		autoXOrigin = savedAutoXOrigin;
	}

	/**
	 * Mouse interaction answer here: shows the interactNonAccess message.
	 */
	public void onMouse(MouseEvent event) {
		JOptionPane.showMessageDialog(
				this, defaultBundle.getString("interactNonAccess"));
	}

	/**
	 * Applies the editor table to editedCycle: puts editedCycle back into an empty cycles vector,
	 * takes the row count from the JTable and parses every row into the cycle. values and
	 * pointNames must hold that many rows.
	 */
	public void commitRows() {
		if (cycles.size() == 0) {
			cycles.addElement(editedCycle);
		}

		cycleCount = cycles.size();
		rowCount = table.getRowCount();
		editedCycle.pointCount = rowCount;

		copyRowsToCycle(rowCount);
	}

	/**
	 * With an empty name, asks for a file in dataDirectory; otherwise uses the given path. The
	 * file goes to reloadFromFile, then scales are recomputed and the chart repainted.
	 */
	public void openFile(String file) {
		if (file == "") {
			FileDialog fd = new FileDialog(GraphEditor.this,
					messages.getString("Ouvrir"), FileDialog.LOAD);
			fd.setDirectory(dataDirectory);
			fd.show();

			openPath.setLength(0);
			openPath.append(fd.getDirectory()).append(fd.getFile());
			fd.dispose();
			openedFile = new File(openPath.toString());
		} else {
			openedFile = new File(file);
		}

		reloadFromFile(openedFile);
		recomputeScales();
		repaint();
	}

	// Maps a legend row to the curve group it belongs to
	public int curveIndexAt(int y) {
		// Bands are tested in order, so a boundary row goes to the lower group. With sizes 0, 9,
		// 9, 9, 9: rows up to 1 give 0, 2 to 10 give 1, 11 to 19 give 2, 20 to 28 give 3, 29 to 37
		// give 4, and larger rows -1.
		if (y <= 1)
			return 0;

		if (y > 1 && y <= 1 + curveGroupSizes[1])
			return 1;

		if (y > curveGroupSizes[1] && y <= 1 + curveGroupSizes[1] + curveGroupSizes[2])
			return 2;

		if (y > curveGroupSizes[1] + curveGroupSizes[2] && y <= 1 + curveGroupSizes[1] + curveGroupSizes[2] + curveGroupSizes[3])
			return 3;

		if (y > curveGroupSizes[1] + curveGroupSizes[2] + curveGroupSizes[3]
				&& y <= 1 + curveGroupSizes[1] + curveGroupSizes[2] + curveGroupSizes[3] + curveGroupSizes[4])
			return 4;

		return -1;
	}


	/**
	 * Step from AppConstants.niceStep over the current range; when automatic, the minor step
	 * follows at half, e.g. 10 and 5.
	 */
	public void computeYStep() {
		yStep = AppConstants.niceStep(yMax - yMin);

		if (autoYMinorStep) {
			yMinorStep = yStep / 2;
		}
	}

	/**
	 * Swaps the selected row with the one above and moves the selection along; the first row stays
	 * put. Mirror of moveRowDown.
	 */
	protected void moveRowUp() {
		int row = table.getSelectedRow();

		if (row != 0) {
			tempData = new Object[rowCount][7];

			for (int i = 0; i < rowCount; i++) {
				for (int j = 0; j < 7; j++) {
					tempData[i][j] = tableData[i][j];
				}
			}

			for (int i = 0; i < row - 1; i++) {
				for (int j = 0; j < 7; j++) {
					tableData[i][j] = tempData[i][j];
				}
			}

			for (int j = 0; j < 7; j++) {
				tableData[row - 1][j] = tempData[row][j];
			}

			for (int j = 0; j < 7; j++) {
				tableData[row][j] = tempData[row - 1][j];
			}

			for (int i = row + 1; i < rowCount - 1; i++) {
				for (int j = 0; j < 7; j++) {
					tableData[i][j] = tempData[i][j];
				}
			}

			table.setRowSelectionInterval(row - 1, row - 1);
			table.revalidate();
			editorFrame.setVisible(false);
			editorFrame.show();
		}
	}


	/**
	 * Rebuilds everything drawing depends on, in dependency order: plotData, legend labels,
	 * automatic ranges, steps, minor steps and origins, then pixel scales. Ranges come before
	 * steps because computeLogRange and computeXRange round the range to whole steps. Example: x
	 * 0..600 over 1200 px gives xScale 2; an origin 50 above yMin with yScale 2 gives
	 * yOriginOffset -100.
	 */
	public void recomputeScales() {
		computeLogValues();
		refreshRowLabels();

		if (autoYRange) {
			computeLogRange();
		}

		if (autoXRange) {
			computeXRange();
		}

		if (autoYStep) {
			computeYStep();
		}

		if (autoXStep) {
			computeXStep();
		}

		if (autoXMinorStep) {
			xMinorStep = xStep / 2;
		}

		if (autoYMinorStep) {
			yMinorStep = yStep / 2;
		}

		if (autoYOrigin) {
			yOrigin = yMin;
		}

		if (autoXOrigin) {
			xOrigin = xMin;
		}
		
		xScale = plotWidth / (xMax - xMin);
		yScale = plotHeight / (yMax - yMin);
		yOriginOffset = -(int) (yScale * (yOrigin - yMin));
		xOriginOffset = (int) (xScale * (xOrigin - xMin));
	}


	/**
	 * Recomputes fonts and margins for a new frame size n, then lays the panels out again. Font
	 * size is width / 55 clamped to 9..12: 1100 px gives 12, 500 px gives 9. topMargin here is a
	 * fifth of the height, 180 for 900.
	 */
	public void resizeFonts(Dimension n) {

		fontSize = (int) (n.width / 55.);
		if (fontSize >= 12) {
			fontSize = 12;
		}

		if (fontSize <= 9) {
			fontSize = 9;
		}

		sidePanelWidth = (int) (n.height * .2);
		topMargin = (int) (n.height * .2);
		sideMargin = (int) (n.width * .04);
		menuFont = new Font("sansserif", Font.PLAIN, fontSize);
		baseFont = new Font("sansserif", Font.PLAIN, fontSize);
		baseMetrics = getFontMetrics(baseFont);
		printProperties = new Properties();

		fontAscent = baseMetrics.getMaxAscent();
		fontDescent = baseMetrics.getMaxDescent();
		fontHeight = baseMetrics.getHeight();
		textBaselineOffset = fontAscent - (fontAscent + fontDescent) / 2;
		layoutPanels();
		return;
	}

	/**
	 * Receives each keyboard cursor position from processKeyEvent; empty here.
	 */
	public void setCursor2(double x, double y) {
	}


	/**
	 * X counterpart of computeLogRange, without the identityX transform: automatic step, minor
	 * step and origin are switched on, and the range widens to whole steps.
	 */
	public void computeXRange() {
		autoXStep = true;
		autoXMinorStep = true;
		this.autoXOrigin = true;
		xMin = plotData[0][0][0];
		xMax = plotData[0][0][0];

		for (int i = 0; i < curveCount; i++) {
			for (int p = 1; p < pointCounts[i] + 1; p++) {
				if (plotData[i][0][p] > this.xMax) {
					this.xMax = plotData[i][0][p];
				}

				if (plotData[i][0][p] < this.xMin) {
					xMin = plotData[i][0][p];
				}
			}
		}

		computeXStep();
		xMin = this.xStep * Math.floor(this.xMin / this.xStep);
		this.xMax = this.xStep * Math.ceil(this.xMax / this.xStep);
	}


	/**
	 * Gives curve i the palette colour i % 10, so curve 12 reuses palette[2]. The first groupCount
	 * entries of curveGroupSizes receive i % 10 as well, so groupCount must stay within its five
	 * entries.
	 */
	public void buildColors() {
		curveColors = new Color[curveCount];

		int c;
		for (int i = 0; i < curveCount; i++) {
			c = i % 10;
			curveColors[i] = palette[c];
			if (i < groupCount) {
				curveGroupSizes[i] = c;
			}
		}
	}

	/**
	 * Draws an 11 px red cross at the cursor, taking logarithms on log axes because cursorX and
	 * cursorY are in data units. It draws on currentGraphics, so it belongs inside a paint.
	 */
	public void drawCursor() {
		double x;
		double y;
		currentGraphics.setColor(Color.red);

		if (xLog == false) {
			x = cursorX;
		} else {
			x = Math.log(cursorX);
		}

		if (yLog == false) {
			y = cursorY;
		} else {
			y = Math.log(cursorY);
		}

		int x2i = (int) (leftMargin + xScale * (x - xMin));
		int y2i = (int) (plotBottom - yScale * (y - yMin));

		currentGraphics.drawLine(x2i - 5, y2i, x2i + 5, y2i);
		currentGraphics.drawLine(x2i, y2i - 5, x2i, y2i + 5);
	}


	/**
	 * Pixel-space line thickened horizontally, the counterpart of drawThickLine.
	 */
	void drawThickSegment(Graphics g, double x1, double y1, double x2, double y2) {
		if (lineThickness == 0) {
			g.drawLine((int) x1, (int) y1, (int) x2, (int) y2);
		} else {
			double dif = (double) lineThickness / 2;
			Polygon quad = new Polygon();

			quad.addPoint((int) (x1 - dif), (int) y1);
			quad.addPoint((int) (x1 + dif), (int) y1);
			quad.addPoint((int) (x2 + dif), (int) y2);
			quad.addPoint((int) (x2 - dif), (int) y2);
			quad.addPoint((int) (x1 - dif), (int) y1);
			g.fillPolygon(quad);
			g.drawPolygon(quad);
		}
	}

	/**
	 * Receives the new row and point index from appendRow; empty here.
	 */
	protected void onRowsChanged(int row, int pointIndex) {
	}

	/**
	 * Called by loadFileByName with paramFile; empty here.
	 */
	public void loadParams(File file) {
	}

	/**
	 * Prints the editor through an AWT PrintJob: title, cycle heading and table. The frame is
	 * first shrunk to fit the page, and its bounds are restored afterwards whether or not the user
	 * confirms.
	 */
	void printGraph() {
		editorFrame.setCursor(Cursor.getPredefinedCursor(3 ));
		
		Thread compo = Thread.currentThread();
		
		PrintJob pJob = editorFrame.getToolkit().getPrintJob(editorFrame, messages.getString("Impress"), printProperties);
		
		if (pJob == null) {
			return;
		} else {
			Graphics pg; 

			Dimension pfs = pJob.getPageDimension();
			Rectangle frameDim = editorFrame.getBounds();
			synchronized(editorFrame) {
				Dimension fSize;
				int finalHeight;
				int finalWidth;
				// Height gets 30 px extra but is capped at the page height; width is capped at the
				// page width and then loses 50 px. Example: an 800 by 600 frame on a 612 by 792
				// page becomes 562 by 630.
				if (frameDim.height + 30 > pfs.height) {
					finalHeight = pfs.height;
				} else {
					finalHeight = (frameDim.height + 30);
				}
				if (frameDim.width > pfs.width) {
					finalWidth = pfs.width;
				} else {
					finalWidth = frameDim.width;
				}
				finalWidth -= 50;
				fSize = new Dimension(finalWidth,finalHeight);
				editorFrame.setSize(fSize);
			}

			if (AppConstants.showConfirmDialog(
					GraphEditor.this, messages.getString("Imprimer"),
					messages.getString("Annuler"), messages.getString("ATTENTION_!"),
					messages.getString("Cliquez_impr"))) {

				// Swing double buffering is off while components paint onto the printer Graphics
				// and is switched back on below.
				RepaintManager.currentManager(editorFrame).setDoubleBufferingEnabled(false);
				pg = pJob.getGraphics();
				// A 25 px margin; each later translate moves the origin down past what was
				// printed.
				pg.translate(25, 25);
				headerLabel.setText(title);
				headerLabel.print(pg);
				pg.translate(0, 10);
				headerLabel.setText(new StringBuffer(String.valueOf(messages.getString("Pts_cycle")))
								 .append(editedCycle.cycleName).append(" / ")
								 .append(editedCycle.subtitle).toString());
				headerLabel.print(pg);
				// headerLabel gets its on-screen text back before the table is printed.
				headerLabel.setText(messages.getString("Premieres_colonnes"));
				pg.translate(0, 30);
				tableScroll.print(pg);

				try {
					Thread.sleep(100);
				} catch (InterruptedException ie) {
				}

				pg.dispose();

				try {
					Thread.sleep(100);
				} catch (InterruptedException ie) {
				}

				pJob.finalize();
			}

			try {
				Thread.sleep(100);
			} catch (InterruptedException ie) {
			}

			RepaintManager.currentManager(editorFrame).setDoubleBufferingEnabled(true);
			editorFrame.setBounds(frameDim);
			editorFrame.validate();

			editorFrame.setCursor(Cursor.getPredefinedCursor(1 ));
			editorFrame.setCursor(Cursor.getPredefinedCursor(cursorType));
			editorFrame.setCursor(AppConstants.waitCursor);
		}
	}

	/**
	 * X counterpart of computeYStep.
	 */
	public void computeXStep() {
		xStep = AppConstants.niceStep(xMax - xMin);

		if (autoXMinorStep) {
			xMinorStep = xStep / 2;
		}
	}

	/**
	 * Parses the first rC table rows into editedCycle: column 0 as the name and columns 1 to 6
	 * into values 0 to 5, all in the default locale. Cells must be Strings.
	 */
	public void copyRowsToCycle(int rC) {
		for (int i = 0; i < rC; i++) {
			editedCycle.pointNames[i] = (String) tableData[i][0];
			editedCycle.values[i][0] = AppConstants.parseNumberLocale(
					(String) tableData[i][1], AppConstants.defaultLocale);
			editedCycle.values[i][1] = AppConstants.parseNumberLocale(
					(String) tableData[i][2], AppConstants.defaultLocale);
			editedCycle.values[i][2] = AppConstants.parseNumberLocale(
					(String) tableData[i][3], AppConstants.defaultLocale);
			editedCycle.values[i][3] = AppConstants.parseNumberLocale(
					(String) tableData[i][4], AppConstants.defaultLocale);
			editedCycle.values[i][4] = AppConstants.parseNumberLocale(
					(String) tableData[i][5], AppConstants.defaultLocale);
			editedCycle.values[i][5] = AppConstants.parseNumberLocale(
					(String) tableData[i][6], AppConstants.defaultLocale);
		}

		repaint();
	}

	/**
	 * Legend text per curve, copied from curveNames; a null name gives a swatch without text.
	 */
	public void refreshRowLabels() {
		legendLabels = new String[curveCount];

		for (int i = 0; i < curveCount; i++) {
			legendLabels[i] = curveNames[i];
		}
	}

	/**
	 * Checked by openCycleEditor; true here, so no warning is shown.
	 */
	public boolean matchesFilter() {
		return true;
	}

	/**
	 * Draws every enabled cycle: point names beside each point, then either small crosses or
	 * connecting strokes. The cycle's emptyMarker picks the stroke: "____" solid, ". . ." dotted,
	 * anything else dashed. Values come from currentChart.getValueAt and getAmountAt and go
	 * through Math.log on log axes, as plotData does.
	 */
	public void paintCurves(Graphics g) {
		currentGraphics = g;

		for (int i = 0; i < cycles.size(); i++) {
			currentCycle = (ChartSeries) cycles.elementAt(i);

			if (currentCycle.enabled) {
				if (backgroundColor.getRed() + backgroundColor.getGreen() + backgroundColor.getBlue() < 500) {
					g.setColor(Color.white);
				} else {
					g.setColor(Color.black);
				}

				g.setColor(currentCycle.getColor());

				Font d;

				// Bold serif on screen, plain sans-serif when printing, both two points above
				// fontSize.
				if (!printMode) {
					d = new Font("TimesRoman", Font.BOLD, fontSize + 2);
				} else {
					d = new Font("sansserif", Font.PLAIN, fontSize + 2);
				}

				FontMetrics fm = getFontMetrics(d);
				g.setFont(d);
				String value;
				String num;

				if (AppConstants.debugMode) {
					System.out.println(new StringBuffer("num_cycle0 = ").append(currentCycle.pointCount).toString());
				}

				if (currentCycle.pointCount > 0) {
					value = currentCycle.pointNames[0];

					double oldx = currentChart.getValueAt(0, currentCycle.values);
					double oldy = currentChart.getAmountAt(0, currentCycle.values);

					if (xLog == false) {

						oldx = oldx;
					} else {
						oldx = Math.log(oldx);
					}

					if (yLog == false) {
						oldy = oldy;
					} else {
						oldy = Math.log(oldy);
					}

					int prevx = (int) (leftMargin + xScale * (oldx - xMin));
					int prevy = (int) (plotBottom - yScale * (oldy - yMin));
					g.drawString(value, prevx + 3, prevy - 3);

					// With a single point, or when drawing unlinked, the first point gets a 5 px
					// cross.
					if (currentCycle.pointCount < 2 | (!pointsLinked)) {


						g.drawLine(prevx - 2, prevy, prevx + 2, prevy);
						g.drawLine(prevx, prevy - 2, prevx, prevy + 2);
					}

					// First pass draws names only, skipping empty ones; the strokes of the second
					// pass are drawn over them.
					for (int k = 1; k < currentCycle.pointCount; k++) {
						num = currentCycle.pointNames[k];
						double xx = currentChart.getValueAt(k, currentCycle.values);
						double yy = currentChart.getAmountAt(k, currentCycle.values);

						if (xLog == false) {
							xx = xx;
						} else {
							xx = Math.log(xx);
						}

						if (yLog == false) {
							yy = yy;
						} else {
							yy = Math.log(yy);
						}

						int newx = (int) (leftMargin + xScale * (xx - xMin));
						int newy = (int) (plotBottom - yScale * (yy - yMin));

						if (!num.equals("")) {
							g.drawString(num, newx + 3, newy - 3);
						}
					}

					for (int k = 1; k < currentCycle.pointCount; k++) {
						double xx = currentChart.getValueAt(k, currentCycle.values);
						double yy = currentChart.getAmountAt(k, currentCycle.values);

						if (xLog == false) {
							xx = xx;
						} else {
							xx = Math.log(xx);
						}

						if (yLog == false) {
							yy = yy;
						} else {
							yy = Math.log(yy);
						}

						int newx = (int) (leftMargin + xScale * (xx - xMin));
						int newy = (int) (plotBottom - yScale * (yy - yMin));

						if (pointsLinked) {

							if (currentCycle.emptyMarker.equals("____")){
								drawSegment(g, oldx, oldy, xx, yy);
							} else if (currentCycle.emptyMarker.equals(". . .")) {
								// One dot per 10 units of segment length in plot values, with at
								// least 5: a length of 80 gives 8 dots, a length of 30 gives 5.
								// Dots run from the old point to the new one, both included.
								double iIncrement = 10;
								double id = Math
										.pow((xx - oldx) * (xx - oldx)
												+ (yy - oldy)
												* (yy - oldy), 0.5)
										/ iIncrement;

								if (id < 5) {
									iIncrement = 5;
								} else {
									iIncrement = id;
								}

								for (int ii = 0; ii < iIncrement; ii++) {
									int xi1 = (int) (leftMargin + xScale
										* (oldx + (xx - oldx) / (iIncrement - 1) * (ii) - xMin));
									int yi1 = (int) (plotBottom - yScale
										* (oldy + (yy - oldy) / (iIncrement - 1) * (ii) - yMin));

									// Thin lines get a 3 px plus sign per dot; thicker ones draw
									// it with the thick helpers.
									if (lineThickness < 2) {
										g.drawLine(xi1 - 1, yi1,
												xi1 + 1, yi1);
										g.drawLine(xi1, yi1 - 1,
												xi1, yi1 + 1);
									} else {
										drawThickSegment(g, xi1 - 1, yi1,
												xi1 + 1, yi1);
										drawThickLine(g, xi1, yi1 - 1,
												xi1, yi1 + 1);
									}
								}
							} else {
								double iIncrement = 10;
								double id = Math
										.pow((xx - oldx) * (xx - oldx)
												+ (yy - oldy)
												* (yy - oldy), 0.5)
										/ iIncrement;

								if (id < 5) {
									iIncrement = 5;
								} else {
									iIncrement = id;
								}

								// Dashed line: every other sub-segment is drawn
								boolean tests = true;

								// iIncrement - 1 sub-segments, every second one drawn, starting
								// with the first.
								for (int ii = 0; ii < iIncrement - 1; ii++) {
									int xi1 = (int) (leftMargin + xScale
										* (oldx + (xx - oldx) / (iIncrement - 1) * (ii) - xMin));
									int yi1 = (int) (plotBottom - yScale
										* (oldy + (yy - oldy) / (iIncrement - 1) * (ii) - yMin));
									int xi2 = (int) (leftMargin + xScale
										* (oldx + (xx - oldx) / (iIncrement - 1) * (ii + 1) - xMin));
									int yi2 = (int) (plotBottom - yScale
										* (oldy + (yy - oldy) / (iIncrement - 1) * (ii + 1) - yMin));

									if (lineThickness < 2) {
										if (tests) {
											g.drawLine(xi1, yi1, xi2, yi2);
										}
									} else {
										if (tests) {
											drawThickSegment(g, xi1, yi1,
													xi2, yi2);
											drawThickLine(g, xi1, yi1,
													xi2, yi2);
										}
									}

									tests = tests ? false : true;
								}
							}
						} else {

							// Unlinked points get the same 5 px cross as the first one.
							g.drawLine(newx - 2, newy, newx + 2, newy);
							g.drawLine(newx, newy - 2, newx, newy + 2);
						}

						// The next stroke starts where this one ended, in plot values.
						oldx = xx;
						oldy = yy;
					}
				}
			}
		}

		g.setFont(baseFont);
	}

	/**
	 * Column 2, where fillTableRow puts gas.pressure, parsed in the default locale.
	 */
	public double getYValue(int point) {
		return AppConstants.parseNumberLocale((String) tableData[point][2], AppConstants.defaultLocale);
	}

	/**
	 * Single dispatcher for editor buttons and menu items, comparing the event source by identity;
	 * a source matching nothing is ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		String comm = e.getActionCommand();
		Object obj = e.getSource();

		if (obj == insertButton) {
			// Insert: an empty table gets a first row; one or no selected row inserts a blank row
			// before the selection or at the top; two adjacent rows open the evolution choice and
			// insert that many rows between them; more than two is refused.
			if (rowCount == 0) {
				addRow();
			} else {
				int selec = table.getSelectedRowCount();

				if (selec > 2) {
					JOptionPane.showMessageDialog(GraphEditor.this, defaultBundle
							.getString("Select_1_2_lines"));
					show();
					editorFrame.show();
				} else if (selec < 2) {
					if (selec == 1) {
						selectedRow = table.getSelectedRow();
					} else {
						selectedRow = 0;
					}

					// insertRowAfter(selectedRow - 1) puts the new row in front of the selected
					// one; with no selection, -1 puts it first.
					insertRowAfter(selectedRow - 1);
				} else {
					int[] rows = table.getSelectedRows();

					// The two rows are accepted in either order as long as they are adjacent.
					if ((rows[0] != rows[1] + 1)
							&& (rows[1] != rows[0] + 1)) {
						JOptionPane.showMessageDialog(GraphEditor.this, defaultBundle
								.getString("Lignes_non_consec"));
						show();
						editorFrame.show();
					} else {
						selectedRow = rows[0];

						String fm = "";
						String evolution = ChoiceDialog.showChoiceDialog(
								GraphEditor.this,
								defaultBundle.getString("Chois_evol_ref"),
								evolutionTypes);

						if (evolution != null) {
							// Number of rows to insert, 5 by default; 0 inserts nothing.
							int number = AppConstants.parseInteger(MessageDialog
							.showMessage(GraphEditor.this,
									defaultBundle.getString("Entr_nb_points"),
									"5"));

							if (number != 0) {
								insertRows(selectedRow, number, evolution);
							}
						}
					}
				}
			}
		} else if (obj == copyButton) {
			if (table.getSelectedRowCount() != 1) {
				JOptionPane.showMessageDialog(GraphEditor.this, messages
						.getString("Select_lign"));
				show();
				editorFrame.show();
			} else {
				selectedRow = table.getSelectedRow();

				// Copy takes two clicks: the first remembers the row and relabels the button to
				// paste, the second copies the remembered row onto the selected one and restores
				// the label.
				if (e.getActionCommand() == messages.getString("Copier")) {
					copiedRow = selectedRow;
					copyButton.setText(messages.getString("Coller"));
				} else {
					copyButton.setText(messages.getString("Copier"));
					copyRow(copiedRow, selectedRow);
				}
			}
		} else if (obj == deleteButton) {

			// Delete asks for confirmation and then removes every selected row.
			int[] confirmRows = table.getSelectedRows();

			if (confirmRows.length > 0) {
				boolean conf = AppConstants.showConfirmDialog(
						GraphEditor.this, messages.getString("Suppr"), messages
						.getString("Annuler"), messages
						.getString("ATTENTION"), messages
						.getString("Conf_suppr_lignes"));
				editorFrame.show();

				if (conf) {
					deleteRows(confirmRows);
					table.revalidate();
				}
			} else {
				JOptionPane.showMessageDialog(GraphEditor.this, messages
						.getString("Select_lignes"));
				show();
				editorFrame.show();
			}
		} else if (obj == cancelButton) {
			// Cancel leaves editedCycle untouched, saves the column order and closes the editor.
			editorOpen = false;
			resolveColumns();
			editorFrame.dispose();
			show();
		}

		else if (obj == printButton) {

			printGraph();
		} else if (obj == recalcButton) {

			// Recalculate needs exactly one selected row and no cell being edited, since a JTable
			// cell in edit has not yet stored its value in the model.
			if (table.getSelectedRowCount() != 1) {
				JOptionPane.showMessageDialog(GraphEditor.this, messages
						.getString("Select_lign"));
				show();
				editorFrame.show();
			} else if (table.isEditing()) {
				JOptionPane.showMessageDialog(GraphEditor.this, messages
						.getString("Terminez_la_saisie_avant_d"));
				show();
				editorFrame.show();
			} else {
				selectedRow = table.getSelectedRow();
				onRecalcRow(selectedRow);
			}
		} else if (obj == validateButton) {
			// Validate commits the rows into editedCycle, then closes the editor like Cancel.
			commitRows();
			editorOpen = false;
			resolveColumns();
			editorFrame.dispose();
			show();
		}

		else if (obj == upButton) {

			if (table.getSelectedRowCount() != 1) {
				JOptionPane.showMessageDialog(GraphEditor.this, messages
						.getString("Select_lign"));
				editorFrame.show();
			} else {
				moveRowUp();
			}
		} else if (obj == downButton) {

			if (table.getSelectedRowCount() != 1) {
				JOptionPane.showMessageDialog(GraphEditor.this, messages
						.getString("Select_lign"));
				editorFrame.show();
			} else {
				moveRowDown();
			}
		} else if (obj == quitItem) {
			quit();
		} else if (obj == openItem) {
			openFile("");
		} else if (obj == printItem) {
			chartPanel.printChart();
		} else if (obj == referenceItem) {
			showReference();
		} else if (obj == aboutItem) {
			// The about box uses the distribution logo under user.dir; whether it loaded
			// completely decides which of two bundle contact entries is shown.
			String logoURL;

			String id0;
			logoURL = new StringBuffer(String.valueOf(System.getProperty("user.dir")))
					.append(File.separator)
					.append(defaultBundle.getString("logo_distrib"))
					.toString();
			ImageIcon imt = new ImageIcon(logoURL);
			String id1 = defaultBundle.getString("email_RG");

			if (imt.getImageLoadStatus() == MediaTracker.COMPLETE) {
				id1 = defaultBundle.getString("email_contact");
			}

			id0 = getAboutText();

			JOptionPane.showMessageDialog(this,
					new StringBuffer(String.valueOf(id0))
							.append(defaultBundle.getString("version_detail"))
							.append(defaultBundle.getString("real_RG"))
							.append(id1).toString(),
					messages.getString("AproposDiag"),
					JOptionPane.INFORMATION_MESSAGE, imt);
		} else if (obj == licenceItem) {
			// pluginLoader is only created outside debug mode.
			licenseFrame = new LicenseFrame(pluginLoader.licenseText, pluginLoader.note, pluginLoader.licenseKey);
			licenseFrame.show();
		} else if (obj == reliefItem) {

			// Relief and line width toggle their state; each label names the option the next click
			// selects.
			reliefEnabled = !reliefEnabled;

			if (reliefEnabled == false) {
				reliefItem.setLabel(messages.getString("relief"));
			} else {
				reliefItem.setLabel(messages.getString("sans_relief"));
			}

			recomputeScales();
			repaint();
		} else if (obj == lineWidthItem) {

			if (lineThickness < 2) {
				lineWidthItem.setLabel(messages.getString("trait_fin"));
				lineThickness = 2;
			} else {
				lineWidthItem.setLabel(messages.getString("trait_epais"));
				lineThickness = 1;
			}

			recomputeScales();
			repaint();
		} else if (obj == xAxisItem) {
			setCursor(Cursor.getPredefinedCursor(3 ));

			// The X and Y dialogs differ only in axis letter, title and listener; the cursor
			// sequence afterwards settles on AppConstants.waitCursor, as in openCycleEditor.
			AxisRangeDialog cd0 = new AxisRangeDialog(this, messages.getString("Dispo_absc"), this, "X", "OK", messages.getString("Annuler"));
			cd0.addActionListener(new OkActionListener2(this));
			cd0.show();

			setCursor(Cursor.getPredefinedCursor(1 ));
			setCursor(Cursor.getPredefinedCursor(cursorType));
			setCursor(AppConstants.waitCursor);
		} else if (obj == yAxisItem) {
			setCursor(Cursor.getPredefinedCursor(3 ));

			AxisRangeDialog cd1 = new AxisRangeDialog(this, messages
					.getString("Dispo_ord"), this, "Y", "OK", messages
					.getString("Annuler"));
			cd1.addActionListener(new ApplyActionListener(this));
			cd1.show();

			setCursor(Cursor.getPredefinedCursor(1 ));
			setCursor(Cursor.getPredefinedCursor(cursorType));
			setCursor(AppConstants.waitCursor);
		} else if (obj == loadCycleItem) {
			openCycleFile();
		} else if (obj == saveCycleItem) {
			saveCycle();
		} else if (obj == eraseCycleItem) {

			boolean confirm = AppConstants.showConfirmDialog(
					GraphEditor.this, messages.getString("Effacer"), messages
					.getString("Annuler"), messages
					.getString("ATTENTION_!"), messages
					.getString("Desirez-vous_vraiment_effa"));

			if (confirm == true) {
				// Erase only zeroes pointCount: names and values stay in the arrays, but nothing
				// is drawn and saveCycle refuses.
				editedCycle.pointCount = 0;
				repaint();
				editCycleItem.setLabel(messages.getString("Edite1_cycle"));
			}
		} else if (obj == editCycleItem) {
			showUnavailable();
		} else if (obj == linkPointsItem) {

			toggleLinked();
		} else if (obj == cycleManagerItem) {
			// The cycle manager is created once and shown on every request.
			if (cycleManager == null) {
				cycleManager = new ColorPanel( GraphEditor.this );
				cycleManager.show();
			} else {
				cycleManager.show();
			}
		} else if (obj == compositionItem) {
			// A fresh composition editor on every click.
			compositionEditor = new GasCompositionEditor(this, componentTypes);
		}
	}

	/**
	 * Called by addPoint after the point count grows, while the new name is still empty; empty
	 * here.
	 */
	public void pushStateToModel() {
	}


	public void onAfterLoad() {
	}


	public ColorPanel getCycleManager() {
		return cycleManager;
	}


	/**
	 * Called by openCycleEditor between the button row and the arrow column; empty here.
	 */
	protected void onPreLayout() {
	}

	/**
	 * Sets defaults, creates editedCycle as the first cycle, installs listeners and the licence
	 * check, builds the menu bar and adds the chart panel. initDefaults must run before the menus,
	 * which use menuFont, and before setSize, which uses screenSize.
	 */
	public GraphEditor() {
		quitRequested = false;
		// Highlight position 6 within groups of 9 curves.
		curveHighlightIndex = 6;
		legendHighlightIndex = 6;
		curvesPerGroup = 9;
		nameArray = new Object[]{primaryName, secondaryName};
		keyPressCount = 0;
		keyCursorEnabled = false;
		fieldSeparator = new String("\t");
		lineSeparator = new String("\n");
		dataDirectory = null;
		cycleDirectory = null;
		editorOpen = false;
		laidOut = false;
		pointNameInput = new String();
		// 60 slots per curve array; loadBinaryData uses indices up to 37.
		curveNames = new String[60];
		tableHeaders = new String[60];
		pointCounts = new int[60];
		stateFlags = 0;
		stateCode = 0;
		palette = new Color[]{Color.black, Color.blue, Color.red, Color.green,
				Color.magenta, Color.cyan, Color.orange, Color.yellow,
				Color.pink, Color.lightGray};

		backgroundColor = Color.lightGray;

		noteText = "";
		statusText = "";
		printMode = false;
		referenceFrame = null;
		referencePrefix = "quickref";
		defaultColumns = 7;
		groupSize = 9;
		curveGroupVisible = new boolean[]{true, true, true, true, true};
		curveGroupSizes = new int[5];
		offset = 0;
		stepValue = AppConstants.defaultStep;
		cycleCount = 1;

		// The same bundle entries computeIsoline matches against.
		evolutionTypes = new String[]{defaultBundle.getString("isotherme"),
				defaultBundle.getString("isobare"),
				defaultBundle.getString("isentrope"),
				defaultBundle.getString("isenthalpe")};

		cursorType = 0;
		defaultsEnabled = true;
		initialized = true;

		initDefaults();
		editedCycle = new ChartSeries( this );
		editedCycle.title = defaultBundle.getString("defaut");
		cycles = new Vector();

		cycles.addElement(editedCycle);

		// defaultsEnabled is true during construction and then takes
		// AppConstants.startWithDefaults.
		defaultsEnabled = AppConstants.startWithDefaults;


		addWindowListener(new WindowCloseListener2(this));


		addComponentListener(new ChartResizeListener(this));

		initLicense();

		// ChartRef is built with this editor and not kept here.
		new ChartRef(this);
		
		menuBar = new MenuBar();

		setMenuBar(menuBar);
		temperatureMenu = new FontMenu(messages.getString("Temperature"), menuFont);

		t0Item = new FontMenuItem("T0", menuFont);

		fileMenu = new FontMenu(messages.getString("Fichier"), menuFont);

		menuBar.add(fileMenu);
		openItem = new FontMenuItem(messages.getString("Ouvrir"),
				new MenuShortcut(KeyEvent.VK_O), menuFont);
		openItem.setActionCommand("open");
		openItem.addActionListener(this);
		fileMenu.add(openItem);
		printItem = new FontMenuItem(messages.getString("Imprimer"),
				new MenuShortcut(KeyEvent.VK_P), menuFont);
		printItem.setActionCommand("print");
		printItem.addActionListener(this);
		fileMenu.add(printItem);
		quitItem = new FontMenuItem(messages.getString("Quitter"),
				new MenuShortcut(KeyEvent.VK_Q), menuFont);
		quitItem.setActionCommand("quit");
		quitItem.addActionListener(this);
		fileMenu.add(quitItem);
		chartMenu = new FontMenu(messages.getString("Graphe"), menuFont);
		menuBar.add(chartMenu);

		reliefItem = new FontMenuItem(messages.getString("relief"), menuFont);
		reliefItem.setActionCommand("relief");
		reliefItem.addActionListener(this);


		lineWidthItem = new FontMenuItem(messages.getString("trait_fin"), menuFont);
		lineWidthItem.setActionCommand("trait");
		lineWidthItem.addActionListener(this);
		chartMenu.add(lineWidthItem);

		xAxisItem = new FontMenuItem(messages.getString("Axe_X"), menuFont);
		xAxisItem.setActionCommand("Axe X");
		xAxisItem.addActionListener(this);
		chartMenu.add(xAxisItem);

		yAxisItem = new FontMenuItem(messages.getString("Axe_Y"), menuFont);
		yAxisItem.setActionCommand("AxeY");
		yAxisItem.addActionListener(this);
		chartMenu.add(yAxisItem);
		displayMenu = new FontMenu(messages.getString("Affichage"), menuFont);
		menuBar.add(displayMenu);

		cycleMenu = new FontMenu(messages.getString("Cycle"), menuFont);
		menuBar.add(cycleMenu);

		cycleManagerItem = new FontMenuItem(defaultBundle.getString("Cycle_manager"), menuFont);
		cycleManagerItem.setActionCommand("cycle_manager");
		cycleManagerItem.addActionListener(this);
		cycleMenu.add(cycleManagerItem);
		// Separator positions count the items already added, so the menu reads: manager,
		// separator, link, separator, load, save, separator, erase, separator, edit.
		cycleMenu.insertSeparator(1);

		linkPointsItem = new FontMenuItem(messages.getString("Points_relies"), menuFont);
		linkPointsItem.setActionCommand("relie_cycle");
		linkPointsItem.addActionListener(this);
		cycleMenu.add(linkPointsItem);

		cycleMenu.insertSeparator(3);

		loadCycleItem = new FontMenuItem(messages.getString("Charge_cycle"), menuFont);
		loadCycleItem.setActionCommand("read_cycle");
		loadCycleItem.addActionListener(this);
		cycleMenu.add(loadCycleItem);

		saveCycleItem = new FontMenuItem(messages.getString("Sauve_cycle"), menuFont);
		saveCycleItem.setActionCommand("sauv_cycle");
		saveCycleItem.addActionListener(this);
		cycleMenu.add(saveCycleItem);

		cycleMenu.insertSeparator(6);
		eraseCycleItem = new FontMenuItem(messages.getString("Efface_cycle"), menuFont);
		eraseCycleItem.setActionCommand("eff_cycle");
		eraseCycleItem.addActionListener(this);
		cycleMenu.add(eraseCycleItem);

		cycleMenu.insertSeparator(8);

		editCycleItem = new FontMenuItem(messages.getString("Edite1_cycle"),
				new MenuShortcut(KeyEvent.VK_C), menuFont);
		editCycleItem.setActionCommand("edit_cycle");
		editCycleItem.addActionListener(this);
		cycleMenu.add(editCycleItem);
		// Menus added by buildMenus land before Help.
		buildMenus(menuBar);

		helpMenu = new FontMenu(messages.getString("Aide"), menuFont);
		menuBar.add(helpMenu);
		referenceItem = new FontMenuItem(messages.getString("ref_rap"),
				new MenuShortcut(KeyEvent.VK_R), menuFont);
		referenceItem.setActionCommand("reference");
		referenceItem.addActionListener(this);
		helpMenu.add(referenceItem);
		aboutItem = new FontMenuItem(messages.getString("AproposDiag"),
				new MenuShortcut(KeyEvent.VK_A), menuFont);
		aboutItem.setActionCommand("about");
		aboutItem.addActionListener(this);
		helpMenu.add(aboutItem);

		licenceItem = new FontMenuItem(messages.getString("Licence"), menuFont);
		licenceItem.setActionCommand("licence");
		licenceItem.addActionListener(this);
		helpMenu.add(licenceItem);
		clickValueMenu = new FontMenu(messages.getString("Clic_val"), menuFont);
		menuBar.add(clickValueMenu);
		// Key events are enabled so processKeyEvent receives them.
		enableEvents(AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);

		// Frame and chart panel are sized just under the screen size.
		setSize(screenSize.width - 20, screenSize.height - 50);
		
		chartPanel = new PrintableChartPanel(this, this);
		chartPanel.setSize(screenSize.width - 30, screenSize.height - 60);
		getContentPane().add(chartPanel, BorderLayout.CENTER);
		setTitle(messages.getString("Diag_copyr"));
	}

	public DiagConfig getGasSetup() {
		return gasSetup;
	}


	/**
	 * Moves the cursor to 0, 0 and clears the three caption lines to empty strings, not null, as
	 * drawLabels needs.
	 */
	protected void resetCursorValues() {
		cursorX = 0;
		cursorY = 0;
		labelLine2 = "";
		labelLine1 = "";
		labelLine3 = "";
	}



	/**
	 * Fills the plot area before anything is drawn: with relief on, a white block shifted
	 * reliefOffset right and up; otherwise backgroundColor over the plot box. paintGraph skips it
	 * in print mode.
	 */
	void fillBackground(Graphics g) {
		currentGraphics = g;

		if (reliefEnabled) {
			g.setColor(Color.white);
			g.fillRect(leftMargin+reliefOffset,topMargin-reliefOffset,plotWidth,plotHeight);
			g.setColor(Color.black);
		} else {
			g.setColor(backgroundColor);
			g.fillRect(leftMargin,topMargin,plotWidth,plotHeight);
			g.setColor(Color.black);
		}
	}

	/**
	 * Default fill for the rows insertRows opens: empty names and six zeros each.
	 */
	public void fillPlaceholderRows(int rCurrent, int number,
			String selectedEvolution) {
		for (int k = 0; k < number; k++) {
			for (int j = 0; j < 6; j++) {
				tempData[rCurrent + k + 1][j + 1] = "0";
			}

			tempData[rCurrent + k + 1][0] = "" ;
		}
	}
}
