/*
 * STAND-IN for vCenter, for runs and tests of the installer only; no part of the real product.
 * A small vSphere SOAP server at /sdk (and /sdk/vim) for the calls the installer sends through
 * vijava 5.1, plus the disk upload to a lease URL (/nfc/...) and the datastore upload
 * (/folder/...). Its inventory (one datacenter with hosts, datastores, networks, VMs, and the
 * extensions) is read from a plain file and kept in memory; the calls change it.
 */
package name.pegasus.stubs;

import static name.pegasus.stubs.StandIns.attr;
import static name.pegasus.stubs.StandIns.child;
import static name.pegasus.stubs.StandIns.children;
import static name.pegasus.stubs.StandIns.esc;
import static name.pegasus.stubs.StandIns.text;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** The vCenter stand-in; its state is public for tests to read. */
public final class VCenterStandIn extends StandIns.Https {
	private static final String ENVELOPE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope"
			+ " xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\""
			+ " xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
			+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
			+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><soapenv:Body>";
	private static final Pattern SESSION = Pattern.compile("vmware_soap_session=\"([^\"]*)\"");

	/** One managed object; which fields count depends on its type. */
	public static final class Mo {
		public final String type, id;
		public String name;
		public Mo parent;
		/** HostSystem: management address and ESX version; VirtualMachine: guest address. */
		public String ip, version;
		/** Datastore: free bytes when it holds no files, and its files (path → bytes). */
		public long space;
		public final Map<String, Long> files = new TreeMap<>();
		/** VirtualMachine power state, HttpNfcLease state, Task state. */
		public String state;
		/** VirtualMachine: its host and datastore; Task and HttpNfcLease: the VM they act on. */
		public Mo host, datastore, entity;
		/** VirtualMachine: devices, extra configuration, host name set by customization. */
		public final List<Dev> devices = new ArrayList<>();
		public final Map<String, String> extraConfig = new TreeMap<>();
		public String hostname;
		/** Task and HttpNfcLease: type and message of the fault they ended with. */
		public String fault, message;

		Mo(String type, String id, String name, Mo parent) {
			this.type = type;
			this.id = id;
			this.name = name;
			this.parent = parent;
		}

		public long freeSpace() {
			return space - files.values().stream().mapToLong(Long::longValue).sum();
		}
	}

	/** A virtual disk, CD-ROM or network adapter. */
	public static final class Dev {
		/** xsi:types of the device and its backing, and the backing's file or device name. */
		public String type, backing, file;
		/** The backing's datastore or network. */
		public Mo ref;
		public int key, controllerKey, unitNumber;
		public long capacityInKB;
		public boolean connected;
	}

	/** A SOAP fault; its type names a com.vmware.vim25 class. */
	private static final class Fault extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final String type;

		Fault(String type, String message) {
			super(message);
			this.type = type;
		}
	}

	private final Map<String, Mo> mos = new LinkedHashMap<>();
	/** Session id → user name, null until Login. */
	private final Map<String, String> sessions = new HashMap<>();
	/** Registered extensions: key → label. */
	public final Map<String, String> extensions = new TreeMap<>();
	private String user, password, fullName, apiVersion;
	private int next = 1;

	public VCenterStandIn(File inventory, int port, File keyStore) throws Exception {
		for (String m : "ServiceInstance PropertyCollector SessionManager SearchIndex FileManager OvfManager ExtensionManager".split(" ")) {
			mos.put(m, new Mo(m, m, null, null));
		}
		Mo root = add("Folder", "group-d", "Datacenters", null), dc = null, host = null;
		for (String[] l : StandIns.lines(inventory)) {
			switch (l[0]) {
			case "about":
				fullName = l[1];
				apiVersion = l[2];
				break;
			case "user":
				user = l[1];
				password = l[2];
				break;
			case "datacenter":
				dc = add("Datacenter", "datacenter-", l[1], root);
				for (String f : "vm host datastore network".split(" ")) {
					add("Folder", "group-" + f.charAt(0), f, dc);
				}
				break;
			case "host":
				Mo cr = add("ComputeResource", "domain-s", l[1], folder(dc, "host"));
				add("ResourcePool", "resgroup-", "Resources", cr);
				host = add("HostSystem", "host-", l[1], cr);
				host.ip = l[2];
				host.version = l[3];
				break;
			case "datastore":
				add("Datastore", "datastore-", l[1], folder(dc, "datastore")).space = Long.parseLong(l[2]);
				break;
			case "network":
				add("Network", "network-", l[1], folder(dc, "network"));
				break;
			case "vm":
				Mo vm = newVm(l[1], host, find("Datastore", l[4]));
				vm.state = l[2];
				vm.ip = l[3];
				break;
			case "extension":
				extensions.put(l[1], l[2]);
				break;
			default:
				throw new IOException("Unknown line in " + inventory + ": " + l[0]);
			}
		}
		serve(port, keyStore);
	}

	/** The first object of that type and name, or null. */
	public synchronized Mo find(String type, String name) {
		return select(type, m -> m.name.equals(name)).stream().findFirst().orElse(null);
	}

	public synchronized List<Mo> all(String type) {
		return select(type, m -> true);
	}

	private List<Mo> select(String type, Predicate<Mo> p) {
		return mos.values().stream().filter(m -> m.type.equals(type) && p.test(m)).collect(Collectors.toList());
	}

	private Mo add(String type, String prefix, String name, Mo parent) {
		Mo m = new Mo(type, prefix + next++, name, parent);
		mos.put(m.id, m);
		return m;
	}

	private Mo folder(Mo dc, String name) {
		return select("Folder", m -> m.parent == dc && m.name.equals(name)).get(0);
	}

	private static Mo datacenter(Mo m) {
		return m == null || m.type.equals("Datacenter") ? m : datacenter(m.parent);
	}

	private Mo newVm(String name, Mo host, Mo ds) {
		Mo vm = add("VirtualMachine", "vm-", name, folder(datacenter(host), "vm"));
		vm.host = host;
		vm.datastore = ds;
		vm.state = "poweredOff";
		vm.extraConfig.put("nvram", name + ".nvram");
		ds.files.put(name + "/" + name + ".vmx", 2048L);
		return vm;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getRawPath();
		try {
			if (path.startsWith("/sdk")) {
				soap(ex);
			} else if (path.startsWith("/nfc/")) {
				upload(ex, path);
			} else if (path.startsWith("/folder")) {
				String query = ex.getRequestURI().getRawQuery();
				upload(ex, URLDecoder.decode(path + (query == null ? "" : "?" + query), StandardCharsets.UTF_8));
			} else {
				StandIns.reply(ex, 404, "text/plain", "Not found: " + path);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			StandIns.reply(ex, 500, "text/plain", e.toString());
		}
	}

	private static String sessionId(HttpExchange ex) {
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		Matcher m = SESSION.matcher(cookie == null ? "" : cookie);
		return m.find() ? m.group(1) : null;
	}

	/**
	 * The disk upload to a lease URL (/nfc/lease/disk-N.vmdk, no cookie), and the datastore upload
	 * (/folder/dir/file?dcPath=dc&dsName=ds, logged-in cookie, PUT).
	 */
	private void upload(HttpExchange ex, String path) throws IOException {
		String sid = sessionId(ex);
		long bytes = StandIns.drain(ex);
		int status = 404;
		synchronized (this) {
			if (path.startsWith("/nfc/")) {
				String[] p = path.split("/");
				Mo lease = mos.get(p[2]);
				if (lease != null && "ready".equals(lease.state)) {
					Dev disk = disks(lease.entity).get(Integer.parseInt(p[3].replaceAll("\\D", "")));
					find("Datastore", dsName(disk.file)).files.put(dsPath(disk.file), bytes);
					status = 200;
				}
			} else if (sid == null || sessions.get(sid) == null) {
				status = 401;
			} else {
				String[] p = path.substring("/folder/".length()).split("[?&=]");
				Map<String, String> query = new HashMap<>();
				for (int i = 1; i + 1 < p.length; i += 2) {
					query.put(p[i], p[i + 1]);
				}
				Mo dc = find("Datacenter", query.getOrDefault("dcPath", ""));
				Mo ds = find("Datastore", query.getOrDefault("dsName", ""));
				if (dc != null && ds != null && datacenter(ds) == dc && ex.getRequestMethod().equals("PUT")) {
					status = ds.files.put(p[0], bytes) == null ? 201 : 200;
				}
			}
		}
		StandIns.reply(ex, status, "text/plain", status < 300 ? "" : "Upload refused (" + status + "): " + path);
	}

	private void soap(HttpExchange ex) throws IOException {
		Element call = children(child(StandIns.parse(ex.getRequestBody()), "Body"), "*").get(0);
		String method = call.getLocalName(), sid = sessionId(ex), body;
		int status = 200;
		synchronized (this) {
			if (sid == null || !sessions.containsKey(sid)) {
				sid = UUID.randomUUID().toString();
				sessions.put(sid, null);
				ex.getResponseHeaders().add("Set-Cookie", "vmware_soap_session=\"" + sid + "\"; Path=/; HttpOnly; Secure;");
			}
			try {
				if (sessions.get(sid) == null && !method.equals("RetrieveServiceContent") && !method.equals("Login")) {
					throw new Fault("NotAuthenticated", "The session is not authenticated.");
				}
				body = "<" + method + "Response xmlns=\"urn:vim25\">" + call(method, call, sid) + "</" + method + "Response>";
			} catch (Fault f) {
				status = 500;
				body = "<soapenv:Fault><faultcode>ServerFaultCode</faultcode><faultstring>" + esc(f.getMessage())
						+ "</faultstring><detail><" + f.type + "Fault xsi:type=\"" + f.type + "\"/></detail></soapenv:Fault>";
			}
		}
		StandIns.reply(ex, status, "text/xml; charset=utf-8", ENVELOPE + body + "</soapenv:Body></soapenv:Envelope>");
	}

	/** Runs one call on the inventory; returns the response's children. */
	private String call(String method, Element call, String sid) {
		Mo o = ref(child(call, "_this"));
		Element spec = child(call, "spec");
		switch (method) {
		case "RetrieveServiceContent":
			return "<returnval>" + mor("rootFolder", mos.get("group-d1"))
					+ mor("propertyCollector", mos.get("PropertyCollector")) + "<about><name>VMware vCenter Server</name><fullName>"
					+ esc(fullName) + "</fullName><vendor>VMware, Inc.</vendor><version>" + apiVersion
					+ ".0</version><osType>linux-x64</osType><productLineId>vpx</productLineId>"
					+ "<apiType>VirtualCenter</apiType><apiVersion>" + apiVersion + "</apiVersion></about>"
					+ mor("sessionManager", mos.get("SessionManager")) + mor("searchIndex", mos.get("SearchIndex"))
					+ mor("fileManager", mos.get("FileManager")) + mor("ovfManager", mos.get("OvfManager"))
					+ mor("extensionManager", mos.get("ExtensionManager")) + "</returnval>";
		case "Login":
			if (!user.equals(text(call, "userName")) || !password.equals(text(call, "password"))) {
				throw new Fault("InvalidLogin", "Cannot complete login due to an incorrect user name or password.");
			}
			sessions.put(sid, user);
			return "<returnval>" + session(sid) + "</returnval>";
		case "Logout":
			sessions.remove(sid);
			return "";
		case "RetrieveProperties":
			return retrieve(call, sid);
		// The datacenter argument is ignored and the whole inventory is searched; vCenter limits
		// FindByIp to the datacenter given.
		case "FindByIp":
			String ip = text(call, "ip");
			return select("true".equals(text(call, "vmSearch")) ? "VirtualMachine" : "HostSystem", m -> ip.equals(m.ip))
					.stream().map(m -> mor("returnval", m)).findFirst().orElse("");
		case "FindExtension":
			String key = text(call, "extensionKey");
			return extensions.containsKey(key) ? "<returnval><description><label>" + esc(extensions.get(key))
					+ "</label><summary/></description><key>" + esc(key) + "</key></returnval>" : "";
		case "RegisterExtension":
			Element ext = child(call, "extension");
			if (extensions.containsKey(text(ext, "key"))) {
				throw new Fault("InvalidArgument", "An extension with key " + text(ext, "key") + " is already registered.");
			}
			extensions.put(text(ext, "key"), text(child(ext, "description"), "label"));
			return "";
		case "UnregisterExtension":
			if (extensions.remove(text(call, "extensionKey")) == null) {
				throw new Fault("NotFound", "The object or item referred to could not be found.");
			}
			return "";
		case "CreateImportSpec":
			return importSpec(call);
		case "ImportVApp":
			return importVApp(o, child(spec, "configSpec"), ref(child(call, "host")));
		// Progress is not recorded and leases never time out here, though info reports a
		// 300-second timeout. In vCenter, a lease expires when no progress arrives within its
		// timeout.
		case "HttpNfcLeaseProgress":
			return "";
		case "HttpNfcLeaseComplete":
		case "HttpNfcLeaseAbort":
			if (!o.state.equals("ready")) {
				throw new Fault("InvalidState", "The lease is " + o.state + ".");
			}
			o.state = method.endsWith("Complete") ? "done" : "error";
			if (method.endsWith("Abort")) {
				Element fault = child(call, "fault");
				o.fault = "SystemError";
				o.message = fault == null ? "Aborted" : text(fault, "localizedMessage");
				remove(o.entity, true);
			}
			return "";
		// Only the number of adapter settings is compared with the VM's network adapters; vCenter
		// checks the whole specification against the VM.
		case "CheckCustomizationSpec":
			checkNics(o, spec);
			return "";
		case "CustomizeVM_Task":
			return task(method, o, () -> {
				off(o);
				checkNics(o, spec);
				o.hostname = text(child(child(spec, "identity"), "hostName"), "name");
				// The guest then reports the first fixed address that its adapters were given.
				o.ip = children(spec, "nicSettingMap").stream().map(n -> text(child(child(n, "adapter"), "ip"), "ipAddress"))
						.filter(a -> a != null).findFirst().orElse(null);
			});
		case "ReconfigVM_Task":
			return task(method, o, () -> reconfigure(o, spec));
		case "PowerOnVM_Task":
			return task(method, o, () -> power(o, "poweredOn"));
		case "PowerOffVM_Task":
			return task(method, o, () -> power(o, "poweredOff"));
		case "SuspendVM_Task":
			return task(method, o, () -> power(o, "suspended"));
		case "Destroy_Task":
			return task(method, o, () -> {
				off(o);
				remove(o, true);
			});
		case "UnregisterVM":
			off(o);
			remove(o, false);
			return "";
		case "DeleteDatastoreFile_Task":
			String name = text(call, "name");
			// The datacenter argument is ignored: the datastore comes only from the name in
			// brackets.
			return task(method, null, () -> {
				Mo ds = find("Datastore", dsName(name));
				if (ds == null || ds.files.remove(dsPath(name)) == null) {
					throw new Fault("FileNotFound", "File " + name + " was not found");
				}
			});
		default:
			throw new Fault("MethodNotFound", "Method " + method + " is not served by the vCenter stand-in.");
		}
	}

	/** RetrieveProperties: an objectSet with a selectSet stands for all objects below it. */
	private String retrieve(Element call, String sid) {
		StringBuilder out = new StringBuilder();
		for (Element specSet : children(call, "specSet")) {
			Map<String, List<String>> paths = new HashMap<>();
			for (Element p : children(specSet, "propSet")) {
				paths.put(text(p, "type"), children(p, "pathSet").stream().map(e -> e.getTextContent().trim())
						.collect(Collectors.toList()));
			}
			for (Element os : children(specSet, "objectSet")) {
				Mo obj = ref(child(os, "obj"));
				boolean skip = "true".equals(text(os, "skip"));
				List<Mo> found = new ArrayList<>();
				// Any selectSet means every object whose parent chain reaches obj, whatever its
				// TraversalSpecs name. vCenter follows only the traversal paths the spec gives, so
				// an object that a spec would miss there is still found here.
				for (Mo m : children(os, "selectSet").isEmpty() ? List.of(obj) : mos.values()) {
					for (Mo a = skip && m == obj ? null : m; a != null; a = a.parent) {
						if (a == obj) {
							found.add(m);
							break;
						}
					}
				}
				for (Mo m : found) {
					if (paths.containsKey(m.type)) {
						out.append("<returnval>").append(mor("obj", m));
						for (String p : paths.get(m.type)) {
							String val = val(m, p, sid);
							if (val != null) {
								out.append("<propSet><name>").append(p).append("</name>").append(val).append("</propSet>");
							}
						}
						out.append("</returnval>");
					}
				}
			}
		}
		return out.toString();
	}

	/** A property as a &lt;val&gt; element, or null when it is unset. */
	private String val(Mo o, String path, String sid) {
		switch (o.type + "." + path) {
		case "SessionManager.currentSession":
			return "<val xsi:type=\"UserSession\">" + session(sid) + "</val>";
		case "Task.info":
			return "<val xsi:type=\"TaskInfo\"><key>" + o.id + "</key>" + mor("task", o) + "<name>" + o.name + "</name>"
					+ (o.entity == null ? "" : mor("entity", o.entity) + "<entityName>" + esc(o.entity.name) + "</entityName>")
					+ "<state>" + o.state + "</state><cancelled>false</cancelled><cancelable>false</cancelable>"
					+ (o.fault == null ? "" : "<error>" + fault(o) + "</error>") + "</val>";
		case "HttpNfcLease.state":
			return "<val xsi:type=\"HttpNfcLeaseState\">" + o.state + "</val>";
		case "HttpNfcLease.error":
			return o.fault == null ? null : "<val xsi:type=\"LocalizedMethodFault\">" + fault(o) + "</val>";
		case "HttpNfcLease.info":
			StringBuilder urls = new StringBuilder();
			for (int i = 0; i < disks(o.entity).size(); i++) {
				String id = "/" + o.entity.name + "/disk" + i;
				urls.append("<deviceUrl><key>" + id + "</key><importKey>" + id + "</importKey><url>https://*:" + port()
						+ "/nfc/" + o.id + "/disk-" + i + ".vmdk</url><disk>true</disk></deviceUrl>");
			}
			return "<val xsi:type=\"HttpNfcLeaseInfo\">" + mor("lease", o) + mor("entity", o.entity) + urls
					+ "<leaseTimeout>300</leaseTimeout></val>";
		case "HostSystem.config":
			return "<val xsi:type=\"HostConfigInfo\">" + mor("host", o) + product(o) + "</val>";
		case "HostSystem.summary":
			return "<val xsi:type=\"HostListSummary\">" + mor("host", o) + "<config><name>" + esc(o.name)
					+ "</name><port>443</port>" + product(o) + "</config></val>";
		case "Datastore.info":
			return "<val xsi:type=\"VmfsDatastoreInfo\"><name>" + esc(o.name) + "</name><url>ds:///vmfs/volumes/" + o.id
					+ "/</url><freeSpace>" + o.freeSpace() + "</freeSpace></val>";
		case "Datastore.summary":
			return "<val xsi:type=\"DatastoreSummary\">" + mor("datastore", o) + "<name>" + esc(o.name)
					+ "</name><url>ds:///vmfs/volumes/" + o.id + "/</url><capacity>" + o.space + "</capacity><freeSpace>"
					+ o.freeSpace() + "</freeSpace><accessible>true</accessible><type>VMFS</type></val>";
		case "VirtualMachine.runtime":
			// connectionState is always connected; vCenter reports other states when a VM's host
			// cannot be reached.
			return "<val xsi:type=\"VirtualMachineRuntimeInfo\">" + mor("host", o.host)
					+ "<connectionState>connected</connectionState><powerState>" + o.state + "</powerState></val>";
		case "VirtualMachine.guest":
			return "<val xsi:type=\"GuestInfo\">" + (o.ip == null ? "" : "<ipAddress>" + o.ip + "</ipAddress>") + "</val>";
		// CPU count, memory and guest OS are fixed values here, while vCenter reports the VM's
		// actual configuration.
		case "VirtualMachine.config":
			StringBuilder c = new StringBuilder("<val xsi:type=\"VirtualMachineConfigInfo\"><name>" + esc(o.name)
					+ "</name><guestFullName>Other 2.6.x Linux (64-bit)</guestFullName><files><vmPathName>[" + esc(o.datastore.name)
					+ "] " + esc(o.name + "/" + o.name) + ".vmx</vmPathName></files><hardware><numCPU>1</numCPU><memoryMB>1024</memoryMB>");
			o.devices.forEach(d -> c.append(device(d)));
			c.append("</hardware>");
			o.extraConfig.forEach((k, v) -> c.append("<extraConfig><key>" + esc(k) + "</key><value xsi:type=\"xsd:string\">"
					+ esc(v) + "</value></extraConfig>"));
			return c + "</val>";
		case "VirtualMachine.datastore":
			return array(List.of(o.datastore));
		case "VirtualMachine.network":
			return array(networks(o));
		case "VirtualMachine.resourcePool":
		case "ComputeResource.resourcePool":
			return val(select("ResourcePool", m -> m.parent == (o.host == null ? o : o.host.parent)).get(0));
		case "ComputeResource.host":
			return array(select("HostSystem", m -> m.parent == o));
		case "ResourcePool.owner":
			return val(o.parent);
		default:
		}
		switch (path) {
		case "name":
			return "<val xsi:type=\"xsd:string\">" + esc(o.name) + "</val>";
		case "parent":
			return o.parent == null ? null : val(o.parent);
		case "childEntity":
			return array(mos.values().stream().filter(m -> m.parent == o).collect(Collectors.toList()));
		case "vmFolder":
		case "hostFolder":
		case "datastoreFolder":
		case "networkFolder":
			return val(folder(o, path.replace("Folder", "")));
		case "vm":
			return array(select("VirtualMachine", m -> m.host == o || m.datastore == o || networks(m).contains(o)
					|| o.type.equals("ResourcePool") && m.host.parent == o.parent));
		case "datastore":
		case "network":
			return array(select(path.equals("network") ? "Network" : "Datastore", m -> datacenter(m) == datacenter(o)));
		default:
			throw new Fault("InvalidProperty", "Property " + o.type + "." + path + " is not served by the vCenter stand-in.");
		}
	}

	private Mo ref(Element e) {
		if (e == null) {
			return null;
		}
		Mo m = mos.get(e.getTextContent().trim());
		if (m == null) {
			throw new Fault("ManagedObjectNotFound", "The object " + e.getTextContent().trim() + " has already been deleted or has not been completely created");
		}
		return m;
	}

	private static String mor(String tag, Mo m) {
		return "<" + tag + " type=\"" + m.type + "\">" + m.id + "</" + tag + ">";
	}

	private static String val(Mo m) {
		// The plain type attribute first: vijava reads the first attribute named "type".
		return "<val type=\"" + m.type + "\" xsi:type=\"ManagedObjectReference\">" + m.id + "</val>";
	}

	private static String array(List<Mo> list) {
		return "<val xsi:type=\"ArrayOfManagedObjectReference\">"
				+ list.stream().map(m -> mor("ManagedObjectReference", m)).collect(Collectors.joining()) + "</val>";
	}

	private String session(String sid) {
		return "<key>" + sid + "</key><userName>" + esc(sessions.get(sid)) + "</userName><fullName>" + esc(sessions.get(sid))
				+ "</fullName><locale>en</locale><messageLocale>en</messageLocale>";
	}

	private static String fault(Mo m) {
		return "<fault xsi:type=\"" + m.fault + "\"/><localizedMessage>" + esc(m.message) + "</localizedMessage>";
	}

	private static String product(Mo host) {
		return "<product><name>VMware ESXi</name><fullName>VMware ESXi " + host.version + "</fullName><vendor>VMware, Inc.</vendor><version>"
				+ host.version + "</version><osType>vmnix-x86</osType><productLineId>embeddedEsx</productLineId>"
				+ "<apiType>HostAgent</apiType><apiVersion>" + apiVersion(host.version) + "</apiVersion></product>";
	}

	private static String apiVersion(String version) {
		return version.replaceAll("^(\\d+\\.\\d+).*", "$1");
	}

	private static List<Dev> disks(Mo vm) {
		return vm.devices.stream().filter(d -> d.type.equals("VirtualDisk")).collect(Collectors.toList());
	}

	private static List<Mo> networks(Mo vm) {
		return vm.devices.stream().filter(d -> d.ref != null && d.ref.type.equals("Network")).map(d -> d.ref).distinct()
				.collect(Collectors.toList());
	}

	/** "ds1" of "[ds1] dir/file". */
	private static String dsName(String file) {
		return file.substring(1, file.indexOf(']'));
	}

	/** "dir/file" of "[ds1] dir/file". */
	private static String dsPath(String file) {
		return file.substring(file.indexOf(']') + 1).trim();
	}

	private static String device(Dev d) {
		String name = d.backing.endsWith("AtapiBackingInfo") || d.backing.endsWith("NetworkBackingInfo") ? "deviceName" : "fileName";
		return "<device xsi:type=\"" + d.type + "\"><key>" + d.key + "</key><backing xsi:type=\"" + d.backing + "\"><" + name + ">"
				+ esc(d.file) + "</" + name + ">" + (d.ref == null ? "" : mor(d.ref.type.equals("Network") ? "network" : "datastore", d.ref))
				+ "</backing>" + (d.type.equals("VirtualDisk") ? "" : "<connectable><startConnected>" + d.connected
				+ "</startConnected><allowGuestControl>true</allowGuestControl><connected>" + d.connected + "</connected></connectable>")
				+ "<controllerKey>" + d.controllerKey + "</controllerKey><unitNumber>" + d.unitNumber + "</unitNumber>"
				+ (d.type.equals("VirtualDisk") ? "<capacityInKB>" + d.capacityInKB + "</capacityInKB>" : "") + "</device>";
	}

	private Dev device(Element e) {
		Dev d = new Dev();
		Element b = child(e, "backing");
		d.type = attr(e, "type");
		d.backing = attr(b, "type");
		d.file = text(b, "fileName") != null ? text(b, "fileName") : text(b, "deviceName");
		d.ref = ref(child(b, "datastore") != null ? child(b, "datastore") : child(b, "network"));
		d.key = Integer.parseInt(text(e, "key"));
		d.controllerKey = text(e, "controllerKey") == null ? 0 : Integer.parseInt(text(e, "controllerKey"));
		d.unitNumber = text(e, "unitNumber") == null ? 0 : Integer.parseInt(text(e, "unitNumber"));
		d.capacityInKB = text(e, "capacityInKB") == null ? 0 : Long.parseLong(text(e, "capacityInKB"));
		d.connected = "true".equals(text(child(e, "connectable"), "connected"));
		return d;
	}

	private static Dev device(String type, String backing, String file, Mo ref, int key, int controllerKey, int unit) {
		Dev d = new Dev();
		d.type = type;
		d.backing = backing;
		d.file = file;
		d.ref = ref;
		d.key = key;
		d.controllerKey = controllerKey;
		d.unitNumber = unit;
		d.connected = true;
		return d;
	}

	/**
	 * CreateImportSpec: a VM import spec from the OVF descriptor — a disk per file reference, a
	 * CD-ROM per CD-ROM item, a network adapter per network item on the mapped network.
	 */
	private String importSpec(Element call) {
		Mo ds = ref(child(call, "datastore"));
		Element cisp = child(call, "cisp"), ovf;
		try {
			ovf = StandIns.parse(new ByteArrayInputStream(text(call, "ovfDescriptor").getBytes(StandardCharsets.UTF_8)));
		} catch (IllegalArgumentException e) {
			throw new Fault("InvalidArgument", "The OVF descriptor is not valid: " + e.getMessage());
		}
		Map<String, Mo> networks = new HashMap<>();
		for (Element m : children(cisp, "networkMapping")) {
			networks.put(text(m, "name"), ref(child(m, "network")));
		}
		String name = text(cisp, "entityName") != null ? text(cisp, "entityName")
				: attr((Element) ovf.getElementsByTagNameNS("*", "VirtualSystem").item(0), "id");
		StringBuilder spec = new StringBuilder(), items = new StringBuilder();
		NodeList files = ovf.getElementsByTagNameNS("*", "File");
		for (int i = 0; i < files.getLength(); i++) {
			Element f = (Element) files.item(i);
			long size = Long.parseLong(attr(f, "size"));
			Dev d = device("VirtualDisk", "VirtualDiskFlatVer2BackingInfo", "[" + ds.name + "] " + name + "/" + name
					+ (i == 0 ? "" : "_" + i) + ".vmdk", ds, 2000 + i, 1000, i);
			d.capacityInKB = (size + 1023) / 1024;
			spec.append("<deviceChange><operation>add</operation><fileOperation>create</fileOperation>" + device(d) + "</deviceChange>");
			items.append("<fileItem><deviceId>/" + esc(name) + "/disk" + i + "</deviceId><path>" + esc(attr(f, "href"))
					+ "</path><size>" + size + "</size><create>true</create></fileItem>");
		}
		NodeList hardware = ovf.getElementsByTagNameNS("*", "Item");
		for (int i = 0; i < hardware.getLength(); i++) {
			Element item = (Element) hardware.item(i);
			Dev d = null;
			if ("15".equals(text(item, "ResourceType"))) {
				d = device("VirtualCdrom", "VirtualCdromAtapiBackingInfo", "cdrom" + i, null, 3000 + i, 200, 0);
			} else if ("10".equals(text(item, "ResourceType"))) {
				Mo net = networks.get(text(item, "Connection"));
				if (net == null) {
					throw new Fault("InvalidArgument", "No network mapping for OVF network " + text(item, "Connection"));
				}
				d = device("VirtualE1000", "VirtualEthernetCardNetworkBackingInfo", net.name, net, 4000 + i, 100, 7 + i);
			}
			if (d != null) {
				spec.append("<deviceChange><operation>add</operation>" + device(d) + "</deviceChange>");
			}
		}
		return "<returnval><importSpec xsi:type=\"VirtualMachineImportSpec\"><configSpec><name>" + esc(name)
				+ "</name><files><vmPathName>[" + esc(ds.name) + "]</vmPathName></files>" + spec
				+ "</configSpec></importSpec>" + items + "</returnval>";
	}

	/** ImportVApp: the VM appears with its devices and empty disks; the lease is ready for them. */
	private String importVApp(Mo pool, Element configSpec, Mo host) {
		String name = text(configSpec, "name");
		if (!select("VirtualMachine", m -> m.name.equalsIgnoreCase(name)).isEmpty()) {
			throw new Fault("DuplicateName", "The name '" + name + "' already exists.");
		}
		// The folder argument of ImportVApp is not read: the VM always goes into its datacenter's
		// vm folder, whereas vCenter places it in the folder given.
		Mo vm = newVm(name, host != null ? host : select("HostSystem", m -> m.parent == pool.parent).get(0),
				find("Datastore", dsName(text(child(configSpec, "files"), "vmPathName"))));
		for (Element change : children(configSpec, "deviceChange")) {
			vm.devices.add(device(child(change, "device")));
		}
		disks(vm).forEach(d -> find("Datastore", dsName(d.file)).files.put(dsPath(d.file), 0L));
		Mo lease = add("HttpNfcLease", "lease-", null, null);
		lease.state = "ready";
		lease.entity = vm;
		return mor("returnval", lease);
	}

	/**
	 * The action runs before the task is returned, so a caller only ever sees success or error.
	 * vCenter returns a task that may still be queued or running, and the caller polls it through
	 * Task.info.
	 */
	private String task(String method, Mo entity, Runnable action) {
		Mo task = add("Task", "task-", method, null);
		task.entity = entity;
		try {
			action.run();
			task.state = "success";
		} catch (Fault f) {
			task.state = "error";
			task.fault = f.type;
			task.message = f.getMessage();
		}
		return mor("returnval", task);
	}

	private void checkNics(Mo vm, Element spec) {
		int given = children(spec, "nicSettingMap").size();
		long present = vm.devices.stream().filter(d -> d.backing.endsWith("NetworkBackingInfo")).count();
		if (given > present) {
			throw new Fault("NicSettingMismatch", "The customization gives " + given + " network adapter settings; the VM has "
					+ present + " network adapters.");
		}
	}

	private void reconfigure(Mo vm, Element spec) {
		for (Element change : children(spec, "deviceChange")) {
			Dev d = device(child(change, "device"));
			String op = text(change, "operation");
			Dev old = vm.devices.stream().filter(x -> x.key == d.key).findFirst().orElse(null);
			if (!op.equals("add") && old == null) {
				throw new Fault("InvalidDeviceSpec", "Invalid configuration for device '" + d.key + "'.");
			}
			if (d.backing.endsWith("IsoBackingInfo")
					&& (find("Datastore", dsName(d.file)) == null || !find("Datastore", dsName(d.file)).files.containsKey(dsPath(d.file)))) {
				throw new Fault("FileNotFound", "File " + d.file + " was not found");
			}
			vm.devices.remove(old);
			if (!op.equals("remove")) {
				vm.devices.add(d);
			}
		}
		for (Element option : children(spec, "extraConfig")) {
			String value = text(option, "value");
			if (value == null || value.isEmpty()) {
				vm.extraConfig.remove(text(option, "key"));
			} else {
				vm.extraConfig.put(text(option, "key"), value);
			}
		}
	}

	private static void power(Mo vm, String state) {
		if (vm.state.equals(state) || state.equals("suspended") && !vm.state.equals("poweredOn")) {
			throw new Fault("InvalidPowerState", "The attempted operation cannot be performed in the current state (" + vm.state + ").");
		}
		vm.state = state;
	}

	private static void off(Mo vm) {
		if (!vm.state.equals("poweredOff")) {
			throw new Fault("InvalidPowerState", "The attempted operation cannot be performed in the current state (" + vm.state + ").");
		}
	}

	/** Takes the VM out of the inventory, and with its files if asked. */
	private void remove(Mo vm, boolean files) {
		mos.remove(vm.id);
		if (files) {
			vm.datastore.files.keySet().removeIf(f -> f.startsWith(vm.name + "/"));
		}
	}
}
