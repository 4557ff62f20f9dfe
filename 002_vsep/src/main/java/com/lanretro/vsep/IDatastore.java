/*
 * Describes a storage location by its name and free space.
 */
package com.lanretro.vsep;

public interface IDatastore {
	String 				getName();
	long 				getFreeSpace();
}
