package com.lanretro.vsep.installer;

import java.io.Console;

import org.apache.log4j.Logger;

/**
 * Class to handle character pass though of password from command line
 */
public class PasswordField {
	private final static Logger consoleLogger = Log4j.getConsoleLogger();
	private final static Logger logger = Log4j.getLogger(PasswordField.class);

	/**
	 * Read a password from the command line console, use a prompt and handle the stdout
	 * @param prompt prompt message to be printed to the console and log
	 * @return the String password read from the user
	 */
	public static String readPassword(String prompt) {
		// Null when there is no interactive console, for example with input redirected.
		Console c = System.console();
		if (c== null) {
			consoleLogger.error(prompt + "Unable to read password from system console, no console.");
			// Exits with status 1, so the call below never sees a null console.
			System.exit(1);
		}
		// Only the prompt goes to the log file; the typed characters are never logged.
		logger.info(prompt);
		char[] password = c.readPassword(prompt);
		return new String(password);
	}

}
