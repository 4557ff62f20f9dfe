/*
 * Opens a VMware environment by user name and password or by an existing session id, turning
 * failures into VSEPException.
 */
package com.lanretro.vsep.vmware;

import com.lanretro.vsep.IVirtualEnv;
import com.lanretro.vsep.IVirtualEnvFactory;
import com.lanretro.vsep.VSEPException;
import com.vmware.vim25.InvalidLogin;

import java.net.URL;

public class VMWareFactory extends IVirtualEnvFactory {
    @Override
    public IVirtualEnv connect(URL url, String username, String password)
	    throws VSEPException, InvalidLogin {
	try {
	    return new VMWareEnv(url, username, password);
	} catch (InvalidLogin e) {
	    // A failed login is rethrown as a fresh InvalidLogin so callers can tell bad credentials
	    // from other errors, which keep only their message.
	    throw new InvalidLogin();
	}catch (Exception e) {
	    throw new VSEPException(e.getMessage());
	}
    }

    @Override
    public IVirtualEnv connect(URL url, String sessionId)
	    throws VSEPException {
	try {
	    return new VMWareEnv(url, sessionId);
	} catch (Exception e) {
	    throw new VSEPException(e);
	}
    }
}
