package name.solverix.grammar.symbols;

import java.util.regex.Pattern;

/**
 * A terminal symbol that stands for every token whose text matches a regular expression.
 */
public class PatternTerminalSymbol extends TerminalSymbol {

	/** Any single character (%C). */
	public static final PatternTerminalSymbol CHARACTER_SYMBOL = new PatternTerminalSymbol("(?s).");
	/** A single digit (%D). */
	public static final PatternTerminalSymbol DIGIT_SYMBOL = new PatternTerminalSymbol("[0-9]");
	/** A single letter (%L). */
	public static final PatternTerminalSymbol LETTER_SYMBOL = new PatternTerminalSymbol("\\p{L}");
	/** A single whitespace character (%W). */
	public static final PatternTerminalSymbol WHITESPACE_SYMBOL = new PatternTerminalSymbol("[\\s\\u00A0]");
	/** An identifier token ($ID). */
	public static final PatternTerminalSymbol ID_SYMBOL = new PatternTerminalSymbol("[\\p{L}_][\\p{L}\\p{Nd}_]*");
	/** An integer token ($INTEGER). */
	public static final PatternTerminalSymbol INTEGER_SYMBOL = new PatternTerminalSymbol("[+-]?[0-9]+");
	/** A float token ($FLOAT). */
	public static final PatternTerminalSymbol FLOAT_SYMBOL = new PatternTerminalSymbol("[+-]?[0-9]*\\.[0-9]+");
	/** A quoted string token ($STRING). */
	public static final PatternTerminalSymbol STRING_SYMBOL = new PatternTerminalSymbol("\"[^\"]*\"");

	private final Pattern pattern;

	/**
	 * The expression must match the whole token text.
	 */
	public PatternTerminalSymbol(final String regularExpression) {
		super(-1);
		this.pattern = Pattern.compile(regularExpression);
	}

	/**
	 * Equal by expression.
	 */
	@Override
	public boolean equals(final Object object) {
		return object instanceof PatternTerminalSymbol
				&& pattern.pattern().equals(((PatternTerminalSymbol) object).pattern.pattern());
	}

	@Override
	public int hashCode() {
		return pattern.pattern().hashCode();
	}

	public boolean matches(final String string) {
		return pattern.matcher(string).matches();
	}

	/**
	 * E.g. "%[[0-9]]" for the digit symbol.
	 */
	@Override
	public String toString() {
		return "%[" + pattern.pattern() + "]";
	}
}
