/*
 * Empty marker interface; it declares no methods.
 */
package app.diag;

public interface DiagramMarker {

}
