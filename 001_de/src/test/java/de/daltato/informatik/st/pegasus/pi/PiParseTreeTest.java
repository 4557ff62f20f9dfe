/*
 * Tests how a PiParseTree answers path-like references built with Reference.parse, where names are
 * joined by dots and repetitions are indexed with [n]. Each test first gets a tree, either from
 * parseInstruction for a whole declare_pattern instruction or from parseAs with a chosen pattern.
 * It then queries the tree in three ways: resolveReference gives the subtree whose toString is the
 * matched source text, referencePresent answers true or false, and sizeOfReference counts
 * repetitions. The helpers parseInstruction, parseAs, interpretInstruction and the interpreter
 * field are inherited from AbstractPiInterpreterTest. Tests that use a user-defined pattern must
 * interpret its declaration before parsing.
 */
package de.daltato.informatik.st.pegasus.pi;

import de.daltato.informatik.st.pegasus.pi.interpreter.PiInterpreter;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiParsedSymbol;
import de.daltato.informatik.st.pegasus.pi.interpreter.Reference;
import de.daltato.informatik.st.pegasus.pi.interpreter.ReferenceAmbiguousException;
import de.daltato.informatik.st.pegasus.pi.parser.PiParseTree;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns.BooleanPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns.InputDataTypePattern;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns.IntegerPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.InstructionPattern;

import name.obtalix.debug.Validator;

import org.junit.Assert;

/**
 * Each test is self-contained and does not rely on patterns declared by another test. Expected
 * values are exact source substrings, so a change in how the parser keeps or trims whitespace will
 * show up here first.
 */
public class PiParseTreeTest extends AbstractPiInterpreterTest {

    @org.junit.Test
    public void testResolveReferenceInComplexPredefinedParseTree1() throws Exception {
        // Here the tree belongs to the declare_pattern instruction itself, so the references name
        // parts of the declaration, such as its syntax and meaning. They do not name operands of
        // the integer expression being declared.
        PiParseTree piParseTree = parseInstruction("declare_pattern := <integer>:int \"++\" => integer -> $int + 1").getPiParseTree();
        // Built once from the whole tree's text and passed to every assertion as its failure
        // message.
        String standardErrorMessage = Validator.errorMessage("Problem occurred in parse tree: ##0/n", piParseTree.toString());
        // This declaration has no pattern name, so only syntax, first_super_pattern and meaning
        // are checked. Surrounding whitespace is not part of the resolved text.
        Assert.assertEquals(standardErrorMessage, "<integer>:int \"++\"", piParseTree.resolveReference(Reference.parse("syntax")).toString());
        // first_super_pattern is the single name that follows "=>".
        Assert.assertEquals(standardErrorMessage, "integer", piParseTree.resolveReference(Reference.parse("first_super_pattern")).toString());
        // meaning is the raw text after "->", with the $ marker kept; resolving it returns source
        // text and does not evaluate it.
        Assert.assertEquals(standardErrorMessage, "$int + 1", piParseTree.resolveReference(Reference.parse("meaning")).toString());
    }

    @org.junit.Test
    public void testResolveReferenceInComplexPredefinedParseTree2() throws Exception {
        // The Unicode operators are accepted in the same places as ":=", "=>" and "->". The syntax
        // text ends right before "⇒" even with no space between them.
        PiParseTree piParseTree = parseInstruction("declare_pattern test ≔ \"test\" <boolean>:condition <quoted-character-string>:message⇒ instruction, printable ➞ if (¬$condition) print($message)").getPiParseTree();
        String standardErrorMessage = Validator.errorMessage("Problem occurred in parse tree: ##0/n", piParseTree.toString());
        // pattern_name is the identifier between declare_pattern and "≔".
        Assert.assertEquals(standardErrorMessage, "test", piParseTree.resolveReference(Reference.parse("pattern_name")).toString());
        Assert.assertEquals(standardErrorMessage, "\"test\" <boolean>:condition <quoted-character-string>:message", piParseTree.resolveReference(Reference.parse("syntax")).toString());
        // With two super patterns, the first one is still reachable directly, exactly as in the
        // single-super-pattern case above.
        Assert.assertEquals(standardErrorMessage, "instruction", piParseTree.resolveReference(Reference.parse("first_super_pattern")).toString());
        // A super pattern after the first is reached through super_patterns, indexed from 0.
        Assert.assertEquals(standardErrorMessage, "printable", piParseTree.resolveReference(Reference.parse("super_patterns[0].super_pattern")).toString());
        // The meaning text keeps "¬" and "$" exactly as written, so comparing it checks that the
        // operator characters are preserved.
        Assert.assertEquals(standardErrorMessage, "if (¬$condition) print($message)", piParseTree.resolveReference(Reference.parse("meaning")).toString());
    }

    @org.junit.Test
    public void testResolveReferenceInComplexPredefinedParseTreeWithPassThrough() throws Exception {
        // For "<", i and j are the two operands. The operand "(2+3)" is reached as j.i, and the
        // sum inside it is reached through ".integer".
        PiParseTree piParseTree = ((PiParsedSymbol) parseAs("2+5 < (2+3)*4", BooleanPattern.get())).getPiParseTree();
        String standardErrorMessage = Validator.errorMessage("Problem occurred in parse tree: ##0/n", piParseTree.toString());
        // "<" splits the input at the top level, so "2+5" is i and "(2+3)*4" is j. Both "+" and
        // "*" therefore sit inside its operands.
        Assert.assertEquals(standardErrorMessage, "2+5", piParseTree.resolveReference(Reference.parse("i")).toString());
        Assert.assertEquals(standardErrorMessage, "(2+3)*4", piParseTree.resolveReference(Reference.parse("j")).toString());
        // i.i and i.j are the two operands of "+" inside "2+5".
        Assert.assertEquals(standardErrorMessage, "2", piParseTree.resolveReference(Reference.parse("i.i")).toString());
        Assert.assertEquals(standardErrorMessage, "5", piParseTree.resolveReference(Reference.parse("i.j")).toString());
        // j.i is the left operand of "*" and keeps its parentheses. Only the ".integer" step below
        // removes them.
        Assert.assertEquals(standardErrorMessage, "(2+3)", piParseTree.resolveReference(Reference.parse("j.i")).toString());
        Assert.assertEquals(standardErrorMessage, "2+3", piParseTree.resolveReference(Reference.parse("j.i.integer")).toString());
        Assert.assertEquals(standardErrorMessage, "2", piParseTree.resolveReference(Reference.parse("j.i.integer.i")).toString());
        Assert.assertEquals(standardErrorMessage, "3", piParseTree.resolveReference(Reference.parse("j.i.integer.j")).toString());
        // j.j is the right operand of "*" in "(2+3)*4".
        Assert.assertEquals(standardErrorMessage, "4", piParseTree.resolveReference(Reference.parse("j.j")).toString());
    }

    @org.junit.Test
    public void testResolveReferenceInRecursivePredefinedParseTreeWithPassThrough() throws Exception {
        // The nested case: j.integer.i.integer.j.integer.i walks "((4 + (5 + 6)) + (7 + 8))" to
        // "(4 + (5 + 6)) + (7 + 8)", then "(4 + (5 + 6))", "4 + (5 + 6)", "(5 + 6)", "5 + 6", and
        // finally "5".
        PiParseTree piParseTree = ((PiParsedSymbol) parseAs("3 + ((4 + (5 + 6)) + (7 + 8))", IntegerPattern.get())).getPiParseTree();
        String standardErrorMessage = Validator.errorMessage("Problem occurred in parse tree: ##0/n", piParseTree.toString());
        // The input has a single top-level "+", so i is "3" and j is the whole parenthesised rest.
        // The spaces around "+" belong to neither operand.
        Assert.assertEquals(standardErrorMessage, "3", piParseTree.resolveReference(Reference.parse("i")).toString());
        Assert.assertEquals(standardErrorMessage, "((4 + (5 + 6)) + (7 + 8))", piParseTree.resolveReference(Reference.parse("j")).toString());
        // Stepping through a parenthesised operand takes ".integer" and drops the outer
        // parentheses from the text.
        Assert.assertEquals(standardErrorMessage, "(4 + (5 + 6)) + (7 + 8)", piParseTree.resolveReference(Reference.parse("j.integer")).toString());
        Assert.assertEquals(standardErrorMessage, "5", piParseTree.resolveReference(Reference.parse("j.integer.i.integer.j.integer.i")).toString());
        // referencePresent agrees with resolveReference for the names that resolve above.
        Assert.assertTrue(standardErrorMessage, piParseTree.referencePresent(Reference.parse("i")));
        Assert.assertTrue(standardErrorMessage, piParseTree.referencePresent(Reference.parse("j")));
        // An unknown name yields false rather than an exception.
        Assert.assertFalse(standardErrorMessage, piParseTree.referencePresent(Reference.parse("k")));
    }

    @org.junit.Test
    public void testResolveReferenceInSimplePredefinedParseTree() throws Exception {
        // This is the minimal case: one "+" and two literal operands, with no nesting and no
        // pass-through step.
        PiParseTree piParseTree = ((PiParsedSymbol) parseAs("3 + 4", IntegerPattern.get())).getPiParseTree();
        String standardErrorMessage = Validator.errorMessage("Problem occurred in parse tree: ##0/n", piParseTree.toString());
        // The operands come out without the spaces around "+", so i is "3" and not "3 ".
        Assert.assertEquals(standardErrorMessage, "3", piParseTree.resolveReference(Reference.parse("i")).toString());
        Assert.assertEquals(standardErrorMessage, "4", piParseTree.resolveReference(Reference.parse("j")).toString());
        Assert.assertTrue(standardErrorMessage, piParseTree.referencePresent(Reference.parse("i")));
        Assert.assertTrue(standardErrorMessage, piParseTree.referencePresent(Reference.parse("j")));
        // "+" defines only i and j, so the next letter is reported as absent.
        Assert.assertFalse(standardErrorMessage, piParseTree.referencePresent(Reference.parse("k")));
    }

    @org.junit.Test
    public void testResolveReferenceInSimplePredefinedWihoutWhitespacesParseTreeWithPassThrough() throws Exception {
        // i.first_digit of "123" is "1". following_digits of "4567" is "567", and index 1 within
        // it is "6".
        PiParseTree piParseTree = ((PiParsedSymbol) parseAs("123 + 4567", IntegerPattern.get())).getPiParseTree();
        String standardErrorMessage = Validator.errorMessage("Problem occurred in parse tree: ##0/n", piParseTree.toString());
        // The path passes through the operand into the integer literal's own parse tree. There
        // first_digit and following_digits name its parts, and no ".integer" step is needed
        // because there are no parentheses.
        Assert.assertEquals(standardErrorMessage, "1", piParseTree.resolveReference(Reference.parse("i.first_digit")).toString());
        Assert.assertEquals(standardErrorMessage, "567", piParseTree.resolveReference(Reference.parse("j.following_digits")).toString());
        // Each element of following_digits holds one digit. For "4567" the elements are "5", "6"
        // and "7", so index 1 gives "6".
        Assert.assertEquals(standardErrorMessage, "6", piParseTree.resolveReference(Reference.parse("j.following_digits[1].digit")).toString());
    }

    @org.junit.Test
    public void testResolveReferenceInSimpleUserDefinedParseTree() throws Exception {
        // The pattern must be declared through the interpreter first; getPatternByName only finds
        // it afterwards.
        interpretInstruction("declare_pattern x ≔ <integer>:a \"@\" <integer>:b ⇒ integer ➞ $a * $b");
        // The cast to PiInterpreter reaches getPatternByName. The text is then parsed with pattern
        // x directly, not through its super pattern integer.
        PiParseTree piParseTree = ((PiParsedSymbol) parseAs("1 @ 2", ((PiInterpreter) interpreter).getPatternByName("x"))).getPiParseTree();
        String standardErrorMessage = Validator.errorMessage("Problem occurred in parse tree: ##0/n", piParseTree.toString());
        // a and b are the capture names written in the declaration as <integer>:a and <integer>:b,
        // and each resolves to its operand text.
        Assert.assertEquals(standardErrorMessage, "1", piParseTree.resolveReference(Reference.parse("a")).toString());
        Assert.assertEquals(standardErrorMessage, "2", piParseTree.resolveReference(Reference.parse("b")).toString());
        Assert.assertTrue(standardErrorMessage, piParseTree.referencePresent(Reference.parse("a")));
        Assert.assertTrue(standardErrorMessage, piParseTree.referencePresent(Reference.parse("b")));
        // Only the names declared in x exist, so "c" is absent.
        Assert.assertFalse(standardErrorMessage, piParseTree.referencePresent(Reference.parse("c")));
    }

    @org.junit.Test
    public void testResolveReferenceWithIndexInComplexUserDefinedParseTree() throws Exception {
        // The repetitions are nested: rows holds the bracketed rows and cols holds the integers
        // inside one row. Both are indexed from 0.
        interpretInstruction("declare_pattern matrix ≔ <variable_name>:name ( \"[\" ⁅ \"[\" ⁅ <integer>:i <whitespace> ⁆:cols \"]\" ⁆:rows \"]\" ):data ⇒ input_data_type");
        // This is parsed as input_data_type, not by name, so the matrix declaration above must be
        // run first for the text to match.
        PiParseTree piParseTree = ((PiParsedSymbol) parseAs("AAA [[1 2 ] [3 4 5 ] [6 7 ]]", InputDataTypePattern.get())).getPiParseTree();
        String standardErrorMessage = Validator.errorMessage("Problem occurred in parse tree: ##0/n", piParseTree.toString());
        // name is the <variable_name> capture, "AAA", without the space that follows it.
        Assert.assertEquals(standardErrorMessage, "AAA", piParseTree.resolveReference(Reference.parse("name")).toString());
        // The group labelled data contains the outer "[" and "]", so its text keeps them.
        Assert.assertEquals(standardErrorMessage, "[[1 2 ] [3 4 5 ] [6 7 ]]", piParseTree.resolveReference(Reference.parse("data")).toString());
        // rows sits inside the outer brackets, so its text drops them. It still spans the spaces
        // between the rows.
        Assert.assertEquals(standardErrorMessage, "[1 2 ] [3 4 5 ] [6 7 ]", piParseTree.resolveReference(Reference.parse("data.rows")).toString());
        // Trace: rows[0] is "[1 2 ]", its cols[0] is "1 ", and the .i of that element is "1".
        Assert.assertEquals(standardErrorMessage, "1", piParseTree.resolveReference(Reference.parse("data.rows[0].cols[0].i")).toString());
        // rows[2] is "[6 7 ]"; cols[0].i is "6" and cols[1].i is "7".
        Assert.assertEquals(standardErrorMessage, "6", piParseTree.resolveReference(Reference.parse("data.rows[2].cols[0].i")).toString());
        Assert.assertEquals(standardErrorMessage, "7", piParseTree.resolveReference(Reference.parse("data.rows[2].cols[1].i")).toString());
        // A cols element includes its <whitespace>, so element text keeps a trailing space, as in
        // "3 ", while cols[0].i is only the digit.
        Assert.assertEquals(standardErrorMessage, "3 ", piParseTree.resolveReference(Reference.parse("data.rows[1].cols[0]")).toString());
        // rows[1] is "[3 4 5 ]", so cols[2] is "5 " and its .i is "5".
        Assert.assertEquals(standardErrorMessage, "5", piParseTree.resolveReference(Reference.parse("data.rows[1].cols[2].i")).toString());
        // cols for a row excludes that row's brackets but keeps the trailing space of its last
        // element.
        Assert.assertEquals(standardErrorMessage, "3 4 5 ", piParseTree.resolveReference(Reference.parse("data.rows[1].cols")).toString());
        Assert.assertTrue(standardErrorMessage, piParseTree.referencePresent(Reference.parse("name")));
        Assert.assertTrue(standardErrorMessage, piParseTree.referencePresent(Reference.parse("data")));
        Assert.assertTrue(standardErrorMessage, piParseTree.referencePresent(Reference.parse("data.rows")));
        Assert.assertTrue(standardErrorMessage, piParseTree.referencePresent(Reference.parse("data.rows[0].cols[0].i")));
        Assert.assertTrue(standardErrorMessage, piParseTree.referencePresent(Reference.parse("data.rows[2].cols[0].i")));
        Assert.assertTrue(standardErrorMessage, piParseTree.referencePresent(Reference.parse("data.rows[2].cols[1].i")));
        // An element itself, as well as a name inside it, can be tested for presence.
        Assert.assertTrue(standardErrorMessage, piParseTree.referencePresent(Reference.parse("data.rows[1].cols[0]")));
        Assert.assertTrue(standardErrorMessage, piParseTree.referencePresent(Reference.parse("data.rows[1].cols[2].i")));
        Assert.assertTrue(standardErrorMessage, piParseTree.referencePresent(Reference.parse("data.rows[1].cols")));
        // Row 1 has three columns, so index 3 is out of range and only reports absence, with no
        // exception.
        Assert.assertFalse(standardErrorMessage, piParseTree.referencePresent(Reference.parse("data.rows[1].cols[3].i")));
        // Without the leading data step, rows is not a top-level name, so the path is absent.
        Assert.assertFalse(standardErrorMessage, piParseTree.referencePresent(Reference.parse("rows[1].cols[3].i")));
        Assert.assertFalse(standardErrorMessage, piParseTree.referencePresent(Reference.parse("rows[1].cols[3].i")));
        // Naming a repetition without an index and then stepping into it is expected to throw
        // ReferenceAmbiguousException rather than return false. The call must not return normally.
        try {
            piParseTree.referencePresent(Reference.parse("data.rows[1].cols.i"));
            // This line is reached only if no exception was thrown. Assert.fail throws an
            // AssertionError, which the catch below does not swallow.
            Assert.fail(standardErrorMessage);
        } catch (ReferenceAmbiguousException ignored) {
        }
        // sizeOfReference counts repetitions: 3 rows, holding 2, 3 and 2 integers.
        Assert.assertEquals(standardErrorMessage, 3, piParseTree.sizeOfReference(Reference.parse("data.rows")));
        // Trace: rows[0] is "[1 2 ]", which holds two integers.
        Assert.assertEquals(standardErrorMessage, 2, piParseTree.sizeOfReference(Reference.parse("data.rows[0].cols")));
        Assert.assertEquals(standardErrorMessage, 3, piParseTree.sizeOfReference(Reference.parse("data.rows[1].cols")));
        Assert.assertEquals(standardErrorMessage, 2, piParseTree.sizeOfReference(Reference.parse("data.rows[2].cols")));
    }

    @org.junit.Test
    public void testResolveReferenceWithIndexInComplexUserDefinedWihoutWhitespacesParseTreeWithPassThrough() throws Exception {
        // The same row text is spliced in twice, so first_row and every repeated row share the
        // names first_value and following_values.
        String matrixRow = "\"[\" <integer>:first_value { \",\" <integer>:value }:following_values \"]\"";
        // Curly braces mark repetitions here, just as the square-bracket markers do in the matrix
        // pattern. A parenthesised group followed by :name labels text that a reference can reach.
        interpretInstruction("declare_pattern matrix2 ≔ %NWS ( <variable_name>:name ( \"[\" ("+matrixRow+"):first_row { \",\" ("+matrixRow+"):row }:following_rows \"]\" ):data ) ⇒ input_data_type");
        // The input holds no whitespace at all. first_row is "[1,2]", so following_rows[0] is the
        // second row "[3,4,5]" and following_rows[2] is "[8,9,10,11]".
        PiParseTree piParseTree = ((PiParsedSymbol) parseAs("AAA[[1,2],[3,4,5],[6,7],[8,9,10,11]]", InputDataTypePattern.get())).getPiParseTree();
        String standardErrorMessage = Validator.errorMessage("Problem occurred in parse tree: ##0/n", piParseTree.toString());
        Assert.assertEquals(standardErrorMessage, "AAA", piParseTree.resolveReference(Reference.parse("name")).toString());
        Assert.assertEquals(standardErrorMessage, "[[1,2],[3,4,5],[6,7],[8,9,10,11]]", piParseTree.resolveReference(Reference.parse("data")).toString());
        // first_row is the first bracketed row, which is kept apart from the repetition.
        Assert.assertEquals(standardErrorMessage, "[1,2]", piParseTree.resolveReference(Reference.parse("data.first_row")).toString());
        // The separator sits inside the repetition, so repeated text starts with the comma, as in
        // ",[3,4,5],..." and ",9,10,11".
        Assert.assertEquals(standardErrorMessage, ",[3,4,5],[6,7],[8,9,10,11]", piParseTree.resolveReference(Reference.parse("data.following_rows")).toString());
        // first_value of "[1,2]" is "1".
        Assert.assertEquals(standardErrorMessage, "1", piParseTree.resolveReference(Reference.parse("data.first_row.first_value")).toString());
        // following_rows[1] is "[6,7]", so its first_value is "6".
        Assert.assertEquals(standardErrorMessage, "6", piParseTree.resolveReference(Reference.parse("data.following_rows[1].first_value")).toString());
        // For "[6,7]", following_values[0] is ",7" and its value capture drops the comma, giving
        // "7".
        Assert.assertEquals(standardErrorMessage, "7", piParseTree.resolveReference(Reference.parse("data.following_rows[1].following_values[0].value")).toString());
        Assert.assertEquals(standardErrorMessage, "6", piParseTree.resolveReference(Reference.parse("data.following_rows[1].first_value")).toString());
        // following_rows[0] is "[3,4,5]". Its following_values are ",4" and ",5", so index 1 gives
        // "5".
        Assert.assertEquals(standardErrorMessage, "5", piParseTree.resolveReference(Reference.parse("data.following_rows[0].following_values[1].value")).toString());
        // The whole repetition text keeps every separator comma, including the leading one.
        Assert.assertEquals(standardErrorMessage, ",9,10,11", piParseTree.resolveReference(Reference.parse("data.following_rows[2].following_values")).toString());
        Assert.assertTrue(standardErrorMessage, piParseTree.referencePresent(Reference.parse("name")));
        Assert.assertTrue(standardErrorMessage, piParseTree.referencePresent(Reference.parse("data")));
        Assert.assertTrue(standardErrorMessage, piParseTree.referencePresent(Reference.parse("data.first_row")));
        Assert.assertTrue(standardErrorMessage, piParseTree.referencePresent(Reference.parse("data.following_rows")));
        Assert.assertTrue(standardErrorMessage, piParseTree.referencePresent(Reference.parse("data.first_row.first_value")));
        Assert.assertTrue(standardErrorMessage, piParseTree.referencePresent(Reference.parse("data.following_rows[0].first_value")));
        Assert.assertTrue(standardErrorMessage, piParseTree.referencePresent(Reference.parse("data.following_rows[1].following_values[0].value")));
        Assert.assertTrue(standardErrorMessage, piParseTree.referencePresent(Reference.parse("data.following_rows[0].first_value")));
        Assert.assertTrue(standardErrorMessage, piParseTree.referencePresent(Reference.parse("data.following_rows[0].following_values[1].value")));
        Assert.assertTrue(standardErrorMessage, piParseTree.referencePresent(Reference.parse("data.following_rows[0].following_values")));
        // "[3,4,5]" has only two following values, so index 2 is out of range and absent.
        Assert.assertFalse(standardErrorMessage, piParseTree.referencePresent(Reference.parse("data.following_rows[0].following_values[2].value")));
        // This path lacks the data step and also uses a name that this pattern never declares, so
        // it is absent.
        Assert.assertFalse(standardErrorMessage, piParseTree.referencePresent(Reference.parse("following_rows[0].following_columns[2].value")));
        Assert.assertFalse(standardErrorMessage, piParseTree.referencePresent(Reference.parse("following_rows[0].following_values[2].value")));
        // This pattern has no rows, so the reference is simply absent here and does not throw as
        // it does for the matrix pattern.
        Assert.assertFalse(standardErrorMessage, piParseTree.referencePresent(Reference.parse("data.rows[1].cols.i")));
        // The three following rows are "[3,4,5]", "[6,7]" and "[8,9,10,11]". first_row is not part
        // of this count.
        Assert.assertEquals(standardErrorMessage, 3, piParseTree.sizeOfReference(Reference.parse("data.following_rows")));
        // "[1,2]" has one following value; "[8,9,10,11]" has three, and the first value is always
        // counted apart.
        Assert.assertEquals(standardErrorMessage, 1, piParseTree.sizeOfReference(Reference.parse("data.first_row.following_values")));
        // "[3,4,5]" has two following values.
        Assert.assertEquals(standardErrorMessage, 2, piParseTree.sizeOfReference(Reference.parse("data.following_rows[0].following_values")));
        // "[6,7]" has one following value.
        Assert.assertEquals(standardErrorMessage, 1, piParseTree.sizeOfReference(Reference.parse("data.following_rows[1].following_values")));
        // "[8,9,10,11]" has three following values.
        Assert.assertEquals(standardErrorMessage, 3, piParseTree.sizeOfReference(Reference.parse("data.following_rows[2].following_values")));
    }

    @org.junit.Test
    public void testResolveReferenceWithIndexInSimplePredefinedParseTree() throws Exception {
        // Each statement of the block is one element of "is": three print calls, so is[3] does not
        // exist.
        PiParseTree piParseTree = ((PiParsedSymbol) parseAs("{\n\tprint(1);\n\tprint(2);\n\tprint(3);\n}", InstructionPattern.get())).getPiParseTree();
        String standardErrorMessage = Validator.errorMessage("Problem occurred in parse tree: ##0/n", piParseTree.toString());
        // sizeOfReference needs no index here, because it counts the elements of the repetition
        // itself.
        Assert.assertEquals(standardErrorMessage, 3, piParseTree.sizeOfReference(Reference.parse("is")));
        // Inside each element, i is the call text alone. The tab before it, the ";" and the
        // newline are not part of it.
        Assert.assertEquals(standardErrorMessage, "print(1)", piParseTree.resolveReference(Reference.parse("is[0].i")).toString());
        Assert.assertEquals(standardErrorMessage, "print(2)", piParseTree.resolveReference(Reference.parse("is[1].i")).toString());
        Assert.assertEquals(standardErrorMessage, "print(3)", piParseTree.resolveReference(Reference.parse("is[2].i")).toString());
        Assert.assertTrue(standardErrorMessage, piParseTree.referencePresent(Reference.parse("is[0].i")));
        Assert.assertTrue(standardErrorMessage, piParseTree.referencePresent(Reference.parse("is[1].i")));
        Assert.assertTrue(standardErrorMessage, piParseTree.referencePresent(Reference.parse("is[2].i")));
        // Presence of the last valid index, 2, is checked above, and this checks the first index
        // past the end.
        Assert.assertFalse(standardErrorMessage, piParseTree.referencePresent(Reference.parse("is[3].i")));
    }
}
