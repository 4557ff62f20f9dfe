package com.lanretro.vsep.vmware;

import com.lanretro.vsep.GlobalSettings;
import com.lanretro.vsep.IDatastore;
import com.lanretro.vsep.IVirtualHost;
import com.lanretro.vsep.IVirtualMachine;
import com.lanretro.vsep.IVirtualNetwork;
import com.lanretro.vsep.VSEPException;
import com.lanretro.vsep.installer.Arguments;
import com.lanretro.vsep.installer.Log4j;
import com.lanretro.vsep.installer.PasswordField;
import com.lanretro.vsep.vmware.VMWareVSM.HttpForbiddenError;
import com.lanretro.vsep.vmware.VMWareVSM.HttpRequestError;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.mo.ComputeResource;
import com.vmware.vim25.mo.Datacenter;
import com.vmware.vim25.mo.Datastore;
import com.vmware.vim25.mo.HostSystem;
import com.vmware.vim25.mo.ManagedEntity;
import com.vmware.vim25.mo.Network;
import com.vmware.vim25.mo.ResourcePool;
import com.vmware.vim25.mo.VirtualMachine;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.rmi.RemoteException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Wraps a vSphere host system together with its environment. Installs, registers and removes the
 * security virtual appliance (SVA) on the host, talking to vShield Manager through VMWareVSM.
 */
public class VMWareHost implements IVirtualHost {
    private static final Logger logger = Log4j.getLogger(VMWareHost.class);
    private static final Logger consoleLogger = Log4j.getConsoleLogger();
    /**
     * The host network that links the SVA with the host's kernel, named in VMWareDatastore's
     * message.
     */
    static final String PRIVATE_NETWORK_NAME = "vmservice-vshield-pg";
    private static final String SVA_IP = GlobalSettings
	    .getStringSetting("host.sva.ip", "169.254.1.40");
    private static final int SVA_PORT = GlobalSettings.getIntSetting(
	    "host.sva.port", 8443);

    private final VMWareEnv env;
    private final HostSystem hostSystem;

    public VMWareHost(VMWareEnv env, HostSystem hostSystem) {
	this.env = env;
	this.hostSystem = hostSystem;
    }

    HostSystem getHostSystem() {
	return hostSystem;
    }

    ManagedObjectReference getMOR() {
	return hostSystem.getMOR();
    }

    /**
     * Walks up the host's parents (compute resource, folders) to its datacenter.
     */
    Datacenter getDataCenter() {
	ManagedEntity entity = hostSystem.getParent();
	while (entity != null && !(entity instanceof Datacenter)) {
	    entity = entity.getParent();
	}
	return (Datacenter) entity;
    }

    ResourcePool getResourcePool() {
	return ((ComputeResource) hostSystem.getParent()).getResourcePool();
    }

    /**
     * @return the host network PRIVATE_NETWORK_NAME, or null when the host has none
     */
    VMWareNetwork getPrivateNetwork() throws RemoteException {
	for (Network network : hostSystem.getNetworks()) {
	    if (PRIVATE_NETWORK_NAME.equals(network.getName())) {
		return new VMWareNetwork(env.getServiceInstance(), network);
	    }
	}
	return null;
    }

    /**
     * Sends the file with an HTTP PUT to the datastore URL, in the vCenter session.
     */
    void uploadIsoFile(String url, File isoFile) throws VSEPException,
	    IOException {
	HttpURLConnection conn = (HttpURLConnection) new URL(url)
		.openConnection();
	conn.setDoOutput(true);
	conn.setRequestMethod("PUT");
	conn.setFixedLengthStreamingMode(isoFile.length());
	conn.setRequestProperty("Content-Type", "application/octet-stream");
	conn.setRequestProperty("Cookie", env.getServiceInstance()
		.getServerConnection().getSessionStr());
	try (OutputStream out = conn.getOutputStream()) {
	    Files.copy(isoFile.toPath(), out);
	}
	int status = conn.getResponseCode();
	conn.disconnect();
	if (status != HttpURLConnection.HTTP_OK
		&& status != HttpURLConnection.HTTP_CREATED) {
	    throw new VSEPException("Unable to upload " + isoFile.getName()
		    + ": HTTP status " + status);
	}
    }

    /**
     * @return the bytes as lower-case hex, two digits each, as an .mf manifest writes hashes
     */
    static String convertToHex(byte[] data) {
	return HexFormat.of().formatHex(data);
    }

    /**
     * Reads the lines "SHA1(file)= hash" of an .mf manifest into a map from "SHA1(file)" to
     * hash.
     */
    static Map<String, String> readManifest(File manifest) throws IOException {
	Map<String, String> map = new HashMap<>();
	try (BufferedReader in = new BufferedReader(new FileReader(manifest))) {
	    String line;
	    while ((line = in.readLine()) != null) {
		int equals = line.indexOf('=');
		if (equals > 0) {
		    map.put(line.substring(0, equals).trim(),
			    line.substring(equals + 1).trim());
		}
	    }
	}
	return map;
    }

    @Override
    public List<IVirtualMachine> getVirtualMachines() throws VSEPException {
	try {
	    List<IVirtualMachine> machines = new ArrayList<>();
	    for (VirtualMachine vm : hostSystem.getVms()) {
		machines.add(new VMWareVM(env, this, vm));
	    }
	    return machines;
	} catch (Exception e) {
	    throw new VSEPException(e);
	}
    }

    @Override
    public String getName() {
	return hostSystem.getName();
    }

    /**
     * @return the managed object id, e.g. "host-10", which VMWareEnv.findHostByID takes
     */
    @Override
    public String getID() {
	return hostSystem.getMOR().getVal();
    }

    @Override
    public List<IDatastore> getDatastores() throws VSEPException {
	try {
	    List<IDatastore> datastores = new ArrayList<>();
	    for (Datastore datastore : hostSystem.getDatastores()) {
		datastores.add(new VMWareDatastore(env, this, datastore));
	    }
	    return datastores;
	} catch (Exception e) {
	    throw new VSEPException(e);
	}
    }

    /**
     * The networks the SVA's public adapter can use, that is all but PRIVATE_NETWORK_NAME.
     */
    @Override
    public List<IVirtualNetwork> getNetworks() throws VSEPException {
	try {
	    List<IVirtualNetwork> networks = new ArrayList<>();
	    for (Network network : hostSystem.getNetworks()) {
		if (!PRIVATE_NETWORK_NAME.equals(network.getName())) {
		    networks.add(new VMWareNetwork(env.getServiceInstance(), network));
		}
	    }
	    return networks;
	} catch (Exception e) {
	    throw new VSEPException(e);
	}
    }

    /**
     * @return the first machine on the host marked as SVA, or null
     */
    @Override
    public IVirtualMachine getSVA() throws VSEPException {
	try {
	    for (IVirtualMachine machine : getVirtualMachines()) {
		if (machine.isSecurityVirtualMachine()) {
		    return machine;
		}
	    }
	    return null;
	} catch (RuntimeException e) {
	    throw new VSEPException(e);
	}
    }

    private static VMWareVSM getVSM(Arguments args) {
	return new VMWareVSM(args.vshieldIPAddress, args.vshieldUsername,
		args.vshieldPassword);
    }

    /**
     * Prompts for the vShield Manager password when the settings give none, then makes one
     * request with it. Like the vCenter login, a prompted password gets two tries, a configured
     * one a single try.
     */
    @Override
    public void validateVSMPassword(Arguments args) throws VSEPException,
	    InterruptedException {
	boolean prompt = args.vshieldPassword == null;
	for (int i = 0;; i++) {
	    if (prompt) {
		args.vshieldPassword = PasswordField
			.readPassword("Enter the vShield Manager password for ["
				+ args.vshieldUsername + "]: ");
	    }
	    try {
		getVSM(args).isEndpointInstalled(getID());
		return;
	    } catch (HttpForbiddenError e) {
		if (!prompt || i == 1) {
		    throw new VSEPException("Invalid vShield Manager credentials.");
		}
		consoleLogger.warn("Password incorrect, try again.");
	    } catch (IOException | HttpRequestError e) {
		throw new VSEPException(e);
	    }
	}
    }

    /**
     * Installs the endpoint component on the host if it is missing, waiting up to 300 seconds for
     * it, then registers vendor, solution and the SVA's address (host.sva.ip, host.sva.port).
     */
    @Override
    public void initialRegistration(Arguments args) throws VSEPException,
	    InterruptedException {
	VMWareVSM vsm = getVSM(args);
	try {
	    if (!vsm.isEndpointInstalled(getID())) {
		logger.debug("Installing the endpoint on host " + getName());
		vsm.installEndpoint(getID());
		int timeout = 300;
		while (!vsm.isEndpointInstalled(getID())) {
		    if (--timeout == 0) {
			throw new VSEPException("Timeout installing the endpoint on host "
				+ getName());
		    }
		    Thread.sleep(1000);
		}
	    }
	    vsm.initialRegistration(new InetSocketAddress(InetAddress
		    .getByName(SVA_IP), SVA_PORT));
	} catch (IOException | HttpRequestError e) {
	    throw new VSEPException(e);
	}
    }

    /**
     * The host's product version must be at least host.version.minimum; any error counts as not
     * compatible.
     */
    @Override
    public boolean isCompatibleWithSecurityVirtualMachine() {
	try {
	    String version = hostSystem.getSummary().getConfig().getProduct()
		    .getVersion();
	    VersionNumber minimum = new VersionNumber(GlobalSettings
		    .getStringSetting("host.version.minimum", "5.0.0"));
	    logger.debug("Host version " + version + ", minimum " + minimum);
	    return new VersionNumber(version).compare(minimum) >= 0;
	} catch (Exception e) {
	    logger.debug("Unable to read the host version", e);
	    return false;
	}
    }

    /**
     * An installed appliance's version can't be read nor its disk replaced here, so the upgrade
     * brings the machine to the local template (etc/sva/SVA.properties) by applying
     * the template's security marker and VM flags again; it returns the same machine.
     */
    @Override
    public IVirtualMachine upgradeSecurityVirtualMachine(
	    IVirtualMachine machine, String ipAddress, String sylinkPath,
	    String svaEsxUsername) throws VSEPException {
	try {
	    logger.debug("Upgrading " + machine.getName() + " to template version "
		    + VMWareUtilities.getLocalSecurityVirtualMachineTemplateVersion());
	    ((VMWareVM) machine).markAsSVA();
	    return machine;
	} catch (Exception e) {
	    throw new VSEPException(e);
	}
    }

    /**
     * Unpacks the package, reads its manifest and imports its OVF descriptor as the machine
     * named host.sva.name (by default the SVA host name).
     */
    @Override
    public IVirtualMachine installSecurityVirtualAppliance(Arguments args,
	    InetAddress ipAddress, IDatastore datastore,
	    IVirtualNetwork virtualNetwork) throws VSEPException {
	VMWareDatastore vmDatastore = (VMWareDatastore) datastore;
	String ovf = null;
	Map<String, String> manifest = new HashMap<>();
	try {
	    for (File file : vmDatastore.unTarOva(args).listFiles()) {
		if (file.getName().endsWith(".ovf")) {
		    ovf = file.getPath();
		} else if (file.getName().endsWith(".mf")) {
		    manifest = readManifest(file);
		}
	    }
	} catch (IOException e) {
	    throw new VSEPException(e);
	}
	if (ovf == null) {
	    throw new VSEPException("No OVF descriptor in " + args.locationOfPackage);
	}
	String entityName = GlobalSettings.getStringSetting("host.sva.name",
		args.svaHostname);
	return vmDatastore.uploadOVF(args, ipAddress, ovf, entityName,
		virtualNetwork, true, manifest);
    }

    /**
     * Activates the new SVA with vShield Manager, then powers it on.
     */
    @Override
    public void registerSecurityVirtualAppliance(Arguments args,
	    IVirtualMachine virtualMachine, IDatastore datastore,
	    IVirtualNetwork virtualNetwork) throws VSEPException {
	try {
	    getVSM(args).registerSVA(virtualMachine.getID());
	} catch (IOException | HttpRequestError e) {
	    throw new VSEPException(e);
	}
	virtualMachine.setPowerState(IVirtualMachine.POWER_STATE.ON);
    }

    /**
     * Without a map the host's SVA, if any, is deactivated; with the map of VMWareEnv.getVMs
     * every moid not in it is.
     */
    @Override
    public void unregisterSVA(Arguments args, Map<Integer, String> vms)
	    throws VSEPException {
	String svaID = null;
	if (vms == null) {
	    IVirtualMachine sva = getSVA();
	    if (sva != null) {
		svaID = sva.getID();
	    }
	}
	try {
	    getVSM(args).unregisterSVA(svaID, vms);
	} catch (IOException e) {
	    throw new VSEPException(e);
	}
    }
}
