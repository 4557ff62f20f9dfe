/*
 * Runs the installer and the vSphere plugin utility as separate JVM processes against HTTPS
 * vCenter and vShield Manager servers that each test starts afresh on free ports. It then checks
 * the servers' in-memory state, the jobs' output and their exit codes. A test writes a settings
 * XML pointing at the servers' ports, starts a Job in its own temporary folder, and feeds standard
 * input either all at once or prompt by prompt before waiting for the exit. The servers' key store
 * doubles as the child JVMs' trust store through jvmOptions, which one test empties so that the
 * TLS connection fails. Two tests also open a vijava session in this JVM and check the IVirtualEnv
 * view of vCenter directly.
 */
package com.lanretro.vsep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanretro.vsep.installer.Installer;
import com.lanretro.vsep.ui.vmware.VSpherePluginUtilities;
import com.lanretro.vsep.vmware.VMWareVM;
import com.lanretro.vsep.vmware.VMWareVSM;
import com.vmware.vim25.mo.ServiceInstance;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import name.pegasus.stubs.StandIns;
import name.pegasus.stubs.VCenterStandIn;
import name.pegasus.stubs.VCenterStandIn.Dev;
import name.pegasus.stubs.VCenterStandIn.Mo;
import name.pegasus.stubs.VShieldStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The user jobs, each run as its own process against the vCenter and vShield Manager stand-ins,
 * which this test starts and whose state it checks.
 */
public class JobsTest {
	/**
	 * Resolved against the test JVM's working directory, so the stubs folder with vcenter.txt,
	 * vshield.txt and sample/ must sit beside it.
	 */
	private static final File STUBS = new File("../stubs");
	/**
	 * Read by reflection, which also reaches private constants, so the expected resource keys
	 * follow the installer's own value.
	 */
	private static final String VENDOR = constant(VMWareVSM.class, "VENDOR_ID");
	/**
	 * The solution's key under the vendor; the registration and activation paths below are built
	 * from it.
	 */
	private static final String SOLUTION = VENDOR + "/7497226742176677888";
	/**
	 * The extraConfig key that marks a VM as the installed SVA: install expects the installer to
	 * set it to TRUE, and uninstall sets it by hand.
	 */
	private static final String MARK = constant(VMWareVM.class, "SYMANTEC_SECURITY_OPTION");

	/** The installer's own vendor id and SVA mark, so that the test does not spell them again. */
	private static String constant(Class<?> type, String name) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			// get(null) only works because the field is static.
			return (String) field.get(null);
		} catch (ReflectiveOperationException e) {
			// A missing field fails the static initializer, so every test in the class errors
			// before it starts.
			throw new IllegalStateException(e);
		}
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private VCenterStandIn vc;
	private VShieldStandIn vsm;
	/** The installer's JVM options: by default it trusts the stand-ins' certificate. */
	private List<String> jvmOptions;

	@Before
	public void start() throws Exception {
		// Port 0 picks a free port, and each test reads the inventory file again, so changes made
		// by one test never reach the next.
		vc = new VCenterStandIn(new File(STUBS, "vcenter.txt"), 0, StandIns.keyStore(STUBS));
		vsm = new VShieldStandIn(new File(STUBS, "vshield.txt"), 0, StandIns.keyStore(STUBS));
		// Reset before every test, because settingsLoginAndInputErrors replaces the list.
		jvmOptions = trustStandIns();
	}

	@After
	public void stop() {
		vc.stop();
		vsm.stop();
	}

	/** A process in its own working folder; answers go to its standard input when a prompt shows. */
	private static final class Job {
		final Process process;
		/**
		 * StringBuffer is synchronized: the reader thread appends to it while the test thread
		 * searches it.
		 */
		final StringBuffer out = new StringBuffer();
		final Thread reader;
		/**
		 * Index in out just past the last text that await matched, so each await only looks at
		 * later output.
		 */
		int seen;

		Job(File dir, List<String> jvmOptions, Class<?> main, String... args) throws Exception {
			// Starts the same java binary with this JVM's class path, so the child sees the
			// installer, the plugin utility and their libraries exactly as the test does.
			List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
					System.getProperty("java.class.path")));
			command.addAll(jvmOptions);
			command.add(main.getName());
			command.addAll(Arrays.asList(args));
			// Standard error is merged into standard output, so error messages also land in out.
			process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
			// Drains the output continuously so the child never blocks on a full pipe; the thread
			// ends when the process closes its output.
			reader = new Thread(() -> new BufferedReader(new InputStreamReader(process.getInputStream())).lines()
					.forEach(line -> out.append(line).append('\n')));
			reader.start();
		}

		void await(String text) throws InterruptedException {
			// Polls every 50 ms for at most 60 seconds, searching from the position after the
			// previous match.
			for (long end = System.currentTimeMillis() + 60000; out.indexOf(text, seen) < 0; Thread.sleep(50)) {
				// Fails with all output so far once the reader has stopped, meaning the process
				// closed its output without printing the text, or once the time is up.
				assertTrue("No \"" + text + "\" in:\n" + out, reader.isAlive() && System.currentTimeMillis() < end);
			}
			// Moves past this match, so awaiting the same text twice needs two occurrences; an
			// empty text matches at once without moving.
			seen = out.indexOf(text, seen) + text.length();
		}

		/** All the answers at once, then the end of input. */
		void input(String lines) throws Exception {
			process.getOutputStream().write(lines.getBytes());
			// Closing standard input gives the job end of input, so any prompt beyond the given
			// lines reads nothing.
			process.getOutputStream().close();
		}

		void answer(String prompt, String line) throws Exception {
			await(prompt);
			// Standard input stays open after each answer, so later prompts can still be answered;
			// flush sends the line at once.
			process.getOutputStream().write((line + "\n").getBytes());
			process.getOutputStream().flush();
		}

		int exit() throws InterruptedException {
			// Waits up to 120 seconds; a job that is still running is killed and the test fails
			// with its output.
			if (!process.waitFor(120, TimeUnit.SECONDS)) {
				process.destroyForcibly();
				throw new AssertionError("Still running:\n" + out);
			}
			// Waits for the reader so that out holds every line before the caller checks it.
			reader.join();
			return process.exitValue();
		}
	}

	/** The installer with a settings file pointing at the stand-ins, changed by (old, new) pairs. */
	private Job installer(String mode, String... changes) throws Exception {
		String xml = "<settings><vcenter><ip_address>127.0.0.1:" + vc.port() + "</ip_address><username>administrator"
				+ "</username><password>vcpass</password></vcenter><vshield><ip_address>127.0.0.1:" + vsm.port()
				+ "</ip_address><username>admin</username><password>vsmpass</password></vshield><esx><ip_address>"
				+ "127.0.0.1</ip_address></esx><sva><hostname>sva-01</hostname><admin_password>Adm1nPass</admin_password>"
				+ "<ip_address>127.0.0.50</ip_address><subnet>255.0.0.0</subnet><gateway>127.0.0.1</gateway><dns>127.0.0.1</dns>"
				+ "</sva><installation><location_of_package>" + new File(STUBS, "sample/sva.ova").getAbsolutePath()
				+ "</location_of_package><datastore_prompt>1</datastore_prompt><sylink_xml>"
				+ new File(STUBS, "sample/sylink.xml").getAbsolutePath() + "</sylink_xml></installation></settings>";
		// Pairs apply in order as plain replacements of every occurrence. ("<password>vcpass<",
		// "<password>wrong<") changes only the vCenter password, since the vShield one is vsmpass.
		// ("", "") leaves the text unchanged.
		for (int i = 0; i < changes.length; i += 2) {
			xml = xml.replace(changes[i], changes[i + 1]);
		}
		// Each job gets its own folder, which serves as its working directory and holds
		// settings.xml.
		File dir = folder.newFolder(), settings = new File(dir, "settings.xml");
		Files.writeString(settings.toPath(), xml);
		return new Job(dir, jvmOptions, Installer.class, "-s", settings.getPath(), mode);
	}

	/** A job checks the servers' certificates: these options make it trust the stand-ins'. */
	private static List<String> trustStandIns() throws Exception {
		// The same PKCS12 file holds the servers' self-signed key, so trusting it lets the jobs
		// complete the TLS handshake.
		return List.of("-Djavax.net.ssl.trustStore=" + StandIns.keyStore(STUBS).getAbsolutePath(),
				"-Djavax.net.ssl.trustStorePassword=" + StandIns.STORE_PASSWORD);
	}

	private void registerSolution() {
		// Empty values are enough: the tests only check which keys exist.
		vsm.resources.put("registration/" + VENDOR, "");
		vsm.resources.put("registration/" + SOLUTION, "");
	}

	@Test
	public void install() throws Exception {
		// The -f flag, with two answers of 2 given up front; the checks below expect the SVA on
		// datastore ds2.
		Job job = installer("-f");
		job.input("2\n2\n");
		assertEquals(job.out.toString(), 0, job.exit());
		assertTrue(job.out.toString().contains("Successfully installed sva on host 127.0.0.1"));

		Mo sva = vc.find("VirtualMachine", "sva-01"), ds2 = vc.find("Datastore", "ds2");
		assertEquals("poweredOn", sva.state);
		assertEquals(ds2, sva.datastore);
		assertEquals("sva-01", sva.hostname);
		assertEquals("TRUE", sva.extraConfig.get(MARK));
		// The disk entry holds the byte count the server received for the uploaded disk.
		assertEquals(Long.valueOf(20000), ds2.files.get("sva-01/sva-01.vmdk"));
		assertTrue(ds2.files.get("sva-01/cdrom.iso") > 0);
		List<String> devices = new ArrayList<>();
		for (Dev d : sva.devices) {
			devices.add(d.file);
		}
		// Backing names of the devices: two networks and the ISO path in datastore form.
		// containsAll ignores order and any other devices.
		assertTrue(devices.toString(), devices.containsAll(List.of("Lab Network", "vmservice-vshield-pg", "[ds2] sva-01/cdrom.iso")));
		String host = vc.find("HostSystem", "127.0.0.1").id;
		// vShield Manager knows the host by its managed object id.
		assertTrue(vsm.endpointHosts.contains(host));
		assertTrue(vsm.resources.get("registration/" + SOLUTION + "/location").contains("<ip>169.254.1.40</ip>"));
		assertTrue(vsm.resources.containsKey("activation/" + SOLUTION + "/" + sva.id));
		// The IVirtualEnv view finds the new VM by the guest address that customization gave it,
		// which is the SVA address from the settings.
		IVirtualMachine found = connect().findMachineByIP(InetAddress.getByName("127.0.0.50"));
		assertEquals("sva-01", found.getName());
		assertEquals("127.0.0.50", found.getIP());
	}

	@Test
	public void uninstall() throws Exception {
		// web-01 plays the installed SVA: it gets the mark, and the solution is registered and
		// activated for it.
		Mo sva = vc.find("VirtualMachine", "web-01");
		sva.extraConfig.put(MARK, "TRUE");
		registerSolution();
		vsm.resources.put("activation/" + SOLUTION + "/" + sva.id, "");

		Job job = installer("-uninstall");
		// Answering N must leave the VM in place: exit 1, and the same object still in the
		// inventory.
		job.answer("Are you sure you want to uninstall web-01 from host 127.0.0.1 [Y|N]? ", "N");
		assertEquals(1, job.exit());
		assertTrue(job.out.toString().contains("Uninstaller aborted on host 127.0.0.1"));
		assertEquals(sva, vc.find("VirtualMachine", "web-01"));

		// The flag in capitals is accepted too; this time only the end of the prompt is awaited.
		job = installer("-UNINSTALL");
		job.answer("[Y|N]? ", "Y");
		assertEquals(job.out.toString(), 0, job.exit());
		assertTrue(job.out.toString().contains("Successfully uninstalled sva on host 127.0.0.1"));
		assertNull(vc.find("VirtualMachine", "web-01"));
		// The removed object keeps its last state, which shows the VM was powered off before it
		// was destroyed.
		assertEquals("poweredOff", sva.state);
		assertTrue(vc.find("Datastore", "ds2").files.isEmpty());
		// Both the activation and the two registration entries are gone.
		assertTrue(vsm.resources.toString(), vsm.resources.isEmpty());
	}

	@Test
	public void forceClean() throws Exception {
		registerSolution();
		// known belongs to a VM in the inventory; the output below reports vm-3 as the orphan.
		String known = vc.find("VirtualMachine", "web-01").id;
		vsm.resources.put("activation/" + SOLUTION + "/vm-3", "");
		vsm.resources.put("activation/" + SOLUTION + "/" + known, "");

		Job job = installer("-forceclean");
		// The job runs to its end first. await then searches the complete output, and the three
		// messages must appear in this order.
		assertEquals(job.out.toString(), 0, job.exit());
		job.await("Found highest moid: " + known);
		job.await("Deactivated orphaned moid vm-3");
		job.await("Successfully deactivated 1 orphan moids");
		// Only the known VM's activation remains; the orphan's activation and both registration
		// entries are deleted.
		assertEquals(List.of("activation/" + SOLUTION + "/" + known), new ArrayList<>(vsm.resources.keySet()));
	}

	@Test
	public void settingsLoginAndInputErrors() throws Exception {
		// Each row gives the text to replace, its replacement, and the message expected with exit
		// 1. The last row changes nothing, so that failure comes from the empty standard input.
		String[][] cases = { { "<hostname>sva-01</hostname>", "<hostname></hostname>", "Bad Arguments: Required parameter(s) missing." },
				{ "<password>vcpass<", "<password>wrong<", "Unable to install SVA: Invalid vCenter credentials." },
				{ "<password>vsmpass<", "<password>wrong<", "Unable to install SVA: Failed to connect to vShield Manager." },
				{ "", "", "Unable to read stdin." } };
		for (String[] c : cases) {
			Job job = installer("-f", c[0], c[1]);
			job.input("");
			assertEquals(job.out.toString(), 1, job.exit());
			job.await(c[2]);
		}
		// The installer checks the server's certificate: without the stand-in's in its trust store
		// it does not reach vCenter.
		jvmOptions = List.of();
		Job job = installer("-f");
		// Standard input stays open here, so the job must fail before it asks anything.
		assertEquals(job.out.toString(), 1, job.exit());
		job.await("Unable to install SVA: vCenter not found.");
		assertNull(vc.find("VirtualMachine", "sva-01"));
	}

	/** The environment of the vCenter stand-in, reached through a session of its own. */
	private IVirtualEnv connect() throws Exception {
		// A session of this JVM's own; the last argument true tells vijava's ServiceInstance to
		// ignore the certificate.
		URL url = new URL("https://127.0.0.1:" + vc.port() + "/sdk");
		String cookie = new ServiceInstance(url, "administrator", "vcpass", true).getServerConnection().getSessionStr();
		// The session string carries the id between double quotes, as the server's cookie sets it,
		// so element 1 of the split is the id.
		return IVirtualEnvFactory.getVirtualEnvironmentFactory("vmware").connect(url, cookie.split("\"")[1]);
	}

	@Test
	public void environment() throws Exception {
		IVirtualEnv env = connect();

		List<IVirtualHost> hosts = env.getHosts();
		assertEquals(1, hosts.size());
		// findHostByID takes the id with a "HostSystem:" prefix.
		assertEquals("127.0.0.1", env.findHostByID("HostSystem:" + hosts.get(0).getID()).getName());
		assertEquals("web-01", env.findMachineByIP(InetAddress.getByName("127.0.0.31")).getName());
		// An address that no VM reports gives null, not an exception.
		assertNull(env.findMachineByIP(InetAddress.getByName("127.0.0.99")));
		assertTrue(env.isSecurityManagerInstalled());
		assertEquals("vShield Manager", env.findSecurityManager().getName());
		Map<Integer, String> vms = env.getVMs();
		String web = vc.find("VirtualMachine", "web-01").id;
		// getVMs holds web-01 under 0 and under the number after "vm-" in its id, so vm-12 would
		// sit under 12; substring(3) cuts that prefix.
		assertEquals(web, vms.get(0));
		assertEquals(web, vms.get(Integer.valueOf(web.substring(3))));
		assertEquals(3, vms.size());
	}

	@Test
	public void pluginExtension() throws Exception {
		File dir = folder.newFolder();
		// Written into the job's working directory, where the utility reads its server and login.
		Files.writeString(new File(dir, "vsep.properties").toPath(), "plugin.server=127.0.0.1:" + vc.port()
				+ "\nplugin.username=administrator\nplugin.password=vcpass\n");
		Job job = new Job(dir, trustStandIns(), VSpherePluginUtilities.class);
		// The extension is already registered by the time the utility waits for enter.
		job.await("Hit enter to quit");
		assertTrue(vc.extensions.containsKey("com.test.plugin"));
		// An empty prompt matches at once. The empty line is the enter that ends the utility,
		// which then unregisters the extension.
		job.answer("", "");
		assertEquals(job.out.toString(), 0, job.exit());
		assertFalse(vc.extensions.containsKey("com.test.plugin"));
	}
}
