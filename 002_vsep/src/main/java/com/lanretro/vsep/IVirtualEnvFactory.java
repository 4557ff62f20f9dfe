/*
 * Abstract factory whose two connect variants open a virtual environment from a URL, one with
 * username and password, one with a host string.
 */
package com.lanretro.vsep;

import com.lanretro.vsep.vmware.VMWareFactory;
import com.vmware.vim25.InvalidLogin;

import java.net.URL;

public abstract class IVirtualEnvFactory {

	
	abstract public IVirtualEnv connect(URL url, String username, String password) throws VSEPException, InvalidLogin;
	abstract public IVirtualEnv connect(URL url, String host) throws VSEPException;
	
	/**
	 * Builds a new factory on every call, so callers share no instance.
	 */
	static public IVirtualEnvFactory getVirtualEnvironmentFactory(String virtualPlatform) {
		// Only VMware is supported; the platform is ignored
		return new VMWareFactory();
	}

}
