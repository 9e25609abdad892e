package thermo.thopt;

/**
 * No members of its own; it only takes what BaseFrame provides.
 */
public class DefaultFrame extends BaseFrame {

}
