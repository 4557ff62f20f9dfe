package com.lanretro.vsep.vmware;

import com.lanretro.vsep.GlobalSettings;
import com.lanretro.vsep.IVirtualMachine;
import com.lanretro.vsep.VSEPException;
import com.lanretro.vsep.installer.Arguments;
import com.lanretro.vsep.installer.Log4j;
import com.vmware.vim25.ConcurrentAccess;
import com.vmware.vim25.CustomizationAdapterMapping;
import com.vmware.vim25.CustomizationDhcpIpGenerator;
import com.vmware.vim25.CustomizationFault;
import com.vmware.vim25.CustomizationFixedIp;
import com.vmware.vim25.CustomizationFixedName;
import com.vmware.vim25.CustomizationGlobalIPSettings;
import com.vmware.vim25.CustomizationIPSettings;
import com.vmware.vim25.CustomizationLinuxPrep;
import com.vmware.vim25.CustomizationSpec;
import com.vmware.vim25.DuplicateName;
import com.vmware.vim25.FileFault;
import com.vmware.vim25.InsufficientResourcesFault;
import com.vmware.vim25.InvalidArgument;
import com.vmware.vim25.InvalidDatastore;
import com.vmware.vim25.InvalidName;
import com.vmware.vim25.InvalidPowerState;
import com.vmware.vim25.InvalidProperty;
import com.vmware.vim25.InvalidState;
import com.vmware.vim25.OptionValue;
import com.vmware.vim25.RuntimeFault;
import com.vmware.vim25.TaskInProgress;
import com.vmware.vim25.VirtualMachineConfigInfo;
import com.vmware.vim25.VirtualMachineConfigSpec;
import com.vmware.vim25.VirtualMachinePowerState;
import com.vmware.vim25.VmConfigFault;
import com.vmware.vim25.mo.Datacenter;
import com.vmware.vim25.mo.Datastore;
import com.vmware.vim25.mo.Folder;
import com.vmware.vim25.mo.Task;
import com.vmware.vim25.mo.VirtualMachine;

import com.github.stephenc.javaisotools.sabre.HandlerException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Wraps a vSphere virtual machine together with the host and environment it belongs to. Handles
 * customization, the configuration ISO, power state, the security marker and removal.
 */
public class VMWareVM implements IVirtualMachine {
  
  private static final String SYMANTEC_SECURITY_OPTION_TRUE = "TRUE";
  private static final String SYMANTEC_SECURITY_OPTION = "symantec.security";
  private static final Logger logger = Log4j.getLogger(VMWareVM.class);
      
  /**
   * Used as the ISO's name in the datastore and in the upload URL, and as the prefix of the local
   * temporary file.
   */
  static private final String isoFilename = "cdrom.iso";

  private final VirtualMachine virtualMachine;
  private final VMWareHost host;
  private final VMWareEnv env;

  public VMWareVM(final VMWareEnv env, final VMWareHost host, final VirtualMachine virtualMachine) {
    this.env = env;
    this.host = host;
    this.virtualMachine = virtualMachine;
  }

  /**
   * Dynamically create a CustomizationSpec which specifies the network
   * parameters for the Virtual Machine.
   * Customization spec includes the following information:
   * 1. Setup ip address, subnet mask for the public network
   * 2. Setup gateway for the public network
   * 3. Setup ip address for the private network
   * 4. Setup subnet mask and gateway for the private network
   * 5. Setup dns servers for the private network
   * 6. Setup the domain name
   * 7. Setup the host name
   * 
   * @param ip The ip address to be assigned to the SVA on the public network
   * @param netmask The subnet to be used for SVA's public network
   * @param gateway The gateway for the SVA network
   * @param svaIPAddress The ip address to be assigned to the SVA on the private network
   * @param svaGateway The gateway for the SVA private network
   * @param svaSubnet the subnet to be used for SVA's private network
   * @param svaDNS The DNS server
   * @param svaHostname The host name for the SVA
   * @return CustomizationSpec A customization spec object capturing the
   *         network deployment parameters
   */
  private CustomizationSpec getNetworkDeploymentSpec(final String ip, final String netmask,
      final String gateway, final String svaIPAddress,
      final String svaGateway, final String svaSubnet, final String svaDNS, final String svaHostname)
          throws CustomizationFault, RuntimeFault, RemoteException {
    // Slot 0 carries the private network settings and slot 1 the public ones. The array position
    // decides which virtual adapter receives each set.
    CustomizationSpec s = new CustomizationSpec();

    //Setup the virtual machine network adapters
    //One for the private network & one for the public network
    CustomizationAdapterMapping[] mapping = new CustomizationAdapterMapping[2];

    //Populate the mapping for the private network
    if (svaIPAddress != null && svaGateway != null && svaSubnet != null &&
        svaDNS != null) {
      //Assign static IP address, subnet, gateway & dns servers
      CustomizationIPSettings ipSettings = new CustomizationIPSettings();
      CustomizationFixedIp fixedIP = new CustomizationFixedIp();
      fixedIP.setIpAddress(svaIPAddress);
      ipSettings.setIp(fixedIP);
      ipSettings.setSubnetMask(svaSubnet);
      ipSettings.setGateway(new String[] { svaGateway});
      ipSettings.setDnsServerList(new String[] { svaDNS});
      mapping[0] = new CustomizationAdapterMapping();
      mapping[0].setAdapter(ipSettings);
    }
    else {
      CustomizationIPSettings ipSettings = new CustomizationIPSettings();
      CustomizationDhcpIpGenerator dhcpIP = new CustomizationDhcpIpGenerator();
      ipSettings.setIp(dhcpIP);
      mapping[0] = new CustomizationAdapterMapping();
      mapping[0].setAdapter(ipSettings);
    }

    //Populate the mapping for the public network
    CustomizationIPSettings ipSettings = new CustomizationIPSettings();
    CustomizationFixedIp fixedIP = new CustomizationFixedIp();
    fixedIP.setIpAddress(ip);
    ipSettings.setIp(fixedIP);
    ipSettings.setSubnetMask(netmask);
    ipSettings.setGateway(new String[] { gateway});
    mapping[1] = new CustomizationAdapterMapping();
    mapping[1].setAdapter(ipSettings);
    s.setNicSettingMap(mapping);

    //Setup the domain name information
    CustomizationLinuxPrep identity = new CustomizationLinuxPrep();
    // If the setting is absent, the domain is an empty string.
    String domain = GlobalSettings.getStringSetting("vm.domain.name", "");
    logger.debug("Setting domain to: " + domain);
    identity.setDomain(domain);
    CustomizationFixedName fixedName = new CustomizationFixedName();
    //Use the configured SVA host name
    logger.debug("Setting hostname to: " + svaHostname);
    fixedName.setName(svaHostname);
    identity.setHostName(fixedName);
    s.setIdentity(identity);
    //Populate the dns server, if provided, in the global ip settings
    CustomizationGlobalIPSettings globalIP = new CustomizationGlobalIPSettings();
    // The DNS server is set globally whenever it is given, even when the private adapter fell back
    // to DHCP because another value was missing.
    if (svaDNS != null) {
      globalIP.setDnsServerList(new String[] { svaDNS });
    }
    s.setGlobalIPSettings(globalIP);

    // The server validates the spec here, so an invalid spec fails before any customization task
    // starts.
    virtualMachine.checkCustomizationSpec(s);
    return s;
  }

  
  protected void customize(final Arguments arguments, String ip, String subnet, String gateway)
      throws CustomizationFault, RuntimeFault, RemoteException, InterruptedException {
    CustomizationSpec customSpec = getNetworkDeploymentSpec(ip, subnet, gateway,
        arguments.svaIPAddress, arguments.svaGateway, arguments.svaSubnet, arguments.svaDNS, arguments.svaHostname);

    Task task = virtualMachine.customizeVM_Task(customSpec);
    VMWareUtilities.waitForTask(task);
  }
  
  
  protected void createAndUploadCDIso(final Arguments arguments, final VMWareDatastore datastore, final Folder folder)
      throws VSEPException, IOException, HandlerException {
    // The directory is taken from the .vmx path. For example, "[ds1] sva/sva.vmx" becomes
    // "sva/sva.vmx" after the datastore prefix is dropped, then "sva" once everything from the
    // first slash is cut off.
    String svaDirectory = virtualMachine.getConfig().getFiles().getVmPathName();
    //Parse out the sva directory
    svaDirectory = svaDirectory.replaceAll("^\\[.*\\] ", "");
    svaDirectory = svaDirectory.replaceAll("\\/.*$", "");

    URL serviceUrl = folder.getServerConnection().getUrl();
    String sylinkXml = arguments.sylinkPath;
    String contentMgr = arguments.contentMgrPath;
    //Create the ISO file
    File isoFile = File.createTempFile(isoFilename, "");
    isoFile.deleteOnExit();
    VMWareUtilities.createISOFile(sylinkXml, contentMgr, isoFile, arguments.debug, arguments.svaAdminPassword);

    //Upload the ISO file to the appropriate data center
    Datacenter dc = host.getDataCenter();
    String dcName = dc.getName();
    String httpUrl = serviceUrl.toString().replaceFirst("/sdk$", "/folder");

    String path;
    try {
      // UTF-8 is a charset every Java platform must support.
      path = "/" + URLEncoder.encode(svaDirectory, "UTF-8") + "/" + isoFilename + "?dcPath=" + URLEncoder.encode(dcName, "UTF-8") + "&dsName=" + URLEncoder.encode(datastore.getName(), "UTF-8");
    }
    catch (UnsupportedEncodingException e) {
      throw new VSEPException("URL encode failed: " + e.getMessage());
    }
    httpUrl += path;
    // The upload must come first, because the virtual CD is connected to the file at its datastore
    // path.
    host.uploadIsoFile(httpUrl, isoFile);
    //Connect the security virtual machine to the ISO file
    String virtualCDIsoPath = getVirtualCDIsoPath(datastore, svaDirectory);
    datastore.connectVirtualCDToISO(virtualMachine, virtualCDIsoPath);
  }

  /**
   * Obtains the path to the ISO file for VM
   * 
   * @param datastore
   * @param svaDirectory
   * @return virtualCDIsoPath
   * @throws FileNotFoundException
   * @throws HandlerException
   */
  String getVirtualCDIsoPath(final VMWareDatastore datastore, final String svaDirectory)
      throws FileNotFoundException, HandlerException {
    String dsName = datastore.getName();

    // For example, datastore "ds1" and directory "sva" give "[ds1] sva/cdrom.iso".
    return "[" + dsName + "] " + svaDirectory + "/" + isoFilename;
  }
  
  /**
   * Delete the ISO file from the data center
   * 
   * @param datastore
   *        The datastore on which VM is located
   * @param folder
   *        The vm folder in which the VM resides
   * @throws VSEPException
   * @throws FileNotFoundException
   * @throws HandlerException
   * @throws FileFault
   * @throws InvalidDatastore
   * @throws RuntimeFault
   * @throws RemoteException
   * @throws InterruptedException
   */
  void deleteVirtualCDIso(final VMWareDatastore datastore, final Folder folder)
      throws VSEPException, FileNotFoundException, HandlerException, FileFault, InvalidDatastore, RuntimeFault,
      RemoteException, InterruptedException {
    String svaDirectory = virtualMachine.getConfig().getFiles().getVmPathName();
    // Parse out the sva directory
    svaDirectory = svaDirectory.replaceAll("^\\[.*\\] ", "");
    svaDirectory = svaDirectory.replaceAll("\\/.*$", "");

    URL serviceUrl = folder.getServerConnection().getUrl();
    Datacenter dc = host.getDataCenter();
    String dcName = dc.getName();
    String httpUrl = serviceUrl.toString().replace("sdk", "folder");

    String path = "/" + svaDirectory + "/" + isoFilename + "?dcPath=" + dcName + "&dsName=" + datastore.getName();
    try {
      path = URLEncoder.encode(path, "UTF-8");
    }
    catch (UnsupportedEncodingException e) {
      throw new VSEPException("URL encode failed: " + e.getMessage());
    }
    httpUrl += path;
    // Delete the ISO file from the datastore
    String virtualCDIsoPath = getVirtualCDIsoPath(datastore, svaDirectory);
    // The ISO is deleted through its datastore path in this data center.
    datastore.deleteDatastoreFile(virtualCDIsoPath, dc);
  }

  /**
   * Gets the VMWare datastore for this virtual machine. Returns the first one
   * as it is an assumption that there is only one
   * 
   * @return A datastore property
   */
  VMWareDatastore getDatastore() throws InvalidProperty, RuntimeFault, RemoteException {
    Datastore[] datastores = virtualMachine.getDatastores();
    // An empty datastore array throws ArrayIndexOutOfBoundsException.
    return new VMWareDatastore(env, host, datastores[0]);
  }

  @Override
  public String toString(){
      return getName();
  }
  
  @Override
  public POWER_STATE getPowerState() {
    VirtualMachinePowerState state = virtualMachine.getRuntime().getPowerState();
    // Any state not listed here, including null, maps to UNKNOWN.
    switch (state) {
      case poweredOff: return POWER_STATE.OFF;
      case poweredOn: return POWER_STATE.ON;
      case suspended: return POWER_STATE.SUSPEND;
      default: return POWER_STATE.UNKNOWN;
    }
  }

  @Override
  public void setPowerState(final POWER_STATE state) throws VSEPException {
    // try to change the power state of the vm
    try {
      Task task;
      switch(state) {
      case ON:
        // Powers on on the host this object was created with.
        task = virtualMachine.powerOnVM_Task(host.getHostSystem());
        break;
      case OFF:
        task = virtualMachine.powerOffVM_Task();
        break;
      case SUSPEND:
        task = virtualMachine.suspendVM_Task();
        break;
      default:
        // UNKNOWN requests do nothing.
        return;
      }
      VMWareUtilities.waitForTask(task);
    } catch (Exception e) {
      // A VM already in the requested state, e.g. powering off one that is off, is no failure.
      if (getPowerState() != state) {
        throw new VSEPException(e);
      }
    }
  }

  /**
   * Adds the key when it is absent and sets the value when it differs; existing entries are
   * changed in place. Returns true only when the map changed. For example, a missing key gives
   * true, and an equal value gives false.
   */
  private static boolean updateValue(final String key, final String value, final Map <String, OptionValue> valueMap) {
    boolean update = false;                                                   
    OptionValue  optionValue;
    
    if (!valueMap.containsKey(key)) {
      update = true;
      optionValue = new OptionValue();
      optionValue.setKey(key);
      valueMap.put(key, optionValue);
    } else {
      optionValue = valueMap.get(key);
    }
    
    // A null existing value always counts as a change.
    if (null == optionValue.getValue() || !optionValue.getValue().equals(value)) {
      update = true;
      optionValue.setValue(value);
    }
    
    return update;
  }
  
  @Override
  public boolean isSecurityVirtualMachine() {
    VirtualMachineConfigInfo vminfo = virtualMachine.getConfig();
    if (null == vminfo) {
      return false;
    }
    OptionValue [] extraConfig = vminfo.getExtraConfig();
    if (null == extraConfig) {
      return false;
    }
    
    // The marker must match both key and value exactly, with case sensitivity.
    for (OptionValue optionValue : extraConfig) {
      if (optionValue.getKey().equals(SYMANTEC_SECURITY_OPTION)
          && optionValue.getValue().equals(SYMANTEC_SECURITY_OPTION_TRUE)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public String getName() {
    return virtualMachine.getName();
  }

  @Override
  public void destroy() throws VSEPException {
  // remove cdrom joined to virtual machine
   try {
      // Failures while removing the ISO are ignored, so removing the VM is still attempted.
      deleteVirtualCDIso(getDatastore(), host.getDataCenter().getVmFolder());
    } catch (Exception e) {
    }
    
    // try to remove virtual machine
    try {
      Task task = virtualMachine.destroy_Task();
      VMWareUtilities.waitForTask(task);
    } catch (InvalidArgument e) {
      try {
        // fall back to unregistering the virtual machine
        virtualMachine.unregisterVM();
      } catch (InvalidPowerState e1) {
        throw new VSEPException(e1);
      } catch (RuntimeFault e1) {
        throw new VSEPException(e1);
      } catch (RemoteException e1) {
        throw new VSEPException(e1);
      }
    } catch (Exception e) {
      throw new VSEPException(e);
    }
  }
  
  @Override
  public String getIP() {
    return virtualMachine.getGuest().getIpAddress();
  }

  @Override
  public String getID() {
    // The managed object reference value serves as the VM identifier.
    return virtualMachine.getMOR().getVal();
  }

  /**
   * Read the VM properties from the vm.properties resource next to this class.
   * This file specifies any custom flags that need to be set for the VM. 
   * @return The loaded properties
   */
  private Properties readVMProperties() {
    Properties prop = new Properties();
    // The resource is resolved relative to this class's package.
    InputStream in = getClass().getResourceAsStream("vm.properties");
    try {
      prop.load(in);
      in.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return prop;
  }
  
  
  /**
   * Marks the virtual machine as the security virtual appliance and applies
   * the custom VM properties.
   */
  void markAsSVA() throws InvalidName, VmConfigFault, DuplicateName, TaskInProgress, FileFault, InvalidState,
      ConcurrentAccess, InvalidDatastore, InsufficientResourcesFault, RuntimeFault, RemoteException,
      InterruptedException {
    VirtualMachineConfigInfo vminfo = virtualMachine.getConfig();
    OptionValue [] extraConfig = vminfo.getExtraConfig();
    if (null == extraConfig) {
      extraConfig = new OptionValue[0];
    }
    // build key-value map
    Map <String, OptionValue> valueMap  = new HashMap<>();
    for (OptionValue value : extraConfig) {
      valueMap.put(value.getKey(), value);
    }

    boolean update = false;
    // check if need to update key-value pairs in valueMap
    if (updateValue(SYMANTEC_SECURITY_OPTION, SYMANTEC_SECURITY_OPTION_TRUE, valueMap)) {
      update = true;
    }

    // read custom properties
    Properties vmProps = readVMProperties();
    Enumeration<Object> keys = vmProps.keys();
    // check if need to update these properties
    while (keys.hasMoreElements()) {
      Object key = keys.nextElement();
      Object value = vmProps.get(key);
      if (updateValue(key.toString(), value.toString(), valueMap)) {
        update = true;
      }
    }

    // reconfigure vm if needed
    if (update) {
      // convert key-value pairs to array of OptionValue
      Collection<OptionValue> optionValueCollection = valueMap.values();
      OptionValue [] optionValueArray = new OptionValue[optionValueCollection.size()];
      // reconfigure vm
      VirtualMachineConfigSpec vmConfigSpec = new VirtualMachineConfigSpec();
      vmConfigSpec.setExtraConfig(optionValueCollection.toArray(optionValueArray));
      Task task = virtualMachine.reconfigVM_Task(vmConfigSpec);
      VMWareUtilities.waitForTask(task);
    }
  }
  
  @Override
  public boolean equalsVMName(final String name) {
    // Exact, case-sensitive comparison; a null name throws NullPointerException.
    if (name.equals(getName())) {
      return true;
    }
    return false;
  }
}
