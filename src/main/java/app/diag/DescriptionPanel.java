/*
 * Dialog panel for editing the diagram's name and free-text description, which live in the static
 * fields DiagramHelper.label and DiagramHelper.statusText. The constructor builds fixed-position
 * Swing widgets and fills them from those fields. apply() writes the edited text back, flattened
 * to one line, and marks the diagram dirty. Category, target, current key and the caches come from
 * BasePanel.
 */
package app.diag;

import java.awt.Dimension;
import java.awt.Font;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.tigris.gef.properties.ui.PropsGridLayout;

import unnamed.AppConstants;

public class DescriptionPanel extends BasePanel {
	JLabel descriptionLabel;
	private static ResourceBundle bundle = ResourceBundle.getBundle(AppConstants.bundleName,
		AppConstants.currentLocale);
	private static ResourceBundle messages = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);

	public void setDescription(String s) {
		super.category = s;
	}

	public Dimension getPreferredSize() {
		return new Dimension(300, 400);
	}

	public Dimension getMinimumSize() {
		return new Dimension(100, 100);
	}

	public Font getBaseFont() {
		return labelFont;
	}

	public Dimension getSize() {
		return new Dimension(300, 400);
	}

	/**
	 * The peer is created only once the constructor has assigned keyCache, so an addNotify call
	 * that arrives before then does nothing.
	 */
	public void addNotify() {
		if (keyCache != null)
			super.addNotify();
	}

	JLabel nameLabel;

	/**
	 * Reads the shared diagram state, so the dialog shows whatever the last apply or
	 * DeleteDiagramCmd left there.
	 */
	private void refreshFields() {
		nameField.setText(DiagramHelper.label);
		descriptionArea.setText(DiagramHelper.statusText);
	}

	JTextField nameField;
	JTextArea  descriptionArea;

	/**
	 * Builds the widgets, assigns the inherited caches, then lays everything out by hand and loads
	 * the current values.
	 */
	public DescriptionPanel(JDialog ctrl) {
		super();
		descriptionLabel = new JLabel();
		nameLabel = new JLabel();
		nameField = new JTextField();
		messageLabel = new JLabel();
		scrollPane = new JScrollPane();
		descriptionArea = new JTextArea();

		dialog = ctrl;
		setDescription(messages.getString("Descriptif"));
		setLayout(new PropsGridLayout(4, 4));
		setFont(getBaseFont());
		this.keyCache = new Hashtable(20);
		this.nameCache = new Hashtable(20);
		this.tableCache = new Hashtable(20);
		this.portCache = new Hashtable(20);
		this.limitCache = new Hashtable(20);

		// The null layout replaces the grid layout set above, so the setBounds calls below decide
		// where every widget sits.
		setLayout(null);
		setSize(352, 339);

		descriptionLabel.setText("Description");
		add(descriptionLabel);
		descriptionLabel.setBounds(24, 156, 192, 24);

		nameLabel.setText("name");
		add(nameLabel);
		nameLabel.setBounds(24, 84, 192, 24);
		add(nameField);
		nameField.setBounds(24, 120, 180, 24);

		messageLabel.setText("message");
		add(messageLabel);
		messageLabel.setBounds(12, 12, 312, 36);

		add(scrollPane);
		scrollPane.setBounds(36, 204, 300, 108);
		// The text area goes into the viewport so that long descriptions scroll within the 300 by
		// 108 area.
		scrollPane.getViewport().add(descriptionArea);
		descriptionArea.setBounds(0, 0, 297, 105);

		descriptionLabel.setText(messages.getString("Descriptif"));
		nameLabel.setText(messages.getString("nom"));

		// Word wrapping keeps the text readable even though the stored text is later forced onto
		// one line.
		descriptionArea.setLineWrap(true);
		descriptionArea.setWrapStyleWord(true);

		refreshFields();
	}

	/**
	 * The target is stored even when it is null. The result only reports whether something was
	 * attached.
	 */
	public boolean attachTo(Object x) {
		this.target = x;
		if (x != null) {
			return true;
		} else {
			return false;
		}
	}

	public String getDescription() {
		return super.category;
	}

	/**
	 * An identical key reference returns early. A new key also becomes the description, and the
	 * panel is repainted only while a target is attached.
	 */
	public void setTitle(String s) {
		if (s == super.currentKey) {
			return;
		} else {
			super.currentKey = s;
			setDescription(s);
			if (target != null) {
				repaint();
			}
			return;
		}
	}

	/**
	 * Tabs and newlines are each replaced by a single space, so "a\tb\nc" is saved as "a b c". The
	 * name and the description are treated the same way.
	 */
	private void saveToProject() {
		String description = descriptionArea.getText();
		String tmpStr = description;
		if (tmpStr.indexOf("\n") != -1 | tmpStr.indexOf("\t") != -1) {
			description = tmpStr.replace('\t', ' ').replace('\n', ' ');
		}
		DiagramHelper.statusText = description;

		String name = nameField.getText();
		tmpStr = name;
		if (tmpStr.indexOf("\n") != -1 | tmpStr.indexOf("\t") != -1) {
			name = tmpStr.replace('\t', ' ').replace('\n', ' ');
		}
		DiagramHelper.label = name;

		// The diagram is marked dirty on every apply, even when the text is unchanged.
		DiagramHelper.dirty = true;
	}

	public void apply() {
		saveToProject();
	}

	JLabel messageLabel;
	protected boolean  modified = false;
	JScrollPane scrollPane;
}
