package cyveVia;

import java.util.Vector;

/**
 * Base external mixer: an external process placed in an external mixer node (MixerExterne),
 * reached through its MixExterne panel.
 */
public class ExtMixer extends ExtProcess {

  /**
   * Panel of the mixer node. Its me field gives the node data and the reactor calls.
   */
  MixExterne me;

  /** true when the branches suit the mixer (checked by the subclass) */
  boolean isBuilt;
  /** number of inlet branches and their process names */
  int nBranches;
  String[] nomBranche;
  /** the node's main (outlet) process */
  String mainProcess;

  public ExtMixer() {
  }

  public String getClassType() {
    return "mixer";
  }

  public String getType_2() {
    return type;
  }

  /**
   * Reads the node structure from the mixer: 0 main process, 1 expression, 2 type, 3 flag,
   * 4 branch count n, then the n branch process names.
   */
  public void getMixerStructure() {
    // The returned Vector must hold at least 5 + n entries, where n is its branch count.
    Vector v = me.me.getMixerData();
    mainProcess = (String) v.elementAt(0);
    nBranches = ((Integer) v.elementAt(4)).intValue();
    // A count of 0 gives an empty array, and the loop reads nothing.
    nomBranche = new String[nBranches];
    for (int j = 0; j < nBranches; j++)
      nomBranche[j] = (String) v.elementAt(5 + j);
  }

  /** combustion by the simulator's reactor; the settings are read by position */
  public void calcExternalCombustion(Vector vSettings) {
    me.me.calcExternalCombustion(vSettings);
  }

  public Vector getExternalCombustionResults() {
    // Results are read by index, for example index 2 for lambda.
    return me.me.getExternalCombustionResults();
  }
}
