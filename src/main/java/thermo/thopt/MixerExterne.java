package thermo.thopt;

import cyveVia.ExtMixer;
import cyveVia.MixExterne;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Constructor;
import java.util.Vector;

import javax.swing.JOptionPane;

import unnamed.AppConstants;
import unnamed.ChoiceDialog;

/**
 * This class implements an external mixer node class.
 */
public class MixerExterne extends MixerNodeFrame implements SubstanceData {

	/**
	 * Parallel arrays indexed together: names, values, targets, results, minValues and maxValues
	 * share one index per thermocoupler quantity.
	 */
	private static final long serialVersionUID = -2892072973816399443L;

	String[] typeLabels;

	CombustionReactor combustion; // combustion reactor

	String[] typeNames;

	boolean resized = false;

	javax.swing.JPanel mainPanel = contentPanel; // = FilterPanel.contentPanel, under the name this file uses
	javax.swing.JLabel typeLabel = typeHintLabel; // = FilterPanel.typeHintLabel (the double-clickable type label), hides FilterPanel.typeLabel
	ComponentType component; // the component panel (MixExterne, or ExternalDividerComponent for the basic type)

	/**
	 * Sets up the panel of the nodeframe for the chosen type of external mixer.
	 * <p>
	 * 
	 * @param type
	 *            string denoting the component type
	 */
	private void setMixerType(String type) {
		// The class is constructed and the panel swapped inside one handler, so any failure,
		// including a bad cast, shows the mess_310 dialog. The type label is then not updated.
		try {
			// check component types
			for (int i = 0; i < AppConstants.paramTypes.length; i++) {
				// AppConstants.titles and AppConstants.paramTypes are parallel: the title at i
				// selects the class at i. The loop does not break, so if titles repeat, the last
				// match builds the panel.
				if (type.equals(AppConstants.titles[i])) {
					// found it

					Constructor construct = AppConstants.paramTypes[i]
							.getConstructor(null);
					// Calls the no-argument constructor, so every paramTypes class needs one; any
					// reflective failure lands in the catch below.
					ExtMixer mc = (ExtMixer) construct.newInstance(null);

					// create the specific mixer panel
					mainPanel.remove(component);
					// The project is cast to Projet, so a project of another class ends in the
					// catch below.
					component = new MixExterne((Projet) project, mc, this);
					// setupPanel adds the new component to mainPanel at the fixed bounds shared by
					// every mixer type.
					setupPanel();
				}
			}
			// Runs even when no title matched, so an unknown type only changes the label and
			// leaves the current panel in place.
			typeLabel.setText(type);
		} catch (Exception err) {
			// The dialog text is mess_310, then the type, then mess_310a.
			String message = new StringBuffer(
					String.valueOf(Translations.messages.getString("mess_310")))
					.append(type).toString();
			// The dialog is parented to this frame, so it opens centred on it.
			JOptionPane.showMessageDialog(this, new StringBuffer(String
					.valueOf(message)).append(Translations.messages
					.getString("mess_310a")).toString()); //$NON-NLS-1$
			err.printStackTrace();
		}
	}

	/**
	 * handleMouse.
	 * <p>
	 * 
	 * @param event
	 *            (java.awt.MouseEvent)
	 */
	void onMouseRelease(MouseEvent event) {

		// Only a double click opens the type chooser; single clicks just repaint.
		if (event.getClickCount() >= 2) {
			// a pour raison d'etre de changer le type du melangeur
			String result = ChoiceDialog.showChoiceDialog(this,
					Translations.messages.getString("Choisir_le_type"),
					typeNames);
			// A null result means nothing was chosen, and the current type stays.
			if (result != null) {
				// The built-in type is matched by its literal label, the same string initPanel
				// puts in typeNames[0]. It is built directly rather than looked up in
				// AppConstants.titles.
				if (result.equals("basic external mixer")) {
					mainPanel.remove(component);
					component = new ExternalDividerComponent(this);
					typeLabel.setText(result);
					setupPanel();

				} else
					setMixerType(result);
			}
		}
		// This repaint runs on every release, single click or not.
		repaint();
	}

	/**
	 * Returns the value of the named quantity
	 * 
	 * @param valueType
	 * @return the value
	 */
	public double getHeatValue(String valueType) {
		// valueType must be one of names; an unknown name leaves index at -1 and values[-1] throws
		// ArrayIndexOutOfBoundsException.
		int index = -1;
		for (int i = 0; i < names.length; i++)
			if (names[i].equals(valueType)) {
				index = i;
				break;
			}
		return values[index];
	}

	/**
	 * Returns the calculated external combustion data
	 * 
	 * @return the combustion results
	 */
	public Vector getExternalCombustionResults() {
		// combustion is created in the no-argument constructor, which every constructor reaches,
		// so it is never null here.
		return combustion.getResults();
	}

	/**
	 * Returns the target value of the named thermocoupler
	 * 
	 * @return a vector holding the target, empty if the name is unknown
	 */
	public Vector getThermoCouplerData(String id) {
		int index = -1;
		for (int i = 0; i < names.length; i++)
			if (names[i].equals(id)) {
				index = i;
				break;
			}
		Vector vec = new Vector();
		if (index != -1) {
			// Only the target goes in, so the vector holds at most one element.
			vec.addElement(targets[index]);
		}
		return vec;
	}

	/**
	 * Layout: name, expression, mixer type, flag as a string, row count n, then the n row names.
	 * With 2 rows the vector holds 7 elements.
	 */
	public Vector getMixerData() {
		Vector vec = new Vector();
		vec.addElement(currentNode.getName());
		vec.addElement(getExpression());
		vec.addElement(getNodeKind());
		vec.addElement(AppConstants.booleanToString(isobaric));
		// The count precedes the names, so a reader knows how many name elements follow.
		vec.addElement(new Integer(rows.size()));
		for (int i = 0; i < rows.size(); i++)
			vec.addElement(((MenuPanel) ((Object[]) rows.elementAt(i))[0])
					.getName());
		return vec;
	}

	/**
	 * With n = rows.size(), data holds n+1 (id, mass flow) entries, then n+1 (id, mass flow,
	 * temperature, pressure) entries, then one value vector at index 2(n+1). For n = 2: 0-2 flows,
	 * 3-5 states, 6 values. Ids that match no element or point are skipped.
	 */
	public void updateMixer(Vector data) {
		for (int i = 0; i < rows.size() + 1; i++) {
			Vector flow = (Vector) data.elementAt(i);
			String id = (String) flow.elementAt(0);
			double mf = ((Double) flow.elementAt(1)).doubleValue();
			MenuPanel element = project.findElementFrame(id);
			if (element != null)
				element.setMassFlowValue(mf);
		}
		SimulationWindow column;
		for (int i = rows.size() + 1; i < 2 * (rows.size() + 1); i++) {
			Vector state = (Vector) data.elementAt(i);
			String id = (String) state.elementAt(0);
			double mf = ((Double) state.elementAt(1)).doubleValue();
			double temp = ((Double) state.elementAt(2)).doubleValue();
			double pressure = ((Double) state.elementAt(3)).doubleValue();
			column = project.findPoint(id);
			if (column != null) {
				// computeState takes temperature, mass flow, pressure, which is not the order the
				// values come in data (mass flow, temperature, pressure).
				column.computeState(temp, mf, pressure);
			}
		}

		// The value vector needs at least two elements; a third is optional and read below.
		Vector water = (Vector) data
				.elementAt(2 * (rows.size() + 1));
		flowValue = ((Double) water.elementAt(0)).doubleValue();
		massFlow = ((Double) water.elementAt(1)).doubleValue();
		// The displayed mass flow comes from the node, not from data.
		deltaH = ((MenuPanel) currentNode).massFlow;
		// The fields cross over. mGlobalField shows deltaH, hGlobalField shows element 1
		// (massFlow), and tGlobalField shows element 0 (flowValue).
		mGlobalField.setValueAndDisplay(deltaH, 8);
		hGlobalField.setValueAndDisplay(massFlow, 8);
		// firstValue is stored raw; only the field shows it shifted by AppConstants.offset.
		tGlobalField.setValueAndDisplay(flowValue - AppConstants.offset, 8);

		// Without a third element the deltaHEnabled flags on both points keep their previous
		// values.
		if (water.size() == 3) {
			// optional deltaH flag
			boolean ok = AppConstants.parseBoolean((String) water.elementAt(2));
			((MenuPanel) currentNode).inletPoint.deltaHMode = ok;
			((MenuPanel) currentNode).outletPoint.deltaHMode = ok;
		}
	}

	public void calcExternalCombustion(Vector data) {
		// The data goes straight to the reactor; getExternalCombustionResults later reads what it
		// produced.
		combustion.initialize(data);

	}

	/**
	 * calculate.
	 * <p>
	 */
	public void compute() {
		setTitle(new StringBuffer(String.valueOf(Translations.messages
				.getString("melangeur_externe"))).append(" - ").append(getName())
				.toString());
		// The change is fired before component.calculate runs.
		fireChange(true);
		component.calculate();
	}

	public void setVisible(boolean bln) {
		// Each show moves the frame back to (50, 50), so a position the user chose is not kept.
		if (bln)
			setLocation(50, 50);
		super.setVisible(bln);
	}

	void onWindowClosing(WindowEvent event) {
		dispose();

	}

	/**
	 * 
	 * @param state
	 *            String
	 */
	public void loadState(String state) {
		// get the comp value first
		String value = AppConstants.findValue(state, "type_comp"); //$NON-NLS-1$
		// The type is applied before readParameters so the saved parameters go into the newly
		// built component, not the default one.
		if (value != null) {
			try {
				// A null value means the state has no type_comp key, and the default component
				// stays.
				setMixerType(value);
			} catch (ClassCastException err) {
			}
		}
		// Parameters go to whichever component is current, whether the restored type or the basic
		// one.
		component.readParameters(state);
	}

	public boolean isEditable(String type) {
		// This frame accepts every type as editable.
		return true;
	}

	/**
	 * MelangeurExterne constructor comment.
	 */
	public MixerExterne(String id, ProjetDemo project, String attributes,
			String xy) {
		// xy is the saved state string; it is loaded only after the panel and type list exist.
		this(id, project, attributes);
		loadState(xy);
	}

	/**
	 * Constructor for an external mixer with a name and a type.
	 */
	public MixerExterne(String id, ProjetDemo project, String attributes) {
		this();
		((Translations) this).name = id;
		this.project = project;
		rows = new Vector();
		// POINT des lignes du tableau
		nameField.setText(id);
		// The transfer node is set before initPanel builds the component panel.
		setTransferNode(attributes);
		// initPanel fills typeNames; the double-click chooser depends on it.
		initPanel();
	}

	/**
	 * Constructor for an external mixer attached to a project.
	 */
	public MixerExterne(ProjetDemo project) {
		// This constructor sets no name and no transfer node.
		this();
		this.project = project;
		rows = new Vector();
		// POINT des lignes du tableau
		initPanel();
	}

	/**
	 * addNotify.
	 */
	public void addNotify() {
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();

		// The size is taken before super.addNotify because insets are known only once the peer
		// exists. The resized flag limits the adjustment to the first call; otherwise each new
		// peer would grow the frame again. Example: 700x549 with insets 8/8/30/8 becomes 716x587.
		super.addNotify();

		if (resized)
			return;

		// Adjust size of frame according to the insets
		Insets insets = getInsets();
		setSize(insets.left + insets.right + d.width, insets.top + insets.bottom
				+ d.height);

		// Adjust the components according to the insets
		Component components[] = getContentPane().getComponents();
		// Children shift by the left and top insets, so the fixed layout keeps them clear of the
		// decorations.
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		resized = true;
	}

	/**
	 * Set up the node frame with a panel.
	 */
	private void setupPanel() {
		// Null layout with fixed bounds: the panel always sits at y=300, 600 wide and 150 high.
		component.setLayout(null);
		mainPanel.add(component);
		// place the component
		component.setBounds(0, 300, 600, 150);
		component.setVisible(true);
	}

	/**
	 * Updates the values of the named thermocoupler.
	 * 
	 * @param data
	 *            name followed by the four calculated values
	 */
	public void updateThermoCouplers(Vector data) {
		// Element order is id, h, min, value, max. Element 1 goes to results and element 3 goes to
		// values. An unknown id is ignored.
		String id = (String) data.elementAt(0);
		double h = ((Double) data.elementAt(1)).doubleValue();
		double min = ((Double) data.elementAt(2)).doubleValue();
		double value = ((Double) data.elementAt(3)).doubleValue();
		double max = ((Double) data.elementAt(4)).doubleValue();
		int index = -1;
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(id)) {
				index = i;
				break;
			}
		}
		if (index != -1) {
			this.values[index] = value;
			this.results[index] = h;
			this.minValues[index] = min;
			this.maxValues[index] = max;
		}

	}

	/**
	 * get the new node label
	 * 
	 * @return the saved parameter string
	 */
	public String getNodeLabel() {
		// The saved string is the parent's fields, then type_comp, then the component's own
		// parameters. MixerNodeFrame writes open_syst first.
		String value = super.getNodeLabel();
		// loadState reads the type_comp key back to rebuild the same component type.
		value += "type_comp=" + component.getType() + fieldSeparator;
		value += component.getParameterString();
		return value;
	}

	private void initPanel() {
		// Every new frame starts with the basic type until loadState or the chooser replaces it.
		component = new ExternalDividerComponent(this);
		setupPanel();
		typeLabel.setText("basic external mixer");
		// Slot 0 holds the built-in type, so typeNames is one longer than AppConstants.titles.
		typeNames = new String[AppConstants.titles.length + 1];
		typeNames[0] = "basic external mixer"; //$NON-NLS-1$
		for (int i = 0; i < AppConstants.titles.length; i++) {
			typeNames[i + 1] = AppConstants.titles[i];
		}
	}

	/**
	 * MelangeurExterne constructor comment.
	 */
	public MixerExterne() {

		setTitle("Node"); //$NON-NLS-1$
		getContentPane().setLayout(null);
		// This is the size without decorations; addNotify adds the insets to it.
		setSize(700, 549);
		setVisible(false);

		addWindowListener(new SymWindow());

		// This translated title replaces the "Node" set above.
		setTitle(Translations.messages.getString("melangeur_externe")); //$NON-NLS-1$
		primType = "ExtMixer"; //$NON-NLS-1$
		label = "external mixer";

		typeField.setText(label);
		// The type label moves out of the content pane into mainPanel, where it sits with the list
		// and the component panel.
		getContentPane().remove(typeLabel);
		mainPanel.add(typeLabel);
		mainPanel.add(list);
		list.setBounds(270, 276, 252, 36);
		graphPanel.setBounds(524, 376, 156, 72);
		typeLabel.setText(label);
		typeLabel.setToolTipText(" double-click to select another type "); //$NON-NLS-1$ 
		mainPanel.add(typeLabel);

		// reactor handling the external combustion calculation
		combustion = new CombustionReactor();

	}

	/**
	 * Only closing events whose source is this frame are forwarded; other sources are ignored.
	 */
	class SymWindow extends WindowAdapter {
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			if (object == MixerExterne.this)
				MixerExterne.this.onWindowClosing(event);
		}
	}
}
