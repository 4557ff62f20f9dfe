/*
 * Calls Installer.parseArguments in this JVM on settings XML written to temporary files. It checks
 * the Properties built from the XML sections and the mode flags, and that malformed XML ends in
 * VSEPException.
 */
package com.lanretro.vsep.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanretro.vsep.VSEPException;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InstallerTest
{
	@Rule
	public TemporaryFolder	folder	= new TemporaryFolder();

	private String settings(String xml) throws Exception
	{
		File file = folder.newFile();
		Files.writeString(file.toPath(), xml);
		return file.getPath();
	}

	/**
	 * Sections become keys, flags become modes; the flags ignore case and their order.
	 */
	@Test
	public void parseArguments() throws Exception
	{
		// The XML has tags in mixed case, an empty username, a host name with a leading space, and
		// a debug value under an unknown section.
		String path = settings("<Settings><VCenter><IP_Address>10.0.0.1:8443</IP_Address><username></username>"
				+ "</VCenter><sva><hostname> sva-01</hostname></sva><installation><debug>1</debug></installation>"
				+ "<other><debug>0</debug></other></Settings>");

		// Flags come in mixed case and any order; the settings path is kept under its own key.
		Properties p = Installer.parseArguments(new String[] { "-F", "-s", path, "-Uninstall", "-forceclean" });
		assertEquals("10.0.0.1:8443", p.getProperty(Installer.VCENTER_IP_KEY));
		// An empty element gives no property at all.
		assertNull(p.getProperty(Installer.VCENTER_USERNAME_KEY));
		assertEquals(" sva-01", p.getProperty(Installer.SVA_HOSTNAME_KEY));
		// The 0 under <other> does not replace the installation's 1.
		assertEquals("1", p.getProperty(Installer.DEBUG_KEY));
		assertEquals(path, p.getProperty(Installer.SETTINGS_FILE_KEY));
		assertEquals("1", p.getProperty(Installer.UNINSTALL_MODE_KEY));
		assertEquals("1", p.getProperty(Installer.FORCECLEAN_MODE_KEY));
		assertEquals("1", p.getProperty(Installer.FORCE_MODE_KEY));

		// Flags that are absent become "0".
		p = Installer.parseArguments(new String[] { "-s", path });
		assertEquals("0", p.getProperty(Installer.UNINSTALL_MODE_KEY));
		assertEquals("0", p.getProperty(Installer.FORCECLEAN_MODE_KEY));
		assertEquals("0", p.getProperty(Installer.FORCE_MODE_KEY));
	}

	@Test(expected = VSEPException.class)
	public void parseArgumentsRejectsBadXml() throws Exception
	{
		Installer.parseArguments(new String[] { "-s", settings("<settings><vcenter></settings>") });
	}
}
