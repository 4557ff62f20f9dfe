package com.lanretro.vsep.installer;

import com.lanretro.vsep.VSEPException;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

/**
 * Class to extend the apache log4j Logger class to handle and hold our main log file ameliorating the need
 * to add logs all over the code.
 */
public final class Log4j extends Logger {
	// Singleton instance, created on first use
	private static Log4j instance = null;
	// The name of the log file that is checked for creation and write access
	private static final String logFilename = "SVA_Install.log";

	/**
	 * Constructor, ensures that the log file logFilename can be created and written,
	 * otherwise throws a VSEPException.
	 * 
	 * Initialises a BasicConfigurator then leaves the rest to default settings
	 */
	private Log4j() throws VSEPException {
		// Every logger is fetched by name through getCommonLogger; this instance only marks setup
		// as done.
		super("Installer");
		File logfile = new File(logFilename);
		try {
			// Returns false when the file already exists, which is accepted; the write check below
			// covers both cases.
			logfile.createNewFile();
		} catch (IOException exception) {
			throw new VSEPException("Cannot create log file '" + logFilename + "'");
		}
		if (!logfile.canWrite()) {
			throw new VSEPException("Cannot write to log file '" + logFilename + "'");
		}
		
		// Adds a console appender to the root logger on each construction.
		BasicConfigurator.configure();
	}

	/**
	 * get the singleton instance of log4j, if it doesn't exist instantiate it and then return
	 * it regardless.
	 * 
	 * @return Singleton of log4j
	 * @throws VSEPException
	 */
	public static Log4j getInstance()
	throws VSEPException {
		// Built only once; later calls return the same instance without repeating the file checks.
		if (instance == null) {
			instance = new Log4j();
		}
		return instance;
	}
	
	/**
	 * Get a logger for the given name, exiting if logging cannot be set up.
	 * 
	 * @param name The logger output we want, i.e log or console
	 * @return A Logger corresponding to "name"
	 */
	private static Logger getCommonLogger(String name) {
		try {
			// Called for its side effect: the first call checks the log file and configures log4j.
			Log4j.getInstance();
		} catch (VSEPException exception) {
			System.out.println(exception.getMessage());
			// A missing or unwritable log file ends the process with status 1 rather than running
			// without a log.
			System.exit(1);
		}
		return Logger.getLogger(name);
	}
	
	/**
	 * Get a Logger that will log to stdout.
	 * 
	 * @return  A Logger that will log to stdout.
	 */
	public static Logger getConsoleLogger() {
		return Log4j.getCommonLogger("console");
	}

	/**
	 * Get the shared "logfile" Logger; the given class is not used.
	 * 
	 * @param clazz
	 * @return the "logfile" Logger
	 */
	public static Logger getLogger (Class clazz) {
		// The class is ignored: every caller shares the one "logfile" logger.
		return Log4j.getCommonLogger("logfile");
	}
}
