package app.diag;

import java.awt.event.KeyEvent;

import javax.swing.JScrollPane;

import org.tigris.gef.base.Diagram;
import org.tigris.gef.base.Editor;
import org.tigris.gef.graph.GraphModel;
import org.tigris.gef.graph.presentation.JGraph;

/**
 *  the extension of JGraph that binds the delete key to its own delete command.
 */
public class DiagramGraph extends JGraph {


	/**
	 *  Constructor for the DiagramGraph object
	 *
	 *@param  gm  the GraphModel for this diagram
	 */
	public DiagramGraph(GraphModel gm) {
		// Every constructor binds the Delete key to CmdDeleteSchema, replacing the default delete.
		super(gm);
		this.bindKey(new CmdDeleteSchema(), KeyEvent.VK_DELETE, 0);
	}


	/**
	 * The no-argument form relies on JGraph's default setup before binding Delete.
	 */
	public DiagramGraph()
	{
		this.bindKey(new CmdDeleteSchema(), KeyEvent.VK_DELETE, 0);
	}

	public DiagramGraph(Diagram d)
	{
		super(d);
		this.bindKey(new CmdDeleteSchema(), KeyEvent.VK_DELETE, 0);
	}

	/**
	 * Return the associated scroll pane */
	public JScrollPane getScrollPane()
	{
		// The scroll pane inherited from JGraph.
		return _scroll;
	}

	/**
	 *  Intentionally does nothing.
	 */
	public void reset() {
	}

	/**
	 * Same Delete binding when built around an existing editor.
	 */
	public DiagramGraph (Editor g)
	{
		super(g);
		this.bindKey(new CmdDeleteSchema(), KeyEvent.VK_DELETE, 0);
	}
}
