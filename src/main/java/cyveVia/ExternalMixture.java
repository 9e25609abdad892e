package cyveVia;

import java.util.Vector;

/**
 * External substance serving several mixtures. The simulator calls these methods by name.
 */
public interface ExternalMixture
{
  /** each element is an Object[]{mixture name, String[] component names} */
  Vector getMixtures() throws MixtureException;

  /**
   * Name of the software behind the mixtures.
   */
  String getSoftware();

  boolean isMolarFraction();

  /**
   * fractmol follows the order of the component names given by getMixtures.
   */
  void updateComp(String systType, double[] fractmol);
}
