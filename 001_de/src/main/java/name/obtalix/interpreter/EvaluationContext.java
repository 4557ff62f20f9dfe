package name.obtalix.interpreter;

/**
 * What an interpreter evaluates a parsed symbol in.
 */
public interface EvaluationContext {
}
