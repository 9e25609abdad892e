package cyveVia;

/**
 * Thrown when the mixtures of an external mixture class cannot be read.
 */
public class MixtureException extends Exception
{
  /**
   * The type text becomes the exception message.
   */
  public MixtureException(String type)
  {
    super(type);
  }
}
