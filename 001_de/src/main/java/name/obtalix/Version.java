package name.obtalix;

/**
 * A version number of the form major.minor.
 */
public class Version {

  private final int major;

  private final int minor;

  public Version(int major, int minor) {
    this.major = major;
    this.minor = minor;
  }

  @Override
  public String toString() {
    return major + "." + minor;
  }

}
