package thermo.thopt;

import javax.swing.JPanel;

/**
 * Panel of a process's state values; it carries the name of its process, which
 * MenuPanel.rename keeps current.
 */
public class StateValuesPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Only the name is stored; nothing here repaints the panel when it changes.
	 */
	String processName;

	public void setProcessName(String name) {
		processName = name;
	}
}
