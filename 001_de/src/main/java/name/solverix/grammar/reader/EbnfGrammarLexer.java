/*
 * Turns the text of one rule part into tokens for EbnfGrammarParser, one token per call of
 * mTokens. The first character chooses the branch. Runs of blanks and both comment styles become
 * hidden tokens. Each of the ten characters in SINGLE_CHARACTER_TOKENS becomes a token whose type
 * is found by its position. Names, `<…>` tokens, quoted strings and `%` tokens are read with small
 * helpers that consume characters. Any unexpected character or early end goes to fail, which
 * throws IllegalArgumentException with the position and the whole input.
 */
package name.solverix.grammar.reader;

import org.antlr.runtime.CharStream;
import org.antlr.runtime.Lexer;
import org.antlr.runtime.Token;

/**
 * Lexer for EbnfGrammarParser; its token types are the parser's constants. Blanks (U+00A0
 * included) and comments go to the hidden channel. An invalid character throws
 * IllegalArgumentException.
 */
public class EbnfGrammarLexer extends Lexer {

    /**
     * Single-character tokens in the order of their types 16 to 25.
     */
    private static final String SINGLE_CHARACTER_TOKENS = ":|()[]{}\u2045\u2046";

    public EbnfGrammarLexer(CharStream input) {
        super(input);
    }

    @Override
    public void mTokens() {
        final int character = input.LA(1);
        // The position in the string gives the token type: for example '(' is at index 2, so it
        // becomes T__16 + 2, that is T__18.
        final int singleCharacterToken = SINGLE_CHARACTER_TOKENS.indexOf(character);
        if (isBlank(character)) {
            // A run of several blanks, such as two spaces and a tab, gives a single WS token.
            while (isBlank(input.LA(1))) {
                input.consume();
            }
            hide(EbnfGrammarParser.WS);
        } else if (singleCharacterToken >= 0) {
            input.consume();
            state.type = EbnfGrammarParser.T__16 + singleCharacterToken;
        } else if (character == '/' && input.LA(2) == '/') {
            // The newline is not consumed, so it is read as a blank by the next call.
            while (input.LA(1) != '\n' && input.LA(1) != CharStream.EOF) {
                input.consume();
            }
            hide(EbnfGrammarParser.LINE_COMMENT);
        } else if (character == '/' && input.LA(2) == '*') {
            input.consume();
            do {
                consumeOrFail();
            } while (input.LA(1) != '*' || input.LA(2) != '/');
            input.consume();
            input.consume();
            hide(EbnfGrammarParser.COMMENT);
        } else if (character == '<') {
            input.consume();
            // consumeNameCharacters fails on an empty name, so "<>" throws.
            consumeNameCharacters();
            expect('>');
            state.type = EbnfGrammarParser.TOKEN;
        } else if (character == '"' || character == '\'') {
            input.consume();
            // The string ends only at the same quote that opened it. After a backslash the next
            // character is consumed as well, so an escaped quote does not end the string; the end
            // of input fails.
            while (input.LA(1) != character) {
                if (input.LA(1) == '\\') {
                    input.consume();
                }
                consumeOrFail();
            }
            input.consume();
            state.type = EbnfGrammarParser.STRING;
        } else if (character == '%') {
            mPercentToken();
        } else if (isNameCharacter(character)) {
            consumeNameCharacters();
            state.type = EbnfGrammarParser.LABEL;
        } else {
            fail();
        }
    }

    /**
     * %[…] (a regular expression up to the first unescaped ']'), %W, %W-, %D, %C, %L, %NWS, %WS.
     */
    private void mPercentToken() {
        // Both the '%' and the character after it are consumed before any branch is chosen.
        input.consume();
        final int character = input.LA(1);
        input.consume();
        if (character == '[') {
            // The expression ends at the first unescaped ']', because brackets do not nest; a ']'
            // inside it must be escaped.
            while (input.LA(1) != ']') {
                if (input.LA(1) == '\\') {
                    input.consume();
                }
                consumeOrFail();
            }
            input.consume();
            state.type = EbnfGrammarParser.REGEXP;
        } else if (character == 'W' && input.LA(1) == '-') {
            input.consume();
            state.type = EbnfGrammarParser.T__27;
        } else if (character == 'W' && input.LA(1) == 'S') {
            input.consume();
            state.type = EbnfGrammarParser.T__32;
        } else if (character == 'W') {
            state.type = EbnfGrammarParser.T__26;
        } else if (character == 'D') {
            state.type = EbnfGrammarParser.T__28;
        } else if (character == 'C') {
            state.type = EbnfGrammarParser.T__29;
        } else if (character == 'L') {
            state.type = EbnfGrammarParser.T__30;
        } else if (character == 'N') {
            expect('W');
            expect('S');
            state.type = EbnfGrammarParser.T__31;
        } else {
            fail();
        }
    }

    private void consumeNameCharacters() {
        // At least one name character is required.
        if (!isNameCharacter(input.LA(1))) {
            fail();
        }
        while (isNameCharacter(input.LA(1))) {
            input.consume();
        }
    }

    private void consumeOrFail() {
        if (input.LA(1) == CharStream.EOF) {
            fail();
        }
        input.consume();
    }

    private void expect(int character) {
        if (input.LA(1) != character) {
            fail();
        }
        input.consume();
    }

    private void fail() {
        // The message names the next character, or "end" at the end of input, and quotes the whole
        // input string.
        throw new IllegalArgumentException("Unexpected "
                + (input.LA(1) == CharStream.EOF ? "end" : "character '" + (char) input.LA(1) + "'")
                + " at position " + input.index() + " of the rule part " + input.substring(0, input.size() - 1));
    }

    private void hide(int type) {
        state.type = type;
        // Hidden tokens reach the token stream but are not seen by the parser's rules.
        state.channel = Token.HIDDEN_CHANNEL;
    }

    private static boolean isBlank(int character) {
        // Character.isWhitespace is false for the non-breaking space U+00A0, so it is added here
        // by hand.
        return character != CharStream.EOF && (Character.isWhitespace(character) || character == '\u00A0');
    }

    private static boolean isNameCharacter(int character) {
        return character != CharStream.EOF
                && (Character.isLetterOrDigit(character) || character == '_' || character == '-');
    }
}
