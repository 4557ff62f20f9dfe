package name.obtalix.debug;

/**
 * Thrown where a feature is not (yet) supported.
 */
public class UnsupportedFeatureError extends Error {

  private static final long serialVersionUID = 1L;

  public UnsupportedFeatureError() {
    super("This feature is not supported yet.");
  }

}
