/*
 * Adapts a vSphere service instance to the IVirtualEnv interface. The session is opened in a
 * constructor, either by logging in or by reusing an existing session cookie, and each lookup then
 * goes through that one ServiceInstance. Hosts and machines are found by inventory search, IP
 * search or a built managed object reference, and wrapped in VMWareHost and VMWareVM objects that
 * receive this environment. getServiceInstance hands the shared instance to other classes in the
 * package, such as the datastore's OVF, file and logout calls.
 */
package com.lanretro.vsep.vmware;

import com.lanretro.vsep.IVirtualEnv;
import com.lanretro.vsep.IVirtualHost;
import com.lanretro.vsep.IVirtualMachine;
import com.lanretro.vsep.VSEPException;
import com.lanretro.vsep.installer.Log4j;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.mo.Folder;
import com.vmware.vim25.mo.HostSystem;
import com.vmware.vim25.mo.InventoryNavigator;
import com.vmware.vim25.mo.ManagedEntity;
import com.vmware.vim25.mo.ServiceInstance;
import com.vmware.vim25.mo.VirtualMachine;
import com.vmware.vim25.mo.util.MorUtil;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class VMWareEnv implements IVirtualEnv {
    private static final Logger logger = Log4j.getLogger(VMWareEnv.class);
    private final ServiceInstance si;

    VMWareEnv(URL url, String username, String password)
	    throws RemoteException, MalformedURLException {
	si = new ServiceInstance(url, username, password, false);
    }

    public VMWareEnv(URL url, String sessionId)
	    throws RemoteException, MalformedURLException {
	// The session id is wrapped as the SOAP session cookie value the connection expects, e.g. abc
	// becomes vmware_soap_session="abc".
	sessionId = "vmware_soap_session=\"" + sessionId + "\"";
	si = new ServiceInstance(url, sessionId, false);
    }

    @Override
    public boolean isConnected() {
	return true;
    }

    @Override
    public List<IVirtualHost> getHosts() throws VSEPException {
	Folder rootFolder = si.getRootFolder();

	try {
	    ManagedEntity[] mes = new InventoryNavigator(rootFolder)
		    .searchManagedEntities("HostSystem");
	    List<IVirtualHost> hosts = new ArrayList<>(mes.length);
	    for (ManagedEntity ent : mes) {
		hosts.add(new VMWareHost(this, (HostSystem) ent));
	    }
	    return hosts;
	} catch (Exception e) {
	    throw new VSEPException(e);
	}
    }

    @Override
    public void disconnect() throws VSEPException {
	try {
	    si.getSessionManager().logout();
	} catch (Exception e) {
	    throw new VSEPException(e);
	}
    }

    @Override
    public IVirtualMachine findMachineByIP(InetAddress ip) throws VSEPException {
	try {
	    // The final true asks the index for virtual machines; findHostByIP passes false to search
	    // hosts instead.
	    ManagedEntity mes = si.getSearchIndex().findByIp(null,
		    ip.getHostAddress(), true);
	    if (null == mes) {
		// not there
		return null;
	    }
	    return managedEntityToVirtualMachine(mes);
	} catch (Exception e) {
	    throw new VSEPException(e);
	}
    }

    @Override
    public String toString() {
	return si.getAboutInfo().getFullName();
    }

    @Override
    public boolean isVCenter() {
	return si.getServiceContent().getAbout().getApiType()
		.equals("VirtualCenter");
    }

    @Override
    public IVirtualHost findHostByIP(InetAddress ip) throws VSEPException {
	try {
	    ManagedEntity mes = si.getSearchIndex().findByIp(null,
		    ip.getHostAddress(), false);
	    if (null == mes) {
		// not there
		return null;
	    }
	    HostSystem hostSystem = (HostSystem) mes;
	    return new VMWareHost(this, hostSystem);
	} catch (Exception e) {
	    throw new VSEPException(e);
	}
    }

    @Override
    public boolean isSecurityManagerInstalled() throws VSEPException {
	try {
	    return null != si.getExtensionManager().findExtension(
		    "com.vmware.vShieldManager");
	} catch (Exception e) {
	    throw new VSEPException(e);
	}
    }

    @Override
    public IVirtualMachine findSecurityManager() throws VSEPException {
	try {
	    // Walks every host's machines and returns the first whose name matches exactly; null when
	    // none does.
	    for (IVirtualHost host : getHosts()) {
		for (IVirtualMachine machine : host.getVirtualMachines()) {
		    if (machine.getName().equals("vShield Manager")) {
			return machine;
		    }
		}
	    }
	    return null;
	} catch (Exception e) {
	    throw new VSEPException(e);
	}
    }

    @Override
    public Map<Integer, String> getVMs() throws VSEPException {
	// Machine ids are split on "-" and the number after the first dash becomes the key, e.g.
	// "vm-42" maps 42 to "vm-42". Key 0 is then set to the id with the highest number, or null if
	// no machine has a number above 0. Equal numbers on different hosts overwrite each other, and
	// an id without a dash or number raises an error that is wrapped in VSEPException.
	int highestIndex = 0;
	String highestMoid = null;
	Map<Integer, String> vmMap = new HashMap<>();
	try {
	    for (IVirtualHost host : getHosts()) {
		for (IVirtualMachine machine : host.getVirtualMachines()) {
		    // get the moid for each of these machines
		    // and build a map of <int, moid>
		    String moid = machine.getID();
		    String[] array = moid.split("-");
		    int index = Integer.parseInt(array[1]);
		    vmMap.put(index, moid);

		    // also track the moid with the highest number,
		    // stored under key 0

		    if (index > highestIndex) {
			highestIndex = index;
			highestMoid = moid;
		    }
		}
	    }

	    vmMap.put(0, highestMoid);

	    return vmMap;
	} catch (Exception e) {
	    throw new VSEPException(e);
	}
    }

    @Override
    public IVirtualHost findHostByID(String id) throws VSEPException {
	logger.debug("Finding host with id: " + id);

	// Accepts "HostSystem:host-10" or the bare "host-10"; any other type prefix, such as
	// "Datastore:ds-1", is rejected. Only the first two colon-separated parts are used.
	String[] typevalue = id.split(":");
	String type = "HostSystem";
	String value = "";
	if (typevalue.length > 1) {
	    if (!type.equals(typevalue[0]))
		throw new VSEPException("The id is for the wrong type ("
			+ typevalue[0] + ")");
	    value = typevalue[1];
	} else {
	    value = typevalue[0];
	}

	ManagedObjectReference mor = new ManagedObjectReference();
	mor.setType(type);
	mor.set_value(value);

	ManagedEntity me = MorUtil.createExactManagedEntity(
		si.getServerConnection(), mor);

	return new VMWareHost(this, (HostSystem) me);
    }

    VMWareVM managedEntityToVirtualMachine(ManagedEntity mes) {
	VirtualMachine virtualMachine = (VirtualMachine) mes;
	// The machine's runtime host reference is resolved to a HostSystem so the returned VMWareVM
	// carries its own host wrapper.
	ManagedObjectReference mor = virtualMachine.getRuntime().getHost();
	HostSystem hostSystem = (HostSystem) MorUtil.createExactManagedEntity(
		si.getServerConnection(), mor);
	return new VMWareVM(this, new VMWareHost(this, hostSystem),
		virtualMachine);
    }

    ServiceInstance getServiceInstance() {
	return this.si;
    }

}
