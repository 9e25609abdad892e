/*
 * Contract for a named data set queried per string id: numeric value, bounds, result and heat
 * value; editable and enabled flags; the list of names; and a setTarget call that sets a boolean.
 */
package thermo.thopt;

public interface SubstanceData {

    boolean isEditable(String id);

    String getName();

    double getValue(String id);

    double getMinValue(String id);

    double getResult(String id);

    String[] getNames();

    boolean isEnabled(String id);

    double getHeatValue(String id);

    double getMaxValue(String id);

    void setTarget(String id, String what, boolean value);

}
