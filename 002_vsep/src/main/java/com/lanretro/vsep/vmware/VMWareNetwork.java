/*
 * Adapts a vSphere network object to the program's IVirtualNetwork interface by forwarding name
 * lookups to it, and exposes its managed object reference for callers that need the raw vSphere
 * handle.
 */
package com.lanretro.vsep.vmware;

import com.lanretro.vsep.IVirtualNetwork;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.mo.Network;
import com.vmware.vim25.mo.ServiceInstance;

public class VMWareNetwork implements IVirtualNetwork{
  private final Network network;
  
  public VMWareNetwork(final ServiceInstance si, final Network network){
    this.network = network;
  }

  public ManagedObjectReference getMOR() {
    return network.getMOR();
  }
    
  @Override
  public String getName() {
    return network.getName();
  }
}
