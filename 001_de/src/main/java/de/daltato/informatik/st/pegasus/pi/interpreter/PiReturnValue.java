/*
 * Exception that carries the value of a return statement out of evaluation;
 * getReturnPiParsedSymbol casts the stored symbol back to PiParsedSymbol.
 */
package de.daltato.informatik.st.pegasus.pi.interpreter;

import name.obtalix.interpreter.ReturnValue;

public class PiReturnValue extends ReturnValue {

	private static final long serialVersionUID = 1L;

	public PiReturnValue(PiParsedSymbol aReturnParsedSymbol) {
		super(aReturnParsedSymbol);
	}
	
	public PiParsedSymbol getReturnPiParsedSymbol() {
		return (PiParsedSymbol) returnParsedSymbol;
	}
	
}
