package com.lanretro.vsep;

import com.lanretro.vsep.installer.Arguments;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;

/**
 * Operations on one host: its machines, datastores and networks, and installing, upgrading or
 * unregistering the security appliance.
 */
public interface IVirtualHost {
	List<IVirtualMachine>	getVirtualMachines() throws VSEPException;
	
	/**
	 * Get the name of the virtual host.
	 * @return the name of the host as a String
	 */
	String					getName();

	/**
	 * Performs the initial registration.
	 * 
	 * @param args installer arguments
	 * @throws VSEPException
	 * @throws InterruptedException
	 */
	void					initialRegistration(Arguments args) throws VSEPException, InterruptedException;

	/**
	 * Validates the VSM password.
	 * 
	 * @param args installer arguments
	 * @throws VSEPException
	 */
	void					validateVSMPassword(Arguments args) throws VSEPException, InterruptedException;
	
	boolean					isCompatibleWithSecurityVirtualMachine();
	
	/**
	 * Takes the existing appliance machine and returns the machine that results from the upgrade.
	 */
	IVirtualMachine			upgradeSecurityVirtualMachine(IVirtualMachine iVirtualMachine,
			String ipAddress, String sylinkPath, String svaEsxUsername) throws VSEPException;
	
	List<IDatastore>		getDatastores() throws VSEPException;
	

	/**
	 * The datastore and network are those the installer picked, normally from getDatastores and
	 * getNetworks.
	 */
	void					registerSecurityVirtualAppliance(Arguments args, IVirtualMachine virtualMachine, IDatastore datastore,
			IVirtualNetwork virtualNetwork) throws VSEPException;

	IVirtualMachine			installSecurityVirtualAppliance(Arguments args, InetAddress ipAddress,
			IDatastore datastore, IVirtualNetwork virtualNetwork) throws VSEPException;

	IVirtualMachine 		getSVA() throws VSEPException;

	String 					getID();

	List<IVirtualNetwork> 	getNetworks() throws VSEPException;


	/**
	 * Takes the ID to name map that IVirtualEnv.getVMs returns.
	 */
	void 					unregisterSVA(Arguments args, Map<Integer, String> vms) throws VSEPException;
}
