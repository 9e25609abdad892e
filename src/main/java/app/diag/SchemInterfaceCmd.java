/*
 * Command that opens the schematic window. All instances share one DiagramCanvas through a static
 * field; it is created on first use, then brought to the front if visible or shown if not.
 */
package app.diag;

import java.util.ResourceBundle;

import org.tigris.gef.base.Cmd;

import unnamed.AppConstants;

public class SchemInterfaceCmd extends Cmd
{
    public void doIt()
    {
        showWindow();
    }

    public void showWindow()
    {
        // It is created lazily, so it uses whatever project DiagramHelper holds at the first call.
        if (window == null)
            window = new DiagramCanvas(DiagramHelper.project);
        if (window.isVisible())
            window.toFront();
        else
            window.show();
    }

    public SchemInterfaceCmd()
    {
        super(strings.getString("GestSchem"));
    }

    public void undoIt()
    {
        System.out.println("undo CmdSchemInterface is not supported");
    }

    protected static DiagramCanvas window;
    protected static ResourceBundle strings = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
}
