/*
 * Holds installer arguments as public mutable fields with no validation, grouped into vCenter
 * login, appliance network settings, ESX and vShield targets, file paths and run options, while
 * toString renders a subset as key=value lines.
 */
package com.lanretro.vsep.installer;

/**
 * Class to hold the installer arguments
 */
public class Arguments {

	public String	vcenterIp;
	public String	username;
	public String	password;

	public String	svaIPAddress;
	public String	svaGateway;
	public String	svaSubnet;
	public String	svaDNS;
	public String	svaHostname;
	public String	svaAdminPassword;

	public String	esxIPAddress;
	public String	vshieldIPAddress;
	public String   vshieldUsername;
	public String   vshieldPassword;

	public String   locationOfPackage;	
	public String	datastorePrompt;
	public String   sylinkPath;
	public String	contentMgrPath;
	/**
	 * prompt, debug and preserveTemplate are Boolean objects and may be null, unlike force, which
	 * defaults to false.
	 */
	public Boolean	prompt;
	public String	settingsFile;
	public Boolean	debug;
	public InstallerMode mode;
	public Boolean	preserveTemplate;
	public boolean	force;

	public enum InstallerMode {
		install,
		uninstall,
		forceClean
	}
	
	/**
	 * Leaves out every username and password field, including the admin password, along with
	 * prompt, debug, mode, preserveTemplate and force.
	 */
	public String toString() {
		// The platform line separator puts one setting on each line whatever the operating system.
		String newline = System.getProperty("line.separator");
		String retstring = "";
		
		retstring += "settings file: " + settingsFile + newline;
		retstring += "vcenter_ip_address=" + vcenterIp + newline;

		retstring += "sva_ip_address=" + svaIPAddress + newline;
		retstring += "sva_gateway=" + svaGateway + newline;
		retstring += "sva_subnet=" + svaSubnet + newline;
		retstring += "sva_dns=" + svaDNS + newline;
		retstring += "sva_hostname=" + svaHostname + newline;

		retstring += "esx_ip_address=" + esxIPAddress + newline;
		retstring += "vshield_ip_address=" + vshieldIPAddress + newline;

		retstring += "location_of_package=" + locationOfPackage + newline;
		retstring += "datastore_prompt=" + datastorePrompt + newline;
		retstring += "sylink_xml=" + sylinkPath + newline;
		// contentMgrPath is the only field skipped when null; any other null field prints as the
		// text null.
		if (contentMgrPath != null) retstring += "contentmgr_path=" + contentMgrPath + newline;
		
		return retstring;
	}

}
