/*
 * Names a virtual network that a security appliance can be attached to.
 */
package com.lanretro.vsep;

public interface IVirtualNetwork {

	String getName();

}
