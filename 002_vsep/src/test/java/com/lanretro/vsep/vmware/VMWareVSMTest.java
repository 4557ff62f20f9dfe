/*
 * Starts a JDK HTTP server on a free port that answers every path with 404 and no body, and
 * expects makeRequest to throw HttpRequestError.
 */
package com.lanretro.vsep.vmware;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URL;

import org.junit.Test;

public class VMWareVSMTest {

    /**
     * An error status without a body is an HttpRequestError, which the callers' read-back
     * fallbacks catch.
     */
    @Test(expected = VMWareVSM.HttpRequestError.class)
    public void errorWithoutBody() throws Exception {
	HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
	server.createContext("/", exchange -> {
	    // A length of -1 sends no body at all.
	    exchange.sendResponseHeaders(404, -1);
	    exchange.close();
	});
	server.start();
	try {
	    new VMWareVSM("127.0.0.1", "admin", "vsmpass").makeRequest(new URL("http://127.0.0.1:"
		    + server.getAddress().getPort() + "/api/versions"), null, "GET");
	} finally {
	    // Stops the server in finally, because the test passes by throwing.
	    server.stop(0);
	}
    }
}
