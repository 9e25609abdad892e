/*
 * Edge whose presentation is built once as an ExchangerEdge and cached in fig, so later
 * makePresentation calls return that same figure.
 */
package app.diag;

import org.tigris.gef.base.Layer;
import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.presentation.FigEdge;

public class HxEdge extends NetEdge{
	ExchangerEdge fig;
	
	public FigEdge makePresentation(Layer lay) {
		if(fig!=null) return(fig);
		else{
			fig= new ExchangerEdge();
			return fig;
		}
	}
	public ExchangerEdge getFig(){
		return fig;
	}
	public String getId(){
		return "";
	}
}
