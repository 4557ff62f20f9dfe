/*
 * STAND-IN for vShield Manager, for runs and tests of the installer only; no part of the real
 * product. Serves over HTTPS, with basic authentication, the REST resources the installer uses:
 * /api/versions, /api/1.0/vshield/{host} (endpoint installed or not; install), and below
 * /api/2.0/endpointsecurity/ the vendor and solution registrations, the solution's location and
 * the activations of VMs. User and password come from a plain file; the state lives in memory.
 */
package name.pegasus.stubs;

import static name.pegasus.stubs.StandIns.children;
import static name.pegasus.stubs.StandIns.text;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.w3c.dom.Element;

/** The vShield Manager stand-in; its state is public for tests to read. */
public final class VShieldStandIn extends StandIns.Https {
	private static final String SECURITY = "/api/2.0/endpointsecurity/", VSHIELD = "/api/1.0/vshield/";

	private final String authorization;
	/** Hosts (moids) with the endpoint component installed. */
	public final Set<String> endpointHosts = new TreeSet<>();
	/** Registrations and activations: path below /api/2.0/endpointsecurity/ → the XML posted there. */
	public final Map<String, String> resources = new TreeMap<>();

	public VShieldStandIn(File settings, int port, File keyStore) throws Exception {
		String[] user = StandIns.lines(settings).stream().filter(l -> l[0].equals("user")).findFirst().get();
		authorization = "Basic " + Base64.getEncoder().encodeToString((user[1] + ":" + user[2]).getBytes(StandardCharsets.UTF_8));
		serve(port, keyStore);
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().replaceAll("/$", ""), method = ex.getRequestMethod(), reply = "";
		String xml = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		int status = 200;
		try {
			if (!authorization.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
				status = 403;
				reply = "<error><details>Authentication failed: bad user name or password.</details><errorCode>403</errorCode></error>";
			} else if (path.equals("/api/versions") && method.equals("GET")) {
				reply = "<versions><module name=\"vshield\" url=\"/api/1.0/vshield\" version=\"1.0\"/>"
						+ "<module name=\"endpoint\" url=\"/api/2.0/endpointsecurity\" version=\"2.0\"/></versions>";
			} else if (path.startsWith(VSHIELD) && method.equals("GET")) {
				reply = "<VshieldConfiguration><EpsecInstalled>" + endpointHosts.contains(path.substring(VSHIELD.length()))
						+ "</EpsecInstalled></VshieldConfiguration>";
			} else if (path.startsWith(VSHIELD) && method.equals("POST")) {
				Element config = parse(xml);
				if (!"install".equals(text(config, "InstallAction")) || !"true".equals(text(config, "EpsecInstallParams"))) {
					throw new IllegalArgumentException("Only the endpoint install is served: " + xml);
				}
				endpointHosts.add(path.substring(VSHIELD.length()));
			} else if (path.startsWith(SECURITY)) {
				String p = path.substring(SECURITY.length());
				status = endpointSecurity(method, p, xml);
				reply = status >= 400 ? "<error><details>" + method + " " + p + " refused</details><errorCode>" + status
						+ "</errorCode></error>" : method.equals("GET") ? read(p) : "";
			} else {
				status = 404;
				reply = "<error><details>Not found: " + path + "</details></error>";
			}
		} catch (IllegalArgumentException e) {
			status = 400;
			reply = "<error><details>" + StandIns.esc(e.getMessage()) + "</details></error>";
		}
		StandIns.reply(ex, status, "application/xml", reply);
	}

	/**
	 * POST registration (vendor), registration/V (solution), registration/V/A/location and
	 * activation/V/A (a VM) each need the item above them and must not exist yet; GET and DELETE
	 * need the item (GET of activation/V/A lists its activations; DELETE takes what is below).
	 */
	private int endpointSecurity(String method, String p, String xml) {
		switch (method) {
		case "GET":
			return resources.containsKey(p) || p.startsWith("activation/") && resources.containsKey("registration/" + p.substring(11))
					? 200 : 404;
		case "POST":
			String need = p.equals("registration") ? null : p.startsWith("activation/") ? "registration/" + p.substring(11)
					: p.endsWith("/location") ? p.substring(0, p.lastIndexOf('/')) : p;
			String key = p.endsWith("/location") ? p : p + "/" + children(parse(xml), "*").get(0).getTextContent().trim();
			if (need != null && !resources.containsKey(need)) {
				return 404;
			}
			if (resources.containsKey(key)) {
				return 400;
			}
			resources.put(key, xml);
			return 201;
		case "DELETE":
			if (resources.remove(p) == null) {
				return 404;
			}
			resources.keySet().removeIf(k -> k.startsWith(p + "/"));
			return 200;
		default:
			return 405;
		}
	}

	private String read(String p) {
		return resources.containsKey(p) ? resources.get(p) : "<ActivationInfos>" + resources.entrySet().stream()
				.filter(e -> e.getKey().startsWith(p + "/")).map(Map.Entry::getValue).collect(Collectors.joining()) + "</ActivationInfos>";
	}

	private static Element parse(String xml) {
		return StandIns.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}
}
