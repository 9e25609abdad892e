// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.graph.presentation;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

import org.tigris.gef.event.ModeChangeEvent;
import org.tigris.gef.event.ModeChangeListener;
import org.tigris.gef.ui.IStatusBar;
import org.tigris.gef.ui.ToolBar;

/**
 * A window around a JGraph: menu bar (filled by setUpMenus) at the top, the graph in the main
 * panel, a status line at the bottom. Subclasses put a toolbar in the main panel.
 */
public class JGraphFrame extends JFrame implements IStatusBar, ModeChangeListener {
	protected JGraph _graph;
	protected JMenuBar _menubar = new JMenuBar();
	protected JPanel _mainPanel = new JPanel(new BorderLayout());
	protected JPanel _graphPanel = new JPanel(new BorderLayout());
	protected ToolBar _toolbar;
	protected JLabel _statusbar = new JLabel(" ");

	public JGraphFrame(String title) {
		super(title);
		_graph = new JGraph();
		setUpMenus();
		Container content = getContentPane();
		content.add(_menubar, BorderLayout.NORTH);
		_graphPanel.add(_graph);
		_mainPanel.add(_graphPanel);
		content.add(_mainPanel);
		content.add(_statusbar, BorderLayout.SOUTH);
		_graph.addModeChangeListener(this);
	}

	/** Fills _menubar; called by the constructor. */
	protected void setUpMenus() {
	}

	public void showStatus(String s) {
		_statusbar.setText(s);
	}

	public void modeChange(ModeChangeEvent e) {
	}
}
