package name.obtalix.interpreter;

/**
 * Something an interpreter can parse a text as.
 */
public interface Parseable {
}
