package name.solverix.grammar.rules;

/**
 * Where a rule part stands when it is outlined.
 */
public enum OutlineLevel {
	/** The part is the whole right side of a rule. */
	TOP_LEVEL,
	/** The part is nested in a sequence or in an alternative. */
	NESTED_LEVEL
}
