/*
 * Edge drawn as an InfoEdge with a triangle arrow head at its destination; each makePresentation
 * call builds a new figure.
 */
package app.diag;

import org.tigris.gef.base.Layer;
import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.presentation.FigEdge;

public class PipeEdge extends NetEdge{
    public String getId(){
	return "";
	}
    public FigEdge makePresentation(Layer lay) {
         FigEdge f = new InfoEdge();
        f.setDestArrowHead(new TriangleArrowHead());
        return f;
    }
}
