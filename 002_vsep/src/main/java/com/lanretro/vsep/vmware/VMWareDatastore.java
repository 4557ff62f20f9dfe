/*
 * Wraps one vSphere datastore seen from one host and deploys OVF packages onto it. uploadOVF reads
 * a descriptor file, asks the OVF manager for an import spec, imports it into the host's resource
 * pool through an HTTP NFC lease, streams each disk file to the lease URLs while checking its SHA1
 * against a manifest map, and then finds and customises the new machine. unTarOva unpacks a
 * package file into a fresh temporary directory. connectVirtualCDToISO and findCdromVirtualDevice
 * together repoint an existing CD drive at an ISO on this datastore. The environment supplies the
 * shared service instance for OVF, file and session calls, and the host supplies the resource
 * pool, folder, networks and host reference.
 */
package com.lanretro.vsep.vmware;

import com.ice.tar.TarEntry;
import com.ice.tar.TarInputStream;
import com.lanretro.vsep.GlobalSettings;
import com.lanretro.vsep.IDatastore;
import com.lanretro.vsep.IVirtualNetwork;
import com.lanretro.vsep.VSEPException;
import com.lanretro.vsep.installer.Arguments;
import com.lanretro.vsep.installer.Log4j;
import com.vmware.vim25.FileFault;
import com.vmware.vim25.HttpNfcLeaseDeviceUrl;
import com.vmware.vim25.HttpNfcLeaseInfo;
import com.vmware.vim25.HttpNfcLeaseState;
import com.vmware.vim25.InvalidDatastore;
import com.vmware.vim25.LocalizedMethodFault;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.OvfCreateImportSpecParams;
import com.vmware.vim25.OvfCreateImportSpecResult;
import com.vmware.vim25.OvfFileItem;
import com.vmware.vim25.OvfNetworkMapping;
import com.vmware.vim25.RuntimeFault;
import com.vmware.vim25.VirtualCdrom;
import com.vmware.vim25.VirtualCdromAtapiBackingInfo;
import com.vmware.vim25.VirtualCdromIsoBackingInfo;
import com.vmware.vim25.VirtualDevice;
import com.vmware.vim25.VirtualDeviceBackingInfo;
import com.vmware.vim25.VirtualDeviceConfigSpec;
import com.vmware.vim25.VirtualDeviceConfigSpecOperation;
import com.vmware.vim25.VirtualDeviceConnectInfo;
import com.vmware.vim25.VirtualMachineConfigInfo;
import com.vmware.vim25.VirtualMachineConfigSpec;
import com.vmware.vim25.mo.Datacenter;
import com.vmware.vim25.mo.Datastore;
import com.vmware.vim25.mo.FileManager;
import com.vmware.vim25.mo.Folder;
import com.vmware.vim25.mo.HttpNfcLease;
import com.vmware.vim25.mo.InventoryNavigator;
import com.vmware.vim25.mo.ManagedEntity;
import com.vmware.vim25.mo.OvfManager;
import com.vmware.vim25.mo.ResourcePool;
import com.vmware.vim25.mo.Task;
import com.vmware.vim25.mo.VirtualMachine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.util.Map;

import org.apache.log4j.Logger;

public class VMWareDatastore implements IDatastore {
    /**
     * Settings looked up once at class initialisation, each with a literal fallback argument; the
     * address and mask values are handed to the VM customisation step after an import.
     */
    private static final String SVA_IP = GlobalSettings
	    .getStringSetting("host.sva.ip", "169.254.1.40");
    private static final String VMKERNEL_IP = GlobalSettings.getStringSetting(
	    "host.kernel.ip", "169.254.1.1");
    private static final String PRIVATE_NETWORK_MASK = GlobalSettings
	    .getStringSetting("host.privatenetwork.netmask", "255.255.255.0");
    private static final Logger logger = Log4j
	    .getLogger(VMWareDatastore.class);

    private final Datastore datastore;
    private final VMWareEnv env;
    private final VMWareHost host;
    /**
     * OVF network name that uploadOVF maps to the caller's network.
     */
    public static final String SVA_PUBLIC_NETWORK_NAME = GlobalSettings
	    .getStringSetting("datastore.ovfimport.publicnetwork", "VM Network");

    public VMWareDatastore(VMWareEnv env, VMWareHost host,
	    Datastore datastore) {
	this.env = env;
	this.host = host;
	this.datastore = datastore;
    }

    @Override
    public String getName() {
	return datastore.getName();
    }

    @Override
    public long getFreeSpace() {
	return this.datastore.getInfo().getFreeSpace();
    }

    /**
     * Precondition: network must be a VMWareNetwork, or the cast fails and surfaces as a
     * VSEPException. The manifest map is keyed as "SHA1(<path>)" with the expected hash as value.
     */
    VMWareVM uploadOVF(Arguments arguments, InetAddress hostAddr, String templateFile,
	    String entityName, IVirtualNetwork network,
	    boolean includePrivateNetwork, Map<String, String> manifestMap)
	    throws VSEPException {

	HttpNfcLease httpNfcLease = null;
	try {
	    String hostip = hostAddr.getHostAddress();
	    if (null == hostip) {
		throw new VSEPException("Unable to connect to host: " + host.getName());
	    }
	    OvfCreateImportSpecParams importSpecParams = new OvfCreateImportSpecParams();
	    importSpecParams.setHostSystem(this.host.getMOR());
	    importSpecParams.setLocale(GlobalSettings.getStringSetting(
		    "datastore.ovfimport.locale", "US"));
	    importSpecParams.setEntityName(entityName);
	    importSpecParams.setDeploymentOption(GlobalSettings
		    .getStringSetting("datastore.ovfimport.options", ""));

	    OvfNetworkMapping publicMapping = new OvfNetworkMapping();
	    publicMapping.setName(SVA_PUBLIC_NETWORK_NAME);
	    publicMapping.setNetwork(((VMWareNetwork) network).getMOR());

	    // With the private network, the import spec carries two mappings; the private OVF name
	    // defaults to the host's private port group name unless a setting overrides it.
	    if (includePrivateNetwork) {
		OvfNetworkMapping privateMapping = new OvfNetworkMapping();
		VMWareNetwork privateNet = host.getPrivateNetwork();
		if (privateNet == null) {
		    throw new VSEPException("vmservice-vshield-pg doesn't exist");
		}
		privateMapping.setName(GlobalSettings.getStringSetting(
			"datastore.ovfimport.privatenetwork",
			privateNet.getName()));
		privateMapping.setNetwork(privateNet.getMOR());
		importSpecParams.setNetworkMapping(new OvfNetworkMapping[] {
			publicMapping, privateMapping });
	    } else {
		importSpecParams
			.setNetworkMapping(new OvfNetworkMapping[] { publicMapping });
	    }
	    importSpecParams.setPropertyMapping(null);
	    String ovfDescriptor = null;

	    try {
		ovfDescriptor = VMWareUtilities.readEntireStream(new FileInputStream(
			templateFile));
	    } catch (FileNotFoundException e) {
		throw new VSEPException("File not Found: " + templateFile);
	    }

	    ResourcePool rp = this.host.getResourcePool();
	    OvfManager ovfManager = this.env.getServiceInstance()
		    .getOvfManager();

	    OvfCreateImportSpecResult ovfImportResult = ovfManager
		    .createImportSpec(ovfDescriptor, rp, this.datastore,
			    importSpecParams);

	    // A null result stops here before any lease exists, so the session is logged out directly.
	    if (ovfImportResult == null) {
		this.env.getServiceInstance().getServerConnection().logout();
		throw new VSEPException("Unable to create import spec");
	    }

	    // The summed size of all file items, later used together with the running byte count to
	    // report upload progress.
	    long totalBytes = VMWareUtilities.addTotalBytes(ovfImportResult);
	    logger.debug("Total bytes: " + totalBytes);

	    Folder folder = this.host.getDataCenter().getVmFolder();

	    httpNfcLease = rp.importVApp(ovfImportResult.getImportSpec(),
		    folder, this.host.getHostSystem());

	    // Wait until the HttpNfcLeaseState is ready or error, up to the timeout
	    HttpNfcLeaseState hls;
	    // 300 one-second sleeps bound the wait to about five minutes; when the count reaches zero
	    // the state is neither ready nor error, so the switch falls to the default timeout branch.
	    int timeout = 300;
	    while (((hls = httpNfcLease.getState()) != HttpNfcLeaseState.ready)
		    && (hls != HttpNfcLeaseState.error) && (timeout != 0)) {
		Thread.sleep(1000);
		timeout--;
	    }
	    logger.debug("HttpNfcLeaseState: hls " + hls.toString());
	    switch (hls) {
	    case ready:
		logger.debug("HttpNfcLeaseState: ready ");
		HttpNfcLeaseInfo httpNfcLeaseInfo = httpNfcLease.getInfo();
		HttpNfcLeaseDeviceUrl[] deviceUrls = httpNfcLeaseInfo
			.getDeviceUrl();
		long bytesAlreadyWritten = 0;
		// Each lease URL is matched to the file item whose device id equals its import key; a URL
		// with no matching item uploads nothing.
		for (HttpNfcLeaseDeviceUrl deviceUrl : deviceUrls) {
		    String deviceKey = deviceUrl.getImportKey();
		    for (OvfFileItem ovfFileItem : ovfImportResult.getFileItem()) {
			if (deviceKey.equals(ovfFileItem.getDeviceId())) {

			    logger.debug("Import key==OvfFileItem device id: "
				    + deviceKey);

			    // File item paths are relative to the directory holding the descriptor, e.g.
			    // descriptor /tmp/x/a.ovf and item disk1.vmdk give /tmp/x/disk1.vmdk.
			    String absoluteFile = new File(templateFile)
				    .getParent() + File.separator
				    + ovfFileItem.getPath();
			    
			    logger.debug("Converting " + absoluteFile);
			    absoluteFile = absoluteFile.replace('\\', '/');
			    logger.debug("Converted to " + absoluteFile);
			    
			    String url = deviceUrl.getUrl();
			    logger.debug("url: "+url);
			    // The lease can return a URL with "*" in place of the host, so the host's own
			    // address is put in its place.
			    url = url.replace("*", hostip);
			    
			    String shaHash;
			    try {
				// The current byte offset and the total are passed in so the upload can report
				// progress across all disks, not per disk.
				shaHash = VMWareUtilities.uploadVmdkFile(httpNfcLease, ovfFileItem
					.isCreate(), new FileInputStream(absoluteFile), 
						url, bytesAlreadyWritten, totalBytes);
			    } catch (FileNotFoundException e) {
				LocalizedMethodFault fault = new LocalizedMethodFault();
				fault.setLocalizedMessage("File not Found: "
					+ templateFile);
				httpNfcLease.httpNfcLeaseAbort(fault);
				this.env.getServiceInstance()
					.getServerConnection().logout();
				throw new VSEPException("File not Found: "
					+ templateFile);
			    }
			    // Advanced by the item's declared size rather than the bytes actually sent, so the
			    // offset for the next disk follows the import spec.
			    bytesAlreadyWritten += ovfFileItem.getSize();
			    logger.debug("Completed uploading the VMDK file:"
				    + absoluteFile);
			    
			    String mapValue = manifestMap.get("SHA1("+ovfFileItem.getPath()+")");
			    
			    // A disk missing from the manifest fails the same way as a hash mismatch, and the
			    // lease is aborted so the partial import is dropped.
			    if(mapValue == null || !mapValue.equals(shaHash)){
				LocalizedMethodFault fault = new LocalizedMethodFault();
				fault.setLocalizedMessage(ovfFileItem.getPath() + " manifest SHA fails");
				httpNfcLease.httpNfcLeaseAbort(fault);
				this.env.getServiceInstance().getServerConnection().logout();
				throw new VSEPException(ovfFileItem.getPath() + " manifest SHA fails.");
			    }
			}
		    }
		}
		// Only reached after every matched disk uploaded and verified; completing the lease lets
		// the server finish creating the machine.
		httpNfcLease.httpNfcLeaseProgress(100);
		httpNfcLease.httpNfcLeaseComplete();

		// The machine is located by the entity name given in the import spec, searching only under
		// the folder it was imported into.
		ManagedEntity managedEntity = new InventoryNavigator(folder)
			.searchManagedEntity("VirtualMachine", entityName);

		VMWareVM vm = env.managedEntityToVirtualMachine(managedEntity);

		// Post-import steps run in this order: network customisation, building and attaching the
		// CD image on this datastore, then marking the machine.
		vm.customize(arguments, SVA_IP, PRIVATE_NETWORK_MASK, VMKERNEL_IP);
		vm.createAndUploadCDIso(arguments, this, folder);
		vm.markAsSVA();
		return vm;
	    case error:
		// The HttpNfcLease has faulted
		LocalizedMethodFault error = httpNfcLease.getError();
		String msg = error.getLocalizedMessage();
		throw new VSEPException("Error connecting to host " + hostip
		    + ": " + msg);
	    // Any other lease state, including the timeout case above, is treated as a timeout.
	    default:
		throw new VSEPException("Timeout connecting to host " + hostip);
	    }

	} catch (Exception e) {
	    // Every exception after the lease is created, including the VSEPExceptions thrown above,
	    // passes here; the lease is aborted and the session logged out, and failures of that
	    // cleanup are only logged so the original error is what gets rethrown.
	    if (null != httpNfcLease) {
		LocalizedMethodFault fault = new LocalizedMethodFault();
		fault.setLocalizedMessage(e.getLocalizedMessage());
		try {
		    httpNfcLease.httpNfcLeaseAbort(fault);
		    this.env.getServiceInstance().getServerConnection().logout();
		} catch (Exception e1) {
		    logger.debug("Exception calling httpNfcLeaseAbort", e1);
		}
	    }
	    throw new VSEPException(e);
	}  
    }

    public void connectVirtualCDToISO(VirtualMachine virtualMachine,
	    String virtualCDIsoPath) throws VSEPException {
	try {
	    // create VM spec/configuration
	    VirtualMachineConfigSpec vmConfigSpec = new VirtualMachineConfigSpec();

	    // edit the cdrom device through VirtualMachineConfigSpec
	    VirtualDeviceConfigSpec cdSpec = new VirtualDeviceConfigSpec();
	    // An edit operation changes the existing drive in place rather than adding a new one.
	    cdSpec.setOperation(VirtualDeviceConfigSpecOperation.edit);

	    // define type of backing info
	    VirtualCdromIsoBackingInfo cdDeviceBacking = new VirtualCdromIsoBackingInfo();
	    cdDeviceBacking.setDatastore(datastore.getMOR());
	    cdDeviceBacking.setFileName(virtualCDIsoPath);

	    // define cdrom device
	    VirtualDeviceConnectInfo deviceConnectInfo = new VirtualDeviceConnectInfo();
	    deviceConnectInfo.setAllowGuestControl(true);
	    deviceConnectInfo.setStartConnected(true);
	    deviceConnectInfo.setConnected(true);

	    VirtualDevice device = findCdromVirtualDevice(virtualMachine);

	    if (device == null) {
		throw new VSEPException("can't find device CD/DVD Drive 1");
	    }

	    // The replacement device copies the controller key, unit number and key of the found
	    // drive; the key is what ties the edit to that existing device.
	    VirtualCdrom cdrom = new VirtualCdrom();
	    cdrom.setBacking(cdDeviceBacking);
	    cdrom.setConnectable(deviceConnectInfo);
	    cdrom.setControllerKey(device.getControllerKey());
	    cdrom.setUnitNumber(device.getUnitNumber());
	    cdrom.setKey(device.getKey());
	    cdSpec.setDevice(cdrom);

	    // specify VirtualDeviceConfigSpec -> cdSpec
	    vmConfigSpec
		    .setDeviceChange(new VirtualDeviceConfigSpec[] { cdSpec });
	    // reconfigure the VM and wait for completion
	    Task task = virtualMachine.reconfigVM_Task(vmConfigSpec);
	    VMWareUtilities.waitForTask(task);
	} catch (Exception e) {
	    // Only the message is kept in the rethrown exception, so the original cause and stack are
	    // not attached.
	    throw new VSEPException(e.getMessage());
	}
    }

    /**
     * Blocks until the server-side delete task finishes.
     */
    public void deleteDatastoreFile(String file, Datacenter datacenter)
	    throws FileFault, InvalidDatastore, RuntimeFault,
	    RemoteException, InterruptedException {
	FileManager mgr = env.getServiceInstance().getFileManager();
	Task task = mgr.deleteDatastoreFile_Task(file, datacenter);
	task.waitForTask();
    }

    /**
     * Returns the first device backed as an ATAPI (host-style) CD drive, or null when there is
     * none or the device list is null; a drive already backed by an ISO does not match.
     */
    public VirtualDevice findCdromVirtualDevice(VirtualMachine virtualMachine) {
	VirtualMachineConfigInfo cfg = virtualMachine.getConfig();
	VirtualDevice[] devices = cfg.getHardware().getDevice();
	for (int i = 0; devices != null && i < devices.length; i++) {
	    VirtualDeviceBackingInfo backingInfo = devices[i].backing;
	    // we expect cdrom has VirtualCdromAtapiBackingInfo
	    if (backingInfo instanceof VirtualCdromAtapiBackingInfo) {
		// cd/dvd
		return devices[i];
	    }
	}
	return null;
    }

    /**
     * Uses createTempFile only to get a unique name, then swaps the file for a directory of that
     * name.
     */
    public static File createTempDirectory() throws IOException {
	File temp = File.createTempFile("SymantecSVAInstall",
		Long.toString(System.nanoTime()));

	if (!(temp.delete())) {
	    throw new IOException("Could not delete temp file: "
		    + temp.getAbsolutePath());
	}

	if (!(temp.mkdir())) {
	    throw new IOException("Could not create temp directory: "
		    + temp.getAbsolutePath());
	}

	return (temp);
    }

    /**
     * Entries are written flat under the temporary directory using their own names; the
     * canonical-path check rejects any name that would resolve outside it, such as one starting
     * with "../".
     */
    File unTarOva(Arguments arguments) throws IOException {

	File ova = new File(arguments.locationOfPackage);
	TarInputStream tarFile = new TarInputStream(new FileInputStream(ova));
	File tempdir = createTempDirectory();
	// deleteOnExit removes paths in reverse order of registration, so the files registered below
	// go before this directory and it is empty when its turn comes.
	tempdir.deleteOnExit();

	// Untar the file
	for (TarEntry tarEntry = tarFile.getNextEntry(); tarEntry != null; tarEntry = tarFile
		.getNextEntry()) {
	    String tname = tarEntry.getName();
	    File tempfile = new File(tempdir, tname);
	    // An entry is written only inside the temp directory.
	    if (!tempfile.getCanonicalPath().startsWith(tempdir.getCanonicalPath() + File.separator)) {
		throw new IOException("Package entry outside its folder: " + tname);
	    }
	    tempfile.deleteOnExit();
	    FileOutputStream tout = new FileOutputStream(tempfile);
	    try {
		tarFile.copyEntryContents(tout);
	    } finally {
		tout.close();
	    }

	}
	tarFile.close();
	return tempdir;
    }

    ManagedObjectReference getMOR() {
	return this.datastore.getMOR();
    }
}
