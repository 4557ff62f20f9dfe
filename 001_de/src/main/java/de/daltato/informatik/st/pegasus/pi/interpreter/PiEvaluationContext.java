package de.daltato.informatik.st.pegasus.pi.interpreter;

import de.daltato.informatik.st.pegasus.pi.parser.PiParseTree;

import name.obtalix.interpreter.EvaluationContext;
import name.obtalix.interpreter.InterpreterException;

/**
 * A context for evaluating PiParsedSymbols. A context keeps track of two PiParsedSymbols:
 * <ol>
 * <li>The <em>own</em> PiParsedSymbol to be (possibly) evaluated,
 * <li>the <em>context</em> PiParsedSymbol, which means: the PiParsedSymbol in which the
 * parsed symbol to be evaluated is embedded (so the context PiParsedSymbol
 * may be a parent of the own PiParsedSymbol, but it can possibly be an unrelated PiParsedSymbol).<br>
 * EvaluationContext supports access to other PiParsedSymbols relative to the context-PiParsedSymbol or
 * relative to own-PiParsedSymbol.
 * </ol>
 */
public class PiEvaluationContext implements EvaluationContext {


  protected PiParsedSymbol contextParsedSymbol;
  protected PiParsedSymbol ownParsedSymbol;

  public PiEvaluationContext(PiParsedSymbol contextParsedSymbol, PiParsedSymbol ownParsedSymbol) {
    this.contextParsedSymbol = contextParsedSymbol;
    this.ownParsedSymbol = ownParsedSymbol;
  }

  /**
   * @return the contextParsedSymbol
   */
  public PiParsedSymbol getContextParsedSymbol() {
    return this.contextParsedSymbol;
  }

  /**
   * @return the ownParsedSymbol
   */
  public PiParsedSymbol getOwnParsedSymbol() {
    return this.ownParsedSymbol;
  }

  /**
   * All predefined lookups, rewrites, presence and size checks go through the own symbol's tree,
   * so overriding this moves all of them together.
   */
  protected PiParseTree predefinedResolvePiParseTree() {
    return this.ownParsedSymbol.getPiParseTree();
  }

  public boolean referencePresent(Reference reference) throws InterpreterException {
    return predefinedResolvePiParseTree().referencePresent(reference);
  }

  public boolean referencePresent(String referenceString) throws InterpreterException {
    // String overloads parse with Reference.parse first, so every operation works on the same
    // Reference form.
    return referencePresent(Reference.parse(referenceString));
  }

  public PiParsedSymbol resolveAndEvaluatePredefinedReference(Reference reference) throws InterpreterException, PiReturnValue {
    final PiParsedSymbol resolvedReferenceParsedSymbol = resolvePredefinedReference(reference);
    // The new context keeps this context symbol but makes the resolved symbol its own. Predefined
    // references inside it then resolve relative to the resolved symbol, while user-defined ones
    // still resolve against the original context.
    final PiEvaluationContext newContext = new PiEvaluationContext(getContextParsedSymbol(), resolvedReferenceParsedSymbol);
    // A PiReturnValue thrown during evaluation is not caught here and reaches the caller.
    return PiInterpreter.get().evaluate(resolvedReferenceParsedSymbol, newContext);
  }

  public PiParsedSymbol resolveAndEvaluatePredefinedReference(String referenceString) throws InterpreterException, PiReturnValue {
    return resolveAndEvaluatePredefinedReference(Reference.parse(referenceString));
  }

  public PiParsedSymbol resolveAndEvaluateUserDefinedReference(Reference reference) throws InterpreterException, PiReturnValue {
    final PiParsedSymbol resolvedReferenceParsedSymbol = resolveUserDefinedReference(reference);
    // Same context switch as for predefined references; only the tree used for the lookup differs.
    // A part of a user-defined pattern's instance was written where the instance stands, so it is
    // evaluated in the context the instance was evaluated in: a $label passed on as an argument
    // still resolves there (e.g. "twice $m" inside a meaning, or a recursive call).
    final PiParsedSymbol outerContextParsedSymbol = getContextParsedSymbol().getOuterContextParsedSymbol();
    final PiEvaluationContext newContext = new PiEvaluationContext(outerContextParsedSymbol != null ? outerContextParsedSymbol
        : getContextParsedSymbol(), resolvedReferenceParsedSymbol);
    return PiInterpreter.get().evaluate(resolvedReferenceParsedSymbol, newContext);
  }

  public PiParsedSymbol resolveAndEvaluateUserDefinedReference(String referenceString) throws InterpreterException, PiReturnValue {
    return resolveAndEvaluateUserDefinedReference(Reference.parse(referenceString));
  }

  public void resolveAndRewritePredefinedReference(Reference reference, PiParsedSymbol newSymbol) throws InterpreterException {
    predefinedResolvePiParseTree().resolveAndRewriteReference(reference, newSymbol);
  }

  public void resolveAndRewritePredefinedReference(String referenceString, PiParsedSymbol newSymbol) throws InterpreterException {
    resolveAndRewritePredefinedReference(Reference.parse(referenceString), newSymbol);
  }

  public void resolveAndRewriteUserDefinedReference(Reference reference, PiParsedSymbol newSymbol) throws InterpreterException {
    // User-defined references are rewritten in the context symbol's tree, not the own symbol's.
    getContextParsedSymbol().getPiParseTree().resolveAndRewriteReference(reference, newSymbol);
  }

  public void resolveAndRewriteUserDefinedReference(String referenceString, PiParsedSymbol newSymbol) throws InterpreterException {
    resolveAndRewriteUserDefinedReference(Reference.parse(referenceString), newSymbol);
  }

  public PiParsedSymbol resolvePredefinedReference(Reference reference) throws InterpreterException {
    return predefinedResolvePiParseTree().resolveReference(reference);
  }

  public PiParsedSymbol resolvePredefinedReference(String referenceString) throws InterpreterException {
    return resolvePredefinedReference(Reference.parse(referenceString));
  }

  public PiParsedSymbol resolveUserDefinedReference(Reference reference) throws InterpreterException {
    return getContextParsedSymbol().getPiParseTree().resolveReference(reference);
  }

  /**
   * @param contextParsedSymbol the contextParsedSymbol to set
   */
  public void setContextParsedSymbol(PiParsedSymbol contextParsedSymbol) {
    // The symbols are replaced in place, so later lookups through this context use the new trees.
    this.contextParsedSymbol = contextParsedSymbol;
  }

  /**
   * @param ownParsedSymbol the ownParsedSymbol to set
   */
  public void setOwnParsedSymbol(PiParsedSymbol ownParsedSymbol) {
    this.ownParsedSymbol = ownParsedSymbol;
  }

  public int sizeOfReference(Reference reference) throws InterpreterException {
    return predefinedResolvePiParseTree().sizeOfReference(reference);
  }

  public int sizeOfReference(String referenceString) throws InterpreterException {
    return sizeOfReference(Reference.parse(referenceString));
  }

}
