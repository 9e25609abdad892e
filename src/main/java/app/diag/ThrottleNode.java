/*
 * A diagram node built on AbstractThoptNode that draws itself with a ThrottleFig. Its kind comes
 * from the "laminage" bundle key, and above the display threshold it is shown as "Throttle".
 */
package app.diag;

import java.io.Serializable;

import org.tigris.gef.base.Layer;
import org.tigris.gef.presentation.FigNode;

import unnamed.AppConstants;

public class ThrottleNode extends AbstractThoptNode implements Serializable {
    static int instanceCount = 1;

    public ThrottleNode(String s) {
        super(s);
    }

    public ThrottleNode() {
        // Passing "" makes checkUniqueLabel return at once, so no editor needs to exist when this
        // constructor runs.
        super("");
    }

    public FigNode makePresentation(Layer lay) {

        return attachPresentation(lay, new ThrottleFig(), this);
    }

    public String getKind() {
        return resources.getString("laminage");
    }

    public String getDisplayKind() {
        if (AppConstants.constantA < 1.4)
            return getKind();
        else
            return "Throttle";
    }

}
