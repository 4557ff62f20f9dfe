/*
 * Handle on one virtual machine that can be queried, switched between the POWER_STATE values and
 * destroyed.
 */
package com.lanretro.vsep;

public interface IVirtualMachine {
	POWER_STATE getPowerState();
	
	void setPowerState(POWER_STATE newState) throws VSEPException;

	boolean isSecurityVirtualMachine();
	
	String getName();
	
	String getIP();

	public String getID();

	void destroy() throws VSEPException;
	
	public boolean equalsVMName(String vmName);

	// Constants
	public enum POWER_STATE {
		UNKNOWN, ON, OFF, SUSPEND
	};
}
