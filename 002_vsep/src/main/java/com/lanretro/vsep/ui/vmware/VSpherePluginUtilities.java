/*
 * Registers and unregisters a vSphere client plugin extension on a vCenter server through the
 * vim25 managed-object API. login must run first, since it sets the ServiceInstance and
 * ExtensionManager that connectLoginRegister, unregister and logout use; calling them earlier
 * throws NullPointerException. main reads the server and credentials from GlobalSettings,
 * registers afresh, logs out, waits for Enter, then logs in again to unregister and log out.
 */
package com.lanretro.vsep.ui.vmware;

import com.lanretro.vsep.GlobalSettings;
import com.lanretro.vsep.installer.Log4j;
import com.vmware.vim25.Description;
import com.vmware.vim25.Extension;
import com.vmware.vim25.ExtensionClientInfo;
import com.vmware.vim25.ExtensionServerInfo;
import com.vmware.vim25.NotFound;
import com.vmware.vim25.RuntimeFault;
import com.vmware.vim25.mo.ExtensionManager;
import com.vmware.vim25.mo.ServiceInstance;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Calendar;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

public class VSpherePluginUtilities {
	private static final Logger logger = Log4j.getLogger(VSpherePluginUtilities.class);
	/**
	 * Fixed metadata copied into the extension; keyStr also names the extension that unregister
	 * removes.
	 */
	private String companyStr = "Test Company";
	private String descStr = "Sample plugin";
	private String keyStr = "com.test.plugin";
	private String ext_url = "http://203.0.113.128:8080/WebPages/vsphere_plugin.xml";
	private String adminEmail = "docfeedback@vmware.com";
	private String versionStr = "4.0";

	/**
	 * Both are set by login, replaced on each call and null until then.
	 */
	private ServiceInstance si;
	private ExtensionManager extManager;

	public void login(String hostName, String userName, String password)
	throws RemoteException, MalformedURLException {
		// Builds the HTTPS SDK endpoint from the host name, then logs in and caches the extension
		// manager.
		String url = "https://" + hostName + "/sdk/vim";
		si = new ServiceInstance(new URL(url), userName, password, false);
		extManager = si.getExtensionManager();
	}

	public void connectLoginRegister() throws Exception {
		logger.debug("connectLoginRegister");
		// One Description object is shared by the extension, its server info and its client info.
		Description description = new Description();
		description.setLabel("vSphere Web Services SDK Main Documentation Page");
		description.setSummary(descStr);
		ExtensionServerInfo esi = new ExtensionServerInfo();
		esi.setUrl(ext_url);
		esi.setDescription(description);
		esi.setCompany(companyStr);
		// Server and client entries carry the same type and URL, so both point at the same plugin
		// descriptor.
		esi.setType("com.vmware.vim.viClientScripts");
		esi.setAdminEmail(new String[] { adminEmail });
		ExtensionClientInfo eci = new ExtensionClientInfo();
		eci.setVersion(versionStr);
		eci.setDescription(description);
		eci.setCompany(companyStr);
		eci.setType("com.vmware.vim.viClientScripts");
		eci.setUrl(ext_url);
		Extension ext = new Extension();
		ext.setDescription(description);
		ext.setKey(keyStr);
		ext.setVersion(versionStr);
		ext.setSubjectName("blank");
		ext.setServer(new ExtensionServerInfo[] { esi });
		ext.setClient(new ExtensionClientInfo[] { eci });
		// The heartbeat time is stamped from the local clock at registration.
		ext.setLastHeartbeatTime(Calendar.getInstance());
		extManager.registerExtension(ext);
		logger.debug("connectLoginRegister - complete");
	}

	public void unregister() {
		logger.debug("unregister");
		try {
			extManager.unregisterExtension(keyStr);
			logger.debug("unregister - complete");
		// Failures to unregister are ignored
		} catch (NotFound e) {
		} catch (RuntimeFault e) {
		} catch (RemoteException e) {
		}
	}

	public static void main(String[] args) throws Exception {

		BasicConfigurator.configure();
		VSpherePluginUtilities plugin = new VSpherePluginUtilities();
		String serverName = GlobalSettings.getStringSetting("plugin.server", "203.0.113.111");
		String userName = GlobalSettings.getStringSetting("plugin.username", "administrator");
		String password = GlobalSettings.getStringSetting("plugin.password", "PASSWORD");
		plugin.login(serverName, userName, password);
		// Clears any earlier registration under the same key before registering again.
		plugin.unregister();
		plugin.connectLoginRegister();
		plugin.logout();
		// Blocks until a line is read from standard input, leaving the plugin registered
		// meanwhile.
		System.out.println("Hit enter to quit");
		BufferedReader br =new BufferedReader(new InputStreamReader(System.in));
		br.readLine();
		// logout ended the first session, so a fresh login is needed before the final unregister.
		plugin.login(serverName, userName, password);
		plugin.unregister();
		plugin.logout();
	}

	public void logout() {
		// Ends the server connection behind si; any later call needs login again, as main does.
		si.getServerConnection().logout();

	}
}
