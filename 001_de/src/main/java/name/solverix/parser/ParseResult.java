package name.solverix.parser;

import java.util.Set;

import name.solverix.parse_tree.ParseTree;

/**
 * Status and, for accepted input, the parse trees (trimmed, and one untrimmed tree for each).
 */
public class ParseResult {

	public enum Status {
		ACCEPTED, REJECTED, ERROR
	}

	private final Status status;
	private final Set<ParseTree> parseTrees;
	private final Set<ParseTree> untrimmedParseTrees;

	/**
	 * The sets are null unless the status is ACCEPTED.
	 */
	public ParseResult(final Status status, final Set<ParseTree> parseTrees,
			final Set<ParseTree> untrimmedParseTrees) {
		this.status = status;
		this.parseTrees = parseTrees;
		this.untrimmedParseTrees = untrimmedParseTrees;
	}

	public boolean errorOccurred() {
		return status == Status.ERROR;
	}

	/**
	 * The trimmed trees.
	 */
	public Set<ParseTree> getParseTrees() {
		return parseTrees;
	}

	public Status getStatus() {
		return status;
	}

	public Set<ParseTree> getUntrimmedParseTrees() {
		return untrimmedParseTrees;
	}

	public boolean inputRejected() {
		return status == Status.REJECTED;
	}

	/**
	 * More than one tree.
	 */
	public boolean isAmbiguous() {
		return parseTrees != null && parseTrees.size() > 1;
	}

	public boolean successful() {
		return status == Status.ACCEPTED;
	}
}
