/*
 * Handles a variable declaration made of a data type name, a variable name and an optional '='
 * value. Instead of storing a value, the meaning builds a new UserDefinedPattern. Its syntax comes
 * from the quoted variable name, its meaning from the unevaluated value symbol if one was given,
 * and its superpattern is the registered pattern named by the data type. That pattern is then
 * registered with the interpreter, and the declaration yields its own parsed symbol.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.environment_patterns;

import de.daltato.informatik.st.pegasus.pi.interpreter.PiEvaluationContext;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiInterpreter;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiParsedSymbol;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiReturnValue;
import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Pattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns.DataTypePattern;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns.InputDataTypePattern;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.identifier_patterns.DataTypeNamePattern;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.identifier_patterns.VariableNamePattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.InstructionPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedMeaning;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.user_defined_patterns.UserDefinedMeaning;
import de.daltato.informatik.st.pegasus.pi.patterns.user_defined_patterns.UserDefinedPattern;

import name.obtalix.interpreter.InterpreterException;

public class VariableDeclarationPattern extends PredefinedPattern {
	
	public final static String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(VariableDeclarationPattern.class);
	private static VariableDeclarationPattern instance = null;
	
	public static VariableDeclarationPattern get() {
		if (instance == null)
			instance = new VariableDeclarationPattern();
		return instance;
	}
	
	private VariableDeclarationPattern() {
		super(NAME, 
			 // The value slot takes an input_data_type, as return does: as a data_type (literal or
			 // character string) "integer x = 42" was ambiguous and numbers were not values.
			 new Syntax(" <##0>:data_type_name %W <##1>:variable_name ['=' <##2>:data_type] ", DataTypeNamePattern.NAME, VariableNamePattern.NAME, InputDataTypePattern.NAME),
			 new PredefinedMeaning() {
				
				@Override
				public PiParsedSymbol doApplyTo(PiEvaluationContext piEvaluationContext) throws InterpreterException, PiReturnValue {
					Syntax syntax = null;
					UserDefinedMeaning meaning = null;
					Pattern superpattern = null;
					
					// create pattern object from the declared name, optional value and data type
					syntax = new Syntax(PiInterpreter.get().getQuotedSymbol(piEvaluationContext.resolvePredefinedReference("variable_name")));
					// The value part is optional in the syntax; without it, meaning stays null and
					// the new pattern is built with no meaning. For "integer x = 42" the meaning
					// wraps the symbol for 42, which is still unevaluated.
					if (piEvaluationContext.referencePresent("data_type")) {
						meaning = new UserDefinedMeaning(piEvaluationContext.resolvePredefinedReference("data_type"));
					}
					// Only the type name is evaluated, and its string is used to look up a pattern
					// that is already registered, which becomes the superpattern; for "integer x"
					// that is the pattern named integer.
					superpattern = PiInterpreter.get().getPatternByName(piEvaluationContext.resolveAndEvaluatePredefinedReference("data_type_name").getString());
					UserDefinedPattern userDefinedPattern = new UserDefinedPattern(syntax, meaning, superpattern);
					
					// register new pattern at interpreter
					PiInterpreter.get().registerPattern(userDefinedPattern);
					return piEvaluationContext.getOwnParsedSymbol();
				}
			}, 
			 InstructionPattern.get());
	}
	
}
