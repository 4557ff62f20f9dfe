package com.lanretro.vsep;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;

public interface IVirtualEnv {
	
	void disconnect() throws VSEPException;

	boolean isConnected();
	
	List<IVirtualHost> getHosts() throws VSEPException;
	
	/**
	 * Both lookups search by IP address; the ID lookup below takes a host ID string instead.
	 */
	IVirtualMachine findMachineByIP(InetAddress ipAddress) throws VSEPException;
	IVirtualHost findHostByIP(InetAddress ipAddress) throws VSEPException;
	boolean isVCenter();
	
	boolean isSecurityManagerInstalled() throws VSEPException;
	IVirtualMachine findSecurityManager() throws VSEPException;
	
	/**
	 * Gets a list of ID, NAME pairs for all the virtual machines that exist in this VM environment
	 * 
	 * @return mapping of ID to NAME strings
	 * @throws VSEPException
	 */
	Map<Integer, String> getVMs() throws VSEPException;

	/**
	 * Looks up a host by the ID string that IVirtualHost.getID returns.
	 */
	IVirtualHost findHostByID(String hostID) throws VSEPException;

}
