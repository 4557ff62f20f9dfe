package name.solverix.parser;

/**
 * An error while parsing, as opposed to rejected input.
 */
public class ParseException extends Exception {

	private static final long serialVersionUID = 1L;

	public ParseException(final String message) {
		super(message);
	}
}
