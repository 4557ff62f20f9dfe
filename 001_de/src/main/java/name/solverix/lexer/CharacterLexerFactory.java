package name.solverix.lexer;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;

import name.solverix.grammar.symbols.TerminalSymbol;
import name.solverix.lexer.tokens.SimpleToken;

/**
 * Lexers that make one token per character, whitespace included; the terminal symbol of a token
 * is the one of its character.
 */
public class CharacterLexerFactory implements LexerFactory {

	@Override
	public Lexer newLexerInstance(final Reader reader) {
		return () -> {
			try {
				final int character = reader.read();
				return character < 0 ? null
						: new SimpleToken(new TerminalSymbol(character), String.valueOf((char) character));
			} catch (final IOException exception) {
				throw new UncheckedIOException(exception);
			}
		};
	}
}
