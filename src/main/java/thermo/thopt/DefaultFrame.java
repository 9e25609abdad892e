package thermo.thopt;

/**
 * No members of its own; it only takes what ProjetDemo provides.
 */
public class DefaultFrame extends ProjetDemo {

}
