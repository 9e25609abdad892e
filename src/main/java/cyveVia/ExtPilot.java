package cyveVia;

import thermo.thopt.PilotFrame;

/**
 * Base of the external pilots: a pilot frame built by the simulator through this no-argument
 * constructor.
 */
public class ExtPilot extends PilotFrame
{
  /**
   * Adds nothing to the PilotFrame set-up.
   */
  public ExtPilot()
  {
    super();
  }
}
