/*
 * Holds a four-field version number built from dotted text or an int array, padding missing fields
 * with zero and dropping extra ones. Comparison goes field by field from the left, and equals and
 * hashCode use the same four ints.
 */
package com.lanretro.vsep.vmware;

import com.lanretro.vsep.installer.Log4j;

import java.text.MessageFormat;
import java.util.Arrays;

import org.apache.log4j.Logger;

/**
 * Basic class for version numbers. The version number is 4 32 bit ints separated by a period.
 * For example 1.2.3.4
 */
public class VersionNumber {

    private static final Logger logger = Log4j.getLogger(VersionNumber.class);
    public static final VersionNumber BASE_VERSION = new VersionNumber(new int[]{0,0,0,0});

    private final int[] version;

    public VersionNumber(String value) {
        String[] nums = value.split("\\.");
        version = new int[4];
        if (4 > nums.length) {
            logger.debug("Version number is small: " + value);
        } else if (4 < nums.length) {
            logger.debug("Version number is big: " + value);
        }
        for (int i=0 ; i<Math.min(nums.length, 4) ; i++) {
            version[i] = Integer.parseInt(nums[i]);
        }
    }

    public VersionNumber(int[] version) {
        if (4 > version.length) {
            logger.debug("Version number is small: " + version.length);
        } else if (4 < version.length) {
            logger.debug("Version number is big: " + version.length);
        }
        // copyOf pads with zeros or truncates to exactly four fields and detaches the array from
        // the caller's.
        this.version = Arrays.copyOf(version, 4);
    }

    

    public int compare(VersionNumber versionNumber){
        if (null == versionNumber) {
            versionNumber = BASE_VERSION;
        }
        int[] otherVersion = versionNumber.version;
        for (int i=0 ; i<4 ; i++) {
            if (this.version[i] > otherVersion[i]) {
                return 1;
            } else if (this.version[i] < otherVersion[i]) {
                return -1;
            }
        }
        return 0;
    }

    @Override
    public int hashCode(){
        return Arrays.hashCode(version);
    }

    @Override
    public boolean equals(Object obj) {
        if ((null != obj) && (obj instanceof VersionNumber)) {
            return 0 == this.compare((VersionNumber) obj);
        }
        return false;
    }

    @Override
    public String toString() {
        // The "#" pattern prints each field without grouping, so 1065491 stays "1065491".
        return MessageFormat.format("{0,number,#}.{1,number,#}.{2,number,#}.{3,number,#}", version[0], version[1], version[2], version[3]);
    }


}
