package com.lanretro.vsep;

import com.lanretro.vsep.installer.Log4j;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Settings are process-wide and static; the only instance is the background reload task started in
 * the static block.
 */
public final class GlobalSettings implements Runnable {
	private static final Logger	logger = Log4j.getLogger(GlobalSettings.class);
	private static final Properties	settings = new Properties();
	private static final File	file = new File("vsep.properties");
	/**
	 * Zero means nothing loaded yet. File.lastModified also returns zero for a missing file, so a
	 * missing file is never loaded and logs nothing.
	 */
	private static long		lastModified = 0;

	static {
		// Load the settings into the settings member, then fire up a new thread which will
		// periodically reload these settings as they are updated in the settings file.
		reload();
		// The fields above are initialised before this block runs, which reload() relies on.
		Thread thread = new Thread(new GlobalSettings());
		// Daemon, so the endless reload loop never keeps the JVM alive on its own.
		thread.setDaemon(true);
		thread.start();
	}
	
	/**
	 * We don't want instances.
	 */
	private GlobalSettings() {
	}

	/**
	 * Load our settings file into memory
	 */
	private static void reload() {
		try {
			long millis = file.lastModified();
			// The check, the load and the timestamp update happen under the same lock the getters
			// take, so a reader never sees a half-loaded file.
			synchronized (settings) {
				if (millis > lastModified) {
					// Properties.load merges into the existing entries: a key deleted from the
					// file keeps its last loaded value.
					try (FileInputStream in = new FileInputStream(file)) {
						settings.load(in);
					}
					lastModified = millis;
				}
			}
		} catch (FileNotFoundException exception) {
			logger.info("Unable to load settings", exception);
		} catch (IOException exception) {
			logger.info("Unable to load settings", exception);
		}
	}
	
	/**
	 * Get a string setting, if it doesn't exist, return the given default
	 *
	 * @param key Key of the setting to look for
	 * @param defaultValue Default value of the setting if the given value couldn't be found
	 * @return Value corresponding to the given key, or defaultValue if the setting can't be found
	 */
	public static String getStringSetting(String key, String defaultValue) {
		String value;
		synchronized (settings) {
			value = settings.getProperty(key, defaultValue);
		}
		return value;
	}
	
	/**
	 * Get a string setting, if it doesn't exist, return null.
	 *
	 * @param key Key of the setting
	 * @return Value of the setting corresponding to the key or null if none could be found
	 */
	public static String getStringSetting(String key) {
		String value;
		synchronized (settings) {
			value = settings.getProperty(key);
		}
		return value;
	}

	/**
	 * Get an int setting, if it doesn't exist, return the given default
	 *
	 * @param key Key of the setting
	 * @param defaultValue Default value of the setting
	 * @return Returns default value if the key can't be found
	 */
	public static int getIntSetting(String key, int defaultValue) {
		// The default goes through the same parse as a stored value, so a missing key gives
		// defaultValue and a non-numeric value throws NumberFormatException.
		String defaultString = Integer.toString(defaultValue);
		String value;
		synchronized (settings) {
			value = settings.getProperty(key, defaultString);
		}
		return Integer.parseInt(value);
	}

	/**
	 * Get an int setting, defaults to 0.
	 *
	 * @param key Key of the setting
	 * @return Value of the setting with the given key or 0 if no key was found
	 */
	public static int getIntSetting(String key) {
		return GlobalSettings.getIntSetting(key, 0);
	}

	/**
	 * Run in a thread to periodically reload our properties.
	 */
	public void run() {
		// Loop forever
		while (true) {
			// Get the interval required between reloading our settings
			int time = GlobalSettings.getIntSetting("global.reload.time", 10000);
			// Sleep the specified number of milliseconds
			try {
				Thread.sleep(time);
			} catch (InterruptedException exception) {
				// An interrupt only cuts the current sleep short; the reload still runs and the
				// loop continues.
				logger.debug("Sleep interrupt", exception);
			}
			// Reload our settings
			GlobalSettings.reload();
		}
	}
}
