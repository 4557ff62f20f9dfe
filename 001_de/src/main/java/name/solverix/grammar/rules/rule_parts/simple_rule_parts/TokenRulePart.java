/*
 * Leaf rule part that refers to another grammar symbol by name, printed as <name>. Unlike the
 * pattern parts, it resolves against the grammar at conversion time and so can fail, throwing
 * InvalidGrammarException when the name is unknown. Equality and hashing add the name to the
 * class-based comparison from BasicRulePart.
 */
package name.solverix.grammar.rules.rule_parts.simple_rule_parts;

import java.util.Collections;
import java.util.List;

import name.solverix.grammar.EbnfGrammar;
import name.solverix.grammar.InvalidGrammarException;
import name.solverix.grammar.symbols.NonTerminalSymbol;
import name.solverix.grammar.symbols.Symbol;
import name.solverix.lexer.LexerFactory;
import name.obtalix.debug.Validator;

/**
 * Abstract representation of a Nonterminal, i.e. the left hand side of a Clause
 */
public class TokenRulePart extends BasicRulePart {

    /**
     * May be null; equals, hashCode and toString all tolerate that, and toString prints "<null>".
     */
    private final String name;

    public TokenRulePart(final String name) {
        this.name = name;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // The base check already returns false for null or for a different runtime class, so the
        // cast below cannot fail.
        if (!super.equals(obj)) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        TokenRulePart other = (TokenRulePart) obj;
        // Null-aware comparison: two parts with null names are equal, and null never equals a
        // non-null name.
        if (name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!name.equals(other.name)) {
            return false;
        }
        return true;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // Combines the class hash with the name hash as 31 * classHash + nameHash, using 0 for a
        // null name, so parts that are equal by the rules above hash alike.
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder().append("<").append(name).append(">").toString();
    }

    @Override
    public List<Symbol> toSymbolList(final EbnfGrammar grammar, final LexerFactory lexerFactory)
            throws InvalidGrammarException {
        // The name must already be a known nonterminal in the grammar; a null result is reported
        // as an invalid token, with the part's pretty-printed form in the message.
        final NonTerminalSymbol nonTerminalSymbol = grammar.lookupSymbol(name);
        if (nonTerminalSymbol == null) {
            throw new InvalidGrammarException(Validator.errorMessage("Invalid Token: ##0", prettyPrint()));
        }
        return Collections.singletonList(nonTerminalSymbol);
    }

    @Override
    public boolean usesLexerTokenRulePart() {
        // False because this part resolves to a grammar nonterminal rather than a lexer pattern;
        // every other basic part in this package returns true.
        return false;
    }

}
