package thermo.thopt;

/**
 * Class  ConfigurationComponent
 */
public class ConfigurationComponent extends DiagramItem {
    /**
     * Constructor
     * @param t translations
     */
    public ConfigurationComponent(Translations t) {
        super(t);
        // Set after super(t), so it replaces any name the base constructor assigned.
        name= "configuration";
    }

}
