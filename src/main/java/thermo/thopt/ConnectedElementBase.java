/*
 * Adds no state or behaviour to TransfoCompression. Each of its four constructors passes its
 * arguments unchanged to the matching superclass constructor, so it is built exactly as a
 * TransfoCompression.
 */
package thermo.thopt;

public class ConnectedElementBase extends TransfoCompression {

    private static final long serialVersionUID = 6866724628846782784L;

    public ConnectedElementBase(String aName, ProjetDemo aProject,
                                CompositionListener inlet, CompositionListener outlet,
                                String typeFluide) {
        super(aName, aProject, inlet, outlet, typeFluide);
    }

    public ConnectedElementBase(String name, ProjetDemo p,
                                CompositionListener inlet, CompositionListener outlet) {
        super(name, p, inlet, outlet);
    }

    public ConnectedElementBase() {
        super();
    }

    public ConnectedElementBase(ProjetDemo p) {
        super(p);
    }
}
