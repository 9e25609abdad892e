// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.base;

import java.awt.Point;
import java.awt.event.MouseEvent;

import org.tigris.gef.graph.presentation.NetNode;
import org.tigris.gef.presentation.FigNode;

/** A click places a new node of the command's class, centred on the mouse. */
class ModePlace extends Mode {
	CmdCreateNode _cmd;

	ModePlace(CmdCreateNode cmd) {
		_cmd = cmd;
	}

	public void mousePressed(MouseEvent me) {
		me.consume();
	}

	public void mouseReleased(MouseEvent me) {
		me.consume();
		NetNode node = _cmd.makeNode();
		FigNode f = node.presentationFor(_editor.getLayerManager().getActiveLayer());
		Point p = _editor.diagramPoint(me);
		f.setLocation(p.x - f.getSize().width / 2, p.y - f.getSize().height / 2);
		_editor.add(f);
		_editor.getGraphModel().addNode(node);
		if (!Globals.getSticky()) done();
		node.postPlacement(_editor);
	}
}
