/*
 * Reads an XML settings file named on the command line, checks the settings, connects to a vCenter
 * server and then installs, uninstalls or force-cleans a virtual appliance on one host.
 * parseArguments turns the command-line flags and the XML sections into flat Properties keys. main
 * copies those keys into an Arguments object and rejects bad or missing settings. It then
 * connects, finds the host by address, checks the local files and the manager credentials, and
 * runs the branch for the chosen mode. Each failure goes through errorLogExit, which logs and ends
 * the process with status 1. Prompts share one stdin reader through queryUser and PasswordField.
 */
package com.lanretro.vsep.installer;

import com.lanretro.vsep.IDatastore;
import com.lanretro.vsep.IVirtualEnv;
import com.lanretro.vsep.IVirtualEnvFactory;
import com.lanretro.vsep.IVirtualHost;
import com.lanretro.vsep.IVirtualMachine;
import com.lanretro.vsep.IVirtualNetwork;
import com.lanretro.vsep.VSEPException;
import com.vmware.vim25.InvalidLogin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * All members are static and share the two loggers and the stdin reader, so every prompt and log
 * record in a run goes through the same objects.
 */
public class Installer
{

	/**
	 * Printed to the console once, at the start of main.
	 */
	private static final String	WELCOME_BANNER				= "Symantec Endpoint Protection SVA Installer, Copyright (C) 2012 Symantec Corporation.  All rights reserved.";
	private static final String	SEPARATOR					= "---------------------";

	/**
	 * Keys for the vcenter, vshield, esx and sva sections are built by parseArguments as section
	 * name plus "_" plus child name, so <vcenter><ip_address> yields "vcenter_ip_address".
	 */
	public static final String	VCENTER_IP_KEY				= "vcenter_ip_address";
	public static final String	VCENTER_USERNAME_KEY		= "vcenter_username";
	public static final String	VCENTER_PASSWORD_KEY		= "vcenter_password";

	public static final String	SVA_IP_ADDRESS_KEY			= "sva_ip_address";
	public static final String	SVA_GATEWAY_KEY				= "sva_gateway";
	public static final String	SVA_SUBNET_KEY				= "sva_subnet";
	public static final String	SVA_DNS_KEY					= "sva_dns";
	public static final String	SVA_ADMIN_PASSWD_KEY		= "sva_admin_password";

	public static final String	ESX_IP_ADDRESS_KEY			= "esx_ip_address";

	public static final String	VSHIELD_IP_ADDRESS_KEY		= "vshield_ip_address";
	public static final String	VSHIELD_USERNAME_KEY		= "vshield_username";
	public static final String	VSHIELD_PASSWORD_KEY		= "vshield_password";

	/**
	 * Keys from the installation section keep the child element's name unchanged, so
	 * <location_of_package> yields "location_of_package".
	 */
	public static final String	LOCATION_OF_PACKAGE_KEY		= "location_of_package";
	public static final String	INSTALLATION_SETTINGS_KEY	= "installation_settings";
	public static final String	DATASTORE_PROMPT_KEY		= "datastore_prompt";
	public static final String	SETTINGS_FILE_KEY			= "settings_file";

	/**
	 * This key and the two mode keys below come from command-line flags, not from the XML.
	 * parseArguments always sets them to "1" or "0".
	 */
	public static final String	UNINSTALL_MODE_KEY			= "uninstall_mode";

	public static final String	FORCECLEAN_MODE_KEY			= "forceclean_mode";

	public static final String	FORCE_MODE_KEY				= "force_mode";

	public static final String	SYLINK_XML_KEY				= "sylink_xml";
	public static final String	CONTENTMGR_KEY				= "contentmgr_path";

	public static final String  SVA_HOSTNAME_KEY			= "sva_hostname";

	public static final String  DEBUG_KEY					= "debug";

	/**
	 * The L suffixes keep the product in long arithmetic: 1024^3 * 17 = 18,253,611,008 bytes (17
	 * GiB), which is far above Integer.MAX_VALUE.
	 */
	private static final long	MIN_DATASTORE_SPACE			= (1024L * 1024L * 1024L * 17);

	/**
	 * The file logger takes separators, argument dumps and stack traces. The console logger takes
	 * only the lines the user should read.
	 */
	private static Logger		fileLogger					= Log4j.getLogger(Installer.class);
	private static Logger		consoleLogger				= Log4j.getConsoleLogger();
	/** Standard input for every prompt: a reader each would read ahead the answers of later ones. */
	private static final BufferedReader	in_stream		= new BufferedReader(new InputStreamReader(System.in));

	/**
	 * Scans args for flags, then flattens the settings XML into keys that main reads by the
	 * constants above. Any parse failure comes back as a VSEPException that carries only the
	 * message. A missing or absent settings path ends the process instead of throwing.
	 */
	public static Properties parseArguments(String[] args) throws FileNotFoundException, IOException,
			VSEPException
	{
		Properties p = new Properties();
		String propertiesFileName = null;

		// Set by "-s" so that the next argument is taken as the settings path.
		Boolean dashSFound = false;
		Boolean dashFFound = false;
		Boolean pathFound = false;

		Boolean uninstallFlag = false;

		Boolean forceCleanFlag = false;

		// Parse the arguments.
		if(args.length >= 2)
		{
			// Flags match case-insensitively and unknown words are ignored. For "-s settings.xml
			// -uninstall", the path becomes settings.xml and uninstallFlag is set. If "-s" appears
			// more than once, the last path wins.
			for(String string : args)
			{
				// The word after "-s" is always the path, even if it looks like a flag. For "-s
				// -f", "-f" becomes the path and force mode stays off.
				if(dashSFound)
				{
					propertiesFileName = string;
					pathFound = true;
					dashSFound = false;
				}
				else if(string.equalsIgnoreCase("-s"))
				{
					dashSFound = true;
				}
				else if(string.equalsIgnoreCase("-uninstall"))
				{
					uninstallFlag = true;
				}
				else if(string.equalsIgnoreCase("-forceclean"))
				{
					forceCleanFlag = true;
				}
				else if(string.equalsIgnoreCase("-f"))
				{
					dashFFound = true;
				}
			}
		}

		// The settings file must be given with -s and must exist
		if(!pathFound || !new File(propertiesFileName).isFile())
		{
			// errorLogExit ends the process, so from here on propertiesFileName names an existing
			// file.
			errorLogExit("No settings file found");
		}

		File propFile = new File(propertiesFileName);
		FileInputStream fis = new FileInputStream(propFile);

		try
		{
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// With both features off, the parser does not load external entities that the settings
			// file refers to.
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(fis);
			// normalize() merges adjacent text nodes, so the first child of a setting holds its
			// whole text value.
			doc.getDocumentElement().normalize();

			Element rootElement = doc.getDocumentElement();
			for(Node child = rootElement.getFirstChild(); child != null; child = child.getNextSibling())
			{
				if(child.getNodeType() == Node.ELEMENT_NODE)
				{
					// Section and child names are lowercased, so <VCenter><IP_Address> still
					// yields "vcenter_ip_address".
					String sectionName = child.getNodeName().toLowerCase();

					if(sectionName.equals("vcenter") || sectionName.equals("vshield") || sectionName.equals("esx")
							|| sectionName.equals("sva"))
					{
						for(Node grandchild = child.getFirstChild(); grandchild != null; grandchild = grandchild
								.getNextSibling())
						{
							if(grandchild.getNodeType() == Node.ELEMENT_NODE)
							{
								String grandchildName = grandchild.getNodeName().toLowerCase();
								Node firstChild = grandchild.getFirstChild();

								// Skip nodes with no children (e.g. "<sva_optional></sva_optional>")
								if(firstChild != null)
								{
									// Only the first child's value is stored, so a setting like
									// <username>admin</username> stores "admin".
									p.setProperty(sectionName + "_" + grandchildName, firstChild.getNodeValue());
								}
							}
						}
					}
					else if(sectionName.equals("installation"))
					{
						for(Node grandchild = child.getFirstChild(); grandchild != null; grandchild = grandchild
								.getNextSibling())
						{
							if(grandchild.getNodeType() == Node.ELEMENT_NODE)
							{
								String grandchildName = grandchild.getNodeName().toLowerCase();
								Node firstChild = grandchild.getFirstChild();

								// Skip nodes with no children (e.g. "<sva_optional></sva_optional>")
								if(firstChild != null)
								{
									// The debug flag, the datastore prompt, the package location
									// and the sylink and content manager paths arrive through this
									// branch.
									p.setProperty(grandchildName, firstChild.getNodeValue());
								}
							}
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			// Parser, I/O and feature errors all collapse to their message text. main shows that
			// text after "Error processing the settings file: ".
			throw new VSEPException(e.getMessage());
		}
		finally
		{
			// Runs on both success and failure, so the stream is closed before the exception
			// leaves.
			fis.close();
		}

		p.setProperty(SETTINGS_FILE_KEY, propertiesFileName);
		// main calls equals("1") on these three keys without a null check, which depends on them
		// always being set here.
		p.setProperty(UNINSTALL_MODE_KEY, (uninstallFlag.booleanValue()) ? "1" : "0");
		p.setProperty(FORCECLEAN_MODE_KEY, (forceCleanFlag.booleanValue()) ? "1" : "0");
		p.setProperty(FORCE_MODE_KEY, (dashFFound.booleanValue()) ? "1" : "0");

		return p;
	}

	/**
	 * Each argument may be null and is then skipped. Only the error text reaches the console; the
	 * arguments and the stack trace go to the file log between two separators.
	 */
	private static void log(Exception ex, Arguments a, String error)
	{
		// Write error to log
		fileLogger.error(SEPARATOR);
		consoleLogger.error(error);

		// Copy arguments to log, if they were passed in
		if(a != null)
		{
			// Arguments.toString() is split on the platform line separator so that each line
			// becomes its own log record.
			String[] argArray = a.toString().split(System.getProperty("line.separator"));
			for(String argument : argArray)
			{
				fileLogger.error(argument);
			}
		}

		// Log exception, if it was passed in
		if(ex != null)
		{
			fileLogger.error(ex.toString());
			StackTraceElement[] stackElements = ex.getStackTrace();
			if(stackElements.length != 0)
			{
				fileLogger.error("Stack trace:");
				for(StackTraceElement stackElement : stackElements)
				{
					fileLogger.error(stackElement.toString());
				}
			}
		}

		fileLogger.error(SEPARATOR);
	}

	/**
	 * Exit status 1 with only a message. The settings-file checks use this before any Arguments
	 * object exists.
	 */
	private static void errorLogExit(String error)
	{
		log(null, null, error);
		System.exit(1);
	}

	/**
	 * Exit status 0, with the message shown on the console between separators in the file log.
	 */
	private static void successLogExit(String message)
	{
		fileLogger.info(SEPARATOR);
		consoleLogger.info(message);
		fileLogger.info(SEPARATOR);
		System.exit(0);
	}

	private static void errorLogExit(Exception ex, Arguments a, String error)
	{
		log(ex, a, error);
		System.exit(1);
	}

	/**
	 * Repeats the prompt until an answer is accepted: one of the characters of validValues, e.g.
	 * "YyNn". An empty line or a longer one is always rejected.
	 */
	public static String queryUser(String query, String validValues) throws VSEPException
	{
		for(;;)
		{
			consoleLogger.info(query);
			String answer = null;
			try
			{
				answer = in_stream.readLine();
			}
			catch(IOException e)
			{
				throw new VSEPException("Unable to read stdin.");
			}
			// Input that has ended can give no answer, like input that can't be read.
			if(answer == null)
			{
				throw new VSEPException("Unable to read stdin.");
			}

			fileLogger.debug("You chose: " + answer);

			// Invalid input check
			if(answer.length() == 1 && validValues.contains(answer))
			{
				// The answer is returned as typed. With "YyNn", "y" comes back lowercase, which is
				// why callers compare with equalsIgnoreCase.
				return answer;
			}
			else
			{
				consoleLogger.warn("");
				consoleLogger.warn("Unrecognized input.");
				consoleLogger.warn("");
			}
		}
	}

	/**
	 * Repeats the prompt until the line parses as an int within min..max, both inclusive. A read
	 * failure or end of input throws instead of looping.
	 */
	public static int queryUser(String query, int min, int max)	throws VSEPException
	{
		int index = 0;
		Boolean badInt = true;

		while(badInt)
		{
			consoleLogger.info(query);
			String answer = null;
			try
			{
				answer = in_stream.readLine();
			}
			catch(IOException e)
			{
				throw new VSEPException("Unable to read stdin.");
			}
			// Input that has ended can give no answer, like input that can't be read.
			if(answer == null)
			{
				throw new VSEPException("Unable to read stdin.");
			}

			try
			{
				// parseInt does not trim, so " 2" takes the bad-format path just like "abc".
				index = Integer.parseInt(answer);
			}
			catch(NumberFormatException ex)
			{
				consoleLogger.warn("");
				consoleLogger.warn("Bad format, please enter a number from " + min + " to " + max + ": ");
				consoleLogger.warn("");
				continue;
			}

			fileLogger.debug("You chose: " + index);

			// For min 1 and max 3, "3" is accepted and "4" or "0" asks again.
			if(index < min || index > max)
			{
				consoleLogger.warn("");
				consoleLogger.warn("Out of range, please enter a number from " + min + " to " + max + ": ");
				consoleLogger.warn("");
			}
			else
			{
				badInt = false;
			}
		}

		return index;
	}

	/**
	 * Exits 0 after a successful run. Every failure path exits 1 through errorLogExit, so later
	 * steps can assume that earlier lookups succeeded.
	 */
	public static void main(String[] args)
	{
		fileLogger.info(SEPARATOR);
		consoleLogger.info(WELCOME_BANNER);

		Properties p = new Properties();
		IVirtualMachine sva = null;

		try
		{
			// parse the arguments
			p = parseArguments(args);
		} catch(FileNotFoundException fnfe) {
			errorLogExit("No settings file 'installer.settings' found.");
		} catch(IOException ex) {
			errorLogExit("I/O Error processing the settings file.");
		} catch(VSEPException ve) {
			errorLogExit("Error processing the settings file: " + ve.getMessage());
		}

		// Every field is read from the properties. Keys missing from the settings file stay null,
		// and the checks below depend on that.
		Arguments arguments = new Arguments();
		String url;
		String modeString;
		boolean forceFlag;

		arguments.preserveTemplate = false;
		arguments.force = false;

		arguments.vcenterIp = p.getProperty(VCENTER_IP_KEY);
		url = "https://" + p.getProperty(VCENTER_IP_KEY) + "/sdk";
		arguments.username = p.getProperty(VCENTER_USERNAME_KEY);
		arguments.password = p.getProperty(VCENTER_PASSWORD_KEY);

		arguments.svaIPAddress = p.getProperty(SVA_IP_ADDRESS_KEY);
		arguments.svaGateway = p.getProperty(SVA_GATEWAY_KEY);
		arguments.svaSubnet = p.getProperty(SVA_SUBNET_KEY);
		arguments.svaDNS = p.getProperty(SVA_DNS_KEY);
		arguments.svaAdminPassword = p.getProperty(SVA_ADMIN_PASSWD_KEY);
		arguments.svaHostname = p.getProperty(SVA_HOSTNAME_KEY);
		if (arguments.svaHostname != null)
		{
			// Lowercased before the hostname pattern check below.
			arguments.svaHostname = arguments.svaHostname.toLowerCase();
		}

		arguments.esxIPAddress = p.getProperty(ESX_IP_ADDRESS_KEY);

		arguments.vshieldIPAddress = p.getProperty(VSHIELD_IP_ADDRESS_KEY);
		arguments.vshieldUsername = p.getProperty(VSHIELD_USERNAME_KEY);
		arguments.vshieldPassword = p.getProperty(VSHIELD_PASSWORD_KEY);

		arguments.locationOfPackage = p.getProperty(LOCATION_OF_PACKAGE_KEY);
		arguments.datastorePrompt = p.getProperty(DATASTORE_PROMPT_KEY);
		arguments.settingsFile = p.getProperty(SETTINGS_FILE_KEY);
		arguments.sylinkPath = p.getProperty(SYLINK_XML_KEY);
		arguments.contentMgrPath = p.getProperty(CONTENTMGR_KEY);

		// Handle optional debug key.
		if ((p.getProperty(DEBUG_KEY)) != null)
		{
			// Only the exact value "1" turns debug on; "true" or "yes" leave it off.
			arguments.debug = (p.getProperty(DEBUG_KEY).equals("1"));
		}
		else
		{
			arguments.debug = false;
		}

		arguments.mode = Arguments.InstallerMode.install;
		// When both -uninstall and -forceclean are given, uninstall wins.
		if(p.getProperty(UNINSTALL_MODE_KEY).equals("1"))
		{
			arguments.mode = Arguments.InstallerMode.uninstall;
		}
		else
		{
			if(p.getProperty(FORCECLEAN_MODE_KEY).equals("1"))
			{
				arguments.mode = Arguments.InstallerMode.forceClean;
			}
		}

		switch(arguments.mode)
		{
		case install:
			// modeString is put into messages. The success line appends "ed", giving "installed",
			// "uninstalled" or "cleaned".
			modeString = "install";
			break;
		case uninstall:
			modeString = "uninstall";
			break;
		case forceClean:
			modeString = "clean";
			break;
		default:
			modeString = "unknown";
		}

		// Checked again when initial registration fails: with -f the user may go on, and without
		// it the run ends.
		forceFlag = (p.getProperty(FORCE_MODE_KEY).equals("1"));
		if(forceFlag)
		{
			arguments.force = true;
		}

		/*
		 * Confirm that all required settings are present. null = key is missing from config,
		 * length == 0 = key is present but empty.
		 */
		if((arguments.esxIPAddress == null) || (arguments.esxIPAddress.length() == 0)
				|| (arguments.vcenterIp == null) || (arguments.vcenterIp.length() == 0)
				|| (arguments.username == null)
				|| (arguments.vshieldIPAddress == null) || (arguments.vshieldIPAddress.length() == 0)
				|| (arguments.vshieldUsername == null)
				|| (arguments.locationOfPackage == null) || (arguments.datastorePrompt == null)
				|| (arguments.svaHostname == null) || (arguments.svaHostname.length() == 0)
				|| (arguments.sylinkPath == null) || (arguments.sylinkPath.length() == 0))
		{

			// For username, vshieldUsername, locationOfPackage and datastorePrompt, only a missing
			// key is rejected here. An empty value passes this check.
			errorLogExit(null, arguments, "Bad Arguments: Required parameter(s) missing.");
		}

		// Only "0" (take the first datastore) and "1" (show a menu) are accepted.
		if(arguments.datastorePrompt.equals("0"))
		{
			arguments.prompt = false;
		}
		else if(arguments.datastorePrompt.equals("1"))
		{
			arguments.prompt = true;
		}
		else
		{
			errorLogExit(null, arguments, "Datastore_prompt value was not 0 or 1");
		}

		// Letters, digits and hyphens only. "sva-01" passes and "sva_01" fails on the underscore.
		if(!arguments.svaHostname.matches("[a-zA-Z0-9\\-]{0,61}"))
		{
			errorLogExit(null, arguments, "Invalid SVA hostname.");
		}

		// Each of the four flags counts as set only when its value is present and non-empty.
		Boolean ip = (arguments.svaIPAddress != null) && (arguments.svaIPAddress.length() != 0);

		Boolean sub = (arguments.svaSubnet != null) && (arguments.svaSubnet.length() != 0);

		Boolean gate = (arguments.svaGateway != null) && (arguments.svaGateway.length() != 0);

		Boolean dns = (arguments.svaDNS != null) && (arguments.svaDNS.length() != 0);

		// If any ip stuff is set then they all have to be set.
		if((ip || sub || gate || dns) && !(ip && sub && gate && dns))
		{
			errorLogExit(null, arguments,
					"Bad arguments: All optional SVA parameters must be set or not set.");
		}

		fileLogger.debug("Connecting to vCenter...");

		IVirtualEnv environment = null;
		String vCenterPassword;

		// A password from the settings gets one attempt. A prompted password gets two, and a wrong
		// first entry prompts again.
		for(int i = 0; i < 2; i++)
		{
			// Prompt the user only if the properties file doesn't specify the credentials.
			if(arguments.password == null)
			{
				vCenterPassword = PasswordField.readPassword("Enter the vCenter password for ["
						+ arguments.username + "]: ");
			}
			else
			{
				vCenterPassword = arguments.password;
			}

			try
			{
				environment = IVirtualEnvFactory.getVirtualEnvironmentFactory("vmware").connect(new URL(url),
						arguments.username, vCenterPassword);
			}
			catch(VSEPException e)
			{
				errorLogExit(e, arguments, "Unable to " + modeString + " SVA: vCenter not found.");
			}
			catch(InvalidLogin e)
			{
				// Gives up when the password came from the settings file or the second prompted
				// attempt failed.
				if (arguments.password != null || i == 1)
				{
					errorLogExit(e, arguments, "Unable to " + modeString
							+ " SVA: Invalid vCenter credentials.");
				}
				else
				{
					consoleLogger.warn("Password incorrect, try again.");
					continue;
				}
			}
			catch(MalformedURLException e)
			{
				errorLogExit(e, arguments, "Unable to " + modeString + " SVA: Invalid vCenter.");
			}
			// Reached only after connect returns, so a successful attempt ends the loop.
			break;
		}

		// Each failed attempt has already exited the process, so environment is non-null here.
		if(!environment.isVCenter())
		{
			errorLogExit(null, arguments, "Unable to " + modeString + " SVA: Unable to connect to vCenter.");
		}

		String addr = arguments.esxIPAddress;
		fileLogger.debug("Connected.  Searching for host " + addr + "...");

		InetAddress hostAddr = null;
		IVirtualHost esxHost = null;
		try
		{
			// getByName accepts either a host name or a literal address. The host is then looked
			// up by its resolved address.
			hostAddr = InetAddress.getByName(addr);
			esxHost = environment.findHostByIP(hostAddr);
		}
		catch(UnknownHostException e)
		{
			errorLogExit(e, arguments, "Unable to " + modeString + " SVA: Unable to find host.");
		}
		catch(VSEPException e)
		{
			errorLogExit(e, arguments, "Unable to " + modeString + " SVA: Unable to find host.");
		}

		if(esxHost == null)
		{
			errorLogExit(null, arguments, "Unable to " + modeString + " SVA on host " + addr
					+ ": Host not found in vCenter.");
		}

		fileLogger.debug("Found host " + addr);

		// Both local files are checked before the manager is contacted, so a bad path fails
		// without any remote work.
		File sylinkFile = new File(arguments.sylinkPath);
		if(!(sylinkFile.exists() && sylinkFile.isFile()))
		{
			errorLogExit(null, arguments, "Unable to " + modeString + " SVA: sylink.xml file not found.");
		}

		File svaFile = new File(arguments.locationOfPackage);
		if(!(svaFile.exists() && svaFile.isFile()))
		{
			errorLogExit(null, arguments, "Unable to " + modeString + " SVA: sva.ova file "
					+ arguments.locationOfPackage + " does not exist.");
		}

		try
		{
			// Any exception counts as a failed manager connection, whatever the mode.
			esxHost.validateVSMPassword(arguments);
		}
		catch(Exception e)
		{
			// if you got here, VSM failed to connect and we received an exception.
			// Log and exit
			errorLogExit(e, arguments, "Unable to " + modeString
					+ " SVA: Failed to connect to vShield Manager.");
		}

		IVirtualMachine machine = null;

		switch(arguments.mode)
		{
		case install:
			fileLogger.debug("Installing SVA...");

			// Search for existing SVAs
			try
			{
				// A powered-off SVA is removed so the install can go ahead. A running one stops
				// the install.
				if((machine = esxHost.getSVA()) != null)
				{
					// Found SVA. Check its state. Delete it if powered off (partial install), error if on
					if(machine.getPowerState() == IVirtualMachine.POWER_STATE.OFF)
					{
						fileLogger.debug("Powered down SVA detected. Unregistering it from vShield Manager...");

						try
						{
							// The manager entry is removed first, and the VM is destroyed only if
							// that step succeeds.
							esxHost.unregisterSVA(arguments, null);
						}
						catch(Exception e)
						{
							errorLogExit(e, arguments, "Unable to install SVA: vShield Manager error: "
									+ e.getMessage());
						}

						fileLogger.debug("Destroying it...");

						try
						{
							// delete the powered-down sva.
							machine.destroy();
						}
						catch(Exception e)
						{
							errorLogExit(e, arguments,
									"Unable to install SVA: Unable to delete powered-down SVA.");
						}
					}
					else
					{
						errorLogExit(null, arguments, "SVA already installed on host " + esxHost.getName());
					}
				}
			}
			catch(VSEPException e)
			{
				errorLogExit(e, arguments,
						"Unable to install SVA: Exception occurred while searching for existing SVA.");
			}

			// Attempt initial registration
			fileLogger.debug("Initializing with vShield Manager...");

			try
			{
				// On failure, force mode asks whether to continue. Answering Y falls through to
				// the steps below with no registration done.
				esxHost.initialRegistration(arguments);
			}
			catch(Exception e)
			{
				// vShield Manager is unavailable.
				if(forceFlag)
				{
					// If we're in force mode, ask whether to proceed anyway.
					String installAnswer = null;
					try
					{
						installAnswer = queryUser("Unable to connect to the vShield Manager "
								+ arguments.vshieldIPAddress + ", do you want to proceed anyway [Y|N]? ",
								"YyNn");
					}
					catch(VSEPException e1)
					{
						errorLogExit(e1, arguments, e.getMessage());
					}

					if(installAnswer.equalsIgnoreCase("N"))
					{
						errorLogExit(null, arguments, "Installer aborted on host " + esxHost.getName());
					}
				}
				else
				{
					// If we're not in forced mode, exit the installer.
					errorLogExit(e, arguments, "Unable to install SVA: Failed to connect to vShield Manager.");
				}
			}

			if(!esxHost.isCompatibleWithSecurityVirtualMachine())
			{
				errorLogExit(null, arguments,
						"Unable to install SVA: ESX host version does not meet requirements.");
			}

			// Get the SVA administrative password if it isn't already set.
			for(int i = 0; i < 2; i++)
			{
				// A password from the settings file is used as is if it is non-empty. Otherwise
				// the user gets two tries, each needing a non-blank entry and a matching
				// confirmation.
				if(arguments.svaAdminPassword != null)
				{
					if(arguments.svaAdminPassword.length() == 0)
					{
						errorLogExit(null, arguments,
								"Unable to install SVA: The SVA admin user password must not be blank.");
					}
					break;
				}
				String adminPassword = PasswordField.readPassword("Set the admin user password for the SVA: ");

				if(adminPassword.length() == 0)
				{
					if(i != 1)
					{
						consoleLogger.warn("The SVA admin user password must not be blank.");
						continue;
					}
					else
					{
						errorLogExit(null, arguments,
								"Unable to install SVA: The SVA admin user password must not be blank.");
					}
				}

				String passwordConfirm = PasswordField.readPassword("Re-enter the admin user password: ");
				if(!adminPassword.equals(passwordConfirm))
				{
					if(i != 1)
					{
						consoleLogger.warn("SVA admin user passwords do not match.");
						continue;
					}
					else
					{
						errorLogExit(null, arguments,
								"Unable to install SVA: SVA admin user password was not set correctly.");
					}
				}
				arguments.svaAdminPassword = adminPassword;
				break;
			}

			IDatastore datastore = null;

			fileLogger.debug("Installing...");

			// With prompting off, the first datastore in the host's list is taken without a menu.
			if(!arguments.prompt)
			{
				try
				{
					fileLogger.debug("Prompt mode disabled, choosing first datastore.");
					datastore = esxHost.getDatastores().get(0);
				}
				catch(VSEPException e)
				{
					errorLogExit(e, arguments,
							"Unable to install SVA: Exception occurred while reading datastores.");
				}
			}
			else
			{
				List<IDatastore> datastores = null;
				try
				{
					datastores = esxHost.getDatastores();
				}
				catch(VSEPException e)
				{
					errorLogExit(e, arguments,
							"Unable to install SVA: Exception occurred while reading datastores.");
				}

				// index starts at 1, so with a single datastore it is chosen without a prompt.
				int index = 1;
				int ii = 0;
				if(datastores.size() > 1)
				{
					for(IDatastore option : datastores)
					{
						// Free space is shown in whole megabytes: 18,253,611,008 bytes prints as
						// 17408MB.
						consoleLogger.info(++ii + " - " + option.getName() + ": "
								+ ((option.getFreeSpace() / 1024) / 1024) + "MB free");
					}

					// Prompt user with datastore menu
					try
					{
						index = queryUser("On host " + esxHost.getName()
								+ ", which datastore would you like to install the SVA: ", 1, ii);
					}
					catch(VSEPException e)
					{
						errorLogExit(e, arguments, e.getMessage());
					}
				}

				datastore = datastores.get(index - 1);

				// Make sure there's enough space for SVA installation.
				long freeSpace = datastore.getFreeSpace();

				// The chosen datastore needs at least MIN_DATASTORE_SPACE bytes free, or the
				// install stops before uploading.
				if(freeSpace < MIN_DATASTORE_SPACE)
				{
					errorLogExit(null, arguments, "Unable to install SVA: Insufficient space on datastore: "
							+ datastore.getName() + ": " + freeSpace);
				}

				fileLogger.debug("You chose datastore: " + datastore.getName());
			}

			List<IVirtualNetwork> networks = null;
			try
			{
				networks = esxHost.getNetworks();
			}
			catch(VSEPException e)
			{
				errorLogExit(e, arguments, "Unable to install SVA: Exception occurred while reading networks.");
			}

			// Same rule as the datastore menu: one network is picked at once, and several bring up
			// a numbered menu.
			int index = 1;
			int ii = 0;
			if(networks.size() > 1)
			{
				for(IVirtualNetwork network : networks)
				{
					consoleLogger.info(++ii + " - " + network.getName());
				}

				try
				{
					index = queryUser("On host " + esxHost.getName()
							+ ", which network would you like to install the SVA: ", 1, ii);
				}
				catch(VSEPException e)
				{
					errorLogExit(e, arguments, e.getMessage());
				}
			}

			IVirtualNetwork network = networks.get(index - 1);

			try
			{
				fileLogger.debug("Uploading...");
				// The appliance is uploaded first, and the returned machine is then registered
				// with the same datastore and network.
				sva = esxHost.installSecurityVirtualAppliance(arguments, hostAddr, datastore, network);

				fileLogger.debug("Registering with vShield Manager...");
				esxHost.registerSecurityVirtualAppliance(arguments, sva, datastore, network);
			}
			catch(VSEPException e)
			{
				errorLogExit(e, arguments, "Unable to install SVA: " + e.getMessage());
			}
			break;
		case uninstall:
			fileLogger.debug("Uninstall mode...");

			try
			{
				// Uninstall requires an existing SVA. Without one the run ends before any prompt.
				machine = esxHost.getSVA();

				if(machine == null)
				{
					errorLogExit(null, arguments, "Unable to uninstall SVA: SVA not found.");
				}
			}
			catch(VSEPException e)
			{
				errorLogExit(e, arguments,
						"Unable to uninstall SVA: Exception occurred while searching for existing SVA.");
			}

			String uninstallAnswer = null;
			try
			{
				// Any answer other than N or n, after queryUser's own check, goes on with the
				// uninstall.
				uninstallAnswer = queryUser("Are you sure you want to uninstall " + machine.getName()
						+ " from host " + esxHost.getName() + " [Y|N]? ", "YyNn");
			}
			catch(VSEPException e)
			{
				errorLogExit(e, arguments, e.getMessage());
			}

			if(uninstallAnswer.equalsIgnoreCase("N"))
			{
				errorLogExit(null, arguments, "Uninstaller aborted on host " + esxHost.getName());
			}

			fileLogger.debug("Unregistering from vShield Manager...");

			try
			{
				// Passes null for the VM map here, while forceClean passes the environment's VM
				// list.
				esxHost.unregisterSVA(arguments, null);
			}
			catch(Exception e)
			{
				errorLogExit(e, arguments, "Unable to uninstall SVA: Failed to connect to vShield Manager.");
			}

			if(machine != null)
			{
				fileLogger.debug("Powering down SVA...");
				try
				{
					// Powered off before destroy. Either step failing ends the run with status 1.
					machine.setPowerState(IVirtualMachine.POWER_STATE.OFF);
					fileLogger.debug("Destroying SVA...");
					machine.destroy();
				}
				catch(VSEPException e)
				{
					errorLogExit(e, arguments, "Unable to uninstall SVA: Failed to destroy SVA.");
				}
			}
			break;

		case forceClean:
			Map<Integer, String> vmMap = null;
			try
			{
				// forceClean does not look up or destroy an SVA. It only unregisters, passing
				// every VM the environment reports.
				vmMap = environment.getVMs();
			}
			catch(VSEPException e)
			{
				errorLogExit(e, arguments, "Unable to uninstall SVA: Failed to get list of VMs.");
			}

			try
			{
				esxHost.unregisterSVA(arguments, vmMap);
			}
			catch(Exception e)
			{
				errorLogExit(e, arguments, "Unable to uninstall SVA: Failed to connect to vShield Manager.");
			}
			break;
		}

		// forceClean prints no success line and exits 0 through the final System.exit.
		if(arguments.mode != Arguments.InstallerMode.forceClean)
		{
			successLogExit("Successfully " + modeString + "ed sva on host " + addr);
		}
		System.exit(0);
	}
}
