package thermo.thopt;

import cyveVia.ExtProcess;
import cyveVia.TransfExterne;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Constructor;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import unnamed.AppConstants;
import unnamed.ChoiceDialog;

/**
 * This class implements an external process frame.
 */

public class TransfoExterne extends MenuPanel implements SubstanceData {

	private static final long serialVersionUID = 5144171032439112891L;

	ComponentType component;

	JLabel typeLabel2 = new JLabel();

	String[] typeNames;

	String[] labels;

	boolean resized = false;

	/**
	 * Getter for parameter value.
	 * 
	 * @param valueType
	 *            value identifier
	 * @return parameter value
	 */
	public double getHeatValue(String valueType) {
		// valueType must be one of names; otherwise index stays -1 and values[-1] throws.
		int index = -1;
		for (int i = 0; i < names.length; i++)
			if (names[i].equals(valueType)) {
				index = i;
				break;
			}
		return values[index];
	}

	/**
	 * Constructor.
	 */
	public TransfoExterne() {
		super();

		setTitle("Process");
		getContentPane().setLayout(null);
		setSize(700, 549);
		setVisible(false);
		typeLabel2.setText("type");
		typeLabel2.setToolTipText(" double-click to select another type ");
		getContentPane().add(typeLabel2);
		typeLabel2.setBounds(312, 132, 240, 24);

		addWindowListener(new SymWindow());

		SymMouse aSymMouse = new SymMouse();
		typeLabel2.addMouseListener(aSymMouse);
		setTitle(Translations.messages.getString("Transfo"));
		primType = "External";
		label = Translations.messages.getString("ext");
		energyTypeField.setText(label);
		// typeLabel2 moves from the content pane into mainPanel and keeps the bounds set above.
		getContentPane().remove(typeLabel2);
		mainPanel.add(typeLabel2);
		resultPanel.setBounds(228, 400, 156, 72);
		mainPanel.add(list);
		list.setBounds(385, 400, 252, 36);
	}

	/**
	 * Construct an external transformation with connections.
	 * 
	 * @param id
	 *            unique identifier
	 * @param project
	 *            parent project
	 * @param inletPoint
	 *            connected inlet point
	 * @param outletPoint
	 *            connected outlet point
	 */
	public TransfoExterne(String id, ProjetDemo project,
			CompositionListener inletPoint, CompositionListener outletPoint) {
		this();
		initName(id, project);
		connectInlet(inletPoint);
		connectOutletPoint(outletPoint);
		// Builds the default source/sink panel only after the connections are in place.
		initTypes();
	}

	public void addNotify() {
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();

		super.addNotify();

		if (resized)
			return;

		// Adjust size of frame according to the insets
		Insets insets = getInsets();
		setSize(insets.left + insets.right + d.width, insets.top + insets.bottom
				+ d.height);

		// Adjust the components according to the insets
		Component components[] = getContentPane().getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		resized = true;
	}

	/**
	 * Contruct an external transformation with connections and saved parameters
	 *  
	 * @param id
     *            unique identifier
     * @param project
     *            parent project
     * @param inletPoint
     *            connected inlet point
     * @param outletPoint
     *            connected outlet point
     * @param signature
     *            saved parameter string
	 */
	public TransfoExterne(String id, ProjetDemo project,
			CompositionListener inletPoint, CompositionListener outletPoint,
			String signature) {
		this(id, project, inletPoint, outletPoint);
		// The record is parsed after full construction so the default component exists for
		// readParameters.
		parseRecord(signature);
	}

	/**
	 * Set up the node frame with a panel.
	 */
	private void placeComponent() {
		component.setLayout(null);
		mainPanel.add(component);
		// place the component
		component.setBounds(330, 170, 400, 300);
		component.setVisible(true);
	}

	/**
	 * @param project
	 *            parent project
	 */
	public TransfoExterne(ProjetDemo project) {
		this();
		this.project = project;
		outletPointField.setText("");
		inletPointField.setText("");
		initTypes();
	}

	/**
	 * setVisible.
	 * 
	 * @param bln
	 *            boolean
	 */
	public void setVisible(boolean bln) {
		if (bln)
			setLocation(50, 50);
		super.setVisible(bln);
	}

	/**
	 * Sets up the panel for the chosen type of external process.
	 * <p>
	 * 
	 * @param type
	 *            the component type
	 */
	private void setProcessType(String type) {
		try {
			// check component types
			for (int i = 0; i < AppConstants.argTypes.length; i++) {
				// AppConstants.names and AppConstants.argTypes are parallel. There is no break, so
				// repeated names build the last match.
				if (type.equals(AppConstants.names[i])) {
					// found it
					Constructor construct = AppConstants.argTypes[i]
							.getConstructor(null);
					// Requires a no-argument constructor; failures are reported by the catch
					// below.
					ExtProcess ec = (ExtProcess) construct.newInstance(null);
					// create the specific process panel
					mainPanel.remove(component);
					component = new TransfExterne((Projet) project, ec, this);
					placeComponent();
				}
			}
			typeLabel2.setText(type);
		} catch (Exception err) {
			String message = new StringBuffer(
					String.valueOf(Translations.messages.getString("mess_310")))
					.append(type).toString();
			JOptionPane.showMessageDialog(this, new StringBuffer(String
					.valueOf(message)).append(Translations.messages
					.getString("mess_310a")).toString()); //$NON-NLS-1$
			err.printStackTrace();
		}
	}

	/**
	 * Builds the save string.
	 * 
	 * @return String
	 */
	public String toSaveString() {
		// get the inherited fields
		String buf = super.toSaveString();
		// parseRecord reads type_comp back to rebuild the same component type.
		buf += "type_comp=" + component.getType() + fieldSeparator;
		buf += component.getParameterString();
		return buf;
	}

	public void onHook() {
		// set the title
		setTitle(new StringBuffer(String.valueOf(Translations.messages
				.getString("Transfo"))).append(" - ").append(getName())
				.toString());
		fireChange(true);
		// The component is calculated before the mass flow is read. flowValue is massFlow times
		// the enthalpy difference: 2 x (150 - 100) = 100, shown with 2 decimals. deltaU uses the
		// entropy difference the same way.
		component.calculate();
		// read the mass flow
		massFlow = massFlowField.getValue();
		// manage the deltah field
		energyValue = massFlow * (outletPoint.enthalpy - inletPoint.enthalpy);
		deltaHField.setValueAndDisplay(energyValue, 2);
		deltaU = massFlow * (outletPoint.entropy - inletPoint.entropy);
	}

	/**
	 * handleMouse.
	 * <p>
	 * 
	 * @param event
	 *            (java.awt.MouseEvent)
	 */
	void handleMouse(MouseEvent event) {

		if (event.getClickCount() >= 2) {
			// a pour raison d'etre de changer le type de transformation
			String result = ChoiceDialog.showChoiceDialog(this,
					Translations.messages.getString("Choisir_le_type"),
					typeNames);
			if (result != null) {
				// Matches typeNames[0], which holds the same translated string, so the default
				// choice rebuilds a SourceSinkComponent.
				if (result.equals(Translations.messages
						.getString("source_puits"))) {
					mainPanel.remove(component);
					component = new SourceSinkComponent(this);
					typeLabel2.setText(result);
					placeComponent();
				} else
					setProcessType(result);
			}
		}
		repaint();
	}

	public boolean isEditable(String type) {
		return true;

	}

	/**
	 * Method for querying a thermocoupler value
	 * 
	 * @param id type of quantity
	 * @return calculated value
	 */
	public Vector getThermoCouplerData(String id) {
		int index = -1;
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(id)) {
				index = i;
				break;
			}
		}
		Vector vec = new Vector();
		if (index != -1) {
			vec.addElement(this.targets[index]);
		}
		return vec;
	}

	void onWindowClosing(WindowEvent _pWinEvt) {

		dispose();
	}

	/**
	 * Updates the values of the named thermocoupler.
	 * 
	 * @param data
	 *            name followed by the four calculated values
	 */
	public void updateThermoCouplers(Vector data) {
		// Element order is id, h, min, value, max; h goes to results and value goes to values. An
		// unknown id changes nothing.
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

	public void applyTypeValues() {
	}

	private void initTypes() {
		component = new SourceSinkComponent(this);
		placeComponent();
		typeLabel2.setText(Translations.messages.getString("source_puits"));
		// Slot 0 holds the source/sink type, so typeNames is one longer than AppConstants.names.
		typeNames = new String[AppConstants.names.length + 1];
		typeNames[0] = Translations.messages.getString("source_puits");
		for (int i = 0; i < AppConstants.names.length; i++)
			typeNames[i + 1] = AppConstants.names[i];
	}

	/**
	 * parseRecord method
	 * 
	 * @param value
	 *            String
	 */
	public void parseRecord(String value) {
		// The inherited fields come first, then the type, then the component parameters;
		// readParameters must follow setProcessType to reach the new component.
		super.parseRecord(value);
		// get the comp value first
		String type = AppConstants.findValue(value, "type_comp"); //$NON-NLS-1$
		if (type != null) {
			try {
				setProcessType(type);
			} catch (ClassCastException err) {
			}
		}
		component.readParameters(value);

	}

	class SymWindow extends WindowAdapter {
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			if (object == TransfoExterne.this)
				TransfoExterne.this.onWindowClosing(event);
		}
	}

	class SymMouse extends MouseAdapter {
		public void mousePressed(MouseEvent event) {
			Object object = event.getSource();
			// Only presses on typeLabel2 reach handleMouse, which acts only on a click count of 2
			// or more.
			if (object == typeLabel2)
				handleMouse(event);

		}
	}
}
