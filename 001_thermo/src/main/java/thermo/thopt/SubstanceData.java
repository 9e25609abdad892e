package thermo.thopt;

/**
 * The numeric getters, isKnown and isEnabled all take the same string id.
 */
public interface SubstanceData {

    boolean isKnown(String id);

    String getName();

    double getValue(String id);

    double getMinValue(String id);

    double getNominalValue(String id);

    String[] getNames();

    boolean isEnabled(String id);

    double getScale(String id);

    double getMaxValue(String id);

    void setTarget(String id, String what, boolean value);

}
