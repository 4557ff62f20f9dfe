package name.solverix.grammar;

/**
 * A grammar that cannot be converted, e.g. because a rule names an unknown symbol.
 */
public class InvalidGrammarException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidGrammarException(final String message) {
		super(message);
	}
}
