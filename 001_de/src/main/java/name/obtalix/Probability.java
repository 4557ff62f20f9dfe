package name.obtalix;

/**
 * How likely something holds, e.g. whether a quantity is single or multiple.
 */
public enum Probability {
  NEVER, SOMETIMES, ALWAYS
}
