package thermo.thopt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

import unnamed.AppConstants;

/**
 * Throttle node: it expands the inlet stream at constant enthalpy down to the outlet pressure.
 */
public class ThrottleFrame extends MenuPanel {
    boolean layoutDone = false;
    private static final long serialVersionUID = 2504846638919679764L;
    ParameterItem[] parameterItems;	// the parameter rows, exposed as items

    void onClosing (WindowEvent e) {
	dispose();
    }

/** Constructor connecting the node to an inlet and an outlet point. */
    public ThrottleFrame(String name, ProjetDemo project, 
			CompositionListener firstPoint, CompositionListener secondPoint) {
	// this() must run first so the parameter, option and connection tables exist before any point
	// is connected.
	this();
	initName(name, project);
	outletFirst = true;
	connectInlet(firstPoint);
	connectOutletPoint(secondPoint);
    }

    /** Returns a String containing saved node properties. */
    public String toSaveString() {
	// The keys are written in the order parseRecord reads them back. That method reads by position
	// and ignores the key names, so reordering these lines breaks loading of saved projects.
	String str = super.toSaveString();
	str = str + "comment=" + resultPanel.getCleanText();
	str = str + fieldSeparator + "inletStrConnected=" + AppConstants.booleanToString(inletLinked);
	str = str + fieldSeparator + "inletProc=" + parentName;
	str = str + fieldSeparator + "outletStrConnected=" + AppConstants.booleanToString(hasParent);
	str = str + fieldSeparator + "outletProc=" + upstreamName;
	str = str + fieldSeparator + "observed=" + AppConstants.booleanToString(observedCheck.isSelected());
	return str;
    }

    /** Updates the title and recomputes the node. */
    void onHook() {
	setTitle(messages.getString("laminage") + " - " + getName());
	fireChange(true);
	// initialized is cleared so readInputs can set it; solve runs only while it stays false.
	initialized = false;
	checkInputs();
	if(!initialized) {
	    solve();
	}
    }

    /** Constructor used when loading a project from a file. */
    public ThrottleFrame(String name, ProjetDemo project, 
		     CompositionListener firstPoint, CompositionListener secondPoint,
	       String parameters) {
    	this(name, project, firstPoint, secondPoint);
    	// Parsing runs after the connections are made, so saved values override what connecting
    	// set.
    	parseRecord(parameters);
    }

    /** Connects this node to an outlet. */
    public void connectOutletPoint(CompositionListener newOletPoint) {
	outletPoint = newOletPoint;
	// A null point is stored, but nothing is registered on it.
	if(outletPoint != null) {
	    refreshFields();
	    outletPoint.addConnection(this, "outlet");
	    addListener(outletPoint);
	    outletPoint.addObserver(this, "process", "true");
	    addObserver(outletPoint, "inverse", "true");
	    outletPoint.addListener(this);
	}
    }

    /** Constructor setting the window title. */
    public ThrottleFrame(String title) {
	this();
	setTitle(title);
    }

    /** General constructor. */
    public ThrottleFrame() {
	// With no layout manager, components keep absolute positions, which addNotify later shifts by
	// the frame insets.
	getContentPane().setLayout(null);
	setTitle("Throttle");
	addWindowListener(new WindowCloseAdapter2(this));
	setTitle(messages.getString("laminage"));
	label = messages.getString("laminage");
	energyTypeField.setText(label);
	primType = "Throttle";

      // Initialize each pair of fields
	parameterItems = new ParameterItem[2];
	for(int i=0; i<2; i++) {
	    parameterItems[i] = new ParameterItem(this);
	    parameterItems[i].enabled = true;
	}
	parameterItems[0].caption = "flow-rate";
	parameterItems[1].caption = "m deltaH";

	items = parameterItems;

	options = new ConfigurationComponent[4];
	for(int i=0; i<4; i++) {
	    options[i] = new ConfigurationComponent(this);
	    options[i].enabled = false;
	}
	options[0].caption = "open system";
	options[1].caption = "set flow";
	options[2].caption = "type_ener";
	options[3].caption = "observed";

	// These captions match the keys written by toSaveString.
	connections = new StructurePanel[4];
	for(int i=0; i<4; i++) {
	    connections[i] = new StructurePanel(this);
	    connections[i].enabled = false;
	}
	connections[0].caption = "inletStrConnected";
	connections[1].caption = "inletProc";
	connections[2].caption = "outletStrConnected";
	connections[3].caption = "outletProc";
    }

    /** Parses a tab-delimited property list for the node. */
    public void parseRecord(String parameters) {
	super.parseRecord(parameters);
	// Every field is optional. A record that ends early leaves the remaining fields unchanged.
	if(tokenizer.hasMoreTokens()) {
	    resultPanel.setText(AppConstants.valueAfterEquals(tokenizer.nextToken()));
	}
	if(tokenizer.hasMoreTokens()) {
	    inletLinked  = AppConstants.parseBoolean(AppConstants.valueAfterEquals(tokenizer.nextToken()));
	}
	if(tokenizer.hasMoreTokens()) {
	    parentName  = AppConstants.valueAfterEquals(tokenizer.nextToken());
	}
	if(tokenizer.hasMoreTokens()) {
	    hasParent  = AppConstants.parseBoolean(AppConstants.valueAfterEquals(tokenizer.nextToken()));
	}
	if(tokenizer.hasMoreTokens()) {
	    upstreamName  = AppConstants.valueAfterEquals(tokenizer.nextToken());
	}
	if(tokenizer.hasMoreTokens()) {
	    observedCheck.setSelected(AppConstants.parseBoolean(AppConstants.valueAfterEquals(tokenizer.nextToken())));
	}
    }

    /** Displays the node on the screen. */
    public void setVisible(boolean b) {
	if(b) {
	    setLocation(50, 50);
	}
		    super.setVisible(b);
    }

  
    /** Shifts the components by the frame insets once the peer exists. */
    public void addNotify() {
	// The size is read before super.addNotify, because the insets are known only once the peer
	// exists. The content size then grows by the insets. layoutDone stops a later addNotify from
	// shifting the components twice.
	Dimension d = getSize();
	super.addNotify();
	if(layoutDone) {
            return;
	}

	Insets insets = getInsets();
	setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
	Component[] components = getContentPane().getComponents();
	for(int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();
            p.translate(insets.left, insets.top);
            components[i].setLocation(p);
	}
	layoutDone = true;
    }

    /** Connects this node to an outlet point. */
    void connectOutlet(CompositionListener outletPoint, boolean reversed) {
	if(outletPoint != null) {
	    addListener(outletPoint);
	    outletPoint.addObserver(this, "process", "true");
	    outletPoint.removeListener(this);
	    removeObserver(outletPoint, "outlet point");
	    outletPoint.addListener(this);
	    addObserver(outletPoint, "outlet point", "true");
	    removeListener(outletPoint);
	    outletPoint.removeObserver(this, "process");
	}
    }

    /** Calculates the output flow by considering isoenthalpic expansion. */
    public void solve() {
		// Only an equal or lower outlet pressure is accepted; otherwise a message is shown and the
		// outlet is left unchanged.
		if(outletPoint.pressure <= inletPoint.pressure) {
	    // The outlet temperature comes from the inlet enthalpy at the outlet pressure, which is
	    // the constant-enthalpy condition.
	    double t = outletPoint.calcSatValue(inletPoint.enthalpy,
                                                outletPoint.pressure);
	    outletPoint.computeState(outletPoint.pressure, t, outletPoint.quality);
	    // deltaU is the entropy flow created, as in the other processes: massFlow 2 with entropies
	    // 7.0 in and 7.5 out gives deltaU = 2 × (7.5 − 7.0) = 1.
	    deltaU = massFlow
		* (outletPoint.entropy - inletPoint.entropy);
	    // On avertit
	    outletPoint.fireChange(true);
	    outletPoint.notifyConnections();
	    project.notifyElementSelected(this);
	} else	{
	    JOptionPane.showMessageDialog(this, messages.getString("mess_229"));
	}
    }

    /** Initializes a new throttle node for the given project. */
    public ThrottleFrame(ProjetDemo project) {
	this();
	this.project = project;
	outletPointField.setText("");
	inletPointField.setText("");
    }
}
