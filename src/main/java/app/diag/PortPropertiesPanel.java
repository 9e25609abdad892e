/*
 * Dialog panel for editing one ThoptPort: its point name (value), its substance (label) and its
 * flow (multiplicity). The constructor builds the widgets at fixed positions and copies the port's
 * values in through loadFromPort. apply() copies them back and, for an outlet port, also updates
 * the owning figure's outlet text. A double-click on the body field opens a component selector. A
 * double-click on a read-only name field explains why it cannot be edited.
 */
package app.diag;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.tigris.gef.properties.ui.PropsGridLayout;

import fluid.corps.ComponentSelectDialog;

import unnamed.AppConstants;

public class PortPropertiesPanel extends JPanel {

	private static final long serialVersionUID = 2111778142994185679L;
	private static ResourceBundle messages = ResourceBundle.getBundle(AppConstants.bundleName,
			AppConstants.currentLocale);
	protected Object selectedValue = null;
	protected Hashtable propertyMap = new Hashtable();
	protected Hashtable choiceMap = new Hashtable();
	protected Hashtable fieldMap = new Hashtable();
	protected Hashtable dataMap;
	protected Hashtable valueMap;
	protected Hashtable lookupTable;
	protected Hashtable bindings;
	protected boolean active = true;
	protected String category = "Misc";
	protected String group = "Misc";
	protected ThoptPort port;
	protected Font font = new Font("Dialog", Font.PLAIN, 10);
	NodeFig figure;

	JLabel nameLabel = new JLabel();

	public Font getDisplayFont() {
		return font;
	}

	JTextField nameField = new JTextField();

	public Dimension getMinimumSize() {
		return new Dimension(100, 100);
	}

	/**
	 * The port's display text is used as a resource bundle key.
	 */
	public String getTypeName() {
		return messages.getString(port.getDisplayText());
	}

	JLabel corpsLabel = new JLabel();
	JTextField corpsField = new JTextField();

	/**
	 * Peer creation waits until the constructor has assigned cacheMap.
	 */
	public void addNotify() {
		if (cacheMap != null)
			super.addNotify();
	}

	void showNameHelp(MouseEvent e) {
		e.getSource();
		// Single clicks do nothing. The message appears only when the port's name is locked, as
		// set by port.editable in loadFromPort.
		if (e.getClickCount() >= 2) {
			if (!nameField.isEditable()) {
				JOptionPane.showMessageDialog(this, new StringBuffer(String.valueOf(messages.getString("mess_290"))).append(messages.getString("mess_291")).toString());
			}
		}
	}

	public Dimension getSize() {
		return new Dimension(300, 400);
	}

	/**
	 * Each field goes back to the port property it was loaded from in loadFromPort, so loading and
	 * applying round-trip.
	 */
	private void applyToPort() {
		port.setValue(nameField.getText());
		port.setLabel(corpsField.getText());
		// When the flow field is not shown, it still holds the loaded multiplicity, so that same
		// value is written back.
		port.setMultiplicity(flowField.getText());
		// Only a port whose display text equals "outlet" changes the figure's outlet text.
		if (port.getDisplayText().equals("outlet")) {
			figure.setOutletText(nameField.getText());
		}
	}

	String selectedGaz = "";

	static ResourceBundle bundle = ResourceBundle.getBundle(AppConstants.bundleName,
			AppConstants.currentLocale);

	/**
	 * A double-click shows a wait cursor while the selector runs. The selector gets the project's
	 * component list and an OkCancelListener2 that holds this panel and the field's previous text.
	 */
	void openGazSelector(MouseEvent event) {
		event.getSource();
		if (event.getClickCount() >= 2) {
			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			String title = new String(bundle.getString("Select_gaz"));
			synchronized (selectedGaz) {
				String initialValue = this.corpsField.getText();
				selector = new ComponentSelectDialog(DiagramHelper.frame, title, true, true,
					DiagramHelper.project.corpsList, false);
				selector.addActionListener(new OkCancelListener2(this, initialValue));
				selector.show();
			}
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			// The field is overwritten with selectedGaz after show() returns. If selectedGaz was
			// never changed, the field becomes empty.
			this.corpsField.setText(selectedGaz);
		}
	}
	JLabel typeLabel = new JLabel();

	public Dimension getPreferredSize() {
		return new Dimension(300, 400);
	}
	ComponentSelectDialog selector;

	/**
	 * The dialog, port and figure must be supplied before any method that reads them runs, and the
	 * constructor itself calls loadFromPort.
	 */
	public PortPropertiesPanel(JDialog value, ThoptPort pt, NodeFig fg) {
		this.dialog = value;
		port = pt;
		figure = fg;

		setCategory("no key");
		setLayout(new PropsGridLayout(4, 4));
		setFont(getDisplayFont());
		this.cacheMap = new Hashtable(20);
		this.lookupTable = new Hashtable(20);
		this.dataMap = new Hashtable(20);
		this.valueMap = new Hashtable(20);
		this.bindings = new Hashtable(20);

		setLayout(null);
		setSize(352, 339);
		nameLabel.setText("nom Point");
		add(nameLabel);
		nameLabel.setBounds(24, 36, 108, 24);
		add(nameField);
		nameField.setBounds(156, 36, 156, 24);

		corpsLabel.setText("nom corps");
		add(corpsLabel);
		corpsLabel.setBounds(24, 72, 108, 24);
		add(corpsField);
		corpsField.setBounds(156, 72, 156, 24);

		typeLabel.setText("type");
		add(typeLabel);
		typeLabel.setBounds(24, 0, 240, 24);

		debitLabel.setText("debit");
		// The flow label and field are added only for an active figure. Their bounds are still set
		// so that they have a fixed place.
		if (figure.active) {
			add(debitLabel);
		}
		debitLabel.setBounds(24, 108, 108, 24);
		if (figure.active) {
			add(flowField);
		}
		flowField.setBounds(156, 108, 156, 24);

		new ButtonListener(this);
		// One listener instance serves both fields and tells them apart by event source.
		PortMouseListener comboListener = new PortMouseListener(this);
		corpsField.addMouseListener(comboListener);
		nameField.addMouseListener(comboListener);

		nameLabel.setText(messages.getString("nom_point"));
		typeLabel.setText(messages.getString("type"));
		corpsLabel.setText(messages.getString("nom_corps"));
		debitLabel.setText(messages.getString("debit"));
		// Localized label texts are set before the port values are loaded.
		loadFromPort();
	}
	protected Hashtable cacheMap;
	protected boolean initialized = false;

	public void setCategory(String s) {
		category = s;
	}

	public void apply() {
		applyToPort();
	}
	protected boolean changed = false;
	protected long creationTime = System.currentTimeMillis();

	/* UI Components */
	JTextField flowField = new JTextField();
	JLabel debitLabel = new JLabel();

	private void loadFromPort()   {
		nameField.setText(port.getValue());
		// A port that is not editable makes the name field read-only, which is the case
		// showNameHelp reports on.
		nameField.setEditable(port.editable);
		corpsField.setText(port.getLabel());
		flowField.setText(port.getMultiplicity());
		typeLabel.setText(messages.getString(port.getDisplayText()));
	}
	protected JDialog dialog;
}
