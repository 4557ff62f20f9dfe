/*
 * Checks that readManifest keys each "SHA1(name)= hex" line by the text before "= ". It also
 * checks that convertToHex gives the same lowercase hex as the manifest, so a file's digest can be
 * compared with its entry.
 */
package com.lanretro.vsep.vmware;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VMWareHostTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The manifest's hash of a file equals the hex of its SHA-1, as uploadOVF compares them.
     */
    @Test
    public void manifestMatchesHash() throws Exception {
	File mf = folder.newFile("sva.mf");
	Files.writeString(mf.toPath(), "SHA1(sva.ovf)= a9993e364706816aba3e25717850c26c9cd0d89d\n"
		+ "SHA1(sva-disk1.vmdk)= 0fa0\n");
	Map<String, String> manifest = VMWareHost.readManifest(mf);

	// The SHA-1 of "abc" is the standard test vector written in the manifest above.
	byte[] sha = MessageDigest.getInstance("SHA-1").digest("abc".getBytes());
	assertEquals(manifest.get("SHA1(sva.ovf)"), VMWareHost.convertToHex(sha));
	// 0x0f keeps its leading zero: the two bytes give 0fa0.
	assertEquals(manifest.get("SHA1(sva-disk1.vmdk)"),
		VMWareHost.convertToHex(new byte[] { 0x0f, (byte) 0xa0 }));
	assertEquals(2, manifest.size());
    }
}
