package thermo.thopt;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import unnamed.AppConstants;
import unnamed.BisectionFunction;
import unnamed.ChoiceDialog;
import unnamed.MessageDialog;
import unnamed.NumberField;

/**
 * Window of a heat exchanger between two exchange processes: the hot one (dialogFrame, side A)
 * gives the heat the cold one (exchanger, side B) takes. Each side is reduced to its inlet and
 * outlet temperatures, its mass flow and its mean specific heat (slope), whose product is its
 * capacity. The exchange is then described by the effectiveness ratio (epsilon), the number of
 * transfer units flowShare (NTU), the conductance flowRate (UA = Cmin.NTU), the capacity ratio
 * flowRatio (R = Cmin/Cmax, at most 1) and the log mean temperature difference.
 * Design (calcExchangeBox): both processes are known and epsilon, NTU, UA follow. Otherwise
 * epsilon is set (computeProcessBox), or follows from UA (calcUABox) or from the pinch
 * (calcProcessBox), and the outlets of both processes are written.
 * ThermocoupleFrame reuses the window and overrides the calculation.
 */
public class BaseFrame extends Translations implements ValueListener, BisectionFunction {

	/** flow type of a cross-flow exchanger with both fluids mixed (no bundle text) */
	static final String BOTH_MIXED = "cross-flow, both fluids mixed";

	public DialogFrame dialogFrame;
	public MenuPanel exchanger;
	public int displayIndex;
	/** technological design window of the exchanger (none is opened in this edition) */
	public DesignFrame linkedPanel;
	public String flowType;
	public boolean fixedDesign;
	boolean fixedSize;
	Vector pathList = new Vector();
	Vector corpsList = new Vector();

	// side A (hot) and side B (cold)
	double inletTemp, outletTemp, massFlowF, slopeA, capacityA;
	double lowTemp, highTemp, massFlowM, slopeB, capacityB;
	/** m.(h out - h in) of the hot process, and its opposite */
	double flowValue, negFlowValue;
	public double ratio, flowShare, flowRate, flowRatio;
	double logMeanDiff;

	public JTextField nameField, dialogNameField, exchangerNameField, flowTypeField;
	JLabel nameLabel, processLabel, fluidLabel;
	JLabel teLabel, tsLabel, mLabel, cpLabel, dhLabel, teLabel2, tsLabel2, mLabel2, cpLabel2, dhLabel2;
	NumberField teField, tsField, mField, cpField, dhField;
	NumberField inletTempField, outletTempField, massField, cpField2, dhField2;
	JLabel epsilonLabel, ntuLabel, uaLabel, rLabel, lmtdLabel, dtMinLabel, pinchMinLabel;
	public NumberField inputWindow, ntuField, pointWindows, rField, lmtdField, dtMinField, pinchField;
	JPanel centerPanel, sidePanel, optionsPanel, calcPanel, buttonPanel;
	public JRadioButton box1, box1Off, box3, box3Off, box4, box4Off, box5, box5Off, box6, box6Off;
	public JRadioButton closedSystemRadio, openSystemRadio;
	public JRadioButton calcExchangeBox, computeProcessBox, calcUABox, calcProcessBox, calcProcessOffBox;
	JButton calculateButton, saveButton, suppressButton, previousButton, nextButton, closeButton;
	JButton showProcessButton, showTransfoButton;

	private static final long serialVersionUID = 4306520818427346110L;

	public BaseFrame() {
		centerPanel = new JPanel();
		sidePanel = new JPanel();
		optionsPanel = new JPanel();
		calcPanel = new JPanel();
		buttonPanel = new JPanel();
		// Null layout: every component below is placed by absolute bounds.
		getContentPane().setLayout(null);
		setSize(704, 528);
		setVisible(false);

		nameLabel = addLabel(getContentPane(), messages.getString("nom"), 12, 6, 48, 24);
		nameField = addField(getContentPane(), new JTextField(), 60, 6, 156, 24);
		flowTypeField = addField(getContentPane(), new JTextField(), 228, 6, 220, 24);
		flowTypeField.setEditable(false);

		// the two processes, side by side: hot (A) on the left, cold (B) on the right
		centerPanel.setLayout(null);
		getContentPane().add(centerPanel);
		centerPanel.setBounds(0, 60, 312, 228);
		processLabel = addLabel(centerPanel, messages.getString("fluide_chaud"), 12, 0, 140, 20);
		fluidLabel = addLabel(centerPanel, messages.getString("fluide_froid"), 162, 0, 140, 20);
		dialogNameField = addField(centerPanel, new JTextField(), 12, 24, 140, 24);
		exchangerNameField = addField(centerPanel, new JTextField(), 162, 24, 140, 24);
		dialogNameField.setEditable(false);
		exchangerNameField.setEditable(false);
		teLabel = addLabel(centerPanel, messages.getString("Te"), 12, 60, 44, 20);
		tsLabel = addLabel(centerPanel, messages.getString("Ts"), 12, 84, 44, 20);
		mLabel = addLabel(centerPanel, "m", 12, 108, 44, 20);
		cpLabel = addLabel(centerPanel, "Cp", 12, 132, 44, 20);
		dhLabel = addLabel(centerPanel, "m \u0394H", 12, 156, 44, 20);
		teLabel2 = addLabel(centerPanel, messages.getString("Te"), 162, 60, 44, 20);
		tsLabel2 = addLabel(centerPanel, messages.getString("Ts"), 162, 84, 44, 20);
		mLabel2 = addLabel(centerPanel, "m", 162, 108, 44, 20);
		cpLabel2 = addLabel(centerPanel, "Cp", 162, 132, 44, 20);
		dhLabel2 = addLabel(centerPanel, "m \u0394H", 162, 156, 44, 20);
		teField = addNumber(centerPanel, 56, 60, 96);
		tsField = addNumber(centerPanel, 56, 84, 96);
		mField = addNumber(centerPanel, 56, 108, 96);
		cpField = addNumber(centerPanel, 56, 132, 96);
		dhField = addNumber(centerPanel, 56, 156, 96);
		inletTempField = addNumber(centerPanel, 206, 60, 96);
		outletTempField = addNumber(centerPanel, 206, 84, 96);
		massField = addNumber(centerPanel, 206, 108, 96);
		cpField2 = addNumber(centerPanel, 206, 132, 96);
		dhField2 = addNumber(centerPanel, 206, 156, 96);
		showProcessButton = addButton(centerPanel, messages.getString("afficher"), 12, 192, 140, 24);
		showTransfoButton = addButton(centerPanel, messages.getString("afficher"), 162, 192, 140, 24);

		// results on the left of sidePanel, fluid options on its right
		sidePanel.setLayout(null);
		getContentPane().add(sidePanel);
		sidePanel.setBounds(312, 60, 360, 228);
		epsilonLabel = addLabel(sidePanel, messages.getString("efficacite"), 0, 0, 96, 20);
		ntuLabel = addLabel(sidePanel, "NTU", 0, 24, 96, 20);
		uaLabel = addLabel(sidePanel, "UA", 0, 48, 96, 20);
		rLabel = addLabel(sidePanel, "R = Cmin/Cmax", 0, 72, 96, 20);
		lmtdLabel = addLabel(sidePanel, "LMTD", 0, 96, 96, 20);
		dtMinLabel = addLabel(sidePanel, "\u0394T min", 0, 120, 96, 20);
		inputWindow = addNumber(sidePanel, 96, 0, 96);
		ntuField = addNumber(sidePanel, 96, 24, 96);
		pointWindows = addNumber(sidePanel, 96, 48, 96);
		rField = addNumber(sidePanel, 96, 72, 96);
		lmtdField = addNumber(sidePanel, 96, 96, 96);
		dtMinField = addNumber(sidePanel, 96, 120, 96);
		ntuField.setEditable(false);
		rField.setEditable(false);
		lmtdField.setEditable(false);
		dtMinField.setEditable(false);
		box4 = addRadio(sidePanel, messages.getString("fluide_chaud") + " mixed", 204, 0);
		box4Off = addRadio(sidePanel, messages.getString("fluide_chaud") + " unmixed", 204, 12);
		box6 = addRadio(sidePanel, messages.getString("fluide_froid") + " mixed", 204, 48);
		box6Off = addRadio(sidePanel, messages.getString("fluide_froid") + " unmixed", 204, 60);
		box5 = addRadio(sidePanel, messages.getString("fluide_pinct") + " : " + messages.getString("fluide_chaud"), 204, 96);
		box5Off = addRadio(sidePanel, messages.getString("fluide_pinct") + " : " + messages.getString("fluide_froid"), 204, 108);

		// flow arrangement, and what the off-design calculation changes on the hot side
		optionsPanel.setLayout(null);
		getContentPane().add(optionsPanel);
		optionsPanel.setBounds(0, 300, 312, 168);
		box1 = addRadio(optionsPanel, messages.getString("contre_courant"), 12, 0);
		box1Off = addRadio(optionsPanel, messages.getString("co_courant"), 12, 12);
		box3 = addRadio(optionsPanel, "cross-flow", 12, 36);
		box3Off = addRadio(optionsPanel, "no cross-flow", 12, 48);
		openSystemRadio = addRadio(optionsPanel, "hot outlet calculated", 12, 84);
		closedSystemRadio = addRadio(optionsPanel, "hot flow rate calculated", 12, 96);

		// calculation mode
		calcPanel.setLayout(null);
		getContentPane().add(calcPanel);
		calcPanel.setBounds(312, 300, 380, 108);
		calcExchangeBox = addRadio(calcPanel, messages.getString("Dimensionnement"), 0, 0);
		calcExchangeBox.setSize(156, 24);
		computeProcessBox = addRadio(calcPanel, "set epsilon", 0, 26);
		computeProcessBox.setSize(156, 24);
		calcUABox = addRadio(calcPanel, "set UA", 0, 52);
		calcUABox.setSize(156, 24);
		calcProcessBox = addRadio(calcPanel, "set the pinch", 180, 0);
		calcProcessBox.setSize(156, 24);
		calcProcessOffBox = addRadio(calcPanel, "no set pinch", 180, 26);
		calcProcessOffBox.setSize(156, 24);
		pinchMinLabel = addLabel(calcPanel, messages.getString("pinct_min"), 180, 52, 120, 24);
		pinchField = addNumber(calcPanel, 300, 52, 60);

		buttonPanel.setLayout(null);
		getContentPane().add(buttonPanel);
		buttonPanel.setBounds(0, 476, 704, 40);
		// the left end stays free: ThermocoupleFrame puts a box there
		calculateButton = addButton(buttonPanel, messages.getString("Calculer"), 150, 8, 100, 24);
		saveButton = addButton(buttonPanel, messages.getString("Sauver"), 256, 8, 100, 24);
		suppressButton = addButton(buttonPanel, messages.getString("Suppr"), 362, 8, 100, 24);
		suppressButton.setForeground(Color.red);
		previousButton = addButton(buttonPanel, "<", 468, 8, 48, 24);
		nextButton = addButton(buttonPanel, ">", 516, 8, 48, 24);
		closeButton = addButton(buttonPanel, messages.getString("Quitter"), 570, 8, 100, 24);

		group(box1, box1Off);
		group(box3, box3Off);
		group(box4, box4Off);
		group(box5, box5Off);
		group(box6, box6Off);
		group(openSystemRadio, closedSystemRadio);
		group(calcProcessBox, calcProcessOffBox);
		// The third mode radio joins the same group, so only one of design, epsilon and UA is
		// selected.
		ButtonGroup modes = group(calcExchangeBox, computeProcessBox);
		modes.add(calcUABox);
		box1.setSelected(true);
		box3Off.setSelected(true);
		box4Off.setSelected(true);
		box6Off.setSelected(true);
		box5.setSelected(true);
		openSystemRadio.setSelected(true);
		calcExchangeBox.setSelected(true);
		calcProcessOffBox.setSelected(true);
		flowType = messages.getString("contre_courant");
		flowTypeField.setText(flowType);

		ComboItemListener items = new ComboItemListener(this);
		JRadioButton[] toggles = {box1, box1Off, closedSystemRadio, openSystemRadio, box3, box3Off, box4, box4Off,
				box5, box5Off, box6, box6Off, calcExchangeBox, computeProcessBox, calcUABox, calcProcessBox, calcProcessOffBox};
		for (int i = 0; i < toggles.length; i++)
			toggles[i].addItemListener(items);
		MousePressHandler mouse = new MousePressHandler(this);
		dialogNameField.addMouseListener(mouse);
		exchangerNameField.addMouseListener(mouse);
		flowTypeField.addMouseListener(mouse);
		nameField.addMouseListener(mouse);
		BaseFrameActionListener buttons = new BaseFrameActionListener(this);
		JButton[] all = {calculateButton, saveButton, suppressButton, previousButton, nextButton, closeButton,
				showProcessButton, showTransfoButton};
		for (int i = 0; i < all.length; i++)
			all[i].addActionListener(buttons);

		setTitle(messages.getString("Echangeur"));
		// With design selected, the epsilon and UA fields both start read-only.
		updateControls();
	}

	public BaseFrame(ProjetDemo p) {
		// The window is built before project is set, so nothing in this() may use project.
		this();
		project = p;
	}

	/**
	 * Built from the diagram: the hot and the cold process are looked up by name and linked.
	 */
	public BaseFrame(String title, ProjetDemo p, String hotName, String coldName) {
		this(p);
		name = title;
		nameField.setText(title);
		dialogNameField.setText(hotName);
		exchangerNameField.setText(coldName);
		// The hot process must be a DialogFrame, or the cast throws ClassCastException.
		dialogFrame = (DialogFrame) p.findElementFrame(hotName);
		exchanger = p.findElementFrame(coldName);
		link(dialogFrame);
		link(exchanger);
		setTitle(messages.getString("Echangeur") + " - " + title);
	}

	/**
	 * Read from a project file. descr is the tab-separated line: name, hot process, cold
	 * process and flow type, then key=value fields in fixed order (as ThermocoupleFrame reads
	 * them): counter-flow, hot flow rate calculated, cross-flow, hot mixed, hot fluid pinched,
	 * cold mixed, design, set epsilon, epsilon, fixed design, set pinch, and optionally UA and
	 * the pinch. Further fields are kept in corpsList.
	 */
	public BaseFrame(String title, ProjetDemo p, String hotName, String coldName, String descr) {
		this(title, p, hotName, coldName);
		tokenizer = new StringTokenizer(descr, "\t");
		// Skips name, hot and cold process, already taken by the chained constructor.
		tokenizer.nextToken();
		tokenizer.nextToken();
		tokenizer.nextToken();
		setStateName(tokenizer.nextToken());
		// Saved because the radio changes below can rebuild flowType through the item listener.
		String type = flowType;
		// Each setPair takes one key=value token, so the order must match the stored line; a
		// missing token throws NoSuchElementException.
		setPair(box1, box1Off);
		setPair(closedSystemRadio, openSystemRadio);
		setPair(box3, box3Off);
		setPair(box4, box4Off);
		setPair(box5, box5Off);
		setPair(box6, box6Off);
		boolean design = nextBoolean();
		boolean setEpsilon = nextBoolean();
		// Design wins over set epsilon; with neither, UA is set.
		if (design) calcExchangeBox.setSelected(true);
		else if (setEpsilon) computeProcessBox.setSelected(true);
		else calcUABox.setSelected(true);
		ratio = nextNumber();
		inputWindow.setValueAndDisplay(ratio, 4);
		fixedDesign = nextBoolean();
		setPair(calcProcessBox, calcProcessOffBox);
		// UA and pinch are positional, so a pinch is read only after a UA.
		if (tokenizer.hasMoreTokens()) {
			flowRate = nextNumber();
			pointWindows.setValueAndDisplay(flowRate, 4);
		}
		if (tokenizer.hasMoreTokens())
			pinchField.setValueAndDisplay(nextNumber(), 3);
		// Fields beyond the pinch are kept in order, unread.
		while (tokenizer.hasMoreTokens())
			corpsList.addElement(tokenizer.nextToken());
		// the radios above have rebuilt the flow type; the stored one stands
		flowType = type;
		flowTypeField.setText(type);
		updateControls();
	}

	private boolean nextBoolean() {
		return AppConstants.parseBoolean(AppConstants.valueAfterEquals(tokenizer.nextToken()));
	}

	private double nextNumber() {
		// Parsed in AppConstants.displayLocale, so the file's numbers must follow that locale's
		// format.
		return AppConstants.parseNumberLocale(AppConstants.valueAfterEquals(tokenizer.nextToken()), AppConstants.displayLocale);
	}

	private void setPair(JRadioButton yes, JRadioButton no) {
		boolean b = nextBoolean();
		yes.setSelected(b);
		no.setSelected(!b);
	}

	private JLabel addLabel(java.awt.Container c, String text, int x, int y, int w, int h) {
		JLabel l = new JLabel(text);
		c.add(l);
		l.setBounds(x, y, w, h);
		return l;
	}

	private JTextField addField(java.awt.Container c, JTextField f, int x, int y, int w, int h) {
		c.add(f);
		f.setBounds(x, y, w, h);
		return f;
	}

	private NumberField addNumber(java.awt.Container c, int x, int y, int w) {
		NumberField f = new NumberField();
		f.setValueAndDisplay(0., 2);
		f.setForeground(Color.blue);
		addField(c, f, x, y, w, 20);
		return f;
	}

	private JRadioButton addRadio(java.awt.Container c, String text, int x, int y) {
		JRadioButton r = new JRadioButton(text);
		c.add(r);
		r.setBounds(x, y, 156, 12);
		return r;
	}

	private JButton addButton(java.awt.Container c, String text, int x, int y, int w, int h) {
		JButton b = new JButton(text);
		c.add(b);
		b.setBounds(x, y, w, h);
		return b;
	}

	private ButtonGroup group(JRadioButton a, JRadioButton b) {
		ButtonGroup g = new ButtonGroup();
		g.add(a);
		g.add(b);
		return g;
	}

	public MenuPanel getHotProcess() {
		return dialogFrame;
	}

	public MenuPanel getColdProcess() {
		return exchanger;
	}

	public String getExchangerType() {
		return flowType;
	}

	public boolean usesProcess(MenuPanel p) {
		return (p == dialogFrame) || (p == exchanger);
	}

	public void setName(String s) {
		name = s;
		nameField.setText(s);
	}

	/**
	 * Links both ways with a process and its two points, as ThermocoupleFrame does.
	 */
	void link(MenuPanel p) {
		p.addListener(this);
		addObserver(p, "process", "true");
		addListener(p);
		p.addObserver(this, "HX", "true");
		p.inletPoint.addConnection(this, "HX");
		p.outletPoint.addConnection(this, "HX");
	}

	/**
	 * Drops the links with every process this frame observes and no longer uses.
	 */
	void unlinkPrevious() {
		// Walking backwards keeps the unvisited indices valid should removeObserver shrink
		// observers.
		for (int i = observers.size() - 1; i >= 0; i--) {
			Object[] o = (Object[]) observers.elementAt(i);
			// Drops only processes not linked now, so dialogFrame or exchanger must be reassigned
			// before this call.
			if (o[0].equals("process") && !usesProcess((MenuPanel) o[1])) {
				MenuPanel p = (MenuPanel) o[1];
				p.removeListener(this);
				removeObserver(p, "process");
				removeListener(p);
				p.removeObserver(this, "HX");
				p.inletPoint.removeConnection(this);
				p.outletPoint.removeConnection(this);
			}
		}
	}

	/** Frees what a subclass holds when the exchanger is deleted. */
	protected void releaseType() {
	}

	/**
	 * true takes the exchanger out of the project (its processes are kept).
	 */
	public void setDeleted(boolean deleted) {
		if (deleted) {
			releaseType();
			// Nulled before unlinkPrevious, so usesProcess is false and every process link is
			// dropped.
			dialogFrame = null;
			exchanger = null;
			unlinkPrevious();
			project.heatExchangers.removeElement(this);
			project.removeCorpsListener(this);
			project.updateHxTable();
			dispose();
		}
	}

	/** Puts the exchanger in the project list (the diagram calls this when it builds one). */
	public void buildConnection() {
		// Prevents a second entry when the exchanger is saved again.
		if (project.heatExchangers.indexOf(this) == -1)
			project.heatExchangers.addElement(this);
		project.updateHxTable();
	}

	/** Calculates and shows a new exchanger. */
	public void finishConnection() {
		refresh();
		setVisible(true);
	}

	/**
	 * The flow type from the radios. With one fluid mixed, the type says whether the mixed fluid
	 * has the larger (Cmax) or the smaller capacity, from the last calculated capacities.
	 */
	void updateFlowType() {
		if (box3.isSelected()) {
			if (box4.isSelected() && box6.isSelected())
				flowType = BOTH_MIXED;
			else if (box4.isSelected() || box6.isSelected())
				flowType = messages.getString((box4.isSelected() == (capacityA >= capacityB)) ? "crois_mel_max" : "crois_mel_min");
			else
				flowType = messages.getString("crois_non_mel");
		}
		else if (box1.isSelected())
			flowType = messages.getString("contre_courant");
		else
			flowType = messages.getString("co_courant");
		flowTypeField.setText(flowType);
	}

	/**
	 * Sets the flow type by its name (one of project.exchangerConfigs) and the radios with it.
	 */
	public void setStateName(String s) {
		boolean cross = s.equals(messages.getString("crois_mel_max")) || s.equals(messages.getString("crois_mel_min"))
				|| s.equals(messages.getString("crois_non_mel")) || s.equals(BOTH_MIXED);
		// Every type but co-flow selects counter-flow, cross-flow types included.
		box1.setSelected(!s.equals(messages.getString("co_courant")));
		box1Off.setSelected(s.equals(messages.getString("co_courant")));
		box3.setSelected(cross);
		box3Off.setSelected(!cross);
		// Only these two types set the mixing radios; for the one-mixed types they stay as they
		// were.
		if (s.equals(messages.getString("crois_non_mel"))) {
			box4Off.setSelected(true);
			box6Off.setSelected(true);
		}
		if (s.equals(BOTH_MIXED)) {
			box4.setSelected(true);
			box6.setSelected(true);
		}
		flowType = s;
		flowTypeField.setText(s);
	}

	/**
	 * Effectiveness from NTU and R = Cmin/Cmax (0 to 1) for the flow type; an unknown type is
	 * taken as counter-flow.
	 */
	public double ratioFromFlows(double ntu, double r, String type) {
		// Co-flow never exceeds 1/(1+R), so a higher epsilon has no NTU in this type.
		if (type.equals(messages.getString("co_courant")))
			return (1. - Math.exp(-ntu * (1. + r))) / (1. + r);
		// Cmax mixed, Cmin unmixed
		if (type.equals(messages.getString("crois_mel_max")))
			return (1. - Math.exp(-r * (1. - Math.exp(-ntu)))) / r;
		// Cmin mixed, Cmax unmixed
		if (type.equals(messages.getString("crois_mel_min")))
			return 1. - Math.exp(-(1. - Math.exp(-r * ntu)) / r);
		// This form and the two above divide by R, so R = 0 gives NaN in all three.
		if (type.equals(messages.getString("crois_non_mel")))
			return 1. - Math.exp(Math.pow(ntu, 0.22) * (Math.exp(-r * Math.pow(ntu, 0.78)) - 1.) / r);
		// Both mixed: NTU = 0 makes 1/ntu infinite.
		if (type.equals(BOTH_MIXED))
			return 1. / (1. / (1. - Math.exp(-ntu)) + r / (1. - Math.exp(-r * ntu)) - 1. / ntu);
		// one shell pass, 2n tube passes
		if (type.equals(messages.getString("p_n"))) {
			double s = Math.sqrt(1. + r * r);
			double e = Math.exp(-ntu * s);
			return 2. / (1. + r + s * (1. + e) / (1. - e));
		}
		// Within 1e-6 of R = 1 the general form is 0/0, so its limit is used; NTU 1 gives 0.5.
		if (Math.abs(1. - r) < 1.e-6)
			return ntu / (1. + ntu);
		// Counter-flow. For example, NTU 1 and R 0.5 give e = 0.6065 and epsilon = 0.3935/0.6967 =
		// 0.565.
		double e = Math.exp(-ntu * (1. - r));
		return (1. - e) / (1. - r * e);
	}

	/**
	 * NTU giving the effectiveness eps (the inverse of ratioFromFlows, by bisection between 0
	 * and 100).
	 */
	public double flowFromRatio(double eps, double r, String type) {
		// Bisection over NTU from 0 to 100 with tolerance 1e-7, so eps should lie within what
		// ratioFromFlows reaches on that interval.
		return AppConstants.dichoTemperature(this, eps, r, type, 0., 100., 1.e-7);
	}

	/**
	 * Called back by the bisection in flowFromRatio, with r and type passed through.
	 */
	public double f_dicho(double ntu, double r, String type) {
		return ratioFromFlows(ntu, r, type);
	}

	public String getFunctionName() {
		return "NTU " + getName();
	}

	/**
	 * Effectiveness for which the smaller end difference equals the pinch: at the cold end or
	 * the hot end in counter- and cross-flow, at the outlet end in co-flow.
	 */
	double ratioFromPinch(double pinch) {
		// Hot inlet 400 K, cold inlet 300 K and pinch 10 give 0.9; in co-flow with R = 0.5 this
		// becomes 0.6. Equal inlets divide by zero. flowRatio must come from a fresh
		// computeGeometry.
		double eps = 1. - pinch / (inletTemp - lowTemp);
		if (flowType.equals(messages.getString("co_courant")))
			eps = eps / (1. + flowRatio);
		return eps;
	}

	/**
	 * Mean specific heat of a process between its points. Equal temperatures count as a 0.1 K
	 * change.
	 */
	double slopeOf(MenuPanel p) {
		double dT = p.inletPoint.temperature - p.outletPoint.temperature;
		// Only guards the division: an enthalpy change of 10 over 0.1 K counts as 100 per kelvin.
		if (dT == 0.)
			dT = 0.1;
		// The absolute value makes the slope positive whether the process heats or cools.
		return Math.abs((p.inletPoint.enthalpy - p.outletPoint.enthalpy) / dT);
	}

	public void computeGeometry() {
		inletTemp = dialogFrame.inletPoint.temperature;
		outletTemp = dialogFrame.outletPoint.temperature;
		massFlowF = dialogFrame.getValue();
		slopeA = slopeOf(dialogFrame);
		// Capacity is the mean specific heat times the mass flow, for example 4.2 x 2 = 8.4.
		capacityA = slopeA * massFlowF;
		lowTemp = exchanger.inletPoint.temperature;
		highTemp = exchanger.outletPoint.temperature;
		massFlowM = exchanger.getValue();
		slopeB = slopeOf(exchanger);
		capacityB = slopeB * massFlowM;
		// Never above 1; two zero capacities give NaN.
		flowRatio = Math.min(capacityA, capacityB) / Math.max(capacityA, capacityB);
		// Negative when the hot process cools, since its outlet enthalpy is then lower.
		flowValue = massFlowF * (dialogFrame.outletPoint.enthalpy - dialogFrame.inletPoint.enthalpy);
		negFlowValue = -flowValue;
	}

	/**
	 * Effectiveness, NTU, UA and log mean temperature difference from the four temperatures.
	 * The effectiveness is the temperature change of the smaller-capacity fluid over the inlet
	 * temperature gap.
	 */
	public void computeLimits() {
		double cMin = Math.min(capacityA, capacityB);
		// The smaller-capacity side sets epsilon, and the cold side on a tie. Hot 400 to 350 with
		// cold inlet 300 gives 0.5 when the hot side is smaller.
		if (capacityA < capacityB)
			ratio = (inletTemp - outletTemp) / (inletTemp - lowTemp);
		else
			ratio = (highTemp - lowTemp) / (inletTemp - lowTemp);
		flowShare = flowFromRatio(ratio, flowRatio, flowType);
		// UA = Cmin.NTU.
		flowRate = cMin * flowShare;
		double dT1 = endDifference(true);
		double dT2 = endDifference(false);
		// Equal end differences would give 0/0, so the LMTD is then that difference. 50 and 20
		// give 30/ln 2.5 = 32.7. End differences of opposite sign give the log of a negative
		// number, which is NaN.
		if (Math.abs(dT1 - dT2) > 1.e-6)
			logMeanDiff = (dT1 - dT2) / Math.log(dT1 / dT2);
		else
			logMeanDiff = dT1;
	}

	/** Temperature difference at the hot-fluid inlet end (true) or outlet end (false). */
	double endDifference(boolean inletEnd) {
		// Counter- and cross-flow pair the hot inlet with the cold outlet; co-flow pairs both
		// inlets.
		boolean coFlow = flowType.equals(messages.getString("co_courant"));
		if (inletEnd)
			return inletTemp - (coFlow ? lowTemp : highTemp);
		return outletTemp - (coFlow ? highTemp : lowTemp);
	}

	/**
	 * Writes the outlet of a process at enthalpy h and its own pressure, as the inverse
	 * calculation of the exchange process does.
	 */
	void setOutletEnthalpy(MenuPanel p, double h) {
		CompositionListener point = p.outletPoint;
		// The temperature at h and the outlet's own pressure is found first, then the state is
		// rebuilt at that pressure, keeping its quality.
		double t = point.calcSatValue(h, point.getPressure());
		point.computeState(point.getPressure(), t, point.quality);
		// Fired only after the state is complete, so listeners and connected points read the new
		// outlet.
		point.fireChange(true);
		point.notifyConnections();
	}

	public void recalculate() {
		// A deleted exchanger has both processes null and calculates nothing.
		if ((dialogFrame == null) || (exchanger == null))
			return;
		setTitle(messages.getString("Echangeur") + " - " + getName());
		computeGeometry();
		// The pinch radio is in its own group, so it overrides whichever of the three mode radios
		// is selected, design included.
		if (calcProcessBox.isSelected())
			ratio = ratioFromPinch(pinchField.getValue());
		else if (calcExchangeBox.isSelected()) {
			computeLimits();
			updateDisplay();
			return;
		}
		else if (calcUABox.isSelected())
			ratio = ratioFromFlows(pointWindows.getValue() / Math.min(capacityA, capacityB), flowRatio, flowType);
		else
			ratio = inputWindow.getValue();
		// Heat exchanged, q = epsilon.Cmin.(hot inlet - cold inlet). For example, epsilon 0.5,
		// Cmin 2 and a 100 K gap give q = 100, taken from the hot side and given to the cold side.
		double q = ratio * Math.min(capacityA, capacityB) * (inletTemp - lowTemp);
		// The hot outlet enthalpy becomes h in - q/m; q 100 with m 2 lowers it by 50.
		if (openSystemRadio.isSelected())
			setOutletEnthalpy(dialogFrame, dialogFrame.inletPoint.enthalpy - q / massFlowF);
		else {
			// Keeps the hot outlet and changes the hot flow instead. Equal hot inlet and outlet
			// enthalpies divide by zero here.
			massFlowF = q / (dialogFrame.inletPoint.enthalpy - dialogFrame.outletPoint.enthalpy);
			// A fresh list, so the propagation can reach every process again.
			pathList = new Vector();
			propagateWork(dialogFrame, massFlowF);
		}
		// The cold outlet moves whichever hot option is selected. A massFlowM of 0 divides by
		// zero.
		setOutletEnthalpy(exchanger, exchanger.inletPoint.enthalpy + q / massFlowM);
		// The outlets have just moved, so both sides are read again. computeLimits then overwrites
		// ratio, flowShare and flowRate from the new temperatures.
		computeGeometry();
		computeLimits();
		updateDisplay();
	}

	/**
	 * Gives a process a new mass flow and carries it along the chain of processes, pathList
	 * holding those already reached.
	 */
	void propagateWork(MenuPanel p, double flow) {
		project.selectedProcesses = pathList;
		project.propagateFlowFrom(p, flow);
	}

	/** Shows both sides. */
	public void updateView() {
		teField.setValueAndDisplay(inletTemp - AppConstants.offset, 2);
		tsField.setValueAndDisplay(outletTemp - AppConstants.offset, 2);
		mField.setValueAndDisplay(massFlowF, 4);
		cpField.setValueAndDisplay(slopeA, 4);
		dhField.setValueAndDisplay(capacityA * (outletTemp - inletTemp), 2);
		inletTempField.setValueAndDisplay(lowTemp - AppConstants.offset, 2);
		outletTempField.setValueAndDisplay(highTemp - AppConstants.offset, 2);
		massField.setValueAndDisplay(massFlowM, 4);
		cpField2.setValueAndDisplay(slopeB, 4);
		dhField2.setValueAndDisplay(capacityB * (highTemp - lowTemp), 2);
		flowTypeField.setText(flowType);
	}

	/**
	 * Shows both sides and the results, and marks the exchanger calculated. A set value (the
	 * editable epsilon or UA field) is kept: the next calculation starts from it again.
	 */
	public void updateDisplay() {
		updateView();
		// An editable value is left as typed, so the next calculation starts from it.
		if (!inputWindow.isEditable())
			inputWindow.setValueAndDisplay(ratio, 4);
		ntuField.setValueAndDisplay(flowShare, 4);
		if (!pointWindows.isEditable())
			pointWindows.setValueAndDisplay(flowRate, 4);
		rField.setValueAndDisplay(flowRatio, 4);
		lmtdField.setValueAndDisplay(logMeanDiff, 2);
		dtMinField.setValueAndDisplay(Math.min(endDifference(true), endDifference(false)), 2);
		super.refresh();
	}

	/** The set value is editable in its mode only; the mixing choice needs cross-flow. */
	public void updateControls() {
		// Pinch mode locks both fields, even when the epsilon or UA mode is selected.
		inputWindow.setEditable(computeProcessBox.isSelected() && !calcProcessBox.isSelected());
		pointWindows.setEditable(calcUABox.isSelected() && !calcProcessBox.isSelected());
		box4.setEnabled(box3.isSelected());
		box4Off.setEnabled(box3.isSelected());
		box6.setEnabled(box3.isSelected());
		box6Off.setEnabled(box3.isSelected());
	}

	public void refresh() {
		recalculate();
		// as MenuPanel.refresh: the processes it feeds take the change (their "HX" flag)
		fireChange(true);
	}

	/**
	 * Calculates, then tells the processes (they are recalculated with the project).
	 */
	public void updateAll() {
		refresh();
		fireChange(true);
	}

	/** the field of the value the calculation mode sets */
	NumberField activeField() {
		// Same precedence as recalculate: the pinch wins over the mode, and design mode addresses
		// the epsilon field.
		if (calcProcessBox.isSelected())
			return pinchField;
		if (calcUABox.isSelected())
			return pointWindows;
		return inputWindow;
	}

	public void setValue(double d) {
		activeField().setValueAndDisplay(d, 4);
	}

	public void setMinimum(Double d) {
		activeField().setHasMin(true);
		activeField().setMinValue(d.doubleValue());
	}

	public void setMaximum(Double d) {
		activeField().setHasMax(true);
		activeField().setMaxValue(d.doubleValue());
	}

	/** heat taken from the hot process (negative) */
	public double getValue() {
		return flowValue;
	}

	/** A point of a process has changed: show it. */
	public void valueChanged(ValueChangeEvent e) {
		updateView();
	}

	public void setVisible(boolean b) {
		// Read at each show, so fixedSize takes effect the next time the window appears.
		setResizable(!fixedSize);
		super.setVisible(b);
	}

	void onArrangementChanged(ItemEvent e) {
		updateFlowType();
		updateControls();
	}

	void onModeChanged(ItemEvent e) {
		updateControls();
	}

	/** Double click on the hot process: choose it among the processes that give heat. */
	void onChooseProcess(MouseEvent e) {
		if (e.getClickCount() >= 2) {
			project.updateExchangeLists();
			String s = ChoiceDialog.showChoiceDialog(this, messages.getString("Choisir_la_transfo"), project.negativeExchangeNames);
			if ((s != null) && !s.equals("")) {
				dialogNameField.setText(s);
				// Reassigned before unlinkPrevious, so the old process is unlinked and the new one
				// kept. A name that is not a DialogFrame throws ClassCastException.
				dialogFrame = (DialogFrame) project.findElementFrame(s);
				unlinkPrevious();
				link(dialogFrame);
			}
		}
	}

	/**
	 * Double click on the cold process: choose it among the processes that take heat
	 * (ThermocoupleFrame refuses any change there).
	 */
	void onCannotModify(MouseEvent e) {
		if (e.getClickCount() >= 2) {
			project.updateExchangeLists();
			String s = ChoiceDialog.showChoiceDialog(this, messages.getString("Choisir_la_transfo"), project.positiveExchangeNames);
			if ((s != null) && !s.equals("")) {
				exchangerNameField.setText(s);
				// Same order as for the hot process.
				exchanger = project.findElementFrame(s);
				unlinkPrevious();
				link(exchanger);
			}
		}
	}

	/** Double click on the flow type: choose it among project.exchangerConfigs. */
	void onLabelPressed(MouseEvent e) {
		if (e.getClickCount() >= 2) {
			String s = ChoiceDialog.showChoiceDialog(this, messages.getString("Choisir_le_type"), project.exchangerConfigs);
			if ((s != null) && !s.equals(""))
				setStateName(s);
		}
	}

	/** Double click on the name: rename the exchanger. */
	void onValuePressed(MouseEvent e) {
		if (e.getClickCount() >= 2) {
			String s = MessageDialog.showMessage(this, messages.getString("Entrez_nom_ech"), name);
			if ((s != null) && !s.equals(""))
				setName(s);
		}
	}

	void onShowProcess(ActionEvent e) {
		if (dialogFrame != null)
			dialogFrame.setVisible(true);
		else
			JOptionPane.showMessageDialog(this, messages.getString("imp_aff_trsf"));
	}

	void onShowTransfo(ActionEvent e) {
		if (exchanger != null)
			exchanger.setVisible(true);
		else
			JOptionPane.showMessageDialog(this, messages.getString("imp_aff_trsf"));
	}

	void onCalculate(ActionEvent e) {
		updateAll();
		project.recalculateAll();
	}

	/**
	 * A new exchanger needs a name to enter the project; an existing one takes the new name.
	 */
	void onSave(ActionEvent e) {
		name = nameField.getText();
		// An exchanger already in the project may keep an empty name.
		if ((project.heatExchangers.indexOf(this) == -1) && name.equals("")) {
			JOptionPane.showMessageDialog(this, "The heat exchanger has no name");
			return;
		}
		buildConnection();
		dispose();
	}

	void onSuppress(ActionEvent e) {
		if (AppConstants.showConfirmDialog(this, messages.getString("Suppr"), messages.getString("Annuler"),
				messages.getString("ATTENTION"), messages.getString("Conf_suppr_el")))
			setDeleted(true);
	}

	void onPrevious(ActionEvent e) {
		project.showPreviousFrame(this);
	}

	void onNext(ActionEvent e) {
		project.showNextDiagram(this);
	}

	void onClose(ActionEvent e) {
		dispose();
	}
}
