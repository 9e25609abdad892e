package thermo.thopt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.Serializable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;

import unnamed.CompositionEvent;

/**
 * Base frame for an element whose entries live in parallel arrays indexed alike: names, targets,
 * enabledFlags, changedFlags, values, results, minValues, maxValues, descriptions and defaults.
 * Any resizing must keep them the same length, because every lookup uses the index found in names.
 */
public abstract class Translations extends JFrame implements Serializable, unnamed.CorpsListener, Cloneable {
	boolean ready;
	public CausalityModel[] ports;
	/**
	 * Both bundles are read once, when the class loads, with the locale current then. A later
	 * change to AppConstants.currentLocale does not reach them.
	 */
	protected static ResourceBundle messages = ResourceBundle.getBundle(unnamed.AppConstants.bundleName, unnamed.AppConstants.currentLocale);
	DefaultListModel listModel;
	protected static ResourceBundle resources = ResourceBundle.getBundle(unnamed.AppConstants.bundleName, unnamed.AppConstants.currentLocale);
	protected static ResourceBundle bundle = resources, strings = resources, labels = resources;	// the same bundle under the names some frames use
	/** The vector containing the list of listeners */
	Vector listeners;
	public ParameterItem[] parameters;
	public boolean valid;
	public ConfigurationComponent[] options;
	JList list;
	public boolean deltaHMode;

	protected transient StringTokenizer tokenizer;
	public double[] defaults;
	/** The component's connections */
	public StructurePanel[] connections;
	public DiagramItem[] items;
	/**
	 * Scratch slot reused by the observer methods. Each observer record is an Object[3] of
	 * {message, listener, flag string}.
	 */
	Object[] entry;
	public boolean complete;
	double[] maxValues;
	/** 
	 *  Notification mechanism
	 */
	public Vector observers = new Vector();

	boolean locked;
	protected JButton techDesignButton;
	double[] minValues;
	public String primType = "PrimType";
	public ProjetDemo project;
	/**
	 * The no-arg constructor runs first, so the components and the parallel arrays exist before
	 * the title is set.
	 */
	public Translations(String title) {
		this();
		setTitle(title);
	}
	public String getLabel() {
		return label;
	}
	/**
	 * The entry must equal one of names. An unknown entry leaves the index at -1, and the array
	 * access then throws ArrayIndexOutOfBoundsException. getResult, getMaxValue and getMinValue
	 * follow the same rule.
	 */
	public double getValue(String entry) {
		int entryIndex = -1;
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(entry)) {
				entryIndex = i;
				break;
			}
		}
		return values[entryIndex];
	}
	public String getName() {
		return name;
	}
	public Translations() {
		listeners = new Vector();
		complete = true;
		valid = true;
		detached = false;
		readOnly = false;
		entry = new Object[3];
		fieldSeparator = new String("\t");
		separator = fieldSeparator;
		lineSeparator = new String("\n");
		ready = false;
		enabled = true;
		locked = false;
		deltaHMode = true;
		quoteChar = '"';
		// delimiter boxes the value quoteChar has at this point. Assigning quoteChar later does
		// not change delimiter.
		delimiter = new Character(quoteChar);
		// One default entry, so every parallel array starts with length 1 and index 0 is valid.
		names = new String[] {"basic external coupler"};
		targets = new String[] {""};
		enabledFlags = new boolean[1];
		changedFlags = new boolean[1];
		// Values, results and both bounds start at positive infinity, while the default starts at
		// 0.
		values = new double[] {Double.POSITIVE_INFINITY};
		results = new double[] {Double.POSITIVE_INFINITY};
		minValues = new double[] {Double.POSITIVE_INFINITY};
		maxValues = new double[] {Double.POSITIVE_INFINITY};
		descriptions = new String[] {""};
		defaults = new double[] {0.};
		// ports has one slot, and it is left null.
		ports = new CausalityModel[1];
		dirty = false;
		notified = false;
		linkButton = new JButton();
		techDesignButton = new JButton();
		list = new JList();

		// Exceptions from building the components are printed and swallowed, so construction does
		// not fail on them.
		try {
			initComponents();

			// remove components not needed for main panel
			getContentPane().remove(techDesignButton);
			getContentPane().remove(list);
			linkButton.setText(messages.getString("liens"));
		}
		catch (Exception exc) {
			exc.printStackTrace();
		}
	}
	void onWindowClose(WindowEvent e) {
		dispose();
	}
	/**
	 * onAction is empty in this class, so a press does nothing unless a subclass overrides it.
	 */
	void onButtonPressed(ActionEvent event) {
		onAction();
	}
	public double getResult(String entry) {
		int entryIndex = -1;
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(entry)) {
				entryIndex = i;
				break;
			}
		}
		return results[entryIndex];
	}
	/**
	 * Every entry with this name is updated, not only the first. Clearing the flag also empties
	 * the target, so a disabled entry does not keep an earlier target.
	 */
	public void setTarget(String entry, String target, boolean flag) {
		// An unknown entry changes nothing.
		for (int j = 0; j < names.length; j++) {
			if (names[j].equals(entry)) {
				enabledFlags[j] = flag;
				if (flag) {
					targets[j] = target;
				}
				else {
					targets[j] = "";
				}
			}
		}
	}
	public synchronized void removeObserver(unnamed.CorpsListener listener, String msg) {
		// The entry field is reused as scratch, so after the call it holds the last record
		// examined.
		int size = observers.size();
		for (int i = 0; i < size; i++) {
			entry = (Object[]) observers.elementAt(i);
			// The message is compared with equals but the listener by identity, as in addObserver.
			// Only the first matching record is removed.
			if (entry[0].equals(msg) && entry[1] == listener) {
				// Arrays do not override equals, so removeElement drops this exact record. Reading
				// size once is enough because the loop stops after the one removal.
				observers.removeElement(entry);
				break;
			}
		}
	}
	/**
	 * The selected row index picks the target name. An unknown frame is ignored, and with no
	 * selection (-1) no row matches.
	 */
	void onListDoubleClick(MouseEvent event) {
		// detect double mouse click on canvas
		if (event.getClickCount() < 2) return;
		for (int i = 0; i < names.length; i++) {
			if (list.getSelectedIndex() == i) {
				BaseFrame fn1 = project.findComponentFrame(targets[i]);
				if (fn1 != null) fn1.setVisible(true);
			}
		}
	}
	public void addNotify() {
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();
		super.addNotify();
		// notified makes the inset adjustment run once, so a later addNotify does not grow the
		// frame or shift the components again. Example: a 702 x 200 size with insets of 8 left,
		// right and bottom and 30 top becomes 718 x 238, and each component moves by (8, 30).
		if (notified) return;
		// Adjust components according to the insets
		Insets insets = getInsets();
		setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
		Component components[] = getContentPane().getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		notified = true;
	}

	/**
	Upon being notified of a change, broadcasts an event of its own and
	recomputes the validity from the flags stored for the observers.
	*/
	public void onValueChanged(CompositionEvent e) {
		// Cleared before firing. fireChange(false) only reaches listeners whose isLocked() is
		// true, so an event that comes back round to this object is not delivered again until
		// refresh() sets complete to true.
		complete = false;
		// Unless detached, project must be set. refresh() removes this registration again.
		if (!detached) 	project.addCorpsListener(this);
		fireChange(false);
		// valid ends as the AND of every stored flag string, after the source's records take the
		// event's flag. With no observers it stays true.
		valid = true;
		int size = observers.size();
		for (int i = 0; i < size; i++) {
			entry = (Object[]) observers.elementAt(i);
			if (entry[1] == e.getSource()) {
				// entry[2] must hold a String, as addObserver stores it, or the cast below throws.
				entry[2] = unnamed.AppConstants.booleanToString(e.getFlag());
				observers.setElementAt(entry, i);
			}
			valid = valid && unnamed.AppConstants.parseBoolean((String) entry[2]);
		}
	}
	public void onAction() {
	}
	/** Adds the specified listener so that it
	 * receives events from this object
	 * @param listener The listener to register.
	 */
	public synchronized void addListener(unnamed.CorpsListener listener) {
		// Duplicates, as judged by contains, are ignored.
		if (listeners.contains(listener)) {
			return;
		}
		listeners.addElement(listener);
	}
	/** Removes the specified listener so that it no longer
	 * receives events from this object
	 * @param listener The previously-registered listener.
	 */
	public synchronized void removeListener(unnamed.CorpsListener listener) {
		if (listeners.contains(listener)) {
			listeners.removeElement(listener);
		}
	}
	/**
	 * Answers readOnly. fireChange skips any listener for which this is true.
	 */
	public boolean isEditable() {
		return readOnly;
	}
	/** Shows or hides the frame. 
	 * @param visible If <code>true</code>, displays the frame; if <code>false</code>,
	 * hides it.
	 */	
	public void setVisible(boolean visible) {
		// Every show moves the frame back to (50, 50).
		if (visible)
			setLocation(50, 50);
		super.setVisible(visible);
	}
	public boolean isSelected() {
		return valid;
	}
	/**
	 * A record with the same message and the same listener instance is kept as it is, and the new
	 * value is dropped.
	 */
	public synchronized void addObserver(unnamed.CorpsListener listener, String msg, String value) {
		// msg must not be null. A stored null message makes key.equals here and entry[0].equals in
		// removeObserver throw NullPointerException.
		int size = observers.size();
		boolean duplicate = false;
		for (int i = 0; i < size; i++) {
			entry = (Object[]) observers.elementAt(i);
			String key = (String) entry[0];
			unnamed.CorpsListener val = (unnamed.CorpsListener) entry[1];
			if (key.equals(msg) && val == listener) {
				duplicate = true;
				break;
			}
		}
		if (!duplicate) {
			entry = new Object[3];
			entry[0] = msg;
			entry[1] = listener;
			entry[2] = value;
			observers.addElement(entry);
		}
	}
	public double getMaxValue(String entry) {
		int entryIndex = -1;
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(entry)) {
				entryIndex = i;
				break;
			}
		}
		return maxValues[entryIndex];
	}
	/**
	 * This string becomes the type of every CompositionEvent that fireChange sends.
	 */
	public String getTypeName() {
		return "type";
	}
	/**
	 * The array itself is returned, so writes through it change this frame's entries.
	 */
	public String[] getNames() {
		return names;
	}
	/**
	 *  Fires a CompositionEvent to the registered listeners that are not
	 *  read-only. Listeners that are not complete only receive it when
	 *  the force flag is true.
	 *  @param force Whether the event is sent to every listener.
	 */
	protected void fireChange(boolean force) {
		String type = getTypeName();
		CompositionEvent e = new CompositionEvent(this, type, force);
		Vector vector;
		// The listener vector is copied under the lock, so listeners may register or deregister
		// during delivery, and the calls run without holding this object's lock.
		synchronized (this) {
			vector = (Vector) listeners.clone();
		}
		int size = vector.size();
		for (int i = 0; i < size; i++) {
			unnamed.CorpsListener listener = (unnamed.CorpsListener) vector.elementAt(i);
			if (listener == null) {
				continue;
			}
			if (listener.isEditable()) continue;
			if (listener.isLocked() || force) {
				listener.onValueChanged(e);
			}
		}
	}
	/**
	 * Unlike the value lookups, an unknown name answers false instead of throwing.
	 */
	public boolean isEnabled(String gen) {
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(gen)) {
				return enabledFlags[i];
			}
		}
		return false;
	}
	public String getExpression() {
		// before version 1.4 the label is used
		if (unnamed.AppConstants.constantA < 1.4) return label;
		else return primType;
	}
	/**
	 *  Constructs the frame.
	 */
	private void initComponents() throws Exception
	{
		// With no layout manager, the bounds below are absolute. addNotify later shifts them by
		// the frame insets.
		getContentPane().setLayout(null);

		setSize(702, 200);
		setVisible(false);

		linkButton.setText("links");
		linkButton.setActionCommand("link");
		// linkButton also gets lSymButton below, so a press reaches both listeners.
		linkButton.addActionListener(new ActionForwarder(this));
		getContentPane().add(linkButton);
		linkButton.setBounds(360, 24, 88, 24);

		techDesignButton.setText("tech. design");
		techDesignButton.setActionCommand("tech. design");
		getContentPane().add(techDesignButton);
		techDesignButton.setBounds(576, 72, 108, 24);

		getContentPane().add(list);
		list.setBounds(240, 72, 252, 36);

		addWindowListener(new DialogCloseListener(this));
		ButtonActionListener2 lSymButton = new ButtonActionListener2(this);
		linkButton.addActionListener(lSymButton);
		techDesignButton.addActionListener(lSymButton);
		MousePressListener lSymMouse = new MousePressListener(this);
		list.addMouseListener(lSymMouse);

		// remove components not needed for main panel
		getContentPane().remove(techDesignButton);
		getContentPane().remove(list);
		// getString throws MissingResourceException for an absent key. The constructor's catch
		// prints it, and the steps after this one do not run.
		linkButton.setText(messages.getString("liens"));

		// The links button stays only while AppConstants.displayDetails is set. techDesignButton
		// and list keep their listeners even though they leave the content pane.
		if (!unnamed.AppConstants.displayDetails) getContentPane().remove(linkButton);
	}

	public double getMinValue(String entry) {
		int entryIndex = -1;
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(entry)) {
				entryIndex = i;
				break;
			}
		}
		return minValues[entryIndex];
	}
	void openTechDesign(ActionEvent event) {
		// project must be set. The report frame is kept in its auxItems after it is shown.
		ReportPanel frame = new ReportPanel(this);
		frame.setVisible(true);
		project.auxItems.addElement(frame);
	}
	public void refreshList() {
		// A new model each time drops the previous contents and selection.
		listModel = new DefaultListModel();
		list.setModel(listModel);
		for (int i = 0; i < names.length; i++) {
			listModel.addElement(names[i]);
		}
		Rectangle r = list.getBounds();
		// 15 pixels per row: three names give a 45-pixel-high list.
		r.height = names.length * 15;
		if (names.length == 0)r.height = 0;
		list.setBounds(r);
	}
	public void refresh() {
		complete = true;
		// complete is true again, so fireChange(false) reaches this frame once more. This undoes
		// the registration made in onValueChanged.
		project.removeCorpsListener(this);
		project.notifyElementSelected(this);
	}
	public boolean isLocked() {
		return complete;
	}
	public String[] descriptions;
	/** The names of the elements */
	public String[] names;
	public boolean[] changedFlags;
	public boolean dirty;
	public boolean detached;
	boolean notified;
	public String[] targets;
	double[] values;
	boolean readOnly;
	double[] results;
	public boolean[] enabledFlags;
	public String name;
	public String label;
	public JButton linkButton;
	protected String fieldSeparator;
	protected String lineSeparator;
	protected String separator;	// fieldSeparator, under the name some frames use
	private static final long serialVersionUID = -7464889522348259323L;
	char quoteChar;
	Character delimiter;
	boolean enabled;
}
