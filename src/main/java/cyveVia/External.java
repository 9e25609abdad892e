package cyveVia;

/**
 * Marks an external component class (ExtProcess and its kinds). The simulator keeps it in its
 * component panel, lists it and initialises it after a project is read.
 */
public interface External
{
  /**
   * Type name under which the simulator lists the component.
   */
  String getType();

  /**
   * Called once a project has been read.
   */
  void init();
}
