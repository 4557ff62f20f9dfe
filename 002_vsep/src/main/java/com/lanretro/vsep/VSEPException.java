/*
 * Checked exception for this program, built by wrapping another exception or from a message.
 */
package com.lanretro.vsep;

public class VSEPException extends Exception {
	private static final long serialVersionUID = 1L;

	public VSEPException(Exception exception) {
		super(exception);
	}
	
	public VSEPException(String message) {
		super(message);
	}
}
