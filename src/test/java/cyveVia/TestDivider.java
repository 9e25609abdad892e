package cyveVia;

/**
 * A divider plug-in for the tests (the first commit holds none): it counts the calculations that
 * the simulator asks of it.
 */
public class TestDivider extends ExtDivider {
	public int calculations;

	public TestDivider() {
		type = "test divider";
	}

	public void calculateProcess() {
		// Each call adds one, so a test reads how often the process was run.
		calculations++;
	}
}
