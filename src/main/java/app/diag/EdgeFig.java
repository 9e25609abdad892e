package app.diag;

import org.tigris.gef.presentation.FigGroup;
import org.tigris.gef.presentation.FigText;

/**
 * The Class EdgeFig.
 */
public class EdgeFig extends NodeFig {
    
    /**
     * Open transfo.
     *
     * @param open the open
     */
    public void openTransfo(boolean open) {
        //No opening of associated window
    }
    
    /**
     * Instantiates a new edge fig.
     */
    public EdgeFig() {
        // The outlet text figure is removed, so an edge figure shows only its name, drawn at font
        // size 14.
        super();
        ((FigText)nameFig).setFontSize(14);
        nameFig.setLineWidth(1);
        ((FigText)nameFig).setJustification(0);
        
        ((FigGroup)this).removeFig(outletFig);
    }
}
