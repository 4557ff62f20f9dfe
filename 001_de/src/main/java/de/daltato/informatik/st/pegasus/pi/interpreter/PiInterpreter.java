/*
 * Builds a grammar from pattern objects, parses text with an Earley parser into π parse trees, and
 * evaluates a tree by handing it to its pattern. At construction, pattern classes found by
 * reflection are added to the EBNF grammar. Each one contributes its own rule, its name, rules
 * tying it to its superpatterns, and a rule that lets a reference stand in for it. The grammar is
 * then converted once into the form the parser uses. Patterns registered later are converted rule
 * by rule and appended to that converted grammar, so they parse at once. get() hands out one
 * shared instance and reset() replaces it; the interpret and interprete calls swap the output and
 * error writers held in it.
 */
package de.daltato.informatik.st.pegasus.pi.interpreter;

import de.daltato.informatik.st.pegasus.mental_model.CoreOntology;
import de.daltato.informatik.st.pegasus.mental_model.Ontology;
import de.daltato.informatik.st.pegasus.mental_model.entities.Entity;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Name;
import de.daltato.informatik.st.pegasus.pi.parser.PiParseTree;
import de.daltato.informatik.st.pegasus.pi.parser.PiTreeBuilder;
import de.daltato.informatik.st.pegasus.pi.patterns.Pattern;
import de.daltato.informatik.st.pegasus.pi.patterns.PatternSignature;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.InstructionPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.SymbolPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.structural_patterns.ProgramPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.context_patterns.ReferencePattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.literal_patterns.LiteralPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern.LabelPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern.RegisteredPatternNamePattern;
import de.daltato.informatik.st.pegasus.pi.patterns.user_defined_patterns.UserDefinedMeaning;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;

import name.solverix.grammar.EbnfGrammar;
import name.solverix.grammar.EcnfGrammar;
import name.solverix.grammar.InvalidGrammarException;
import name.solverix.grammar.rules.EbnfRule;
import name.solverix.grammar.rules.EcnfRule;
import name.solverix.grammar.rules.rule_parts.simple_rule_parts.StringRulePart;
import name.solverix.grammar.rules.rule_parts.simple_rule_parts.SymbolRulePart;
import name.solverix.grammar.symbols.NonTerminalSymbol;
import name.solverix.lexer.CharacterLexerFactory;
import name.solverix.lexer.Lexer;
import name.solverix.lexer.LexerFactory;
import name.solverix.lexer.LexerTokenStream;
import name.solverix.parse_tree.ParseTree;
import name.solverix.parser.ParseResult;
import name.solverix.parser.earley.EarleyParser;
import name.solverix.parser.earley.NihilistNormalGrammar;
import name.obtalix.Reflection;
import name.obtalix.Strings;
import name.obtalix.Version;
import name.obtalix.data_structures.ArrayList;
import name.obtalix.data_structures.DataStructures;
import name.obtalix.debug.Debug;
import name.obtalix.debug.UnsupportedFeatureError;
import name.obtalix.debug.Validator;
import name.obtalix.interpreter.CannotParseSymbolException;
import name.obtalix.interpreter.CannotResolveReferenceException;
import name.obtalix.interpreter.EvaluationContext;
import name.obtalix.interpreter.Interpreter;
import name.obtalix.interpreter.InterpreterException;
import name.obtalix.interpreter.InterpreterOptions;
import name.obtalix.interpreter.InterpreterResult;
import name.obtalix.interpreter.Parseable;
import name.obtalix.interpreter.ParsedSymbol;
import name.obtalix.interpreter.Symbol;
import name.obtalix.xml.Xml;

/**
 * Serves both as the interpreter and as the ontology holding the patterns. getPatterns casts every
 * entity to Pattern, so only patterns may be added as entities.
 */
public class PiInterpreter extends CoreOntology implements Interpreter, Ontology {

  /**
   * Reflection scans these two package trees, taking class files from CLASS_DIRECTORY. The
   * pre-predefined package is read first.
   */
  private static final String PREDEFINED_PATTERN_PACKAGE = "de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns";
  private static final String PREPREDEFINED_PATTERN_PACKAGE = "de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns";
  private static final String CLASS_DIRECTORY = "bin/";

  public static final Version VERSION = new Version(0, 4);

  /**
   * Created lazily by get() and replaced by reset(). Code that keeps a reference to an older
   * instance keeps using its grammar and writers.
   */
  private static PiInterpreter instance;

  public static PiInterpreter get() {
    if (instance == null) {
      instance = new PiInterpreter();
    }
    return instance;
  }

  // needed here? TODO
  public static String getQuotationEndSymbol() {
    return "\"";
  }

  // needed here? TODO
  public static String getQuotationStartSymbol() {
    return "\"";
  }

  /**
   * Used for reseting the interpreter-state.
   */
  public static void reset() {
    // Builds a whole new instance, so patterns registered since the last start and any writers
    // that were set are dropped.
    instance = new PiInterpreter();
  }

  /**
   * Collects every pattern's rules. It is converted to the parser's form once in the constructor;
   * afterwards it serves symbol lookups, and registerPattern converts each of its new rules one at
   * a time.
   */
  protected final EbnfGrammar ebnfGrammar = new EbnfGrammar();
  /**
   * This is the grammar the parser actually reads; each parseAs call changes its start symbol.
   */
  protected final NihilistNormalGrammar convertedGrammar;
  protected final EarleyParser parser;
  protected final LexerFactory lexerFactory = new CharacterLexerFactory();

  /**
   * Shared by grammar conversion and the parser; it is told which pattern each nonterminal symbol
   * belongs to.
   */
  protected final PiTreeBuilder piTreeBuilder = new PiTreeBuilder();

  /**
   * Start out wrapping stdout and stderr. The overloads that take writers replace them for that
   * call and for every later call on this instance.
   */
  protected Writer outputWriter = new OutputStreamWriter(System.out);
  protected Writer errorWriter = new OutputStreamWriter(System.err);

  /**
   * Order matters here. Patterns must be in the EBNF grammar before conversion, and the parser
   * needs both the converted grammar and the instruction symbol, which only exists once the
   * patterns are added. An invalid grammar at this point is fatal and is rethrown as an Error.
   */
  protected PiInterpreter() {
    addPredefinedPatterns();
    final EcnfGrammar ecnfGrammar;
    try {
      ecnfGrammar = ebnfGrammar.convertToEcnForm(lexerFactory, piTreeBuilder);
      convertedGrammar = NihilistNormalGrammar.buildNihilistNormalForm(ecnfGrammar);
    } catch (InvalidGrammarException exception) {
      throw new Error(exception);
    }
    parser = new EarleyParser(convertedGrammar, ebnfGrammar.lookupSymbol(InstructionPattern.NAME), piTreeBuilder);
  }

  /**
   * Touches only the EBNF grammar, the tree builder and the ontology. After construction the
   * converted grammar does not see the returned rules until a caller converts them, as
   * registerPattern does. The result holds one rule, or none when the pattern has no syntax.
   */
  protected List<EbnfRule> addPattern(final Pattern pattern) {
    Validator.checkNotNull(pattern);
    final List<EbnfRule> rules = new ArrayList<EbnfRule>(1);
    final NonTerminalSymbol patternNonTerminalSymbol = pattern.getSymbol();
    Validator.checkNotNull(patternNonTerminalSymbol);
    // The name is registered under the pattern's symbol so that later lookups by name, such as
    // those for superpatterns, can find it.
    if (pattern.hasName()) {
      ebnfGrammar.registerSymbol(pattern.getName(), patternNonTerminalSymbol);
    }
    if (pattern.hasSyntax()) {
      final EbnfRule rule = new EbnfRule(patternNonTerminalSymbol, pattern.getSyntax().getTopLevelRulePart());
      ebnfGrammar.addRule(rule);
      rules.add(rule);
    }
    // Registers the pattern as the token the tree builder uses for nodes of this symbol.
    piTreeBuilder.setTokenForNonTerminalSymbol(patternNonTerminalSymbol, pattern);
    addEntity(pattern);
    return rules;
  }

  protected void addPredefinedPatterns() {
    // Only real subclasses of PredefinedPattern are used, and each is obtained through its static
    // get method. A null result stops construction through Validator.
    List<Class<?>> predefinedPatternClasses = Reflection.getClassesFromPackageIncludingSubpackages(CLASS_DIRECTORY, PREPREDEFINED_PATTERN_PACKAGE, false);
    predefinedPatternClasses.addAll(Reflection.getClassesFromPackageIncludingSubpackages(CLASS_DIRECTORY, PREDEFINED_PATTERN_PACKAGE, false));
    for (final Class<?> patternClass : predefinedPatternClasses) {
      if (Reflection.isRealSubclassOf(patternClass, PredefinedPattern.class)) {
        PredefinedPattern predefinedPattern = (PredefinedPattern) Reflection.callStaticMethod(patternClass, "get");
        Validator.check(predefinedPattern != null, "Failed to construct predefined pattern ##0!", patternClass.getSimpleName());
        addPattern(predefinedPattern);
      }
    }

    // This second pass runs after every class has been added, because
    // registerSuperPatternsForPattern looks up a superpattern's symbol by name, and that symbol
    // must already be registered.
    for (final Pattern pattern : getPatterns()) {
      if (pattern.hasSuperpatterns()) {
        registerSuperPatternsForPattern(pattern);
      }

      if (pattern.hasName()) { // TODO maybe not all pre-predefined pattern should
        // (not) be allowed here?
        registerPatternName(pattern.getName());
      }

      // References, labels, literals and the symbol pattern itself are left out. Every other
      // pattern gets a rule letting a reference parse wherever that pattern is expected.
      if (!pattern.isSubpatternOf(ReferencePattern.get()) && //
          !pattern.isSubpatternOf(LabelPattern.get()) && //
          !pattern.isSubpatternOf(LiteralPattern.get()) && //
          !pattern.equals(SymbolPattern.get())) {
        registerAsReferenceable(pattern); // TODO is this a good idea?
      }
    }
  }

  public ParsedSymbol evaluate(final ParsedSymbol parsedSymbol, final EvaluationContext evaluationContext)
      throws InterpreterException, PiReturnValue {
    // Narrows the arguments to the π types; any other ParsedSymbol or EvaluationContext type fails
    // with a ClassCastException.
    return evaluate((PiParsedSymbol) parsedSymbol, (PiEvaluationContext) evaluationContext);
  }

  public PiParsedSymbol evaluate(final PiParsedSymbol piParsedSymbol, final PiEvaluationContext piEvaluationContext)
      throws InterpreterException, PiReturnValue {
    Debug.outln("TEST", "Trying to evaluate: \n" + (piParsedSymbol == null ? "NULL" : piParsedSymbol.getPiParseTree().toString()));
    final Pattern pattern = piParsedSymbol.getPattern();
    // A labeled group or repetition has no pattern and is its own value (e.g. $data of
    // "( … ):data").
    if (pattern == null) {
      return piParsedSymbol;
    }
    // Evaluation is delegated to the pattern, which works from the context. A return statement
    // surfaces from here as PiReturnValue.
    return pattern.evaluate(piEvaluationContext);
  }

  public EbnfGrammar getEbnfGrammar() {
    return ebnfGrammar;
  }

  public Writer getErrorWriter() {
    return errorWriter;
  }

  public LexerFactory getLexerFactory() {
    return lexerFactory;
  }

  public Writer getOutputWriter() {
    return outputWriter;
  }

  public EarleyParser getParser() {
    return parser;
  }

  /**
   * Linear search over all patterns. An unknown id goes to Validator.error, and null is returned
   * only if that call comes back.
   */
  public Pattern getPatternById(final int patternId) {
    for (final Pattern pattern : getPatterns()) {
      if (pattern.getId() == patternId) {
        return pattern;
      }
    }

    Validator.error("Pattern with id ##0 not found!", Integer.toString(patternId));

    return null;
  }

  public Pattern getPatternByName(final String patternName) {
    // Builds a signature from the name alone, so only named patterns can be found this way.
    return (Pattern) getEntity(new PatternSignature(new Name(patternName)));
  }

  public List<Pattern> getPatterns() {
    // Builds a fresh list on every call, so changing it leaves the ontology untouched.
    final List<Pattern> patterns = new ArrayList<Pattern>();
    for (final Entity entity : getEntities()) {
      patterns.add((Pattern) entity);
    }
    return patterns;
  }

  public String getQuotedSymbol(final Symbol symbol) {
    // Both marks are a double quote, so the symbol abc gives "abc".
    return getQuotationStartSymbol() + symbol.getString() + getQuotationEndSymbol();
  }

  public boolean hasPattern(final Pattern pattern) {
    return hasEntity(pattern.getEntitySignature());
  }

  /**
   * This parses as InstructionPattern, as the overload taking a Writer does; as SymbolPattern
   * almost every text is ambiguous.
   */
  public PiParsedSymbol interpret(final String string) throws InterpreterException {
    return interpretAs(string, InstructionPattern.get());
  }

  public ParsedSymbol interpret(final String string, final Writer outputWriter) throws InterpreterException {
    return interpretAs(string, InstructionPattern.get(), outputWriter);
  }

  public ParsedSymbol interpretAs(final String string, final Parseable parseable) throws InterpreterException {
    return interpretAs(string, (Pattern) parseable);
  }

  public ParsedSymbol interpretAs(final String string, final Parseable parseable, final Writer outputWriter) throws InterpreterException {
    return interpretAs(string, (Pattern) parseable, outputWriter);
  }

  public ParsedSymbol interpretAs(final String string, final Parseable parseable, final Writer outputWriter, final Writer errorWriter)
      throws InterpreterException {
    return interpretAs(string, (Pattern) parseable, outputWriter, errorWriter);
  }

  /**
   * The parsed symbol is passed twice to build the top context. A PiReturnValue that reaches this
   * point came from a return outside any pattern meaning, and it becomes an InterpreterException.
   */
  public PiParsedSymbol interpretAs(final String string, final Pattern expectedPattern) throws InterpreterException {
    final PiParsedSymbol piParsedSymbol = parseAs(string, expectedPattern);
    final PiEvaluationContext piEvaluationContext = new PiEvaluationContext(piParsedSymbol, piParsedSymbol);
    try {
      return evaluate(piParsedSymbol, piEvaluationContext);
    } catch (final PiReturnValue e) {
      throw new InterpreterException("Return statements are not allowed on top level!");
    }
  }

  public PiParsedSymbol interpretAs(final String string, final Pattern expectedPattern, final Writer outputWriter) throws InterpreterException {
    // The new writer stays set after this call returns.
    setOutputWriter(outputWriter);
    return interpretAs(string, expectedPattern);
  }

  public PiParsedSymbol interpretAs(final String string, final Pattern expectedPattern, final Writer outputWriter, final Writer errorWriter)
      throws InterpreterException {
    // Sets only the error writer here; the output writer is set by the overload it delegates to.
    setErrorWriter(errorWriter);
    return interpretAs(string, expectedPattern, outputWriter);
  }

  public InterpreterResult interprete(final File fileToInterpret, final InterpreterOptions interpreterOptions) {
    // Reads the file as UTF-8 and always closes it. The options' writers are set only by the
    // Reader overload, so a failure to open the file is reported to the error writer that was
    // already in place.
    try (Reader reader = new InputStreamReader(new FileInputStream(fileToInterpret), StandardCharsets.UTF_8)) {
      return interprete(reader, interpreterOptions);
    } catch (final IOException exception) {
      return reportError("Cannot read " + fileToInterpret + ": " + exception.getMessage());
    }
  }

  /**
   * Runs a program chunk by chunk: lines are collected until they parse as a program, which is then
   * evaluated before the next line is read. So a pattern or variable declared by one chunk is in
   * the grammar when the following chunks are parsed. Output and error messages go to the writers
   * of the options; the first error ends the run.
   */
  public InterpreterResult interprete(final Reader inputToInterpret, final InterpreterOptions interpreterOptions) {
    setOutputWriter(interpreterOptions.getOutputWriter());
    setErrorWriter(interpreterOptions.getErrorWriter());
    final BufferedReader reader = new BufferedReader(inputToInterpret);
    String chunk = "";
    String chunkError = null;
    int lineNumber = 0;
    try {
      // lineNumber counts every line read, blank ones included, so error messages match line
      // positions in the input.
      for (String line = reader.readLine(); line != null; line = reader.readLine()) {
        lineNumber++;
        chunk += line + "\n";
        // A chunk that is only whitespace is dropped, so blank lines between statements never
        // start a chunk or cause a parse error.
        if (chunk.trim().isEmpty()) {
          chunk = "";
          continue;
        }
        final PiParsedSymbol program;
        try {
          program = parseAs(chunk, ProgramPattern.get());
        } catch (final CannotParseSymbolException exception) {
          // A chunk that does not parse yet may be completed by the next lines; if it never is,
          // the error of its first line is the one reported.
          chunkError = chunkError != null ? chunkError : "Line " + lineNumber + ": " + exception.getMessage();
          continue;
        }
        try {
          // Each chunk gets a fresh context built from its own parse tree.
          evaluate(program, new PiEvaluationContext(program, program));
        } catch (final PiReturnValue returnValue) {
          throw new InterpreterException("Return statements are not allowed on top level!");
        }
        // The chunk and its pending error are cleared only after a successful evaluation; the next
        // line starts a new chunk.
        chunk = "";
        chunkError = null;
      }
    } catch (final InterpreterException | IOException | RuntimeException | Error exception) {
      // Errors of the program (including Validator's and the Java runtime's) end in a message.
      return reportError(exception.getMessage() != null ? exception.getMessage() : exception.toString());
    }
    return chunkError != null ? reportError(chunkError) : new InterpreterResult(true);
  }

  /**
   * Parses as InstructionPattern, as interpret does; as SymbolPattern almost every text is
   * ambiguous.
   */
  public PiParsedSymbol parse(final String string) throws CannotParseSymbolException {
    return parseAs(string, InstructionPattern.get());
  }

  public ParsedSymbol parseAs(final String string, final Parseable parseable) throws CannotParseSymbolException {
    return parseAs(string, (Pattern) parseable);
  }

  /**
   * Sets the start symbol on the converted grammar, so the last pattern parsed stays the start
   * symbol until the next call. The lexer and parser are this instance's, like that grammar.
   */
  public PiParsedSymbol parseAs(final String string, final Pattern pattern) throws CannotParseSymbolException {
    // The trimmed text is what gets both lexed and stored in the result, so leading and trailing
    // whitespace is never seen by the parser.
    final String trimmedString = string.trim();
    convertedGrammar.setStartSymbol(pattern.getSymbol());
    final Lexer lexer = getLexerFactory().newLexerInstance(new BufferedReader(new StringReader(trimmedString)));
    final ParseResult parseResult = getParser().parse(new LexerTokenStream(lexer));
    // Rejected input throws with the pattern's name as a prefix; for a pattern named foo, the
    // message reads "Could not read the foo-symbol …". An internal parser error goes to
    // Validator.error instead.
    if (!parseResult.successful()) {
      if (parseResult.inputRejected()) {
        throw new CannotParseSymbolException(Strings.constructErrorString("Could not read the ##1symbol ##0!", trimmedString, pattern.hasName() ? pattern.getName()
            + "-" : ""));
      } else if (parseResult.errorOccurred()) {
        Validator.error("An internal parser error occured!");
      }
    }

    Validator.checkNoNullElements(parseResult.getParseTrees(), "A null parse-tree occurred!");
    // More than one tree counts as an error, and the message lists every tree. Texts must
    // therefore parse in exactly one way for the chosen start symbol.
    if (parseResult.isAmbiguous()) {
      String ambiguousResults = "";
      for (ParseTree parseTree : parseResult.getParseTrees()) {
        ambiguousResults += "\n" + parseTree.toString();
      }
      throw new CannotParseSymbolException(Strings.constructErrorString("The symbol ##0 is ambiguous:\n##1", trimmedString, ambiguousResults));
    }

    // Past the checks above the set should hold one tree, which asList picks out.
    final Set<ParseTree> parseTrees = parseResult.getParseTrees();
    Validator.checkNotNull(DataStructures.asList(parseTrees).get(0));
    final PiParseTree piParseTree = (PiParseTree) DataStructures.asList(parseTrees).get(0);

    return new PiParsedSymbol(trimmedString, piParseTree);
  }

  /**
   * Flushes after every write so output appears as soon as it is produced; a failed write becomes
   * an Error.
   */
  public void print(String anyString) {
    try {
      getOutputWriter().write(anyString);
      getOutputWriter().flush();
    } catch (final IOException exception) {
      throw new Error(exception);
    }
  }

  /**
   * Appends a newline, flushes, and returns a failed result. A failed write becomes an Error
   * rather than a result.
   */
  private InterpreterResult reportError(final String message) {
    try {
      getErrorWriter().write(message + "\n");
      getErrorWriter().flush();
    } catch (final IOException exception) {
      throw new Error(exception);
    }
    return new InterpreterResult(false);
  }

  /**
   * Adds the rule pattern → reference, so a reference parses wherever this pattern is expected.
   * Only the EBNF grammar gets it; after construction the caller converts the returned rule.
   */
  protected EbnfRule registerAsReferenceable(final Pattern pattern) {
    // TODO is there a better way than just calling them
    // "referenceable_pattern"?
    EbnfRule rule = new EbnfRule(pattern.getSymbol(), new SymbolRulePart(ReferencePattern.get().getSymbol()));
    ebnfGrammar.addRule(rule);
    return rule;
  }

  /**
   * Registers a pattern at run time. It gets the same kinds of rules as at construction, then each
   * new rule is converted and appended to the converted grammar, so the next parseAs accepts the
   * pattern. The duplicate check applies to named patterns only.
   */
  public void registerPattern(final Pattern pattern) {
    if (pattern.hasName()) {
      Validator.check(!hasPattern(pattern), "There is already a pattern with the name ##0!", pattern.getName());
    }
    final List<EcnfRule> newRules = new ArrayList<EcnfRule>();
    final List<EbnfRule> newEbnfRules = new ArrayList<EbnfRule>();
    newEbnfRules.addAll(addPattern(pattern));
    if (pattern.hasSuperpatterns()) {
      newEbnfRules.addAll(registerSuperPatternsForPattern(pattern));
    }

    if (pattern.hasName()) {
      newEbnfRules.add(registerPatternName(pattern.getName()));
    }
    if (!pattern.isSubpatternOf(ReferencePattern.get()) && //
        !pattern.isSubpatternOf(LabelPattern.get()) && //
        !pattern.isSubpatternOf(LiteralPattern.get())) {
      newEbnfRules.add(registerAsReferenceable(pattern)); // TODO is this a good idea?
    }

    try {
      for (final EbnfRule newEbnfRule : newEbnfRules) {
        newRules.addAll(newEbnfRule.convertToEcnf(ebnfGrammar, lexerFactory, piTreeBuilder));
      }
    } catch (final InvalidGrammarException exception) {
      // If conversion fails, the error shows the pattern's syntax pretty-printed. The rules added
      // to the EBNF grammar above stay there.
      Validator.error("Pattern ##0 is invalid! \n##1", pattern.getSyntax().prettyPrint(), exception.getMessage());
    }

    // Until this line runs the parser cannot use any of the new rules.
    convertedGrammar.addRules(newRules);
  }

  /**
   * Adds the name as a literal alternative of the registered-pattern-name symbol, so text naming a
   * known pattern can be parsed as one.
   */
  protected EbnfRule registerPatternName(final String patternName) {
    final EbnfRule rule = new EbnfRule(ebnfGrammar.lookupSymbol(RegisteredPatternNamePattern.NAME), new StringRulePart(patternName));
    ebnfGrammar.addRule(rule);
    return rule;
  }

  /**
   * For each superpattern, adds the rule superpattern → this pattern, so this pattern parses
   * wherever a superpattern is expected. Every superpattern must already be named and registered,
   * or Validator fails.
   */
  protected List<EbnfRule> registerSuperPatternsForPattern(final Pattern pattern) {
    final List<EbnfRule> rules = new ArrayList<EbnfRule>();
    for (final Pattern superPattern : pattern.getSuperpatterns()) {
      final NonTerminalSymbol superPatternSymbol = ebnfGrammar.lookupSymbol(superPattern.getName());
      Validator.check(superPatternSymbol != null, "No symbol registered for ##0", superPattern.getName());
      final EbnfRule rule = new EbnfRule(superPatternSymbol, new SymbolRulePart(pattern.getSymbol()));
      rules.add(rule);
    }
    ebnfGrammar.addRules(rules);
    return rules;
  }

  /**
   * Dispatches on the reference's label. Only "meaning" is replaced, by wrapping the new tree in a
   * user-defined meaning. The four other known labels throw UnsupportedOperationException, and any
   * unknown label cannot be resolved.
   */
  public void rewritePattern(final Pattern pattern, final Reference reference, final PiParseTree newPiParseTree) throws CannotResolveReferenceException {
    Validator.checkNotNull(pattern, "Pattern");
    Validator.checkNotNull(reference, "Reference");
    Validator.checkNotNull(newPiParseTree, "PiParseTree");
    if (reference.getLabel().equals("pattern_name")) {
      throw new UnsupportedOperationException("Only pattern meanings can be rewritten so far!");
    } else if (reference.getLabel().equals("syntax")) {
      throw new UnsupportedOperationException("Only pattern meanings can be rewritten so far!");
    } else if (reference.getLabel().equals("first_super_pattern")) {
      throw new UnsupportedOperationException("Only pattern meanings can be rewritten so far!");
    } else if (reference.getLabel().equals("super_patterns")) {
      throw new UnsupportedOperationException("Only pattern meanings can be rewritten so far!");
    } else if (reference.getLabel().equals("meaning")) {
      // The grammar is left as it is; only what the pattern does on evaluation changes.
      pattern.setMeaning(new UserDefinedMeaning(new PiParsedSymbol(newPiParseTree)));
    } else {
    	throw new CannotResolveReferenceException(Validator.errorMessage("The reference ##0 cannot be resolved.", reference.toString()));
    }
  }

  /**
   * Changes the default writer for errors (e.g. stderr) to the argument.
   * 
   */
  private void setErrorWriter(Writer anErrorWriter) {
    this.errorWriter = anErrorWriter;
  }

  /**
   * Changes the default output writer (e.g. stdout) to the argument.
   * 
   */
  private void setOutputWriter(final Writer anOutputWriter) {
    this.outputWriter = anOutputWriter;
  }

  @Override
  public String toString() {
    // Builds an XML-like dump: every pattern pretty-printed two tabs deep, then the rule counts of
    // both grammars and the number of parser automaton states.
    String result = Xml.startComplexElement("π-interpreter") + "\n";
    result += Strings.getTabs(1) + Xml.startComplexElement("patterns") + "\n";
    for (final Pattern pattern : getPatterns()) {
      result += pattern.prettyPrint(2) + "\n";
    }
    result += Strings.getTabs(1) + Xml.endComplexElement("patterns") + "\n";
    result += Strings.getTabs(1) + Xml.startComplexElement("parser") + "\n";
    result += Strings.getTabs(2) + "Number of rules in grammar: " + ebnfGrammar.getAllRules().size() + "\n";
    result += Strings.getTabs(2) + "Number of rules in converted grammar: " + convertedGrammar.getAllRules().size() + "\n";
    result += Strings.getTabs(2) + "Number of states in automaton: " + parser.getAutomatonSize() + "\n";
    result += Strings.getTabs(1) + Xml.endComplexElement("parser") + "\n";
    result += Xml.endComplexElement("π-interpreter");
    return result;
  }
}
