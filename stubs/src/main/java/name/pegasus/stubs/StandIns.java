/*
 * STAND-IN, for runs and tests of the installer only: starts the vCenter stand-in and the vShield
 * Manager stand-in over HTTPS with a self-signed key, and holds what both share (the key, the
 * settings files, XML and HTTP helpers). It is no part of the real products.
 */
package name.pegasus.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Starts both stand-ins: {@code StandIns [folder [vCenter port [vShield port]]]}, by default
 * {@code stubs}, 8443 and 9443. The folder holds vcenter.txt and vshield.txt; the key goes to
 * folder/target/standin.p12.
 */
public final class StandIns {
	/** Password of the key store, which also serves as a trust store. */
	public static final String STORE_PASSWORD = "changeit";

	private StandIns() {
	}

	public static void main(String[] args) throws Exception {
		File dir = new File(args.length > 0 ? args[0] : "stubs");
		VCenterStandIn vc = new VCenterStandIn(new File(dir, "vcenter.txt"),
				args.length > 1 ? Integer.parseInt(args[1]) : 8443, keyStore(dir));
		VShieldStandIn vsm = new VShieldStandIn(new File(dir, "vshield.txt"),
				args.length > 2 ? Integer.parseInt(args[2]) : 9443, keyStore(dir));
		System.out.println("vCenter stand-in: https://127.0.0.1:" + vc.port() + "/sdk");
		System.out.println("vShield Manager stand-in: https://127.0.0.1:" + vsm.port());
		System.out.println("Key and trust store: " + keyStore(dir) + " (password " + STORE_PASSWORD + ")");
	}

	/**
	 * Returns folder/target/standin.p12, made first with keytool if it is missing: a self-signed
	 * key for 127.0.0.1 (SAN ip:127.0.0.1).
	 */
	public static synchronized File keyStore(File dir) throws IOException, InterruptedException {
		File store = new File(dir, "target/standin.p12");
		if (!store.isFile()) {
			store.getParentFile().mkdirs();
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
					"-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-keystore",
					store.getPath(), "-storetype", "PKCS12", "-storepass", STORE_PASSWORD)
					.inheritIO().start();
			if (keytool.waitFor() != 0) {
				throw new IOException("keytool failed to make " + store);
			}
		}
		return store;
	}

	/** A stand-in server: HTTPS on 127.0.0.1 with the stand-ins' key. */
	public abstract static class Https implements HttpHandler {
		private HttpsServer server;

		/** Starts serving on the port (0 picks a free one). */
		void serve(int port, File keyStore) throws Exception {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(keyStore)) {
				ks.load(in, STORE_PASSWORD.toCharArray());
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
			kmf.init(ks, STORE_PASSWORD.toCharArray());
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(kmf.getKeyManagers(), null, null);
			server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.setHttpsConfigurator(new HttpsConfigurator(tls));
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r);
				t.setDaemon(true);
				return t;
			}));
			server.createContext("/", this);
			server.start();
		}

		public int port() {
			return server.getAddress().getPort();
		}

		public void stop() {
			server.stop(0);
		}
	}

	/** The lines of a settings file that are neither blank nor comments, split on "|". */
	static List<String[]> lines(File file) throws IOException {
		List<String[]> lines = new ArrayList<>();
		for (String line : Files.readAllLines(file.toPath())) {
			if (!line.isBlank() && !line.startsWith("#")) {
				lines.add(line.trim().split("\\|"));
			}
		}
		return lines;
	}

	/** Parses XML with namespaces; any failure is an IllegalArgumentException. */
	static Element parse(InputStream in) {
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			return f.newDocumentBuilder().parse(in).getDocumentElement();
		} catch (Exception e) {
			throw new IllegalArgumentException("Not XML: " + e.getMessage(), e);
		}
	}

	/** The child elements of e with the given local name ("*" for all). */
	static List<Element> children(Element e, String name) {
		List<Element> list = new ArrayList<>();
		for (Node n = e == null ? null : e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (name.equals("*") || name.equals(n.getLocalName()))) {
				list.add((Element) n);
			}
		}
		return list;
	}

	static Element child(Element e, String name) {
		List<Element> list = children(e, name);
		return list.isEmpty() ? null : list.get(0);
	}

	/** The trimmed text of the first child element with that name, or null. */
	static String text(Element e, String name) {
		Element c = child(e, name);
		return c == null ? null : c.getTextContent().trim();
	}

	/** An attribute by local name, whatever its namespace, or null. */
	static String attr(Element e, String name) {
		for (int i = 0; i < e.getAttributes().getLength(); i++) {
			Node a = e.getAttributes().item(i);
			if (name.equals(a.getLocalName())) {
				return a.getNodeValue();
			}
		}
		return null;
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Reads the whole request body and returns its length. */
	static long drain(HttpExchange ex) throws IOException {
		try (InputStream in = ex.getRequestBody()) {
			return in.transferTo(OutputStream.nullOutputStream());
		}
	}

	/** Sends a reply with a body (error replies need one: the installer reads it). */
	static void reply(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		} catch (IOException e) {
			// The disk upload client goes away without reading the reply.
		}
	}
}
