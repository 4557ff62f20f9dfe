package com.lanretro.vsep.vmware;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VersionNumberTest {

    /**
     * Fields compare as numbers from the left; missing fields and null count as 0.
     */
    @Test
    public void compare() {
        assertEquals(1, new VersionNumber("5.10").compare(new VersionNumber("5.9.9.9")));
        assertEquals(-1, new VersionNumber("4.1.0").compare(new VersionNumber("5.0.0")));
        assertEquals(0, new VersionNumber("5.1").compare(new VersionNumber("5.1.0.0")));
        assertEquals(0, new VersionNumber("0.0").compare(null));
        assertEquals(1, new VersionNumber("0.0.0.1").compare(null));
    }

    /**
     * The text reads back as the same version, also with a field of more than three digits.
     */
    @Test
    public void toStringReadsBack() {
        assertEquals("5.1.0.1065491", new VersionNumber("5.1.0.1065491").toString());
    }
}
