package thermo.thopt;

/**
 * Name under which the point window (SimulationWindow) extends the element frame Translations.
 */
public abstract class Equipment extends Translations {
}
