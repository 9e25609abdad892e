// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.graph.presentation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import org.tigris.gef.base.Diagram;
import org.tigris.gef.base.Editor;
import org.tigris.gef.event.ModeChangeListener;
import org.tigris.gef.graph.GraphModel;
import org.tigris.gef.presentation.Fig;

/** A scrolled drawing area that shows an editor and passes it the mouse and keys. */
public class JGraph extends JPanel {
	protected Editor _editor;
	protected JPanel _drawing;
	protected JScrollPane _scroll;

	public JGraph() {
		this(new DefaultGraphModel());
	}

	public JGraph(GraphModel gm) {
		this(new Editor(gm, null, null));
	}

	public JGraph(Diagram d) {
		this(new Editor(d.getGraphModel(), null, d.getLayer()));
	}

	public JGraph(Editor ed) {
		super(new BorderLayout());
		_editor = ed;
		_drawing = new JPanel(null) {
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				Graphics g2 = g.create();
				_editor.paint(g2);
				g2.dispose();
			}

			public String getToolTipText(MouseEvent me) {
				Fig f = _editor.hit(_editor.diagramPoint(me));
				return f == null ? null : f.getTipString(me);
			}
		};
		_drawing.setBackground(Color.white);
		_drawing.setFocusable(true);
		_drawing.setToolTipText("");
		_drawing.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent me) {
				_drawing.requestFocusInWindow();
			}
		});
		_drawing.addMouseListener(ed);
		_drawing.addMouseMotionListener(ed);
		_drawing.addKeyListener(ed);
		ed.setJComponent(_drawing);
		setDrawingSize(1000, 1000);
		_scroll = new JScrollPane(_drawing);
		add(_scroll);
	}

	public Editor getEditor() {
		return _editor;
	}

	public GraphModel getGraphModel() {
		return _editor.getGraphModel();
	}

	public void setGraphModel(GraphModel gm) {
		_editor.setGraphModel(gm);
	}

	public void setDrawingSize(int w, int h) {
		_drawing.setPreferredSize(new Dimension(w, h));
		_drawing.revalidate();
	}

	public void addModeChangeListener(ModeChangeListener l) {
		_editor.getModeManager().addModeChangeListener(l);
	}

	/** Runs the action when the key is pressed in the drawing area. */
	public void bindKey(ActionListener action, int keyCode, int modifiers) {
		_drawing.registerKeyboardAction(action, KeyStroke.getKeyStroke(keyCode, modifiers), WHEN_FOCUSED);
	}
}
