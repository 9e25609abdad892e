/*
 * Models the balance summary box of a diagram, labelled with the localized "Bilan" string and
 * drawn by a SummaryFig. makePresentation creates the figure and sets the outlet port value.
 * postPlacement runs after the node is placed and copies the label onto the figure it finds on the
 * active layer. The two constructors differ only in whether the node reports ports.
 */
package app.diag;

import java.io.Serializable;

import org.tigris.gef.base.Editor;
import org.tigris.gef.base.Globals;
import org.tigris.gef.base.Layer;
import org.tigris.gef.base.LayerPerspective;
import org.tigris.gef.presentation.FigNode;

import unnamed.AppConstants;

/**
 * Case de synthèse des bilans.
 */

public class BalanceNode extends AbstractThoptNode2 implements Serializable {

    static int counter = 1;

    @Override
    public String getDisplayKind() {
        // Below this threshold on the constant the localized kind is shown; otherwise the fixed
        // English "Balance".
        if (AppConstants.constantA < 1.4) {
            return getKind();
        }
        return "Balance";
    }

    /**
     * The argument is ignored; the title always comes from the resource bundle, and this variant
     * declares ports.
     */
    public BalanceNode(String frameTitle) {
        super(resources.getString("Bilan"));
        hasPorts = true;
    }

    @Override
    public String getKind() {
        return resources.getString("Bilan");
    }

    @Override
    public void postPlacement(Editor ce) {
        // Needs makePresentation to have already attached a SummaryFig on the current editor's
        // active layer; any other figure type fails the cast.
        SummaryFig fig = (SummaryFig) presentationFor((LayerPerspective) Globals.curEditor().getLayerManager().getActiveLayer());
        outletPort.setValue(resources.getString("Bilan"));
        fig.setOutletText(resources.getString("Bilan"));
    }

    @Override
    public String getTypeName() {
        return null;
    }

    public BalanceNode() {
        super(resources.getString("Bilan"));
        hasPorts = false;
    }

    public FigNode makePresentation(final Layer lay) {
        outletPort.setValue(resources.getString("Bilan"));
        return attachPresentation(lay, new SummaryFig(), this);
    }

}
