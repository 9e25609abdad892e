/*
 * Provides a diagram item whose name is fixed to "structure" when it is constructed.
 */
package thermo.thopt;

public class StructurePanel extends DiagramItem
{

    public StructurePanel(Translations projet)
    {
        super(projet);
        name = "structure";
    }
}
