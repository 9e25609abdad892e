/*
 * An exchange node that gets no outlets, so the properties dialog in postPlacement gets an empty
 * array. ThoptNode.postConnect skips the exchange-label prompt for any connection involving a
 * UtilityNode.
 */
package app.diag;

import java.io.Serializable;

import org.tigris.gef.base.Layer;
import org.tigris.gef.presentation.FigNode;

import unnamed.AppConstants;

public class UtilityNode extends ExchNode implements Serializable {
    static int instanceCount = 1;

    public ThoptPort[] getOutlets() {
        return new ThoptPort[0];
    }

    public String getKind() {
        return resources.getString("utilite");
    }

    public UtilityNode() {
        super("");
    }

    public UtilityNode(String s) {
        super(s);
    }

    public String getDisplayKind() {
        if (AppConstants.constantA < 1.4)
            return getKind();
        else
            return "Utility";
    }

    public FigNode makePresentation(Layer lay) {
        // NoPropertiesFigD is the figure that attachPresentation binds, with this node as its
        // owner.
        return attachPresentation(lay, new NoPropertiesFigD(), this);
    }
}
