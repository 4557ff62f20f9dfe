/*
 * Turns a token stream of EBNF notation into a tree of RulePart objects by recursive descent on
 * the ANTLR 3 runtime Parser. There is one method per grammar rule, and each picks its branch from
 * the next token type through input.LA(1). The public entry points singleEbnfRule and
 * singleRulePart push a whitespace-switch frame and descend through rulePart, orRulePart,
 * sequenceRulePart, unaryRulePart and primaryRulePart, down to bracketRulePart or basicRulePart
 * and its token leaves. They then demand EOF. ControlSwitches_stack is the state these methods
 * share: bracket groups push a copy of the enclosing switch, the control keywords overwrite it,
 * and sequence and repetition parts read it when they are built. A mismatch or an unexpected token
 * raises a RecognitionException that reaches the caller without recovery, and finally blocks keep
 * the frame stack balanced.
 */
package name.solverix.grammar.reader;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import name.solverix.grammar.rules.EbnfRule;
import name.solverix.grammar.rules.rule_parts.AtLeastOneRulePart;
import name.solverix.grammar.rules.rule_parts.LabeledRulePart;
import name.solverix.grammar.rules.rule_parts.OptionalRulePart;
import name.solverix.grammar.rules.rule_parts.OrRulePart;
import name.solverix.grammar.rules.rule_parts.RulePart;
import name.solverix.grammar.rules.rule_parts.SequenceRulePart;
import name.solverix.grammar.rules.rule_parts.ZeroOrMoreRulePart;
import name.solverix.grammar.rules.rule_parts.simple_rule_parts.CharacterTokenRulePart;
import name.solverix.grammar.rules.rule_parts.simple_rule_parts.DigitTokenRulePart;
import name.solverix.grammar.rules.rule_parts.simple_rule_parts.LetterTokenRulePart;
import name.solverix.grammar.rules.rule_parts.simple_rule_parts.NoWhitespaceTokenRulePart;
import name.solverix.grammar.rules.rule_parts.simple_rule_parts.RegularExpressionRulePart;
import name.solverix.grammar.rules.rule_parts.simple_rule_parts.SimpleSequenceRulePart;
import name.solverix.grammar.rules.rule_parts.simple_rule_parts.StringRulePart;
import name.solverix.grammar.rules.rule_parts.simple_rule_parts.TokenRulePart;
import name.solverix.grammar.rules.rule_parts.simple_rule_parts.WhitespaceTokenRulePart;
import name.solverix.grammar.symbols.NonTerminalSymbol;
import name.solverix.grammar.symbols.Symbol;

import org.antlr.runtime.BitSet;
import org.antlr.runtime.IntStream;
import org.antlr.runtime.MismatchedTokenException;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.Parser;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenStream;

/**
 * Extends the ANTLR runtime Parser, which supplies the input stream, the shared state and the
 * match and pushFollow calls used by every rule method below.
 */
public class EbnfGrammarParser extends Parser {
    /**
     * Indexed by token type: entry n names type n, so the quoted entries from index 16 up give the
     * literal text of keyword types 16 to 32. For example, index 17 is '|' and index 31 is '%NWS'.
     * Indices 0 to 3 are the runtime's reserved types.
     */
    public static final String[] tokenNames = new String[] {
        "<invalid>", "<EOR>", "<DOWN>", "<UP>", "TOKEN", "LABEL", "REGEXP", "STRING", "ESCAPE", "UNICODE_ESCAPE", "OCTAL_ESCAPE", "HEX_DIGIT", "CHAR", "WS", "COMMENT", "LINE_COMMENT", "':'", "'|'", "'('", "')'", "'['", "']'", "'{'", "'}'", "'\\u2045'", "'\\u2046'", "'%W'", "'%W-'", "'%D'", "'%C'", "'%L'", "'%NWS'", "'%WS'"
    };

    /**
     * Token type constants. Each T__n is the keyword whose text is tokenNames[n], for example
     * T__16 is ':' and T__18 is '('. The rule methods compare lookahead against the bare numbers
     * rather than these names.
     */
    public static final int T__28 = 28;
    public static final int T__23 = 23;
    public static final int T__20 = 20;
    public static final int WS = 13;
    public static final int CHAR = 12;
    public static final int STRING = 7;
    public static final int T__21 = 21;
    public static final int REGEXP = 6;
    public static final int COMMENT = 14;
    public static final int LABEL = 5;
    public static final int T__19 = 19;
    public static final int OCTAL_ESCAPE = 10;
    public static final int LINE_COMMENT = 15;
    public static final int T__22 = 22;
    public static final int T__29 = 29;
    public static final int UNICODE_ESCAPE = 9;
    public static final int T__30 = 30;
    public static final int TOKEN = 4;
    public static final int T__17 = 17;
    public static final int T__31 = 31;
    /**
     * The runtime's end-of-input type. The entry points match it last, and sequenceRulePart treats
     * it as a place where an empty part belongs.
     */
    public static final int EOF = -1;
    public static final int T__27 = 27;
    public static final int T__32 = 32;
    public static final int T__16 = 16;
    public static final int ESCAPE = 8;
    public static final int T__24 = 24;
    public static final int T__26 = 26;
    public static final int T__25 = 25;
    public static final int HEX_DIGIT = 11;
    public static final int T__18 = 18;

    /**
     * Seeds whiteSpacesInSequences in the outermost frame of each entry-point call. It is true
     * unless the boolean constructor sets it to false, and bracket groups inherit it unless a
     * control keyword overrides it.
     */
    private boolean insertWhiteSpacesByDefault = true;
    

    /**
     * One frame of the whitespace switch. A frame lives for exactly one singleEbnfRule,
     * singleRulePart or bracketRulePart call. Its flag is passed into each SequenceRulePart,
     * ZeroOrMoreRulePart and AtLeastOneRulePart built while it is on top.
     */
    protected static class ControlSwitches_scope {
        boolean whiteSpacesInSequences;
    }
    
    
    /**
     * Raw java.util.Stack of ControlSwitches_scope frames, so readers cast peek() back. Its depth
     * equals the number of open entry-point and bracket calls. Calling rulePart or bracketRulePart
     * directly, with no frame pushed, fails once peek throws EmptyStackException or
     * bracketRulePart asks elementAt for index -1.
     */
    protected Stack ControlSwitches_stack = new Stack();

         
    /**
     * Starts from a fresh RecognizerSharedState, so the follow stack begins empty and whitespace
     * insertion keeps its default of true.
     */
    public EbnfGrammarParser(TokenStream input) {
        this(input, new RecognizerSharedState());
    }
    /**
     * Uses the supplied state as given; insertWhiteSpacesByDefault keeps its initializer value of
     * true.
     */
    public EbnfGrammarParser(TokenStream input, RecognizerSharedState state) {
        super(input, state);
         
    }
    

    /**
     * The runtime builds its error messages from this table, so a type shows up as, say, '|'
     * instead of 17.
     */
    public String[] getTokenNames() { return EbnfGrammarParser.tokenNames; }
    public String getGrammarFileName() { return "/Users/developer/Documents/workspace pegasus/utilities/src/name/example/grammar/reader/EbnfGrammar.g"; }

    /**
     * By default the runtime tries to drop an unexpected token or pretend a missing one was
     * present, then carries on. Throwing MismatchedTokenException instead ends the parse at the
     * first wrong token, and every rule method rethrows it unchanged.
     */
    @Override
    protected Object recoverFromMismatchedToken(IntStream input, int ttype, BitSet follow) throws RecognitionException {
        throw new MismatchedTokenException(ttype, input);
    }



    /**
     * Chains to the one-argument constructor first, so the field initializer has already run and
     * this assignment is the value both entry points use to seed their frame.
     */
    public EbnfGrammarParser(TokenStream tokenStream, boolean insertWhitespacesByDefault) {
        this(tokenStream);
        this.insertWhiteSpacesByDefault = insertWhitespacesByDefault;
    }



    // $ANTLR start "singleEbnfRule"
    public final EbnfRule singleEbnfRule() throws RecognitionException {
        // Pushes the bottom frame before any token is read. The finally block pops it whether the
        // parse succeeds or throws, so a failed call leaves the stack as it found it.
        ControlSwitches_stack.push(new ControlSwitches_scope());
        EbnfRule result =  null;


        RulePart part =  null;



            ((ControlSwitches_scope)ControlSwitches_stack.peek()).whiteSpacesInSequences = insertWhiteSpacesByDefault;

        // The expected input is TOKEN ':' rulePart EOF: a name token, a colon, the right-hand
        // side, and nothing after it.
        try {
            {
            // The TOKEN's text is not stored; the rule's left-hand symbol is created below
            // instead.
            match(input,TOKEN,FOLLOW_TOKEN_in_singleEbnfRule72); 

            // Type 16 is ':' in tokenNames.
            match(input,16,FOLLOW_16_in_singleEbnfRule74); 

            // pushFollow records the follow set for the sub-rule, and state._fsp-- drops that
            // entry once the sub-rule returns. The same pair wraps every sub-rule call in this
            // class.
            pushFollow(FOLLOW_rulePart_in_singleEbnfRule76);
            part=rulePart();

            state._fsp--;


            // Matching EOF rejects trailing input, such as a second rule after the first, through
            // the MismatchedTokenException thrown by the override above.
            match(input,EOF,FOLLOW_EOF_in_singleEbnfRule78); 


                // The left-hand side is a new non-terminal from the Symbol factory, not a lookup
                // by the matched token's text.
                NonTerminalSymbol newSymbol = Symbol.newNonTerminalSymbol();
                result = new EbnfRule(newSymbol, part);
                
                
            }

        }
        catch (RecognitionException e) {
            // Nothing is reported or recovered here; the exception propagates to the caller after
            // the finally block has popped the frame.
            throw e;
        }
        finally {
            ControlSwitches_stack.pop();
        }
        return result;
    }
    // $ANTLR end "singleEbnfRule"


    // $ANTLR start "singleRulePart"
    public final RulePart singleRulePart() throws RecognitionException {
        // Same frame handling as singleEbnfRule, but the input is a bare right-hand side with no
        // leading TOKEN ':'.
        ControlSwitches_stack.push(new ControlSwitches_scope());
        RulePart result =  null;


        RulePart part =  null;



            ((ControlSwitches_scope)ControlSwitches_stack.peek()).whiteSpacesInSequences = insertWhiteSpacesByDefault;

        try {
            {
            pushFollow(FOLLOW_rulePart_in_singleRulePart108);
            part=rulePart();

            state._fsp--;


            // Empty input is accepted. sequenceRulePart sees EOF and returns an empty
            // SimpleSequenceRulePart, orRulePart finds no '|', and this match of EOF succeeds.
            match(input,EOF,FOLLOW_EOF_in_singleRulePart110); 

            result = part;
            }

        }
        catch (RecognitionException e) {
            throw e;
        }
        finally {
            ControlSwitches_stack.pop();
        }
        return result;
    }
    // $ANTLR end "singleRulePart"


    // $ANTLR start "rulePart"
    public final RulePart rulePart() throws RecognitionException {
        // Only forwards to orRulePart. The entry points and every bracket kind enter their content
        // here, so '|' has the lowest precedence, below sequencing and labels.
        RulePart result =  null;


        RulePart part =  null;


        try {
            {
            pushFollow(FOLLOW_orRulePart_in_rulePart127);
            part=orRulePart();

            state._fsp--;


            result = part;
            }

        }
        catch (RecognitionException e) {
            throw e;
        }
        finally {
        }
        return result;
    }
    // $ANTLR end "rulePart"


    // $ANTLR start "orRulePart"
    public final RulePart orRulePart() throws RecognitionException {
        // Returns the first sequence unchanged when no '|' follows; otherwise it returns an
        // OrRulePart over all alternatives in source order.
        RulePart result =  null;


        RulePart first =  null;

        RulePart current =  null;



            // Holds every alternative, including the first, which is added even when it later
            // turns out to be the only one.
            List<RulePart> ruleParts = new ArrayList<RulePart>();

        try {
            {
            pushFollow(FOLLOW_sequenceRulePart_in_orRulePart154);
            first=sequenceRulePart();

            state._fsp--;


            result = first;
            ruleParts.add(first);

            // Counts alternatives after the first. For 'a | b | c' the loop runs twice, so cnt1
            // ends at 2 and the list holds three parts.
            int cnt1=0;
            loop1:
            do {
                int alt1=2;
                int LA1_0 = input.LA(1);

                // Type 17 is '|'. Any other lookahead, including EOF or a closing bracket, ends
                // the loop and leaves the caller to match what comes next.
                if ( (LA1_0==17) ) {
                    alt1=1;
                }


                switch (alt1) {
                case 1 :
                    {
                    match(input,17,FOLLOW_17_in_orRulePart164); 

                    pushFollow(FOLLOW_sequenceRulePart_in_orRulePart168);
                    // An alternative may be empty. For example, 'a |' followed by ')' gives an
                    // OrRulePart whose second element is an empty SimpleSequenceRulePart.
                    current=sequenceRulePart();

                    state._fsp--;


                    ruleParts.add(current);
                    cnt1++;

                    }
                    break;

                default :
                    break loop1;
                }
            } while (true);


            // a single alternative is returned without an OrRulePart around it
            if ( cnt1 >= 1 ) {
                result = new OrRulePart(ruleParts);
            }
            }

        }
        catch (RecognitionException e) {
            throw e;
        }
        finally {
        }
        return result;
    }
    // $ANTLR end "orRulePart"


    // $ANTLR start "sequenceRulePart"
    public final RulePart sequenceRulePart() throws RecognitionException {
        RulePart result =  null;


        RulePart first =  null;

        RulePart current =  null;

        RulePart empty =  null;




            // Collects the parts of one alternative in source order; it is only wrapped when there
            // are two or more.
            List<RulePart> ruleParts = new ArrayList<RulePart>();

        try {
            // One token of lookahead chooses between parsing parts and producing an empty
            // sequence.
            int alt3=2;
            int LA3_0 = input.LA(1);

            // The start set of unaryRulePart: TOKEN, REGEXP and STRING (types 6 and 7), the
            // opening brackets 18, 20, 22 and 24, and keywords 26 to 32. Keywords 31 and 32 are
            // the control switches that must come before a bracket.
            if ( (LA3_0==TOKEN||(LA3_0 >= REGEXP && LA3_0 <= STRING)||LA3_0==18||LA3_0==20||LA3_0==22||LA3_0==24||(LA3_0 >= 26 && LA3_0 <= 32)) ) {
                alt3=1;
            }
            else if ( (LA3_0==EOF||LA3_0==17||LA3_0==19||LA3_0==21||LA3_0==23||LA3_0==25) ) {
                alt3=2;
            }
            else {
                // Any other token where an alternative should begin, such as a LABEL or a stray
                // ':', is a syntax error.
                NoViableAltException nvae =
                    new NoViableAltException("", 5, 0, input);

                throw nvae;
            }
            switch (alt3) {
                case 1 :
                    {
                    pushFollow(FOLLOW_unaryRulePart_in_sequenceRulePart204);
                    first=unaryRulePart();

                    state._fsp--;


                    result = first;
                    ruleParts.add(first);

                    // Counts parts after the first. 'a b c' ends with cnt2 = 2 and a list of
                    // three, while a lone 'a' leaves cnt2 at 0.
                    int cnt2=0;
                    loop2:
                    do {
                        int alt2=2;
                        int LA2_0 = input.LA(1);

                        // Uses the same start set as the first test, so the loop takes every
                        // consecutive part and stops at the first token that cannot begin one.
                        if ( (LA2_0==TOKEN||(LA2_0 >= REGEXP && LA2_0 <= STRING)||LA2_0==18||LA2_0==20||LA2_0==22||LA2_0==24||(LA2_0 >= 26 && LA2_0 <= 32)) ) {
                            alt2=1;
                        }


                        switch (alt2) {
                        case 1 :
                            {
                            pushFollow(FOLLOW_unaryRulePart_in_sequenceRulePart217);
                            current=unaryRulePart();

                            state._fsp--;


                            ruleParts.add(current);
                            cnt2++;

                            }
                            break;

                        default :
                            break loop2;
                        }
                    } while (true);


                    // a single part is returned without a SequenceRulePart around it
                    if ( cnt2 >= 1 ) {
                        // The flag comes from the innermost frame when the sequence ends. Inside a
                        // group marked '%NWS' it is false, whatever insertWhiteSpacesByDefault
                        // says.
                        result = new SequenceRulePart(ruleParts, ((ControlSwitches_scope)ControlSwitches_stack.peek()).whiteSpacesInSequences);
                    }
                    }
                    break;
                case 2 :
                    {
                    pushFollow(FOLLOW_emptyRulePart_in_sequenceRulePart234);
                    empty=emptyRulePart();

                    state._fsp--;


                    result = empty;
                    }
                    break;

            }
        }
        catch (RecognitionException e) {
            throw e;
        }
        finally {
        }
        return result;
    }
    // $ANTLR end "sequenceRulePart"


    // $ANTLR start "emptyRulePart"
    public final RulePart emptyRulePart() throws RecognitionException {
        // Consumes no token. A new argument-less SimpleSequenceRulePart is what this parser puts
        // in the tree for each empty spot.
        RulePart result =  null;



            result = new SimpleSequenceRulePart();

        return result;
    }
    // $ANTLR end "emptyRulePart"


    // $ANTLR start "unaryRulePart"
    public final RulePart unaryRulePart() throws RecognitionException {
        // Parses one primary and then an optional ':' LABEL suffix that wraps it.
        RulePart result =  null;


        Token LABEL1=null;
        RulePart primaryPart =  null;


        try {
            {
            pushFollow(FOLLOW_primaryRulePart_in_unaryRulePart271);
            primaryPart=primaryRulePart();

            state._fsp--;


            result = primaryPart;

            // A ':' right after a primary always starts a label here. It must be followed by a
            // LABEL token, or the match below throws MismatchedTokenException.
            int alt4=2;
            int LA4_0 = input.LA(1);

            if ( (LA4_0==16) ) {
                alt4=1;
            }
            switch (alt4) {
                case 1 :
                    {
                    match(input,16,FOLLOW_16_in_unaryRulePart279); 

                    LABEL1=(Token)match(input,LABEL,FOLLOW_LABEL_in_unaryRulePart281); 

                    // For example, a STRING part, then ':' and a LABEL, becomes a LabeledRulePart
                    // holding the StringRulePart and the label text exactly as the token carries
                    // it.
                    result = new LabeledRulePart(primaryPart, (LABEL1!=null?LABEL1.getText():null));
                    }
                    break;

            }

            }

        }
        catch (RecognitionException e) {
            throw e;
        }
        finally {
        }
        return result;
    }
    // $ANTLR end "unaryRulePart"


    // $ANTLR start "primaryRulePart"
    public final RulePart primaryRulePart() throws RecognitionException {
        RulePart result =  null;


        RulePart primary =  null;


        try {
            int alt5=2;
            int LA5_0 = input.LA(1);

            // Opening brackets and the control keywords 31 and 32 go to bracketRulePart, because a
            // control keyword is only allowed just before a bracket.
            if ( (LA5_0==18||LA5_0==20||LA5_0==22||LA5_0==24||(LA5_0 >= 31 && LA5_0 <= 32)) ) {
                alt5=1;
            }
            else if ( (LA5_0==TOKEN||(LA5_0 >= REGEXP && LA5_0 <= STRING)||(LA5_0 >= 26 && LA5_0 <= 30)) ) {
                alt5=2;
            }
            else {
                NoViableAltException nvae =
                    new NoViableAltException("", 7, 0, input);

                throw nvae;
            }
            switch (alt5) {
                case 1 :
                    {
                    pushFollow(FOLLOW_bracketRulePart_in_primaryRulePart311);
                    primary=bracketRulePart();

                    state._fsp--;


                    }
                    break;
                case 2 :
                    {
                    pushFollow(FOLLOW_basicRulePart_in_primaryRulePart318);
                    primary=basicRulePart();

                    state._fsp--;


                    }
                    break;

            }
        }
        catch (RecognitionException e) {
            throw e;
        }
        finally {
        }

        // primary is set whenever control gets here, because the branch choice above either
        // assigns it or throws.
        result = primary;

        return result;
    }
    // $ANTLR end "primaryRulePart"


    // $ANTLR start "bracketRulePart"
    public final RulePart bracketRulePart() throws RecognitionException {
        // Pushes a frame for this group, so a control keyword in front of it changes the switch
        // for this group and its contents only. The finally block pops it, which restores the
        // outer value for parts after the group.
        ControlSwitches_stack.push(new ControlSwitches_scope());
        RulePart result =  null;


        RulePart primary =  null;



            // inherit the whitespace switch of the enclosing scope
            ((ControlSwitches_scope)ControlSwitches_stack.peek()).whiteSpacesInSequences = ((ControlSwitches_scope)ControlSwitches_stack.elementAt(ControlSwitches_stack.size()-1-1)).whiteSpacesInSequences;

        try {
            {
            // The control keyword is optional and comes before the opening bracket, as in '%NWS'
            // followed by '{'. control writes into this group's frame.
            int alt6=2;
            int LA6_0 = input.LA(1);

            // Types 31 and 32 are '%NWS' and '%WS'.
            if ( ((LA6_0 >= 31 && LA6_0 <= 32)) ) {
                alt6=1;
            }
            switch (alt6) {
                case 1 :
                    {
                    pushFollow(FOLLOW_control_in_bracketRulePart348);
                    control();

                    state._fsp--;


                    }
                    break;

            }


            int alt7=4;
            switch ( input.LA(1) ) {
            case 18:
                {
                alt7=1;
                }
                break;
            case 20:
                {
                alt7=2;
                }
                break;
            case 22:
                {
                alt7=3;
                }
                break;
            case 24:
                {
                alt7=4;
                }
                break;
            default:
                NoViableAltException nvae =
                    new NoViableAltException("", 9, 0, input);

                throw nvae;
            }

            switch (alt7) {
                case 1 :
                    {
                    pushFollow(FOLLOW_simpleBracketRulePart_in_bracketRulePart357);
                    // A plain group adds no node of its own. Its frame still governs the sequences
                    // and repetitions parsed inside it.
                    primary=simpleBracketRulePart();

                    state._fsp--;


                    }
                    break;
                case 2 :
                    {
                    pushFollow(FOLLOW_optionalRulePart_in_bracketRulePart365);
                    primary=optionalRulePart();

                    state._fsp--;


                    }
                    break;
                case 3 :
                    {
                    pushFollow(FOLLOW_zeroOrMoreRulePart_in_bracketRulePart373);
                    primary=zeroOrMoreRulePart();

                    state._fsp--;


                    }
                    break;
                case 4 :
                    {
                    pushFollow(FOLLOW_atLeastOneRulePart_in_bracketRulePart381);
                    primary=atLeastOneRulePart();

                    state._fsp--;


                    }
                    break;

            }


            }

        }
        catch (RecognitionException e) {
            throw e;
        }
        finally {
            ControlSwitches_stack.pop();
        }

        // Assigned after the finally block has popped the frame; every node that needed the
        // frame's flag was built before that.
        result = primary;

        return result;
    }
    // $ANTLR end "bracketRulePart"


    // $ANTLR start "simpleBracketRulePart"
    public final RulePart simpleBracketRulePart() throws RecognitionException {
        RulePart result =  null;


        RulePart inner =  null;


        try {
            {
            // Type 18 '(', then rulePart, then 19 ')'. Alternatives are allowed inside, as in '(a
            // | b)', and the inner result is returned unwrapped.
            match(input,18,FOLLOW_18_in_simpleBracketRulePart404); 

            pushFollow(FOLLOW_rulePart_in_simpleBracketRulePart406);
            inner=rulePart();

            state._fsp--;


            match(input,19,FOLLOW_19_in_simpleBracketRulePart408); 

            result = inner;
            }

        }
        catch (RecognitionException e) {
            throw e;
        }
        finally {
        }
        return result;
    }
    // $ANTLR end "simpleBracketRulePart"


    // $ANTLR start "optionalRulePart"
    public final RulePart optionalRulePart() throws RecognitionException {
        RulePart result =  null;


        RulePart inner =  null;


        try {
            {
            // '[' and ']' wrap their content in an OptionalRulePart. Unlike the two repetitions,
            // it takes no whitespace flag.
            match(input,20,FOLLOW_20_in_optionalRulePart430); 

            pushFollow(FOLLOW_rulePart_in_optionalRulePart432);
            inner=rulePart();

            state._fsp--;


            match(input,21,FOLLOW_21_in_optionalRulePart434); 

            result = new OptionalRulePart(inner);
            }

        }
        catch (RecognitionException e) {
            throw e;
        }
        finally {
        }
        return result;
    }
    // $ANTLR end "optionalRulePart"


    // $ANTLR start "zeroOrMoreRulePart"
    public final RulePart zeroOrMoreRulePart() throws RecognitionException {
        RulePart result =  null;


        RulePart inner =  null;


        try {
            {
            // Types 22 and 23 are '{' and '}'.
            match(input,22,FOLLOW_22_in_zeroOrMoreRulePart454); 

            pushFollow(FOLLOW_rulePart_in_zeroOrMoreRulePart456);
            inner=rulePart();

            state._fsp--;


            match(input,23,FOLLOW_23_in_zeroOrMoreRulePart458); 

            // The flag is read after the closing brace is matched, still from the frame
            // bracketRulePart pushed for this group. '%NWS' before the brace therefore gives
            // false.
            result = new ZeroOrMoreRulePart(inner, ((ControlSwitches_scope)ControlSwitches_stack.peek()).whiteSpacesInSequences);
            }

        }
        catch (RecognitionException e) {
            throw e;
        }
        finally {
        }
        return result;
    }
    // $ANTLR end "zeroOrMoreRulePart"


    // $ANTLR start "atLeastOneRulePart"
    public final RulePart atLeastOneRulePart() throws RecognitionException {
        RulePart result =  null;


        RulePart inner =  null;


        try {
            {
            match(input,24,FOLLOW_24_in_atLeastOneRulePart483); 

            pushFollow(FOLLOW_rulePart_in_atLeastOneRulePart487);
            inner=rulePart();

            state._fsp--;


            match(input,25,FOLLOW_25_in_atLeastOneRulePart489); 

            // Reads the same group frame as zeroOrMoreRulePart, so a control keyword before the
            // opening delimiter sets this flag too.
            result = new AtLeastOneRulePart(inner, ((ControlSwitches_scope)ControlSwitches_stack.peek()).whiteSpacesInSequences);
            }

        }
        catch (RecognitionException e) {
            throw e;
        }
        finally {
        }
        return result;
    }
    // $ANTLR end "atLeastOneRulePart"


    // $ANTLR start "basicRulePart"
    public final RulePart basicRulePart() throws RecognitionException {
        RulePart result =  null;


        RulePart basic =  null;


        try {
            int alt8=8;
            // Maps each leaf type to its method: TOKEN, STRING, 30 '%L', 28 '%D', 26 '%W', 27
            // '%W-', 29 '%C' and REGEXP. The order of the cases only numbers the branches.
            switch ( input.LA(1) ) {
            case TOKEN:
                {
                alt8=1;
                }
                break;
            case STRING:
                {
                alt8=2;
                }
                break;
            case 30:
                {
                alt8=3;
                }
                break;
            case 28:
                {
                alt8=4;
                }
                break;
            case 26:
                {
                alt8=5;
                }
                break;
            case 27:
                {
                alt8=6;
                }
                break;
            case 29:
                {
                alt8=7;
                }
                break;
            case REGEXP:
                {
                alt8=8;
                }
                break;
            default:
                // primaryRulePart admits exactly these types, so this is reached only when
                // basicRulePart is called directly on another token.
                NoViableAltException nvae =
                    new NoViableAltException("", 10, 0, input);

                throw nvae;
            }

            switch (alt8) {
                case 1 :
                    {
                    pushFollow(FOLLOW_tokenRulePart_in_basicRulePart513);
                    basic=tokenRulePart();

                    state._fsp--;


                    }
                    break;
                case 2 :
                    {
                    pushFollow(FOLLOW_stringRulePart_in_basicRulePart520);
                    basic=stringRulePart();

                    state._fsp--;


                    }
                    break;
                case 3 :
                    {
                    pushFollow(FOLLOW_letterToken_in_basicRulePart529);
                    basic=letterToken();

                    state._fsp--;


                    }
                    break;
                case 4 :
                    {
                    pushFollow(FOLLOW_digitToken_in_basicRulePart536);
                    basic=digitToken();

                    state._fsp--;


                    }
                    break;
                case 5 :
                    {
                    pushFollow(FOLLOW_whitespaceToken_in_basicRulePart543);
                    basic=whitespaceToken();

                    state._fsp--;


                    }
                    break;
                case 6 :
                    {
                    pushFollow(FOLLOW_noWhitespaceToken_in_basicRulePart550);
                    basic=noWhitespaceToken();

                    state._fsp--;


                    }
                    break;
                case 7 :
                    {
                    pushFollow(FOLLOW_characterToken_in_basicRulePart557);
                    basic=characterToken();

                    state._fsp--;


                    }
                    break;
                case 8 :
                    {
                    pushFollow(FOLLOW_regularExpressionRulePart_in_basicRulePart564);
                    basic=regularExpressionRulePart();

                    state._fsp--;


                    }
                    break;

            }
        }
        catch (RecognitionException e) {
            throw e;
        }
        finally {
        }

        result = basic;

        return result;
    }
    // $ANTLR end "basicRulePart"


    // $ANTLR start "tokenRulePart"
    public final RulePart tokenRulePart() throws RecognitionException {
        RulePart result =  null;


        Token TOKEN2=null;

        try {
            {
            TOKEN2=(Token)match(input,TOKEN,FOLLOW_TOKEN_in_tokenRulePart580); 

            // Drops the first and last characters of the token text, so a 6-character text yields
            // the 4 at indices 1 to 4. A text shorter than 2 characters makes substring throw
            // StringIndexOutOfBoundsException.
            result = new TokenRulePart((TOKEN2!=null?TOKEN2.getText():null).substring(1, (TOKEN2!=null?TOKEN2.getText():null).length()-1));
            }

        }
        catch (RecognitionException e) {
            throw e;
        }
        finally {
        }
        return result;
    }
    // $ANTLR end "tokenRulePart"


    // $ANTLR start "stringRulePart"
    public final RulePart stringRulePart() throws RecognitionException {
        RulePart result =  null;


        String string3 =null;


        try {
            {
            pushFollow(FOLLOW_string_in_stringRulePart599);
            // string() has already removed the delimiters; the remaining text is stored in the
            // StringRulePart unchanged.
            string3=string();

            state._fsp--;


            result = new StringRulePart(string3);
            }

        }
        catch (RecognitionException e) {
            throw e;
        }
        finally {
        }
        return result;
    }
    // $ANTLR end "stringRulePart"


    // $ANTLR start "regularExpressionRulePart"
    public final RulePart regularExpressionRulePart() throws RecognitionException {
        RulePart result =  null;


        Token REGEXP4=null;

        try {
            {
            REGEXP4=(Token)match(input,REGEXP,FOLLOW_REGEXP_in_regularExpressionRulePart617); 

            // Removes only the first character, so a 5-character text keeps indices 1 to 4. Unlike
            // TOKEN and STRING, nothing is cut from the end.
            result = new RegularExpressionRulePart((REGEXP4!=null?REGEXP4.getText():null).substring(1));
            }

        }
        catch (RecognitionException e) {
            throw e;
        }
        finally {
        }
        return result;
    }
    // $ANTLR end "regularExpressionRulePart"


    // $ANTLR start "whitespaceToken"
    public final RulePart whitespaceToken() throws RecognitionException {
        RulePart result =  null;


        try {
            {
            // Type 26 is '%W'. Like the next four keyword leaves, it yields a new part built with
            // no arguments.
            match(input,26,FOLLOW_26_in_whitespaceToken641); 

            result = new WhitespaceTokenRulePart();
            }

        }
        catch (RecognitionException e) {
            throw e;
        }
        finally {
        }
        return result;
    }
    // $ANTLR end "whitespaceToken"


    // $ANTLR start "noWhitespaceToken"
    public final RulePart noWhitespaceToken() throws RecognitionException {
        RulePart result =  null;


        try {
            {
            // Type 27 is '%W-'.
            match(input,27,FOLLOW_27_in_noWhitespaceToken661); 

            result = new NoWhitespaceTokenRulePart();
            }

        }
        catch (RecognitionException e) {
            throw e;
        }
        finally {
        }
        return result;
    }
    // $ANTLR end "noWhitespaceToken"


    // $ANTLR start "digitToken"
    public final RulePart digitToken() throws RecognitionException {
        RulePart result =  null;


        try {
            {
            // Type 28 is '%D'.
            match(input,28,FOLLOW_28_in_digitToken681); 

            result = new DigitTokenRulePart();
            }

        }
        catch (RecognitionException e) {
            throw e;
        }
        finally {
        }
        return result;
    }
    // $ANTLR end "digitToken"


    // $ANTLR start "characterToken"
    public final RulePart characterToken() throws RecognitionException {
        RulePart result =  null;


        try {
            {
            // Type 29 is '%C'.
            match(input,29,FOLLOW_29_in_characterToken701); 

            result = new CharacterTokenRulePart();
            }

        }
        catch (RecognitionException e) {
            throw e;
        }
        finally {
        }
        return result;
    }
    // $ANTLR end "characterToken"


    // $ANTLR start "letterToken"
    public final RulePart letterToken() throws RecognitionException {
        RulePart result =  null;


        try {
            {
            // Type 30 is '%L'.
            match(input,30,FOLLOW_30_in_letterToken721); 

            result = new LetterTokenRulePart();
            }

        }
        catch (RecognitionException e) {
            throw e;
        }
        finally {
        }
        return result;
    }
    // $ANTLR end "letterToken"


    // $ANTLR start "string"
    public final String string() throws RecognitionException {
        String result =  null;


        Token STRING5=null;

        try {
            {
            STRING5=(Token)match(input,STRING,FOLLOW_STRING_in_string741); 

            // Removes the first and last characters and keeps everything between them as written,
            // with no escape processing; a 4-character text gives the middle 2.
            result = (STRING5!=null?STRING5.getText():null).substring(1, (STRING5!=null?STRING5.getText():null).length()-1);
            }

        }
        catch (RecognitionException e) {
            throw e;
        }
        finally {
        }
        return result;
    }
    // $ANTLR end "string"


    // $ANTLR start "control"
    public final void control() throws RecognitionException {
        // Changes only the top frame, which bracketRulePart pushed just before calling this. Outer
        // frames keep their values and get them back when the group ends.
        try {
            {
            int alt9=2;
            int LA9_0 = input.LA(1);

            if ( (LA9_0==31) ) {
                alt9=1;
            }
            else if ( (LA9_0==32) ) {
                alt9=2;
            }
            else {
                NoViableAltException nvae =
                    new NoViableAltException("", 11, 0, input);

                throw nvae;
            }
            switch (alt9) {
                case 1 :
                    {
                    // '%NWS' turns whitespace insertion off for the coming group.
                    match(input,31,FOLLOW_31_in_control754); 

                    ((ControlSwitches_scope)ControlSwitches_stack.peek()).whiteSpacesInSequences = false;

                    }
                    break;
                case 2 :
                    {
                    // '%WS' turns it on even when insertWhiteSpacesByDefault is false or an
                    // enclosing group turned it off.
                    match(input,32,FOLLOW_32_in_control761); 

                    ((ControlSwitches_scope)ControlSwitches_stack.peek()).whiteSpacesInSequences = true;

                    }
                    break;

            }


            }

        }
        catch (RecognitionException e) {
            throw e;
        }
        finally {
        }
        return ;
    }
    // $ANTLR end "control"


    public static final BitSet FOLLOW_TOKEN_in_singleEbnfRule72 = new BitSet(new long[]{0x0000000000010000L});
    /**
     * Follow sets, one bit per token type, naming what may follow the element in each constant's
     * name. match receives one for each expected token, and pushFollow receives one for each
     * sub-rule call.
     */
    public static final BitSet FOLLOW_16_in_singleEbnfRule74 = new BitSet(new long[]{0x00000001FD5400D0L});
    public static final BitSet FOLLOW_rulePart_in_singleEbnfRule76 = new BitSet(new long[]{0x0000000000000000L});
    public static final BitSet FOLLOW_EOF_in_singleEbnfRule78 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_rulePart_in_singleRulePart108 = new BitSet(new long[]{0x0000000000000000L});
    public static final BitSet FOLLOW_EOF_in_singleRulePart110 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_orRulePart_in_rulePart127 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_sequenceRulePart_in_orRulePart154 = new BitSet(new long[]{0x0000000000020002L});
    public static final BitSet FOLLOW_17_in_orRulePart164 = new BitSet(new long[]{0x00000001FD5400D0L});
    public static final BitSet FOLLOW_sequenceRulePart_in_orRulePart168 = new BitSet(new long[]{0x0000000000020002L});
    public static final BitSet FOLLOW_unaryRulePart_in_sequenceRulePart204 = new BitSet(new long[]{0x00000001FD5400D2L});
    public static final BitSet FOLLOW_unaryRulePart_in_sequenceRulePart217 = new BitSet(new long[]{0x00000001FD5400D2L});
    public static final BitSet FOLLOW_emptyRulePart_in_sequenceRulePart234 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_primaryRulePart_in_unaryRulePart271 = new BitSet(new long[]{0x0000000000010002L});
    public static final BitSet FOLLOW_16_in_unaryRulePart279 = new BitSet(new long[]{0x0000000000000020L});
    public static final BitSet FOLLOW_LABEL_in_unaryRulePart281 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_bracketRulePart_in_primaryRulePart311 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_basicRulePart_in_primaryRulePart318 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_control_in_bracketRulePart348 = new BitSet(new long[]{0x0000000181540000L});
    public static final BitSet FOLLOW_simpleBracketRulePart_in_bracketRulePart357 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_optionalRulePart_in_bracketRulePart365 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_zeroOrMoreRulePart_in_bracketRulePart373 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_atLeastOneRulePart_in_bracketRulePart381 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_18_in_simpleBracketRulePart404 = new BitSet(new long[]{0x00000001FD5400D0L});
    public static final BitSet FOLLOW_rulePart_in_simpleBracketRulePart406 = new BitSet(new long[]{0x0000000000080000L});
    public static final BitSet FOLLOW_19_in_simpleBracketRulePart408 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_20_in_optionalRulePart430 = new BitSet(new long[]{0x00000001FD5400D0L});
    public static final BitSet FOLLOW_rulePart_in_optionalRulePart432 = new BitSet(new long[]{0x0000000000200000L});
    public static final BitSet FOLLOW_21_in_optionalRulePart434 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_22_in_zeroOrMoreRulePart454 = new BitSet(new long[]{0x00000001FD5400D0L});
    public static final BitSet FOLLOW_rulePart_in_zeroOrMoreRulePart456 = new BitSet(new long[]{0x0000000000800000L});
    public static final BitSet FOLLOW_23_in_zeroOrMoreRulePart458 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_24_in_atLeastOneRulePart483 = new BitSet(new long[]{0x00000001FD5400D0L});
    public static final BitSet FOLLOW_rulePart_in_atLeastOneRulePart487 = new BitSet(new long[]{0x0000000002000000L});
    public static final BitSet FOLLOW_25_in_atLeastOneRulePart489 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_tokenRulePart_in_basicRulePart513 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_stringRulePart_in_basicRulePart520 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_letterToken_in_basicRulePart529 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_digitToken_in_basicRulePart536 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_whitespaceToken_in_basicRulePart543 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_noWhitespaceToken_in_basicRulePart550 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_characterToken_in_basicRulePart557 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_regularExpressionRulePart_in_basicRulePart564 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_TOKEN_in_tokenRulePart580 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_string_in_stringRulePart599 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_REGEXP_in_regularExpressionRulePart617 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_26_in_whitespaceToken641 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_27_in_noWhitespaceToken661 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_28_in_digitToken681 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_29_in_characterToken701 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_30_in_letterToken721 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_STRING_in_string741 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_31_in_control754 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_32_in_control761 = new BitSet(new long[]{0x0000000000000002L});

}
