package thermo.thopt;

/**
 * Moist process of an unknown subtype, read from a project file: it keeps its two points and
 * computes m ΔQ' between them (MoistProcessFrame.recalculate).
 */
public class DialogFrame2 extends MoistProcessFrame {
	private static final long serialVersionUID = -3504517468871623120L;

	public DialogFrame2(String name, ProjetDemo project, CompositionListener inlet,
			CompositionListener outlet) {
		// The name and project are set before the two points are connected.
		initName(name, project);
		connectInlet(inlet);
		connectOutletPoint(outlet);
	}
}
