package cyveVia;

/**
 * A pilot plug-in for the tests (the first commit holds none): what the simulator lists and opens
 * as a pilot.
 */
public class TestPilot extends ExtPilot {
	/**
	 * A fixed text, so a test can tell this pilot from others.
	 */
	public String getClassDescription() {
		return "pilot of the tests";
	}
}
