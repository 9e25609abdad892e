package cyveVia;

/**
 * Base external divider: an external process placed in an external divider node
 * (DividerExterne), reached through its DivExterne panel.
 */
public class ExtDivider extends ExtProcess {

  /**
   * Panel of the divider node through which this process reaches the node.
   */
  DivExterne de;

  public ExtDivider() {
  }

  public String getClassType() {
    return "divider";
  }

  public String getType_2() {
    return type;
  }
}
