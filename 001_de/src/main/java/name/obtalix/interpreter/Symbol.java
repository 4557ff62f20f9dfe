package name.obtalix.interpreter;

/**
 * A piece of interpreted text.
 */
public interface Symbol {

  String getString();

}
