/*
 * Runs whole π programs through PiInterpreter, as a main program would, and compares what they
 * print with expected text. Each test feeds one program to run, which asserts whether it succeeded
 * and returns everything written to output so far. The output writer comes from the base class,
 * and the error writer is kept here. runAgain empties both buffers before each run, so one test
 * can check several failing programs one after another, each against only its own output and
 * message.
 */
package de.daltato.informatik.st.pegasus.pi;

import de.daltato.informatik.st.pegasus.pi.interpreter.PiInterpreter;

import java.io.StringReader;
import java.io.StringWriter;

import name.obtalix.interpreter.InterpreterOptions;

import org.junit.Assert;
import org.junit.Test;

/**
 * Runs π programs as PiMain does (interprete with a reader and writers) and checks what they
 * print; a failing program also leaves its message on the error writer.
 */
public class PiJobsTest extends AbstractPiInterpreterTest {

    /**
     * Collects the messages of failing programs; a fresh writer exists for each test.
     */
    private final StringWriter error = new StringWriter();

    private String run(String program, boolean successful) {
        // The assertion message is the error text, so an unexpected outcome shows what the
        // interpreter reported.
        boolean result = PiInterpreter.get().interprete(new StringReader(program), new InterpreterOptions(output, error)).successful();
        Assert.assertEquals(error.toString(), successful, result);
        return output.toString();
    }

    @Test
    public void literalsAndPrint() {
        // print("") adds nothing and '  ' prints two blanks, so "[", " ", "", "  ", "]" give "[
        // ]"; new_line gives the only line break, and .5 prints as ".5".
        Assert.assertEquals("0,42,-7,3.14,.5,true,false,Hello a\"b\n»x«[   ]",
                run("{ print(0) print(\",\") print(42) print(\",\") print(-7) print(\",\") print(3.14) print(\",\")\n"
                        + "print(.5) print(\",\") print(true) print(\",\") print(false) print(\",\") }\n"
                        + "print(\"Hello\"); print(' a\"b')\nnew_line\nprint(„»x«“)\nprint(\"[\"); print(\" \"); print(\"\"); print('  '); print(\"]\")", true));
    }

    @Test
    public void arithmeticAndComparisons() {
        // The expected values show integer division (7 / 2 gives 3), square_root giving a decimal
        // (4.0), 0 not in ℕ, and digit counting from the right from 0 with the sign ignored:
        // digit(4711, 2) is 7 and digit(-47, 1) is 4.
        Assert.assertEquals("20,3,1,6,7,4.0,true,false,true,true,false,4",
                run("print((2+3)*4) print(\",\") print(7 / 2) print(\",\") print(7 % 3) print(\",\") print(10 - 4)\n"
                        + "print(\",\") print(digit(4711, 2)) print(\",\") print(square_root(16)) print(\",\")\n"
                        + "print(2+5 < (2+3)*4) print(\",\") print(3 > 4) print(\",\") print(2 = 2.0) print(\",\")\n"
                        + "print(3 ∈ ℕ) print(\",\") print(0 ∈ ℕ) print(\",\") print(digit(-47, 1))", true));
    }

    @Test
    public void logic() {
        // Mixes symbol and ASCII operators: ¬(true ∧ false) is true, (true ∨ false) && !true is
        // false.
        Assert.assertEquals("true,false,true", run("print(¬(true ∧ false)) print(\",\") print((true ∨ false) && !true)\n"
                + "print(\",\") print(false || (true & true))", true));
    }

    @Test
    public void blocksIfElseAndWhileEndedByReturn() {
        // The empty block {} prints nothing; each loop prints "x" once because return ends its
        // endless while, so two loops give "xx".
        Assert.assertEquals("12yesno3xx", run("{ print(1); print(2) } {}\nif (1 < 2) print(\"yes\") else print(\"no\")\n"
                + "if (2 < 1) print(\"yes\"); else { print(\"no\") }\nif (1 < 2) print(3);\n"
                + "declare_pattern loop ≔ \"loop\" ⇒ instruction ➞ while (true) { print(\"x\") return 0 }\nloop; loop", true));
    }

    @Test
    public void variableDeclaredThenUsed() {
        // x is 42, giving 43; y is 5, giving 10.
        Assert.assertEquals("43,10", run("integer x = 42\nprint(x + 1)\ninteger y = 2 + 3\nprint(\",\") print(y * 2)", true));
    }

    @Test
    public void patternDeclaredThenUsedAndCategory() {
        // twice 21 gives 42; red prints its text because color is printable; 3 plus 4 uses a
        // pattern without a name; quad 5 is twice(twice 5) = 20; pair prints its grouped text "1,
        // 2".
        Assert.assertEquals("42,red,7,20,1, 2", run("declare_pattern twice ≔ \"twice\" <integer>:n ⇒ integer ➞ $n * 2\n"
                + "print(twice 21)\ndeclare_pattern color ⇒ printable\ndeclare_pattern red ≔ \"red\" ⇒ color\n"
                + "print(\",\") print(red)\ndeclare_pattern ≔ <integer>:a \"plus\" <integer>:b ⇒ integer, printable -> $a + $b\n"
                + "print(\",\") print(3 plus 4)\ndeclare_pattern quad ≔ \"quad\" <integer>:m ⇒ integer ➞ twice (twice $m)\n"
                + "print(\",\") print(quad 5)\ndeclare_pattern pair ≔ \"pair\" ( <integer>:a \",\" <integer>:b ):data ⇒ printable ➞ $data\n"
                + "print(\",\") print(pair 1, 2)", true));
    }

    @Test
    public void returnEvaluateParseInterpretAndRewrite() {
        // evaluate prints 7 itself; code yields a parse tree that prints as "print(8)"; once
        // prints "tick" a single time because rewrite sets $go to false.
        Assert.assertEquals("5,7,print(8),9tick", run("declare_pattern abs ≔ \"abs\" <integer>:n ⇒ integer ➞ { if ($n < 0) return 0 - $n return $n }\n"
                + "print(abs -5) print(\",\") evaluate(print(7)) print(\",\")\n"
                + "declare_pattern code ≔ \"code\" ⇒ printable ➞ parse(\"print(8)\")\nprint(code) print(\",\") interpret(\"print(9)\")\n"
                + "declare_pattern once ≔ \"once\" <boolean>:go ⇒ instruction ➞ while ($go) { print(\"tick\") rewrite($go, false) }\n"
                + "once (true)", true));
    }

    @Test
    public void presentResolveAndSizeOfOnAnInstance() {
        // count 4 5 6 has 3 elements and tally with none has 0; opt is true with its number and
        // false without; only the first output line is compared.
        Assert.assertEquals("3,0,true,false,<positive_integer label=\"n\" text=\"5\">",
                run("declare_pattern count ≔ \"count\" ⁅ <integer>:n ⁆:ns ⇒ integer ➞ size_of(ns)\nprint(count 4 5 6)\n"
                        + "declare_pattern tally ≔ \"tally\" { <integer>:n }:ns ⇒ integer ➞ size_of(ns)\nprint(\",\") print(tally)\n"
                        + "declare_pattern opt ≔ \"opt\" [ <integer>:n ] ⇒ boolean ➞ present($n)\n"
                        + "print(\",\") print(opt 5) print(\",\") print(opt)\n"
                        + "declare_pattern show ≔ \"show\" <integer>:n ⇒ instruction ➞ print(resolve($n))\nprint(\",\") show 5", true)
                        .split("\n")[0]);
    }

    @Test
    public void checkFailsWhenItsConditionIsTrueAndEndsAWhile() {
        // check(1 > 2, ...) does not fail, so "ok" prints; check(2 > 1, "boom") fails, ending the
        // while and the program before "never".
        Assert.assertEquals("ok", run("check(1 > 2, \"not raised\")\nprint(\"ok\")\nwhile (true) check(2 > 1, \"boom\")\nprint(\"never\")", false));
        Assert.assertEquals("boom\n", error.toString());
    }

    @Test
    public void errorsEndInAMessage() {
        // The first line has already printed "1" when the unreadable second line is reported.
        Assert.assertEquals("1", run("print(1)\nprint(2", false));
        Assert.assertTrue(error.toString(), error.toString().startsWith("Line 2: Could not read the program-symbol print(2"));
        // Without precedence, 1 + 2 * 3 parses two ways and is rejected before anything prints.
        Assert.assertEquals("", runAgain("print(1 + 2 * 3)").toString());
        Assert.assertTrue(error.toString(), error.toString().contains("is ambiguous"));
        // ¬ needs a truth value, but bad, declared boolean, yields 5.
        runAgain("declare_pattern bad ≔ \"bad\" ⇒ boolean ➞ 5\nprint(¬bad)");
        Assert.assertEquals("Cannot logically interpret result 5!\n", error.toString());
        runAgain("print(1 / 0)");
        Assert.assertEquals("/ by zero\n", error.toString());
        // resolve yields a parse tree, which is no condition
        runAgain("declare_pattern t ≔ \"t\" <integer>:n ⇒ instruction ➞ if (resolve($n)) print(1)\nt 5");
        Assert.assertTrue(error.toString(), error.toString().startsWith("Line 1: Could not read"));
        // Return is only allowed inside a pattern body.
        runAgain("return 1");
        Assert.assertEquals("Return statements are not allowed on top level!\n", error.toString());
    }

    private StringWriter runAgain(String program) {
        // A StringWriter keeps everything written, so without this the earlier program's text
        // would stay in both buffers.
        output.getBuffer().setLength(0);
        error.getBuffer().setLength(0);
        run(program, false);
        return output;
    }
}
